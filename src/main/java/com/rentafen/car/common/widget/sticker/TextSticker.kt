package com.rentafen.car.common.widget.sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

/**
 * A line of text on the personality sign design (e.g. the picked number "- NO.x -"). The text is
 * drawn with [typeface], [textColor] and [textAlign]; [maxTextSize] is in sp and [resizeText]
 * lays the text out again after the fields changed.
 */
class TextSticker(private val context: Context) : Sticker() {

    private val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    private var layout: StaticLayout? = null

    var text: String? = null
    var typeface: Typeface? = null
    var textColor: Int = Color.BLACK
    var textAlign: Layout.Alignment = Layout.Alignment.ALIGN_CENTER
    /** Text size in sp. */
    var maxTextSize: Float = 14f

    override val width: Int
        get() = layout?.width ?: 0

    override val height: Int
        get() = layout?.height ?: 0

    /** Lays the text out with the current fields; call it after changing them. */
    fun resizeText() {
        paint.typeface = typeface
        paint.color = textColor
        paint.textSize = maxTextSize * context.resources.displayMetrics.scaledDensity
        val content = text ?: ""
        val lineWidth = kotlin.math.ceil(paint.measureText(content).toDouble()).toInt().coerceAtLeast(1)
        layout = StaticLayout.Builder.obtain(content, 0, content.length, paint, lineWidth)
            .setAlignment(textAlign)
            .build()
    }

    override fun draw(canvas: Canvas) {
        if (layout == null) resizeText()
        canvas.save()
        canvas.concat(matrix)
        layout?.draw(canvas)
        canvas.restore()
    }
}
