/*
 * Applied as a constraint layout's semantics block, it writes the held Measurer into the
 * receiver's design-info provider; the suppressions give access to that non-public property.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * 约束布局的语义块：将 measurer 设为设计信息提供者
 */
class ThermostaticCockpitView11(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
