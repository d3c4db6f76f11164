/*
 * Builds the home tab from view binding. Each header shortcut gets a click handler, either a named
 * listener class given this fragment and a number, or a lambda that runs after the storage
 * permission check. Below the header, a ViewPager2 has two tabs, which TabLayoutMediator titles
 * recent at position 0 and starred at every other position. The action methods are public so that
 * code outside the fragment can run them.
 */
package com.pelveno.tool.home.recent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.pelveno.tool.R
import com.pelveno.tool.home.recent.adapter.ViewPagerAdapter
import com.pelveno.tool.util.AppActions
import pdf.sign.protect.databinding.TabRecentFragmentBinding

/**
 * The home tab: a header of tool shortcuts over two pages, the recent documents
 * ([RecentFilesFragment]) and the starred ones ([StarFilesFragment]).
 */
class TabRecentFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that span
     * throws on the !!.
     */
    private var _binding: TabRecentFragmentBinding? = null
    val binding: TabRecentFragmentBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TabRecentFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()
    }

    private fun setupView() {
        // One listener class serves two buttons through its number: TabRecentNavigationListener
        // gets 0 for the drawer and 1 for sign.
        binding.openDrawer.setOnClickListener(TabRecentNavigationListener(this, 0))
        binding.btnPremium.setOnClickListener(TabRecentPurchaseListener(this, 0))
        binding.btnSearch.setOnClickListener(TabRecentLaunchListener(this, 1))
        binding.convert.setOnClickListener(TabRecentClickListener(this, 0))
        binding.allTool.setOnClickListener(TabRecentClickListener(this, 1))
        binding.imageToPdf.setOnClickListener(TabRecentClickListener(this, 2))
        binding.password.setOnClickListener(TabRecentProtectListener(this))
        binding.sign.setOnClickListener(TabRecentNavigationListener(this, 1))
        binding.stamp.setOnClickListener(TabRecentPurchaseListener(this, 1))
        binding.editPdf.setOnClickListener(TabRecentLaunchListener(this, 0))
        binding.compress.setOnClickListener {
            AppActions.runWithStoragePermission(requireActivity()) {
                // The string names the tool that opens the picked PDF; edit and sign below follow
                // the same pattern.
                AppActions.pickPdfForTool(requireActivity(), "pdf.pro.pdfCompress")
            }
        }
        binding.openAll.setOnClickListener {
            AppActions.runWithStoragePermission(requireActivity()) { AppActions.openSearch(requireActivity()) }
        }

        // Its two pages are the ones the tab titles below describe.
        binding.viewPager.adapter = ViewPagerAdapter(this)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(if (position == 0) R.string.home_page_recent else R.string.home_page_starred)
        }.attach()
    }

    /** The "edit PDF" shortcut: pick a PDF to edit. */
    fun onEditPdfClicked() = AppActions.pickPdfForTool(requireActivity(), "pdf.pro.pdfEdit")

    /** The "sign" shortcut, after the storage check: pick a PDF to sign. */
    fun onSignClicked() = AppActions.pickPdfForTool(requireActivity(), "pdf.pro.pdfSign")

    /** The tools tab ("all tools"). */
    fun showAllTools() {
        (activity as? com.pelveno.tool.HomeRootActivity)?.binding?.navView?.selectedItemId = R.id.viewTools
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, while the fragment itself may live on.
        _binding = null
    }
}
