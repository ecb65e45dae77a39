/*
 * Runs the one-key power screen for a single vehicle. It reads a PowerSimpleInfo from the intent
 * and gets a position, either from the vehicle or from one device location fix. It then asks the
 * presenter for a nearby POI and sends that POI, together with the remaining range, as a
 * service-options request. The presenter's view callbacks update the calculate view, the location
 * name and the locationResult flag. checkOrderInfoFull then decides whether the order button is
 * enabled. Every service response restarts a two-minute timer that asks the presenter again, and
 * the map shows a single plate marker that is redrawn whenever the position changes.
 */
package com.lanrifen.business.power.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.R
import com.lanrifen.business.common.activity.CarPlateGetActivity
import com.lanrifen.business.common.databinding.ActivityOneKeyMainBinding
import com.lanrifen.business.common.model.PowerPlateIntent
import com.lanrifen.business.power.iview.OneKeyPowerMainView
import com.lanrifen.business.power.model.PowerPreIntent
import com.lanrifen.business.power.presenter.OneKeyPowerMainPresenter
import com.lanrifen.common.bean.PoiInfoModel
import com.lanrifen.common.bean.PoiServiceOptionResponseModel
import com.lanrifen.common.bean.PoiServiceOptionsModel
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.commonservice.car.model.PowerSimpleInfo
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.rentafen.toolkit.app.SoftKeyBoardListener
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.requestLocationPermission
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.ScreenUtils
import com.dalviren.map.api.ILocation
import com.dalviren.map.api.IMap
import com.dalviren.map.api.OnMapReadyCallback
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.api.model.HLocation
import com.dalviren.map.api.model.HMapStatus
import com.dalviren.map.api.model.HMarkerOptions
import com.dalviren.map.base.CoordinateTransformUtil
import com.dalviren.map.base.LocationProxy
import com.dalviren.map.base.MapUtilsProxy
import com.dalviren.map.utils.HBitmapDescriptorFactoryProxy
import com.dalviren.map.view.HMapViewLayout
import com.tencent.mars.xlog.Log

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Description: 一键加电
 */
class OneKeyPowerMainActivity : BaseKtActivity<OneKeyPowerMainPresenter>(), OneKeyPowerMainView, OnMapReadyCallback {


    companion object {

        /**
         * Extra key used twice: for the PowerSimpleInfo passed to start and for the PoiInfoModel
         * that the location picker returns in onActivityResult.
         */
        const val POWER_INFO = "POWER_INFO"
        /**
         * String event on the presenter's bus; when it arrives, initListener closes this screen.
         */
        const val CLOSE_SUBSCRIBE = "CLOSE_SUBSCRIBE"
        /**
         * Request code for the location picker; its result triggers a new service query for the
         * picked POI.
         */
        const val REQUEST_SELECT_LOCATION = 11

        /**
         * Request code for the pre-order screen; that screen's "code" extra decides between
         * closing and recalculating.
         */
        const val CREATE_ORDER_REQUEST = 10
        const val HLATLNG = "HLATLNG"

        @JvmStatic
        fun start(context: Context, powerInfo: PowerSimpleInfo?) {
            val intent = Intent(context, OneKeyPowerMainActivity::class.java)
            intent.putExtra(POWER_INFO, powerInfo)
            context.startActivity(intent)
        }
    }

    /**
     * The inflated binding's root is also what setContentViewToRoot hands to the base class, so
     * every view reference goes through this one instance.
     */
    val binding: ActivityOneKeyMainBinding by lazy {
        val inflate = ActivityOneKeyMainBinding.inflate(layoutInflater);
        inflate;
    }

    val map: HMapViewLayout by lazy {
        binding.map;
    }

    val tvPowerTicket: TextView by lazy {
        binding.tvPowerTicket;
    }

    /**
     * Remaining range in meters, sent in every service request. initData replaces this starting
     * value with remainingRange, and the text watcher converts kilometers typed by the user, so
     * typing "35" gives 35000.
     */
    var continueJourneyDistance: Int = 20000;
    /**
     * Model, pickup time and return time are copied into PowerPreIntent when the order button is
     * tapped. The two times come from the latest service response.
     */
    var carModel: String = ""
    var pickUpCarTime: String = ""
    var giveBackCarTime: String = ""
    /**
     * Service option id from the latest successful response; it is forwarded to the order screen.
     */
    private var serviceOptId: String = ""

    /**
     * Handle of the pending refresh timer, kept so that cancelSubscribe can drop it before a new
     * one starts or on destroy.
     */
    var mDisposable: Disposable? = null

    override fun setToolbarTitle(): Int {
        return R.string.one_key_power
    }

    override fun setContentViewToRoot(): FrameLayout {
        return binding.root
    }

    /**
     * 当前车辆的信息
     */
    var powerInfo: PowerSimpleInfo? = null

    /**
     * 默认的车辆进入查询方式
     */
    private var hasCarStatus = false

    /**
     * Current marker position. It is null until known, after which initData takes a device fix.
     * Each service response overwrites it with the POI coordinates, and it is also passed to the
     * location picker as the starting point.
     */
    var hLatLng: HLatLng? = null
    private var originLng: HLatLng? = null
    /**
     * Last POI passed to getPoiInfo. It is reused when the range text changes and when the order
     * screen returns code 2.
     */
    private var curPowerInfo: PoiInfoModel? = null
    /**
     * Range in meters as received; initData divides it by 1000 to show kilometers.
     */
    var remainingRange: Int? = null;

    /**
     * Null until onMapReady. Until then addMapMarker and addOverlayToMap draw nothing.
     */
    private var mMap: IMap? = null

    override fun initView() {
        super.initView()

        getTopBarView().apply {
            // The right action of the top bar opens the service order list through the React
            // Native wrapper.
            setRightText("服务记录")
            rightTextView.setOnRxClick {
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.ServiceOrderList.screenType, true, null, false)
            }
        }

        // The map is loaded asynchronously; onMapReady later places the marker at hLatLng.
        map.getMapAsync(this)
    }


    override fun initListener() {
        super.initListener()
        binding.apply {


            // The order button is only enabled through checkOrderInfoFull. The tap gathers the
            // entered address, vehicle data and the latest service times into PowerPreIntent and
            // waits for a result under CREATE_ORDER_REQUEST.
            tvCall.setOnRxClick {

                val carMobile = UserInfoManager.getInstance().phone

                val powerPreIntent = PowerPreIntent()
                powerPreIntent.carAddress = tvLocationName.text.toString()
                powerPreIntent.carModel = carModel
                powerPreIntent.carPlate = powerInfo?.plateNumber
                powerPreIntent.userPhone = carMobile
                powerPreIntent.getCarTime = pickUpCarTime
                powerPreIntent.backCarTime = giveBackCarTime
                powerPreIntent.serviceOptionId = serviceOptId
                powerPreIntent.vehicleId = powerInfo?.vehicleId
                val ticketCount = powerInfo?.ticketCount
                powerPreIntent.ticketCount = ticketCount
                powerPreIntent.markMsg = presenter.markMsg

                PrePowerOrderActivity.startActivity(this@OneKeyPowerMainActivity, powerPreIntent, CREATE_ORDER_REQUEST)
            }

            // The field starts unfocusable, so the keyboard only opens through the label tap or
            // the touch listener below, both of which turn focus back on.
            etEndurance.isFocusable = false
            tvInputEndurance.setOnRxClick {
                etEndurance.apply {
                    isFocusable = true;
                    isCursorVisible = true;
                    isFocusableInTouchMode = true;
                    requestFocus();
                    val text = etEndurance.text
                    if (!TextUtils.isEmpty(text)) {
                        // Puts the caret after existing text so typing appends instead of
                        // inserting at the start.
                        etEndurance.setSelection(text.length)
                    }

                    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager //获取焦点，弹出软键盘
                    inputManager.showSoftInput(etEndurance, 0)
                }
            }

            SoftKeyBoardListener.setListener(this@OneKeyPowerMainActivity, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                }

                // When the keyboard closes, focus and cursor are dropped. The label shows the
                // range title only if a value was entered; otherwise it is cleared so the prompt
                // shows again.
                override fun keyBoardHide(height: Int) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
                    imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                    etEndurance.clearFocus();
                    etEndurance.isCursorVisible = false;
                    if (!TextUtils.isEmpty(etEndurance.text)) {
                        tvInputEndurance.text = "剩余续航"
                    } else {
                        tvInputEndurance.text = null
                    }
                }
            })

            etEndurance.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    etEndurance.isCursorVisible = true
                    // Empty input becomes 0 meters. Any other input is read as whole kilometers
                    // and multiplied by 1000.
                    continueJourneyDistance = if (TextUtils.isEmpty(s)) 0 else (s.toString().toInt() * 1000)
                    if (!TextUtils.isEmpty(s)) {
                        // A non-empty value re-runs the service query for the last POI. Empty
                        // input only puts the calculate view into its error state.
                        getPoiInfo(curPowerInfo, false)
                    } else {
                        calculateView.error()
                    }
                    // Runs after every edit because the text being empty is one of the conditions
                    // for the order button.
                    checkOrderInfoFull()
                }
            })

            // Repeats the label-tap focus logic on ACTION_DOWN and returns true to consume that
            // event. All other actions return false.
            etEndurance.setOnTouchListener { v, event ->
                var handled = false
                if (event.action == MotionEvent.ACTION_DOWN) {
                    etEndurance.apply {
                        isFocusable = true;
                        isCursorVisible = true;
                        isFocusableInTouchMode = true;
                        requestFocus();
                        val text = etEndurance.text
                        if (!TextUtils.isEmpty(text)) {
                            etEndurance.setSelection(text.length)
                        }

                        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager //获取焦点，弹出软键盘
                        inputManager.showSoftInput(etEndurance, 0)
                        handled = true
                    }
                }
                handled
            }

            // The count starts at 0 when no vehicle info exists; showTicketInfo overwrites it once
            // real counts are known.
            tvTicketCount.text = "${powerInfo?.ticketCount ?: 0}"

            lineLocation.setOnRxClick {
                // The location permission must be granted before the picker opens. The picker
                // returns under REQUEST_SELECT_LOCATION.
                requestLocationPermission {

                    CarSelectLocationActivity.start(this@OneKeyPowerMainActivity, powerInfo?.plateNumber, hLatLng, REQUEST_SELECT_LOCATION)
                }
            }

            ivLocation.setOnRxClick {
                // Re-centers on the current position. A null position becomes (0.0, 0.0).
                val lng = HLatLng(hLatLng?.latitude ?: 0.0, hLatLng?.longitude ?: 0.0)
                addOverlayToMap(lng)
            }

            // The Done key closes the keyboard and clears focus. Returning true stops the IME's
            // default action; other actions pass through.
            etEndurance.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                    etEndurance.clearFocus();
                    etEndurance.isCursorVisible = false;
                    true // 处理了事件
                } else {
                    false // 未处理事件
                }
            }

            // Lets another screen close this one by posting CLOSE_SUBSCRIBE on the presenter's
            // bus.
            presenter.toObservable(String::class.java) {
                if (it == CLOSE_SUBSCRIBE) {
                    finish()
                }
            }
        }


    }

    /**
     * Checked by takeUntil in refreshService and set to true in onDestroy.
     */
    private var stopRefresh = false
    override fun initData() {
        super.initData()
        val parcelableExtra = intent.getParcelableExtra<PowerSimpleInfo>(POWER_INFO)
        powerInfo = parcelableExtra
        hLatLng = parcelableExtra?.position
        remainingRange = powerInfo?.remainingRange ?: 0
        continueJourneyDistance = remainingRange ?: 0;
        carModel = powerInfo?.carModel ?: ""
        // Integer division drops the fraction, so 45600 meters shows as 45 km.
        val inputRemainingRange = (remainingRange ?: 0) / 1000


        binding.apply {

            // A null range means the vehicle state is unknown: the hint row is shown and the user
            // must type the range. Otherwise the computed kilometers are pre-filled.
            if (powerInfo?.remainingRange == null) {
                hasCarStatus = false
                tvTag.text = "暂时无法获取车辆信息，请手动填写。"
                lineNoLocation.visible()
            } else {
                calculateView.error()
                etEndurance.setText(inputRemainingRange.toString())
                hasCarStatus = true
            }

            val ticketCount = powerInfo?.ticketCount ?: 0
            showTicketInfo(ticketCount,powerInfo?.ticketProductId)
        }


        // Without a vehicle position, one device fix is used instead. The listener stops the proxy
        // after its first callback.
        if (hLatLng == null) {

            val locProxy = LocationProxy(this)
            locProxy.setLocationListener(object : ILocation.LocationListener {
                override fun onReceiveLocation(hLocation: HLocation?): Boolean {
                    Log.e(TAG, " 当前定位信息" + hLocation?.getAddr())
                    // Converts the WGS-84 fix to GCJ-02. The returned array is [longitude,
                    // latitude], so the HLatLng is built from index 1 and then index 0.
                    val doubles = CoordinateTransformUtil.wgs84togcj02(hLocation?.getLongitude() ?: 0.0, hLocation?.getLatitude() ?: 0.0)
                    var position = HLatLng(doubles[1], doubles[0]);
                    originLng = HLatLng(doubles[1], doubles[0]);
                    // Double.toString switches to E notation for magnitudes below 10^-3 or at
                    // least 10^7. Coordinates that print that way are replaced by a fixed
                    // coordinate.
                    if (doubles[1].toString().contains("E") || doubles[0].toString().contains("E")) {
                        position = HLatLng(39.9, 116.38)
                        originLng = HLatLng(39.9, 116.38)
                    }
                    hLatLng = position
                    addMapMarker(position)
                    // Stopping after the first callback keeps later fixes from moving the marker
                    // and repeating the query.
                    locProxy.stop()
                    // The last argument is true only when the range is unknown, the same flag that
                    // picks the hint row above.
                    presenter.queryNearbyPoiInfo(position, false, false, !hasCarStatus)
                    return false
                }
            })
            locProxy.start()

        } else {
            originLng = HLatLng(hLatLng!!.latitude, hLatLng!!.longitude)
            // Both position and range are known, so the "no vehicle info" row is hidden.
            if (hasCarStatus) {
                binding.lineNoLocation.gone()
            }
            hLatLng?.let {
                presenter.queryNearbyPoiInfo(it, false, false, !hasCarStatus)
            }
        }

        // After a purchase the ticket count is reloaded by VIN; the result comes back through
        // refreshTicketInfo.
        presenter.toObservable(String::class.java) {
            if (it == "BUY_SUCCESS") {
                if (powerInfo?.vin != null) {
                    powerInfo?.vin?.let { it1 -> presenter.refreshTicketInfo(it1, powerInfo?.ticketProductId ?: "") }
                }

            }
        }

        // Loads the initial ticket info when a VIN exists; without one the count from the intent
        // stays.
        powerInfo?.let {
            if (it.vin != null) {
                presenter.ticketInfo(it.vin!!)
            }
        }


    }

    /**
     * The banner only appears when the presenter supplies a message; null leaves it as it was.
     */
    override fun orderInfo(topMsg: String?) {
        if (topMsg != null) {
            binding.apply {
                lineTag.visible()
                tvTagMsg.text = topMsg
            }
        }

    }

    /**
     * Writes the count back into powerInfo so checkOrderInfoFull sees it. A count of 0 turns the
     * ticket link into a purchase entry that routes to the product detail page with ticketId as
     * "id"; any other count opens the user's ticket list. The click handler is rebound on each
     * call.
     */
    fun showTicketInfo(ticketCount: Int,ticketId : String?) {
        binding.apply {
            tvTicketCount.text = "$ticketCount"
            powerInfo?.ticketCount = ticketCount
            checkOrderInfoFull()
            if (ticketCount == 0) {
                tvPowerTicket.text = "购买加电券"
                tvPowerTicket.setOnRxClick {
                    val bundle = Intent()
                    bundle.putExtra("id", ticketId)
                    ARouterManager.getInstance().startARActivityPble("/community/ProductDetailActivity", bundle)
                }
            } else {
                tvPowerTicket.text = "我的加电券"
                tvPowerTicket.setOnRxClick {
                    PowerTicketActivity.start(this@OneKeyPowerMainActivity)
                }
            }
        }
    }

    /**
     * 检查信息是不是录入完毕
     */
    fun checkOrderInfoFull() {
        binding.apply {
            // All five conditions must hold: a ticket count other than 0, a latitude other than
            // 0.0, a non-empty range, a non-empty location name, and a location that the last
            // service response accepted.
            tvCall.isEnabled = (powerInfo?.ticketCount != 0 && hLatLng?.latitude != 0.0 && !TextUtils.isEmpty(etEndurance.text) && !TextUtils.isEmpty(tvLocationName.text) && locationResult)
        }
    }

    /**
     * Moves the map's target point to the middle of the area above the bottom panel. For example,
     * a screen 2000 px high with an 800 px panel gives y = (2000 − 800) / 2 = 600, at x = half the
     * width. The marker is then drawn.
     */
    override fun onMapReady(p0: IMap?) {
        mMap = p0;
        p0?.apply {
            val mapStatus = getMapStatus()
            val screenHeight = ScreenUtils.getScreenHeight(this@OneKeyPowerMainActivity);
            val screenWidth = ScreenUtils.getScreenWidth(this@OneKeyPowerMainActivity)
            val maxHeight = (screenHeight - binding.lineContent.height) / 2
            val point = Point(screenWidth / 2, maxHeight)
            val mapStatus1 = HMapStatus(HMapStatus.newBuilder(mapStatus).targetScreen(point))
            mapStatusUpdate(mapStatus1)

            val currentZoom = mapStatus?.zoom

            addMapMarker(hLatLng)
        }
    }


    /**
     * Draws only when the map is ready and a position exists. The marker click listener is created
     * and registered once; later calls reuse it, so one tap never opens the plate screen twice.
     */
    fun addMapMarker(postion: HLatLng?) {
        Log.d(TAG, "地图开始绘制")
        if (mMap != null) {
            if (postion != null) {
                addOverlayToMap(postion)
                if (onMarkerClickListener == null) {
                    onMarkerClickListener = IMap.OnMarkerClickListener {
                        val plateIntent = PowerPlateIntent().apply {
                            // Without vehicle info the VIN and model are left empty.
                            this.carVin = powerInfo?.vin
                            this.carModel = powerInfo?.carModel
                            this.powerInfo = powerInfo
                            this.isCarMaintenance = false
                        }
                        CarPlateGetActivity.startActivity(currActivity, plateIntent, CarPlateGetActivity.REQUEST_UP_DATE_PLATE)
                    }
                    mMap?.setOnMarkerClickListener(onMarkerClickListener)
                }
            }
        }

    }

    /**
     * Clearing all overlays first means at most one marker is shown. The position goes through
     * MapUtilsProxy before it is used for the marker and for centering the map. The marker icon is
     * a view inflated with the current plate number.
     */
    fun addOverlayToMap(position: HLatLng?) {
        mMap?.apply {
            clear()

            HMarkerOptions().let {
                val LatLng = MapUtilsProxy.getInstance().convertLatLng(position)
                it.position(LatLng)
                val inflate = LayoutInflater.from(this@OneKeyPowerMainActivity).inflate(R.layout.view_car_location_marker, null)
                val plateNumberTv = inflate.findViewById<TextView>(R.id.plate_number)
                plateNumberTv.text = powerInfo?.plateNumber
                it.icon(HBitmapDescriptorFactoryProxy.fromView(inflate))
                mapStatusUpdate(LatLng)
                addOverlay(it)
            }
        }
    }

    var onMarkerClickListener: IMap.OnMarkerClickListener? = null

    fun wrapMarkerOptions(entity: HLatLng?): HMarkerOptions? {
        if (entity == null) {
            return null
        } else {
            val markerOptions = HMarkerOptions().apply {
                position(entity)
                val inflate = LayoutInflater.from(this@OneKeyPowerMainActivity).inflate(R.layout.view_car_location_marker, null)
                val plateNumberTv = inflate.findViewById<TextView>(R.id.plate_number)
                plateNumberTv.text = powerInfo?.plateNumber
                icon(HBitmapDescriptorFactoryProxy.fromView(inflate))
            }
            return markerOptions
        }

    }

    /**
     * Only the first POI in the list is used.
     */
    override fun showPoiInfoList(list: List<PoiInfoModel?>, onlyShowAddress: Boolean) {
        getPoiInfo(list[0], onlyShowAddress)
    }

    /**
     * 先选定一个位置发送Poi 信息
     */
    fun getPoiInfo(poiInfo: PoiInfoModel?, onlyShowAddress: Boolean) {
        // Both coordinate pairs in the request come from the same POI, and the range is sent in
        // meters.
        val model = PoiServiceOptionsModel(null, powerInfo?.plateNumber
                , poiInfo?.poiLongitude
                , poiInfo?.poiLatitude
                , poiInfo?.poiId
                , poiInfo?.poiName
                , poiInfo?.poiAreaCode
                , poiInfo?.poiAddress
                , poiInfo?.poiLongitude
                , poiInfo?.poiLatitude, continueJourneyDistance)
        curPowerInfo = poiInfo;
        // When onlyShowAddress is set, only the name is shown and no request is made. Otherwise
        // the view shows loading and the presenter's answer arrives through one of the service
        // view callbacks.
        if (onlyShowAddress) {
            binding.apply {
                tvLocationName.text = poiInfo?.poiName
                calculateView.error()
            }
        } else {
            binding.calculateView.setLoading()
            presenter.serviceInfo(model)
        }
    }

    /**
     * Stores the times and option id and moves the marker to the POI. serviceCode 1 goes to the
     * failure view, and 0 marks the location as accepted; any other code only updates the name and
     * marker. The refresh timer restarts in every case.
     */
    override fun showServiceInfo(model: PoiServiceOptionResponseModel, optionsModel: PoiServiceOptionsModel) {
        val poiServiceOptionId = model.ttl;
        val poiServiceCode = model.serviceOptionId
        pickUpCarTime = model.pickupTime
        giveBackCarTime = model.endTime
        binding.apply {
            tvLocationName.text = optionsModel.poiName
            tvInputEndurance.text = "剩余续航"
            serviceOptId = model.serviceOptionId
            val poiLatitude = optionsModel?.poiLatitude
            val poiLongitude = optionsModel?.poiLongitude
            hLatLng = HLatLng(poiLatitude ?: 0.0, poiLongitude ?: 0.0)
            addOverlayToMap(hLatLng)
        }

        if (model.serviceCode == 1) {
            showFailServiceInfo(optionsModel);
        } else if (model.serviceCode == 0) {
            binding.lineNoLocation.gone()
            binding.calculateView.setComplete(model.pickupTime, model.endTime)
            locationResult = true
            checkOrderInfoFull()
        }
        refreshService()
    }

    /**
     * Disposes any earlier timer so only one is pending, then emits once after 120 seconds on the
     * main thread. onNext shows loading and asks the presenter to query again. If that query
     * reaches showServiceInfo, a new timer starts, which gives a refresh about every two minutes.
     */
    fun refreshService() {
        cancelSubscribe()
        Observable.timer(120, TimeUnit.SECONDS)
                .takeUntil {

                    stopRefresh
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        mDisposable = d;
                        Log.e(TAG, "当前开始预订")
                    }

                    override fun onNext(t: Long) {
                        binding.calculateView.setLoading()
                        presenter.refreshServiceInfo()
                    }

                    override fun onError(e: Throwable) {
                        Log.e(TAG, "两分钟刷新数据问题: " + e.stackTrace)
                    }

                    override fun onComplete() {

                    }

                })
    }

    /**
     * Disposes only a subscription that is still live; with none held, the call does nothing.
     */
    fun cancelSubscribe() {
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable?.dispose()
        }
    }

    /**
     * Presenter callback after a purchase or ticket query; it reuses the same button and link
     * logic.
     */
    override fun refreshTicketInfo(ticketCount: Int, ticketId: String) {
        showTicketInfo(ticketCount,ticketId)
    }

    /**
     * True only after a response with serviceCode 0; the failure and error views reset it. It
     * gates the order button.
     */
    private var locationResult = false
    /**
     * The location is not served: it shows the hint row and the POI name and blocks ordering.
     */
    override fun showFailServiceInfo(optionsModel: PoiServiceOptionsModel) {
        binding.apply {
            calculateView.error()
            lineNoLocation.visible()
            tvTag.text = "指定位置暂未开通，敬请期待。"
            tvInputEndurance.text = "剩余续航"
            tvLocationName.text = optionsModel.poiName;
            locationResult = false
            checkOrderInfoFull()
        }
    }

    /**
     * Same reset as the failure view, but it shows the presenter's message instead of the fixed
     * hint.
     */
    override fun showErrorCalculate(errorMsg: String?, optionsModel: PoiServiceOptionsModel) {
        binding.apply {
            calculateView.error()
            lineNoLocation.visible()
            tvTag.text = errorMsg
            tvInputEndurance.text = "剩余续航"
            tvLocationName.text = optionsModel.poiName;
            locationResult = false
            checkOrderInfoFull()
        }
    }

    /**
     * Only RESULT_OK is handled. The order screen's "code" extra defaults to 1, which closes this
     * screen; 2 recalculates for the last POI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(TAG, "接收到关闭result " + requestCode + "  " + resultCode)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_LOCATION) {
                var poiInfo = data?.getParcelableExtra<PoiInfoModel>(POWER_INFO)
                getPoiInfo(poiInfo, false)
            } else if (requestCode == CREATE_ORDER_REQUEST) {
                val intExtra = data?.getIntExtra("code", 1)
                if (intExtra == 1) {
                    finish()
                } else if (intExtra == 2) {
                    getPoiInfo(curPowerInfo, false)
                }
            } else if (requestCode == CarPlateGetActivity.REQUEST_UP_DATE_PLATE) {
                // The !! assumes the plate screen always returns data; without vehicle info the
                // plate is not kept.
                val plateNumber = data!!.getStringExtra("data")
                powerInfo?.plateNumber = plateNumber
                // Redraws through onMapReady so that the marker is inflated again with the new
                // plate number.
                map.getMapAsync {
                    onMapReady(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view needs each lifecycle call forwarded; the same holds for onResume, onPause,
        // onLowMemory and onDestroy below.
        map?.onCreate(savedInstanceState)
    }


    override fun onResume() {
        super.onResume()
        map?.onResume()
    }

    override fun onPause() {
        super.onPause()
        map?.onPause()
    }


    override fun onLowMemory() {
        super.onLowMemory()
        map?.onLowMemory()
    }

    override fun onDestroy() {
        // The flag, the timer and the presenter's subscriptions are all stopped before the map is
        // destroyed, so no pending callback touches the map after that point.
        stopRefresh = true;
        cancelSubscribe()
        presenter.cancelSubscribe()

        if (map != null) {
            map.onDestroy()
        }
        super.onDestroy()
    }


}
