/*
 * Static helpers for selection rectangles: one pads a rect to a minimum size, the other merges
 * runs of rects that sit on the same line.
 */
package com.pelveno.core.select;

import android.graphics.RectF;

import java.util.ArrayList;

public abstract class PDFSelector {

	/**
	 * Pads a side shorter than 4 to exactly 4 around its centre; for example, top 10 and bottom 11
	 * become 8.5 and 12.5.
	 */
	public static void ensureMinSize(final RectF src){
		if(src.height() < 4){
			final float center = src.centerY();
			src.top = center - 2;
			src.bottom = center + 2;
		}
		if(src.width() < 4){
			final float center = src.centerX();
			src.left = center - 2;
			src.right = center + 2;
		}
	}

	// joins neighbouring rects that lie on the same line, compacting the list in place
	public static void mergeRects(final ArrayList<RectF> src){
		final int count = src.size();
		int newCount = 0;
		for(int i = 1; i < count; i++){
			final RectF r1 = src.get(newCount);
			final RectF r2 = src.get(i);
			final float pink = Math.min(r1.height(), r2.height());
			final float overlapH = Math.min(r1.bottom, r2.bottom) - Math.max(r1.top, r2.top);
			final float overlapW = Math.min(r1.right, r2.right) - Math.max(r1.left, r2.left);
			// Rects stay apart when the horizontal gap exceeds the taller height, or when the
			// vertical overlap is at most a quarter of the shorter height. Example: heights 10 and
			// 12 with an overlap of 2 give 8 ≤ 10, so they stay apart.
			if((overlapW < 0 && -overlapW > Math.max(r1.height(), r2.height())) || (overlapH <= 0 || overlapH * 4 <= pink)){
				src.set(++newCount, r2);
			}else{
				// union changes the caller's RectF in place.
				r1.union(r2);
			}
		}
		// Trims the tail left after compaction; an empty or one-element list is left unchanged.
		for(int i = count - 1; i > newCount; i--){
			src.remove(i);
		}
	}

}
