package com.rentafen.car.carpurchase.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Camera overlay of the card photo screens: dims the preview except a clear frame where the card
 * goes. The frame of a bank card is the view width minus 15 dp on each side and 216 dp high (the
 * same size the album crop uses); with [setFontFace] true (front face shot) it is a centred
 * square. [getRect] gives the frame in screen coordinates, for cropping the captured picture.
 */
class MaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var frontFace = false
    private val frame = RectF()
    private val density = resources.displayMetrics.density
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#99000000") }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val path = Path()

    /** True: a square frame for a face/front shot; false: the bank card frame. */
    fun setFontFace(front: Boolean) {
        frontFace = front
        requestLayout()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        computeFrame(w, h)
    }

    private fun computeFrame(w: Int, h: Int) {
        if (frontFace) {
            val top = (h - w) / 2f
            frame.set(0f, top, w.toFloat(), top + w)
        } else {
            val margin = 15 * density
            val frameHeight = 216 * density
            val top = (h - frameHeight) / 2f
            frame.set(margin, top, w - margin, top + frameHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        computeFrame(width, height)
        val radius = 8 * density
        path.reset()
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        path.addRoundRect(frame, radius, radius, Path.Direction.CW)
        canvas.drawPath(path, maskPaint)
        canvas.drawRoundRect(frame, radius, radius, borderPaint)
    }

    /** The clear frame on screen, or null before the view is laid out. */
    fun getRect(): RectF? {
        if (width <= 0 || height <= 0) return null
        computeFrame(width, height)
        val location = IntArray(2)
        getLocationOnScreen(location)
        return RectF(frame).apply { offset(location[0].toFloat(), location[1].toFloat()) }
    }
}
