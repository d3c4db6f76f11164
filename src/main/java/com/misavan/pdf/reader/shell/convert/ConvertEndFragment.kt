/*
 * Shows the converted file named by the "filepath" argument, with its date and size, and offers to
 * open or share it. The file property builds a new File from the arguments on each read, so the
 * argument must be set before the views are built and before the companion handlers run.
 */
package com.misavan.pdf.reader.shell.convert

import android.view.View
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.databinding.PdfConvertEndFragmentBinding
import com.misavan.pdf.reader.shell.ShellFragment
import com.pelveno.tool.PdfApplication.Companion.officeDelegate
import com.pelveno.tool.util.DateUtil
import com.pelveno.tool.util.FileUtil
import com.pelveno.tool.util.ShareMgr
import java.io.File
import java.util.Date

/** The end of a conversion: names the written file (argument "filepath") and opens or shares it. */
class ConvertEndFragment : ShellFragment<PdfConvertEndFragmentBinding>() {

    /**
     * A missing "filepath" argument throws at the first read.
     */
    private val file: File
        get() = File(requireArguments().getString("filepath")!!)

    override fun getLayoutId(): Int = R.layout.pdf_convert_end_fragment

    override fun initViews(view: View) {
        binding!!.run {
            fileName.text = file.name
            // The date and size are read from the file on disk when the views are built, separated
            // by two spaces.
            fileDesc.text = DateUtil.formatDate(Date(file.lastModified())) + "  " + FileUtil.getFormattedSize(file)
            // Only a .txt ending picks the text icon; any other name shows the Word icon.
            fileIcon.setImageResource(if (file.name.endsWith(".txt")) R.drawable.ic_txt else R.drawable.ic_word)
            ivBack.setOnClickListener {
                // Guards against a click that arrives after the fragment has left its activity.
                if (activity != null) {
                    requireActivity().onBackPressed()
                }
            }
            openDocument.setOnClickListener { onActionClicked(this@ConvertEndFragment) }
            shareDocument.setOnClickListener { handleClick(this@ConvertEndFragment) }
        }
    }

    companion object {
        /** Opens the written file in its viewer. */
        @JvmStatic
        fun onActionClicked(fragment: ConvertEndFragment) {
            // Hands the file to the office delegate, with an empty second argument.
            officeDelegate.openFile(fragment.file, "")
        }

        /** Shares the written file with other apps. */
        @JvmStatic
        fun handleClick(fragment: ConvertEndFragment) {
            ShareMgr.shareFile(fragment.requireActivity(), fragment.file)
        }
    }
}
