package com.misavan.pdf.reader.shell.share;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;

/**
 * The text-share screen's state: the card style picked (the default one) and the cancel and share
 * buttons, which the screen watches.
 */
public final class TextShareVM extends AndroidViewModel {
    public final ObservableBoolean defaultSelect = new ObservableBoolean();
    public final ObservableBoolean cancel = new ObservableBoolean();
    public final ObservableBoolean share = new ObservableBoolean();

    public TextShareVM(Application application) {
        super(application);
    }
}
