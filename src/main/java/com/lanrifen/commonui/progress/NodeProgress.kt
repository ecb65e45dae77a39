/*
 * A horizontal progress view for logistics nodes: it draws a row of nodes joined by lines, with a
 * text label under each node, and highlights every node up to the selected index. init reads the
 * style attributes once and builds the paints and a bitmap. setNodeList stores the labels, and
 * measureText records each label's bounds in mBounds; onMeasure, onDraw and getDrawTextTop all
 * read those bounds by index. When the selected index is the last node, that node is drawn as the
 * bitmap instead of a circle, and the line position, label position and view height all follow the
 * bitmap's height.
 */
package com.lanrifen.commonui.progress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import com.lanrifen.commonui.R
import com.rentafen.toolkit.theme.DayNightManager

//节点进度条 多用于物流进度
class NodeProgress : View {

    companion object {
        const val TAG = "com.lanrifen.commonui.progress.NodeProgress"
    }


    //节点数据
    private var nodeList: List<String>? = ArrayList()

    //选中节点位置
    private var selectIndex = 0

    //圆半径
    private var radius = 0

    /**
     * Horizontal distance between neighbouring node positions; onDraw recomputes it from the
     * current width.
     */
    private var divideWidth = 0

    /**
     * Space above the labels; it is added both to the measured height and to each label's
     * baseline.
     */
    private var marginTop = 0

    //线左右边距
    private var lineLeftAndRightMargin = 0

    /**
     * This paint also measures every label in measureText, so the bold selected text is never
     * measured.
     */
    private var normalTextPaint: Paint? = null
    private var selectTextPaint: Paint? = null

    /**
     * All three circle and line paints use a stroke width of half the radius, so the joining lines
     * are thinner than the node circles.
     */
    private var normalPaint: Paint? = null
    private var selectPaint: Paint? = null
    private var linePaint: Paint? = null

    /**
     * One Rect per label, in the same order as nodeList; onDraw and onMeasure index it by node
     * position.
     */
    private var mBounds: MutableList<Rect>? = ArrayList()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Drawn in place of the last node's circle, but only when that last node is selected.
     */
    private lateinit var bitmap: Bitmap

    private val bitmapPaint = Paint()

    private var bitmapWidth = 0f
    private var bitmapHeight = 0f

    /**
     * getDimensionPixelSize treats its fallback values (4, 15, 14, 15) as raw pixels, not dp;
     * ta.recycle must come after the last attribute read.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        //获取自定义属性
        val ta = context.obtainStyledAttributes(attrs, R.styleable.NodeProgress)
        radius = ta.getDimensionPixelSize(R.styleable.NodeProgress_circleRadius, 4)
        marginTop = ta.getDimensionPixelSize(R.styleable.NodeProgress_marginTop, 15)
        val selectTextColor =
            ta.getColor(R.styleable.NodeProgress_selectTextColor, DayNightManager.getModeColor(context,R.color.contentTitle))
        val normalTextColor =
            ta.getColor(R.styleable.NodeProgress_normalTextColor,DayNightManager.getModeColor(context, R.color.contentSub))

        //默认颜色
        val normalColor = ta.getColor(R.styleable.NodeProgress_normalColor, DayNightManager.getModeColor(context, R.color.color_DBDBDB))
        //选中颜色
        val selectColor = ta.getColor(R.styleable.NodeProgress_selectColor, DayNightManager.getModeColor(context, R.color.color_1ABD55))
        val textSize = ta.getDimensionPixelSize(R.styleable.NodeProgress_progressTextSize, 15).toFloat()
        lineLeftAndRightMargin = ta.getDimensionPixelSize(R.styleable.NodeProgress_lineMargin, 14)
        ta.recycle()
        /*
        初始化画笔属性
         */
        normalTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        normalTextPaint?.color = normalTextColor
        normalTextPaint?.style = Paint.Style.FILL
        normalTextPaint?.textSize = textSize
        selectTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        selectTextPaint?.color = selectTextColor
        selectTextPaint?.style = Paint.Style.FILL
        selectTextPaint?.textSize = textSize
        selectTextPaint?.typeface = Typeface.DEFAULT_BOLD
        normalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        normalPaint?.color = normalColor
        // Integer division, so a radius of 4 gives 2-pixel lines, and a radius of 1 gives 0, which
        // Android draws as a hairline.
        normalPaint?.strokeWidth = (radius / 2).toFloat()
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        linePaint?.color =  DayNightManager.getModeColor(context, R.color.f3f3f3)
        linePaint?.strokeWidth = (radius / 2).toFloat()
        selectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        selectPaint?.color = selectColor
        selectPaint?.strokeWidth = (radius / 2).toFloat()
        // Decoded once here so that onMeasure can use its height without decoding again.
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_logistic_success)
        bitmapWidth = bitmap.width.toFloat()
        bitmapHeight = bitmap.height.toFloat()

    }


    /**
     * A null list keeps the previous labels, but the bounds are still rebuilt; nothing here
     * requests a layout or a redraw.
     */
    fun setNodeList(nodeDatas: List<String>?) {
        if (nodeDatas != null) {
            nodeList = nodeDatas
        }
        measureText()
    }

    /**
     * 设置选中节点位置
     * @param selectIndex
     */
    fun setSelectIndex(selectIndex: Int) {
        this.selectIndex = selectIndex
        invalidate()
    }

    /**
     * Builds a new list on each call, so mBounds always has exactly as many entries as nodeList.
     */
    fun measureText() {
        mBounds = ArrayList()
        for (i in nodeList!!.indices) {
            val rect = Rect()
            normalTextPaint!!.getTextBounds(nodeList!![i], 0, nodeList!![i].length, rect)
            mBounds!!.add(rect)
        }
    }

    /**
     * Height comes from the selected label's bounds, so selectIndex must be a valid index into
     * mBounds here. Example: marginTop 15, radius 4 and a label 11 high give 15 + 8 + 11 - 10 =
     * 24.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        var height = measuredHeight
        //计算文字绘制最大高度
        if (mBounds == null || mBounds!!.isEmpty()) {
            // With no measured labels, the size computed by super is kept.
            return
        }
        val textMaxHeight = mBounds!![selectIndex].height()
        height = marginTop + radius * 2 + textMaxHeight - 10
        if (nodeList != null && nodeList!!.isNotEmpty() && selectIndex == nodeList!!.size - 1) {
            // When the last node is selected, the bitmap height replaces the circle's diameter and
            // the 10-pixel reduction is dropped.
            height = marginTop + bitmapHeight.toInt() + textMaxHeight
        }
        setMeasuredDimension(width, height)
    }

    //获取文字高度
    fun getFontHeight(): Int {
        // Returns 0 when the paint is missing; otherwise it returns descent minus ascent of the
        // bold paint, rounded up.
        val fm = selectTextPaint?.fontMetrics ?: return 0
        return Math.ceil(fm.descent.toDouble() - fm.ascent).toInt()
    }


    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (nodeList == null || nodeList!!.isEmpty()) {
            return
        }
        //计算分割线距离
        divideWidth = (width - radius * 2 - lineLeftAndRightMargin * 2) / maxOf(nodeList!!.size - 1, 1)
        //绘制默认的进度线条

        var drawMaxHeight = radius.toFloat()

        if (selectIndex == nodeList!!.size - 1) {
            // Vertical centre of the line and circles. With a bitmap 24 high and a radius of 4, it
            // is 12 - 2 = 10, so the line meets the bitmap's middle.
            drawMaxHeight = bitmapHeight / 2 - radius / 2
        }

        // The first pass draws the lines, plus circles that the second pass paints over again.
        // Visited nodes are drawn all at once when i reaches selectIndex; each later node gets a
        // grey segment from the previous node.
        for (i in nodeList!!.indices) {
            //绘制默认线条
            if (i == selectIndex) {
                //绘制已访问的节点
                for (j in 0..i) {
                    if (selectIndex == nodeList!!.size - 1 && j == i) {
                        val x = lineLeftAndRightMargin + divideWidth * j
                        canvas.drawBitmap(bitmap, x.toFloat(), 0f, bitmapPaint)
                    } else {
                        val x = lineLeftAndRightMargin + radius + divideWidth * j
                        canvas.drawCircle(x.toFloat(), drawMaxHeight, radius.toFloat(), selectPaint!!)
                    }
                    //绘制连接线条

                    canvas.drawLine(
                        (radius + lineLeftAndRightMargin).toFloat(),
                        drawMaxHeight,
                        (lineLeftAndRightMargin + divideWidth * j).toFloat(),
                        drawMaxHeight,
                        selectPaint!!
                    )
                }
            } else if (i > selectIndex) {
                //默认显示
                val x = lineLeftAndRightMargin + radius + divideWidth * i
                canvas.drawCircle(x.toFloat(), drawMaxHeight, radius.toFloat(), normalPaint!!)

                canvas.drawLine(
                    ((i - 1) * divideWidth + lineLeftAndRightMargin).toFloat(),
                    drawMaxHeight,
                    (lineLeftAndRightMargin + i * divideWidth).toFloat(),
                    drawMaxHeight,
                    linePaint!!
                )
            }
        }


        //重新绘制节点，使其覆盖在线条之上
        for (i in nodeList!!.indices) {
            if (i <= selectIndex) {
                if (selectIndex == nodeList!!.size - 1 && i == selectIndex) {
                    val x = lineLeftAndRightMargin + i * divideWidth
                    canvas.drawBitmap(bitmap, x.toFloat(), 0f, bitmapPaint)
                } else {
                    val x = lineLeftAndRightMargin + radius + i * divideWidth
                    canvas.drawCircle(x.toFloat(), drawMaxHeight, radius.toFloat(), selectPaint!!)
                }
            } else {
                val x = lineLeftAndRightMargin + radius + i * divideWidth
                canvas.drawCircle(x.toFloat(), drawMaxHeight, radius.toFloat(), normalPaint!!)
            }
        }

        //绘制节点动作描述
        for (i in nodeList!!.indices) {
            // The first label is left-aligned at 0, the last is right-aligned to the view width,
            // and the middle labels are centred under their node. For example, i = 1 with
            // divideWidth 88 gives 88 + 4 - tw/2 + 14.
            val tw = mBounds!![i].width()
            //文本要绘制的最大高度
            val drawTextTop = getDrawTextTop(i)

            //绘制字
            if (i == 0) {
                if (i == selectIndex) {
                    canvas.drawText(nodeList!![i], 0f, drawTextTop, selectTextPaint!!)
                } else {
                    canvas.drawText(nodeList!![i], 0f, drawTextTop, normalTextPaint!!)
                }
            } else if (i == nodeList!!.size - 1) {
                if (i == selectIndex) {
                    canvas.drawText(nodeList!![i], (width - tw).toFloat(), drawTextTop, selectTextPaint!!)
                } else {
                    canvas.drawText(nodeList!![i], (width - tw).toFloat(), drawTextTop, normalTextPaint!!)
                }
            } else {
                if (i == selectIndex) {
                    canvas.drawText(
                        nodeList!![i],
                        (i * divideWidth + radius - tw / 2 + lineLeftAndRightMargin).toFloat(),
                        drawTextTop,
                        selectTextPaint!!
                    )
                } else {
                    canvas.drawText(
                        nodeList!![i],
                        (i * divideWidth + radius - tw / 2 + lineLeftAndRightMargin).toFloat(),
                        drawTextTop,
                        normalTextPaint!!
                    )
                }
            }
        }
    }

    /**
     * Baseline of label curIndex. Normally it is marginTop + 2 * radius + half the label height,
     * for example 15 + 8 + 5 = 28 for a label 11 high. When the last node is selected, every label
     * shares marginTop + bitmapHeight.
     */
    fun getDrawTextTop(curIndex: Int): Float {
        return if (selectIndex == nodeList!!.size - 1) {
            marginTop + bitmapHeight
        } else {
            (marginTop + radius * 2 + mBounds!![curIndex].height() / 2).toFloat()
        }
    }
}
