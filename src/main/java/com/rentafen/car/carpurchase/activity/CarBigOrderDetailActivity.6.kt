package com.rentafen.car.carpurchase.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CarOrderDetailBean
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarBigOrderDetailView
import com.rentafen.car.carpurchase.iview.CarOrderPactView
import com.rentafen.car.carpurchase.presenter.CarBigOrderDetailPresenter
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.string.StringUtils
import com.rentafen.toolkit.theme.DayNightManager

@Route(path = "/car/CarBigOrderDetailActivity")
class CarBigOrderDetailActivity : BaseKtActivity<CarBigOrderDetailPresenter>(),
    CarBigOrderDetailView, CarOrderPactView {

    fun showVin(model: CarOrderDetailBean) {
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
        // The label is set for full payment or any status below 21. Otherwise it is left as is, so
        // whatever text the layout or an earlier call gave it remains.
        if (model.financialType == 1 || model.status < 21) {
            binding.tvLookOtherFinanceScheme.text = "查看其他金融方案"
        }
        //全款支付
        if (model.financialType == 1) {
            binding.tvMoneyReceivedInfo.visible()
            // Only payStatus 2 and 3 write text. Any other value leaves tvMoneyReceivedInfo
            // visible with its previous or layout text.
            when (model.payStatus) {
                2 -> {
                    binding.tvMoneyReceivedInfo.text = "车款已收讫"
                }
                // Overpaid: the paid amount is followed by a tappable overpaid part, for example
                // "¥100,000 (超付 ¥500)", where only the bracketed part is a link.
                3 -> {
                    binding.tvMoneyReceivedInfo.text =
                        "车款已收讫，超付部分将有专人联系退款"
                    // This text is also the span target passed to clickableText, so the same
                    // string must be both appended and matched; changing one without the other
                    // drops the link.
                    val overPaidInfo =
                        " (超付 ${StringUtils.numberFormatMoneyInt(model.overMoney)})"
                    val hasPayMoney =
                        StringUtils.numberFormatMoneyInt(model.payMoney) + overPaidInfo
                    binding.tvHasPayValue.text =
                        SpannableStringBuilder(hasPayMoney).apply {
                            clickableText(
                                this,
                                overPaidInfo,
                                DayNightManager.getModeColor(this@CarBigOrderDetailActivity, R.color.contentSub)
                            ) {
                                startARouterPath(ARouterPathUtils.PATH_CAR_OVER_PAY_ACTIVITY)
                            }
                        }
                    // Without LinkMovementMethod the TextView does not deliver taps to the
                    // clickable span, and the overpay page cannot be opened.
                    binding.tvHasPayValue.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }
    }

    fun showTransOrderInfo(model: CarOrderDetailBean) {
        val orderStatus = model.status
        val carUserId = model.carUserId
        val payStatus = model.payStatus

        // Transfer details are filled only when showTransAccountMoney allows it for this status,
        // owner and pay status; otherwise the whole balance block is hidden.
        if (showTransAccountMoney(orderStatus, carUserId, payStatus)) {
            //  展示转账信息
            model.balanceData?.let {
                val balanceData = it
                balanceInfoBinding.tvBalanceMoneyValue.text =
                    StringUtils.numberFormatMoneyInt(balanceData.balancePrice)
                balanceInfoBinding.tvTransferAccountName.text =
                    getString(R.string.transfer_account_info, balanceData.accountName)
                // Each copy handler captures this balanceData, so the copied text matches what was
                // shown when the model was bound, not later data.
                balanceInfoBinding.tvTransferAccountNameCopy.setOnRxClick {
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
                // The order id doubles as the transfer remark; the same model.id is copied and
                // also printed on the saved image.
                balanceInfoBinding.tvTransferInfo.text =
                    getString(R.string.order_detail_transfer_input_hint, model.id)
                balanceInfoBinding.tvTransferInfoCopy.setOnRxClick {
                    val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("订单编号", model.id)
                    clipboardManager.setPrimaryClip(clipData)
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
                }
                balanceInfoBinding.transferPayTag.text =
                    SpannableStringBuilder(getString(R.string.bank_pay_transfer_tag)).apply {
                        clickableText(
                            this,
                            "「转账附言」",
                            DayNightManager.getModeColor(
                                this@CarBigOrderDetailActivity,
                                R.color.color_EC5042
                            )
                        ) {
                            startARouterPath(
                                ARouterPathUtils.PATH_WEB_ACTIVITY, ARouterUtils.getInstance()
                                    .creatBundle(
                                        ARouterBundlesKey.WEB_TITLE_KEY,
                                        "转账附言说明"
                                    ).creatBundle(
                                        ARouterBundlesKey.WEB_URL_KEY,
                                        WebConfig.getSmartTransAccountInstructionWebUrl()
                                    ).getBundle()
                            )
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
                // The image uses the amount without the currency symbol, while the on-screen value
                // above includes it.
                tvMoney.text = StringUtils.numberFormatMoneyIntWithoutSymbol(balanceData.balancePrice)
                tvText.text = "待支付尾款金额"
                tvAccountName.text = "账户名称: ${balanceData.accountName}"
                tvCreateBank.text = "开户银行: ${balanceData.bankAccount}"
                tvBankAccount.text = "银行账户: ${balanceData.bankAccounts}"
                tvRemark.text = "转账附言: ${model.id}"
                // The clickable tag is built a second time because a span builder is set per
                // TextView; this copy belongs to the image view.
                transAccountTag.text =
                    SpannableStringBuilder(getString(R.string.bank_pay_transfer_tag)).apply {
                        clickableText(
                            this, "「转账附言」",
                            DayNightManager.getModeColor(
                                this@CarBigOrderDetailActivity,
                                R.color.color_EC5042
                            )
                        ) {
                            startARouterPath(
                                ARouterPathUtils.PATH_WEB_ACTIVITY, ARouterUtils.getInstance()
                                    .creatBundle(
                                        ARouterBundlesKey.WEB_TITLE_KEY,
                                        "转账附言说明"
                                    ).creatBundle(
                                        ARouterBundlesKey.WEB_URL_KEY,
                                        WebConfig.getSmartTransAccountInstructionWebUrl()
                                    ).getBundle()
                            )
                        }
                    }
                // The view to capture is passed explicitly, so saving depends on actView having
                // been filled just above.
                balanceInfoBinding.saveInfoToPhoto.setOnRxClick {
                    saveInfoToPhotoClick(actView, this)
                }
            }

        } else {
            balanceInfoBinding.root.gone()
        }
    }

    fun hideOrderChangeCancle() {
        binding.tvChangePayPlan.gone()
    }

    /**
     * Refunded orders keep only the intent money block and hide payment, credit, car and owner
     * sections; the model is not read.
     */
    fun hasRefundedInfo(model: CarOrderDetailBean) {
        binding.conIntentMoney.visible()
        binding.linePayIntentHint.gone()
        binding.lineCredit.gone()
        binding.lineCarInfo.gone()
        binding.lineCarOwner.gone()
        binding.conPay.gone()
        binding.tvRefundStatus.text = "已退款"
    }

    /**
     * The same payMoney appears both as the intent money value and inside the pay button label, so
     * both show the same amount.
     */
    fun showWaitPay(model: CarOrderDetailBean) {
        binding.conIntentMoney.visible()
        binding.tvPayStatusInfo.text = getString(R.string.wait_pay_intent_money)
        binding.linePayIntentHint.gone()
        binding.tvIntentMoneyValue.text =
            StringUtils.numberFormatMoneyInt(model.payMoney)
        binding.conPay.visible()
        // The change-plan entry is shown only in the wait-pay state here; hideOrderChangeCancle
        // hides it again.
        binding.tvChangePayPlan.visible()
        binding.tvPayIntentMoney.text =
            "支付意向金 ${StringUtils.numberFormatMoneyInt(model.payMoney)}"
        binding.tvPayIntentMoney.visible()
        binding.tvPayMoney.gone()
        binding.lineCredit.gone()
        binding.lineCarInfo.gone()
        binding.lineCarOwner.gone()
    }
}
