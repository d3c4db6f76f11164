/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.std.PDFPictureEditor, with Apache PDFBox doing the work. The
 * pictures of a page are the image XObjects its content draws (Engine.Doc.pictures, by page
 * index). At the first change on a page they are taken out of the page's own content (their
 * names there point at an empty form) and drawn, in their order, by one content stream of their
 * own that every change writes again: each picture is a frame (centre, width, height), turned,
 * mirrored and made transparent as asked (a signature burned in is such a picture); a document
 * whose permissions forbid changes takes none. Rectangles are in PDF space. Test class path only.
 */
package stubs.engine;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pelveno.core.NativeHandle;
import com.pelveno.core.std.PDFPictureEditor;

import org.apache.pdfbox.contentstream.PDFStreamEngine;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.contentstream.operator.state.Concatenate;
import org.apache.pdfbox.contentstream.operator.state.Restore;
import org.apache.pdfbox.contentstream.operator.state.Save;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.util.Matrix;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

@Implements(value = PDFPictureEditor.class, isInAndroidSdk = false)
public class ShadowPDFPictureEditor {

    /** How a picture is drawn: its image, frame (centre and size), turn, mirrors and opacity. */
    static final class State {
        PDImageXObject image;
        float cx, cy, width, height;
        int rotate;
        boolean flipH, flipV;
        float alpha = 1;

        State copy() {
            State s = new State();
            s.image = image;
            s.cx = cx; s.cy = cy; s.width = width; s.height = height;
            s.rotate = rotate; s.flipH = flipH; s.flipV = flipV; s.alpha = alpha;
            return s;
        }

        /** The unit square onto the page. */
        AffineTransform transform() {
            AffineTransform t = new AffineTransform();
            t.translate(cx, cy);
            t.rotate(Math.toRadians(rotate));
            t.scale(width, height);
            t.scale(flipH ? -1 : 1, flipV ? -1 : 1);
            t.translate(-0.5, -0.5);
            return t;
        }

        RectF bounds() {
            double[] corners = {0, 0, 1, 0, 1, 1, 0, 1};
            transform().transform(corners, 0, corners, 0, 4);
            RectF r = new RectF((float) corners[0], (float) corners[1], (float) corners[0], (float) corners[1]);
            for (int i = 2; i < 8; i += 2) r.union((float) corners[i], (float) corners[i + 1]);
            return r;
        }

        boolean contains(float x, float y) {
            try {
                Point2D p = transform().inverseTransform(new Point2D.Float(x, y), null);
                return p.getX() >= 0 && p.getX() <= 1 && p.getY() >= 0 && p.getY() <= 1;
            } catch (NoninvertibleTransformException e) {
                return false;
            }
        }

        /** The frame that fills a rectangle (two opposite corners) at the current turn. */
        void fit(float x0, float y0, float x1, float y1) {
            if (width == 0 || height == 0) {
                width = Math.abs(x1 - x0);
                height = Math.abs(y1 - y0);
            }
            RectF b = bounds();
            if (b.width() > 0) width *= Math.abs(x1 - x0) / b.width();
            if (b.height() > 0) height *= Math.abs(y1 - y0) / b.height();
            cx = (x0 + x1) / 2;
            cy = (y0 + y1) / 2;
        }

        /** The state of an image drawn with the matrix m (the unit square onto the page). */
        static State of(PDImageXObject image, Matrix m) {
            State s = new State();
            s.image = image;
            float a = m.getScaleX(), b = m.getShearY(), c = m.getShearX(), d = m.getScaleY();
            s.cx = (a + c) / 2 + m.getTranslateX();
            s.cy = (b + d) / 2 + m.getTranslateY();
            s.width = (float) Math.hypot(a, b);
            s.height = (float) Math.hypot(c, d);
            s.rotate = Math.round((float) Math.toDegrees(Math.atan2(b, a)));
            s.flipV = a * d - b * c < 0;
            return s;
        }
    }

    /** A picture of a page; state is what is drawn, while it lies in its page's list. */
    static final class Picture {
        final Pictures page;
        State state;
        /** Its name in the page's content before the page's pictures were taken out of it. */
        final COSName originalName;

        Picture(Pictures page, State state, COSName originalName) {
            this.page = page;
            this.state = state;
            this.originalName = originalName;
        }
    }

    /** The pictures of a page, bottom to top, and the stream that draws them once they are its own. */
    static final class Pictures {
        final Engine.Doc doc;
        final int index;
        final List<Picture> list = new ArrayList<>();
        COSStream stream;

        Pictures(Engine.Doc doc, int index) {
            this.doc = doc;
            this.index = index;
        }

        PDPage pd() {
            return doc.pdf.getPage(index);
        }

        /** The topmost picture under a point, or null. */
        Picture at(float x, float y) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).state.contains(x, y)) return list.get(i);
            }
            return null;
        }

        /** Takes the pictures out of the page's content, at the first change, and draws them again. */
        void write() throws IOException {
            PDPage page = pd();
            PDResources resources = page.getResources();
            if (resources == null) {
                resources = new PDResources();
                page.setResources(resources);
            }
            if (stream == null) {
                PDFormXObject empty = new PDFormXObject(doc.pdf);
                empty.setBBox(new PDRectangle(0, 0, 1, 1));
                for (Picture p : list) {
                    if (p.originalName != null) resources.put(p.originalName, empty);
                }
                new PDPageContentStream(doc.pdf, page, PDPageContentStream.AppendMode.APPEND, false, true).close();
                COSBase contents = page.getCOSObject().getDictionaryObject(COSName.CONTENTS);
                COSBase last = contents instanceof COSArray ? ((COSArray) contents).get(((COSArray) contents).size() - 1) : contents;
                stream = (COSStream) (last instanceof COSObject ? ((COSObject) last).getObject() : last);
            }
            StringBuilder content = new StringBuilder();
            int n = 0;
            for (Picture p : list) {
                n++;
                COSName name = COSName.getPDFName("ImE" + n);
                resources.put(name, p.state.image);
                content.append("q\n");
                if (p.state.alpha < 1) {
                    PDExtendedGraphicsState gs = new PDExtendedGraphicsState();
                    gs.setNonStrokingAlphaConstant(p.state.alpha);
                    gs.setStrokingAlphaConstant(p.state.alpha);
                    COSName gsName = COSName.getPDFName("GsE" + n);
                    resources.put(gsName, gs);
                    content.append('/').append(gsName.getName()).append(" gs\n");
                }
                double[] m = new double[6];
                p.state.transform().getMatrix(m);
                for (double v : m) content.append(String.format(Locale.ROOT, "%.4f ", v));
                content.append("cm\n/").append(name.getName()).append(" Do\nQ\n");
            }
            try (OutputStream out = stream.createOutputStream()) {
                out.write(content.toString().getBytes(StandardCharsets.US_ASCII));
            }
        }
    }

    /** Finds the images the content of a page draws, in order, with the matrix each is drawn with. */
    private static final class Scan extends PDFStreamEngine {
        final Pictures pictures;

        Scan(Pictures pictures) {
            this.pictures = pictures;
            addOperator(new Concatenate(this));
            addOperator(new Save(this));
            addOperator(new Restore(this));
        }

        @Override
        protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
            if ("Do".equals(operator.getName())) {
                if (!operands.isEmpty() && operands.get(0) instanceof COSName && getResources() != null) {
                    COSName name = (COSName) operands.get(0);
                    PDXObject x = getResources().getXObject(name);
                    if (x instanceof PDImageXObject) {
                        State s = State.of((PDImageXObject) x, getGraphicsState().getCurrentTransformationMatrix());
                        pictures.list.add(new Picture(pictures, s, name));
                    }
                }
                return;
            }
            super.processOperator(operator, operands);
        }
    }

    /** The pictures of the page with the handle, read from its content on first use. */
    static Pictures pictures(long pageHandle) {
        Engine.Page p = Engine.get(pageHandle, Engine.Page.class);
        if (p == null || p.doc.pdf == null) return null;
        synchronized (p.doc) {
            Pictures pictures = p.doc.pictures.get(p.index);
            if (pictures == null) {
                pictures = new Pictures(p.doc, p.index);
                try {
                    new Scan(pictures).processPage(p.pd());
                } catch (IOException e) {
                    pictures.list.clear();
                }
                p.doc.pictures.put(p.index, pictures);
            }
            return pictures;
        }
    }

    private static Picture picture(long imageHandle) {
        return Engine.get(imageHandle, Picture.class);
    }

    /** Handles one per picture, so a picture keeps its handle. */
    private static long handle(Picture picture) {
        return picture.page.doc.pictureHandles.computeIfAbsent(picture, k -> Engine.put(picture));
    }

    /** Writes a change to a picture that lies on its page, unless the document forbids changes. */
    private static int change(long imageHandle, java.util.function.Consumer<State> change) {
        Picture p = picture(imageHandle);
        if (p == null || !p.page.list.contains(p) || !p.page.doc.pdf.getCurrentAccessPermission().canModify()) return 0;
        synchronized (p.page.doc) {
            change.accept(p.state);
            return write(p.page) ? 1 : 0;
        }
    }

    /**
     * Appends an empty content stream to the page that starts from the page's initial graphics
     * state: the page's own content gets a "q" before it, and the new stream restores it first,
     * as PDFBox does for content appended with a reset context (the fill and sign marks).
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

    /** Writes the operators of an appended stream. */
    static void write(COSStream stream, String operators) throws IOException {
        try (OutputStream out = stream.createOutputStream()) {
            out.write(operators.getBytes(StandardCharsets.US_ASCII));
        }
    }

    static String num(double value) {
        return String.format(Locale.ROOT, "%.4f", value);
    }

    private static boolean write(Pictures pictures) {
        try {
            pictures.write();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static PDImageXObject image(Engine.Doc doc, Bitmap bitmap) throws IOException {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, bitmap.hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        return LosslessFactory.createFromImage(doc.pdf, image);
    }

    /** The picture under a point of the page, for the page's getImage and saveImage. */
    static Picture find(long pageHandle, float x, float y) {
        Pictures pictures = pictures(pageHandle);
        if (pictures == null) return null;
        synchronized (pictures.doc) {
            return pictures.at(x, y);
        }
    }

    /** Writes a picture's image to a file, as JPEG or PNG after the file's name. */
    static boolean save(Picture picture, String fileName) {
        try {
            BufferedImage image;
            synchronized (picture.page.doc) {
                image = picture.state.image.getImage();
            }
            String lower = fileName.toLowerCase(Locale.ROOT);
            boolean jpeg = lower.endsWith(".jpg") || lower.endsWith(".jpeg");
            if (jpeg && image.getColorModel().hasAlpha()) {
                BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
                rgb.getGraphics().drawImage(image, 0, 0, java.awt.Color.WHITE, null);
                image = rgb;
            }
            return ImageIO.write(image, jpeg ? "jpg" : "png", new File(fileName));
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected long native_findPicture(long pageObject, float pageX, float pageY) {
        Picture p = find(pageObject, pageX, pageY);
        return p == null ? 0 : handle(p);
    }

    @Implementation
    protected long native_addImage(long pageObject, Bitmap bitmap, float left, float top, float right, float bottom) {
        Pictures pictures = pictures(pageObject);
        if (pictures == null || bitmap == null || !pictures.doc.pdf.getCurrentAccessPermission().canModify()) return 0;
        synchronized (pictures.doc) {
            try {
                State s = new State();
                s.image = image(pictures.doc, bitmap);
                s.fit(left, top, right, bottom);
                Picture p = new Picture(pictures, s, null);
                pictures.list.add(p);
                return write(pictures) ? handle(p) : 0;
            } catch (IOException e) {
                return 0;
            }
        }
    }

    @Implementation
    protected boolean native_getImageRect(long pageObject, long imageObject, RectF rectF) {
        Picture p = picture(imageObject);
        if (p == null || !p.page.list.contains(p)) return false;
        rectF.set(p.state.bounds());
        return true;
    }

    @Implementation
    protected long native_replaceImage(long pageObject, long imageObject, Bitmap bitmap, float left, float top, float right, float bottom) {
        Picture p = picture(imageObject);
        if (p == null || bitmap == null) return 0;
        try {
            PDImageXObject image = image(p.page.doc, bitmap);
            return change(imageObject, s -> {
                s.image = image;
                s.fit(left, top, right, bottom);
            }) == 1 ? imageObject : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected int native_removeImage(long pageObject, long imageObject) {
        Picture p = picture(imageObject);
        if (p == null || !p.page.doc.pdf.getCurrentAccessPermission().canModify()) return 0;
        synchronized (p.page.doc) {
            return p.page.list.remove(p) && write(p.page) ? 1 : 0;
        }
    }

    @Implementation
    protected boolean native_resizeImage(long pageObject, long imageObject, float left, float top, float right, float bottom) {
        return change(imageObject, s -> s.fit(left, top, right, bottom)) == 1;
    }

    /** A copy of how the picture is drawn now, with its place among the page's pictures. */
    @Implementation
    protected long native_getImageObjectInfo(long pageObject, long imageObject, NativeHandle nativeHandle) {
        Picture p = picture(imageObject);
        if (p == null) return 0;
        synchronized (p.page.doc) {
            nativeHandle.setMValue(p.page.list.indexOf(p));
            return Engine.put(p.state.copy());
        }
    }

    /** Draws the picture as the copy says, put back at its place when it was taken off the page. */
    @Implementation
    protected boolean native_restoreImageToPage(long pageObject, long imageObject, long infoObject, int position) {
        Picture p = picture(imageObject);
        State saved = Engine.get(infoObject, State.class);
        if (p == null || saved == null) return false;
        synchronized (p.page.doc) {
            p.state = saved.copy();
            if (!p.page.list.contains(p)) {
                p.page.list.add(Math.max(0, Math.min(position, p.page.list.size())), p);
            }
            return write(p.page);
        }
    }

    @Implementation
    protected int native_reverseHorizontal(long pageObject, long imageObject) {
        return change(imageObject, s -> s.flipH = !s.flipH);
    }

    @Implementation
    protected int native_reverseVertical(long pageObject, long imageObject) {
        return change(imageObject, s -> s.flipV = !s.flipV);
    }

    @Implementation
    protected int native_getRotate(long pageObject, long imageObject) {
        Picture p = picture(imageObject);
        return p == null ? 0 : p.state.rotate;
    }

    /** Turns the picture about its centre to the angle, counter-clockwise in degrees. */
    @Implementation
    protected int native_setRotate(long pageObject, long imageObject, int rotate) {
        return change(imageObject, s -> s.rotate = rotate);
    }

    @Implementation
    protected float native_getAlpha(long pageObject, long imageObject) {
        Picture p = picture(imageObject);
        return p == null ? 1 : p.state.alpha;
    }

    @Implementation
    protected int native_setAlpha(long pageObject, long imageObject, float alpha) {
        return change(imageObject, s -> s.alpha = Math.max(0, Math.min(1, alpha)));
    }

    /** One place up among the page's pictures; 0 when it is the topmost. */
    @Implementation
    protected int native_floatImageLayer(long pageObject, long imageObject) {
        return move(imageObject, 1);
    }

    @Implementation
    protected int native_sinkImageLayer(long pageObject, long imageObject) {
        return move(imageObject, -1);
    }

    private static int move(long imageObject, int by) {
        Picture p = picture(imageObject);
        if (p == null) return 0;
        synchronized (p.page.doc) {
            int from = p.page.list.indexOf(p), to = from + by;
            if (from < 0 || to < 0 || to >= p.page.list.size()) return 0;
            p.page.list.remove(from);
            p.page.list.add(to, p);
            return write(p.page) ? 1 : 0;
        }
    }

    /** The picture stays on its page; only the editor goes. */
    @Implementation
    protected int native_dispose(long imageObject) {
        return 0;
    }
}
