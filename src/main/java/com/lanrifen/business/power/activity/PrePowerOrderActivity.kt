/*
 * Confirms and submits a power order for a car. The caller passes a PowerPreIntent under the data
 * key and waits for a result. initData copies its fields into the form and keeps the service
 * option and vehicle ids for the submit. Submitting validates the phone number, builds a
 * PowerCommitModel and hands it to the presenter, which answers through onCreatePowerOrderSuccess.
 * That method either finishes with code 1 and opens the order detail, or, on a non-zero create
 * code, shows an alert and finishes with code 2.
 */
package com.lanrifen.business.power.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.CompoundButton
import androidx.core.widget.NestedScrollView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.R
import com.lanrifen.business.common.databinding.ActivityPrepowerOrderBinding
import com.lanrifen.business.power.iview.PrePowerOrderView
import com.lanrifen.business.power.model.PowerPreIntent
import com.lanrifen.business.power.presenter.PrePowerOrderPresenter
import com.lanrifen.common.bean.PowerCommitModel
import com.lanrifen.common.bean.PowerOrderResultModel
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.string.ValidateUtil

class PrePowerOrderActivity : BaseKtActivity<PrePowerOrderPresenter>(), PrePowerOrderView {

    companion object {
        /**
         * These match the code extra values that onCreatePowerOrderSuccess puts into the result
         * intent.
         */
        const val CREATE_ORDER_RESULT_OK = 1
        const val CREATE_ORDER_RESULT_REFRESH = 2

        @JvmStatic
        fun startActivity(context: Activity, powerPreIntent: PowerPreIntent, requestCode: Int) {
            val intent = Intent(context, PrePowerOrderActivity::class.java)
            intent.putExtra("data", powerPreIntent)
            context.startActivityForResult(intent, requestCode)
        }

    }

    val binding: ActivityPrepowerOrderBinding by lazy {
        ActivityPrepowerOrderBinding.inflate(layoutInflater)
    }

    /**
     * Filled from the start intent in initData and read only when the submit model is built.
     */
    var serviceOptionId: String? = null
    var mVehicleId: String? = null

    override fun setContentViewToRoot(): NestedScrollView {
        return binding.root
    }

    override fun setToolbarTitle(): Int {
        return R.string.activity_preorder_title
    }

    override fun initData() {
        super.initData()
        val powerPreIntent: PowerPreIntent? = intent.getParcelableExtra("data")
        binding.run {
            tvCarPosition.text = powerPreIntent?.carAddress
            tvCarModel.text = powerPreIntent?.carModel
            tvCarPlate.text = powerPreIntent?.carPlate
            etMobile.setText(powerPreIntent?.userPhone)
            // Moves the cursor to the end of the prefilled number.
            etMobile.setSelection(etMobile.text!!.length)
            tvGetCarTime.text = powerPreIntent?.getCarTime
            tvBackCarTime.text = powerPreIntent?.backCarTime
            serviceOptionId = powerPreIntent?.serviceOptionId
            mVehicleId = powerPreIntent?.vehicleId
            tvMarkMsg.text = powerPreIntent?.markMsg
            // The phone field cannot take focus until it is tapped; the click listener in
            // initListener turns focus back on.
            etMobile.isFocusable = false
        }
    }

    override fun initListener() {
        super.initListener()
        binding.run {
            tvSubmit.setOnRxClick {
                val mobile = etMobile.text.toString()
                // ValidateUtil.mobile returns an error message. Any non-empty message stops the
                // submit and is shown as a long toast.
                val msgMobile = ValidateUtil.mobile(mobile)
                if (!TextUtils.isEmpty(msgMobile)) {
                    showToastLong(msgMobile)
                    return@setOnRxClick
                }
                val model = PowerCommitModel()
                // The address comes from the displayed car position text, not from the intent
                // object.
                model.address = tvCarPosition.text.toString()
                model.contact = mobile
                model.serviceOptionId = serviceOptionId
                model.vehicleId = mVehicleId
                presenter.createPowerOrder(model)
            }

            etMobile.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    // Each edit of the phone field and each toggle of the rule box recomputes
                    // whether submit is enabled.
                    checkVariable()
                }
            })
            powerRule.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                checkVariable()
            }
            powerRuleInfo.setOnRxClick {
                val intent = Intent()
                intent.putExtra("webview_url", H5PathConstant.getPowerRule())
                intent.putExtra("webview_title", getString(R.string.power_rule_title))
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
            }
            etMobile.setOnClickListener {
                it.isFocusable = true
                it.isFocusableInTouchMode = true
                it.requestFocus()
            }
            tvTicketCount.setOnClickListener {
                PowerTicketActivity.start(this@PrePowerOrderActivity)
            }
        }
    }

    /**
     * Submit is enabled only when the phone field has text and the rule box is checked. For
     * example, text present with the box unchecked gives !(false || true), which is false.
     */
    fun checkVariable() {
        binding.run {
            tvSubmit.isEnabled =
                !(TextUtils.isEmpty(etMobile.text) || !powerRule.isChecked)
        }
    }

    override fun onCreatePowerOrderSuccess(resultModel: PowerOrderResultModel) {
        // A create code of 0 counts as success; any other value shows the alert and ends with
        // result code 2.
        if (resultModel.createCode == 0) {
            CustomToast.showToast(currActivity, "呼叫成功")
            // Reuses the start intent as the result, so the caller gets back its original extras
            // plus the code.
            val intent = intent
            intent.putExtra("code", 1) // 1：下单成功
            // The result is set before finish so it reaches the caller. Finish only schedules the
            // close, so the event post and the detail screen start below still run.
            setResult(Activity.RESULT_OK, intent)
            finish()
            presenter.post("CLOSE_SUBSCRIBE")
            val markMsg = binding.tvMarkMsg.text.toString()
            PowerOrderDetailActivity.start(this, resultModel.orderId)
        } else {
            DialogUtil.showAlertDialog(
                this, "确认超时，请重新计算取送车时间", "", "确定"
            ) { bundle: Bundle?, i: Int ->
                val intent = Intent()
                intent.putExtra("code", 2) // 2：回调关闭界面
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

}
