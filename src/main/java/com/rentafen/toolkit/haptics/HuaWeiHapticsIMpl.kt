/*
 * Implements IHaptics with the Huawei haptics kit. The constructor creates the kit and its
 * adapter, and setHaptics then reads and sets parameters through that adapter.
 */
package com.rentafen.toolkit.haptics

import android.content.Context
import com.huawei.devices.hapticskit.HapticsKit
import com.huawei.devices.hapticskit.HapticsKitAdapter
import com.huawei.devices.utils.HapticsKitConstant

class HuaWeiHapticsIMpl(context: Context?) : IHaptics {
    var   mKit: HapticsKit? = null
    var   mAdapter: HapticsKitAdapter? = null

    init {
        mKit = HapticsKit(context)
        mAdapter = mKit!!.initialize(1)
    }

    override fun setHaptics(): Boolean {
        var haptics: String = mAdapter!!.getParameter("haptic.direction.value")
        // Any value other than the literal "unsupport" counts as support, so the long-press switch
        // type is set and true is returned.
        if (haptics != "unsupport") {
            // 支持此功能，则调用mAdapter.setParameter打开或关闭
            // 打开本项设置
            mAdapter!!.setParameter(HapticsKitConstant.SystemuiTypeEnum.SWITCH_SORT_LONG_PRESS.getType())
            return true
        }
        return false
    }
}
