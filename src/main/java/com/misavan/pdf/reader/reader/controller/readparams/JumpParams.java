package com.misavan.pdf.reader.reader.controller.readparams;

/**
 * Where a read manager jumps to: a 1-based page number plus what each read mode adds.
 */
public abstract class JumpParams {

    protected int mPageNum = 1;

    public int getPageNum() {
        return mPageNum;
    }

    /**
     * Fills one params object; each setter returns the builder, build hands the object out.
     */
    public abstract static class Builder<T extends JumpParams> {

        protected final T mParams;

        protected Builder(T params) {
            mParams = params;
        }

        public Builder<T> setPageNum(int pageNum) {
            mParams.mPageNum = pageNum;
            return this;
        }

        /** 0-based page index, as destinations give it. */
        public Builder<T> setPageIndex(int pageIndex) {
            return setPageNum(pageIndex + 1);
        }

        public T build() {
            return mParams;
        }
    }
}
