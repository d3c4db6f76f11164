/*
 * Forwards a compound button's checked change to the bottom settings binding, tagged with the
 * source id given at construction, so one handler can serve several views.
 */
package com.misavan.pdf.reader.generated.callback;

import android.widget.CompoundButton;

import com.misavan.pdf.reader.databinding.PdfReaderBottomSettingsLayoutBindingImpl;

public final class OnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final Listener mListener;    final int mSourceId;
    public OnCheckedChangeListener(Listener listener, int sourceId) {
        mListener = listener;        mSourceId = sourceId;
    }
    /**
     * The listener must be that binding class, or the cast fails.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ((PdfReaderBottomSettingsLayoutBindingImpl) mListener).handleCheckedChange(mSourceId , button, isChecked);
    }
    public interface Listener {
    }
}
