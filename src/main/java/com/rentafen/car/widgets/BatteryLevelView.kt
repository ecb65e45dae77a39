/*
 * Draws a battery-shaped charge-limit slider: a horizontal track whose green fill shows
 * batteryCapacity, plus a marker (stem, handle, arrow and percent text) at slidingBlockProgress,
 * limited on screen to 50–100%. onDraw recomputes the track bounds from the view size and padding
 * on every frame, then paints the track with drawSlider and the marker with drawBattery.
 * hitTestBlock and dragTo read those same bounds, so touch handling depends on an earlier draw. A
 * drag that starts near the marker moves it by the finger's horizontal offset divided by
 * trackWidth. On release, settleToStep animates it to a neighbouring 5% mark chosen by fling
 * direction, and animateToProgress moves it from code; both store their animation in the one
 * animator field and cancel the running one before starting.
 */
package com.rentafen.car.widgets

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import kotlin.math.abs
import kotlin.math.absoluteValue

class BatteryLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {

    // --- 状态变量 ---
    private var viewWidth = 0
    private var viewHeight = 0


    /**
     * Fraction of the inner track that drawSlider fills green. It is independent of the marker
     * position, and setBatteryCapacity stores it without clamping.
     */
    private var batteryCapacity = 0.65f

    fun setBatteryCapacity(capacity: Float) {
        batteryCapacity = capacity
        invalidate()
    }

    /**
     * These track bounds are written by onDraw on every frame and read by the draw helpers,
     * hitTestBlock and dragTo. They stay zero until the first onDraw.
     */
    private var trackLeft = 0f
    private var trackTop = 0f
    private var trackRight = 0f
    private var trackBottom = 0f
    /**
     * Inner width between the thick borders, trackRight - trackLeft - 2 * borderWidth; a progress
     * of 0..1 maps across it.
     */
    private var trackWidth = 0f
    private var slotHeight = 0f // 槽的高度

    /**
     * Backing field for the marker position. drawBattery overwrites it with the clamped value on
     * each draw.
     */
    private var progress = 0.65f
    /**
     * The setter does not redraw, so dragTo and the animation listeners call invalidate
     * themselves.
     */
    var slidingBlockProgress: Float
        get() = progress
        set(value) {
            progress = value
        }

    // --- 画笔和颜色 ---

    private val trackPaint = Paint()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint: Paint = Paint()
    /**
     * Colors are kept as hex strings and parsed with Color.parseColor each time they are used.
     */
    private val trackColor = "#f6f7f8"
    private val progressColor = "#1ABD55"
    private val borderColor = "#DDDFE1"
    private val tickColor = "#ffffff"
    private val transparentColor = "#00000000"
    private val labelColor = "#747A86"

    // --- 尺寸 ---
    private val defaultWidth = dpToPx(300)
    private val defaultHeight = dpToPx(160)
    /**
     * Thickness of the outer track stroke, and also the inset of the fill, slot and ticks from the
     * track edge.
     */
    private val borderWidth = dpToPx(5)
    private val thinBorderWidth = dpToPx(2)
    private val tickWidth = dpToPx(.5f)
    private val strokeWidth = dpToPx(.5f)
    private val cornerRadius = dpToPx(3)
    /**
     * Horizontal distance on either side of the marker within which a press starts a drag.
     */
    private val tolerance = dpToPx(30) // 拖动热区容差


    /**
     * Captured at ACTION_DOWN; dragTo moves relative to downX and startProgress, so the marker
     * does not jump to the finger.
     */
    private var startProgress = 0f
    private var downX = 0f
    private var downY = 0f
    /**
     * Set only by hitTestBlock on DOWN; it decides whether MOVE and UP are handled and whether
     * onTouchEvent claims the gesture.
     */
    private var dragging = false


    // --- 动画 ---
    private var animator: ValueAnimator? = null

    // --- 速度跟踪器 ---
    private val velocityTracker = VelocityTracker.obtain()

    init {
        trackPaint.isAntiAlias = true
        textPaint.isAntiAlias = true
        textPaint.setTypeface(Typeface.DEFAULT)
        textPaint.isFakeBoldText = false

        // One 12 dp size serves the percent text, the mode label and the hint line.
        textPaint.textSize = dpToPx(12)
        clearPaint.color = (Color.parseColor(transparentColor))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Falls back to 300×160 dp unless the parent gives an exact size.
        val widthSize = resolveDimension(defaultWidth.toInt(), widthMeasureSpec)
        val heightSize = resolveDimension(defaultHeight.toInt(), heightMeasureSpec)
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        viewWidth = w
        viewHeight = h
    }


    override fun onDraw(canvas: Canvas) {

        // The track sits 5 dp inside the start padding and 40 dp inside the end padding, leaving
        // room for the 10 dp nub drawn past trackRight. Its bottom is 20 dp above the bottom
        // padding, where the hint text baseline sits.
        trackLeft = paddingStart + dpToPx(5)
        trackTop = dpToPx(50) - paddingTop
        trackRight = viewWidth - paddingEnd - dpToPx(40)
        trackBottom = viewHeight - paddingBottom - dpToPx(20)
        trackWidth = trackRight - trackLeft - 2 * borderWidth
        slotHeight = trackTop - trackBottom - borderWidth

        // Order matters: background first, then the track and fill, and the marker last so it
        // overlays them.
        drawBackground(canvas)
        drawSlider(canvas, batteryCapacity)
        canvas.save()
        drawBattery(canvas, slidingBlockProgress)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                startProgress = slidingBlockProgress
                // Only a press near the current marker starts a drag; any other press leaves
                // dragging false for the whole gesture.
                dragging = hitTestBlock(downX, downY)
            }

            MotionEvent.ACTION_MOVE -> if (dragging) {
                dragTo(event.x)
                // Velocity is sampled only from moves made during a drag.
                velocityTracker.addMovement(event)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                // A units value of 1000 gives pixels per second, the unit of the duration tiers in
                // settleToStep.
                velocityTracker.computeCurrentVelocity(1000)
                settleToStep(velocityTracker.xVelocity)
            }
        }
        // When DOWN misses the marker, the result of super decides whether the rest of the gesture
        // is still delivered to this view.
        return if (!dragging) super.onTouchEvent(event) else true
    }

    /**
     * 根据触点横坐标更新滑块进度
     */
    fun dragTo(x: Float) {
        // Not clamped here; drawBattery clamps on the next frame. Example: with trackWidth 600 px,
        // a 60 px drag right from 0.65 gives 0.75.
        slidingBlockProgress = startProgress + (x - downX) / trackWidth
        invalidate()
    }

    /**
     * 减速到下一个刻度
     */
    fun settleToStep(velocity: Float) {
        cancelAnimation()

        // Rounds to the nearest whole percent, e.g. 0.728 becomes 73.
        val capacityPer = (slidingBlockProgress * 100 + .5f).toInt()
        val remainder = capacityPer % 10
        // 已落在 5% 的刻度上时不动
        if (remainder == 0 || remainder == 5) return
        // Snaps to the neighbouring 5% mark in the fling direction; zero velocity counts as
        // downward. Examples: 73 gives 75 when velocity > 0, else 70; 78 gives 80 when velocity >
        // 0, else 75.
        var target = capacityPer / 10 * 10
        if (remainder < 5) {
            if (velocity > 0) target += 5
        } else {
            target += if (velocity > 0) 10 else 5
        }
        // Animates a float from the current progress to the target fraction, redrawing on each
        // frame.
        animator = ObjectAnimator.ofFloat(slidingBlockProgress, target / 100f).apply {
            addUpdateListener {
                slidingBlockProgress = it.animatedValue as Float
                invalidate()
            }
            // Faster flings settle faster: under 1000 px/s takes 300 ms, under 5000 takes 150 ms,
            // under 8000 takes 100 ms, anything faster takes 50 ms.
            duration = velocity.absoluteValue.let { velocity ->
               when{
                   velocity < 1000 -> 300L
                   velocity < 5000 -> 150L
                   velocity < 8000 -> 100L
                   else-> 50L
               }
            }
        }.also { it.start() }

    }

    /**
     * 滚动到指定电量
     */
    fun animateToProgress(targetProgress: Float) {
        // Compares truncated whole percents after clamping the target to 0.5..1. For example,
        // 0.655 versus a target of 0.65 gives 65 both times, so nothing happens and a running
        // animation is left alone.
        val current = (targetProgress.coerceAtLeast(0.5f).coerceAtMost(1f) * 100).toInt()
        val last = (slidingBlockProgress * 100).toInt()
        if (current == last) return
        cancelAnimation()
        animator = ObjectAnimator.ofFloat(slidingBlockProgress, targetProgress.coerceAtLeast(0.5f).coerceAtMost(1f))
            .apply {
                // The duration is 500 ms per full unit of travel, with a 200 ms floor. A jump of
                // 0.5 takes 250 ms; a jump of 0.2 would take 100 ms, so it is raised to 200 ms.
                duration = kotlin.math.max(
                    500f * kotlin.math.abs(slidingBlockProgress - targetProgress.coerceAtLeast(0.5f).coerceAtMost(1f)),
                    200f
                ).toLong()
                addUpdateListener {
                    slidingBlockProgress = it.animatedValue as Float
                    invalidate()
                }
            }.also { it.start() }

    }


    /**
     * 取消动画
     */
    fun cancelAnimation() {
        // The progress stays wherever the last update left it.
        animator?.cancel()
    }

    fun resolveDimension(defaultSize: Int, spec: Int): Int {
        var size = defaultSize
        val mode = MeasureSpec.getMode(spec)
        val specSize = MeasureSpec.getSize(spec)
        when (mode) {
            MeasureSpec.EXACTLY -> size = specSize
            // AT_MOST and UNSPECIFIED both return the default size, even when an AT_MOST bound is
            // smaller.
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> size = defaultSize
            else -> size = 0
        }
        return size
    }

    /**
     * The result is dp × density + 0.5, left unrounded; for example, 5 dp at density 3 gives 15.5.
     */
    fun dpToPx(dp: Int): Float {
        return (dp * context.resources.displayMetrics.density + 0.5f)
    }

    fun dpToPx(dp: Float): Float {
        return (dp * context.resources.displayMetrics.density + 0.5f)
    }

    /**
     * 判定滑动块手势触点是否落在滑块范围内
     */
    fun hitTestBlock(x: Float, y: Float): Boolean {
        // The reference x is offset by cornerRadius, while drawBattery offsets the marker by
        // borderWidth.
        val right = trackLeft + cornerRadius + slidingBlockProgress * trackWidth
        // The hit band starts 30 dp above the track top.
        val top = trackTop - dpToPx(200 - 170)
        // This equals trackBottom + paddingBottom + 20 dp, which onDraw's formula reduces to
        // viewHeight, so the band reaches the view's bottom edge.
        val bottom = trackBottom + paddingBottom + dpToPx(20)

        // Each rejection is logged with its reason.
        if (abs(x - right) > tolerance) {
            Log.e(tag, "宽度不满足")
            return false
        }
        if (y < top) {
            Log.e(tag, "过短")
            return false
        }
        if (y > bottom) {
            Log.e(tag, "过长")
            return false
        }
        return true
    }

    fun drawBackground(canvas: Canvas) {
        // Covers the whole view with a fully transparent color.
        canvas.drawRect(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat(), clearPaint)
    }


    fun drawBattery(canvas: Canvas, slidingBlockProgress: Float) {

        // Clamps to 0.5..1 and writes the result back to progress, so after any frame the stored
        // value lies in that range.
        val batteryLevel = slidingBlockProgress.coerceAtLeast(0.5f).coerceAtMost(1f)
        textPaint.color = Color.BLACK
        this.progress = batteryLevel
        textPaint.strokeWidth = strokeWidth
        textPaint.style = Paint.Style.STROKE


        // 滑动条上横坐标
        val x = trackLeft + borderWidth + batteryLevel * trackWidth
        // 下方手柄顶边纵坐标
        val top = trackBottom + dpToPx(10)
        // One path holds three shapes: a stem through the track, a 12×19 dp handle below it, and a
        // small arrow above it.
        val path = Path()

        path.moveTo(x, trackTop + borderWidth)
        path.lineTo(x, top)

        // The path is drawn once, after this line, so the whole path is filled and stroked and the
        // STROKE style set earlier has no effect on it.
        textPaint.style = Paint.Style.FILL_AND_STROKE
        path.moveTo(x - dpToPx(6), top)
        path.lineTo(x + dpToPx(6), top)
        path.lineTo(x + dpToPx(6), top + dpToPx(19))
        path.lineTo(x - dpToPx(6), top + dpToPx(19))
        path.lineTo(x - dpToPx(6), top)

        // The arrow's 6.8 dp base is 15.5 dp above the inner top edge, and its apex, 10 dp above
        // that edge, points down at the track.
        path.moveTo(x - dpToPx(3.4f), trackTop + borderWidth - dpToPx(15.5f))
        path.lineTo(x + dpToPx(3.4f), trackTop + borderWidth - dpToPx(15.5f))
        path.lineTo(x, trackTop + borderWidth - dpToPx(10))
        path.lineTo(x - dpToPx(3.4f), trackTop + borderWidth - dpToPx(15.5f))

        canvas.drawPath(path, textPaint)
        textPaint.style = Paint.Style.FILL
        // Rounds to a whole percent, so 0.896 displays as 90.
        val selectedTextSizeInt = (batteryLevel * 100 + .5f).toInt()

        val text = "${selectedTextSizeInt}%"

        // A mode label is shown only at exactly 90% and exactly 100%.
        val txt: String = when (selectedTextSizeInt) {
            90 -> {
                "最佳模式"
            }

            100 -> {
                "长途模式"
            }

            else -> {
                ""
            }
        }

        // Right-aligned so the text ends at the marker x, with its baseline 10 dp above the arrow
        // base.
        canvas.drawText(
            text,
            x - textPaint.measureText(text),
            trackTop + borderWidth - dpToPx(15.5f) - dpToPx(10),
            textPaint
        )

        // The mode label sits 20 dp above the percent text, ending 3.4 dp left of the marker.
        if ("" != txt)
            canvas.drawText(
                txt,
                x - dpToPx(3.4f) - textPaint.measureText(txt),
                trackTop + borderWidth - dpToPx(15.5f) - dpToPx(30),
                textPaint
            )

        // 提示文字
        textPaint.color = Color.parseColor(labelColor)
        // The label color stays on textPaint until the next drawBattery resets it to black.
        canvas.drawText("滑动选择充电限额", trackLeft, trackBottom + dpToPx(20), textPaint)

    }

    private val tag = "MyBatteryLevelView"


    /**
     * 绘制滑条
     */
    fun drawSlider(
        canvas: Canvas,
        capacity: Float
    ) {
        // Vertical centre of the track, used to centre the nub.
        val midHeight = (trackBottom - trackTop) / 2 + trackTop
        val trackBackgroundRect =
            RectF(
                trackLeft,
                trackTop,
                trackRight,
                trackBottom
            )

        // The outline takes two passes: a thick stroke in the track color, then a thin
        // border-colored stroke on top.
        trackPaint.color = (Color.parseColor(trackColor))
        trackPaint.style = Paint.Style.STROKE  //描边模式
        trackPaint.strokeWidth = borderWidth
        canvas.drawRoundRect(
            trackBackgroundRect,
            cornerRadius * 2,
            cornerRadius * 2,
            trackPaint
        )
        trackPaint.color = Color.parseColor(borderColor)
        trackPaint.strokeWidth = thinBorderWidth
        canvas.drawRoundRect(
            trackBackgroundRect,
            cornerRadius * 2,
            cornerRadius * 2,
            trackPaint
        )

        trackPaint.style = Paint.Style.FILL
        trackPaint.color = (Color.parseColor(progressColor))
        // This equals trackLeft + borderWidth + capacity * trackWidth. Example: trackLeft 15,
        // trackRight 700, border 15 gives trackWidth 655, so a capacity of 0.65 ends the fill at
        // 700 - 229.25 - 15 = 455.75.
        val chargingEndX = trackRight - trackWidth * (1 - capacity) - borderWidth
        val chargeRect =
            RectF(
                trackLeft + borderWidth,
                trackTop + borderWidth,
                chargingEndX,
                trackBottom - borderWidth
            )
        // The rounded fill is drawn first; the next rectangle squares off its right end.
        canvas.drawRoundRect(
            chargeRect,
            cornerRadius,
            cornerRadius,
            trackPaint
        )
        //右端补成直角
        val chargeDash = RectF(
            chargingEndX - borderWidth, trackTop + borderWidth, chargingEndX,
            trackBottom - borderWidth
        )
        canvas.drawRect(chargeDash, trackPaint)

        //画右侧凸起
        val slidingBlockRect = RectF(
            trackRight - borderWidth / 2,
            midHeight - (slotHeight) / 2 / 2,
            trackRight + dpToPx(10),
            midHeight +
                    ((slotHeight) / 2.0f) / 2
        )

        // The nub spans from half a border inside trackRight to 10 dp past it, and vertically a
        // quarter of slotHeight either side of midHeight.
        trackPaint.style = Paint.Style.STROKE
        trackPaint.color = (Color.parseColor(borderColor))
        trackPaint.strokeWidth = thinBorderWidth
        canvas.drawRoundRect(
            slidingBlockRect,
            cornerRadius * 2,
            cornerRadius * 2,
            trackPaint
        )

        //画凸起内的小矩形
        trackPaint.style = Paint.Style.FILL
        trackPaint.color = (Color.parseColor(trackColor))
        // Painted in the track color over the seam where the nub meets the track outline.
        val slidingBlockInRect = RectF(
            trackRight - borderWidth / 2 - thinBorderWidth,
            midHeight - (slotHeight) / 2 / 2 + thinBorderWidth / 2 - thinBorderWidth,
            trackRight + thinBorderWidth * 2,
            midHeight +
                    (slotHeight / 2.0f) / 2 - thinBorderWidth / 2 + thinBorderWidth
        )
        canvas.drawRect(
            slidingBlockInRect,
            trackPaint
        )


        //画slot
        trackPaint.color = (Color.parseColor(borderColor))
        // The unfilled part of the slot runs from the end of the green fill to the inner right
        // edge.
        val slotInactiveRect = RectF(
            chargingEndX,
            trackTop + borderWidth,
            trackRight - borderWidth,
            trackBottom - borderWidth
        )

        canvas.drawRoundRect(
            slotInactiveRect,
            cornerRadius,
            cornerRadius,
            trackPaint
        )
        //左端补成直角
        val chargeInactiveDash = RectF(
            chargingEndX, trackTop + borderWidth, chargingEndX + borderWidth,
            trackBottom - borderWidth
        )
        // Squares off the slot's left end so it meets the green fill's square end.
        canvas.drawRect(chargeInactiveDash, trackPaint)



        trackPaint.color = Color.parseColor(tickColor)
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeWidth = tickWidth
//添加竖线
        val deltaX = trackWidth / 10
        // Draws five ticks, at 50%, 60%, 70%, 80% and 90% of the inner width, matching the 0.5
        // lower clamp on the marker.
        for (i in 5..9) {
            val lineX = trackLeft + borderWidth + deltaX * i.toFloat()
            canvas.drawLine(
                lineX,
                trackTop + borderWidth,
                lineX,
                trackBottom - borderWidth,
                trackPaint
            )
        }
    }

}
