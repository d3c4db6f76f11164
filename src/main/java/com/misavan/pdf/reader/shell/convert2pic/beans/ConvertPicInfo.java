/*
 * Carries the settings for one image conversion: whether the chosen pages are joined into one long
 * image (the default) or saved one per page, the page indices in ascending order, and the
 * completion listener.
 */
package com.misavan.pdf.reader.shell.convert2pic.beans;

import com.misavan.pdf.reader.shell.convert2pic.ICompleteListener;

import java.util.Collections;
import java.util.List;

/**
 * ConvertPicInfo.java
 *
 * @description: 转换图片的具体描述Bean
 */
public final class ConvertPicInfo {

    private boolean mIsLongPicMode = true;
    private List<Integer> pageIndexList;
    private ICompleteListener callback = null;

    /**
     * 是否是长图模式
     * @return true 表示合成一张长图
     */
    public boolean isLongPicMode() {
        return mIsLongPicMode;
    }

    public void setIsLongPicMode(boolean isLongPicMode) {
        this.mIsLongPicMode = isLongPicMode;
    }

    /**
     * 获取的页码列表，是根据页码从小到大进行生成的
     */
    public List<Integer> getPageIndexList() {
        return pageIndexList;
    }

    /**
     * 根据页码列表进行排序
     */
    public void setPageIndexList(List<Integer> pageIndexList) {
        // Sorts the caller's list in place, so the caller sees the new order too; a null list
        // throws here before anything is stored.
        Collections.sort(pageIndexList);
        this.pageIndexList = pageIndexList;
    }

    public ICompleteListener getCallback() {
        return callback;
    }

    public void setCallback(ICompleteListener callback) {
        this.callback = callback;
    }

}
