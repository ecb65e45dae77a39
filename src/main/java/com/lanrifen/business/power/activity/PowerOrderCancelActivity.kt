/*
 * Screen for cancelling a charging order. It asks the presenter for cancel reasons, fills the
 * order fields from the launching intent, lets the user pick a reason from a bottom dialog, then
 * submits the order id and that reason. The presenter answers through the view callbacks, which
 * either store the reason list or close the screen with an OK result. The picker opens only after
 * the reasons have arrived.
 */
package com.lanrifen.business.power.activity

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.R
import com.lanrifen.business.common.databinding.ActivityPowerOrderCancelBinding
import com.lanrifen.business.power.iview.PowerOrderCancelView
import com.lanrifen.business.power.model.PowerOrderCancelIntent
import com.lanrifen.business.power.presenter.PowerOrderCancelPresenter
import com.lanrifen.common.bean.CancelReasonModel
import com.lanrifen.common.bean.PowerOrderCancelModel
import com.lanrifen.common.bean.PowerOrderCancelReasonItem
import com.lanrifen.common.bean.PowerOrderCancelReasonModel
import com.lanrifen.commonui.dialog.BottomCommonSelDialog
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.toolkit.extension.setOnRxClick

class PowerOrderCancelActivity : BaseKtActivity<PowerOrderCancelPresenter>(), PowerOrderCancelView {


    val binding: ActivityPowerOrderCancelBinding by lazy {
        ActivityPowerOrderCancelBinding.inflate(layoutInflater)
    }

    /**
     * Null until onGetCancelReasonsSuccess runs; while it is null, tapping the reason field does
     * nothing.
     */
    var cancelReasonList: List<PowerOrderCancelReasonItem>? = null

    /**
     * Set only by the dialog selection and sent as is in the cancel model, so it is null if no
     * reason was picked.
     */
    var reasonSel: PowerOrderCancelReasonItem? = null

    var orderId: String? = null

    /**
     * Overwritten in initData from the code extra, and falls back to REQUEST_CANCEL when the extra
     * is absent.
     */
    var requestCode: Int = REQUEST_CANCEL


    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun setToolbarTitle(): Int {
        return R.string.activity_power_order_cancel_title
    }

    override fun initData() {
        super.initData()
        //取消原因
        presenter.getCancelReasons()

        // Every field below uses safe calls, so a missing data extra leaves the texts and orderId
        // null rather than crashing.
        val intent = intent.getParcelableExtra<PowerOrderCancelIntent>("data")
        requestCode = getIntent().getIntExtra("code", REQUEST_CANCEL)
        binding.run {
            tvTime.text = intent?.orderTime
            tvCarPlate.text = intent?.carPlate
            tvCarAddress.text = intent?.carAddress
            orderId = intent?.orderId
            tvCarVin.text = intent?.cancelMsg
        }
    }

    override fun initListener() {
        super.initListener()


        binding.tvCancelSubmit.setOnRxClick {

            //提交
            val powerOrderCancelModel = PowerOrderCancelModel().apply {
                orderId = this@PowerOrderCancelActivity.orderId
                reason = reasonSel
            }
            presenter.commitCancel(powerOrderCancelModel)

        }

        binding.tvCancelReason.setOnRxClick {

            val cancelReasonModels: ArrayList<CancelReasonModel> = ArrayList()


            if (cancelReasonList != null) {
                // Each reason becomes an unselected dialog entry; name is asserted non-null, so a
                // reason without a name throws here.
                cancelReasonList!!.forEach { element ->
                    cancelReasonModels.add(
                        CancelReasonModel(
                            element.code,
                            element.name!!,
                            false
                        )
                    )
                }

                BottomCommonSelDialog.getInstance(
                    false,
                    cancelReasonModels,
                    "取消原因"
                ) { selectList ->
                    binding.tvCancelSubmit.isEnabled = true
                    // Only the first selected entry is used: its id and content become the
                    // submitted reason, and the content becomes the field label.
                    reasonSel =
                        PowerOrderCancelReasonItem(selectList!![0].selId, selectList[0].selContent)
                    binding.tvCancelReason.text = selectList[0].selContent
                }.show(
                    supportFragmentManager,
                    TAG
                )
            }

        }

    }

    override fun onGetCancelReasonsSuccess(it: PowerOrderCancelReasonModel) {
        cancelReasonList = it.cancelReasons
    }

    /**
     * RESULT_OK with an empty intent tells the caller's onActivityResult that the order was
     * cancelled, before the screen closes.
     */
    override fun onCommitCancelSuccess() {
        setResult(Activity.RESULT_OK, Intent())
        CustomToast.showToast(currActivity, "订单已取消")
        finish()
    }


    companion object {
        val REQUEST_CANCEL = 11

        /**
         * 启动充电取消页面
         *
         * @param context 上下文
         * @param powerOrderCancelIntent 订单信息
         * @param requestCode 请求码, 来源onActivityResult回调
         */
        @JvmStatic
        fun startActivity(
            context: Activity,
            powerOrderCancelIntent: PowerOrderCancelIntent,
            requestCode: Int
        ) {
            // The request code is both put in the extras, for initData to read back, and passed to
            // startActivityForResult.
            val intent = Intent(context, PowerOrderCancelActivity::class.java)
            intent.putExtra("data", powerOrderCancelIntent)
            intent.putExtra("code", requestCode)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
