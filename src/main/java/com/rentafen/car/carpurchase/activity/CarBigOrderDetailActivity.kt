/*
 * Renders the detail screen of one car order and handles the user's actions on it. The order is
 * loaded through the presenter, with the device's coordinates when location permission is granted.
 * Each result arrives in showDetail, which stores the bean in carOrderDetail, status, orderCode
 * and wishId and then calls the show* helpers in a fixed order. Later helpers overwrite the
 * visibility and text that earlier ones set. Click handlers read those shared fields at click
 * time. onResume, onNewIntent, activity results, refund callbacks and EventBus events all reload
 * through refreshData, and onDestroy sends a pending evaluation and releases the EventBus
 * registration and the Rx subscriptions.
 */
package com.rentafen.car.carpurchase.activity

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CancelReasonModel
import com.lanrifen.common.bean.CarOrderDetailBean
import com.lanrifen.common.bean.CarSelBottomBean
import com.lanrifen.common.bean.LastFinPlanStatusDataBean
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.rentafen.car.R
import com.rentafen.car.carpurchase.fragment.BottomPriceOrderDetailDialog
import com.rentafen.car.carpurchase.iview.CarBigOrderDetailView
import com.rentafen.car.carpurchase.iview.CarOrderPactView
import com.rentafen.car.carpurchase.presenter.CarBigOrderDetailPresenter
import com.rentafen.car.carpurchase.presenter.CarOrderPactPresenter
import com.rentafen.car.databinding.ActivityCarBigOrderDetailBinding
import com.rentafen.car.databinding.IncludeCarProgress717Binding
import com.rentafen.toolkit.extension.setOnRxClick
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.lanrifen.common.bean.ContractData
import com.lanrifen.common.bean.ContractRecordModel
import com.lanrifen.common.bean.OrderStatus
import com.lanrifen.common.bean.PlannerDataModel
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CarSPUtil
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.launchUrl
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.string.StringUtils
import com.tencent.mars.xlog.Log
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import com.lanrifen.common.bean.BalanceDataModel
import com.lanrifen.common.bean.CarPriceDataModel
import com.lanrifen.common.bean.PayDataModel
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.invisible
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.theme.DayNightManager
import com.lanrifen.commonui.dialog.BottomCommonSelDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import android.widget.ImageView
import com.lanrifen.common.bean.EvaluationModel
import com.lanrifen.common.bean.InteractionDataModel
import com.lanrifen.common.bean.OrderStatusInteractionProgressModel
import com.lanrifen.commonui.dialog.BottomListDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.carpurchase.util.MapUtils
import com.rentafen.toolkit.extension.callToDial
import com.rentafen.toolkit.extension.loadWithDefault
import com.dalviren.map.api.model.HLatLng
import com.lanrifen.common.bean.CarOrderProgressAdapterDataBean
import com.lanrifen.common.bean.FinancialSoultionDataModel
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.lanrifen.common.router.LocalPageNavigationHandlerV2
import com.rentafen.toolkit.router.ARouterManager
import android.app.Activity
import android.net.Uri
import com.lanrifen.common.bean.G05OrderDetailBean
import com.lanrifen.common.bean.OrderNotificationModel
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.rn.enums.RnEventBusType
import com.lanrifen.commonservice.rn.enums.RnMessageEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.CommonBottomSelectedDialogListener
import com.rentafen.car.widgets.TakeCarTimeWheelDialog
import com.dalviren.chat.ChatUtils
import com.dalviren.map.api.ILocation
import com.dalviren.map.api.model.HLocation
import com.dalviren.map.base.LocationProxy
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is both the CarBigOrderDetailView for its main presenter and the CarOrderPactView
 * for a contract presenter it creates itself, so results from both presenters come back to this
 * one instance.
 */
@Route(path = "/car/CarBigOrderDetailActivity")
class CarBigOrderDetailActivity : BaseKtActivity<CarBigOrderDetailPresenter>(), CarBigOrderDetailView,
    CarOrderPactView {
    /**
     * Inflated on first access; setContentViewToRoot hands its root to the base class, and every
     * later view lookup goes through this same instance.
     */
    private val binding by lazy { ActivityCarBigOrderDetailBinding.inflate(layoutInflater) }
    override fun setToolbarTitle(): Int {
        return R.string.order_detail
    }

    override fun setContentViewToRoot(): LinearLayout = binding.root

    /**
     * Binds the included progress layout on top of binding.carProgressView, giving typed access to
     * the service shop text, the navigation icon and the distance label.
     */
    private val carProgressBinding by lazy { IncludeCarProgress717Binding.bind(binding.carProgressView) }

    /**
     * Assigned only in showDetail. Any click handler or helper that reads it before the first
     * detail arrives throws UninitializedPropertyAccessException, so those paths require at least
     * one successful load.
     */
    lateinit var carOrderDetail: CarOrderDetailBean
    private val vgLottery by lazy { binding.vgLottery }

    private val linePlanner by lazy { binding.linePlanner }

    /**
     * Stored here rather than captured, so the dial button always calls whichever planner the
     * latest showPlannerInfo call bound.
     */
    var plannerPhone: String? = null
    private val balanceInfoBinding by lazy { binding.includeNode.includeBalanceInfo }

    /**
     * Replaced with a new instance on every price-detail click; the old reference is dropped and
     * not dismissed here.
     */
    private var priceDialogFragment: BottomPriceOrderDetailDialog? = null

    /**
     * Filled by the showCarPriceDetail callback after showStatusInfo requests it by wishId; it
     * stays null until that answer arrives and is passed to the dialog as it is.
     */
    var showCarPriceDetail: CarSelBottomBean? = null

    /**
     * Set together with hasEvaluate by the evaluation callback in showInteractionInfo, and sent to
     * the presenter in onDestroy only when hasEvaluate is true.
     */
    private var evaluteCount = 0

    /**
     * Cancel reasons from getCancelReason, replaced wholesale by showCancelReason; the dialogs get
     * copies, so a reload while a dialog is open does not change the list the dialog indexes into.
     */
    var list: MutableList<CancelReasonModel> = mutableListOf()
    /**
     * Read from the "id" extra in initData and passed unchanged to every request and child screen;
     * a null value makes the !! uses below throw.
     */
    internal var orderId: String? = null
    /**
     * Set from model.id in showDetail. onDestroy reads it only when hasEvaluate is true, and that
     * can only happen after a detail has been shown, so it is initialized by then.
     */
    lateinit var orderCode: String
    var wishId = 0
    private var hasEvaluate = false
    private var payId: String? = null

    /**
     * Stays -1 until the first detail; canAddLoan, canChangeCarConfig and the click handlers read
     * this field when they run, not a value captured at bind time.
     */
    private var status = -1 // 大定状态

    private var isBatchSale = false //是否是批量销售

    private var curOrderPayType = 1

    /**
     * Set from the balance status in showCreditInfo: 0 gives false and 1 gives true, while a null
     * model or any other value leaves the previous value unchanged.
     */
    var hasBalanceUploaded = false

    /**
     * 0 when the screen was opened without an action_from extra; onBackPressed uses it to choose
     * between a plain finish and returning to the main page.
     */
    var actionFrom = 0

    /**
     * Null until getLastFinPlanStatusSuccess answers the request made in initData;
     * goFinancialClick falls back to the H5 page while it is null.
     */
    private var lastFinPlanStatusDataBean: LastFinPlanStatusDataBean? = null

    /**
     * Both coordinates stay 0.0 until the first location fix, so refreshData sends the strings
     * "0.0" before that.
     */
    private var latitude = 0.0

    private var longitude = 0.0

    /**
     * Created in initOtherPresenter during initData; showPactInfo relies on that having happened
     * before the first detail is shown.
     */
    lateinit var contractPresenter: CarOrderPactPresenter

    /**
     * Holds the permission subscription; cleared in onDestroy so the permission result cannot
     * reach the activity after it is destroyed.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }


    override fun initView() {
        super.initView()
        // Tints the top bar with the placeholder background color after the base class has built
        // it.
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
    }

    /**
     * EventBus registration comes first so that getEvent can receive events; onDestroy
     * unregisters. Cancel reasons and the last finance plan status are loaded in parallel with the
     * detail.
     */
    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        // The route may deliver the real Intent wrapped as a parcelable extra keyed by the route
        // path; if there is none, the activity's own intent is used.
        val intent = this.intent.getParcelableExtra<Intent>("/car/CarBigOrderDetailActivity") ?: this.intent
        actionFrom = intent?.getIntExtra("action_from", 0) ?: 0
        orderId = intent?.getStringExtra("id")
        presenter.getCancelReason()
        // Must run before any detail arrives, because showPactInfo calls the lateinit
        // contractPresenter.
        initOtherPresenter()
        orderId?.let {
            // Skipped when orderId is null, which leaves lastFinPlanStatusDataBean null for the
            // whole session.
            presenter.getLastFinPlanStatus(it)
        }
        // Puts the base screen into its loading state until the detail request answers.
        onStatusLoading()
        // The detail request is sent from the permission result, so the first load depends on how
        // the permission request resolves.
        requestLocationPermissions()
    }


    private fun requestLocationPermissions() {
        // Requests fine and coarse location together behind a tip dialog; the emitted boolean is
        // true only when the request as a whole is granted.
        compositeDisposable.add(
            RxPermissions(this)
                .request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .compose(
                    PermissionTipRxTransformer.tips(
                        "\u6211\u4eec\u9700\u8981\u6b64\u6743\u9650\u4ee5\u4fbf\u4e3a\u60a8\u63a8\u8350\u9644\u8fd1\u7684\u76f8\u5173\u95e8\u5e97\u4fe1\u606f\u3001\u4ee5\u4fbf\u4e3a\u60a8\u63d0\u4f9b\u66f4\u597d\u5145\u7535\u7684\u670d\u52a1\u3002",
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
                .subscribe { given: Boolean ->
                    if (given) {
                        // With permission, the first load waits for a location fix so the distance
                        // to the dealer can be computed from real coordinates.
                        getLocationAndRequestData()
                    } else {
                        // Without permission, loads once without coordinates, so the distance
                        // shown comes from a request that had no position.
                        presenter.getOrderDetail(orderId)
                    }
                })
    }

    private fun initOtherPresenter() {
        contractPresenter = CarOrderPactPresenter()
        // Binds the contract presenter to this activity as both its view and its context, so its
        // results come back through showContract.
        contractPresenter.setVM(this, this)
    }

    override fun onHttpCompleted() {
        super.onHttpCompleted()
    }

    override fun initListener() {
        super.initListener()
        binding.run {
            tvOrderUserInfo.setOnRxClick {
                var contactType = 0
                // Picks which contact view CarOrderUserInfoActivity shows. For example, with
                // isPerson 1 and status 20 the result is 0; with status 3 and bigOrderType 1 it
                // becomes 2. Any other isPerson value keeps 0.
                if (carOrderDetail.isPerson == 1) { //个人
                    contactType = if (status < 20
                        && (status != 3 || carOrderDetail.bigOrderType != 1)
                    ) {
                        0
                    } else {
                        2
                    }
                } else if (carOrderDetail.isPerson == 2) { //企业
                    contactType = if (status < 20
                        && (status != 3 || carOrderDetail.bigOrderType != 1)
                    ) {
                        1
                    } else {
                        3
                    }
                }
                // Reads carOrderDetail, so a tap before the first detail has loaded throws.
                CarOrderUserInfoActivity.start(this@CarBigOrderDetailActivity, carOrderDetail, contactType)
            }

            tvOrderEquities.setOnRxClick {
                OrderCopyRightActivity.start(
                    this@CarBigOrderDetailActivity,
                    orderId,
                    OrderCopyRightActivity.ACTION_FROM_OTHER_PAGE, false
                )
            }

            tvPriceDetail.setOnRxClick {
                // Shows the price breakdown that is cached in showCarPriceDetail, which is null if
                // getSelPriceDetail has not answered yet.
                priceDialogFragment = BottomPriceOrderDetailDialog.getInstance(showCarPriceDetail)
                priceDialogFragment?.show(supportFragmentManager, TAG)
            }

            includeLineCarInfo.root.setOnRxClick {
                // Mode 3 lets the wish order be edited (statuses 1, 3 and 20 in
                // canChangeCarConfig) and mode 2 only previews it. A result comes back through
                // onActivityResult and triggers a reload.
                val changeCar = if (canChangeCarConfig()) {
                    3
                } else {
                    2
                }
                PreviewWishOrderActivity.startForResult(
                    this@CarBigOrderDetailActivity,
                    wishId,
                    wishId,
                    changeCar,
                    REQUEST_CODE_SELECT
                )
            }

            // Kotlin binds && tighter than ||, so this opens the refund progress for status 13
            // with refundStatus 15, or for status 14 with any refundStatus.
            tvRefundStatus.setOnRxClick {
                //独立的退款申请按钮点击
                if (status == 13
                    && carOrderDetail.refundStatus == 15
                    || status == 14
                ) {
                    RefundProgressActivity.start(this@CarBigOrderDetailActivity, orderId)
                }
            }
        }
        (presenter as CarBigOrderDetailPresenter).toObservable(String::class.java) { given: String? ->
            if (TextUtils.isEmpty(
                    given
                )
            ) {
                // An empty or null string emitted through the presenter's observable counts as a
                // successful bind, so the screen shows a toast and reloads; any non-empty string
                // is ignored.
                ToastUtil.toastShortMessage(getString(R.string.bind_succes))
                //然后去刷新页面
                presenter.getOrderDetail(orderId)
            }
        }
        binding.includeOwnTaskBar.tvCarOwnerTask.setOnRxClick {
            // Type 1 is passed as the car owner task mode; this throws if orderId is null.
            CarOwnerTaskActivity.start(this@CarBigOrderDetailActivity, orderId!!, 1)
        }

        // The countdown label also acts as a link to the refund progress, whichever state set its
        // text.
        binding.tvLeftTime.setOnRxClick {
            RefundProgressActivity.start(this@CarBigOrderDetailActivity, orderId)
        }

        binding.tvRequestBankPay.setOnRxClick {
            orderId?.let {
                // Bank pay returns with REQUEST_CODE_BANK_PAY; on RESULT_OK, onActivityResult
                // reloads the order.
                BankPayActivity.start(this@CarBigOrderDetailActivity, it, REQUEST_CODE_BANK_PAY)
            }
        }
    }


    companion object {
        /**
         * The request code for PreviewWishOrderActivity; onActivityResult reloads on any
         * RESULT_OK, whatever the request code.
         */
        private const val REQUEST_CODE_SELECT = 10
        /**
         * The value 1 matches the literal checked first in onActivityResult and the last argument
         * passed to CarLoanActivity.startForResult.
         */
        private const val FINANCIAL_REQUEST_CODE = 1
        private const val REQUEST_CODE_BANK_PAY = 12
        private const val ORDER_INTENT_PAY_TYPE = 1
        private const val ORDER_DING_PAY_TYPE = 4
        /**
         * These companion fields belong to the class, not to an instance, so every open copy of
         * this screen shares them.
         */
        private var payType = 0

        private var carOrderStatus = 0

        // 退款状态
        @JvmField
        var refundStatus = 0

        /**
         * Puts the id and action_from extras that initData reads back; actionFrom defaults to 0,
         * which makes back a plain finish.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Activity, id: String, actionFrom: Int = 0) {
            val intent = Intent(context, CarBigOrderDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("action_from", actionFrom)
            context.startActivity(intent)
        }
    }

    /**
     * The new intent's extras are not read here, so the reload uses the orderId that initData
     * stored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        refreshData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the detail is reloaded after each child
        // screen closes, using whatever coordinates are stored at that moment.
        refreshData()
    }

    fun handlePaySuccess() {
        // Stores the order id and type 1 in CarSPUtil before leaving. The share screen is opened
        // and this activity finished only when orderId is non-null.
        CarSPUtil.putCarOrderBaseId(orderId)
        CarSPUtil.putCarOrderType(1)
        orderId?.let { need ->
            PaySuccessNewShareActivity.start(this@CarBigOrderDetailActivity, need)

            finish()
        }
    }

    override fun showDetail(model: CarOrderDetailBean) {
        // salesStatus 2 marks a batch sale. setNodeView checks the same condition on
        // carOrderDetail to block online contract signing.
        isBatchSale = model.salesStatus == 2

        //订单基础信息
        carOrderDetail = model
        // These fields must be set before the helper calls below, because showCreditInfo,
        // showInteractionInfo, setNodeView and statusTitle read carOrderDetail and status.
        payId = model.bigpayId
        orderCode = model.id
        wishId = model.wishId
        status = model.status

        //支付信息
        binding.tvPayStatus.text = model.orderStatusTitle
        // Hidden on every load; only refundStatus makes the countdown visible again, for refund
        // state 15.
        binding.tvLeftTime.gone()//剩余时间

        binding.tvPayInfo.text = model.scoreDescription
        binding.includeLineCarInfo.tvCarName.text = model.carData.seriesName
        binding.includeLineCarInfo.tvCarConfig.text = model.carData.name
        binding.includeLineCarInfo.tvCarConfigDetail.text = model.carData.optionalNames
        binding.includeLineCarInfo.carImg.load(model.carData.pic)

        // A default that showStatusInfo later overwrites for statuses 3, 20 and 1.
        binding.tvPayStatusInfo.text = "已支付意向金"
        // Also a default: status 20 replaces it with the spread, and showCreditInfo hides the
        // intent money block before status 3, 13 and 14 make it visible again.
        binding.tvIntentMoneyValue.text = StringUtils.numberFormatMoneyInt(model.payMoney)//意向金
        binding.tvIntentMoneyHint.text = model.detailName


        //规划师信息
        showPlannerInfo(model.plannerData)

        //车价信息
        showCarPrice(model.carPriceData)

        //金融方案
        if (model.status < 21) binding.lineFinance.visibility = View.GONE

        //服务门店展示
        carProgressBinding.tvServiceShop.text = model.offlineExperienceShopName

        //金融方案
        showFinanceInfo(model.financialSolutionData)

        //金融审核返回信息
        showFinancePassInfo(model)

        //订单信息
        showOrderInfo(model)

        //交互节点
        showInteractionInfo(
            model.status, model.provinceName, model.deliverCityName, model.deliverMsg,
            model.interactionData, model.carUserId, model.statusList, model.evaluationData, model.id
        )

        //征信结果消息推送卡片的处理逻辑处理
        showCreditInfo(
            model.status, model.carPriceData,
            model.payData, model.carUserId, model.balanceDataModel,
            model.payStatus, model.overMoney
        )

        //状态信息
        showStatusInfo(model)

        //电子合同和纸质合同
        showPactInfo(model.contractData, orderId!!, model.plannerData, model.status)

        //显示银行支付信息
        showBankPayInfo(model.payType)

        //显示CEO寄语
        showCEOYu(model.isBossMessage, model.status)

        //显示抽奖入口
        showLottery(model.lotteryData, this.orderId)

        //退款详情
        showRefundDetail(model)

        //更改金融方案文案
        if (model.financialSolutionData.finType == 0) {
            // This runs after showStatusInfo and showCreditInfo, so for finType 0 it has the last
            // word on the finance button text. finApplyType 1 gives the plan-selection text and
            // any other value gives the progress text.
            var financialText =
                if (model.financialSolutionData.finApplyType == 1) "选择金融方案" else "查看申请进度"
            binding.tvLookOtherFinanceScheme.text = financialText
        }

        //交车时间
        var deliveryTime = model.appointmentDeliveryDate
        // The appointment date takes priority. For example, an empty appointment with an estimate
        // of "2 weeks" shows the estimate, and when both are empty the label is hidden.
        if (deliveryTime.isNullOrEmpty()) {
            deliveryTime = model.estimatedDeliveryDate
        }
        if (!deliveryTime.isNullOrEmpty()) {
            binding.tvDeliveryTime.visible()
            binding.tvDeliveryTime.text = deliveryTime
        } else {
            binding.tvDeliveryTime.gone()
        }

        // A non-null invoiceInfo counts as invoiced; the arrow shows and the tip hides only in
        // that case.
        val isCreateInvoice = model.invoiceInfo != null
        val tvInvoiceStatusTip = findViewById<View>(R.id.invoice_status_tip)
        val lineBarInvoice = findViewById<View>(R.id.line_bar_invoice)
        val tvInvoiceStatus = findViewById<TextView>(R.id.invoice_status)
        val ivInvoiceStatus = findViewById<View>(R.id.invoice_status_arrow)
        ivInvoiceStatus.isVisible = isCreateInvoice
        if (isCreateInvoice) {
            tvInvoiceStatusTip.visibility = View.INVISIBLE
        } else {
            tvInvoiceStatusTip.visibility = View.VISIBLE
        }
        tvInvoiceStatus.text = if (isCreateInvoice) "已开票" else "未开票"
        // The click action gets the whole model, so it sees the same invoice state that the labels
        // show.
        lineBarInvoice.setOnRxClick(InvoiceDetailClickAction(model, this@CarBigOrderDetailActivity))


        //上牌状态
        val lineBarLicensePlate = findViewById<View>(R.id.line_bar_license_plate)
        val tvLicensePlateStatus = findViewById<TextView>(R.id.license_plate_status)
        val ivLicensePlateStatus = findViewById<View>(R.id.license_plate_status_arrow)
        // Compares against the exact text the server sends for a car without a plate; any other
        // text counts as plated and shows the arrow.
        val isNoLicensePlate = TextUtils.equals(model.licensePlateStr, "未上牌")
        ivLicensePlateStatus.isVisible = !isNoLicensePlate
        // The action gets the plate flag computed here, so the tap matches the arrow state.
        lineBarLicensePlate.setOnRxClick(LicensePlateStatusClickAction(isNoLicensePlate, model))
        tvLicensePlateStatus.text = model.licensePlateStr
    }

    fun showLottery(lotteryData: OrderStatus.LotteryStatusModel?, orderId: String?) {
        // A null lotteryData leaves the lottery card in whatever state the last load set.
        lotteryData?.let { lotteryInfo ->
            if (lotteryInfo.showType == 0) {
                vgLottery.root.visible()
                vgLottery.ivLottery.load(lotteryInfo.bannerImgUrl, 6f)
                // lotteryStatus 0 shows the draw label; any other value shows the view-prize
                // label.
                if (lotteryInfo.lotteryStatus == 0) {
                    vgLottery.tvLotteryStatus.text = "去抽奖"
                } else {
                    vgLottery.tvLotteryStatus.text = "查看奖品"
                }

                vgLottery.ivLottery.setOnRxClick {
                    Log.e(TAG, "订单Id :${orderId}")

                    // The current access token is embedded in the H5 URL as a Bearer value, so the
                    // lottery page is opened with the user's session.
                    val authStr = "Bearer ${UserInfoManager.getInstance().accessToken}"
                    val url = H5PathConstant.lotteryPath(orderId, authStr)
                    baseContext.launchUrl("", url)
                }
            } else {
                vgLottery.root.gone()
            }
        }

    }

    fun showCEOYu(boss: Boolean, status: Int) {
        // Hidden for status 31 even when the server sends the boss message flag.
        if (boss && status != 31) {
            binding.lineCeoYu.visible()
        } else {
            binding.lineCeoYu.gone()
        }
        // The click is bound even when the entry is hidden; the share screen opens in its second
        // mode, selected by the true flag.
        binding.lineCeoYu.setOnRxClick {
            PaySuccessNewShareActivity.start(this@CarBigOrderDetailActivity, orderId!!, true)
        }
    }

    fun showBankPayInfo(payType: Int) {
        // Only payType 0 hides the bank pay entry; every other value shows it.
        if (payType == 0) {
            binding.lineBankPay.gone()
        } else {
            binding.lineBankPay.visible()
        }
    }

    fun showPactInfo(
        contract: ContractData?,
        orderId: String,
        planner: PlannerDataModel?,
        status: Int
    ) {
        // Hidden first, so the early return for status 31 or a missing contract leaves the entry
        // hidden.
        binding.linePactInfo.gone()
        if (status == 31 || contract == null) {//状态为31时不显示合同入口
            return
        }
        //0:隐藏,1:显示电子合同入口
        if (contract.viewType == 0) {
            binding.linePactInfo.gone()
        } else if (contract.viewType == 1) {
            // Asks the contract presenter for the signing record; the answer comes back to
            // showContract, which can replace the click handler set below.
            contractPresenter.orderId = orderId!!
            contractPresenter.loadContractData()

            binding.linePactInfo.visible()
            // Contract status 0 shows the sign tag and opens the signing screen; 1 keeps the entry
            // without a tag and without a handler from here; 2 hides the entry again.
            if (contract.status == 0) {
                binding.ivTagPactSign.visible()
                binding.linePactInfo.setOnRxClick {
                    CarOrderPactActivity.start(
                        this@CarBigOrderDetailActivity, orderId!!,
                        contract.title, contract.desc, planner
                    )
                }
            } else if (contract.status == 1) {
                binding.ivTagPactSign.gone()
            } else if (contract.status == 2) {
                binding.linePactInfo.gone()
            }
        }
    }

    /**
     * Only a record with status 1 changes the entry. Type 2 opens through ContractClickAction and
     * type 1 shows the paper contract images; other types keep the previous handler.
     */
    override fun showContract(model: ContractRecordModel, orderId: String) {
        //签署状态
        if (model.status == 1) {
            if (model.contractType == 2) {
                //电子合同
                binding.linePactInfo.setOnRxClick(
                    ContractClickAction(
                        orderId,
                        this@CarBigOrderDetailActivity, model
                    )
                )
            } else if (model.contractType == 1) {
                //纸质合同
                binding.linePactInfo.setOnRxClick {
                    ContractPicActivity.start(
                        this@CarBigOrderDetailActivity, model.paperContractImgs
                    )
                }
            }
        }
    }

    fun showCreditInfo(
        status: Int,
        model: CarPriceDataModel,
        payDataModel: PayDataModel,
        canUserId: Int,
        balanceDataModel: BalanceDataModel?,
        payStatus: Int,
        overMoney: Double
    ) {
        // Every call resets these two sections, so the status branches in showStatusInfo, which
        // runs after this method, decide whether the intent money block is shown again.
        binding.conIntentMoney.gone()
        binding.lineCredit.visible()

        if (null != balanceDataModel && balanceDataModel.balanceStatus == 0) {
            hasBalanceUploaded = false
        } else if (null != balanceDataModel && balanceDataModel.balanceStatus == 1) {
            hasBalanceUploaded = true
        }
        // Status 21 counts here only while no car owner account is attached (carUserId 0). The
        // case with an owner is handled by the separate block further down.
        if ((status == 21 && canUserId == 0) || status == 22 || status == 23 || status == 24 || status == 25 || status == 31
        ) {
            binding.linePlanner.root.visible()
            binding.lineCarInfo.visible()
            binding.tvAfterSubsidyTotalPriceValue.setText(
                StringUtils.numberFormatMoneyInt(
                    model.subsidyTotalPrice
                )
            )
            // Reads the paid price from carOrderDetail rather than from the payDataModel argument;
            // the two are the same object when called from showDetail.
            binding.tvHasPayValue.text =
                StringUtils.numberFormatMoneyInt(carOrderDetail.payData.paidPrice)
            binding.tvHasPayValue.includeFontPadding = false
            binding.tvHasPayValue.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_common_arrows_24_rig_black,
                0
            )
            // The paid amount becomes a link to the bill; branches that set this text again keep
            // the handler.
            binding.tvHasPayValue.setOnRxClick {
                BillDetailActivity.start(this, orderId)
            }
            binding.conBankCredit.visible()
            binding.tvWaitPayBalance.visible()
            binding.tvWaitPayBalanceValue.visible()
            binding.tvWaitPayBalanceValue.text =
                StringUtils.numberFormatMoneyInt(payDataModel.pendingPayment)
            binding.tvBankHasVerifyCreditValue.text =
                StringUtils.numberFormatMoneyInt(payDataModel.approvedLoan)

            // Balance status 1 with approval 0 or 1: the approved-loan row is reused to show the
            // pending payment under the wait-pay label, and only the button text differs between
            // the two.
            if (payDataModel.balanceStatus == 1 && payDataModel.approvalStatus == 0) {
                // 尾款待支付
                binding.conBankCredit.visible()
                binding.tvWaitPayBalance.gone()
                binding.tvWaitPayBalanceValue.gone()
                binding.tvBankHasVerifyCreditValue.text =
                    StringUtils.numberFormatMoneyInt(payDataModel.pendingPayment)
                binding.tvBankHasVerifyCredit.text = getString(R.string.wait_pay_balance)
                binding.tvLookOtherFinanceScheme.text = "选择金融方案"
            } else if (payDataModel.balanceStatus == 1 && payDataModel.approvalStatus == 1) {
                // 尾款待支付
                binding.conBankCredit.visible()
                binding.tvWaitPayBalance.gone()
                binding.tvWaitPayBalanceValue.gone()
                binding.tvBankHasVerifyCreditValue.text =
                    StringUtils.numberFormatMoneyInt(payDataModel.pendingPayment)
                binding.tvBankHasVerifyCredit.text = getString(R.string.wait_pay_balance)
                binding.tvLookOtherFinanceScheme.text = "银行审批中，查看详情"
            } else if (payDataModel.balanceStatus == 1 && payDataModel.approvalStatus == 2) {
                // 尾款待支付
                binding.conBankCredit.visible()
                binding.tvWaitPayBalance.visible()
                binding.tvWaitPayBalanceValue.visible()
                binding.tvLookOtherFinanceScheme.text = "金融方案已通过审核，查看详情"
                // In this branch and the ones below, payStatus 2 and 3 set the received notice,
                // which the rest of this method never hides again.
                when (payStatus) {
                    2 -> {
                        binding.tvMoneyReceivedInfo.visible()
                        binding.tvMoneyReceivedInfo.text = "车款已收讫"
                    }

                    3 -> {
                        binding.tvMoneyReceivedInfo.visible()
                        binding.tvMoneyReceivedInfo.text = "车款已收讫，超付部分将有专人联系退款"
                    }
                }

            } else if (payDataModel.balanceStatus == 2 && payDataModel.approvalStatus == 2) {
                // 尾款已支付
                binding.conBankCredit.visible()
                binding.tvWaitPayBalance.gone()
                binding.tvWaitPayBalanceValue.gone()
                // Balance status 2 with approval 2 relabels the paid row and shows the whole
                // payMoney instead of paidPrice.
                binding.tvHasPay.text = getString(R.string.has_pay_money_term)
                binding.tvHasPayValue.text =
                    StringUtils.numberFormatMoneyInt(carOrderDetail.payMoney)
                binding.tvLookOtherFinanceScheme.text = "金融方案已通过审核，查看详情"
                when (payStatus) {
                    2 -> {
                        binding.tvMoneyReceivedInfo.visible()
                        binding.tvMoneyReceivedInfo.text = "车款已收讫"
                    }

                    3 -> {
                        binding.tvMoneyReceivedInfo.visible()
                        binding.tvMoneyReceivedInfo.text = "车款已收讫，超付部分将有专人联系退款"
                        val str =
                            " (超付 ${StringUtils.numberFormatMoneyInt(overMoney)})"
                        val str1 =
                            "${StringUtils.numberFormatMoneyInt(carOrderDetail.payMoney)}$str"
                        // For an overpayment, the paid value becomes the amount followed by the
                        // overpaid part as a span in the secondary color with an empty click
                        // handler.
                        binding.tvHasPayValue.text = SpannableStringBuilder(str1).apply {
                            clickableText(
                                str,
                                DayNightManager.getModeColor(
                                    this@CarBigOrderDetailActivity,
                                    R.color.contentSub
                                )
                            ) { }
                        }
                        // LinkMovementMethod is required for the clickable span to receive
                        // touches; without it the span is drawn but taps do nothing.
                        binding.tvHasPayValue.movementMethod = LinkMovementMethod.getInstance()
                    }
                }

            } else if (payDataModel.balanceStatus == 2 && payDataModel.approvalStatus == 1) {
                // 尾款已支付，隐藏金融信息
                binding.conBankCredit.gone()
                binding.tvWaitPayBalance.gone()
                binding.tvWaitPayBalanceValue.gone()
                binding.tvHasPay.text = getString(R.string.has_pay_money_term)
                binding.conBankCredit.gone()
                binding.tvHasPayValue.text =
                    StringUtils.numberFormatMoneyInt(carOrderDetail.payMoney)
                binding.tvLookOtherFinanceScheme.text = "银行审批中，查看详情"

                // With the credit block hidden, the paid row is fixed at 50dp, converted to pixels
                // through ScreenUtils.
                val hasPayLayoutParams = binding.conHasPay.layoutParams
                hasPayLayoutParams.height = ScreenUtils.dp2px(this@CarBigOrderDetailActivity, 50f)
                binding.conHasPay.layoutParams = hasPayLayoutParams

                when (payStatus) {
                    2 -> {
                        binding.tvMoneyReceivedInfo.visible()
                        binding.tvMoneyReceivedInfo.text = "车款已收讫"
                    }

                    3 -> {
                        binding.tvMoneyReceivedInfo.visible()
                        binding.tvMoneyReceivedInfo.text = "车款已收讫，超付部分将有专人联系退款"
                        val str =
                            " (超付 ${StringUtils.numberFormatMoneyInt(overMoney)})"
                        val str1 =
                            "${StringUtils.numberFormatMoneyInt(carOrderDetail.payMoney)}$str"
                        binding.tvHasPayValue.text = SpannableStringBuilder(str1).apply {
                            clickableText(
                                str,
                                DayNightManager.getModeColor(
                                    this@CarBigOrderDetailActivity,
                                    R.color.contentSub
                                )
                            ) { }
                        }
                        binding.tvHasPayValue.movementMethod = LinkMovementMethod.getInstance()
                    }
                }

            } else if (payDataModel.balanceStatus == 2 && payDataModel.approvalStatus == 0) {
                // 尾款已支付，隐藏金融信息
                binding.conBankCredit.gone()
                binding.tvWaitPayBalance.gone()
                binding.tvWaitPayBalanceValue.gone()
                binding.tvHasPay.text = getString(R.string.has_pay_money_term)
                binding.conBankCredit.gone()
                binding.tvHasPayValue.text =
                    StringUtils.numberFormatMoneyInt(carOrderDetail.payMoney)


                when (payStatus) {
                    2 -> {
                        binding.tvMoneyReceivedInfo.visible()
                        binding.tvMoneyReceivedInfo.text = "车款已收讫"
                    }

                    3 -> {
                        binding.tvMoneyReceivedInfo.visible()
                        binding.tvMoneyReceivedInfo.text = "车款已收讫，超付部分将有专人联系退款"
                        val str =
                            " (超付 ${StringUtils.numberFormatMoneyInt(overMoney)})"
                        val str1 =
                            "${StringUtils.numberFormatMoneyInt(carOrderDetail.payMoney)}$str"
                        binding.tvHasPayValue.text = SpannableStringBuilder(str1).apply {
                            clickableText(
                                str,
                                DayNightManager.getModeColor(
                                    this@CarBigOrderDetailActivity,
                                    R.color.contentSub
                                )
                            ) { }
                        }
                        binding.tvHasPayValue.movementMethod = LinkMovementMethod.getInstance()
                    }
                }

                binding.tvLookOtherFinanceScheme.text = "查看其他金融方案"

                val hasPayLayoutParams = binding.conHasPay.layoutParams
                hasPayLayoutParams.height = ScreenUtils.dp2px(this@CarBigOrderDetailActivity, 50f)
                binding.conHasPay.layoutParams = hasPayLayoutParams

            }
        }
        // Once the account has moved to another owner (status 21, non-zero carUserId), the
        // planner, car and credit rows are hidden, and the pending-balance labels are made
        // invisible, so their space is kept.
        if (status == 21 && canUserId != 0) {
            binding.linePlanner.root.gone()
            binding.lineCarInfo.gone()
            binding.conBankCredit.gone()
            binding.tvWaitPayBalance.invisible()
            binding.tvWaitPayBalanceValue.invisible()
            binding.tvAfterSubsidyTotalPriceValue.text =
                StringUtils.numberFormatMoneyInt(model.subsidyTotalPrice)
            binding.tvHasPayValue.text = StringUtils.numberFormatMoneyInt(carOrderDetail.payMoney)

            val hasPayLayoutParams = binding.conHasPay.layoutParams
            hasPayLayoutParams.height = ScreenUtils.dp2px(this@CarBigOrderDetailActivity, 50f)
            binding.conHasPay.layoutParams = hasPayLayoutParams

            binding.tvHasPayValue.includeFontPadding = false
            binding.tvHasPayValue.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_common_arrows_24_rig_black,
                0
            )
            // Here the paid value opens the bill through callLookOrderDetail; this handler
            // replaces the one set by the upper block only when this block runs.
            binding.tvHasPayValue.setOnRxClick {
                callLookOrderDetail()
            }
        }
        if (status == 31) {
            // For status 31 the subsidy price row is hidden after all the branches above.
            binding.clAfterSubsidyPrice.gone()
        }
    }


    fun showFinancePassInfo(model: CarOrderDetailBean) {
        // Runs after showFinanceInfo, so for an approved loan (approval 2) it replaces the monthly
        // payment key and value with the approved loan amount and hides the installment count.
        with(model.payData) {
            with(binding) {
                // 如果支付单里的审批状态为通过(2)，则显示贷款金额
                if (approvalStatus == 2) {
                    // 首付金额
                    tvFirstPlayKey.text = "\u9996\u4ed8\u91d1\u989d"
                    // 贷款金额
                    tvMonthOfferPayKey.text = "\u8d37\u6b3e\u91d1\u989d"
                    // 金融方案中的贷款金额
                    tvMonthOfferPayValue.text = model.financialSolutionData.approvedLoan
                    // 隐藏还款期数
                    lyMonthOfferCount.gone()
                }
            }
        }


    }


    /**
     * 显示各个不同状态下的订单页面视图
     */
    fun showStatusInfo(model: CarOrderDetailBean) {
        // Resets the refund, car info and frame sections before the status branch so that sections
        // left visible by the previous load do not carry over.
        binding.run {
            conRefund.gone()
            lineCarInfo.gone()
            lineCarFrame.gone()
        }
        // showFullPayment runs before the status branch, so its text and overpay span can still be
        // replaced by the branches below and by showDetail afterwards.
        showFullPayment(model)
        // The price breakdown arrives later through showCarPriceDetail; the price dialog depends
        // on that answer.
        presenter.getSelPriceDetail(model.wishId)

        binding.run {

            if (model.status == 1) {//待支付意向金
                // statusTitle returns null for an empty server title, so each literal here is only
                // the fallback when the server sends no title.
                tvPayStatus.text = statusTitle() ?: "待支付意向金"

                showWaitPay(model);
                tvIntentMoneyHint.text = model.detailName;
                tvIntentMoneyValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tvChangePayPlan.setOnRxClick {
                    // The dialog gets a copy of the cancel reasons, and selections go to
                    // StatusCancelOrderSelectionListener.
                    BottomCommonSelDialog.getInstance(
                        false, ArrayList<CancelReasonModel>().apply {
                            addAll(list)
                        }, null, StatusCancelOrderSelectionListener(this@CarBigOrderDetailActivity)
                    )
                        .show(supportFragmentManager, TAG)
                }

                tvPayIntentMoney.setOnRxClick {
                    StatusPaymentClickAction(model, this@CarBigOrderDetailActivity).invoke(it)
                }
            } else if (model.status == 3) { //意向金已支付
                tvPayStatus.text = statusTitle() ?: "意向金已支付"
                resources.getColor(R.color.text_green)
                // bigOrderType 1 changes only the fallback title; both types bind the amount to
                // the bill screen.
                if (model.bigOrderType == 1) {
                    tvPayStatus.text = statusTitle()?:"待支付定金"
                    tvPayStatusInfo.text = "已支付意向金"
                    tvIntentMoneyValue.setOnRxClick {
                        callLookOrderDetail()
                    }
                } else if (model.bigOrderType == 0) {
                    tvPayStatus.text = statusTitle()?:"意向金已支付"
                    tvPayStatusInfo.text = "已支付意向金"
                    tvIntentMoneyValue.setOnRxClick {
                        callLookOrderDetail()
                    }
                }
                // hasPayIntentMoney shows the pay section and the change-plan button, and the next
                // call hides that button again.
                hasPayIntentMoney(model)
                hideOrderChangeCancle();
                conIntentMoney.visible()
                // currLevelType 2 hides the intent hint row.
                if (model.currLevelType == 2) {
                    linePayIntentHint.gone()
                }
            } else if (model.status == 8) {//已取消
                tvPayStatus.text = statusTitle() ?: "订单已取消"
                // cancelOrder hides the pay, credit, car and owner sections.
                cancelOrder(model)
            } else if (model.status == 13) {//退款审核中
                tvPayStatus.text = statusTitle()?: "退款审核中"
                conRefund.visible()
                conIntentMoney.visible()
                // Shows the refund section and the countdown; refundStatus then picks the buttons
                // for refund state 13 or 15.
                showRefundingInfo(model)
                refundStatus(model)
            } else if (model.status == 14) {//已退款
                conRefund.visible()
                tvPayStatus.text = statusTitle()?: "已退款"
                tvRefundStatus.text = "已退款"
                hasRefundedInfo(model)
                hideOrderChangeCancle()
                tvIntentMoneyValue.setOnRxClick {
                    callLookOrderDetail()
                }
            } else if (model.status == 20) {//待支付定金
                tvPayStatus.text = statusTitle()?: "待支付定金"
                hasPayIntentMoney(model)
                tvChangePayPlan.gone()

                conPay.visible()

                linePlanner.root.visible()

                lineCarInfo.gone()

                tvPayStatusInfo.text = "待支付定金"
                conIntentMoney.visible()
                linePayIntentHint.gone()
                // At status 20 the intent money row shows the spread, which is the same figure
                // hasPayIntentMoney puts on the pay button.
                tvIntentMoneyValue.text = StringUtils.numberFormatMoneyInt(model.spread)
                tvIntentMoneyValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                // Rebinds tvChangePayPlan to the cancel-with-reason dialog after
                // hasPayIntentMoney.
                onClickChangeBuyPlan() //更换购车方式
            } else if (model.status == 21) {//已支付定金
                // carUserId 0 means no owner account has been assigned yet, so the car and owner
                // rows show; otherwise the finance and credit rows are hidden as well.
                if(model.carUserId==0){
                    tvPayStatus.text = statusTitle()?: "定金已支付（订单派发中）"
                    lineCarInfo.visible()
                    lineCarOwner.visible()
                }else{
                    tvPayStatus.text = statusTitle()?: "定金已支付，车主账号已转移"
                    conBankCredit.gone()
                    lineCarInfo.gone()
                    lineFinance.gone()
                    lineCarOwner.gone()
                }

                conPay.gone()
                hideOrderChangeCancle()
                if (model.payData.approvalStatus != 1) {
                    model.payData.balanceStatus
                }
                model.payData.balanceStatus

                // At statuses 21 and 24 the interaction row inside the progress view is hidden,
                // after showInteractionInfo has already filled it.
                carProgressView.setInteractionInfoGone()
            } else if (model.status == 22) {//车辆生产中
                tvPayStatus.text = statusTitle()?: "车辆生产中"
                conPay.gone()

                lineCarInfo.visible()
                lineCarOwner.visible()

            } else if (model.status == 23) {//到达交付地
                tvPayStatus.text = statusTitle()?: "到达交付地"

                conPay.gone()

                lineCarInfo.visible()
                lineCarOwner.visible()
            } else if (model.status == 24) {//已完成
                tvPayStatus.text = statusTitle()?: "交付已完成"

                conPay.gone()

                lineCarInfo.visible()
                lineCarOwner.visible()

                //不展示互动设置
                carProgressView.setInteractionInfoGone()
            } else if (model.status == 25) {//整备运输中
                tvPayStatus.text = statusTitle()?: "整备运输中"

                conPay.gone()

                lineCarInfo.visible()
                lineCarOwner.visible()
            } else if (model.status == 31) {//退订处理中
                tvPayStatus.text = statusTitle()?: "退订处理中"
                conRefund.gone()
                conIntentMoney.gone()
                conBankCredit.gone()

                // Status 31 collapses the paid row to 50dp and hides every price and finance
                // section, leaving only the refund detail entry.
                var param = conHasPay.getLayoutParams()
                param.height = ScreenUtils.dp2px(this@CarBigOrderDetailActivity, 50f)
                conHasPay.setLayoutParams(param)


                lineCarInfo.gone()
                lineCarOwner.gone()

                conPay.gone()
                hideOrderChangeCancle()
                tvCarPrice.gone()
                lineCarPriceInfo.gone()
                lineFinance.gone()
                shadowLayout2.gone()
                conRefundDetail.visible()
            }
        }
        // Runs after the status branch, so a missing planner or interaction model hides those
        // views whatever the branch set.
        showPlannerAndInteraction(model)

        // The transfer details depend on status, owner and payStatus; see showTransAccountMoney.
        showTransOrderInfo(model)

        showIntegralInfo(model)

        showVin(model)
        // Final override: statuses 21 and 31 never show the pending balance or finance rows,
        // whatever showCreditInfo and the branches above set.
        if (model.status == 21||model.status == 31) {
            binding.tvWaitPayBalance.gone()
            binding.tvWaitPayBalanceValue.gone()
            binding.conBankCredit.gone()
            binding.lineFinance.gone()
        }
    }


    fun showVin(model: CarOrderDetailBean) {
        // A null or empty VIN hides the frame number row.
        if (!model.vin.isNullOrEmpty()) {
            binding.lineCarFrame.visible()
            binding.tvCarFrame.text = model.vin
        } else {
            binding.lineCarFrame.gone()
        }
    }

    fun showIntegralInfo(model: CarOrderDetailBean) {
        // 积分
        if (model.scoreDescription.isNullOrBlank()) {
            binding.linePayIntentHint.gone()
        } else {
            binding.linePayIntentHint.gone()
            binding.tvPayInfo.text = model.scoreDescription
        }
    }

    fun showFullPayment(model: CarOrderDetailBean) {
        // Full payment (financialType 1) or any status below 21 sets the other-plans text;
        // showDetail can still replace it when finType is 0.
        if (model.financialType == 1 || model.status < 21) {
            binding.tvLookOtherFinanceScheme.text = "查看其他金融方案"
        }
        //全款支付
        if (model.financialType == 1) {
            binding.tvMoneyReceivedInfo.visible()
            // payStatus 2 shows the received notice; payStatus 3 also appends the overpaid amount
            // as a span that opens the over-pay page through the router. Other values leave the
            // notice visible with its earlier text.
            when (model.payStatus) {
                2 -> {
                    binding.tvMoneyReceivedInfo.text = "车款已收讫"
                }
                3 -> {
                    binding.tvMoneyReceivedInfo.text =
                        "车款已收讫，超付部分将有专人联系退款"
                    val overPaidInfo =
                        " (超付 ${StringUtils.numberFormatMoneyInt(model.overMoney)})"
                    val hasPayMoney =
                        StringUtils.numberFormatMoneyInt(model.payMoney) + overPaidInfo
                    binding.tvHasPayValue.text =
                        SpannableStringBuilder(hasPayMoney).apply {
                            clickableText(overPaidInfo,
                                DayNightManager.getModeColor(this@CarBigOrderDetailActivity, R.color.contentSub)
                            ) {
                                ARouterManager.getInstance().startARActivity(ARouterPathUtils.PATH_CAR_OVER_PAY_ACTIVITY)
                            }
                        }
                    binding.tvHasPayValue.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }
    }

    fun showTransOrderInfo(model: CarOrderDetailBean) {
        val orderStatus = model.status
        val carUserId = model.carUserId
        val payStatus = model.payStatus

        // Shows transfer details only while the car is not paid in full, that is, when payStatus
        // is neither 2 nor 3.
        if (showTransAccountMoney(orderStatus, carUserId, payStatus)) {
            //  展示转账信息
            model.balanceData?.let {
                val balanceData = it
                balanceInfoBinding.tvBalanceMoneyValue.text =
                    StringUtils.numberFormatMoneyInt(balanceData.balancePrice)
                balanceInfoBinding.tvTransferAccountName.text =
                    getString(R.string.transfer_account_info, balanceData.accountName)
                balanceInfoBinding.tvTransferAccountNameCopy.setOnRxClick {
                    // Each copy button puts one field on the clipboard as plain text with its own
                    // label and shows a short toast.
                    val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("账户名称", balanceData.accountName)
                    clipboardManager.setPrimaryClip(clipData)
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
                }
                balanceInfoBinding.tvTransferAccountBankName.text =
                    getString(R.string.establish_bank_account_name, balanceData.bankAccount)
                balanceInfoBinding.tvTransferAccountBankNameCopy.setOnRxClick {
                    val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("开户银行", balanceData.bankAccount)
                    clipboardManager.setPrimaryClip(clipData)
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
                }
                balanceInfoBinding.tvTransferAccountBankCount.text =
                    getString(R.string.establish_bank_account_number, balanceData.bankAccounts)
                balanceInfoBinding.tvTransferAccountBankCountCopy.setOnRxClick {
                    val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("银行账户", balanceData.bankAccounts)
                    clipboardManager.setPrimaryClip(clipData)
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
                }
                // The order id is given as the transfer remark, and the copy button below copies
                // that same id.
                balanceInfoBinding.tvTransferInfo.text =
                    getString(R.string.order_detail_transfer_input_hint, model.id)
                balanceInfoBinding.tvTransferInfoCopy.setOnRxClick {
                    val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("订单编号", model.id)
                    clipboardManager.setPrimaryClip(clipData)
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
                }
                // Only the bracketed remark term becomes a link, opening the remark instructions
                // in a web page.
                balanceInfoBinding.transferPayTag.text =
                    SpannableStringBuilder(getString(R.string.bank_pay_transfer_tag)).apply {
                        clickableText("「转账附言」",
                            DayNightManager.getModeColor(
                                this@CarBigOrderDetailActivity,
                                R.color.color_EC5042
                            )
                        ) {
                            openWeb("转账附言说明", WebConfig.getSmartTransAccountInstructionWebUrl())
                        }
                    }

                //保存到相册
                val actView = findViewById<LinearLayout>(R.id.line_save_to_view)

                val tvMoney = actView.findViewById<TextView>(R.id.tv_money)
                val tvText = actView.findViewById<TextView>(R.id.tv_text)
                val tvAccountName = actView.findViewById<TextView>(R.id.tv_account_name)
                val tvCreateBank = actView.findViewById<TextView>(R.id.tv_create_bank)
                val tvBankAccount = actView.findViewById<TextView>(R.id.tv_bank_account)
                val tvRemark = actView.findViewById<TextView>(R.id.tv_remark)
                val transAccountTag =
                    actView.findViewById<TextView>(R.id.tv_trans_account_tag)
                // Uses the variant without the currency symbol, because the label sits beside its
                // own caption text.
                tvMoney.text = StringUtils.numberFormatMoneyIntWithoutSymbol(balanceData.balancePrice)
                tvText.text = "待支付尾款金额"
                tvAccountName.text = "账户名称: ${balanceData.accountName}"
                tvCreateBank.text = "开户银行: ${balanceData.bankAccount}"
                tvBankAccount.text = "银行账户: ${balanceData.bankAccounts}"
                tvRemark.text = "转账附言: ${model.id}"
                transAccountTag.text =
                    SpannableStringBuilder(getString(R.string.bank_pay_transfer_tag)).apply {
                        clickableText("「转账附言」",
                            DayNightManager.getModeColor(
                                this@CarBigOrderDetailActivity,
                                R.color.color_EC5042
                            )
                        ) {
                            openWeb("转账附言说明", WebConfig.getSmartTransAccountInstructionWebUrl())
                        }
                    }
                // The action gets the filled view, so the saved image shows the values bound just
                // above.
                balanceInfoBinding.saveInfoToPhoto.setOnRxClick {
                    SavePhotoClickAction(actView, this@CarBigOrderDetailActivity).invoke(it)
                }
            }

        } else {
            // This method only ever hides the balance section. It can become visible only through
            // setNodeView, when balanceData.isShow is true, and showStatusInfo runs after that.
            balanceInfoBinding.root.gone()
        }
    }

    fun hideOrderChangeCancle() {
        // Used by several status branches to take the change-plan and cancel entry away after the
        // intent money is paid.
        binding.tvChangePayPlan.gone()
    }

    fun hasRefundedInfo(model: CarOrderDetailBean) {
        // Status 14 shows only the intent money and refund rows; the car, owner, credit and pay
        // sections are hidden.
        binding.conIntentMoney.visible()
        binding.linePayIntentHint.gone()
        binding.lineCredit.gone()
        binding.lineCarInfo.gone()
        binding.lineCarOwner.gone()
        binding.conPay.gone()
        binding.tvRefundStatus.text = "已退款"
    }

    fun showWaitPay(model: CarOrderDetailBean) {
        binding.conIntentMoney.visible()
        // Status 1 reuses the intent money row for the amount still to be paid, with the same
        // formatted value on the pay button.
        binding.tvPayStatusInfo.text = getString(R.string.wait_pay_intent_money)
        binding.linePayIntentHint.gone()
        binding.tvIntentMoneyValue.text =
            StringUtils.numberFormatMoneyInt(model.payMoney)
        binding.conPay.visible()
        binding.tvChangePayPlan.visible()
        binding.tvPayIntentMoney.text =
            "支付意向金 ${StringUtils.numberFormatMoneyInt(model.payMoney)}"
        binding.tvPayIntentMoney.visible()
        binding.tvPayMoney.gone()
        binding.lineCredit.gone()
        binding.lineCarInfo.gone()
        binding.lineCarOwner.gone()
    }

    fun cancelOrder(model: CarOrderDetailBean) {
        binding.conIntentMoney.gone()  // 支付定金和支付方案不显示
        binding.lineCredit.gone()   //征信不显示
        binding.lineCarInfo.gone()  // 车架明不显示
        binding.lineCarOwner.gone()  // 车主不显示
        binding.conPay.gone()    // 定金部分不显示

    }

    /**
     * Shared by statuses 3 and 20. It binds the pay button to IntentMoneyClickAction for the
     * spread amount and hides the balance pay button.
     */
    fun hasPayIntentMoney(model: CarOrderDetailBean) {
        binding.lineCredit.gone()   //征信不显示
        binding.lineCarInfo.gone()  // 车架明不显示
        binding.lineCarOwner.gone()  // 车主不显示
        binding.conPay.visible()    // 定金部分显示
        binding.tvChangePayPlan.visible() // 切换支付和方案显示
        binding.tvPayIntentMoney.visible()  // 支付定金按钮显示
        binding.tvPayMoney.gone()  //支付尾款按钮不显示
        binding.tvPayIntentMoney.text =
            "支付定金 ${StringUtils.numberFormatMoneyInt(model.spread)}"
        binding.tvPayIntentMoney.setOnRxClick {
            IntentMoneyClickAction(model, this@CarBigOrderDetailActivity).invoke(it)
        }


    }

    fun showRefundingInfo(model: CarOrderDetailBean) {
        // Shows the countdown label; refundStatus decides afterwards whether it stays visible and
        // starts counting.
        binding.tvLeftTime.visible()
        binding.linePayIntentHint.gone()
        binding.lineCredit.gone()   //征信不显示
        binding.conRefund.visible() //退款信息显示
        binding.lineCarOwner.gone()  // 车主不显示
        binding.tvChangePayPlan.gone() // 切换支付和方案不显示
        binding.tvPayIntentMoney.gone()  // 支付定金按钮不显示
    }

    /**
     * 展示交车过程中的信息
     */
    fun showInteractionInfo(
        status: Int,  // 车辆阶段
        provinceName: String,
        cityName: String,
        tag: String,
        model: InteractionDataModel?,  // 交互人信息
        carUserId: Int,  //  车辆所属用户id
        statusList: List<OrderStatusInteractionProgressModel>?,
        evaluationData: EvaluationModel?,  //评价
        customerId: String?  //客户id

    ) {
        when (status) {
            // Only statuses 21 to 25 show progress and interaction; any other status hides the car
            // info row and leaves the progress views as they were.
            21, 22, 23, 24, 25 -> {
                binding.lineCarInfo.visible()
                binding.lineCarInfo.visible()
                binding.linePlanner.root.visible()
                // Before an owner account is assigned at status 21, the car info and planner rows
                // are hidden again right after being shown.
                if (status == 21 && carUserId == 0) { // 还没有车主时隐藏车辆信息
                    binding.lineCarInfo.gone()
                    binding.linePlanner.root.gone()
                }
                binding.carProgressView.setInteractionCityText("$provinceName ${cityName}")
                // Both dealer coordinates must be non-empty for navigation to show; the stored
                // distance text comes from the detail request and its coordinates.
                if (carOrderDetail.dealerLng.isNullOrEmpty() || carOrderDetail.dealerLat.isNullOrEmpty()) {
                    carProgressBinding.ivNavigation.gone()
                    carProgressBinding.tvDistance.gone()
                    // 经纬度为空直接不做操作
                } else {
                    carProgressBinding.ivNavigation.visible()
                    carProgressBinding.tvDistance.visible()
                    carProgressBinding.tvDistance.text = carOrderDetail.distance
                    carProgressBinding.ivNavigation.setOnClickListener {
                        navigation(
                            carOrderDetail.dealerLng!!,
                            carOrderDetail.dealerLat!!,
                            carOrderDetail.offlineExperienceShopName ?: ""
                        )
                    }
                }
                // With an interaction contact, the avatar, name, chat and dial icons replace the
                // connecting line; without one, the line shows instead.
                if (model != null) {
                    val ivInteractionAvatar =
                        binding.carProgressView.findViewById<ImageView>(R.id.iv_interaction_avatar)
                    val tvInteractionName =
                        binding.carProgressView.findViewById<TextView>(R.id.tv_interaction_name)
                    val ivInteractionMessage =
                        binding.carProgressView.findViewById<ImageView>(R.id.iv_interaction_message)
                    val ivInteractionPhone =
                        binding.carProgressView.findViewById<ImageView>(R.id.iv_interaction_phone)
                    ivInteractionAvatar.loadWithDefault(
                        model.avatar,
                        R.drawable.ic_default_photo
                    )
                    tvInteractionName.text = model.nickname
                    ivInteractionMessage.setOnRxClick {
                        // Starts a one-to-one chat keyed by the contact's uflag.
                        callCustomIM(model.nickname, model.uflag)
                    }
                    ivInteractionPhone.setOnRxClick {
                        callToDial(model.phone)
                    }
                    binding.carProgressView.setInteractionIconVisible()
                    binding.carProgressView.setInteractionLineGone()

                } else {  //没有交互数据的时候显示交互的线
                    binding.carProgressView.setInteractionIconGone()
                    binding.carProgressView.setInteractionLineVisible()

                }
                binding.carProgressView.setStatusList(statusList)
                // The node panel is filled from the same status list as the progress view.
                setNodeView(statusList)
                if(evaluationData == null){
                    binding.carProgressView.setEvaluateLineGone()
                }

                // Called when the user rates. It records the score and marks it as pending so that
                // onDestroy sends it once.
                binding.carProgressView.setEvaluationData(evaluationData) { evalute ->
                    hasEvaluate = true
                    evaluteCount = evalute

                }
            }
            else -> {
                binding.lineCarInfo.gone()
            }


        }

    }


    /***
     * 导航
     * */
    fun navigation(lng: String, lat: String, address: String) {
        // The list always starts with the cancel entry, so size 1 means none of the three map apps
        // is installed. For example, with only the Gaode app the list has 2 entries and the dialog
        // opens.
        val list = getInstalledMaps()
        if (list.size <= 1) {
            showToast("请先安装地图软件")
            return
        }
        // Both strings must parse as doubles; the point is built latitude first, longitude second.
        val target = HLatLng(lat.toDouble(), lng.toDouble())
        val array = list.toTypedArray()
        DialogUtil.showBottomDialog(currActivity, array, { bundle, position ->
            if (position == -1) {
                DialogUtil.dismissBottomDialog(currActivity)
            } else when (bundle.getString(BottomListDialog.BTN_TEXT)) {
                "百度地图" -> {
                        MapUtils.openBaiduMap(currActivity, target, address)
                }
                "高德地图" -> {
                    MapUtils.openGaodeMap(currActivity, target, address)
                }
                "腾讯地图" -> {
                        MapUtils.openTentcentMap(currActivity, target, address)
                }
                else -> {
                    DialogUtil.dismissBottomDialog((currActivity))
                }
            }
        }, true)
    }

    fun getInstalledMaps(): ArrayList<String> {
        val hasBaiduMap = MapUtils.haveBaiduMap(currActivity)
        val hasGaoDeMap = MapUtils.haveGaodeMap(currActivity)
        val hasTencentMap = MapUtils.haveTencentMap(currActivity)
        val list: ArrayList<String> = ArrayList()
        // The cancel entry is first, followed by each detected app in a fixed order: Baidu, Gaode,
        // then Tencent.
        list.add("取消")
        if (hasBaiduMap) {
            list.add("百度地图")
        }
        if (hasGaoDeMap) {
            list.add("高德地图")
        }
        if (hasTencentMap) {
            list.add("腾讯地图")
        }
        return list
    }

    fun setNodeView(statusNodes: List<OrderStatusInteractionProgressModel>?){
        // The current node is the last one with currentStatus 3. For statuses [1, 3, 3, 0] the
        // index is 2. When no node matches, the first node is used.
        var index = 0
        val stageList = ArrayList<String>()

        statusNodes?.let {
            //设置阶段名列表
            for ((i, model) in it.withIndex()) {
                model.apply {
                    stageList.add(orderStatusName)

                    if (currentStatus == 3){
                        index = i
                    }
                }
            }
        }

        // The node panel is shown even when statusNodes is null; getOrNull then yields nothing and
        // the panel keeps its previous content.
        binding.includeNode.root.visible()

        statusNodes?.getOrNull(index)?.let { node ->
            node.apply {
                //默认隐藏按钮
                binding.includeNode.tvNodeAction.gone()
                //设置阶段列表
                binding.includeNode.pbOrder.addNode(stageList, index)
                //设置阶段时间
                binding.includeNode.tvNodeTime.text = statusTime
                //设置阶段文字描述
                binding.includeNode.tvNodeDesc.text = orderStatusDesc
                //设置车位置显示
                when (statusNode) {
                    2 -> {//待签约
                        //展示操作选项
                        binding.includeNode.tvNodeDesc.text = orderStatusDesc+"，请"
                        binding.includeNode.tvNodeAction.visible()
                        binding.includeNode.tvNodeAction.text = "签署合同"
                        binding.includeNode.tvNodeAction.setOnClickListener {
                            // Batch-sale orders (salesStatus 2) cannot sign online; the tap only
                            // shows a toast asking the user to contact the sales advisor.
                            if (carOrderDetail.salesStatus == 2){
                                ToastUtil.toastShortMessage("请联系销售顾问，完成购车合同的签署")
                                return@setOnClickListener
                            }
                            // An empty string is passed when orderId is null; the contract title
                            // and description can be null.
                            CarOrderPactActivity.start(
                                this@CarBigOrderDetailActivity,
                                orderId ?:"",
                                carOrderDetail.contractData?.title,
                                carOrderDetail.contractData?.desc,
                                carOrderDetail.plannerData
                            )
                        }
                    }
                    5 -> {//车辆运输中
                        binding.includeNode.ivCarPosition.visible()
                        // Node types 5 and 6 show a car position image in place of the balance
                        // panel; the balance check below can reverse this.
                        balanceInfoBinding.root.gone()
                        binding.includeNode.ivCarPosition.setImageResource(R.drawable.pic_intransit)
                    }
                    6 -> {//车辆已到店
                        //预约提车时间为空
                        if (carOrderDetail.appointmentDeliveryDate.isNullOrEmpty()){
                            //展示操作选项
                            binding.includeNode.tvNodeDesc.text = orderStatusDesc+"，请"
                            binding.includeNode.tvNodeAction.visible()
                            binding.includeNode.tvNodeAction.text = "预约提车时间"
                            binding.includeNode.tvNodeAction.setOnClickListener {
                                pickDeliveryTime()
                            }
                        }else{
                            binding.includeNode.tvNodeDesc.text = orderStatusDesc
                            binding.includeNode.tvNodeAction.gone()
                        }
                        binding.includeNode.ivCarPosition.visible()
                        balanceInfoBinding.root.gone()
                        binding.includeNode.ivCarPosition.setImageResource(R.drawable.pic_reach)
                    }
                }

                //显示尾款的样式
                carOrderDetail.balanceData?.apply {
                    // A balance marked isShow takes the place of the car position image, even for
                    // node types 5 and 6.
                    if (isShow){
                        binding.includeNode.ivCarPosition.gone()
                        balanceInfoBinding.root.visible()
                    }
                }
            }
        }

        //展示全部详情
        binding.includeNode.tvToDetail.setOnClickListener {
            statusNodes?.apply {
                var progressList = ArrayList<CarOrderProgressAdapterDataBean>()

                // Only nodes with a non-empty step list are passed to the detail page, each
                // flagged as current when its currentStatus is 3.
                for(i in 0..(size-1)){
                    this[i].apply {
                        if (!stepList.isNullOrEmpty()){
                            progressList.add(
                                CarOrderProgressAdapterDataBean(
                                    orderStatusName,
                                    stepList,
                                    currentStatus == 3
                                )
                            )
                        }
                    }
                }
                CarOrderProgressDetailActivity.start(
                    this@CarBigOrderDetailActivity,
                    progressList
                )
            }
        }
    }


    fun showPlannerInfo(planner: PlannerDataModel?){
        linePlanner.apply {
            // A null planner hides the whole planner row; the message button only shows a
            // service-upgrade toast.
            if (planner != null){
                ivSchemeImage.loadWithDefault(planner.avatar,R.drawable.ic_default_photo)
                tvSchemeName.text = planner.nickname
                plannerPhone = planner.phone
                ivPhone.setOnRxClick {
                    callToDial(this@CarBigOrderDetailActivity,plannerPhone)
                }
                ivMessage.setOnRxClick {
                    ToastUtil.toastShortMessage("服务升级中...")
                }
            }else{
                root.gone()
            }
        }
    }

    fun showCarPrice(model: CarPriceDataModel){
        binding.apply {
             // Three price lines come from one price model: the subsidised car price, the optional
             // configuration price and the subsidised total.
             marketCarPriceValue.text = StringUtils.numberFormatMoneyInt(
                 model.subsidyCarPrice
             )
             tvOptionalPriceValue.text = StringUtils.numberFormatMoneyInt(
                 model.configPrice
             )
             tvSubsidedTotalPriceTotal.text = StringUtils.numberFormatMoneyInt(
                 model.subsidyTotalPrice
             )
        }
    }

    fun showFinanceInfo(model: FinancialSoultionDataModel){
        binding.apply {

            // finType 0 means finance data is present. finApplyType 0 shows the entry with a red
            // dot, 1 shows it without one, and any other value shows the full loan details.
            if (model.finType == 0){//金融信息有值
                when (model.finApplyType) {
                    0 -> { // 未申请
                        qlFinancialType.visibility = View.VISIBLE
                        lineFinanceInfo.visibility = View.GONE
                        ivFinancialRed.visibility = View.VISIBLE
                        qlFinancialType.setOnRxClick {
                            goFinancialClick(model)
                        }
                    }
                    1 -> {//部分申请
                        qlFinancialType.visibility = View.VISIBLE
                        lineFinanceInfo.visibility = View.GONE
                        ivFinancialRed.visibility = View.GONE
                        qlFinancialType.setOnRxClick {
                            goFinancialClick(model)
                        }
                    }
                    else -> {//申请全部
                        qlFinancialType.visibility = View.GONE
                        lineFinanceInfo.visibility = View.VISIBLE

                        lyMonthOfferCount.visibility = View.GONE
                        clFirstPlayKey.visibility = View.VISIBLE
                        clMonthOfferPayKey.visibility = View.VISIBLE
                        clLoanAmount.visibility = View.VISIBLE
                        clAnnualizedInterestRate.visibility = View.VISIBLE
                        clFinalPayment.visibility = View.VISIBLE
                        clLendingInstitution.visibility = View.VISIBLE

                        // For the full-application case, the button also goes through
                        // goFinancialClick; the other branch opens the loan screen instead.
                        tvLookOtherFinanceScheme.setOnRxClick {
                            goFinancialClick(model)
                        }
                    }
                }
            }else{//未申请
                // Any finType other than 0 shows only the down payment, the monthly payment and
                // the installment count.
                qlFinancialType.visibility = View.GONE
                lineFinanceInfo.visibility = View.VISIBLE
                clFirstPlayKey.visibility = View.VISIBLE
                clMonthOfferPayKey.visibility = View.VISIBLE
                lyMonthOfferCount.visibility = View.VISIBLE
                clLoanAmount.visibility = View.GONE
                clAnnualizedInterestRate.visibility = View.GONE
                clFinalPayment.visibility = View.GONE
                clLendingInstitution.visibility = View.GONE

                // canAddLoan is evaluated on tap from the current status. For example, status 20
                // gives false and status 22 gives true.
                tvLookOtherFinanceScheme.setOnRxClick {
                    // 以下订单状态不允许添加贷款
                    val canAddLoan: Boolean = status != 8
                            && status != 1
                            && status != 6
                            && status != 3
                            && status != 13
                            && status != 14
                            && status != 20
                    CarLoanActivity.startForResult(this@CarBigOrderDetailActivity, orderId, 1, canAddLoan, wishId,1)
                }
            }


            //首付款
            tvFirstPlayValue.text = model.downPayment
            //按月供养金
            tvMonthOfferPayValue.text = model.monthlyOffering
            //贷款金额
            tvLoanAmountValue.text = model.dctAmt
            //年化利率： 费率标识（1.年化利率， 2.年化费率）
            when (model.dctRateFlag) {
                // dctRateFlag 1 labels the rate as annual interest and 2 as annual fee; any other
                // value keeps the layout's label.
                1 -> {
                    tvAnnualizedInterestRate.text = "年化利率"
                }
                2 -> {
                    tvAnnualizedInterestRate.text = "年化费率"
                }
            }
            tvAnnualizedInterestRateValue.text = model.dctRate
            //尾付款
            tvFinalPaymentValue.text = model.tailPmtAmt
            //放款机构
            tvLendingInstitutionValue.text = model.finName
        }
    }

    /*点击去完善金融解决方案UI跳转事件*/
    fun goFinancialClick(model: FinancialSoultionDataModel) {
        // A last plan in state 2 with a non-empty dumpUrl takes priority and is opened through the
        // local page router instead of the H5 page.
        if (lastFinPlanStatusDataBean != null && lastFinPlanStatusDataBean!!.state == 2 && !lastFinPlanStatusDataBean?.dumpUrl.isNullOrEmpty()) {
            LocalPageNavigationHandlerV2.analyzePageUrl(lastFinPlanStatusDataBean!!.dumpUrl!!)
        } else {
            val isLogin = if (UserInfoManager.getInstance().isLogin()) 1 else 0
            // For example, staffType 2, order "A1" and a logged-in user give the base URL followed
            // by "?staffType=2&id=A1&isLogin=1".
            val url = H5PathConstant.getH5UrlFinancialSolution(model.finUrl) + "?staffType=" + model.staffType + "&id=" + orderId + "&isLogin=" + isLogin
            val intent = Intent()
            intent.putExtra("webview_url", url)
            intent.putExtra("close_imme", true)
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
        }
    }

    fun showOrderInfo(model: CarOrderDetailBean) {
        with(binding) {
            // The id is followed by a separator and a copy word; the separator gets the line
            // color, and only the copy word puts the id on the clipboard.
            val orderCode = "${model.id}  |  复制"
            tvOrderCodeValue.text = SpannableStringBuilder(orderCode).apply {
                // 复制框右侧的“|”
                clickableText("|", getColor(R.color.line)) {}
                clickableText(
                    "复制",
                    DayNightManager.getModeColor(this@CarBigOrderDetailActivity, R.color.mainblue)
                ) {
                    val cmb: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    var clip = ClipData.newPlainText("订单编号", model.id)
                    cmb.setPrimaryClip(clip)
                    Toast.makeText(this@CarBigOrderDetailActivity, "复制成功", Toast.LENGTH_SHORT).show()
                }
            }
            // Needed for the copy span to react to taps.
            tvOrderCodeValue.movementMethod = LinkMovementMethod.getInstance()
            tvOrderTimeValue.text = model.createTime
            // Province and city are joined with one space.
            tvCarCardProvinceValue.text = "${model.provinceName} ${model.cityName}"
            tvCarCardStoreValue.text = model.offlineExperienceShopName
        }
    }

    fun showRefundDetail(model: CarOrderDetailBean) {
        with(binding) {
            // The refund detail entry shows for statuses 31 and 14 only when the display state is
            // UPDATING or NORMAL, and the fill-in hint appears only for UPDATING.
            if ((model.status == 31 || model.status == 14)
                && (model.refundInfoShowStatus.equals("UPDATING")
                        || model.refundInfoShowStatus.equals("NORMAL"))) {
                conRefundDetail.visible()
                tvRefundDetailHint.text = if (model.refundInfoShowStatus.equals("UPDATING"))
                    "填写退订账号"
                else
                    ""
            } else {
                conRefundDetail.gone()
            }
            // The click is bound even when the entry is hidden, so it applies as soon as a later
            // load shows it.
            conRefundDetail.setOnRxClick { RefundDetailClickAction(model).invoke(it) }
        }
    }

    /**
     * 初始化退款状态
     * 取消申请失败-允许再次申请取消
     */
    fun refundStatus(model: CarOrderDetailBean) {
        with(binding) {
            when (model.refundStatus) {
                // Refund state 13 offers only withdrawal of the refund and hides the countdown.
                13 -> {
                    tvIntentMoneyValue.setOnRxClick { callLookOrderDetail() }//查看订单
                    tvLeftTime.gone()
                    tvRefundStatus.text = "已发起退款"
                    tvPayMoney.text = getString(R.string.cancel_refund)
                    tvPayMoney.visible()
                    tvRefundStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    tvPayMoney.setOnRxClick {
                        // which == 1 is the confirm button. The cancel request sends the refund
                        // state stored in carOrderDetail at that moment, and success or failure
                        // both reload the screen.
                        DialogUtil.showAlertDialog(this@CarBigOrderDetailActivity, R.string.dg_cancel_refund, R.string.common_back, R.string.common_commit) { _, which ->
                            if (which == 1) {
                                tvLeftTime.gone()
                                this@CarBigOrderDetailActivity.presenter.onRefundCancel(model.id, this@CarBigOrderDetailActivity.carOrderDetail.refundStatus)//退款中取消退款
                            }
                        }
                    }
                }
                // Refund state 15 (application failed) offers a new application through
                // CarDrawbackActivity and a cancel button, and runs the countdown.
                15 -> {
                    tvLeftTime.visible()
                    tvRefundStatus.text = getString(R.string.re_cancel_appply_failed)
                    tvChangePayPlan.visible()
                    tvIntentMoneyValue.setOnRxClick { callLookOrderDetail() }
                    tvChangePayPlan.setText(R.string.re_cancel_appply)
                    tvChangePayPlan.setOnRxClick { CarDrawbackActivity.start(this@CarBigOrderDetailActivity, model.levelType, orderId, StringUtils.numberFormatMoneyInt(model.payMoney)) }//重新申请取消
                    tvPayMoney.text = "取消申请"
                    tvPayMoney.visible()
                    tvPayMoney.setOnRxClick {
                        DialogUtil.showAlertDialog(this@CarBigOrderDetailActivity, R.string.dg_cancel_refund, R.string.common_back, R.string.common_commit) { _, which ->
                            if (which == 1) {
                                tvLeftTime.gone()
                                this@CarBigOrderDetailActivity.presenter.onRefundCancel(model.id, this@CarBigOrderDetailActivity.carOrderDetail.refundStatus)//退款中取消退款
                            }
                        }
                    }

                    tvHasPayValue.setOnRxClick {
                        BillDetailActivity.start(this@CarBigOrderDetailActivity, orderId)
                    }

                    tvLeftTime
                        .setCountDownClickable(true)
                        .setIsShowComplete(true)
                        .setShowFormatTime(true)
                        .setOnCountDownTickListener { l, time, tv -> refundCountDownTick(l, time, tv) }
                        .setOnCountDownFinishListener { refundCountDownFinish(this@CarBigOrderDetailActivity, this@with) }
                    // The countdown starts only for a non-zero refundLeftTime, which is passed as
                    // a Long to startCountDown.
                    if (model.refundLeftTime != 0) {
                        tvLeftTime.startCountDown(model.refundLeftTime.toLong())
                    }
                }
            }

            // A zero remaining time hides the countdown in every refund state, including 15.
            if (model.refundLeftTime == 0) {
                tvLeftTime.gone()
            }
        }
    }

    fun refreshData() {
        // The false flag distinguishes this reload from the first location-based load, which calls
        // the shorter overload.
        presenter.getOrderDetail(orderId, longitude.toString(), latitude.toString(), false)
    }

    override fun showCarPriceDetail(showCarPriceDetail: CarSelBottomBean) {
        this.showCarPriceDetail = showCarPriceDetail
    }

    override fun showCancelReason(reasons: List<CancelReasonModel>) {
        list = reasons.toMutableList()
    }

    override fun showCancelSuccess() {
        // After a successful cancel the screen reloads with the stored coordinates.
        presenter.getOrderDetail(orderId, longitude.toString(), latitude.toString(), false)
    }

    override fun onRefundCancelFail() {
        refreshData()
    }

    override fun onRefundCancelSuccess(any: Any) {
        refreshData()
    }

    override fun postDeliveryDateSuccess() {
        ToastUtil.toastShortMessage("预约成功！")
        // The new booking is reported through the Z03 detail request, and React Native screens are
        // told to refresh the screen type from ScreenEnum.loveCar2.
        presenter.getZ03OrderDetail(orderId, longitude.toString(), latitude.toString())
        val map = HashMap<String, String>()
        map["type"] = ScreenEnum.loveCar2.screenType.toString()
        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_NORMAL, map)
    }

    override fun getLastFinPlanStatusSuccess(data: LastFinPlanStatusDataBean) {
        lastFinPlanStatusDataBean = data
    }

    fun callCustomIM(nickname: String, uflag: String) {
        ChatUtils.startC2CChat(this, uflag, nickname)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every RESULT_OK reloads, so the request code checks only separate equal cases; a
        // cancelled result leaves the screen as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            refreshData()
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_BANK_PAY) {
            refreshData()
        } else if (resultCode == Activity.RESULT_OK) {
            refreshData()
        }
    }

    override fun onTopBarBack(view: View?) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // actionFrom 0 finishes and notifies React Native to refresh its default screen; any other
        // value returns to the main page with the scroll-to-top extra and then finishes.
        if (actionFrom == 0) {
            finish()
            ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_REFRESH_DEFAULT)
        } else {
            // Back to the main page with the clear-top and single-top flags
            ARouterManager.getInstance()
                .startActivityWithFlag("/main/MainActivity", "main_index", 102, "usp_scroll_to_top", true, 603979776)
            finish()
        }
    }

    fun callLookOrderDetail() {
        BillDetailActivity.start(this, orderId)
    }

    fun notShowRefundButton(): Boolean {
        // True for every status except 8, 1, 13 and 14.
        return status != 8 && status != 1 && status != 13 && status != 14
    }

    fun showPlannerAndInteraction(model: CarOrderDetailBean) {
        // Hides the planner row when there is no planner, even if the status branch made it
        // visible.
        if (model.plannerData == null) {
            binding.linePlanner.root.gone()
        }
        if (model.interactionData == null) {
            binding.carProgressView.setInteractionIconGone()
        }
    }

    // 点击改变购买方案
    fun onClickChangeBuyPlan() {
        binding.apply {
            tvChangePayPlan.visible()
            tvChangePayPlan.setOnRxClick {
                // The dialog indexes a copy taken at tap time, so selectedIndex always refers to
                // the list the dialog shows.
                val list = ArrayList<CancelReasonModel>()
                list.addAll(this@CarBigOrderDetailActivity.list)
                val dialog = BottomCommonSelDialog.getInstance(false, list, listener = object :
                    CommonBottomSelectedDialogListener {
                    override fun onCancel() {
                    }

                    override fun onSure(selectedIndex: Int) {
                        val selected = list[selectedIndex]
                        // The chosen reason's id and remark are sent with the order id.
                        presenter.cancelOrder(orderId!!, selected.cancleId, selected.cancleRemark)
                    }
                })
                dialog.show(supportFragmentManager, TAG)
            }
        }
    }

    // 改变车辆配置
    fun canChangeCarConfig(): Boolean {
        // Configuration changes are allowed only before the deposit is paid: statuses 1, 3 and 20.
        return status == 1 || status == 3 || status == 20
    }

    override fun onDestroy() {
        // The evaluation is sent while the presenter is still usable, before super.onDestroy runs.
        if (hasEvaluate) {
            presenter.saveCarOrderEvaluate(orderCode, evaluteCount)
        }
        super.onDestroy()
        // Stops the countdown view so it does not keep ticking after the screen is gone.
        binding.tvLeftTime.onDestroy()
        EventBus.getDefault().unregister(this)
        compositeDisposable.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: RnEventBusType) {
        // Any RnEventBusType event is treated as a submitted unsubscribe request: a confirmation
        // dialog is shown and the order is reloaded.
        DialogUtil.showSuccessBtnDialog(this, { _, _ -> }, "提交成功", "我们将尽快处理您的退订申请，请稍作等待。", "我知道了")
        refreshData()
    }

    fun statusTitle(): String? {
        // Maps both null and empty titles to null so callers can use the elvis fallback.
        return if (carOrderDetail.orderStatusTitle.isNullOrEmpty()) null else carOrderDetail.orderStatusTitle
    }

    fun pickDeliveryTime() {
        TakeCarTimeWheelDialog.newInstance { bundle, i ->
            if (i == 0) {
                val selectTime = bundle?.getLong("selectTime")
                presenter.postDeliveryDate(orderId ?: "", selectTime.toString())
            }
        }.show(supportFragmentManager, "TakeCarTimeWheelDialog")
    }

    fun getLocationAndRequestData() {
        val locProxy = LocationProxy(this)
        locProxy.setLocationListener(object : ILocation.LocationListener {
            // A null fix is ignored and the proxy keeps listening; the first real fix stores both
            // coordinates, loads the order, and stops the proxy.
            override fun onReceiveLocation(location: HLocation?): Boolean {
                Log.e(TAG, " 当前定位信息${location?.addr}")
                if (location == null) {
                    return false
                }
                longitude = location.longitude
                latitude = location.latitude
                CommonSimpleLog.d(TAG, "经度：$longitude==纬度：$latitude", "mkp")
                // The arguments go as order id, longitude, then latitude; a fix at 31.2 N and
                // 121.5 E sends "121.5" and "31.2".
                presenter.getOrderDetail(orderId, longitude.toString(), latitude.toString())
                locProxy.stop()
                return false
            }
        })
        locProxy.start()
    }

    fun openElectronContract(url: String) {
        // Opens the contract URL with whatever app handles ACTION_VIEW for it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun showOrderNotificationList(list: List<OrderNotificationModel>) {
    }

    fun showTransAccountMoney(status: Int, carUserId: Int, payStatus: Int): Boolean {
        // For example, status 21 with carUserId 0 and payStatus 1 gives true; status 21 with an
        // owner gives false; status 22 with payStatus 2 gives false.
        return payStatus != 2 && payStatus != 3 &&
                (status == 21 && carUserId == 0 || status == 22 || status == 23 || status == 24 || status == 25)
    }

    override fun showZ03Detail(model: G05OrderDetailBean?) {
    }

    fun userInfo(model: CarOrderDetailBean) {
    }
}
