/*
 * Lets the user pick a location from nearby points of interest on a map and hands the chosen one
 * back to the caller as an activity result. initData gets a starting coordinate from the intent or
 * from a one-shot location fix, and searchPoiService asks the presenter for POIs around it.
 * showPoiInfoList fills the list, selects the first entry and places the marker there. Dragging
 * the map starts a new search at the new centre, while the dragLocation and onCLickLocationItem
 * flags decide whether the camera follows the marker and whether a camera move searches again.
 */
package com.rentafen.car.maintenance.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.MapSearchResultModel
import com.rentafen.car.R
import com.rentafen.car.databinding.ActivityMaintenanceCarPoiSearchBinding
import com.rentafen.car.maintenance.iview.MaintenanceCarPoiSearchView
import com.rentafen.car.maintenance.presenter.MaintenanceCarPoiSearchPresenter
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.dalviren.map.api.IMap
import com.dalviren.map.api.OnMapReadyCallback
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.base.LocationProxy
import com.dalviren.map.base.MapUtilsProxy
import com.dalviren.map.view.HMapViewLayout
import com.tencent.mars.xlog.Log

class MaintenanceCarPoiSearchActivity :
    BaseKtActivity<MaintenanceCarPoiSearchPresenter>(),
    MaintenanceCarPoiSearchView, OnMapReadyCallback {
    /**
     * Written into the marker label by addMarker; may be null when the caller passed none.
     */
    private var mPlateNumber: String? = null

    private var mMap: IMap? = null

    private var curLocation: HLatLng? = null

    /**
     * Set only from a keyword search result; once set, showPoiInfoList inserts it at index 0 of
     * every later list, so it stays first and selected.
     */
    private var curKeywordResultPoi: MapSearchResultModel? = null

    /**
     * Starts from the intent extra and is replaced by the fix's city when a location fix is
     * needed; each search sends it along with the coordinates.
     */
    private var cityName: String = ""

    val binding by lazy {
        ActivityMaintenanceCarPoiSearchBinding.inflate(layoutInflater)
    }

    val map: HMapViewLayout by lazy {
        binding.map
    }

    var adapter: BaseQuickAdapter<MapSearchResultModel, BaseViewHolder>? = null

    val recyclerView by lazy {
        binding.recyclerView
    }

    /**
     * Read in initView with a default of 1; any other value changes the title in initData.
     */
    private var type = 0

    override fun setContentViewToRoot() = binding.root

    override fun setToolbarTitle() = R.string.car_select_location

    override fun initView() {
        super.initView()
        type = intent.getIntExtra(TYPE, 1)
        topBarView.rightText = "确认"
        topBarView.rightTextView.setOnRxClick {
            // A missing adapter, missing data or an empty list all ask the user to choose first.
            if (adapter?.data.isNullOrEmpty()) {
                showToast("请选择地址")
                return@setOnRxClick
            }
            val iMapSearchResultModel = (adapter?.data as List<MapSearchResultModel?>).find {
                it?.isSelect ?: false
            }
            // The flagged entry goes back under SEARCH_MODEL with RESULT_OK, and the screen
            // closes.
            val intent = Intent().apply {
                putExtra(SEARCH_MODEL, iMapSearchResultModel)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // The map is ready only later, so mMap stays null until onMapReady; marker updates before
        // that are skipped by the mMap checks.
        map.getMapAsync(this)
        adapter = object :
            BaseQuickAdapter<MapSearchResultModel, BaseViewHolder>(R.layout.item_select_car_location) {
            override fun convert(holder: BaseViewHolder, item: MapSearchResultModel) {
                holder.setText(R.id.tv_name, item.name)
                holder.setText(R.id.tv_address_detail, item.address)
                holder.setVisible(R.id.iv_cancel_icon, item.isSelect)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun initData() {
        super.initData()
        if (type != 1) {
            setTitleText("送车位置")
        }
        val locProxy = LocationProxy(this)
        mPlateNumber = intent.getStringExtra(PLATE_NUMBER)
        cityName = intent.getStringExtra(CITY_NAME) ?: ""

        // The key is the companion constant named HLatLng, not the type.
        curLocation = intent.getParcelableExtra(HLatLng)
        // Cleared so the first result list moves the camera to its first entry.
        dragLocation = false
        if (curLocation == null) {
            // One-shot fix: the listener stops the proxy at once, and a fix without coordinates
            // falls back to 0.0, 0.0.
            locProxy.setLocationListener { location ->
                Log.e(TAG, " 当前定位信息${location?.addr}")
                cityName = location?.city ?: ""
                locProxy.stop()
                curLocation = HLatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
                searchPoiService(curLocation)
                false
            }
            locProxy.start()
        } else {
            searchPoiService(curLocation)
        }
    }


    override fun initListener() {
        super.initListener()
        binding.searchBar.setOnRxClick {
            // Request code 9 equals REQUEST_KEY_WORD_POI, so the keyword screen's result is
            // handled in onActivityResult.
            MaintenanceSearchKeywordActivity.start(
                this,
                HLatLng(curLocation?.latitude ?: 0.0, curLocation?.longitude ?: 0.0),
                cityName,
                9
            )

        }
        // Marks only the tapped row as selected: tapping position 2 in a four-item list leaves the
        // flags false, false, true, false. The onCLickLocationItem flag tells the map status
        // listener that the next camera move comes from this tap and must not start a search that
        // would replace the list.
        adapter?.setOnItemClickListener { adapter, _, position ->
            adapter.data.forEachIndexed { index, mapSearchResultModel ->
                (mapSearchResultModel as MapSearchResultModel?)?.isSelect = (index == position)
            }
            onCLickLocationItem = true
            val position1 = adapter.data[position] as MapSearchResultModel
            updateMarkerPosition(HLatLng(position1.location?.lat?.toDouble() ?: 0.0,
                position1.location?.lng?.toDouble() ?: 0.0, position1.name))
            adapter.notifyDataSetChanged()
        }

        val ivLocation: ImageView = binding.ivLocation
        // Re-centres on the starting coordinate; the camera move that follows is not flagged as a
        // tap, so the status listener searches again around it.
        ivLocation.setOnRxClick {
            if (curLocation != null) {
                updateMarkerPosition(curLocation!!)
            }
        }
    }

    /**
     * Puts the plate number on the marker label and moves the camera to the converted coordinate
     * unless dragLocation is set, which keeps the camera from jumping back while the user drags.
     */
    fun addMarker(position: HLatLng) {
        mMap?.run {
            val convertLatLng = MapUtilsProxy.getInstance().convertLatLng(position)
            (fv(R.id.plate_number) as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            (fv(R.id.plate_number) as TextView).text = mPlateNumber
            if (!dragLocation) {
                mapStatusUpdate(convertLatLng)
            }
        }
    }

    private var dragLocation = true
    /**
     * Clears dragLocation so that addMarker moves the camera; does nothing before the map is
     * ready.
     */
    fun updateMarkerPosition(position: HLatLng) {
        mMap?.let {
            dragLocation = false
            addMarker(position)
        }
    }

    /**
     * 按位置和城市查询附近的poi
     */
    fun searchPoiService(location: HLatLng?) {
        // A null location means no search; otherwise the list is emptied first so stale rows
        // disappear while the presenter queries by coordinates and city.
        location ?: return
        val address = cityName
        adapter?.setNewData(null)
        presenter.queryNearbyPoiInfo(
            location.latitude.toString(),
            location.longitude.toString(),
            address,
            onlyShowAddress = false
        )
    }

    override fun onMapReady(aMap: IMap?) {
        mMap = aMap
        aMap?.run {
            mapStatus?.zoom
            // 监听Map的变化
            setOnMapStatusChangeListener { newMapStatus ->
                Log.e(
                    TAG,
                    "map move from " + newMapStatus?.target + " zoom: " + newMapStatus.zoom + " to " + newMapStatus.target
                )
                // Every camera move, tap-driven ones included, sets dragLocation. Only moves not
                // flagged by an item tap search at the new centre, and the flag is then reset so
                // the next move counts as a drag.
                dragLocation = true
                if (!onCLickLocationItem) {
                    searchPoiService(newMapStatus.target)
                }
                onCLickLocationItem = false
            }
        }
    }

    /**
     * Each map lifecycle call follows the activity's own; in onDestroy the map is released before
     * the activity's teardown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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

    private var onCLickLocationItem = false
    /**
     * Prepends the keyword POI, selects the first row and puts the marker there. With dragLocation
     * false the camera follows; after a drag it stays where the user left it. An empty list with
     * no keyword POI leaves no selection and no marker.
     */
    override fun showPoiInfoList(
        list: List<MapSearchResultModel>,
        showOnlyAddress: Boolean
    ) {
        recyclerView.visible()
        curKeywordResultPoi?.let {
            (list as MutableList<MapSearchResultModel>).add(0, it)
        }
        adapter?.setNewData(list)
        list.firstOrNull()?.isSelect = true
        list.firstOrNull()?.let {
            val lng = HLatLng(it.location?.lat?.toDouble() ?: 0.0, it.location?.lng?.toDouble() ?: 0.0, it.name)
            MapUtilsProxy.getInstance().convertLatLng(lng)
            addMarker(lng)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Keeps the returned POI and searches around it with camera movement allowed, so
                // the next list opens with that POI selected; missing coordinates become 0.0, 0.0.
                REQUEST_KEY_WORD_POI -> {
                    curKeywordResultPoi = data?.getParcelableExtra("SEARCH_POI_INFO")
                    dragLocation = false
                    searchPoiService(
                        HLatLng(
                            curKeywordResultPoi?.location?.lat?.toDouble() ?: 0.0,
                            curKeywordResultPoi?.location?.lng?.toDouble() ?: 0.0
                        )
                    )
                }
            }
        }
    }

    companion object {
        const val PLATE_NUMBER = "PLATE_NUMBER"
        const val CITY_NAME = "CITY_NAME"
        const val POWER_INFO = "POWER_INFO"
        const val TYPE = "TYPE"
        const val SEARCH_MODEL = "SEARCH_MODEL"
        /**
         * Key for the starting coordinate; inside this class the bare name HLatLng in putExtra and
         * getParcelableExtra resolves to this string.
         */
        const val HLatLng = "HLatLng"

        const val REQUEST_KEY_WORD_POI = 9

        /**
         * Opens the screen for a result using the caller's request code; the caller reads the
         * chosen POI from SEARCH_MODEL.
         */
        fun start(
            context: Activity,
            platNumber: String?,
            position: HLatLng?,
            cityName: String,
            requestCode: Int,
            type: Int
        ) {
            val intent = Intent(context, MaintenanceCarPoiSearchActivity::class.java).apply {
                putExtra(PLATE_NUMBER, platNumber)
                putExtra(HLatLng, position)
                putExtra(CITY_NAME, cityName)
                putExtra(TYPE, type)
            }
            context.startActivityForResult(intent, requestCode)
        }
    }
}
