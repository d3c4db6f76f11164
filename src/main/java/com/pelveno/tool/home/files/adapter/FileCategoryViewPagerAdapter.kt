/*
 * Gives ViewPager2 one page for each entry in formats, building each page on demand with
 * FileCategoryFragment.newInstance for the format at that position.
 */
package com.pelveno.tool.home.files.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelveno.tool.home.files.FileCategoryFragment

/** One page a file type in the Files tab. */
class FileCategoryViewPagerAdapter(fragment: Fragment, private val formats: List<String>) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = formats.size

    override fun createFragment(position: Int): Fragment = FileCategoryFragment.newInstance(formats[position])
}
