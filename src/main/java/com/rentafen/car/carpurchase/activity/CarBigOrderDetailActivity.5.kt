package com.rentafen.car.carpurchase.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CancelReasonModel
import com.lanrifen.common.bean.CarOrderDetailBean
import com.lanrifen.commonui.dialog.BottomCommonSelDialog
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarBigOrderDetailView
import com.rentafen.car.carpurchase.iview.CarOrderPactView
import com.rentafen.car.carpurchase.presenter.CarBigOrderDetailPresenter
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.string.StringUtils

@Route(path = "/car/CarBigOrderDetailActivity")
class CarBigOrderDetailActivity : BaseKtActivity<CarBigOrderDetailPresenter>(),
    CarBigOrderDetailView, CarOrderPactView {

    /**
     * Held in the companion object, so the value is shared by every instance of this activity
     * rather than kept per screen.
     */
    companion object {
        @JvmField
        var refundStatus = 0
    }

    lateinit var list: List<CancelReasonModel>

    @JvmField
    var status = 0


    /**
     * 显示各个不同状态下的订单页面视图
     */
    fun showStatusInfo(model: CarOrderDetailBean) {
        // Every call first hides the refund block and both car sections, so a status branch that
        // does not show them again leaves them hidden; without this reset, views shown for an
        // earlier status would stay on screen when the page is redrawn.
        binding.run {
            conRefund.gone()
            lineCarInfo.gone()
            lineCarFrame.gone()
        }
        showFullPayment(model)
        presenter.getSelPriceDetail(model.wishId)

        binding.run {

            if (model.status == 1) {//待支付意向金
                // statusTitle() wins whenever it is non-null; the literal after ?: is shown only
                // when it returns null. The same rule holds in every branch below.
                tvPayStatus.text = statusTitle() ?: "待支付意向金"

                showWaitPay(model);
                tvIntentMoneyHint.text = model.detailName;
                tvIntentMoneyValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tvChangePayPlan.setOnRxClick {
                    BottomCommonSelDialog.getInstance(
                        false, ArrayList<CancelReasonModel>().apply {
                            // list is lateinit and is read only when the click fires, so it must
                            // be assigned before the user taps; an unassigned list throws
                            // UninitializedPropertyAccessException. The dialog gets its own
                            // ArrayList copy of the entries.
                            addAll(list)
                        }, null, dialogListener()
                    )
                        .show(supportFragmentManager, TAG)
                }

                tvPayIntentMoney.setOnRxClick {
                    payWishMoney(model, payIntentMoneyListener(model, this@CarBigOrderDetailActivity))
                }
            } else if (model.status == 3) { //意向金已支付
                tvPayStatus.text = statusTitle() ?: "意向金已支付"
                resources.getColor(R.color.text_green)
                // bigOrderType 1 overwrites the title set just above; bigOrderType 0 sets it the
                // same way, and any other value keeps the earlier title and sets no click on
                // tvIntentMoneyValue.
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
                hasPayIntentMoney(model)
                hideOrderChangeCancle();
                conIntentMoney.visible()
                // Only hides linePayIntentHint; no branch in this method shows it again for other
                // level types.
                if (model.currLevelType == 2) {
                    linePayIntentHint.gone()
                }
            } else if (model.status == 8) {//已取消
                tvPayStatus.text = statusTitle() ?: "订单已取消"
                cancelOrder(model)
            } else if (model.status == 13) {//退款审核中
                tvPayStatus.text = statusTitle()?: "退款审核中"
                conRefund.visible()
                conIntentMoney.visible()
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
                // spread is formatted as a whole money amount and replaces the intent money text
                // for this status.
                tvIntentMoneyValue.text = StringUtils.numberFormatMoneyInt(model.spread)
                tvIntentMoneyValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                onClickChangeBuyPlan() //更换购车方式
            } else if (model.status == 21) {//已支付定金
                // carUserId 0 is read here as the order still being dispatched, so the car and
                // owner sections are shown; any other value hides them along with the finance and
                // credit sections.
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

                // Sets a fixed 50dp height on conHasPay, converted to pixels for the current
                // screen density; other branches never reset it, so it stays until the layout is
                // rebuilt.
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
        // These run for every status, including codes that no branch above matches, which then get
        // only the reset and these sections.
        showPlannerAndInteraction(model)

        showTransOrderInfo(model)

        showIntegralInfo(model)

        showVin(model)
        // Runs after every show* helper, so for status 21 and 31 the balance, bank credit and
        // finance views end up hidden whatever those helpers set.
        if (model.status == 21||model.status == 31) {
            binding.tvWaitPayBalance.gone()
            binding.tvWaitPayBalanceValue.gone()
            binding.conBankCredit.gone()
            binding.lineFinance.gone()
        }
    }


}
