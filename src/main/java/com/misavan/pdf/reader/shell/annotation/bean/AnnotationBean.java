/*
 * Keeps a copy of one PDF annotation's page, handle, type, author, rectangle and content. For text
 * markup it also holds the page text under its quads, and for a top-level markup annotation it
 * holds one child bean per reply, sorted by date. The constructor and update both fill the bean
 * through populate, which builds the reply beans recursively and links each one back to its
 * parent. findChild finds this bean or one of its direct replies by handle, while equals and
 * hashCode look only at page, handle and type.
 */
package com.misavan.pdf.reader.shell.annotation.bean;

import android.graphics.RectF;

import com.misavan.pdf.reader.shell.annotation.AnnotationController;
import com.pelveno.core.annot.MarkupAnnotation;
import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.core.annot.TextMarkupAnnotation;
import com.pelveno.core.select.CharPosition;
import com.pelveno.core.select.PDFPageSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class AnnotationBean {

    public AnnotationBean(PDFAnnotation annot) {
        update(annot);
    }

    /**
     * Copies the annotation's fields into the bean. It never clears children itself, so update
     * empties them first; without that, a repeated run would append every reply a second time.
     */
    public static AnnotationBean populate(AnnotationBean bean, final PDFAnnotation annot) {
        bean.pageNum = annot.getPageNum();
        bean.mHandle = annot.getHandle();
        bean.type = annot.getType();
        bean.author = annot.getAuthor();
        bean.rectF = annot.getRect();
        bean.content = annot.getContent();

        if (annot instanceof MarkupAnnotation) {
            MarkupAnnotation markupAnnot = (MarkupAnnotation) annot;
            bean.isReply = markupAnnot.isReply();

            if (markupAnnot instanceof TextMarkupAnnotation) {
                String pdfText = null;
                TextMarkupAnnotation textAnnot = (TextMarkupAnnotation) markupAnnot;
                List<RectF> rects = textAnnot.getQuadRects();
                int pageNum = markupAnnot.getPageNum();
                // Text is only looked up when the markup has quads. Otherwise pdfText stays null.
                if (rects.size() > 0) {
                    // The selector comes from the shared render view's current selection. A null
                    // selector or a null positions array leaves pdfText null.
                    PDFPageSelector selector = AnnotationController.getInstance().getRenderView()
                            .getSelection().getPageSelector();
                    if (selector != null) {
                        CharPosition[] positions = selector.getCharPositionsForRects(pageNum, rects);
                        if (positions != null) {
                            // The first two char positions found for the quads are used as the
                            // start and end of the range whose text is read.
                            String str = selector.getSelectedText(positions[0], positions[1]);
                            if (str != null) {
                                // Removes CRLF pairs so that wrapped lines join into one string,
                                // for example "high\r\nlight" becomes "highlight". A lone "\n" is
                                // kept.
                                pdfText = str.replaceAll("\r\n", "");
                            }
                        }
                    }
                }

                bean.pdfText = pdfText;
            }

            // A reply does not carry its own reply list, so the bean returns before any children
            // are built.
            if (markupAnnot.isReply()) {
                return bean;
            }

            List annots = markupAnnot.getReplies();
            if (annots != null && annots.size() > 0) {
                // Orders replies by modification date, falling back to creation date. If either
                // side has neither date, the pair compares as equal, and because Collections.sort
                // is stable those replies keep their existing order.
                Collections.sort(annots, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        MarkupAnnotation p1 = (MarkupAnnotation) o1;
                        MarkupAnnotation p2 = (MarkupAnnotation) o2;
                        Date d1 = p1.getModificationDate();
                        if (d1 == null) {
                            d1 = p1.getCreationDate();
                        }
                        Date d2 = p2.getModificationDate();
                        if (d2 == null) {
                            d2 = p2.getCreationDate();
                        }
                        if (d1 != null && d2 != null) {
                            return d1.compareTo(d2);
                        } else {
                            return 0;
                        }
                    }
                });
                for (MarkupAnnotation child : (List<MarkupAnnotation>) annots) {
                    AnnotationBean childBean = new AnnotationBean(child);
                    populate(childBean, child);
                    // The list is created lazily, so children stays null for an annotation that
                    // has no replies.
                    if (bean.children == null) {
                        bean.children = new ArrayList<>();
                    }
                    childBean.parent = bean;
                    bean.children.add(childBean);
                }
            }
        }

        return bean;
    }

    /**
     * Returns this bean when the handles match. Otherwise it searches only the direct children,
     * and only when this bean is top-level. It returns null when nothing matches, and it never
     * searches deeper than one level.
     */
    public final AnnotationBean findChild(PDFAnnotation annot) {
        AnnotationBean bean = null;
        long handle = annot.getHandle();
        if (mHandle == handle) {
            bean = this;
        } else if (!isReply && children != null && children.size() > 0) {
            for (AnnotationBean child : children) {
                if (handle == child.mHandle) {
                    bean = child;
                    break;
                }
            }
        }
        return bean;
    }

    //Field
    private String author;
    /**
     * Reply beans in date order. It is null until the first reply is added.
     */
    private ArrayList<AnnotationBean> children;
    private String content;
    private boolean isReply;
    /**
     * The annotation handle, used as identity by findChild, equals and hashCode.
     */
    private long mHandle;
    private int pageNum;
    /**
     * Set only on reply beans built inside populate. It stays null for top-level beans.
     */
    private AnnotationBean parent = null;
    /**
     * Filled only for text markup annotations, and it can be null even then.
     */
    private String pdfText;
    private RectF rectF;
    private PDFAnnotation.Type type;

    //getters
    public final String getAuthor() {
        return author;
    }

    public final ArrayList<AnnotationBean> getChildren() {
        return children;
    }

    public final String getContent() {
        return content;
    }

    public final long getHandle() {
        return mHandle;
    }

    /**
     * Author, content, rectangle and children are ignored, so a bean whose content has changed
     * still equals its earlier copy.
     */
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AnnotationBean that = (AnnotationBean) o;

        if (pageNum != that.pageNum) {
            return false;
        }
        if (mHandle != that.mHandle) {
            return false;
        }
        if (type != that.type) {
            return false;
        }

        return true;
    }

    public final int getPageNum() {
        return pageNum;
    }

    public final AnnotationBean getParent() {
        return parent;
    }

    public final String getPdfText() {
        return pdfText;
    }

    /**
     * Uses the same three fields as equals. The 64-bit handle is folded by XOR of its two halves,
     * so a handle of 0x100000002 contributes 1 ^ 2 = 3.
     */
    public final int hashCode() {
        int result = pageNum;
        result = 31 * result + (int) (mHandle ^ (mHandle >>> 32));
        result = 31 * result + type.hashCode();
        return result;
    }

    public final RectF getRectF() {
        return rectF;
    }

    public final PDFAnnotation.Type getType() {
        return type;
    }

    public final boolean isReply() {
        return isReply;
    }

    public final boolean isTopLevel() {
        return !isReply;
    }

    /**
     * Clears the old reply beans before repopulating, which rebuilds the children from the
     * annotation's current replies.
     */
    public final void update(PDFAnnotation pdfAnnot) {
        if (children != null) {
            children.clear();
        }
        populate(this, pdfAnnot);
    }
}
