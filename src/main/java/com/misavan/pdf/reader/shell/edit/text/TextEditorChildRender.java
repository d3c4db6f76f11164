/*
 * Declares a single onDraw callback that takes no arguments and returns nothing.
 */
package com.misavan.pdf.reader.shell.edit.text;

public interface TextEditorChildRender {

    void onDraw();

}
