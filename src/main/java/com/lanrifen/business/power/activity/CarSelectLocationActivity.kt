/*
 * Lets the user pick a location for a vehicle from a list of nearby points of interest shown
 * beside a map, and returns the chosen PoiInfoModel to the caller as the POWER_INFO result extra.
 * The start position comes from the HLatLng intent extra or, if that is absent, from one device
 * location fix converted from WGS-84 to GCJ-02. Either way the position goes to the presenter's
 * queryNearbyPoiInfo, whose answer arrives in showPoiInfoList. Dragging the map, picking a keyword
 * search result or tapping a list item feeds new positions back into that same query or into
 * addMarker. The dragLocation and onCLickLocationItem flags are shared by these paths to decide
 * when the map is recentred and when a map move should start a new search.
 */
package com.lanrifen.business.power.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.business.common.R
import com.lanrifen.business.common.activity.SearchKeywordPoiActivity
import com.lanrifen.business.common.databinding.ActivityCarSelectLocationBinding
import com.lanrifen.business.power.iview.OneKeyPowerMainView
import com.lanrifen.business.power.presenter.OneKeyPowerMainPresenter
import com.lanrifen.common.bean.PoiInfoModel
import com.lanrifen.common.bean.PoiServiceOptionResponseModel
import com.lanrifen.common.bean.PoiServiceOptionsModel
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.dalviren.map.api.ILocation
import com.dalviren.map.api.IMap
import com.dalviren.map.api.OnMapReadyCallback
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.api.model.HLocation
import com.dalviren.map.base.CoordinateTransformUtil
import com.dalviren.map.base.LocationProxy
import com.dalviren.map.base.MapUtilsProxy
import com.tencent.mars.xlog.Log

class CarSelectLocationActivity : BaseKtActivity<OneKeyPowerMainPresenter>(),
    OneKeyPowerMainView,
    OnMapReadyCallback {

    private val binding by lazy {
        ActivityCarSelectLocationBinding.inflate(layoutInflater)
    }

    private val map by lazy {
        binding.map
    }

    private val recyclerView by lazy {
        binding.recyclerView
    }
    /**
     * Rows show name, address and a check icon that is visible only when the item's isSelect is
     * true; the selection lives in the items themselves, not in the adapter.
     */
    var adapter: BaseQuickAdapter<PoiInfoModel, BaseViewHolder>? = null

    private var mMap: IMap? = null

    /**
     * When false, addMarker moves the map centre to the marker; the map status listener sets it
     * true so that results found after a drag leave the map where the user put it.
     */
    private var dragLocation = true

    private var mPlateNumber: String? = null

    /**
     * Last known own position, used by the search bar as the search origin (0.0, 0.0 while still
     * unknown) and by the location button to recentre.
     */
    private var curLocation: HLatLng? = null
    /**
     * Set by a list tap so that the map move caused by recentring on the tapped item is not taken
     * as a drag and starts no new nearby search; cleared by the next map status change.
     */
    private var onCLickLocationItem = false


    override fun setToolbarTitle(): Int {
        return R.string.car_select_location
    }

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun initView() {
        super.initView()
        topBarView.setRightText("确认")
        topBarView.rightTextView.setOnRxClick {
            // Takes the first item with isSelect set. The toast and early return happen only when
            // the adapter or its data is null or empty.
            var poi: PoiInfoModel? = null
            adapter?.data?.takeIf { it.isNotEmpty() }?.let {
                for (t in it) {
                    if (t?.isSelect == true) {
                        poi = t
                        break
                    }
                }
            } ?: run {
                showToast("请选择地址")
                return@setOnRxClick
            }
            Intent().apply {
                putExtra(POWER_INFO, poi)
            }.let {
                setResult(Activity.RESULT_OK, it)
                finish()
            }
        }
        map.getMapAsync(this)

        adapter =
            object : BaseQuickAdapter<PoiInfoModel, BaseViewHolder>(R.layout.item_select_car_location) {
                override fun convert(holder: BaseViewHolder, item: PoiInfoModel) {
                    holder.setText(com.lanrifen.business.common.R.id.tv_name, item.poiName)
                    holder.setText(R.id.tv_address_detail, item.poiAddress)
                    holder.setVisible(R.id.iv_cancel_icon, item.isSelect)
                }
            }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun initData() {
        super.initData()
        val locationProxy = LocationProxy(this)
        mPlateNumber = intent.getStringExtra(PLATE_NUMBER)
        curLocation = intent.getParcelableExtra<HLatLng>(HLatLng)
        // Cleared before the first search so that the first list load recentres the map on its
        // first item.
        dragLocation = false
        curLocation?.let {
            searchPoiService(it)
        } ?: run {
            locationProxy.setLocationListener(object : ILocation.LocationListener {
                override fun onReceiveLocation(location: HLocation?): Boolean {
                    Log.e(TAG, " 当前定位信息${location?.addr}")
                    // wgs84togcj02 takes longitude first and returns longitude at index 0 and
                    // latitude at index 1, hence the swapped indices when building
                    // HLatLng(latitude, longitude); a null fix is converted as (0.0, 0.0).
                    val wgs2Gcj: DoubleArray = CoordinateTransformUtil.wgs84togcj02(
                        location?.longitude ?: 0.0, location?.latitude ?: 0.0,
                    )
                    val curLocation = HLatLng(wgs2Gcj[1], wgs2Gcj[0])
                    // Stopping after the first fix makes this a one-shot lookup rather than
                    // continuous tracking.
                    locationProxy.stop()
                    this@CarSelectLocationActivity.curLocation = curLocation
                    searchPoiService(curLocation)
                    return false
                }
            })
            locationProxy.start()
        }
    }


    override fun initListener() {
        super.initListener()
        binding.searchBar.setOnRxClick {
            SearchKeywordPoiActivity.start(
                this,
                HLatLng(
                    curLocation?.latitude ?: 0.0,
                    curLocation?.longitude ?: 0.0
                ), REQUEST_KEY_WORD_POI
            )
        }
        // Example: tapping position 2 of four rows sets isSelect to false, false, true, false,
        // recentres the map on that row's coordinates and redraws every row so only its check icon
        // shows.
        adapter?.setOnItemClickListener { adapter, view, position ->
            adapter.data.forEachIndexed { index, t -> (t as PoiInfoModel?)?.isSelect = index == position }
            onCLickLocationItem = true
            val item = (adapter as BaseQuickAdapter<PoiInfoModel, BaseViewHolder>).data[position]
            item?.let {
                updateMarkerPosition(HLatLng(it.poiLatitude ?: 0.0, it.poiLongitude ?: 0.0,
                    it.poiName))
            }
            adapter.notifyDataSetChanged()
        }

        // Does nothing until curLocation is known from the intent or a location fix.
        binding.ivLocation.setOnRxClick {
            curLocation?.let {
                updateMarkerPosition(it)
            }
        }
    }

    /**
     * Writes the plate number into the plate_number text view with its compound drawables removed
     * and, only when dragLocation is false, moves the map centre to the converted position; does
     * nothing before onMapReady has set mMap.
     */
    private fun addMarker(position: HLatLng) {
        mMap?.let {
            val mapUtilsProxy = MapUtilsProxy.getInstance()
            var hLatLng = mapUtilsProxy.convertLatLng(position)
            val tvMarker = this.findViewById<TextView>(R.id.plate_number)
            tvMarker.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tvMarker.text = mPlateNumber
            if (dragLocation.not()) {
                // 设置新的中心点
                it.mapStatusUpdate(hLatLng)
            }
        }
    }

    /**
     * Forces the recentring branch in addMarker, so a tapped item or the own-location button moves
     * the map even after a drag, provided the map is ready.
     */
    private fun updateMarkerPosition(position: HLatLng) {
        mMap?.let {
            dragLocation = false
            addMarker(position)
        }
    }

    /**
     * A null position sends no query; results come back later through showPoiInfoList.
     */
    private fun searchPoiService(it: HLatLng?) {
        it?.let {
            (presenter as OneKeyPowerMainPresenter).queryNearbyPoiInfo(
                it,
                false,
                true
            )
        }
    }

    /**
     * Each map status change marks the view as dragged and, unless it was caused by a list tap,
     * searches around the new centre, which replaces the list and selects its first item.
     */
    override fun onMapReady(map: IMap?) {
        mMap = map
        map?.apply {
            // 获取当前地图的状态
            val mapStatus = getMapStatus()
            val zoomLevel = mapStatus?.zoom
            // 设置地图移动状态监听器
            setOnMapStatusChangeListener { mapStatus ->
                Log.e(
                    TAG,
                    "map move from ${mapStatus?.target} to ${mapStatus?.target}"
                )
                mapStatus?.apply {
                    dragLocation = true
                    if (onCLickLocationItem.not()) {
                        // The map (AMap) reports its centre in GCJ-02, as searches are made, so it is
                        // searched as given.
                        searchPoiService(mapStatus.target)
                    }
                    onCLickLocationItem = false
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view needs the activity lifecycle forwarded to it: created after super.onCreate
        // here and destroyed before super.onDestroy below.
        map.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    override fun onPause() {
        super.onPause()
        map.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        map.onLowMemory()
    }

    override fun onDestroy() {
        map.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * The HLatLng key shares the model class name, so in this class the bare name used as a
         * value means this string key, while as a type argument it means the class.
         */
        const val HLatLng = "HLatLng"
        const val PLATE_NUMBER = "PLATE_NUMBER"
        const val POWER_INFO = "POWER_INFO"
        const val REQUEST_KEY_WORD_POI = 0x09
        /**
         * Opens the screen for a result; the caller reads POWER_INFO from the returned intent in
         * its own onActivityResult under the given requestCode.
         */
        fun start(context: Activity, platNumber: String?, position: HLatLng?, requestCode: Int) {
            val intent = Intent(context, CarSelectLocationActivity::class.java)
            intent.putExtra(PLATE_NUMBER, platNumber)
            intent.putExtra(HLatLng, position)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Service option, order and ticket callbacks from the presenter have empty bodies here; this
     * screen acts only on showPoiInfoList.
     */
    override fun showServiceInfo(
        model: PoiServiceOptionResponseModel,
        optionsModel: PoiServiceOptionsModel,
    ) {
    }

    override fun showErrorCalculate(
        errorMsg: String?,
        optionsModel: PoiServiceOptionsModel,
    ) {
    }

    override fun showFailServiceInfo(powerServiceOptions: PoiServiceOptionsModel) {

    }

    /**
     * Marks the first result selected before handing the list to the adapter, so confirming right
     * after a search returns that item; the marker then follows it, recentring only when the
     * search did not come from a drag. An empty list clears the rows and leaves the marker and map
     * as they were.
     */
    override fun showPoiInfoList(list: List<PoiInfoModel?>, showOnlyAddress: Boolean) {
        recyclerView.visible()
        list.firstOrNull()?.apply {
            isSelect = true
        }
        adapter?.setNewData(list)


        list.firstOrNull()?.let {
            val position =
                HLatLng(it.poiLatitude ?: 0.0, it.poiLongitude ?: 0.0, it.poiName)
            val mapUtilsProxy = MapUtilsProxy.getInstance()
            var hLatLng = mapUtilsProxy.convertLatLng(position)
            addMarker(position)
        }
    }

    override fun orderInfo(topMsg: String?) {
    }

    override fun refreshTicketInfo(ticketCount: Int, ticketId: String) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The keyword search result is not returned directly but used as a new search
                // origin, with dragLocation cleared so the map recentres on the first nearby
                // result; a missing POI searches at (0.0, 0.0).
                REQUEST_KEY_WORD_POI -> {
                    val poiInfo = data?.getParcelableExtra<PoiInfoModel>("POI_INFO")
                    dragLocation = false
                    searchPoiService(
                        HLatLng(
                            poiInfo?.poiLatitude ?: 0.0,
                            poiInfo?.poiLongitude ?: 0.0,
                        )
                    )
                }
            }
        }
    }
}
