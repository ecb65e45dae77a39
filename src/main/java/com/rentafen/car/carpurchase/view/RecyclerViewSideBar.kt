/*
 * Draws a vertical index of letters in a strip along the right edge of a RecyclerView and scrolls
 * the list when that strip is touched. The map keys are adapter positions and the values are
 * labels, kept in insertion order, which gives the top-to-bottom order of the rows. onDrawOver and
 * onTouch both use perHeight, perWidth and the same vertical centring. That shared geometry keeps
 * a touched row pointing at the letter drawn there. onTouch must be called by the owner from its
 * own touch handling.
 */
package com.rentafen.car.carpurchase.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rentafen.car.R
import com.rentafen.toolkit.extension.getColorInt
import com.rentafen.toolkit.screen.ScreenUtils

class RecyclerViewSideBar(
    private val context: Context,
    private val letters: LinkedHashMap<Int, String>,
    private val textColor: Int = getColorInt(context, R.color.contentTitle)
) : RecyclerView.ItemDecoration() {

    private val perHeight = ScreenUtils.dpToPx(context, 14)
    private val perWidth = ScreenUtils.dpToPx(context, 20)
    private val paint: Paint

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            textAlign = Paint.Align.CENTER
            textSize = ScreenUtils.dpToPx(context, 10)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val totalHeight = perHeight * letters.size
        // The paint is shared, so its colour is set transparent for the strip and must be restored
        // to textColor before any text is drawn.
        paint.color = Color.TRANSPARENT
        c.drawRect(
            parent.width - perWidth, 0f, parent.width.toFloat(), parent.height.toFloat(), paint
        )
        paint.color = textColor
        val orgX = parent.height - totalHeight
        // Text is drawn at its baseline, so the first row's y is the bottom of that row. For
        // example, height 1000 with 10 letters of 42px gives a block 420 high starting at 290, and
        // a first baseline at 332.
        val startY = orgX / 2 + perHeight
        val x = parent.width - perWidth / 2

        letters.keys.forEachIndexed { index, key ->
            val y = startY + perHeight * index
            // Only the first character of each label is drawn.
            c.drawText(letters[key] ?: "", 0, 1, x, y, paint)
        }
    }


    fun onTouch(rv: RecyclerView, event: MotionEvent): Boolean {
        val totalHeight = perHeight * letters.size
        // Only MOVE and UP are handled, so a single tap scrolls when the finger lifts.
        if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_UP) {
            if (event.x > rv.width - perWidth) {
                // Row of the touched letter, counted from the top of the vertically centred list
                val index = ((event.y - (rv.height - totalHeight) / 2) / perHeight).toInt()
                if (index in letters.keys.indices) {
                    (rv.layoutManager as? LinearLayoutManager)?.apply {
                        val key = letters.keys.toList()[index]
                        // The key is used as the adapter position, and offset 0 puts that item at
                        // the top.
                        scrollToPositionWithOffset(key, 0)
                    }
                }

                // Any touch inside the strip is consumed, even one above or below the letters.
                return true
            }
        }
        return false
    }

}
