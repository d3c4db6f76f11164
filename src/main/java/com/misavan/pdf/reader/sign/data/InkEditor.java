/*
 * Extends InkCreator to edit an existing Ink: the constructors take the Ink and its bounds, and
 * add merges in another creator's traces. Strokes drawn through the inherited begin, move and end
 * go into the given Ink, because begin creates a new Ink only when none is set.
 */
package com.misavan.pdf.reader.sign.data;

import com.misavan.pdf.reader.sign.Ink;
import com.misavan.pdf.reader.sign.exception.InkMLException;
import com.misavan.pdf.reader.sign.inkml.Trace;
import com.misavan.pdf.reader.sign.utils.InkTool;

import java.util.Iterator;

public class InkEditor extends InkCreator {

	public InkEditor() {
		super();
	}

	public InkEditor(Ink ink, float left, float top, float right, float bottom) {
		mInk = ink;
		mSelectRect.set(left, top, right, bottom);
	}

	public InkEditor(Ink ink, android.graphics.RectF rectF) {
		mInk = ink;
		mSelectRect.set(rectF);
	}

	public void add(InkCreator creator) {
		try {
			Iterator trace_iterator = creator.getInk().getTraceIterator();
			while (trace_iterator.hasNext()) {
				Trace trace = (Trace) trace_iterator.next();
				getInk().addTrace(trace);
				// The union runs inside the loop, so a creator without traces leaves the bounds
				// unchanged.
				mSelectRect = InkTool.unionRect(mSelectRect, creator.getRect());
			}
		} catch (InkMLException e) {
			// An InkMLException from iterating is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

}
