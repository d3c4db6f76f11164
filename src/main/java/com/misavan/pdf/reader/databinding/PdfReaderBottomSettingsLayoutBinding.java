/*
 * Declares the base for the reader's bottom settings panel binding. It exposes final references to
 * the panel's radio buttons, brightness seek bar and icons, switch rows and divider views, and it
 * holds a SettingVM. A subclass finds these views and passes them to the constructor. setSettingVM
 * is left to the subclass, and getSettingVM returns whatever the subclass last stored.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.SettingSwitchLayout;

import com.misavan.pdf.reader.shell.toolbar.bottombar.settings.SettingVM;

public abstract class PdfReaderBottomSettingsLayoutBinding extends ViewDataBinding {

    public final RadioButton brownTheme;

    public final LinearLayout contentLayout;

    public final View contentMidLine;

    public final View contentTopLine;

    public final RadioButton continueMode;

    public final RadioButton grayTheme;

    public final RadioButton greenTheme;

    public final ImageView lightDown;

    public final SeekBar lightSeekbar;

    public final ImageView lightUp;

    public final RadioButton screenAtuo;

    public final RadioButton screenLock;

    public final RadioButton singleMode;

    public final SettingSwitchLayout switchScreenOn;

    public final SettingSwitchLayout switchVolumeOn;

    public final RadioButton whiteTheme;

    public final RadioButton yellowTheme;

    /**
     * Only a subclass's setSettingVM writes this field, so getSettingVM returns null until that
     * setter is called.
     */
    protected SettingVM mSettingVM;

    public PdfReaderBottomSettingsLayoutBinding(Object _bindingComponent, View _root,
                                                   RadioButton brownTheme, LinearLayout contentLayout, View contentMidLine, View contentTopLine,
                                                   RadioButton continueMode, RadioButton grayTheme, RadioButton greenTheme, ImageView lightDown,
                                                   SeekBar lightSeekbar, ImageView lightUp, RadioButton screenAtuo, RadioButton screenLock,
                                                   RadioButton singleMode, SettingSwitchLayout switchScreenOn, SettingSwitchLayout switchVolumeOn,
                                                   RadioButton whiteTheme, RadioButton yellowTheme) {
        // The 10 is the local field count, meaning the number of observable fields the library
        // makes listener slots for. Any localFieldId a subclass uses must stay below it.
        super(_bindingComponent, _root, 10);
        // The views arrive already resolved, and because the fields are final, each one refers to
        // the same view for the binding's whole life.
        this.brownTheme = brownTheme;
        this.contentLayout = contentLayout;
        this.contentMidLine = contentMidLine;
        this.contentTopLine = contentTopLine;
        this.continueMode = continueMode;
        this.grayTheme = grayTheme;
        this.greenTheme = greenTheme;
        this.lightDown = lightDown;
        this.lightSeekbar = lightSeekbar;
        this.lightUp = lightUp;
        this.screenAtuo = screenAtuo;
        this.screenLock = screenLock;
        this.singleMode = singleMode;
        this.switchScreenOn = switchScreenOn;
        this.switchVolumeOn = switchVolumeOn;
        this.whiteTheme = whiteTheme;
        this.yellowTheme = yellowTheme;
    }

    /**
     * This is abstract because only the subclass knows the layout's expressions, so it stores the
     * model and applies it. This class only reads the model back.
     */
    public abstract void setSettingVM(SettingVM settingVM);

    public final SettingVM getSettingVM() {
        return mSettingVM;
    }
}
