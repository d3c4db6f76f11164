package com.misavan.pdf.reader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The reader as the program starts it, on PDFs made here. */
final class Reader {
    private Reader() {
    }

    /** pages A6 pages; page i has a black bar i*40 pt tall at its top and the text "Page i". */
    static String makePdf(int pages, String password) throws Exception {
        File file = File.createTempFile("doc", ".pdf");
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 1; i <= pages; i++) {
                PDPage page = new PDPage(PDRectangle.A6);
                pdf.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(pdf, page)) {
                    cs.addRect(0, PDRectangle.A6.getHeight() - i * 40, PDRectangle.A6.getWidth(), i * 40);
                    cs.fill();
                    cs.beginText();
                    cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 18);
                    cs.newLineAtOffset(20, 40);
                    cs.showText("Page " + i);
                    cs.endText();
                }
            }
            if (password != null) {
                pdf.protect(new StandardProtectionPolicy("owner-" + password, password, new AccessPermission()));
            }
            pdf.save(file);
        }
        return file.getAbsolutePath();
    }

    /**
     * makePdf(4) with an outline (Chapter 1: page 1; Chapter 2: page 3, with Section 2.1: page 4)
     * and two links on page 1: the box 40..160 x 180..220 goes to page 4, 40..160 x 100..140 to
     * https://example.org/.
     */
    static String makeOutlinedPdf() throws Exception {
        File file = File.createTempFile("outlined", ".pdf");
        try (PDDocument pdf = org.apache.pdfbox.Loader.loadPDF(new File(makePdf(4, null)))) {
            PDDocumentOutline outline = new PDDocumentOutline();
            pdf.getDocumentCatalog().setDocumentOutline(outline);
            outline.addLast(entry(pdf, "Chapter 1", 0));
            PDOutlineItem chapter2 = entry(pdf, "Chapter 2", 2);
            outline.addLast(chapter2);
            chapter2.addLast(entry(pdf, "Section 2.1", 3));
            PDActionGoTo toPage4 = new PDActionGoTo();
            toPage4.setDestination(entry(pdf, "", 3).getDestination());
            PDActionURI web = new PDActionURI();
            web.setURI("https://example.org/");
            for (PDAction action : new PDAction[]{toPage4, web}) {
                PDAnnotationLink link = new PDAnnotationLink();
                link.setRectangle(new PDRectangle(40, action == web ? 100 : 180, 120, 40));
                link.setAction(action);
                pdf.getPage(0).getAnnotations().add(link);
            }
            pdf.save(file);
        }
        return file.getAbsolutePath();
    }

    private static PDOutlineItem entry(PDDocument pdf, String title, int pageIndex) {
        PDPageFitWidthDestination dest = new PDPageFitWidthDestination();
        dest.setPage(pdf.getPage(pageIndex));
        PDOutlineItem item = new PDOutlineItem();
        item.setTitle(title);
        item.setDestination(dest);
        return item;
    }

    private static ActivityController<NewPDFReader> last;

    /**
     * NewPDFReader started by class name with key_file_path, as the home side starts it. A reader
     * still open from before is left first, as a user would.
     */
    static ActivityController<NewPDFReader> start(String path) throws InterruptedException {
        return start(path, null);
    }

    /** As start(path), with the tool key (key_func) that a Tools tile or the file sheet adds. */
    static ActivityController<NewPDFReader> start(String path, String func) throws InterruptedException {
        close();
        com.pelveno.tool.FakeMediaStore.forgetFileProviderRoots(); // this test's storage folders, not an earlier test's
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent().setClassName(context, "com.misavan.pdf.reader.NewPDFReader")
                .putExtra("key_file_path", path).putExtra("key_func", func);
        last = Robolectric.buildActivity(NewPDFReader.class, intent).setup();
        return last;
    }

    /**
     * Leaves the reader started last, if it is still open. A test that leaves the reader busy
     * (a box being typed in redraws itself) closes it itself, within the test.
     */
    static void close() throws InterruptedException {
        if (last != null && !last.get().isDestroyed()) {
            last.get().finish();
            last.pause().stop().destroy();
            await(() -> !DocumentMgr.getInstance().isLoadSuccess());
        }
    }

    /** Runs the main looper (and lets the engine's threads work) until done, at most 20 s. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    static boolean loaded() {
        return DocumentMgr.getInstance().isLoadSuccess() && view() != null && view().getReadManager() != null;
    }

    static PDFRenderView view() {
        return ViewMgrFac.getInstance().getPhoneViewMgr() == null ? null : ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
    }

    static int currentPage() {
        return view().getReadManager().getCurrentPageNum();
    }

    /** The render view as drawn. */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The dialog shown last (the password dialog, an error dialog, the go-to-page input). */
    static android.app.Dialog dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the last toast (the program's toasts show a TextView). */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView()).getText().toString();
    }

    static int darkPixels(Bitmap bmp) {
        int dark = 0;
        for (int y = 0; y < bmp.getHeight(); y += 2) {
            for (int x = 0; x < bmp.getWidth(); x += 2) {
                int c = bmp.getPixel(x, y);
                if (Color.red(c) < 60 && Color.green(c) < 60 && Color.blue(c) < 60) dark++;
            }
        }
        return dark;
    }

    /** The dark pixels of bmp inside rect (clipped to the bitmap). */
    static int darkPixels(Bitmap bmp, android.graphics.RectF rect) {
        int dark = 0;
        for (int y = (int) Math.max(0, rect.top); y < Math.min(bmp.getHeight(), rect.bottom); y++) {
            for (int x = (int) Math.max(0, rect.left); x < Math.min(bmp.getWidth(), rect.right); x++) {
                int c = bmp.getPixel(x, y);
                if (Color.red(c) < 80 && Color.green(c) < 80 && Color.blue(c) < 80) dark++;
            }
        }
        return dark;
    }

    /** Page i holds the lines of pages[i], in 18 pt Helvetica from (20, 300) down, 24 pt apart. */
    static String makeTextPdf(String... pages) throws Exception {
        File file = File.createTempFile("text", ".pdf");
        try (PDDocument pdf = new PDDocument()) {
            for (String text : pages) {
                PDPage page = new PDPage(PDRectangle.A6);
                pdf.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(pdf, page)) {
                    cs.beginText();
                    cs.setFont(FONT, 18);
                    cs.newLineAtOffset(20, 300);
                    for (String line : text.split("\n")) {
                        cs.showText(line);
                        cs.newLineAtOffset(0, -24);
                    }
                    cs.endText();
                }
            }
            pdf.save(file);
        }
        return file.getAbsolutePath();
    }

    static final PDType1Font FONT = new PDType1Font(Standard14Fonts.FontName.HELVETICA);

    /** The view point over the middle of word in line 'line' (lineText) of a makeTextPdf page. */
    static float[] wordCenter(int pageNum, int line, String lineText, String word) throws Exception {
        int at = lineText.indexOf(word);
        float x = 20 + FONT.getStringWidth(lineText.substring(0, at)) / 1000 * 18
                + FONT.getStringWidth(word) / 1000 * 18 / 2;
        float y = PDRectangle.A6.getHeight() - (300 - 24 * line) - 5;
        android.graphics.PointF point = view().getReadManagerExpand().getPageExpand()
                .getPointOnPage(pageNum, new android.graphics.PointF(x, y));
        return new float[]{point.x, point.y};
    }

    /** A finger held on (x, y) past the long-press timeout, then lifted. */
    static void longPress(View view, float x, float y) throws InterruptedException {
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        await(() -> android.os.SystemClock.uptimeMillis() > down + 1000);
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A quick touch at (x, y), confirmed as a single tap once the double-tap time is over. */
    static void tap(View view, float x, float y) throws InterruptedException {
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        await(() -> android.os.SystemClock.uptimeMillis() > down + 500);
    }

    /**
     * A finger put down at (x0, y0), moved to (x1, y1) in steps (each followed by a frame of the
     * view, as a screen draws), then lifted.
     */
    static void drag(View view, float x0, float y0, float x1, float y1) throws InterruptedException {
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 16 * i, android.view.MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            draw(view);
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 176, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
        await(() -> true);
    }

    /**
     * The drawing pad that the sign sheet opened; with draw, two strokes of the finger; then Save,
     * which closes the pad.
     */
    static void signOnPad(NewPDFReader reader, boolean draw) throws InterruptedException {
        Intent intent = shadowOf(reader).getNextStartedActivity();
        ActivityController<com.misavan.pdf.reader.shell.sign.SignMainActivity> pad =
                Robolectric.buildActivity(com.misavan.pdf.reader.shell.sign.SignMainActivity.class, intent).setup();
        android.view.ViewGroup content = pad.get().findViewById(android.R.id.content);
        com.misavan.pdf.reader.databinding.ActivitySignMainBinding binding =
                androidx.databinding.DataBindingUtil.getBinding(content.getChildAt(0));
        if (draw) {
            drag(binding.signLayout, 60, 200, 260, 120);
            drag(binding.signLayout, 80, 100, 240, 220);
        }
        binding.save.performClick();
        if (!pad.get().isFinishing()) throw new AssertionError("the pad stays open");
        pad.pause().stop().destroy();
        await(() -> true);
    }

    /** The item of the context menu's panel, a window of its own over the reader, or null. */
    static View menuItem(NewPDFReader reader, int itemId) {
        org.robolectric.shadows.ShadowWindowManagerImpl windows =
                org.robolectric.shadow.api.Shadow.extract(reader.getWindowManager());
        for (View root : windows.getViews()) {
            View item = root.findViewById(itemId);
            if (item != null && item.isShown()) return item;
        }
        return null;
    }

    /** The shown text view with this text in any window over the reader (a dialog, sheet or popup), or null. */
    static View shownText(NewPDFReader reader, String text) {
        org.robolectric.shadows.ShadowWindowManagerImpl windows =
                org.robolectric.shadow.api.Shadow.extract(reader.getWindowManager());
        for (View root : windows.getViews()) {
            View item = find(root, android.widget.TextView.class, v -> v.isShown() && text.contentEquals(v.getText()));
            if (item != null) return item;
        }
        return null;
    }

    /** The mean x of the search highlight's pixels in the view as drawn, or -1 when there is none. */
    static float highlightX(View view) {
        Bitmap bmp = Reader.draw(view);
        long sum = 0;
        int count = 0;
        for (int y = 0; y < bmp.getHeight(); y += 2) {
            for (int x = 0; x < bmp.getWidth(); x += 2) {
                int c = bmp.getPixel(x, y);
                if (Color.blue(c) > 200 && Color.blue(c) - Color.red(c) > 25) {
                    sum += x;
                    count++;
                }
            }
        }
        return count < 10 ? -1 : (float) sum / count;
    }

    /** The picture of makeImagePdf: 40 x 20 pixels, its left half red and its right half blue. */
    static final java.awt.image.BufferedImage IMAGE = new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);

    static {
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) IMAGE.setRGB(x, y, x < 20 ? 0xff0000 : 0x0000ff);
        }
    }

    /** Where makeImagePdf draws IMAGE on its page: page units, y down from the top. */
    static final android.graphics.RectF IMAGE_BOX = new android.graphics.RectF(60, 200, 180, 260);

    /** An A6 page with a line of text at its top and IMAGE drawn into IMAGE_BOX. */
    static String makeImagePdf() throws Exception {
        File file = File.createTempFile("image", ".pdf");
        try (PDDocument pdf = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A6);
            pdf.addPage(page);
            float height = PDRectangle.A6.getHeight();
            try (PDPageContentStream cs = new PDPageContentStream(pdf, page)) {
                cs.beginText();
                cs.setFont(FONT, 18);
                cs.newLineAtOffset(20, height - 40);
                cs.showText("A page with a picture");
                cs.endText();
                cs.drawImage(org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory.createFromImage(pdf, IMAGE),
                        IMAGE_BOX.left, height - IMAGE_BOX.bottom, IMAGE_BOX.width(), IMAGE_BOX.height());
            }
            pdf.save(file);
        }
        return file.getAbsolutePath();
    }

    /** A view of the class in a window over the reader (a menu's popup), or null. */
    static <T extends View> T popup(NewPDFReader reader, Class<T> cls) {
        org.robolectric.shadows.ShadowWindowManagerImpl windows =
                org.robolectric.shadow.api.Shadow.extract(reader.getWindowManager());
        for (View root : windows.getViews()) {
            T found = root.isShown() && root != reader.getWindow().getDecorView() ? find(root, cls) : null;
            if (found != null) return found;
        }
        return null;
    }

    // The annotation tests' helpers.

    /** The view point over (x, y) of page pageNum, in points from its top left. */
    static android.graphics.PointF onPage(int pageNum, float x, float y) {
        return view().getReadManagerExpand().getPageExpand().getPointOnPage(pageNum, new android.graphics.PointF(x, y));
    }

    /** A finger put down on a, moved to b in 20 steps a frame apart and lifted. */
    static void drag(View view, android.graphics.PointF a, android.graphics.PointF b) throws InterruptedException {
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, a.x, a.y, 0));
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            float t = i / (float) steps;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 16, android.view.MotionEvent.ACTION_MOVE,
                    a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t, 0));
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS); // a frame between moves
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + steps * 16 + 16, android.view.MotionEvent.ACTION_UP, b.x, b.y, 0));
        final long end = down + 600;
        await(() -> android.os.SystemClock.uptimeMillis() > end);
    }

    /** The first annotation of this type on page pageNum, or null. */
    static com.pelveno.core.annot.PDFAnnotation annotation(int pageNum, com.pelveno.core.annot.PDFAnnotation.Type type) {
        for (com.pelveno.core.annot.PDFAnnotation a : com.pelveno.core.shared.pagecache.PDFPageService.getInstance().getPage(pageNum).getAnnotations()) {
            if (a.getType() == type) return a;
        }
        return null;
    }

    /** IMAGE as a PNG the photo picker hands back: a content URI of the app's file provider. */
    static android.net.Uri pickedImage() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File file = new File(context.getCacheDir(), "picked.png");
        javax.imageio.ImageIO.write(IMAGE, "png", file);
        return androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /** The annotation's rectangle in points from its page's top left. */
    static android.graphics.RectF rect(com.pelveno.core.annot.PDFAnnotation annotation) {
        android.graphics.RectF rect = new android.graphics.RectF();
        annotation.getRectInto(rect);
        return rect;
    }

    /** How many pixels (every second one each way) of the view as drawn are near this colour. */
    static int pixels(View view, int color) {
        Bitmap bmp = draw(view);
        int count = 0;
        for (int y = 0; y < bmp.getHeight(); y += 2) {
            for (int x = 0; x < bmp.getWidth(); x += 2) {
                int c = bmp.getPixel(x, y);
                if (Math.abs(Color.red(c) - Color.red(color)) < 40 && Math.abs(Color.green(c) - Color.green(color)) < 40
                        && Math.abs(Color.blue(c) - Color.blue(color)) < 40) count++;
            }
        }
        return count;
    }

    /** The first view of this class under root that test accepts, or null. */
    static <T extends View> T find(View root, Class<T> cls, java.util.function.Predicate<T> test) {
        if (cls.isInstance(root) && test.test(cls.cast(root))) return cls.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls, test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
