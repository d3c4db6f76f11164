/*
 * Orders document models by last read time, smallest value first, for sort code 2.
 */
package com.pelveno.tool.home.viewModel

import app.pdf.common.db.DataModel

class LastReadTimeComparator : Comparator<DataModel> {
    override fun compare(o1: DataModel, o2: DataModel): Int {
        return compareValues(o1.lastReadTime, o2.lastReadTime)
    }
}
