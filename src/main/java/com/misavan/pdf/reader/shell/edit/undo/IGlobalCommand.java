package com.misavan.pdf.reader.shell.edit.undo;

/**
 * One change of the document on the global undo stack. It is recorded once the change is made;
 * undo reverts it and execute makes it again.
 */
public interface IGlobalCommand {

    /**
     * Makes the change; false when it could not be made.
     */
    boolean execute();

    /**
     * Reverts the change; false when it could not be reverted.
     */
    boolean undo();

    /**
     * The 1-based number of the page the change is on.
     */
    int getPageNum();
}
