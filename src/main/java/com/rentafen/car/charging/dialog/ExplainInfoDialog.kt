/*
 * Bottom sheet showing a fixed heading and explanation text, with the first sentence drawn in the
 * title color through clickableText. getInstance stores title and content on the new instance
 * before it is shown. initView writes the content into the body, then replaces it with the fixed
 * spannable text while a context is attached.
 */
package com.rentafen.car.charging.dialog

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanrifen.commonui.dialog.BaseBottomSheetDialogFragment
import com.rentafen.car.R
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.theme.DayNightManager

class ExplainInfoDialog : BaseBottomSheetDialogFragment() {
    var title: String? = null
    var content: String? = null
    companion object {
        fun getInstance(title: String, content: String) = ExplainInfoDialog().apply {
            this.title = title
            this.content = content
        }
    }

    override fun getLayoutResId() = R.layout.dialog_explain_info

    override fun initView(rootView: View) {
        val tvTitle = rootView.findViewById<TextView>(R.id.tv_title)
        val tvContent = rootView.findViewById<TextView>(R.id.tv_content)
        val ivClose = rootView.findViewById<ImageView>(R.id.iv_close)

        tvTitle.text = "充入电量说明"
        tvContent.text = content

        val text = "此电量为专属桩输出的总电量。\n充电时，会产生以下电量损耗，而导致专属桩显示的充电量会略高于电池实际增加的电量，甚至可能高于电池总电量:"
        // With no attached context the body keeps the content string.
        this.context?.let { context ->
            val spannable = SpannableStringBuilder(text).apply {
                // The color follows the current day or night mode, and the click action is empty.
                clickableText("此电量为专属桩输出的总电量。", DayNightManager.getModeColor(context, R.color.contentTitle)) {  }
            }
            tvContent.text = spannable
        }

        // The close icon only dismisses the sheet.
        ivClose.setOnRxClick { this.dismiss() }
    }



}
