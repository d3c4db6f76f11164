package com.misavan.pdf.reader.reader.controller.select;

import android.graphics.Point;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.controller.ControllerViews;
import com.misavan.pdf.reader.reader.controller.decorator.DecoratorView;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionBase;
import com.misavan.pdf.reader.viewmanager.KViewMgrBase;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.select.CharPosition;

/**
 * Sets the reader's text selection for a selecting controller: the range that a long press
 * picked, then the range that a swipe from the down point covers.
 */
public final class TextMarkupSelectController {

    /** Id of the select controller, whose handles change a selection. */
    private static final int SELECT_CONTROLLER_ID = 2;

    private final Controller mController;
    private final Point mStart = new Point();

    public TextMarkupSelectController(Controller controller) {
        mController = controller;
    }

    /** The reader's render view, or null before it is made. */
    public static PDFRenderViewLogic getRenderView() {
        KViewMgrBase viewMgr = ViewMgrFac.getInstance().getPhoneViewMgr();
        return viewMgr == null ? null : viewMgr.getRenderView();
    }

    /**
     * Selects from the first to the last of positions; withHandles brings up the select
     * controller's handles on it.
     */
    public static void select(CharPosition[] positions, boolean withHandles) {
        PDFRenderViewLogic renderView = getRenderView();
        SelectionBase selection = renderView == null ? null : renderView.getSelection();
        if (selection == null || positions == null || positions.length == 0) {
            return;
        }
        selection.setRange(positions[0], positions[positions.length - 1]);
        ControllerViews views = renderView.getControllerViews();
        if (withHandles && views != null && selection.hasRange()) {
            DecoratorView handles = views.getOrCreateView(SELECT_CONTROLLER_ID);
            if (handles != null) {
                handles.setActivated(true);
            }
        }
    }

    /** The point where the swipe began. */
    public void setStartPoint(Point start) {
        mStart.set(start.x, start.y);
    }

    /** Selects the text between the swipe's start and (x, y), in reading order. */
    public void selectTo(int x, int y) {
        PDFRenderViewLogic renderView = getRenderView();
        SelectionBase selection = renderView == null ? null : renderView.getSelection();
        if (selection == null) {
            return;
        }
        CharPosition start = mController.getCharPosition(mStart.x, mStart.y, true);
        CharPosition end = mController.getCharPosition(x, y, true);
        if (start == null || end == null) {
            return;
        }
        if (selection.isAfter(start, end)) {
            CharPosition first = end;
            end = start;
            start = first;
        }
        selection.setRange(start, end);
    }

    /** The swipe ended. */
    public void finishSwipe() {
        mStart.set(0, 0);
    }

    public void clearSelection() {
        finishSwipe();
        PDFRenderViewLogic renderView = getRenderView();
        if (renderView != null) {
            renderView.dismissSelection();
        }
    }
}
