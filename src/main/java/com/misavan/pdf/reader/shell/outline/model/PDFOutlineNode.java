/*
 * Wraps one PDFOutline entry as a tree node with a parent link, a replaceable child list and an
 * expanded flag. Depth is computed by walking parent links. Collapsing a node cascades to every
 * descendant in its child list, while expanding changes only the node itself. isExpandable asks
 * the wrapped outline whether it has children, but isLeaf checks the locally attached list, so the
 * two can disagree until setChildren supplies the loaded children.
 */
package com.misavan.pdf.reader.shell.outline.model;

import com.pelveno.core.outline.PDFOutline;

import java.util.ArrayList;
import java.util.List;

public final class PDFOutlineNode {

    private List<PDFOutlineNode> children;
    private final PDFOutlineNode parentNode;
    private final PDFOutline data;

    private boolean isExpanded = false;

    /**
     * create a new item with an {@link PDFOutline}
     *
     * @param outline outline
     */
    public PDFOutlineNode(PDFOutlineNode parentNode, PDFOutline outline) {
        // Starts empty so that isLeaf reports true and the collapse loop in setExpanded has
        // nothing to walk until children are attached.
        this.children = new ArrayList<>();
        this.parentNode = parentNode;
        this.data = outline;
    }

    /**
     * get {@link PDFOutline}
     *
     * @return outline
     */
    public final PDFOutline getOutline() {
        return data;
    }

    public final PDFOutline getOutlineItem() {
        return data;
    }

    public final int getDepth() {
        // Recursive: a root with a null parent is 0, so a node two levels below the root gets 0 +
        // 1 + 1 = 2.
        return parentNode == null ? 0 : parentNode.getDepth() + 1;
    }

    public final PDFOutlineNode getParent() {
        return parentNode;
    }

    public final boolean isExpandable() {
        return data.hasChildren();
    }

    public final boolean isExpanded() {
        return this.isExpanded;
    }

    public final boolean isLeaf() {
        return this.children.size() == 0;
    }

    public final boolean isParentExpanded() {
        // A root has no parent and therefore always reports false here.
        return this.parentNode != null && this.parentNode.isExpanded;
    }

    public final void setChildren(ArrayList<PDFOutlineNode> children) {
        // The caller's list is stored as given, so later changes the caller makes to it show up in
        // this node.
        this.children = children;
    }

    public final void setExpanded(boolean expanded) {
        this.isExpanded = expanded;
        // Each child's own setExpanded(false) collapses its children in turn, so the whole subtree
        // closes; expanding leaves the children's flags as they were.
        if (!expanded) {
            // collapse children
            for (PDFOutlineNode child : this.children) {
                child.setExpanded(false);
            }
        }
    }
}
