package com.misavan.pdf.reader.shell.share.children

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.databinding.PdfTextShareDefaultLayoutBinding

/**
 * The default card of the text-share screen: month, day, the text and its author.
 */
class TSDefaultFragment : TSBaseFragment<PdfTextShareDefaultLayoutBinding>() {

    override fun getLayoutId(): Int = R.layout.pdf_text_share_default_layout

    override fun getScrollView(): ScrollView? = binding?.textShareDefaultContent

    override fun getContentLayout(): LinearLayout? = binding?.textShareDefaultLayout

    override fun getEditText(): TextView? = binding?.textShareText
}
