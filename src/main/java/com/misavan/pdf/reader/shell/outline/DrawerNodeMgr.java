/*
 * Holds a list of outline nodes and a list position in one process-wide instance, which the nested
 * holder class creates eagerly. disposeInternal empties the node list and resets the position to
 * zero.
 */
package com.misavan.pdf.reader.shell.outline;

import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;
import com.misavan.pdf.reader.shell.outline.model.PDFOutlineNode;

import java.util.LinkedList;
import java.util.List;

/**
 * 单例,用来保存目录节点及位置
 */
public final class DrawerNodeMgr extends AbsInstance {

    private int position;
    /**
     * Starts empty. setAllNode stores the caller's list reference rather than a copy, so
     * disposeInternal clears that same list.
     */
    private List<PDFOutlineNode> allNode = new LinkedList<>();

    public static DrawerNodeMgr getInstance() {
        return Hold.getInstance();
    }

    @Override
    public final void disposeInternal() {
        // Needed because setAllNode accepts null.
        if (allNode != null) {
            if (!allNode.isEmpty()) {
                allNode.clear();
            }
        }
        position = 0;
    }

    public final List<PDFOutlineNode> getAllNode() {
        return allNode;
    }

    public final void setAllNode(List<PDFOutlineNode> allNode) {
        this.allNode = allNode;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public static final class Hold {

        private static final DrawerNodeMgr instance = new DrawerNodeMgr();

        public static DrawerNodeMgr getInstance() {
            return instance;
        }
    }

}
