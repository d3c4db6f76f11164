/*
 * Holds the filter state for the annotation list: a master show-all flag and seven per-type flags,
 * which are bound into the popup filter menu that showMenu inflates. Two property callbacks keep
 * the flags consistent. Toggling the master copies its value onto every type flag, and toggling
 * any type flag sets the master to the AND of all type flags. Both callbacks then ask the adapter,
 * if one was given through setAdapter, to rebuild its visible items. The activity is held through
 * a SoftReference and the popup through a WeakReference.
 */
package com.misavan.pdf.reader.shell.annotation.list;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.databinding.PdfAnnotationListFilterBinding;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class AnnotationListVM extends AndroidViewModel {
    private final SoftReference<FragmentActivity> mActivityRef;
    private final Observable.OnPropertyChangedCallback mShowAllCallback, mShowOtherCallBack;
    public boolean isDialog;
    public final ObservableBoolean isShowAll = new ObservableBoolean(true);
    public final ObservableBoolean isShowReply = new ObservableBoolean();
    public final ObservableBoolean isShowPopupText = new ObservableBoolean();
    public final ObservableBoolean isShowHighlight = new ObservableBoolean();
    public final ObservableBoolean isShowUnderline = new ObservableBoolean();
    public final ObservableBoolean isShowStrikeOut = new ObservableBoolean();
    public final ObservableBoolean isShowTypeWriter = new ObservableBoolean();
    public final ObservableBoolean isShowInk = new ObservableBoolean();

    /**
     * Holds the seven type flags as a raw list, read back with unchecked casts. isShowAll is not
     * in it, so loops over this list never touch the master.
     */
    private final ArrayList mShowList = new ArrayList<>();

    private AnnotationAdapter mAdapter;

    public void setAdapter(AnnotationAdapter adapter) {
        mAdapter = adapter;
    }

    public void goBack() {
        // Pops the top back-stack entry of the activity that the soft reference still holds.
        mActivityRef.get().getSupportFragmentManager().popBackStack();
    }

    private WeakReference<MenuPopup> menuPopupWeakReference;

    /**
     * Closes the popup most recently opened by showMenu. It does nothing if no menu was shown or
     * the popup has already been collected.
     */
    public void dismissMenu() {
        if (menuPopupWeakReference != null) {
            MenuPopup menuPopup = menuPopupWeakReference.get();
            if (menuPopup != null)
                menuPopup.dismiss();
        }
    }

    public void showMenu(View view) {
        // Inflates the filter layout and binds it to this view model, so its controls toggle the
        // flags directly. The popup is shown below the anchor view, and only the newest popup is
        // remembered for dismissMenu.
        LayoutInflater inflater = LayoutInflater.from(mActivityRef.get());
        View contentView = inflater.inflate(R.layout.pdf_annotation_list_filter, null);
        PdfAnnotationListFilterBinding filterBinding =
                (PdfAnnotationListFilterBinding) DataBindingUtil.bind(contentView);
        filterBinding.setListViewModel(this);
        MenuPopup menuPopup = new MenuPopup(mActivityRef.get(), filterBinding.getRoot());
        menuPopup.showAsDropDown(view);
        menuPopupWeakReference = new WeakReference<>(menuPopup);
    }

    public AnnotationListVM(FragmentActivity fragmentActivity) {
        super(fragmentActivity.getApplication());
        this.mActivityRef = new SoftReference<>(fragmentActivity);

        mShowList.add(isShowReply);
        mShowList.add(isShowPopupText);
        mShowList.add(isShowHighlight);
        mShowList.add(isShowUnderline);
        mShowList.add(isShowStrikeOut);
        mShowList.add(isShowTypeWriter);
        mShowList.add(isShowInk);

        // isShowAll starts true, so every type flag starts true. No callbacks are attached yet, so
        // this seeding notifies nothing.
        for (ObservableBoolean item : (ArrayList<ObservableBoolean>) mShowList) {
            item.set(isShowAll.get());
        }

        mShowAllCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each type flag's callback is detached while the flag is set; otherwise every set
                // would rerun the AND check and write back to isShowAll in the middle of the loop.
                for (ObservableBoolean item : (ArrayList<ObservableBoolean>) mShowList) {
                    item.removeOnPropertyChangedCallback(mShowOtherCallBack);
                    item.set(isShowAll.get());
                    item.addOnPropertyChangedCallback(mShowOtherCallBack);
                }
                if (mAdapter != null) {
                    mAdapter.rebuildVisibleItems();
                }
            }
        };
        isShowAll.addOnPropertyChangedCallback(mShowAllCallback);

        mShowOtherCallBack = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Ends true only if every type flag is on. For example, turning Ink off makes
                // isShowAll false while the other six flags stay on, and turning Ink back on makes
                // it true again.
                boolean hasRemoveField = true;
                for (ObservableBoolean item : (ArrayList<ObservableBoolean>) mShowList) {
                    if (!item.get()) {
                        hasRemoveField = false;
                        break;
                    }
                }
                // The master callback is detached during this set, so the recomputed value is not
                // copied back onto all the type flags.
                isShowAll.removeOnPropertyChangedCallback(mShowAllCallback);
                isShowAll.set(hasRemoveField);
                isShowAll.addOnPropertyChangedCallback(mShowAllCallback);
                if (mAdapter != null) {
                    mAdapter.rebuildVisibleItems();
                }

            }
        };
        for (ObservableBoolean item : (ArrayList<ObservableBoolean>) mShowList) {
            item.addOnPropertyChangedCallback(mShowOtherCallBack);
        }
    }
}
