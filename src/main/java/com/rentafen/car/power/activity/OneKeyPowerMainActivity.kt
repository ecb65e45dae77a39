/*
 * Runs the one-key power screen: it takes a vehicle's power info from the launching intent, finds
 * a position, asks the presenter for a nearby service point, and shows pickup and return times
 * with a call button that opens the pre-order flow. The position comes from the vehicle if it has
 * one, otherwise from a single device location fix. The chosen point then goes through applyPoi to
 * the presenter, and the reply comes back through onServiceOptionLoaded, showServiceUnavailable or
 * showServiceError. A 120-second timer restarts after each loaded option so the times keep
 * refreshing. The shared fields (location, endurance, serviceAvailable, ticket count) are all read
 * again by refreshConfirmButton whenever one of them changes.
 */
package com.rentafen.car.power.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.view.topbar.TopBarView
import com.lanrifen.common.manager.UserManager
import com.rentafen.car.R
import com.rentafen.car.power.iview.PowerMainView
import com.rentafen.car.power.model.PoiInfoModel
import com.rentafen.car.power.model.PoiServiceOptionResponseModel
import com.rentafen.car.power.model.PoiServiceOptionsModel
import com.rentafen.car.power.model.PowerPlateIntent
import com.rentafen.car.power.model.PowerPreIntent
import com.rentafen.car.power.model.PowerSimpleInfo
import com.rentafen.car.power.presenter.PowerPresenter
import com.rentafen.toolkit.app.SoftKeyboardHelper
import com.rentafen.toolkit.extension.hide
import com.rentafen.toolkit.extension.onClick
import com.rentafen.toolkit.extension.openCarSelect
import com.rentafen.toolkit.extension.show
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.ScreenUtils2
import com.dalviren.map.api.HMapController
import com.dalviren.map.api.HMapController.OnMapLocationListener
import com.dalviren.map.api.LocationProvider
import com.dalviren.map.api.OnMapReadyListener
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.api.model.HLocation
import com.dalviren.map.api.model.HMapStatus
import com.dalviren.map.api.model.Marker
import com.dalviren.map.api.model.MarkerOptions
import com.dalviren.map.base.CoordinateConverter
import com.dalviren.map.base.LatLngConverter
import com.dalviren.map.base.LocationClient
import com.dalviren.map.utils.MarkerViewUtils
import com.tencent.mars.xlog.Log
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_one_key_main.*
import java.util.concurrent.TimeUnit

/**
 * Acts as the presenter's view and as the map-ready callback; map.getMapAsync(this) in initView
 * leads to drawMapController once the map is ready.
 */
class OneKeyPowerMainActivity : BaseKtActivity<PowerPresenter>(), PowerMainView, OnMapReadyListener {

    /**
     * Set first in onDestroy so a late location fix or timer emission sees it and does nothing.
     */
    private var destroyed: Boolean = false
    private var mapController: HMapController? = null
    private var poiInfo: PoiInfoModel? = null
    private var powerInfo: PowerSimpleInfo? = null
    /**
     * Handle of the current 120-second refresh timer; disposeSubscription cancels it before a new
     * one starts and on destroy.
     */
    private var subscription: Disposable? = null
    private var location: HLatLng? = null
    /**
     * Latest converted device fix, or the fallback coordinate when the fix is rejected.
     */
    private var lastLocation: HLatLng? = null
    /**
     * Remaining range from the intent; initData sets it to 0 when absent, so the later !! reads
     * cannot throw.
     */
    private var remainingRange: Int? = null
    private var mapLocationListener: OnMapLocationListener? = null

    companion object {

        /**
         * Passes the info under "POWER_INFO"; initData reads it back under the same key.
         */
        @JvmStatic
        fun start(context: Context, data: PowerSimpleInfo?) {
            val intent = Intent(context, OneKeyPowerMainActivity::class.java)
            intent.putExtra("POWER_INFO", data)
            context.startActivity(intent)
        }
    }

    /**
     * The top bar's right text opens the service record route with position 1.
     */
    override fun initView() {
        super.initView()
        val topBarView: TopBarView = getTopBarView()
        topBarView.setRightText("服务记录")
        topBarView.rightTextView.onClick {
            val intent = Intent()
            intent.putExtra("position", 1)
            ARouterManager.getInstance().startARActivityPble("/community/ServiceOrderActivity", intent)
        }
        map.getMapAsync(this)
    }

    override fun initData() {
        super.initData()
        powerInfo = intent.getParcelableExtra("POWER_INFO")
        location = powerInfo?.position
        remainingRange = powerInfo?.remainingRange ?: 0
        // Seeds endurance from the vehicle so the first service request carries the vehicle's own
        // range rather than the 20_000 default.
        endurance = remainingRange!!
        carModel = powerInfo?.carModel ?: ""

        // Integer division by 1_000 for display, e.g. 25_300 becomes "25"; the text watcher
        // multiplies the typed value back by 1_000, so the remainder is lost after an edit.
        val r = remainingRange!! / 1_000
        // A null range in the intent, not a zero one, switches to manual entry and shows the hint
        // row.
        if (powerInfo?.remainingRange == null) {
            vehicleRangeKnown = false
            tv_tag.text = "暂时无法获取车辆信息，请手动填写。"
            line_no_location.show()
        } else {
            // Setting the field text here also fires the text watcher added later only if it is
            // registered first; initListener decides that order.
            calculate_view.resetTimes()
            et_endurance.setText(r.toString())
            vehicleRangeKnown = true
        }
        // A missing count is treated as 0, which shows the buy option and disables the call
        // button.
        updateTicketCount(powerInfo?.ticketCount ?: 0, powerInfo?.ticketProductId)

        // With a vehicle position the POI lookup starts at once; otherwise a one-shot device fix
        // supplies it.
        if (location != null) {
            val ll = HLatLng(location!!.latitude, location!!.longitude)
            if (vehicleRangeKnown) {
                line_no_location.hide()
            }
            // The negated flag is passed, so a known vehicle range is sent as false and an unknown
            // one as true.
            location?.let { presenter.requestPoi(it, vehicleRangeKnown = !vehicleRangeKnown) }
        } else {
            val h = LocationClient(this)
            h.setLocationListener(object : LocationProvider.OnLocationChangeListener {
                override fun onLocationChanged(current: HLocation?): Boolean {
                    // A fix arriving after onDestroy is dropped; the presenter and map are released.
                    if (destroyed) return false
                    Log.e(TAG, " 当前定位信息" + (current?.getDescription() ?: "null"))
                    // The converter takes longitude then latitude and returns them in that order,
                    // hence index 1 for latitude below.
                    val latlng = CoordinateConverter.convert(
                            current?.getLongitude() ?: 0.0,
                            current?.getLatitude() ?: 0.0
                    )

                    // 数据合法性处理
                    val l = HLatLng(latlng[1], latlng[0])
                    lastLocation = l
                    // A coordinate whose string form uses exponent notation (a value extremely
                    // close to zero, such as 1.0E-5) is taken as invalid and replaced by a fixed
                    // fallback point.
                    if (latlng[1].toString().contains("E") || latlng[0].toString().contains("E")) {
                        val p = HLatLng(39.9, 116.38)
                        lastLocation = p
                        location = p
                    } else {
                        location = l
                    }
                    drawMap(location)
                    // Stopping after the first fix makes this a single lookup; later movement is
                    // not tracked.
                    h.stop()
                    location?.let { presenter.requestPoi(it, vehicleRangeKnown = !vehicleRangeKnown) }
                    return false
                }
            })
            h.start()
        }
        // A "BUY_SUCCESS" event reloads the ticket count for this VIN; the new count arrives
        // through onTicketUpdated.
        presenter.toObservable(String::class.java, Consumer {
            if (it == "BUY_SUCCESS") {
                powerInfo?.vin?.let { it1 -> presenter.getTicketCount(it1, powerInfo?.ticketProductId ?: "") }
            }
        })

        powerInfo?.vin?.let { presenter.loadTagMessage(it) }
    }

    override fun initListener() {
        super.initListener()
        // Collects the current address, times, option id and ticket count into the pre-order
        // intent; request code 10 is handled in onActivityResult.
        tv_call.onClick {
            val phone = UserManager.getInstance()
                    .getPhone()
            PrePowerOrderActivity.start(
                    this, PowerPreIntent().apply {
                carAddress = tv_location_name.text.toString()
                carModel = getCarModel()
                carPlate = powerInfo?.plateNumber
                userPhone = phone
                getCarTime = getPickupTime()
                backCarTime = getBackCarTime()
                serviceOptionId = this@OneKeyPowerMainActivity.serviceOptionId
                vehicleId = powerInfo?.vehicleId
                ticketCount = powerInfo?.ticketCount
                markMsg = presenter.getMarkMsg()
            }, 10
            )
        }

        // The field starts non-focusable so the keyboard does not open by itself; the label click
        // and the touch listener below turn focus on when needed.
        et_endurance.isFocusable = false
        tv_input_endurance.onClick {
            //设置可获得焦点
            et_endurance.isFocusable = true
            et_endurance.isCursorVisible = true
            //请求获得焦点
            et_endurance.isFocusableInTouchMode = true
            et_endurance.requestFocus()
            val content = et_endurance.text
            if (!TextUtils.isEmpty(content)) {
                //将光标移至文字末尾
                et_endurance.setSelection(content.length)
            }
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //显示软键盘
            imm.showSoftInput(et_endurance, 0)
        }

        // When the keyboard closes, focus and cursor are dropped, and the label reads "剩余续航" only
        // if a value was entered.
        SoftKeyboardHelper.setListener(this, object : SoftKeyboardHelper.OnSoftKeyboardChangeListener {
            override fun keyboardHide(height: Int) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                et_endurance.clearFocus()
                et_endurance.isCursorVisible = false
                if (!TextUtils.isEmpty(et_endurance.text)) {
                    tv_input_endurance.text = "剩余续航"
                } else {
                    tv_input_endurance.text = null
                }
            }

            override fun keyboardShow(height: Int) {
            }
        })
        et_endurance.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // 填写续航数据后
                et_endurance.isCursorVisible = true
                // An empty field stores 0; otherwise the typed number times 1_000, e.g. "30"
                // becomes 30_000.
                setEndurance(if (!TextUtils.isEmpty(s)) s.toString().toInt() * 1_000 else 0)
                if (!TextUtils.isEmpty(s)) {
                    // Passing false always sends a new service request with the edited range for
                    // the current point.
                    applyPoi(poiInfo, false)
                } else {
                    calculate_view.resetTimes()
                }
                // 刷新呼叫按钮
                refreshConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Consumes ACTION_DOWN after focusing and opening the keyboard, so the field's own down
        // handling does not run; other actions fall through with false.
        et_endurance.setOnTouchListener(View.OnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    //设置可获得焦点
                    et_endurance.isFocusable = true
                    et_endurance.isCursorVisible = true
                    //请求获得焦点
                    et_endurance.isFocusableInTouchMode = true
                    et_endurance.requestFocus()
                    val content = et_endurance.text
                    if (!TextUtils.isEmpty(content)) {
                        //将光标移至文字末尾
                        et_endurance.setSelection(content.length)
                    }
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    //显示软键盘
                    imm.showSoftInput(et_endurance, 0)
                    return@OnTouchListener true
                }
            }
            return@OnTouchListener false
        })
        // Sets the same count text that updateTicketCount writes in initData.
        tv_ticket_count.text = powerInfo?.ticketCount?.toString() ?: "0"

        line_location.onClick {

            // Opens the location picker with the plate and current position; the picked point
            // returns under request code 11.
            openCarSelect {
                CarSelectLocationActivity.start(
                        this,
                        powerInfo?.plateNumber,
                        location,
                        11
                )
            }
        }

        // Recenters on the current location; a null location becomes (0.0, 0.0).
        iv_location.onClick {
            val lng = HLatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
            addMarker(lng)
        }

        // Only IME_ACTION_DONE is consumed; the keyboard closes and the cursor is hidden.
        et_endurance.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                et_endurance.clearFocus()
                et_endurance.isCursorVisible = false
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // A "CLOSE_SUBSCRIBE" event closes this screen.
        presenter.toObservable(
                String::class.java,
                Consumer {
                    when (it) {
                        "CLOSE_SUBSCRIBE" -> {
                            finish()
                        }
                    }
                }
        )
    }

    /**
     * A null message leaves the tag row as it was.
     */
    override fun showTagMessage(message: String?) {
        message?.let {
            line_tag.show()
            tv_tag_msg.text = it
        }
    }

    fun setEndurance(endurance: Int) {
        this.endurance = endurance
    }

    /**
     * Only RESULT_OK is acted on. Code 11 applies the picked point, and code 10 either finishes
     * (code 1) or re-queries the current point (code 2).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(TAG, "接收到关闭result $requestCode  $resultCode")
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                11 -> {
                    val poiData = data?.getParcelableExtra<PoiInfoModel>("POWER_INFO")
                    applyPoi(poiData, false)
                }
                10 -> {
                    // With null data the when sees null and neither branch runs; data without a
                    // "code" extra defaults to 1 and finishes.
                    when (data?.getIntExtra("code", 1)) {
                        1 -> {
                            finish()
                        }
                        2 -> {
                            applyPoi(poiInfo, false)
                        }
                    }
                }

                CarPlateGetActivity.defaultCode -> {
                    // The !! assumes the plate screen always returns data; without power info the
                    // plate is not kept.
                    val data = data!!.getStringExtra("data")
                    powerInfo?.plateNumber = data
                    // Requesting the map again runs drawMapController, which redraws the marker
                    // with the new plate.
                    map.getMapAsync(object : OnMapReadyListener {
                        override fun drawMapController(map: HMapController?) {
                            this@OneKeyPowerMainActivity.drawMapController(map)
                        }
                    })
                }
            }
        }
    }

    override fun setContentViewToRoot(): View? {
        val view = layoutInflater.inflate(R.layout.activity_one_key_main, null)
        return view
    }

    override fun setToolbarTitle(): Int? {
        return R.string.one_key_power
    }

    fun getBackCarTime(): String? {
        return endTime
    }

    fun getCarModel(): String {
        return carModel
    }

    /**
     * Range sent in every service request, in the same units as the vehicle's remainingRange.
     */
    private var endurance: Int = 20_000

    fun getLocation(): HLatLng? {
        return location
    }

    fun getPickupTime(): String? {
        return pickupTime
    }

    private var serviceOptionId: String = ""

    fun getPowerInfo(): PowerSimpleInfo? {
        return powerInfo
    }

    private var carModel: String = ""

    private var endTime: String = ""

    private var pickupTime: String = ""


    /**
     * Becomes true only when a response carries serviceCode 0, and false again on unavailable or
     * error.
     */
    private var serviceAvailable = false

    /**
     * The button is enabled only when none of these hold. A null ticket count or a null location
     * does not disable it by itself, since only a count of exactly 0 and a latitude of exactly 0.0
     * match.
     */
    private fun refreshConfirmButton() {
        tv_call.isEnabled = !(powerInfo?.ticketCount == 0 ||
                location?.latitude == 0.0 ||
                TextUtils.isEmpty(et_endurance.text) ||
                TextUtils.isEmpty(tv_location_name.text) ||
                !serviceAvailable)
    }

    private var vehicleRangeKnown = false

    /**
     * Clears the whole map first, so only one marker is ever shown; it does nothing until the map
     * is ready. The coordinate is converted before it is placed and centred.
     */
    private fun addMarker(location: HLatLng?) {
        if (mapController != null) {
            mapController?.clear()
            val markerOptions = MarkerOptions()
            val p = LatLngConverter.getInstance()
                    .convert(location)
            markerOptions.position(p)
            val markView = LayoutInflater.from(this)
                    .inflate(R.layout.view_car_location_marker, null)
            markView.findViewById<TextView>(R.id.plate_number).text = powerInfo?.plateNumber
            // The marker icon is the inflated layout with the plate number, rendered to a bitmap.
            markerOptions.icon(MarkerViewUtils.fromView(markView)) // 将布局转成bitmap
            mapController?.setMapCenter(p)
            mapController?.addMarker(markerOptions)
        }
    }


    /**
     * Shifts the map's target point to the middle of the area above the bottom panel, e.g. screen
     * 2000 high and panel 800 give y = 600 at half the width. It then draws the known location if
     * there is one.
     */
    override fun drawMapController(map: HMapController?) {
        mapController = map
        if (mapController != null) {
            val mapStatus = mapController!!.mapStatus
            val center = ScreenUtils2.getScreenHeight(this)
            val centerX: Int = ScreenUtils2.getScreenWidth(this) / 2
            val centerY: Int = (center - line_content.height) / 2
            val point = Point(centerX, centerY)
            val mapStatusBuilder = HMapStatus.builder(mapStatus)
            mapStatusBuilder.targetScreen(point)
            mapController?.setMapStatus(HMapStatus(mapStatusBuilder))
            mapStatus.getTarget()
            drawMap(location)
        }
    }

    /**
     * Can run both from map readiness and from the location fix; whichever comes second finds both
     * the controller and the location set.
     */
    private fun drawMap(location: HLatLng?) {
        Log.d(TAG, "地图开始绘制")
        if (mapController == null || location == null) {
            return
        }
        addMarker(location)

        // The click listener is created and registered only once, however many times the map is
        // redrawn.
        if (mapLocationListener == null) {
            mapLocationListener = object : OnMapLocationListener {
                override fun onMarkerClick(marker: Marker?) {
                    // A marker tap opens the plate screen, whose result comes back under
                    // CarPlateGetActivity.defaultCode.
                    val plateIntent = PowerPlateIntent()
                    // Without power info the VIN and model are left empty.
                    plateIntent.carVin = powerInfo?.vin
                    plateIntent.carModel = powerInfo?.carModel
                    plateIntent.powerInfo = powerInfo
                    plateIntent.isCarMaintenance = false
                    CarPlateGetActivity.start(
                            currActivity,
                            plateIntent,
                            CarPlateGetActivity.defaultCode
                    )
                }
            }
            mapLocationListener?.let {
                mapController?.setOnMarkerClickListener(it)
            }
        }
    }

    /**
     * The click action is rebound on every call, so the label and the target always match the
     * latest count. With 0 it opens the product page for productId; otherwise it opens the ticket
     * list.
     */
    fun updateTicketCount(count: Int, productId: String?) {
        tv_ticket_count.text = count.toString()
        powerInfo?.ticketCount = count
        refreshConfirmButton()
        if (count == 0) {
            tv_power_ticket.text = "购买加电券"
            tv_power_ticket.onClick {
                val intent = Intent()
                intent.putExtra("id", productId)
                ARouterManager.getInstance().startARActivityPble("/community/ProductDetailActivity", intent)
            }
        } else {
            tv_power_ticket.text = "我的加电券"
            tv_power_ticket.onClick {
                PowerTicketActivity.start(this)
            }
        }
    }

    override fun onPoiListReceived(poiList: MutableList<PoiInfoModel>, vehicleRangeKnown: Boolean) {
        // Only the first result is used; an empty list is ignored.
        poiList.firstOrNull()?.let { applyPoi(it, vehicleRangeKnown) }
    }

    /**
     * With vehicleRangeKnown true only the name is shown and the times are cleared; with false the
     * loading state is shown and a service option request is sent. Both paths store the point,
     * even a null one.
     */
    private fun applyPoi(
            poi: PoiInfoModel?,
            vehicleRangeKnown: Boolean
    ) {
        // The POI coordinates fill both the plain and the poi-prefixed fields, and the current
        // endurance goes along as remainingRange.
        val poiOptionModel = PoiServiceOptionsModel(
                plateNumber = powerInfo?.plateNumber,
                longitude = poi?.poiLongitude,
                latitude = poi?.poiLatitude,
                poiId = poi?.poiId,
                poiName = poi?.poiName,
                poiAreaCode = poi?.poiAreaCode,
                poiAddress = poi?.poiAddress,
                poiLongitude = poi?.poiLongitude,
                poiLatitude = poi?.poiLatitude,
                remainingRange = endurance
        )
        poiInfo = poi
        if (vehicleRangeKnown) {
            tv_location_name.text = poi?.poiName
            calculate_view.resetTimes()
        } else {
            calculate_view.showLoading()

            presenter.requestServiceOption(poiOptionModel)
        }
    }

    /**
     * Stores the times and option id used by the call button, then moves the marker to the
     * returned point.
     */
    override fun onServiceOptionLoaded(
            response: PoiServiceOptionResponseModel,
            poiModel: PoiServiceOptionsModel
    ) {
        val ttl = response.ttl
        val serviceOptionId = response.serviceOptionId
        this.pickupTime = response.pickupTime
        this.endTime = response.endTime
        tv_location_name.text = poiModel.poiName // 能获取位置的时候，使用后台的地名
        tv_input_endurance.text = "剩余续航"
        this.serviceOptionId = response.serviceOptionId
        // Missing coordinates become 0.0, which later keeps the call button disabled through the
        // latitude check.
        location =
                HLatLng(
                        poiModel.poiLatitude ?: 0.0,
                        poiModel.poiLongitude ?: 0.0
                )
        addMarker(location)
        val status = response.serviceCode

        // Code 1 shows the unavailable state and code 0 shows the times and enables service. Any
        // other code changes neither, but the timer still restarts.
        when (status) {
            1 -> {
                showServiceUnavailable(poiModel)
            }
            0 -> {
                line_no_location.hide()
                calculate_view.setTimes(response.pickupTime, response.endTime)
                serviceAvailable = true
                refreshConfirmButton()
            }
        }
        // Every loaded option restarts the 120-second refresh, so refreshes repeat for as long as
        // responses keep arriving.
        startCountdown()
    }

    fun setLocation(location: HLatLng?) {
        this.location = location
    }

    /**
     * Clears the times, shows the not-yet-open hint and disables the call button, while still
     * showing the point's name.
     */
    fun showServiceUnavailable(poiModel: PoiServiceOptionsModel) {
        calculate_view.resetTimes()
        line_no_location.show()
        tv_tag.text = "指定位置暂未开通，敬请期待。"
        tv_input_endurance.text = "剩余续航"
        tv_location_name.text = poiModel.poiName
        serviceAvailable = false
        refreshConfirmButton()
    }

    /**
     * Same reset as the unavailable state, but shows the presenter's message in the hint.
     */
    override fun showServiceError(
            message: String?,
            poiModel: PoiServiceOptionsModel
    ) {
        calculate_view.resetTimes()
        line_no_location.show()
        tv_tag.text = message
        tv_input_endurance.text = "剩余续航"
        tv_location_name.text = poiModel.poiName
        serviceAvailable = false
        refreshConfirmButton()
    }

    override fun onTicketUpdated(count: Int, productId: String) {
        updateTicketCount(count, productId)
    }

    /**
     * Replaces the stored handle without disposing the old one, so disposeSubscription reaches
     * only the latest.
     */
    fun setSubscription(s: Disposable) {
        this.subscription = s
    }

    /**
     * Disposes any pending timer first, so at most one is pending. The timer emits once after 120
     * seconds and triggers a refresh of the last option request, whose reply restarts it.
     */
    private fun startCountdown() {
        disposeSubscription()
        Observable.timer(120L, TimeUnit.SECONDS)
                .takeUntil(Predicate<Long> { destroyed })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onComplete() {}
                    override fun onSubscribe(s: Disposable) {
                        subscription = s
                        Log.e(TAG, "当前开始预订")
                    }

                    override fun onNext(t: Long) {
                        calculate_view.showLoading()
                        presenter.refreshServiceOption()
                    }

                    override fun onError(e: Throwable) {
                        Log.e(
                                TAG,
                                "两分钟刷新数据问题: " + e.stackTrace
                        )
                    }
                })
    }

    /**
     * Disposes only a handle that exists and is not yet disposed; the field is kept afterwards.
     */
    private fun disposeSubscription() {
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
    }

    override fun onPause() {
        super.onPause()
        map.onPause()
    }

    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        map.onLowMemory()
    }

    /**
     * The flag is set before cleanup so callbacks that are already queued return early; the timer
     * and presenter are released before the map and super.
     */
    override fun onDestroy() {
        destroyed = true
        disposeSubscription()
        presenter.release()
        map.onDestroy()
        super.onDestroy()
    }

}
