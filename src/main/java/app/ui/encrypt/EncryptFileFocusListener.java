/*
 * Forwards focus changes to the encrypt-file fragment's old-password handler, passing only whether
 * focus was gained. The view argument is ignored, so one instance can serve any view.
 */
package app.ui.encrypt;

import android.view.View;

import com.misavan.pdf.reader.shell.encryptfile.EncryptPDFFileFragment;

public final class EncryptFileFocusListener implements View.OnFocusChangeListener {
    public final EncryptPDFFileFragment fragment;

    public EncryptFileFocusListener(EncryptPDFFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The handler is reached through the Companion, with the fragment passed explicitly.
        EncryptPDFFileFragment.Companion.onOldPasswordFocusChanged(this.fragment, hasFocus);
    }
}
