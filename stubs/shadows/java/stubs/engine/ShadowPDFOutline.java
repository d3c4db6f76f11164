/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.outline.PDFOutline, kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import com.pelveno.core.NativeHandle;
import com.pelveno.core.outline.PDFOutline;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

@Implements(value = PDFOutline.class, isInAndroidSdk = false)
public class ShadowPDFOutline {

    /** The entry, while its document is open. */
    private static Engine.Outline outline(long handle) {
        Engine.Outline o = Engine.get(handle, Engine.Outline.class);
        return o != null && o.doc.pdf != null ? o : null;
    }

    private static PDOutlineItem item(long handle) {
        Engine.Outline o = outline(handle);
        return o != null && o.node instanceof PDOutlineItem ? (PDOutlineItem) o.node : null;
    }

    /** 0 with the entry's handle in out, 1 when there is none. */
    private static int hand(Engine.Outline from, PDOutlineNode node, NativeHandle out) {
        if (node == null) return 1;
        out.setMValue(Engine.outlineHandle(from.doc, node));
        return 0;
    }

    @Implementation
    protected int native_getFirstChild(long doc, long handle, NativeHandle out) {
        Engine.Outline o = outline(handle);
        return o == null ? 1 : hand(o, o.node.getFirstChild(), out);
    }

    @Implementation
    protected int native_getNextSibling(long doc, long handle, NativeHandle out) {
        PDOutlineItem item = item(handle);
        return item == null ? 1 : hand(outline(handle), item.getNextSibling(), out);
    }

    @Implementation
    protected String native_getTitle(long doc, long handle) {
        PDOutlineItem item = item(handle);
        return item == null ? null : item.getTitle();
    }

    @Implementation
    protected boolean native_hasChildren(long doc, long handle) {
        Engine.Outline o = outline(handle);
        return o != null && o.node.hasChildren();
    }

    /** The entry's destination, or that of its GoTo action. */
    @Implementation
    protected int native_getDestination(long doc, long handle, NativeHandle out) {
        PDOutlineItem item = item(handle);
        if (item == null) return 1;
        Engine.Doc d = outline(handle).doc;
        synchronized (d) {
            try {
                PDDestination dest = item.getDestination();
                PDAction action = item.getAction();
                if (dest == null && action instanceof PDActionGoTo) dest = ((PDActionGoTo) action).getDestination();
                Engine.Dest target = Engine.dest(d.pdf, dest);
                if (target == null) return 1;
                out.setMValue(Engine.put(target));
                return 0;
            } catch (IOException e) {
                return 1;
            }
        }
    }

    /** A new last child of the entry (pos -1; others insert before that child), with no title yet. */
    @Implementation
    protected int native_addChild(long doc, long handle, int pos, NativeHandle out) {
        Engine.Outline o = outline(handle);
        if (o == null) return 1;
        PDOutlineItem child = new PDOutlineItem();
        synchronized (o.doc) {
            PDOutlineItem at = o.node.getFirstChild();
            for (int i = 0; at != null && i < pos; i++) at = at.getNextSibling();
            if (pos < 0 || at == null) o.node.addLast(child); else at.insertSiblingBefore(child);
        }
        return hand(o, child, out);
    }

    @Implementation
    protected boolean native_setTitle(long doc, long handle, String title) {
        PDOutlineItem item = item(handle);
        if (item == null || title == null) return false;
        item.setTitle(title);
        return true;
    }

    /** Points the entry at a page (0-based): mode 0 with left, top and zoom, or the page's top. */
    @Implementation
    protected boolean native_setDestination(long doc, long handle, int pageIndex, int mode, float[] params) {
        PDOutlineItem item = item(handle);
        if (item == null || pageIndex < 0) return false;
        Engine.Doc d = outline(handle).doc;
        synchronized (d) {
            if (pageIndex >= d.pdf.getNumberOfPages()) return false;
            PDPageXYZDestination dest = new PDPageXYZDestination();
            dest.setPage(d.pdf.getPage(pageIndex));
            if (mode == 0 && params != null && params.length >= 3) {
                dest.setLeft((int) params[0]);
                dest.setTop((int) params[1]);
                dest.setZoom(params[2]);
            }
            item.setAction(null);
            item.setDestination(dest);
        }
        return true;
    }

    /** Unlinks the entry from its siblings and its parent. */
    @Implementation
    protected boolean native_removeFromParent(long doc, long handle) {
        PDOutlineItem item = item(handle);
        if (item == null) return false;
        synchronized (outline(handle).doc) {
            COSDictionary it = item.getCOSObject();
            COSDictionary parent = it.getCOSDictionary(COSName.PARENT);
            if (parent == null) return false;
            COSDictionary prev = it.getCOSDictionary(COSName.PREV);
            COSDictionary next = it.getCOSDictionary(COSName.NEXT);
            if (prev != null) prev.setItem(COSName.NEXT, next); else parent.setItem(COSName.FIRST, next);
            if (next != null) next.setItem(COSName.PREV, prev); else parent.setItem(COSName.LAST, prev);
            int count = parent.getInt(COSName.COUNT, 0);
            if (count > 0) parent.setInt(COSName.COUNT, count - 1);
            it.removeItem(COSName.PARENT);
            it.removeItem(COSName.PREV);
            it.removeItem(COSName.NEXT);
        }
        return true;
    }
}
