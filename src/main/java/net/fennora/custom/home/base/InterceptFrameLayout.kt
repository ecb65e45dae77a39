/*
 * Detects long presses and taps on a container and reports them through the four callback
 * properties. Outside edit mode, ACTION_DOWN posts message 100 to a main-looper handler with a
 * 1000 ms delay. If the finger is still down when it fires, the runnable cancels the children and
 * calls onLongClickListener. ACTION_UP or ACTION_CANCEL before then removes the message. In edit
 * mode every event is consumed here and never reaches the children. ACTION_UP becomes a delete, a
 * click or an add-list click, depending on where the finger lifts and how far it moved.
 */
package net.fennora.custom.home.base

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import net.fennora.custom.home.LogUtil
import kotlin.math.abs
import kotlin.math.sqrt

class InterceptFrameLayout : FrameLayout {

    /**
     * Holds 0 when idle, 1 while a press is waiting for the long-press delay, 2 after the long
     * press fired, and 3 when the finger lifted before the delay ran out.
     */
    var downEventState = 0//用于区分什么时候进入长按
    var time: Long = 0//时间戳
    val timeIsLong = 1000//时长用来判断是否是长按
    var isEditMode = false//是否进入编辑模式
    var isAddList = false//是否添加列表控件
    var containerKey = ""
    var starDownPoint = Point()

    var onDeleteClick: (InterceptFrameLayout) -> Unit = {}
    var onLongClickListener: (InterceptFrameLayout) -> Unit = {}
    var onClickListener: (InterceptFrameLayout) -> Unit = {}
    var onClickAddListListener: (InterceptFrameLayout) -> Unit = {}

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    /**
     * Only message 100 is acted on. It runs on the main thread, so the state it changes is never
     * touched by two threads at once.
     */
    val mHandler = object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                100 -> {
                    runnable.run()
                }
            }
        }
    }

    /**
     * Setting state 2 before cancelling the children makes later non-edit events get consumed
     * instead of dispatched. The children see a cancel rather than an up, so they do not also
     * report a click.
     */
    var runnable = Runnable {
        //长按的runnable
        Log.i("zmin", "普通模式runnable 检测到长按->进入编辑模式")
        downEventState = 2
        cancelChildren()
        onLongClickListener(this)
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        Log.i("zmin", "dispatchTouchEvent: ${ev?.action}" +
                "   isEditMode: $isEditMode" +
                "  isAddList:$isAddList   downEventState:$downEventState")

        if (isEditMode) {
            //当为编辑模式时，记住手指按下的位置
            if (ev?.action == MotionEvent.ACTION_DOWN) {
                starDownPoint.x = ev.x.toInt()
                starDownPoint.y = ev.y.toInt()

            }
        }

        // If edit mode is on while state is still 2, the first ACTION_UP only resets the state and
        // is swallowed. That release is therefore not treated as a delete or a click.
        if (isEditMode && downEventState == 2) {
            if (ev?.action == MotionEvent.ACTION_UP) {
                downEventState = 0
                return true
            }
        }

        if (isEditMode) {
            if (isAddList) {
                //添加控件  列表添加
                if (ev?.action == MotionEvent.ACTION_UP) {
                    val endDownPoint = Point()
                    endDownPoint.x = ev.x.toInt()
                    endDownPoint.y = ev.y.toInt()
                    // For example, down at (10,10) and up at (13,14) gives dx 3 and dy 4, so the
                    // distance is 5. That counts as a click whenever the touch slop is at least 5.
                    val moveDistance = distance(starDownPoint, endDownPoint) //获得滑动距离
                    val slop = ViewConfiguration.get(context).scaledTouchSlop//获取系统默认的边界值
                    LogUtil.i(" zmin ", "编辑模式  点击了待添加的控件  滑动距离  $moveDistance     边界 $slop")
                    if (moveDistance <= slop) {
                        //小于边界值认为是点击事件
                        onClickAddListListener(this)
                    }
                }

            } else {
                //拖拽控件  编辑事件
                if (ev?.action == MotionEvent.ACTION_UP) {
                    // The close zone is the top-right corner covering 20% of each side. With width
                    // 200 and height 100, it needs x of at least 160 and y of at most 20.
                    if (ev.x >= width * 0.8 && ev.y <= height * 0.2) {
                        //点击了关闭
                        LogUtil.i(" zmin ", "编辑模式  点击了关闭")
                        onDeleteClick(this)
                    } else {
                        /**
                         * 编辑模式  短按 被拦截
                         */
                        LogUtil.i("zmin", "编辑模式  短按")
                        onClickListener(this)
                    }
                }
            }
            //拦截事件
            return true
        } else {
            //如果不是编辑模式
            when (ev?.action) {
                MotionEvent.ACTION_DOWN -> {
                    //按下
                    downEventState = 1
                    mHandler.sendEmptyMessageDelayed(100, timeIsLong.toLong())
                }
                MotionEvent.ACTION_UP -> {
                    if (downEventState == 1) {

                        // State 3 keeps this ACTION_UP flowing to the children, so a short press
                        // still reaches them as a normal click.
                        downEventState = 3
                    }
                    mHandler.removeMessages(100)
                }
                MotionEvent.ACTION_CANCEL -> {
                    downEventState = 0
                    mHandler.removeMessages(100)
                    // The cancel is passed to the children here. Because the state is now 0, the
                    // method still returns true below.
                    super.dispatchTouchEvent(ev)
                }
            }
            // Only state 1 (press still pending) and state 3 (released before the long press
            // fired) reach the children. State 0 after a cancel and state 2 after the long press
            // fire are consumed here once the children have had a cancel, so a long press never
            // also gives the child a click.
            return if (downEventState == 1 || downEventState == 3) {
                LogUtil.i("zmin", "dispatchTouchEvent 分发  $downEventState")
                super.dispatchTouchEvent(ev)
            } else {
                true
            }
        }
    }

    private fun cancelChildren() {
        val now = SystemClock.uptimeMillis()
        // Calling super.dispatchTouchEvent with this event reaches the children without going
        // through this class's own state handling. The event is recycled straight afterwards.
        val cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
        super.dispatchTouchEvent(cancel)
        cancel.recycle()
    }

    /**
     * 获取到两点之间的距离
     */
    private fun distance(starDownPoint: Point, endDownPoint: Point): Int {
        val x = abs(endDownPoint.x - starDownPoint.x)
        val y = abs(endDownPoint.y - starDownPoint.y)
        // The square root is truncated to an Int, so 5.9 becomes 5 when compared against the slop.
        return sqrt((x * x + y * y).toDouble()).toInt()
    }


    /**
     * Returning true lets this layout claim the gesture when no child does, so the later move and
     * up events keep arriving.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
