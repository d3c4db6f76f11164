/*
 * Draws one frame in a fixed order and fans out render events. doDraw lets the subclass paint the
 * page, then each view decor, then the view's controller views, and last the state observers.
 * Decors live in two name-keyed maps and get onAttachedToView and onDetachedFormView calls as they
 * enter and leave. Page refresh and render events go to the factor observers. The page-number
 * toast is created lazily, and its finish callback posts a render request for the view.
 */
package com.misavan.pdf.reader.reader.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.misavan.pdf.reader.common.IDisposable;
import com.misavan.pdf.reader.reader.IRender;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.ViewRectService;
import com.misavan.pdf.reader.reader.decorators.DecorName;
import com.misavan.pdf.reader.reader.decorators.DecorsFactory;
import com.misavan.pdf.reader.reader.decorators.IDecorRender;
import com.misavan.pdf.reader.reader.pagenumber.PageNumToast;
import com.pelveno.core.common.RenderColorMode;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds view and page decorations, the page-number toast and observer lists;
 * subclasses draw the pages. After dispose() the collections are null, so no other method may be
 * called.
 */
public abstract class RenderBase implements IRender, IDisposable{

    /**
     * The view rect is fetched once here; doDraw draws nothing while it is empty.
     */
    public RenderBase(final PDFRenderView view,
                      final int bg_mode){
        super();
        mReadingView = view;
        mViewRect = ViewRectService.getInstance().getViewRect();
        mReadBGMode = bg_mode;
        mReadBG = RenderColorMode.getBGFromMode(bg_mode);
    }

    /**
     * Returns the created decor even when it is not stored: a name already attached keeps its
     * first decor. Returns null when the factory gives
     * no decor for the name.
     */
    public final IDecorRender attachDecor(final DecorName name,
                                          final IDecorRender.DecorType attachMode){
        IDecorRender decor = DecorsFactory.getInstance().createDecor(name);
        if(decor == null){
            return null;
        }

        switch(attachMode){
            case decor_view:
                // Only a name not yet stored gets the new decor and the onAttachedToView call.
                if(!decorsForView.containsKey(name)){
                    decorsForView.put(name, decor);
                    decor.onAttachedToView(this);
                }
                break;
            case decor_page:
                if(!decorsForOnePage.containsKey(name)){
                    decorsForOnePage.put(name, decor);
                    decor.onAttachedToView(this);
                }
                break;
        }
        return decor;
    }

    public final void addRenderFactorObserve(
            final IRenderObserve.IRenderFactorObserve observer){
        // No duplicate check: an observer added twice is notified twice.
        mRenderFactorObserves.add(observer);
    }

    /** The read manager hears of each page rendered or refreshed. */
    public final void bindReadManager(final com.misavan.pdf.reader.reader.controller.IReadManager readManager){
        if(readManager != null){
            addRenderFactorObserve(readManager);
        }
    }

    public final void addRenderStateObserve(
            final IRenderObserve.IRenderStateObserve observer){
        mRenderStateObserves.add(observer);
    }

    @Override
    public void dispose(){

        // Each decor gets onDetachedFormView before the maps are cleared and then nulled.
        detachDecors(decorsForOnePage);

        detachDecors(decorsForView);

        mRenderFactorObserves.clear();
        mRenderStateObserves.clear();

        mRenderFactorObserves = null;
        mRenderStateObserves = null;
        decorsForOnePage = null;
        decorsForView = null;
        // With the view and toast nulled, a toast callback that arrives later finds mReadingView
        // null and requests no render.
        mReadingView = null;
        mPageNumToast = null;
    }

    @Override
    public final void doDraw(final Canvas canvas,
                             final Rect detectRect){

        // An empty view rect, with zero width or height, skips the page, decors, controller views
        // and observers alike.
        if(mViewRect.isEmpty()){
            return;
        }

        // The page is drawn first so decors and controller views paint over it.
        drawPage(canvas, detectRect);

        for(Map.Entry<DecorName, IDecorRender> entry : decorsForView
                .entrySet()){
            entry.getValue().doDraw(canvas, detectRect);
        }

        mReadingView.getControllerViews()
                .dispatchDraw(canvas, detectRect);

        // A copy, as an observer may remove itself when it is told of the draw.
        for(IRenderObserve.IRenderStateObserve observer : new ArrayList<>(mRenderStateObserves)){
            observer.onDraw(canvas);
        }
    }

    /**
     * Subclasses paint the page content; dirtyRect is the detectRect passed to doDraw.
     */
    public abstract void drawPage(final Canvas canvas,
                                  final Rect dirtyRect);


    public final void drawPageNum(final Canvas canvas,
                                  final int viewWidth,
                                  final int headerHeight,
                                  final int currPageNum){
        // Read once into a local so the null check and the call use the same toast.
        final PageNumToast toast = mPageNumToast;
        if(toast != null){
            toast.drawToast(canvas, viewWidth, headerHeight, currPageNum);
        }
    }

    public final void notifyPageChanged(final int position){
        mReadingView.setPageRefresh(true);//页面变更，绘制入口
        // Iterates the live list, so an onPageRefresh handler must not add or remove factor
        // observers.
        for(IRenderObserve.IRenderFactorObserve observer : mRenderFactorObserves){
            observer.onPageRefresh(position);
        }
    }

    public final void notifyPageRendered(final int page,
                                         final Bitmap bitmap,
                                         final Rect rect){
        for(IRenderObserve.IRenderFactorObserve observer : mRenderFactorObserves){
            observer.onPageRendered(page, bitmap, rect);
        }
    }

    public final void removeRenderStateObserve(
            final IRenderObserve.IRenderStateObserve observer){
        mRenderStateObserves.remove(observer);
    }

    public void setReadBGMode(final int bg_mode){

        int bgMode = bg_mode;
        // Example: 0 or -3 becomes 1, while 4 stays 4; the color mode is then derived from the
        // clamped value.
        if(bg_mode < 1){
            bgMode = 1;
        }

        mReadBGMode = bgMode;
        mReadBG = RenderColorMode.getBGFromMode(bgMode);
    }

    public final void detachDecor(final DecorName name,
                                  final IDecorRender.DecorType attachMode){

        IDecorRender decor = null;

        switch(attachMode){
            case decor_view:
                decor = decorsForView.remove(name);
                break;
            case decor_page:
                decor = decorsForOnePage.remove(name);
                break;
        }

        // remove() returns null for a name that is not attached, so the call is then a no-op.
        if(decor != null){
            decor.onDetachedFormView(this);
        }
    }

    public final void detachDecors(final HashMap<DecorName,
            ? extends IDecorRender> decors){

        // Keys are copied to an array, so the map is not iterated while detach callbacks run; a
        // null or empty map returns early.
        final DecorName[] keys =
                decors != null
                        && !decors.isEmpty()
                        ? decors.keySet()
                        .toArray(new DecorName[0])
                        : null;

        if(keys == null){
            return;
        }

        for(DecorName key : keys){

            IDecorRender decor = decors.get(key);

            // A key whose entry is gone by now has a null decor and is skipped.
            if(decor != null){
                decor.onDetachedFormView(this);
            }
        }

        // Cleared only after every decor has been told.
        decors.clear();
    }

    public final IDecorRender getDecor(final DecorName name){

        // A name in both maps resolves to the view decor.
        IDecorRender decor = decorsForView.get(name);

        if(decor == null){
            decor = decorsForOnePage.get(name);
        }

        return decor;
    }

    /**
     * Attaches the selection decor for the mode.
     */
    public final void initSelection(final IDecorRender.DecorType type){
        attachDecor(DecorName.SELECTION, type);
    }

    /**
     * Kept in step with mReadBGMode: the constructor and setReadBGMode() set both together.
     */
    protected RenderColorMode mReadBG;
    protected int mReadBGMode;
    protected final Rect mViewRect;
    protected PDFRenderView mReadingView;
    protected HashMap<DecorName,
            IDecorRender> decorsForView =
            new HashMap<>();
    protected HashMap<DecorName,
            IDecorRender> decorsForOnePage =
            new HashMap<>();
    /**
     * Null until showPageNum() first runs, and again after dispose().
     */
    private PageNumToast mPageNumToast;
    private ArrayList<IRenderObserve.IRenderFactorObserve>
            mRenderFactorObserves = new ArrayList<>();
    private ArrayList<IRenderObserve.IRenderStateObserve>
            mRenderStateObserves = new ArrayList<>();


    public final void showPageNum(final boolean isShow){

        // The toast is built once and reused; a false isShow still builds it but requests no
        // render.
        if(mPageNumToast == null){
            mPageNumToast =
                    new PageNumToast(mReadingView, new PageNumToast.PageNumCallback() {
                        @Override
                        public void onFinished(){
                            if(mReadingView != null){
                                // The render request is posted through HandlerUtil, and
                                // mReadingView is checked again when it runs because dispose() may
                                // have cleared it in between.
                                HandlerUtil.getInstance()
                                        .post(new Runnable() {
                                            @Override
                                            public void run(){
                                                if(mReadingView != null){
                                                    PDFRenderViewSurface.requestRender(mReadingView);
                                                }
                                            }
                                        });
                            }
                        }
                    });
        }

        if(isShow
                && mReadingView != null){
            PDFRenderViewSurface.requestRender(mReadingView);
        }

    }

}
