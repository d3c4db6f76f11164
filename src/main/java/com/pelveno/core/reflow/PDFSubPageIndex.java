/*
 * Describes a span of reflowed screens from a start (pageNum, subPageNum) to an end (endPageNum,
 * endSubPageNum), plus Indent records that store per page an indent size, a sub-page number and
 * how many sub-pages that page split into. PDFReflowContext reads the end and the last indent to
 * step forward and the start to step back. resetStart and resetEnd mark one side unknown with -1.
 * Every constructor first sets page 1, sub-page 0, then applies its arguments. An Indent whose
 * subPageNum is -1 matches any sub-page of its page in hasIndent and updateIndent.
 */
package com.pelveno.core.reflow;

import java.util.ArrayList;

public class PDFSubPageIndex implements Comparable {
    private int pageNum;
    private int subPageNum;
    private int endPageNum;
    private int endSubPageNum;
    /**
     * The list is final but its contents are mutable; copyFrom shares the same Indent objects, so
     * updateIndent on one index changes the other too.
     */
    public final ArrayList<Indent> mIndents;

    public PDFSubPageIndex() {
        this.pageNum = 1;
        this.endPageNum = 1;
        this.mIndents = new ArrayList<>();
    }

    public PDFSubPageIndex(int pageNum) {
        this.pageNum = 1;
        this.endPageNum = 1;
        this.mIndents = new ArrayList<>();
        // Collapses the range so start and end are both pageNum, sub-page 0.
        setPosition(pageNum, 0);
    }

    public PDFSubPageIndex(int pageNum, int subPageNum, int endPageNum, int endSubPageNum) {
        this.pageNum = 1;
        this.endPageNum = 1;
        this.mIndents = new ArrayList<>();
        this.pageNum = pageNum;
        this.subPageNum = subPageNum;
        this.endPageNum = endPageNum;
        this.endSubPageNum = endSubPageNum;
    }

    public PDFSubPageIndex(PDFSubPageIndex index) {
        this.pageNum = 1;
        this.endPageNum = 1;
        this.mIndents = new ArrayList<>();
        copyFrom(index);
    }

    /**
     * Keeps the source's start, marks the end unknown with -1, and clones only the first indent so
     * later edits do not reach the source.
     */
    public PDFSubPageIndex(PDFSubPageIndex index, int unused) {
        this.pageNum = 1;
        this.endPageNum = 1;
        this.mIndents = new ArrayList<>();
        this.pageNum = index.pageNum;
        this.subPageNum = index.subPageNum;
        this.endPageNum = -1;
        this.endSubPageNum = -1;
        if (index.mIndents.size() > 0) {
            this.mIndents.add(index.mIndents.get(0).clone());
        }
    }

    /**
     * atFront makes the record the one getFirstIndent and resetEnd use; otherwise it becomes the
     * last, used by getLastIndent, resetStart and moveToNextSubPage.
     */
    public final void addIndent(int pageNum, int subPageNum, float indentSize, int subPageCount, boolean atFront) {
        Indent indent = new Indent();
        indent.indent = indentSize;
        indent.pageNum = pageNum;
        indent.subPageNum = subPageNum;
        indent.subPageCount = subPageCount;
        if (atFront) {
            this.mIndents.add(0, indent);
        } else {
            this.mIndents.add(indent);
        }
    }

    public final boolean hasSameEnd(PDFSubPageIndex index) {
        return this.endPageNum == index.endPageNum && this.endSubPageNum == index.endSubPageNum;
    }

    public final boolean equalsRange(PDFSubPageIndex index) {
        return this.pageNum == index.pageNum && this.subPageNum == index.subPageNum && this.endPageNum == index.endPageNum && this.endSubPageNum == index.endSubPageNum;
    }

    /**
     * Orders by start page, then start sub-page, ignoring the end, so 0 does not imply
     * equalsRange. Example: 3/2 against 3/5 gives -3.
     */
    @Override
    public final int compareTo(Object o) {
        PDFSubPageIndex index = (PDFSubPageIndex) o;
        int i = this.pageNum - index.pageNum;
        return i == 0 ? this.subPageNum - index.subPageNum : i;
    }

    /**
     * Throws IndexOutOfBoundsException when no indent has been added.
     */
    public final Indent getFirstIndent() {
        return this.mIndents.get(0);
    }

    public final int getEndPageNum() {
        return this.endPageNum;
    }

    public final int getEndSubPageNum() {
        return this.endSubPageNum;
    }

    public final Indent getIndent(int position) {
        return this.mIndents.get(position);
    }

    public final int getPageNum() {
        return this.pageNum;
    }

    public final int getSubPageNum() {
        return this.subPageNum;
    }

    /**
     * True when some indent is on pageNum and has this subPageNum or the wildcard -1.
     */
    public final boolean hasIndent(int pageNum, int subPageNum) {
        ArrayList<Indent> indents = this.mIndents;
        int size = indents.size();
        for (int i = 0; i < size; i++) {
            Indent indent = indents.get(i);
            if (indent.pageNum == pageNum) {
                int indentSubPageNum = indent.subPageNum;
                if (indentSubPageNum == subPageNum || indentSubPageNum == -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, which moveToNextSubPage relies on not
     * happening.
     */
    public final Indent getLastIndent() {
        return this.mIndents.get(this.mIndents.size() - 1);
    }

    /**
     * Start becomes unknown and only the last indent survives; the list must not be empty.
     */
    public final void resetStart() {
        this.pageNum = -1;
        this.subPageNum = -1;
        Indent arrayItemFromEnd = this.mIndents.get(this.mIndents.size() - 1);
        this.mIndents.clear();
        this.mIndents.add(arrayItemFromEnd);
    }

    /**
     * Mirror of resetStart: end becomes -1 and only the first indent survives.
     */
    public final void resetEnd() {
        this.endPageNum = -1;
        this.endSubPageNum = -1;
        Indent indent = this.mIndents.get(0);
        this.mIndents.clear();
        this.mIndents.add(indent);
    }

    public final void setPosition(int pageNum, int subPageNum) {
        this.pageNum = pageNum;
        this.subPageNum = subPageNum;
        this.endPageNum = pageNum;
        this.endSubPageNum = subPageNum;
    }

    /**
     * Copies the four numbers and the source's Indent references, not clones.
     */
    public final void copyFrom(PDFSubPageIndex index) {
        this.pageNum = index.pageNum;
        this.subPageNum = index.subPageNum;
        this.endPageNum = index.endPageNum;
        this.endSubPageNum = index.endSubPageNum;
        this.mIndents.clear();
        this.mIndents.addAll(index.mIndents);
    }

    public final void setEndPageNum(int endPageNum) {
        this.endPageNum = endPageNum;
    }

    public final void setEndSubPageNum(int endSubPageNum) {
        this.endSubPageNum = endSubPageNum;
    }

    public final void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public final void setSubPageNum(int subPageNum) {
        this.subPageNum = subPageNum;
    }

    /**
     * Changes only the first match; a wildcard entry becomes a concrete sub-page with the given
     * count, and with no match nothing changes.
     */
    public final void updateIndent(int pageNum, int subPageNum, int subPageCount) {
        ArrayList<Indent> indents = this.mIndents;
        int size = indents.size();
        for (int i = 0; i < size; i++) {
            Indent indent = indents.get(i);
            if (indent.pageNum == pageNum) {
                int indentSubPageNum = indent.subPageNum;
                if (indentSubPageNum == subPageNum || indentSubPageNum == -1) {
                    indent.subPageNum = subPageNum;
                    indent.subPageCount = subPageCount;
                    return;
                }
            }
        }
    }

    @Override
    public final String toString() {
        // Start then end: page 3 sub 1 to page 4 sub 0 prints [3-1, 4-0].
        return String.format("[%d-%d, %d-%d]", new Object[]{Integer.valueOf(this.pageNum), Integer.valueOf(this.subPageNum), Integer.valueOf(this.endPageNum), Integer.valueOf(this.endSubPageNum)});
    }

    public final boolean equalsStart(PDFSubPageIndex index) {
        return this.pageNum == index.pageNum && this.subPageNum == index.subPageNum;
    }

    /**
     * Only primitive fields, so the shallow copy from Object.clone is complete.
     */
    public static final class Indent implements Cloneable {
        public float indent;
        public int pageNum;
        public int subPageCount;
        public int subPageNum;

        @Override
        public final Indent clone() {
            try {
                return (Indent) super.clone();
            } catch (CloneNotSupportedException e) {
                // Not reached, since the class implements Cloneable.
                return null;
            }
        }

        @Override
        public final boolean equals(Object obj) {
            boolean isEquals = false;
            if (obj instanceof Indent) {
                Indent indent = (Indent) obj;
                // The float indent is compared with ==, so sizes must match exactly.
                isEquals = this.indent == indent.indent && this.pageNum == indent.pageNum && this.subPageNum == indent.subPageNum && this.subPageCount == indent.subPageCount;
            }
            return isEquals;
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("indent: ").append(this.indent).append(", [ ").append(this.pageNum).append(" - ").append(this.subPageNum).append(":");
            return stringBuilder.append(this.subPageCount).append(" ]").toString();
        }
    }
}
