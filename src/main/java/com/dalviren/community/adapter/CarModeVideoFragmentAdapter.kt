/*
 * Hands a fixed, caller-supplied list of fragments to a ViewPager2, one page per entry, in list
 * order.
 */
package com.dalviren.community.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class CarModeVideoFragmentAdapter(fm: FragmentActivity, val fragmentList: List<Fragment>) : FragmentStateAdapter(fm) {

    override fun getItemCount() = fragmentList.size

    /**
     * Returns the stored instance itself, so each position needs its own distinct fragment.
     */
    override fun createFragment(position: Int): Fragment = fragmentList[position]
}
