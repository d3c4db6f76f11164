/*
 * Abstract data-binding base for the sign screen, holding typed references to the layout's views
 * and the nullable SignMainVM variable. ActivitySignMainBindingImpl supplies the views from its
 * bindings array. It also implements setSignMain, which marks the binding dirty so the click
 * listeners get rebound.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.shell.sign.SignMainVM;
import com.misavan.pdf.reader.shell.sign.view.CircleColorView;
import com.misavan.pdf.reader.shell.sign.view.SignGestureLayout;

public abstract class ActivitySignMainBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final AppCompatImageView backSkip;

    public final AppCompatTextView clear;

    public final CircleColorView fontColorBlack;

    public final CircleColorView fontColorBlue;

    public final CircleColorView fontColorRed;

    public final ImageView fontSizeBig;

    public final ImageView fontSizeMiddle;

    public final ImageView fontSizeSmall;

    public final AppCompatTextView save;

    public final SignGestureLayout signLayout;

    public final View space;

    /**
     * Stays null until setSignMain is called; while it is null, the implementation gives the
     * buttons null listeners.
     */
    @androidx.annotation.Nullable
    protected SignMainVM mSignMain;

    static {
        DEFAULT_VALUE = 0;
    }

    public ActivitySignMainBinding(Object _bindingComponent, View _root, AppCompatImageView backSkip,
            AppCompatTextView clear, CircleColorView fontColorBlack, CircleColorView fontColorBlue,
            CircleColorView fontColorRed, ImageView fontSizeBig, ImageView fontSizeMiddle,
            ImageView fontSizeSmall, AppCompatTextView save, SignGestureLayout signLayout,
            View space) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange in the implementation can always return false.
        super(_bindingComponent, _root, 0);
        this.backSkip = backSkip;
        this.clear = clear;
        this.fontColorBlack = fontColorBlack;
        this.fontColorBlue = fontColorBlue;
        this.fontColorRed = fontColorRed;
        this.fontSizeBig = fontSizeBig;
        this.fontSizeMiddle = fontSizeMiddle;
        this.fontSizeSmall = fontSizeSmall;
        this.save = save;
        this.signLayout = signLayout;
        this.space = space;
    }

    /**
     * Returns the last value passed to setSignMain, which may be null.
     */
    @androidx.annotation.Nullable
    public SignMainVM getSignMain() {
        return mSignMain;
    }

    /**
     * Implementations must store the value and mark the binding dirty, so the next executeBindings
     * rewires the back, clear and save buttons.
     */
    public abstract void setSignMain(@androidx.annotation.Nullable SignMainVM signMain);
}
