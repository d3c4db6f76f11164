/*
 * Snaps a quadrangle that is being dragged, or one of its vertical sides that is being resized, to
 * the centers and edges of other quadrangles visible in the draw window. The anchor fields carry
 * state between calls: the first snap records the touch coordinate, and later calls measure how
 * far the finger has moved from it. While that travel stays under MAX_DISTANCE, further snapping
 * is checked. Once it reaches MAX_DISTANCE, the shape is shifted back by the travel and the anchor
 * is dropped. clearAnchors resets the state so that the next gesture starts unsnapped.
 */
package com.misavan.pdf.reader.shell.edit.common.utils;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.misavan.pdf.reader.editor.FocusQuadrangle;
import com.misavan.pdf.reader.editor.Quadrangle;
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow;
import com.misavan.pdf.reader.utils.MathUtil;
import com.pelveno.tool.util.PDFENV;

import java.util.List;

/**
 * Each instance holds its own anchor pair, so snapToNearbyRects, snapEdgeToRects and clearAnchors
 * all read and write the same state across successive touch events.
 */
public final class RectFAlignUtils {

    /**
     * Gap below which a candidate line pulls the shape onto it, scaled by the value of
     * PDFENV.getDip().
     */
    private final float MAGNETIC_DISTANCE = 1.0f * PDFENV.getDip();
    /**
     * Touch travel from the anchor at which a snap lets go; it is twice the magnetic gap.
     */
    private final float MAX_DISTANCE = 2.0f * PDFENV.getDip();

    // Touch position at which snapping started, -1 when not snapped
    private float mAnchorX = -1;
    private float mAnchorY = -1;

    // Moves the left (edge == 1) or right (edge == 2) side horizontally, keeping its corners on the top and bottom edges
    public static void moveEdgeByOffset(Quadrangle quadrangle, int edge, float offset) {
        // x is the new top corner x and y is the new bottom corner x of the chosen side, both
        // shifted by the same offset.
        float x;
        float y;
        // Edge values other than 1 and 2 leave the quadrangle unchanged.
        if (edge == 1) {
            x = quadrangle.lt.x + offset;
            y = quadrangle.lb.x + offset;
            // Both heights are looked up before any corner is written, so the lookups see the
            // quadrangle as it was before this move.
            float topEdgeYForX = quadrangle.getTopEdgeYForX(x);
            float bottomEdgeYForX = quadrangle.getBottomEdgeYForX(y);
            quadrangle.lt.x = x;
            quadrangle.lb.x = y;
            quadrangle.lt.y = topEdgeYForX;
            quadrangle.lb.y = bottomEdgeYForX;
        } else if (edge == 2) {
            x = quadrangle.rt.x + offset;
            y = quadrangle.rb.x + offset;
            float topEdgeYForX = quadrangle.getTopEdgeYForX(x);
            float bottomEdgeYForX = quadrangle.getBottomEdgeYForX(y);
            quadrangle.rt.x = x;
            quadrangle.rb.x = y;
            quadrangle.rt.y = topEdgeYForX;
            quadrangle.rb.y = bottomEdgeYForX;
        }
    }

    // Snaps the moved quadrangle to the edges and centers of visible ones; returns the snap lines, -1 where none
    public final float[] snapToNearbyRects(List<Quadrangle> rects, Quadrangle focusedRect,
                                           MotionEvent event) {

        // The window bounds serve two purposes: they skip quadrangles that are off screen, and
        // they require the snap line itself to fall strictly inside the window.
        final RectF drawWindowRect = DrawWindow.getInstance().getDrawWindowRect();
        float[] anchors = new float[]{-1, -1};
        // Travel since the anchor, e.g. anchor at x 100 and touch now at 95 gives 5; with no
        // anchor it is 0, so snapping is always checked.
        float distanceX;
        if (mAnchorX < 0) {
            distanceX = 0;
        } else {
            distanceX = mAnchorX - event.getX();
        }
        float distanceY;
        if (mAnchorY < 0) {
            distanceY = 0;
        } else {
            distanceY = mAnchorY - event.getY();
        }
        RectF focusRect = focusedRect.getBounds();
        // A single FocusQuadrangle is reused for every candidate, and the bounds of its inner
        // quadrangle are compared.
        FocusQuadrangle focusQuadrangle = new FocusQuadrangle(0);
        float minDistanceX = Float.MAX_VALUE;
        float minDistanceY = Float.MAX_VALUE;
        for (Quadrangle quadrangle : rects) {
            focusQuadrangle.setInner(quadrangle);
            RectF otherRect = focusQuadrangle.getInnerQuadrangle().getBounds();
            // Quadrangles with no overlap with the window are ignored; because the comparisons use
            // >=, one that only touches the window edge also counts as outside.
            if (otherRect.left >= drawWindowRect.right || otherRect.right <= drawWindowRect.left ||
                    otherRect.top >= drawWindowRect.bottom || otherRect.bottom <= drawWindowRect.top) {
                continue;
            }
            // Horizontal snapping is only tried while the finger is still within MAX_DISTANCE of
            // the anchor.
            if (Math.abs(distanceX) < MAX_DISTANCE) {
                if (otherRect.centerX() > drawWindowRect.left &&
                        otherRect.centerX() < drawWindowRect.right &&
                        Math.abs(otherRect.centerX() - focusRect.centerX()) <
                                MAGNETIC_DISTANCE) {
                    float distanceToCenterX = otherRect.centerX() - focusRect.centerX();
                    // Across all quadrangles and all five candidates the smallest absolute gap
                    // wins, and the strict < keeps the earlier one on a tie. With a magnetic gap
                    // of 3, focus left 100, other left 102 and other right 101, the gap of 1 from
                    // the right edge replaces the gap of 2, and the anchor becomes 101.
                    if (Math.abs(distanceToCenterX) < Math.abs(minDistanceX)) {
                        minDistanceX = distanceToCenterX;
                        anchors[0] = otherRect.centerX();
                        // The touch x is recorded only when no positive anchor exists yet, so
                        // travel keeps being measured from where the snap first happened.
                        mAnchorX = mAnchorX > 0 ? mAnchorX : event.getX();
                    }
                }
                if (otherRect.left > drawWindowRect.left && otherRect.left <
                        drawWindowRect.right && Math.abs(otherRect.left - focusRect.left) <
                        MAGNETIC_DISTANCE) {
                    float distanceToLeft = otherRect.left - focusRect.left;
                    if (Math.abs(distanceToLeft) < Math.abs(minDistanceX)) {
                        minDistanceX = distanceToLeft;
                        anchors[0] = otherRect.left;
                        mAnchorX = mAnchorX > 0 ? mAnchorX : event.getX();
                    }
                }
                // Lines up the focused right edge with the other quadrangle's left edge, so the
                // two sit side by side.
                if (otherRect.left > drawWindowRect.left && otherRect.left <
                        drawWindowRect.right && Math.abs(otherRect.left - focusRect.right) <
                        MAGNETIC_DISTANCE) {
                    float distanceToRight = otherRect.left - focusRect.right;
                    if (Math.abs(distanceToRight) < Math.abs(minDistanceX)) {
                        minDistanceX = distanceToRight;
                        anchors[0] = otherRect.left;
                        mAnchorX = mAnchorX > 0 ? mAnchorX : event.getX();
                    }
                }
                if (otherRect.right > drawWindowRect.left && otherRect.right <
                        drawWindowRect.right && Math.abs(otherRect.right - focusRect.left) <
                        MAGNETIC_DISTANCE) {
                    float distanceToLeft = otherRect.right - focusRect.left;
                    if (Math.abs(distanceToLeft) < Math.abs(minDistanceX)) {
                        minDistanceX = distanceToLeft;
                        anchors[0] = otherRect.right;
                        mAnchorX = mAnchorX > 0 ? mAnchorX : event.getX();
                    }
                }
                if (otherRect.right > drawWindowRect.left && otherRect.right <
                        drawWindowRect.right && Math.abs(otherRect.right - focusRect.right) <
                        MAGNETIC_DISTANCE) {
                    float distanceToRight = otherRect.right - focusRect.right;
                    if (Math.abs(distanceToRight) < Math.abs(minDistanceX)) {
                        minDistanceX = distanceToRight;
                        anchors[0] = otherRect.right;
                        mAnchorX = mAnchorX > 0 ? mAnchorX : event.getX();
                    }
                }

            }
            // Vertical candidates are taken only from the first visible quadrangle that yields
            // one, because after that anchors[1] is no longer negative; within that quadrangle all
            // five are still compared.
            if ((anchors[1] < 0) && Math.abs(distanceY) < MAX_DISTANCE) {
                if (otherRect.centerY() > drawWindowRect.top &&
                        otherRect.centerY() < drawWindowRect.bottom &&
                        Math.abs(otherRect.centerY() - focusRect.centerY()) < MAGNETIC_DISTANCE) {
                    float distanceToCenterY = otherRect.centerY() - focusRect.centerY();
                    if (Math.abs(distanceToCenterY) < Math.abs(minDistanceY)) {
                        minDistanceY = distanceToCenterY;
                        anchors[1] = otherRect.centerY();
                        mAnchorY = mAnchorY > 0 ? mAnchorY : event.getY();
                    }
                }
                if (otherRect.top > drawWindowRect.top && otherRect.top < drawWindowRect.bottom &&
                        Math.abs(otherRect.top - focusRect.top) < MAGNETIC_DISTANCE) {
                    float distanceToTop = otherRect.top - focusRect.top;
                    if (Math.abs(distanceToTop) < Math.abs(minDistanceY)) {
                        minDistanceY = distanceToTop;
                        anchors[1] = otherRect.top;
                        mAnchorY = mAnchorY > 0 ? mAnchorY : event.getY();
                    }
                }
                if (otherRect.top > drawWindowRect.top && otherRect.top < drawWindowRect.bottom &&
                        Math.abs(otherRect.top - focusRect.bottom) < MAGNETIC_DISTANCE) {
                    float distanceToBottom = otherRect.top - focusRect.bottom;
                    if (Math.abs(distanceToBottom) < Math.abs(minDistanceY)) {
                        minDistanceY = distanceToBottom;
                        anchors[1] = otherRect.top;
                        mAnchorY = mAnchorY > 0 ? mAnchorY : event.getY();
                    }
                }
                if (otherRect.bottom > drawWindowRect.top && otherRect.bottom <
                        drawWindowRect.bottom
                        && Math.abs(otherRect.bottom - focusRect.top) < MAGNETIC_DISTANCE) {
                    float distanceToTop = otherRect.bottom - focusRect.top;
                    if (Math.abs(distanceToTop) < Math.abs(minDistanceY)) {
                        minDistanceY = distanceToTop;
                        anchors[1] = otherRect.bottom;
                        mAnchorY = mAnchorY > 0 ? mAnchorY : event.getY();
                    }
                }
                if (otherRect.bottom > drawWindowRect.top && otherRect.bottom <
                        drawWindowRect.bottom
                        && Math.abs(otherRect.bottom - focusRect.bottom) < MAGNETIC_DISTANCE) {
                    float distanceToBottom = otherRect.bottom - focusRect.bottom;
                    if (Math.abs(distanceToBottom) < Math.abs(minDistanceY)) {
                        minDistanceY = distanceToBottom;
                        anchors[1] = otherRect.bottom;
                        mAnchorY = mAnchorY > 0 ? mAnchorY : event.getY();
                    }
                }
            }
        }
        // Float.MAX_VALUE means no candidate was found on that axis, so nothing moves.
        if (minDistanceX != Float.MAX_VALUE) {
            focusedRect.offset(minDistanceX, 0);
        }
        if (minDistanceY != Float.MAX_VALUE) {
            focusedRect.offset(0, minDistanceY);
        }
        // Dragged far enough from the anchor: release the snap
        if (mAnchorX >= 0 && Math.abs(distanceX) >= MAX_DISTANCE) {
            // distanceX is anchor minus touch, so offsetting by its negative moves the shape the
            // same way the finger went; e.g. anchor 100, touch 94, shift -6.
            focusedRect.offset(-distanceX, 0);
        }
        if (mAnchorY >= 0 && Math.abs(distanceY) >= MAX_DISTANCE) {
            focusedRect.offset(0, -distanceY);
        }

        // When this call found no line on an axis, its anchor returns to -1 and the next call
        // measures travel from zero again.
        mAnchorX = anchors[0] < 0 ? -1 : mAnchorX;
        mAnchorY = anchors[1] < 0 ? -1 : mAnchorY;
        return anchors;
    }

    // Snaps the resized left or right edge horizontally; axis-aligned quadrangles are left alone
    public final float[] snapEdgeToRects(List<Quadrangle> rects, Quadrangle resizeQuad, int edge,
                                         MotionEvent event) {
        float[] anchors = new float[]{-1, -1};
        if (MathUtil.isNearlyEqual(resizeQuad.lt.x, resizeQuad.lb.x) && MathUtil.isNearlyEqual(resizeQuad.lt.y, resizeQuad.rt.y)
                && MathUtil.isNearlyEqual(resizeQuad.rb.x, resizeQuad.rt.x) && MathUtil.isNearlyEqual(resizeQuad.rb.y, resizeQuad.lb.y)) {
            return anchors;
        }
        final RectF drawWindowRect = DrawWindow.getInstance().getDrawWindowRect();
        RectF focusRect = resizeQuad.getBounds();
        // Edge 1 measures from the left bound and any other value from the right bound, although
        // moveEdgeByOffset only moves sides 1 and 2.
        float edgeX = edge == 1 ? focusRect.left : focusRect.right;
        float offsetX;
        if (mAnchorX < 0) {
            offsetX = 0;
        } else {
            // Same anchor-minus-touch travel as in the drag case, horizontal only.
            offsetX = mAnchorX - event.getX();
        }

        float minOffsetX = Float.MAX_VALUE;
        for (Quadrangle rect : rects) {
            RectF otherRect = rect.getBounds();
            if (otherRect.left >= drawWindowRect.right || otherRect.right <= drawWindowRect.left ||
                    otherRect.top >= drawWindowRect.bottom || otherRect.bottom <= drawWindowRect.top) {
                continue;
            }
            // Once the travel reaches MAX_DISTANCE every quadrangle is skipped, so anchors[0]
            // stays -1 and the anchor is cleared below.
            if (Math.abs(offsetX) >= MAX_DISTANCE) {
                continue;
            }
            if (otherRect.centerX() > drawWindowRect.left &&
                    otherRect.centerX() < drawWindowRect.right &&
                    Math.abs(otherRect.centerX() - edgeX) <
                            MAGNETIC_DISTANCE) {
                // Only three candidates are compared here, the other quadrangle's center, left and
                // right, each against the single moving edge.
                float distanceToCenterX = otherRect.centerX() - edgeX;
                if (Math.abs(distanceToCenterX) < Math.abs(minOffsetX)) {
                    minOffsetX = distanceToCenterX;
                    anchors[0] = otherRect.centerX();
                    mAnchorX = mAnchorX > 0 ? mAnchorX : event.getX();
                }
            }
            if (otherRect.left > drawWindowRect.left && otherRect.left <
                    drawWindowRect.right && Math.abs(otherRect.left - edgeX) <
                    MAGNETIC_DISTANCE) {
                float distanceToLeft = otherRect.left - edgeX;
                if (Math.abs(distanceToLeft) < Math.abs(minOffsetX)) {
                    minOffsetX = distanceToLeft;
                    anchors[0] = otherRect.left;
                    mAnchorX = mAnchorX > 0 ? mAnchorX : event.getX();
                }
            }
            if (otherRect.right > drawWindowRect.left && otherRect.right <
                    drawWindowRect.right && Math.abs(otherRect.right - edgeX) <
                    MAGNETIC_DISTANCE) {
                float distanceToLeft = otherRect.right - edgeX;
                if (Math.abs(distanceToLeft) < Math.abs(minOffsetX)) {
                    minOffsetX = distanceToLeft;
                    anchors[0] = otherRect.right;
                    mAnchorX = mAnchorX > 0 ? mAnchorX : event.getX();
                }
            }
        }
        if (minOffsetX != Float.MAX_VALUE) {
            // Moving through moveEdgeByOffset keeps the shifted corners on the top and bottom
            // edges instead of translating the whole quadrangle.
            moveEdgeByOffset(resizeQuad, edge, minOffsetX);
        }
        if (mAnchorX >= 0 && Math.abs(offsetX) >= MAX_DISTANCE) {
            // Releases the snap by shifting the edge back along the finger's travel.
            moveEdgeByOffset(resizeQuad, edge, -offsetX);
        }

        // Only the horizontal anchor is updated; mAnchorY is left as it was.
        mAnchorX = anchors[0] < 0 ? -1 : mAnchorX;
        return anchors;
    }

    /**
     * Call between gestures so that a stale anchor does not make the next drag start out released
     * or measure travel from an old touch point.
     */
    public final void clearAnchors() {
        mAnchorY = -1;
        mAnchorX = -1;
    }
}
