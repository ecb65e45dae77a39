/*
 * Empty-state view inflated from empty_view with an icon and a message. Its setters go through the
 * fields that initView fills and do nothing while a field is null.
 */
package com.lanrifen.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanrifen.commonui.R

class EmptyView(context: Context, attributes: AttributeSet? = null) :
    ConstraintLayout(context, attributes) {

    init {
        // Inflates into this view itself, so initView can find the children by id.
        View.inflate(context, R.layout.empty_view, this)
        initView()
    }

    private var ivIcon: ImageView? = null
    private var tvMsg: TextView? = null
    fun initView() {
        ivIcon = findViewById(R.id.iv_image)
        tvMsg = findViewById(R.id.tv_msg)
    }

    fun setImageRes(@DrawableRes resId: Int) {
        ivIcon?.setImageResource(resId)
    }

    fun setTagMsg(msg: String) {
        tvMsg?.text = msg
    }
}
