package com.pelveno.tool.home.recent.adapter

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The Recent tab's two pages: the recent documents (RecentFilesFragment) and the starred ones
 * (StarFilesFragment).
 *
 * The pages are created by class name through the fragment factory: both are in the tree but not
 * yet in the build (their list adapters wait on the file "more" sheet and the AI chat rows, which
 * still sit in lambda groups shared with the reader). Until they compile, a page that can't be
 * created stays empty.
 */
class ViewPagerAdapter(private val host: Fragment) : FragmentStateAdapter(host) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val name = if (position == 0) RECENT_PAGE else STARRED_PAGE
        return try {
            host.childFragmentManager.fragmentFactory.instantiate(host.requireContext().classLoader, name)
        } catch (e: Exception) {
            Log.w("ViewPagerAdapter", "page $name is not in this build", e)
            Fragment()
        }
    }

    companion object {
        const val RECENT_PAGE = "com.pelveno.tool.home.recent.RecentFilesFragment"
        const val STARRED_PAGE = "com.pelveno.tool.home.recent.StarFilesFragment"
    }
}
