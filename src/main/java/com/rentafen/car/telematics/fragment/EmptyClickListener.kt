/*
 * Shared click listener that passes each click to VdsAgent and does nothing else, so a view
 * consumes taps with no effect.
 */
package com.rentafen.car.telematics.fragment

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.meituan.robust.ChangeQuickRedirect

object  EmptyClickListener : View.OnClickListener {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this,v)
        // do nothing
    }
}
