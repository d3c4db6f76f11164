package com.pelveno.core.select;

/**
 * A character of the text layer: its page (1-based), its block and its index in the block's text.
 * In the page modes a page's text is one block (0); in reflow the block is the sub-page that
 * shows the character.
 */
public final class CharPosition {
    private final int mPageNum;
    private final int mBlockIndex;
    private final int mCharIndex;

    public CharPosition(int pageNum, int blockIndex, int charIndex) {
        mPageNum = pageNum;
        mBlockIndex = blockIndex;
        mCharIndex = charIndex;
    }

    public int getPageNum() {
        return mPageNum;
    }

    public int getBlockIndex() {
        return mBlockIndex;
    }

    public int getCharIndex() {
        return mCharIndex;
    }
}
