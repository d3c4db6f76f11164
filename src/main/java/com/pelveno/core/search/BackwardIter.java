/*
 * Yields page numbers from 1 to pageSize going downward and wrapping around. For example, with
 * start and end both 3 and pageSize 5, nextPage gives 3, 2, 1, 5, 4, and getSpan is 5.
 */
package com.pelveno.core.search;

class BackwardIter {

    private final int start;
    private final int end;
    private final int maxNum;
    private int curPage;

    public BackwardIter(final int startPage, final int endPage, final int pageSize)
    {
        int num = startPage;
        if (startPage <= endPage)
        {
            num += pageSize;
        }

        start = num;
        end = endPage;
        maxNum = pageSize;
        curPage = start;
    }

    public final boolean hasNext()
    {
        return curPage > end;
    }

    public final int nextPage()
    {
        --curPage;
        return (curPage % maxNum) + 1;
    }

    public final int getSpan()
    {
        return (start - end);
    }
}
