/*
 * Draws a battery gauge with a draggable charge-limit slider, and turns horizontal drags into a
 * progress value that settles on a multiple of five when released. onSizeChanged stores the view
 * size, and each onDraw recomputes the battery bounds from it before drawing the background, then
 * the fill from batteryCapacity, then the slider from slidingBlockProgress. Touch handling reads
 * the bounds from the latest draw: ACTION_DOWN tests whether the finger is near the slider,
 * ACTION_MOVE shifts progress by drag distance over the body width, and ACTION_UP starts a
 * ValueAnimator whose target depends on fling direction. slideToProgress and updateBatteryCapacity
 * set values from outside and end in invalidate, so the next onDraw shows them.
 */
package com.rentafen.car_maintenance.view.wiget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import androidx.annotation.RequiresApi
import com.rentafen.car_maintenance.R
import com.rentafen.toolkit.HapticsUtil
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class BatteryLevelView constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {

    private val TAG = "MyBatteryLevelView"

    /**
     * Default size in pixels, which getSize returns when the parent passes AT_MOST or UNSPECIFIED.
     */
    private val minWith = dip2px(300)
    private val minHeight = dip2px(160)

    private val mPaintBattery = Paint()

    private val mPaintSlider = Paint(Paint.ANTI_ALIAS_FLAG)

    private val mPaintBackGround = Paint()

    /**
     * mHeight and mWith are set only in onSizeChanged; onDraw derives all battery bounds from
     * them.
     */
    private var mHeight = 0

    private var mWith = 0

    /**
     * Hex strings are parsed with Color.parseColor on every draw.
     */
    private var batteryColorContent = "#44BD2B"

    private var batteryColorNotFill = "#DDDFE1"

    // 电池纹路颜色
    private var batteryColorLine = "#F5F7FA"

    // 边框颜色
    private var batteryColorBoard = context.resources.getColor(R.color.batteryColorContent)

    private var backGroundColor = context.resources.getColor(R.color.batteryColorContent)

    private var sliderLineColor = context.resources.getColor(R.color.sliderLineColor)

    private val textColor = "#747A86"

    /**
     * Shell stroke width, also used as the inset from the shell to the fill area and to the slider
     * start.
     */
    private val strokeWidth = dip2px(5)

    private val strokeShellWidth = dip2px(2)

    private val batteryBodyLengthWidth = dip2px(0.5f)

    private val sliderLengthWidth = dip2px(0.5f)

    private val defaultRadius = dip2px(3)

    //电池开始绘制的 X坐标
    private var startX = 0f

    //电池开始绘制Y坐标
    private var startY = 0f

    //电池结束X坐标
    private var endX = 0f

    //电池结束Y坐标
    private var endY = 0f

    // 电池长度
    private var batteryBodyWidth = 0f

    private var batteryBodyHeight = 0f

    //滑动杆进度
    var slidingBlockProgress = 0.65f

    //电池电量
    var batteryCapacity = 0.65f
        private set

    /**
     * Horizontal distance from the slider within which ACTION_DOWN starts a drag.
     */
    private val touchAreaWidth = dip2px(30)

    /**
     * Set on ACTION_DOWN by the hit test; decides whether the rest of the gesture is consumed.
     */
    private var needDealWith = false

    /**
     * Progress and touch position at ACTION_DOWN; moveSlider measures from them, so each move sets
     * an absolute offset from the start of the drag rather than adding up deltas.
     */
    private var oldProgress = 0f

    private var moveX = 0f
    private var moveY = 0f
    private var animator: ValueAnimator? = null

    /**
     * Obtained once for the view and fed only during handled moves.
     */
    private val mVelocityTracker = VelocityTracker.obtain()

    /**
     * Last percentage seen by maybeVibration; -1 makes the first drawn value count as a change.
     */
    private var lastTemp = -1


    constructor(context: Context) : this(context, null, 0)

    init {
        mPaintBattery.isAntiAlias = true
        mPaintSlider.isAntiAlias = true
        mPaintSlider.typeface = Typeface.DEFAULT
        mPaintSlider.isFakeBoldText = false
        mPaintSlider.textSize = dip2px(12)
        mPaintBackGround.color = backGroundColor
    }


    constructor(
        ctx: Context,
        attrs: AttributeSet?
    ) : this(ctx, attrs, 0)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mineWith = minWith
        val mineHeight = minHeight
        val wSize = widthMeasureSpec
        val hSize = heightMeasureSpec

        // 处理堆满父窗体逻辑
        val mWith = getSize(mineWith.toInt(), wSize)
        val mHeight = getSize(mineHeight.toInt(), hSize)
        setMeasuredDimension(mWith, mHeight)
    }

    @SuppressLint("DrawAllocation")
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onDraw(canvas: Canvas) {
        // Example with density 2, width 800 and no padding: startX = 10.5, endX = 800 - 80.5 =
        // 719.5, strokeWidth = 10.5, so batteryBodyWidth = 719.5 - 10.5 - 21 = 688.
        startX = paddingStart + dip2px(5)
        startY = dip2px(50) - paddingTop
        endX = mWith - paddingEnd - dip2px(40)
        endY = mHeight - paddingBottom - dip2px(20)
        batteryBodyWidth = endX - startX - strokeWidth * 2
        batteryBodyHeight = (startY - endY - strokeWidth).toFloat()
        // 真正绘制开始位置 以边框开始
        drawBackground(canvas)
        // 电池
        drawBattery(canvas, batteryCapacity)
        canvas.save()
        drawSlider(canvas, slidingBlockProgress)
    }

    /**
     * 绘制背景颜色
     */
    private fun drawBackground(canvas: Canvas) {
        canvas.drawRect(0F, 0F, mWith.toFloat(), mHeight.toFloat(), mPaintBackGround)
    }

    /**
     * 画出电池图形
     * @param canvas
     * @param batteryCapacity 电池电量
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun drawBattery(canvas: Canvas, batteryCapacity: Float) {
        val batteryCenterY = (endY - startY) / 2 + startY
        val rect = RectF(
            startX,
            startY,
            endX.toFloat(),
            endY.toFloat()
        )

        // 电池外壳
        mPaintBattery.run {
            color = batteryColorBoard
            style = Paint.Style.STROKE
            strokeWidth = this@BatteryLevelView.strokeWidth
        }
        // The shell is stroked twice on the same rect: first with the wide border stroke, then
        // with a narrower stroke in the unfilled colour, which covers the middle of the border and
        // leaves border colour on both sides.
        canvas.drawRoundRect(
            rect,
            defaultRadius * 2,
            defaultRadius * 2,
            mPaintBattery
        )

        mPaintBattery.run {
            color = Color.parseColor(batteryColorNotFill)
            strokeWidth = strokeShellWidth
        }
        canvas.drawRoundRect(rect, defaultRadius * 2, defaultRadius * 2, mPaintBattery)

        // 绘制电池内容 从头开始画
        mPaintBattery.style = Paint.Style.FILL  //内容为实心
        mPaintBattery.color = Color.parseColor(batteryColorContent)
        // Right edge of the charged area. Example: capacity 0.65, bodyWidth 688, endX 719.5,
        // strokeWidth 10.5 gives 719.5 - 240.8 - 10.5 = 468.2; the fill starts at 21, so its width
        // is 447.2 = 0.65 × 688.
        val drawEndX = endX - (1 - batteryCapacity) * batteryBodyWidth - strokeWidth

        // The fill is drawn as a rounded rect, then a strokeWidth-wide square strip at its right
        // end squares off the corners where it meets the unfilled part.
        val fillRect = RectF(
            startX + strokeWidth,
            startY + strokeWidth,
            (drawEndX).toFloat(),
            endY - strokeWidth
        )

        //绘制电池内容区
        canvas.drawRoundRect(fillRect, defaultRadius, defaultRadius, mPaintBattery)

        //绘制电池末端的 已充电部分
        canvas.drawRect(
            RectF(
                drawEndX - strokeWidth,
                startY + strokeWidth,
                drawEndX,
                endY - strokeWidth
            ), mPaintBattery
        )


        // 电池右侧头部
        val rectHead = RectF(
            endX - strokeWidth / 2,
            (batteryCenterY - batteryBodyHeight / 4),
            (endX + dip2px(10)),
            (batteryCenterY + batteryBodyHeight / 4)
        )

        // The head is a stroked rounded rect centred on batteryCenterY that reaches 10dp past
        // endX, then a filled rect in the border colour over its inner part.
        mPaintBattery.run {
            style = Paint.Style.STROKE
            color = Color.parseColor(batteryColorNotFill)
            strokeWidth = strokeShellWidth
        }

        // 电池头外框
        canvas.drawRoundRect(
            rectHead,
            defaultRadius * 2,
            defaultRadius * 2,
            mPaintBattery
        )

        // 电池头
        mPaintBattery.run {
            style = Paint.Style.FILL  //内容为实心
            color = batteryColorBoard
        }
        canvas.drawRect(
            RectF(
                endX - strokeWidth / 2 - strokeShellWidth,
                (batteryCenterY - batteryBodyHeight / 4) + strokeShellWidth / 2 - strokeShellWidth,
                endX + strokeShellWidth * 2,
                (batteryCenterY + batteryBodyHeight / 4) - strokeShellWidth / 2 + strokeShellWidth
            ), mPaintBattery
        )

        // 绘制未充电区域
        mPaintBattery.color = Color.parseColor(batteryColorNotFill)
        // The unfilled part runs from drawEndX to the inner right edge; the square strip drawn
        // after it squares off its left corners so the two parts meet flat.
        canvas.drawRoundRect(
            RectF(
                drawEndX,
                startY + strokeWidth,
                endX - strokeWidth,
                endY - strokeWidth
            ), defaultRadius, defaultRadius, mPaintBattery
        )

        //绘制电池末端的 未充电部分
        canvas.drawRect(
            RectF(
                drawEndX,
                startY + strokeWidth,
                (drawEndX + strokeWidth),
                endY - strokeWidth
            ), mPaintBattery
        )

        // 直接绘制纹路
        mPaintBattery.run {
            color = Color.parseColor(batteryColorLine)
            style = Paint.Style.STROKE
            strokeWidth = batteryBodyLengthWidth
        }
        // 从中间 开始
        val eachWidth = batteryBodyWidth / 10
        var startXLine = startX + strokeWidth
        // Draws five vertical lines at 50%, 60%, 70%, 80% and 90% of the body width; with
        // bodyWidth 688 they are 68.8 apart and the first is at 21 + 344 = 365.
        for (i in 5 until 10) {
            canvas.drawLine(
                startXLine + i * eachWidth,
                startY + strokeWidth,
                startXLine + i * eachWidth,
                endY - strokeWidth,
                mPaintBattery
            )
        }
    }


    /**
     * 绘制滑动杆
     * @param canvas
     */
    private fun drawSlider(canvas: Canvas, slidingBlockProgress: Float) {

        // Clamps to 0.5..1, so 0.3 draws as 0.5 and 1.2 as 1.0; writing it back means the hit test
        // and startAnim then see the clamped value.
        val p = min(max(0.5f, slidingBlockProgress), 1.0f)

        mPaintSlider.color = sliderLineColor

        this.slidingBlockProgress = p
        // 滑动杆长度
        mPaintSlider.run {
            strokeWidth = sliderLengthWidth
            style = Paint.Style.STROKE
        }

        // 电池内容宽度  + 电池左侧顶点  =当前的位置
        val sliderStartX = startX + strokeWidth + batteryBodyWidth * p

        // 滑杆竖线底部
        val sliderYBottom = endY + dip2px(10)

        // 滑杆竖线顶部
        val slideYTop = startY + strokeWidth
        // One path holds the vertical line, a 12dp by 19dp box under its bottom end, and a small
        // triangle above its top; all are drawn together with FILL_AND_STROKE.
        val path = Path()
        path.moveTo(sliderStartX, slideYTop)
        path.lineTo(sliderStartX, sliderYBottom)
        mPaintSlider.style = Paint.Style.FILL_AND_STROKE

        // 在SLIDER下面添加矩形

        val rectLeftX = sliderStartX - dip2px(6)
        val rectRightX = sliderStartX + dip2px(6)
        val rectToY = sliderYBottom + dip2px(19)
        path.moveTo(rectLeftX, sliderYBottom)
        path.lineTo(rectRightX, sliderYBottom)

        path.lineTo(rectRightX, rectToY)

        path.lineTo(rectLeftX, rectToY)

        path.lineTo(rectLeftX, sliderYBottom)

        // 画三角箭头

        val rectTopX =  dip2px(3.4f)
        val rectBottomX =  dip2px(3.4f)
        // The triangle base is 15.5dp above the slider top and its apex 10dp above, so it points
        // down toward the line.
        val rectBottomY = slideYTop - dip2px(15.5f)

        path.moveTo(sliderStartX - rectTopX, rectBottomY)

        path.lineTo(sliderStartX + rectBottomX, rectBottomY)

        path.lineTo(sliderStartX ,  slideYTop - dip2px(10f))

        path.lineTo(sliderStartX - rectTopX, rectBottomY)

        canvas.drawPath(path, mPaintSlider)

        mPaintSlider.run {
            style = Paint.Style.FILL
        }

        // 根据进度 绘制文字
        val two = (this.slidingBlockProgress * 100 + 0.5f).toInt()

        // The percentage is rounded to nearest, e.g. 0.654 gives 65 and 0.656 gives 66; the same
        // value drives the label and the haptic check.
        maybeVibration(two)
        val string = "$two%"

        var sliderValue =  string

        canvas.drawText(
            sliderValue,
            sliderStartX - mPaintBackGround.measureText(sliderValue),
            rectBottomY - dip2px(10f),
            mPaintSlider
        )
        // 边界临界值

        when (two) {
            // A second label is drawn above the percentage only when the rounded value is exactly
            // 100 or 90; any other value yields an empty string, and the check below skips drawing
            // it.
            100 -> {
                sliderValue = "长途模式"
            }
            90 -> {
                sliderValue = "最佳模式"
            }
            else -> {
                sliderValue = ""
            }
        }

        if ("" != sliderValue) {
            canvas.drawText(
                sliderValue,
                sliderStartX - rectTopX - mPaintBackGround.measureText(sliderValue),
                rectBottomY - dip2px(26f),
                mPaintSlider
            )
        }

        // 底部的文字
        mPaintSlider.color = Color.parseColor(textColor)
        // Fixed caption drawn under the battery at its left edge.
        sliderValue = "滑动选择充电限额"

        mPaintSlider.run {
            canvas.drawText(sliderValue, startX, endY + dip2px(20), this)
        }
    }

    /**
     * 计算测量尺寸
     * @param specSize 默认大小
     * @param measureSpec
     * @return Int
     */
    private fun getSize(specSize: Int, measureSpec: Int): Int {
        // AT_MOST and UNSPECIFIED return the default even when it exceeds the parent limit; only
        // EXACTLY uses the parent size.
        var result = 0
        val model = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)

        result = when (model) {
            MeasureSpec.AT_MOST ->
                //如果是WRAP_CONTENT
                specSize
            MeasureSpec.UNSPECIFIED -> specSize
            //如果是MATCH_PARENT 则说明是精确的数值把数值取出来直接赋值就OK
            MeasureSpec.EXACTLY -> size
            else -> 0
        }
        return result
    }

    //dp做为参数传入
    private fun dip2px(dipSize: Int): Float {
        // The 0.5 offset is kept in the Float result, so with density 2, 5dp gives 10.5 px, and
        // sums of several calls carry several offsets.
        val density = context.resources.displayMetrics.density
        return 0.5f + dipSize * density
    }

    //dp做为参数传入
    private fun dip2px(dipSize: Float): Float {
        val density = context.resources.displayMetrics.density
        return 0.5f + dipSize * density
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mWith = w
        mHeight = h
    }


    @SuppressLint("Recycle")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {
            // Records where the gesture starts and the progress at that moment, then runs the hit
            // test.
            MotionEvent.ACTION_DOWN -> {
                moveX = event.x
                moveY = event.y
                oldProgress = this.slidingBlockProgress
                val working = calculationIsToDealWith(moveX, moveY)
                needDealWith = working
            }
            // Moves are applied only when ACTION_DOWN hit the slider; otherwise the event goes to
            // the default View handling.
            MotionEvent.ACTION_MOVE -> {
                if (needDealWith) {
                    moveSlider(event.x)
                    // 获取当前速度
                    mVelocityTracker.addMovement(event)
                }
                if (!needDealWith) {
                    return super.onTouchEvent(event)
                }
                return true
            }
            // computeCurrentVelocity(1000) gives pixels per second; its sign tells startAnim which
            // way to snap.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                //ACTION_UP
                if (needDealWith) {
                    // 当松手的时候 计算出当前的速度
                    mVelocityTracker.computeCurrentVelocity(1000)
                    startAnim(mVelocityTracker.xVelocity)
                }
            }
        }
        // Returning true for a handled gesture keeps the later move and up events coming to this
        // view.
        if (!needDealWith) {
            return super.onTouchEvent(event)
        }
        return true
    }

    private fun moveSlider(endX: Float) {
        // Example: bodyWidth 688 and a 68.8 px drag to the right from 0.65 gives 0.75. No clamping
        // happens here; drawSlider clamps at the next draw.
        this.slidingBlockProgress = oldProgress + (endX - moveX) / batteryBodyWidth
        invalidate()
    }


    /**
     * Accepts the touch when it lies within touchAreaWidth of the slider position (taken as startX
     * + defaultRadius + progress × bodyWidth) and between 30dp above startY and 20dp below endY
     * plus bottom padding.
     */
    private fun calculationIsToDealWith(moveX: Float, moveY: Float): Boolean {
        //向左右滑动距离范围， 当slidingBlockProgress为0 时 说明这个位置就是 1 + 左侧边框
        val mStartX = startX + defaultRadius + this.slidingBlockProgress * batteryBodyWidth
        // 上下能移动边界
        val low = startY - dip2px(30)
        val high = endY + paddingBottom + dip2px(20)
        if (abs(moveX - mStartX) > touchAreaWidth) {
            Log.e(TAG, "宽度不满足")
            return false
        }
        if (moveY < low) {
            Log.e(TAG, "过短")
            return false
        }
        if (moveY > high) {
            Log.e(TAG, "过长")
            return false
        }
        return true
    }


    // 根据velocity来进行惯性地滑动, 校准到5的倍数的进度
    private fun startAnim(velocityX: Float) {
        // Example: 0.67 gives 67, mod 7, base 60, so a rightward fling ends at 70 and any other at
        // 65; 0.62 ends at 65 or 60. A value already on a multiple of 5 returns without animating,
        // and zero velocity counts as leftward.
        cancelAnim()
        val animDuration: Long
        val speed = velocityX
        val start = this.slidingBlockProgress
        val startProgress = (start * 100 + 0.5f).toInt()
        val mod = startProgress % 10
        if (mod == 0 || mod == 5) {
            return
        }
        val startTo10Times = startProgress / 10 * 10
        val endTo10Times = if (mod < 5) {
            if (speed > 0) {
                startTo10Times + 5
            } else {
                startTo10Times
            }
        } else {
            if (speed > 0) {
                startTo10Times + 10
            } else {
                startTo10Times + 5
            }
        }
        val end = endTo10Times / 100f
        // Each animation frame writes the progress and redraws, so drawSlider still clamps and
        // updates the label.
        animator = ValueAnimator.ofFloat(start, end)
        animator!!.addUpdateListener { animation ->
            val v = animation.animatedValue as Float
            slidingBlockProgress = v
            invalidate()
        }
        val absSpeed = Math.abs(speed)
        // Faster flings settle quicker: 300 ms below 1000 px/s, down to 50 ms at 8000 px/s and
        // above.
        animDuration = if (absSpeed < 1000) {
            300
        } else if (absSpeed < 5000) {
            150
        } else if (absSpeed < 8000) {
            100
        } else {
            50
        }
        animator?.duration = animDuration
        animator?.start()
    }

    private fun cancelAnim() {
        animator?.also {
            it.cancel()
        }
    }

    /**
     * 滑动到指定进度
     *
     * @param p
     */
    fun slideToProgress(p: Float) {
        // Compares truncated percentages, so moves of less than one point can be ignored. Duration
        // is the difference × 500 ms, at least 200 ms: 0.5 to 1.0 takes 250 ms, 0.6 to 0.7 takes
        // 200 ms.
        val p = min(max(0.5f, p), 1.0f)
        if ((p * 100).toInt() != (slidingBlockProgress * 100).toInt()) {
            cancelAnim()
            animator = ValueAnimator.ofFloat(slidingBlockProgress, p)
            val duration =
                max(Math.abs(slidingBlockProgress - p) * 500, 200f).toLong()
            animator?.duration = duration
            animator?.addUpdateListener {
                val v = it.animatedValue as Float
                slidingBlockProgress = v
                invalidate()
            }
            animator?.start()
        }
    }

    /**
     * 是否需要震动
     *
     * @param process
     */
    private fun maybeVibration(process: Int) {
        // Called on every draw, but fires only when the percentage changes, is at least 50 and is
        // a multiple of 10; if the view's CLOCK_TICK feedback returns false, HapticsUtil is used
        // instead.
        if (lastTemp != process) {
            lastTemp = process
            if (process >= 50) {
                // 整数倍 为 10
                if (process % 10 == 0 && !performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK))
                {
                    HapticsUtil.setHaptics()
                }
            }
        }
    }


    /**
     * The value is not clamped; drawBattery uses it as given on the next draw.
     */
    fun updateBatteryCapacity(p: Float) {
        batteryCapacity = p
        invalidate()
    }

}
