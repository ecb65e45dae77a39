package com.rentafen.car.carpurchase.activity

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.loader.ImageLoader
import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.bigkoo.katafoundation.model.ResponseList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalviren.map.api.LocationApi
import com.dalviren.map.base.MapLocator
import com.lanrifen.common.bean.OfflineStoreModel
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.OfflineStationView
import com.rentafen.car.carpurchase.presenter.OfflineStationPresenter
import com.rentafen.car.databinding.AdapterOfflineCarStoreBinding
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 线下体验店: the experience stores, page by page, nearest first when the position is known (the car
 * tab's store card leads here). As on the car tab, the position is asked of the locator only when
 * location is already allowed; else the stores are asked for without one.
 */
@Route(path = "/car/OfflineStationActivity")
class OfflineStationActivity : BaseKtListActivity<OfflineStationPresenter>(), OfflineStationView {
    private val storeAdapter by lazy { OfflineStoreAdapter() }

    override fun getCurrentAdapter(): BaseQuickAdapter<*, *> = storeAdapter

    override fun setContentViewToRoot(): View = RecyclerView(this).apply { id = R.id.recyclerView }

    override fun initView() {
        super.initView()
        topBarView.setTitleText("线下体验店")
    }

    override fun initData() {
        super.initData()
        val permissions = RxPermissions(this)
        if (permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && permissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            val locator = MapLocator(this)
            locator.setLocationListener(LocationApi.LocationListener { result ->
                locator.stop()
                // Double.MIN_VALUE in both fields is no fix
                if (result.latitude != Double.MIN_VALUE || result.longitude != Double.MIN_VALUE) {
                    presenter.latitude = result.latitude
                    presenter.longitude = result.longitude
                    presenter.address = result.address
                }
                presenter.loadData()
                true
            })
            locator.start()
        } else {
            presenter.loadData()
        }
    }

    override fun showOfflineCarStoreList(records: ResponseList<OfflineStoreModel?>) {
        // a refresh empties the list first, so each page is appended
        storeAdapter.addData(records.records?.filterNotNull() ?: emptyList())
    }

    /** One store: cover, name, address and phone. */
    class OfflineStoreAdapter : BaseQuickAdapter<OfflineStoreModel, BaseViewHolder>(R.layout.adapter_offline_car_store) {
        override fun convert(helper: BaseViewHolder, item: OfflineStoreModel) {
            val binding = AdapterOfflineCarStoreBinding.bind(helper.itemView)
            binding.tvName.text = item.shopName
            binding.tvAddress.text = item.experienceAddr
            binding.tvPhone.text = item.telephone
            if (!item.cover.isNullOrEmpty()) ImageLoader.getInstance().display(item.cover, binding.ivImage)
        }
    }
}
