/*
 * AndroidViewModel that PageSelectFragment builds directly and binds to its layout. It exposes the
 * current-page toggle and a way back to the hosting activity.
 */
package com.misavan.pdf.reader.shell.convert2pic.pageselect;

import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import app.pdf.common.ui.base.BaseFragmentActivity;

import java.lang.ref.SoftReference;

public final class PageSelectVM extends AndroidViewModel {

    /**
     * A soft reference, so this model does not keep the fragment strongly reachable.
     */
    private SoftReference<PageSelectFragment> mFragmentRef = null;

    /**
     * The fragment's callback flips the current page on every change, whichever value is set.
     */
    public final ObservableBoolean mIsCurPageSelected = new ObservableBoolean(false);

    public PageSelectVM(PageSelectFragment fragment) {
        super(fragment.requireActivity().getApplication());
        mFragmentRef = new SoftReference<>(fragment);
    }

    public final BaseFragmentActivity getActivity() {
        // Returns null when the reference was cleared, the fragment has no activity, or the
        // activity is not a BaseFragmentActivity.
        PageSelectFragment fragment = mFragmentRef != null ? mFragmentRef.get() : null;
        if (fragment != null) {
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof BaseFragmentActivity) {
                return (BaseFragmentActivity) activity;
            }
        }
        return null;
    }
}
