/*
 * Single-page attached view that registers a PageListener instead of building a scroll bar. The
 * read manager is taken from the holder's render view at construction.
 */
package com.zensatec.pdf.base.reader.attached.singlepage;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.internal.mlkit_vision_document_scanner.vd_2;
import com.zensatec.pdf.base.reader.attached.AttachedViewBase;

import gj.ReaderHolder;

import gi.ReadManager;

import nh.PageListener;

public class SglAttachedView extends AttachedViewBase {
    public final ReadManager readManager;
    public PageListener listener;

    public SglAttachedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readManager = (ReadManager) ((ReaderHolder) vd_2.a.n()).renderView.getReadManager();
    }

    @Override
    public final void dispose() {
        // Unregisters the listener before the base disposal, so page notifications stop reaching
        // this view.
        if (readManager != null) {
            readManager.pageNotifier.listeners.remove(listener);
        }
        super.dispose();
    }

    @Override
    public final void createScrollBar() {
        if (readManager != null) {
            // The listener is created here and kept in a field so that dispose can remove the same
            // instance from the page notifier.
            listener = new PageListener(this);
            readManager.pageNotifier.listeners.add(listener);
        }
    }
}
