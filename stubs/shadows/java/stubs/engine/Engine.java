/*
 * Stand-in for the PDF engine's native library (there is none here): the engine's objects, kept
 * by handle, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitHeightDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitRectangleDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Engine {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final AtomicLong sNext = new AtomicLong(1);
    private static final Map<Long, Object> sObjects = new ConcurrentHashMap<>();

    static long put(Object obj) {
        long handle = sNext.getAndIncrement();
        sObjects.put(handle, obj);
        return handle;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long handle, Class<T> type) {
        Object obj = sObjects.get(handle);
        return type.isInstance(obj) ? (T) obj : null;
    }

    static void remove(long handle) {
        sObjects.remove(handle);
    }

    /** An open document; pdf stays null while it waits for its password. */
    static final class Doc {
        File file;
        PDDocument pdf;
        PDFRenderer renderer;
        /** The password it was opened with; how hard an optimizing save recompresses images (0..2). */
        String password;
        int compressLevel;
        /** One handle per annotation dictionary, so an annotation keeps its handle. */
        final Map<COSDictionary, Long> annotHandles = new ConcurrentHashMap<>();
        final Map<COSDictionary, Long> outlineHandles = new ConcurrentHashMap<>();
        /** The pictures of each page by page index (ShadowPDFPictureEditor), one handle per picture. */
        final Map<Integer, ShadowPDFPictureEditor.Pictures> pictures = new ConcurrentHashMap<>();
        final Map<ShadowPDFPictureEditor.Picture, Long> pictureHandles = new ConcurrentHashMap<>();
        /** The text blocks of each page by page index that the text editor has found or made (TextEditMode). */
        final Map<Integer, java.util.List<TextEditMode.Block>> textBlocks = new ConcurrentHashMap<>();
        /** The typewriter box the document's editor has the focus on, or null. */
        volatile Annot writerFocus;

        Doc(File file) {
            this.file = file;
        }

        synchronized void load(String password) throws IOException {
            PDDocument loaded = password == null ? Loader.loadPDF(file) : Loader.loadPDF(file, password);
            if (pdf != null) pdf.close();
            pdf = loaded;
            renderer = new PDFRenderer(loaded);
            this.password = password;
        }

        /**
         * Sets what the next save encrypts with: null keeps the document's own protection, an
         * empty password removes it, any other protects with it (as user and owner password).
         */
        synchronized void secure(String newPassword) throws IOException {
            if (newPassword == null) newPassword = pdf.isEncrypted() && !pdf.isAllSecurityToBeRemoved() ? password : null;
            if (newPassword == null) return;
            if (newPassword.isEmpty()) {
                pdf.setAllSecurityToBeRemoved(true);
                password = null;
            } else {
                pdf.protect(new StandardProtectionPolicy(newPassword, newPassword, new AccessPermission()));
                password = newPassword;
            }
        }
    }

    /** A page's text has changed: its pages read their text layer again. */
    static void textChanged(Doc doc, int index) {
        for (Object obj : sObjects.values()) {
            if (obj instanceof Page && ((Page) obj).doc == doc && ((Page) obj).index == index) {
                ((Page) obj).textLayer = null;
            }
        }
    }

    /** A page of a document; loadState 3 once parsed. */
    static final class Page {
        final Doc doc;
        final int index;
        int loadState;
        String lastLinkUri;
        long lastLinkDest;
        /** The page's text with its boxes, read on first use (TextLayer.of). */
        TextLayer textLayer;

        Page(Doc doc, int index) {
            this.doc = doc;
            this.index = index;
        }

        PDPage pd() {
            return doc.pdf.getPage(index);
        }

        /** Width and height as displayed: the crop box, turned by the page's rotation. */
        float[] displaySize() {
            synchronized (doc) {
                PDPage page = pd();
                PDRectangle crop = page.getCropBox();
                int rotation = ((page.getRotation() % 360) + 360) % 360;
                return rotation == 90 || rotation == 270
                        ? new float[]{crop.getHeight(), crop.getWidth()}
                        : new float[]{crop.getWidth(), crop.getHeight()};
            }
        }

        /**
         * Row-major 3x3 matrix from page space (PDF units, y up) onto view (y down).
         */
        float[] displayMatrix(RectF view) {
            synchronized (doc) {
                PDPage page = pd();
                PDRectangle crop = page.getCropBox();
                float llx = crop.getLowerLeftX(), lly = crop.getLowerLeftY();
                float w = crop.getWidth(), h = crop.getHeight();
                int rotation = ((page.getRotation() % 360) + 360) % 360;
                float[] m;
                float dw = w, dh = h;
                switch (rotation) {
                    case 90:
                        m = new float[]{0, 1, -lly, 1, 0, -llx};
                        dw = h; dh = w;
                        break;
                    case 180:
                        m = new float[]{-1, 0, w + llx, 0, 1, -lly};
                        break;
                    case 270:
                        m = new float[]{0, -1, lly + h, -1, 0, w + llx};
                        dw = h; dh = w;
                        break;
                    default:
                        m = new float[]{1, 0, -llx, 0, -1, lly + h};
                }
                float kx = view.width() / dw, ky = view.height() / dh;
                return new float[]{m[0] * kx, m[1] * kx, m[2] * kx + view.left,
                        m[3] * ky, m[4] * ky, m[5] * ky + view.top, 0, 0, 1};
            }
        }

        /**
         * Draws the page, placed at pageRect in bitmap pixels, into bmp inside clip: white paper,
         * then the content and annotations; colours inverted in night mode.
         */
        void render(Bitmap bmp, RectF pageRect, RectF clip, boolean nightMode) throws IOException {
            RectF area = new RectF(pageRect);
            if (clip != null && !area.intersect(clip)) return;
            if (!area.intersect(0, 0, bmp.getWidth(), bmp.getHeight())) return;
            int x0 = (int) Math.floor(area.left), y0 = (int) Math.floor(area.top);
            int x1 = (int) Math.ceil(area.right), y1 = (int) Math.ceil(area.bottom);
            int w = x1 - x0, h = y1 - y0;
            if (w <= 0 || h <= 0) return;
            float[] size = displaySize();
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            try {
                g.translate(-x0, -y0);
                g.setBackground(Color.WHITE);
                g.setColor(Color.WHITE);
                g.fill(new Rectangle2D.Float(pageRect.left, pageRect.top, pageRect.width(), pageRect.height()));
                g.translate(pageRect.left, pageRect.top);
                synchronized (doc) {
                    doc.renderer.renderPageToGraphics(index, g,
                            pageRect.width() / size[0], pageRect.height() / size[1]);
                }
            } finally {
                g.dispose();
            }
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            if (nightMode) {
                for (int i = 0; i < pixels.length; i++) {
                    pixels[i] = (pixels[i] & 0xff000000) | (~pixels[i] & 0x00ffffff);
                }
            }
            bmp.setPixels(pixels, 0, w, x0, y0, w, h);
        }
    }

    /** One render pass of a page into a bitmap; state 1 while it has work left, 3 when done. */
    static final class Render {
        final Page page;
        RectF pageRect;
        RectF clip;
        boolean nightMode;
        int state;

        Render(Page page) {
            this.page = page;
        }

        int run(Bitmap bmp) {
            try {
                page.render(bmp, pageRect, clip, nightMode);
                state = 3;
            } catch (IOException | RuntimeException e) {
                state = -1;
            }
            return state;
        }
    }

    /** An annotation of a page. */
    static final class Annot {
        final Page page;
        final PDAnnotation annot;

        Annot(Page page, PDAnnotation annot) {
            this.page = page;
            this.annot = annot;
        }
    }

    static long annotHandle(Page page, PDAnnotation annot) {
        return page.doc.annotHandles.computeIfAbsent(annot.getCOSObject(), k -> put(new Annot(page, annot)));
    }

    /** The annotation, while its document is open. */
    static Annot annot(long handle) {
        Annot a = get(handle, Annot.class);
        return a != null && a.page.doc.pdf != null ? a : null;
    }

    /** Draws the annotation's appearance again from what it holds, as the page shows it. */
    static void appearance(Annot a) {
        synchronized (a.page.doc) {
            try {
                if (a.annot instanceof PDAnnotationInk) {
                    // the ink's rectangle is its strokes' bounds, which the appearance widens by the width
                    PDRectangle bounds = null;
                    for (float[] path : ((PDAnnotationInk) a.annot).getInkList()) {
                        for (int i = 0; i + 1 < path.length; i += 2) {
                            bounds = bounds == null ? new PDRectangle(path[i], path[i + 1], 0, 0) : bounds;
                            bounds.setLowerLeftX(Math.min(bounds.getLowerLeftX(), path[i]));
                            bounds.setLowerLeftY(Math.min(bounds.getLowerLeftY(), path[i + 1]));
                            bounds.setUpperRightX(Math.max(bounds.getUpperRightX(), path[i]));
                            bounds.setUpperRightY(Math.max(bounds.getUpperRightY(), path[i + 1]));
                        }
                    }
                    if (bounds != null) a.annot.setRectangle(bounds);
                }
                a.annot.constructAppearances(a.page.doc.pdf);
            } catch (RuntimeException e) {
                // what PDFBox can't draw keeps its former appearance
            }
        }
    }

    /**
     * A destination in the document: a 0-based page index (-1 when it names none), its zoom mode
     * (0 XYZ, 1 Fit, 2 FitH, 3 FitV, 4 FitR, 5 FitB, 6 FitBH, 7 FitBV) and that mode's parameters
     * in page units.
     */
    static final class Dest {
        final int pageIndex;
        final int zoomMode;
        final float[] zoomParams;

        Dest(int pageIndex, int zoomMode, float[] zoomParams) {
            this.pageIndex = pageIndex;
            this.zoomMode = zoomMode;
            this.zoomParams = zoomParams;
        }
    }

    /** The destination that a PDF destination names, a named one looked up in the document. */
    static Dest dest(PDDocument pdf, PDDestination d) throws IOException {
        if (d instanceof PDNamedDestination) {
            d = pdf.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) d);
        }
        if (!(d instanceof PDPageDestination)) return null;
        PDPageDestination pd = (PDPageDestination) d;
        int index = pd.retrievePageNumber();
        PDRectangle crop = index < 0 ? null : pdf.getPage(index).getCropBox();
        if (pd instanceof PDPageXYZDestination) {
            PDPageXYZDestination xyz = (PDPageXYZDestination) pd;
            // An unset left or top keeps the page's top-left corner; an unset zoom keeps the scale.
            float left = xyz.getLeft() < 0 || crop == null ? 0 : xyz.getLeft();
            float top = xyz.getTop() < 0 && crop != null ? crop.getUpperRightY() : xyz.getTop();
            return new Dest(index, 0, new float[]{left, top, Math.max(0, xyz.getZoom())});
        }
        if (pd instanceof PDPageFitWidthDestination) {
            PDPageFitWidthDestination fit = (PDPageFitWidthDestination) pd;
            float top = fit.getTop() < 0 && crop != null ? crop.getUpperRightY() : fit.getTop();
            return new Dest(index, fit.fitBoundingBox() ? 6 : 2, new float[]{top});
        }
        if (pd instanceof PDPageFitHeightDestination) {
            PDPageFitHeightDestination fit = (PDPageFitHeightDestination) pd;
            return new Dest(index, fit.fitBoundingBox() ? 7 : 3, new float[]{Math.max(0, fit.getLeft())});
        }
        if (pd instanceof PDPageFitRectangleDestination) {
            PDPageFitRectangleDestination r = (PDPageFitRectangleDestination) pd;
            return new Dest(index, 4, new float[]{r.getLeft(), r.getBottom(), r.getRight(), r.getTop()});
        }
        boolean box = pd instanceof PDPageFitDestination && ((PDPageFitDestination) pd).fitBoundingBox();
        return new Dest(index, box ? 5 : 1, new float[0]);
    }

    /** An entry of a document's outline; the root is the outline itself. */
    static final class Outline {
        final Doc doc;
        final PDOutlineNode node;

        Outline(Doc doc, PDOutlineNode node) {
            this.doc = doc;
            this.node = node;
        }
    }

    /** One handle per outline dictionary, so an entry keeps its handle. */
    static long outlineHandle(Doc doc, PDOutlineNode node) {
        return doc.outlineHandles.computeIfAbsent(node.getCOSObject(), k -> put(new Outline(doc, node)));
    }

    /** The pause or stop signal the Java side hands to a render pass. */
    static final class Pause {
        volatile boolean signalled;
    }

    static boolean signalled(long pauseHandle) {
        Pause pause = get(pauseHandle, Pause.class);
        return pause != null && pause.signalled;
    }

    private Engine() {
    }
}
