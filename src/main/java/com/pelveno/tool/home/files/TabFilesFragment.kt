/*
 * Shows the files tab: a toolbar whose buttons open the side menu, the search screen (after
 * storage access is granted) and the payment flow. Below it is a ViewPager2 with one
 * FileCategoryFragment page for each entry of FORMATS. TabLayoutMediator titles each tab with its
 * format in upper case, so "pdf" becomes "PDF".
 */
package com.pelveno.tool.home.files

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.pelveno.tool.HomeRootActivity
import com.pelveno.tool.home.files.adapter.FileCategoryViewPagerAdapter
import com.pelveno.tool.util.AppActions
import pdf.sign.protect.databinding.TabFilesFragmentBinding
import java.util.Locale

/** The files tab: one page a file type ([FORMATS]), each listing the device's files of that type. */
class TabFilesFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that span
     * throws on the !!.
     */
    private var _binding: TabFilesFragmentBinding? = null
    val binding: TabFilesFragmentBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without the container; the fragment framework attaches the returned root.
        _binding = TabFilesFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.openDrawer.setOnClickListener { (activity as? HomeRootActivity)?.showSideMenu() }
        binding.btnSearch.setOnClickListener {
            AppActions.runWithStoragePermission(requireActivity()) { AppActions.openSearch(requireActivity()) }
        }
        binding.btnPremium.setOnClickListener {
            // The lambda is empty, so nothing further happens here when the payment flow returns.
            com.pelveno.pay.PmUtil.doPay(requireActivity(), "home_toolbar") { }
        }
        // The pages and the tab titles both read FORMATS, so positions line up; a new entry adds
        // both a page and a tab.
        binding.viewPager2.adapter = FileCategoryViewPagerAdapter(this, FORMATS)
        TabLayoutMediator(binding.tabLayout, binding.viewPager2) { tab, position ->
            tab.text = FORMATS[position].uppercase(Locale.ROOT)
        }.attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, while the fragment itself may live on.
        _binding = null
    }

    companion object {
        /** The pages, in order; FileCategoryFragment knows each one's extensions. */
        @JvmField
        val FORMATS = listOf("all", "pdf", "doc", "xls", "ppt", "txt", "other")
    }
}
