/*
 * Lets the user pick a compress level and opens CompressDialog for the open source file. mLevel
 * holds the chosen level, 0 to 2, and selectCompressLevel keeps it in step with the three check
 * boxes; onActionClick reads it when the export button is pressed.
 */
package com.misavan.pdf.reader.shell.compress

import android.view.View
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.databinding.PdfCompressLayoutBinding
import com.misavan.pdf.reader.shell.ShellFragment
import java.io.File

/**
 * The compress screen: the document's name, three levels (row one compresses least, row three
 * most) and the button that writes the compressed copy through CompressDialog.
 */
class CompressFragment : ShellFragment<PdfCompressLayoutBinding>() {

    /**
     * Starts at 1, so the middle row is checked when the screen opens.
     */
    private var mLevel = 1

    override fun getLayoutId(): Int = R.layout.pdf_compress_layout

    override fun getMainBarView(): View? = binding?.toolbar

    override fun getSecondaryBarView(): View? = binding?.compressBottomLayout

    override fun initViews(view: View) {
        val binding = binding ?: return
        DocumentMgr.getInstance().sourceFile?.let { binding.pdfName.text = it.name }
        binding.back.setOnClickListener { activity?.onBackPressed() }
        binding.oneState.setOnClickListener { selectCompressLevel(0) }
        binding.twoState.setOnClickListener { selectCompressLevel(1) }
        binding.threeState.setOnClickListener { selectCompressLevel(2) }
        binding.compressExport.setOnClickListener { onActionClick(this) }
        // Applies the stored level to the check boxes, so exactly one box is checked.
        selectCompressLevel(mLevel)
    }

    fun selectCompressLevel(level: Int) {
        mLevel = level
        binding?.run {
            oneStateCheck.isChecked = level == 0
            twoCheck.isChecked = level == 1
            threeCheck.isChecked = level == 2
        }
    }

    companion object {
        /** Writes the compressed copy beside the source at the chosen level. */
        @JvmStatic
        fun onActionClick(fragment: CompressFragment) {
            // Does nothing when no source file is known.
            val source = DocumentMgr.getInstance().sourceFile ?: return
            // The copy goes into the source's folder: for report.pdf it is report_compressed.pdf.
            CompressDialog(fragment.requireActivity(), File(source.parentFile, source.nameWithoutExtension + "_compressed.pdf"), fragment.mLevel).show()
        }
    }
}
