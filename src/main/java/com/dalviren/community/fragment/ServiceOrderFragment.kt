/*
 * Shows one type of service order as a list and opens the matching detail screen when a row is
 * tapped. newInstance stores the type as a fragment argument, and the serviceType getter reads it
 * back for both the presenter and the adapter. initData gives the presenter the type before it
 * starts loading. The presenter then reports results through onDataLoaded, which appends them to
 * the adapter.
 */
package com.dalviren.community.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.bigkoo.katafoundation.kt.BaseKtListFragment
import com.bigkoo.katafoundation.model.ResponseList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanrifen.commonui.recycleview.SpaceItemDecoration
import com.rentafen.car.maintenance.activity.AfterSalesStatusActivity
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.ScreenUtils2
import com.dalviren.community.LayoutIds
import com.dalviren.community.adapter.ServiceOrderAdapter
import com.dalviren.community.bean.ServiceOrderBean
import com.dalviren.community.bean.ServiceType
import com.dalviren.community.iview.ServiceOrderView
import com.dalviren.community.presenter.ServiceOrderPresenter

class ServiceOrderFragment : BaseKtListFragment<ServiceOrderPresenter>(), ServiceOrderView {
    /**
     * The getter reads the arguments on every access and gives 0 when there are no arguments or
     * the key is absent.
     */
    private val serviceType get() = arguments?.getInt("serviceType") ?: 0


    companion object {
        fun newInstance(mServiceType: Int): ServiceOrderFragment {
            val serviceOrderFragment = ServiceOrderFragment()
            // serviceType is a fragment argument, so it comes back when the system recreates the fragment.
            serviceOrderFragment.arguments = Bundle().apply { putInt("serviceType", mServiceType) }
            return serviceOrderFragment

        }

    }

    override fun initData() {
        super.initData()
        // The type must be set before loadData so that the load uses it.
        presenter.setServiceType(serviceType)
        presenter.loadData()

    }

    override fun initView() {
        setRefreshEnable(false)
        super.initView()
        // Adds a 15dp gap between rows.
        getRecyclerView()?.addItemDecoration(SpaceItemDecoration(0, ScreenUtils2.dp2px(activity, 15f)))
    }

    /**
     * Records are appended, not replaced, and a null response adds nothing. The empty layout is
     * set only when the adapter still has no rows after the append.
     */
    override fun onDataLoaded(date: ResponseList<ServiceOrderBean>?) {
        with(adapter as ServiceOrderAdapter) {
            date?.records?.let { addData(it) }
            if (data.size == 0) {
                adapter?.emptyView = LayoutInflater.from(activity).inflate(LayoutIds.empty_service_order, null)
            }
        }
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> = ServiceOrderAdapter(serviceType)

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)

        // The order's type picks the target screen, and each target reads the id under its own
        // extra key. A Maintenance order with a null id opens nothing. Charge and Other pass an
        // empty string for a null id, and any other type opens nothing.
        adapter?.data?.get(position)?.let {
            it as ServiceOrderBean
            if (it.serviceType == ServiceType.Maintenance.type) {
                it.orderId?.let { AfterSalesStatusActivity.start(currContext, it) }

            } else if (it.serviceType == ServiceType.Charge.type) {
                val orderId = it.orderId ?: ""
                val intent = Intent()
                intent.putExtra("order_id", orderId)
                ARouterManager.getInstance().startARActivityPble("/car/SetupChargingInfoActivity", intent)
            } else if (it.serviceType == ServiceType.Battery.type) {
                val mOrderId = it.orderId;
                val intent = Intent()
                intent.putExtra("orderid", mOrderId)
                ARouterManager.getInstance().startARActivityPble("/car/PowerOrderDetailActivity", intent);
            } else if (it.serviceType == ServiceType.Other.type) {
                val mIntent = Intent()
                mIntent.putExtra("id", it.orderId ?: "")
                ARouterManager.getInstance().startARActivityPble("/community/OrderDetailActivity", mIntent)
            }

        }
    }

    override fun createContentView(): View? {
        return LayoutInflater.from(context).inflate(LayoutIds.fragment_service_order, null)
    }
}
