/*
 * Lets the user pick a car store and hands the chosen dealer back to the screen that opened it. On
 * start, initData asks for location permission and then fills the presenter's code, longitude,
 * latitude and address before calling loadData, using real coordinates or zeros. The presenter
 * answers through showCarStoreHotList and showRegionStoreList, which fill the nearby list and the
 * per-city lists. Choosing a city in the toolbar sets the presenter's code and reloads. Tapping
 * any store row returns its dealer fields as a result and closes the screen.
 */
package com.rentafen.car.maintenance.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.CarStoreModel
import com.lanrifen.common.bean.StoreCityModel
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonui.LockableNestedScrollView
import com.lanrifen.commonui.recycleview.CustomLinearLayoutManager
import com.rentafen.car.R
import com.rentafen.car.carpurchase.activity.SelectStoreCityActivity
import com.rentafen.car.carpurchase.bean.DealerListItem
import com.rentafen.car.databinding.ActivityChoseStoresBinding
import com.rentafen.car.maintenance.iview.ChoseStoresView
import com.rentafen.car.maintenance.presenter.ChoseStorePresenter
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.showPermissionDenyDialog
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.screen.ScreenUtils
import com.dalviren.map.base.LocationProxy
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mars.xlog.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Implements OnItemClickListener so that this activity handles taps on the nearby list and on
 * every nested list inside the region list.
 */
class ChoseStoresActivity : BaseKtActivity<ChoseStorePresenter>(), ChoseStoresView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Inflated on first access; setContentViewToRoot hands its root to the base class as the
     * content view.
     */
    val binding by lazy { ActivityChoseStoresBinding.inflate(layoutInflater) }

    override fun setToolbarTitle(): Int = R.string.chose_stores

    override fun setContentViewToRoot(): LockableNestedScrollView = binding.root

    override fun initView() {
        super.initView()
        with(topBarView){
            rightTextView.visibility = View.VISIBLE
            rightTextView.setTextColor(getColor(R.color.contentTitle))
            rightTextView.setText(R.string.whole_country)
            rightTextView.compoundDrawablePadding = ScreenUtils.dp2px(baseContext, 3f)
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_arrows,0)
            // Opens the city picker with REQUEST_CODE; onActivityResult matches that code to read
            // the chosen city.
            rightTextView.setOnRxClick {
                SelectStoreCityActivity.startActivityResult(this@ChoseStoresActivity, REQUEST_CODE)
            }
        }
    }

    /**
     * A null or empty list hides both the header and the list. Otherwise the layout manager and a
     * new adapter are built again on every call. Scrolling is turned off, so the list grows inside
     * the lockable nested scroll root instead of scrolling on its own.
     */
    override fun showCarStoreHotList(records: List<CarStoreModel>?) = with(binding){
        if (records.isNullOrEmpty()){
            acsRvNear.gone()
            acsTv1.gone()
        }else{
            acsTv1.visible()
            acsRvNear.visible()
            acsRvNear.layoutManager = CustomLinearLayoutManager(this@ChoseStoresActivity).apply { setScrollEnabled(false) }
            acsRvNear.adapter = StoreAdapter().apply {
                setNewData(records)
                onItemClickListener = this@ChoseStoresActivity
            }
        }
    }

    /**
     * Unlike the nearby list, the adapter is created only once and then reused: later calls just
     * replace its data, so the cast on the else branch relies on that first call.
     */
    override fun showRegionStoreList(region: List<DealerListItem>?) = with(binding) {
        if (region.isNullOrEmpty()){
            acsRvAll.gone()
        }else{
            acsRvAll.visible()
            if (acsRvAll.adapter == null){
                acsRvAll.layoutManager = CustomLinearLayoutManager(this@ChoseStoresActivity).apply { setScrollEnabled(true) }
                acsRvAll.adapter = StoreRegionAdapter(this@ChoseStoresActivity).apply {
                    setNewData(region)
                }
            }else{
                (acsRvAll.adapter as StoreRegionAdapter).setNewData(region)
            }
        }

        // The empty view depends on both sections. The nearby list's visibility is whatever
        // showCarStoreHotList last set, so calling it first keeps this check current. For example,
        // an empty region list plus a hidden nearby list shows the empty view.
        if (acsRvAll.visibility == View.GONE && acsRvNear.visibility == View.GONE){
            emptyLoti.visible()
            emptyText.visible()
        }else{
            emptyLoti.gone()
            emptyText.gone()
        }
    }

    override fun showErrorView() {
        showToast("展示空")
    }

    override fun initData() {
        super.initData()

        var rxPermissions: RxPermissions? = RxPermissions(this)
        // RxPermissions emits one Boolean for the two location permissions together. True loads by
        // location. False shows a deny dialog whose first callback loads without location; the
        // second callback does nothing.
        rxPermissions!!.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)?.compose(PermissionTipRxTransformer.tips("我们需要此权限以便为您推荐附近的相关信息、活动或服务等。", "android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION"))?.subscribe(object : Observer<Boolean> {

            override fun onNext(granted: Boolean) {
                if (granted) {
                    hasLocationRefreshData()
                } else {
                    showPermissionDenyDialog(this@ChoseStoresActivity, com.rentafen.toolkit.R.string.msg_need_location_permission, { noLocationRefreshData() }, {} )
                }
            }

            override fun onError(e: Throwable) {
                rxPermissions = null
            }

            override fun onComplete() {
                rxPermissions = null
            }

            override fun onSubscribe(d: Disposable) {
            }
        })
    }

    /**
     * Only the first grant result is checked. An empty results array falls through to loading
     * without location.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d(TAG, "获取权限操作返回 获取到了定位权限")
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            hasLocationRefreshData()
        } else {
            noLocationRefreshData()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 获取到了定位权限操作
     */
    fun hasLocationRefreshData() {
        val locationProxy = LocationProxy(this)
        // The proxy is stopped inside the callback, so one fix leads to a single loadData for each
        // start.
        locationProxy.setLocationListener { location ->
            Log.e(TAG, " 当前定位信息:${location?.addr}longitude :${location.longitude} : latitude:${location.latitude}")
            //停止获取定位信息
            locationProxy.stop()
            var longitude = 0.0
            var latitude = 0.0
            // When both coordinates equal Double.MIN_VALUE, they stay at 0.0, the same values
            // noLocationRefreshData sends.
            if (location.longitude == Double.MIN_VALUE && location.latitude == Double.MIN_VALUE) {

            } else {
                longitude = location.longitude
                latitude = location.latitude
            }
            // All four presenter fields are set before loadData, which runs with them. The city
            // code is cleared here, while onActivityResult sets it from the picked city.
            presenter.code = ""
            presenter.longitude = longitude
            presenter.latitude = latitude
            presenter.address = location.addr

            presenter.loadData()
            true
        }
        locationProxy.start()
    }

    /**
     * 没有获取到定位权限操作
     */
    fun noLocationRefreshData() {
        Log.e(TAG, "没有获取到了定位权限")
        // Sends zero coordinates, an empty address and no city code, so the load has no position
        // or city filter to apply.
        presenter.code = ""
        presenter.longitude = 0.0
        presenter.latitude = 0.0
        presenter.address = ""
        presenter.loadData()
    }

    companion object {
        /**
         * This is the request code for the city picker only. Callers of startActivityForResult
         * choose their own code for this screen.
         */
        const val REQUEST_CODE = 1
        @JvmStatic
        fun startActivityForResult(activity: Activity, requestCode: Int){
            activity.startActivityForResult(Intent(activity, ChoseStoresActivity::class.java), requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ( requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            // If the result has no "CITY" extra, the toolbar text becomes null and the code
            // becomes "", which reloads without a city filter.
            val model = data?.getParcelableExtra<StoreCityModel?>("CITY")
            topBarView.rightTextView.text = model?.cityName
            presenter.code = model?.code ?: ""
            presenter.loadData()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast holds for both sections, because the nearby list and each nested city list use
        // StoreAdapter. The result travels under AfterSalesActivity.AS_RESULT_CODE rather than
        // RESULT_OK, so the caller must check for that code.
        val item = (adapter as ChoseStoresActivity.StoreAdapter).getItem(position)
        item?.apply {
            val intent = Intent()
            intent.putExtra("dealerName", dealerName)
            intent.putExtra("dealerCode", dealerCode)
            intent.putExtra("dealerAddress", dealerAddress)
            setResult(AfterSalesActivity.AS_RESULT_CODE, intent)
            finish()
        }
    }

    class StoreAdapter() : BaseQuickAdapter<CarStoreModel, BaseViewHolder>(R.layout.chose_store_item) {
        /**
         * Binds name, address and distance text for one store row. A null item leaves the fields
         * set with null.
         */
        override fun convert(helper: BaseViewHolder?, item: CarStoreModel?) {
            helper?.apply {
                setText(R.id.tv_name, item?.dealerName)
                setText(R.id.tv_address, item?.dealerAddress)
                setText(R.id.tv_distance, item?.distance)
            }
        }

    }

    /**
     * Each city row holds its own non-scrolling StoreAdapter, built fresh on every bind. Taps on
     * it go to the listener passed in here, which is this activity.
     */
    class StoreRegionAdapter(val listener: BaseQuickAdapter.OnItemClickListener): BaseQuickAdapter<DealerListItem, BaseViewHolder>(R.layout.chose_store_region_item) {
        override fun convert(helper: BaseViewHolder?, item: DealerListItem?) {
            helper?.apply {
                setText(R.id.csri_tv_area, item?.cityName)
                val rv = getView<RecyclerView>(R.id.csri_rv_content)
                rv.layoutManager = CustomLinearLayoutManager(rv.context).apply { setScrollEnabled(false) }
                rv.adapter = StoreAdapter().apply {
                    setNewData(item?.list)
                    onItemClickListener = listener
                }
            }
        }

    }

}
