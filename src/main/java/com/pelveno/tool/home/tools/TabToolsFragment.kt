/*
 * Builds the tools tab from a lazily inflated binding and, in setupView, attaches a click listener
 * to each tool tile and header button. Most tiles get a shared listener class with a per-tile
 * number. The fill tile is wired inline to the storage check and then to the PDF picker.
 */
package com.pelveno.tool.home.tools

import android.view.LayoutInflater
import android.view.View
import app.pdf.click.AddTextAction
import app.pdf.click.HomeActivityClickListener
import app.pdf.click.IapClickListener
import app.pdf.click.TabToolsBindingInflater
import app.pdf.click.ToolsFragmentClickListener
import app.pdf.click.ToolsNavClickListener
import app.pdf.click.ToolsPanelClickListener
import app.pdf.click.ToolsTabClickListener
import com.pelveno.tool.HomeRootActivity
import com.pelveno.tool.home.BaseFragment
import com.pelveno.tool.util.AppActions
import pdf.sign.protect.databinding.TabToolsFragmentBinding

/** The tools tab: one tile a tool; each picks a PDF (after the storage check) and opens it on that tool. */
class TabToolsFragment : BaseFragment() {
    /**
     * Lazy, so the first access in createContentView inflates it, and setupView then works on that
     * same instance.
     */
    private val binding: TabToolsFragmentBinding by lazy {
        TabToolsBindingInflater(this, 2).invoke() as TabToolsFragmentBinding
    }

    override fun createContentView(inflater: LayoutInflater): View = binding.root

    override fun setupView(view: View) {
        // The safe cast makes this click do nothing when the host activity is not
        // HomeRootActivity.
        binding.openDrawer.setOnClickListener { (activity as? HomeRootActivity)?.refreshDrawerState() }
        binding.btnPremium.setOnClickListener(IapClickListener(this, 1))
        binding.btnSearch.setOnClickListener(ToolsPanelClickListener(this, 1))
        binding.convert.setOnClickListener(ToolsNavClickListener(this, 0))
        binding.stamp.setOnClickListener(ToolsNavClickListener(this, 1))
        binding.imageToPdf.setOnClickListener(ToolsPanelClickListener(this, 0))
        binding.addtext.setOnClickListener(ToolsPanelClickListener(this, 2))
        binding.password.setOnClickListener(ToolsTabClickListener(this, 0))
        binding.pdf2longimg.setOnClickListener(ToolsTabClickListener(this, 1))
        binding.print.setOnClickListener(ToolsFragmentClickListener(this, 0))
        binding.editPdf.setOnClickListener(ToolsFragmentClickListener(this, 1))
        binding.pdf2img.setOnClickListener(IapClickListener(this, 0))
        binding.sign.setOnClickListener(IapClickListener(this, 2))
        binding.compress.setOnClickListener(HomeActivityClickListener(this, 0))
        binding.scan.setOnClickListener(HomeActivityClickListener(this, 1))
        binding.fill.setOnClickListener {
            // requireActivity throws if the fragment is no longer attached. The picker is started
            // only from the lambda handed to the storage-permission helper.
            AppActions.runWithStoragePermission(requireActivity()) {
                AppActions.pickPdfForTool(requireActivity(), "pdf.pro.pdfFill")
            }
        }
    }
}
