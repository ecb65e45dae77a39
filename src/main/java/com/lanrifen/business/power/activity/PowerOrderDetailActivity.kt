/*
 * Shows one charging order: a map with the car's marker, plus a staff marker while pickUpStatus is
 * 2, sits above a bottom sheet. The sheet lists status steps, the staff card, parking photos, the
 * comment entry and invoice text. initData reads the order id and asks the presenter for the
 * detail. Results come back through the overridden view callbacks: showOrderDetail for full loads
 * and refreshes, and showCurrentOrderDetail and refreshStaffLocation for updates. completeStatus
 * and pickUpStatus decide which polling is started or stopped: the presenter's order-status and
 * staff-location refresh, or a local 15-second car-position poll. onDestroy tears down the
 * countdown, the car poll and the presenter refresh, and the map view gets each lifecycle callback
 * forwarded.
 */
package com.lanrifen.business.power.activity

import android.Manifest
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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.imageloader.GlideImageView
import com.bigkoo.imageloader.widget.CircleImageView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.katafoundation.view.topbar.TopBarView
import com.lanrifen.business.common.R
import com.lanrifen.business.common.databinding.ActivityPowerOrderDetailBinding
import com.lanrifen.business.common.databinding.IncludeCarParkBinding
import com.lanrifen.business.power.adapter.OrderStatusAdapter
import com.lanrifen.business.power.iview.PowerOrderDetailView
import com.lanrifen.business.power.model.OrderStatusModel
import com.lanrifen.business.power.model.PowerOrderCancelIntent
import com.lanrifen.business.power.presenter.PowerOrderDetailPresenter
import com.lanrifen.common.bean.PowerOrderDetail
import com.lanrifen.common.bean.StaffLocation
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonservice.car.page.ICarModel
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.extension.callToDial
import com.rentafen.toolkit.extension.toMinSecond
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.loadSuccess
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.theme.DayNightManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalviren.map.api.IMap
import com.dalviren.map.api.OnMapReadyCallback
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.api.model.HMarkerOptions
import com.dalviren.map.base.CoordinateTransformUtil
import com.dalviren.map.base.LocationProxy
import com.dalviren.map.base.MapUtilsProxy
import com.dalviren.map.utils.HBitmapDescriptorFactoryProxy
import com.dalviren.map.view.HMapViewLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mars.xlog.Log

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

/**
 * 充电订单详情
 */
@Route(path = "/car_public/PowerOrderDetailActivity")
class PowerOrderDetailActivity : BaseKtActivity<PowerOrderDetailPresenter>(), PowerOrderDetailView, OnMapReadyCallback {

    /**
     * Holds the status-step rows; created in initView and replaced wholesale through setNewData by
     * refreshOrderStatus and showCurrentOrderDetail.
     */
    var adapter: OrderStatusAdapter? = null

    /**
     * Staff phone number dialed by ivPhone; overwritten on every detail update and may be null
     * when no staff is assigned.
     */
    var phone: String? = null
    /**
     * Order id read from the launch intent in initData, an empty string when the extra is absent;
     * refreshData and the comment click both depend on it.
     */
    private var mOrderId: String? = null
    /**
     * Latest detail passed to showOrderDetail; the cancel button and refreshStaffLocation read
     * order fields from it, so both do nothing useful before the first load.
     */
    var mOrderDetail: PowerOrderDetail? = null
    /**
     * Converted car position that the locate button recenters on; refreshCarLocation only falls
     * back to the device location while this is still null.
     */
    private var localPosition: HLatLng? = null
    var mMap: IMap? = null
    /**
     * Plate text for the car marker drawn by refreshCarLocation, taken from the last full detail.
     */
    private var mPlateNumber: String? = null
    private var orderId: String? = null
    /**
     * Subscription of the car-position poll from startCarMegaApi, kept so onDestroy can dispose
     * it.
     */
    var mDisposable: Disposable? = null
    /**
     * Avatar URL cached from the latest staff info so addStaffLocation can draw it into the map
     * marker.
     */
    private var staffAvaterUrl: String? = null

    /**
     * setContentViewToRoot returns this binding's root, so the first access inflates the layout;
     * every lazy view accessor below resolves through it.
     */
    val binding: ActivityPowerOrderDetailBinding by lazy {
        ActivityPowerOrderDetailBinding.inflate(layoutInflater)
    }

    /**
     * Ensures showOrderDetail starts the in-progress polling once; later refreshes of the same
     * order skip that block.
     */
    private var isFirstRun = true // 首次进来

    companion object {

        /**
         * Request code for the cancel screen; onActivityResult reloads the order when a RESULT_OK
         * comes back with it.
         */
        const val REQUEST_CANCEL_CODE = 9

        /**
         * Fallback coordinates handed to the getCurPosition callback when location cannot be read.
         */
        private const val lat_default = 39.909652
        private const val lon_default = 116.404177

        /**
         * Puts the id under "orderid", the key initData reads back.
         */
        @JvmStatic
        fun start(context: Context, orderId: String?) {
            val intent = Intent(context, PowerOrderDetailActivity::class.java)
            intent.putExtra("orderid", orderId)
            context.startActivity(intent)
        }
    }

    override fun setContentViewToRoot(): CoordinatorLayout {
        return binding.root
    }

    val map: HMapViewLayout by lazy {
        binding.map
    }

    val topBar: TopBarView by lazy {
        binding.topBar
    }

    val tvSeeComment: TextView by lazy {
        binding.tvSeeComment
    }

    val tvGoComment: LinearLayout by lazy {
        binding.tvGoComment
    }

    val ivLocation: ImageView by lazy {
        binding.ivLocation
    }

    val nestedScrollView: NestedScrollView by lazy {
        binding.nestedScrollView
    }

    val recyclerView: RecyclerView by lazy {
        binding.recyclerView
    }

    val tvRemainderTime: TextView by lazy {
        binding.tvRemainderTime
    }

    // 停车图片
    val parkPhotoOne: GlideImageView by lazy {
        binding.parkCarLayout.parkPhotoOne
    }

    val parkPhotoTwo: GlideImageView by lazy {
        binding.parkCarLayout.parkPhotoTwo
    }

    val parkPhotoThr: GlideImageView by lazy {
        binding.parkCarLayout.parkPhotoThr
    }

    val ivPhone: ImageView by lazy {
        binding.staffInfo.ivPhone
    }

    val ivMessage: ImageView by lazy {
        binding.staffInfo.ivMessage
    }

    val tvCancel: TextView by lazy {
        binding.tvCancel
    }

    val llComment: LinearLayout by lazy {
        binding.llComment
    }

    val llCarParkPics: LinearLayout by lazy {
        binding.parkCarLayout.llCarParkPics
    }

    private var mCountDownTime: CountDownTimer? = null

    val staffInfo: ConstraintLayout by lazy {
        binding.staffInfo.root
    }

    val ivSchemeImage: CircleImageView by lazy {
        binding.staffInfo.ivSchemeImage
    }

    val tvSchemeName: TextView by lazy {
        binding.staffInfo.tvSchemeName
    }

    val tvSchemeTitle: TextView by lazy {
        binding.staffInfo.tvSchemeTitle
    }

    val tvTag: TextView by lazy {
        binding.tvTag
    }

    val parkCarLayout: IncludeCarParkBinding by lazy {
        binding.parkCarLayout
    }

    val carAddress: TextView by lazy {
        binding.parkCarLayout.carAddress
    }

    override fun initView() {
        super.initView()
        // The map arrives asynchronously, so mMap stays null until onMapReady; every mMap call
        // uses a safe call and does nothing before then.
        map.getMapAsync(this)
        // The base class top bar is hidden because the layout's own topBar is used instead.
        topBarView.visibility = View.GONE
        // A manual refresh passes false so the camera stays where the user left it.
        topBar.secondRightIconView.setOnRxClick {
            // 刷新
            refreshData(false)
        }
        topBar.rightIconView.setOnRxClick { }
        startBarHeight = topBar.statusBarHeight
        ivPhone.visible()
        ivMessage.gone()
        ivPhone.setOnRxClick {
            callToDial(phone)
        }
        // Does nothing until a detail or car position has set localPosition.
        ivLocation.setOnRxClick {
            localPosition?.let {
                mMap?.mapStatusUpdate(it)
            }
        }
        ivPhone.setImageResource(R.drawable.deliver_icon_phone)
        adapter = OrderStatusAdapter()
        // Sheet height is screen minus 100dp, and hOffset is that minus 270dp, the distance the
        // control bar travels. Example: 2000px screen at density 3 gives 300px and 810px, so
        // nsvHeight 1700 and hOffset 890.
        val screenHeight = ScreenUtils.getPixelsHeight(this)
        val dpToPx = ScreenUtils.dpToPx(this, 100)
        val bigPeek = ScreenUtils.dpToPx(this, 270)
        val nsvHeight = screenHeight - dpToPx
        hOffset = (nsvHeight - bigPeek).toInt()
        val behavior: BottomSheetBehavior<NestedScrollView> =
            BottomSheetBehavior.from(nestedScrollView)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED // 设置默认是收起的状态
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // slideOffset runs from 0 collapsed to 1 expanded; the background fades in with it and
            // conControl moves up proportionally, e.g. 0.5 × 890 lifts it 445px.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                binding.ivBackground.alpha = slideOffset
                val translationY = hOffset * slideOffset
                binding.conControl.translationY = -translationY
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {

            }
        })
        // Posted so the sheet already has layout params when its height is fixed to nsvHeight.
        nestedScrollView.post {
            val layoutParams = nestedScrollView.layoutParams
            layoutParams.height = nsvHeight.toInt()
            nestedScrollView.layoutParams = layoutParams
        }
        // Copies order fields into the cancel screen's intent; cancelMsg carries literal
        // backslash-n sequences that are turned into real line breaks first.
        tvCancel.setOnRxClick {
            val createTime = mOrderDetail?.orderVo?.createTime
            val plateNumber = mOrderDetail?.orderVo?.plateNumber
            val address = mOrderDetail?.orderVo?.address
            val orderId = mOrderDetail?.orderVo?.orderId
            val replace = mOrderDetail?.cancelMsg?.replace("\\n", "\n")
            val bean = PowerOrderCancelIntent(createTime, plateNumber, address, orderId, replace)
            PowerOrderCancelActivity.startActivity(
                this,
                bean,
                REQUEST_CANCEL_CODE
            )// 关闭订单 9
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    /**
     * The router may deliver the real intent wrapped as a parcelable extra under the route path;
     * otherwise the activity's own intent is used.
     */
    override fun initData() {
        super.initData()
        val extraIntent = intent.getParcelableExtra<Intent>("/car_public/PowerOrderDetailActivity") ?: intent
        val id = extraIntent?.getStringExtra("orderid") ?: ""
        mOrderId = id
        presenter.queryOrderDetail(id, true, false)
    }

    override fun showOrderDetail(model: PowerOrderDetail, updateCenterPosition: Boolean) {
        mOrderDetail = model
        val latLng = HLatLng(
            mOrderDetail?.orderVo?.latitude ?: 0.0,
            mOrderDetail?.orderVo?.longitude ?: 0.0
        )
        // Missing coordinates become 0.0 before conversion, so an order without a position yields
        // a converted 0,0 point.
        localPosition = MapUtilsProxy.getInstance().convertLatLng(latLng)
        phone = model?.staffVo?.phone
        mPlateNumber = model?.orderVo?.plateNumber
        refreshOrderStatus(model)
        // Only a recentering load redraws the car marker here; addMarker clears the map again
        // anyway before adding it.
        if (updateCenterPosition) {
            mMap?.clear()
            addMarker(
                model.orderVo.longitude ?: 0.0,
                model.orderVo.latitude ?: 0.0,
                model.orderVo.plateNumber,
                updateCenterPosition
            )
        }
        // For an in-progress order on first load this starts the presenter's status polling, then
        // staff-location polling when pickUpStatus is 2 or the car poll when it is 1.
        if (isFirstRun && model?.completeStatus == 2) {
            val cancelStatus = model?.cancelStatus
            presenter.refreshOrderStatus(model.orderVo.orderId)
            if (model?.pickUpStatus == 2) {
                presenter?.refreshStaffLocation(
                    model.orderVo.orderId,
                    model.orderVo.longitude ?: 0.0,
                    model.orderVo.latitude ?: 0.0
                )
            } else if (model?.pickUpStatus == 1) {
                startCarMegaApi(model?.orderVo?.vehicleId)
                // Set after the call so that call runs, while any later startCarMegaApi call
                // returns at its guard.
                startGetCarLocation = true
            }
            isFirstRun = false
        } else if (model?.completeStatus == 1) {
            presenter.orderStatusStopRefresh = true
            presenter.staffStopRefresh = true
        }
        handleComment(model)
        // The parking block appears only when addressName is set; image lists of exactly 1, 2 or 3
        // items each have a branch that shows that many thumbnails.
        if (!TextUtils.isEmpty(model.addressName)) {
            carAddress.text = model.addressName
            parkCarLayout.root.visible()
            if (model.imageList != null && model.imageList.size > 0) {
                llCarParkPics.visible()
                if (model.imageList.size == 1) {
                    parkPhotoOne.load(model.imageList[0], R.drawable.ic_default_photo, 5)
                    parkPhotoOne.visible()
                    parkPhotoTwo.gone()
                    parkPhotoThr.gone()
                } else if (model.imageList.size == 2) {
                    parkPhotoOne.load(model.imageList[0], R.drawable.ic_default_photo, 5)

                    parkPhotoTwo.load(model.imageList[1], R.drawable.ic_default_photo, 5)
                    parkPhotoOne.visible()
                    parkPhotoTwo.visible()
                    parkPhotoThr.gone()
                } else if (model.imageList.size == 3) {
                    parkPhotoOne.load(model.imageList[0], R.drawable.ic_default_photo, 5)
                    parkPhotoTwo.load(model.imageList[1], R.drawable.ic_default_photo, 5)
                    parkPhotoThr.load(model.imageList[2], R.drawable.ic_default_photo, 5)
                    parkPhotoOne.visible()
                    parkPhotoTwo.visible()
                    parkPhotoThr.visible()
                }
                // Each thumbnail opens the viewer at its own index; the cast is needed because
                // putStringArrayListExtra takes an ArrayList.
                parkPhotoOne.setOnRxClick {
                    showPhotoFullScreen(0, model.imageList as ArrayList<String>)
                }
                parkPhotoTwo.setOnRxClick {
                    showPhotoFullScreen(1, model.imageList as ArrayList<String>)
                }
                parkPhotoThr.setOnRxClick {
                    showPhotoFullScreen(2, model.imageList as ArrayList<String>)
                }
            } else {
                llCarParkPics.gone()
            }
        } else {
            parkCarLayout.root.gone()
        }
        showTicketInfo(model.ticketMsg)

    }

    /**
     * 展示开票信息
     */
    fun showTicketInfo(ticketMsg: String?) {
        // Only ever shows the invoice row; a null message leaves its current visibility unchanged.
        if (null != ticketMsg) {
            binding.lineTicketMsg.visible()
            binding.tvTicketMsg.text = ticketMsg
        }
    }

    /**
     * Opens the album route with the whole list and the tapped index as starting position.
     */
    fun showPhotoFullScreen(position: Int, imgList: ArrayList<String>) {
        val intent = Intent()
        intent.putStringArrayListExtra("images", imgList)
        intent.putExtra("position", position)
        ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent)
    }

    fun handleComment(model: PowerOrderDetail) {
        // successStatus 0 hides the section; otherwise isComment 0 offers writing a comment and 1
        // offers viewing it, and other values leave both views as they were.
        if (model?.successStatus == 0) {
            llComment.gone()
        } else {
            llComment.visible()
            if (model?.isComment == 0) {
                tvGoComment.visible()
                tvSeeComment.gone()
            } else if (model?.isComment == 1) {
                tvSeeComment.visible()
                tvGoComment.gone()
            }
            // Opens the comment screen with this order id and type 1.
            llComment.setOnRxClick {
                val intent = Intent()
                intent.putExtra("id", mOrderId!!)
                intent.putExtra("type", 1)
                ARouterManager.getInstance()
                    .startARActivityPble("/car/SetupChargingCommentActivity", intent)
            }
        }
    }

    /**
     * Update path: rebuilds the status rows and staff card, then reacts to state. Completion
     * fetches the car position once, stops both polls and the countdown. pickUpStatus 1 stops
     * staff polling and starts the car poll, which returns early if already running.
     */
    override fun showCurrentOrderDetail(model: PowerOrderDetail) {
        val status = model?.status
        val list = mutableListOf<OrderStatusModel>()
        status?.forEach {
            val model = OrderStatusModel(it.statusName, it.tips, it.time, it.orderStatus)
            list.add(model)
        }
        phone = model?.staffVo?.phone
        adapter?.setNewData(list)
        when (model?.cancelStatus) {
            1 -> {
                tvCancel.visible()
            }
            2 -> {
                tvCancel.gone()
            }
        }
        if (model?.staffVo == null) {
            staffInfo.gone()
        } else {
            staffInfo.visible()
            staffAvaterUrl = model.staffVo?.avatarUrl
            ivSchemeImage.load(model.staffVo?.avatarUrl)
            tvSchemeName.text = model.staffVo?.name
            tvSchemeTitle.text = "充电专员"
        }
        val replace = model?.cancelMsg?.replace("\\n", "\n")
        tvTag.text = replace
        if (model?.completeStatus == 1) {
            if (!TextUtils.isEmpty(model.orderVo?.vehicleId)) {
                // One-shot car position fetch so a finished order ends with the car's final spot
                // on the map.
                CarHomeControlImpl.getInstance()
                    .getCarPosition(
                        model.orderVo?.vehicleId!!,
                        object : ICarModel.CarPositionCallBack {
                            override fun location(latitude: Double, longitude: Double, type: String) {
                               refreshCarLocation(latitude,longitude)
                            }
                        })
            }
            presenter.orderStatusStopRefresh = true
            presenter.staffStopRefresh = true
            tvCancel.gone()
            mCountDownTime?.cancel()
            mCountDownTime = null
            tvRemainderTime.gone()
        } else if (model?.completeStatus == 2) {
        }
        if (model?.pickUpStatus == 2) {
        } else if (model?.pickUpStatus == 1) {
            presenter.staffStopRefresh = true
            startCarMegaApi(model?.orderVo?.vehicleId)
            startGetCarLocation = true
            stopLevelTime()
        }
        handleComment(model)

    }

    /**
     * Called from showOrderDetail to fill the status list, staff card, cancel button and order
     * fields. The countdown starts only for an in-progress order whose pickUpStatus is 2, and
     * pickUpStatus 1 always stops it.
     */
    fun refreshOrderStatus(model: PowerOrderDetail?) {
        val status = model?.status
        val list = mutableListOf<OrderStatusModel>()
        status?.forEach {
            val model = OrderStatusModel(it.statusName, it.tips, it.time, it.orderStatus)
            list.add(model)
        }
        adapter?.setNewData(list)
        if (model?.cancelStatus == 1) {
            tvCancel.visible()
        } else if (model?.cancelStatus == 2) {
            tvCancel.gone()
            if (null != mCountDownTime) {
                mCountDownTime!!.cancel();
                mCountDownTime = null;
                tvRemainderTime.gone()
            }
        }

        if (model?.staffVo == null) {
            staffInfo.gone()
        } else {
            staffInfo.visible()
            staffAvaterUrl = model?.staffVo?.avatarUrl
            Log.e(TAG,"获取到当前的专员头像信息:$staffAvaterUrl")
            // Without an avatar URL the default drawable is shown instead of loading.
            if (TextUtils.isEmpty(model?.staffVo?.avatarUrl)){
                ivSchemeImage.setImageResource(R.drawable.ic_default_avatar)
            }else{
                ivSchemeImage.load(model?.staffVo?.avatarUrl)
            }
            tvSchemeName.text = model?.staffVo?.name
            tvSchemeTitle.text = "充电专员"
        }
        binding.tvTag.text = model?.cancelMsg?.replace("\\n", "\n")
        binding.tvCarNumber.text = model?.orderVo?.plateNumber
        binding.tvServiceOpt.text = model?.orderVo?.serviceName
        binding.tvOrderSerial.text = model?.orderVo?.orderId
        binding.tvSettleStyle.text = model?.orderVo?.payName
        if (model?.completeStatus == 2 && model.pickUpStatus == 2) {
            // cancelLaveTime is in seconds and becomes the countdown's length.
            showCancelLevelTime(model?.cancelLaveTime)

        } else if (model?.completeStatus == 1) {
            if (!TextUtils.isEmpty(model?.orderVo?.vehicleId)) {
                CarHomeControlImpl.getInstance()
                    .getCarPosition(
                        model?.orderVo?.vehicleId!!,
                        object : ICarModel.CarPositionCallBack {
                            override fun location(latitude: Double, longitude: Double, type: String) {
                               refreshCarLocation(latitude,longitude)
                            }
                        })
            }
            tvCancel.gone()
            mCountDownTime?.cancel()
            mCountDownTime = null
            tvRemainderTime.gone()
        }
        if (model?.pickUpStatus == 1) {
            stopLevelTime()
        }
    }

    /**
     * Converts the coordinates, optionally moves the camera, then clears every overlay before
     * adding the car marker. Any staff marker is therefore removed, which is why
     * refreshStaffLocation draws the car first and the staff after.
     */
    fun addMarker(longitude: Double?, latitude: Double?, plateNumber: String?, updateCenterPosition: Boolean = true) {
        val latLng = HLatLng(latitude ?: 0.0, longitude ?: 0.0)
        val wgsPosition = MapUtilsProxy.getInstance().convertLatLng(latLng)
        Log.e(TAG, "当前车图标经纬度:${wgsPosition.longitude} ${wgsPosition.latitude}")
        if (updateCenterPosition) {
            mMap?.mapStatusUpdate(wgsPosition)
        }
        mMap?.clear()
        mMap?.addOverlay(wrapMarkerOptions(wgsPosition, plateNumber))
    }


    /**
     * Centers the camera on the staff member and turns an inflated avatar view into the marker
     * icon. With a URL the marker is added only in loadSuccess, so the snapshot includes the
     * loaded image; without one the default avatar is used at once.
     */
    fun addStaffLocation(stLocation: StaffLocation?) {
        if (stLocation != null) {
            val latLng = HLatLng(
                stLocation.position.latitude,
                stLocation.position.longitude
            )
            val wgsPosition = MapUtilsProxy.getInstance().convertLatLng(latLng)
            mMap?.mapStatusUpdate(wgsPosition)
            Log.e(TAG, "当前专员经纬度:${wgsPosition.longitude} ${wgsPosition.latitude}")
            val options = HMarkerOptions()
            options.position(wgsPosition)
            val markerView =
                LayoutInflater.from(this).inflate(R.layout.view_staff_location_marker, null)
            val ivSchemeImage = markerView.findViewById<ImageView>(R.id.iv_scheme_image)
            Log.e(TAG,"开始加载专员头像:$staffAvaterUrl")
            if (TextUtils.isEmpty(staffAvaterUrl)){
                ivSchemeImage.setImageResource(R.drawable.ic_default_avatar)
                val descriptor = HBitmapDescriptorFactoryProxy.fromView(markerView)
                options.icon(descriptor)
                mMap?.addOverlay(options)
            }else{
                ivSchemeImage.loadSuccess(staffAvaterUrl) {
                    // 头像加载完成后再生成标记
                    options.icon(HBitmapDescriptorFactoryProxy.fromView(markerView))
                    mMap?.addOverlay(options)
                }
            }
        }

    }

    /**
     * Returns null for a null position; otherwise snapshots a marker view showing only the plate
     * text, with its compound drawables and padding cleared.
     */
    fun wrapMarkerOptions(entity: HLatLng?, plateNumber: String?): HMarkerOptions? {
        if (entity != null) {
            val options = HMarkerOptions()
            options.position(entity)
            val markerView = LayoutInflater.from(this).inflate(R.layout.view_car_location_marker, null)
            val plateNum = markerView.findViewById<TextView>(R.id.plate_number)
            plateNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            plateNum.compoundDrawablePadding = 0
            plateNum.text = plateNumber
            val descriptor = HBitmapDescriptorFactoryProxy.fromView(markerView)
            options.icon(descriptor)
            return options
        }
        return null
    }

    override fun onMapReady(map: IMap?) {
        // Stores the map so calls that were no-ops before now take effect.
        this.mMap = map //此时,地图初始化完成
        map?.mapStatus?.zoom
    }

    /**
     * Pixel travel of the control bar, computed once in initView from the screen height.
     */
    private var hOffset: Int = 0
    private var heightLimit: Int = 0
    var startBarHeight: Int = 0

    fun showCancelLevelTime(time: Int?) {
        // Zero hides the text and starts nothing. A null time becomes 0 ms below, so that timer
        // finishes at once and hides the text in onFinish.
        if (time == 0) {
            tvRemainderTime.gone()
            return
        }
        tvRemainderTime.visible()
        // Any running timer is cancelled first, so at most one countdown updates tvRemainderTime.
        mCountDownTime?.cancel()
        mCountDownTime = null
        val timeCount: Long = time?.toLong() ?: 0
        // Ticks every second; for time 125 the timer runs 125000 ms and the first tick reports
        // about that much remaining.
        mCountDownTime = object : CountDownTimer(timeCount.times(1000), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val times = millisUntilFinished.toInt().toMinSecond()
                Log.e(TAG, "当前倒计时:$times")
                val builder = SpannableStringBuilder(getString(R.string.distance_remainder, times))
                // The remaining-time part of the string is coloured through clickableText with an
                // empty click action; LinkMovementMethod is set so that span is handled.
                builder.clickableText(
                    times, DayNightManager.getModeColor(
                        this@PowerOrderDetailActivity,
                        R.color.contentTitle
                    )
                ) { }
                tvRemainderTime.text = builder
                tvRemainderTime.movementMethod = LinkMovementMethod.getInstance()
            }

            override fun onFinish() {
                tvRemainderTime.gone()
            }
        }
        mCountDownTime?.start()
    }

    fun stopLevelTime() {
        mCountDownTime?.cancel()
        mCountDownTime = null
        tvRemainderTime.gone()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful cancel both presenter polls are stopped and the order reloads with
        // the camera recentered.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CANCEL_CODE) {
            presenter.staffStopRefresh = true
            presenter.orderStatusStopRefresh = true
            refreshData()
        }
        // A successful result for request code 1 flips the comment entry to its view state.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            tvSeeComment.visible()
            tvGoComment.gone()
        }
    }


    // 订单详情数据
    fun refreshData(updateCenterPosition: Boolean = true) {
        // 刷新
        mOrderId?.let {
            // Does nothing before initData has set mOrderId; recentering defaults to true, unlike
            // the refresh button.
            presenter.queryOrderDetail(it, false, true, updateCenterPosition)
        }
    }

    override fun refreshStaffLocation(location: StaffLocation?) {
        // An exact 0,0 position is ignored, so the map keeps its current markers.
        if (location?.position?.latitude == 0.0 && location?.position?.longitude == 0.0) {
            return
        }
        mMap?.clear()
        // Nothing is drawn until a full detail exists; the car marker is redrawn without moving
        // the camera, then the staff marker is added while pickUpStatus is 2, and pickUpStatus 1
        // stops staff polling.
        mOrderDetail?.let{
            addMarker(
                it.orderVo.longitude ?: 0.0,
                it.orderVo.latitude ?: 0.0,
                it.orderVo.plateNumber,
                false
            )
            if (location?.pickUpStatus == 1) {
                presenter.staffStopRefresh = true

            } else if (location?.pickUpStatus == 2) {
                addStaffLocation(location)
            }
        }

    }

    /**
     * Guard that makes startCarMegaApi start its poll once; set by the callers right after calling
     * it.
     */
    private var startGetCarLocation = false
    /**
     * takeUntil ends the poll when this reads true at an emission.
     */
    private var stopRefreshCarLocation = false
    /**
     * Returns early when a poll already exists or the vehicle id is empty. Otherwise it emits
     * immediately and then every 15 seconds on the io scheduler; each tick runs on the main
     * thread, fetches the car position and hands it to refreshCarLocation.
     */
    fun startCarMegaApi(vehicleId: String?) {
        // 获取车机位置
        if (startGetCarLocation) {
            return
        }
        if (TextUtils.isEmpty(vehicleId)) {
            Log.e(TAG, "获取车机 vehicleId$vehicleId")
            return
        }
        Observable.interval(0, 15, TimeUnit.SECONDS)
            .takeUntil {
                return@takeUntil stopRefreshCarLocation
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Stored so onDestroy can stop the interval.
                    mDisposable = d
                }

                override fun onNext(t: Long) {
                    CarHomeControlImpl.getInstance()
                        .getCarPosition(
                            vehicleId!!,
                            object : ICarModel.CarPositionCallBack {
                                override fun location(
                                    latitude: Double,
                                    longitude: Double,
                                    type: String
                                ) {
                                   refreshCarLocation(latitude,longitude)
                                }
                            })
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    fun refreshCarLocation(latitude: Double, longitude: Double) {
        // Any non-positive coordinate counts as invalid; the device location stands in only while
        // no car position is known yet, otherwise the old marker is kept.
        if (latitude <= 0.0 || longitude <= 0.0) {
            if (localPosition == null) {
                getCurPosition { lng, lat ->
                    addMarker(lng, lat, mPlateNumber)
                }
            }
            return
        }
        Log.e(TAG, "获取到车机的经纬度 longitude:${longitude} latitude:${latitude}}")
        val latLng = HLatLng(
            latitude,
            longitude
        )
        // A valid reading updates localPosition so the locate button follows the car.
        localPosition = MapUtilsProxy.getInstance().convertLatLng(latLng)
        addMarker(longitude, latitude, mPlateNumber)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view needs each activity lifecycle callback forwarded; the same applies to
        // resume, pause and low memory below.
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
        // Teardown runs before super: the map view, the countdown, the car-position subscription,
        // then the presenter's refresh.
        map.onDestroy()
        mCountDownTime?.cancel()
        mCountDownTime = null
        mDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                this.mDisposable = null
            }
        }
        presenter.cancelRefresh()
        super.onDestroy()
    }


    fun getCurPosition(func: (Double, Double) -> Any) {
        // Requests location and phone-state permissions against the current activity, then reads
        // one location. The reading is converted from WGS-84 to GCJ-02 and passed as longitude,
        // latitude; the listener stops after the first result. A thrown exception or a refusal
        // still invokes the callback with the default coordinates.
        RxPermissions(AppManager.getAppManager().currentActivity())
            .request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
            )
            .compose(
                PermissionTipRxTransformer.tips(
                    "我们需要此权限访问设备媒体和文件，以便您在发布时可以读取到内容信息。",
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE
                )
            )
            .subscribe {
                if (it) {
                    try {
                        val location =
                            LocationProxy(BaseApplication.getInstance())
                        location.setLocationListener { result ->
                            val lonlat = CoordinateTransformUtil.wgs84togcj02(
                                result?.longitude ?: lat_default,
                                result?.latitude ?: lon_default
                            )
                            func.invoke(lonlat[0], lonlat[1])
                            location.stop()
                            true
                        }
                        location.start()
                    } catch (e: Exception) {
                        func.invoke(lon_default, lat_default)
                        CommonSimpleLog.e("GETLOCATIONTAG", "getCurPosition: error：${e.message}", "flyme")
                    }

                } else {
                    func.invoke(lat_default, lon_default)
                    CommonSimpleLog.i("GETLOCATIONTAG", "getCurPosition: reject!", "flyme")
                }
            }
    }
}
