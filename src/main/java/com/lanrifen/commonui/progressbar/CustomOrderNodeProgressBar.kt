/*
 * Draws a horizontal progress bar with evenly spaced node circles along it. setNode stores the
 * node count and the selected index, then requests a redraw. onDraw paints the bar first, and
 * drawNode then moves the progress to the selected node's x position and paints circles for the
 * nodes after it.
 */
package com.lanrifen.commonui.progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import com.lanrifen.commonui.R
import kotlin.math.roundToInt

class CustomOrderNodeProgressBar @JvmOverloads constructor(
    nodeMargin: Int? = 0,
    nodeSpace: Int? = 0,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ProgressBar(context, attrs, defStyleAttr) {
    private val nodeColorDefault by lazy { Color.parseColor("#33000000") }
    private val nodeColorCurrent by lazy { context.getColor(R.color.primary) }
    private var nodeCount = 0
    private var currentIndex = 0

    init {
        progressDrawable =
            AppCompatResources.getDrawable(context, R.drawable.progressbar_drawable_car_order_node)
        // With max at 100, the progress set in drawNode is the selected node's x position as a
        // percentage of the view width.
        max = 100
    }

    private val nodePaint by lazy {
        Paint().apply {
            color = nodeColorDefault
            style = Paint.Style.FILL
        }
    }

    /**
     * A null argument falls back to 0, so with both values at 0 every node is placed at x = 0.
     */
    private var nodeMargin: Int = nodeMargin ?: 0
    private var nodeSpace: Int = nodeSpace ?: 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawNode(canvas)
    }

    /**
     * Example: with nodeMargin 30, nodeSpace 90, width 240 and currentIndex 1, node 1 sits at x =
     * 120, so progress becomes 50. Selecting the last node always gives 100.
     */
    fun drawNode(canvas: Canvas) {
        val drawableHeight = height
        for (i in 0 until nodeCount) {
            val x = (nodeMargin + nodeSpace * i).toFloat()
            val y = drawableHeight / 2.0f
            if (currentIndex == i) {
                progress = if (currentIndex == nodeCount - 1) {
                    100
                } else {
                    (x / width * 100).roundToInt()
                }
            }
            // Nodes after the current one are drawn as filled circles
            if (i > currentIndex) {
                // The radius is half the view height, so each circle spans the full height of the
                // bar.
                canvas.drawCircle(x, y, y, nodePaint)
            }
        }
    }

    fun setNode(nodeCount: Int, selectedIndex: Int) {
        this.nodeCount = nodeCount
        this.currentIndex = selectedIndex
        invalidate()
    }
}
