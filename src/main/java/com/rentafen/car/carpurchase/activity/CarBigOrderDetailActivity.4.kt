package com.rentafen.car.carpurchase.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CarOrderDetailBean
import com.rentafen.car.carpurchase.iview.CarBigOrderDetailView
import com.rentafen.car.carpurchase.iview.CarOrderPactView
import com.rentafen.car.carpurchase.presenter.CarBigOrderDetailPresenter
import com.rentafen.toolkit.extension.gone

@Route(path = "/car/CarBigOrderDetailActivity")
class CarBigOrderDetailActivity : BaseKtActivity<CarBigOrderDetailPresenter>(), CarBigOrderDetailView,
    CarOrderPactView {

    /**
     * Only relabels the rows when the payment's approval status is 2; for any other status the
     * first-payment and monthly rows keep their current labels and values, and the count row stays
     * visible.
     */
    fun showFinancePassInfo(model: CarOrderDetailBean) {
        // Both scopes are receivers, so approvalStatus resolves against payData while the views
        // come from binding.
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

    
}
