/*
 * Holds one menu row: text and icon resource ids plus a menu id.
 */
package com.misavan.pdf.reader.controller.adapter

data class IconTextItem(
    val text: Int,
    val icon: Int?,
    val menuId: Int,
    private val filterColorRes: Boolean
)
