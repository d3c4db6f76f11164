/*
 * Holds the title, content and save-enabled state for an annotation info editor and forwards back,
 * dismiss and save actions to a Callback.
 */
package com.misavan.pdf.reader.shell.annotation.list;

import android.app.Activity;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import java.lang.ref.SoftReference;

public final class AnnotationInfoEditVM extends AndroidViewModel {
    private Callback mCallback;

    public interface Callback {
        void onBack();

        void onDismiss();

        void onSave();
    }

    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> content = new ObservableField<>();
    public final ObservableBoolean enableSave = new ObservableBoolean();
    /**
     * A soft reference, so the view model does not keep the activity reachable on its own.
     */
    private SoftReference<Activity> mActivityRef = null;


    public AnnotationInfoEditVM(Activity activity) {
        super(activity.getApplication());
        mActivityRef = new SoftReference<>(activity);
        enableSave.set(false);
    }

    /**
     * Without a callback, falls back to the activity's own back handling, which needs the activity
     * to still be referenced.
     */
    public final void onBackPressed2() {
        if (mCallback != null)
            mCallback.onBack();
        else {
            Activity tempActivity = mActivityRef.get();
            tempActivity.onBackPressed();
        }
    }

    /**
     * onDismiss and onSave need setCallback to have been called first, because unlike back they
     * have no fallback.
     */
    public final void onDismiss() {
        mCallback.onDismiss();
    }

    public final void onSave() {
        mCallback.onSave();
    }

    public final void setCallback(Callback callback) {
        mCallback = callback;
    }

}
