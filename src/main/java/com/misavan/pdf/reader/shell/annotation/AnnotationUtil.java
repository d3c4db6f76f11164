/*
 * Static helpers that add replies to annotations on PDF pages, change their content, delete them,
 * repaint the affected pages and notify a shared observable. The methods that change annotations
 * follow one order: change and commit the annotation through the core library, reload the bean
 * (moving up to the parent bean for replies via resolveBean), repaint through refreshPages or the
 * editor, and finally notify sAnnotationBeanObservable if it exists. The observable is created
 * lazily by getAnnotationBeanObservable and dropped by release, so changes made before the first
 * get or after release notify no one. Page cache and render lookups pick their calls by checking
 * the concrete type of the current render logic, and jumpToAnnotation scrolls to an annotation and
 * then reopens its editor.
 */
package com.misavan.pdf.reader.shell.annotation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import com.misavan.pdf.reader.BaseReader;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.docmanager.PermissionMgr;
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr;
import com.misavan.pdf.reader.reader.controller.IReadManager;
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow;
import com.misavan.pdf.reader.reader.controller.readparams.JumpParams;
import com.misavan.pdf.reader.reader.controller.readparams.PageJumpParams;
import com.misavan.pdf.reader.reader.controller.readparams.SinglePageJumpParams;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.misavan.pdf.reader.reader.render.page.PageRender;
import com.misavan.pdf.reader.reader.render.singlepagenew.SglPageRender;
import com.misavan.pdf.reader.shell.annotation.bean.AnnotationBean;
import com.misavan.pdf.reader.shell.annotation.bean.AnnotationDatas;
import com.misavan.pdf.reader.shell.annotation.creator.ink.PenData;
import com.misavan.pdf.reader.shell.annotation.creator.remark.RemarkInfo;
import com.misavan.pdf.reader.shell.annotation.creator.typewriter.core.FreeText;
import com.misavan.pdf.reader.shell.annotation.editor.WriterAnnotationEdit;
import com.misavan.pdf.reader.shell.annotation.list.AnnotationInfoEditDialog;
import com.misavan.pdf.reader.shell.annotation.widget.PDFAnnotationView;
import com.pelveno.core.annot.MarkupAnnotation;
import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.core.annot.TextAnnotation;
import com.pelveno.core.common.BasePageCache;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;
import com.pelveno.tool.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Date;

public final class AnnotationUtil {

    /**
     * Shared notification hub. It is null until getAnnotationBeanObservable runs and is reset to
     * null by release, so every change method checks it before notifying.
     */
    private static AnnotationBeanObservable sAnnotationBeanObservable;

    /**
     * 添加注释
     */
    public static void addTextAnnotation(final AnnotationBean annotationBean, String content) {
        // The reply is created as its own Text annotation on the bean's page. The next line links
        // it by calling addReply on the bean's annotation, which the cast assumes is a markup
        // annotation.
        TextAnnotation note = (TextAnnotation) PDFAnnotation.create(annotationBean.getPageNum(),
                PDFAnnotation.Type.Text);
        note.setContent(content);
        note.setCreationDate(new Date(System.currentTimeMillis()));
        ((MarkupAnnotation) PDFAnnotation.obtain(note.getPage(), annotationBean.getHandle())).addReply(note.getHandle());
        // Commit runs after the reply is attached. The bean is then reloaded from its own handle,
        // not the note's, so the bean picks up the new reply.
        note.commit();
        refreshPages(annotationBean.getPageNum());
        annotationBean.update(PDFAnnotation.obtain(note.getPage(), (annotationBean.getHandle())));
        AnnotationBeanObservable annotationBeanObservable = AnnotationUtil
                .sAnnotationBeanObservable;
        if (annotationBeanObservable != null) {
            annotationBeanObservable.notifyAdded(annotationBean);
        }
    }

    /**
     * 更新注释
     */
    public static void updateAnnotation(AnnotationBean annotationBean, String content) {
        PDFPage page = PDFPageService.getInstance().getPage(annotationBean.getPageNum());
        PDFAnnotation annotation = PDFAnnotation
                .obtain(page, (annotationBean.getHandle()));
        // Typewriter annotations are edited through FreeText so their text layout is rebuilt.
        // Other types just get new content and a commit.
        if (annotation.getType() == PDFAnnotation.Type.FreeTextTypewriter) {
            // The page is recorded as modified before conversion. If FreeText cannot be built, the
            // method returns without redrawing or notifying, but that page entry stays recorded.
            AnnotationController.getInstance().addModifyPage(annotationBean.getPageNum());
            FreeText freeText = FreeText.createFromAnnotation(annotation);
            if (freeText == null) {
                return;
            }
            freeText.replaceText(content);
            freeText.notifyChanged();
        } else {
            annotation.setContent(content);
            annotation.commit();
        }
        // For a reply bean, the parent bean is reloaded and becomes the bean that observers
        // receive.
        if ((annotationBean.getParent() != null)) {
            annotationBean = resolveBean(annotationBean, page);
        } else {
            annotationBean.update(annotation);
        }
        page.getParentFile().markModified();
        refreshPages(annotationBean.getPageNum());
        AnnotationBeanObservable annotationBeanObservable = AnnotationUtil
                .sAnnotationBeanObservable;
        if (annotationBeanObservable != null) {
            annotationBeanObservable.notifyUpdated(annotationBean);
        }
    }

    /**
     * Returns false only when the type is one of the six listed types, or the annotation mode is
     * 3, and the document allows modification. With the same type but no permission, it starts the
     * permission or decrypt prompt (its callback does nothing) and returns true. Every other type,
     * including null outside mode 3, returns true.
     */
    public static boolean checkEditable(PDFAnnotation.Type type) {
        if ((type != null && (type == PDFAnnotation.Type.Text || type == PDFAnnotation.Type.Ink
                || type == PDFAnnotation.Type.FreeTextTypewriter
                || type == PDFAnnotation.Type.Underline || type == PDFAnnotation.Type.Highlight
                || type == PDFAnnotation.Type.StrikeOut))
                || (AnnotationController.getInstance()).getAnnotationMode() == 3) {
            DocumentMgr documentC = DocumentMgr.getInstance();
            if (!(documentC.getPermissionMgr().canModify())) {
                View render = AnnotationController.getInstance().getRenderView();
                documentC.getPermissionMgr().checkOrDecrypt(render.getContext(), new
                                PermissionMgr.PermissionConfirm() {
                                    @Override
                                    public void onConfirmed(String s) {

                                    }
                                },
                        8);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 释放注释缓存
     */
    public static void release() {
        // Clears the annotation data cache and drops the observable, so observers registered
        // earlier receive nothing further. A later get creates an empty one.
        AnnotationDatas.release();
        sAnnotationBeanObservable = null;
    }

    /**
     * Three delete paths. The annotation being edited now is deleted through its edit listener. A
     * typewriter annotation goes through removeFreeText when FreeText can be built, else it is
     * removed directly. Any other annotation is removed and its page repainted here. In each path
     * the bean is resolved to its parent for replies before notifying.
     */
    public static void deleteAnnotation(final AnnotationBean annotationBean) {
        if (annotationBean == null) {
            return;
        }
        PDFPage page = PDFPageService.getInstance().getPage(annotationBean.getPageNum());
        PDFAnnotation annotation = PDFAnnotation.obtain(page, (annotationBean.getHandle()));
        AnnotationBean bean = annotationBean;
        IAnnotationEdit editor = (AnnotationController.getInstance()).getAnnotationEdit();
        // Without an editor nothing is removed or notified. Past this point the editor is assumed
        // to be a PDFAnnotationView.
        if (editor == null) {
            return;
        }
        PDFAnnotationView annotationView = (PDFAnnotationView) editor;
        if (annotationView.isEditingAnnotation(annotation)) {
            // 当前选中的注释
            IAnnotationEditListener listener = annotationView.getAnnotationEdit();
            // If the edited annotation has no listener, nothing is removed, yet the bean is still
            // passed to notifyDeleted below.
            if (listener != null) {
                listener.delete();
                bean = resolveBean(bean, page);
            }
        } else {
            if (annotation.getType() == PDFAnnotation.Type.FreeTextTypewriter) {
                FreeText freeText = FreeText.createFromAnnotation(annotation);
                if (freeText != null) {
                    WriterAnnotationEdit.removeFreeText(freeText);
                } else {
                    annotation.remove();
                }
                bean = resolveBean(bean, page);
            } else {
                annotation.remove();
                bean = resolveBean(bean, page);
                refreshPages(bean.getPageNum());
            }
        }
        AnnotationBeanObservable annotationBeanObservable = AnnotationUtil
                .sAnnotationBeanObservable;
        if (annotationBeanObservable != null) {
            annotationBeanObservable.notifyDeleted(bean);
        }
    }

    /**
     * Created on first call and reused until release.
     */
    public static AnnotationBeanObservable getAnnotationBeanObservable() {
        if (sAnnotationBeanObservable == null) {
            sAnnotationBeanObservable = new AnnotationBeanObservable();
        }
        return sAnnotationBeanObservable;
    }

    /**
     * Page mode managers use getPageCache and single page managers use getCacheByPage. Any other
     * logic type yields null.
     */
    public static BasePageCache getPageCache(int pageIndex) {
        PDFRenderViewLogic render = AnnotationController.getInstance().getRenderView();
        IBaseLogic renderLogic = render.getBaseLogic();
        BasePageCache pageRender = null;
        if (renderLogic instanceof PagesMgr) {
            pageRender = ((PagesMgr) renderLogic).getPageCache(pageIndex);
        }
        if (renderLogic instanceof SglPagesMgr) {
            pageRender = ((SglPagesMgr) renderLogic).getCacheByPage(pageIndex);
        }
        return pageRender;
    }

    /**
     * 通过备注信息应用注释属性
     */
    public static void applyRemarkInfo(RemarkInfo info, TextAnnotation annotation) {
        // A null info leaves the annotation untouched. Appearance is rebuilt after color, content
        // and font size are set. Both dates come from the same timestamp.
        if (info != null) {
            Date date = new Date(info.timeStamp);
            annotation.setColor(info.color);
            annotation.setContent(info.content);
            annotation.setFontSize(info.fontSize);
            annotation.updateAppearance();
            annotation.setCreationDate(date);
            annotation.setModificationDate(date);
            annotation.setRect(info.rect);
        }
    }

    /**
     * Finds the annotation's rect on screen and jumps so it sits in the upper display area, then
     * reselects it once the jump completes.
     */
    public static void jumpToAnnotation(final Context context, final AnnotationBean
            annotationBean, final IAnnotationEdit annotationEdit) {
        final PDFAnnotation annotation = PDFAnnotation.obtain(PDFPageService.getInstance()
                .getPage(annotationBean.getPageNum()), annotationBean.getHandle());
        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(context);
        final int screenHeight = metrics.heightPixels;
        final int screenWidth = metrics.widthPixels;
        final RectF rectF = new RectF();
        // An invalid annotation keeps an empty rect, but the jump still targets its page.
        if (annotation.isValid()) {
            rectF.set(annotation.getRect());
        }
        Matrix matrix = annotation.getPage().getPageMatrix();
        matrix.mapRect(rectF);
        AnnotationController controller = AnnotationController
                .getInstance();
        final PDFRenderViewLogic view = controller.getRenderView();
        final RectF r = new RectF();
        // The display target spans the full width, from the draw window top down to half the
        // screen height.
        r.set(0, DrawWindow.getInstance().getDrawWindowRect().top, screenWidth, screenHeight /
                2);
        JumpParams params = null;
        if (ReadModeStateMgr.getInstance().isPageMode()) {
            PageJumpParams.Builder builder = new PageJumpParams.Builder();
            builder.setTargetRect(rectF);
            builder.setDisplayRect(r);
            builder.setJumpMode(4);
            builder.setPageNum(annotation.getPageNum());
            params = builder.build();
        } else if (ReadModeStateMgr.getInstance().isScrollMode()) {
            // In scroll mode the mapped rect is scaled by the current zoom, and offsets align its
            // center with the target center. Example: top 100 and height 2000 give a target center
            // y of 550; a scaled rect centered at 800 gives offsetY -250.
            float scaleRatio = view.getScrollManager().getScale();
            Matrix m = new Matrix();
            m.postScale(scaleRatio, scaleRatio);
            m.mapRect(rectF);
            float offsetY = r.centerY() - rectF.centerY();
            float offsetX = r.centerX() - rectF.centerX();
            SinglePageJumpParams.Builder builder = new SinglePageJumpParams.Builder();
            builder.setPageNum(annotation.getPageNum())
                    .setScaleAndOffset(scaleRatio, offsetX, offsetY);
            params = builder.build();
        }
        // Without page or scroll mode no params are built and nothing happens. The editor is
        // dismissed unless it is already editing this annotation.
        if (params != null) {
            if (!annotation.isValid() || !((PDFAnnotationView) annotationEdit)
                    .isEditingAnnotation(annotation)) {
                ((PDFAnnotationView) annotationEdit).dismissEditor();
            }
            IReadManager.IJumpListener listener = new IReadManager.IJumpListener() {
                @Override
                public void onJump(int pageIndex) {
                    if (true) {
                        if (annotation.isValid()) {
                            PDFAnnotationView annotationView = (PDFAnnotationView)
                                    annotationEdit;
                            if (annotationView.isEditingAnnotation(annotation)) return;
                            AnnotationController controller = AnnotationController
                                    .getInstance();
                            PDFRenderViewLogic render = controller.getRenderView();
                            BasePageCache pageCache = render.getReadManagerExpand()
                                    .getPageCacheByNum(annotation.getPageNum());
                            annotationView.onAnnotationHit(new PDFPage.HitResult(annotation.getType(),
                                    annotation), pageCache);
                        }
                    }
                }
            };
            view.getReadManager().startJump(params, listener);
        }
    }

    public static void showEditDialog(Activity activity, final AnnotationBean annotationBean, int
            editType) {
        AnnotationInfoEditDialog dialog = new AnnotationInfoEditDialog(activity, editType,
                annotationBean);
        dialog.setOwnerActivity(activity);
        dialog.setOnAnnotationConfirmListener(new AnnotationInfoEditDialog.OnAnnotationConfirmListener() {
            @Override
            public void onConfirm(int type, String content) {
                // Confirm type 1 adds a reply, type 2 replaces content, and any other type is
                // ignored.
                switch (type) {
                    case 1:
                        // 添加注释
                        addTextAnnotation(annotationBean, content);
                        break;
                    case 2:
                        // 更新注释内容
                        updateAnnotation(annotationBean, content);
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Page render requests a high-resolution bitmap for just this rect and drops that page's
     * preview. Single page render forces a full refresh. Any other render does nothing.
     */
    public static void refreshRect(RectF rectF, int pageIndex) {
        PDFRenderViewLogic render = (AnnotationController.getInstance()).getRenderView();
        RenderBase renderBase = render.getRenderBase();
        if (renderBase instanceof PageRender) {
            ((PageRender) renderBase).requestHdBitmap(rectF, pageIndex);
            ((PageRender) renderBase).releasePvBitmap(pageIndex);
        }
        if (renderBase instanceof SglPageRender) {
            ((SglPageRender) renderBase).forceRefresh();
            ((SglPageRender) renderBase).releasePvBitmap(pageIndex);
        }
    }

    /**
     * An empty argument list still refreshes the high-resolution bitmaps or forces a refresh, but
     * releases no previews.
     */
    public static void refreshPages(int... pageIndex) {
        PDFRenderViewLogic render = AnnotationController.getInstance().getRenderView();
        RenderBase renderBase = render.getRenderBase();
        if (renderBase instanceof PageRender) {
            ((PageRender) renderBase).refreshHdBitmaps();
            for (int i : pageIndex) {
                ((PageRender) renderBase).releasePvBitmap(i);
            }
        }
        if (renderBase instanceof SglPageRender) {
            ((SglPageRender) renderBase).forceRefresh();
            for (int i : pageIndex) {
                ((SglPageRender) renderBase).releasePvBitmap(i);
            }
        }
    }

    public static boolean applyInkData(ArrayList<PenData> data, PDFAnnotation ink) {
        int lastCreateAt = -1, lastColor = 0;
        float lastWidth = 0;
        // Returns false and leaves the annotation unchanged when there is no view manager, the
        // list is empty, or the annotation is null or invalid.
        if ((BaseReader.getViewMgr() != null) && (data.size() != 0) && ink != null && ink.isValid()) {
            for (PenData inkInfo : data) {
                // Color is set again whenever a stroke's page, color or width differs from the
                // previous stroke; the negative start forces it for the first one. Example:
                // strokes (page 3, red, 2), (3, red, 2), (3, blue, 2) set red once, then blue.
                if (lastCreateAt < 0 || lastCreateAt != inkInfo.pageNum
                        || lastColor != inkInfo.color
                        || lastWidth != inkInfo.strokeWidth) {
                    lastCreateAt = inkInfo.pageNum;
                    lastColor = inkInfo.color;
                    lastWidth = inkInfo.strokeWidth;
                    ink.setColor(lastColor);
                }
                ink.addInkTrace(inkInfo.inkTrace.toArray(new PointF[0]));
            }
            // Traces are committed first. The width applied is the last stroke's width, and the
            // final commit saves everything.
            ink.commitInkTrace();
            ink.setStrokeWidth(lastWidth);
            ink.commit();
            return true;
        }
        return false;
    }

    public static AnnotationBean resolveBean(AnnotationBean annotationBean, PDFPage
            pdfPage) {
        // A bean with a parent is swapped for that parent, reloaded from the page by the parent's
        // handle. A top-level bean is returned as is and not reloaded.
        if ((annotationBean.getParent() != null)) {
            annotationBean = annotationBean.getParent();
            annotationBean.update(PDFAnnotation.obtain(pdfPage, (annotationBean.getHandle())));
        }
        return annotationBean;
    }
}
