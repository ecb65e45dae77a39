/*
 * Shows a confirmation screen for a car pick-up or drop-off booking, filled from Intent extras
 * that startForResult puts in, and submits the predicted trip through the presenter. initData
 * calls showOrderDetail before it sets the labels, because type is known only after the predict
 * model is read. The confirm button stays disabled until the agreement checkbox is ticked.
 * submitResult, the view callback, opens the after-sales status screen and closes this one.
 */
package com.rentafen.car.maintenance.activity

import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.common.utils.Go2JupmUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.select.ASAppointSubmitBean
import com.rentafen.car.databinding.ActivityMaintenanceCarBookingConfirmBinding
import com.rentafen.car.maintenance.iview.MaintenanceCarBookingConfirmView
import com.rentafen.car.maintenance.model.MaintenanceOrderModel
import com.rentafen.car.maintenance.model.MaintenancePredictCarModel
import com.rentafen.car.maintenance.presenter.MaintenanceCarBookingConfirmPresenter
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.theme.DayNightManager

/**
 * 轿车-维修预约-提交确认
 *
 */
class MaintenanceCarBookingConfirmActivity : BaseKtActivity<MaintenanceCarBookingConfirmPresenter>(),
    MaintenanceCarBookingConfirmView {

    val binding by lazy { ActivityMaintenanceCarBookingConfirmBinding.inflate(layoutInflater) }

    override fun setContentViewToRoot(): ConstraintLayout {
        return binding.root
    }

    /**
     * 1 means pick-up service and any other value means drop-off. It stays 1 when no predict model
     * is passed.
     */
    private var type  = 1

    /**
     * 优惠券ID列表
     */
    private var equityIdList: ArrayList<Int> = arrayListOf()

    override fun initView() {
        super.initView()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
    }

    override fun initData() {
        super.initData()
        // 展示订单信息
        showOrderDetail()
        // Relies on showOrderDetail having run first: a predict model with type 2 gives the
        // drop-off labels, and a missing model keeps the pick-up labels.
        binding.tvServiceName.text = if (type == 1) "取车服务" else "送车服务"
        binding.tvConfirm.text = if (type == 1) "提交取车订单" else "提交送车订单"
    }

    fun showOrderDetail() {
        // These keys must match the ones written in startForResult. A missing string extra shows
        // "--" for the store fields below.
        val orderId = intent.getStringExtra("ORDER_ID")
        val model = intent.getParcelableExtra<MaintenanceOrderModel>(MaintenanceBookingConfirmActivity.MODEL)
        val predictModel = intent.getParcelableExtra<MaintenancePredictCarModel>(MaintenanceBookingConfirmActivity.PREDICT_MODEL)
        equityIdList = intent.getIntegerArrayListExtra("EQUITY_ID") ?: arrayListOf()
        intent.getIntExtra("TICKET_COUNT", 0)
        val storeName = intent.getStringExtra("STORE_NAME")
        val storeAddress = intent.getStringExtra("STORE_ADDRESS")

        binding.tvStoreName.text = storeName ?: "--"
        binding.tvStoreAddress.text = storeAddress ?: "--"

        // For type 1 the address field is overwritten with startAddress, the pick-up point.
        // Otherwise it keeps endAddress. Nothing here is filled when the model is absent.
        predictModel?.let {
            binding.tvPickCarAddress.text = it.endAddress
            type = it.type
            if (type == 1) {
                binding.tvPickCarAddress.text = it.startAddress
            }
            binding.tvPickCarTime.text = it.carUseTime
            binding.tvPrice.text = "预计支付" + it.payAmount
        }

        // 车辆auto_id
        val autoId = CarHomeControlImpl.instance.lastCarId

        /**
         * 提交
         */
        binding.tvConfirm.setOnRxClick {

            // The predict model is changed in place before it is sent. carUseTime is replaced by
            // bookingTime, vin and dealerCode come from the order model (null if it is absent),
            // and autoId is the value read when the screen was set up, not at click time. Without
            // a predict model the click does nothing.
            predictModel?.let {
                it.carUseTime = it.bookingTime
                it.vin = model?.vin
                it.dealerCode = model?.dealerCode
                if (type == 1) {
                    it.startContactPhone = it.startContactPhone
                } else {
                    it.endContactPhone = it.endContactPhone
                }
                it.orderId = orderId
                it.autoId = autoId
                presenter.submitTakeCarOrder(it)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Sets the starting state by hand, because the listener only fires when the checkbox
        // changes.
        binding.tvConfirm.setEnabled(binding.cbApply.isChecked)
        binding.cbApply.setOnCheckedChangeListener { _, isChecked ->
            binding.tvConfirm.setEnabled(isChecked)
        }
        // Only the bracketed title becomes clickable. The LinkMovementMethod set below is needed
        // for taps on that span to reach the handler.
        val ssb = SpannableStringBuilder("我同意《取送车服务协议》")
        ssb.clickableText(
            "《取送车服务协议》",
            DayNightManager.getModeColor(this, R.color.primary)
        ){
            Go2JupmUtil.go2DeliverCarProvision()
        }
        binding.cbApply.text = ssb
        binding.cbApply.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun submitResult(bean: ASAppointSubmitBean) {
        // A status of -2 shows the message from the response and opens the status page. It
        // finishes without setResult, so the caller gets the default canceled result.
        if (bean.statusCode == -2){
            showToastLong(bean.getStatusValue())
            //进入预约状态页面
            AfterSalesStatusActivity.start(baseContext, bean.orderId.toString())
            finish()
        }else{
            CustomToast.showToast(this, "预约成功")
            setResult(RESULT_OK)
            finish()
            AfterSalesStatusActivity.start(baseContext, bean.orderId.toString())
        }

    }

    companion object {
        /**
         * These match the literal keys used in showOrderDetail and startForResult.
         */
        const val STORE_NAME = "STORE_NAME"
        const val STORE_ADDRESS = "STORE_ADDRESS"
        const val TICKET_COUNT = "TICKET_COUNT"

        @JvmStatic
        fun startForResult(
            activity: Activity,
            model: MaintenanceOrderModel,
            predictModel: MaintenancePredictCarModel,
            orderId: String,
            ticketCount: Int,
            equityIdList: ArrayList<Int>,
            storeName: String,
            storeAddress: String,
            requestCode: Int
        ) {
            // The Intent uses the caller's base context. startActivityForResult delivers the
            // result back to that activity under requestCode.
            val intent = Intent(
                activity.baseContext,
                MaintenanceCarBookingConfirmActivity::class.java
            )
            intent.putExtra(MaintenanceBookingConfirmActivity.MODEL, model)
            intent.putExtra(MaintenanceBookingConfirmActivity.PREDICT_MODEL, predictModel)
            intent.putExtra("ORDER_ID", orderId)
            intent.putExtra("EQUITY_ID", equityIdList)
            intent.putExtra("TICKET_COUNT", ticketCount)
            intent.putExtra("STORE_NAME", storeName)
            intent.putExtra("STORE_ADDRESS", storeAddress)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
