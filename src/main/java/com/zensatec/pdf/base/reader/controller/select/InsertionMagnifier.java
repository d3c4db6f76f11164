/*
 * Shows a circular magnifier above a text selection handle while the handle is dragged. show()
 * records the touch point, places the frame drawable above it, maps the point into renderer
 * coordinates through getRenderPoint(), and paints zoomed content into an offscreen bitmap clipped
 * to a circle. Page and single mode draw through the selection renderer's drawHighlight; reflow
 * mode draws the page bitmap, the text layouts and the selection rectangles. A full-screen
 * MagnifierPopup is added on the first visible frame and removed when no render point is found.
 * onDraw copies the bitmap and frame at window coordinates.
 */
package com.zensatec.pdf.base.reader.controller.select;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.internal.mlkit_vision_document_scanner.dc_2;
import com.google.android.gms.internal.mlkit_vision_document_scanner.xc_2;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zc_2;
import com.pelveno.core.select.PDFReflowTextPage;
import com.zensatec.pdf.base.reader.PDFRenderViewLogic;

import df.ReflowRenderer;

import eh.ReaderMode;

import fh.Highlights;

import gh.PageRatio;
import gh.RatioHolder;

import java.util.ArrayList;

import ki.PageSelection;
import ki.ReflowSelection;
import ki.Selection;
import ki.SingleSelection;

import m3.MagnifierPopup;

import pdf.sign.protect.R;

import pe.ReadBg;

import ph.PageLogic;
import ph.TextHit;

import qh.ReflowBaseLogic;
import qh.ReflowRender;

import rh.ReflowLogic;
import rh.ReflowPage;

public class InsertionMagnifier extends View {
    public final PDFRenderViewLogic renderLogic;
    /**
     * Full-screen overlay that hosts this view. show() adds and removes its content view directly,
     * using the popup's window manager and its showing flag.
     */
    public MagnifierPopup popup;

    public int touchX, touchY; // position in render view
    /**
     * Filled by getLocationInWindow so that offsetX and offsetY can be converted from render-view
     * coordinates to window coordinates, which the full-screen popup draws in.
     */
    public final int[] windowLocation = new int[2];
    public int offsetX, offsetY; // position in window
    /**
     * Rectangle of the frame drawable in render-view coordinates, with the touch point at its
     * bottom centre.
     */
    public final Rect bounds = new Rect();

    /**
     * Reused as the return value of getRenderPoint, so each call overwrites the previous result.
     */
    public final PointF point = new PointF();
    /**
     * Clip for the offscreen canvas, so that magnified content appears only in a disc inside the
     * frame drawable.
     */
    public final Path circlePath = new Path();
    public final Path highlightPath = new Path();
    public Drawable magnifierDrawable;
    public float centerX, drawableHeight; // anchor of the drawable, relative to its bounds
    /**
     * Extra magnification multiplied onto the content scale. It is reset from the selection handle
     * height each time the popup first appears.
     */
    public float zoom = 1.2F;

    /**
     * Offscreen target that show() draws into and onDraw copies to the screen. Both are sized to
     * the frame drawable.
     */
    public Canvas canvas; public Bitmap bitmap;
    /**
     * MULTIPLY blending means that filling with the background colour tints the magnified content
     * rather than covering it.
     */
    public Paint paint;

    public Bitmap buffer = null;

    public InsertionMagnifier(PDFRenderViewLogic renderLogic) {
        super(renderLogic.getContext());
        this.renderLogic = renderLogic;

        popup = new MagnifierPopup(renderLogic.getContext(), this);
        // These two flags are read in show(): they make the window non-touchable and let it draw
        // past the screen limits.
        popup.clippingEnabled = false;
        popup.touchable = false;
        popup.animationStyle = R.style.Animations_PopMagnifier_Reflect;

        boolean noClipPath = zc_2.a;
        magnifierDrawable = renderLogic.getResources().getDrawable(2131231570);
        int w = magnifierDrawable.getIntrinsicWidth();
        int h = magnifierDrawable.getIntrinsicHeight();

        // The circle is inset from the frame edge by 8 × zc_2.d when zc_2.a is set and by 4 ×
        // zc_2.d otherwise. With a width of 200 and zc_2.d of 2, the inset is 8 and the radius is
        // 92; when zc_2.a is set, the inset is 16 and the radius is 84 + 1 = 85.
        float extra = (noClipPath ? 8 : 4) * zc_2.d;
        centerX = w / 2.0F;
        drawableHeight = h;
        float radius = w / 2.0F - extra;
        circlePath.addCircle(centerX, h / 2.0F, noClipPath ? radius + 1.0F : radius, Path.Direction.CW);

        // The bitmap matches the drawable's intrinsic size, so the magnified disc and the frame
        // line up pixel for pixel.
        if(buffer == null)
            buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        bitmap = buffer;
        canvas = new Canvas(bitmap);

        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    /**
     * Maps the touch point into the coordinate space the current mode's renderer draws in. It
     * returns null when the touch is not on the selection's page, which makes show() hide the
     * magnifier. If no mode matches, the point's previous values are returned.
     */
    private PointF getRenderPoint() {
        PointF renderPoint = point;
        if (ReaderMode.instance().isPageMode()) {
            PageLogic pageLogic = (PageLogic) renderLogic.getBaseLogic();
            TextHit hit = pageLogic.hitTest(touchX, touchY);
            // Only a hit on the page that holds the selection can be magnified.
            if (hit != null && renderLogic.getSelection().pageNum == hit.pageIndex) {
                RatioHolder ratioHolder;
                // Creates the shared RatioHolder lazily under a class lock, so concurrent callers
                // get the same instance.
                synchronized (RatioHolder.class) {
                    if (RatioHolder.instance == null) {
                        RatioHolder.instance = new RatioHolder();
                    }
                    ratioHolder = RatioHolder.instance;
                }
                // even and odd pages keep separate ratios
                PageRatio pageRatio = hit.pageIndex % 2 == 0 ? ratioHolder.evenPageRatio : ratioHolder.oddPageRatio;
                // Page-space position is the page's ratio offset plus the touch distance from the
                // page's on-screen rect divided by matrix[0] or matrix[4]. For example, leftRatio
                // 0.1, pageWidth 600, touchX 300, rect.left 100 and matrix[0] 2 give 60 + 100 =
                // 160.
                float base = pageRatio.getLeftRatio() * hit.pageWidth;
                float base2 = pageRatio.getTopRatio() * hit.pageHeight;
                renderPoint.x = base + (touchX - hit.rect.left) / pageLogic.matrix[0];
                renderPoint.y = base2 + (touchY - hit.rect.top) / pageLogic.matrix[4];
            } else
                renderPoint = null;
        } else if (ReaderMode.instance().isReflowMode()) {
            // In reflow mode the raw touch position is used as it is.
            renderPoint.x = touchX;
            renderPoint.y = touchY;
        } else if (ReaderMode.instance().isSingleMode()) {
            // Single mode reads only the entry at index 1 of pages. It removes that page's rect
            // offset from the touch point and divides by its scale.
            ReflowPage pageLogic = ((ReflowLogic) renderLogic.getBaseLogic()).pages[1];
            if (renderLogic.getSelection().pageNum == pageLogic.pageNum) {
                renderPoint.x = (touchX - pageLogic.rect.left) / pageLogic.scale;
                renderPoint.y = (touchY - pageLogic.rect.top) / pageLogic.scale;
            } else
                renderPoint = null;
        }

        return renderPoint;
    }

    /**
     * Called with each handle movement; isStart chooses whether the start or the end selection
     * rect drives the zoom choice. The order matters: offsets are computed first, then the bitmap
     * is redrawn, then the popup is shown or hidden, and finally invalidate() lets onDraw use the
     * new offsets.
     */
    public final void show(int x, int y, boolean isStart) {
        touchX = x;
        touchY = y;

        int w = magnifierDrawable.getIntrinsicWidth();
        int h = magnifierDrawable.getIntrinsicHeight();
        // Places the drawable above the finger with its horizontal centre on x. With width 200,
        // height 220 and touch (500, 600), bounds become (400, 380) to (600, 600).
        bounds.left = (int) (x - centerX);
        bounds.top = (int) (y - drawableHeight);
        bounds.right = bounds.left + w;
        bounds.bottom = bounds.top + h;

        offsetX = bounds.left;
        offsetY = bounds.top;
        // Adds the render view's position in the window, because the popup spans the whole window
        // from its origin. A window location of (0, 80) turns (400, 380) into offsets (400, 460).
        renderLogic.getLocationInWindow(windowLocation);
        offsetX += windowLocation[0];
        offsetY += windowLocation[1];

        boolean visible = false;
        if (canvas != null) {
            // Clips to the circle for this frame only; the matching restore below removes the clip
            // so the next show() starts unclipped.
            canvas.save();
            canvas.clipPath(circlePath);

            // A null point leaves visible false, so nothing is drawn and an open popup is removed.
            PointF renderPoint = getRenderPoint();
            if (renderPoint != null) {
                if (ReaderMode.instance().isPageMode()) {
                    // Fills the disc with the reading background. The renderer then draws the page
                    // and highlight at the view zoom times the magnifier zoom, with renderPoint as
                    // the position.
                    canvas.drawColor(ReadBg.getBGFromMode(renderLogic.getReadBGMode()).getBackColor());

                    float zoomLevel = renderLogic.getScrollManager().getZoom();
                    PageSelection selection = (PageSelection) renderLogic.getSelection();
                    highlightPath.reset();
                    selection.getRenderer().drawHighlight(selection.pageNum, canvas, zoomLevel * zoom, renderPoint, Highlights.instance().getColor(), selection.rects, selection.getPaint(), highlightPath);

                } else if (ReaderMode.instance().isReflowMode()) {
                    ReflowSelection selection = (ReflowSelection) renderLogic.getSelection();
                    ReflowRender reflowRender = ((ReflowBaseLogic) renderLogic.getBaseLogic()).reflowRender;
                    // Draws page 1's bitmap with the reader background first, then lays out the
                    // text pages again at magnifier scale.
                    reflowRender.pageDrawer.draw(canvas, reflowRender.bg, reflowRender.getPage(1).bitmap);
                    ReflowRenderer renderer = selection.getReflowRenderer();
                    float scale = zoom;
                    ArrayList rects = selection.rects;
                    Paint selectionPaint = selection.getPaint();
                    // Holds the renderer's lock while reading its pages list and anchor.
                    synchronized (renderer) {
                        if (renderer.hasPages()) {
                            int width = canvas.getWidth();
                            int height = canvas.getHeight();
                            canvas.save();
                            // Clears any matrix so the offsets below are in raw bitmap pixels.
                            canvas.setMatrix(null);
                            // shift so that the render point lands in the middle of the magnifier
                            int left = (int) (renderPoint.x * scale - width * 0.5F);
                            int top = (int) (renderPoint.y * scale - height * 0.5F);
                            int size = renderer.pages.size();
                            for (int index = 0; index < size; index++) {
                                PDFReflowTextPage page = (PDFReflowTextPage) renderer.pages.get(index);
                                // Only the first page starts at the anchor offset; later pages are
                                // drawn from their beginning.
                                int start = index == 0 ? renderer.anchor.offset : 0;
                                Rect rect = page.textLayout.getBounds();
                                // Scales each text layout's bounds and shifts them by the same
                                // offsets, so the text lines up with the centred point.
                                rect.left = (int) (rect.left * scale);
                                rect.right = (int) (rect.right * scale);
                                rect.top = (int) (rect.top * scale);
                                rect.bottom = (int) (rect.bottom * scale);
                                rect.offset(-left, -top);
                                page.textLayout.draw(canvas, start, reflowRender.bg, rect);
                            }
                            // Selection rects are in unscaled reflow units. Translating and then
                            // scaling maps each point p to p × scale − offset, which is the same
                            // pixel as the text.
                            canvas.translate(-left, -top);
                            canvas.scale(scale, scale);
                            for (RectF selectedRect : (ArrayList<RectF>) rects) {
                                canvas.drawRect(selectedRect, selectionPaint);
                            }
                            canvas.restore();
                        }
                    }

                } else if (ReaderMode.instance().isSingleMode()) {
                    canvas.drawColor(ReadBg.getBGFromMode(renderLogic.getReadBGMode()).getBackColor());

                    float zoomLevel = renderLogic.getScrollManager().getZoom();
                    SingleSelection selection = (SingleSelection) renderLogic.getSelection();
                    highlightPath.reset();
                    selection.getRenderer().drawHighlight(selection.pageNum, canvas, zoomLevel * zoom, renderPoint, Highlights.instance().getColor(), selection.rects, selection.getPaint(), highlightPath);
                }

                // For background modes other than 1 and 16, painting the whole disc with the
                // MULTIPLY paint multiplies each pixel by the background colour and so tints the
                // content.
                if (renderLogic.getReadBGMode() != 1 && renderLogic.getReadBGMode() != 16) {
                    paint.setColor(ReadBg.getBGFromMode(renderLogic.getReadBGMode()).getBackColor());
                    canvas.drawPaint(paint);
                }

                visible = true;
            }

            canvas.restore();
        }

        if (visible) {
            // The window is configured and the zoom is chosen only when the popup is not already
            // showing. The zoom therefore stays fixed while the popup remains on screen.
            if (!popup.showing) {
                Window contentWindow = ((Activity) getContext()).getWindow();
                if (!popup.showing) {
                    popup.showing = true;
                    // Full-screen, translucent, non-focusable overlay at the window origin.
                    // Because touchable and clippingEnabled are false, touches pass through it and
                    // it may draw beyond the screen bounds.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.gravity = 0;
                    params.x = 0;
                    params.y = 0;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;
                    params.format = PixelFormat.TRANSLUCENT;
                    params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
                    // follow the activity's fullscreen state
                    if ((contentWindow.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    }
                    params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    if (!popup.touchable) {
                        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                    }
                    if (!popup.clippingEnabled) {
                        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                    }
                    int animationStyle = popup.animationStyle;
                    if (animationStyle != params.windowAnimations) {
                        params.windowAnimations = animationStyle;
                    }
                    View contentView = popup.contentView;
                    contentView.setFitsSystemWindows(false);
                    // on OPPO and MIUI builds the light status bar flag is cleared
                    if (xc_2.a() && (!TextUtils.isEmpty(dc_2.i("ro.build.version.opporom", null))
                            || !TextUtils.isEmpty(dc_2.i("ro.miui.ui.version.name", null)))) {
                        contentView.setSystemUiVisibility(contentView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    xc_2.c(params, contentWindow);
                    popup.windowManager.addView(contentView, params);
                }
                Selection selection = renderLogic.getSelection();
                // Zoom bands by handle height divided by zc_2.d: up to 10 gives 3.0, up to 20
                // gives 2.0, up to 30 gives 1.5, up to 40 gives 1.2, and above that 1.0. For
                // example, 30 px with zc_2.d of 2 gives 15 and a zoom of 2.0. A missing or
                // zero-height rect keeps the current zoom. The new zoom takes effect from the next
                // show(), because this frame is already drawn.
                RectF handleRect = isStart ? selection.getStartRect() : selection.getEndRect();
                if (handleRect != null) {
                    float selHeightDp = handleRect.height() / zc_2.d;
                    if (selHeightDp > 0.0F) {
                        if (selHeightDp <= 10.0F) {
                            zoom = 3.0F;
                        } else if (selHeightDp > 10.0F && selHeightDp <= 20.0F) {
                            zoom = 2.0F;
                        } else if (selHeightDp > 20.0F && selHeightDp <= 30.0F) {
                            zoom = 1.5F;
                        } else if (selHeightDp > 30.0F && selHeightDp <= 40.0F) {
                            zoom = 1.2F;
                        } else if (selHeightDp > 40.0F) {
                            zoom = 1.0F;
                        }
                    }
                }
            }
            // Schedules onDraw so the popup shows the new bitmap at the new offsets.
            invalidate();
        } else if (popup.showing) {
            // Removes the window immediately, so the magnifier disappears within this call once
            // the touch leaves the selection page.
            popup.showing = false;
            popup.windowManager.removeViewImmediate(popup.contentView);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Draws the clipped content and then the frame drawable at the same window offsets, so the
        // frame sits over the disc.
        canvas.drawBitmap(bitmap, offsetX, offsetY, null);
        magnifierDrawable.setBounds(offsetX, offsetY, offsetX + magnifierDrawable.getIntrinsicWidth(), offsetY + magnifierDrawable.getIntrinsicHeight());
        magnifierDrawable.draw(canvas);
    }
}
