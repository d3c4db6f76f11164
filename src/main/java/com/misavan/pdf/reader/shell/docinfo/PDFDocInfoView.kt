/*
 * A dialog that takes the open document's path from DocumentMgr, builds a File from it and fills
 * each row once, in init, from that file and the document; it does not update while shown. show
 * creates and opens a new dialog on each call.
 */
package com.misavan.pdf.reader.shell.docinfo

import android.app.Dialog
import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.databinding.PdfDocInfoBinding
import java.io.File
import java.text.DateFormat
import java.util.Date

/**
 * The open document's details: file name, path, size, page count, author and last change.
 */
class PDFDocInfoView(context: Context) : Dialog(context) {

    val binding: PdfDocInfoBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pdf_doc_info, null, false)

    init {
        val docMgr = DocumentMgr.getInstance()
        // The path falls back to an empty string when no document is open.
        val file = File(docMgr.pdfDocument?.getFilePath() ?: "")
        val res = context.resources
        binding.pdfDocInfoHeading.text = file.name
        binding.pdfDocInfoPath.text = res.getString(R.string.doc_info_path, file.path)
        // The size is the file's length on disk, formatted with units by Formatter.
        binding.pdfDocInfoSize.text = res.getString(R.string.doc_info_size, Formatter.formatFileSize(context, file.length()))
        binding.pdfDocInfoPages.text = res.getString(R.string.doc_info_pages, docMgr.getPageCount())
        binding.pdfDocInfoAuthor.text = res.getString(R.string.doc_info_author, docMgr.pdfDocument?.getAuthor() ?: "")
        binding.pdfDocInfoModifyTime.text =
            res.getString(R.string.doc_info_modified, DateFormat.getDateTimeInstance().format(Date(file.lastModified())))
        binding.close.setOnClickListener { onViewClicked(this) }
        // The content is set last, after every field is filled.
        setContentView(binding.root)
    }

    companion object {
        @JvmStatic
        fun show(context: Context) = PDFDocInfoView(context).show()

        /** The close button. */
        @JvmStatic
        fun onViewClicked(view: PDFDocInfoView) = view.dismiss()
    }
}
