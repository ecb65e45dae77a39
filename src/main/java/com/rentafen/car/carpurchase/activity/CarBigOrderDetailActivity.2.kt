package com.rentafen.car.carpurchase.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CarOrderDetailBean
import com.lanrifen.common.bean.ContractData
import com.lanrifen.common.bean.ContractRecordModel
import com.lanrifen.common.bean.OrderStatus
import com.lanrifen.common.bean.PlannerDataModel
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CarSPUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarBigOrderDetailView
import com.rentafen.car.carpurchase.iview.CarOrderPactView
import com.rentafen.car.carpurchase.presenter.CarBigOrderDetailPresenter
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.launchUrl
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.string.StringUtils
import com.tencent.mars.xlog.Log

@Route(path = "/car/CarBigOrderDetailActivity")
class CarBigOrderDetailActivity : BaseKtActivity<CarBigOrderDetailPresenter>(), CarBigOrderDetailView, CarOrderPactView {

    var wishId = 0//心愿单id
    var payId: String? = ""       //大定支付单号
    var status = 0

    var isBatchSale = false//是否是巡展现车（2为巡展现车）

    //大定id
    @Autowired(name = "orderId")
    @JvmField
    var orderId: String? = null

    /**
     * Reloads the order when the activity is brought back with a new intent, so the page shows the
     * latest state instead of stale data.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        refreshData()
    }

    /**
     * Refreshes on every resume, so returning from the payment, contract or invoice pages
     * redisplays current status without a manual reload.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    fun handlePaySuccess() {
        // The base id and order type 1 are saved even when orderId is null; the success page is
        // opened and this activity finished only when orderId is present.
        CarSPUtil.putCarOrderBaseId(orderId)
        CarSPUtil.putCarOrderType(1)
        orderId?.let { need ->
            PaySuccessNewShareActivity.start(this@CarBigOrderDetailActivity, need)

            finish()
        }
    }

    override fun showDetail(model: CarOrderDetailBean) {
        // salesStatus 2 marks a roadshow car in stock.
        isBatchSale = model.salesStatus == 2

        //订单基础信息
        setCarOrderDetail(model)
        payId = model.bigpayId
        setOrderCode(model.id)
        wishId = model.wishId
        status = model.status

        //支付信息
        binding.tvPayStatus.text = model.orderStatusTitle
        binding.tvLeftTime.gone()//剩余时间

        binding.tvPayInfo.text = model.scoreDescription
        binding.includeLineCarInfo.tvCarName.text = model.carData.seriesName
        binding.includeLineCarInfo.tvCarConfig.text = model.carData.name
        binding.includeLineCarInfo.tvCarConfigDetail.text = model.carData.optionalNames
        binding.includeLineCarInfo.carImg.load(model.carData.pic)

        binding.tvPayStatusInfo.text = "已支付意向金"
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
            // Only applied when finType is 0; for other types the button keeps whatever text the
            // layout gives it.
            var financialText =
                if (model.financialSolutionData.finApplyType == 1) "选择金融方案" else "查看申请进度"
            binding.tvLookOtherFinanceScheme.text = financialText
        }

        //交车时间
        var deliveryTime = model.appointmentDeliveryDate
        // The appointment date wins; the estimated date is used only when the appointment date is
        // null or empty, and the row is hidden when both are.
        if (deliveryTime.isNullOrEmpty()) {
            deliveryTime = model.estimatedDeliveryDate
        }
        if (!deliveryTime.isNullOrEmpty()) {
            binding.tvDeliveryTime.visible()
            binding.tvDeliveryTime.text = deliveryTime
        } else {
            binding.tvDeliveryTime.gone()
        }

        val isCreateInvoice = model.invoiceInfo != null
        val tvInvoiceStatusTip = findViewById<View>(R.id.invoice_status_tip)
        val lineBarInvoice = findViewById<View>(R.id.line_bar_invoice)
        val tvInvoiceStatus = findViewById<TextView>(R.id.invoice_status)
        val ivInvoiceStatus = findViewById<View>(R.id.invoice_status_arrow)
        ivInvoiceStatus.isVisible = isCreateInvoice
        if (isCreateInvoice) {
            // INVISIBLE rather than GONE keeps the tip's space in the row, so the layout does not
            // shift when an invoice exists.
            tvInvoiceStatusTip.visibility = View.INVISIBLE
        } else {
            tvInvoiceStatusTip.visibility = View.VISIBLE
        }
        tvInvoiceStatus.text = if (isCreateInvoice) "已开票" else "未开票"
        lineBarInvoice.setOnRxClick(invoiceClickListener(model, this@CarBigOrderDetailActivity))


        //上牌状态
        val lineBarLicensePlate = findViewById<View>(R.id.line_bar_license_plate)
        val tvLicensePlateStatus = findViewById<TextView>(R.id.license_plate_status)
        val ivLicensePlateStatus = findViewById<View>(R.id.license_plate_status_arrow)
        // Plain text comparison: any other plate string, including null, counts as registered and
        // shows the arrow.
        val isNoLicensePlate = TextUtils.equals(model.licensePlateStr, "未上牌")
        ivLicensePlateStatus.isVisible = !isNoLicensePlate
        lineBarLicensePlate.setOnRxClick(licensePlateClickListener(isNoLicensePlate, model))
        tvLicensePlateStatus.text = model.licensePlateStr
    }

    fun showLottery(lotteryData: OrderStatus.LotteryStatusModel?, orderId: String?) {
        // A null lotteryData leaves the lottery block in whatever visibility it already had; only
        // showType decides visibility when data is present.
        lotteryData?.let { lotteryInfo ->
            if (lotteryInfo.showType == 0) {
                vgLottery.root.visible()
                vgLottery.ivLottery.load(lotteryInfo.bannerImgUrl, 6f)
                if (lotteryInfo.lotteryStatus == 0) {
                    vgLottery.tvLotteryStatus.text = "去抽奖"
                } else {
                    vgLottery.tvLotteryStatus.text = "查看奖品"
                }

                vgLottery.ivLottery.setOnRxClick {
                    Log.e(TAG, "订单Id :${orderId}")

                    // The access token is read on each click, so the page opened gets the token
                    // current at that moment, not the one from when the detail loaded.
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
        // Status 31 hides the CEO message even when the backend flags one; the click listener is
        // still set but does nothing while the view is gone.
        if (boss && status != 31) {
            binding.lineCeoYu.visible()
        } else {
            binding.lineCeoYu.gone()
        }
        binding.lineCeoYu.setOnRxClick {
            // The extra true argument opens the share page in its CEO-message mode; this throws if
            // orderId is null at click time.
            PaySuccessNewShareActivity.start(this@CarBigOrderDetailActivity, orderId!!, true)
        }
    }

    fun showBankPayInfo(payType: Int) {
        // Only payType 0 hides the bank payment row; every other value shows it.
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
        binding.linePactInfo.gone()
        // Always hide the contract entry first, so status 31 or a missing contract leaves it
        // hidden even if an earlier refresh showed it.
        if (status == 31 || contract == null) {//状态为31时不显示合同入口
            return
        }
        //0:隐藏,1:显示电子合同入口
        if (contract.viewType == 0) {
            binding.linePactInfo.gone()
        } else if (contract.viewType == 1) {
            // Only viewType 1 triggers the contract record request; its result arrives in
            // showContract, which may replace the click listener set below.
            contractPresenter.setOrderId(orderId!!)
            contractPresenter.loadContractData()

            binding.linePactInfo.visible()
            // Status 0 marks an unsigned contract: the sign tag is shown and the click opens the
            // signing page. Status 2 hides the whole entry.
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
     * Only a record with status 1 changes the click target: contractType 2 opens the electronic
     * contract, 1 shows paper contract images; other values keep the existing listener.
     */
    override fun showContract(model: ContractRecordModel, orderId: String) {
        //签署状态
        if (model.status == 1) {
            if (model.contractType == 2) {
                //电子合同
                binding.linePactInfo.setOnRxClick(
                    contractSignClickListener(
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
}
