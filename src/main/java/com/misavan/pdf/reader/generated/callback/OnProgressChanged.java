/*
 * Forwards seek bar progress changes to the bottom settings binding's handleSettingToggle with the
 * progress and whether the user made the change.
 */
package com.misavan.pdf.reader.generated.callback;

import android.widget.SeekBar;

import androidx.databinding.adapters.SeekBarBindingAdapter;

import com.misavan.pdf.reader.databinding.PdfReaderBottomSettingsLayoutBindingImpl;

public final class OnProgressChanged implements SeekBarBindingAdapter.OnProgressChanged {
    final Listener mListener;
    public OnProgressChanged(Listener listener) {
        mListener = listener;
    }
    /**
     * The SeekBar itself is dropped, and the listener must be that binding class or the cast
     * fails.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((PdfReaderBottomSettingsLayoutBindingImpl) mListener).handleSettingToggle(progress, fromUser);
    }
    public interface Listener {
    }
}
