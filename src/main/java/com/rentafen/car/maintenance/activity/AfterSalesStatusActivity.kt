/*
 * Shows the status page of one after-sales maintenance appointment. initData reads the order id
 * and asks the presenter for the order detail. showOrderDetail renders that bean into the header,
 * the timeline, the bottom action button and the pick-up and delivery cards, and it ends by
 * calling presenter.checkTakeCar. That answer arrives in showCheckTakeCarInfo, which decides
 * whether pick-up or delivery can be booked, must be bought with coupons, or is unavailable. It
 * reads the hasTakeCar, hasDeliveryCar and cancel flags that showOrderDetail set while walking
 * carUseList, so it depends on the detail being rendered first. Item-screen results, a refresh bus
 * event, a successful cancel and onNewIntent all reload the page through initData or
 * getOrderDetail.
 */
package com.rentafen.car.maintenance.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.activity.CarPlateGetActivity
import com.lanrifen.business.common.model.PowerPlateIntent
import com.lanrifen.commonservice.car.model.PowerSimpleInfo
import com.lanrifen.commonui.dialog.BottomListDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailBean
import com.rentafen.car.carpurchase.util.MapUtils
import com.rentafen.car.databinding.ActivityAfterSalesStatusBinding
import com.rentafen.car.helper.GodaddyCoupon
import com.rentafen.car.maintenance.iview.AfterSalesStatusView
import com.rentafen.car.maintenance.model.MaintenanceCheckTakeCarModel
import com.rentafen.car.maintenance.model.couponTotal
import com.rentafen.car.maintenance.presenter.AfterSalesStatusPresenter
import com.rentafen.toolkit.extension.callToDial
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.string.StringUtils
import com.dalviren.chat.ChatUtils
import com.dalviren.map.api.model.HLatLng

/**
 * initData also uses this route path as the extra key for a wrapped Intent, so renaming one means
 * renaming the other.
 */
@Route(path = "/car/AfterSalesStatusActivity")
class AfterSalesStatusActivity : BaseKtActivity<AfterSalesStatusPresenter>(), AfterSalesStatusView {

    /**
     * The binding is inflated lazily on first access, which happens when setContentViewToRoot
     * hands its root to the base activity.
     */
    private val binding by lazy { ActivityAfterSalesStatusBinding.inflate(layoutInflater) }

    /**
     * These codes are compared against ASOrderDetailBean.statusCode. The values 1 to 8 are stages
     * of the order, and the cancel codes below are negative.
     */
    val UNDER_REVIEW = 1    // 待审核
    val APPOINT_SUCCESS = 2 // 预约成功
    val CAR_ARRIVE = 3      // 到站
    val PROCESSING = 4      // 维修中
    val FINISH = 5          // 完成
    val TOBECONFIRMED = 6   // 待确认
    val REFUSE = 7          // 拒绝
    val PAID = 8            // 已付款

    /**
     * CANCEL_OFFICAL is also compared against the statusCode of each carUseList entry to mark a
     * pick-up or delivery record as cancelled. showOrderDetail treats -3 as cancelled too,
     * although it has no constant here.
     */
    val CANCEL_OFFICAL = -1 // 官方取消
    val CANCEL_USER = -2    // 用户取消

    /**
     * Holds the int extra as a string. It is "0" when the launching intent carries no order id.
     */
    var orderid: String = ""

    /**
     * Used for every launch of the items screen. A RESULT_OK with this code reloads the whole
     * page.
     */
    val REQUEST_TOBECONFIRMED_ACT_CODE = 100

    private var vin: String = ""

    /**
     * These flags are set true when a carUseList entry of that type has the official cancel code.
     * showCheckTakeCarInfo and hideCancelView read them to decide whether to show a cancelled
     * record's progress card.
     */
    private var isCancelTakeCar = false
    private var isCancelDeliveryCar = false

    private var contactName: String? = ""
    private var contactPhone: String? = ""
    private var orderStatusCode: Int? = null
    /**
     * Set when the user leaves to buy coupons. onResume then re-runs checkTakeCar once, so the
     * coupon count is refreshed on return.
     */
    private var needCheck = false

    /**
     * Holds the latest checkTakeCar answer. Both switch handlers do nothing until it is non-null.
     */
    private var checkTakeCarModel: MaintenanceCheckTakeCarModel? = null
    private var orderDetail: ASOrderDetailBean? = null
    /**
     * Set to 1 for pick-up or 2 for delivery by the switch tapped last. The plate-entry result
     * reuses it so the booking screen opens with the right type.
     */
    private var onClickType = 1
    /**
     * Product id copied from couponProductId. While it is empty, both buy-coupon buttons ignore
     * taps.
     */
    private var defaultTakeToSendCouponsShoPPingId = ""
    /**
     * 类型为空时按送车处理的订单状态
     */
    private val fixTypeDeliveryCarStatus = intArrayOf(3,4,5)

    /**
     * The carUseId of the pick-up record. The pick-up progress detail link opens only after this
     * has been set.
     */
    private var takeCarUseId: Int? = null

    /**
     * Reset to false at the start of each showOrderDetail. It becomes true only when a pick-up
     * record exists that is not officially cancelled.
     */
    private var hasTakeCar = false

    private var hasDeliveryCar = false

    /**
     * The carUseId of the delivery record, used by the delivery progress detail link.
     */
    private var deliveryCarId: Int? = null

    /**
     * Wires the store-navigation link and makes the toolbar react to scrolling.
     */
    override fun initView() {
        super.initView()
        binding.run {
            tvNavigation.setOnClickListener {
                navigationToStore()
            }
            // Once the content has scrolled further than the in-page title's height, the toolbar
            // shows the title on the main background. Example: with a 120px title, scrollY 121
            // shows it and scrollY 120 hides it.
            scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY > tvTitle.height) {
                    setToolBarTitleText(true)
                } else {
                    setToolBarTitleText(false)
                }
            }
        }
    }

    //设置topbar的背景与文字
    private fun setToolBarTitleText(showTopBarTitle: Boolean) {
        // Scroll events can arrive before the detail has loaded, and the title depends on the
        // order status, so the method waits for the detail.
        if (presenter.curASOrderDetail == null) return
        // From the car's arrival onward the "accept" title is used. UNDER_REVIEW, APPOINT_SUCCESS,
        // the cancel codes and any unknown code get the "begin" title.
        val title = when (presenter.curASOrderDetail?.statusCode) {
            CAR_ARRIVE, PROCESSING, FINISH, TOBECONFIRMED, PAID, REFUSE ->
                resources.getString(R.string.dalviren_after_sales_status_accept)
            else ->
                resources.getString(R.string.dalviren_after_sales_status_begin)
        }
        // The in-page title is refreshed on every call, whichever way the toolbar is switched.
        binding.tvTitle.text = title
        if (showTopBarTitle) {
            getTopBarView().setTopbarBackground(getColor(R.color.backgroundMain))
            setTitleText(title)
        } else {
            getTopBarView().setTopbarBackground(getColor(R.color.backgroundPlaceholder))
            setTitleText("")
        }
    }

    override fun initData() {
        super.initData()
        // The router may deliver the original Intent wrapped as a parcelable extra under the route
        // path. Otherwise the activity's own intent is read.
        val intent = intent.getParcelableExtra<Intent>("/car/AfterSalesStatusActivity")
            ?: intent
        // The id is read with getIntExtra and a default of 0, so a missing extra requests order
        // "0".
        orderid = (intent?.getIntExtra("orderid", 0) ?: 0).toString()
        // The detail comes back through showOrderDetail, which then requests the take-car check.
        presenter.getOrderDetail(orderid)
        // The map list is rebuilt on every reload, so a map app installed in the meantime appears
        // in the chooser.
        initMaps()
    }

    override fun onResume() {
        super.onResume()
        // Only true after a buy-coupon tap. It is cleared after one check, whether or not the
        // detail was loaded.
        if (needCheck) {
            // Uses the same seconds-suffixed appointment time as showOrderDetail. The non-null
            // assertions throw if vin, dealerCode or appointmentTime is missing.
            if (presenter.curASOrderDetail != null) presenter.checkTakeCar(
                presenter.curASOrderDetail!!.vin!!,
                orderid, presenter.curASOrderDetail!!.dealerCode!!,
                presenter.curASOrderDetail!!.appointmentTime!! + ":00"
            )
            needCheck = false
        }
    }

    /**
     * Labels for the navigation chooser. The first entry is always the cancel label, so a size of
     * 1 means no supported map app is installed.
     */
    lateinit var list: ArrayList<String>

    /**
     * Each installed map app adds its label. navigationToStore dispatches on these exact strings,
     * so the two places must stay in step.
     */
    private fun initMaps() {
        val haveBaiduMap = MapUtils.haveBaiduMap(currActivity) //是否安装百度地图
        val haveGaodeMap = MapUtils.haveGaodeMap(currActivity) //是否安装高德地图
        val haveTencentMap = MapUtils.haveTencentMap(currActivity) //是否安装腾讯地图
        list = ArrayList()
        // The cancel entry goes first, so the chooser always has a way out. The size check in
        // navigationToStore relies on this entry.
        list.add("取消")
        if (haveBaiduMap) list.add("百度地图")
        if (haveGaodeMap) list.add("高德地图")
        if (haveTencentMap) list.add("腾讯地图")
    }

    /**
     * The bean is stored on the presenter because every click handler and showCheckTakeCarInfo
     * read presenter.curASOrderDetail rather than a local copy.
     */
    override fun showOrderDetail(detailBean: ASOrderDetailBean) {
        presenter.curASOrderDetail = detailBean
        contactName = detailBean.contactName
        contactPhone = detailBean.contactPhone
        orderStatusCode = detailBean.statusCode
        binding.run {
            // Called with false so the toolbar starts transparent. refreshBtnStatus then rebuilds
            // the bottom button from this status.
            setToolBarTitleText(false)
            refreshBtnStatus(detailBean)
            // 导购
            ImageLoaderDelegate.getInstance().showImage(
                detailBean.guaranteUser?.avatar,
                ivHeadHeader
            )
            tvNameHeader.text = detailBean.guaranteUser?.nickName
            tvJobNameHeader.text = detailBean.guaranteUser?.roleName
            // The role tag is hidden when the advisor is missing or has an empty role name.
            tvJobNameHeader.setVisible(!detailBean.guaranteUser?.roleName.isNullOrEmpty())
            detailBean.let {
                if (it.guaranteUser == null) {
                    guaranteUserLayout.gone()
                } else {
                    guaranteUserLayout.visible()
                }
                //车牌号，没有时显示车架号
                if (!it.license.isNullOrEmpty()) {
                    // Shows the plate when one is known. Otherwise it shows the VIN and relabels
                    // the row.
                    tvCarid.text = it.license
                } else {
                    tvCarid.text = it.vin
                    tvCaridDes.text = "车架号"
                }
                //没有取送车记录时显示取车开关
                if (it.carUseList.isNullOrEmpty()) {
                    // This only makes the switch visible. The checks after the loop and
                    // showCheckTakeCarInfo may hide it again.
                    lineTakeCarSwitch.visibility = View.VISIBLE
                }
                //预约类型
                val orderType = when (it.orderType) {
                    1 -> "车辆保养"
                    2 -> "车辆维修"
                    3 -> "维修保养"
                    // 其他类型
                    else -> "-"
                }
                tvAppointType.text = orderType
                //门店
                tvNavigationStore.text = it.dealerShortName
                tvNavigationTime.text = it.appointmentTime
                tvNavigationAddress.text = it.dealerAddress

                //时间轴
                val list = it.trackList as ArrayList
                complexTimeAxis.setNewData(list)

                // Reset before the loop so a reload recomputes them from the current records.
                hasTakeCar = false
                hasDeliveryCar = false
                // 填充上门取送车信息
                it?.carUseList.orEmpty().forEach { model ->
                    when (model.type) {
                        // A pick-up record replaces the booking switch with its progress card.
                        1 -> {
                            lineProgressInfo.visible()
                            lineTakeCarSwitch.gone()
                            // 上门取车的信息
                            val edriver = model.edriver
                            // The driver card and the receive-code row are shown only once a
                            // driver with a non-empty name is attached.
                            if (edriver == null || edriver.edriverName.isNullOrEmpty()) {
                                lineTakeCarSmsCode.gone()
                                lineProgressDrive.gone()
                            } else {
                                lineTakeCarSmsCode.visible()
                                lineProgressDrive.visible()
                                ImageLoaderDelegate.getInstance().showImage(
                                    edriver.edriverAvatar,
                                    ivProgressHeadHeader
                                )
                                tvProgressGuaranteName.text = edriver.edriverName
                                tvProgressGuaranteNum.text =
                                    "工号 ${edriver.edriverNo}"
                                // The click handler reads the driver phone from the captured model
                                // when tapped.
                                ivProgressCall.setOnRxClick {
                                    callToDial(model.edriver!!.edriverPhone)
                                }
                                tvTakeCarReceiveCode.text = model.smsCode
                                tvTakeCarCodeCopy.setOnRxClick {
                                    // Copies the receive code to the clipboard under the label 收车码
                                    // and confirms with a toast.
                                    val cmb =
                                        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                                    cmb.setPrimaryClip(
                                        ClipData.newPlainText(
                                            "收车码",
                                            model.smsCode
                                        )
                                    )
                                    Toast.makeText(
                                        this@AfterSalesStatusActivity,
                                        "复制成功",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            tvProgressTime.text = model.actionTime
                            tvProgressStatusName.text = model.statusValue

                            val progressDes = model.desc
                            // Without a description, the info block gets 22dp above and below.
                            // With one, it keeps 22dp on top and has no bottom margin, because the
                            // description text follows directly.
                            if (TextUtils.isEmpty(progressDes)) {
                                tvTakeCarProgressDesc.gone()
                                val margin = ScreenUtils.dp2px(baseContext, 22f)
                                val params = lineTakeCarInfoDes.layoutParams as LinearLayout.LayoutParams
                                params.topMargin = margin
                                params.bottomMargin = margin
                                lineTakeCarInfoDes.layoutParams = params
                            } else {
                                val margin = ScreenUtils.dp2px(baseContext, 22f)
                                val bottomMargin = ScreenUtils.dp2px(baseContext, 14f)
                                val params = lineTakeCarInfoDes.layoutParams as LinearLayout.LayoutParams
                                params.topMargin = margin
                                params.bottomMargin = 0
                                tvTakeCarProgressDesc.visible()
                                tvTakeCarProgressDesc.text = progressDes
                                lineTakeCarInfoDes.layoutParams = params
                            }
                            // An officially cancelled record sets isCancelTakeCar. Any other
                            // status counts as an active pick-up.
                            if (model.statusCode != CANCEL_OFFICAL) {
                                hasTakeCar = true
                                takeCarUseId = model.carUseId
                            } else {
                                isCancelTakeCar = true
                            }
                            // Set for both active and cancelled records, so the detail link also
                            // opens for a cancelled pick-up.
                            takeCarUseId = model.carUseId
                            val tag = model.smsCode
                            // The receive-code row's visibility is decided again here from smsCode
                            // alone. Example: a named driver with an empty smsCode still leaves
                            // the row hidden.
                            if (tag.isNullOrEmpty()) {
                                lineTakeCarSmsCode.gone()
                            } else {
                                lineTakeCarSmsCode.visible()
                            }
                            tvTakeCarReceiveCode.text = model.smsCode
                            tvTakeCarCodeCopy.setOnRxClick {
                                val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                                cmb.setPrimaryClip(ClipData.newPlainText("收车码", model.smsCode))
                                Toast.makeText(
                                    this@AfterSalesStatusActivity,
                                    "复制成功",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // An active delivery hides the booking title and info rows, because the
                        // delivery already exists.
                        2 -> {
                            if (model.statusCode != CANCEL_OFFICAL) {
                                hasDeliveryCar = true
                                lineDeliveryCarInfo.gone()
                                lineDeliveryCarTitle.gone()
                            } else {
                                isCancelDeliveryCar = true
                            }
                            deliveryCarId = model.carUseId
                            // The delivery card and its progress are shown for cancelled records
                            // too. hideCancelView can hide the progress again later.
                            lineDeliveryCarSwitch.visible()
                            lineDeliveryProgressInfo.visible()
                            // 送车上门的信息
                            val edriver = model.edriver
                            // The delivery driver card follows the same rule as pick-up: it needs
                            // a driver with a non-empty name.
                            if (edriver == null || edriver.edriverName.isNullOrEmpty()) {
                                lineDeliveryDriverInfo.gone()
                            } else {
                                lineDeliveryDriverInfo.visible()
                                ImageLoaderDelegate.getInstance().showImage(
                                    edriver.edriverAvatar,
                                    ivDeliveryProgressHeadHeader
                                )
                                tvDeliveryProgressGuaranteName.text = edriver.edriverName
                                tvDeliveryProgressGuaranteNum.text =
                                    "工号 ${edriver.edriverNo}"
                                ivDeliveryProgressCall.setOnRxClick {
                                    callToDial(model.edriver!!.edriverPhone)
                                }
                                tvDeliveryCarReceiveCode.text = model.smsCode
                                tvDeliveryCarCodeCopy.setOnRxClick {
                                    val cmb =
                                        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                                    cmb.setPrimaryClip(
                                        ClipData.newPlainText(
                                            "收车码",
                                            model.smsCode
                                        )
                                    )
                                    Toast.makeText(
                                        this@AfterSalesStatusActivity,
                                        "复制成功",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            tvDeliveryProgressStatusName.text = model.statusValue
                            tvDeliveryProgressTime.text = model.actionTime

                            val progressDes = model.desc
                            // Uses the same margin rule as the pick-up description: 22dp top and
                            // bottom without text, 22dp top and no bottom with text.
                            if (TextUtils.isEmpty(progressDes)) {
                                tvDeliveryCarProgressDesc.gone()
                                val margin = ScreenUtils.dp2px(baseContext, 22f)
                                val params = lineDeliveryCarInfoDes.layoutParams as LinearLayout.LayoutParams
                                params.topMargin = margin
                                params.bottomMargin = margin
                                lineDeliveryCarInfoDes.layoutParams = params
                            } else {
                                val margin = ScreenUtils.dp2px(baseContext, 22f)
                                val bottomMargin = ScreenUtils.dp2px(baseContext, 14f)
                                val params = lineDeliveryCarInfoDes.layoutParams as LinearLayout.LayoutParams
                                params.topMargin = margin
                                params.bottomMargin = 0
                                tvDeliveryCarProgressDesc.visible()
                                tvDeliveryCarProgressDesc.text = progressDes
                                lineDeliveryCarInfoDes.layoutParams = params
                            }
                            val tag = model.smsCode
                            // The delivery receive-code row is shown only when smsCode is
                            // non-empty.
                            if (tag.isNullOrEmpty()) {
                                lineDeliverySmsCode.gone()
                            } else {
                                lineDeliverySmsCode.visible()
                            }
                            tvDeliveryCarReceiveCode.text = model.smsCode
                            tvDeliveryCarCodeCopy.setOnRxClick {
                                val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                                cmb.setPrimaryClip(ClipData.newPlainText("收车码", model.smsCode))
                                Toast.makeText(
                                    this@AfterSalesStatusActivity,
                                    "复制成功",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        else -> {

                        }
                    }
                }
                // With neither an active nor a cancelled pick-up record, the pick-up card
                // disappears until showCheckTakeCarInfo decides to offer booking.
                if (!hasTakeCar && !isCancelTakeCar) {
                    lineTakeCarSwitch.gone()
                    lineProgressInfo.gone()
                }
                // With neither an active nor a cancelled delivery record, the delivery card is
                // hidden.
                if (!hasDeliveryCar && !isCancelDeliveryCar) {
                    lineDeliveryCarSwitch.gone()
                }
                // This is issued after the flags above are final, because showCheckTakeCarInfo
                // reads them when the answer arrives. The non-null assertions throw if vin,
                // dealerCode or appointmentTime is missing.
                presenter.checkTakeCar(
                    it.vin!!,
                    orderid,
                    it.dealerCode!!,
                    it.appointmentTime!! + ":00"
                )
                // A finished order with no delivery record offers the delivery switch with the
                // 是否需要送车 prompt.
                if (it.statusCode == FINISH) {
                    if (hasDeliveryCar || isCancelDeliveryCar) {

                    } else {
                        lineDeliveryCarInfo.visible()
                        tvDeliveryCarInfo.visible()
                        btnDeliverySwitch.visible()
                        tvDeliveryCarInfoTag.gone()
                        lineDeliveryCarNoSupport.gone()
                        lineDeliveryProgressInfo.gone()
                        tvDeliveryCarInfo.text = "是否需要送车"
                    }
                }
                // For the cancel codes -1, -2 and -3, every pick-up and delivery section is
                // hidden. showCheckTakeCarInfo runs later and sets visibility again.
                if (it.statusCode == CANCEL_OFFICAL || it.statusCode == CANCEL_USER || it.statusCode == -3) {
                    lineDeliveryCarSwitch.gone()
                    lineTakeCarSwitch.gone()
                    lineProgressInfo.gone()
                }
            }
            // 取出车牌号
            if (!detailBean.vin.isNullOrEmpty()) {
                // The result arrives in showUserCarRelationShip, which overwrites the detail's
                // license.
                presenter.getUserCarRelationShip(detailBean.vin!!)
            }
            when (orderStatusCode) {
                // A finished order never shows the pick-up switch.
                FINISH -> lineTakeCarSwitch.gone()
            }
            when (detailBean.statusCode) {
                // 待审核
                UNDER_REVIEW -> {
                }
                // 预约成功
                APPOINT_SUCCESS -> {

                }
            }

        }
    }

    override fun initListener() {
        super.initListener()
        binding.run {
            // Both buy buttons, one per card, open the coupon product page. They set needCheck so
            // onResume re-runs the check on return.
            tvBuyStampsAct.setOnRxClick {
                // 跳转到购买取送券的商品界面
                if (!TextUtils.isEmpty(defaultTakeToSendCouponsShoPPingId)) {
                    ARouterManager.getInstance()
                        .startARActivityPble(
                            "/community/ProductDetailActivity",
                            Intent().apply { putExtra("id", defaultTakeToSendCouponsShoPPingId) })
                    needCheck = true
                }
            }
            tvBuyStampsAct2.setOnRxClick {
                // 跳转到购买取送券的商品界面
                if (!TextUtils.isEmpty(defaultTakeToSendCouponsShoPPingId)) {
                    ARouterManager.getInstance()
                        .startARActivityPble(
                            "/community/ProductDetailActivity",
                            Intent().apply { putExtra("id", defaultTakeToSendCouponsShoPPingId) })
                    needCheck = true
                }
            }
            /** 拨打电话*/
            ivPhoneCall.setOnClickListener {
                // ACTION_DIAL only opens the dialer with the advisor's number filled in. The user
                // still places the call.
                val intent = Intent(Intent.ACTION_DIAL)
                val phoneNumber = presenter.curASOrderDetail?.guaranteUser?.phone
                intent.data = Uri.parse("tel:$phoneNumber")
                startActivity(intent)
            }

            /** 私聊*/
            ivMessage.setOnClickListener {
                // Chat opens only when both the advisor's uflag and nickname are present.
                // Otherwise the tap does nothing.
                val uflag = presenter.curASOrderDetail?.guaranteUser?.uflag
                if (uflag != null) {
                    val nickname = presenter.curASOrderDetail?.guaranteUser?.nickName
                    if (nickname != null) {
                        callCustomIM(nickname, uflag)
                    }
                }
            }
            llItems.setOnClickListener {
                /**item详情*/
                AfterSalesItemsActivity.startForResult(currActivity, REQUEST_TOBECONFIRMED_ACT_CODE, orderid)
            }
            // When the items screen announces ASItemsReady, the current detail is posted back on
            // the same bus for it to use.
            presenter.toObservable(String::class.java) {
                if (it != null && it.isNotEmpty()) {
                    when (it) {
                        AfterSalesItemsActivity.ASItemsReady -> {
                            presenter.post(presenter.curASOrderDetail)
                        }
                    }
                }
            }
            // The type is recorded before the null check so the plate-entry result knows which
            // booking was asked for.
            btnSwitch.setOnRxClick {
                // 上门取送车预约

                onClickType = 1
                checkTakeCarModel ?: return@setOnRxClick
                // The check model carries the appointment time with ":00" appended, the same form
                // used for checkTakeCar.
                checkTakeCarModel?.maintenanceTime =
                    presenter.curASOrderDetail?.appointmentTime + ":00"
                if (btnSwitch.isChecked) {
                    // The switch is unchecked again at once, so it acts as a trigger rather than
                    // holding a state.
                    btnSwitch.isChecked = false
                    checkTakeCarModel?.license = presenter.curASOrderDetail?.license
                    // Without a plate, the user is first sent to plate entry with the VIN.
                    // onActivityResult continues to the booking screen once a plate comes back.
                    if (checkTakeCarModel?.license.isNullOrEmpty()) {
                        val intent = PowerPlateIntent()
                        val carInfo = PowerSimpleInfo()
                        carInfo.plateNumber = null
                        intent.carVin = presenter.curASOrderDetail?.vin
                        intent.carModel = ""
                        intent.isCarMaintenance = true
                        intent.powerInfo = carInfo
                        CarPlateGetActivity.startActivity(
                            this@AfterSalesStatusActivity, intent,
                            CarPlateGetActivity.REQUEST_FILL_PLATE_NO
                        )
                    } else {
                        // Opens pick-up booking with type 1, passing the check's equity id list or
                        // an empty list when it has none.
                        MaintenanceTakeCarActivity.startForResult(
                            this@AfterSalesStatusActivity,
                            checkTakeCarModel!!,
                            orderid,
                            REQUEST_TAKE_CAR,
                            1,
                            presenter.curASOrderDetail!!,
                            checkTakeCarModel?.equityIdList ?: arrayListOf()
                        )
                    }

                }
            }
            // Mirrors btnSwitch for delivery, using type 2 and REQUEST_DELIVERY_CAR.
            btnDeliverySwitch.setOnRxClick {
                onClickType = 2
                checkTakeCarModel ?: return@setOnRxClick
                checkTakeCarModel?.maintenanceTime =
                    presenter.curASOrderDetail?.appointmentTime + ":00"
                if (btnDeliverySwitch.isChecked) {
                    btnDeliverySwitch.isChecked = false
                    checkTakeCarModel?.license = presenter.curASOrderDetail?.license
                    if (checkTakeCarModel?.license.isNullOrEmpty()) {
                        val intent = PowerPlateIntent()
                        val carInfo = PowerSimpleInfo()
                        carInfo.plateNumber = null
                        intent.carVin = presenter.curASOrderDetail?.vin
                        intent.carModel = ""
                        intent.isCarMaintenance = true
                        intent.powerInfo = carInfo
                        CarPlateGetActivity.startActivity(
                            this@AfterSalesStatusActivity, intent,
                            CarPlateGetActivity.REQUEST_FILL_PLATE_NO
                        )
                    } else {
                        MaintenanceTakeCarActivity.startForResult(
                            this@AfterSalesStatusActivity,
                            checkTakeCarModel!!,
                            orderid,
                            REQUEST_DELIVERY_CAR,
                            2,
                            presenter.curASOrderDetail!!,
                            checkTakeCarModel?.equityIdList ?: arrayListOf()
                        )
                    }

                }
            }

            tvTakeCarProgressDetail.setOnRxClick {
                // Does nothing until showOrderDetail has seen a pick-up record.
                if (takeCarUseId!=null) {
                    MaintenanceCarOrderDetailActivity.start(currActivity, takeCarUseId!!)
                }
            }
            tvDeliveryProgressDetail.setOnRxClick {
                if (deliveryCarId!=null) {
                    MaintenanceCarOrderDetailActivity.start(currActivity, deliveryCarId!!)
                }
            }

            // A second bus subscription: the refresh event re-reads the intent and reloads the
            // order.
            presenter.toObservable(String::class.java) { s ->
                if (s == "EVENT_REFRESH_MAINTENANCE_ORDER_DETAIL"){
                    initData()
                }
            }

            tvCarMaintenancePlan.setOnRxClick {
                // 维修方案
            }
            tvCarMaintenancePrice.setOnRxClick {
                // 零件价格
            }
        }
    }

    /**
     * Returning the root triggers the lazy inflation of the binding.
     */
    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    /**
     * Starts a one-to-one chat with uflag as the peer id and the nickname as the display name.
     */
    private fun callCustomIM(nickname: String, uflag: String) {
        //开始单聊，跳转到聊天页面。
        ChatUtils.startC2CChat(this, uflag, nickname)
    }

    /**
     * Later blocks override earlier ones, so order matters. The bar starts hidden; UNDER_REVIEW
     * offers cancelling, APPOINT_SUCCESS offers navigation, then the pay status, TOBECONFIRMED and
     * online pay each overwrite the label. Example: TOBECONFIRMED with isDisplayPay true and
     * paymentStatus "NO_PAY" ends on 线上支付.
     */
    private fun refreshBtnStatus(asOrderDetailBean: ASOrderDetailBean) {
        binding.run {
            llBtn.gone()
            // 按钮显示逻辑
            // 待审核的 可取消预约
            if (asOrderDetailBean.statusCode == UNDER_REVIEW) {
                llBtn.visibility = View.VISIBLE
                tvCommit.text = "取消预约"
                llBtn.setBackgroundColor(Color.WHITE)
                tvCommit.setBackgroundResource(R.drawable.bg_button_radius_25_stroke)
                tvCommit.setTextColor(resources.getColor(R.color.contentTitle))
                // In the confirm dialog, button 0 only dismisses it. Any other button cancels the
                // order, and the outcome comes back through showCancelFinish.
                tvCommit.setOnClickListener {
                    DialogUtil.show2LineAlertDialog(
                        currActivity,
                        null,
                        0,
                        "确认要取消预约吗",
                        "我再想想",
                        "确认",
                        { _, which ->
                            when (which) {
                                0 -> DialogUtil.dismissAlertDialog(currActivity)
                                else -> presenter.cancel(orderid)
                            }
                        })
                }
                // When displayCancel is true the remark is hidden. When it is false the cancel bar
                // just shown is hidden again.
                if (asOrderDetailBean.displayCancel) {
                    tvBeizhu.visibility = View.GONE
                } else {
                    llBtn.visibility = View.GONE
                }

            } else if (asOrderDetailBean.statusCode == CANCEL_OFFICAL || asOrderDetailBean.statusCode == CANCEL_USER) {
                // Cancelled orders show neither the bar nor the remark.
                llBtn.visibility = View.GONE
                tvBeizhu.visibility = View.GONE
            }
            // 预约成功的 导航到店
            if (asOrderDetailBean.statusCode == APPOINT_SUCCESS) {
                val lat = presenter.curASOrderDetail?.latitude
                val lon = presenter.curASOrderDetail?.longitude
                // The navigation button appears only when both coordinates are non-empty strings.
                if (!lat.isNullOrEmpty() && !lon.isNullOrEmpty()) {
                    llBtn.visibility = View.VISIBLE
                    tvCommit.text = "导航到店"
                    tvCommit.setBackgroundResource(R.drawable.bg_main_button_radius_25)
                    tvCommit.setTextColor(resources.getColor(R.color.white))
                    tvCommit.setOnClickListener {
                        navigationToStore()
                    }
                }
            }
            // From the car's arrival onward the remark is hidden.
            when (asOrderDetailBean.statusCode) {
                CAR_ARRIVE, PROCESSING, FINISH, TOBECONFIRMED, PAID, REFUSE -> tvBeizhu.visibility =
                    View.GONE
            }
            // 维保项目数量
            asOrderDetailBean.ro?.let { ro ->
                if (ro.count > 0) {
                    llItems.visibility = View.VISIBLE
                    tvItemsCount.text = "${ro.count}项"
                }
            }

            // 待支付逻辑
            asOrderDetailBean.ro?.let { ro ->
                if (ro.payStatus == 1) {
                    llBtn.visible()
                    tvCommit.isEnabled = true
                    tvCommit.text =
                        "待支付 " + StringUtils.numberFormatMoneyString(ro.disAmount)
                    tvCommit.setOnClickListener {
                        AfterSalesItemsActivity.start(currActivity, orderid)
                    }
                } else if (ro.payStatus == 2) {
                    //支付成功不允许点击
                    llBtn.visible()
                    tvCommit.isEnabled = false
                    tvCommit.text = "已支付"
                }
            }

            // Awaiting confirmation opens the items screen for a result, so confirming there
            // reloads this page.
            if (asOrderDetailBean.statusCode == TOBECONFIRMED) {
                llBtn.visible()
                tvCommit.isEnabled = true
                tvCommit.text = "确认维保"
                tvCommit.setOnClickListener {
                    AfterSalesItemsActivity.startForResult(
                        currActivity,
                        REQUEST_TOBECONFIRMED_ACT_CODE,
                        orderid
                    )
                }
            }

            // 符合在线支付逻辑，在售后详情页展示支付按钮
            asOrderDetailBean.ro?.let { ro ->
                if (ro.isDisplayPay && ro.paymentStatus == "NO_PAY") {
                    llBtn.visible()
                    tvCommit.apply {
                        isEnabled = true
                        text = "线上支付"
                        setOnClickListener {
                            // 跳转到售后项目详情界面，引导用户支付
                            AfterSalesItemsActivity.startForResult(
                                currActivity,
                                REQUEST_TOBECONFIRMED_ACT_CODE,
                                orderid
                            )
                        }
                    }
                }
            }
        }
    }


    /*** 选择导航地图  */
    private fun navigationToStore() {
        // Only the latitude is tested before the coordinates are used.
        if (presenter.curASOrderDetail?.latitude.isNullOrEmpty()) {
            showToast("无法获取门店位置")
            return
        }
        val listString = list.toTypedArray<String>()
        // A size of 1 means only the cancel entry is present, so no supported map app is
        // installed.
        if (listString.size <= 1) {
            showToast("请先安装地图软件")
        } else {
            val lat = presenter.curASOrderDetail?.latitude
            val lon = presenter.curASOrderDetail?.longitude
            val loc = if (lat != null && lon != null) HLatLng(
                lat.toDouble(),
                lon.toDouble()
            ) else null
            val storeName = presenter.curASOrderDetail?.dealerShortName
            DialogUtil.showBottomDialog(currActivity, listString, { bundle, item ->
                if (item == -1) {
                    DialogUtil.dismissBottomDialog(currActivity)
                    return@showBottomDialog
                }
                // Dispatches on the button text, so the labels must match those added in initMaps.
                // The cancel label falls through to the else branch and dismisses the chooser.
                when (bundle.getString(BottomListDialog.BTN_TEXT)) {
                    "百度地图" -> {
                        MapUtils.openBaiduMap(currActivity, loc, storeName)
                    }
                    "高德地图" -> {
                        MapUtils.openGaodeMap(currActivity, loc, storeName)
                    }
                    "腾讯地图" -> {
                        MapUtils.openTentcentMap(currActivity, loc, storeName)
                    }
                    else -> {
                        DialogUtil.dismissBottomDialog(currActivity)
                    }
                }

            }, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled. Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) when (requestCode) {
            // The plate comes back under "data". It is stored on the detail, so later taps skip
            // plate entry, and then the booking screen opens.
            CarPlateGetActivity.REQUEST_FILL_PLATE_NO -> {
                //获取CarPlateGetActivity返回的车牌号
                val plateNo = data!!.getStringExtra("data")
                presenter.curASOrderDetail?.license = plateNo
                if (checkTakeCarModel != null) {
                    checkTakeCarModel!!.maintenanceTime =
                        presenter.curASOrderDetail?.appointmentTime + ":00"
                    checkTakeCarModel!!.license = presenter.curASOrderDetail?.license
                    // onClickType carries whether pick-up or delivery was tapped.
                    // REQUEST_DELIVERY_CAR is passed as the request code in both cases.
                    MaintenanceTakeCarActivity.startForResult(
                        this@AfterSalesStatusActivity,
                        checkTakeCarModel!!,
                        orderid,
                        REQUEST_DELIVERY_CAR,
                        onClickType,
                        presenter.curASOrderDetail!!,
                        checkTakeCarModel?.equityIdList ?: arrayListOf()
                    )
                }
            }
            // Returning from the items screen with RESULT_OK reloads the order and its buttons.
            REQUEST_TOBECONFIRMED_ACT_CODE -> {
                initData()
            }
        }
    }

    override fun showCheckTakeCarInfo(checkTakeCarModel: MaintenanceCheckTakeCarModel) {
        var cTCModel = checkTakeCarModel
        // A missing type becomes 2 (delivery) when the order status is 3, 4 or 5. Otherwise it
        // stays null, which the when below handles as pick-up. The detail is always set before the
        // check is requested.
        if (cTCModel.type==null){
            if (presenter.curASOrderDetail!!.statusCode in fixTypeDeliveryCarStatus){
                cTCModel.type = 2
            }
        }
        this.checkTakeCarModel = cTCModel

        // An empty id disables both buy buttons.
        defaultTakeToSendCouponsShoPPingId = cTCModel.couponProductId ?: ""
        // The equity object is kept in a shared static holder. The pick-up branch clears it again
        // when pick-up is unavailable.
        GodaddyCoupon.default_take_to_send_coupons = cTCModel.equityObj
        //可以购买券并且券的数量是0
        if (cTCModel.couponTotal == 0 && cTCModel.canBuyCoupon) {
            cTCModel.statusCode = 100
        }

        // Without any delivery record, the delivery progress card is hidden.
        if (isCancelDeliveryCar || hasDeliveryCar) {

        } else {
            binding.lineDeliveryProgressInfo.gone()
        }
        binding.run {
            // The info row is hidden first, and each delivery case re-shows what it needs.
            lineDeliveryCarInfo.gone()
            when(cTCModel.type){
                2->{
                    tvDeliveryCarTitle.text = "送车上门"
                    tvDeliveryCarInfo.text = "是否需要送车"
                    // The delivery cases apply only while there is no active delivery. -2 shows
                    // statusValue as the reason it is unavailable, 1 offers the switch with the
                    // coupon count, and 100 offers buying coupons.
                    when (cTCModel.statusCode) {
                        -2 -> {
                            if (!hasDeliveryCar){
                                btnDeliverySwitch.gone()
                                tvDeliveryCarInfo.gone()
                                lineDeliveryCarInfo.visible()
                                tvDeliveryCarInfoTag.visible()
                                lineDeliveryCarSwitch.visible()
                                lineDeliveryCarTitle.visible()
                                tvBuyStampsAct2.gone()
                                tvDeliveryCarInfoTag.text = cTCModel.statusValue
                                // Hides the progress of any cancelled delivery and cancelled
                                // pick-up. The switch containers stay, because hideFather is left
                                // false.
                                hideCancelView(2)
                                hideCancelView(1)
                            }
                        }
                        1 -> {
                            if (!hasDeliveryCar){
                                tvDeliveryCarTicketCountUse.text = "${cTCModel.couponTotal}张取送券可用"
                                lineDeliveryCarSwitch.visible()
                                lineDeliveryCarTitle.visible()
                                lineDeliveryCarInfo.visible()
                                btnDeliverySwitch.visible()
                                tvDeliveryCarInfo.visible()
                                tvDeliveryCarInfoTag.gone()
                                tvBuyStampsAct2.gone()
                                hideCancelView(2)
                                hideCancelView(1)
                            }
                        }
                        100 -> {
                            if (!hasDeliveryCar){
                                tvDeliveryCarTicketCountUse.text = "${cTCModel.couponTotal}张取送券可用"
                                lineDeliveryCarSwitch.visible()
                                lineDeliveryCarTitle.visible()
                                tvBuyStampsAct2.visible()
                                lineDeliveryCarInfo.gone()
                                hideCancelView(2)
                                hideCancelView(1)
                            }
                        }
                        else -> {
                        }
                    }
                }
                // Types null, 0 and 1 are all handled as pick-up.
                null, 0, 1->{
                    tvTakeCarTitle.text = "上门取车"
                    // An active pick-up shows only its progress card. Otherwise the switch card is
                    // configured from statusCode.
                    if (!hasTakeCar) {
                        lineProgressInfo.gone()
                        lineTakeCarSwitch.visible()
                        tvBuyStampsAct.gone()
                        when (cTCModel.statusCode) {
                            -2 -> {
                                // When pick-up is unavailable, the shared coupon holder is
                                // cleared.
                                GodaddyCoupon.default_take_to_send_coupons = null
                                tvTicketCountUse.gone()
                                tvTakeCarInfoTag.text = cTCModel.statusValue
                                tvTakeCarInfo.gone()
                                btnSwitch.gone()
                                tvBuyStampsAct.gone()

                                tvTakeCarTitle.text = "上门取车"

                                tvTakeCarInfoTag.visible()
                                lineTakeCarInfo.visible()
                                lineTakeCarSwitch.visible()
                                tvTakeCarTitle.visible()
                            }
                            -1 -> {
                                // For -1, the whole pick-up card is hidden and the coupon holder
                                // is cleared.
                                GodaddyCoupon.default_take_to_send_coupons = null
                                btnSwitch.gone()
                                tvBuyStampsAct.gone()
                                lineTakeCarInfo.gone()
                                tvTakeCarTitle.gone()
                                lineTakeCarSwitch.gone()
                                tvTakeCarInfo.text = cTCModel.statusValue
                            }
                            // 支持外出
                            1 -> {
                                // Status 1: pick-up is supported, and the switch is shown together
                                // with the usable coupon count.
                                tvTakeCarTitle.visible()
                                tvTicketCountUse.visible()
                                lineTakeCarSwitch.visible()
                                tvTicketCountUse.text = "${cTCModel.couponTotal}张取送券可用"
                                tvBuyStampsAct.gone()
                                btnSwitch.visible()
                                lineTakeCarInfo.visible()
                                tvTakeCarInfoTag.gone()
                                tvTakeCarInfo.visible()
                            }
                            //可买券
                            100 -> {
                                // Status 100: the booking row is hidden and the buy button is
                                // shown beside the count, which is 0 in the rewritten case.
                                tvTicketCountUse.text = "${cTCModel.couponTotal}张取送券可用"
                                tvBuyStampsAct.visible()
                                lineTakeCarInfo.gone()
                            }
                        }

                    }else{
                        lineProgressInfo.visible()
                        lineTakeCarSwitch.gone()
                    }

                    // 取消(-1)或可买券(100)时，若有取车记录则展示取车进度
                    if (cTCModel.statusCode == -1 || cTCModel.statusCode == 100) {
                        // Uses the first pick-up record in the order, if there is one.
                        val carOWt = presenter.curASOrderDetail?.carUseList?.find { it.type == 1 }
                        // For -1 the record is shown even if it was cancelled. For 100 it is shown
                        // only when the pick-up is active.
                        if (carOWt != null && (hasTakeCar || cTCModel.statusCode == -1)) {
                            lineProgressInfo.visible()
                            lineTakeCarSwitch.gone()
                            tvProgressTime.text = carOWt?.actionTime
                            tvProgressStatusName.text = carOWt?.statusValue
                        }
                    }
                }
            }
            // An officially cancelled order never shows the pick-up switch, whatever the check
            // returned.
            if (orderStatusCode == CANCEL_OFFICAL)
                lineTakeCarSwitch.gone()
        }
    }

    /**
     * @param type 1 取车  2 送车
     * */
    private fun hideCancelView(type:Int,hideFather:Boolean = false){
        // Type 1 hides the progress of a cancelled pick-up. Any other type hides the progress of a
        // cancelled delivery, and also the delivery card when hideFather is true. The calls in
        // this class use the default of false.
        binding.run {
            if (type == 1) {
                if (isCancelTakeCar) {
                    lineProgressInfo.gone()
                }
            } else {
                if (isCancelDeliveryCar) {
                    lineDeliveryProgressInfo.gone()
                    if (hideFather)
                        lineDeliveryCarSwitch.gone()
                }
            }
        }
    }

    override fun showUserCarRelationShip(relationBean: ASCarRelationBean) {
        // Replaces the detail's license with the one from the car relation. A non-empty value lets
        // the switch handlers skip plate entry.
        presenter.curASOrderDetail?.license = relationBean.license
    }

    override fun showCancelFinish(it: String) {
        // The server message is always shown. The order is reloaded only when it equals 取消成功.
        showToast(it)
        if (it == "取消成功") {
            presenter.getOrderDetail(orderid)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reloads the order and the map list through the same path as the first launch.
        initData()
    }

    companion object {
        const val REQUEST_CONFIRM_DELIVERY_CAR = 22
        const val REQUEST_CONFIRM_TAKE_CAR = 11
        /**
         * The request codes passed to the booking screen for delivery and pick-up.
         */
        const val REQUEST_DELIVERY_CAR = 123
        const val REQUEST_TAKE_CAR = 321

        @JvmField
        var VEHICLE_ID = "vehicle_id"

        @JvmStatic
        fun start(context: Context, orderId: String) {
            val intent = Intent(context, AfterSalesStatusActivity::class.java)
            // The id is parsed with toInt and sent as an int to match getIntExtra in initData. A
            // non-numeric id throws NumberFormatException here.
            intent.putExtra("orderid", orderId.toInt())
            context.startActivity(intent)
        }
    }
}
