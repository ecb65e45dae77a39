package com.rentafen.car.common.widget.sticker

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF

/**
 * An item placed on the personality sign design (picture or text). Its position, scale and
 * rotation on the design are held in [matrix]; [moveX]/[moveY] are the translation part of it.
 */
abstract class Sticker {

    /** Placement of the sticker on the design. */
    var matrix: Matrix = Matrix()
        set(value) {
            field = Matrix(value)
        }

    abstract val width: Int
    abstract val height: Int

    /** Draws the sticker with its matrix applied. */
    abstract fun draw(canvas: Canvas)

    /** Centre of the sticker in its own coordinates. */
    val centerPoint: PointF
        get() = PointF(width / 2f, height / 2f)

    /** Horizontal translation of the sticker on the design. */
    val moveX: Float
        get() = matrixValue(Matrix.MTRANS_X)

    /** Vertical translation of the sticker on the design. */
    val moveY: Float
        get() = matrixValue(Matrix.MTRANS_Y)

    private fun matrixValue(index: Int): Float {
        val values = FloatArray(9)
        matrix.getValues(values)
        return values[index]
    }
}
