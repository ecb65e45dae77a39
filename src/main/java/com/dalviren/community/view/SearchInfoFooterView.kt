/*
 * Search-result footer that inflates its binding in init and shows exactly one of viewLine or
 * viewBreakLine. setLineVisible can later swap which of the two is shown. The conContent area can
 * be shown or hidden, and its clicks are passed on to a caller-supplied lambda.
 */
package com.dalviren.community.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.dalviren.community.databinding.ViewSearchInfoFooterBinding

/**
 * A null showLine is treated like false.
 */
class SearchInfoFooterView(context: Context?, showLine: Boolean? = false, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var _binding: ViewSearchInfoFooterBinding? = null

    private val binding: ViewSearchInfoFooterBinding
        get() = _binding!!

    /**
     * These lazy views read binding, so they must not be touched before init has inflated the
     * layout.
     */
    private val viewLine: View by lazy { binding.viewLine }

    private val viewBreakLine: View by lazy { binding.viewBreakLine }

    private val conContent: ConstraintLayout by lazy { binding.conContent }

    init {
        _binding = ViewSearchInfoFooterBinding.inflate(LayoutInflater.from(context), this, true)
        if (showLine == true) {
            viewLine.visible()
            viewBreakLine.gone()
        } else {
            viewLine.gone()
            viewBreakLine.visible()
        }
    }

    /**
     * This follows the same rule as init: only true shows viewLine, while false or null shows
     * viewBreakLine.
     */
    fun setLineVisible(showLine: Boolean? = false) {
        if (showLine == true) {
            viewLine.visible()
            viewBreakLine.gone()
        } else {
            viewLine.gone()
            viewBreakLine.visible()
        }
    }

    fun showLookWhole(show: Boolean) {
        if (show)
            conContent.visibility = View.VISIBLE
        else
            conContent.visibility = View.GONE
    }

    /**
     * Only clicks on conContent reach the lambda, not clicks on the whole footer.
     */
    fun setOnClickListener(onClickListener: () -> Unit = {}) {
        conContent.setOnRxClick {
            onClickListener()
        }
    }
}
