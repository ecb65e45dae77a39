/*
 * Lets the user choose how a charge starts, card or immediate, stored as mode 0 or 1. initData
 * checks the box given by CHARGE_METHOD, then attaches listeners that keep at most one box
 * checked. The confirm text in the top bar sends the charge id and the chosen mode to the
 * presenter. showSuccess, the view callback, returns the mode to the caller with RESULT_OK.
 */
package com.rentafen.car.charging.activity

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.rentafen.car.R
import com.rentafen.car.charging.iview.ActiveChargeStartSettingView
import com.rentafen.car.charging.presenter.ActiveChargeStartSettingPresenter
import com.rentafen.car.databinding.ActivityActiveChargeStartSettingBinding
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.theme.DayNightManager

class ActiveChargeStartSettingActivity : BaseKtActivity<ActiveChargeStartSettingPresenter>(),
    ActiveChargeStartSettingView {

    private val binding: ActivityActiveChargeStartSettingBinding by lazy {
        ActivityActiveChargeStartSettingBinding.inflate(layoutInflater)
    }

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun initView() {
        super.initView()
        setTopBarRightText("确定")

        topBarView.rightTextView.setTextColor(
            DayNightManager.getModeColor(
                baseContext, R.color.primary
            )
        )
        topBarView.rightTextView.setOnRxClick {
            // A missing id becomes 0.
            val chargeId = intent.getIntExtra(CHARGE_ID, 0)
            // Card maps to mode 0 and immediate to mode 1. If neither box is checked, neither
            // branch runs and the tap does nothing.
            if (binding.cbCard.isChecked && !binding.cbImmediate.isChecked) {
                presenter.setChargeMode(chargeId, 0)
            } else if (!binding.cbCard.isChecked && binding.cbImmediate.isChecked) {
                presenter.setChargeMode(chargeId, 1)
            }
        }
    }

    override fun showSuccess(method: Int) {
        val intent = Intent()
        // The mode is returned under the same key it arrived with.
        intent.putExtra(CHARGE_METHOD, method)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initData() {
        super.initData()
        // A missing extra means 0, which checks card. Any value other than 0 or 1 leaves the boxes
        // as the layout defines them.
        when (intent.getIntExtra(CHARGE_METHOD, 0)) {
            0 -> {
                binding.cbCard.isChecked = true
                binding.cbImmediate.isChecked = false
            }
            1 -> {
                binding.cbCard.isChecked = false
                binding.cbImmediate.isChecked = true
            }

        }

        // The boxes are checked above, before any listener is attached, so those first changes
        // fire no listener. This listener only reacts to checking. Clearing the other box calls
        // its listener with false, which does nothing, so the two listeners never loop. Unchecking
        // a box directly leaves both boxes unchecked.
        binding.cbCard.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.cbCard.isChecked = true
                binding.cbImmediate.isChecked = false
            }
        }
        // Tapping the whole row has the same effect as checking its box.
        binding.conCard.setOnRxClick {
            binding.cbCard.isChecked = true
            binding.cbImmediate.isChecked = false
        }
        binding.cbImmediate.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.cbCard.isChecked = false
                binding.cbImmediate.isChecked = true
            }
        }
        binding.conImmer.setOnRxClick {
            binding.cbCard.isChecked = false
            binding.cbImmediate.isChecked = true
        }


    }

    companion object {
        const val CHARGE_METHOD = "CHARGE_METHOD"
        const val CHARGE_ID = "CHARGE_ID"


        @JvmStatic
        fun start(context: Activity, chargeMethod: Int, chargeId: Int, requestCode: Int) {
            val intent = Intent(context, ActiveChargeStartSettingActivity::class.java)
            intent.putExtra(CHARGE_METHOD, chargeMethod)
            intent.putExtra(CHARGE_ID, chargeId)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
