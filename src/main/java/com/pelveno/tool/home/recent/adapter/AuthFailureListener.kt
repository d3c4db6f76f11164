package com.pelveno.tool.home.recent.adapter

import app.pdf.common.db.DataModel

/** Runs once storage access is granted: kind 0 opens the recent row's document. */
class AuthFailureListener(
    private val kind: Int,
    private val model: DataModel,
    private val adapter: RecentFilesListAdapter
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> RecentFilesListAdapter.openDataModel(model, adapter)
        }
    }
}
