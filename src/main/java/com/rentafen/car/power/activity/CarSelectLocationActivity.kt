/*
 * Lets the user pick a place from a list of nearby points of interest shown beside a map, and
 * returns the chosen one to the caller as the "POWER_INFO" extra. The starting point comes from
 * the "HLatLng" extra or, when that is missing, from a single location fix. Each new point (the
 * start point, a finished map drag or a keyword-search result) goes through requestPoiAt to the
 * presenter, and onPoiListLoaded fills the list, selects its first entry and may recentre the map.
 * The isMapMoving flag keeps a recentre caused by tapping a row from starting a new nearby search,
 * and isFirstLocation decides whether showLocation moves the map centre.
 */
package com.rentafen.car.power.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonui.edittext.EditTextWithDelView
import com.rentafen.car.LayoutRes
import com.rentafen.car.StringRes
import com.rentafen.car.ViewIds
import com.rentafen.car.power.iview.IPoiView
import com.rentafen.car.power.model.PoiInfoModel
import com.rentafen.car.power.model.PoiServiceOptionResponseModel
import com.rentafen.car.power.model.PoiServiceOptionsModel
import com.rentafen.car.power.presenter.PoiPresenter
import com.rentafen.toolkit.extension.clickWithTrigger
import com.rentafen.toolkit.extension.display
import com.dalviren.map.api.HMapController
import com.dalviren.map.api.LocationProvider
import com.dalviren.map.api.OnMapReadyListener
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.api.model.HLocation
import com.dalviren.map.api.model.HMapStatus
import com.dalviren.map.base.CoordinateConverter
import com.dalviren.map.base.CoordinateUtils
import com.dalviren.map.base.LocationClient
import com.dalviren.map.view.HMapViewLayout
import com.tencent.mars.xlog.Log

class CarSelectLocationActivity : BaseKtActivity<PoiPresenter>(), IPoiView, OnMapReadyListener {

    //车牌号信息
    private var plateNumber: String? = null
    // 当前位置
    private var location: HLatLng? = null
    /**
     * Set only in onMapReady, so centerMapOn and showLocation do nothing until the map view
     * reports ready.
     */
    private var map: HMapController? = null

    /**
     * Created in initView; initListener registers its item click through a safe call, so that
     * registration is skipped if the adapter does not exist yet.
     */
    var adapter: BaseQuickAdapter<PoiInfoModel, BaseViewHolder>? = null
        private set

    /**
     * When false, showLocation moves the map centre to the shown point; every finished map
     * movement sets it true, so a list reloaded by dragging leaves the map where the user put it.
     */
    private var isFirstLocation = true
    /**
     * Set just before a row tap recentres the map; the next finished map movement sees it, skips
     * the nearby search and clears it.
     */
    private var isMapMoving = false


    override fun setContentViewToRoot(): View {

        return LayoutInflater.from(this).inflate(LayoutRes.activity_car_select_location, null)
    }

    override fun setToolbarTitle(): Int? {

        return StringRes.car_select_location
    }


    override fun initView() {

        super.initView()

        topBarView.setRightText("确认")

        topBarView.rightTextView.clickWithTrigger {

            /*选中项*/
            if (adapter?.data.isNullOrEmpty()) {

                showToast("请选择地址")

                return@clickWithTrigger
            }

            // Finds the row flagged by the item click handler or by onPoiListLoaded's default; if
            // no row is flagged, the extra is null.
            val selectedItem = (adapter?.data as List<PoiInfoModel?>).find { it?.isSelect ?: false }
            Intent().apply {
                putExtra("POWER_INFO", selectedItem)
            }.also {
                setResult(Activity.RESULT_OK, it)
            }
            finish()
        }

        val mapLayout: HMapViewLayout = findViewById(ViewIds.map)
        mapLayout.setOnMapReadyListener(this)

        adapter = object : BaseQuickAdapter<PoiInfoModel, BaseViewHolder>(LayoutRes.item_select_car_location) {
            override fun convert(holder: BaseViewHolder, item: PoiInfoModel) {
                holder.run {
                    setText(ViewIds.tv_name, item.poiName)
                    setText(ViewIds.tv_address_detail, item.poiAddress)
                    // The icon shows only on the selected row, so a change of selection needs
                    // notifyDataSetChanged to redraw it.
                    setVisible(ViewIds.iv_cancel_icon, item.isSelect)
                }
            }
        }

        val recyclerView: RecyclerView = findViewById(ViewIds.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }
    override fun initData() {

        super.initData()

        // This local LocationClient hides the map field inside initData and is used only to get
        // one position fix.
        val map = LocationClient(this)

        plateNumber = intent.getStringExtra("PLATE_NUMBER")
        // The also block runs even when the extra is missing, so isFirstLocation ends up false
        // either way and the first loaded list can recentre the map.
        intent.getParcelableExtra<HLatLng>("HLatLng").also {
            location = it
            isFirstLocation = false
        }


        if (location ==null){
            //获取最新位置信息
            map.setLocationListener(object : LocationProvider.OnLocationListener {
                override fun onReceiveLocation(location: HLocation?): Boolean {
                    Log.e(TAG," 当前定位信息${location?.describe()}")
                    // A null fix falls back to 0.0, 0.0; the returned array is read with index 1
                    // as latitude and index 0 as longitude.
                    val gcj02Temp =
                        CoordinateUtils.fromLocation(location?.longitude ?: 0.0, location?.latitude ?: 0.0)
                    val position = HLatLng(gcj02Temp[1], gcj02Temp[0])

                    // Stopping on the first callback makes this a one-shot fix; the position is
                    // stored so the search bar and the locate button can use it.
                    map.stop()
                    this@CarSelectLocationActivity.location = position
                    requestPoiAt(location = position)
                    return false
                }

            })
            map.start()
        }else{
            requestPoiAt(location = location)
        }


    }
    override fun initListener() {

        super.initListener()

        findViewById<EditTextWithDelView>(ViewIds.search_bar).clickWithTrigger {

            // With no known position yet, the search starts from 0.0, 0.0.
            val loc = HLatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)

            SearchKeywordPoiActivity.start(this@CarSelectLocationActivity, loc, 9)

        }

        adapter?.setOnItemClickListener { adapter, view, position ->
            /*标记选中*/
            val data = adapter.data as List<PoiInfoModel?>
            // Single selection: only the tapped index stays flagged and all other rows are
            // cleared.
            data.forEachIndexed { index, item ->
                item?.isSelect = index == position
            }
            // Set before centring so that the finished map move does not reload the list and lose
            // the row just selected.
            isMapMoving = true
            //将地图移动到当前位置
            data[position]?.also {
               val latLon = HLatLng(it.poiLatitude?: 0.0,it.poiLongitude?:0.0,it.poiName)
                centerMapOn(latLon)
            }
            adapter.notifyDataSetChanged()
        }

        val ivLocation = findViewById<ImageView>(ViewIds.iv_location)
        // Recentres on the stored start position; it does nothing while no position is known.
        ivLocation.clickWithTrigger {
            location?.also {  //地图移动
                centerMapOn(it)
            }
        }




    }




    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {

                // Results from the keyword search: a missing POI falls back to 0.0, 0.0 and
                // reloads the nearby list around that point, and the map recentres on its result.
                9 -> {

                    //搜索回调
                    val presentation = data?.getParcelableExtra<PoiInfoModel>("POI_INFO")

                    val latitude = presentation?.poiLatitude ?: 0.0

                    val longitude = presentation?.poiLongitude ?: 0.0

                    //请求poi数据
                    isFirstLocation = false
                    requestPoiAt(HLatLng(latitude, longitude))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<HMapViewLayout>(ViewIds.map).onResume()

    }

    override fun onPause() {
        super.onPause()
        findViewById<HMapViewLayout>(ViewIds.map).onPause()

    }

    override fun onLowMemory() {
        super.onLowMemory()
        findViewById<HMapViewLayout>(ViewIds.map).onLowMemory()
    }

    override fun onDestroy() {
        // The map view is torn down before the base class's onDestroy runs.
        findViewById<HMapViewLayout>(ViewIds.map).onDestroy()
        super.onDestroy()
    }


    //地图相关
    private fun centerMapOn(location: HLatLng?) {

        // Without a ready map the whole call is dropped, and isFirstLocation stays as it was.
        if (map != null) {
            isFirstLocation = false
            showLocation(location)
        }
    }

    private fun showLocation(loc: HLatLng?) {

        map?.also {

            // The point is converted before it is used as the map centre; the plate label is reset
            // on every call, even when the centre does not move.
            val convertLatLng = CoordinateConverter.getInstance().convert(loc)

            //清空图标
            val txtPlaceName : TextView = findViewById(ViewIds.plate_number)
            // Removes any compound drawables from the label before it shows the plate number.
            txtPlaceName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            findViewById<TextView>(ViewIds.plate_number).text = plateNumber

            // For example, after a drag finishes isFirstLocation is true, so the reloaded list
            // updates the label but the map stays put.
            if (!isFirstLocation) {
                //设置地图中心
                it.setCenter(convertLatLng)
            }
        }
    }

    //请求数据
    private fun requestPoiAt(location: HLatLng?) {

        //拉取poi数据信息
        if (location != null) {
            // A null location sends no request; results come back through onPoiListLoaded, and
            // errors go to onRequestError, which ignores them.
            presenter.requestNearbyPoi(location, false, true)
        }

    }



    /**
     * 地图准备完毕回调
     */
    override fun onMapReady(map: HMapController?) {
        this.map = map
        map?.mapStatus.also {
            it?.refresh()
        }
        //monitor map changes
        map?.setOnMapStatusChangeListener(object : HMapController.OnMapStatusChangeListener {
            override fun onMapStatusChangeBegin(status: HMapStatus?) {

            }

            override fun onMapStatusChangeStart(status: HMapStatus?, reason: Int) {
            }

            override fun onMapStatusChange(status: HMapStatus?) {
            }

            override fun onMapStatusChangeFinish(status: HMapStatus?) {
                Log.e(TAG, "map move from ${status?.target} to ${status?.target}")

                status?.also { state ->
                    isFirstLocation = true
                    if (!isMapMoving) {
                        //请求数据
                        val lng = state.target
                        // The map target is converted back into the form used for requests, again
                        // reading index 1 as latitude and index 0 as longitude.
                        val latLon =
                            CoordinateUtils.fromMapCoordinate(lng.longitude, lng.latitude)
                        val reqLatLng = HLatLng(latLon[1], latLon[0])

                        requestPoiAt(reqLatLng)
                    }

                    // Cleared after each finished movement, so only the one move that follows a
                    // row tap skips the search.
                    isMapMoving = false

                }
            }
        })

    }
    override fun onServiceOptionsLoaded(model: PoiServiceOptionResponseModel, optionsModel: PoiServiceOptionsModel) {

    }

    override fun onTicketResult(requestId: Int, ticketId: String) {

    }

    override fun onServiceOptionsError(title: String?, optionsModel: PoiServiceOptionsModel) {

    }

    override fun onRequestError(errorMsg: String?) = Unit

    override fun onPoiListLoaded(list: MutableList<PoiInfoModel?>, isMore: Boolean) {

        //显示列表
        findViewById<RecyclerView>(ViewIds.recycler_view).display()

        //设置默认选中
        list.firstOrNull()?.isSelect = true

        adapter?.setNewData(list)

        //默认选中数据
        val selectedItem = list.firstOrNull()

        selectedItem?.also { item ->

            val loc = HLatLng(item.poiLatitude ?: 0.0, item.poiLongitude ?: 0.0, item.poiName)

            CoordinateConverter.getInstance().convert(loc)

            // Hands the first entry to showLocation, which recentres only when isFirstLocation is
            // false; an empty list leaves both the map and the label unchanged.
            showLocation(loc)
        }
    }

    companion object {

        /**
         * The extra keys match the ones read in initData; the pick comes back to the caller's
         * onActivityResult under requestCode.
         */
        fun start(context: Activity, plate: String?, location: HLatLng?,  requestCode: Int) {
            val intent = Intent(context, CarSelectLocationActivity::class.java)
                .apply {
                    putExtra("PLATE_NUMBER", plate)
                    putExtra("HLatLng", location)
                }
            context.startActivityForResult(intent, requestCode)
        }
    }
}
