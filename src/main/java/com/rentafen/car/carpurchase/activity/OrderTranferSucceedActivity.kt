/*
 * Shows the screen after an order transfer succeeds, where the user can open that order's details
 * or go back to the main screen. The order id arrives under the extra "id", set by
 * `startActivity`. The back button, the top-bar back and the return button all go through
 * `backLogic`, which routes to the main activity and then finishes this one.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.bigkoo.katafoundation.activity.BaseActivity
import com.rentafen.car.R
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.router.ARouterManager

/**
 * @desc: 订单转让成功页面
 */
class OrderTranferSucceedActivity : BaseActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_order_tranfer_succeed
    }

    override fun initView() {

    }

    override fun initData() {
        val tvCheckOrder = findViewById<View>(R.id.tvCheckOrder)
        val tvBackCarMain = findViewById<View>(R.id.tvBackCarMain)
        tvCheckOrder.setOnRxClick {
            // A missing id becomes an empty string passed to the detail screen.
            val id = intent.getStringExtra("id") ?: ""
            CarG05OrderDetailActivity.start(currActivity, id, true)
        }
        tvBackCarMain.setOnRxClick {
            backLogic()
        }
    }

    override fun onTopBarBack(view: View?) {
        backLogic()
    }

    /**
     * `super` is not called, so back never just pops this screen; it always goes to the main
     * activity.
     */
    override fun onBackPressed() {
        backLogic()
    }

    fun backLogic() {
        gotoCarMain()
        finish()
    }

    fun gotoCarMain() {
        // `SINGLE_TOP` with `CLEAR_TOP` reuses an existing main instance and clears the activities
        // above it, instead of stacking a new one.
        ARouterManager.getInstance().startActivityWithFlag(
            "/main/MainActivity", "main_index", 102,
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        );
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, orderId: String) {
            val intent =
                Intent(context, OrderTranferSucceedActivity::class.java).apply {
                    putExtra("id", orderId)
                }
            context.startActivity(intent)
        }
    }
}
