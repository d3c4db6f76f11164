/*
 * Holds a reflow jump target built through its nested builder: the page number from JumpParams,
 * plus a character position and an offset that both stay 0 until set.
 */
package com.misavan.pdf.reader.reader.controller.readparams;

/**
 * Jump in the reflow mode: the page and a character position (cp) or sub-page offset in it.
 */
public final class ReflowJumpParams extends JumpParams {

    private int mCp;
    private int mOffset;

    public int getCp() {
        return mCp;
    }

    public int getOffset() {
        return mOffset;
    }

    public static final class Builder extends JumpParams.Builder<ReflowJumpParams> {

        public Builder() {
            super(new ReflowJumpParams());
        }

        @Override
        public Builder setPageNum(int pageNum) {
            super.setPageNum(pageNum);
            return this;
        }

        public Builder setCp(int cp) {
            mParams.mCp = cp;
            return this;
        }

        /**
         * Same as setCp under a second spelling; both write the one field, so the last call wins.
         */
        public Builder setCP(int cp) {
            return setCp(cp);
        }

        public Builder setOffset(int offset) {
            mParams.mOffset = offset;
            return this;
        }
    }
}
