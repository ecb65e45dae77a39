/*
 * Builds the native text view that shows the active charge's name. It uses a single line, 30 sp
 * text, a 44 dp line height converted to pixels, and mid-string ellipsis. Its companion updater
 * only rewrites the text afterwards.
 */
package com.rentafen.car_maintenance.charging

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.State
import com.lanrifen.business.common.model.ActiveChargeListModel
import com.rentafen.car_maintenance.theme.dalvirenDip2Px

internal class ChargeNameTextFactory(private val chargeModel: State<ActiveChargeListModel?>) :
    (Context) -> AppCompatTextView {
    override fun invoke(it: Context): AppCompatTextView {
        return AppCompatTextView(it).apply {
            // The model must be non-null when the view is first created, or the !! throws.
            text = chargeModel.value!!.name
            setTextColor(Color.parseColor("#181A24"))
            maxLines = 1
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
            lineHeight = dalvirenDip2Px(44f).toInt()
            ellipsize = TextUtils.TruncateAt.MIDDLE
        }
    }
}
