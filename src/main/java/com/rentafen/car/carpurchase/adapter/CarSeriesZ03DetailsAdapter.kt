package com.rentafen.car.carpurchase.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lanrifen.business.common.model.Tab
import com.rentafen.car.carpurchase.fragment.Z03ImgTextFragment
import com.rentafen.car.carpurchase.fragment.Z03ParameterFragment
import com.rentafen.car.carpurchase.fragment.Z03PlayFragment

/**
 * Builds one page per tab up front; a tab with no content, or whose single content has a type
 * other than 1 or 3, gets a blank page, so page positions stay in line with tab indices.
 */
class CarSeriesZ03DetailsAdapter(fm: FragmentManager, tab: List<Tab>) :
    FragmentStatePagerAdapter(fm) {


    val fragments = ArrayList<Fragment>()
    var z03ImgTextFragment: Z03ImgTextFragment? = null

    init {
        for (i in tab.indices) {
            // An empty tab gets a blank page; more than one content item means an image-text page;
            // otherwise content[0] is read.
            if (tab[i].content.isEmpty()) {
                fragments.add(Fragment())
            } else if (tab[i].content.size > 1) {
                // Only the last image-text page built stays referenced here when several tabs
                // qualify.
                z03ImgTextFragment = Z03ImgTextFragment(tab[i].content)
                fragments.add(z03ImgTextFragment!!)
            } else {
                if (tab[i].content[0].type == 1) {
                    fragments.add(Z03ParameterFragment(tab[i].content[0]))
                } else if (tab[i].content[0].type == 3) {
                    fragments.add(Z03PlayFragment(tab[i].content[0]))
                } else {
                    fragments.add(Fragment())
                }
            }

        }

    }


    override fun getCount(): Int {

        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
