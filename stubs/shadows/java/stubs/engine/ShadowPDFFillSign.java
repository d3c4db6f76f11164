/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.formfill.PDFFillSign (the fill & sign marks: check, cross, rect,
 * dot, line), kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 * Each mark is drawn into its page's content as a stream of its own, written anew when the mark
 * moves, scales or goes; the engine keeps the document's undo and redo of these changes.
 */
package stubs.engine;

import android.graphics.RectF;

import com.pelveno.core.formfill.PDFFillSign;

import org.apache.pdfbox.cos.COSStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static stubs.engine.ShadowPDFPictureEditor.num;

@Implements(value = PDFFillSign.class, isInAndroidSdk = false)
public class ShadowPDFFillSign {

    private static final String[] NAMES = {"", "check", "x", "rect", "dot", "line"};
    /** Half the side of a check, cross or rect at scale 1 (the reader starts marks at 2.4); a line is LINE long. */
    private static final float HALF = 5f, LINE = 25f;

    /** One mark: its centre in page space, its scale, and whether it was deleted. */
    static final class Shape {
        final int type;
        final COSStream stream;
        float cx, cy, scale;
        boolean deleted;

        Shape(int type, COSStream stream) {
            this.type = type;
            this.stream = stream;
        }

        float[] state() {
            return new float[]{cx, cy, scale, deleted ? 1 : 0};
        }

        void set(float[] s) {
            cx = s[0];
            cy = s[1];
            scale = s[2];
            deleted = s[3] != 0;
        }

        /** The box the mark covers, in page space: left, bottom, right, top. */
        float[] box() {
            float half = type == 5 ? LINE / 2 * scale : type == 4 ? HALF / 2 * scale : HALF * scale;
            float halfH = type == 5 ? 3f : half;
            return new float[]{cx - half, cy - halfH, cx + half, cy + halfH};
        }

        String operators() {
            if (deleted) return "Q\n";
            float s = HALF * scale;
            StringBuilder ops = new StringBuilder("Q\nq\n0 0 0 RG 0 0 0 rg ")
                    .append(num(Math.max(1f, 0.8f * scale))).append(" w 1 J 1 j\n");
            switch (type) {
                case 1:
                    ops.append(num(cx - s)).append(' ').append(num(cy)).append(" m ")
                            .append(num(cx - s / 3)).append(' ').append(num(cy - s * 0.7f)).append(" l ")
                            .append(num(cx + s)).append(' ').append(num(cy + s * 0.8f)).append(" l S\n");
                    break;
                case 2:
                    ops.append(num(cx - s)).append(' ').append(num(cy - s)).append(" m ")
                            .append(num(cx + s)).append(' ').append(num(cy + s)).append(" l S ")
                            .append(num(cx - s)).append(' ').append(num(cy + s)).append(" m ")
                            .append(num(cx + s)).append(' ').append(num(cy - s)).append(" l S\n");
                    break;
                case 3:
                    ops.append(num(cx - s)).append(' ').append(num(cy - s)).append(' ')
                            .append(num(2 * s)).append(' ').append(num(2 * s)).append(" re S\n");
                    break;
                case 4: {
                    // A circle of four Bezier quarters.
                    float r = s / 2, k = r * 0.5523f;
                    ops.append(num(cx + r)).append(' ').append(num(cy)).append(" m ")
                            .append(curve(cx + r, cy + k, cx + k, cy + r, cx, cy + r))
                            .append(curve(cx - k, cy + r, cx - r, cy + k, cx - r, cy))
                            .append(curve(cx - r, cy - k, cx - k, cy - r, cx, cy - r))
                            .append(curve(cx + k, cy - r, cx + r, cy - k, cx + r, cy)).append("f\n");
                    break;
                }
                default:
                    float half = LINE / 2 * scale;
                    ops.append(num(cx - half)).append(' ').append(num(cy)).append(" m ")
                            .append(num(cx + half)).append(' ').append(num(cy)).append(" l S\n");
            }
            return ops.append("Q\n").toString();
        }

        private static String curve(float x1, float y1, float x2, float y2, float x3, float y3) {
            return num(x1) + " " + num(y1) + " " + num(x2) + " " + num(y2) + " " + num(x3) + " " + num(y3) + " c ";
        }
    }

    /** One change of a mark, to undo (before) or redo (after). */
    static final class Op {
        final Shape shape;
        final float[] before, after;

        Op(Shape shape, float[] before) {
            this.shape = shape;
            this.before = before;
            this.after = shape.state();
        }
    }

    /** The marks of a document by page number (1-based), and its undo and redo stacks. */
    static final class Marks {
        final Map<Integer, List<Shape>> pages = new java.util.HashMap<>();
        final List<Op> undo = new ArrayList<>(), redo = new ArrayList<>();
    }

    private static final Map<Engine.Doc, Marks> sMarks = new WeakHashMap<>();
    /** The document whose changes undo and redo take back: the last one changed or registered. */
    private static Engine.Doc sCurrent;

    private static synchronized Marks marks(Engine.Doc doc) {
        return sMarks.computeIfAbsent(doc, d -> new Marks());
    }

    private static Engine.Doc doc(long context) {
        Engine.Doc d = Engine.get(context, Engine.Doc.class);
        return d != null && d.pdf != null ? d : null;
    }

    private static Shape shape(long context, int pageNum, int index) {
        Engine.Doc d = doc(context);
        if (d == null) return null;
        List<Shape> shapes = marks(d).pages.get(pageNum);
        return shapes == null || index < 0 || index >= shapes.size() || shapes.get(index).deleted
                ? null : shapes.get(index);
    }

    private static void redraw(Engine.Doc d, Shape shape) {
        synchronized (d) {
            try {
                ShadowPDFPictureEditor.write(shape.stream, shape.operators());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Applies a change to a mark, draws it, and records it for undo. */
    private static void change(Engine.Doc d, Shape shape, float[] before) {
        redraw(d, shape);
        Marks m = marks(d);
        m.undo.add(new Op(shape, before));
        m.redo.clear();
        sCurrent = d;
    }

    @Implementation
    protected int native_addFillSignShape(long context, float pageX, float pageY, float size, int shapeType, int pageNum) {
        Engine.Doc d = doc(context);
        if (d == null || shapeType < 1 || shapeType > 5 || pageNum < 1 || pageNum > d.pdf.getNumberOfPages()) return -1;
        Shape shape;
        synchronized (d) {
            try {
                shape = new Shape(shapeType, ShadowPDFPictureEditor.appendStream(d.pdf, d.pdf.getPage(pageNum - 1)));
            } catch (IOException e) {
                return -1;
            }
        }
        shape.deleted = true;
        float[] before = shape.state();
        shape.cx = pageX;
        shape.cy = pageY;
        shape.scale = size > 0 ? size : 1;
        shape.deleted = false;
        List<Shape> shapes = marks(d).pages.computeIfAbsent(pageNum, k -> new ArrayList<>());
        shapes.add(shape);
        change(d, shape, before);
        return shapes.size() - 1;
    }

    /** The topmost mark whose box (widened by 4) holds the point, or -1. */
    @Implementation
    protected int native_getFillSignShapeIndexFromPos(long context, int pageNum, float x, float y) {
        Engine.Doc d = doc(context);
        List<Shape> shapes = d == null ? null : marks(d).pages.get(pageNum);
        if (shapes == null) return -1;
        for (int i = shapes.size() - 1; i >= 0; i--) {
            Shape shape = shapes.get(i);
            float[] b = shape.box();
            if (!shape.deleted && x >= b[0] - 4 && x <= b[2] + 4 && y >= b[1] - 4 && y <= b[3] + 4) return i;
        }
        return -1;
    }

    @Implementation
    protected boolean native_checkShapeExist(long context, int pageNum, float x, float y) {
        return native_getFillSignShapeIndexFromPos(context, pageNum, x, y) >= 0;
    }

    @Implementation
    protected void native_getFillSignShapeRect(long context, int index, int pageNum, RectF rect) {
        Shape shape = shape(context, pageNum, index);
        if (shape == null) return;
        float[] b = shape.box();
        rect.set(b[0], b[1], b[2], b[3]);
    }

    @Implementation
    protected String native_getShapeType(long context, int index, int pageNum) {
        Shape shape = shape(context, pageNum, index);
        return shape == null ? "" : NAMES[shape.type];
    }

    @Implementation
    protected float native_getScaleFillSignShape(long context, int pageNum, int index) {
        Shape shape = shape(context, pageNum, index);
        return shape == null ? 0 : shape.scale;
    }

    /** Moves the mark's centre to the point. */
    @Implementation
    protected void native_moveFillSignShape(long context, float x, float y, int pageNum, int index) {
        Shape shape = shape(context, pageNum, index);
        if (shape == null) return;
        float[] before = shape.state();
        shape.cx = x;
        shape.cy = y;
        change(doc(context), shape, before);
    }

    /** One step larger (x1.25) or smaller (x0.8). */
    @Implementation
    protected void native_scaleFillSignShape(long context, int pageNum, boolean up, int index) {
        Shape shape = shape(context, pageNum, index);
        if (shape == null) return;
        float[] before = shape.state();
        shape.scale *= up ? 1.25f : 0.8f;
        change(doc(context), shape, before);
    }

    /** Scales the mark by the factor (a line dragged longer by its handle). */
    @Implementation
    protected void native_scaleFillSignShapeLine(long context, int pageNum, float scale, int index) {
        Shape shape = shape(context, pageNum, index);
        if (shape == null || scale <= 0) return;
        float[] before = shape.state();
        shape.scale *= scale;
        change(doc(context), shape, before);
    }

    @Implementation
    protected void native_deleteFillSignShape(long context, int index, int pageNum) {
        Shape shape = shape(context, pageNum, index);
        if (shape == null) return;
        float[] before = shape.state();
        shape.deleted = true;
        change(doc(context), shape, before);
    }

    @Implementation
    protected boolean native_register(long context) {
        Engine.Doc d = doc(context);
        if (d != null) sCurrent = d;
        return d != null;
    }

    @Implementation
    protected boolean native_unregister(long context) {
        Engine.Doc d = doc(context);
        if (d != null && d == sCurrent) sCurrent = null;
        return d != null;
    }

    private static Marks current() {
        return sCurrent == null || sCurrent.pdf == null ? null : marks(sCurrent);
    }

    @Implementation
    protected boolean native_canUndo() {
        Marks m = current();
        return m != null && !m.undo.isEmpty();
    }

    @Implementation
    protected boolean native_canRedo() {
        Marks m = current();
        return m != null && !m.redo.isEmpty();
    }

    @Implementation
    protected boolean native_undo() {
        Marks m = current();
        if (m == null || m.undo.isEmpty()) return false;
        Op op = m.undo.remove(m.undo.size() - 1);
        op.shape.set(op.before);
        redraw(sCurrent, op.shape);
        m.redo.add(op);
        return true;
    }

    @Implementation
    protected boolean native_redo() {
        Marks m = current();
        if (m == null || m.redo.isEmpty()) return false;
        Op op = m.redo.remove(m.redo.size() - 1);
        op.shape.set(op.after);
        redraw(sCurrent, op.shape);
        m.undo.add(op);
        return true;
    }

    @Implementation
    protected boolean native_clearStacks() {
        Marks m = current();
        if (m != null) {
            m.undo.clear();
            m.redo.clear();
        }
        return true;
    }

    @Implementation
    protected boolean native_dispose() {
        return true;
    }
}
