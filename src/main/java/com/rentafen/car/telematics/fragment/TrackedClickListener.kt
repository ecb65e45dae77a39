/*
 * Stateless singleton listener that only reports each click to VdsAgent.onClick, letting a view
 * absorb taps without any other effect.
 */
package com.rentafen.car.telematics.fragment

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.meituan.robust.ChangeQuickRedirect

object TrackedClickListener : View.OnClickListener {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // do nothing
    }
}
