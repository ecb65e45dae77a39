/*
 * Shows the detail of one car-configuration booking voucher and lets the user act on it. initData
 * reads the voucher id from the launching intent, or from an Intent stored inside it, and asks the
 * presenter for the detail. requestDetailSuccess stores the returned bean in detailBean, fills the
 * header, and then sets the info rows and the bottom pay bar from the status code. The click
 * handlers read that shared bean to open the bill, user info, rights, pay dialog, upgrade page,
 * clipboard copy or the React Native refund screen. needToGetData ties initData, onNewIntent and
 * onResume together so a fetch happens once per open, and an EventBus subscription refreshes the
 * page after a refund is submitted.
 */
package com.rentafen.car.carpurchase.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.lanrifen.common.bean.LocalNavigationMessage
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.common.router.LocalPageNavigationHandler
import com.lanrifen.commonservice.rn.enums.RnEventBusType
import com.lanrifen.commonservice.rn.enums.RnMessageEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.CarConfigBookingVoucherDetailBean
import com.rentafen.car.carpurchase.iview.CarConfigDetailView
import com.rentafen.car.carpurchase.presenter.CarConfigBookingDetailPresenter
import com.rentafen.car.carpurchase.util.GlideRoundedCornersTransformation
import com.rentafen.car.databinding.ActivityCarConfigBookingDetailBinding
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.toastShortShow
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.rx.TimeDelayCallback
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.time.TimeUtils
import com.google.gson.JsonObject
import com.dalviren.pay.DalvirenPay
import com.dalviren.pay.DalvirenPayCloseResult
import com.dalviren.pay.SimpleDalvirenPayCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/car/CarConfigBookingDetailActivity")
class CarConfigBookingDetailActivity : BaseKtActivity<CarConfigBookingDetailPresenter>(),
    CarConfigDetailView {

    /**
     * Assigned only in requestDetailSuccess, so it stays uninitialized until the first detail
     * response arrives; the bill, user-info and cancel handlers check isInitialized before using
     * it.
     */
    lateinit var detailBean: CarConfigBookingVoucherDetailBean
    /**
     * Inflated on first access, which is setContentViewToRoot handing the root layout to the base
     * activity.
     */
    val binding by lazy {
        ActivityCarConfigBookingDetailBinding.inflate(layoutInflater)
    }

    /**
     * An empty value means no id was found; initData then finishes the screen instead of
     * requesting data.
     */
    var voucherId: String = ""
    /**
     * The default true is replaced in initData by the IS_BACK_TO_MAIN extra, which defaults to
     * false when the extra is absent.
     */
    var isBackToMain: Boolean = true
    /**
     * initData clears this after its own request so the following onResume does not fetch again;
     * onNewIntent sets it back to true afterwards, so the onResume after a new intent requests the
     * detail once more.
     */
    var needToGetData: Boolean = true

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun initData() {
        super.initData()
        // The direct extra is tried first; the fallback reads VOUCHER_ID from an Intent parcelled
        // under the route path key.
        voucherId = intent.getStringExtra(VOUCHER_ID) ?: ""
        if (voucherId.isEmpty()) {
            voucherId = intent.getParcelableExtra<Intent>("/car/CarConfigBookingDetailActivity")
                ?.getStringExtra(VOUCHER_ID) ?: ""
        }
        // With neither source giving an id, the toast and finish run and the return skips both the
        // presenter call and the EventBus registration.
        if (voucherId.isEmpty()) {
            toastShortShow("获取订单编号失败,请重试")
            finish()
            return
        }
        isBackToMain = intent.getBooleanExtra(IS_BACK_TO_MAIN, false)
        presenter.getVoucherDetail(voucherId)
        needToGetData = false
        // initData runs again from onNewIntent and from the countdown's completion, and greenrobot
        // EventBus throws if the same subscriber registers twice, so any earlier registration is
        // dropped first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        EventBus.getDefault().register(this)
    }

    /**
     * initData reads the activity's intent property, not the intent parameter passed here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initData()
        needToGetData = true
    }

    override fun initView() {
        super.initView()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        super.initListener()
        // Opens the bill only when a detail has loaded and its orderId is non-empty; otherwise it
        // shows a toast asking the user to leave and retry.
        binding.clMoney.setOnRxClick {
            if(!this::detailBean.isInitialized||detailBean.orderId.isEmpty()){
                toastShortShow("订单编号为空，请退出重新尝试！")
            }else{
                CarConfigBookingBillActivity.start(this, detailBean.orderId)
            }
        }
        topBarView.backView.setOnRxClick {
            onBackPressed()
        }
        // Does nothing until the detail has loaded; passes the order id and the car-sale option
        // id.
        binding.qlReserveInfo.setOnRxClick {
            if (this::detailBean.isInitialized) {
                CarConfigOrderUserInfoActivity.start(
                    this,
                    detailBean.orderId,
                    detailBean.carSaleApolegamyId
                )
            }
        }
        // Sends the order, option item id as text and paid amount with request code
        // IS_TRANSFER_CODE; the boolean is true only for status 1, the deposit-pending state.
        binding.qlPaymentRight.setOnRxClick {
            detailBean.run {
                CarConfigRightsActivity.startForResult(
                    orderId,
                    optionalItemId.toString(),
                    payMoney,
                    this@CarConfigBookingDetailActivity,
                    IS_TRANSFER_CODE,
                    status == 1,
                    modifyType
                )
            }
        }
        // Asks the user to confirm cancelling the order; a which value of 0 leaves the dialog with
        // no action, and any other value goes on to cancel.
        binding.tvChangePayPlan.setOnRxClick {
            DialogUtil.showAlertDialog(
                this,  "确认取消此订单吗？", "取消", "确认"
            ) { dialog, which ->
                when (which) {
                    0 -> {
                        //取消
                    }
                    else -> {
                        //确认
                        if (this::detailBean.isInitialized) {
                            // A null payId skips cancelling; on success the detail is fetched
                            // again by orderId so the status rows refresh.
                            detailBean.payId?.let { payId ->
                                presenter.canCelOrder(payId) {
                                    CustomToast.showToast(this@CarConfigBookingDetailActivity, "取消成功" , true)
                                    presenter.getVoucherDetail(detailBean.orderId)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Opens the payment dialog with the amount as text, the pay id and order type; success
        // opens the success screen and closes this one, while closing the dialog only shows a
        // failure toast.
        binding.tvPayIntentMoney.setOnRxClick {
            detailBean.run {
                DalvirenPay.showPayDialog(this@CarConfigBookingDetailActivity,
                    payMoney.toString(),
                    payId,
                    orderType,
                    true, object : SimpleDalvirenPayCallback() {
                        override fun onPaySuccess() {
                            super.onPaySuccess()
                            CarConfigOrderSuccessActivity.start(this@CarConfigBookingDetailActivity, detailBean.orderId)
                            finish()
                        }

                        override fun onPayClose(result: DalvirenPayCloseResult?) {
                            super.onPayClose(result)
                            toastShortShow("支付失败！")
                        }
                    })
            }
        }
        // Sends a type 7 navigation message whose content holds an H5 url; with carSeriesType A
        // and orderId 42 the query is ?id=A&from=0&carOrderBaseId=42.
        binding.tvOrderUpgrade.setOnRxClick {
            val navigationMessage = LocalNavigationMessage()
            navigationMessage.type = 7
            val content = JsonObject()
            //  升配
            content.addProperty(
                "url", "${H5PathConstant.getA06OptionPage()}?id=${detailBean.carSeriesType}&" +
                        "from=0&carOrderBaseId=${detailBean.orderId}"
            )
            navigationMessage.content = content
            LocalPageNavigationHandler.handleMessage(this, navigationMessage)
        }
        // Puts the order id on the system clipboard under the order-number label.
        binding.tvCopy.setOnRxClick {
            val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val data = ClipData.newPlainText("订单编号", detailBean.orderId)
            manager.setPrimaryClip(data)
            toastShortShow("复制成功")
        }
        // Opens the React Native refund-detail screen with the order id passed as carOrderBaseId.
        binding.qlRefundDetail.setOnRxClick {
            detailBean.run {
                val params = HashMap<String, Any>()
                params["carOrderBaseId"] = orderId
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.refundDetail.screenType,true,params,false);
            }
        }

    }

    /**
     * The bean must be stored before initButtonByState runs, because its status 3 branch reads
     * upgradeType from the field rather than from this parameter.
     */
    override fun requestDetailSuccess(detailBean: CarConfigBookingVoucherDetailBean) {
        this.detailBean = detailBean
        // Center-crops and then rounds with two 8dp radii and two zero radii; the one options
        // object serves both images.
        val options: RequestOptions = RequestOptions()
            .transform(
                CenterCrop(),
                GlideRoundedCornersTransformation(ScreenUtils.dp2px(this, 8f), ScreenUtils.dp2px(this, 8f), 0f, 0f)
            )

        // A null or empty picture url skips the load, so the image view keeps what it already
        // showed.
        if (!detailBean.orderDetailDefaultPic.isNullOrEmpty()) {
            Glide.with(this@CarConfigBookingDetailActivity)
                .load(detailBean.orderDetailDefaultPic)
                .apply(options)
                .into(binding.carImg)
        }
        if (!detailBean.orderDetailBackGroundPic.isNullOrEmpty()) {
            Glide.with(this@CarConfigBookingDetailActivity)
                .load(detailBean.orderDetailBackGroundPic)
                .apply(options)
                .into(binding.ivCarBg)
        }

        binding.tvCarName.text = detailBean.carConfigSeriesInfo
        binding.tvCarType.text = detailBean.optionalItemName

        // The amount is shown as is after a yuan sign, e.g. 5000 becomes ￥5000.
        binding.tvMoney.text = "￥${detailBean.payMoney}"
        binding.tvOrderCodeValue.text = detailBean.orderId
        binding.tvOrderTimeValue.text = detailBean.createTime

        // Status drives both the rows and the bottom bar; payTimes is the countdown length used in
        // status 1.
        initMoneyAndPersonRightViewByState(detailBean.status, detailBean)
        initButtonByState(detailBean.status, detailBean.payTimes)

    }

    /**
     * Every branch sets the same group of views because the method runs again on each refresh and
     * must overwrite the previous state; the money row is hidden only for 8 and for transferred 3,
     * the refund row shows only for 31 and 14, and the rights row shows only for 1, untransferred
     * 3 and unlisted codes.
     */
    fun initMoneyAndPersonRightViewByState(
        code: Int,
        detailBean: CarConfigBookingVoucherDetailBean
    ) {
        when (code) {
            1 -> { // 待支付定金 1

                binding.tvPayStatus.text = "待支付定金"
                binding.tvSecondTitle.visibility = View.GONE
                binding.view.visibility = View.VISIBLE

                binding.clMoney.visibility = View.VISIBLE
                binding.tvMoneyTitle.text = "待支付"
                binding.tvMoneySecondTitle.visibility = View.VISIBLE
                binding.tvMoneySecondTitle.text = "待支付${detailBean.optionalItemName}定金"
                binding.ivMoneyRight.visibility = View.GONE
                // In this state the money row is disabled and its arrow hidden, so taps do not
                // open the bill; the other branches enable it again.
                binding.clMoney.isEnabled = false

                binding.qlReserveInfo.visibility = View.VISIBLE
                binding.qlPaymentRight.visibility = View.VISIBLE
                binding.qlRefundDetail.gone()

                binding.clMoney.background = AppCompatResources.getDrawable(
                    this@CarConfigBookingDetailActivity,
                    R.drawable.bg_while_bottom_radius_8
                )
            }

            // The status text is the same whether or not the order was transferred; transfer equal
            // to 1 hides the detail rows and shows a transferred subtitle instead.
            3 -> { //定金已支付 3

                binding.tvPayStatus.text = "定金已支付"
                when {
                    detailBean.transfer != 1 -> {
                        binding.tvSecondTitle.visibility = View.GONE
                        binding.view.visibility = View.VISIBLE
                        binding.qlReserveInfo.visibility = View.VISIBLE
                        binding.qlPaymentRight.visibility = View.VISIBLE
                        binding.clMoney.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.tvSecondTitle.visibility = View.VISIBLE
                        binding.tvSecondTitle.text = "订单已转让"
                        binding.view.visibility = View.GONE
                        binding.qlReserveInfo.visibility = View.GONE
                        binding.qlPaymentRight.visibility = View.GONE
                        binding.clMoney.visibility = View.GONE
                    }
                }
                // These money-row settings apply to both transfer cases, even when the row itself
                // was hidden above.
                binding.tvMoneyTitle.text = "已支付"
                binding.tvMoneySecondTitle.visibility = View.GONE
                binding.ivMoneyRight.visibility = View.VISIBLE
                binding.clMoney.isEnabled = true
                binding.qlRefundDetail.gone()
                binding.clMoney.background = AppCompatResources.getDrawable(
                    this@CarConfigBookingDetailActivity,
                    R.drawable.bg_while_bottom_radius_8
                )
            }

            8 -> { // 订单已取消 8

                binding.tvPayStatus.text = "订单已取消"
                binding.tvSecondTitle.visibility = View.GONE
                binding.view.visibility = View.VISIBLE

                binding.clMoney.visibility = View.GONE

                binding.qlReserveInfo.visibility = View.VISIBLE
                binding.qlPaymentRight.visibility = View.GONE
                binding.qlRefundDetail.gone()
                binding.clMoney.background = AppCompatResources.getDrawable(
                    this@CarConfigBookingDetailActivity,
                    R.drawable.bg_while_bottom_radius_8
                )
            }

            // Unlike most states, this one and 14 use the main background colour for the money row
            // and show the refund-detail entry.
            31 -> { //退订处理中 31

                binding.tvPayStatus.text = "退订处理中"
                binding.tvSecondTitle.visibility = View.GONE
                binding.view.visibility = View.VISIBLE

                binding.clMoney.visibility = View.VISIBLE
                binding.tvMoneyTitle.text = "已支付"
                binding.tvMoneySecondTitle.visibility = View.GONE
                binding.ivMoneyRight.visibility = View.VISIBLE
                binding.clMoney.isEnabled = true

                binding.qlReserveInfo.visibility = View.VISIBLE
                binding.qlPaymentRight.visibility = View.GONE
                binding.qlRefundDetail.visible()
                binding.clMoney.background = AppCompatResources.getDrawable(
                    this@CarConfigBookingDetailActivity,
                    R.color.backgroundMain
                )

            }

            // The main status still reads as deposit paid, with the refund review shown as the
            // subtitle and the divider hidden.
            13 -> { //退款审核中 13

                binding.tvSecondTitle.text = "退款审核中"
                binding.tvPayStatus.text = "定金已支付"
                binding.tvSecondTitle.visibility = View.VISIBLE
                binding.view.visibility = View.GONE

                binding.clMoney.visibility = View.VISIBLE
                binding.tvMoneyTitle.text = "已支付"
                binding.tvMoneySecondTitle.visibility = View.GONE
                binding.ivMoneyRight.visibility = View.VISIBLE
                binding.clMoney.isEnabled = true

                binding.qlReserveInfo.visibility = View.VISIBLE
                binding.qlPaymentRight.visibility = View.GONE
                binding.clMoney.background = AppCompatResources.getDrawable(
                    this@CarConfigBookingDetailActivity,
                    R.drawable.bg_while_bottom_radius_8
                )
                binding.qlRefundDetail.gone()
            }

            14 -> { //已退款 14

                binding.tvPayStatus.text = "已退款"
                binding.tvSecondTitle.visibility = View.GONE
                binding.view.visibility = View.VISIBLE

                binding.clMoney.visibility = View.VISIBLE
                binding.tvMoneyTitle.text = "已支付"
                binding.tvMoneySecondTitle.visibility = View.GONE
                binding.ivMoneyRight.visibility = View.VISIBLE
                binding.clMoney.isEnabled = true

                binding.qlReserveInfo.visibility = View.VISIBLE
                binding.qlPaymentRight.visibility = View.GONE
                binding.qlRefundDetail.visible()
                binding.clMoney.background = AppCompatResources.getDrawable(
                    this@CarConfigBookingDetailActivity,
                    R.color.backgroundMain
                )
            }

            else -> {

                // Unlisted codes take their status text from the presenter and otherwise look like
                // a paid order.
                binding.tvPayStatus.text = presenter.getVoucherState(code)
                binding.tvSecondTitle.visibility = View.GONE
                binding.view.visibility = View.VISIBLE

                binding.clMoney.visibility = View.VISIBLE
                binding.tvMoneyTitle.text = "已支付"
                binding.tvMoneySecondTitle.visibility = View.GONE
                binding.ivMoneyRight.visibility = View.VISIBLE
                binding.clMoney.isEnabled = true

                binding.qlReserveInfo.visibility = View.VISIBLE
                binding.qlPaymentRight.visibility = View.VISIBLE
                binding.qlRefundDetail.gone()
                binding.clMoney.background = AppCompatResources.getDrawable(
                    this@CarConfigBookingDetailActivity,
                    R.drawable.bg_while_bottom_radius_8
                )
            }
        }

    }

    /**
     * Only status 1 and status 3 with upgradeType 1 show the bottom bar; status 1 shows the pay
     * button and every other case hides the bar.
     */
    fun initButtonByState(code: Int, countdownTime: Int) {
        when (code) {
            1 -> {
                // With payTimes 0 or less no countdown runs and the button shows plain pay-deposit
                // text.
                if (countdownTime > 0) {
                    presenter.onCallObservableCountdown(countdownTime, object : TimeDelayCallback() {
                        override fun onCountDownStep(arg: Any?) {
                            super.onCountDownStep(arg)
                            // The step value is cast to Long and formatted into the pay-deposit
                            // string resource.
                            val countDownRemainStr = TimeUtils.getTimeFormat(arg as Long)
                            binding.tvPayIntentMoney.text =
                                resources.getString(R.string.pay_dj_time, countDownRemainStr)
                        }

                        override fun onComplete() {
                            super.onComplete()
                            // When the countdown ends the whole screen is reloaded, so the status
                            // after expiry comes from a fresh detail response.
                            initData()
                        }
                    })
                } else {
                    binding.tvPayIntentMoney.text = "支付定金"
                }
                binding.conPay.visibility = View.VISIBLE
            }
            3 -> {
                // Upgradable orders show the bar with only the upgrade button, hiding the cancel
                // and pay buttons.
                when (detailBean.upgradeType) {
                    1 -> {  //可升级
                        binding.conPay.visibility = View.VISIBLE
                        binding.tvOrderUpgrade.visibility = View.VISIBLE
                        binding.tvChangePayPlan.visibility = View.GONE
                        binding.tvPayIntentMoney.visibility = View.GONE
                    }
                   else -> binding.conPay.visibility = View.GONE
                }
            }

            else -> {
                binding.conPay.visibility = View.GONE
            }
        }
    }

    /**
     * The back arrow and the system back key both come here, and both paths close this screen.
     */
    override fun onBackPressed() {
        if (isBackToMain) {
            // Brings MainActivity forward with clear-top and single-top flags, passing the
            // main_index and scroll-to-top extras as given.
            ARouterManager.getInstance().startActivityWithFlag(
                "/main/MainActivity",
                "main_index",
                102,
                "usp_scroll_to_top",
                true,
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            finish()
        } else {
            // When not returning to main, React Native pages are told to refresh before this
            // screen closes.
            ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_REFRESH_DEFAULT)
            finish()
        }
    }

    /**
     * Fetches only when a new intent has asked for it and an id is known; the first fetch already
     * happened in initData.
     */
    override fun onResume() {
        super.onResume()
        if (needToGetData && voucherId.isNotEmpty()) {
            presenter.getVoucherDetail(voucherId)
            needToGetData = false
        }

    }

    // 订阅方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: RnEventBusType) { // 接收到 RN 端推过来的通知，完成 native 端业务逻辑
        // Any RnEventBusType event shows the submission dialog, since the event's value is not
        // checked; the dialog's button callback does nothing.
        DialogUtil.showSuccessBtnDialog(
            this@CarConfigBookingDetailActivity,
            { dialog, which ->
            },
            "提交成功",
            "我们将尽快处理您的退订申请，请稍作等待。",
            "我知道了"
        )
        // 提示提交成功后，刷新详情页面
        if (voucherId.isNotEmpty()) {
            presenter.getVoucherDetail(voucherId)
        }
    }

    /**
     * Pairs with the registration in initData so the bus stops delivering events to a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 记得取消注册
        EventBus.getDefault().unregister(this)
    }

    companion object {

        const val IS_BACK_TO_MAIN = "isBackToMain"

        const val VOUCHER_ID = "voucher_id"

        const val IS_TRANSFER = "is_Transfer"
        /**
         * Request code used when opening the rights screen for a result.
         */
        const val IS_TRANSFER_CODE = 178

        @JvmStatic
        fun start(context: Activity, voucherID: String, isBackToMain: Boolean) {
            val intent = Intent(context, CarConfigBookingDetailActivity::class.java)
            intent.putExtra(IS_BACK_TO_MAIN, isBackToMain)
            intent.putExtra(VOUCHER_ID, voucherID)
            context.startActivity(intent)
        }
    }

}
