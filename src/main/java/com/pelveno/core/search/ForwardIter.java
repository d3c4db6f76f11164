/*
 * Yields page numbers from 1 to pageSize going upward and wrapping around. For example, with start
 * and end both 3 and pageSize 5, nextPage gives 3, 4, 5, 1, 2, and getSpan is 5. A zero pageSize
 * makes nextPage throw ArithmeticException.
 */
package com.pelveno.core.search;

class ForwardIter {

    private final int start;
    private final int end;
    private final int maxNum;
    private int curPage;

    public ForwardIter(int startPage, int endPage, int pageSize)
    {
        if (endPage <= startPage)
        {
            endPage += pageSize;
        }

        start = startPage;
        end = endPage;
        maxNum = pageSize;
        curPage = start;
    }

    public final boolean hasNext()
    {
        return curPage < end;
    }

    public final int nextPage()
    {
        return ((curPage++ - 1) % maxNum) + 1;
    }

    public final int getSpan()
    {
        return (end - start);
    }
}
