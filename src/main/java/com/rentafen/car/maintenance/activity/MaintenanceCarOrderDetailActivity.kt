/*
 * Shows the details of one pick-up or drop-off order on a map with a bottom sheet over it. The
 * order id comes from the launch intent and goes to the presenter, which answers through
 * showOrderDetail, showRefreshOrderDetail, showDriveTrack and showCancelResult. The first
 * showOrderDetail call asks the presenter to keep refreshing the order and, for status 3 to 5, the
 * driver track. Car fixes from CarHomeControlImpl arrive once per detail load, or every 15 seconds
 * once status 6 starts polling, and are drawn as a plate-number marker, while the staff position
 * is drawn as an avatar marker. The map view follows the activity lifecycle, and onDestroy ends
 * the polling.
 */
package com.rentafen.car.maintenance.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.business.power.adapter.OrderStatusAdapter
import com.lanrifen.business.power.model.OrderStatusModel
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.common.utils.Go2JupmUtil
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonservice.car.page.ICarModel
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.databinding.ActivityMaintenaceCarOrderDetailBinding
import com.rentafen.car.databinding.ItemMaintenacePriceBinding
import com.rentafen.car.maintenance.iview.MaintenanceCarOrderDetailView
import com.rentafen.car.maintenance.model.CancelOrderModel
import com.rentafen.car.maintenance.model.DriverTrackModel
import com.rentafen.car.maintenance.model.MaintenanceCarOrderDetail
import com.rentafen.car.maintenance.presenter.MaintenanceCarOrderDetailPresenter
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.extension.callToDial
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.loadSuccess
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.screen.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalviren.map.api.IMap
import com.dalviren.map.api.OnMapReadyCallback
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.api.model.HLocation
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

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

/**
 * initData first looks for a nested Intent stored under this same route path string, so the path
 * and that extra key must stay identical for that lookup to succeed.
 */
@Route(path= "/car/MaintenanceCarOrderDetailActivity")
class MaintenanceCarOrderDetailActivity : BaseKtActivity<MaintenanceCarOrderDetailPresenter>(),
    MaintenanceCarOrderDetailView, OnMapReadyCallback {

    /**
     * Pixel distance the control bar moves up when the sheet is fully expanded. initView sets it
     * to screen height minus 100dp minus 270dp; at 2000 px and density 3 that is 2000 - 300 - 810
     * = 890.
     */
    private var hOffset: Int = 0
    /**
     * Subscription of the car-position interval, captured in onSubscribe and disposed in
     * onDestroy.
     */
    var mDisposable: Disposable? = null


    /**
     * Null until initView creates it, so the detail callbacks reach it with a safe call.
     */
    var adapter: OrderStatusAdapter? = null

    var phone: String? = null

    /**
     * Read by the takeUntil predicate on every polling tick; onDestroy sets it to true.
     */
    private var stopRefreshCarLocation = false
    /**
     * Set once polling starts, so repeated status-6 refreshes never start a second interval.
     */
    private var startGetCarLocation = false
    /**
     * Plate text for the car marker, taken from the order's license in showOrderDetail.
     */
    private var mPlateNumber: String? = null
    /**
     * Avatar used by addStaffLocation; only showOrderDetail sets it, and it is null when the order
     * has no edriver.
     */
    private var staffAvaterUrl: String?= null

    /**
     * Null until onMapReady; every drawing call uses a safe call, so drawing requested earlier is
     * dropped.
     */
    var mMap: IMap? = null
    /**
     * Last position drawn or tracked, used by the locate button. While it is null,
     * refreshCarLocation falls back to the device location when there is no valid car fix.
     */
    private var localPosition: HLatLng? = null

    /**
     * Lets showOrderDetail start the presenter refresh loops only on its first call.
     */
    private var isFirstRun = true

    // View Binding 实例
    val binding: ActivityMaintenaceCarOrderDetailBinding by lazy {
        // Inflated on first access; setContentViewToRoot hands its root to the base class as the
        // content view.
        ActivityMaintenaceCarOrderDetailBinding.inflate(layoutInflater)
    }

    val itemMaintenacePriceBinding: ItemMaintenacePriceBinding by lazy {
         // Resolves the price item's view ids under the whole activity root, so those views must
         // be part of the activity layout.
         ItemMaintenacePriceBinding.bind(binding.root)
    }

    val map: HMapViewLayout by lazy {
        binding.map
    }

    /**
     * The base activity uses this coordinator root as its content.
     */
    override fun setContentViewToRoot(): CoordinatorLayout {
        return binding.root
    }

    /**
     * Only status code 1 changes the screen: it posts the refresh event, hides the cancel button
     * and fetches the detail again. Any other code leaves everything as it was.
     */
    override fun showCancelResult(cancelModel: CancelOrderModel) {
        if (cancelModel.statusCode == 1) {
            presenter.post("EVENT_REFRESH_MAINTENANCE_ORDER_DETAIL")
            CustomToast.showToast(this, "订单取消中")
            binding.tvCancel.gone()
            presenter.getOrderDetail(presenter.carUseId)
        }
    }

    /**
     * Prefers the nested Intent and falls back to the activity's own intent; a missing id becomes
     * 0, which is still passed to the presenter.
     */
    override fun initData() {
        super.initData()
        val extra = intent.getParcelableExtra<Intent>("/car/MaintenanceCarOrderDetailActivity")?: intent
        val useId = extra?.getIntExtra("CAR_USE_ID",0)?:0
        presenter.carUseId = useId
        presenter.getOrderDetail(useId)
    }

    /**
     * 地图初始化完成了
     */
    override fun onMapReady(iMap: IMap?) {
        // Later map calls all go through this stored reference.
        this.mMap = iMap
        val mapStatus = iMap?.getMapStatus()
        mapStatus?.zoom
    }

    override fun initView() {
        super.initView()
        val v = binding
        val height = ScreenUtils.getPixelsHeight(this)
        val dp100 = ScreenUtils.dpToPx(this, 100)
        val dp270 = ScreenUtils.dpToPx(this, 270)
        // Worked example: 2000 px screen, 100dp = 300 px, 270dp = 810 px, giving an hOffset of
        // 890.
        hOffset = (height.toFloat() - dp100.toFloat() - dp270.toFloat()).toInt()
        val nestedScrollView = v.nestedScrollView
        val bottomSheetBehavior = BottomSheetBehavior.from(nestedScrollView)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }
            // slideOffset runs from 0 when collapsed to 1 when expanded. At 0.5 the background
            // alpha is 0.5 and the control bar moves by -890 × 0.5 = -445 px.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                v.ivBackground.setAlpha(slideOffset)
                v.conControl.translationY = -hOffset * slideOffset
            }
        })


        // 设置 高度
        v.nestedScrollView.post {
            // Runs after layout so the layout params exist; it sizes the sheet to the screen
            // height minus 100dp.
            val lp = v.nestedScrollView.layoutParams
            lp.height = (height.toFloat() - dp100.toFloat()).toInt()
            v.nestedScrollView.layoutParams = lp
        }

        // The map arrives later through onMapReady.
        v.map.getMapAsync(this)

        //设置标题栏
        topBarView.visibility = View.GONE
        // Running initData again re-reads the id and fetches the detail again.
        v.topBar.getRightIconView().setOnRxClick { initData() }

        //取消
        v.tvCancel.setOnRxClick {
            // Only which == 1 (the confirm choice) sends the cancel request; any other result just
            // closes the dialog.
            DialogUtil.show2LineAlertDialog(this, "确认取消上门取车吗？",0,
                "确认取消后将即刻退回取送券，如仍需取车服务可在预约单中再次下单。", "取消", "确认") { _: Bundle?, which: Int ->
                if (which == 1)
                    presenter.cancelOrder()
            }
        }
        //预约单
        var showInfo = false
        // showInfo is local state captured by the listener, flipped after each click to toggle the
        // section and its arrow icon.
        v.carPickInfo.setOnRxClick(500) {
            if (showInfo) {
                v.lineOrderDetailInfo.gone()
                v.carPickInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_common_arrows_24_dow_gray,0)
            } else {
                v.carPickInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_common_arrows_24_top_gray,0)
                v.lineOrderDetailInfo.visible()
            }
            showInfo = !showInfo
        }
        //订单金额明细
        var showPrice = false
        // The labels are recomputed on every click because mOrderDetail can change after a
        // refresh. Status 8 shows "actual" wording and every other status shows "estimated"
        // wording.
        v.lineOrderPrice.setOnRxClick(500) {
            if (mOrderDetail?.statusCode == 8) {
                itemMaintenacePriceBinding.tvEstimateDistance.text = "实际里程"
                itemMaintenacePriceBinding.tvEstimatePay.text = "实际支付"
            } else {
                itemMaintenacePriceBinding.tvEstimateDistance.text = "预估里程"
                itemMaintenacePriceBinding.tvEstimatePay.text = "预估支付"
            }
            if (showPrice) {
                v.tvOrderPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_common_arrows_24_dow_gray,0)
                itemMaintenacePriceBinding.lineEstimateInfo.gone()
            } else {
                v.tvOrderPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_common_arrows_24_top_gray,0)
                itemMaintenacePriceBinding.lineEstimateInfo.visible()
            }
            showPrice = !showPrice
        }
        //取送车申请书
        v.carPickApply.setOnRxClick {
            Go2JupmUtil.go2DeliverCarProvision()
        }
        //进度 adapter
        adapter = OrderStatusAdapter()
        v.recyclerView.layoutManager = LinearLayoutManager(this)
        v.recyclerView.adapter = adapter
        v.ivLocation.setOnRxClick {
            // Re-centres on the last stored position; nothing happens while it is still null.
            mMap?.mapStatusUpdate(localPosition)
        }
        v.tvCopy.setOnRxClick {
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the pickup code shown on screen, not a value read from the order.
            cm.setPrimaryClip(ClipData.newPlainText("收车码", v.tvPickupCode.text.toString()))
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }




    /**
     * Last detail given to showOrderDetail; the price toggle, showPriceInfo and showDriveTrack
     * read its status. showRefreshOrderDetail does not replace it.
     */
    var mOrderDetail: MaintenanceCarOrderDetail? = null

    /**
     * Fills the whole page from one detail. When updateCenterPosition is true, it also asks once
     * for the car position, then fills the type-specific texts, pickup code, staff card, tip and
     * prices.
     */
    override fun showOrderDetail(
        orderDetail: MaintenanceCarOrderDetail,
        updateCenterPosition: Boolean
    ) {
        val b = binding
        mPlateNumber = orderDetail.license
        mOrderDetail = orderDetail
        staffAvaterUrl = orderDetail.edriver?.edriverAvatar
        if (orderDetail.displayCancel)
            b.tvCancel.visible()
        else
            b.tvCancel.gone()
        if (orderDetail.track.isNullOrEmpty())
            b.lineOrderTrackInfo.gone()
        else {
            b.lineOrderTrackInfo.visible()
            val data: MutableList<OrderStatusModel> = ArrayList<OrderStatusModel>()
            for (model in orderDetail.track) {
                // A non-numeric statusValue becomes a null orderStatus instead of throwing.
                data.add(OrderStatusModel(orderStatus = model.statusValue.toIntOrNull(),
                    title = model.desc,
                    time = model.time,
                    imageList = model.imageList))
            }
            adapter?.setNewData(data)
        }
        // With a VIN, the map is cleared and one car fix is requested. Without one, (0, 0) makes
        // refreshCarLocation use the device location if nothing has been drawn yet.
        if (updateCenterPosition) {
            if (!TextUtils.isEmpty(orderDetail.vin)){
                mMap?.clear()
                CarHomeControlImpl.getInstance().getCarPosition(orderDetail.vin,object :ICarModel.CarPositionCallBack{
                    override fun location(
                        latitude: Double,
                        longitude: Double,
                        carType: String
                    ) {
                        refreshCarLocation(latitude,longitude)
                    }
                })
            } else {
                refreshCarLocation(0.0,0.0)
            }
        }
        val status = orderDetail.statusCode
        // Polling is started only once per activity, even though showOrderDetail runs again after
        // a cancel or a reload.
        if (isFirstRun) {
            isFirstRun = false
            presenter.refreshOrderDetail()
            if (status in 3..5) {
                presenter.refreshDriveTrack()
            }
        }

        // Type 1 uses the start address and contact with pick-up labels; any other type uses the
        // end fields with drop-off labels.
        if (orderDetail.type == 1) {
            b.run {
                tvOrderTime.text = orderDetail.carUseTime
                tvOrderPlace.text = orderDetail.startAddress
                tvOrderContactName.text = orderDetail.startContactName
                tvOrderContactPhone.text = orderDetail.startContactPhone
                tvOrderCode.text = orderDetail.carUseOrderNo
                tvCancel.text = "取消取车服务"
                carPickInfo.text="取车订单信息"
                tvTakeCarPlaceName.text= "取车地点"
                tvTakeCarTimeName.text = "取车时间"
                tvPopTitle.text = "取车进度"
            }
        } else {
            b.run {
                tvOrderTime.text = orderDetail.carUseTime
                tvOrderPlace.text = orderDetail.endAddress
                tvOrderContactName.text = orderDetail.endContactName
                tvOrderContactPhone.text = orderDetail.endContactPhone
                tvOrderCode.text = orderDetail.carUseOrderNo
                tvCancel.text = "取消送车服务"
                tvTakeCarPlaceName.text= "送车地点"
                tvTakeCarTimeName.text = "送车时间"
                carPickInfo.text="送车订单信息"
                tvPopTitle.text = "送车进度"
            }
        }

        // With no pickup code, the copy row is replaced by a blank spacer; with a code, the spacer
        // is hidden.
        if (orderDetail.smsCode.isNullOrEmpty()) {
            b.lineSmsCodeCopy.gone()
            b.topBlank.visible()
        } else {
            b.tvPickupCode.text = orderDetail.smsCode
            b.lineSmsCodeCopy.visible()
            b.topBlank.gone()
        }
        // The staff card appears whenever an edriver object exists, even with empty fields; its
        // phone icon dials the edriver's number.
        if (orderDetail.edriver == null) {
            b.staffInfo.root.gone()
        } else {
                fv<ImageView>(R.id.iv_phone).setImageResource(R.drawable.contacts_icon_phone_v2)
                fv<ImageView>(R.id.iv_phone).visible()
                b.staffInfo.root.visible()
                fv<ImageView>(R.id.iv_scheme_image).load(orderDetail.edriver.edriverAvatar)
                fv<TextView>(R.id.tv_scheme_name).text =orderDetail.edriver.edriverName
                fv<TextView>(R.id.tv_scheme_title).text ="工号 "+orderDetail.edriver.edriverNo
                fv<ImageView>(R.id.iv_phone).setOnRxClick {
                    baseContext.callToDial(orderDetail.edriver.edriverPhone)
                }

        }
        b.tvTag.text = orderDetail.tip

        // 展示金额明细
        showPriceInfo(orderDetail)

    }

    /**
     * The label choice reads mOrderDetail rather than the parameter, so it relies on
     * showOrderDetail storing the detail first.
     */
    fun showPriceInfo(orderDetail: MaintenanceCarOrderDetail) {

        if (mOrderDetail?.statusCode == 8) {
            itemMaintenacePriceBinding.tvEstimateDistance.text = "实际里程"
            itemMaintenacePriceBinding.tvEstimatePay.text = "实际支付"
        } else {
            itemMaintenacePriceBinding.tvEstimateDistance.text = "预估里程"
            itemMaintenacePriceBinding.tvEstimatePay.text = "预估支付"
        }

        itemMaintenacePriceBinding.tvEstimateDistanceValue.text = orderDetail.distance

        itemMaintenacePriceBinding.tvEstimateTicketCost.text = orderDetail.deductDistance
        itemMaintenacePriceBinding.tvEstimateTotalPrice.text = orderDetail.payDistance

        itemMaintenacePriceBinding.tvEstimatePayValue.text = orderDetail.payAmount
    }

    override fun showDriveTrack(location: DriverTrackModel) {

        if (location.lat == "0.0" && location.lng == "0.0") {
            return
        }
        if (TextUtils.isEmpty(location.lng)) {
            return
        }

        // Clearing removes the car marker as well, so only the staff marker stays after this.
        mMap?.clear()
        localPosition = HLatLng(location.lat.toDouble(), location.lng.toDouble())

        // Without a stored detail the status counts as 0, which stops the staff refresh.
        val statusCode = mOrderDetail?.statusCode ?: 0

        if (statusCode in 3..5) {
            addStaffLocation(location)
        } else {
            //停止刷新角色位置
            presenter.staffStopRefresh = true
        }
    }

    /**
     * Converts the point, re-centres the map and renders an inflated marker view as the icon. With
     * an avatar URL, the overlay is added only inside the load callback, so the marker appears
     * after the image loads. Without one, the default avatar is shown at once.
     */
    fun addStaffLocation(stLocation: DriverTrackModel?) {
        if (stLocation != null) {
            val point = HLatLng(stLocation.lat.toDouble(), stLocation.lng.toDouble())
            val newPoint = MapUtilsProxy.instance.convertLatLng(point)
            mMap?.mapStatusUpdate(newPoint)
            Log.e(TAG, "当前专员经纬度:${newPoint.longitude} ${newPoint.latitude}")
            val markerOptions = HMarkerOptions()
            markerOptions.position(newPoint)
            val view = LayoutInflater.from(this).inflate(R.layout.view_staff_location_marker, null)
            val headerImg = view.findViewById<ImageView>(R.id.iv_scheme_image)
            Log.e(TAG, "开始加载专员头像:${staffAvaterUrl}")

            if (TextUtils.isEmpty(staffAvaterUrl)) {
                headerImg.setImageResource(R.drawable.ic_default_avatar)
                markerOptions.icon(HBitmapDescriptorFactoryProxy.fromView(view))
                mMap?.addOverlay(markerOptions)
            } else {
                headerImg.loadSuccess(this.staffAvaterUrl, { bitmap ->
                    headerImg.setImageBitmap(bitmap)
                    markerOptions.icon(HBitmapDescriptorFactoryProxy.fromView(view))
                    mMap?.addOverlay(markerOptions)
                })
            }
        }
    }

    /**
     * Updates only the fields that change while polling: cancel button, progress, pickup code and
     * staff card. The staff card is hidden when the edriver's name is empty. Status 6 with a VIN
     * starts car polling.
     */
    override fun showRefreshOrderDetail(orderDetail: MaintenanceCarOrderDetail) {
        val b = binding
        if (orderDetail.displayCancel)
            b.tvCancel.visible()
        else
            b.tvCancel.gone()
        //进度展示
        if (orderDetail.track.isNullOrEmpty())
            b.lineOrderTrackInfo.gone()
        else {
            b.lineOrderTrackInfo.visible()
            val data: MutableList<OrderStatusModel> = ArrayList<OrderStatusModel>()
            for (model in orderDetail.track) {
                data.add(OrderStatusModel(orderStatus = model.statusValue.toIntOrNull(),
                    title = model.desc,
                    time = model.time,
                    imageList = model.imageList))
            }
            adapter?.setNewData(data)
        }

        if (orderDetail.smsCode.isNullOrEmpty()) {
            b.lineSmsCodeCopy.gone()
            b.topBlank.visible()
        } else {
            b.tvPickupCode.text = orderDetail.smsCode
            b.lineSmsCodeCopy.visible()
            b.topBlank.gone()
        }
        if (orderDetail.edriver == null || orderDetail.edriver.edriverName.isNullOrEmpty()) {
            b.staffInfo.root.gone()
        } else {
                fv<ImageView>(R.id.iv_phone).visible()
                b.staffInfo.root.visible()
                fv<ImageView>(R.id.iv_scheme_image).load(orderDetail.edriver.edriverAvatar)
                fv<TextView>(R.id.tv_scheme_name).text =orderDetail.edriver.edriverName
                fv<TextView>(R.id.tv_scheme_title).text ="工号 "+orderDetail.edriver.edriverNo
                fv<ImageView>(R.id.iv_phone).setOnRxClick {
                    baseContext.callToDial(orderDetail.edriver.edriverPhone)
                }
        }
        //是否展示车机
        var status = orderDetail.statusCode
        if ( status == 6 && !TextUtils.isEmpty(orderDetail.vin)) {
            //启动车机定位监听
            startCarMegaApi(orderDetail.vin)
        }
    }

    /**
     * Starts polling the car position for this VIN. It returns early when polling is already
     * running or the id is empty.
     */
    fun startCarMegaApi(vehicleId: String?) {
        if (startGetCarLocation) {
            return
        }

        if (TextUtils.isEmpty(vehicleId)) {
            Log.e(TAG, "获取车机 vehicleId${vehicleId}")
            return
        }
        startGetCarLocation = true
        // The first tick fires at once, then one every 15 seconds. The predicate is tested after
        // each tick is passed on, so the tick that sees the stop flag still reaches onNext.
        Observable.interval(0, 15, TimeUnit.SECONDS)
            .takeUntil {
                stopRefreshCarLocation
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    mDisposable = d
                }

                override fun onNext(aLong: Long) {

                    // vehicleId was checked for emptiness above, so the non-null assertion holds
                    // here.
                    CarHomeControlImpl.getInstance().getCarPosition(vehicleId!!,object :ICarModel.CarPositionCallBack{
                        override fun location(
                            latitude: Double,
                            longitude: Double,
                            carType: String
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

    /**
     * Only a strictly positive latitude and longitude count as a car fix. Otherwise, while nothing
     * has been drawn, the device location or the Beijing default is fed back into this method.
     */
    fun refreshCarLocation(latitude: Double, longitude: Double) {

        if (latitude > 0.0 && longitude > 0.0) {
            val point = MapUtilsProxy.instance.convertLatLng(HLatLng(latitude, longitude))
            localPosition = point
            // Passes the raw coordinates; addMarker does its own conversion for drawing.
            addMarker(longitude, latitude, mPlateNumber)

        } else if (localPosition == null) {
            getCurPosition { locationLng: Double, locationLat: Double ->
                refreshCarLocation(locationLat, locationLng)
            }
        }
    }

    /**
     * Null coordinates become 0.0. The map re-centres unless updateCenterPosition is false, and is
     * cleared first, so the car marker replaces every overlay, staff marker included.
     */
    fun addMarker(
        longitude: Double?,
        latitude: Double?,
        plateNumber: String?,
        updateCenterPosition: Boolean = true
    ) {
        var point: HLatLng = MapUtilsProxy.instance.convertLatLng(HLatLng(latitude ?: 0.0, longitude ?: 0.0))
        Log.e(TAG, "当前车图标经纬度:${point.longitude} ${point.latitude}")
        if (updateCenterPosition)
            mMap?.mapStatusUpdate(point)
        //绘制车标
        mMap?.clear()//展示车只于图标一起出来
        mMap?.addOverlay(wrapMarkerOptions(point, plateNumber))

    }

    /**
     * Returns null for a null point; otherwise the inflated plate view, with its drawables
     * removed, becomes the marker bitmap.
     */
    fun wrapMarkerOptions(entity: HLatLng?, plateNumber: String?): HMarkerOptions? {
        return entity?.let { data ->
            val markerOptions = HMarkerOptions()
            markerOptions.position(data)
            val view = LayoutInflater.from(this).inflate(R.layout.view_car_location_marker, null)
            val tv = view.findViewById<TextView>(R.id.plate_number)
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tv.compoundDrawablePadding = 0
            tv.text = plateNumber
            markerOptions.icon(HBitmapDescriptorFactoryProxy.fromView(view))
            return markerOptions
        }
    }

    /**
     * Requests the location and phone-state permissions through the activity on top of the app's
     * stack. The callback receives longitude first, then latitude.
     */
    @SuppressLint("CheckResult")
    fun getCurPosition(func: (locationLng: Double, locationLat: Double) -> Any) {

        var rxPermissions = RxPermissions(AppManager.getAppManager().currentActivity())
        rxPermissions.request(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE)
            .compose(
                PermissionTipRxTransformer.tips(
                    "我们需要此权限以便为您推荐附近的相关信息、活动或服务等。",
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE
                )
            ).subscribe { granted ->
                var locationLng = 116.404177  //默认 天安门经纬度
                // The denied and exception paths pass these values unchanged.
                var locationLat = 39.909652
                if (granted) {
                    try {
                        val locationProxy = LocationProxy(BaseApplication.getInstance())
                        // The listener converts each WGS-84 fix to GCJ-02 before calling back.
                        locationProxy.setLocationListener { location: HLocation? ->
                            val convertLatLng = CoordinateTransformUtil.wgs84togcj02(
                                location?.longitude ?:  39.909652,
                                location?.latitude ?: 116.404177
                            )
                            // Stopping after the first fix means the callback runs once per
                            // request.
                            func(convertLatLng[0], convertLatLng[1])
                            locationProxy.stop()
                            true
                        }
                        locationProxy.start()

                    } catch (e: Exception) {
                        //采用默认 经纬度
                        func(locationLng, locationLat)
                        CommonSimpleLog.e(
                            "GETLOCATIONTAG",
                            "getCurPosition: error：" + e.message,
                            "flyme"
                        )
                    }
                } else {
                    //默认北京位置
                    func(locationLng, locationLat)
                    CommonSimpleLog.i("GETLOCATIONTAG", "getCurPosition: reject!", "flyme")
                }

            }
    }

    /**
     * The map view needs the activity's saved state and lifecycle calls forwarded to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        map.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        map.onPause()
    }

    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    /**
     * The stop flag and dispose end polling before the map is destroyed, so no late tick draws on
     * a destroyed map.
     */
    override fun onDestroy() {
        stopRefreshCarLocation = true
        mDisposable?.dispose()
        map.onDestroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, carUseId: Int) {
            val intent = Intent(context, MaintenanceCarOrderDetailActivity::class.java)
            intent.putExtra("CAR_USE_ID", carUseId)
            context.startActivity(intent)
        }

    }
}
