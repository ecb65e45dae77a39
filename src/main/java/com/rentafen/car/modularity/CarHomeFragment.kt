/*
 * Hosts the car home screen: CarHomePage fills R.id.car_root, and a MultipleStatusView shows
 * loading until the page's loadingStatus turns false. The fragment observes that LiveData itself,
 * and refreshes car orders in onVisible and onResume once homePage exists. It passes its own
 * visibility on to every child fragment through setUserVisibleHint. When the page calls showUsp,
 * stored car selections are cleared and the content is replaced by a React Native fragment tagged
 * "USP_PAGE".
 */
package com.rentafen.car.modularity

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bigkoo.katafoundation.fragment.BaseLazyFragment
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.utils.CarSPUtil
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarHomeOrderImpl
import com.lanrifen.commonservice.car.page.CarHomePage
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.layout.MultipleStatusView
import com.rentafen.car.R
import com.rentafen.toolkit.storage.SPUtils

/**
 * Implements Observer<Boolean> so the fragment itself can be passed to loadingStatus.observe in
 * initData.
 */
class CarHomeFragment : BaseLazyFragment(), Observer<Boolean> {

    private lateinit var homePage: CarHomePage
    private lateinit var multipleStatusView: MultipleStatusView

    companion object {

        @JvmStatic
        fun instance(): CarHomeFragment {
            return CarHomeFragment()
        }
    }


    /**
     * True shows the loading overlay and false reveals the content, so a sequence true then false
     * ends on the car_root content.
     */
    override fun onChanged(isLoadingData: Boolean) {
        if (isLoadingData) {
            multipleStatusView.showLoading()
        } else {
            multipleStatusView.showContent()
        }
    }

    override fun initData() {
        // The anonymous subclass routes showUsp to showUspPage, and the page gets the activity's
        // lifecycleScope, so its coroutines are tied to the activity rather than to this fragment.
        homePage = object :
            CarHomePage(requireActivity().lifecycleScope, CarHomeControlImpl.instance, CarHomeOrderImpl.instance) {
            override fun showUsp() {
                showUspPage()
            }
        }
        // Observing with viewLifecycleOwner stops loading updates once this fragment's view is
        // destroyed.
        homePage.loadingStatus.observe(viewLifecycleOwner, this)
        homePage.bindFragment(this, R.id.car_root)
    }

    override fun initView() {
        multipleStatusView = findViewById(R.id.multipleStatusView)
        // Starts in the loading state until loadingStatus emits false.
        multipleStatusView.showLoading()
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_car_host
    }

    fun showUspPage() {
        // The tag lookup makes later calls do nothing once a USP page is in the child manager.
        val uspPage = childFragmentManager.findFragmentByTag("USP_PAGE")
        if (uspPage == null) {
            // Overwrites the stored last VIN code and last order id with empty strings and the
            // wish id with -1 before the React Native page is created.
            SPUtils.put("LAST_SHOWCAR_VINCODE", "")
            SPUtils.put("CODE_LAST_ORDER_ID", "")
            CarSPUtil.putNoFileNameCarWishId(-1)
            ReactNativeWrapService.instance.createRNFragment(
                ScreenEnum.loveCar
            )
                .also {
                    // Replace removes whatever fragment currently sits in car_root and tags the
                    // new one so the lookup above finds it.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.car_root, it, "USP_PAGE")
                        .commit()
                }
        }
    }

    /**
     * Holds the last visibility pushed to children, so a repeated hint with the same value is not
     * propagated again.
     */
    var visibleToUser = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (visibleToUser != isVisibleToUser) {
            visibleToUser = isVisibleToUser
            // A null context means the fragment is detached, and childFragmentManager would throw
            // in that state.
            if (context != null) {
                for (fragment in childFragmentManager.fragments) {
                    fragment.setUserVisibleHint(visibleToUser)
                }
            }
        }
    }

    fun setScrollToTop(scrollTop: Boolean) {

    }

    /**
     * Refreshes only after initData has created homePage.
     */
    override fun onVisible() {
        if (this::homePage.isInitialized) {
            homePage.refreshCarOrders()
        }
    }

    override fun onPause() {
        super.onPause()
        // Marks the children hidden on pause, but only if they were last told they were visible.
        if (visibleToUser && context != null) {
            visibleToUser = false
            for (fragment in childFragmentManager.fragments) {
                fragment.setUserVisibleHint(visibleToUser)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        if (this::homePage.isInitialized) {
            homePage.refreshCarOrders()
        }
        // Reverses the onPause step, so children become visible again after a resume.
        if (!visibleToUser && context != null) {
            visibleToUser = true
            for (fragment in childFragmentManager.fragments) {
                fragment.setUserVisibleHint(visibleToUser)
            }
        }
    }

    /**
     * Does nothing until initData has created homePage.
     */
    fun refreshAllData() {
        if (this::homePage.isInitialized) {
            homePage.refreshAllData()
        }
    }

}
