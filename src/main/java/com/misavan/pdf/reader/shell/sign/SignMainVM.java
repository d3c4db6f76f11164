package com.misavan.pdf.reader.shell.sign;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The drawing pad's buttons, as events the screen observes: back, clear (the title bar's text
 * button) and save (the right text button).
 */
public class SignMainVM extends ViewModel {

    private final MutableLiveData<View> leftBackButton = new MutableLiveData<>();
    private final MutableLiveData<View> leftTextButton = new MutableLiveData<>();
    private final MutableLiveData<View> rightTextButton = new MutableLiveData<>();

    public MutableLiveData<View> getLeftBackButton() {
        return leftBackButton;
    }

    public MutableLiveData<View> getLeftTextButton() {
        return leftTextButton;
    }

    public MutableLiveData<View> getRightTextButton() {
        return rightTextButton;
    }

    public void leftBack(View view) {
        leftBackButton.setValue(view);
    }

    public void titleButton(View view) {
        leftTextButton.setValue(view);
    }

    public void clickRightText(View view) {
        rightTextButton.setValue(view);
    }
}
