/*
 * Holds one named group of tools: its type, title string resource and tool list.
 */
package com.misavan.pdf.reader.shell.all

import androidx.annotation.StringRes

data class ToolItems(
    val themeId: ToolsType,
    @StringRes val themeNameRes: Int,
    val tools: ArrayList<Tool>
)
