package com.misavan.pdf.reader.shell.outline.model;

import com.pelveno.core.outline.PDFDestination;
import com.pelveno.core.outline.PDFOutline;

public final class PDFBookmarkNode {

    private final PDFOutline data;

    public PDFBookmarkNode(PDFOutline data) {
        this.data = data;
    }

    public final PDFDestination getDestination() {
        return data.getDestination();
    }

    public final String getTitle() {
        return data.getTitle();
    }

    /**
     * Removes the wrapped outline entry; the returned flag picks the success or failure toast for
     * the delete action.
     */
    public final boolean isRemovable() {
        return data.removeFromParent();
    }

    // rename operation
    public final boolean rename(String newTitle) {
        return data.setTitle(newTitle);
    }
}
