/*
 * Stand-in for the PDF engine's native library (there is none here): the text of a page with a
 * box per character, read with PDFBox's PDFTextStripper from its TextPositions. Test class path
 * only.
 */
package stubs.engine;

import android.graphics.Matrix;
import android.graphics.RectF;

import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The characters of a page in reading order, word and line separators included, each with its
 * box in page space (PDF units, y up; a separator has an empty box) and its font size.
 */
final class TextLayer {

    final String text;
    final RectF[] boxes;
    final float[] sizes;

    private TextLayer(String text, RectF[] boxes, float[] sizes) {
        this.text = text;
        this.boxes = boxes;
        this.sizes = sizes;
    }

    int count() {
        return text.length();
    }

    /** The page's layer, read once. */
    static TextLayer of(Engine.Page page) {
        synchronized (page) {
            if (page.textLayer == null) {
                page.textLayer = read(page);
            }
            return page.textLayer;
        }
    }

    private static TextLayer read(Engine.Page page) {
        final StringBuilder text = new StringBuilder();
        final List<RectF> boxes = new ArrayList<>();
        final List<Float> sizes = new ArrayList<>();
        // Display space (y down) at scale 1 back to page space.
        float[] size = page.displaySize();
        Matrix toPage = new Matrix();
        Matrix display = new Matrix();
        display.setValues(page.displayMatrix(new RectF(0, 0, size[0], size[1])));
        display.invert(toPage);
        try {
            PDFTextStripper stripper = new PDFTextStripper() {
                @Override
                protected void writeString(String string, List<TextPosition> positions) {
                    for (TextPosition position : positions) {
                        String unicode = position.getUnicode();
                        float fontSize = position.getFontSizeInPt();
                        float width = position.getWidthDirAdj() / Math.max(1, unicode.length());
                        for (int i = 0; i < unicode.length(); i++) {
                            float left = position.getXDirAdj() + i * width;
                            RectF box = new RectF(left, position.getYDirAdj() - fontSize * 0.8f,
                                    left + width, position.getYDirAdj() + fontSize * 0.2f);
                            toPage.mapRect(box);
                            text.append(unicode.charAt(i));
                            boxes.add(box);
                            sizes.add(fontSize);
                        }
                    }
                }

                @Override
                protected void writeWordSeparator() {
                    separator(' ');
                }

                @Override
                protected void writeLineSeparator() {
                    separator('\n');
                }

                private void separator(char c) {
                    text.append(c);
                    boxes.add(new RectF());
                    sizes.add(sizes.isEmpty() ? 0f : sizes.get(sizes.size() - 1));
                }
            };
            stripper.setSortByPosition(true);
            stripper.setStartPage(page.index + 1);
            stripper.setEndPage(page.index + 1);
            synchronized (page.doc) {
                stripper.getText(page.doc.pdf);
            }
        } catch (IOException e) {
            text.setLength(0);
            boxes.clear();
            sizes.clear();
        }
        // A trailing line separator ends the page's text; it is not a character of it.
        while (text.length() > 0 && Character.isWhitespace(text.charAt(text.length() - 1))) {
            text.setLength(text.length() - 1);
            boxes.remove(boxes.size() - 1);
            sizes.remove(sizes.size() - 1);
        }
        float[] sizeArray = new float[sizes.size()];
        for (int i = 0; i < sizeArray.length; i++) sizeArray[i] = sizes.get(i);
        return new TextLayer(text.toString(), boxes.toArray(new RectF[0]), sizeArray);
    }

    /** The text from start to end, both included and clamped; null when the range is empty. */
    static String text(String text, int start, int end) {
        int from = Math.max(0, start);
        int to = Math.min(text.length() - 1, end);
        return from > to ? null : text.substring(from, to + 1);
    }

    /**
     * The boxes of the characters from start to end (included), joined into one rect per line:
     * a box starts a new line when it does not overlap the previous one vertically.
     */
    static List<RectF> lineRects(RectF[] boxes, int start, int end) {
        List<RectF> rects = new ArrayList<>();
        RectF line = null;
        for (int i = Math.max(0, start); i <= end && i < boxes.length; i++) {
            RectF box = boxes[i];
            if (box.isEmpty()) continue;
            if (line != null && Math.min(line.bottom, box.bottom) - Math.max(line.top, box.top) > 0) {
                line.union(box);
            } else {
                line = new RectF(box);
                rects.add(line);
            }
        }
        return rects;
    }

    /**
     * The character whose box holds (x, y); else the nearest one within tolerance of the point,
     * or -1.
     */
    static int indexAt(RectF[] boxes, float x, float y, float tolerance) {
        int nearest = -1;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < boxes.length; i++) {
            RectF box = boxes[i];
            if (box.isEmpty()) continue;
            RectF sorted = new RectF(Math.min(box.left, box.right), Math.min(box.top, box.bottom),
                    Math.max(box.left, box.right), Math.max(box.top, box.bottom));
            if (sorted.contains(x, y)) return i;
            double dx = Math.max(0, Math.max(sorted.left - x, x - sorted.right));
            double dy = Math.max(0, Math.max(sorted.top - y, y - sorted.bottom));
            double distance = Math.hypot(dx, dy);
            if (distance < best) {
                best = distance;
                nearest = i;
            }
        }
        return best <= tolerance ? nearest : -1;
    }

    /** Where query occurs in text, ignoring case. */
    static int[] find(String text, String query) {
        List<Integer> found = new ArrayList<>();
        if (query != null && !query.isEmpty()) {
            String haystack = text.toLowerCase(Locale.ROOT);
            String needle = query.toLowerCase(Locale.ROOT);
            for (int i = haystack.indexOf(needle); i >= 0; i = haystack.indexOf(needle, i + 1)) {
                found.add(i);
            }
        }
        int[] result = new int[found.size()];
        for (int i = 0; i < result.length; i++) result[i] = found.get(i);
        return result;
    }

    /** A search over a text: its hits and the one found last (-1 before the first). */
    static final class Search {
        String query = "";
        int[] hits = new int[0];
        int cursor;
        int current = -1;

        /** Starts before position start, or after the end when start is negative. */
        void start(String text, String query, int start) {
            this.query = query == null ? "" : query;
            hits = find(text, this.query);
            cursor = start < 0 ? text.length() : start;
            current = -1;
        }

        boolean next() {
            int k = current + 1;
            if (current < 0) {
                k = 0;
                while (k < hits.length && hits[k] < cursor) k++;
            }
            if (k >= hits.length) return false;
            current = k;
            return true;
        }

        boolean previous() {
            int k = current - 1;
            if (current < 0) {
                k = hits.length - 1;
                while (k >= 0 && hits[k] >= cursor) k--;
            }
            if (k < 0) return false;
            current = k;
            return true;
        }

        int hitStart() {
            return hits[current];
        }

        int hitEnd() {
            return hits[current] + query.length() - 1;
        }
    }
}
