/*
 * Shows a topic chip with a text label and a delete icon, inflated from a view-binding layout into
 * this FrameLayout. Every constructor calls init, which inflates the layout and, when XML
 * attributes are given, reads the first label and the btIsSelect flag. setBtnText and hideDel
 * switch between a chosen look (highlight colour, icon visible, flag true) and an unchosen one
 * (icon gone, flag false). Callers attach clicks for the label and the icon through the two
 * listener setters.
 */
package com.dalviren.community.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalviren.community.R
import com.dalviren.community.databinding.TopicOfConversationViewBinding

@Suppress("UNUSED")
class TopicOfConversationView:FrameLayout {
    /**
     * Holds the label read from XML; it is used only to set the first text.
     */
    private var btnText: String? = null
    /**
     * Set true by setBtnText and false by hideDel; the btIsAdd attribute sets only this flag and
     * does not show the icon.
     */
    var btIsSelect = false

    private var _binding: TopicOfConversationViewBinding? =
        null
    /**
     * Throws if read before inflation; inflation happens in init, with or without attrs.
     */
    private val binding get() = _binding!!

    /**
     * Lazy, so the first access must come after init has inflated the binding.
     */
    private val tvTopicContent: TextView by lazy {
        binding.tvTopicContent
    }

    private val ivDel: ImageView by lazy {
        binding.ivDel
    }

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Inflating with attachToRoot true adds the layout as this view's child; the styled array is
     * recycled only after its values are read.
     */
    fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs,
                R.styleable.topicOfConversationView, defStyleAttr, 0)
            btnText = array.getText(R.styleable.topicOfConversationView_topicBtnText).toString()
            btIsSelect = array.getBoolean(R.styleable.topicOfConversationView_btIsAdd, false);
            _binding =
                TopicOfConversationViewBinding.inflate(LayoutInflater.from(context), this, true)

            tvTopicContent.text = btnText
            array.recycle()
        } else {
            _binding =
                TopicOfConversationViewBinding.inflate(LayoutInflater.from(context), this, true)
        }
    }

    fun setBtnText(text: String) {
        tvTopicContent.text = text
        tvTopicContent.setTextColor( resources.getColor(R.color.topbar_color_righttext_light))
        isShowDel()
        btIsSelect = true
    }

    fun isShowDel(){
        ivDel.setVisibility(View.VISIBLE)
    }

    /**
     * With showText false, the label's text and colour stay as they were, and only the icon and
     * the flag change.
     */
    fun hideDel(showText: Boolean = true){
        ivDel.setVisibility(View.GONE)
        if (showText){
            tvTopicContent.setTextColor(resources.getColor(R.color.contentLight))
            tvTopicContent.text = "选择话题能更容易获赞"
        }
        btIsSelect = false
    }

    /**
     * Returns whatever label is showing, which is the fixed prompt text after hideDel(true).
     */
    fun getContentText(): String{
        return tvTopicContent.text.toString()
    }

    fun setHideDelListener(onClickListener: OnClickListener){
        ivDel.setOnClickListener(onClickListener)
    }

    fun setSelectTopic(onClickListener: OnClickListener){
        tvTopicContent.setOnClickListener(onClickListener)
    }
}
