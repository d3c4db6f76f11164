package com.misavan.pdf.reader.shell.convert

import android.view.View
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.databinding.PdfConvertFragmentBinding
import com.misavan.pdf.reader.shell.ShellFragment
import com.pelveno.pay.GlobalPay

/**
 * The reader's convert tool: the open PDF to Word, to text or to pictures. A row converts to its
 * target; Convert converts to the checked one.
 */
class ConvertFragment : ShellFragment<PdfConvertFragmentBinding>() {

    /** The targets a PDF converts to. */
    enum class ConversionType { WORD, TXT, IMAGE }

    override fun getLayoutId(): Int = R.layout.pdf_convert_fragment

    override fun initViews(view: View) {
        binding!!.run {
            pdfName.text = DocumentMgr.getInstance().sourceFile?.name
            ivBack.setOnClickListener {
                if (activity != null) {
                    requireActivity().onBackPressed()
                }
            }
            toWordLayout.setOnClickListener { startConversion(ConversionType.WORD) }
            toTxtLayout.setOnClickListener { startConversion(ConversionType.TXT) }
            toImageLayout.setOnClickListener { startConversion(ConversionType.IMAGE) }
            export.setOnClickListener { onConvertClicked(this@ConvertFragment) }
        }
    }

    /** Converts the open PDF to [type]; a user who isn't premium passes the ad or premium choice first. */
    fun startConversion(type: ConversionType) {
        val action = ConvertAction(type, this)
        if (GlobalPay.purchase.isPurchased()) {
            action.invoke()
        } else {
            ConvertMiddDialog(requireActivity(), action).show()
        }
    }

    companion object {
        /** Converts to the first checked target; with none checked nothing happens. */
        @JvmStatic
        fun onConvertClicked(fragment: ConvertFragment) {
            val binding = fragment.binding!!
            when {
                binding.wordSelect.isChecked -> fragment.startConversion(ConversionType.WORD)
                binding.txtSelect.isChecked -> fragment.startConversion(ConversionType.TXT)
                binding.imageSelect.isChecked -> fragment.startConversion(ConversionType.IMAGE)
            }
        }
    }
}
