package com.rentafen.car.carpurchase.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Hand-written signature pad of the bank card signing screen: the finger draws a black line,
 * [touched] turns true once something was drawn, [clear] wipes the pad, and [saveBitmap] renders
 * the signature on the background colour set by [setBackColor].
 */
class SignatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** True once the user has drawn on the pad since the last [clear]. */
    var touched = false
        private set

    private var backColor = Color.TRANSPARENT
    private val path = Path()
    private var lastX = 0f
    private var lastY = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 10f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(backColor)
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                path.moveTo(lastX, lastY)
            }
            MotionEvent.ACTION_MOVE -> {
                path.quadTo(lastX, lastY, (event.x + lastX) / 2, (event.y + lastY) / 2)
                lastX = event.x
                lastY = event.y
                touched = true
            }
            MotionEvent.ACTION_UP -> {
                path.lineTo(event.x, event.y)
                touched = true
            }
        }
        invalidate()
        return true
    }

    /** Wipes the signature. */
    fun clear() {
        path.reset()
        touched = false
        invalidate()
    }

    /** Background colour drawn under the signature, also in the saved bitmap. */
    fun setBackColor(color: Int) {
        backColor = color
        invalidate()
    }

    /**
     * Renders the pad into a bitmap; with [clearBlank] the bitmap is cut to the drawn area plus
     * [blank] pixels on each side. Gives null when the view has no size yet.
     */
    fun saveBitmap(clearBlank: Boolean, blank: Int): Bitmap? {
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(backColor)
        canvas.drawPath(path, paint)
        if (!clearBlank || !touched) return bitmap
        val bounds = android.graphics.RectF()
        path.computeBounds(bounds, true)
        val half = paint.strokeWidth / 2
        val left = (bounds.left - half - blank).toInt().coerceIn(0, width - 1)
        val top = (bounds.top - half - blank).toInt().coerceIn(0, height - 1)
        val right = (bounds.right + half + blank).toInt().coerceIn(left + 1, width)
        val bottom = (bounds.bottom + half + blank).toInt().coerceIn(top + 1, height)
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
    }
}
