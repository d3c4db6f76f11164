/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.io.PDFNativeSaver, kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * A saver writes its document to the file given at start. The optimizing one then reads that file
 * again and recompresses the page images, a few pages each continue, at the document's compress
 * level, and writes it once more; the open document itself is left as it was.
 */
@Implements(className = "com.pelveno.core.io.PDFNativeSaver", isInAndroidSdk = false)
public class ShadowPDFNativeSaver {

    /** Image scale and JPEG quality of each compress level. */
    private static final float[] SCALE = {0.75f, 0.5f, 0.35f};
    private static final float[] QUALITY = {0.8f, 0.6f, 0.4f};

    static final class Saver {
        final Engine.Doc doc;
        final boolean optimize;
        File target;
        /** The written file as read again for the optimizing pass, and its next page. */
        Engine.Doc work;
        int page;

        Saver(Engine.Doc doc, boolean optimize) {
            this.doc = doc;
            this.optimize = optimize;
        }

        void closeWork() {
            if (work != null && work.pdf != null) {
                try {
                    work.pdf.close();
                } catch (IOException ignored) {
                    // the copy is dropped anyway
                }
            }
            work = null;
        }
    }

    private static Saver saver(long handle) {
        return Engine.get(handle, Saver.class);
    }

    @Implementation
    protected long native_new(long docHandle, boolean optimizeStructure) {
        Engine.Doc d = Engine.get(docHandle, Engine.Doc.class);
        return d == null ? 0 : Engine.put(new Saver(d, optimizeStructure));
    }

    @Implementation
    protected boolean native_start(long handle, String filePath) {
        Saver s = saver(handle);
        if (s == null || s.doc.pdf == null) return false;
        s.target = new File(filePath);
        return true;
    }

    /** Works up to maxMilliseconds; the percent done, 100 once written, -1 failed, -2 disk full. */
    @Implementation
    protected int native_continue(long handle, int maxMilliseconds) {
        Saver s = saver(handle);
        if (s == null || s.target == null) return -1;
        long end = System.currentTimeMillis() + maxMilliseconds;
        try {
            if (s.work == null) {
                synchronized (s.doc) {
                    s.doc.secure(null);
                    s.doc.pdf.save(s.target);
                }
                if (!s.optimize) return 100;
                s.work = new Engine.Doc(s.target);
                s.work.load(s.doc.password);
                return 10;
            }
            int pages = s.work.pdf.getNumberOfPages();
            while (s.page < pages && System.currentTimeMillis() < end) {
                recompress(s.work, s.work.pdf.getPage(s.page++), Math.max(0, Math.min(2, s.doc.compressLevel)));
            }
            if (s.page < pages) return 10 + s.page * 85 / pages;
            File temp = new File(s.target.getPath() + ".optimized");
            s.work.secure(null);
            s.work.pdf.save(temp);
            s.closeWork();
            Files.move(temp.toPath(), s.target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 100;
        } catch (IOException e) {
            s.closeWork();
            return String.valueOf(e.getMessage()).contains("No space left") ? -2 : -1;
        } catch (RuntimeException e) {
            s.closeWork();
            return -1;
        }
    }

    @Implementation
    protected int native_continue(long handle) {
        return native_continue(handle, Integer.MAX_VALUE);
    }

    /** Drops the optimizing pass's copy, leaving the document as it was opened. */
    @Implementation
    protected void native_ResetDocument(long handle) {
        Saver s = saver(handle);
        if (s != null) s.closeWork();
    }

    @Implementation
    protected void native_delete(long handle) {
        Saver s = saver(handle);
        if (s != null) s.closeWork();
        Engine.remove(handle);
    }

    /** The document's parser is replaced by the saved file's when the document is reopened. */
    @Implementation
    protected int native_closeParser(long docHandle) {
        return Engine.get(docHandle, Engine.Doc.class) == null ? -1 : 0;
    }

    /** Each opaque image of the page drawn smaller and as JPEG, where that makes it smaller. */
    private static void recompress(Engine.Doc work, PDPage page, int level) throws IOException {
        PDResources resources = page.getResources();
        if (resources == null) return;
        for (COSName name : resources.getXObjectNames()) {
            PDXObject object = resources.getXObject(name);
            if (!(object instanceof PDImageXObject)) continue;
            PDImageXObject image = (PDImageXObject) object;
            if (image.isStencil() || image.getCOSObject().containsKey(COSName.SMASK)) continue;
            int w = Math.max(1, Math.round(image.getWidth() * SCALE[level]));
            int h = Math.max(1, Math.round(image.getHeight() * SCALE[level]));
            BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = scaled.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image.getImage(), 0, 0, w, h, null);
            g.dispose();
            PDImageXObject jpeg = JPEGFactory.createFromImage(work.pdf, scaled, QUALITY[level]);
            if (jpeg.getCOSObject().getLength() < image.getCOSObject().getLength()) {
                resources.put(name, jpeg);
            }
        }
    }
}
