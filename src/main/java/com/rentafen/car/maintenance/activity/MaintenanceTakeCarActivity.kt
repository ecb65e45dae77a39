/*
 * Lets the user set where and when a car is picked up for maintenance or delivered back, shows the
 * predicted fee and driving route on a map, and passes the result on. initData reads the intent
 * extras and finds a start position: the car's reported position when a vin exists for a pick-up,
 * otherwise the device location. It then asks the presenter for available dates; showDateCompute
 * requests a cost prediction, and showCostPredict starts a route search whose listener, installed
 * in initData, draws the route. The booking time, coordinates, type and last successful prediction
 * are shared fields that the main button reads to either return the prediction to the caller or
 * open the booking confirmation screen. When no coupon remains, the button opens a product page
 * and onResume rechecks the coupon count on return.
 */
package com.rentafen.car.maintenance.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.utils.StatusBarUtil
import com.lanrifen.common.bean.MapSearchResultModel
import com.lanrifen.commonservice.car.page.ICarModel
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailBean
import com.rentafen.car.databinding.ActivityMaintenanceTakeBinding
import com.rentafen.car.helper.GodaddyCoupon
import com.rentafen.car.maintenance.dialog.MaintenanceTakeTimeDialog
import com.rentafen.car.maintenance.iview.MaintenanceTakeCarView
import com.rentafen.car.maintenance.model.DateComputeModel
import com.rentafen.car.maintenance.model.MaintenanceCheckTakeCarModel
import com.rentafen.car.maintenance.model.getCouponTotal
import com.rentafen.car.maintenance.model.MaintenanceCostPredictModel
import com.rentafen.car.maintenance.model.MaintenanceCostPredictRequest
import com.rentafen.car.maintenance.model.MaintenanceOrderModel
import com.rentafen.car.maintenance.model.MaintenancePredictCarModel
import com.rentafen.car.maintenance.model.TakeCarTimeModel
import com.rentafen.car.maintenance.presenter.MaintenanceTakeCarPresenter
import com.rentafen.toolkit.extension.callToDial
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.toYYMMDDSS
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.dalviren.chat.ChatUtils
import com.dalviren.map.api.IMap
import com.dalviren.map.api.IRoutePlanSearch
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.api.model.HLatLngBounds
import com.dalviren.map.api.model.HLocation
import com.dalviren.map.api.model.search.HBikingRouteLineOptions
import com.dalviren.map.api.model.search.HBikingRouteResult
import com.dalviren.map.api.model.search.HDrivingRouteLineOptions
import com.dalviren.map.api.model.search.HDrivingRoutePlanOption
import com.dalviren.map.api.model.search.HDrivingRouteResult
import com.dalviren.map.api.model.search.HPlanNode
import com.dalviren.map.api.model.search.HTransitRouteResult
import com.dalviren.map.api.model.search.HWalkingRouteResult
import com.dalviren.map.base.CoordinateTransformUtil
import com.dalviren.map.base.LocationProxy
import com.dalviren.map.base.MapUtilsProxy
import com.dalviren.map.base.RoutePlanSearchProxy
import com.dalviren.map.view.HMapViewLayout
import com.tencent.mars.xlog.Log
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

/**
 * Presenter results arrive through the MaintenanceTakeCarView callbacks (relationship, date
 * compute, cost predict, coupon check); each updates the binding and the shared fields that later
 * steps read.
 */
class MaintenanceTakeCarActivity : BaseKtActivity<MaintenanceTakeCarPresenter>(),
    MaintenanceTakeCarView {

    /**
     * Padded corners of the camera area for the current route, set in showCostPredict and read
     * when the driving route result arrives; both stay null until a successful prediction.
     */
    var point1: HLatLng? = null
    var point2: HLatLng? = null

    /**
     * Lazy so the layout is inflated on first use, which is when the base class asks for the root
     * view.
     */
    val binding by lazy { ActivityMaintenanceTakeBinding.inflate(layoutInflater) }

    override fun setContentViewToRoot() = binding.root

    /**
     * Selectable time slots from the last date compute; the time picker does nothing while this is
     * null.
     */
    private var takeCarTimeList: List<TakeCarTimeModel>? = null
    /**
     * Last successful prediction only; error replies in showCostPredict leave the previous value
     * in place.
     */
    var costPredictModel: MaintenanceCostPredictModel? = null
    /**
     * Cached so a new address from the place search can rerun showDateCompute without a new date
     * request.
     */
    private var dateComputeModel: DateComputeModel? = null
    /**
     * Supplies the contact avatar, name, phone and chat id shown when the cost prediction reports
     * status -2.
     */
    private var relationBean: ASCarRelationBean? = null

    override fun showUserCarRelationShip(bean: ASCarRelationBean) {
        this.relationBean = bean
    }

    override fun showCheckTakeCarInfo(model: MaintenanceCheckTakeCarModel) {
        // Only the coupon state is taken from the reply; vin, dealer and time stay as passed in.
        checkTakeCarModel = checkTakeCarModel?.copy(couponTotal = model.couponTotal, couponProductId = model.couponProductId) ?: model
        // Shows the refreshed coupon count from the reply.
        binding.tvTicketCount.text = model.getCouponTotal().toString()
        // The count may have changed from zero, so the button label is chosen again.
        setBtn()
    }

    override fun initView() {
        super.initView()
        // The default top bar is hidden because this layout draws its own back button.
        topBarView.gone()
        binding.run {
            // The status bar spacer is sized to the real status bar height so the content starts
            // below it.
            statusBar.layoutParams =
                statusBar.layoutParams.apply { height = StatusBarUtil.getStatusBarHeight(this@MaintenanceTakeCarActivity) }
            ivBack.setOnClickListener {
                finish()
            }
        }
    }

    /**
     * Picks the main button label: a zero coupon total always wins, then the order entry point,
     * then the default. For example, total 2 opened from an order gives the next-step label, while
     * total 0 gives the buy label wherever the screen was opened from.
     */
    fun setBtn() {
        val from = intent.getStringExtra(COME_FROM)
        binding.tvCall.text = when {
            checkTakeCarModel?.getCouponTotal() == 0 -> "购买权益"
            from == COME_FROM_ORDER -> "下一步"
            else -> "确定"
        }
    }

    override
    fun initData() {
        super.initData()
        // A missing extra becomes an empty list so later calls can pass it on without null checks.
        equityIdList = intent.getIntegerArrayListExtra(EQUITY_ID) ?: arrayListOf()
        checkTakeCarModel = intent.getParcelableExtra(CHECK_TAKE_CAR)
        // The relationship reply fills relationBean, used only by the -2 branch of
        // showCostPredict.
        checkTakeCarModel?.vin?.let { presenter.getUserCarRelationShip(it) }
        val locationHelper = LocationProxy(this)
        binding.run {
            // When checkTakeCarModel is null this shows the text "null", as toString is called on
            // the null result.
            tvTicketCount.text = checkTakeCarModel?.getCouponTotal().toString()
            // Type 1 (the default when no extra is given) is a pick-up; any other value is a
            // delivery, which only changes the title and skips the car position lookup.
            val type = intent.getIntExtra(TYPE, 1)
            if (type == 1) {
                tvTitle.text = "上门取车"
            } else {
                tvTitle.text = "送车上门"
            }
            // The map arrives asynchronously, so mMap stays null until then and every use of it is
            // null-safe.
            map.getMapAsync { mMap = it }
            val orderId = intent.getStringExtra(ORDER_ID)
            if (type == 1) {
                if (TextUtils.isEmpty(checkTakeCarModel?.vin)) {
                    local(locationHelper, orderId)
                } else {
                    // For a pick-up with a known vin, the car's own reported position is used as
                    // the start point instead of the phone's location.
                    CarHomeControlImpl.instance.getCarPosition(checkTakeCarModel?.vin!!,
                        object : ICarModel.CarPositionCallBack {
                            override fun location(
                                lat: Double,
                                lng: Double,
                                carType: String
                            ) {
                                // A non-positive latitude or longitude is treated as no usable car
                                // position, and the device location is used instead.
                                if (lat > 0 && lng > 0) {
                                    // The address is looked up on converted coordinates, but the
                                    // raw lat and lng are what get stored and sent to the
                                    // presenter.
                                    MapUtilsProxy.getInstance()
                                        .reverseGeoParse(
                                            MapUtilsProxy.getInstance()
                                                .convertLatLng(HLatLng(lat, lng))
                                        ) { address: String?, _ ->
                                            Log.e(TAG, "当前定位信息: " + lng + " " + lat)
                                            binding.tvMaintenanceLocationName.text = address
                                            longitude = lng.toString()
                                            latitude = lat.toString()
                                            // The date request waits for the address lookup, so
                                            // the coordinates are set before showDateCompute uses
                                            // them; maintenanceTime must be non-null or the !!
                                            // throws.
                                            presenter.dateCompute(
                                                checkTakeCarModel?.dealerCode ?: "",
                                                checkTakeCarModel?.maintenanceTime!!, orderId
                                            )
                                        }
                                } else {
                                    local(locationHelper, orderId)
                                }
                            }
                        })
                }
            } else {
                local(locationHelper, orderId)
            }
        }

        // Created here, before any prediction can arrive, because showCostPredict starts its
        // driving search on this instance.
        instance = RoutePlanSearchProxy.newInstance()
        instance?.also {
            instance
                ?.setOnGetRoutePlanResultListener(object :
                    IRoutePlanSearch.OnGetRoutePlanResultListener {
                    override fun onGetTransitRouteResult(transitRouteResult: HTransitRouteResult?) {
                        Log.e(TAG, "onGetTransitRouteResult: $transitRouteResult" )
                    }

                    override fun onGetDrivingRouteResult(drivingRouteResult: HDrivingRouteResult?) {
                        Log.e(TAG, "onGetDrivingRouteResult: $drivingRouteResult" )
                        // Earlier overlays are removed so only the newest driving route is drawn.
                        mMap?.clear()
                        val driving = HDrivingRouteLineOptions()
                        driving.setRouteLine(drivingRouteResult?.getRouteLine())
                        mMap?.addOverlay(driving)

                        // Fits the camera to the padded corners computed in showCostPredict before
                        // the search was started.
                        mMap?.mapStatusUpdate(
                            HLatLngBounds.newBuilder()
                                .southwest(point1)
                                .northeast(point2)
                                .build()
                        )
                    }

                    override fun onGetBikingRouteResult(bikingRouteResult: HBikingRouteResult?) {
                        Log.e(TAG, "onGetBikingRouteResult: $bikingRouteResult" )
                        // Biking results are drawn without clearing the map first.
                        val biking = HBikingRouteLineOptions()
                        biking.setRouteLine(bikingRouteResult?.getRouteLine())
                        mMap?.addOverlay(biking)
                    }

                    override fun onGetWalkingRouteResult(walkingRouteResult: HWalkingRouteResult?) {
                        Log.e(TAG, "onGetWalkingRouteResult: $walkingRouteResult" )
                    }
                })
        }
        // Sets the initial label from the coupon total carried in the intent.
        setBtn()
    }

    /**
     * Gets a single device fix, shows its address, stores it as the current coordinates and then
     * requests the available dates.
     */
    fun local(locationHelper: LocationProxy, orderId: String?) {
        locationHelper.setLocationListener { hLocation: HLocation? ->
            Log.e(TAG, " 当前定位信息" + hLocation?.addr)
            CoordinateTransformUtil.wgs84togcj02(
                hLocation?.longitude ?: 0.0,
                hLocation?.latitude ?: 0.0
            )
            binding.tvMaintenanceLocationName.text = hLocation?.addr
            // Stopped after the first callback so each start leads to exactly one date request.
            locationHelper.stop()
            if (hLocation == null) {
                // Without a fix, fixed fallback coordinates keep the cost request supplied with
                // values.
                longitude = "116.38"
                latitude = "39.90"
            } else {
                longitude = hLocation.longitude.toString()
                latitude = hLocation.latitude.toString()
            }
            // The city is only known from the device location; it stays empty when the car
            // position was used.
            cityName = hLocation?.city ?: ""
            // checkTakeCarModel and its maintenanceTime must be non-null here, or the !! throws
            // inside the listener.
            presenter.dateCompute(checkTakeCarModel?.dealerCode ?: "", checkTakeCarModel?.maintenanceTime!!, orderId)
            false
        }
        locationHelper.start();
    }

    var carUseTime: String? = ""
    var address: String = ""
    /**
     * Formatted booking time; set from the default in showDateCompute and replaced when a slot is
     * picked.
     */
    private var bookingTime: String = ""
    /**
     * Pick-up (1) or delivery (2) as reported by the date compute, overwriting the intent type;
     * the main button and time picker read this value.
     */
    private var type = 1
    private var equityIdList: ArrayList<Int> = arrayListOf()

    override fun showDateCompute(dateComputeModel: DateComputeModel) {
        binding.run {
            this@MaintenanceTakeCarActivity.dateComputeModel = dateComputeModel
            // Every call resets the booking time to the server default, including reruns after an
            // address change.
            bookingTime = dateComputeModel.defaultCarUseTime.toYYMMDDSS()
            dateComputeModel.defaultCarUseTime
            takeCarTimeList = dateComputeModel.timeList
            type = dateComputeModel.type
            // Status -2 means no time can be chosen: the text is cleared and the picker click is
            // replaced with a no-op.
            if (dateComputeModel.statusCode == -2) {
                binding.tvMaintenanceInputEndurance.setText("")
                noneMaintenanceTake()
            } else {
                // Reinstalls the picker click in case an earlier -2 reply had disabled it.
                initMaintenanceTake()
                if (dateComputeModel.type == 1) {
                    tvMaintenanceInputEndurance.setText("$bookingTime 取车")
                } else {
                    tvMaintenanceInputEndurance.setText("$bookingTime 送车")
                }
            }

            // A cost prediction is requested whatever the status, using the default time and the
            // type from this reply.
            maintenanceCostInfo.setLoading()
            presenter.costPredict(
                MaintenanceCostPredictRequest(
                    checkTakeCarModel?.vin, checkTakeCarModel?.dealerCode, longitude, latitude,
                    bookingTime, dateComputeModel.type
                )
            )
        }
    }

    /**
     * Set when the user leaves to buy coupons, so onResume knows to refresh the coupon count
     * exactly once.
     */
    private var needCheck = false
    var checkTakeCarModel: MaintenanceCheckTakeCarModel? = null
    override fun initListener() {
        super.initListener()
        binding.run {
            val from = intent.getStringExtra(COME_FROM)
            val orderId = intent.getStringExtra(ORDER_ID)
            val bean = intent.getParcelableExtra<ASOrderDetailBean>(ORDER_DETAIL)
            tvCall.setOnRxClick {
                // With no coupons left the button opens the product page for couponProductId
                // instead of continuing; needCheck triggers the recheck on return.
                if (checkTakeCarModel?.couponTotal == 0) {
                    needCheck = true
                    ARouterManager.getInstance()
                        .startARActivityPble("/community/ProductDetailActivity", Intent().apply {
                            putExtra("id", checkTakeCarModel?.couponProductId)
                        })
                    return@setOnRxClick
                }
                // Without the order entry point the prediction, updated with the shown address and
                // booking time, goes back to the caller under "data".
                if (from != COME_FROM_ORDER) {
                    val intent = Intent()
                    costPredictModel?.curLocationAddress =
                        tvMaintenanceLocationName.text.toString()
                    costPredictModel?.bookingTime = bookingTime
                    intent.putExtra("data", costPredictModel)
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    // From an order, type 1 builds a pick-up route starting at the user's point
                    // and ending at the prediction's end point with the dealer contact; type 2
                    // reverses the roles.
                    if (type == 1) {
                        // Nothing happens until a successful prediction has been stored, because
                        // both branches read costPredictModel.
                        costPredictModel?.let { costPredict ->
                            val predictCarModel = MaintenancePredictCarModel(
                                startLongitude = longitude!!,
                                startLatitude = latitude!!,
                                startAddress = binding.tvMaintenanceLocationName.text.toString(),
                                startContactName = bean?.contactName,
                                startContactPhone = bean?.contactPhone,
                                endLongitude = costPredict.endLongitude ?: "",
                                endLatitude = costPredict.endLatitude ?: "",
                                endAddress = checkTakeCarModel?.address ?: "",
                                endContactName = checkTakeCarModel?.contactName ?: "",
                                endContactPhone = checkTakeCarModel?.contactPhone ?: "",
                                type = 1,
                                totalFee = costPredict.totalFee,
                                couponFee = costPredict.couponFee,
                                needPay = costPredict.needPay,
                                startFee = costPredict.startFee,
                                overFee = costPredict.overFee,
                                distance = costPredict.distance,
                                deductDistance = costPredict.deductDistance,
                                payDistance = costPredict.payDistance,
                                payAmount = costPredict.payAmount,
                                license = bean?.license,
                                bookingTime = bookingTime,
                                carUseTime = bookingTime,
                                vin = bean?.vin,
                                couponId = GodaddyCoupon.default_take_to_send_coupons?.id
                            )
                            // The confirmation screen opens only when the order detail extra
                            // exists; its license, dealer code, short name and vin must be
                            // non-null or the !! throws.
                            bean?.let { bean ->
                                MaintenanceCarBookingConfirmActivity.startForResult(
                                    this@MaintenanceTakeCarActivity,
                                    MaintenanceOrderModel(
                                        bean.license!!,
                                        bean.dealerCode!!,
                                        bean.dealerShortName!!,
                                        bookingTime,
                                        bean.contactName,
                                        bean.contactPhone,
                                        bean.remark,
                                        bean.vin!!
                                    ),
                                    predictCarModel,
                                    orderId ?: "",
                                    checkTakeCarModel!!.getCouponTotal(),
                                    equityIdList,
                                    storeName = checkTakeCarModel?.dealerName ?: "--",
                                    storeAddress = checkTakeCarModel?.address ?: "--",
                                    11
                                )
                            }
                        }
                    } else if (type == 2) {
                        // For a delivery, the start comes from the prediction with the dealer
                        // contact, and the end is the user's chosen point with the order contact.
                        costPredictModel?.let { costPredict ->
                            val predictCarModel = MaintenancePredictCarModel(
                                startLongitude = costPredict.startLongitude,
                                startLatitude = costPredict.startLatitude,
                                startContactPhone = checkTakeCarModel?.contactPhone,
                                startContactName = checkTakeCarModel?.contactName,
                                startAddress = checkTakeCarModel?.address ?: "",
                                endLongitude = longitude!!,
                                endLatitude = latitude!!,
                                endAddress = tvMaintenanceLocationName.text.toString(),
                                endContactName = bean?.contactName,
                                endContactPhone = bean?.contactPhone,
                                type = 2,
                                totalFee = costPredict.totalFee,
                                couponFee = costPredict.couponFee,
                                needPay = costPredict.needPay,
                                startFee = costPredict.startFee,
                                overFee = costPredict.overFee,
                                distance = costPredict.distance,
                                deductDistance = costPredict.deductDistance,
                                payDistance = costPredict.payDistance,
                                payAmount = costPredict.payAmount,
                                license = bean?.license,
                                bookingTime = bookingTime,
                                carUseTime = bookingTime,
                                vin = bean?.vin,
                                couponId = GodaddyCoupon.default_take_to_send_coupons?.id
                            )
                            // Request code 22 marks a delivery booking, as 11 marks a pick-up in
                            // the branch above.
                            bean?.let { bean ->
                                MaintenanceCarBookingConfirmActivity.startForResult(
                                    this@MaintenanceTakeCarActivity,
                                    MaintenanceOrderModel(
                                        bean.license!!,
                                        bean.dealerCode!!,
                                        bean.dealerShortName!!,
                                        bookingTime,
                                        bean.contactName,
                                        bean.contactPhone,
                                        bean.remark,
                                        bean.vin!!
                                    ),
                                    predictCarModel,
                                    orderId ?: "",
                                    checkTakeCarModel!!.getCouponTotal(),
                                    equityIdList,
                                    storeName = checkTakeCarModel?.dealerName ?: "--",
                                    storeAddress = checkTakeCarModel?.address ?: "--",
                                    22
                                )
                            }
                        }
                    }
                }
            }

            // Opens the place search centred on the current coordinates, or 0,0 when none are set;
            // the pick returns through REQUEST_ADDRESS.
            tvMaintenanceLocationName.setOnRxClick {
                MaintenanceCarPoiSearchActivity.start(
                    this@MaintenanceTakeCarActivity,
                    checkTakeCarModel?.license,
                    HLatLng(
                        latitude?.toDouble() ?: 0.0,
                        longitude?.toDouble() ?: 0.0
                    ),
                    cityName,
                    REQUEST_ADDRESS,
                    type
                )
            }

            tvMaintenanceInputEndurance.setOnRxClick {
                // No dialog opens until a date compute has supplied the time list.
                takeCarTimeList?.let {
                    // A picked slot replaces the booking time, updates the label for the current
                    // type and requests a new prediction for that time.
                    MaintenanceTakeTimeDialog.newInstance(it, onClickConfirmDate = {
                        bookingTime = it

                        if (type == 1) {
                            binding.tvMaintenanceInputEndurance.text = "$it 取车"
                        } else {
                            binding.tvMaintenanceInputEndurance.text = "$it 送车"
                        }
                        binding.maintenanceCostInfo.setLoading()
                        presenter.costPredict(
                            MaintenanceCostPredictRequest(
                                checkTakeCarModel?.vin, checkTakeCarModel?.dealerCode, longitude,
                                latitude, it, type
                            )
                        )
                    }).show(supportFragmentManager, TAG)
                }
            }

            // Opens the coupon list for this vin with the current equity ids under
            // REQUEST_CODE_MORE_TICKET.
            lineTicketInfo.setOnRxClick {
                MaintenanceTicketActivity.startForResult(
                    this@MaintenanceTakeCarActivity,
                    checkTakeCarModel?.vin,
                    equityIdList,
                    REQUEST_CODE_MORE_TICKET
                )
            }
        }
    }

    /**
     * Installs the time picker click, replacing any handler set before, such as the no-op from
     * noneMaintenanceTake.
     */
    fun initMaintenanceTake() = binding.apply {
        tvMaintenanceInputEndurance.setOnRxClick {
            takeCarTimeList?.let {
                MaintenanceTakeTimeDialog.newInstance(it, onClickConfirmDate = {
                    bookingTime = it

                    if (type == 1) {
                        binding.tvMaintenanceInputEndurance.text = "$it 取车"
                    } else {
                        binding.tvMaintenanceInputEndurance.text = "$it 送车"
                    }
                    binding.maintenanceCostInfo.setLoading()
                    presenter.costPredict(
                        MaintenanceCostPredictRequest(
                            checkTakeCarModel?.vin,
                            checkTakeCarModel?.dealerCode, longitude, latitude, it,
                            type
                        )
                    )
                }).show(supportFragmentManager, TAG)
            }
        }
    }

    /**
     * Replaces the picker click with an empty handler, so tapping the time does nothing.
     */
    fun noneMaintenanceTake() {
        binding.run {
            tvMaintenanceInputEndurance.setOnRxClick { }
        }
    }

    /**
     * Current user-side coordinates as strings, set by the car position, device location or place
     * search, and parsed or sent to the presenter when used.
     */
    var latitude: String? = null
    var longitude: String? = null

    /**
     * Returns the map zoom for the first distance threshold greater than the given value. For
     * example, 120 first exceeds 200 at index 4, which gives zoom 15, and 5 exceeds 10 at index 0,
     * which gives 19.
     */
    fun discountZoom(discount: Float): Int {
        val distanceList = arrayOf(
            10,
            15,
            50,
            100,
            200,
            500,
            1000,
            2000,
            5000,
            10000,
            20000,
            30000,
            50000,
            100000,
            200000,
            500000,
            1000000
        )
        val zoomList = intArrayOf(19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3)
        // The return inside this inline forEach leaves discountZoom at the first match.
        distanceList.toMutableList().withIndex().forEach { it ->
            if (it.value.toFloat() > discount) {
                return zoomList[it.index]
            }
        }
        return zoomList[0]
    }

    override fun showCostPredict(costPredictModel: MaintenanceCostPredictModel) {
        binding.run {
            // Both status panels are hidden first, so only the one for this reply is shown.
            lineNoLocation.gone()
            shadowTagInfo.gone()
            when (costPredictModel.statusCode) {
                -2 -> {
                    // Status -2 disables the button and shows the related contact with call and
                    // chat actions, taken from relationBean.
                    tvCall.isEnabled = false
                    shadowTagInfo.visible()
                    tvMessage.text = costPredictModel.statusValue
                    ivSchemeImage.load(relationBean?.guaranteUser?.avatar)
                    tvSchemeName.text = relationBean?.guaranteUser?.nickName
                    ivPhone.setOnRxClick {
                        baseContext.callToDial(relationBean?.guaranteUser?.phone)
                    }
                    maintenanceCostInfo.error()
                    ivMessage.setOnRxClick {
                        ChatUtils.startC2CChat(
                            this@MaintenanceTakeCarActivity,
                            relationBean?.guaranteUser?.uflag,
                            relationBean?.guaranteUser?.nickName
                        )
                    }
                }
                -1 -> {
                    // Status -1 disables the button and shows the reply's message in the
                    // no-location line.
                    tvCall.isEnabled = false
                    lineNoLocation.visible()
                    maintenanceCostInfo.error()
                    tvTag.text = costPredictModel.statusValue
                }
                else -> {
                    tvCall.isEnabled = true
                    maintenanceCostInfo.setValue(
                        estimateDistance = costPredictModel.distance,
                        deductDistance = costPredictModel.deductDistance,
                        payDistance = costPredictModel.payDistance,
                        factPrice = costPredictModel.payAmount,
                    )
                    // Only a successful reply replaces the stored prediction used by the main
                    // button.
                    this@MaintenanceTakeCarActivity.costPredictModel = costPredictModel
                    val point1 = HLatLng(
                        costPredictModel.startLatitude.toDouble(),
                        costPredictModel.startLongitude.toDouble()
                    )
                    val point2 = HLatLng(
                        costPredictModel.endLatitude.toDouble(),
                        costPredictModel.endLongitude.toDouble()
                    )
                    val hPright = HPlanNode.withLocation(point1)
                    val hPleft = HPlanNode.withLocation(point2)
                    // The latitude span and a fifth of the longitude span pad the corners. For
                    // example, start 30.0,120.0 and end 30.2,120.5 give a span of 0.2 and a pad of
                    // 0.1, so the corners become 30.2,120.6 and 29.7,119.9.
                    val latitude = abs(point1.latitude - point2.latitude)
                    val longitude = abs(point1.longitude - point2.longitude) * 0.2
                    this@MaintenanceTakeCarActivity.point1 = HLatLng(
                        maxOf(point1.latitude, point2.latitude),
                        maxOf(point1.longitude, point2.longitude) + longitude
                    )
                    this@MaintenanceTakeCarActivity.point2 = HLatLng(
                        minOf(point1.latitude, point2.latitude) - latitude * 1.5,
                        minOf(point1.longitude, point2.longitude) - longitude
                    )
                    // The result arrives in onGetDrivingRouteResult, which draws the line and fits
                    // the camera to these corners.
                    instance?.drivingSearch(HDrivingRoutePlanOption().from(hPright).to(hPleft))
                    tvCall.isEnabled = true
                }
            }
        }
    }

    var mMap: IMap? = null
    var instance: IRoutePlanSearch? = null
    private var cityName: String = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed returns are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_ADDRESS -> {
                    // A picked place becomes the new coordinates and address; the cached date
                    // compute is replayed so the booking time resets and the cost is predicted for
                    // the new point.
                    val date = dateComputeModel
                    val model = data?.getParcelableExtra<MapSearchResultModel>("SEARCH_MODEL")
                    latitude = model?.location?.lat.toString()
                    longitude = model?.location?.lng.toString()
                    binding.tvMaintenanceLocationName.text = model?.name  //地址
                    // Nothing is recomputed if no date compute has arrived yet.
                    date?.let { showDateCompute(it) }
                }
            }
        }
    }


    /**
     * The map view needs the activity lifecycle forwarded to it, which the callbacks below do.
     */
    val map: HMapViewLayout by lazy {
        binding.map
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        map.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        map.onResume()
        // Runs once after returning from the product page; it needs both vin and dealer code, and
        // the reply arrives in showCheckTakeCarInfo.
        if (needCheck) {
            needCheck = false
            checkTakeCarModel?.let {
                if (!it.vin.isNullOrEmpty() && !it.dealerCode.isNullOrEmpty()) {
                    presenter.checkTakeCar(
                        it.vin!!,
                        intent.getStringExtra(ORDER_ID) ?: "",
                        it.dealerCode!!
                    )
                }
            }
        }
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
        // The map is destroyed before the activity's own teardown.
        map.onDestroy()
        super.onDestroy()
    }

    // 两点坐标之间的距离
    fun pointDistance(point1: HLatLng, point2: HLatLng): Double {
        // Great-circle distance in kilometres by the spherical law of cosines on a 6371 km sphere;
        // identical points give acos(1), which is 0.
        val lng1 = point1.longitude * (Math.PI / 180.0)
        val lng2 = point2.longitude * (Math.PI / 180.0)
        val lat1 = point1.latitude * (Math.PI / 180.0)
        val lat2 = point2.latitude * (Math.PI / 180.0)
        return acos(sin(lat1) * sin(lat2) + cos(lat1) * cos(lat2) * cos(lng2 - lng1)) * 6371.0
    }

    companion object {
        const val CHECK_TAKE_CAR = "CHECK_TAKE_CAR"
        const val EQUITY_ID = "EQUITY_ID"
        const val COME_FROM = "COME_FROM"
        const val COME_FROM_ORDER = "COME_FROM_ORDER"
        const val ORDER_ID = "ORDER_ID"
        const val ORDER_DETAIL = "ORDER_DETAIL"
        /**
         * Request code for the place search result handled in onActivityResult.
         */
        const val REQUEST_ADDRESS = 12
        const val TYPE = "TYPE"
        /**
         * Request code passed to the coupon list screen.
         */
        const val REQUEST_CODE_MORE_TICKET = 66

        @JvmStatic
        fun startForResult(
            fragment: Fragment,
            checkTakeCarModel: MaintenanceCheckTakeCarModel,
            equityIdList: ArrayList<Int>,
            requestCode: Int
        ) {
            // This entry passes no order id, type or entry point, so the screen runs as a pick-up
            // and the button returns the prediction to the fragment.
            val intent = Intent(fragment.context, MaintenanceTakeCarActivity::class.java)
            intent.putExtra(CHECK_TAKE_CAR, checkTakeCarModel)
            intent.putExtra(EQUITY_ID, equityIdList)
            android.util.Log.d("devlog:" + this::class.java.simpleName, "startForResult: $checkTakeCarModel")
            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startForResult(
            context: Activity,
            checkTakeCarModel: MaintenanceCheckTakeCarModel,
            orderId: String,
            requestCode: Int,
            type: Int = 1,
            orderDetail: ASOrderDetailBean,
            equityIdList: ArrayList<Int>,
            comeFrom: String = COME_FROM_ORDER
        ) {
            // Defaults to the order entry point, so the button continues to the booking
            // confirmation instead of returning a result.
            val intent = Intent(context, MaintenanceTakeCarActivity::class.java)
            intent.putExtra(CHECK_TAKE_CAR, checkTakeCarModel)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(TYPE, type)
            intent.putExtra(COME_FROM, comeFrom)
            intent.putExtra(ORDER_DETAIL, orderDetail)
            intent.putExtra(EQUITY_ID, equityIdList)
            android.util.Log.d("devlog:" + this::class.java.simpleName, "startForResult: $checkTakeCarModel")
            context.startActivityForResult(intent, requestCode)
        }
    }
}
