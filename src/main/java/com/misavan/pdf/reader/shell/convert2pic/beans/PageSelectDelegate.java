/*
 * Wraps a PageSelectInfo and edits its selected index list in place, so the changes show through
 * the info to anyone else holding it. The constructor makes sure the list exists and togglePage
 * keeps it sorted. The page count used for select-all comes from Convert2PicManager.
 */
package com.misavan.pdf.reader.shell.convert2pic.beans;

import android.content.Context;

import com.misavan.pdf.reader.shell.convert2pic.engine.Convert2PicManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pages chosen in a page picker, kept in its PageSelectInfo as 0-based indexes in page order.
 */
public final class PageSelectDelegate {

    private final PageSelectInfo mInfo;

    public PageSelectDelegate(Context context, PageSelectInfo info) {
        mInfo = info;
        // Puts an empty list in place of a null one, so the methods below can use the list without
        // a null check.
        if (info.getSelectedPageIndexList() == null) {
            info.setSelectedPageIndexList(new ArrayList<>());
        }
    }

    public PageSelectInfo getInfo() {
        return mInfo;
    }

    public List<Integer> getSelectedPages() {
        return mInfo.getSelectedPageIndexList();
    }

    public boolean isAllSelected() {
        int pageCount = Convert2PicManager.Companion.getInstance().getPageCount();
        // False when there are no pages. Only sizes are compared: for 5 pages, any 5 entries count
        // as all selected.
        return pageCount > 0 && getSelectedPages().size() >= pageCount;
    }

    public void togglePage(Integer pageIndex) {
        List<Integer> pages = getSelectedPages();
        // remove(Object) on the Integer drops the page if it is chosen; otherwise the page is
        // added and the list re-sorted, e.g. [0, 4] plus 2 gives [0, 2, 4].
        if (!pages.remove(pageIndex)) {
            pages.add(pageIndex);
            Collections.sort(pages);
        }
    }

    public void setAllSelected(boolean selected) {
        List<Integer> pages = getSelectedPages();
        // Clearing first means select-all leaves no duplicates; with selected false the list ends
        // empty.
        pages.clear();
        if (selected) {
            int pageCount = Convert2PicManager.Companion.getInstance().getPageCount();
            for (int i = 0; i < pageCount; i++) {
                pages.add(i);
            }
        }
    }
}
