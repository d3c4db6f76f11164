/*
 * Extends InkCreator so that an existing Ink can be edited: the constructors accept an Ink and its
 * selection rectangle, and add moves another creator's committed traces into this Ink while
 * growing the selection to cover the other creator's rectangle.
 */
package com.zensatec.pdf.base.sign.data;

import android.graphics.RectF;

import com.zensatec.pdf.base.sign.Ink;
import com.zensatec.pdf.base.sign.exception.InkMLException;
import com.zensatec.pdf.base.sign.inkml.Trace;
import com.zensatec.pdf.base.sign.utils.InkTool;

import java.util.Iterator;

/**
 * 墨迹编辑 继承自墨迹创建.
 */
public class InkEditor extends InkCreator
{
    public InkEditor() {
    }

    /**
     * 合并一个墨迹.
     * 
     * @param newInk 要合并的墨迹
     */
    public void add(InkCreator newInk) {
        // An InkML error ends the merge silently, and traces added before the error stay in place.
        try {
            Iterator<Trace> iterator = newInk.getInk().getTraceIterator();
            while (iterator.hasNext()) {
                Trace trace = iterator.next();
                getInk().addTrace(trace);
                //计算选中区域，需要计算整个墨迹的选中矩形.
                mSelectRect = InkTool.unionRect(mSelectRect, newInk.getRect());
            }
        } catch (InkMLException e) {
        }
    }

    public InkEditor(Ink nInk, float left, float top, float right, float bottom) {

        this.mInk = nInk;
        mSelectRect.set(left, top, right, bottom);
    }

    public InkEditor(Ink nInk, RectF selectRect) {
        this.mInk = nInk;
        mSelectRect.set(selectRect);
    }
}
