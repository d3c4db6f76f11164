/*
 * Input manager whose editable wraps the current IPDFEditor. setEditor builds a new PDFEditable,
 * or null when no editor is given, and then resets. createEditable returns that stored instance.
 */
package com.misavan.pdf.reader.shell.annotation;

import android.view.View;

import com.misavan.pdf.reader.common.input.BaseInputManager;
import com.misavan.pdf.reader.editor.IPDFEditor;
import com.misavan.pdf.reader.editor.PDFEditable;

public final class AnnotationInputConnection extends BaseInputManager {

  private PDFEditable mEditable;

  @Override
  public final PDFEditable createEditable() {
    return this.mEditable;
  }

  public final void setEditor(IPDFEditor editor) {
    if (editor != null) {
      this.mEditable = new PDFEditable(editor);
    } else {
      this.mEditable = null;
    }

    this.reset();
  }

  public AnnotationInputConnection(View view) {
    super(view);
  }
}
