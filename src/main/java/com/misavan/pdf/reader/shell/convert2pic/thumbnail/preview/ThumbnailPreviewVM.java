/*
 * View model for the preview screen that lets layout bindings go back and ask for a column change.
 * goBack presses back on the activity held through a soft reference. notifyColumnChanged forwards
 * to the listener that setCallback last installed and does nothing while none is set.
 */
package com.misavan.pdf.reader.shell.convert2pic.thumbnail.preview;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import com.misavan.pdf.reader.shell.convert2pic.thumbnail.IColumnChangedListener;

import java.lang.ref.SoftReference;

public final class ThumbnailPreviewVM extends AndroidViewModel {

    private SoftReference<Activity> mActivityRef = null;
    private IColumnChangedListener mCallback;

    public ThumbnailPreviewVM(FragmentActivity activity) {
        super(activity.getApplication());
        this.mActivityRef = new SoftReference<>(activity);
    }

    public final void goBack() {
        this.mActivityRef.get().onBackPressed();
    }

    public final void notifyColumnChanged(){
        if(mCallback == null){
            return ;
        }
        mCallback.onColumnChanged();
    }

    public final void setCallback(IColumnChangedListener callback){

        this.mCallback = callback;
    }
}
