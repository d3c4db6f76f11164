/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.std.PDFPage, kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pelveno.core.NativeHandle;
import com.pelveno.core.std.PDFPage;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Implements(value = PDFPage.class, isInAndroidSdk = false)
public class ShadowPDFPage {

    /** The page, while its document is open. */
    private static Engine.Page page(long handle) {
        Engine.Page p = Engine.get(handle, Engine.Page.class);
        return p != null && p.doc.pdf != null ? p : null;
    }

    /** PDFBox reads a page's content when it draws it, so loading is done at once: state 3. */
    @Implementation
    protected int native_startLoading(long handle) {
        Engine.Page p = page(handle);
        if (p == null) return -1;
        p.loadState = 3;
        return 3;
    }

    @Implementation
    protected int native_continueLoading(long handle, long step) {
        return native_startLoading(handle);
    }

    @Implementation
    protected int native_stopLoading(long handle) {
        return 0;
    }

    @Implementation
    protected int native_getLoadState(long handle) {
        Engine.Page p = page(handle);
        return p == null ? -1 : p.loadState;
    }

    @Implementation
    protected boolean native_isValid(long handle) {
        return page(handle) != null;
    }

    @Implementation
    protected int native_unloadPage(long handle) {
        Engine.remove(handle);
        return 0;
    }

    @Implementation
    protected int native_unloadPage2(long handle) {
        Engine.Page p = page(handle);
        if (p != null) p.loadState = 0;
        return 0;
    }

    @Implementation
    protected void native_getPageSize(long handle, RectF pageSize) {
        Engine.Page p = page(handle);
        if (p == null) return;
        float[] size = p.displaySize();
        pageSize.set(0, 0, size[0], size[1]);
    }

    @Implementation
    protected int native_getDisplayMatirx(long handle, float[] results, RectF view, int flag) {
        Engine.Page p = page(handle);
        if (p == null || view == null || view.isEmpty()) return -1;
        System.arraycopy(p.displayMatrix(view), 0, results, 0, 9);
        return 0;
    }

    @Implementation
    protected int native_getPageIndex(long handle) {
        Engine.Page p = page(handle);
        return p == null ? -1 : p.index;
    }

    /** A new search in the page's text. */
    @Implementation
    protected int native_getPageSearch(long handle, NativeHandle searcher) {
        Engine.Page p = page(handle);
        if (p == null) return -1;
        searcher.setMValue(Engine.put(new ShadowPDFPageSearch.PageSearch(p)));
        return 0;
    }

    /** The text of the characters whose box centre lies in rect (page space). */
    @Implementation
    protected String native_getRectText(long handle, RectF rect) {
        Engine.Page p = page(handle);
        if (p == null || rect == null) return null;
        TextLayer layer = TextLayer.of(p);
        RectF area = new RectF(Math.min(rect.left, rect.right), Math.min(rect.top, rect.bottom),
                Math.max(rect.left, rect.right), Math.max(rect.top, rect.bottom));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < layer.count(); i++) {
            RectF box = layer.boxes[i];
            if (!box.isEmpty() && area.contains(box.centerX(), box.centerY())) text.append(layer.text.charAt(i));
        }
        return text.toString();
    }

    /** The box of the picture under a page point (page space). */
    @Implementation
    protected boolean native_getImage(long handle, float x, float y, RectF rect) {
        ShadowPDFPictureEditor.Picture picture = ShadowPDFPictureEditor.find(handle, x, y);
        if (picture == null) return false;
        rect.set(picture.state.bounds());
        return true;
    }

    /** Writes the picture under a page point to the file. */
    @Implementation
    protected boolean native_saveImage(long handle, float x, float y, String fileName) {
        ShadowPDFPictureEditor.Picture picture = ShadowPDFPictureEditor.find(handle, x, y);
        return picture != null && ShadowPDFPictureEditor.save(picture, fileName);
    }

    /** Nothing is left to do after a page has been drawn. */
    @Implementation
    protected int native_onAfterLoadPage(long docHandle, long pageHandle) {
        return page(pageHandle) == null ? -1 : 0;
    }

    /** PDFBox draws the annotations' appearances with the page, so the bitmap already has them. */
    @Implementation
    protected int native_displayAnnot(long handle, Bitmap bitmap, float left, float top, float right, float bottom) {
        return page(handle) == null ? -1 : 0;
    }

    private static List<PDAnnotation> annotations(Engine.Page p) {
        synchronized (p.doc) {
            try {
                return p.pd().getAnnotations();
            } catch (IOException e) {
                return new ArrayList<>();
            }
        }
    }

    private static boolean hit(PDAnnotation annot, float x, float y) {
        PDRectangle r = annot.getRectangle();
        return r != null && r.contains(x, y);
    }

    /**
     * Annotations the reader shows and edits: not links (see native_getLinkAtPoint), form widgets,
     * popups or replies (see ShadowMarkupAnnotation).
     */
    private static boolean isMarkup(PDAnnotation annot) {
        String subtype = annot.getSubtype();
        return !"Link".equals(subtype) && !"Widget".equals(subtype) && !"Popup".equals(subtype)
                && annot.getCOSObject().getDictionaryObject(COSName.IRT) == null;
    }

    /** Adds an empty annotation of the subtype to the page, printed with it. */
    private static long add(Engine.Page p, COSDictionary dict) {
        synchronized (p.doc) {
            try {
                dict.setItem(COSName.TYPE, COSName.ANNOT);
                PDAnnotation annot = PDAnnotation.createAnnotation(dict);
                annot.setRectangle(new PDRectangle(0, 0, 0, 0));
                annot.setPrinted(true);
                annot.setPage(p.pd());
                List<PDAnnotation> annots = new ArrayList<>(p.pd().getAnnotations());
                annots.add(annot);
                p.pd().setAnnotations(annots);
                return Engine.annotHandle(p, annot);
            } catch (IOException e) {
                return 0;
            }
        }
    }

    @Implementation
    protected long native_addAnnot(long handle, String subtype) {
        Engine.Page p = page(handle);
        if (p == null) return 0;
        COSDictionary dict = new COSDictionary();
        dict.setName(COSName.SUBTYPE, subtype);
        return add(p, dict);
    }

    /** A free text box as the typewriter tool makes it: black Helvetica, 12 pt. */
    @Implementation
    protected long native_addFreeTextAnnot(long handle) {
        Engine.Page p = page(handle);
        if (p == null) return 0;
        COSDictionary dict = new COSDictionary();
        dict.setName(COSName.SUBTYPE, "FreeText");
        dict.setName(COSName.IT, "FreeTextTypeWriter");
        dict.setString(COSName.DA, "/Helv 12 Tf 0 g");
        return add(p, dict);
    }

    /** Deletes the annotation from the page, with its replies and its popup. */
    @Implementation
    protected void native_deleteAnnot(long handle, long annotHandle) {
        Engine.Page p = page(handle);
        Engine.Annot a = Engine.get(annotHandle, Engine.Annot.class);
        if (p == null || a == null) return;
        synchronized (p.doc) {
            COSDictionary dict = a.annot.getCOSObject();
            List<PDAnnotation> annots = new ArrayList<>(annotations(p));
            annots.removeIf(other -> other.getCOSObject() == dict
                    || other.getCOSObject().getDictionaryObject(COSName.IRT) == dict
                    || other.getCOSObject().getDictionaryObject(COSName.PARENT) == dict);
            p.pd().setAnnotations(annots);
        }
    }

    @Implementation
    protected long[] native_getRootAnnotations(long handle) {
        Engine.Page p = page(handle);
        if (p == null) return null;
        List<Long> handles = new ArrayList<>();
        for (PDAnnotation annot : annotations(p)) {
            if (isMarkup(annot)) handles.add(Engine.annotHandle(p, annot));
        }
        long[] result = new long[handles.size()];
        for (int i = 0; i < result.length; i++) result[i] = handles.get(i);
        return result;
    }

    /** The topmost annotation under a page point, or 0. */
    @Implementation
    protected long native_getAnnotAtPoint(long handle, float x, float y) {
        Engine.Page p = page(handle);
        if (p == null) return 0;
        List<PDAnnotation> annots = annotations(p);
        for (int i = annots.size() - 1; i >= 0; i--) {
            PDAnnotation annot = annots.get(i);
            if (isMarkup(annot) && hit(annot, x, y)) return Engine.annotHandle(p, annot);
        }
        return 0;
    }

    /** The same, with form fields counted too. */
    @Implementation
    protected long native_getAnnotAtPoint_formfill(long handle, float x, float y) {
        Engine.Page p = page(handle);
        if (p == null) return 0;
        List<PDAnnotation> annots = annotations(p);
        for (int i = annots.size() - 1; i >= 0; i--) {
            PDAnnotation annot = annots.get(i);
            if ((isMarkup(annot) || "Widget".equals(annot.getSubtype())) && hit(annot, x, y)) {
                return Engine.annotHandle(p, annot);
            }
        }
        return 0;
    }

    /** The link under a page point: 1 GoTo (its destination kept), 2 URI (its address kept), else 0. */
    @Implementation
    protected int native_getLinkAtPoint(long handle, float x, float y) {
        Engine.Page p = page(handle);
        if (p == null) return 0;
        p.lastLinkUri = null;
        p.lastLinkDest = 0;
        for (PDAnnotation annot : annotations(p)) {
            if (!(annot instanceof PDAnnotationLink) || !hit(annot, x, y)) continue;
            PDAnnotationLink link = (PDAnnotationLink) annot;
            try {
                PDAction action = link.getAction();
                if (action instanceof PDActionURI) {
                    p.lastLinkUri = ((PDActionURI) action).getURI();
                    return 2;
                }
                PDDestination dest = action instanceof PDActionGoTo
                        ? ((PDActionGoTo) action).getDestination() : link.getDestination();
                Engine.Dest target = Engine.dest(p.doc.pdf, dest);
                if (target != null) {
                    p.lastLinkDest = Engine.put(target);
                    return 1;
                }
            } catch (IOException e) {
                return 0;
            }
        }
        return 0;
    }

    @Implementation
    protected String native_getLastLinkURI(long handle) {
        Engine.Page p = page(handle);
        return p == null ? null : p.lastLinkUri;
    }

    @Implementation
    protected long native_getLastLinkDest(long handle) {
        Engine.Page p = page(handle);
        return p == null ? 0 : p.lastLinkDest;
    }
}
