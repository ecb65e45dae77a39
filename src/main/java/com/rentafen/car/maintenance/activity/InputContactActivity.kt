/*
 * Collects a contact name and phone number and hands them back to the launching screen. Any name
 * or phone passed in the launch intent is shown in the fields. The confirm button is enabled only
 * while both fields have text. Tapping it checks the phone number, then returns both values and
 * closes the screen.
 */
package com.rentafen.car.maintenance.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.rentafen.car.R
import com.rentafen.car.databinding.ActivityInputContactBinding
import com.rentafen.car.maintenance.presenter.ASMaintenancePresenter

class InputContactActivity : BaseKtActivity<ASMaintenancePresenter>() {

    companion object {
        /**
         * The caller must look for this value as the result code, since it is passed to setResult
         * in place of RESULT_OK.
         */
        const val RESULT_CODE = 111
        /**
         * These keys are used both to read the prefilled values from the launch intent and to
         * write the returned values.
         */
        const val INTENT_KEY_NAME = "name"
        const val INTENT_KEY_PHONE = "phone"
    }

    /**
     * The binding is inflated on first access, and every later access reuses that instance, so the
     * root view and all listeners share the same views.
     */
    val binding by lazy { ActivityInputContactBinding.inflate(layoutInflater) }

    override fun setContentViewToRoot(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()

        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))

        binding.run {
            tvConfirm.setOnClickListener {
                // Accept only 11-digit phone numbers starting with "1"
                if (etContactPhone.text.length == 11 && etContactPhone.text.startsWith("1")) {
                    val intent = Intent().apply {
                        putExtra(INTENT_KEY_NAME, etContactName.text.toString())
                        putExtra(INTENT_KEY_PHONE, etContactPhone.text.toString())
                    }
                    setResult(RESULT_CODE, intent)
                    finish()
                } else {
                    showToast("请输入正确的手机号码")
                }
            }

            etContactName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Only this callback does work: it re-checks both fields after every edit.
                override fun afterTextChanged(s: Editable?) {
                    refreshBtnStatus()
                }
            })
            etContactPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    refreshBtnStatus()
                }

            })
        }
    }

    override fun initData() {
        super.initData()

        // If the text watchers are already attached, these setText calls also trigger
        // refreshBtnStatus.
        intent.getStringExtra(INTENT_KEY_NAME)?.let { binding.etContactName.setText(it) }
        intent.getStringExtra(INTENT_KEY_PHONE)?.let { binding.etContactPhone.setText(it) }
    }

    fun refreshBtnStatus() {
        // For example, name "A" with an empty phone field disables the button.
        binding.tvConfirm.isEnabled =
            binding.etContactName.text.isNotEmpty() && binding.etContactPhone.text.isNotEmpty()
    }


}
