/*
 * Shows the detail screen for a deposit order: it loads the order by the id in its launch intent
 * through the presenter and rebuilds the whole screen each time the presenter hands back a
 * G05OrderDetailBean through showDetail. showDetail stores that bean and copies a few values into
 * fields, which the click listeners then read to open payment, cancellation, sharing, benefit,
 * bill, refund and web pages. Visibility is decided by order type, status, transfer and refund
 * flags, in a fixed order where later steps override earlier ones. A pay countdown and onResume
 * both request a reload, but only while isGetingData is false, so a request still in flight is not
 * repeated.
 */
package com.rentafen.car.carpurchase.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.G05OrderDetailBean
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarG05OrderDetailView
import com.rentafen.car.carpurchase.presenter.CarG05OrderDetailPresenter
import com.rentafen.car.databinding.ActivityG05OrderDetailBinding
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.rx.TimeDelayCallback
import com.rentafen.toolkit.string.StringUtils
import com.rentafen.toolkit.theme.DayNightManager
import com.rentafen.toolkit.time.TimeUtils
import com.dalviren.pay.DalvirenPay
import com.dalviren.pay.SimpleDalvirenPayCallback
import com.tencent.mars.xlog.Log
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * @title 定金订单详情
 */
@Route(path = "/car/CarG05OrderDetailActivity")
class CarG05OrderDetailActivity : BaseKtActivity<CarG05OrderDetailPresenter>(),
    CarG05OrderDetailView {
    companion object {
        var payType = 0

        /**
         * Both extras are read back in initData and onNewIntent; the JvmOverloads form lets Java
         * callers omit backHome, which then defaults to false.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Activity, id: String, backHome: Boolean = false) {
            val intent = Intent(context, CarG05OrderDetailActivity::class.java)
            intent.putExtra(ID, id)
            intent.putExtra(BACK_HOME, backHome)
            context.startActivity(intent)
        }

        private const val ID = "id"
        const val BACK_HOME = "BACK_HOME"
        /**
         * Passed to BlindRushBuyBenefitActivity as its request code and matched in
         * onActivityResult to show the transfer confirmation dialog.
         */
        const val REQUEST_CODE_TO_TRANSFER = 1789
    }

    /**
     * True from the moment a load is requested until showDetail runs; refreshData skips reloading
     * while it is true. For example, initData sets it, so the onResume that follows creation sends
     * no second request.
     */
    private var isGetingData = false
    private var orderId: String? = null
    private var backHome: Boolean = false

    /**
     * Set to 0 here and not changed anywhere in this class.
     */
    private var curOrderPayType: Int = 0

    /**
     * Holds the bean from the last showDetail; any member that reads it before the first load
     * completes throws, unless it checks isInitialized first.
     */
    lateinit var g05OrderDetail: G05OrderDetailBean

    val binding: ActivityG05OrderDetailBinding by lazy {
        ActivityG05OrderDetailBinding.inflate(layoutInflater)
    }

    override fun setToolbarTitle(): Int = R.string.order_detail

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun onBackPressed() {
        // With backHome set, back opens the main route with main_index 102 and
        // clear-top/single-top flags instead of simply closing this screen.
        if (backHome) {
            ARouterManager.getInstance().startActivityWithFlag(
                "/main/MainActivity",
                "main_index",
                102,
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun initData() {
        super.initData()
        // Launches through the router may carry the real intent as a parcelable under the route
        // path; when that extra is absent, the activity's own intent is used.
        val intent = intent.getParcelableExtra<Intent>("/car/CarG05OrderDetailActivity") ?: intent
        // A missing id becomes an empty string here, while onNewIntent keeps it as null.
        orderId = intent?.getStringExtra(ID) ?: ""
        backHome = intent?.getBooleanExtra(BACK_HOME, false) ?: false
        presenter.getOrderDetail(orderId)
        // Raised after the request is sent so the onResume that follows does not send another one.
        isGetingData = true
    }

    /**
     * Reusing an existing instance reloads for the new id and replaces the backHome choice.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        orderId = intent.getStringExtra(ID)
        backHome = intent.getBooleanExtra(BACK_HOME, false)
        presenter.getOrderDetail(orderId)
        isGetingData = true
    }

    override fun onHttpCompleted() {
        super.onHttpCompleted()
    }

    override fun initListener() {
        super.initListener()
        binding.run {
            g05BgLayout.setOnRxClick {
                // Opens the configuration confirmation (from = 2) only for type 9 orders that are
                // not transferred and whose status is neither 8 nor 1.
                if (g05OrderDetail.transfer != 1 && g05OrderDetail.orderType == 9 && (g05OrderDetail.status != 8 && g05OrderDetail.status != 1) && g05OrderDetail.orderType == 9 && g05OrderDetail.status != 8) {
                    goConfirmConfig(2)
                }
            }
            tvOrderUserInfo.setOnRxClick {
                // The clicks here read g05OrderDetail, which is lateinit and set only in
                // showDetail; a tap on these entries before the first detail loads is ignored.
                if (!this@CarG05OrderDetailActivity::g05OrderDetail.isInitialized) {
                    return@setOnRxClick
                }
                BlindRushBuyUserMessageActivity.start(this@CarG05OrderDetailActivity, g05OrderDetail)
            }
            tvOrderEquities.setOnRxClick {
                if (!this@CarG05OrderDetailActivity::g05OrderDetail.isInitialized) {
                    return@setOnRxClick
                }
                // A missing gift picture is passed as an empty string.
                val pic = g05OrderDetail.rightGift?.pic ?: ""
                // Hands the benefit screen the transfer values cached by showDetail; its result
                // comes back to onActivityResult under REQUEST_CODE_TO_TRANSFER.
                BlindRushBuyBenefitActivity.start(
                    this@CarG05OrderDetailActivity,
                    REQUEST_CODE_TO_TRANSFER,
                    g05OrderDetail.carOrderRightImage,
                    pic,
                    g05OrderDetail.homeRightsImgUrl,
                    g05OrderDetail.carOrderRightText,
                    transferOpen,
                    transferName,
                    orderId,
                    g05OrderDetail.transferAgreementName ?: "",
                    g05OrderDetail.transferAgreementId ?: 0,
                    g05OrderDetail.modifyType,
                    showDesOfRights = this@CarG05OrderDetailActivity.g05OrderDetail.orderType == 9,
                    canRefund = g05OrderDetail.canRefund,
                    spread = StringUtils.numberFormatMoneyInt(g05OrderDetail.payMoney)
                )
            }
            tvIntentMoneyValue.setOnRxClick {
                // Tapping the amount does nothing on transferred orders.
                if (g05OrderDetail.transfer == 1) {
                    return@setOnRxClick
                }
                // This uses the same type-and-status condition under which showDetail draws the
                // arrow icon beside the amount.
                if ((g05OrderDetail.orderType == 15 || g05OrderDetail.orderType == 7 || g05OrderDetail.orderType == 8 || g05OrderDetail.orderType == 9) && g05OrderDetail.status == 3) {
                    BillZ03DetailActivity.start(this@CarG05OrderDetailActivity, orderId)
                }
            }
            tvScheduledToShare.setOnRxClick {
                // Needs orderId and wishId to be non-null, and wishId to parse as an Int;
                // otherwise the `!!` or toInt call throws.
                CarG05PaySucessShareActivity.start(
                    this@CarG05OrderDetailActivity,
                    orderId!!,
                    enableAnim = true,
                    showBackButton = true,
                    bookAGAIN = false,
                    isBiRated = false,
                    wishId = g05OrderDetail.wishId!!.toInt(),
                    true
                )
            }
            tvChangePayPlan.setOnRxClick {
                // Any dialog button index other than 0 counts as confirmation; showCancelSuccess
                // later reloads the order.
                DialogUtil.showAlertDialog(
                    this@CarG05OrderDetailActivity,
                    "确认取消订单吗？",
                    "取消",
                    "确认"
                ) { _, which ->
                    if (which != 0) {
                        // payId comes from the last showDetail; when it is null, confirming does
                        // nothing.
                        payId?.let {
                            presenter.cancelOrder(it)
                        }
                    }
                }
            }
            tvOrderUpgrade.setOnRxClick {
                // Type 9 orders open the configuration confirmation for their wish, and every
                // other type opens the optional-upgrade page with fixed 0, -1, -1 arguments.
                val confirmUrl = if (g05OrderDetail.orderType == 9) {
                    H5PathConstant.getZ03OptionalConfirm(
                        2,
                        g05OrderDetail.wishId!!.toInt(),
                        g05OrderDetail.orderId
                    )
                } else {
                    H5PathConstant.getZ03Optional(0, -1, -1, g05OrderDetail.orderId)
                }
                val intent = Intent()
                intent.putExtra("webview_title", " ")
                intent.putExtra("webview_url", confirmUrl)
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
            }

            tvPayIntentMoney.setOnRxClick {
                Log.e(TAG, "setOnRxClick")
                val payPrice = StringUtils.numberFormatMoneyInt(g05OrderDetail.payMoney)
                // Pays the formatted payMoney against the bean's payId and order type;
                // handlePaySuccess runs only on success.
                DalvirenPay.showPayDialog(this@CarG05OrderDetailActivity, payPrice, g05OrderDetail.payId,
                    g05OrderDetail.orderType,
                    object : SimpleDalvirenPayCallback() {
                        override fun onPaySuccess() = handlePaySuccess()
                    })
            }

            tvRefundHint.setOnRxClick {
                // A null order id is sent to the React Native refund screen as an empty string.
                val map = hashMapOf(
                    "carOrderBaseId" to (g05OrderDetail.orderId ?: "")
                )
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.refundDetail.screenType, true, map, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each return to the screen unless a load is already pending.
        refreshData(isGetingData)
    }

    /**
     * Without an orderId, nothing happens and the screen stays open.
     */
    fun handlePaySuccess() {
        orderId?.let {
            // Whether the order counts as bi-rated is worked out here from the cached orderType
            // (9, 10, 11, 13, 14 or 16), not from the isBiRated field set in showDetail.
            CarG05PaySucessShareActivity.start(
                this@CarG05OrderDetailActivity,
                it,
                enableAnim = true,
                showBackButton = true,
                bookAGAIN = true,
                isBiRated = orderType == 9 || orderType == 13 || orderType == 10 || orderType == 11 || orderType == 14 || orderType == 16
            )
            finish()
        }
    }

    /**
     * Copies of the transfer name and switch, taken from the bean in showDetail, with "" and -1
     * when the bean has none.
     */
    var transferName = ""
    var transferOpen = -1
    var isBiRated = false
    var orderType = 0
    var payId: String? = null

    @SuppressLint("ResourceType")
    override fun showDetail(model: G05OrderDetailBean) {
        binding.run {
            // Clears the pending flag so that onResume and the countdown can reload again.
            this@CarG05OrderDetailActivity.isGetingData = false
            g05OrderDetail = model
            transferOpen = model.transferOpen ?: -1
            transferName = g05OrderDetail.transferName ?: ""
            orderType = g05OrderDetail.orderType
            tvCarConfigDetail.text = model.carConfigDetailData
            if (g05OrderDetail.orderType == 9) {
                llG05Share.visible()
            } else {
                llG05Share.gone()
            }
            if (!TextUtils.isEmpty(g05OrderDetail.name) && g05OrderDetail.orderType != 9) {
                tvOrderEquities.text = "定金权益(${g05OrderDetail.name})"
            }

            // A transferred order hides its user-info and benefit entries and shows the transfer
            // name. It also sets transfer, which keeps the share button hidden in the status-3
            // branch below.
            if (g05OrderDetail.transfer == 1) {
                this.tvOrderUserInfo.visibility = View.GONE
                this.tvOrderEquities.visibility = View.GONE
                transfer = true
                tvScheduledToShare.visibility = View.GONE
                tvTransferReminder.visibility = View.VISIBLE
                tvTransferReminder.text = g05OrderDetail.transferName

            }
            // These are defaults for every render; the type, status, transfer and refund steps
            // below switch parts back on or off.
            payId = g05OrderDetail.payId
            conIntentMoney.visibility = View.VISIBLE
            g05BgLayout.background = resources.getDrawable(R.drawable.details_bg_z03)
            ivIntentMoneyHint.visibility = View.GONE
            conPay.visibility = View.GONE
            // Types 15, 7, 8 and 9 show only the upgrade button, and only when the status is not 1
            // or 20. Every other type shows cancel and pay. For example, type 9 with status 3
            // shows "确认选配".
            if (g05OrderDetail.orderType == 15 ||
                model.orderType == 7 ||
                model.orderType == 8 ||
                model.orderType == 9
            ) {
                if (model.status != 1 && model.status != 20) {
                    conPay.visibility = View.VISIBLE
                    tvOrderUpgrade.visibility = View.VISIBLE
                    tvChangePayPlan.visibility = View.GONE
                    tvPayIntentMoney.visibility = View.GONE
                    if (g05OrderDetail.orderType == 9) {
                        tvOrderUpgrade.text = "确认选配"
                    } else {
                        tvOrderUpgrade.text = "定金升级"
                    }

                }
                isBiRated = true

            } else {
                conPay.visibility = View.GONE
                tvOrderUpgrade.visibility = View.GONE
                tvChangePayPlan.visibility = View.VISIBLE
                tvPayIntentMoney.visibility = View.VISIBLE
                isBiRated = false
            }
            // 车型
            tvCarConfig.text = model.carTypeName
            carImg.load(model.img)
            //定金
            tvIntentMoneyValue.text = StringUtils.numberFormatMoneyInt(model.payMoney)
            // The arrow beside the amount marks it as tappable; it is drawn under the same
            // condition the tvIntentMoneyValue listener checks.
            if (g05OrderDetail.orderType == 15 ||
                model.orderType == 7 ||
                model.orderType == 8 ||
                model.orderType == 9
            ) {
                if (model.status == 3) {
                    val drawable = getDrawable(R.drawable.icon_common_arrows_24_rig_gray)
                    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    tvIntentMoneyValue.setCompoundDrawables(null, null, drawable, null)
                }
            } else {
                tvIntentMoneyValue.setCompoundDrawables(null, null, null, null)
            }
            if (g05OrderDetail.orderType == 9) {
                ivCarNameRight.visibility = View.VISIBLE
            } else {
                ivCarNameRight.visibility = View.GONE
            }
            conRefund.visibility = View.GONE
            tvOrderTimeValue.text = model.createTime
            var statusStr = ""
            // Status 1 or 20 means unpaid and makes conPay visible again. Status 3 shows share
            // unless transferred, status 8 hides the money and pay blocks, and status 14 shows the
            // refund hint.
            when (model.status) {
                1, 20 -> {
                    statusStr = "定金待支付"
                    tvPayStatusInfo.text = "待支付"
                    conPay.visibility = View.VISIBLE
                    ivIntentMoneyHint.visibility = View.VISIBLE
                    tvScheduledToShare.visibility = View.GONE
                }
                3 -> {
                    statusStr = "定金已支付"
                    tvPayStatusInfo.text = "已支付"
                    if (!transfer) {
                        tvScheduledToShare.visibility = View.VISIBLE
                    }
                }
                8 -> {
                    conIntentMoney.visibility = View.GONE
                    g05BgLayout.background = resources.getDrawable(R.drawable.details_bg_z03_yuan)
                    tvScheduledToShare.visibility = View.GONE
                    conPay.visibility = View.GONE
                    statusStr = "订单已取消"
                }
                14 -> {
                    tvRefundHint.visible()
                    statusStr = "已退订"
                }
                else -> {
                    tvScheduledToShare.visibility = View.GONE
                }
            }
            tvPayStatus.text = statusStr
            model.run {
                // This runs after the status switch so it wins: a hand refund or status 14 always
                // shows "已退订" and restores the money block and its background.
                if (handRefundStatus == 1 || this.status == 14) {
                    conIntentMoney.visibility = View.VISIBLE
                    g05BgLayout.background = resources.getDrawable(R.drawable.details_bg_z03)
                    tvPayStatusInfo.text = "已退订"
                    tvPayStatus.text = "已退订"
                    tvScheduledToShare.visibility = View.GONE
                    ivIntentMoneyHint.visibility = View.GONE
                }
            }
            val timeFormat = TimeUtils.getTimeFormat(model.payTimes)
            tvPayIntentMoney.text = resources.getString(R.string.pay_dj_time, timeFormat)
            // Each step redraws the remaining pay time from a Long; when the countdown ends,
            // refreshData reloads the order if no request is pending.
            presenter.onCallObservableCountdown(model.payTimes, object : TimeDelayCallback() {
                override fun onCountDownStep(time: Any) {
                    val timeFormat1 = TimeUtils.getTimeFormat(time as Long)
                    tvPayIntentMoney.text = resources.getString(R.string.pay_dj_time, timeFormat1)
                }

                override fun onComplete() {
                    refreshData(isGetingData)
                }
            })
            tvPayIntentMoney.visible()

            // Builds the text "<orderId>  |  复制". The separator is only recoloured and does
            // nothing on tap, while "复制" copies the raw order id to the clipboard.
            val value = "${model.orderId}  |  复制"
            tvOrderCodeValue.run {
                val ssb = SpannableStringBuilder(value).apply {
                    // "|"符号的特殊处理
                    clickableText("|", getColor(R.color.line), { })
                    // 点击"复制"
                    clickableText(
                        "复制",
                        DayNightManager.getModeColor(this@CarG05OrderDetailActivity, R.color.primary)
                    ) {
                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("订单编号", model.orderId)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(this@CarG05OrderDetailActivity, "复制成功", Toast.LENGTH_SHORT).show()
                    }
                }
                text = ssb
            }
            // The transfer check runs again after the status logic so that a transferred order
            // never shows the pay block or the amount arrow.
            if (g05OrderDetail.transfer == 1) {
                conPay.gone()
                tvIntentMoneyValue.setCompoundDrawables(null, null, null, null)
            }
            // Without a movement method, taps on the spans of tvOrderCodeValue would not reach
            // their handlers.
            tvOrderCodeValue.movementMethod = LinkMovementMethod.getInstance()

            // Sharing is kept only for type 9. For example, a type 7 order at status 3 gets the
            // share button turned on above and hidden again here.
            if (g05OrderDetail.orderType != 9) {
                binding.tvScheduledToShare.gone()
            }
            // A hand-refunded order never shows the pay block, whatever its status branch set.
            if (g05OrderDetail.handRefundStatus == 1) {
                binding.conPay.gone()
            }
        }
    }

    override fun showCancelSuccess() {
        CustomToast.showToast(this, "取消成功", true)
        // The reload after cancelling passes false as its second argument, the same as
        // refreshData.
        presenter.getOrderDetail(orderId, false)
    }

    /**
     * 去确认配置
     */
    fun goConfirmConfig(from: Int) {
        binding.run {
            val confirmUrl =
                H5PathConstant.getZ03OptionalConfirm(from, g05OrderDetail.wishId!!.toInt(), orderId)
            val intent = Intent()
            intent.putExtra("webview_title", " ")
            intent.putExtra("webview_url", confirmUrl)
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
        }
    }

    /**
     * The reload does not set isGetingData itself, so the flag keeps whatever value it already has
     * until showDetail clears it.
     */
    fun refreshData(isGeting: Boolean) {
        if (!isGeting) {
            presenter.getOrderDetail(orderId, false)
        }
    }

    /**
     * Set only in showDetail for transferred orders; it stops the status-3 branch from showing the
     * share button.
     */
    private var transfer = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_TO_TRANSFER -> {
                // Only confirms that the transfer request was submitted; the dialog button has no
                // action and the order is not reloaded here.
                DialogUtil.showSuccessBtnDialog(this, { _, _ ->
                }, "转让成功", "您的申请已提交，我们将尽快为您审核。", "我知道了")
            }

        }
    }
}
