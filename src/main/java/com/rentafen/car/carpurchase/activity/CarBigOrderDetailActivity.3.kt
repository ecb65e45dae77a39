package com.rentafen.car.carpurchase.activity

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.BalanceDataModel
import com.lanrifen.common.bean.CarPriceDataModel
import com.lanrifen.common.bean.PayDataModel
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarBigOrderDetailView
import com.rentafen.car.carpurchase.iview.CarOrderPactView
import com.rentafen.car.carpurchase.presenter.CarBigOrderDetailPresenter
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.invisible
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.string.StringUtils
import com.rentafen.toolkit.theme.DayNightManager

@Route(path = "/car/CarBigOrderDetailActivity")
class CarBigOrderDetailActivity : BaseKtActivity<CarBigOrderDetailPresenter>(),
    CarBigOrderDetailView, CarOrderPactView {

    @JvmField
    var orderId: String? = null

    /**
     * Renders the price, paid-amount and bank-credit area from the order status, the balance and
     * approval status in payDataModel, and payStatus. Each branch only changes the views it names,
     * so anything it skips keeps its layout default or the value from an earlier call.
     */
    fun showCreditInfo(
        status: Int,
        model: CarPriceDataModel,
        payDataModel: PayDataModel,
        canUserId: Int,
        balanceDataModel: BalanceDataModel?,
        payStatus: Int,
        overMoney: Double
    ) {
        // The intent-money area and the credit line are switched at the start for every status,
        // including statuses that match neither branch.
        binding.conIntentMoney.gone()
        binding.lineCredit.visible()

        // A null balanceDataModel, or a balanceStatus other than 0 or 1, leaves hasBalanceUploaded
        // at its previous value instead of resetting it.
        if (null != balanceDataModel && balanceDataModel.balanceStatus == 0) {
            hasBalanceUploaded = false
        } else if (null != balanceDataModel && balanceDataModel.balanceStatus == 1) {
            hasBalanceUploaded = true
        }
        // Only the listed statuses fill the planner, car info and credit section, and status 21
        // does so only when canUserId is 0. Any other status leaves these views exactly as they
        // were before this call.
        if ((status == 21 && canUserId == 0) || status == 22 || status == 23 || status == 24 || status == 25 || status == 31
        ) {
            binding.linePlanner.root.visible()
            binding.lineCarInfo.visible()
            binding.tvAfterSubsidyTotalPriceValue.setText(
                StringUtils.numberFormatMoneyInt(
                    model.subsidyTotalPrice
                )
            )
            // This starts as paidPrice. Every branch with balanceStatus 2 overwrites it with
            // payMoney, so the two amounts are never shown together.
            binding.tvHasPayValue.text =
                StringUtils.numberFormatMoneyInt(carOrderDetail.payData.paidPrice)
            binding.tvHasPayValue.includeFontPadding = false
            binding.tvHasPayValue.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_common_arrows_24_rig_black,
                0
            )
            binding.tvHasPayValue.setOnRxClick {
                BillDetailActivity.start(this, orderId)
            }
            // These defaults show the pending payment and the approved loan. They remain on screen
            // for any balanceStatus and approvalStatus pair that none of the branches below
            // matches.
            binding.conBankCredit.visible()
            binding.tvWaitPayBalance.visible()
            binding.tvWaitPayBalanceValue.visible()
            binding.tvWaitPayBalanceValue.text =
                StringUtils.numberFormatMoneyInt(payDataModel.pendingPayment)
            binding.tvBankHasVerifyCreditValue.text =
                StringUtils.numberFormatMoneyInt(payDataModel.approvedLoan)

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
                // A payStatus other than 2 or 3 leaves tvMoneyReceivedInfo with whatever
                // visibility and text it already had.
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
                        // The overpaid suffix is appended after the formatted payMoney and then
                        // styled on its own. For example, a payMoney that formats as "100,000" and
                        // an overMoney of "2,000" give "100,000 (超付 2,000)", with only the
                        // bracketed part in the contentSub colour.
                        val str =
                            " (超付 ${StringUtils.numberFormatMoneyInt(overMoney)})"
                        val str1 =
                            "${StringUtils.numberFormatMoneyInt(carOrderDetail.payMoney)}$str"
                        // The click action is empty, so the span only changes the colour of the
                        // suffix. It has to be a clickable span because clickableText is the
                        // helper that applies the colour here.
                        binding.tvHasPayValue.text = SpannableStringBuilder(str1).apply {
                            clickableText(
                                str,
                                DayNightManager.getModeColor(
                                    this@CarBigOrderDetailActivity,
                                    R.color.contentSub
                                )
                            ) { }
                        }
                        // Without LinkMovementMethod, a TextView does not dispatch touches to
                        // clickable spans.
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
                // for the current screen density. The layout params must be assigned back so the
                // view is measured again.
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

                // This branch sets the finance-scheme label after the payStatus handling, unlike
                // the others. The order between them does not affect the result, because they
                // write to different views.
                binding.tvLookOtherFinanceScheme.text = "查看其他金融方案"

                val hasPayLayoutParams = binding.conHasPay.layoutParams
                hasPayLayoutParams.height = ScreenUtils.dp2px(this@CarBigOrderDetailActivity, 50f)
                binding.conHasPay.layoutParams = hasPayLayoutParams

            }
        }
        // A status of 21 with a non-zero canUserId never enters the block above. This is the only
        // path that hides the planner and car info for status 21.
        if (status == 21 && canUserId != 0) {
            binding.linePlanner.root.gone()
            binding.lineCarInfo.gone()
            binding.conBankCredit.gone()
            // These use invisible rather than gone, so they keep their space in the layout even
            // though the credit block itself is removed.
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
            // On this path, tapping the paid amount calls callLookOrderDetail instead of opening
            // BillDetailActivity.
            binding.tvHasPayValue.setOnRxClick {
                callLookOrderDetail()
            }
        }
        // Status 31 first goes through the full block above and only then has the after-subsidy
        // price row hidden. Moving this check earlier would not change the outcome, because that
        // block never shows clAfterSubsidyPrice.
        if (status == 31) {
            binding.clAfterSubsidyPrice.gone()
        }
    }
}
