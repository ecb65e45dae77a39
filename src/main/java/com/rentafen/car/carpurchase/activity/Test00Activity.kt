/*
 * Opens a screen that only inflates a fixed layout, typed with Z03ConfigTableDetailPresenter as
 * its presenter; start launches it from any Context.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.rentafen.car.R
import com.rentafen.car.carpurchase.presenter.Z03ConfigTableDetailPresenter

class Test00Activity : BaseKtActivity<Z03ConfigTableDetailPresenter>() {

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_test00, null)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, Test00Activity::class.java)
            context.startActivity(intent)
        }
    }

}
