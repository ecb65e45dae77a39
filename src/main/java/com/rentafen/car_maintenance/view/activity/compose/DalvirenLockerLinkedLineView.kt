/*
 * Draws the line of a pattern lock that joins the hit cells, in either the hit color or the error
 * color. Callers set both colors through the chained setters. draw then builds one path through
 * the cell centers in hit order, may extend it to the touch point, strokes it and restores the
 * canvas.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred
import com.github.ihsg.patternlocker.CellBean
import com.github.ihsg.patternlocker.ILockerLinkedLineView

@StabilityInferred(parameters = 0)
class DalvirenLockerLinkedLineView: ILockerLinkedLineView {
    val paint: Paint by lazy {
        Paint()
    }

    @ColorInt
    private var hitColor: Int = 0

    @ColorInt
    private var errorColor: Int = 0

    init {
        // Stroke style makes the path draw as a line instead of a filled shape.
        paint.style = Paint.Style.STROKE
    }

    fun setHitColor(@ColorInt color: Int): DalvirenLockerLinkedLineView {
        hitColor = color
        return this
    }

    fun setErrorColor(@ColorInt color: Int): DalvirenLockerLinkedLineView {
        errorColor = color
        return this
    }

    @ColorInt
    fun getColor(isError: Boolean): Int {
        return if (isError) errorColor else hitColor
    }

    override fun draw(
        canvas: Canvas,
        hitIndexList: List<Int>,
        cellBeanList: List<CellBean>,
        endX: Float,
        endY: Float,
        isError: Boolean
    ) {
        if (hitIndexList.isEmpty() || cellBeanList.isEmpty()) {
            return
        }
        //1 保存当前canvas的状态
        val sc: Int = canvas.save()
        //2 绘制结构体
        val path = Path()
        var isFirst = true
        for (index in hitIndexList) {
            // Indices outside the cell list are skipped, and the first valid one starts the path.
            if (index >= 0 && index < cellBeanList.size) {
                val cellBean = cellBeanList[index]
                if (isFirst) {
                    isFirst = false
                    path.moveTo(cellBean.centerX, cellBean.centerY)
                } else {
                    path.lineTo(cellBean.centerX, cellBean.centerY)
                }
            }
        }
        // Adds a segment to the touch point unless that point is (0,0) or 9 or more cells are hit.
        // For example, 3 hits with end (120,80) extend the line from the third center to (120,80).
        if ((endX != 0f || endY != 0f) && hitIndexList.size < 9) path.lineTo(endX, endY)
        //3 绘制连线
        paint.color = getColor(isError)
        paint.strokeWidth = 4F
        canvas.drawPath(path, paint)

        //局部变量，canvas的状态恢复为当前调用方法new时候的状态
        canvas.restoreToCount(sc)
    }
}
