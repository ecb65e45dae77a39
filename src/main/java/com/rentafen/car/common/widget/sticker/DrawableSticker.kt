package com.rentafen.car.common.widget.sticker

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * A picture on the personality sign design. A normal sticker has the drawable's own size; a mask
 * sticker ([isMask] true) is stretched to [maskWidth] x [maskHeight] and is laid over the whole
 * design (the cut-out foreground of the sign).
 */
class DrawableSticker @JvmOverloads constructor(
  val drawable: Drawable,
  val isMask: Boolean = false,
  private val maskWidth: Int = 0,
  private val maskHeight: Int = 0
) : Sticker() {

  override val width: Int
    get() = if (isMask) maskWidth else drawable.intrinsicWidth.coerceAtLeast(0)

  override val height: Int
    get() = if (isMask) maskHeight else drawable.intrinsicHeight.coerceAtLeast(0)

  override fun draw(canvas: Canvas) {
    canvas.save()
    canvas.concat(matrix)
    drawable.setBounds(0, 0, width, height)
    drawable.draw(canvas)
    canvas.restore()
  }
}
