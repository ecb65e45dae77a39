/*
 * Shows the order confirmation document for one order. initData asks CarOrderPactSignPresenter for
 * the pact record of the "ORDER_ID" extra. The presenter's answer arrives in showPactSign, which
 * loads the record's pageUrl into the web view only when its status is 0; any other status leaves
 * the page blank.
 */
package com.rentafen.car.carpurchase.activity

import android.view.LayoutInflater
import android.view.View
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.rentafen.car.R
import com.lanrifen.business.common.model.OrderPactRecordBean
import com.rentafen.car.carpurchase.iview.CarOrderPactSignView
import com.rentafen.car.carpurchase.presenter.CarOrderPactSignPresenter
import kotlinx.android.synthetic.main.activity_car_order_pact_sign.*

/**
 *订单确认书
 */
class CarOrderPactSignActivity : BaseKtActivity<CarOrderPactSignPresenter>(), CarOrderPactSignView {
    override fun showPactSign(bean: OrderPactRecordBean) {
        if (bean.status == 0) {
            val webView = web_view
            webView.loadUrl(bean.pageUrl)
        }
    }

    override fun initData() {
        super.initData()
        // A missing "ORDER_ID" extra gives null, which is asked for as an empty order id.
        val orderId = intent.getStringExtra("ORDER_ID")
        presenter.getPactRecord(orderId ?: "")
    }

    override fun setContentViewToRoot(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_car_order_pact_sign, null)
    }

    override fun setToolbarTitle(): Int? {
        return R.string.bug_car_pact
    }
}
