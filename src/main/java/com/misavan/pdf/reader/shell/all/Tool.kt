package com.misavan.pdf.reader.shell.all

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** Which group of the toolbar a tool belongs to. */
enum class ToolsType { READ, EDIT, ANNOTATION, FILL_SIGN }

/** One tool of a toolbar row: its id (the row item's view id), group, title and icon. */
data class Tool(
    val id: Int,
    val type: ToolsType,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int
)
