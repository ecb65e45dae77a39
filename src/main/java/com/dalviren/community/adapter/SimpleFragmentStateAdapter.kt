/*
 * Serves a fixed list of fragments to a ViewPager2, one page per fragment, and keeps a parallel
 * title list that is read by the same index.
 */
package com.dalviren.community.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * description :  simple viewpager2 & fragments with page titles
 */
class SimpleFragmentStateAdapter(
    fm: FragmentActivity?,
    val fragmentList: List<Fragment>,
    val titleList: List<String>
) : FragmentStateAdapter(fm!!) {
    /**
     * A position past the end of titleList throws IndexOutOfBoundsException.
     */
    fun getPageTitle(position: Int): CharSequence {
        return titleList[position]
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }
}
