/*
 * Forwards focus changes to the encrypt-file fragment's reader-password handler, passing only the
 * gained-or-lost flag. The view argument is ignored.
 */
package app.ui.encrypt;

import android.view.View;

import com.misavan.pdf.reader.shell.encryptfile.EncryptPDFFileFragment;

public final class EncryptFileFocusListenerTwo implements View.OnFocusChangeListener {
    public final EncryptPDFFileFragment fragment;

    public EncryptFileFocusListenerTwo(EncryptPDFFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EncryptPDFFileFragment.Companion.onReaderPasswordFocusChanged(this.fragment, hasFocus);
    }
}
