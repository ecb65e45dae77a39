package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import kotlin.math.max

/**
 * 记录文字底部到最后一行基线的最大距离（TopComponent 里同名局部函数的顶层形式，供 MaxBaselineUpdater 调用）：
 * 只保留最大值，所以底部留白在多次布局之间只增不减。
 */
fun updateMaxBaseline(maxBaseline: MutableState<Float>, textLayoutResult: TextLayoutResult) {
    maxBaseline.value = max(
        maxBaseline.value,
        textLayoutResult.size.height - textLayoutResult.lastBaseline
    )
}
