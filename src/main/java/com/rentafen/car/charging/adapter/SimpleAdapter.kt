/*
 * Serves a fixed list of fragments to a pager by position; the count is the list size, so each
 * position indexes the list directly.
 */
package com.rentafen.car.charging.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SimpleAdapter(
        fm: FragmentManager,
        val list: List<Fragment>
) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int = list.size

}
