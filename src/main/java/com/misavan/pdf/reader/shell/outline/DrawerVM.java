/*
 * Drives the side drawer that switches between an outline list and a bookmark list. The
 * constructor sizes the drawer panel and reads the saved tab choice into switchStyle.
 * initVisibleWidth, called once the panel has a width, registers a listener that writes each tab
 * change back to ReadOptions and calls showStyle. showStyle inflates each list's view stub the
 * first time its tab is shown, toggles which list is visible, tints the two tab buttons and slides
 * the underline under the active tab. Both list view models get a callback that closes the drawer.
 */
package com.misavan.pdf.reader.shell.outline;

import android.app.Application;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.AndroidViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.databinding.PdfOutlineFragmentBinding;
import com.misavan.pdf.reader.databinding.PdfReaderFloatingDialogListLayoutBinding;
import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.reader.readoptions.ReadOptions;
import com.misavan.pdf.reader.shell.outline.model.PDFOutlineManager;
import com.misavan.pdf.reader.shell.outline.recyclerView.OBListViewModel;
import com.misavan.pdf.reader.viewmanager.ThemeViewsMgr;
import com.pelveno.tool.util.DisplayUtil;
import com.pelveno.tool.util.PDFENV;

/**
 * 目录
 */
public final class DrawerVM extends AndroidViewModel {

    /**
     * -1 means not yet measured; showStyle skips moving the underline until this holds a
     * non-negative width.
     */
    private int visibleWidth = -1;          //目录边框宽
    /**
     * Last style shown by showStyle, 0 for outline and 1 for bookmark; -1 before any.
     */
    private int currentStyle = -1;
    /**
     * False until the underline has been placed once, so its first move has no animation; reset
     * whenever initVisibleWidth stores a width.
     */
    private boolean alreadyInit = false;

    private final View.OnClickListener dismissDialogCallback = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeDrawer(DrawerVM.this);
        }
    };

    private final PdfOutlineFragmentBinding outlineFragmentBinding;
    private OBListViewModel outlineViewModel;
    private OBListViewModel bookmarkViewModel;
    /**
     * Half of this is subtracted from the target point, so the line's centre rather than its left
     * edge sits there.
     */
    private final int lineWidth = getApplication().getResources().getDimensionPixelOffset(2131167652);

    public final ObservableBoolean switchStyle;        //true 显示目录, false 显示书签
    private PDFOutlineManager outlineManager;

    public DrawerVM(Application application, PdfOutlineFragmentBinding pdfOutlineFragmentBinding) {
        super(application);
        outlineFragmentBinding = pdfOutlineFragmentBinding;
        DataStates.getInstance().getClass();
        // A saved style of 0 means outline, so switchStyle starts true for 0 and false for any
        // other saved value.
        boolean initStyle = ReadOptions.getInstance().getOutlineStyle() == 0;
        switchStyle = new ObservableBoolean(initStyle);
        outlineFragmentBinding.bookmarkBt.setBackground(getItemBackground());
        outlineFragmentBinding.outlineBt.setBackground(getItemBackground());
        View sideView = outlineFragmentBinding.sideLayout;
        DrawerLayout.LayoutParams childLayoutParams = (DrawerLayout.LayoutParams) sideView.getLayoutParams();
        // Panel width is the shorter display side less dp2px of 40, so it fits in either
        // orientation; e.g. 1080 by 2340 with dp2px returning 120 gives 960.
        int childWidth = Math.min(PDFENV.getDisplayWidth(), PDFENV.getDisplayHeight());
        childLayoutParams.width = childWidth - DisplayUtil.dp2px(sideView.getContext(), 40);
    }


    public static void closeDrawer(DrawerVM drawerVM) {
        drawerVM.outlineFragmentBinding.drawerLayout.closeDrawers();
    }

    /**
     * Resolves the theme's borderless selectable background attribute to a resource id, then reads
     * the drawable from that style and recycles the TypedArray before returning.
     */
    public final Drawable getItemBackground() {
        TypedValue touchFilter = new TypedValue();
        outlineFragmentBinding
                .getRoot()
                .getContext()
                .getTheme()
                .resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, touchFilter, true);

        int attribute = android.R.attr.selectableItemBackgroundBorderless;
        int[] attrs = new int[]{attribute};

        TypedArray typedArray = outlineFragmentBinding.getRoot().getContext().getTheme().obtainStyledAttributes(touchFilter.resourceId, attrs);

        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return drawable;
    }

    /**
     * Runs its setup only while no non-negative width is stored, so the fragment's per-slide calls
     * return at once after the first one.
     */
    public final void initVisibleWidth(int visibleWidth) {
        if (this.visibleWidth >= 0) {
            return;
        }
        this.visibleWidth = visibleWidth;
        this.alreadyInit = false;
        ObservableBoolean observableBoolean = switchStyle;
        Observable.OnPropertyChangedCallback styleChangeCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public final void onPropertyChanged(Observable dataBinding, int id) {
                // Inverted so that true maps to style 0 (outline) and false to style 1 (bookmark),
                // the same mapping as the initial ReadOptions read.
                boolean checked = !((ObservableBoolean) dataBinding).get();
                int position = checked ? 1 : 0;

                DataStates.getInstance().getClass();
                ReadOptions.getInstance().setOutlineStyle(position);
                showStyle(position, false);
            }
        };
        observableBoolean.addOnPropertyChangedCallback(styleChangeCallback);
        boolean onstand = !switchStyle.get();
        // Forced so the first display happens even if currentStyle already matches; the underline
        // can now be placed because visibleWidth is set.
        showStyle(onstand ? 1 : 0, true);
    }

    /**
     * Returns early when the requested style is already shown, unless force is set. An unknown
     * style returns after only creating the outline manager, leaving currentStyle and the views
     * untouched.
     */
    public final void showStyle(int style, boolean force) {
        if (!force && currentStyle == style) {
            return;
        }
        if (outlineManager == null) {
            // Built lazily from the current document and shared by both list view models.
            outlineManager = new PDFOutlineManager(DocumentMgr.getInstance().getPdfDocument());
        }

        View.OnClickListener dismissDialogCallback = this.dismissDialogCallback;
        switch (style) {
            case 0:
                // 目录按钮
                if (!outlineFragmentBinding.catalogStub.isInflated()) {
                    ViewStubProxy catalogStub = outlineFragmentBinding.catalogStub;
                    catalogStub.getViewStub().inflate();
                    ViewDataBinding baseBinding = catalogStub.getBinding();
                    PdfReaderFloatingDialogListLayoutBinding inflateBinding = (PdfReaderFloatingDialogListLayoutBinding) baseBinding;
                    Application application = getApplication();
                    outlineViewModel = new OBListViewModel(outlineManager, inflateBinding, application, dismissDialogCallback, true);
                    inflateBinding.setVm(outlineViewModel);
                    RecyclerView mainList = inflateBinding.mainList;
                    // Restores the position kept in DrawerNodeMgr only when it is in range; e.g.
                    // position 7 with 5 items skips the scroll.
                    if (mainList.getAdapter().getItemCount() > DrawerNodeMgr.getInstance().getPosition()) {
                        mainList.scrollToPosition(DrawerNodeMgr.getInstance().getPosition());
                    }
                }
                if (outlineViewModel != null) {
                    outlineViewModel.rootVisible.set(true);
                }
                if (bookmarkViewModel != null) {
                    bookmarkViewModel.rootVisible.set(false);
                }
                break;
            case 1:
                // 书签按钮
                if (!outlineFragmentBinding.bookmarkStub.isInflated()) {
                    ViewStubProxy markStub = outlineFragmentBinding.bookmarkStub;
                    markStub.getViewStub().inflate();
                    ViewDataBinding dataBinding = markStub.getBinding();
                    PdfReaderFloatingDialogListLayoutBinding readerBinding = (PdfReaderFloatingDialogListLayoutBinding) dataBinding;
                    // The bookmark list gets false as the last argument where the outline list
                    // gets true, and it does not restore a saved position.
                    readerBinding.setVm(bookmarkViewModel = new OBListViewModel(outlineManager, readerBinding, getApplication(), dismissDialogCallback, false));
                }
                if (outlineViewModel != null) {
                    outlineViewModel.rootVisible.set(false);
                }
                if (bookmarkViewModel != null) {
                    bookmarkViewModel.rootVisible.set(true);
                }
                break;
            default:
                return;
        }
        this.currentStyle = style;

        // The active tab's button gets this resource colour and the other button gets theme mapped
        // colour 1.
        int mappedColor = getApplication().getResources().getColor(2131099745);
        int colorOutline = mappedColor;
        if (currentStyle != 0) {
            colorOutline = ThemeViewsMgr.getMappedColor(1);
        }
        ThemeViewsMgr.tintImageViews(colorOutline, outlineFragmentBinding.outlineBt);
        int colorBookmark = mappedColor;
        if (currentStyle == 0) {
            colorBookmark = ThemeViewsMgr.getMappedColor(1);
        }
        ThemeViewsMgr.tintImageViews(colorBookmark, outlineFragmentBinding.bookmarkBt);
        // Example: visibleWidth 400 and lineWidth 20 give divide 100 and a half line of 10. The
        // underline then goes to 90 for the outline tab and to 100 + 200 - 10 = 290 for the
        // bookmark tab, the centres of the left and right halves.
        if (visibleWidth >= 0) {
            float translationX;
            int divide = visibleWidth / 4;
            int bookLineWidth = lineWidth / 2;

            if (currentStyle != 0) {
                int visibleHalfWidth = visibleWidth / 2;
                int visibleMiniWidth = divide + visibleHalfWidth;
                translationX = visibleMiniWidth - bookLineWidth;
            } else {
                translationX = divide - bookLineWidth;
            }
            outlineFragmentBinding.tabMoveLine.animate()
                    .translationX(translationX)
                    .setDuration(!alreadyInit ? 0 : 300).start();
            this.alreadyInit = true;
        }
    }
}
