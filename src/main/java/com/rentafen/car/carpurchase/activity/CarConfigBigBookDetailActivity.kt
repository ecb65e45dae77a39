/*
 * Shows one car purchase order's detail page. It reads an order id from the launching intent, asks
 * for location permission and asks the presenter for the order detail, with coordinates when a
 * location fix arrives and with nulls when permission is refused. When the presenter calls
 * getVoucherDetailSuccess, the bean is stored in detailBean and handed to a chain of init methods
 * that show or hide sections by the numeric status, the transfer flag and other fields. Most click
 * handlers read detailBean, so they assume a response has already arrived. Reloads come from
 * onResume (through needToRefresh), activity results, an EventBus event and a posted delivery
 * date; onDestroy unregisters EventBus, clears subscriptions and stops location.
 */
package com.rentafen.car.carpurchase.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lanrifen.common.bean.CarOrderProgressAdapterDataBean
import com.lanrifen.common.bean.CarSelBottomBean
import com.lanrifen.common.bean.ContractRecordModel
import com.lanrifen.common.bean.FinancialSoultionDataModel
import com.lanrifen.common.bean.InvoiceInfo
import com.lanrifen.common.bean.LastFinPlanStatusDataBean
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.router.LocalPageNavigationHandlerV2
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonservice.rn.enums.RnEventBusType
import com.lanrifen.commonservice.rn.enums.RnMessageEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.BottomListDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.carpurchase.adapter.CarConfigBigProcessAdapter
import com.rentafen.car.carpurchase.bean.CarConfigBigBookUserInfo
import com.rentafen.car.carpurchase.bean.CarConfigBigProcessBean
import com.rentafen.car.carpurchase.bean.CarConfigBookingVoucherDetailBean
import com.rentafen.car.carpurchase.bean.OrderStateEnum
import com.rentafen.car.carpurchase.dialog.OptionPriceDetailBottomDialog
import com.rentafen.car.carpurchase.iview.CarConfigBigBookDetailView
import com.rentafen.car.carpurchase.presenter.CarConfigBigBookDetailPresenter
import com.rentafen.car.carpurchase.util.GlideRoundedCornersTransformation
import com.rentafen.car.carpurchase.util.MapUtils
import com.rentafen.car.databinding.ActivityCarConfigBigBookDetailBinding
import com.rentafen.car.databinding.IncludeBalanceInfo2Binding
import com.rentafen.car.databinding.IncludeBalanceInfoShotBinding
import com.rentafen.car.modularity.webview.CommonWebViewActivity
import com.rentafen.car.widgets.TakeCarTimeWheelDialog
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.requestStoragePermission
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.extension.toastShortShow
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.rx.TimeDelayCallback
import com.rentafen.toolkit.screen.DpPxUtil
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.string.StringUtils
import com.dalviren.map.api.ILocation
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.api.model.HLocation
import com.dalviren.map.base.LocationProxy
import com.dalviren.pay.DalvirenPay
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mars.xlog.Log
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.text.contains
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers the page with ARouter under this path; the same path string is also the key under
 * which a nested Intent carrying the real extras is read in initData.
 */
@Route(path = "/car/CarConfigBigBookDetailActivity")
class CarConfigBigBookDetailActivity :
    BaseKtActivity<CarConfigBigBookDetailPresenter>(),
    CarConfigBigBookDetailView {

    /**
     * Request codes for the result screens and keys for extras that initData reads from the nested
     * Intent.
     */
    companion object {
        /**
         * Used when opening the buyer-info and modify-buyer screens; a RESULT_OK under this code
         * shows a toast and reloads the detail in onActivityResult.
         */
        const val REQUEST_CODE_TO_MODIFY = 1420
        const val FROM_SUCCESS_PAGE = "FROM_SUCCESS_PAGE"
        /**
         * Passed to the transfer screen; a RESULT_OK under this code shows the transfer success
         * dialog and reloads the detail.
         */
        const val REQUEST_CODE_TO_CHANGE = 1230
        const val IS_BACK_TO_MAIN = "isBackToMain"
        const val ANIM_FROM_LEFT = "animFromLeft"

        /**
         * Puts the order id and back-to-main flag on an inner Intent, then wraps that Intent as a
         * parcelable extra keyed by the route path, which is the shape initData unpacks.
         */
        @JvmStatic
        fun start(context: Context, carOrderBaseId: String, backToMain: Boolean = false) {
            val intent = Intent()
            intent.putExtra("orderid", carOrderBaseId)
            intent.putExtra(IS_BACK_TO_MAIN, backToMain)
            val intent3 = Intent()
            intent3.putExtra("/car/CarConfigBigBookDetailActivity", intent)
            context.startActivity(intent3)
        }
    }

    /**
     * Inflated once on first access; setContentViewToRoot hands its root to the base class, so
     * every view reference in this class goes through this binding.
     */
    internal val binding: ActivityCarConfigBigBookDetailBinding by lazy {
        ActivityCarConfigBigBookDetailBinding.inflate(
            layoutInflater
        )
    }
    val ivCar: ImageView by lazy { binding.includeCarBigDetailCarInfo.ivCar }
    /**
     * On-screen block with the transfer account details; setNodeView hides it for nodes 5 and 6
     * and shows it again when balanceData.isShow is true.
     */
    private val balanceInfoBinding: IncludeBalanceInfo2Binding by lazy { binding.includeBalanceInfo2 }
    // 当前页传递到下一页的数据bean
    internal lateinit var detailBean: CarConfigBookingVoucherDetailBean
    /**
     * Empty makes initData finish the page, and every reload path checks isNotEmpty before calling
     * the presenter.
     */
    private var carOrderBaseId = ""
    /**
     * Set to true before leaving for reselection or contract signing; onResume consumes it once,
     * issues a reload and resets it.
     */
    internal var needToRefresh = false
    /**
     * String form of orderWaitToPay from the last response, passed as the amount to both pay
     * dialogs.
     */
    private var payMoney = ""
    /**
     * Stay 0.0 until a location fix arrives, so reloads made before then send "0.0" for both
     * coordinates.
     */
    internal var longitude = 0.0
    internal var latitude = 0.0
    /**
     * Snapshot of wishId taken before reselection; onResume compares the refreshed wishId against
     * it to decide whether to show the submit dialog.
     */
    private var currentWishId: Int = 0
    /**
     * Lets the improve-info prompt in initCarInfoAndPrice appear once; it is cleared before the
     * dialog is shown.
     */
    private var fromSuccessPage = false
    private var isBackToMain = false
    /**
     * Filled by getSelPriceDetailSuccess; the price-detail click checks isInitialized before
     * opening the bottom dialog.
     */
    private lateinit var carSelBottomBean: CarSelBottomBean
    /**
     * Created on the first countdown and then reused; initBottomByStatus cancels it before every
     * rebuild so two countdowns never run at once.
     */
    private var timeDelayCallback: TimeDelayCallback? = null
    /**
     * Holds the permission subscription so onDestroy can dispose of it.
     */
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Stays null until getLastFinPlanStatus answers; a state of 2 with a non-empty dumpUrl
     * redirects the financing click to that URL.
     */
    private var lastFinPlanStatusDataBean: LastFinPlanStatusDataBean? = null
    private var animFromLeft: Boolean = false
    /**
     * Kept so onDestroy can stop a location request that has not yet delivered a fix.
     */
    private var locationProxy: LocationProxy? = null

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    /**
     * Tints the top bar with the placeholder background colour once the base class has built its
     * views.
     */
    override fun initView() {
        super.initView()
        getTopBarView().setTopbarBackground(getColor(R.color.backgroundPlaceholder))
    }

    /**
     * Order matters here: extras are read first, an empty id stops everything, and only then are
     * EventBus, the financing status request, the loading state and the permission request
     * started.
     */
    override fun initData() {
        super.initData()
        // A missing nested Intent or missing flag both give false through the elvis.
        fromSuccessPage = intent.getParcelableExtra<Intent?>("/car/CarConfigBigBookDetailActivity")?.getBooleanExtra(FROM_SUCCESS_PAGE, false)?: false

        animFromLeft = intent.getParcelableExtra<Intent>("/car/CarConfigBigBookDetailActivity")?.getBooleanExtra(
            ANIM_FROM_LEFT, false) ?: false
        // The enter transition is only overridden when the caller asked for a left-side entry;
        // otherwise the default animation stays.
        if (animFromLeft) {
            // 从左侧进入
            overridePendingTransition(
                R.anim.activity_slide_left_in,
                R.anim.activity_slide_right_out)
        }

        // A plain "orderid" extra wins; otherwise the id comes from the nested Intent built by
        // start(), and with neither the id is "".
        carOrderBaseId = intent.getStringExtra("orderid") ?: intent.getParcelableExtra<Intent>("/car/CarConfigBigBookDetailActivity")?.getStringExtra("orderid") ?: ""
        isBackToMain = intent.getParcelableExtra<Intent>("/car/CarConfigBigBookDetailActivity")?.getBooleanExtra(IS_BACK_TO_MAIN, false) ?: false
        // Returning here skips EventBus registration, which is why onDestroy checks isRegistered
        // before unregistering.
        if (carOrderBaseId.isEmpty()) {
            showToast("订单编号为空！请重新进入！")
            finish()
            return
        }

        // Checked first so that a second registration of the same subscriber cannot happen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Runs alongside the detail request; its result is only read later, when the financing row
        // is clicked.
        presenter.getLastFinPlanStatus(carOrderBaseId)

        // Keeps the page in its loading state until a detail response arrives.
        onStatusLoading()
        requestLocationPermissions()
    }

    /**
     * Every outcome of the permission dialog ends in a detail request: granted waits for a
     * location fix, denied asks at once without coordinates.
     */
    private fun requestLocationPermissions() {
        try {
            val disposable: Disposable = RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .compose(
                    PermissionTipRxTransformer.tips(
                        "我们需要此权限以便为您推荐附近的相关门店信息、以便为您提供更好充电的服务。",
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
                .subscribe { pass ->
                    if (pass) {
                        getLocationAndRequestData()
                    } else {
                        // Null longitude and latitude plus the trailing true, which is also passed
                        // on the first request made after a location fix.
                        presenter.getVoucherDetail(carOrderBaseId, null, null, true)
                    }
                }
            // Registered so that leaving the page disposes of a pending permission result.
            compositeDisposable.add(disposable)
        } catch (e: Exception) {
            // A failure while building the request is only printed, and no detail request is made
            // from this method.
            e.printStackTrace()
        }
    }

    /**
     * Reloads after returning from reselection or contract signing, then checks for a completed
     * mini-program payment whenever a payId is known.
     */
    override fun onResume() {
        super.onResume()
        // The callback gets the refreshed wishId and status so a newly submitted reselection can
        // be announced.
        if (needToRefresh && carOrderBaseId.isNotEmpty()) {
            presenter.getVoucherDetail(
                carOrderBaseId,
                longitude.toString(),
                latitude.toString()
            ) { wishId, status ->
                if (currentWishId != wishId) {
                    // Example: currentWishId was 5 before reselection and the response brings
                    // wishId 7 with status 30, so the dialog shows and currentWishId becomes 7; a
                    // different status only leaves the snapshot unchanged.
                    if (status == 30) {
                        // 订单为申请中但是wishId有变化时，说明请求是新增的，进行弹窗
                        DialogUtil.showSuccessBtnDialog(
                            this@CarConfigBigBookDetailActivity,
                            { _: Bundle?, _: Int ->

                            },
                            "提交成功",
                            "您的申请已提交，我们将尽快为您审核。",
                            "我知道了"
                        )
                        // A null wishId is stored as 0, the same default used when the snapshot
                        // was taken.
                        currentWishId = wishId ?: 0
                    }
                }
            }
            // Reset as soon as the request is issued and not when it returns, so a later resume
            // does not reload again.
            needToRefresh = false
        }

        // Skipped until the first detail response. After that it runs on every resume when payId
        // is non-null: success shows a toast, opens the order success page and finishes this page,
        // and failure only shows a toast.
        if (::detailBean.isInitialized) {
            detailBean.payId?.let {
                presenter.hasMiniPay(it, {
                    toastShortShow("支付成功！")
                    CarConfigOrderSuccessActivity.start(this, detailBean.orderId, true)
                    finish()

                }, {
                    toastShortShow("支付失败！")
                })
            }
        }
    }

    /**
     * Wires all click handlers once. Their targets read detailBean when clicked, so they always
     * use the latest response.
     */
    @SuppressLint("CheckResult")
    override fun initListener() {
        binding.run {
            // Routed through onBackPressed so the top-bar back button and the system back key
            // behave the same way.
            getTopBarView().backView.setOnRxClick {
                onBackPressed()
            }

            // Falls back to series id 3 and wishId 0 when those fields are null, and passes from =
            // 5 to the confirm page.
            includeCarBigDetailCarInfo.clCarBg.setOnRxClick { // 确认配置
                if (::detailBean.isInitialized) {
                    goConfirmConfig(detailBean.carConfigSeriesId?:3, 5, detailBean.wishId?:0, detailBean.orderId)
                }
            }

            // Opens the balance payment page for the current order id.
            includeCarBigDetailCarInfo.qlPay.setOnRxClick {
                // 尾款支付
                CarConfigBookingBillActivity.start(this@CarConfigBigBookDetailActivity, detailBean.orderId)
            }

            // Opens the order success page with the extra flags true and false.
            includeCarBigBookBuyInfo.qlBuyShare.setOnRxClick {// 购车卡证信息
                CarConfigOrderSuccessActivity.start(this@CarConfigBigBookDetailActivity, detailBean.orderId, true, false)
            }
            includeCarBigBookBuyInfo.qlBuyRight.setOnRxClick { // 购车权益
                // Starts the rights page for result with request code 1932, passing the series id
                // as a string, the pay amount and the modify type.
                CarConfigRightsActivity.startForResult(detailBean.orderId,detailBean.carConfigSeriesId.toString(),detailBean.payMoney, this@CarConfigBigBookDetailActivity, 1932, false ,detailBean.modifyType)
            }

            // Cancelling needs a confirmation dialog and a non-null payId; the presenter receives
            // a CancelSuccessRefresh built with this activity.
            tvChangePayPlan.setOnRxClick {
                // 取消订单
                DialogUtil.showAlertDialog(
                    this@CarConfigBigBookDetailActivity,
                    "确认取消此订单吗？",
                    "取消",
                    "确认"
                ) { regionData: Bundle?, which: Int ->
                    if (which != 0) {
                        // Any button index other than 0 counts as confirm here.
                        if (::detailBean.isInitialized)
                            detailBean.payId?.let {
                                presenter.canCelOrder(it, CancelSuccessRefresh(this@CarConfigBigBookDetailActivity))
                            }
                    }
                }
            }

            // Deposit payment goes through the pay dialog with the balance string, pay id, order
            // id, order type and "CAR", and reports back to PayResultWithBankCallback.
            tvPayIntentMoney.setOnRxClick {
                // 支付定金
                DalvirenPay.showPayDialog(
                    this@CarConfigBigBookDetailActivity,
                    payMoney,
                    detailBean.payId,
                    detailBean.orderId,
                    detailBean.orderType,
                    "CAR",
                    false,
                    PayResultWithBankCallback(this@CarConfigBigBookDetailActivity)
                )
            }
            // Shown instead of the deposit button when upgraded is 1; it uses the shorter
            // showPayDialog overload without the order id.
            tvOrderUpgrade.setOnRxClick {
                DalvirenPay.showPayDialog(
                    this@CarConfigBigBookDetailActivity,
                    payMoney,
                    detailBean.payId,
                    detailBean.orderType,
                    PayResultCallback(this@CarConfigBigBookDetailActivity)
                )
            }

            // Copies the order number to the system clipboard under a plain-text label.
            tvCopy.setOnRxClick { // 复制到粘贴板
                val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("订单编号", detailBean.orderId))
                toastShortShow("复制成功")
            }

            // Starts the transfer page for result with REQUEST_CODE_TO_CHANGE; a missing agreement
            // id is sent as -1 and a missing name as "".
            tvChange.setOnRxClick { // 转让
                CarConfigBigTransferActivity.start(
                    this@CarConfigBigBookDetailActivity,
                    detailBean.orderId,
                    detailBean.modifyType,
                    REQUEST_CODE_TO_CHANGE,
                    detailBean.transferAgreementId ?: -1,
                    detailBean.transferAgreementName?:""
                )
            }
            // Opens the modify-buyer screen with a bean built from detailBean.
            tvModify.setOnRxClick { // 通用修改按钮（修改买家或者联系人）
                goToCarConfigBigModifyBuyerActivity()
            }
            // Called without an argument, so isTransfer is false and the common buy-info screen
            // opens, the same as the two handlers below.
            tvTransferInfo.setOnRxClick { // 完善转让信息
                goToCarConfigBigUserInfoActivity()
            }
            includeCarBigBookBuyInfo.qlBuyInfo.setOnRxClick { // 买家信息
                goToCarConfigBigUserInfoActivity()
            }
            // Marks the page for reload and snapshots wishId before leaving, so onResume can
            // detect a new wish and show the submit dialog. It passes from = 4 to the reselect
            // page.
            tvOption.setOnRxClick { // 跳转到选配界面
                needToRefresh = true
                currentWishId = detailBean.wishId ?: 0
                goReSelect(detailBean.carConfigSeriesId?:3, 4, detailBean.wishId?:0, detailBean.orderId)
            }

            layoutCarConfigPrice.clPriceDetail.setOnRxClick {// 选配状态
                // The price breakdown arrives in a second request made by initCarConfigPrice, so
                // it can still be missing when the row is clicked.
                if (!::carSelBottomBean.isInitialized) {
                    showToast("车价信息为空，请重新进入！")
                    return@setOnRxClick
                }
                val selectBottomDialog = OptionPriceDetailBottomDialog(carSelBottomBean)
                selectBottomDialog.show(
                    supportFragmentManager,
                    "OptionPriceDetailBottomDialog"
                )
            }

            // With no financing data only a toast shows. If the last plan status is 2 and it has a
            // dumpUrl, that URL is opened; every other case opens the financing web page.
            layoutFinancial.qlFinancialType.setOnRxClick { // 融资方案
                if (detailBean.financialSolutionData == null) {
                    showToast("金融信息为空！")
                } else {
                    // Example: state 2 with an empty dumpUrl falls through to goFinancialClick,
                    // and state 1 always goes there.
                    if (lastFinPlanStatusDataBean != null && lastFinPlanStatusDataBean?.state == 2) {

                        if (!lastFinPlanStatusDataBean?.dumpUrl.isNullOrEmpty())
                            LocalPageNavigationHandlerV2.analyzePageUrl(lastFinPlanStatusDataBean?.dumpUrl?:"")
                        else
                            detailBean.financialSolutionData?.let {
                                goFinancialClick(it)
                            }
                    } else {
                        detailBean.financialSolutionData?.let {
                            goFinancialClick(it)
                        }
                    }
                }
            }

            // Copies the VIN to the clipboard under its own label.
            llProductProcess.tvCopyVin.setOnRxClick { // 复制vin码到粘贴板
                val cmb = this@CarConfigBigBookDetailActivity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("车架号", detailBean.vin))
                toastShortShow("复制成功")
            }

            //发起车主任务
            includeOwnTaskBar.tvCarOwnerTask.setOnRxClick {
                // A series id of 0 is treated as missing, the same as having no detail yet.
                if (!::detailBean.isInitialized || detailBean.carConfigSeriesId == 0) {
                    showToast("缺少车系id，请重新进入页面！")
                } else {
                    CarConfigOwnerTaskActivity.start(this@CarConfigBigBookDetailActivity, detailBean.carConfigSeriesId.toString(), detailBean.orderId)
                }
            }

            // Opens the React Native refund-detail screen with the order id passed in a map under
            // "carOrderBaseId".
            includeCarBigDetailCarInfo.qlRefundDetail.setOnRxClick {
                // 退车详情
                val map = hashMapOf(
                    Pair("carOrderBaseId", detailBean.orderId)
                )
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.refundDetail.screenType, true, map, false)
            }

            // 完善信息
            tvImproveInfo.setOnRxClick {
                // Also opens the common buy-info screen, like the buyer-info row.
                goToCarConfigBigUserInfoActivity()
            }

        }
    }

    // 获取基础信息 车信息 进度 联系人相关 融资方案信息
    override fun getVoucherDetailSuccess(data: CarConfigBookingVoucherDetailBean) {
        // Must be assigned before the init calls below, because they and many click handlers read
        // detailBean instead of the parameter.
        detailBean = data
        // 初始化车信息以及价格信息
        initCarInfoAndPrice(data)
        // 初始化进度条
        initCarProcess(data)
        // 初始化车辆配置相关
        initCarConfigPrice(data)
        // 联系人相关
        initContact(data)
        // 融资方案
        initFinancialView(data)
        // 车主任务
        initCarOwnerTask(data)
        // Order number and creation time are shown exactly as the server sent them.
        binding.tvOrderCodeValue.text = data.orderId
        binding.tvOrderTimeValue.text = data.createTime
        // Rebuilds the bottom bar, including any payment countdown, for the new status.
        initBottomByStatus(data.status, data.payTimes)

        // 开票信息
        val invoiceInfo: InvoiceInfo? = data.invoiceInfo

        // The invoice and plate rows are looked up by id on every response instead of through the
        // binding.
        val invoice_status_tip = findViewById<View>(R.id.invoice_status_tip)
        val line_bar_invoice = findViewById<View>(R.id.line_bar_invoice)
        val invoice_status = findViewById<TextView>(R.id.invoice_status)
        val invoice_status_arrow = findViewById<View>(R.id.invoice_status_arrow)
        // An invoice object turns on the arrow, hides the tip (INVISIBLE keeps its space) and sets
        // the status text.
        invoice_status_arrow.isVisible = invoiceInfo != null
        if (invoiceInfo != null) {
            invoice_status_tip.visibility = View.INVISIBLE
        } else {
            invoice_status_tip.visibility = View.VISIBLE
        }
        invoice_status.text = if (invoiceInfo != null)"已开票" else "未开票"
        // The click action gets the whole response and this activity each time, so a reload
        // replaces the previous listener.
        line_bar_invoice.setOnRxClick(InvoiceClickAction(data, this@CarConfigBigBookDetailActivity))

        // 上牌
        val line_bar_license_plate = findViewById<View>(R.id.line_bar_license_plate)
        val license_plate_status = findViewById<TextView>(R.id.license_plate_status)
        val license_plate_status_arrow = findViewById<View>(R.id.license_plate_status_arrow)
        // True only when the server text exactly matches the not-registered label; the arrow is
        // then hidden, and the click action is told which case applies.
        val isNotNumber = TextUtils.equals(data.licensePlateStr, "未上牌")
        license_plate_status_arrow.isVisible = !isNotNumber
        line_bar_license_plate.setOnRxClick(LicensePlateStatusClick(isNotNumber, data))// 上牌详情状态
        license_plate_status.text = data.licensePlateStr
    }

    /**
     * Status 8 hides the owner-task row. So do statuses below 21, 30 and 31 and a transferred
     * order. Example: status 22 and not transferred shows the row, and status 30 hides it.
     */
    private fun initCarOwnerTask(voucherDetailBean: CarConfigBookingVoucherDetailBean) {
        binding.run {
            if (voucherDetailBean.status == 8)
                lineCarOwner.gone()
            else if (voucherDetailBean.status < 21
                || (voucherDetailBean.carOwnerTransfer != null && voucherDetailBean.carOwnerTransfer == 1)
                || voucherDetailBean.status == 30
                || voucherDetailBean.status == 31)
                lineCarOwner.gone()
            else
                lineCarOwner.visible()
        }
    }

    // 初始化车信息以及价格信息
    private fun initCarInfoAndPrice(voucherDetailBean: CarConfigBookingVoucherDetailBean) {
        binding.run {
            // 根据状态设置订单标题
            tvVoucherState.text = if (voucherDetailBean.orderStatusTitle.isNullOrEmpty()) OrderStateEnum.getStatusType(voucherDetailBean.status) else  voucherDetailBean.orderStatusTitle
            // A transferred order replaces whatever title was set above.
            if (voucherDetailBean.carOwnerTransfer != null && voucherDetailBean.carOwnerTransfer == 1) {
                tvVoucherState.text = "订单已转让"
            }
            // 加载车的相关配置图片
            val scaleFactor: Float =
                resources.displayMetrics.widthPixels / resources.displayMetrics.density / 360

            // 加载车的配置图片
            val layoutParams = ivCar.layoutParams
            // scaleFactor is the screen width in dp divided by 360. Example: 1080px at density 3
            // is 360dp, a factor of 1 and a 230×130dp image; 1440px at density 3 gives 1.33, or
            // about 307×173dp. The +0.5f is added before conversion.
            layoutParams.width = ScreenUtils.dp2px(
                this@CarConfigBigBookDetailActivity,
                230 * scaleFactor + 0.5f
            )
            layoutParams.height = ScreenUtils.dp2px(
                this@CarConfigBigBookDetailActivity,
                130 * scaleFactor + 0.5f
            )
            // Assigning the params back is what makes the new size take effect.
            ivCar.layoutParams = layoutParams

            // Both images are centre-cropped, then passed to the rounded-corner transformation
            // with two 8dp values and two zeros.
            Glide.with(this@CarConfigBigBookDetailActivity)
                .load(voucherDetailBean.orderDetailDefaultPic)
                .apply(
                    RequestOptions().transform(
                        CenterCrop() as Transformation<Bitmap?>,
                        GlideRoundedCornersTransformation(
                            ScreenUtils.dp2px(
                                this@CarConfigBigBookDetailActivity,
                                8f
                            ),
                            ScreenUtils.dp2px(
                                this@CarConfigBigBookDetailActivity,
                                8f
                            ), 0f, 0f
                        )
                    )
                )
                .into(ivCar)
            // 身份信息模块的底图
            Glide.with(this@CarConfigBigBookDetailActivity)
                .load(voucherDetailBean.orderDetailBackGroundPic)
                .apply(
                    RequestOptions().transform(
                        CenterCrop() as Transformation<Bitmap?>,
                        GlideRoundedCornersTransformation(
                            ScreenUtils.dp2px(
                                this@CarConfigBigBookDetailActivity,
                                8f
                            ),
                            ScreenUtils.dp2px(
                                this@CarConfigBigBookDetailActivity,
                                8f
                            ), 0f, 0f
                        )
                    )
                )
                .into(includeCarBigDetailCarInfo.ivBg)
            // 车型（不带配置的）
            includeCarBigDetailCarInfo.tvCarName.text = voucherDetailBean.carConfigSeriesInfo
            // 车型（带配置的）
            includeCarBigDetailCarInfo.tvCarVersion.text = voucherDetailBean.carTypeName
            // 车辆配置详情文案
            includeCarBigDetailCarInfo.tvDesc.text = voucherDetailBean.carConfigDetailData

            // The pre-sale price type shows a range in units of 10,000, e.g. "15万 - 20万"; every
            // other type shows the formatted subsidised total.
            if (voucherDetailBean.priceType == "PRE_SALE_PRICE_BAND") {
                includeCarBigDetailCarInfo.tvSubsidedTotalPriceTitle.text = "预售价格区间"
                includeCarBigDetailCarInfo.tvSubsidedPrice.text = "${voucherDetailBean.priceBandStart}万 - ${voucherDetailBean.priceBandEnd}万"
            } else {
                // 车的总补贴价
                includeCarBigDetailCarInfo.tvSubsidedTotalPriceTitle.text = "补贴后总价"
                includeCarBigDetailCarInfo.tvSubsidedPrice.text =
                    StringUtils.numberFormatMoneyInt(voucherDetailBean.carPriceData.subsidyTotalPrice)
            }
            // 已付金额
            includeCarBigDetailCarInfo.tvDetailPrice.text = "￥${voucherDetailBean.orderHasPaid}"
            // 尾款金额
            includeCarBigDetailCarInfo.tvUnpayPrice.text = "￥${voucherDetailBean.orderWaitToPay}"
            // Kept for the pay buttons, so it always holds the amount from the latest response.
            payMoney = "${voucherDetailBean.orderWaitToPay}"

            // 尾款以及预售信息
            if (voucherDetailBean.status == 1 || voucherDetailBean.status == 8 || voucherDetailBean.status == 14
                || voucherDetailBean.status == 20 || (voucherDetailBean.carOwnerTransfer != null && voucherDetailBean.carOwnerTransfer == 1)) {
                // Statuses 1, 8, 14 and 20, or a transferred order, hide presale, card and pay
                // rows; status 14 then gets the pay row back.
                includeCarBigDetailCarInfo.qlPresale.gone()
                binding.includeCarBigBookBuyInfo.qlBuyShare.gone()// 卡证
                includeCarBigDetailCarInfo.qlPay.gone()

                if (voucherDetailBean.status == 14) {
                    includeCarBigDetailCarInfo.qlPay.visible()
                }
            } else {
                // All other statuses show the presale, card and pay rows.
                includeCarBigDetailCarInfo.qlPresale.visible()
                binding.includeCarBigBookBuyInfo.qlBuyShare.visible()// 卡证
                includeCarBigDetailCarInfo.qlPay.visible()
            }

            // Runs after the block above, so status 31 hides the presale row that the else branch
            // just showed.
            if (voucherDetailBean.status == 31) {
                // 隐藏预售信息
                includeCarBigDetailCarInfo.qlPresale.gone()
            }

            // 尾款信息
            if (voucherDetailBean.status == 20 && (voucherDetailBean.carOwnerTransfer == null || voucherDetailBean.carOwnerTransfer != 1)) {
                // Only an untransferred order in status 20 shows the unpaid row, and there the pay
                // row follows upgraded == 1.
                includeCarBigDetailCarInfo.qlUnpay.visible()
                includeCarBigDetailCarInfo.qlPay.visibility = if (voucherDetailBean.upgraded != null && voucherDetailBean.upgraded == 1) View.VISIBLE else View.GONE
            } else {
                includeCarBigDetailCarInfo.qlUnpay.gone()
            }
            // 退车详情
            if (voucherDetailBean.status == 31 || voucherDetailBean.status == 14) {
                // Statuses 31 and 14 show refund details. The hint text appears only while
                // refundInfoShowStatus is "UPDATING" and is blank otherwise.
                includeCarBigDetailCarInfo.qlRefundDetail.visible()
                includeCarBigDetailCarInfo.tvRefundDetailHint.text = if (voucherDetailBean.refundInfoShowStatus == "UPDATING") "填写退订账号" else ""
            } else {
                includeCarBigDetailCarInfo.qlRefundDetail.gone()
            }

            // 购车权益
            binding.includeCarBigBookBuyInfo.qlBuyRight.visibility =
                if (voucherDetailBean.status >= 20 && (voucherDetailBean.carOwnerTransfer == null || voucherDetailBean.carOwnerTransfer != 1)) View.VISIBLE else (if (voucherDetailBean.status == 14) View.VISIBLE else View.GONE)
            // 完善信息
            binding.includeCarBigBookBuyInfo.qlBuyInfo.visibility = if (voucherDetailBean.carOwnerTransfer != null && voucherDetailBean.carOwnerTransfer == 1) View.GONE else View.VISIBLE

            // needToImprove drives both the red dot on the buyer-info row and the separate
            // improve-info bar.
            binding.includeCarBigBookBuyInfo.ivRedDot.setVisible(voucherDetailBean.needToImprove)
            binding.vImproveInfo.setVisible(voucherDetailBean.needToImprove)

            // Shown only when the page was opened from the success page with the fromSuccessPage
            // flag. The flag is cleared first, so later reloads do not prompt again, and which ==
            // 1 (the second button) opens the buy-info screen.
            if (voucherDetailBean.needToImprove && fromSuccessPage) {
                fromSuccessPage = false
                DialogUtil.show2LineAlertDialog(currActivity, "完善购买信息", 0, "填写订单购买信息，加快销售配车", "暂不填写", "前往填写"){ bundle, which ->
                    if (which == 1) {
                        goToCarConfigBigUserInfoActivity()
                    }
                }
            }

        }

    }

    // 初始化进度条
    @SuppressLint("SetTextI18n")
    private fun initCarProcess(voucherDetailBean: CarConfigBookingVoucherDetailBean) {
        // Statuses are compared as numbers, so each threshold below shows more of the progress
        // card as the order advances.
        binding.run {
            llProductProcess.run {
                // 进度条相关
                if (voucherDetailBean.carOwnerTransfer != null && voucherDetailBean.carOwnerTransfer == 1 ||
                    (voucherDetailBean.status == 31)) {
                    // A transferred order or status 31 hides both the progress card and the node
                    // strip.
                    root.gone()
                    binding.includeNode.root.gone()
                } else {
                    // Example: status 21 shows only the card, 22 adds the planner, and 23 adds the
                    // VIN row; status 30 never shows the VIN row.
                    root.visibility = if (voucherDetailBean.status>=21) View.VISIBLE else View.GONE
                    clPlanner.visibility = if (voucherDetailBean.status>=22) View.VISIBLE else View.GONE

                    clCarVin.visibility = if (voucherDetailBean.status>22 && voucherDetailBean.status != 30) View.VISIBLE else View.GONE
                    tvDeliveryShop.text = voucherDetailBean.offlineExperienceShopName
                    tvDeliveryCity.text = voucherDetailBean.provinceName + " " + voucherDetailBean.deliverCityName

                    // Navigation needs both dealer coordinates; without them the icon and distance
                    // are hidden.
                    if (!voucherDetailBean.dealerLng.isNullOrEmpty() && !voucherDetailBean.dealerLat.isNullOrEmpty()) {
                        ivNavigation.visible()
                        tvDistance.visible()
                        tvDistance.text = voucherDetailBean.distance
                        // The listener captures this response's coordinates and shop name, with ""
                        // for a missing name.
                        ivNavigation.setOnClickListener { navigation(voucherDetailBean.dealerLng, voucherDetailBean.dealerLat, voucherDetailBean.offlineExperienceShopName?:"") }
                    } else {
                        ivNavigation.gone()
                        tvDistance.gone()
                    }

                    // A booked delivery date is preferred, the estimated date is the fallback, and
                    // the line is hidden when both are empty.
                    var deliveryTime = voucherDetailBean.appointmentDeliveryDate
                    if (deliveryTime.isNullOrEmpty()) {
                        deliveryTime = voucherDetailBean.estimatedDeliveryDate
                    }
                    if (!deliveryTime.isNullOrEmpty()) {
                        binding.tvDeliveryTime.visible()
                        binding.tvDeliveryTime.text = deliveryTime
                    } else {
                        binding.tvDeliveryTime.gone()
                    }

                    // 处理节点的相关信息
                    setNodeView(voucherDetailBean)

                    // An empty avatar loads the default drawable instead of a URL; both go through
                    // Glide with a circle crop.
                    val baseImageCenter = if (voucherDetailBean.plannerData.avatar.isNullOrEmpty()) ContextCompat.getDrawable(this@CarConfigBigBookDetailActivity, R.drawable.ic_default_photo) else  voucherDetailBean.plannerData.avatar
                    val options2 = RequestOptions.bitmapTransform(CircleCrop())
                    Glide.with(this@CarConfigBigBookDetailActivity).load(baseImageCenter).apply(options2)
                        .into(ivPlanner)
                    tvPlannerName.text = voucherDetailBean.plannerData.nickname
                    tvPlannerPosition.text = "交付专员"

                    tvVin.text = voucherDetailBean.vin

                    // Each status entry becomes a row with "" for a missing name or time and 1 for
                    // a missing currentStatus; the two flags mark entries whose orderStatus is 21
                    // and 24.
                    val itemList: ArrayList<CarConfigBigProcessBean> = arrayListOf()
                    voucherDetailBean.statusList?.forEach {
                        itemList.add(CarConfigBigProcessBean(it?.orderStatusName?:"", it?.statusTime?:"", it?.currentStatus ?: 1, it?.orderStatus == 21, it?.orderStatus == 24))

                    }
                    // A new adapter and layout manager are set on every response, which replaces
                    // the old rows.
                    rvContent.adapter = CarConfigBigProcessAdapter(itemList)
                    rvContent.layoutManager = LinearLayoutManager(this@CarConfigBigBookDetailActivity)
                    // Nested scrolling is off so the list scrolls with the outer page.
                    rvContent.isNestedScrollingEnabled = false

                    // The dial action gets this response's planner data.
                    ivPhone.setOnRxClick(PlannerDialClick(voucherDetailBean, this@CarConfigBigBookDetailActivity))
                }
            }
        }
    }

    /**
     * Shows a bottom sheet of installed map apps and opens the chosen one at the dealer position
     * with the shop name as the label.
     */
    private fun navigation(lng: String?, lat: String?, address: String) {

        val installedMapList = getInstalledMaps()

        // The list always starts with the cancel entry, so a size of 1 or less means no map app is
        // installed.
        if (installedMapList.size <= 1) {
            showToast("请先安装地图软件")
            return
        }
        // Callers reach this only after checking that both strings are non-empty.
        val latlng = HLatLng(lat!!.toDouble(), lng!!.toDouble())

        with(currActivity) {
            // which == -1 and any label without a matching branch, including cancel, dismiss the
            // sheet; the three map labels each open their own app.
            DialogUtil.showBottomDialog(this, installedMapList.toTypedArray(), { rt, which ->
            if (which == -1) {
                DialogUtil.dismissBottomDialog(this)
            } else {
                when (rt.getString(BottomListDialog.BTN_TEXT)) {
                    "百度地图" -> {
                        MapUtils.openBaiduMap(this, latlng, address)
                    }
                    "腾讯地图" -> {
                        MapUtils.openTentcentMap(this, latlng, address)
                    }
                    "高德地图" -> {
                        MapUtils.openGaodeMap(this, latlng, address)

                    }
                    else -> {
                        DialogUtil.dismissBottomDialog(this)
                    }

                }
            }

        }, true)}
    }

    // 获取已安装地图列表
    private fun getInstalledMaps(): ArrayList<String> {
        val baiduMapGo: Boolean = MapUtils.haveBaiduMap(currActivity)
        val gaodeMapGo: Boolean = MapUtils.haveGaodeMap(currActivity)
        val tencentMapGo: Boolean = MapUtils.haveTencentMap(currActivity)


        val list = ArrayList<String>()
        // 取消
        list.add("取消")
        if (baiduMapGo) {
            list.add("百度地图")
        }
        if (gaodeMapGo) {
            list.add("高德地图")
        }
        if (tencentMapGo) {
            list.add("腾讯地图")
        }
        return list
    }

    private fun setNodeView(voucherDetailBean: CarConfigBookingVoucherDetailBean) {
        // Without statuses the node strip is hidden and nothing else on it is touched.
        if (voucherDetailBean.statusList.isNullOrEmpty()) {
            binding.includeNode.root.gone()
            return
        }
        // Ends as the index of the last entry whose currentStatus is 3, or 0 when none is.
        // Example: currentStatus values [2, 3, 1] give 1.
        var currentPosition = 0
        val itemList: ArrayList<String> = arrayListOf()
        voucherDetailBean.statusList?.forEachIndexed { index, statusListBean ->
            statusListBean?.also {
                itemList.add(it.orderStatusName?:"")
                if (it.currentStatus == 3) {
                    currentPosition = index
                }
            }
        }

        binding.includeNode.run {
            root.visible()
            // The list was checked as non-empty above; index 0 is used when no entry has
            // currentStatus 3.
            voucherDetailBean.statusList!![currentPosition]?.also {
                pbOrder.addNode(itemList, currentPosition)
                tvNodeTime.text = it.statusTime
                tvNodeDesc.text = it.orderStatusDesc
                // Hidden by default so that only nodes 2 and 6 can show the action link.
                tvNodeAction.gone()
                when (it.statusNode) {
                    // Node 2 offers contract signing. When salesStatus is 2 the user only gets a
                    // toast; otherwise needToRefresh is set so the page reloads on return.
                    2 -> {
                        tvNodeDesc.text = "${it.orderStatusDesc}，请"
                        tvNodeAction.visible()
                        tvNodeAction.text = "签署合同"
                        tvNodeAction.setOnClickListener {
                            // 签署合同，销售状态为2时需由销售顾问完成
                            if (detailBean.salesStatus != 2) {
                                needToRefresh = true
                                CarOrderPactActivity.start(
                                    this@CarConfigBigBookDetailActivity,
                                    detailBean.orderId,
                                    detailBean.contractData?.title,
                                    detailBean.contractData?.desc,
                                    detailBean.plannerData
                                )
                            } else {
                                ToastUtil.toastShortMessage("请联系销售顾问，完成购车合同的签署")
                            }
                        }
                    }
                    // Node 5 shows the in-transit picture and hides the balance panel.
                    5 -> {
                        ivCarPosition.visible()
                        balanceInfoBinding.root.gone()
                        ivCarPosition.setImageResource(R.drawable.pic_intransit)
                    }
                    // Node 6 asks for a pickup time only while no appointment date exists; once
                    // booked it shows the plain description.
                    6 -> {
                        if (voucherDetailBean.appointmentDeliveryDate.isNullOrEmpty()) {
                            tvNodeDesc.text = "${it.orderStatusDesc}，请"
                            tvNodeAction.visible()
                            tvNodeAction.text = "预约提车时间"
                            tvNodeAction.setOnClickListener { pickDeliveryTime() }
                        } else {
                            tvNodeDesc.text = it.orderStatusDesc
                            tvNodeAction.gone()
                        }
                        ivCarPosition.visible()
                        balanceInfoBinding.root.gone()
                        ivCarPosition.setImageResource(R.drawable.pic_reach)
                    }
                }

                // 如果有尾款的对公信息就展现出来
                if (voucherDetailBean.balanceData?.isShow == true) {
                    balanceInfoBinding.root.visible()
                    // Reads detailBean, which at this point is the same object as
                    // voucherDetailBean because it is assigned before the init calls.
                    showTransOrderInfo(detailBean.balanceData!!)
                }
            }

            // Only entries with a non-empty step list go to the progress page, and the entry whose
            // currentStatus is 3 is flagged as current.
            tvToDetail.setOnClickListener {
                // 进度详情：只展示带有步骤的节点
                detailBean.statusList?.let { statusList ->
                    val progressList = ArrayList<CarOrderProgressAdapterDataBean>()
                    statusList.forEach { status ->
                        if (!status?.stepList.isNullOrEmpty()) {
                            progressList.add(
                                CarOrderProgressAdapterDataBean(
                                    status?.orderStatusName,
                                    status?.stepList?.toMutableList(),
                                    status?.currentStatus == 3
                                )
                            )
                        }
                    }
                    CarOrderProgressDetailActivity.start(this@CarConfigBigBookDetailActivity, progressList)
                }
            }
        }


    }

    // 车辆配置table
    private fun initCarConfigPrice(voucherDetailBean: CarConfigBookingVoucherDetailBean) {
        // A transferred order, status 31 and status 14 hide the whole price table and its title.
        binding?.run {
            if (voucherDetailBean.carOwnerTransfer != null && voucherDetailBean.carOwnerTransfer == 1 || (voucherDetailBean.status == 31)
                || voucherDetailBean.status == 14) {
                tvCarConfigPriceTitle.gone()
                layoutCarConfigPrice.root.gone()
            } else {
                // Status 8 also hides the title and table.
                tvCarConfigPriceTitle.visibility = if (voucherDetailBean.status == 8) View.GONE else View.VISIBLE
                layoutCarConfigPrice.root.visibility = if (voucherDetailBean.status != 8) View.VISIBLE else View.GONE
                layoutCarConfigPrice.run {
                    // 市场车价
                    marketCarPriceValue.text = StringUtils.numberFormatMoneyInt(voucherDetailBean.carPriceData.subsidyCarPrice)
                    // 选配金额
                    tvOptionalPriceValue.text = StringUtils.numberFormatMoneyInt(voucherDetailBean.carPriceData.configPrice)
                    // 补贴后总价
                    tvSubsidedTotalPriceTotal.text = StringUtils.numberFormatMoneyInt(voucherDetailBean.carPriceData.subsidyTotalPrice)

                    // Asks for the price breakdown by wishId (0 when null); the answer lands in
                    // carSelBottomBean through getSelPriceDetailSuccess.
                    presenter.getSelPriceDetail(voucherDetailBean.wishId?:0)
                }
            }

        }

    }

    // 初始化联系人相关
    private fun initContact(voucherDetailBean: CarConfigBookingVoucherDetailBean) {
        // The contract row is hidden for status 30 or 31, a pending reselection, a transferred
        // order, missing contract data, or a viewType other than 1.
        val viewControl = (voucherDetailBean.status == 30 || (voucherDetailBean.reselectStatus !=null && voucherDetailBean.reselectStatus == 1)
                || (voucherDetailBean.carOwnerTransfer != null && voucherDetailBean.carOwnerTransfer == 1) ||
                (voucherDetailBean.status == 31) || voucherDetailBean.contractData == null ||(voucherDetailBean.contractData?.viewType?.toInt() != 1))

        binding.run {
            tvContactTitle.visibility = if(viewControl) View.GONE else View.VISIBLE
            qlContact.visibility = if(viewControl) View.GONE else View.VISIBLE
        }

        if (!viewControl) {
            // The contract record is fetched only when the row is visible, and showContract then
            // wires the click.
            presenter.loadContractData(voucherDetailBean.orderId)
        }
    }

    /**
     * Status 0 shows the sign tag and opens signing. Status 1 hides the tag and opens the
     * contract: type 2 through ContractClick, a PDF first image in a web view, anything else in
     * the picture viewer. Other statuses hide the row.
     */
    override fun showContract(model: ContractRecordModel, orderId: String) {
        binding.run {
            if (model.status == 0) {// 待签署
                ivTagPactSign.visible()
                qlContact.setOnRxClick {
                    // Set so the page reloads after signing.
                    needToRefresh = true
                    detailBean?.let { item ->
                        val title = item.contractData?.title
                        val desc = item.contractData?.desc
                        CarOrderPactActivity.start(this@CarConfigBigBookDetailActivity, item.orderId, title, desc, item.plannerData)
                    }
                }
            } else if (model.status == 1){// 已签署
                ivTagPactSign.gone()
                // 查看合同
                if (model.contractType == 2) {
                    // Contract type 2 is handed to ContractClick with the order id, this activity
                    // and the record.
                    qlContact.setOnRxClick(ContractClick(orderId, this@CarConfigBigBookDetailActivity, model))
                } else {
                    try {
                        // Checks only the first paper image, ignoring case. A null list gives
                        // false, and an empty list throws inside the try, so both fall through to
                        // the picture viewer.
                        val isPdfUrl = model.paperContractImgs?.get(0)?.contains(".pdf", true) == true
                        if (isPdfUrl) {
                            qlContact.setOnRxClick {
                                val url = model.paperContractImgs!![0]
                                CommonWebViewActivity.start(this@CarConfigBigBookDetailActivity, url,"购车合同", null, false, true)
                            }
                            // Returning skips the picture-viewer listener below, so the PDF
                            // listener is the one that stays.
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    qlContact.setOnRxClick {
                        ContractPicActivity.start(this@CarConfigBigBookDetailActivity, model.paperContractImgs)
                    }
                }

            } else {// 其他状态隐藏
                tvContactTitle.gone()
                qlContact.gone()
            }
        }
    }

    // 预约提车时间成功
    override fun postDeliveryDateSuccess() {
        ToastUtil.toastShortMessage("预约成功！")
        presenter.getVoucherDetail(carOrderBaseId, longitude.toString(), latitude.toString())
        val map = hashMapOf(
            Pair("type", ScreenEnum.loveCar2.screenType.toString())
        )
        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_NORMAL, map)
    }

    /**
     * Only stored here; the financing click reads it later.
     */
    override fun getLastFinPlanStatusSuccess(data: LastFinPlanStatusDataBean) {
        lastFinPlanStatusDataBean = data
    }

    /**
     * Only stored; the price-detail dialog reads it when clicked.
     */
    override fun getSelPriceDetailSuccess(data: CarSelBottomBean) {
        carSelBottomBean = data // 存储车价信息
    }

    // 融资方案相关
    private fun initFinancialView(voucherDetailBean: CarConfigBookingVoucherDetailBean) {
        binding.run {
            if(voucherDetailBean.status < 22 || voucherDetailBean.status == 30
                || (voucherDetailBean.carOwnerTransfer!= null && voucherDetailBean.carOwnerTransfer == 1) || (voucherDetailBean.status == 31)) {
                layoutFinancial.root.gone()
            } else {
                layoutFinancial.root.visible()
                when(voucherDetailBean.financialSolutionData?.finApplyType) {
                    0 -> {
                        layoutFinancial.root.visible()
                        layoutFinancial.ivFinancialRed.visible()
                    }
                    1 -> {
                        layoutFinancial.root.visible()
                        layoutFinancial.ivFinancialRed.gone()
                    }
                    else -> {}
                }
            }
        }

    }

    /**
     * Builds the bottom area. Status 20 gets the pay bar with countdown; every other status gets
     * the modify, transfer and option buttons.
     */
    private fun initBottomByStatus(state: Int, payTime: Int) {
        binding.run {
            // The bank pay entry starts hidden and is shown again only for status 20 with payType
            // 8.
            includeCarBigDetailCarInfo.bankPay.gone()

            // 取消之前的倒计时
            timeDelayCallback?.cancel()

            // upgraded == 1 swaps the cancel and deposit buttons for the upgrade button.
            if (state == 20) {
                conPay.visibility = View.VISIBLE
                tvChangePayPlan.visibility = if (detailBean.upgraded != null && detailBean.upgraded == 1) View.GONE else View.VISIBLE
                tvPayIntentMoney.visibility = if (detailBean.upgraded != null && detailBean.upgraded == 1) View.GONE else View.VISIBLE
                tvOrderUpgrade.visibility = if (detailBean.upgraded != null && detailBean.upgraded == 1) View.VISIBLE else View.GONE
                // A positive payTime starts a presenter countdown that drives the shared callback;
                // zero or less only resets the deposit label.
                if (payTime > 0) {
                    if (timeDelayCallback == null) {
                        timeDelayCallback = PayCountDownCallback(binding, this@CarConfigBigBookDetailActivity)
                    }
                    presenter.onCallObservableCountdown(payTime, timeDelayCallback)
                } else {
                    tvPayIntentMoney.text = "支付定金"
                }

                // payType 8 shows the bank pay entry, which opens the bank payment page for this
                // order.
                if (null != detailBean.payType && detailBean.payType == 8) {
                    includeCarBigDetailCarInfo.bankPay.visible()
                    includeCarBigDetailCarInfo.bankPay.setOnClickListener {
                        BankBookPayActivity.start(this@CarConfigBigBookDetailActivity, carOrderBaseId)
                    }
                }

            } else {
                conPay.visibility = View.GONE
                // The modify bar shows when editing is enabled or transfer is open, and never for
                // a transferred order; each button then has its own condition.
                clModify.visibility = if ((detailBean.modifyEnable || (detailBean.transferOpen != null && detailBean.transferOpen == 1)) && detailBean.carOwnerTransfer != 1) View.VISIBLE else View.GONE
                tvModify.visibility = if (detailBean.modifyEnable && (detailBean.modifyType == "ORDER_USER_INFO" || detailBean.modifyType == "OWNER_INFO")) View.VISIBLE else View.GONE
                tvChange.visibility = if (detailBean.transferOpen != null && detailBean.transferOpen == 1 && detailBean.status != 30 && detailBean.carOwnerTransfer != 1) View.VISIBLE else View.GONE
                // The option button only shows when the editable part is the car options.
                tvOption.visibility = if (detailBean.modifyEnable && detailBean.modifyType == "CAR_OPTIONS") View.VISIBLE else View.GONE

                // Server button texts replace the layout defaults only when present.
                detailBean.modifyBtnText?.let {
                    tvModify.text = it
                }
                detailBean.transferBtnText?.let {
                    tvChange.text = it
                }

                // Example: transferOpen 1 with status 30 hides the transfer button above; this
                // block then shows the bar with only the complete-transfer-info button.
                if (detailBean.transferOpen != null && detailBean.transferOpen == 1 && detailBean.status == 30 && detailBean.carOwnerTransfer != 1) {
                    clModify.visible()
                    tvModify.gone()
                    tvOption.gone()
                    tvTransferInfo.visible()
                }
            }
        }
    }

    // 确认配置
    private fun goConfirmConfig(carId: Int, from : Int, wishId: Int, orderId: String?) {
        val path = H5PathConstant.getA06OptionalConfirm(carId, from, wishId, orderId)
        val intent = Intent()
        intent.putExtra("webview_title", " ")
        intent.putExtra("webview_url", path)
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
    }

    // 重新选配
    private fun goReSelect(carId: Int, from : Int, wishId: Int, orderId: String?) {
        val path = H5PathConstant.getA06OptionalConfirmReselect(carId, from, wishId, orderId)
        val intent = Intent()
        intent.putExtra("webview_title", " ")
        intent.putExtra("webview_url", path)
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
    }

    /**
     * A financialShowSwitch of 0 shows the server message and stops. Otherwise the URL gets
     * staffType, the order id and isLogin, e.g. "?staffType=2&id=A1&isLogin=1" for a logged-in
     * user, and close_imme is set to true.
     */
    private fun goFinancialClick(model: FinancialSoultionDataModel) {
        if (model.financialShowSwitch == 0) {
            showToast(model.financialShowSwitchMsg)
            return
        }

        val isLogin = if (UserInfoManager.getInstance().isLogin) 1 else 0

        val realNameHintText = H5PathConstant.getH5UrlFinancialSolution(model.finUrl) + "?staffType=${model.staffType}&id=${detailBean.orderId}&isLogin=$isLogin"
        val intent = Intent()
        intent.putExtra("webview_url", realNameHintText)
        intent.putExtra("close_imme", true)
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
    }

    // 转让，不传参数.完善转让信息，传入true
    private fun goToCarConfigBigUserInfoActivity(isTransfer: Boolean? = false) {
        val carOrderBaseInfo = CarConfigBigBookUserInfo(
            detailBean.isPerson?:1,
            detailBean.orderUserName,
            detailBean.addr ?: "",
            detailBean.offlineExperienceShopName?:"",
            detailBean.identityNo,
            detailBean.identityTypeName?:"",
            detailBean.identityType ?: 1,
            detailBean.carPhone ?: "",
            detailBean.enterpriseName?:"",
            detailBean.enterpriseCode?:"",
            detailBean.carUsername?:"",
            detailBean.carIdentityType,
            detailBean.carIdentityTypeName,
            detailBean.carIdentityNo?:"",
            detailBean.reservationProtocolName?:"",
            detailBean.reservationProtocolNum?:0,
            detailBean.orderId,
            detailBean.wishId,
            detailBean.modifyType
        )
        // Only an explicit true opens the user-info screen with the edit flags and transferOpen (0
        // when null); the default opens the common buy-info screen.
        if (isTransfer == true) {
            CarConfigBigUserInfoActivity.start(
                this@CarConfigBigBookDetailActivity,
                carOrderBaseInfo,
                REQUEST_CODE_TO_MODIFY,
                detailBean.modifyEnable,
                detailBean.status,
                detailBean.modifyType,
                detailBean.orderId,
                detailBean.transferOpen?:0
            )
        } else {
            CarBigBookBuyInfoCommonActivity.start(this@CarConfigBigBookDetailActivity, carOrderBaseInfo, detailBean.needToImprove, REQUEST_CODE_TO_MODIFY)
        }

    }

    // 通用修改按钮（修改买家或者联系人）
    private fun goToCarConfigBigModifyBuyerActivity() {
        val carOrderBaseInfo = CarConfigBigBookUserInfo(
            detailBean.isPerson?:1,
            detailBean.orderUserName?:"",
            detailBean.cityName ?: "",
            detailBean.offlineExperienceShopName?:"",
            detailBean.identityNo,
            detailBean.identityTypeName,
            detailBean.identityType,
            detailBean.phone ?: "",
            detailBean.enterpriseName?:"",
            detailBean.enterpriseCode?:"",
            detailBean.carUsername?:"",
            detailBean.carIdentityType,
            detailBean.carIdentityTypeName?:"",
            detailBean.carIdentityNo,
            "",
            0,
            detailBean.orderId,
            null,
            detailBean.modifyType
        )
        CarConfigBigModifyBuyerActivity.start(this@CarConfigBigBookDetailActivity, carOrderBaseInfo, REQUEST_CODE_TO_MODIFY)
    }

    /**
     * Fills two copies of the transfer details: the visible panel with copy buttons and the
     * includeBalanceInfoShot layout that a save click turns into an image. It returns the second
     * one.
     */
    private fun showTransOrderInfo(balanceDataModel: CarConfigBookingVoucherDetailBean.BalanceData) : IncludeBalanceInfoShotBinding {
        binding.run {
            balanceInfoBinding.run {
                try {
                    // A null balance is read as "0", and a non-numeric one is caught so only the
                    // amount is left unset.
                    tvBalanceMoneyValue2.text = StringUtils.numberFormatMoneyInt((balanceDataModel.balancePrice?:"0").toDouble())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                tvTransferAccountName2.text = balanceDataModel.accountName
                // Each copy button puts its field on the clipboard under its own label and toasts.
                tvTransferAccountNameCopy2.setOnRxClick {
                    //获取剪贴板管理器：
                    val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // 创建普通字符型ClipData
                    val mClipData = ClipData.newPlainText("账户名称", balanceDataModel.accountName)
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData)
                    Toast.makeText(this@CarConfigBigBookDetailActivity, "复制成功", Toast.LENGTH_SHORT).show()
                }

                tvTransferAccountBankName2.text = balanceDataModel.bankAccount
                tvTransferAccountBankNameCopy2.setOnRxClick {
                    //获取剪贴板管理器：
                    val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // 创建普通字符型ClipData
                    val mClipData = ClipData.newPlainText("开户银行", balanceDataModel.bankAccount)
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData)
                    Toast.makeText(this@CarConfigBigBookDetailActivity, "复制成功", Toast.LENGTH_SHORT).show()
                }

                tvTransferAccountBankCount2.text = balanceDataModel.bankAccounts
                tvTransferAccountBankCountCopy2.setOnRxClick {
                    //获取剪贴板管理器：
                    val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // 创建普通字符型ClipData
                    val mClipData = ClipData.newPlainText("银行账户", balanceDataModel.bankAccounts)
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData)
                    Toast.makeText(this@CarConfigBigBookDetailActivity, "复制成功", Toast.LENGTH_SHORT).show()
                }

                // Starts as the order number and is replaced by the postscript below when one
                // exists.
                tvTransferInfo2.text = detailBean.orderId
                tvTransferInfoCopy2.setOnRxClick {
                    //获取剪贴板管理器：
                    val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // 创建普通字符型ClipData
                    val mClipData = ClipData.newPlainText("订单编号", detailBean.orderId)
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData)
                    Toast.makeText(this@CarConfigBigBookDetailActivity, "复制成功", Toast.LENGTH_SHORT).show()
                }

                // Storage permission is requested first, and ShotSaveClick gets this activity.
                saveInfoToPhoto2.setOnRxClick {
                    requestStoragePermission(ShotSaveClick(this@CarConfigBigBookDetailActivity))
                }

                // A non-empty postscript shows the note row and overwrites the order number in the
                // same text view.
                if (!balanceDataModel.postscript.isNullOrEmpty()) {
                    balanceInfoBinding.llTransferNote.visible()
                    tvTransferInfo2.text = balanceDataModel.postscript
                }

                // 提示列表
                tipList.removeAllViews()
                // The list was cleared just before, so repeated responses do not stack tips; each
                // notice becomes an 11sp TextView with a 10dp top margin.
                balanceDataModel.noticeList?.forEach {
                    val textView = TextView(this@CarConfigBigBookDetailActivity)
                    textView.text = it
                    val mParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    mParams.topMargin = DpPxUtil.dp2px(10f)
                    textView.layoutParams = mParams
                    textView.textSize = 11f
                    textView.setLineSpacing(7f, 1f)
                    tipList.addView(textView)
                }
            }



            //---------- 保存截屏
            includeBalanceInfoShot.run {
                // Mirrors the panel above without copy buttons, so the saved image holds the same
                // values.
                tvTransferAccountName2.text = balanceDataModel.accountName

                // Like the panel above, a balance that is not numeric only skips the amount.
                try {
                    tvBalanceMoneyValue2.text = StringUtils.numberFormatMoneyInt((balanceDataModel.balancePrice?:"0").toDouble())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                tvTransferAccountBankName2.text = balanceDataModel.bankAccount

                tvTransferAccountBankCount2.text = balanceDataModel.bankAccounts

                // The same postscript rule as the visible panel.
                if (!balanceDataModel.postscript.isNullOrEmpty()) {
                    llTransferNote.visible()
                    tvTransferInfo2.text = balanceDataModel.postscript
                }

                // 提示列表
                tipList.removeAllViews()
                // Same tip rebuild as the visible panel.
                balanceDataModel.noticeList?.forEach {
                    val textView = TextView(this@CarConfigBigBookDetailActivity)
                    textView.text = it
                    val mParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    mParams.topMargin = DpPxUtil.dp2px(10f)
                    textView.layoutParams = mParams
                    textView.textSize = 11f
                    textView.setLineSpacing(7f, 1f)
                    tipList.addView(textView)
                }
            }


            // Returns the capture layout.
            return includeBalanceInfoShot
        }
    }

    /**
     * Button 0 posts the selected time, read as a Long from the "selectTime" key and sent as its
     * decimal string; postDeliveryDateSuccess then reloads.
     */
    private fun pickDeliveryTime() {
        val dialog = TakeCarTimeWheelDialog.newInstance { bt, which ->
            if (which == 0) {
                val selectDate = bt?.getLong("selectTime")
                presenter.postDeliveryDate(carOrderBaseId, selectDate.toString())
            }
        }
        dialog.show(supportFragmentManager, "TakeCarTimeWheelDialog")
    }

    /**
     * When opened with isBackToMain, returns to the main screen with clear-top and single-top
     * flags; otherwise sends a React Native refresh event. Both paths finish the page.
     */
    override fun onBackPressed() {
        if (isBackToMain) {
            ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity",
                "main_index",
                102,  "usp_scroll_to_top",
                true, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            finish()
        } else {
            ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_REFRESH_DEFAULT)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK counts; a cancelled modify screen changes nothing.
        if ((resultCode == RESULT_OK) && requestCode == REQUEST_CODE_TO_MODIFY) {
            CustomToast.showToast(this@CarConfigBigBookDetailActivity, "提交成功")
            if (carOrderBaseId.isNotEmpty()) {
                presenter.getVoucherDetail(carOrderBaseId, longitude.toString(), latitude.toString())
            }
        }

        // A completed transfer shows a dialog whose button does nothing, then reloads the detail.
        if ((resultCode == RESULT_OK) && requestCode == REQUEST_CODE_TO_CHANGE) {
            DialogUtil.showSuccessBtnDialog(
                this@CarConfigBigBookDetailActivity,
                { _: Bundle?, _: Int ->

                },
                "转让成功",
                "您的申请已提交，我们将尽快为您审核。",
                "我知道了"
            )
            if (carOrderBaseId.isNotEmpty()) {
                presenter.getVoucherDetail(carOrderBaseId, longitude.toString(), latitude.toString())
            }
        }
    }

    /**
     * Any RnEventBusType event triggers a reload and the refund-submitted dialog, because the
     * event's content is never inspected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: RnEventBusType) {
        if (carOrderBaseId.isNotEmpty()) {
            presenter.getVoucherDetail(carOrderBaseId, longitude.toString(), latitude.toString())
        }
        DialogUtil.showSuccessBtnDialog(
            this@CarConfigBigBookDetailActivity,
            { _: Bundle?, _: Int ->

            },
            "提交成功",
            "我们将尽快处理您的退订申请，请稍作等待。",
            "我知道了"
        )
    }

    /**
     * Creates a fresh LocationProxy for this page. The first non-null fix stores the coordinates,
     * requests the detail and stops updates; a null fix returns early and keeps waiting.
     */
    private fun getLocationAndRequestData() {
        // 定位独立，不作为静态工具存在，有需要的按需创建和释放
        val locProxy = LocationProxy(this)
        locationProxy = locProxy
        locProxy.setLocationListener(object : ILocation.LocationListener {
            override fun onReceiveLocation(location: HLocation?): Boolean {
                // Logs the address before the null check, using a safe call on location.
                Log.e(TAG, " 当前定位信息" + location?.addr)
                if (location == null) {
                    return false
                }
                longitude = location.longitude
                latitude = location.latitude

                CommonSimpleLog.d(TAG,"经度：$longitude==纬度：$latitude", "ltf")
                presenter.getVoucherDetail(carOrderBaseId, longitude.toString(), latitude.toString(), true)
                // Stopped right after the first request, so one fix yields exactly one
                // location-based load.
                locProxy.stop()
                return false
            }
        })
        locProxy.start()
    }

    /**
     * Undoes initData: unregisters EventBus, disposes of the permission subscription and stops a
     * location request that is still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        compositeDisposable.clear()
        locationProxy?.stop()
    }
}
