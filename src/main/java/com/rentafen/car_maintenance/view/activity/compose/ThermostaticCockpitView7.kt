/*
 * Suppressing these diagnostics lets the file reach constraintlayout's internal Measurer and
 * designInfoProvider. The class is a semantics lambda that stores the given Measurer as the node's
 * design info provider.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.internal.Lambda

class ThermostaticCockpitView7(
    @JvmField
    val measurer: Measurer,
) : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // 设置设计信息提供者 (测量器)
        receiver.designInfoProvider = measurer
    }
}
