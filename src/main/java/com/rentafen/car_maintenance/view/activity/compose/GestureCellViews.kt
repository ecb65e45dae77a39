package com.rentafen.car_maintenance.view.activity.compose

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.github.ihsg.patternlocker.CellBean
import com.github.ihsg.patternlocker.IHitCellView
import com.github.ihsg.patternlocker.INormalCellView

/**
 * A passed cell of the gesture pad: a pale disc (the ripple) with a solid dot in the middle, in
 * the hit colour, or in the error colour while a wrong pattern is shown.
 */
class RippleLockerHitCellView(private val context: Context) : IHitCellView {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    @ColorInt
    private var hitColor: Int = Color.BLUE

    @ColorInt
    private var errorColor: Int = Color.RED

    fun setHitColor(@ColorInt color: Int): RippleLockerHitCellView {
        hitColor = color
        return this
    }

    fun setErrorColor(@ColorInt color: Int): RippleLockerHitCellView {
        errorColor = color
        return this
    }

    override fun draw(canvas: Canvas, cellBean: CellBean, isError: Boolean) {
        val color = if (isError) errorColor else hitColor
        val sc = canvas.save()
        paint.color = color
        paint.alpha = 0x33
        canvas.drawCircle(cellBean.centerX, cellBean.centerY, cellBean.radius, paint)
        paint.alpha = 0xFF
        canvas.drawCircle(cellBean.centerX, cellBean.centerY, cellBean.radius / 3f, paint)
        canvas.restoreToCount(sc)
    }
}

/** A not yet passed cell while a new gesture is drawn: a small grey dot. */
class GesturesNormalCellView : INormalCellView {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#D9D9D9")
    }

    override fun draw(canvas: Canvas, cellBean: CellBean) {
        val sc = canvas.save()
        canvas.drawCircle(cellBean.centerX, cellBean.centerY, cellBean.radius / 3f, paint)
        canvas.restoreToCount(sc)
    }
}

/** A not yet passed cell while the saved gesture is checked: a grey ring with a grey dot. */
class GesturesValidationNormalCellView : INormalCellView {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#D9D9D9")
        strokeWidth = 2f
    }

    override fun draw(canvas: Canvas, cellBean: CellBean) {
        val sc = canvas.save()
        paint.style = Paint.Style.STROKE
        canvas.drawCircle(cellBean.centerX, cellBean.centerY, cellBean.radius, paint)
        paint.style = Paint.Style.FILL
        canvas.drawCircle(cellBean.centerX, cellBean.centerY, cellBean.radius / 3f, paint)
        canvas.restoreToCount(sc)
    }
}
