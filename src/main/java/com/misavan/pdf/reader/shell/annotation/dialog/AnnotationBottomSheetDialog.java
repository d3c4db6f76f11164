/*
 * Shows one PDF annotation at a time in a bottom sheet and lets the user step through every
 * annotation across pages with left and right arrows. The constructor builds the sheet and jumps
 * the reader to the starting annotation. It then loads the neighbouring pages' annotation lists
 * asynchronously into mPreList and mNextList. mCurrentList, mCurrentIndex and mCurrentPageNum
 * describe the current position. The shift methods rotate those three lists when the index runs
 * off either end. An observer keeps the sheet in step with added, updated and deleted annotations,
 * and handleDismiss undoes what the constructor and showSheet set up.
 */
package com.misavan.pdf.reader.shell.annotation.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.pdf.common.ui.base.BaseFragmentActivity;

import com.misavan.pdf.reader.BaseReader;
import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.databinding.PdfAnnotationInfoDialogBinding;
import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.shell.annotation.AnnotationBeanObservable;
import com.misavan.pdf.reader.shell.annotation.AnnotationController;
import com.misavan.pdf.reader.shell.annotation.AnnotationUtil;
import com.misavan.pdf.reader.shell.annotation.IAnnotationEdit;
import com.misavan.pdf.reader.shell.annotation.bean.AnnotationBean;
import com.misavan.pdf.reader.shell.annotation.bean.AnnotationDatas;
import com.misavan.pdf.reader.shell.annotation.list.AnnotationAdapter;
import com.misavan.pdf.reader.shell.annotation.list.AnnotationListFragment;
import com.misavan.pdf.reader.shell.annotation.list.AnnotationListVM;
import com.misavan.pdf.reader.viewmanager.ThemeViewsMgr;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelveno.tool.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public final class AnnotationBottomSheetDialog {

    private final Context mContext;
    private final BottomSheetDialog mSheetDialog;
    private final PdfAnnotationInfoDialogBinding mDialogBinding;
    private final BottomSheetBehavior mDialogBehavior;
    private final AnnotationBeanObservable.AnnotationBeanObserver mObserver;

    /**
     * Full-screen setting saved by showSheet and put back by handleDismiss.
     */
    private boolean isEnableFullScreen;
    /**
     * Peek height of the collapsed sheet, a third of the screen height; mMaxHeight is half of it,
     * so 1800 px gives 600 and 900.
     */
    private final int mStartHeight;
    private final int mMaxHeight;

    /**
     * Annotation lists of the nearest pages before and after the current one. They are null until
     * their lookup calls back, and null again right after a shift.
     */
    private List<AnnotationBean> mPreList;
    private List<AnnotationBean> mNextList;
    private List<AnnotationBean> mCurrentList;
    /**
     * Position of mCurrentAnnotation in mCurrentList; -1 if indexOf did not find it.
     */
    private int mCurrentIndex;
    private int mCurrentPageNum;
    private final int mPageCount;
    private AnnotationBean mCurrentAnnotation;
    private AnnotationAdapter mAdapter;

    /**
     * Arrow states exposed to the layout through the binding given this dialog; each move method
     * does nothing while its flag is false.
     */
    public final ObservableBoolean isLeftEnable = new ObservableBoolean(true);
    public final ObservableBoolean isRightEnable = new ObservableBoolean(true);

    public AnnotationBottomSheetDialog(final Context context, final AnnotationBean initAnnotation) {
        mContext = context;
        mCurrentAnnotation = initAnnotation;
        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(context);
        mStartHeight = metrics.heightPixels / 3;
        mMaxHeight = metrics.heightPixels / 2;
        mCurrentPageNum = initAnnotation.getPageNum();

        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent so the BottomSheetDialog can own the root view.
        mDialogBinding = DataBindingUtil.inflate(inflater, R.layout.pdf_annotation_info_dialog, null, false, null);
        mDialogBinding.setDialog(this);
        mDialogBinding.rvInfoList.setLayoutManager(new LinearLayoutManager(context));

        mObserver = new AnnotationBeanObservable.AnnotationBeanObserver() {

            @Override
            public void onAdded(AnnotationBean annotationBean) {
                mCurrentAnnotation = annotationBean;
                bindAnnotation(annotationBean);
            }

            @Override
            public void onUpdated(AnnotationBean annotationBean) {
                mCurrentAnnotation = annotationBean;
                bindAnnotation(annotationBean);
            }

            // For a top-level annotation, this picks the next one to show in order: the same page,
            // then the next page, then the previous page. A deleted child shows its parent
            // instead, and if nothing is left the sheet closes.
            @Override
            public void onDeleted(AnnotationBean annotationBean) {
                AnnotationBean showBean = null;
                if (annotationBean.isTopLevel()) {
                    mCurrentList = AnnotationDatas.getPageAnnotations(mCurrentPageNum);
                    if (mCurrentList != null && mCurrentList.size() > 0) {
                        final int size = mCurrentList.size();
                        // Clamps the old index to the shorter list; deleting the last of three at
                        // index 2 leaves size 2 and index 1.
                        if (mCurrentIndex > size - 1) {
                            mCurrentIndex = size - 1;
                        }
                        if (mCurrentIndex < 0) {
                            mCurrentIndex = 0;
                        }
                        showBean = mCurrentList.get(mCurrentIndex);
                    } else if (mNextList != null && mNextList.size() > 0) {
                        // the current page is now empty, so the previous page stays the one before the next page
                        mCurrentList = mPreList;
                        shiftToNextPage();
                        showBean = mCurrentList.get(mCurrentIndex);
                    } else if (mPreList != null && mPreList.size() > 0) {
                        shiftToPreviousPage();
                        showBean = mCurrentList.get(mCurrentIndex);
                    }
                } else {
                    showBean = annotationBean.getParent();
                }
                if (showBean != null) {
                    showAnnotation(showBean);
                } else {
                    mSheetDialog.dismiss();
                }
            }

        };
        // Registered for the dialog's lifetime and removed in handleDismiss.
        AnnotationUtil.getAnnotationBeanObservable().registerObserver(mObserver);

        bindAnnotation(mCurrentAnnotation);

        final View contentView = mDialogBinding.getRoot();
        mSheetDialog = new BottomSheetDialog(context, R.style.AnnotationDialogStyle);
        if (mMaxHeight != 0) {
            // Content is full width at half the screen height, so the expanded sheet stops there.
            mSheetDialog.setContentView(contentView, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mMaxHeight));
        }
        mSheetDialog.setOnDismissListener(dialog -> handleDismiss());
        mDialogBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        if (mStartHeight != 0) {
            mDialogBehavior.setPeekHeight(mStartHeight);
        }
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mSheetDialog.dismiss();
                    // Resets the behavior after dismissing so it is not left in the hidden state.
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                final float offset;
                final float base;
                if (slideOffset < 0) {
                    offset = mStartHeight * slideOffset / 2;
                    base = (mMaxHeight - mStartHeight) / 2;
                } else {
                    offset = (mMaxHeight - mStartHeight) * slideOffset / 2;
                    base = (mMaxHeight - mStartHeight) / 2;
                }
                final float position = offset - base;
                mDialogBinding.ivLeft.setTranslationY(position);
                mDialogBinding.ivRight.setTranslationY(position);
            }
        });

        // Starting arrow position matches onSlide at offset 0, the collapsed state.
        final float position = -(mMaxHeight - mStartHeight) / 2;
        mDialogBinding.ivLeft.setTranslationY(position);
        mDialogBinding.ivRight.setTranslationY(position);
        mPageCount = DocumentMgr.getInstance().getPdfDocument().getPageCount();

        IAnnotationEdit edit = AnnotationController.getInstance().getAnnotationEdit();
        AnnotationUtil.jumpToAnnotation(context, mCurrentAnnotation, edit);
        mCurrentList = AnnotationDatas.getPageAnnotations(mCurrentPageNum);
        // Arrows start from the current page only; the lookups below can turn them on once a
        // neighbouring page has annotations.
        mCurrentIndex = mCurrentList.indexOf(mCurrentAnnotation);
        isLeftEnable.set(mCurrentIndex > 0);
        isRightEnable.set(mCurrentIndex >= 0 && mCurrentIndex < mCurrentList.size() - 1);

        AnnotationDatas.findPrePage(mCurrentPageNum, new AnnotationDatas.LoadPageAnnotationCallBack() {
            @Override
            public void onLoaded(List<AnnotationBean> result) {
                mPreList = result;
                if (mPreList != null && mPreList.size() > 0) {
                    isLeftEnable.set(true);
                }
            }
        });

        AnnotationDatas.findNextPage(mCurrentPageNum, new AnnotationDatas.LoadPageAnnotationCallBack() {
            @Override
            public void onLoaded(List<AnnotationBean> result) {
                mNextList = result;
                if (mNextList != null && mNextList.size() > 0) {
                    isRightEnable.set(true);
                }
            }
        });

        int drawId;
        // The reading background mode picks the title background drawable; any mode not listed
        // uses the default one.
        switch (ThemeViewsMgr.getReadBgMode()) {
            case 2:
                drawId = 2131231607;
                break;
            case 4:
                drawId = 2131231610;
                break;
            case 8:
                drawId = 2131231608;
                break;
            case 16:
                drawId = 2131231609;
                break;
            default:
                drawId = 2131231606;
                break;
        }
        mDialogBinding.annotationDialogTitleBg.setBackgroundResource(drawId);
        ThemeViewsMgr.setViewsBackgroundColor(ThemeViewsMgr.getMappedColor(3), mDialogBinding.line);
        ThemeViewsMgr.setViewsBackgroundColor(ThemeViewsMgr.getMappedColor(0), mDialogBinding.annotationDialogContentBg);
    }

    /**
     * Cancels pending lookups so their callbacks no longer write into this dialog's lists after it
     * closes.
     */
    private void handleDismiss() {
        DataStates.getInstance().setEnableEnterFullScreen(isEnableFullScreen);
        AnnotationDatas.cancelFindPreTask();
        AnnotationDatas.cancelFindNextTask();
        AnnotationUtil.getAnnotationBeanObservable().unregisterObserver(mObserver);
    }

    /**
     * The adapter always gets a one-item list. It is created on first use with a dialog-mode view
     * model, which needs mContext to be a FragmentActivity, and later calls only swap that item.
     */
    public void bindAnnotation(final AnnotationBean annotation) {
        final List<AnnotationBean> list = new ArrayList<>();
        list.add(annotation);
        if (mAdapter == null) {
            AnnotationListVM vm = new AnnotationListVM((FragmentActivity) mContext);
            vm.isDialog = true;
            mAdapter = new AnnotationAdapter(mContext, vm, list);
            mDialogBinding.rvInfoList.setAdapter(mAdapter);
        } else {
            mAdapter.updateParents(list);
        }

    }

    /**
     * Rotates lists forward: current becomes previous, and the loaded next list becomes current at
     * index 0. Its page number comes from the first bean, so mNextList must be non-empty. The old
     * previous-page lookup is cancelled because its result would now be stale.
     */
    public void shiftToNextPage() {
        AnnotationDatas.cancelFindPreTask();
        mPreList = mCurrentList;
        mCurrentList = mNextList;
        mNextList = null;
        mCurrentIndex = 0;
        mCurrentPageNum = mCurrentList.get(0).getPageNum();
        // No lookup past the document's page count; mNextList then stays null and the right arrow
        // depends only on the index.
        if (mCurrentPageNum < mPageCount) {
            AnnotationDatas.findNextPage(mCurrentPageNum, new AnnotationDatas.LoadPageAnnotationCallBack() {
                @Override
                public void onLoaded(List<AnnotationBean> result) {
                    mNextList = result;
                    if (mNextList != null && mNextList.size() > 0) {
                        isRightEnable.set(true);
                    }
                }
            });
        }
    }

    /**
     * Mirror of shiftToNextPage: lands on the last annotation of the previous page, and only looks
     * further back while the page number is above 1.
     */
    public void shiftToPreviousPage() {
        AnnotationDatas.cancelFindNextTask();
        mNextList = mCurrentList;
        mCurrentList = mPreList;
        mPreList = null;
        mCurrentIndex = mCurrentList.size() - 1;
        mCurrentPageNum = mCurrentList.get(0).getPageNum();
        if (mCurrentPageNum > 1) {
            AnnotationDatas.findPrePage(mCurrentPageNum, new AnnotationDatas.LoadPageAnnotationCallBack() {
                @Override
                public void onLoaded(List<AnnotationBean> result) {
                    mPreList = result;
                    if (mPreList != null && mPreList.size() > 0) {
                        isLeftEnable.set(true);
                    }
                }
            });
        }
    }

    public void deleteCurrentAnnotation() {
        // A null current annotation leaves nothing to delete. An actual deletion reaches the sheet
        // again through the observer's onDeleted.
        if (mCurrentAnnotation == null) {
            return;
        }
        if (AnnotationUtil.checkEditable(mCurrentAnnotation.getType())) {
            return;
        }
        AnnotationUtil.deleteAnnotation(mCurrentAnnotation);
    }

    /**
     * Stepping below index 0 only happens when the left arrow was enabled by a non-empty mPreList,
     * which the shift then makes current.
     */
    public void moveToPrevious() {
        if (isLeftEnable.get()) {
            mCurrentIndex--;
            if (mCurrentIndex < 0) {
                shiftToPreviousPage();
            }
            showAnnotation(mCurrentList.get(mCurrentIndex));
        }
    }

    /**
     * Stepping past the end relies on the right arrow having been enabled by a non-empty
     * mNextList.
     */
    public void moveToNext() {
        if (isRightEnable.get()) {
            mCurrentIndex++;
            if (mCurrentIndex >= mCurrentList.size()) {
                shiftToNextPage();
            }
            showAnnotation(mCurrentList.get(mCurrentIndex));
        }
    }

    /**
     * Reuses an existing list fragment if the activity has one. It places the fragment in the
     * reader shell's root layout and then closes the sheet.
     */
    public void openAnnotationList() {
        final AnnotationController controller = AnnotationController.getInstance();
        final BaseFragmentActivity activity = controller.getActivity();
        Fragment fragment = activity.findFragment(AnnotationListFragment.class);
        if (fragment == null) {
            fragment = new AnnotationListFragment();
        }
        activity.replaceFragment(BaseReader.getViewMgr().getShellRootLayout().getId(), fragment);
        mSheetDialog.dismiss();
    }

    /**
     * Expects mCurrentIndex and mCurrentList to already point at current. Arrows are recomputed
     * from the index and from whether either neighbouring page has annotations.
     */
    public void showAnnotation(AnnotationBean current) {
        mCurrentAnnotation = current;
        mCurrentPageNum = mCurrentAnnotation.getPageNum();
        bindAnnotation(mCurrentAnnotation);
        IAnnotationEdit edit = AnnotationController.getInstance().getAnnotationEdit();
        AnnotationUtil.jumpToAnnotation(mContext, current, edit);
        isLeftEnable.set((mCurrentIndex > 0) || (mPreList != null && mPreList.size() > 0));
        isRightEnable.set((mCurrentIndex >= 0 && mCurrentIndex < mCurrentList.size() - 1) || (mNextList != null && mNextList.size() > 0));
    }

    /**
     * Saves the full-screen setting before turning it off, so handleDismiss can restore the
     * previous value.
     */
    public void showSheet() {
        mSheetDialog.show();
        isEnableFullScreen = DataStates.getInstance().isEnableEnterFullScreen();
        DataStates.getInstance().setEnableEnterFullScreen(false);
    }

}
