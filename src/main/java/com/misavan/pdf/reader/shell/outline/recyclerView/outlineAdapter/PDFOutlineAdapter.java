/*
 * Shows the outline as one flat list in which each entry's shown descendants follow it directly
 * and its depth sets the indent. Expanding inserts the entry's children, fetched from
 * PDFOutlineManager, right after it; collapsing removes the run of deeper entries that follows it.
 * After each change a copy of the list is saved in DrawerNodeMgr, so a new adapter starts with the
 * same entries expanded. A tap on a row records its position, jumps to the entry's destination and
 * then calls the optional outer listener.
 */
package com.misavan.pdf.reader.shell.outline.recyclerView.outlineAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.pdf.common.adapter.BaseRecyclerAdapter;
import app.pdf.common.ui.view.EmptyRecyclerView;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.databinding.PdfReaderOutlineBookmarkItemLayoutBinding;
import com.misavan.pdf.reader.shell.outline.DrawerNodeMgr;
import com.misavan.pdf.reader.shell.outline.model.PDFOutlineManager;
import com.misavan.pdf.reader.shell.outline.model.PDFOutlineNode;
import com.misavan.pdf.reader.shell.outline.recyclerView.bookmarkAdapter.PDFBookmarkAdapter;
import com.misavan.pdf.reader.viewmanager.ThemeViewsMgr;
import com.pelveno.tool.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline as a tree list: a tap on an entry jumps to it, a tap on its arrow shows or hides its
 * children. The shown entries and the last tapped position stay in DrawerNodeMgr.
 */
public final class PDFOutlineAdapter
        extends EmptyRecyclerView.EmptyAdapter<PDFOutlineNode, PdfReaderOutlineBookmarkItemLayoutBinding> {

    private final PDFOutlineManager outlineManager;

    /**
     * A saved list that is not empty is reused; otherwise the top-level entries are loaded and
     * saved, so an outline with no entries is fetched again each time.
     */
    public PDFOutlineAdapter(Context context, PDFOutlineManager manager, View.OnClickListener clickListener) {
        super(context);
        this.outlineManager = manager;
        List<PDFOutlineNode> shown = DrawerNodeMgr.getInstance().getAllNode();
        if (shown == null || shown.isEmpty()) {
            shown = manager.getChildren(null);
            DrawerNodeMgr.getInstance().setAllNode(shown);
        }
        getMItems().addAll(shown);

        setListener(new BaseRecyclerAdapter.OnItemClickListener<PDFOutlineNode>() {
            @Override
            public final void onItemClick(PDFOutlineNode node, View view, int position) {
                DrawerNodeMgr.getInstance().setPosition(position);
                PDFBookmarkAdapter.jumpToDestination(getContext(), node.getOutline().getDestination());
                // The outer listener is optional and gets the tapped row's view, after the jump.
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }

            @Override
            public final void onItemLongClick(PDFOutlineNode node, View view, int position) {
            }
        });
    }

    @Override
    public final void bindItem(PdfReaderOutlineBookmarkItemLayoutBinding viewBinding, PDFOutlineNode node, int position) {
        viewBinding.desc.setText(node.getOutline().getTitle());
        viewBinding.desc.setTextColor(ThemeViewsMgr.getMappedColor(4));
        // Children are indented 16dp per level.
        viewBinding.warp.setPaddingRelative(DisplayUtil.dp2px(context, 16 * node.getDepth()), 0, 0, 0);
        // INVISIBLE rather than GONE keeps the arrow's space, so titles with and without children
        // line up at the same depth.
        viewBinding.icon.setVisibility(node.isExpandable() ? View.VISIBLE : View.INVISIBLE);
        viewBinding.icon.setRotation(node.isExpanded() ? 90 : 0);
        // The listener is set again on every bind, so a recycled row toggles the node it now
        // shows.
        viewBinding.icon.setOnClickListener(v -> toggle(node));
    }

    /** Shows a collapsed entry's children under it, or hides an expanded entry's descendants. */
    private void toggle(PDFOutlineNode node) {
        // When the node is no longer in the list, indexOf gives -1 and nothing changes.
        int position = getMItems().indexOf(node);
        if (position < 0) {
            return;
        }
        if (node.isExpanded()) {
            int end = position + 1;
            // Example: an entry at depth 0 at position 2, with depth 1 at 3 and 4, depth 2 at 5
            // and depth 0 at 6, stops end at 6, so rows 3 to 5 go.
            while (end < getMItems().size() && getMItems().get(end).getDepth() > node.getDepth()) {
                end++;
            }
            getMItems().subList(position + 1, end).clear();
            node.setExpanded(false);
        } else {
            // Children are built anew on each expand, as getChildren creates new node objects.
            ArrayList<PDFOutlineNode> children = outlineManager.getChildren(node);
            node.setChildren(children);
            node.setExpanded(true);
            getMItems().addAll(position + 1, children);
        }
        // A copy is saved, so DrawerNodeMgr does not share the adapter's own list.
        DrawerNodeMgr.getInstance().setAllNode(new ArrayList<>(getMItems()));
        // Rebinding the tapped row turns its arrow to the new state.
        notifyItemChanged(position);
    }

    @Override
    public final void bindEmptyView(View emptyView) {
        TextView emptyText = emptyView.findViewById(R.id.empty_text_view);
        emptyText.setText(R.string.outline_empty);
    }
}
