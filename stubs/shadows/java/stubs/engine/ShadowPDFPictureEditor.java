/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.std.PDFPictureEditor that place an image on a page (a signature
 * burned in), kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import android.graphics.Bitmap;

import com.pelveno.core.std.PDFPictureEditor;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

@Implements(value = PDFPictureEditor.class, isInAndroidSdk = false)
public class ShadowPDFPictureEditor {

    /** An image placed on a page: its own content stream, which a rotation writes anew. */
    static final class Image {
        final COSStream stream;
        final COSName name;
        final float left, bottom, width, height;

        Image(COSStream stream, COSName name, float left, float bottom, float width, float height) {
            this.stream = stream;
            this.name = name;
            this.left = left;
            this.bottom = bottom;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Appends an empty content stream to the page that starts from the page's initial graphics
     * state: the page's own content gets a "q" before it, and the new stream restores it first,
     * as PDFBox does for content appended with a reset context.
     */
    static COSStream appendStream(PDDocument pdf, PDPage page) throws IOException {
        COSStream open = pdf.getDocument().createCOSStream();
        write(open, "q\n");
        COSStream stream = pdf.getDocument().createCOSStream();
        COSBase contents = page.getCOSObject().getDictionaryObject(COSName.CONTENTS);
        COSArray array = new COSArray();
        array.add(open);
        if (contents instanceof COSArray) {
            array.addAll((COSArray) contents);
        } else if (contents != null) {
            array.add(contents);
        }
        array.add(stream);
        page.getCOSObject().setItem(COSName.CONTENTS, array);
        return stream;
    }

    /** Writes the operators of an appended stream: the page's state restored, then the given ones. */
    static void write(COSStream stream, String operators) throws IOException {
        try (OutputStream out = stream.createOutputStream()) {
            out.write(operators.getBytes(StandardCharsets.US_ASCII));
        }
    }

    static String num(double value) {
        return String.format(Locale.ROOT, "%.4f", value);
    }

    private static void draw(Image image, int rotate) throws IOException {
        // The unit square onto the rect, turned about its centre (degrees, counter-clockwise).
        AffineTransform t = AffineTransform.getTranslateInstance(image.left + image.width / 2, image.bottom + image.height / 2);
        t.rotate(Math.toRadians(rotate));
        t.translate(-image.width / 2, -image.height / 2);
        t.scale(image.width, image.height);
        double[] m = new double[6];
        t.getMatrix(m);
        write(image.stream, "Q\nq\n" + num(m[0]) + " " + num(m[1]) + " " + num(m[2]) + " " + num(m[3]) + " "
                + num(m[4]) + " " + num(m[5]) + " cm\n/" + image.name.getName() + " Do\nQ\n");
    }

    /** Draws the bitmap into the page at the rect (page space); the image's handle, 0 on failure. */
    @Implementation
    protected long native_addImage(long pageHandle, Bitmap bitmap, float left, float top, float right, float bottom) {
        Engine.Page p = Engine.get(pageHandle, Engine.Page.class);
        if (p == null || p.doc.pdf == null || bitmap == null) return 0;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage awt = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        awt.setRGB(0, 0, w, h, pixels, 0, w);
        synchronized (p.doc) {
            try {
                PDPage page = p.pd();
                PDImageXObject xobject = LosslessFactory.createFromImage(p.doc.pdf, awt);
                if (page.getResources() == null) page.setResources(new PDResources());
                COSName name = page.getResources().add(xobject);
                Image image = new Image(appendStream(p.doc.pdf, page), name, Math.min(left, right),
                        Math.min(top, bottom), Math.abs(right - left), Math.abs(bottom - top));
                draw(image, 0);
                return Engine.put(image);
            } catch (IOException e) {
                return 0;
            }
        }
    }

    /** Turns a placed image about its centre; 1 when done. */
    @Implementation
    protected int native_setRotate(long pageHandle, long imageHandle, int rotate) {
        Engine.Page p = Engine.get(pageHandle, Engine.Page.class);
        Image image = Engine.get(imageHandle, Image.class);
        if (p == null || image == null) return 0;
        synchronized (p.doc) {
            try {
                draw(image, rotate);
                return 1;
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
