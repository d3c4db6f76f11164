/*
 * Serializable holder for the pages a user selected and whether they are to become one long image;
 * the constructor sets both values and the setters can replace them later.
 */
package com.misavan.pdf.reader.shell.convert2pic.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * PageSelectInfo.java
 *
 * @description:封装页面选择和当前是转换为长微博还是单页的Bean
 */
public final class PageSelectInfo implements Serializable {
    private static final long serialVersionUID = 1000L;
    private boolean mIsConvert2LongPicMode = false;
    private List<Integer> mSelectedPageIndexList = null;

    public PageSelectInfo (List<Integer> selectedPageIndexList, boolean isConvert2LongPicMode) {
        // The list is stored as given, not copied, so later changes to the caller's list show
        // through the getter; the setter below accepts only an ArrayList.
        this.mSelectedPageIndexList = selectedPageIndexList;
        mIsConvert2LongPicMode = isConvert2LongPicMode;
    }

    public List<Integer> getSelectedPageIndexList() {
        return mSelectedPageIndexList;
    }

    public boolean isConvert2LongPicMode() {
        return mIsConvert2LongPicMode;
    }

    /**
     * have changed the conversion mode
     */
    public void setIsConvertMode(boolean isConvert2LongPicMode) {
        mIsConvert2LongPicMode = isConvert2LongPicMode;

    }

    /**
     * the new selected page list
     */
    public void setSelectedPageIndexList(ArrayList<Integer> selectedPageIndexList) {
        mSelectedPageIndexList = selectedPageIndexList;
    }
}
