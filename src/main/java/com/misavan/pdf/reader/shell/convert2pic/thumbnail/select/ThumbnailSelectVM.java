/*
 * Gives the thumbnail-select screen a way to trigger back navigation and relays column-change
 * events to a single listener. It holds the activity only through a soft reference.
 */
package com.misavan.pdf.reader.shell.convert2pic.thumbnail.select;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import app.pdf.common.ui.base.BaseFragmentActivity;

import com.misavan.pdf.reader.shell.convert2pic.thumbnail.IColumnChangedListener;

import java.lang.ref.SoftReference;

public final class ThumbnailSelectVM extends AndroidViewModel {

    /**
     * Soft reference, so this model does not keep the activity alive on its own.
     */
    private SoftReference<Activity> mActivityRef = null;
    private IColumnChangedListener mCallback;

    public ThumbnailSelectVM(FragmentActivity activity) {
        super(activity.getApplication());
        mActivityRef = new SoftReference<>(activity);
    }

    public final void goBack() {
        // Does nothing if the activity has been cleared or is not a BaseFragmentActivity.
        if(mActivityRef != null && mActivityRef.get() != null) {
            Activity act =  mActivityRef.get();
            BaseFragmentActivity targetActivity = act instanceof BaseFragmentActivity ? (BaseFragmentActivity) act : null;
            if(targetActivity == null) {
                return;
            }
            
            targetActivity.onBackPressed();
        }
    }

    public final void notifyColumnChanged() {
        // Calls before a listener is registered are dropped, not queued.
        if(mCallback == null) {
            return;
        }

        mCallback.onColumnChanged();
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public final void setColumnChangedListener(IColumnChangedListener listener) {
        mCallback = listener;
    }
     
}
