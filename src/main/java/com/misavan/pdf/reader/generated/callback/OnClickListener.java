/*
 * Turns a view click into a call to the listener's onSourceClick with the fixed source id, so one
 * listener can tell many clickable views apart.
 */
package com.misavan.pdf.reader.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    final Listener mListener;    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;        mSourceId = sourceId;
    }
    @Override
    public final void onClick(View view) {
        mListener.onSourceClick(mSourceId , view);
    }
    public interface Listener {
        void onSourceClick(int sourceId , View view);
    }
}
