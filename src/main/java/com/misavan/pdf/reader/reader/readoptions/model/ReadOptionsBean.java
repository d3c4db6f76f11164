/*
 * Holds the reader settings that ReadOptionsImpl reads and writes with Gson, using short JSON keys
 * and constructor defaults. getBGStyleResId() maps the background state to a style resource id.
 */
package com.misavan.pdf.reader.reader.readoptions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ReadOptionsBean{

    /**
     * The SerializedName keys are what the settings file stores, so renaming one makes earlier
     * files lose that value on load.
     */
    @Expose
    @SerializedName("rbgs")
    private int BGState;
    @Expose
    @SerializedName("rlsm")
    private final int reflowLineSpaceMode;
    @Expose
    @SerializedName("sl")
    private boolean screenLock;
    @Expose
    @SerializedName("so")
    private int orientation;
    @Expose
    @SerializedName("kk")
    private boolean keepVolumeKey;
    @Expose
    @SerializedName("ks")
    private boolean keepScreenOn;
    @Expose
    @SerializedName("fill_Form_shapeScale")
    private float fillFormShapeScale;
    @Expose
    @SerializedName("o_b")
    private int outlineOrBookmark;

    /**
     * Gson uses this no-argument constructor when reading, so a key missing from the file keeps
     * the default set here; screenLock stays false.
     */
    public ReadOptionsBean(){
        super();
        reflowLineSpaceMode = -1;
        BGState = 1;
        orientation = -1;
        outlineOrBookmark = 0;
        keepScreenOn = false;
        keepVolumeKey = false;
        fillFormShapeScale = 2.4f;
    }

    public int getBGState(){
        return BGState;
    }

    public int getBGStyleResId() {

        int resId = 0;

        // States 2, 4, 8 and 16 each select their own resource id; any other value, including the
        // default 1, selects the fallback id.
        switch (BGState) {

            case 4:
                resId = 2132083088;
                break;

            case 8:
                resId = 2132083087;
                break;

            case 16:
                resId = 2132083090;
                break;

            case 2:
                resId = 2132083086;
                break;

            default:
                resId = 2132083085;
                break;

        }

        return resId;
    }

    public float getFillFormShapeScale(){
        return fillFormShapeScale;
    }

    public int getOrientation(){
        return orientation;
    }

    public int getOutlineOrBookmark() {
        return outlineOrBookmark;
    }

    public int getReflowLineSpaceMode(){
        return reflowLineSpaceMode;
    }

    public boolean isKeepScreenOn(){
        return keepScreenOn;
    }

    public boolean isKeepVolumeKey(){
        return keepVolumeKey;
    }

    public boolean isScreenLock(){
        return screenLock;
    }

    /**
     * Accepts any int; an unknown state only makes getBGStyleResId() fall to its default id.
     */
    public void setBGState(final int bg_state){
        BGState = bg_state;
    }

    public void setFillFormShapeScale(final float r){
        fillFormShapeScale = r;
    }

    public void setKeepScreenOn(final boolean keep){
        keepScreenOn = keep;
    }

    public void setKeepVolumeKey(final boolean keep){
        keepVolumeKey = keep;
    }

    /**
     * Defaults to -1 from the constructor; ReadOptionsImpl sets it together with screenLock.
     */
    public void setOrientation(final int orientation){
        this.orientation = orientation;
    }

    public void setOutlineOrBookmark(final int outline_or_bookmark) {
        outlineOrBookmark = outline_or_bookmark;
    }

    public void setScreenLock(final boolean screenLock){
        this.screenLock = screenLock;
    }

}
