/*
 * Lists car service stores page by page and lets the user open a store's location in an installed
 * map app. On data init it builds the map-app menu and asks for location permission. It then
 * either gets one location fix or clears the coordinates before asking the presenter to load, and
 * the presenter answers through showCarStoreList for each page. A city picked in
 * SelectStoreCityActivity comes back through onActivityResult, which sets the presenter's city
 * code and refreshes. The presenter's code, longitude, latitude and address fields are the query
 * state this activity sets before each load.
 */
package com.rentafen.car.carpurchase.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.bigkoo.katafoundation.model.ResponseList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.CarStoreModel
import com.lanrifen.common.bean.StoreCityModel
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonui.dialog.BottomListDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.ServiceStationView
import com.rentafen.car.carpurchase.presenter.ServiceStationPresenter
import com.rentafen.car.carpurchase.util.MapUtils
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.showPermissionDenyDialog
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.theme.DayNightManager
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.base.CoordinateTransformUtil
import com.dalviren.map.base.LocationProxy
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mars.xlog.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 服务中心
 */
@Route(path = "/car/ServiceStationActivity")
class ServiceStationActivity : BaseKtListActivity<ServiceStationPresenter>(), ServiceStationView {

    /**
     * Inflated once in initView and added as the list footer only after the last page arrives;
     * lateinit, so it must not be touched before initView runs.
     */
    lateinit var footerView: View

    override fun setToolbarTitle(): Int? {
        return R.string.service_store
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_service_station, null)
    }

    override fun getCurrentAdapter(): BaseQuickAdapter<*, *>? {
        return StoreAdapter()
    }

    /**
     * Appends one page of records to the adapter; a null records list adds nothing but still
     * updates totalSize.
     */
    override fun showCarStoreList(response: ResponseList<CarStoreModel>) {
        val adapter = adapter as StoreAdapter
        adapter.totalSize = response.total
        response.records?.let { adapter.addData(it) }
        Log.d(TAG, "当前数据：total:${response.total} adapter:${this.adapter?.itemCount}")
        // When the presenter reports no more pages, the footer is attached; the count check keeps
        // repeated calls from adding it a second time.
        if (!presenter.isHasMore) {
            Log.d(TAG, "添加尾部操作")
            if (this.adapter?.footerLayoutCount == 0)
                this.adapter?.addFooterView(footerView)
        }
    }

    companion object {
        /**
         * Request code for the city picker, matched again in onActivityResult.
         */
        const val REQUEST_CODE = 1

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ServiceStationActivity::class.java)
            context.startActivity(intent)
        }
    }



    override fun initView() {
        setEnviewGone(true)
        super.initView()
        topBarView.rightTextView.visibility = View.VISIBLE
        topBarView.rightTextView.setText(R.string.whole_country)
        topBarView.rightTextView.setTextColor(
            DayNightManager.getModeColor(
                topBarView.context,
                R.color.contentSub
            )
        )
        topBarView.rightTextView.compoundDrawablePadding =
            ScreenUtils.dp2px(baseContext, 3f)
        topBarView.rightTextView.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.common_icon_down_small, 0
        )

        // Tapping the right title text opens the city picker for a result under REQUEST_CODE.
        topBarView.rightTextView.setOnRxClick { SelectStoreCityActivity.startActivityResult(this, REQUEST_CODE) }

        // Inflated with no parent, so it is detached until showCarStoreList adds it as a footer.
        footerView =layoutInflater.inflate(R.layout.adapter_car_store_footer, null)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)

        // data holds the cancel label plus one label per installed map app, so a size of at most 1
        // (or null before initData) means no map app is available.
        if ((data?.size ?: 0) <= 1) {
            showToast("请先安装地图软件")
            return
        }
        val item = (adapter as StoreAdapter).getItem(position)

        // Stores without both coordinate strings get no dialog at all.
        if (!TextUtils.isEmpty(item?.latitude) && !TextUtils.isEmpty(item?.longitude)) {
            DialogUtil.showBottomDialog(currActivity, data, { bundle, index ->
                if (index == -1) {
                    DialogUtil.dismissBottomDialog(currActivity)
                } else {
                    // GLat holds the store's longitude and GLgt its latitude; the latitude is
                    // HLatLng's first argument, while gcj02tobd09 gets the longitude first and its
                    // result is read as index 1 then index 0.
                    val GLat = item?.longitude?.toDouble() ?: 0.toDouble()
                    val GLgt = item?.latitude?.toDouble() ?: 0.toDouble()
                    val googleLatLng = HLatLng(GLgt, GLat)
                    // Converts the GCJ-02 point to BD-09 for the one app that takes that datum;
                    // the other two apps get the unconverted point.
                    val bdLatLng = CoordinateTransformUtil.gcj02tobd09(GLat, GLgt)
                    val baiduHLatLng = HLatLng(bdLatLng[1], bdLatLng[0])
                    val readContent = bundle.getString(BottomListDialog.BTN_TEXT)
                    // The chosen button text, one of the labels built by getMap, picks which
                    // MapUtils helper runs; the cancel label falls to else and dismisses.
                    when (readContent) {
                        "高德地图" -> {
                            MapUtils.openGaodeMap(currActivity, googleLatLng, item?.dealerAddress)
                        }
                        "百度地图" -> {
                            MapUtils.openBaiduMap(currActivity, baiduHLatLng, item?.dealerAddress)
                        }
                        "腾讯地图" -> {
                            MapUtils.openTentcentMap(currActivity, googleLatLng, item?.dealerAddress)
                        }
                        else -> {
                            DialogUtil.dismissBottomDialog(currActivity)
                        }
                    }
                }
            }, true)

        }
    }

    /**
     * Menu labels from getMap, filled in initData and read by onItemClick for the bottom dialog.
     */
    @JvmField
    var data: Array<String>? = null
    /**
     * Builds the map menu first, then requests both location permissions, with
     * PermissionTipRxTransformer wrapping the request in a rationale tip.
     */
    override fun initData() {
        super.initData()
        data = getMap()

        var rxPermissions: RxPermissions? = RxPermissions(this)
        rxPermissions?.request(
            Manifest.permission.ACCESS_FINE_LOCATION, // 地址位置
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
            ?.compose(PermissionTipRxTransformer.tips("我们需要此权限以便为您推荐附近的相关信息、活动或服务等。", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            ?.subscribe(object :Observer<Boolean>{
                override fun onNext(granted: Boolean) {
                    // Granted starts a one-shot location fix; denied shows a dialog whose first
                    // action loads stores without a location.
                    if (granted) {
                        hasLocationRefreshData()
                    } else {
                        showPermissionDenyDialog(com.rentafen.toolkit.R.string.msg_need_location_permission,{
                            noLocationRefreshData()
                        }, {})
                    }
                }

                // Drops the local reference once the permission stream ends, whether it completes
                // or fails.
                override fun onComplete() {
                    rxPermissions = null
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    rxPermissions = null
                }
            })


    }

    /**
     * The first grant result decides between a located load and a load without location; an empty
     * result array counts as denied.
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
     * Starts a location request; the listener stops it on the first fix, so each call leads to one
     * load.
     */
    fun hasLocationRefreshData() {
        val locationProxy = LocationProxy(this)
        locationProxy.setLocationListener { location ->
            Log.e(TAG, " 当前定位信息:${location?.addr}longitude :${location.longitude} : latitude:${location.latitude}")
            locationProxy.stop()
            var longitude: Double? = location.longitude
            var latitude: Double? = location.latitude

            // Both coordinates equal to Double.MIN_VALUE are treated as no fix and passed to the
            // presenter as null.
            if (longitude == Double.MIN_VALUE && location.latitude == Double.MIN_VALUE) {
                longitude = null
                latitude = null
            }

            // Clearing code drops any picked city, so this load goes by position.
            presenter.code = null
            presenter.longitude = longitude
            presenter.latitude = latitude
            presenter.address = location.addr
            presenter.loadData()

            true
        }
        locationProxy.start()
    }
    /**
     * Loads stores with no position: city code and coordinates cleared, address empty.
     */
    fun noLocationRefreshData() {
        Log.e(TAG, "没有获取到了定位权限")
        presenter.code = null
        presenter.longitude = null
        presenter.latitude = null
        presenter.address = ""
        presenter.loadData()
    }

    /**
     * Builds the dialog labels: cancel first, then one per installed map app. Example: two apps
     * installed gives 3 entries; none installed gives an empty array, which onItemClick turns into
     * a toast.
     */
    fun getMap(): Array<String> {
        var bd = MapUtils.haveBaiduMap(currActivity)
        var gd = MapUtils.haveGaodeMap(currActivity)
        var txt = MapUtils.haveTencentMap(currActivity)

        val data = ArrayList<String>()
        if (bd || gd || txt) {
            data.add("取消")
        }

        if (bd) {
            data.add("百度地图")
        }
        if (gd) {
            data.add("高德地图")
        }
        if (txt) {
            data.add("腾讯地图")
        }

        return data.toTypedArray()
    }

    /**
     * Binds each store's name, address and distance text; totalSize keeps the server total from
     * the latest page and is not read inside the adapter.
     */
    class StoreAdapter : BaseQuickAdapter<CarStoreModel?, BaseViewHolder>(R.layout.adapter_car_store) {
        var totalSize: Int = 0

        override fun convert(helper: BaseViewHolder?, item: CarStoreModel?) {
            if (helper != null) {
                helper.setText(R.id.tv_name, item?.dealerName)
                helper.setText(R.id.tv_address, item?.dealerAddress)
                helper.setText(R.id.tv_distance, item?.distance)
            }
        }
    }

    /**
     * On a city pick, shows the city name in the title bar, puts its code on the presenter and
     * starts a pull refresh for that city; a missing extra leaves both title and code null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            val storeModel = data?.getParcelableExtra<StoreCityModel>("CITY")
            topBarView.rightTextView.text = storeModel?.cityName
            presenter.code = storeModel?.code
            smartRefreshLayout.autoRefresh()
        }
    }

}
