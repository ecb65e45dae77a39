/*
 * Lets the user cancel a power order. The screen reads the order details from the launch intent
 * and asks the presenter for cancellation reasons, which come back through showReasons. The
 * reasons are offered in a bottom selection dialog, and the chosen reason is submitted with the
 * order id through the presenter. When the presenter reports success, the screen returns RESULT_OK
 * to the caller and closes. The reason row does nothing when tapped until showReasons has stored
 * the list.
 */
package com.rentafen.car.power.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonui.widget.LoadingDialogUtils
import com.rentafen.car.R
import com.rentafen.car.carpurchase.fragment.BottomCommonSelDialog
import com.rentafen.car.carpurchase.model.CancelReasonModel
import com.rentafen.car.power.iview.PowerOrderCancelView
import com.rentafen.car.power.model.PowerOrderCancelIntent
import com.rentafen.car.power.model.PowerOrderCancelModel
import com.rentafen.car.power.model.PowerOrderCancelReasonItem
import com.rentafen.car.power.model.PowerOrderCancelReasonModel
import com.rentafen.car.power.presenter.PowerOrderCancelPresenter
import com.rentafen.toolkit.extension.throttleClick
import java.util.ArrayList

class PowerOrderCancelActivity : BaseKtActivity<PowerOrderCancelPresenter>(), PowerOrderCancelView {
    override fun setContentViewToRoot(): View? =
            layoutInflater.inflate(R.layout.activity_power_order_cancel, null)

    override fun setToolbarTitle(): Int? =
            R.string.activity_power_order_cancel_title

    /**
     * Stays null until the presenter calls showReasons. While it is null, tapping the reason row
     * opens no dialog.
     */
    var reasonItems: List<PowerOrderCancelReasonItem>? = null
    /**
     * Stays null until a reason is picked in the dialog. The same dialog callback is what enables
     * the submit button.
     */
    var selectedReason: PowerOrderCancelReasonItem? = null
    var orderId: String? = null

    override fun initData() {
        super.initData()
        presenter.loadCancelReasons()
        // If the extra is missing, every ?. below yields null, so the text views get null text and
        // orderId stays null.
        val orderCancelIntent = intent.getParcelableExtra<PowerOrderCancelIntent>(DATA)
        // Uses DEFAULT_REQUEST_CODE (11) when the CODE extra is absent.
        val requestCode = intent.getIntExtra(CODE, DEFAULT_REQUEST_CODE)
        findViewById<TextView>(R.id.tvTime).text = orderCancelIntent?.orderTime
        findViewById<TextView>(R.id.tvCarPlate).text = orderCancelIntent?.carPlate
        findViewById<TextView>(R.id.tvCarAddress).text = orderCancelIntent?.carAddress
        orderId = orderCancelIntent?.orderId
        findViewById<TextView>(R.id.tvCarVin).text = orderCancelIntent?.cancelMsg
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tvCancelSubmit).throttleClick {
            /** 取消订单 */
            val model = PowerOrderCancelModel()
            model.orderId = orderId
            model.reason = selectedReason
            presenter.cancelOrder(model)
        }
        findViewById<TextView>(R.id.tvCancelReason).throttleClick {
            val models = ArrayList<CancelReasonModel>()
            reasonItems?.let { items ->
                for (item in items) {
                    // The !! throws if any reason item has a null name. Every entry starts
                    // unselected.
                    models.add(CancelReasonModel(item.code, item.name!!, false))
                }
                BottomCommonSelDialog.newInstance(
                        false, models, ""
                ) {
                    findViewById<TextView>(R.id.tvCancelSubmit).isEnabled = true
                    // Only the first selected entry is used: its selId becomes the code and its
                    // selContent the name. The !! throws if the dialog passes null.
                    selectedReason = PowerOrderCancelReasonItem(it!![0].selId, it[0].selContent)
                    findViewById<TextView>(R.id.tvCancelReason).text = it[0].selContent
                }.show(supportFragmentManager, TAG)
            }
        }
    }

    override fun showReasons(model: PowerOrderCancelReasonModel) {
        reasonItems = model.cancelReasons
    }

    override fun onCancelSucceeded() {
        /** 通知取消成功 */
        setResult(Activity.RESULT_OK, Intent())

        LoadingDialogUtils.show(currActivity, "")
        finish()
    }

    companion object {
        /**
         * The request code is sent twice, as the CODE extra and to startActivityForResult. The
         * context must be an Activity to receive the result.
         */
        fun start(context: Activity, powerOrderCancelIntent: PowerOrderCancelIntent, requestCode: Int) {
            val intent = Intent(context, PowerOrderCancelActivity::class.java)
            intent.putExtra(DATA, powerOrderCancelIntent)
            intent.putExtra(CODE, requestCode)
            context.startActivityForResult(intent, requestCode)
        }

        // 传递的数据
        const val DATA = "data"

        // 数据传递的code
        const val CODE = "code"

        // 默认请求码
        const val DEFAULT_REQUEST_CODE: Int = 11
    }

}
