/*
 * Shows a map screen for a roadside rescue of the user's current car, from applying for help
 * through tracking the rescue vehicle. At start the screen requests location permission, fetches
 * the current rescue order and the rescue settings through the presenter, and fills in the car's
 * series, picture and plate. Once both the map and an order with coordinates exist, setDriveLine
 * builds the points and showRescueLine asks the route search for one or two driving routes. The
 * shared listener draws each result and may chain a second search. While an order exists, the
 * order is fetched again every 30 seconds until the screen pauses.
 */
package com.rentafen.car.carpurchase.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.bean.RescueConfigInfoBean
import com.lanrifen.common.bean.RescueDetailBean
import com.lanrifen.common.bean.VehicleInfoBean
import com.lanrifen.common.bean.defaultName
import com.lanrifen.common.router.LocalPageNavigationHandlerV2
import com.lanrifen.common.utils.ColorPicHelper
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.OneClickRescueView
import com.rentafen.car.carpurchase.model.RescueStatusEnum
import com.rentafen.car.carpurchase.presenter.OneClickRescuePresenter
import com.rentafen.car.databinding.ActivityOneClickRescueBinding
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.screen.DpPxUtil
import com.rentafen.toolkit.screen.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalviren.map.api.ILocation
import com.dalviren.map.api.IMap
import com.dalviren.map.api.IRoutePlanSearch
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.api.model.HLocation
import com.dalviren.map.api.model.HMarkerOptions
import com.dalviren.map.api.model.HOverlay
import com.dalviren.map.api.model.HPolylineOptions
import com.dalviren.map.api.model.HBitmapDescriptor
import com.dalviren.map.api.model.search.HBikingRouteResult
import com.dalviren.map.api.model.search.HDrivingRouteLine
import com.dalviren.map.api.model.search.HDrivingRouteLineOptions
import com.dalviren.map.api.model.search.HDrivingRoutePlanOption
import com.dalviren.map.api.model.search.HDrivingRouteResult
import com.dalviren.map.api.model.search.HPlanNode
import com.dalviren.map.api.model.search.HTransitRouteResult
import com.dalviren.map.api.model.search.HWalkingRouteResult
import com.dalviren.map.base.LocationProxy
import com.dalviren.map.base.MapUtilsProxy
import com.dalviren.map.base.RoutePlanSearchProxy
import com.dalviren.map.utils.HBitmapDescriptorFactoryProxy
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.CompositeDisposable

import kotlin.math.atan2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Route(path = "/car/OneClickRescueActivity")
class OneClickRescueActivity : BaseKtActivity<OneClickRescuePresenter>(), OneClickRescueView {
    /**
     * Tags stored in each route overlay's extra info, telling the route toward the user apart from
     * the route onward to the destination.
     */
    companion object {
        private const val KEY_TYPE_RESCUE_COME = "KEY_TYPE_RESCUE_COME"//救援车来的路线
        private const val KEY_TYPE_RESCUE_GO = "KEY_TYPE_RESCUE_GO"//救援车去的路线
    }

    /**
     * Inflated lazily on first access and returned by setContentViewToRoot as the screen's root
     * view.
     */
    private val binding: ActivityOneClickRescueBinding by lazy {
        ActivityOneClickRescueBinding.inflate(layoutInflater)
    }
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Set only by the permission result. While false, showMyLocation centres on fixed coordinates
     * instead of the device position.
     */
    private var hasLocationPermissions = false
    private var longitude = 0.0//经度
    private var latitude = 0.0// 纬度
    private var mMap: IMap? = null
    private val routePlanSearch: IRoutePlanSearch by lazy { RoutePlanSearchProxy.newInstance() }//路线规划
    private var rescueDetailBean: RescueDetailBean? = null
    /**
     * True only between the first and second search of a two-route order. While true,
     * drawRouteLine adds the line but skips the bounds update and the markers, so they are placed
     * once, after the last route.
     */
    private var needDrawNextLine = false//是否需要画第二条线，比如触发路线
    /**
     * Read by the route listener when it draws a result, so it must be set before each
     * drivingSearch call.
     */
    private var lineType = KEY_TYPE_RESCUE_COME
    /**
     * Plan nodes kept so the route listener can start the follow-up search from the rescue vehicle
     * to the user.
     */
    private var myNode: HPlanNode? = null
    private var fromNode: HPlanNode? = null
    private var carMarker: HOverlay? = null
    /**
     * Heading of the car icon relative to north, without map rotation. It is kept apart so the
     * map-rotation listener can add the current rotation again.
     */
    private var carMarkerAngle: Float = 0f
    private var mapRotate: Float = 0f
    private var goSetting: Boolean = false//前往设置
    /**
     * Plate used to apply for rescue. It comes from the car item or from the vehicle info
     * callback, and an empty or null value blocks the apply button.
     */
    private var license: String? = ""
    private var configInfoBean: RescueConfigInfoBean? = null
    private var delayJob: Job? = null
    /**
     * Polling interval in milliseconds, 30 × 1000 = 30000.
     */
    private val delayTime = 30L * 1000
    /**
     * True once polling has been scheduled. onResume uses it to decide whether to restart polling.
     */
    private var looping = false

    override fun setContentViewToRoot() = binding.root

    override fun initView() {
        super.initView()
        topBarView.gone()
        // The map arrives asynchronously. setDriveLine is also called here, because the order may
        // have loaded before the map and would otherwise never be drawn.
        binding.mapView.getMapAsync {
            mMap = it
            mMap?.setOnMapStatusChangeListener { status ->
                mapRotate = status.rotate
                // Keeps the icon aligned with the route while the user rotates the map. For
                // example, a heading of -90 with a map rotation of 30 gives an icon rotation of
                // -60.
                carMarker?.rotateAngle = carMarkerAngle + mapRotate
            }
            showMyLocation()
            setDriveLine()
        }
        binding.vBottomSheet.layoutParams = binding.vBottomSheet.layoutParams.apply {
            // The sheet fills the screen height minus 59 dp, so a strip stays uncovered at the
            // top.
            height = ScreenUtils.getPixelsHeight(this@OneClickRescueActivity) - DpPxUtil.dp2px(59F)
        }
        binding.vDetail.isDetailPage = false
        binding.vDetail.presenter = presenter
    }

    override fun initListener() {
        super.initListener()
        binding.apply {
            ivLocation.setOnClickListener { showMyLocation() }
            topBar.rightTextView.setOnClickListener {
                startActivity(Intent(this@OneClickRescueActivity, RescueRecordActivity::class.java))
            }
            //关键点
            tvKeyPoint.setOnClickListener {
                configInfoBean?.assistanceTips?.let {
                    LocalPageNavigationHandlerV2.analyzePageUrl(it)
                }
            }
            tvNous.setOnClickListener {
                configInfoBean?.claimsTips?.let {
                    LocalPageNavigationHandlerV2.analyzePageUrl(it)
                }
            }
            //电话救援
            tvRescuePhoneCall.setOnClickListener {
                configInfoBean?.assistancePhone?.let {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${it}")))
                }
            }
            //申请救援
            tvApplyForRescue.setOnClickListener {
                // Without a plate the online form is not opened, and a dialog offers a dial-out
                // instead. Choice index 1 is the second button.
                if (license.isNullOrEmpty()) {
                    DialogUtil.show2LineAlertDialog(
                        this@OneClickRescueActivity,
                        "无法发起救援",
                        0,
                        "由于缺失车牌号码，无法发起线上救援，请联系客服解决。",
                        "取消",
                        "联系客服"
                    ) { _, which ->
                        if (which == 1) {//客服电话
                            startActivity(
                                Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.parse("tel:${configInfoBean?.assistancePhone}")
                                )
                            )
                        }
                    }
                } else {
                    // The phone falls back to an empty string when the settings have not loaded
                    // yet. The non-null assertion relies on the emptiness check just above.
                    OneClickRescueInputActivity.start(
                        this@OneClickRescueActivity,
                        configInfoBean?.assistancePhone ?: "",
                        license!!,
                        tvCarSeries.text.toString()
                    )
                }
            }
            BottomSheetBehavior.from(vBottomSheet)
                .addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {}
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // Fades the backdrop in step with the sheet, from 0 when collapsed to 1
                        // when expanded.
                        vBackground.alpha = slideOffset
                    }
                })
        }

        routePlanSearch.setOnGetRoutePlanResultListener(object :
            IRoutePlanSearch.OnGetRoutePlanResultListener {
            override fun onGetWalkingRouteResult(p0: HWalkingRouteResult?) {}

            override fun onGetTransitRouteResult(p0: HTransitRouteResult?) {}

            // Every driving result goes through here. For an order heading to a destination, the
            // first result (user to destination) triggers a second search (rescue vehicle to
            // user).
            override fun onGetDrivingRouteResult(r: HDrivingRouteResult?) {
                this@OneClickRescueActivity.drawRouteLine(lineType, r)
                if (needDrawNextLine) {
                    lineType = KEY_TYPE_RESCUE_COME
                    val drivingRoutePlanOption = HDrivingRoutePlanOption()
                        .from(fromNode)
                        .to(myNode)
                    // Cleared before the second search starts, so that when its result arrives
                    // drawRouteLine treats it as the last route and adds bounds and markers.
                    needDrawNextLine = false
                    routePlanSearch.drivingSearch(drivingRoutePlanOption)
                }
            }

            override fun onGetBikingRouteResult(p0: HBikingRouteResult?) {}
        })
    }

    override fun initData() {
        super.initData()
        // Shows the loading state until getRescueInfoSuccess calls showContent.
        onStatusLoading()
        requestLocationPermissions()
        val lastCarId = CarHomeControlImpl.getInstance().lastCarId
        presenter.getCurrentRescueOrder(lastCarId)
        presenter.getRescueConfigInfo()
        binding.apply {
            val carData = CarHomeControlImpl.getInstance().findCarByVin(lastCarId)
            // For type "007" the plate is fetched from the presenter and arrives later in
            // getVehicleInfoSuccess. For any other type it is read from the car item, and that
            // works only when the item is a DalvirenCarItemBean.
            when (carData?.carType) {
                "007" -> {
                    presenter.getLicense(CarHomeControlImpl.getInstance().lastCarId)
                    val enova007Model = CarHomeControlImpl.getInstance().currentCarModel
                    tvCarSeries.text = "示例 007"
                    ivCarPic.load(enova007Model?.getDefaultCarImg(lastCarId))
                }
                else -> {
                    val data = carData?.data
                    val isDalviren = data is DalvirenCarItemBean
                    // data is checked for DalvirenCarItemBean before the cast, so this cast does not
                    // throw.
                    if (isDalviren && !(data as DalvirenCarItemBean).plateNumber.isNullOrEmpty()) {
                        license = data.plateNumber
                        tvCarLicense.text = data.plateNumber
                    } else {
                        tvCarLicense.text = "无法获取车牌号码"
                    }
                    tvCarSeries.text =
                        if (isDalviren) "示例 ${(data as DalvirenCarItemBean).defaultName()}" else ""
                    ivCarPic.load(ColorPicHelper.getResByVin(lastCarId, "pic06_4"))
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A value of 1 for this extra makes the screen reload the current order. Any other or
        // missing value leaves it unchanged.
        if (intent?.getIntExtra("INTENT_POST_SUCCEED", 0) == 1) {
            presenter.getCurrentRescueOrder(CarHomeControlImpl.getInstance().lastCarId)
        }
    }

    private fun startTimer() {
        // Cancels any earlier loop first, so that repeated calls from onResume never leave two
        // loops running.
        delayJob?.cancel()
        // Fetches the order at once and then every delayTime milliseconds, until the job is
        // cancelled or its scope stops being active.
        delayJob = CoroutineScope(Dispatchers.IO).dalvirenLaunch {
            while (isActive) {
                presenter.getCurrentRescueOrder(CarHomeControlImpl.getInstance().lastCarId)
                delay(delayTime)
            }
        }
        looping = true
    }

    private fun showMyLocation() {
        if (!hasLocationPermissions) {
            // Without permission the camera goes to fixed coordinates at zoom 16.
            mMap?.mapStatusUpdate(HLatLng(39.9087, 116.3975), 16f)//北京
        } else {
            mMap?.showMyLocation(true)
        }
    }

    /**
     * Draws one driving result as a tagged route overlay and keeps its route line in routeList for
     * the bounds update. On the last route of a search chain it also fits the camera, places the
     * car icon at the route's start and may add a label with the estimated arrival.
     */
    private fun drawRouteLine(lineType: String, result: HDrivingRouteResult?) {
        result?.routeLine?.let {
            routeList.add(it)
        }
        val routeOptions = HDrivingRouteLineOptions().apply {
            routeLine = result?.routeLine
            extraInfo = Bundle().apply {
                putString("EXTRA_INFO_KEY_TYPE", lineType)
            }
        }
        mMap?.addOverlay(routeOptions)
        // For a two-route chain this block runs only for the second result, whose route starts at
        // the rescue vehicle. That is why its first way point is used as the car position.
        if (!needDrawNextLine) {
            updateRouteBounds()
            // The first way point of the first step is where the car is. The second one gives its
            // heading. With fewer than two way points in its first step, the heading falls back
            // to 0.
            val latLngStart = result?.routeLine?.steps?.firstOrNull()?.getWayPoints()?.firstOrNull()
            val latLngStart2 = result?.routeLine?.steps?.firstOrNull()?.getWayPoints()?.getOrNull(1)
            val marker = HMarkerOptions().apply {
                position(latLngStart)
                icon(HBitmapDescriptorFactoryProxy.fromResource(R.drawable.icon_car_rescue))
                carMarkerAngle =
                    if (latLngStart != null && latLngStart2 != null) getAngleBetweenPoints(
                        latLngStart,
                        latLngStart2
                    ) else 0f
                rotation(carMarkerAngle + mapRotate)
                setShowIconCenterInCenter(true)
            }
            carMarker = mMap?.addOverlay(marker)
            // Once the vehicle has reached the destination or is unloading, the camera centres on
            // the car at zoom 16 instead of keeping the fitted bounds.
            val status = rescueDetailBean?.assistanceStatus
            if (status == RescueStatusEnum.DESTINATION.toString() ||
                status == RescueStatusEnum.UNLOADING.toString()
            ) {
                mMap?.apply {
                    mapStatusUpdate(latLngStart, 16f)
                }
            }
            // The label shows only the part after the space when the time splits into exactly two
            // parts on a single space, as in "day time". Any other shape shows the whole string.
            if (!rescueDetailBean?.estimatedRescueTime.isNullOrEmpty()) {
                val view =
                    LayoutInflater.from(this).inflate(R.layout.layout_estimated_reach_time, null)
                view.findViewById<TextView>(R.id.tv_time).text =
                    rescueDetailBean?.estimatedRescueTime?.split(" ")?.let {
                        if (it.size == 2) {
                            it[1]
                        } else {
                            rescueDetailBean?.estimatedRescueTime
                        }
                    }
                //需要追加一个marker
                val bitDescriptor = HBitmapDescriptorFactoryProxy.fromView(view)
                val rescueMarker = HMarkerOptions().apply {
                    icon(bitDescriptor)
                    position(latLngStart)
                }
                mMap?.addOverlay(rescueMarker)
            }
        }
    }

    /**
     * Collects the route lines of the current drawing, so the camera can fit all of them.
     * setDriveLine clears it before each redraw.
     */
    private val routeList = arrayListOf<HDrivingRouteLine>()

    /**
     * Gathers every way point of every collected route and fits the camera to them. Padding is 25
     * dp at left and right, 80 dp at the top and 60 dp at the bottom, presumably left, top, right,
     * bottom in that order.
     */
    private fun updateRouteBounds() {
        val latLngList = arrayListOf<HLatLng>()
        routeList.forEach {
            it.steps.forEach { step ->
                latLngList.addAll(step.wayPoints)
            }
        }
        mMap?.mapStatusUpdate(
            latLngList,
            DpPxUtil.dp2px(25F),
            DpPxUtil.dp2px(80F),
            DpPxUtil.dp2px(25F),
            DpPxUtil.dp2px(60F)
        )
    }

    private fun drawRouteLine(linePoints: List<HLatLng>) {
        val ooPolyline = HPolylineOptions().apply {
            width(24)
            points(linePoints)
            val customTextureList = arrayListOf<HBitmapDescriptor>()
            customTextureList.add(
                HBitmapDescriptorFactoryProxy
                    .fromResource(R.drawable.icon_road_green_arrow)
            )
            customTextureList(customTextureList)
        }
        mMap?.addOverlay(ooPolyline)
        val carMarker = HMarkerOptions().apply {
            position(linePoints[0])
            icon(HBitmapDescriptorFactoryProxy.fromResource(R.drawable.icon_car_rescue))
            carMarkerAngle = getAngleBetweenPoints(linePoints[0], linePoints[1])
            rotation(carMarkerAngle)
            setShowIconCenterInCenter(true)
        }
        this.carMarker = mMap?.addOverlay(carMarker)
        val myMarker = HMarkerOptions().apply {
            position(linePoints[linePoints.size - 1])
            icon(HBitmapDescriptorFactoryProxy.fromResource(R.drawable.icon_location_red))
        }
        mMap?.addOverlay(myMarker)
    }


    private fun requestLocationPermissions() {
        // Requests fine and coarse location together. The transformer adds an explanatory tip, and
        // the subscriber receives a single Boolean for the combined grant. The subscription is
        // held in compositeDisposable.
        val disposable = RxPermissions(this)
            .request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .compose(
                PermissionTipRxTransformer
                    .tips(
                        "我们需要此权限获取您的位置信息，以便为您提供更好的救援服务。",
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
            )
            .subscribe {
                hasLocationPermissions = it
                if (hasLocationPermissions) {
                    // Shows the device's own location dot only while the order has no vehicle
                    // latitude yet.
                    if (rescueDetailBean?.driverLat.isNullOrEmpty()) {//未救援定位当前位置
                        mMap?.showMyLocation(true)
                    }
                    //获取定位
                    getLocation()
                } else {
                    binding.tvMyPosition.text = "暂无定位"
                    DialogUtil.show2LineAlertDialog(
                        AppManager.getAppManager().currentActivity(),
                        "未授权定位服务权限",
                        0,
                        "为使用定位服务功能，请打开手机系统设置中的“隐私-定位服务”。允许“示例出行”使用定位服务权限。",
                        "取消",
                        "去设置",
                        { _, which ->
                            if (which == 1) {
                                // Opens the location settings page and falls back to the general
                                // settings page if that one cannot be opened. goSetting makes
                                // onResume ask for permission again when the user returns.
                                try {
                                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                } catch (error: Exception) {
                                    startActivity(Intent(Settings.ACTION_SETTINGS))
                                }
                                goSetting = true
                            }
                        }
                    )
                }
            }
        compositeDisposable.add(disposable)
    }

    /**
     * 获取位置信息
     */
    private fun getLocation() {
        // Takes a single fix. The listener stops the proxy on the first non-null location, so
        // later updates are ignored.
        val locProxy = LocationProxy(this)
        locProxy.setLocationListener(object : ILocation.LocationListener {
            /**
             * 定位回调
             */
            override fun onReceiveLocation(hLocation: HLocation?): Boolean {
                if (hLocation == null) {
                    return false
                }
                longitude = hLocation.longitude
                latitude = hLocation.latitude
                locProxy.stop()
                // When the fix has no address but real coordinates, the address is found by
                // reverse geocoding. Otherwise the given address is shown, even if it is empty.
                if (hLocation.addr.isEmpty() && latitude != 0.0 && longitude != 0.0) {
                    //无地址时逆地理解析
                    getMyAddress()
                } else {
                    binding.tvMyPosition.text = hLocation.addr
                }
                return false
            }
        })
        locProxy.start()
    }

    private fun getMyAddress() {
        MapUtilsProxy.getInstance().apply {
            // The coordinates go through convertLatLng before the reverse geocoding, and the
            // callback writes the address into the position text.
            val latLng = convertLatLng(HLatLng(latitude, longitude))
            reverseGeoParse(latLng) { address, _ ->
                binding.tvMyPosition.text = address
            }
        }
    }

    /**
     *
     * @param rescueCarHLatLng 移动的点
     * @param myHLatLng 我的点
     * @param toHLatLng 去哪里的点
     * 救援的情况各个状态展示不一样
     * 1.救援中状态，同时需要规划去出发点或者需要规划出发到去哪里的问题
     * 2.救援终点或者终止状态，显示救援路线，规划
     */
    fun showRescueLine(
        rescueCarHLatLng: HLatLng,
        myHLatLng: HLatLng,
        toHLatLng: HLatLng? = null
    ) {
        // Removes all overlays before redrawing. Each refresh therefore rebuilds markers and
        // routes from the latest order.
        mMap?.clear()
        val hasTo = toHLatLng != null

        val rescueMarker = HMarkerOptions().apply {
            position(myHLatLng)
            icon(HBitmapDescriptorFactoryProxy.fromResource(R.drawable.icon_location_red))
        }
        mMap?.addOverlay(rescueMarker)
        if (hasTo) {
            val rescueMarker2 = HMarkerOptions().apply {
                position(toHLatLng)
                icon(
                    HBitmapDescriptorFactoryProxy
                        .fromResource(R.drawable.icon_destination)
                )
            }
            mMap?.addOverlay(rescueMarker2)
        }
        // Both nodes are stored before any search starts, because the chained second search in the
        // route listener reads fromNode and myNode.
        fromNode = HPlanNode.withLocation(rescueCarHLatLng)
        myNode = HPlanNode.withLocation(myHLatLng)
        //待救援 驶往救援地点
        if (presenter.comingStatusList
                .contains(rescueDetailBean?.assistanceStatus) && hasTo
        ) {
            // Sets up the two-search chain. The first search runs user to destination as GO, then
            // the listener runs rescue vehicle to user as COME.
            needDrawNextLine = true
            val toNode = HPlanNode.withLocation(toHLatLng)
            val drivingRoutePlanOption = HDrivingRoutePlanOption()
                .from(myNode)
                .to(toNode)
            lineType = KEY_TYPE_RESCUE_GO
            routePlanSearch.drivingSearch(drivingRoutePlanOption)
        } else if (//驶往救援地点
            presenter.comingStatusList
                .contains(rescueDetailBean?.assistanceStatus) && !hasTo
        ) {
            // With no destination only the approach route is searched, and its result is the last
            // one, so it also gets bounds and markers.
            val drivingRoutePlanOption = HDrivingRoutePlanOption()
                .from(fromNode)
                .to(myNode)
            lineType = KEY_TYPE_RESCUE_COME
            routePlanSearch.drivingSearch(drivingRoutePlanOption)
        } else if (presenter.goingStatusList
                .contains(rescueDetailBean?.assistanceStatus) && hasTo//拖往目的地
        ) {
            // While towing, a single route runs from the rescue vehicle straight to the
            // destination.
            val toNode = HPlanNode.withLocation(toHLatLng)
            val drivingRoutePlanOption = HDrivingRoutePlanOption()
                .from(fromNode)
                .to(toNode)
            lineType = KEY_TYPE_RESCUE_GO
            routePlanSearch.drivingSearch(drivingRoutePlanOption)
        } else if ((rescueDetailBean?.assistanceStatus == RescueStatusEnum.ARRIVE_RESCUE.toString() && !hasTo) ||
            rescueDetailBean?.assistanceStatus == RescueStatusEnum.DESTINATION.toString() ||
            rescueDetailBean?.assistanceStatus == RescueStatusEnum.UNLOADING.toString()
        ) {
            // In these states no route is searched. Only a static car icon is placed, without
            // rotation.
            val markerOptions = HMarkerOptions().apply {
                position(rescueCarHLatLng)
                icon(HBitmapDescriptorFactoryProxy.fromResource(R.drawable.icon_car_rescue))
            }
            mMap?.addOverlay(markerOptions)
            // The camera move is delayed by 500 ms, after the overlays are added and the layout
            // has settled.
            binding.mapView.postDelayed(
                { mMap?.mapStatusUpdate(rescueCarHLatLng, 16f) },
                500
            )
        }
    }

    /**
     * Returns the icon rotation in degrees, from latitude and longitude deltas, negated. For
     * example, from (0,0) to (0,1) atan2(1,0) gives 90°, returned as -90. From (0,0) to (1,0) it
     * returns 0.
     */
    private fun getAngleBetweenPoints(startPoint: HLatLng, endPoint: HLatLng): Float {
        val deltaY = endPoint.longitude - startPoint.longitude
        val deltaX = endPoint.latitude - startPoint.latitude
        val angleInRadians = atan2(deltaY, deltaX)
        val angleInDegrees = -Math.toDegrees(angleInRadians)
        return angleInDegrees.toFloat()
    }

    /**
     *
     * 我的位置
     * 车位置
     * 拖拽点
     */
    private fun setDriveLine() {
        // Needs both the map and an order whose vehicle and user coordinates are all non-empty. It
        // is called from the map callback and from the order callback, and draws only once both
        // are ready.
        if (mMap == null) return
        val status = rescueDetailBean ?: return
        val carLat = status.driverLat
        val carLng = status.driverLng
        val myLat = status.assistLat
        val myLng = status.assistLng
        if (carLat.isNullOrEmpty() ||
            carLng.isNullOrEmpty() ||
            myLat.isNullOrEmpty() ||
            myLng.isNullOrEmpty()
        ) {
            return
        }
        // Emptied before the new search chain, so the bounds cover only the routes of this
        // refresh.
        routeList.clear()
        val carHLatLng = HLatLng(carLat.toDouble(), carLng.toDouble())
        val myHLatLng = HLatLng(myLat.toDouble(), myLng.toDouble())
        val toLat = status.destLat
        val toLng = status.destLng
        // The destination is optional. It is passed as null unless both of its coordinates are
        // present, and null selects the single-route branches of showRescueLine.
        val toHLatLng =
            if (!toLat.isNullOrEmpty() && !toLng.isNullOrEmpty()) HLatLng(
                toLat.toDouble(),
                toLng.toDouble()
            ) else null
        showRescueLine(carHLatLng, myHLatLng, toHLatLng)
    }

    private fun showBottomView() {
        // An existing order switches the screen from the apply layout (bottom view, buttons,
        // locate button) to the order details sheet.
        val visible = rescueDetailBean != null
        binding.apply {
            // Resets the fade that onSlide may have left, since the sheet is hidden when there is
            // no order.
            if (!visible) vBackground.alpha = 0f
            vBottomView.setVisible(!visible)
            llBtn.setVisible(!visible)
            ivLocation.setVisible(!visible)
            vBottomSheet.setVisible(visible)
            vDetail.updateViewData()
        }
    }

    override fun getRescueInfoSuccess() {
        showContent()
        // The presenter holds the fetched order. It is copied here before showBottomView and
        // setDriveLine read it.
        rescueDetailBean = presenter.rescueDetailBean
        showBottomView()
        setDriveLine()
        rescueDetailBean?.let {
            // looping becomes true once polling is scheduled. It is read in onResume to restart
            // polling after onPause has cancelled it.
            if (!looping) {
                looping = true
                delayJob = MainScope().launch {
                    delay(delayTime)
                    startTimer()
                }
            }
        } ?: let {
            // No current order: polling stops and the map overlays are removed.
            delayJob?.cancel()
            mMap?.clear()
        }
    }

    override fun getRescueConfigInfoSuccess(configInfoBean: RescueConfigInfoBean) {
        this@OneClickRescueActivity.configInfoBean = configInfoBean
        binding.apply {
            // Each link is shown only when its address is non-empty, matching the click handlers,
            // which do nothing for null.
            tvKeyPoint.setVisible(!configInfoBean.assistanceTips.isNullOrEmpty())
            tvNous.setVisible(!configInfoBean.claimsTips.isNullOrEmpty())
            tvRescuePhone.text = configInfoBean.assistancePhone ?: "--"
        }
    }

    override fun getVehicleInfoSuccess(infoBean: VehicleInfoBean) {
        super.getVehicleInfoSuccess(infoBean)
        // Reached after presenter.getLicense for the "007" car type. It overwrites any plate set
        // earlier.
        license = infoBean.license
        if (!license.isNullOrEmpty()) {
            binding.tvCarLicense.text = license
        } else {
            binding.tvCarLicense.text = "无法获取车牌号码"
        }
    }

    override fun getVehicleInfoError() {
        super.getVehicleInfoError()
        binding.tvCarLicense.text = "无法获取车牌号码"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.mapView.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // goSetting is true only after the user was sent to settings from the denial dialog, so
        // permission is asked again just once on return.
        if (goSetting) {
            requestLocationPermissions()
            goSetting = false
        }
        // Restarts polling after onPause cancelled it. startTimer fetches the order at once
        // instead of waiting a full interval.
        if (looping) startTimer()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        // Cancels polling and any pending first-interval delay while the screen is not visible.
        delayJob?.cancel()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onDestroy() {
        // The map view is destroyed before the base class tears down the activity.
        binding.mapView.onDestroy()
        super.onDestroy()
    }
}
