package com.rentafen.car.common.widget.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import java.io.File
import java.io.FileOutputStream
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Board of the personality sign design. It draws its stickers in the order they were added, then
 * the masks over them, and lets the user move (one finger), scale and turn (two fingers or the
 * [ZoomIconEvent] icon) the touched sticker. [save] renders the board into a PNG file.
 */
class StickerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val stickers = mutableListOf<Sticker>()
  private val masks = mutableListOf<Sticker>()

  /** Stickers added before the board had a size, with the matrix they were added with. */
  private val pendingPlacements = mutableListOf<Triple<Sticker, Matrix, Int>>()

  /** Control icons drawn at the corners of the current sticker. */
  var icons: List<BitmapStickerIcon> = emptyList()
    set(value) {
      field = value
      invalidate()
    }

  /** When locked the stickers cannot be touched and no border or icons are drawn. */
  var isLocked: Boolean = false
    set(value) {
      field = value
      invalidate()
    }

  /** When constrained a sticker's centre cannot be moved off the board. */
  var isConstrained: Boolean = false

  /** The sticker being handled (last touched or last added). */
  var currentSticker: Sticker? = null
    private set

  private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.WHITE
    style = Paint.Style.STROKE
    strokeWidth = 2f
  }

  private var mode = MODE_NONE
  private var currentIcon: BitmapStickerIcon? = null
  private val downMatrix = Matrix()
  private var downX = 0f
  private var downY = 0f
  private var oldDistance = 0f
  private var oldRotation = 0f
  private var midPoint = PointF()

  init {
    setWillNotDraw(false)
  }

  fun addSticker(sticker: Sticker): StickerView = addSticker(sticker, POSITION_CENTER)

  /**
   * Adds [sticker] on top, placed at [position] (one of the POSITION_ flags) and scaled down to fit
   * the board if it is bigger. A board without a size yet places it once it is laid out, unless the
   * sticker's matrix was set in between.
   */
  fun addSticker(sticker: Sticker, position: Int): StickerView {
    stickers.add(sticker)
    currentSticker = sticker
    if (width > 0 && height > 0) {
      place(sticker, position, width, height)
    } else {
      pendingPlacements.add(Triple(sticker, sticker.matrix, position))
    }
    invalidate()
    return this
  }

  /** Adds a sticker drawn over all stickers and not touchable, such as the sign's cut-out foreground. */
  fun addMask(sticker: Sticker): StickerView {
    masks.add(sticker)
    invalidate()
    return this
  }

  fun remove(sticker: Sticker?): Boolean {
    if (sticker == null) return false
    val removed = stickers.remove(sticker)
    pendingPlacements.removeAll { it.first === sticker }
    if (currentSticker === sticker) currentSticker = null
    if (removed) invalidate()
    return removed
  }

  /** Removes all stickers and masks. */
  fun removeAllStickers() {
    stickers.clear()
    masks.clear()
    pendingPlacements.clear()
    currentSticker = null
    invalidate()
  }

  /**
   * Renders the board into a [width] x [height] PNG at [file], without border and icons. An
   * [isExport] picture leaves the masks out. A size of 0 falls back to the board's layout size.
   */
  fun save(file: File, width: Int, height: Int, isExport: Boolean) {
    // A board resized just before saving is not laid out yet; its new layout size is used then.
    val w = if (width > 0) width else layoutParams?.width?.takeIf { it > 0 } ?: 1
    val h = if (height > 0) height else layoutParams?.height?.takeIf { it > 0 } ?: 1
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    stickers.forEach { it.draw(canvas) }
    if (!isExport) masks.forEach { it.draw(canvas) }
    file.parentFile?.mkdirs()
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    bitmap.recycle()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    if (w <= 0 || h <= 0 || pendingPlacements.isEmpty()) return
    val pending = pendingPlacements.toList()
    pendingPlacements.clear()
    // Only stickers whose matrix was not replaced since they were added are placed.
    pending.filter { it.first.matrix === it.second }.forEach { place(it.first, it.third, w, h) }
    invalidate()
  }

  private fun place(sticker: Sticker, position: Int, boardWidth: Int, boardHeight: Int) {
    val sw = sticker.width.toFloat()
    val sh = sticker.height.toFloat()
    val m = Matrix()
    if (sw > 0 && sh > 0) {
      val scale = min(1f, min(boardWidth / sw, boardHeight / sh))
      m.postScale(scale, scale)
      val w = sw * scale
      val h = sh * scale
      var x = (boardWidth - w) / 2f
      var y = (boardHeight - h) / 2f
      if (position and POSITION_TOP != 0) y = 0f
      if (position and POSITION_BOTTOM != 0) y = boardHeight - h
      if (position and POSITION_LEFT != 0) x = 0f
      if (position and POSITION_RIGHT != 0) x = boardWidth - w
      m.postTranslate(x, y)
    }
    sticker.matrix = m
  }

  override fun dispatchDraw(canvas: Canvas) {
    super.dispatchDraw(canvas)
    stickers.forEach { it.draw(canvas) }
    masks.forEach { it.draw(canvas) }
    val current = currentSticker
    if (!isLocked && current != null && stickers.contains(current)) {
      val c = corners(current)
      // c holds left-top, right-top, left-bottom, right-bottom
      canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint)
      canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint)
      canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint)
      canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint)
      icons.forEach { icon ->
        val i = icon.gravity.coerceIn(0, 3) * 2
        icon.x = c[i]
        icon.y = c[i + 1]
        icon.draw(canvas)
      }
    }
  }

  /** Corners of [sticker] on the board: left-top, right-top, left-bottom, right-bottom (x, y pairs). */
  private fun corners(sticker: Sticker): FloatArray {
    val w = sticker.width.toFloat()
    val h = sticker.height.toFloat()
    val pts = floatArrayOf(0f, 0f, w, 0f, 0f, h, w, h)
    sticker.matrix.mapPoints(pts)
    return pts
  }

  private fun centerOnBoard(sticker: Sticker): PointF {
    val p = floatArrayOf(sticker.width / 2f, sticker.height / 2f)
    sticker.matrix.mapPoints(p)
    return PointF(p[0], p[1])
  }

  private fun findStickerAt(x: Float, y: Float): Sticker? {
    val inverse = Matrix()
    for (i in stickers.indices.reversed()) {
      val s = stickers[i]
      if (!s.matrix.invert(inverse)) continue
      val p = floatArrayOf(x, y)
      inverse.mapPoints(p)
      if (p[0] >= 0 && p[0] <= s.width && p[1] >= 0 && p[1] <= s.height) return s
    }
    return null
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    if (isLocked) return super.onInterceptTouchEvent(ev)
    if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
      return findIconAt(ev.x, ev.y) != null || findStickerAt(ev.x, ev.y) != null
    }
    return super.onInterceptTouchEvent(ev)
  }

  private fun findIconAt(x: Float, y: Float): BitmapStickerIcon? {
    if (currentSticker == null) return null
    return icons.firstOrNull { it.contains(x, y) }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (isLocked) return super.onTouchEvent(event)
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        downX = event.x
        downY = event.y
        val icon = findIconAt(event.x, event.y)
        val current = currentSticker
        if (icon != null && current != null) {
          mode = MODE_ICON
          currentIcon = icon
          midPoint = centerOnBoard(current)
          downMatrix.set(current.matrix)
          oldDistance = distance(midPoint.x, midPoint.y, event.x, event.y)
          oldRotation = rotation(midPoint.x, midPoint.y, event.x, event.y)
          icon.iconEvent?.onActionDown(this, event)
        } else {
          val touched = findStickerAt(event.x, event.y) ?: return false
          currentSticker = touched
          mode = MODE_DRAG
          downMatrix.set(touched.matrix)
        }
        invalidate()
      }
      MotionEvent.ACTION_POINTER_DOWN -> {
        val current = currentSticker
        if (current != null && event.pointerCount >= 2) {
          mode = MODE_ZOOM_WITH_TWO_FINGER
          midPoint = PointF((event.getX(0) + event.getX(1)) / 2f, (event.getY(0) + event.getY(1)) / 2f)
          oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
          oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
          downMatrix.set(current.matrix)
        }
      }
      MotionEvent.ACTION_MOVE -> {
        handleMove(event)
        invalidate()
      }
      MotionEvent.ACTION_POINTER_UP -> {
        // The remaining finger starts a new drag from here.
        currentSticker?.let { downMatrix.set(it.matrix) }
        val remaining = if (event.actionIndex == 0) 1 else 0
        downX = event.getX(remaining)
        downY = event.getY(remaining)
        if (mode == MODE_ZOOM_WITH_TWO_FINGER) mode = MODE_DRAG
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        if (mode == MODE_ICON) currentIcon?.iconEvent?.onActionUp(this, event)
        mode = MODE_NONE
        currentIcon = null
        invalidate()
      }
    }
    return true
  }

  private fun handleMove(event: MotionEvent) {
    val current = currentSticker ?: return
    when (mode) {
      MODE_DRAG -> {
        val m = Matrix(downMatrix)
        m.postTranslate(event.x - downX, event.y - downY)
        current.matrix = m
        if (isConstrained) constrain(current)
      }
      MODE_ZOOM_WITH_TWO_FINGER -> {
        if (event.pointerCount < 2 || oldDistance == 0f) return
        val newDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
        val newRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
        val m = Matrix(downMatrix)
        m.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y)
        m.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y)
        current.matrix = m
      }
      MODE_ICON -> currentIcon?.iconEvent?.onActionMove(this, event)
    }
  }

  /**
   * Scales and turns the current sticker around its centre so that the corner held by the finger
   * follows it (used by [ZoomIconEvent]).
   */
  fun zoomAndRotateCurrentSticker(event: MotionEvent) {
    val current = currentSticker ?: return
    if (oldDistance == 0f) return
    val newDistance = distance(midPoint.x, midPoint.y, event.x, event.y)
    val newRotation = rotation(midPoint.x, midPoint.y, event.x, event.y)
    val m = Matrix(downMatrix)
    m.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y)
    m.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y)
    current.matrix = m
    invalidate()
  }

  /** Moves [sticker] back so that its centre stays on the board. */
  private fun constrain(sticker: Sticker) {
    val c = centerOnBoard(sticker)
    val dx = c.x.coerceIn(0f, width.toFloat()) - c.x
    val dy = c.y.coerceIn(0f, height.toFloat()) - c.y
    if (dx != 0f || dy != 0f) {
      val m = Matrix(sticker.matrix)
      m.postTranslate(dx, dy)
      sticker.matrix = m
    }
  }

  private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    val dx = x2 - x1
    val dy = y2 - y1
    return sqrt(dx * dx + dy * dy)
  }

  private fun rotation(x1: Float, y1: Float, x2: Float, y2: Float): Float =
    Math.toDegrees(atan2((y2 - y1).toDouble(), (x2 - x1).toDouble())).toFloat()

  companion object {
    const val POSITION_CENTER = 1
    const val POSITION_TOP = 2
    const val POSITION_LEFT = 4
    const val POSITION_RIGHT = 8
    const val POSITION_BOTTOM = 16

    private const val MODE_NONE = 0
    private const val MODE_DRAG = 1
    private const val MODE_ZOOM_WITH_TWO_FINGER = 2
    private const val MODE_ICON = 3
  }
}
