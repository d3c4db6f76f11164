/*
 * Forwards focus changes to the encrypt-file fragment's confirm-password handler, passing only the
 * gained-or-lost flag. The view argument is ignored.
 */
package app.ui.encrypt;

import android.view.View;

import com.misavan.pdf.reader.shell.encryptfile.EncryptPDFFileFragment;

public final class EncryptFileFocusListenerThree implements View.OnFocusChangeListener {
    public final EncryptPDFFileFragment fragment;

    public EncryptFileFocusListenerThree(EncryptPDFFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EncryptPDFFileFragment.Companion.onConfirmPasswordFocusChanged(this.fragment, hasFocus);
    }
}
