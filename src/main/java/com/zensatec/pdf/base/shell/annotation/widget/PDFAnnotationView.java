/*
 * Overlays the PDF reader with a view that sends touches to the annotation widget now being edited
 * or, when none is active, to the shared selection handler, and draws that widget over the page.
 * Taps that reach handleTap are hit-tested against the reader: link hits navigate in the document
 * or open a browser chooser, and annotation hits go through activateWidget, which reuses or
 * creates a widget for the annotation and attaches it. State is shared through the ViewState and
 * AppSession singletons, and the constructor registers this view with both. clearCurrentWidget
 * dismisses the active widget, cancelling any running pending task first. It is called when the
 * host pauses or stops, when a touch goes down outside the widget, or when a confirmed tap misses
 * it.
 */
package com.zensatec.pdf.base.shell.annotation.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import androidx.media.o_2;

import com.google.android.gms.internal.mlkit_vision_document_scanner.vd_2;
import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.core.outline.PDFDestination;
import com.pelveno.tool.util.KeyboardUtil;
import com.zensatec.pdf.base.reader.PDFRenderView;

import java.util.Optional;

import session.HostListener;

import state.ViewState;
import state.TouchListener;
import state.ViewportListener;
import state.LifecycleListener;

import action.LinkAction;

import gesture.GestureHandler;

import pdf.sign.protect.R;

import hit.HitResult;

import widget.BaseWidget;
import widget.WidgetParams;

import listener.ViewListener;

import task.PendingTask;
import task.Task;
import task.TaskRunner;
import callback.ViewCallback;
import annot.AnnotationType;
import link.LinkTarget;
import link.LinkType;
import page.PageHit;
import selection.SelectionHandler;
import linking.LinkHelper;
import handler.ActionHandler;
import reader.ReaderComponent;
import reader.ReaderConfig;
import event.EventHub;
import session.AppSession;
import permission.PermissionManager;
import navigation.GoToRequest;
import navigation.NavigationRequest;
import holder.Holder;
import widget.TextWidget;
import widget.MarkupWidget;
import widget.TypewriterWidget;
import ink.InkWidget;

/**
 * Implements the gesture listener interfaces so its own GestureDetector calls back into it;
 * several host and viewport callbacks below do no work.
 */
public class PDFAnnotationView extends View implements
        GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener,
        TouchListener,
        GestureHandler,
        HostListener,
        ViewListener,
        ViewportListener,
        LifecycleListener {

    /**
     * Null until getPDFRenderView first resolves it; after that the cached reference is reused.
     */
    public PDFRenderView renderView = null;
    /**
     * Task last started by runWidgetAction; clearCurrentWidget cancels it if it is still running.
     */
    public PendingTask pendingTask = null;
    /**
     * While non-null this widget gets the down, scroll and up events instead of the selection
     * handler, and it is the only thing onDraw paints.
     */
    public BaseWidget currentWidget = null;
    /**
     * Widgets keyed by the hashCode of the annotation's ref, so refs with equal hash codes share
     * one entry; reads and writes happen under the lock on this view.
     */
    public final SparseArray widgets = new SparseArray();

    public GestureDetector gestureDetector = null;
    /**
     * Wall-clock time in milliseconds of the last tap handleTap accepted. A rejected tap does not
     * update it: with a 300 ms timeout, taps at 1000 and 1200 leave it at 1000, so a tap at 1350
     * (350 ms later) is accepted.
     */
    public long lastTapTime;
    /**
     * Set when a Text annotation is hit; the next confirmed single tap in mode 3 is swallowed and
     * the flag is reset.
     */
    public boolean skipNextTap = false;
    /**
     * Registered with EventHub under event id 6 in the constructor.
     */
    public final ViewCallback updateCallback = new ViewCallback(this, 3);

    public PDFAnnotationView(Context context) {
        this(context, null);
    }

    public PDFAnnotationView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PDFAnnotationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor path ends here, so each new instance overwrites these singleton
        // references and the view built last is the one they point to.
        ViewState.getInstance().menuHost = this;
        ViewState.getInstance().gestureHost = this;

        AppSession.getInstance().hostListeners.add(this);
        EventHub.getInstance().register(6, this.updateCallback);

        this.gestureDetector = new GestureDetector(context, this);
        this.gestureDetector.setOnDoubleTapListener(this);
        // With long press off, the detector never calls onLongPress for this view.
        this.gestureDetector.setIsLongpressEnabled(false);

        ViewState.getInstance().viewOverlay = this;
    }

    @Override
    public final void onHostPaused() {
        // Leaving the host drops the widget being edited, which also cancels its pending task.
        clearCurrentWidget();
    }

    @Override
    public final void onHostStopped() {
        clearCurrentWidget();
    }

    @Override
    public final boolean onDown(MotionEvent ev) {
        // This result feeds the detector's return value, which dispatchTouchEvent returns for
        // ACTION_DOWN; returning false there leaves the rest of the gesture to other views.
        boolean consumed;
        if (this.currentWidget != null) {
            consumed = this.currentWidget.onDown(ev);
        } else {
            SelectionHandler selection = ViewState.getInstance().selectionHandler;
            consumed = selection != null && selection.onDown(ev);
        }
        if (consumed) invalidate();
        return consumed;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {

    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        // Same routing as onDown: the active widget first, else the selection handler, and false
        // when neither exists.
        boolean consumed = this.currentWidget != null
                ? this.currentWidget.onScroll(e1, e2, dx, dy)
                : Optional.ofNullable(ViewState.getInstance().selectionHandler)
                .map(selection -> selection.onScroll(e1, e2, dx, dy))
                .orElse(false);

        if (consumed) invalidate();
        return consumed;
    }

    @Override
    public final void onShowPress(MotionEvent e) {

    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent ev) {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent ev) {
        // Mode 3 while idle means text selection, so the tap goes to the selection handler.
        // Otherwise, with no active widget the tap is hit-tested, and with one, a tap outside it
        // dismisses it. Both of those branches report the tap as consumed.
        if (ViewState.getInstance().mode == 3 && !ViewState.getInstance().isBusy()) {
            if (skipNextTap) {
                skipNextTap = false;
                return false;
            }
            SelectionHandler selection = ViewState.getInstance().selectionHandler;
            return selection != null && selection.onSingleTapConfirmed(ev);
        } else if (this.currentWidget == null) {
            handleTap(ev.getX(), ev.getY());
            this.invalidate();
        } else {
            boolean contains = this.currentWidget != null ?
                    this.currentWidget.containsPoint(ev.getX(), ev.getY()) : false;
            if (!contains) {
                this.clearCurrentWidget();
            }
        }
        return true;
    }

    /**
     * The component's render view is fetched once and cached, so later calls skip the lookup.
     */
    private PDFRenderView getPDFRenderView() {
        if (this.renderView == null) {
            // Reading this field makes sure the reader configuration class is loaded.
            int readerState = ReaderConfig.state;
            ReaderComponent component = (ReaderComponent) vd_2.a.n();
            this.renderView = component.renderView;
        }
        return this.renderView;
    }

    public final void runWidgetAction(BaseWidget widget) {
        // Does nothing for a null or inactive widget or one with no text; otherwise it keeps the
        // started task in pendingTask so it can be cancelled. It runs on every ACTION_UP while a
        // widget is active and after each activation in handleTap.
        if (widget == null || !widget.active) {
            return;
        }
        if (widget.getText() == null || widget.getText().isEmpty()) {
            return;
        }

        WidgetParams params = widget.getProvider();
        PendingTask task = new PendingTask(this.getPDFRenderView(), params, widget);
        this.pendingTask = task;
        TaskRunner.run(task);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // In modes 1 and 2 with no active widget the view takes no part in the gesture at all, not
        // even the detector sees the event, so views below receive it.
        if ((ViewState.getInstance().mode == 1
                || ViewState.getInstance().mode == 2)
                && this.currentWidget == null) {
            return false;
        }
        // A touch outside the active widget dismisses it.
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            float y = ev.getY();
            boolean tapInWidget = this.currentWidget != null && this.currentWidget.containsPoint(x, y);
            if (!tapInWidget) {
                // Trace: a down outside an active widget dismisses it. In annotation mode the down
                // is then consumed. Outside annotation mode it is refused when the view is idle,
                // and it falls through to the later steps when busy. If no widget was active,
                // processing also continues.
                boolean dismissed = this.clearCurrentWidget();
                if (dismissed) {
                    if (AppSession.getInstance().isAnnotationMode()) {
                        return true;
                    }
                    if (!ViewState.getInstance().isBusy()) return false;
                }
            }
        }
        // Moving an editable annotation needs the storage permission first.
        if (MotionEvent.ACTION_MOVE == ev.getActionMasked()) {
            boolean capture = true;
            if (this.currentWidget != null) {
                AnnotationType annotationType = this.currentWidget.annotation.type;
                if (annotationType != null && (annotationType == AnnotationType.Text
                        || annotationType == AnnotationType.Ink
                        || annotationType == AnnotationType.FreeTextTypewriter
                        || annotationType == AnnotationType.Underline
                        || annotationType == AnnotationType.Highlight
                        || annotationType == AnnotationType.StrikeOut) || ViewState.getInstance().mode == 3) {
                    o_2 runnable = new o_2(this, 0);
                    // The move is refused while access is not granted, and the request is started
                    // with the runnable; with no active widget or another annotation type outside
                    // mode 3, moves pass straight through.
                    if (!PermissionManager.getInstance().access.isGranted()) {
                        PermissionManager.getInstance().access.request(this.getContext(), runnable, 8);
                        capture = false;
                    }
                }
            }
            if (!capture) {
                return false;
            }
        }

        if (MotionEvent.ACTION_UP == ev.getActionMasked()) {
            boolean consumed = false;

            if (this.currentWidget != null) {
                // The widget's action runs before its onTouchUp, so the task starts with the
                // widget's state from before the up is handled.
                this.runWidgetAction(this.currentWidget);
                consumed = this.currentWidget.onTouchUp(ev);
            } else {
                consumed = Optional.ofNullable(ViewState.getInstance().selectionHandler)
                        .map(selection -> selection.onUp(ev))
                        .orElse(false);
            }

            if (consumed) {
                this.invalidate();
            }
        }

        // Outside annotation mode, events the selection handler asks to forward also reach the
        // render view, and they still go through this view's detector afterwards.
        if (!AppSession.getInstance().isAnnotationMode() && Optional.ofNullable(ViewState.getInstance().selectionHandler)
                .map(selection -> selection.shouldForward(ev))
                .orElse(false) == true) {
            getPDFRenderView().dispatchTouchEvent(ev);
        }
        // The detector's result alone decides whether this view consumes the event from here on.
        return this.gestureDetector != null && this.gestureDetector.onTouchEvent(ev);
    }

    public final boolean activateWidget(HitResult hit, PageHit pageHit) {
        if (pageHit == null) {
            return false;
        }

        // Mode 3 with a handler and selection state 5 counts as an active selection, in which no
        // annotation widget is opened.
        boolean isSelection = ViewState.getInstance().mode == 3
                && ViewState.getInstance().selectionHandler != null
                && ViewState.getInstance().selectionState == 5;

        // A target that is not a PDFAnnotation returns false without touching currentWidget;
        // callers must pass a non-null hit, as handleTap does.
        if (!isSelection && hit.target instanceof PDFAnnotation) {
            PDFAnnotation annotation = (PDFAnnotation) hit.target;
            BaseWidget widget1 = null;
            synchronized (this) {
                if (annotation != null) {
                    int key = annotation.ref.hashCode();

                    widget1 = (BaseWidget) this.widgets.get(key);
                    // Only Ink, the three markup kinds, typewriter free text and Text get widgets;
                    // any other type leaves widget1 null.
                    if (widget1 == null) {
                        AnnotationType type = annotation.type;
                        if (type == AnnotationType.Ink) {
                            widget1 = new InkWidget();
                        } else if (type == AnnotationType.Underline
                                || type == AnnotationType.Highlight
                                || type == AnnotationType.StrikeOut) {
                            widget1 = new MarkupWidget();
                        } else if (type == AnnotationType.FreeTextTypewriter){
                            widget1 = new TypewriterWidget();
                        } else if (type == AnnotationType.Text) {
                            widget1 = new TextWidget();
                        }

                        // In mode 1 new widgets are not cached, so each activation there builds a
                        // fresh one.
                        if (widget1 != null && ViewState.getInstance().mode != 1) {
                            this.widgets.put(key, widget1);
                        }
                    }
                }
            }

            // Assigned even when null, so a hit with no widget type leaves no active widget.
            this.currentWidget = widget1;
            if (this.currentWidget != null) {
                this.currentWidget.attach(hit, pageHit);
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true only when a widget was actually active; dispatchTouchEvent uses that to decide
     * whether the dismissing down is consumed.
     */
    public final boolean clearCurrentWidget() {
        if (this.currentWidget != null) {
            Task task = this.pendingTask;
            if (task != null && task.isRunning()) {
                this.pendingTask.cancel();
            }
            this.currentWidget.deactivate();
            this.currentWidget = null;
            this.invalidate();
            return true;
        }
        return false;
    }

    public final boolean handleTap(float x, float y) {
        long curTime = System.currentTimeMillis();
        // A tap within the double-tap timeout of the last accepted tap is dropped before any hit
        // testing.
        boolean isDoubleTap = curTime - this.lastTapTime < (long) ViewConfiguration.getDoubleTapTimeout();
        if (isDoubleTap) {
            return false;
        }
        this.lastTapTime = curTime;
        // Both lookups take the view coordinates unchanged, and the tap is handled only when both
        // a hit and a page are found.
        HitResult hit = this.getPDFRenderView().getReadManager().hitTest(x, y);
        PageHit pageHit = this.getPDFRenderView().getReadManagerExpand().findPage(x, y);
        if (pageHit == null) {
            return false;
        } else if (hit == null) {
            return false;
        } else {
            boolean handleTap = false;
            if (hit.type == AnnotationType.Link && hit.target != null) {
                PDFRenderView pdfRenderView = this.getPDFRenderView();
                LinkTarget linkTarget = (LinkTarget) hit.target;
                if (linkTarget.type == LinkType.GoTo) {
                    PDFDestination destination = linkTarget.destination;
                    // The request's destination is set to the link's destination before it is
                    // handed to navigate.
                    Holder holder = GoToRequest.obtain();
                    ((GoToRequest) holder.value).destination = destination;
                    pdfRenderView.getReadManager().navigate((NavigationRequest) holder.value, null);
                    handleTap = true;
                } else if (linkTarget.type == LinkType.URI) {
                    String uriText = linkTarget.uri;
                    ActionHandler actionHandler;
                    // The helper is created lazily under the class lock so concurrent taps share
                    // one instance.
                    synchronized (LinkHelper.class) {
                        if (LinkHelper.instance == null) {
                            LinkHelper.instance = new LinkHelper();
                        }
                        actionHandler = LinkHelper.instance;
                    }
                    boolean opened;
                    if (!uriText.startsWith("http") && !uriText.startsWith("www.")) {
                        if (!uriText.startsWith("mailto:")) {
                            opened = false;
                        } else {
                            // mailto links count as handled.
                            int indexOf = uriText.indexOf("?subject=");
                            if (indexOf == -1) {
                                Uri.parse(uriText);
                            } else {
                                Uri.parse(uriText);
                                indexOf += 9;
                                uriText.substring(indexOf);
                            }
                            opened = true;
                        }
                    } else {
                        Uri uri = Uri.parse(uriText.startsWith("www.") ? "http://".concat(uriText) : uriText);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        Context context = actionHandler.context;
                        context.startActivity(Intent.createChooser(intent,
                                context.getText(R.string.pdf_hyperlink_link_to)));
                        opened = true;
                    }
                    if (opened) {
                        // After a link is opened or treated as handled, the soft keyboard is
                        // hidden if an input method is active.
                        if (((InputMethodManager) pdfRenderView.getContext().getSystemService("input_method"))
                                .isActive()) {
                            KeyboardUtil.hide(pdfRenderView);
                        }
                        handleTap = true;
                    } else {
                        Uri uri = Uri.parse(uriText);
                        String scheme = uri.getScheme();
                        String host = uri.getHost();
                        if (("pdf".equalsIgnoreCase(scheme) && "action".equalsIgnoreCase(host)
                                && "pay_member".equalsIgnoreCase(uri.getQueryParameter("goto"))
                                ? new LinkAction(23) : null) != null) {
                            getContext();
                            handleTap = true;
                        }
                    }
                }
                // A link that is not handled falls through to the annotation handling below.
                if (handleTap) {
                    return true;
                }
            }

            if (hit.type == AnnotationType.Text) {
                // A Text hit returns true even when no widget could be activated.
                this.skipNextTap = true;
                if (this.activateWidget(hit, pageHit)) {
                    this.runWidgetAction(this.currentWidget);
                }
                return true;
            } else if (ViewState.getInstance().mode == 3
                    && ViewState.getInstance().selectionHandler != null
                    && ViewState.getInstance().selectionState == 5) {
                // During an active selection, non-Text hits are left unhandled so the selection
                // keeps its state.
                return false;
            } else {
                if (this.activateWidget(hit, pageHit)) {
                    this.runWidgetAction(this.currentWidget);
                }
                return true;
            }
        }
    }

    /**
     * Synchronized on this view like the block in activateWidget, so the cache is not changed
     * while it is walked; currentWidget is left as it is.
     */
    public final synchronized void releaseAllWidgets() {
        int count = this.widgets.size();
        if (count < 1) {
            return;
        }

        int i = 0;
        for (i = 0; i < count; i++) {
            if (this.widgets.valueAt(i) != null) {
                ((BaseWidget) this.widgets.valueAt(i)).release();
            }
        }
        this.widgets.clear();
    }

    @Override
    public final void onViewportChanged(int contentWidth, int contentHeight) {
    }

    /**
     * No work on a page switch; an active widget stays attached.
     */
    @Override
    public final void onPageSwitched() {

    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Only the active widget is painted; cached widgets that are not active draw nothing here.
        if (this.currentWidget != null) {
            this.currentWidget.drawContent(canvas);
        }
    }
}
