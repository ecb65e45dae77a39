package com.rentafen.car.common.widget.sticker

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * A control icon drawn at one corner of the current sticker of a [StickerView]; touching it runs
 * [iconEvent]. [gravity] is the corner: [LEFT_TOP], [RIGHT_TOP], [LEFT_BOTTOM] or [RIGHT_BOTTOM].
 */
class BitmapStickerIcon(private val drawable: Drawable?, val gravity: Int) {

  var iconEvent: StickerIconEvent? = null

  /** Radius of the icon (and of its touch area) in pixels. */
  var iconRadius: Float = DEFAULT_ICON_RADIUS

  /** Centre of the icon on the view, set when the icon is drawn. */
  var x: Float = 0f
  var y: Float = 0f

  fun draw(canvas: Canvas) {
    val d = drawable ?: return
    val r = iconRadius
    d.setBounds((x - r).toInt(), (y - r).toInt(), (x + r).toInt(), (y + r).toInt())
    d.draw(canvas)
  }

  /** Whether the point (px, py) on the view lies on the icon. */
  fun contains(px: Float, py: Float): Boolean {
    val dx = px - x
    val dy = py - y
    return dx * dx + dy * dy <= iconRadius * iconRadius
  }

  companion object {
    const val LEFT_TOP = 0
    const val RIGHT_TOP = 1
    const val LEFT_BOTTOM = 2
    const val RIGHT_BOTTOM = 3

    const val DEFAULT_ICON_RADIUS = 30f
  }
}
