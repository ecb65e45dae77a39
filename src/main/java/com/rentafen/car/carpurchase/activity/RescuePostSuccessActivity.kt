/*
 * Confirmation screen shown after a rescue request is posted. The go-back button and the system
 * back key both call goBackHomeCar, so this page never just finishes. The detail button opens the
 * one-click rescue route with INTENT_POST_SUCCEED set to 1. Both routes use CLEAR_TOP and
 * SINGLE_TOP so an existing target activity is brought forward instead of stacked again.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.view.View

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.rentafen.car.carpurchase.presenter.OneClickRescueInputPresenter
import com.rentafen.car.databinding.ActivityRescuePostSuccessBinding
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.router.ARouterManager

class RescuePostSuccessActivity : BaseKtActivity<OneClickRescueInputPresenter>() {

    companion object {
        fun start(context: Activity, id: String) {
            val intent = Intent(context, RescuePostSuccessActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            context.startActivity(intent)
        }

        const val INTENT_ID = "id"
        const val INTENT_POST_SUCCEED = "INTENT_POST_SUCCEED"
    }

    val binding by lazy {
        ActivityRescuePostSuccessBinding.inflate(layoutInflater)
    }

    override fun setContentViewToRoot(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        topBarView.setTitleText("救援服务")
        binding.tvGoBack.setOnRxClick { goBackHomeCar() }
        // With these flags, Android clears any activities above an existing instance of the target
        // in the task, and that instance receives the extra.
        binding.tvToDetail.setOnRxClick {
            ARouterManager.getInstance()
                .startActivityWithFlag(
                    "/car/OneClickRescueActivity",
                    INTENT_POST_SUCCEED,
                    1,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
        }
    }

    fun goBackHomeCar() {
        ARouterManager.getInstance().startActivityWithFlag(
            "/main/MainActivity", "main_index", 102,
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    }

    /**
     * Back is overridden so it cannot return to the submission form below.
     */
    override fun onBackPressed() {
        goBackHomeCar()
    }
}
