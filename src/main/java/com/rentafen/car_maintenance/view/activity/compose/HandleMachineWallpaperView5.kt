/*
 * Lets a semantics block give the layout's Measurer to the designInfoProvider property, so readers
 * of that semantics node can query design information from it. The file-level suppressions allow
 * access to that internal constraint-layout API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.internal.Lambda

/**
 * 为语义节点设置布局设计信息提供者
 */
class HandleMachineWallpaperView5(val measurer: Measurer) :
    Function1<SemanticsPropertyReceiver, Unit>,
    Lambda<Unit>(1) {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.designInfoProvider = measurer
    }
}
