/*
 * Shows a vehicle's position on an embedded map and lets the user find the car, navigate to it, or
 * honk and flash its lights. The car position arrives as an intent extra and is stored by
 * positionSetting, then drawn once onMapReady supplies the map. When the view model reports
 * location permission, later values from mViewModel.carPosition feed updateCarMapPosition, which
 * moves the camera, redraws a single car marker and reverse-geocodes the address into
 * tvPositionDes. For cars where isG08 holds, an observed authorization mode, kept in
 * mGnssClletAuthorMode and mhasGnssClletAuthor, decides whether the marker, the navigation
 * controls and the address are shown. The phone's own location is fetched once and is the fallback
 * destination for the send-to-car search, whose result comes back through onActivityResult.
 */
package com.rentafen.car_maintenance.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.bigkoo.imageloader.ImageLoader
import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanrifen.business.common.activity.SearchKeywordPoiActivity
import com.lanrifen.common.bean.PoiInfoModel
import com.lanrifen.common.bean.isG08
import com.lanrifen.common.utils.ColorPicHelper
import com.lanrifen.commonui.dialog.BottomListDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.richtext.editor.util.DensityUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.PositionAccessor
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceMapG06Binding
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.repository.getResByDefaultCar
import com.rentafen.car_maintenance.utils.CarDialogUtil
import com.rentafen.car.carpurchase.util.MapUtils
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.view.dialog.BottomSendCarDialog
import com.rentafen.car_maintenance.view.dialog.BottomWhistleLightDialog
import com.rentafen.car_maintenance.view.wiget.sentryvideo.DealWithDate
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceMapG06ViewModel
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.extension.invisible
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.extension.toastShortShow
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.dalviren.map.api.IMap
import com.dalviren.map.api.OnMapReadyCallback
import com.dalviren.map.api.model.HBitmapDescriptor
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.api.model.HMapStatus
import com.dalviren.map.api.model.HMarkerOptions
import com.dalviren.map.base.CoordinateTransformUtil
import com.dalviren.map.base.LocationProxy
import com.dalviren.map.base.MapUtilsProxy
import com.dalviren.map.utils.HBitmapDescriptorFactoryProxy
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import androidx.lifecycle.lifecycleScope

/**
 * Implements OnMapReadyCallback so the map view hands its IMap to onMapReady. It implements
 * OnDialogHandleListener so dialogs given this activity can call onDialogHandle.
 */
class CarMaintenanceMapG06Activity : DefaultFactoryActivity<ActivityCarMaintenanceMapG06Binding, CarMaintenanceMapG06ViewModel>(), OnMapReadyCallback, BaseDialogFragment.OnDialogHandleListener {

    /**
     * Marker heading in degrees, applied as 360 - rolation. positionSetting resets it to 0, and
     * nothing in this class sets another value, so the marker rotation used here is 360.
     */
    var rolation: Float = 0.toFloat()
    /**
     * Last known car coordinate. It is seeded from the intent extra and replaced on every
     * updateCarMapPosition call, even with null. openMap and findMeCar require it, and goSendCar
     * prefers it over the phone position.
     */
    var carPosition: HLatLng? = null
    /**
     * carPosition converted through gcj02tobd09. Only the first map-app branch in openMap uses it;
     * the other two take carPosition unchanged.
     */
    var bdLatLng: HLatLng? = null
    /**
     * Copied from the map's zoom in onMapReady, on the permitted path only.
     */
    var zoomLevel: Float = 0.toFloat()
    // 自己当前地址点坐标
    private var persionPosition: HLatLng? = null
    /**
     * Null until onMapReady. Most methods dereference it with !!, so updateCarMapPosition,
     * showPoiResult and onDialogHandle may run only after the map is ready.
     */
    var map: IMap? = null
    var mapStatus: HMapStatus? = null
    /**
     * Filled asynchronously from the CARSEATPIC URL, and only when that URL is non-empty.
     */
    var carSeatPic: Bitmap? = null
    /**
     * While true, the destination search opens automatically once a position is known. Each call
     * site that opens the search for it resets the flag, so the automatic search opens at most
     * once. Also while true, the send-position and navigation buttons do nothing.
     */
    var goSearch: Boolean = false
    /**
     * Request code for SearchKeywordPoiActivity. onActivityResult reads POI_INFO only for this
     * code with RESULT_OK.
     */
    private val REQUEST_POI = 1001

    /**
     * Marker icon built from the first successful, permitted car-image load. Once set, later
     * updates reuse it and skip the load; while it is null, every update fetches the image again.
     */
    var cachePic: HBitmapDescriptor? = null
    /**
     * Holds the whistle or light dialog from the most recent onClick.
     */
    var dialogFragment: BottomWhistleLightDialog? = null
    /**
     * Address text shown in tvPositionDes, also passed as the label to the map-app launchers. It
     * is set only in the reverse-geocode callback.
     */
    private var mPositionDes:String? = null
    /**
     * Evaluated once, when the activity is constructed, from the repository's current car. It
     * picks the authorization-mode handling or the plain path everywhere below.
     */
    private var carIsG08 = isG08(VCPCarCommonRepository.getInstance().car)
    //1:未开启定位 2:按时间段授权 3:授权给某人
    private var mGnssClletAuthorMode: Int = 100
    //方案2：当前时间是否在某时间段权限内
    private var mhasGnssClletAuthor:Boolean = false

    override fun getRootLayoutId(): Int {
        return R.layout.activity_car_maintenance_map_g06
    }

    /**
     * Reads the intent extras, starts the map through positionSetting, wires the authorization
     * observer and the send button, and requests a one-off phone location fix.
     */
    @SuppressLint("CheckResult")
    override fun initView() {
        // May be null when the launcher passed none; positionSetting then leaves carPosition
        // unset.
        val locationData = intent.getParcelableExtra<PositionAccessor>(POSITION_BEAN)
        val carSeatPicUrl = intent.getStringExtra(CARSEATPIC)
        val isOnline = intent.getBooleanExtra(IS_ONLINE, true)
        // isOnline defaults to true when the extra is absent, so the hint stays hidden unless a
        // caller passes false.
        mViewDataBinding.tvGpsWeak.setVisible(
            //状况1：弱网 且 有车辆位置权限 (网络状况提示)
            mViewModel.haveVehicleLocationPermissions() && !isOnline
        )
        mViewDataBinding.viewmodel = mViewModel
        //是否由搜索界面进入
        goSearch = intent.getBooleanExtra(GO_SEARCH, false)
        if (!TextUtils.isEmpty(carSeatPicUrl)) {
            // The bitmap arrives later through the Glide target; carSeatPic stays null until then.
            ImageLoader().getBitmap(this, carSeatPicUrl,
                object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        carSeatPic = resource
                    }
                }
            )
        }
        // Asks for the map asynchronously and seeds carPosition, so onMapReady can draw it
        // straight away.
        positionSetting(locationData)
        // Each emission of gnssClletAuthorData replaces the title. The mode branch runs only for
        // an owner (owner == 1) or when permission is reported; anyone else gets the fixed hint
        // text.
        if (carIsG08) {
            //关于是否有GNSS采集授权模式（主要针对No数据的展示）
            mViewModel.gnssClletAuthorData.observe(this) {
                //非车主且无车辆定位权限时需要提示信息
                mViewDataBinding.tvTitle.setText("寻找车辆")
                val rawCarInfo = VCPCarCommonRepository.getInstance().getCar()
                if ((rawCarInfo != null && rawCarInfo.owner == 1) || mViewModel.haveVehicleLocationPermissions()) {
                    // Values 0 and 1 both map to mode 1. Any other value, including null, leaves
                    // mGnssClletAuthorMode as it was while still logging.
                    when (it?.gnssClletAuthorMode?.toInt()) {
                        0, 1 -> {//方案1：NO
                            mGnssClletAuthorMode = 1
                            mViewDataBinding.tvPositionDes.setText("车辆暂未开启定位，请到达车辆附近通过闪灯或鸣笛发现车辆位置")
                            mViewDataBinding.llCarNavigation.setVisible(false)
                            mViewDataBinding.carLocation.setVisible(false)
                            // With the car hidden, this shows the phone's position instead.
                            findMe()
                        }
                        2 -> {//处于授权模式的定时授权模式（方案2）
                            mGnssClletAuthorMode = 2
                            val currentDate = TimeAsyncManager.getCurrentTimeMillis()
                            val gnssClletAuthorStart= DealWithDate.getInstance().getStringToDate(it?.gnssClletAuthorStart,"yyyy-MM-dd HH:mm:ss")
                            val gnssClletAuthorStop = DealWithDate.getInstance().getStringToDate(it?.gnssClletAuthorStop,"yyyy-MM-dd HH:mm:ss")
                            // The window is half-open. With a start of 10:00:00 and a stop of
                            // 12:00:00, access is granted at 10:00:00 and at 11:59:59 but not at
                            // 12:00:00.
                            if (gnssClletAuthorStart <= currentDate && currentDate < gnssClletAuthorStop) {
                                //方案2：当前时间在某时间段权限内
                                mhasGnssClletAuthor =  true
                                mViewDataBinding.llCarNavigation.setVisible(true)
                                mViewDataBinding.carLocation.setVisible(true)
                            } else { //方案2：当前时间不在某时间段权限内
                                mhasGnssClletAuthor =  false
                                mViewDataBinding.tvPositionDes.setText("车辆暂未开启定位，请到达车辆附近通过闪灯或鸣笛发现车辆位置")
                                findMe()
                                mViewDataBinding.llCarNavigation.setVisible(false)
                                mViewDataBinding.carLocation.setVisible(false)
                            }
                        }
                        3 -> {//方案3：授权给某人 校验完权限才能进的这里 （方案3）
                            mGnssClletAuthorMode = 3
                            mViewDataBinding.llCarNavigation.setVisible(true)
                            mViewDataBinding.carLocation.setVisible(true)
                        }
                    }
                    Log.i("mPositionDes", "mPositionDes0000:${mPositionDes},mGnssClletAuthorMode:${mGnssClletAuthorMode},mhasGnssClletAuthor：${mhasGnssClletAuthor},it?.gnssClletAuthorMode:${it?.gnssClletAuthorMode},it?.gnssClletAuthorMode == 1:${it?.gnssClletAuthorMode?.toInt() == 1}}")
                }else{//手机
                    mViewDataBinding.tvPositionDes.setText("到达车辆附近，通过闪灯或鸣笛发现车辆位置")
                }
            }
        } else {
            // On the non-G08 path, a missing permission changes only the title and the hint; the
            // visibility of the car controls is left as laid out.
            if (!mViewModel.haveVehicleLocationPermissions()) {
                //是否有无车辆定位权限
                mViewDataBinding.tvTitle.setText("寻找车辆")
                mViewDataBinding.tvPositionDes.setText("到达车辆附近，通过闪灯或鸣笛发现车辆位置")
            }
        }

        //发送目的地或导航
        mViewDataBinding.llSendPosition.setOnRxClick {
            // For cars other than G05 and G06A, this opens the destination search. For those two,
            // it triggers the navigation button's own click handling instead.
            if (!mViewModel._isG05 && !mViewModel.isG06A) {
                if (!goSearch) {
                    goSendCar()
                }
            } else {
                mViewDataBinding.llCarNavigation.callOnClick()
            }
        }
        // The first fix sets persionPosition and stops the proxy, so the phone location is
        // captured once per initView. If goSearch is still set and the map is ready, the search
        // opens here; otherwise onMapReady or updateCarMapPosition opens it.
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe { granted ->
                if (granted) {
                    val locationProxy = LocationProxy(BaseApplication.getInstance())
                    locationProxy.setLocationListener { location ->
                        persionPosition =
                            HLatLng(location?.latitude ?: 0.0 , location?.longitude ?: 0.0)
                        if (goSearch && map != null) {
                            goSendCar()
                            goSearch = false
                        }
                        locationProxy.stop()
                        true
                    }
                    locationProxy.start()
                }
            }
    }

    /**
     * These overrides forward each lifecycle event to the map view, which needs them in step with
     * the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewDataBinding.mapLayout.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        mViewDataBinding.mapLayout.onResume()
    }

    override fun onPause() {
        super.onPause()
        mViewDataBinding.mapLayout.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        mViewDataBinding.mapLayout.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mViewDataBinding.mapLayout.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewDataBinding.mapLayout.onDestroy()
    }

    /**
     * Code 1024 is the location-settings screen opened by findMe. On return, the my-location layer
     * is turned on only if GPS is now enabled, whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1024) {
            if (checkGPSIsOpen()) {
                map?.showMyLocation(true)
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_POI) {
                val poiInfo = data?.getParcelableExtra<PoiInfoModel>("POI_INFO")
                // A missing POI yields 0.0, 0.0, but showPoiResult does nothing when poiInfo is
                // null.
                val latitude = poiInfo?.poiLatitude ?: 0.0
                val longitude = poiInfo?.poiLongitude ?: 0.0
                val position = HLatLng(latitude,longitude)
                showPoiResult(poiInfo, position)
            }
        }
    }

    /**
     * Shows the send-to-car sheet for the picked POI, hides the car info panel and marks the POI
     * at zoom 17. Hiding lMapMsg makes updateCarMapPosition return early, freezing the car marker
     * and address until onDialogHandle(-1) shows the panel again.
     */
    fun showPoiResult(poiInfo: PoiInfoModel?, position: HLatLng) {

        poiInfo?.let {
            val dialog = BottomSendCarDialog.newInstance(poiInfo, this)
            dialog.show(supportFragmentManager, "")
            mViewDataBinding.lMapMsg.invisible()
            val lBdPosition = CoordinateTransformUtil.gcj02tobd09(position.longitude, position.latitude)
            // The converter's array holds longitude at index 0 and latitude at index 1, so the
            // indices are swapped to build HLatLng(latitude, longitude).
            val latLng = HLatLng(lBdPosition[1], lBdPosition[0])
            map!!.mapStatusUpdate(latLng, 17f)
            val options = HMarkerOptions()
            options.position(latLng)
            options.icon(HBitmapDescriptorFactoryProxy.fromResource(R.drawable.pic_location_end_new))
            // The overlay is added without clear(), so the car marker stays alongside the POI
            // marker.
            map!!.addOverlay(options)
        }

    }

    /**
     * Dispatches by comparing the clicked view with binding views, and ignores views not listed.
     * Navigation stays blocked while goSearch is true.
     */
    override fun onClick(v: View) {
        when (v) {
            mViewDataBinding.carLocation -> {//定位到当前车辆所在位置
                findMeCar()
            }
            mViewDataBinding.location -> {//定位到当前手机位置
                findMe()
            }
            mViewDataBinding.llCarNavigation -> {//导航
                if (!goSearch) {
                    openMap()
                }
            }
            mViewDataBinding.llCarWhistle -> {//鸣笛
                dialogFragment = CarDialogUtil.showBottomWhistleLightDialog(this, "鸣笛","停止鸣笛", "开启鸣笛" , "motion_honk.json", 1,{_,_->}, true)
                // Reassigned by looking up the tag DialogUtil.TAG_WHISTLELIGH_DIALOG, so the field
                // holds whatever fragment carries that tag, or null.
                dialogFragment = supportFragmentManager.findFragmentByTag(DialogUtil.TAG_WHISTLELIGH_DIALOG) as BottomWhistleLightDialog?
            }
            mViewDataBinding.llFlashingLight -> {//闪灯
                dialogFragment = CarDialogUtil.showBottomWhistleLightDialog(this, "闪灯", "停止闪灯" , "开启闪灯" , "motion_light.json", 0,{_,_->}, true)
            }
        }
    }

    /**
     * Uses the car as the destination when known, and the phone otherwise; with both null it shows
     * a toast and returns. For example, with carPosition null and persionPosition set, the search
     * starts around the phone. The result returns under REQUEST_POI.
     */
    fun goSendCar() {
        val endPosition = if (carPosition == null) persionPosition else carPosition
        if (endPosition == null) {
            ToastUtil.toastShortMessage("车辆GPS信号弱")
            return
        }
        SearchKeywordPoiActivity.start(this, endPosition, REQUEST_POI,true)
    }

    /**
     * Needs carPosition. The picker opens only when the installed-map list has more than one
     * entry; otherwise a toast asks the user to install a map app.
     */
    fun openMap() {
        //选择已安装的地图软件导航
        if (carPosition == null) {
            ToastUtil.toastShortMessage("车辆GPS信号弱")
            return
        }
        val mapList = MapUtils.getInstallMapListWithCancle(this)
        val mapArray = mapList.toTypedArray()
        if (mapArray.size>1){
        DialogUtil.showBottomDialog(this, mapArray, handle@{ args, i ->
            if (i == -1) {
                DialogUtil.dismissBottomDialog(this@CarMaintenanceMapG06Activity)
                return@handle
            }
            val content = args.getString(BottomListDialog.BTN_TEXT)
            when (content) {
                "百度地图" -> {
                    // bdLatLng stays null unless updateCarMapPosition has converted a car position
                    // while the info panel was visible.
                    MapUtils.openBaiduMap(this@CarMaintenanceMapG06Activity, bdLatLng, mPositionDes)
                }
                "高德地图" -> {
                    MapUtils.openGaodeMap(this@CarMaintenanceMapG06Activity, carPosition, mPositionDes)
                }
                "腾讯地图" -> {
                    MapUtils.openTentcentMap(this@CarMaintenanceMapG06Activity, carPosition, mPositionDes)
                }
                else -> {
                    DialogUtil.dismissBottomDialog(this@CarMaintenanceMapG06Activity)
                }
            }
        }, true)
        }else{
            this@CarMaintenanceMapG06Activity.toastShortShow("请先安装地图软件")
        }
    }

    /**
     * 定位车位置
     */
    fun findMeCar() {
        if (carPosition == null) {
            ToastUtil.toastShortMessage("车辆GPS信号弱")
        } else {
            // Recentres through updateCarMapPosition, which also redraws the marker and refreshes
            // the address.
            updateCarMapPosition(carPosition)
        }
    }

    /**
     * 定位当前手机位置
     */
    @SuppressLint("CheckResult")
    fun findMe() {
        // Each call makes a fresh permission request. With GPS off, it offers the settings screen,
        // whose return is handled as 1024 in onActivityResult. With GPS on, it turns on the map's
        // my-location layer, which has no effect while map is null.
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe { granted ->
                if (granted) {
                    if (!checkGPSIsOpen()) {
                        DialogUtil.showAlertDialog(this, "当前手机定位需要打开定位功能。",
                            getString(R.string.cancel), "前往设置", handle@{ args, i ->
                                if (i == 1) {
                                    startActivityForResult(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1024)
                                }
                            })
                    } else {
                        map?.showMyLocation(true)
                    }
                }
            }
    }

    /**
     * 判断GPS定位是否开启
     */
    fun checkGPSIsOpen(): Boolean {
        // Checks only the GPS provider, so network-based location being on does not count.
        val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Stores the map and its status. With permission, it draws the seeded car position and then
     * collects mViewModel.carPosition for further updates. Without permission, it shows the
     * phone's position and may open the pending search from persionPosition.
     */
    override fun onMapReady(iMap: IMap) {
        map = iMap
        mapStatus = map!!.mapStatus
        //方案2：有权限的用车辆位置
        if (mViewModel.haveVehicleLocationPermissions()) {
            //是否有无车辆定位权限
            zoomLevel = mapStatus!!.zoom
            carPosition?.let {
                updateCarMapPosition(it)
            }
            // The car-position flow is collected in a scope that is cancelled when the activity
            // is destroyed.
            lifecycleScope.dalvirenLaunch {
                mViewModel.carPosition.collect {
                    updateCarMapPosition(it)
                }
            }
        }else {//方案2：没权限自己位置
            findMe()
            // persionPosition may still be null if the fix has not arrived; the fix listener in
            // initView then opens the search.
            if (goSearch && persionPosition != null) {
                goSendCar()
                goSearch = false
            }
        }
    }

    /**
     * Always stores latLng and enables the gestures, but does the rest only while lMapMsg is
     * visible. With a position, it opens any pending search, moves the camera to zoom 17, clears
     * the map, draws one car marker and reverse-geocodes the address. With null, it shows a fixed
     * wide area at zoom 3.5.
     */
    fun updateCarMapPosition(latLng: HLatLng?) {
        map!!.setZoomGesturesEnabled(true)
        map!!.setScrollGesturesEnabled(true)
        carPosition = latLng
        if (mViewDataBinding.lMapMsg.visibility != View.VISIBLE) {
            return
        }
        if (carPosition != null) {
            if (goSearch) {//手机导航
                goSendCar()
                goSearch = false
            }
            // bdLatLng is kept for openMap, while the camera and the marker keep using
            // carPosition.
            CoordinateTransformUtil.gcj02tobd09(carPosition!!.longitude, carPosition!!.latitude).let {
                bdLatLng = HLatLng(it[1], it[0])
            }
            //移动地图到车辆位置
            map!!.mapStatusUpdate(carPosition, 17f)
            val markerOptions = HMarkerOptions()
            markerOptions.position(carPosition)
            markerOptions.rotation(360 - rolation)
            //获取车辆图片地址
            val resByDefaultCar = ColorPicHelper.getResByDefaultCar("pic06_2")
            // The first load sizes the image to 60 dp square; after that, cachePic is reused
            // synchronously.
            if (cachePic == null) {
                ImageLoader().getBitmap(this, resByDefaultCar,
                    object : SimpleTarget<Bitmap>(DensityUtil.dp2px(this, 60f), DensityUtil.dp2px(this, 60f)) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            //方案2**校验完车主或授权车才会有gnssClletAuthorMode
                            if (carIsG08) {
                                // Only mode 3, or mode 2 inside the window, draws the marker and
                                // fills cachePic. Other modes leave the map untouched and cachePic
                                // null, so the image is fetched again on the next update.
                                when (mGnssClletAuthorMode) {
                                    2 -> {
                                        // 方案2：当前时间在某时间段权限内
                                        if (mhasGnssClletAuthor) {
                                            cachePic = HBitmapDescriptorFactoryProxy.fromBitmap(resource)
                                            markerOptions.icon(cachePic)
                                            // clear() removes every overlay, including a POI
                                            // marker, so the map ends up holding only the car
                                            // marker.
                                            map!!.clear()
                                            map!!.addOverlay(markerOptions)
                                        }
                                    }
                                    3 -> {
                                        //方案3：授权给某人
                                        cachePic = HBitmapDescriptorFactoryProxy.fromBitmap(resource)
                                        markerOptions.icon(cachePic)
                                        map!!.clear()
                                        map!!.addOverlay(markerOptions)
                                    }
                                }
                            } else {//G06
                                cachePic = HBitmapDescriptorFactoryProxy.fromBitmap(resource)
                                markerOptions.icon(cachePic)
                                map!!.clear()
                                map!!.addOverlay(markerOptions)
                            }
                        }

                        // Draws the bundled ac_icon_car icon. cachePic stays unset, so the next
                        // update retries the load.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            markerOptions.icon(HBitmapDescriptorFactoryProxy.fromResource(R.drawable.ac_icon_car))
                            map!!.clear()
                            map!!.addOverlay(markerOptions)
                        }
                    }
                )
            } else {
                // The cached icon is set only on a path that already passed the mode check.
                markerOptions.icon(cachePic)
                map!!.clear()
                map!!.addOverlay(markerOptions)
            }

            //逆地址解析
            MapUtilsProxy.getInstance().reverseGeoParse(this.carPosition,
                {address:String,province:String->
                Log.i("mPositionDes", "mPositionDes1123:${mPositionDes},mGnssClletAuthorMode:${mGnssClletAuthorMode},mhasGnssClletAuthor：${mhasGnssClletAuthor}")
                    // Applies the same owner-or-permission test and the same modes as the observer
                    // in initView; mode 100 leaves mPositionDes unchanged.
                    if (carIsG08) {
                        val rawCarInfo = VCPCarCommonRepository.getInstance().getCar()
                        if ((rawCarInfo != null && rawCarInfo.owner == 1) || mViewModel.haveVehicleLocationPermissions()) {
                            //方案2
                            when (mGnssClletAuthorMode) {
                                1 -> {
                                    mPositionDes = "车辆暂未开启定位，请到达车辆附近通过闪灯或鸣笛发现车辆位置"
                                }
                                2 -> {
                                    if (mhasGnssClletAuthor) {
                                        // A non-positive longitude or latitude counts as no fix,
                                        // including the 0.0 substituted for null, and replaces the
                                        // address with a weak-signal message.
                                        var des = address
                                        //不校验电子围栏，是否有经纬度
                                        if ((carPosition?.longitude ?: 0.0) <= 0 || (carPosition?.latitude
                                                ?: 0.0) <= 0
                                        ) {
                                            //有权限但无经纬度
                                            des = "车辆 GPS 信号弱"
                                        }
                                        // Text longer than 80 characters is cut to its first 80
                                        // plus "...". A 95-character address therefore shows 80
                                        // characters followed by the ellipsis.
                                        if (carIsG08 && des.length > 80) {
                                            //长度大于80，显示不下…
                                            des = des.substring(0, 80) + "..."
                                        }
                                        mPositionDes = des
                                    } else {
                                        mPositionDes = "车辆暂未开启定位，请到达车辆附近通过闪灯或鸣笛发现车辆位置"
                                    }
                                }
                                3 -> {
                                    var des = address
                                    // Applies the same weak-signal and 80-character rules as mode
                                    // 2, without the time window.
                                    if ((carPosition?.longitude ?: 0.0) <= 0 || (carPosition?.latitude
                                            ?: 0.0) <= 0  ) {
                                        des = "车辆 GPS 信号弱"
                                    }
                                    if(carIsG08 && des.length > 80){
                                        //长度大于80
                                        des =  des.substring(0,80) + "..."
                                    }
                                    mPositionDes = des
                                }
                            }
                        } else { //手机
                            mPositionDes = "到达车辆附近，通过闪灯或鸣笛发现车辆位置"
                        }
                    }else{//非G08车型
                        // Other cars keep the full address, with no length limit.
                        var des = address
                        if ((carPosition?.longitude ?: 0.0) <= 0 || (carPosition?.latitude ?: 0.0) <= 0){
                            des = "车辆 GPS 信号弱"
                        }
                        mPositionDes = des
                    }
                    // Runs after every branch, so with mode 100 the view shows whatever
                    // mPositionDes already holds, which is null at first.
                    mViewDataBinding.tvPositionDes.setText(mPositionDes)
                }
            )
        } else {
            //无车辆位置时显示默认区域
            map!!.mapStatusUpdate(HLatLng(31.949942,106.48597 ), 3.5f)

        }
    }

    /**
     * Resets rolation, starts the async map load and seeds carPosition from the extra. A null
     * accessor keeps any existing carPosition.
     */
    fun positionSetting(positionAccessor: PositionAccessor?) {
        rolation = 0f
        mViewDataBinding.mapLayout.getMapAsync(this)
        if (positionAccessor != null) {
            carPosition = HLatLng(positionAccessor.latitude, positionAccessor.longitude)
        }
    }

    /**
     * Handle -1 clears the map, including the POI marker, shows the car panel again and redraws
     * the car. Other handle values are ignored. The map must be ready.
     */
    override fun onDialogHandle(bundle: Bundle?, handle: Int) {
        if (handle == -1) {
            map!!.clear()
            mViewDataBinding.lMapMsg.visible()
            if (carPosition != null) {
                updateCarMapPosition(carPosition)
            }
        }
    }
    /**
     * Intent keys shared by both start helpers and read back in initView.
     */
    companion object {
        const val CARSEATPIC = "carSeatPic"
        const val POSITION_BEAN = "position_bean"
        const val GO_SEARCH = "GO_SEARCH"
        const val IS_ONLINE = "IS_ONLINE"//判断当前是否有网络

        /**
         * Launches from the given activity. Passing isOnline false shows the weak-network hint
         * when permission is reported.
         */
        @JvmOverloads
        @JvmStatic
        fun start(context: Activity, carSeatPic: String?, positionAccessor: PositionAccessor?, goSearch: Boolean = false, isOnline: Boolean = true) {
            val intent = Intent(context, CarMaintenanceMapG06Activity::class.java)
            intent.putExtra(CARSEATPIC, carSeatPic)
            intent.putExtra(POSITION_BEAN, positionAccessor)
            intent.putExtra(GO_SEARCH, goSearch)
            intent.putExtra(IS_ONLINE, isOnline)
            context.startActivity(intent)
        }

        /**
         * Starts from AppManager's current activity and launches nothing if that activity is null.
         * isTemporaryParking is stored under IS_ONLINE, so initView reads it as the online flag.
         */
        @JvmOverloads
        @JvmStatic
        fun start(carSeatPic: String?, positionAccessor: PositionAccessor?, goSearch: Boolean = false, isTemporaryParking: Boolean = true) {
            val currentActivity = AppManager.getAppManager().currentActivity()
            val intent = Intent(currentActivity, CarMaintenanceMapG06Activity::class.java)
            intent.putExtra(CARSEATPIC, carSeatPic)
            intent.putExtra(POSITION_BEAN, positionAccessor)
            intent.putExtra(GO_SEARCH, goSearch)
            intent.putExtra(IS_ONLINE, isTemporaryParking)
            currentActivity?.startActivity(intent)
        }
    }
}
