/*
 * Places a CustomOrderNodeProgressBar in a horizontally scrolling row and draws a text label under
 * each of its nodes. addNode stores the labels and the selected index, widens the bar to fit every
 * node, and passes the count and index on to the bar. After a short delay it scrolls so the
 * selected node is near the left edge. Label positions use the same nodeMargin and nodeSpace as
 * the bar's circles, plus the bar's start margin, so each label lines up with its node.
 */
package com.lanrifen.commonui.progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.lanrifen.commonui.R
import com.rentafen.toolkit.screen.ScreenUtils

class CustomOrderNodeProgressScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    HorizontalScrollView(context, attrs, defStyleAttr) {

    private var index = 0
    private var nodeList = arrayListOf<String>()
    /**
     * Matches the 15 px marginStart given to the bar in init. It is raw pixels, not dp.
     */
    private val progressBarMargin = 15
    private val nodeMargin by lazy { ScreenUtils.dp2px(context, 30f) }
    private val nodeSpace by lazy { ScreenUtils.dp2px(context, 90f) }
    private val progressBarHeight = 3
    private val nodeTextSize = 13f
    private val nodeTextColorDefault by lazy { context.getColor(R.color.contentSub) }
    private val nodeTextColorCurrent by lazy { context.getColor(R.color.contentTitle) }
    private val nodeTextPaint by lazy {
        Paint().apply {
            color = nodeTextColorDefault
            textSize = ScreenUtils.dp2px(context, nodeTextSize).toFloat()
        }
    }
    val progressBar: CustomOrderNodeProgressBar

    init {
        isFillViewport = true
        val layout = LinearLayout(context)
        progressBar = CustomOrderNodeProgressBar(nodeMargin, nodeSpace, context)
        val layoutParams =
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(context, progressBarHeight.toFloat()))
        layoutParams.marginStart = 15
        layoutParams.marginEnd = 15
        layout.orientation = LinearLayout.HORIZONTAL
        layout.addView(progressBar, layoutParams)
        addView(layout, layoutParams)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawNodeText(canvas)
    }

    fun drawNodeText(canvas: Canvas) {
        for ((i, text) in nodeList.withIndex()) {
            if (index == i) {
                nodeTextPaint.color = nodeTextColorCurrent
                nodeTextPaint.typeface = Typeface.DEFAULT_BOLD
            } else {
                nodeTextPaint.color = nodeTextColorDefault
                nodeTextPaint.typeface = Typeface.DEFAULT
            }
            // Example: if dp2px gives nodeMargin 30 and nodeSpace 90, label 2 is centred at x = 15
            // + 30 + 180 = 225.
            val x = (progressBarMargin + nodeMargin + nodeSpace * i).toFloat()
            val bounds = Rect()
            nodeTextPaint.getTextBounds(text, 0, text.length, bounds)
            // Text is centered under its node, below the progress bar
            canvas.drawText(text, x - bounds.width() / 2, ScreenUtils.dp2px(context, progressBarHeight + 15f) + bounds.height().toFloat(), nodeTextPaint)
        }
    }

    fun addNode(textList: ArrayList<String>, selectedIndex: Int) {
        nodeList = textList
        index = selectedIndex
        // The width is a margin at each end plus one nodeSpace per gap. For example, 4 labels give
        // 2·nodeMargin + 3·nodeSpace.
        val scrollWidth = nodeMargin + nodeMargin + nodeSpace * (textList.size - 1)
        progressBar.layoutParams = progressBar.layoutParams.apply {
            width = scrollWidth
        }
        progressBar.setNode(textList.size, selectedIndex)
        invalidate()
        // After this scroll, the selected node's content x of 15 + nodeMargin + nodeSpace·index
        // lands at 15 + nodeMargin from the visible left edge.
        val scrollOffset = nodeSpace * index
        // The scroll is posted so it runs after the width change above has been laid out.
        // HorizontalScrollView limits scrollTo to the available scroll range.
        postDelayed({
            scrollTo(scrollOffset, 0)
        }, 100)
    }

}
