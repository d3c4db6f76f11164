/*
 * Finds text, highlight rectangles and whole words in a reflowed page through a native text object
 * built from a PDFPageReflow. getCharRangeAtPoint turns a point into a character position, then
 * walks left and right with isWordBoundary. A word ends at a listed separator character, at a
 * character in a listed Unicode block, or at a character whose rect lies on a different line from
 * the tapped one. Display matrices and their inverses are built per sub-page on first use. Rect
 * queries and boundary checks lock on this instance, because each one pairs a native count with a
 * native read.
 */
package com.pelveno.core.select;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelveno.core.reflow.PDFPageReflow;
import com.pelveno.core.util.PDFUtil;

public class PDFReflowTextPage{

	/**
	 * Native text object made from the parent's handle; release frees it and sets this to 0.
	 */
	private long mHandle;
	/**
	 * Rect of the first character isWordBoundary saw since getCharRangeAtPoint last cleared it;
	 * later characters are compared against its bottom edge.
	 */
	private RectF mFirstRect = null;
	/**
	 * Both arrays are indexed by sub-page and start as nulls, filled by initPageMatrix when first
	 * asked for.
	 */
	private final Matrix[] mDisplayMatrix;
	private final Matrix[] mDevicesToPageMatrix;
	private final PDFPageReflow mParent;

	/**
	 * Exact code-point matches, tested before the block table; hyphen, underscore, percent and
	 * digits are absent, so "e-mail" or "x_1" select as one word.
	 */
	private static final char[] SPLIT_LATIN_CHARS = {
		' ' , '　', '\n', '\r', '\t', ',', '.', '\'',
		'"', ';', ':', '<', '>', '?', '\\', '|', '[',
		'{', ']', '}', '`', '~', '!', '@', '#', '$',
		'/', '^', '&', '*', '(', ')', '=', '+'
	};

	/**
	 * Any character in one of these blocks ends a word. Base CJK ideographs are not listed, so
	 * runs of them are selected as one word. LATIN_1_SUPPLEMENT is listed, but only its
	 * non-letters (such as « or ×) end a word; accented letters such as é do not.
	 */
	private static Character.UnicodeBlock[] SPLIT_UNICODE_BLOCKS = null;
	static{
		SPLIT_UNICODE_BLOCKS = new Character.UnicodeBlock[]{
			//Latin Area
			Character.UnicodeBlock.IPA_EXTENSIONS,
			Character.UnicodeBlock.SPACING_MODIFIER_LETTERS,
			Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS,

			//General Punctuation
			Character.UnicodeBlock.GENERAL_PUNCTUATION,
			Character.UnicodeBlock.SUPERSCRIPTS_AND_SUBSCRIPTS,
			Character.UnicodeBlock.CURRENCY_SYMBOLS,
			Character.UnicodeBlock.COMBINING_MARKS_FOR_SYMBOLS,
			Character.UnicodeBlock.LETTERLIKE_SYMBOLS,
			Character.UnicodeBlock.NUMBER_FORMS,
			Character.UnicodeBlock.ARROWS,
			Character.UnicodeBlock.LATIN_1_SUPPLEMENT,
			Character.UnicodeBlock.MATHEMATICAL_OPERATORS,
			Character.UnicodeBlock.MISCELLANEOUS_TECHNICAL,
			Character.UnicodeBlock.CONTROL_PICTURES,
			Character.UnicodeBlock.OPTICAL_CHARACTER_RECOGNITION,
			Character.UnicodeBlock.ENCLOSED_ALPHANUMERICS,
			Character.UnicodeBlock.BOX_DRAWING,
			Character.UnicodeBlock.BLOCK_ELEMENTS,
			Character.UnicodeBlock.GEOMETRIC_SHAPES,
			Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS,
			Character.UnicodeBlock.DINGBATS,
			Character.UnicodeBlock.BRAILLE_PATTERNS,

			//CJK
			Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION,
			Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS,

			Character.UnicodeBlock.HIGH_SURROGATES,
			Character.UnicodeBlock.HIGH_PRIVATE_USE_SURROGATES,
			Character.UnicodeBlock.LOW_SURROGATES,
			Character.UnicodeBlock.PRIVATE_USE_AREA,

			Character.UnicodeBlock.ALPHABETIC_PRESENTATION_FORMS,
			Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A,
			Character.UnicodeBlock.COMBINING_HALF_MARKS,
			Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS,
			Character.UnicodeBlock.SMALL_FORM_VARIANTS,
			Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B,
			Character.UnicodeBlock.SPECIALS,
			Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS,
			Character.UnicodeBlock.DESERET,
			Character.UnicodeBlock.BYZANTINE_MUSICAL_SYMBOLS,
			Character.UnicodeBlock.MUSICAL_SYMBOLS,
			Character.UnicodeBlock.MATHEMATICAL_ALPHANUMERIC_SYMBOLS,
			Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B,
			Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT,
			Character.UnicodeBlock.TAGS,
			Character.UnicodeBlock.MISCELLANEOUS_MATHEMATICAL_SYMBOLS_A,
			Character.UnicodeBlock.SUPPLEMENTAL_ARROWS_A,
			Character.UnicodeBlock.SUPPLEMENTAL_ARROWS_B,
			Character.UnicodeBlock.MISCELLANEOUS_MATHEMATICAL_SYMBOLS_B,
			Character.UnicodeBlock.SUPPLEMENTAL_MATHEMATICAL_OPERATORS,
			Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS,
			Character.UnicodeBlock.VARIATION_SELECTORS,
			Character.UnicodeBlock.SUPPLEMENTARY_PRIVATE_USE_AREA_A,
			Character.UnicodeBlock.SUPPLEMENTARY_PRIVATE_USE_AREA_B,

			Character.UnicodeBlock.KHMER_SYMBOLS,
			Character.UnicodeBlock.PHONETIC_EXTENSIONS,
			Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS_AND_ARROWS,
			Character.UnicodeBlock.YIJING_HEXAGRAM_SYMBOLS,
			Character.UnicodeBlock.TAI_XUAN_JING_SYMBOLS,
			Character.UnicodeBlock.VARIATION_SELECTORS_SUPPLEMENT,
			Character.UnicodeBlock.ANCIENT_GREEK_MUSICAL_NOTATION,

			Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS_SUPPLEMENT,
			Character.UnicodeBlock.MODIFIER_TONE_LETTERS,
			Character.UnicodeBlock.SUPPLEMENTAL_PUNCTUATION,
			Character.UnicodeBlock.VERTICAL_FORMS,
			Character.UnicodeBlock.CUNEIFORM_NUMBERS_AND_PUNCTUATION,
			Character.UnicodeBlock.COUNTING_ROD_NUMERALS,
			Character.UnicodeBlock.ANCIENT_SYMBOLS,
			Character.UnicodeBlock.PHAISTOS_DISC,
			Character.UnicodeBlock.MAHJONG_TILES,
			Character.UnicodeBlock.DOMINO_TILES,
			Character.UnicodeBlock.COMMON_INDIC_NUMBER_FORMS,
			Character.UnicodeBlock.RUMI_NUMERAL_SYMBOLS,
			Character.UnicodeBlock.ENCLOSED_ALPHANUMERIC_SUPPLEMENT,
			Character.UnicodeBlock.ENCLOSED_IDEOGRAPHIC_SUPPLEMENT,
			Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS_AND_PICTOGRAPHS,
			Character.UnicodeBlock.TRANSPORT_AND_MAP_SYMBOLS,
			Character.UnicodeBlock.ALCHEMICAL_SYMBOLS,
		};
	}


	/**
	 * The matrix arrays are sized to the parent's sub-page count here, so every num passed to the
	 * matrix methods must lie in 0..count-1.
	 */
	public PDFReflowTextPage(final PDFPageReflow page){
		mParent = page;
		mHandle = native_new(page.getNativeHandle());
		final int count = page.getSubPageCount();
		mDisplayMatrix = new Matrix[count];
		mDevicesToPageMatrix = new Matrix[count];
	}

	/**
	 * Frees the native object and zeroes the handle so the freed value is not kept.
	 */
	public final void release(){
		native_delete(mHandle);
		mHandle = 0;
	}

	/**
	 * Takes the sub-page's display matrix for the parent's content rect and stores its inverse
	 * alongside, so device points can be mapped back to the page.
	 */
	public final void initPageMatrix(final int num){
		mDisplayMatrix[num] = mParent.getDisplayMatrix(num, mParent.getContentRect());
		mDevicesToPageMatrix[num] = new Matrix();
		mDisplayMatrix[num].invert(mDevicesToPageMatrix[num]);
	}

	/**
	 * Lazy getter: the first call for a sub-page builds both matrices through initPageMatrix.
	 */
	public final Matrix getDeviceToPageMatrix(final int num){
		if(mDevicesToPageMatrix[num] == null)
			initPageMatrix(num);
		return mDevicesToPageMatrix[num];
	}

	/**
	 * Builds both matrices on first request through initPageMatrix, the same as
	 * getDeviceToPageMatrix.
	 */
	public final Matrix getDisplayMatrix(final int num){
		if(mDisplayMatrix[num] == null)
			initPageMatrix(num);
		return mDisplayMatrix[num];
	}

	public final PDFPageReflow getParent(){
		return mParent;
	}

	public final String getText(final int start, final int end){
		return native_getText(mParent.getNativeHandle(), mHandle, start, end);
	}

	/**
	 * native_getRect takes no range, so it fills the array from the range counted just before; the
	 * lock keeps the count and the read together and shares its monitor with isWordBoundary.
	 */
	public final RectF[] getRects(final int start, final int end){
		synchronized (this) {
			RectF[] rects = PDFUtil.getRectArray(native_countRects(mParent.getNativeHandle(), mHandle, start, end));
			native_getRect(mParent.getNativeHandle(), mHandle, rects);
			return rects;
		}
	}

	/**
	 * x and y go to the native side as given, with no device-to-page mapping. With checkEdge the
	 * parent's page width is passed as the max argument, otherwise 0.
	 */
	public final int getCharPosAtPoint(final float x, final float y, final boolean checkEdge){
		return native_getCPAtPoint(mParent.getNativeHandle(), mHandle, x, y, checkEdge ? mParent.getPageWidth() : 0, 10);
	}

	public final int getStartCPAtSubpage(final int subpage){
		return native_getStartCPAtSubage(mParent.getNativeHandle(), mHandle, subpage);
	}

	public final int getEndCPAtSubpage(final int subpage){
		return native_getEndCPAtSubpage(mParent.getNativeHandle(), mHandle, subpage);
	}

	/**
	 * Example with "a cat" (0 'a', 1 ' ', 2 'c', 3 'a', 4 't') and a hit on 3: the left walk stops
	 * at the space at 1 and steps to 2, the right walk runs to the count 5, giving {2, 5}. The end
	 * is exclusive, as the one-character result {cpPos, cpPos+1} shows. It returns null when no
	 * character is hit.
	 */
	public final int[] getCharRangeAtPoint(final float x, final float y, final boolean checkEdge){
		// Clearing the reference rect first makes the tapped character's line the one the word
		// must stay on.
		mFirstRect = null;
		int cpPos = getCharPosAtPoint(x, y, checkEdge);
		if(cpPos < 0)return null;
		int cpEnd = cpPos + 1;
		if(isWordBoundary(cpPos))return new int[] { cpPos, cpEnd };
		final int count = native_getCharCount(mParent.getNativeHandle(), mHandle);
		while(cpPos >= 0 && !isWordBoundary(cpPos))cpPos--;
		// The left walk stops on a boundary or at -1; stepping forward lands on the word's first
		// character, or on 0.
		cpPos++;
		while(cpEnd < count && !isWordBoundary(cpEnd))cpEnd++;
		return new int[] { cpPos, cpEnd };
	}

	/**
	 * The tapped character itself is never a boundary by line, because its rect becomes the
	 * reference. This method is stateful: its result depends on the earlier calls since mFirstRect
	 * was cleared.
	 */
	public final boolean isWordBoundary(final int charPos){
		// a character on another line than the first one checked also ends the word
		synchronized (this) {
		// Counts the rects for the single position charPos..charPos; a character with no rect
		// skips the line test.
		if(native_countRects(mParent.getNativeHandle(), mHandle, charPos, charPos) >= 1){
			final RectF[] rects = PDFUtil.getRectArray(1);
			native_getRect(mParent.getNativeHandle(), mHandle, rects);
			if(mFirstRect == null){
				mFirstRect = rects[0];
			}else{
				// Exact float comparison: any change in the bottom edge, however small, counts as
				// a new line.
				if(Float.compare(mFirstRect.bottom, rects[0].bottom) != 0)
					return true;
			}
		}
		}
		final int ch = native_getUnicode(mParent.getNativeHandle(), mHandle, charPos);
		// A negative code point is never a boundary, although the line test above has already run.
		if(ch < 0)return false;
		final int count = SPLIT_LATIN_CHARS.length;
		for(int i = 0; i < count; i++){
			if(ch == SPLIT_LATIN_CHARS[i])
				return true;
		}
		final Character.UnicodeBlock target = Character.UnicodeBlock.of(ch);
		final int cmax = SPLIT_UNICODE_BLOCKS.length;
		for(int i = 0; i < cmax; i++){
			if(target == SPLIT_UNICODE_BLOCKS[i])
				return target != Character.UnicodeBlock.LATIN_1_SUPPLEMENT || !Character.isLetter(ch);
		}
		return false;
	}

	/**
	 * Every query passes the parent's handle with this object's handle; only native_new and
	 * native_delete take one handle.
	 */
	private native long native_new(long handle);
	private native long native_delete(long handle);
	private native String native_getText(long parentHandle, long handle, int start, int end);
	private native int native_getCharCount(long parentHandle, long handle);
	private native int native_getStartCPAtSubage(long parentHandle, long handle, int subpage);
	private native int native_getEndCPAtSubpage(long parentHandle, long handle, int subpage);
	private native int native_getCPAtPoint(long parentHandle, long handle, float x, float y, float max, float min);
	private native int native_countRects(long parentHandle, long handle, int start, int end);
	private native void native_getRect(long parentHandle, long handle, RectF[] rects);
	private native int native_getUnicode(long parentHandle, long handle, int charPos);

}
