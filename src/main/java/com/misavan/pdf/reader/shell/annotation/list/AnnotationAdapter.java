/*
 * Feeds a RecyclerView with a flat list built from annotation beans. rebuildVisibleItems filters
 * top-level beans by type using flags on AnnotationListVM and wraps each kept bean, followed by
 * its replies when replies are shown, in an AnnotationPageShow entry. A top-level row is flagged
 * for a page label when its page differs from the row kept before it. Top-level rows use view type
 * 1 and the group layout, replies use view type 0 and the reply layout, and binding fills in
 * labels, content and theme colors. The adapter registers itself with the view model before the
 * first build.
 */
package com.misavan.pdf.reader.shell.annotation.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.misavan.pdf.reader.databinding.PdfAnnotationListItemBinding;
import com.misavan.pdf.reader.databinding.PdfAnnotationListReplyItemBinding;
import com.misavan.pdf.reader.shell.annotation.bean.AnnotationBean;
import com.misavan.pdf.reader.shell.annotation.list.holder.ChildViewHolder;
import com.misavan.pdf.reader.shell.annotation.list.holder.GroupViewHolder;
import com.misavan.pdf.reader.viewmanager.ThemeViewsMgr;

import java.util.ArrayList;
import java.util.List;

public final class AnnotationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final AnnotationListVM mAnnotationListVM;
    /**
     * Raw list of AnnotationPageShow entries in display order; adapter positions index it
     * directly.
     */
    private final ArrayList mVisibleItems = new ArrayList();
    /**
     * Source beans in the order they are listed; replaced by updateParents, which rebuilds at
     * once.
     */
    private List<AnnotationBean> mParents;

    public AnnotationAdapter(Context context, AnnotationListVM annotationListVM, List<AnnotationBean> parents) {
        mParents = parents;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAnnotationListVM = annotationListVM;
        // Registers before the first build, which reads the view model's filter flags.
        mAnnotationListVM.setAdapter(this);
        rebuildVisibleItems();
    }

    /**
     * Appends the bean, then its replies, and returns the bean's page to become the caller's next
     * curPage. A label shows when the page differs from curPage: for beans on pages 1, 1, 2
     * starting from -1, the flags come out true, false, true.
     */
    public final int addVisibleBean(int curPage, AnnotationBean bean) {
        AnnotationPageShow aps = new AnnotationPageShow();
        aps.bean = bean;
        int page = bean.getPageNum();
        aps.isShowPage = curPage != page;
        //所有具备于可视化事件的bean都可以加入这个列表
        mVisibleItems.add(aps);

        //具有追加回复的可视化事件
        if (bean.isTopLevel() && mAnnotationListVM.isShowReply.get() && bean.getChildren() != null) {
            // Replies follow only top-level beans, and only when isShowReply is on and the
            // children list is non-null. Their isShowPage stays false.
            for (AnnotationBean child : bean.getChildren()) {
                AnnotationPageShow childAps = new AnnotationPageShow();
                childAps.bean = child;
                mVisibleItems.add(childAps);
            }
        }
        return page;
    }

    public final void rebuildVisibleItems() {
        mVisibleItems.clear();
        // Null or empty input still notifies, so the list shows as empty.
        if (mParents == null || mParents.size() <= 0) {
            notifyDataSetChanged();
            return;
        }
        //当前显示的页面
        int curPage = -1;
        // curPage starts at -1, so the first kept bean gets a page label unless its page is -1.
        // Filtered-out beans leave curPage unchanged, so labels compare against the last shown
        // bean.
        for (AnnotationBean bean : mParents) {
            //只有一级具备筛选条件
            switch (bean.getType()) {
                // Only these six types can appear, and any other type is skipped. Filters apply to
                // top-level beans, and replies come in with their parent.
                case Text:
                    if (mAnnotationListVM.isShowPopupText.get()) {
                        curPage = addVisibleBean(curPage, bean);
                    }
                    break;
                case FreeTextTypewriter:
                    if (mAnnotationListVM.isShowTypeWriter.get()) {
                        curPage = addVisibleBean(curPage, bean);
                    }
                    break;
                case Ink:
                    if (mAnnotationListVM.isShowInk.get()) {
                        curPage = addVisibleBean(curPage, bean);
                    }
                    break;
                case Highlight:
                    if (mAnnotationListVM.isShowHighlight.get()) {
                        curPage = addVisibleBean(curPage, bean);
                    }
                    break;
                case Underline:
                    if (mAnnotationListVM.isShowUnderline.get()) {
                        curPage = addVisibleBean(curPage, bean);
                    }
                    break;
                case StrikeOut:
                    if (mAnnotationListVM.isShowStrikeOut.get()) {
                        curPage = addVisibleBean(curPage, bean);
                    }
                    break;
            }
        }
        // Full refresh, since any number of positions may have shifted.
        notifyDataSetChanged();
    }

    public final void updateParents(List<AnnotationBean> list) {
        mParents = list;
        rebuildVisibleItems();
    }

    @Override
    public final int getItemCount() {
        return mVisibleItems.size();
    }

    @Override
    public final int getItemViewType(int position) {
        AnnotationPageShow item = (AnnotationPageShow) mVisibleItems.get(position);
        // 1 for top-level rows and 0 for replies; onCreateViewHolder chooses the layout from these
        // values.
        return item.bean.isTopLevel() ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnnotationPageShow aps = (AnnotationPageShow) mVisibleItems.get(position);
        AnnotationBean bean = aps.bean;
        String author = bean.getAuthor();
        // A null or empty author shows as the literal Unknown in both row kinds.
        if (TextUtils.isEmpty(author)) {
            author = "Unknown";
        }

        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.setBean(bean);
            PdfAnnotationListItemBinding vb = groupViewHolder.getBinding();

            ImageView ivAnnotationType = vb.ivAnnotationType;
            TextView tvAnnotationType = vb.tvAnnotationType;
            // The icon and text resource ids stay 0 for types outside the switch.
            int ivRes = 0;
            int stringRes = 0;
            switch (bean.getType()) {
                case Ink:
                    ivRes = 2131231386;
                    stringRes = 2132017851;
                    break;
                case Text:
                    ivRes = 2131231391;
                    stringRes = 2132017859;
                    break;
                case FreeTextTypewriter:
                    ivRes = 2131231383;
                    stringRes = 2132017864;
                    break;
                case Highlight:
                    ivRes = 2131231384;
                    stringRes = 2132017849;
                    break;
                case Underline:
                    ivRes = 2131231392;
                    stringRes = 2132017865;
                    break;
                case StrikeOut:
                    ivRes = 2131231390;
                    stringRes = 2132017862;
                    break;
            }
            ivAnnotationType.setImageResource(ivRes);
            tvAnnotationType.setText(stringRes);
            vb.tvAnnotationMark.setText(author);

            // Page label and divider are handled only outside the dialog. In the dialog the
            // divider is hidden and the page label is left as it is.
            if (!mAnnotationListVM.isDialog) {
                //只在list中展示位置信息
                if (aps.isShowPage) {
                    // A labelled row hides the divider and an unlabelled row shows it, so each row
                    // shows exactly one of the two. The label formats the bean's page number into
                    // a string resource.
                    vb.tvPageIndex.setText(String.format(mContext.getResources().getString(2132017856),
                            bean.getPageNum()));
                    vb.tvPageIndex.setVisibility(View.VISIBLE);
                    vb.tvPdfAnnotationItemDivide.setVisibility(View.GONE);
                    ThemeViewsMgr.setViewsBackgroundColor(ThemeViewsMgr.getMappedColor(2), vb.tvPageIndex);
                    ThemeViewsMgr.setTextViewsColor(ThemeViewsMgr.getMappedColor(4), vb.tvPageIndex);
                } else {
                    vb.tvPageIndex.setVisibility(View.GONE);
                    vb.tvPdfAnnotationItemDivide.setVisibility(View.VISIBLE);
                    ThemeViewsMgr.setViewsBackgroundColor(ThemeViewsMgr.getMappedColor(2),
                            vb.tvPdfAnnotationItemDivide);
                }
            } else {
                //dialog无需这里的属性
                vb.tvPdfAnnotationItemDivide.setVisibility(View.GONE);
            }

            //隐藏content 如果有文字批注内容 只显示pdfText ； 如果没有文字批注 只显示content
            String contentStr = bean.getPdfText();
            TextView tvAnnotationContent = vb.tvAnnotationContent;
            // pdfText takes priority when non-null and is cut to two lines with an ellipsis.
            // Otherwise the bean's content is shown with up to ten lines.
            if (contentStr == null) {
                contentStr = bean.getContent();
                tvAnnotationContent.setMaxLines(10);
            } else {
                tvAnnotationContent.setMaxLines(2);
                tvAnnotationContent.setEllipsize(TextUtils.TruncateAt.END);
            }
            // An empty string hides the view. An empty but non-null pdfText hides it too, because
            // content is not consulted in that case.
            if (TextUtils.isEmpty(contentStr)) {
                tvAnnotationContent.setVisibility(View.GONE);
            } else {
                tvAnnotationContent.setVisibility(View.VISIBLE);
                tvAnnotationContent.setText(contentStr);
            }
            ThemeViewsMgr.setTextViewsColor(ThemeViewsMgr.getMappedColor(4),
                    tvAnnotationContent, tvAnnotationType);
        } else if (holder instanceof ChildViewHolder) {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            childViewHolder.setBean(bean);
            PdfAnnotationListReplyItemBinding vb = childViewHolder.getBinding();
            // Reply rows show content and author only, with no type, page or filter handling.
            vb.tvReplyContent.setText(bean.getContent());
            vb.tvReplyMark.setText(author);
            ThemeViewsMgr.setTextViewsColor(ThemeViewsMgr.getMappedColor(4),
                    vb.tvReplyContent, vb.tvAnnotationType);
            ThemeViewsMgr.setViewsBackgroundColor(ThemeViewsMgr.getMappedColor(3),
                    vb.vDivideLine);

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        Context ctx = mContext;
        LayoutInflater inflater = mInflater;
        // viewType 1 inflates the group layout and builds a GroupViewHolder that also gets the
        // view model. Any other value inflates the reply layout.
        if (viewType == 1) {
            PdfAnnotationListItemBinding vb = DataBindingUtil.inflate(
                    inflater, 2131558678, parent, false, null);
            GroupViewHolder groupViewHolder = new GroupViewHolder(vb, mAnnotationListVM, ctx);
            holder = groupViewHolder;
            // Hands the holder to its binding so the layout's bound expressions can reach it.
            vb.setGroupViewHolder(groupViewHolder);
        } else {
            PdfAnnotationListReplyItemBinding vb = DataBindingUtil.inflate(
                    inflater, 2131558680, parent, false, null);
            ChildViewHolder childViewHolder = new ChildViewHolder(vb, ctx);
            holder = childViewHolder;
            vb.setChildViewHolder(childViewHolder);
        }

        return holder;
    }

    /**
     * Non-static inner entry; isShowPage is only ever set for top-level beans.
     */
    public final class AnnotationPageShow {
        AnnotationBean bean;
        boolean isShowPage;
    }

}
