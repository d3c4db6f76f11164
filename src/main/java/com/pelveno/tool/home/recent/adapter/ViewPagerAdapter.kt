package com.pelveno.tool.home.recent.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelveno.tool.home.recent.RecentFilesFragment
import com.pelveno.tool.home.recent.StarFilesFragment

/**
 * The Recent tab's two pages: the recent documents (RecentFilesFragment) and the starred ones
 * (StarFilesFragment).
 */
class ViewPagerAdapter(host: Fragment) : FragmentStateAdapter(host) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) RecentFilesFragment() else StarFilesFragment()
}
