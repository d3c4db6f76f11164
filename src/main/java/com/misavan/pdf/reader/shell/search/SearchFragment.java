/*
 * Hosts the search bar. initViews creates the SearchViewModel, binds it to the layout and focuses
 * the input field, opening the keyboard after 300 ms. It starts a search on the keyboard's search
 * action and shows or hides the keyboard whenever isShowSoftInput changes. createToolbarAnimator
 * slides the top bar in or out by its own height. isPopEnabled closes the search session before
 * allowing the pop.
 */
package com.misavan.pdf.reader.shell.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.databinding.PdfSearchLayoutBinding;
import com.misavan.pdf.reader.shell.ShellThemeFragment;
import com.misavan.pdf.reader.viewmanager.ThemeViewsMgr;
import com.pelveno.tool.util.SoftKeyboardUtil;

public class SearchFragment extends ShellThemeFragment<PdfSearchLayoutBinding> {

    private SearchViewModel viewModel;
    private int mToolbarHideDuration;
    private final FastOutSlowInInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();

    @Override
    public final int getLayoutId() {
        return R.layout.pdf_search_layout;
    }

    @Override
    public final Animator createToolbarAnimator(boolean show) {
        // The animated value is a fraction of the bar height: -1 puts the bar fully above its
        // place and 0 at its place. With a 48 px bar, a value of -0.5 gives a translationY of -24.
        final ValueAnimator mainBarAnimator;
        if (show) {
            mainBarAnimator = ValueAnimator.ofFloat(-1, 0);
            // Only after showing do the root, main bar and secondary bar have their layout rects
            // recorded, under 0, 3 and 4.
            mainBarAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    updateLayoutRect(0, getBinding().getRoot().getRootView());
                    updateLayoutRect(3, getMainBarView());
                    updateLayoutRect(4, getSecondaryBarView());
                }
            });
        } else {
            mainBarAnimator = ValueAnimator.ofFloat(0, -1);
        }
        // The duration comes from initViews (the platform medium animation time) and is 0 if
        // initViews has not run.
        mainBarAnimator.setDuration(mToolbarHideDuration);
        mainBarAnimator.setInterpolator(fastOutSlowInInterpolator);
        mainBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (float) animation.getAnimatedValue();
                getMainBarView().setTranslationY(factor * getMainBarView().getHeight());
            }
        });

        return mainBarAnimator;
    }

    @Override
    public final boolean isPopEnabled() {
        if (viewModel != null) {
            viewModel.closeSearch();
        }
        return true;
    }

    @Override
    public final View getSecondaryBarView() {
        return getBinding().pdfBottomBar;
    }

    @Override
    public final View getMainBarView() {
        return getBinding().topLayout;
    }

    @Override
    public final void onLayoutReady() {
        // Once the layout is ready, the window switches to resize with the keyboard hidden,
        // replacing the pan mode set in initViews.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public final void initViews(View root) {
        mToolbarHideDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        // The view model is constructed directly here, not fetched from a ViewModelProvider. So
        // each initViews brings a new search logic and task, and its constructor calls
        // resumeSearch.
        viewModel = new SearchViewModel(requireActivity().getApplication(), getActivity());
        getBinding().setSearch(viewModel);

        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getBinding().searchEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                getBinding().searchEdit.requestFocus();
                SoftKeyboardUtil.showKeyboard(getBinding().searchEdit);
            }
        }, 300);

        getBinding().searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so that default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    viewModel.startSearch();
                    return true;
                }
                return false;
            }
        });
        // startSearch hides the keyboard through this flag. When the flag is already false it
        // calls notifyChange, so this callback still runs and hides it again.
        viewModel.isShowSoftInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.isShowSoftInput.get()) {
                    getBinding().searchEdit.requestFocus();
                    SoftKeyboardUtil.showKeyboard(getBinding().searchEdit);
                } else {
                    getBinding().searchEdit.clearFocus();
                    SoftKeyboardUtil.hideKeyboard(getBinding().searchEdit);
                }
            }
        });
    }

    @Override
    public final void onThemeChanged() {
        // The top bar uses mapped theme colour 0.
        getBinding().topLayout.setBackgroundColor(ThemeViewsMgr.getMappedColor(0));
    }
}
