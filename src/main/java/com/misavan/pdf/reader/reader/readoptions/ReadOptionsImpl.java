/*
 * Keeps reader settings in one static ReadOptionsBean shared by all instances. The first
 * construction reads it from the JSON settings file, or falls back to defaults. Getters and
 * setters work on it in memory, and save() writes it back. reset() drops the bean so the next
 * construction reloads it from disk.
 */
package com.misavan.pdf.reader.reader.readoptions;

import app.pdf.common.path.PathStorage;

import com.misavan.pdf.reader.reader.readoptions.model.ReadOptionsBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelveno.core.common.RenderColorMode;
import com.pelveno.tool.util.FileUtil;


final class ReadOptionsImpl extends ReadOptions{

    /**
     * Null until the first construction, and again after reset().
     */
    private static ReadOptionsBean optionsBean;

    public ReadOptionsImpl(){
        super();
        // Double-checked: the unlocked test skips the file read once the bean is loaded, and the
        // check under the lock keeps the bean of whichever thread set it first.
        if(optionsBean == null){
            synchronized(ReadOptionsImpl.class) {
                String path = PathStorage.Companion.getInstance().getSettingFilePath();
                ReadOptionsBean bean;
                try{
                    // A missing file gives null, and so does malformed JSON through the catch
                    // below.
                    bean = FileUtil.fileExists(path)
                            ? new Gson().fromJson(FileUtil.readTextQuietly(path), ReadOptionsBean.class) : null;
                }catch(JsonParseException e){
                    bean = null;
                }

                // Any failed load falls back to the bean's constructor defaults.
                if(bean == null){
                    bean = new ReadOptionsBean();
                }

                if(optionsBean == null){
                    optionsBean = bean;
                }
            }
        }
    }

    @Override
    public void reset(){
        // Unsaved changes are lost; the next ReadOptionsImpl construction re-reads the settings
        // file.
        optionsBean = null;
    }

    @Override
    public RenderColorMode getReadBG(){
        return RenderColorMode
                .getBGFromMode(optionsBean.getBGState());
    }

    @Override
    public int getBGMode(){
        return optionsBean.getBGState();
    }

    @Override
    public int getBGStyleResId(){
        return optionsBean.getBGStyleResId();
    }

    @Override
    public float getFillFormShapeScale(){
        return optionsBean.getFillFormShapeScale();
    }

    @Override
    public int getReflowLineSpaceMode() {
        return optionsBean.getReflowLineSpaceMode();
    }

    @Override
    public int getOutlineOrBookmark(){
        return optionsBean.getOutlineOrBookmark();
    }

    @Override
    public boolean isKeepVolumeKey(){
        return optionsBean.isKeepVolumeKey();
    }

    @Override
    public boolean isKeepScreenOn(){
        return optionsBean.isKeepScreenOn();
    }

    @Override
    public boolean isScreenLock(){
        return optionsBean.isScreenLock();
    }

    @Override
    public int getOrientation(){
        return optionsBean.getOrientation();
    }

    @Override
    public void setOrientationAndScreenLock(final int orientation,
                                            final boolean isLocked){
        // Like every setter here, this changes only the in-memory bean until save() is called.
        optionsBean.setOrientation(orientation);
        optionsBean.setScreenLock(isLocked);
    }

    @Override
    public boolean save(){
        // Serializes the whole shared bean and returns whether FileUtil reported that the write
        // succeeded.
        return FileUtil.writeTextFile(
                PathStorage.Companion.getInstance().getSettingFilePath(),
                new Gson().toJson(optionsBean));
    }

    @Override
    public void setBGMode(final int bgMode){
        // Stores the raw mode; getReadBG() converts it through RenderColorMode on each call.
        optionsBean.setBGState(bgMode);
    }

    @Override
    public void flush(){
    }

    @Override
    public void setKeepVolumeKey(final boolean keep){
        optionsBean.setKeepVolumeKey(keep);
    }

    @Override
    public void setFillFormShapeScale(final float r){
        optionsBean.setFillFormShapeScale(r);
    }

    @Override
    public void setKeepScreenOn(final boolean keep){
        optionsBean.setKeepScreenOn(keep);
    }

    @Override
    public void setOutlineOrBookmark(final int outlineOrBookmark) {
        optionsBean.setOutlineOrBookmark(outlineOrBookmark);
    }

    @Override
    public void sync(){
    }

}
