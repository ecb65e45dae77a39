/*
 * Feeds ViewPager2 from a fixed list of prebuilt poster fragments, where page position is the list
 * index, so the page count and pages follow fragmentList.
 */
package com.rentafen.car.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.rentafen.car.carpurchase.fragment.PartnerInvitePosterFragment

class PartnerInvitePosterPagerAdapter(fragmentActivity: FragmentActivity, val fragmentList: List<PartnerInvitePosterFragment>) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

}
