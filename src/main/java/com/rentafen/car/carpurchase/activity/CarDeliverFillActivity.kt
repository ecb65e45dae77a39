/*
 * Collects a delivery contact's name, phone and address and forwards them through the router to
 * the final plans screen. The companion `startActivity` packs phone, id, user name and an optional
 * `PlannerBean` as extras. `initData` reads them back and shows or hides the planner card with its
 * dial and chat actions. `initListener` ties each of the three fields to `refreshBtnStatus`, and
 * the commit handler re-validates before routing.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.model.PlannerBean
import com.rentafen.car.R
import com.rentafen.car.databinding.ActivityCarFillPlansBinding
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.string.ValidateUtil
import com.dalviren.chat.ChatUtils

class CarDeliverFillActivity : BaseKtActivity<BaseKtPresenter<*>>() {

    /**
     * Inflated on first access, which happens in `setContentViewToRoot`; every later use shares
     * that same binding.
     */
    val binding by lazy {
        ActivityCarFillPlansBinding.inflate(layoutInflater)
    }

    /**
     * Stays null unless the "data" extra is present, and null keeps the planner card hidden.
     */
    var planner: PlannerBean? = null

    override fun setContentViewToRoot(): LinearLayout = binding.root

    override fun initData() {
        binding.run {
            super.initData()
            // Keys match those written by the companion `startActivity`, so a launch from
            // elsewhere must use the same names.
            etName.text = Editable.Factory.getInstance().newEditable(intent.getStringExtra("userName"))
            etPhone.text = Editable.Factory.getInstance().newEditable(intent.getStringExtra("phone"))

            // Cast only when present; any extra that is not a `PlannerBean` would throw
            // `ClassCastException` here.
            val serializableExtra = intent.getSerializableExtra("data")
            if (serializableExtra != null) {
                planner = serializableExtra as PlannerBean?
            }
            includePlanerPlans.run {
                if (planner != null) {
                    llPlaner.visibility = View.VISIBLE
                    tvName.text = planner?.name
                    tvJobName.text = planner?.jobName
                    ivHead.load(planner?.avatar)
                    // `ACTION_DIAL` opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    ivPhoneCall.setOnClickListener {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + planner?.phone)
                        startActivity(intent)
                    }
                    ivMessage.setOnClickListener {
                        // `planner` is read at tap time, not when the listener is attached.
                        callCustomIM(planner!!.name, planner!!.imAccountId)
                    }
                } else {
                    llPlaner.visibility = View.GONE
                }
            }
        }
    }

    override fun setToolbarTitle(): Int? = R.string.car_deliver_fill

    /**
     * `uflag` is passed as the chat target and `nickname` as the display name.
     */
    fun callCustomIM(nickname: String, uflag: String) {
        ChatUtils.startC2CChat(this, uflag, nickname)
    }

    companion object {
        /**
         * Lets Java callers use `CarDeliverFillActivity.startActivity(...)` without going through
         * `Companion`.
         */
        @JvmStatic
        fun startActivity(context: Activity, phone: String, name: String, id: String, plannerBean: PlannerBean?) =
            Intent(context, CarDeliverFillActivity::class.java).also {
                it.putExtra("phone", phone)
                it.putExtra("id", id)
                it.putExtra("userName", name)
                // A null bean still goes in under "data"; `initData` then leaves `planner` null.
                it.putExtra("data", plannerBean)
            }.let {
                context.startActivity(it)
            }
    }

    override fun initListener() {
        binding.run {
            super.initListener()
            // Only `afterTextChanged` matters; the button state is recomputed after every edit to
            // any of the three fields.
            etName.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    refreshBtnStatus()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })
            etPhone.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    refreshBtnStatus()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })
            etAddress.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    refreshBtnStatus()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })

            // Checks run in order: phone format, then address, then name, and the first failure
            // shows a toast and stops the click.
            tvCommit.setOnClickListener {
                val phone = etPhone.text.trim().toString()
                val defaultAddress = etAddress.text.trim().toString()
                val userName = etName.text.trim().toString()
                // A non-empty tip from `ValidateUtil.mobile` counts as invalid, so even a
                // non-blank phone can be rejected here.
                if (validateToast(ValidateUtil.mobile(phone))) {
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(defaultAddress)) {
                    showToast("请输入交付地址")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(userName)) {
                    showToast("请输入交付人姓名")
                    return@setOnClickListener
                }

                val intent = Intent()
                intent.putExtra("phone", phone)
                intent.putExtra("defaultAddress", defaultAddress)
                intent.putExtra("actionType", 1)
                intent.putExtra("userName", userName)
                // The id comes from the launching intent unchanged; this screen never edits it.
                intent.putExtra("id", getIntent().getStringExtra("id"))
                ARouterManager.getInstance().startARActivityPble("/car/CarDeliverFinalPlansActivity", intent)
            }
        }
    }

    /**
     * Returns true only after showing a non-empty tip, telling the caller to abort; a null or
     * empty tip passes.
     */
    fun validateToast(validateTips: String?): Boolean {
        if (!TextUtils.isEmpty(validateTips)) {
            showToast(validateTips)
            return true
        }
        return false
    }

    /**
     * Runs only on text changes, so the initial button look comes from the layout until a field is
     * edited. Example: phone "13800000000", address "   " and name "Li" gives an address that is
     * empty after trim, so the button is disabled.
     */
    fun refreshBtnStatus() {
        binding.run {
            val phone = etPhone.text.trim().toString()
            val address = etAddress.text.trim().toString()
            val userName = etName.text.trim().toString()
            if (TextUtils.isEmpty(phone)) {
                tvCommit.setBackgroundResource(R.drawable.bg_button_radius_22_disable_98a4ae)
                tvCommit.isEnabled = false
                return@run
            }
            if (TextUtils.isEmpty(address)) {
                tvCommit.setBackgroundResource(R.drawable.bg_button_radius_22_disable_98a4ae)
                tvCommit.isEnabled = false
                return@run
            }
            if (TextUtils.isEmpty(userName)) {
                tvCommit.setBackgroundResource(R.drawable.bg_button_radius_22_disable_98a4ae)
                tvCommit.isEnabled = false
                return@run
            }
            // Reached only when all three trimmed fields are non-empty.
            tvCommit.setBackgroundResource(R.drawable.bg_button_status_radius_2)
            tvCommit.isEnabled = true
        }
    }


}
