/*
 * Displays one service order and keeps it current: initData reads the order id and asks the
 * presenter for the order, and the presenter answers through showOrderDetail, showOrderStatus and
 * updateStaffLocation. Those callbacks repaint the status timeline, the staff card, the cancel
 * button, the cancel countdown, the parking photos and the map markers. Every map call goes
 * through mapController, which is null until onMapReady fires, so marker and camera calls made
 * earlier do nothing. Depending on completeStatus and pickUpStatus, the screen either asks the
 * presenter for the staff member's position or polls the vehicle's position every 15 seconds and
 * redraws the car marker. The countdown timer and the polling subscription belong to this activity
 * and are released in onDestroy.
 */
package com.rentafen.car.power.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.BottomListDialog
import com.lanrifen.commonui.dialog.LoadingDialog
import com.rentafen.car.R
import com.rentafen.car.charging.activity.SetupChargingCommentActivity
import com.rentafen.car.power.adapter.OrderStatusAdapter
import com.rentafen.car.power.iview.PowerOrderDetailView
import com.rentafen.car.power.model.OrderStatusModel
import com.rentafen.car.power.model.PowerOrderCancelIntent
import com.rentafen.car.power.model.PowerOrderDetail
import com.rentafen.car.power.model.StaffLocation
import com.rentafen.car.power.presenter.OrderDetailPresenter
import com.rentafen.car.telematics.TelematicsManager
import com.rentafen.toolkit.extension.callPhone
import com.rentafen.toolkit.extension.click
import com.rentafen.toolkit.extension.formatCountdown
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.loadImage
import com.rentafen.toolkit.extension.setClickSpan
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.ScreenUtils2
import com.rentafen.toolkit.theme.ThemeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalviren.map.api.HMapController
import com.dalviren.map.api.OnMapReadyListener
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.api.model.HMapStatus
import com.dalviren.map.api.model.MarkerOptions
import com.dalviren.map.base.CoordinateConverter
import com.dalviren.map.utils.MarkerViewUtils
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.MegaVehicleManager
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleManagerCallback
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus
import com.tencent.mars.xlog.Log

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_power_order_detail.*

import java.util.ArrayList
import java.util.concurrent.TimeUnit

@Route(path = "/car/PowerOrderDetailActivity")
class PowerOrderDetailActivity : BaseKtActivity<OrderDetailPresenter>(), PowerOrderDetailView, OnMapReadyListener {
    companion object {
        @JvmStatic
        fun start(context: Context, orderid: String?) {
            val intent = Intent(context, PowerOrderDetailActivity::class.java)
            intent.putExtra("orderid", orderid)
            context.startActivity(intent)
        }
    }

    private var orderStatusAdapter: OrderStatusAdapter? = null
    private var staffPhone: String? = null
    private var mapController: HMapController? = null
    private var orderDetail: PowerOrderDetail? = null
    // 专员头像地址
    private var staffAvatarUrl: String? = null

    // 当前订单id
    private var orderId: String? = null
    // 当前车机车牌号
    private var plateNumber: String? = null
    // 车轨迹追踪
    private var vehicleTracking: Boolean = false
    /**
     * Read by takeUntil on each polling tick; once it is true, the tick that sees it is still
     * delivered and then the stream completes.
     */
    private var pollingStopped = false
    /**
     * Handle for the vehicle polling subscription; it is captured in onSubscribe and disposed in
     * onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * Pixel distance that con_control moves up when the bottom sheet is fully expanded; initView
     * sets it.
     */
    private var peekOffset: Int = 0
    /**
     * Latest converted position of the order or the car, used by the location button to recenter
     * the camera; it stays null until an order or a vehicle status arrives.
     */
    private var orderLocation: HLatLng? = null

    // 倒计时器
    private var countDownTimer: CountDownTimer? = null

    /**
     * Limits the staff-location request and the start of polling to the first showOrderDetail
     * whose completeStatus is 2.
     */
    private var isFirstLoad = true

    override fun initData() {
        super.initData()
        // The id is read from an Intent nested under the route path key when one is present;
        // otherwise it comes from this activity's own intent.
        val bundle = intent.getParcelableExtra<Intent>("/car/PowerOrderDetailActivity")
        val intent1 = bundle ?: intent
        val orderId = intent1.getStringExtra("orderid")
        this.orderId = orderId
        presenter.requestOrder(orderId, true, false)
    }

    override fun initView() {
        super.initView()
        // Registers this activity as the OnMapReadyListener; mapController is set only in the
        // onMapReady callback.
        map.loadMap(this)
        topBarView.visibility = View.GONE
        top_bar.secondRightIconView.click {
            requestOrderRefresh(false)
        }
        // One list is reused across taps and cleared each time, so the entries are rebuilt from
        // the current orderDetail; the staff entry is added only when expertPhone is non-empty.
        val strings = ArrayList<String>()
        top_bar.rightIconView.click {
            strings.clear()
            strings.add("取消")
            strings.add("客服 400-000-0000")
            if (!TextUtils.isEmpty(orderDetail?.expertPhone)) {
                strings.add("${orderDetail?.expertName} ${orderDetail?.expertPhone}")
            }
            LoadingDialog.showListDialog(
                currActivity,
                strings.toTypedArray(),
                object : BaseDialogFragment.OnDialogHandleListener {
                    override fun onDialogHandle(bundle: Bundle, status: Int) {
                        // A status of -1 means the dialog was dismissed without a choice.
                        if (status == -1) {
                            LoadingDialog.dismissDialog(currActivity)
                            return
                        }
                        // The choice is matched by its label text, so the staff entry is
                        // recognised by rebuilding the same "name phone" string; "取消" and any
                        // other label only close the dialog.
                        val result = bundle.getString(BottomListDialog.KEY_ITEM)
                        when (result) {
                            "客服 400-000-0000" -> {
                                this@PowerOrderDetailActivity.callPhone("400-000-0000")
                            }

                            else -> {
                                if (result == "${orderDetail?.expertName} ${orderDetail?.expertPhone}") {
                                    this@PowerOrderDetailActivity.callPhone(orderDetail?.expertPhone.toString())
                                } else {
                                    LoadingDialog.dismissDialog(currActivity)
                                }
                            }
                        }
                    }
                },
                true
            )
        }

        val statusBarHeight = top_bar.statusBarHeight

        iv_phone.visible()
        iv_message.gone()

        iv_phone.click {
            callPhone(staffPhone)
        }
        iv_location.click {
            orderLocation?.let { mapController?.moveCamera(it) }
        }
        iv_phone.setImageResource(R.drawable.deliver_icon_phone)

        orderStatusAdapter = OrderStatusAdapter()
        // Example: on a 2400px-tall screen at 3x density, 100dp is 300px and 270dp is 810px, so
        // the sheet height is 2100px and peekOffset is 1290px.
        val winHeight = ScreenUtils2.getScreenHeight(this) // 获取屏幕的高
        val navBarHeight = ScreenUtils2.dp2px(this, 100)
        val actionBarHeight = ScreenUtils2.dp2px(this, 270)
        var peekHeight = winHeight - navBarHeight

        peekOffset = (peekHeight - actionBarHeight).toInt()

        val bsBehavior = BottomSheetBehavior.from(nested_scroll_view)
        // The sheet starts collapsed, so its content sits below the map until the user drags it
        // up.
        bsBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bsBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Between collapsed and expanded, v runs from 0 to 1; the background alpha follows it,
            // and con_control moves up by peekOffset times v, e.g. 645px at halfway when
            // peekOffset is 1290.
            override fun onSlide(bottomSheet: View, v: Float) {
                val bgView = findViewById<View>(R.id.iv_background)
                // 背景透明度随滑动比例变化
                bgView.alpha = v
                val translationY = peekOffset * v
                con_control.translationY = -translationY
            }

            override fun onStateChanged(bottomSheet: View, state: Int) {
            }
        })
        // 设置当前nested_scroll_view 初始高度
        nested_scroll_view.post {
            val layoutParams = nested_scroll_view.layoutParams
            layoutParams.height = peekHeight.toInt()
            nested_scroll_view.layoutParams = layoutParams
        }
        // Literal "\n" sequences in cancelMsg become real line breaks; request code 9 is the one
        // matched in onActivityResult.
        tv_cancel.click {
            val intent = PowerOrderCancelIntent(
                orderDetail?.orderVo?.createTime,
                orderDetail?.orderVo?.plateNumber,
                orderDetail?.orderVo?.address,
                orderDetail?.orderVo?.orderId,
                orderDetail?.cancelMsg.let { it?.replace("\\n", "\n") ?: null },
            )
            PowerOrderCancelActivity.start(this, intent, 9)
        }


        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = orderStatusAdapter

    }

    /**
     * Code 9 comes from the cancel screen: on success the presenter is paused and resumed, and the
     * order is reloaded with needRequest true. Code 1 comes from the comment screen and switches
     * the row to the view-comment label.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 9) {
            presenter.onPause(true)
            presenter.onResume(true)
            requestOrderRefresh()
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            tvSeeComment.visible()
            tvGoComment.gone()
        }
    }

    /**
     * The countdown and the polling subscription are stopped here, so their ticks can no longer
     * update the views of this destroyed activity.
     */
    override fun onDestroy() {
        map.mapDestroy()
        countDownTimer?.cancel()
        countDownTimer = null

        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
            disposable = null
        }
        presenter.mapDestory()
        super.onDestroy()
    }

    /**
     * The map view gets each lifecycle event from the matching activity callback.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        map.mapLowMemory()
    }

    override fun onPause() {
        super.onPause()
        map.mapPause()
    }

    override fun onResume() {
        super.onResume()
        map.mapResume()
    }

    /**
     * These accessors return state filled in by onMapReady and showOrderDetail; each can be null
     * before those run.
     */
    fun getMapController(): HMapController? {
        return mapController
    }

    fun getOrderDetail(): PowerOrderDetail? {
        return orderDetail
    }

    fun getStaffPhone(): String? {
        return staffPhone
    }

    override fun setContentViewToRoot(): View {
        val rootView = LayoutInflater.from(this).inflate(R.layout.activity_power_order_detail, null)
        return rootView
    }

    /**
     * Cancels the timer as well as hiding the label, so a running countdown cannot show the label
     * again on its next tick.
     */
    fun hideRemainderTime() {
        countDownTimer?.cancel()
        countDownTimer = null
        tv_remainder_time.gone()
    }

    /**
     * A null message leaves the ticket row unchanged; this method shows the row but never hides
     * it.
     */
    fun showTicketMessage(ticketMsg: String?) {
        if (ticketMsg != null) {
            line_ticket_msg.visible()
            tv_ticket_msg.text = ticketMsg
        }
    }

    /**
     * Returns early if tracking is already flagged or the id is empty. Otherwise interval(0, 15s)
     * fires at once and then every 15 seconds. Each tick asks the telematics manager for a vehicle
     * manager, then for this vehicle's status, and passes the result to updateCarPosition on the
     * callback's thread. Callers set vehicleTracking after this returns.
     */
    fun startVehiclePolling(vehicleId: String?) {
        if (vehicleTracking) return  // 已在追踪中
        if (TextUtils.isEmpty(vehicleId)) {
            Log.e(TAG, "获取车机 vehicleId${vehicleId}")
            return
        }

        Observable.interval(0, 15, TimeUnit.SECONDS)
            .takeUntil(Predicate { pollingStopped })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so onDestroy can stop the polling.
                    disposable = d
                }

                // The tick count t is not used; every tick makes the same fresh status request.
                override fun onNext(t: Long) {
                    TelematicsManager.getInstance().getVehicleManager(object : MegaVehicleManagerCallback {
                        override fun done(megaVehicleManager: MegaVehicleManager, megaException: MegaException?) {
                            megaVehicleManager.getVehicleStatus(vehicleId, object : MegaResponseCallback<MegaVehicleStatus> {
                                override fun done(megaVehicleStatus: MegaVehicleStatus, megaException: MegaException?) {
                                    updateCarPosition(megaVehicleStatus)
                                }
                            })
                        }
                    })
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * A successStatus of 0 hides the comment row. Otherwise isComment 0 shows the write-comment
     * label, 1 shows the view-comment label, and any other value leaves both labels as they were.
     * A tap opens the comment screen with request code 1.
     */
    fun updateCommentLayout(detail: PowerOrderDetail) {
        if (detail.successStatus == 0) {
            llComment.gone()

        } else {
            llComment.visible()
            if (detail.isComment == 0) {
                tvGoComment.visible()
                tvSeeComment.gone()
            } else if (detail.isComment == 1) {
                tvSeeComment.visible()
                tvGoComment.gone()
            }
            llComment.click {
                SetupChargingCommentActivity.startForResult(this, 1, orderId!!)
            }
        }

    }

    /**
     * The timeline is rebuilt from detail.status on every call, replacing the adapter data; a null
     * detail or null status list clears it.
     */
    fun updateOrderView(detail: PowerOrderDetail?) {
        val list = detail?.status
        val mData = ArrayList<OrderStatusModel>()

        list?.forEach { mData.add(OrderStatusModel(it.statusName, it.tips, it.time, it.orderStatus)) }
        orderStatusAdapter?.setNewData(mData)

        // cancelStatus 1 shows the cancel button; 2 hides it and stops any running countdown;
        // other values leave the button as it was.
        if (detail?.cancelStatus == 1) {
            tv_cancel.visible()
        } else if (detail?.cancelStatus == 2) {
            tv_cancel.gone()
            countDownTimer?.let {
                it.cancel()
                countDownTimer = null
                tv_remainder_time.gone()
            }
        }

        // The staff card appears only when staffVo exists; an empty avatar URL falls back to the
        // default avatar drawable.
        if (detail?.staffVo == null) {
            staff_info.gone()
        } else {
            staff_info.visible()
            staffAvatarUrl = detail?.staffVo?.avatarUrl
            Log.e(TAG, "获取到当前的专员头像信息:${staffAvatarUrl}")
            if (TextUtils.isEmpty(detail.staffVo.avatarUrl)) {
                iv_scheme_image.setImageResource(R.drawable.ic_default_avatar)
            } else {
                iv_scheme_image.loadImage(detail?.staffVo?.avatarUrl)
            }
            tv_scheme_name.text = detail?.staffVo?.name
            tv_scheme_title.text = "充电专员"
        }
        tv_tag.text = detail?.cancelMsg?.replace("\\n", "\n")
        tv_car_number.text = detail?.orderVo?.plateNumber
        tv_service_opt.text = detail?.orderVo?.serviceName
        tv_order_serial.text = detail?.orderVo?.orderId
        tv_settle_style.text = detail?.orderVo?.payName

        // completeStatus 2 with pickUpStatus 2 starts the cancel countdown from cancelLaveTime
        // seconds. completeStatus 1 fetches the vehicle position once and hides both the cancel
        // button and the countdown.
        if (detail != null && detail.completeStatus == 2 && detail.pickUpStatus == 2) {
            startCountDown(detail.cancelLaveTime)
        } else if (detail != null && detail.completeStatus == 1) {
            TelematicsManager.getInstance().getVehicleManager(object : MegaVehicleManagerCallback {
                override fun done(megaVehicleManager: MegaVehicleManager, megaException: MegaException?) {
                    megaVehicleManager.getVehicleStatus(
                        detail.orderVo.vehicleId,
                        object : MegaResponseCallback<MegaVehicleStatus> {
                            override fun done(megaVehicleStatus: MegaVehicleStatus, megaException: MegaException?) {
                                updateCarPosition(megaVehicleStatus)
                            }
                        }
                    )
                }
            })
            tv_cancel.gone()
            countDownTimer?.let {
                it.cancel()
                countDownTimer = null
            }
            tv_remainder_time.gone()
        }

        // This runs after the branches above, so pickUpStatus 1 hides the countdown whatever the
        // completeStatus.
        if (detail != null && detail.pickUpStatus == 1) {
            hideRemainderTime()
        }
    }

    fun requestOrderRefresh(needRequest: Boolean = true) {
        // Nothing happens while orderId is null. needRequest defaults to true, the value used
        // after a cancel, while the toolbar refresh passes false.
        orderId?.let { presenter.requestOrder(it, false, true, needRequest) }
    }

    fun openAlbum(position: Int, pics: ArrayList<String>) {
        val intent = Intent()
        intent.putStringArrayListExtra("images", pics)
        intent.putExtra("position", position)
        // The album route receives the whole image list and the index of the tapped photo.
        ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent)
    }

    /**
     * The presenter calls this with a loaded order. It caches the order, its converted location,
     * the staff phone and the plate number, then repaints through updateOrderView,
     * updateCommentLayout and showTicketMessage.
     */
    override fun showOrderDetail(model: PowerOrderDetail, needRequest: Boolean) {
        orderDetail = model
        // A missing orderVo gives 0.0 for both coordinates before conversion.
        val orderLatLng = HLatLng(
            orderDetail?.takeIf { it?.orderVo != null }?.orderVo?.latitude ?: 0.0,
            orderDetail?.takeIf { it?.orderVo != null }?.orderVo?.longitude ?: 0.0
        )
        orderLocation = CoordinateConverter.getInstance().convert(orderLatLng)
        staffPhone = model.staffVo?.phone
        plateNumber = model.orderVo.plateNumber
        updateOrderView(model)

        // needRequest true clears the map and redraws the car marker at the order point, moving
        // the camera to it.
        if (needRequest) {
            mapController?.clear()
            drawCarMarker(model.orderVo.longitude, model.orderVo.latitude, model.orderVo.plateNumber, needRequest)
        }
        // On the first such load, the staff location is requested. pickUpStatus 2 also requests it
        // with the order coordinates, and pickUpStatus 1 starts vehicle polling instead.
        if (isFirstLoad && model.completeStatus == 2) {
            if (model.cancelStatus == 1) {
            } else if (model.cancelStatus == 2) {
            }

            presenter.requestStaffLocation(model.orderVo.orderId)

            if (model.pickUpStatus == 2) {
                presenter?.requestStaffLocation(model.orderVo.orderId, model.orderVo.longitude, model.orderVo.latitude)
            } else if (model.pickUpStatus == 1) {
                startVehiclePolling(model.orderVo.vehicleId)
                vehicleTracking = true
            }
            // The flag is cleared only inside this branch, so orders with another completeStatus
            // leave it set until an order with completeStatus 2 arrives.
            isFirstLoad = false
        } else if (model.completeStatus == 1) {
            presenter.onResume(true)
            presenter.onPause(true)
        }
        updateCommentLayout(model)

        // The parking section is shown only when addressName is non-empty; photo slots are filled
        // only when the list has exactly 1, 2 or 3 images.
        if (!TextUtils.isEmpty(model.addressName)) {
            carAddress.text = model.addressName
            park_car_layout.visible()
            if (model.imageList != null && model.imageList.size > 0) {
                llCarParkPics.visible()
                val images = model.imageList
                if (images?.size == 1) {
                    parkPhotoOne.load(images?.get(0), R.drawable.ic_default_photo, 5)
                    parkPhotoOne.visible()
                    parkPhotoTwo.gone()
                    parkPhotoThr.gone()
                } else if (images?.size == 2) {
                    parkPhotoOne.load(images?.get(0), R.drawable.ic_default_photo, 5)
                    parkPhotoTwo.load(images?.get(1), R.drawable.ic_default_photo, 5)
                    parkPhotoOne.visible()
                    parkPhotoTwo.visible()
                    parkPhotoThr.gone()

                } else if (images?.size == 3) {
                    parkPhotoOne.load(images?.get(0), R.drawable.ic_default_photo, 5)
                    parkPhotoTwo.load(images?.get(1), R.drawable.ic_default_photo, 5)
                    parkPhotoThr.load(images?.get(2), R.drawable.ic_default_photo, 5)
                    parkPhotoOne.visible()
                    parkPhotoTwo.visible()
                    parkPhotoThr.visible()
                }

                // Each slot opens the album at its own index over the full image list.
                parkPhotoOne.click {
                    openAlbum(0, model.imageList as ArrayList<String>)
                }
                parkPhotoTwo.click {
                    openAlbum(1, model.imageList as ArrayList<String>)
                }
                parkPhotoThr.click {
                    openAlbum(2, model.imageList as ArrayList<String>)
                }
            } else {
                llCarParkPics.gone()
            }
        } else {
            park_car_layout.gone()
        }
        showTicketMessage(model.ticketMsg)
    }

    /**
     * Converts the staff position, moves the camera to it, and renders an inflated marker view to
     * a bitmap. With an avatar URL, the marker is added only inside the load callback, so it
     * appears once the avatar has loaded; without one, the default avatar is drawn at once.
     */
    fun showStaffLocation(location: StaffLocation?) {
        if (location != null) {
            val latLng = HLatLng(
                location.position.latitude,
                location.position.longitude
            )
            val amapLatLng = CoordinateConverter.getInstance().convert(latLng)
            mapController?.moveCamera(amapLatLng)
            Log.e(TAG, "当前专员经纬度:${amapLatLng.longitude} ${amapLatLng.latitude}")
            val markerOption = MarkerOptions()
            markerOption.position(amapLatLng)
            // 创建自定义标记视图
            val customMarkerView = LayoutInflater.from(this)
                .inflate(R.layout.view_staff_location_marker, null)
            val avatar = customMarkerView.findViewById<ImageView>(R.id.iv_scheme_image)
            Log.e(TAG, "开始加载专员头像:${staffAvatarUrl}")
            if (TextUtils.isEmpty(staffAvatarUrl)) {
                avatar.setImageResource(R.drawable.ic_default_avatar)
                markerOption.icon(MarkerViewUtils.viewToBitmap(customMarkerView))
                mapController?.addMarker(markerOption)

            } else {
                // 头像加载完成后再生成标记图标
                avatar.loadImage(staffAvatarUrl) {
                    avatar.setImageBitmap(it)
                    markerOption.icon(MarkerViewUtils.viewToBitmap(customMarkerView))
                    mapController?.addMarker(markerOption)
                }
            }
        }
    }

    /**
     * s is the number of seconds left. 0 hides the label, and null gives a zero-length timer. Any
     * earlier timer is cancelled first, so only one ticks at a time. Example: s = 90 gives a 90000
     * ms timer that ticks every 1000 ms, and formatCountdown receives the milliseconds left.
     */
    fun startCountDown(s: Int?) {
        if (s == 0) {
            tv_remainder_time.gone()
            return
        }

        tv_remainder_time.visible()
        this.countDownTimer?.cancel()
        this.countDownTimer = null

        this.countDownTimer = object : CountDownTimer((s?.toLong() ?: 0L) * 1000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                val timeString = formatCountdown(millisUntilFinished.toInt())


                Log.e(TAG, "当前倒计时:${timeString}")
                // The time is put into the distance_remainder string and coloured with the
                // contentTitle theme colour through a click span with an empty handler;
                // LinkMovementMethod lets the TextView handle that span.
                val builder = SpannableStringBuilder(getString(R.string.distance_remainder, timeString))
                builder.setClickSpan(
                    timeString,
                    ThemeUtils.getAttrColor(this@PowerOrderDetailActivity, R.attr.contentTitle)
                ) { }
                tv_remainder_time.text = builder
                tv_remainder_time.movementMethod = LinkMovementMethod.getInstance()
            }

            // When the countdown runs out, the label is hidden.
            override fun onFinish() {
                tv_remainder_time.gone()
            }
        }
        this.countDownTimer?.start()
    }

    // 更新专员位置
    override fun updateStaffLocation(location: StaffLocation?) {
        // A position of exactly 0,0 is treated as having no fix and is ignored, leaving the map
        // unchanged. Otherwise the map is cleared and the car marker is redrawn at the order point
        // without moving the camera. pickUpStatus 1 then pauses the presenter, and pickUpStatus 2
        // adds the staff marker after the car marker, so both stay on the map.
        if (location != null ) {
            if (location.position?.latitude == 0.0 && location.position.longitude == 0.0) {
                return
            }
        }
        mapController?.clear()
        orderDetail?.let {
            // 先加载订单车机位置
            drawCarMarker(
                it.orderVo.longitude,
                it.orderVo.latitude,
                it.orderVo.plateNumber,
                false
            )

            if (location != null && location.pickUpStatus == 1) {
                presenter.onPause(true)
            } else if (location != null && location.pickUpStatus == 2) {
                showStaffLocation(location)
            }
        }
    }


    /**
     * Also updates orderLocation, so the location button follows the car. drawCarMarker uses its
     * default cameraChange of true, so the camera recenters on every poll.
     */
    fun updateCarPosition(status: MegaVehicleStatus) {
        Log.e(TAG, "获取到车机的经纬度 longitude:${status.positionStatus.longitude} latitude:${status.positionStatus.latitude}")
        val latLng = HLatLng(
            status.positionStatus.latitude,
            status.positionStatus.longitude
        )
        orderLocation = CoordinateConverter.getInstance().convert(latLng)
        drawCarMarker(
            status.positionStatus.longitude,
            status.positionStatus.latitude,
            plateNumber
        )
    }


    /**
     * Until this runs, all marker and camera calls are skipped by their null-safe calls; the
     * current map status is read and applied again as is.
     */
    override fun onMapReady(mapController: HMapController?) {
        this.mapController = mapController
        mapController?.let {
            val mapStatus: HMapStatus = it.getMapStatus()
            it.setMapStatus(mapStatus)
        }
    }

    /**
     * Null coordinates become 0.0, and the coordinates are converted before use. The map is
     * cleared before the marker is added, so the car marker removes any other marker, including a
     * staff marker added earlier.
     */
    fun drawCarMarker(
        longitude: Double?,
        latitude: Double?,
        plateNumber: String?,
        cameraChange: Boolean = true
    ) {
        val latLng = HLatLng(latitude ?: 0.0, longitude ?: 0.0)
        val mainlandLatLng: HLatLng = CoordinateConverter.getInstance().convert(latLng)
        Log.e(TAG, "当前车图标经纬度:${mainlandLatLng.longitude} ${mainlandLatLng.latitude}")
        if (cameraChange) {
            mapController?.moveCamera(mainlandLatLng)
        }
        mapController?.clear()
        mapController?.addMarker(buildCarMarker(mainlandLatLng, plateNumber))
    }

    /**
     * Renders the car marker layout to a bitmap showing the plate text with no compound drawables;
     * it returns null only when the location is null.
     */
    fun buildCarMarker(location: HLatLng?, plateNumber: String?): MarkerOptions? {
        if (location != null) {
            val markerOption = MarkerOptions()
            markerOption.position(location)
            val customMarkerView = LayoutInflater.from(this)
                .inflate(R.layout.view_car_location_marker, null)
            val platNum = customMarkerView.findViewById<TextView>(R.id.plate_number)
            platNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            platNum.compoundDrawablePadding = 0
            platNum.text = plateNumber
            val iconBitmap = MarkerViewUtils.viewToBitmap(customMarkerView)
            markerOption.icon(iconBitmap)
            return markerOption
        }
        return null
    }

    /**
     * A lighter refresh from the presenter. It updates the timeline, staff phone, staff card,
     * cancel button and tag text, but not the order fields, the parking section or the ticket
     * message.
     */
    override fun showOrderStatus(model: PowerOrderDetail) {
        val list = model.status
        val mData = ArrayList<OrderStatusModel>()
        list?.forEach { mData.add(OrderStatusModel(it.statusName, it.tips, it.time, it.orderStatus)) }
        staffPhone = model.staffVo?.phone
        orderStatusAdapter?.setNewData(mData)

        if (model.cancelStatus == 1) {
            tv_cancel.visible()
        } else if (model.cancelStatus == 2) {
            tv_cancel.gone()
        }

        if (model.staffVo == null) {
            staff_info.gone()
        } else {
            staff_info.visible()
            staffAvatarUrl = model.staffVo?.avatarUrl
            iv_scheme_image.loadImage(model.staffVo?.avatarUrl)
            tv_scheme_name.text = model.staffVo?.name
            tv_scheme_title.text = "充电专员"
        }
        tv_tag.text = model.cancelMsg.replace("\\n", "\n")
        // completeStatus 1 fetches the vehicle position once, pauses the presenter after resuming
        // it, and hides the cancel button and the countdown.
        if (model.completeStatus == 1) {
            TelematicsManager.getInstance().getVehicleManager(object : MegaVehicleManagerCallback {
                override fun done(megaVehicleManager: MegaVehicleManager, megaException: MegaException?) {
                    megaVehicleManager.getVehicleStatus(model.orderVo.vehicleId, object : MegaResponseCallback<MegaVehicleStatus> {
                        override fun done(megaVehicleStatus: MegaVehicleStatus, megaException: MegaException?) {
                            updateCarPosition(megaVehicleStatus)

                        }
                    })

                }
            })
            presenter.onResume(true)
            presenter.onPause(true)

            tv_cancel.gone()
            countDownTimer?.let {
                it.cancel()
                countDownTimer = null
            }
            tv_remainder_time.gone()
        } else if (model.completeStatus == 2) {

        }
        if (model.pickUpStatus == 2) {

        } else if (model.pickUpStatus == 1) {
            presenter.onPause(true)
            startVehiclePolling(model.orderVo.vehicleId)
            vehicleTracking = true
            hideRemainderTime()
        }
        updateCommentLayout(model)
    }
}
