package com.misavan.pdf.reader.shell.share.children;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import java.util.Locale;

/**
 * What a text-share card shows: the shared text, its author and the date in the styles of the
 * cards, and the app's download address.
 */
public final class TSViewModel extends AndroidViewModel {
    public ObservableField<String> shareTextContent;
    public ObservableField<String> author;
    public ObservableField<String> defaultMonth;
    public ObservableField<String> defaultDay;
    public ObservableField<String> nineGridDay;
    public ObservableField<String> nineGridMonth;
    public ObservableField<String> twentyFourGridDate;
    public ObservableField<String> diamondMonth;
    public ObservableField<String> diamondYear;
    private ObservableField<String> defaultDate;
    private ObservableField<String> downloadAddress;

    public TSViewModel(Application application) {
        super(application);
    }

    /** Two digits: 3 gives "03". */
    public static String formatDateNumber(int number) {
        return String.format(Locale.ROOT, "%02d", number);
    }

    public void setDefaultDate(ObservableField<String> defaultDate) {
        this.defaultDate = defaultDate;
    }

    public void setDownloadAddress(ObservableField<String> downloadAddress) {
        this.downloadAddress = downloadAddress;
    }

    /**
     * The card's first-use window: what it showed is not known from the program, so no window is
     * shown.
     */
    public void getFirstWindow(Context context, int marginHeight) {
    }

    /** Closes the first-use window; none is shown (see getFirstWindow). */
    public void destroyBroadcastWindow() {
    }
}
