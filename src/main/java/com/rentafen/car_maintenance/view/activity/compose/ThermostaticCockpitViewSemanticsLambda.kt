/*
 * Assigns a constraint layout Measurer as the design info provider of a semantics node; the
 * suppressions let this code reach library members that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Semantics block that exposes the constraint layout measurer as design info.
 */
class ThermostaticCockpitViewSemanticsLambda(private val measurer: Measurer) :
    Function1<SemanticsPropertyReceiver, Unit> {

    /**
     * Each call writes only to the receiver passed in, so one instance can be reused whenever the
     * semantics block runs.
     */
    override operator fun invoke(prc: SemanticsPropertyReceiver) {
        prc.designInfoProvider = measurer
    }

}
