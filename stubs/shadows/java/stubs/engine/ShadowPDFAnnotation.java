/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.annot.PDFAnnotation, kept by handle in Engine, with Apache PDFBox
 * doing the work: an annotation's dictionary is read and written in the document, and its
 * appearance is made again after each change, so the page draws it and a save writes it.
 * Rectangles and points are in PDF space. Test class path only.
 */
package stubs.engine;

import android.graphics.PointF;
import android.graphics.RectF;

import com.pelveno.core.annot.PDFAnnotation;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps annotation handles kept in Engine to PDFBox annotation dictionaries, reading and writing
 * /T, /Contents, /CreationDate, /C with /CA, the /BS width, /Rect, the ink list and the font size
 * inside /DA. Most lookups go through Engine.annot, so a handle whose document is not loaded reads
 * as null, 0, 1 or an empty string, and its setters do nothing. Writes lock on the owning
 * document. Setters for colour, border width and rectangle then call Engine.appearance to rebuild
 * what the page draws. Content and font size rebuild only for FreeText, and appended ink strokes
 * are drawn only on native_commitInkTrace. Colours convert between ARGB ints and RGB components,
 * and an alpha of 255 removes /CA.
 */
@Implements(value = PDFAnnotation.class, isInAndroidSdk = false)
public class ShadowPDFAnnotation {

    private static final Pattern FONT_SIZE = Pattern.compile("([0-9.]+)\\s+Tf");

    /** The subtype name; a FreeText made by the typewriter tool answers FreeTextTypewriter. */
    @Implementation
    protected static String native_getType(long handle) {
        Engine.Annot a = Engine.get(handle, Engine.Annot.class);
        if (a == null) return null;
        String subtype = a.annot.getSubtype();
        if ("FreeText".equals(subtype)
                && "FreeTextTypeWriter".equals(a.annot.getCOSObject().getNameAsString(COSName.IT))) {
            return "FreeTextTypewriter";
        }
        return subtype;
    }

    /** The typewriter box that the document's editor has the focus on, when it is on the page. */
    @Implementation
    protected static long native_getFocusFreeText(long pageHandle) {
        Engine.Page p = Engine.get(pageHandle, Engine.Page.class);
        Engine.Annot focus = p == null ? null : p.doc.writerFocus;
        return focus != null && focus.page.index == p.index ? Engine.annotHandle(focus.page, focus.annot) : 0;
    }

    static COSDictionary dict(long handle) {
        Engine.Annot a = Engine.annot(handle);
        return a == null ? null : a.annot.getCOSObject();
    }

    private static String string(long handle, COSName key) {
        COSDictionary d = dict(handle);
        return d == null ? null : d.getString(key);
    }

    private static void setString(long handle, COSName key, String value) {
        Engine.Annot a = Engine.annot(handle);
        if (a == null) return;
        synchronized (a.page.doc) {
            a.annot.getCOSObject().setString(key, value);
        }
    }

    @Implementation
    protected String native_getAuthor(long handle) {
        return string(handle, COSName.T);
    }

    @Implementation
    protected void native_setAuthor(long handle, String author) {
        setString(handle, COSName.T, author);
    }

    @Implementation
    protected String native_getContent(long handle) {
        return string(handle, COSName.CONTENTS);
    }

    @Implementation
    protected void native_setContent(long handle, String contents) {
        setString(handle, COSName.CONTENTS, contents);
        Engine.Annot a = Engine.annot(handle);
        if (a != null && "FreeText".equals(a.annot.getSubtype())) Engine.appearance(a);
    }

    /** An empty string for a date the annotation does not give, as the engine answers. */
    @Implementation
    protected String native_getCreationDate(long handle) {
        String date = string(handle, COSName.CREATION_DATE);
        return date == null ? "" : date;
    }

    @Implementation
    protected void native_setCreationDate(long handle, String date) {
        setString(handle, COSName.CREATION_DATE, date);
    }

    /** ARGB: the colour /C with the opacity /CA as alpha. */
    @Implementation
    protected int native_getColor(long handle) {
        Engine.Annot a = Engine.annot(handle);
        if (a == null) return 0;
        synchronized (a.page.doc) {
            PDColor color = a.annot.getColor();
            float[] c = color == null ? new float[]{0} : color.getComponents();
            float r = c.length >= 3 ? c[0] : c.length > 0 ? c[0] : 0;
            float g = c.length >= 3 ? c[1] : r;
            float b = c.length >= 3 ? c[2] : r;
            float alpha = a.annot.getCOSObject().getFloat(COSName.CA, 1f);
            return (Math.round(alpha * 255) << 24) | (Math.round(r * 255) << 16)
                    | (Math.round(g * 255) << 8) | Math.round(b * 255);
        }
    }

    @Implementation
    protected void native_setColor(long handle, int argb) {
        Engine.Annot a = Engine.annot(handle);
        if (a == null) return;
        synchronized (a.page.doc) {
            a.annot.setColor(new PDColor(new float[]{((argb >> 16) & 0xff) / 255f,
                    ((argb >> 8) & 0xff) / 255f, (argb & 0xff) / 255f}, PDDeviceRGB.INSTANCE));
            int alpha = (argb >>> 24) & 0xff;
            if (alpha == 0xff) {
                a.annot.getCOSObject().removeItem(COSName.CA);
            } else {
                a.annot.getCOSObject().setFloat(COSName.CA, alpha / 255f);
            }
        }
        Engine.appearance(a);
    }

    /** The width of the border style /BS, 1 when none is set. */
    @Implementation
    protected float native_getBorderWidth(long handle) {
        COSDictionary d = dict(handle);
        COSDictionary bs = d == null ? null : d.getCOSDictionary(COSName.BS);
        return bs == null ? 1 : bs.getFloat(COSName.W, 1);
    }

    @Implementation
    protected void native_setBorderWidth(long handle, float width) {
        Engine.Annot a = Engine.annot(handle);
        if (a == null) return;
        synchronized (a.page.doc) {
            COSDictionary d = a.annot.getCOSObject();
            COSDictionary bs = d.getCOSDictionary(COSName.BS);
            if (bs == null) {
                bs = new COSDictionary();
                d.setItem(COSName.BS, bs);
            }
            bs.setFloat(COSName.W, width);
        }
        Engine.appearance(a);
    }

    @Implementation
    protected void native_getRect(long handle, RectF rect) {
        Engine.Annot a = Engine.annot(handle);
        if (a == null) return;
        synchronized (a.page.doc) {
            PDRectangle r = a.annot.getRectangle();
            if (r != null) rect.set(r.getLowerLeftX(), r.getLowerLeftY(), r.getUpperRightX(), r.getUpperRightY());
        }
    }

    @Implementation
    protected void native_setRect(long handle, RectF rect) {
        Engine.Annot a = Engine.annot(handle);
        if (a == null) return;
        synchronized (a.page.doc) {
            a.annot.setRectangle(new PDRectangle(Math.min(rect.left, rect.right), Math.min(rect.top, rect.bottom),
                    Math.abs(rect.width()), Math.abs(rect.height())));
        }
        Engine.appearance(a);
    }

    @Implementation
    protected void native_generateAPStream(long pageHandle, long handle) {
        Engine.Annot a = Engine.annot(handle);
        if (a != null) Engine.appearance(a);
    }

    private static PDAnnotationInk ink(long handle) {
        Engine.Annot a = Engine.annot(handle);
        return a != null && a.annot instanceof PDAnnotationInk ? (PDAnnotationInk) a.annot : null;
    }

    @Implementation
    protected int native_getInkTraceCount(long handle) {
        PDAnnotationInk ink = ink(handle);
        return ink == null ? 0 : ink.getInkList().length;
    }

    @Implementation
    protected PointF[] native_getInkTrace(long handle, int index) {
        PDAnnotationInk ink = ink(handle);
        if (ink == null || index < 0 || index >= ink.getInkList().length) return null;
        float[] path = ink.getInkList()[index];
        PointF[] points = new PointF[path.length / 2];
        for (int i = 0; i < points.length; i++) points[i] = new PointF(path[2 * i], path[2 * i + 1]);
        return points;
    }

    /** Adds one stroke to the ink list; the appearance follows on commit. */
    @Implementation
    protected int native_appendInkTrace(long handle, PointF[] points) {
        PDAnnotationInk ink = ink(handle);
        if (ink == null || points == null) return -1;
        synchronized (Engine.annot(handle).page.doc) {
            float[][] list = ink.getInkList();
            float[] path = new float[points.length * 2];
            for (int i = 0; i < points.length; i++) {
                path[2 * i] = points[i].x;
                path[2 * i + 1] = points[i].y;
            }
            float[][] longer = Arrays.copyOf(list, list.length + 1);
            longer[list.length] = path;
            ink.setInkList(longer);
            return list.length;
        }
    }

    @Implementation
    protected void native_commitInkTrace(long handle) {
        if (ink(handle) != null) Engine.appearance(Engine.annot(handle));
    }

    @Implementation
    protected boolean native_removeAllInkTrace(long handle) {
        PDAnnotationInk ink = ink(handle);
        if (ink == null) return false;
        synchronized (Engine.annot(handle).page.doc) {
            ink.setInkList(new float[0][]);
        }
        return true;
    }

    /** The font size of the default appearance /DA. */
    @Implementation
    protected float native_getSelectFontSize(long handle, long docHandle) {
        String da = string(handle, COSName.DA);
        Matcher m = da == null ? null : FONT_SIZE.matcher(da);
        return m != null && m.find() ? Float.parseFloat(m.group(1)) : 0;
    }

    @Implementation
    protected void native_setSelectFontSize(long handle, long docHandle, float size) {
        String da = string(handle, COSName.DA);
        String tf = String.format(Locale.ROOT, "%s Tf", size);
        setString(handle, COSName.DA, da != null && FONT_SIZE.matcher(da).find()
                ? FONT_SIZE.matcher(da).replaceFirst(tf) : "/Helv " + tf + " 0 g");
        Engine.Annot a = Engine.annot(handle);
        if (a != null && "FreeText".equals(a.annot.getSubtype())) Engine.appearance(a);
    }
}
