package com.misavan.pdf.reader.shell.outline.model;

import com.pelveno.core.outline.PDFOutline;
import com.pelveno.core.std.PDFDocument;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The document's outline as the outline and bookmark lists show it. Bookmarks are the outline's
 * top-level entries; a bookmark added here is a new last entry pointing at a page.
 */
public final class PDFOutlineManager {

    private final PDFDocument document;

    public PDFOutlineManager(PDFDocument document) {
        this.document = document;
    }

    /** The top-level entries as bookmarks, in outline order. */
    public final LinkedList<PDFBookmarkNode> getBookmarks() {
        LinkedList<PDFBookmarkNode> bookmarks = new LinkedList<>();
        for (PDFOutlineNode node : getChildren(null)) {
            bookmarks.add(new PDFBookmarkNode(node.getOutline()));
        }
        return bookmarks;
    }

    /** The entries under parent, or the top-level entries for a null parent. */
    public final ArrayList<PDFOutlineNode> getChildren(PDFOutlineNode parent) {
        ArrayList<PDFOutlineNode> children = new ArrayList<>();
        PDFOutline outline = parent != null ? parent.getOutline() : document.getOutlineRoot();
        PDFOutline child = outline != null ? outline.getFirstChild() : null;
        while (child != null) {
            children.add(new PDFOutlineNode(parent, child));
            child = child.getNextSibling();
        }
        return children;
    }

    /** Adds a bookmark titled title on page pageNum (from 1); false when the outline refuses it. */
    public final boolean addBookmark(int pageNum, String title) {
        PDFOutline root = document.getOutlineRoot();
        PDFOutline bookmark = root != null ? root.addChild() : null;
        return bookmark != null && bookmark.setTitle(title) && bookmark.setDestination(null, pageNum);
    }
}
