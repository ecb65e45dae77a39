package com.rentafen.car.carpurchase.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CarOrderDetailBean
import com.lanrifen.common.bean.FinancialSoultionDataModel
import com.lanrifen.common.bean.LastFinPlanStatusDataBean
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.router.LocalPageNavigationHandlerV2
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarBigOrderDetailView
import com.rentafen.car.carpurchase.iview.CarOrderPactView
import com.rentafen.car.carpurchase.presenter.CarBigOrderDetailPresenter
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.string.StringUtils
import com.rentafen.toolkit.theme.DayNightManager

@Route(path = "/car/CarBigOrderDetailActivity")
class CarBigOrderDetailActivity : BaseKtActivity<CarBigOrderDetailPresenter>(), CarBigOrderDetailView, CarOrderPactView {

    @JvmField
    var orderId: String? = null
    @JvmField
    var lastFinPlanStatusDataBean: LastFinPlanStatusDataBean? = null

    companion object {
        @JvmField
        var refundStatus = 0
    }

    /*点击去完善金融解决方案UI跳转事件*/
    fun goFinancialClick(model: FinancialSoultionDataModel) {
        // The ready-made dumpUrl is used only when the last plan's state is 2 and the URL is
        // non-empty; otherwise the financial solution H5 page is built and opened in the web view.
        if (lastFinPlanStatusDataBean != null && lastFinPlanStatusDataBean!!.state == 2 && !lastFinPlanStatusDataBean?.dumpUrl.isNullOrEmpty()) {
            LocalPageNavigationHandlerV2.analyzePageUrl(lastFinPlanStatusDataBean!!.dumpUrl!!)
        } else {
            // The H5 page receives the login state as 1 or 0, not as true or false.
            val isLogin = if (UserInfoManager.getInstance().isLogin()) 1 else 0
            // orderId is inserted into the query string as it is; when it is null the URL carries
            // the text "null".
            val url = H5PathConstant.getH5UrlFinancialSolution(model.finUrl) + "?staffType=" + model.staffType + "&id=" + orderId + "&isLogin=" + isLogin
            val intent = Intent()
            intent.putExtra("webview_url", url)
            // The close_imme extra is passed to the web view as true.
            intent.putExtra("close_imme", true)
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
        }
    }

    fun showOrderInfo(model: CarOrderDetailBean) {
        with(binding) {
            // Two spaces on each side of the separator; the copy span only changes the "复制" part,
            // and the clipboard receives model.id alone.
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
            // Without LinkMovementMethod the clickable spans are drawn but do not receive taps.
            tvOrderCodeValue.movementMethod = LinkMovementMethod.getInstance()
            tvOrderTimeValue.text = model.createTime
            tvCarCardProvinceValue.text = "${model.provinceName} ${model.cityName}"
            tvCarCardStoreValue.text = model.offlineExperienceShopName
        }
    }

    fun showRefundDetail(model: CarOrderDetailBean) {
        with(binding) {
            // The refund detail block is shown only for order status 31 or 14 combined with a show
            // status of UPDATING or NORMAL; UPDATING adds the hint to fill in the refund account,
            // and NORMAL clears it.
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
            // The click listener is attached even when the container is hidden; it only fires once
            // the view is visible.
            conRefundDetail.setOnRxClick { refundDetailClick(model) }
        }
    }

    /**
     * 初始化退款状态
     * 取消申请失败-允许再次申请取消
     */
    fun refundStatus(model: CarOrderDetailBean) {
        with(binding) {
            // Only refund statuses 13 and 15 change the UI here; for any other value the views
            // keep their current state.
            when (model.refundStatus) {
                13 -> {
                    tvIntentMoneyValue.setOnRxClick { callLookOrderDetail() }//查看订单
                    tvLeftTime.gone()
                    tvRefundStatus.text = "已发起退款"
                    tvPayMoney.text = getString(R.string.cancel_refund)
                    tvPayMoney.visible()
                    tvRefundStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    tvPayMoney.setOnRxClick {
                        DialogUtil.showAlertDialog(this@CarBigOrderDetailActivity, R.string.dg_cancel_refund, R.string.common_back, R.string.common_commit) { _, which ->
                            if (which == 1) {
                                tvLeftTime.gone()
                                // Sends the refund status held in carOrderDetail when the dialog
                                // is confirmed, not the model.refundStatus that chose this branch,
                                // so it carries whatever value the activity holds at that moment.
                                this@CarBigOrderDetailActivity.presenter.onRefundCancel(model.id, this@CarBigOrderDetailActivity.carOrderDetail.refundStatus)//退款中取消退款
                            }
                        }
                    }
                }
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
                    // Zero means there is no remaining time, so the countdown is not started; the
                    // check below then hides the view.
                    if (model.refundLeftTime != 0L) {
                        tvLeftTime.startCountDown(model.refundLeftTime)
                    }
                }
            }

            // Runs after the status branch, so a zero refundLeftTime hides tvLeftTime even when
            // status 15 has just made it visible; in that case no countdown is started either.
            if (model.refundLeftTime == 0L) {
                tvLeftTime.gone()
            }
        }
    }
}
