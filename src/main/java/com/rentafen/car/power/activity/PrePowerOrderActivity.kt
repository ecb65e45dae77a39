/*
 * Shows a confirmation screen before placing a power service order. It reads a PowerPreIntent that
 * start puts under the "data" extra, fills the vehicle, time and phone views from it, and keeps
 * the vehicle and service option ids. The submit button is enabled only while the phone field is
 * non-empty and the rule checkbox is checked. A tap still validates the number with TextChecker
 * before the presenter's submitOrder is called. The presenter answers through onOrderResult, which
 * hands code 1 or 2 back to the launching activity through setResult and finishes.
 */
package com.rentafen.car.power.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonui.dialog.LoadingDialog
import com.lanrifen.commonui.edittext.EditTextWithDelView
import com.lanrifen.commonui.widget.LoadingDialogUtils
import com.rentafen.car.LayoutRes
import com.rentafen.car.StringRes
import com.rentafen.car.ViewIds
import com.rentafen.car.power.iview.PowerOrderView
import com.rentafen.car.power.model.PowerCommitModel
import com.rentafen.car.power.model.PowerOrderResultModel
import com.rentafen.car.power.model.PowerPreIntent
import com.rentafen.car.power.presenter.PowerOrderPresenter
import com.rentafen.toolkit.constant.WebUrlConstants
import com.rentafen.toolkit.extension.click
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.string.TextChecker

class PrePowerOrderActivity : BaseKtActivity<PowerOrderPresenter>(), PowerOrderView {

    /**
     * Set from the launch extra in initData and copied into the PowerCommitModel on submit; it
     * stays null when the extra is missing.
     */
    private var vehicleId: String? = null
    private var serviceOptionId: String? = null

    /** 获取vehicleId*/
    fun getVehicleId() = vehicleId

    fun getServiceOptionId() = serviceOptionId


    override fun initData() {
        super.initData()

        // Every read below uses safe calls, so a missing extra leaves the views with null text and
        // both ids null instead of throwing.
        val intent = intent.getParcelableExtra<PowerPreIntent>("data")

        findViewById<TextView>(ViewIds.tvCarPosition).text = intent?.carAddress
        findViewById<TextView>(ViewIds.tvCarModel).text = intent?.carModel
        findViewById<TextView>(ViewIds.tvCarPlate).text = intent?.carPlate
        findViewById<EditTextWithDelView>(ViewIds.etMobile)
            .setText(intent?.userPhone)

        // place the cursor after the prefilled phone number
        findViewById<EditTextWithDelView>(ViewIds.etMobile).apply {
            setSelection(text!!.length)
        }

        findViewById<TextView>(ViewIds.tvGetCarTime).text = intent?.getCarTime
        findViewById<TextView>(ViewIds.tvBackCarTime).text = intent?.backCarTime

        serviceOptionId = intent?.serviceOptionId
        vehicleId = intent?.vehicleId

        findViewById<TextView>(ViewIds.tv_mark_msg).text = intent?.markMsg

        // The prefilled phone field starts non-focusable; FocusOnClickListener makes it focusable
        // again when the user taps it.
        findViewById<EditTextWithDelView>(ViewIds.etMobile).isFocusable = false

    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(ViewIds.tvSubmit).click {

            // Reads the live field, so a number the user edited is what gets validated and sent,
            // not the prefilled one.
            val inputNumber = findViewById<EditTextWithDelView>(ViewIds.etMobile).text.toString()
            val errorTips = TextChecker.checkMobile(inputNumber)

            // checkMobile returns an error message; an empty result means the number passed, and
            // any other text is shown while nothing is submitted.
            if (!TextUtils.isEmpty(errorTips)) {
                showToastLong(errorTips)
            } else {
                val data = PowerCommitModel()
                // The address is taken from the displayed position view, which initData filled
                // from the intent's carAddress.
                data.address = findViewById<TextView>(ViewIds.tvCarPosition).text.toString()
                data.contact = inputNumber
                data.serviceOptionId = serviceOptionId
                data.vehicleId = vehicleId

                presenter.submitOrder(data)
            }
        }

        findViewById<EditTextWithDelView>(ViewIds.etMobile)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Runs after every edit, so clearing the field disables submit right away.
                override fun afterTextChanged(s: Editable?) {
                    this@PrePowerOrderActivity.refreshSubmitState()
                }
            })

        // Toggling the rule box also re-evaluates the button, since submit needs both the box and
        // a number.
        findViewById<CheckBox>(ViewIds.powerRule).setOnCheckedChangeListener { _, _ ->
            refreshSubmitState()
        }

        findViewById<TextView>(ViewIds.powerRuleInfo).click {
            // Opens the web view screen through the router, passing the rule page URL and its
            // title as extras.
            ARouterManager.getInstance().startARActivityPble(
                "/community/WebViewActivity",
                Intent().apply {
                    putExtra("", WebUrlConstants.powerRuleUrl())
                    putExtra("", getString(StringRes.power_rule_title))
                })
        }

        findViewById<EditTextWithDelView>(ViewIds.etMobile).setOnClickListener(FocusOnClickListener)

        findViewById<TextView>(ViewIds.tv_ticket_count).setOnClickListener {
            PowerTicketActivity.start(this@PrePowerOrderActivity)
        }

    }

    /**
     * Only checks that the field is non-empty; format checking waits for the tap. Example: a typed
     * number with the box unchecked leaves submit disabled, and checking the box enables it.
     */
    private fun refreshSubmitState() {
        findViewById<TextView>(ViewIds.tvSubmit).isEnabled =
            !TextUtils.isEmpty(findViewById<EditTextWithDelView>(ViewIds.etMobile).text)
                    && findViewById<CheckBox>(ViewIds.powerRule).isChecked
    }

    override fun setContentViewToRoot(): View = layoutInflater.inflate(
        LayoutRes.activity_prepower_order,
        null
    )

    override fun setToolbarTitle(): Int = StringRes.activity_preorder_title

    override fun onOrderResult(resultModel: PowerOrderResultModel) {
        // A createCode of 0 counts as success; any other value goes to the timeout dialog.
        if (resultModel.createCode == 0) {
            LoadingDialogUtils.show(currActivity, "")
            // Reuses the launching intent as the result carrier and adds code 1, so the caller can
            // tell success from the code 2 set by the other branch.
            val intent: Intent = getIntent()
            intent.putExtra("code", 1)
            setResult(RESULT_OK, intent)
            finish()

            // finish only schedules teardown, so this call and the ones after it still run.
            presenter.post("CLOSE_SUBSCRIBE")

            findViewById<TextView>(ViewIds.tv_mark_msg).text.toString()

            PowerOrderDetailActivity.start(this, resultModel.orderId)
        } else {
            LoadingDialog.show(
                this,
                "确认超时，请重新计算取送车时间",
                "",
                ""
            ) { _, _ ->
                val intent: Intent = Intent()
                // The result is set inside the dialog callback, so code 2 reaches the caller only
                // after the user answers the dialog.
                intent.putExtra("code", 2)
                setResult(RESULT_OK, intent)
                finish()
            }
        }

    }

    companion object {

        fun start(
            context: Activity,
            powerPreIntent: PowerPreIntent,
            requestCode: Int
        ) {
            // The "data" key must match the one initData reads.
            val intent = Intent(context, PrePowerOrderActivity::class.java)
            intent.putExtra("data", powerPreIntent)
            context.startActivityForResult(intent, requestCode)
        }
    }


    /**
     * A stateless singleton, so the same instance can serve any view it is set on.
     */
    object FocusOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            v.isFocusable = true
            v.isFocusableInTouchMode = true
            v.requestFocus()
        }
    }

}
