package com.misavan.pdf.reader.reader.readoptions;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.pelveno.core.common.RenderColorMode;

/**
 * The reader's stored options (background, orientation lock, keep screen on, volume keys, outline
 * tab, fill-form shape scale). ReadOptionsImpl keeps them in the settings file.
 */
public abstract class ReadOptions {

    public static final ReadOptions instance = new ReadOptionsImpl();

    public static ReadOptions getInstance() {
        return instance;
    }

    public abstract void reset();

    public abstract RenderColorMode getReadBG();

    public abstract int getBGMode();

    public abstract int getBGStyleResId();

    public abstract float getFillFormShapeScale();

    public abstract int getReflowLineSpaceMode();

    public abstract int getOutlineOrBookmark();

    public abstract boolean isKeepVolumeKey();

    public abstract boolean isKeepScreenOn();

    public abstract boolean isScreenLock();

    public abstract int getOrientation();

    public abstract void setOrientationAndScreenLock(int orientation, boolean isLocked);

    public abstract boolean save();

    public abstract void setBGMode(int bgMode);

    public abstract void flush();

    public abstract void setKeepVolumeKey(boolean keep);

    public abstract void setFillFormShapeScale(float r);

    public abstract void setKeepScreenOn(boolean keep);

    public abstract void setOutlineOrBookmark(int outlineOrBookmark);

    public abstract void sync();

    public int getReadBGMode() {
        return getBGMode();
    }

    /** The current read mode (1 page, 2 reflow, 4 single page). */
    public int getReadMode() {
        return ReadModeStateMgr.getInstance().getCurMode();
    }

    /** Style holding the reader's theme colours (R.styleable.reader): the page background's. */
    public int getReadTheme() {
        return getBGStyleResId();
    }

    /** The orientation is applied only while it is locked. */
    public boolean isCustomOrientationEnabled() {
        return isScreenLock();
    }

    public boolean isSaveOnStop() {
        return true;
    }

    /** Re-reads the options from the settings file. */
    public void load() {
        reset();
        new ReadOptionsImpl();
    }

    public int getSpaceMode() {
        return getReflowLineSpaceMode();
    }

    public float getScale() {
        return getFillFormShapeScale();
    }

    public void setScale(float scale) {
        setFillFormShapeScale(scale);
    }

    public int getOutlineStyle() {
        return getOutlineOrBookmark();
    }

    public void setOutlineStyle(int style) {
        setOutlineOrBookmark(style);
    }
}
