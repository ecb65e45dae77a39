package com.rentafen.car.carpurchase.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.dalviren.pay.DalvirenPay
import com.dalviren.pay.SimpleDalvirenPayCallback
import com.lanrifen.common.bean.G05OrderDetailBean
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarG05OrderDetailView
import com.rentafen.car.carpurchase.presenter.CarG05OrderDetailPresenter
import com.rentafen.car.databinding.ActivityZ03CarOrderDetailBinding
import com.rentafen.toolkit.extension.setOnRxClick

/**
 * Z03 order detail. Opened through the route with the order id under "id" (and "action_from"
 * from the pay screens). It loads the detail with the G05 detail presenter, shows the order
 * number and, for an unpaid order (status 1), the pay countdown and the pay button.
 */
@Route(path = "/car/CarZ03OrderDetailActivity")
class CarZ03OrderDetailActivity : BaseKtActivity<CarG05OrderDetailPresenter>(), CarG05OrderDetailView {

    val binding: ActivityZ03CarOrderDetailBinding by lazy {
        ActivityZ03CarOrderDetailBinding.inflate(layoutInflater)
    }

    private var orderId: String? = null
    private var actionFrom: Int = 0
    private var isGetingData = false
    var orderDetail: G05OrderDetailBean? = null

    override fun setToolbarTitle(): Int = R.string.order_detail

    override fun setContentViewToRoot(): LinearLayout = binding.root

    override fun initData() {
        super.initData()
        // A route may wrap the real launch intent under the route path.
        val launch = intent.getParcelableExtra<Intent>("/car/CarZ03OrderDetailActivity") ?: intent
        orderId = launch?.getStringExtra(ID) ?: ""
        actionFrom = launch?.getIntExtra(ACTION_FROM, 0) ?: 0
        isGetingData = true
        presenter.getOrderDetail(orderId)
    }

    override fun onResume() {
        super.onResume()
        // Skips the fetch right after initData; later returns to the screen reload the detail.
        if (!isGetingData) refreshData()
    }

    /** Loads the order detail again (after a countdown ends or a payment). */
    fun refreshData() {
        isGetingData = true
        presenter.getOrderDetail(orderId, false)
    }

    /** Opens the pay dialog for [payId] with the amount [showMoney]; a paid order is reloaded. */
    fun showPayDialog(payId: String, showMoney: String, payType: Int) {
        DalvirenPay.showPayDialog(this, showMoney, payId, payType, object : SimpleDalvirenPayCallback() {
            override fun onPaySuccess() = refreshData()
        })
    }

    override fun showDetail(model: G05OrderDetailBean) {
        isGetingData = false
        orderDetail = model
        binding.run {
            tvOrderCodeValue.text = model.orderId
            tvOption.setOnRxClick { OptionalPageClick(model, this@CarZ03OrderDetailActivity).invoke(it) }
            if (model.status == 1) {
                // Unpaid: count down the pay time and let the user pay the amount due.
                tvPayIntentMoney.visibility = View.VISIBLE
                tvPayIntentMoney.setOnRxClick(StatusInfoPayClickListener(model, this@CarZ03OrderDetailActivity))
                presenter.onCallObservableCountdown(
                    model.payTimes,
                    WaitPayCountDownCallback(model, this, this@CarZ03OrderDetailActivity)
                )
            } else {
                tvPayIntentMoney.visibility = View.GONE
            }
        }
    }

    override fun showCancelSuccess() {
        refreshData()
    }

    companion object {
        const val ID = "id"
        const val ACTION_FROM = "action_from"
    }
}
