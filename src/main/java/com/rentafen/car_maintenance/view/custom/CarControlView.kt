/*
 * A two-state open/close button built from a selectable background, a text label, a loading
 * indicator and up to three Lottie animations, all inflated from one layout. Styled attributes
 * choose the animation assets, the label and the initial selected state. Callers are expected to
 * call start() when a request begins, which disables the view and shows the loader. They then call
 * open() or close() on success, or openFail() or closeFail() on failure, to stop the loader and
 * show the matching background and animation. The view becomes enabled again when the open or
 * close animation ends, or at once when isPlay is false or a failure method runs.
 */
package com.rentafen.car_maintenance.view.custom

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.view.custom.loading.LoadingColorView

class CarControlView : FrameLayout {
    /**
     * Initial selected state of the background, read from the btIsSelect attribute; defaults to
     * false when the attribute is absent.
     */
    var btIsSelect = false
    lateinit var btnText: String
    lateinit var closeAnimation: String
    lateinit var startAnimation: String
    /**
     * Optional looping follow-up to the open animation; when null or empty, every branch that
     * would show it is skipped.
     */
    var startTwoAnimation: String? = null
    lateinit var av_close_animation: LottieAnimationView
    lateinit var av_open_animation: LottieAnimationView
    lateinit var av_open_two_animation: LottieAnimationView
    lateinit var ll_item: LinearLayout
    lateinit var lv_car_loading: LoadingColorView
    lateinit var tv_bg_item: TextView
    lateinit var tv_btn_text: TextView

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyle,
        defStyleRes
    ) {
        init(context, attrs, defStyleRes)
    }

    /**
     * All child views and lateinit strings are set only inside the attrs branch, so the other
     * methods need the view to have been created with attributes, as from XML.
     */
    fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.carControlView, defStyle, 0)
            startAnimation = typedArray.getText(R.styleable.carControlView_startAnimation).toString()


            // The safe call leaves this null when the attribute is missing, which
            // TextUtils.isEmpty later treats the same as an empty name.
            startTwoAnimation = typedArray.getText(R.styleable.carControlView_startTwoAnimation)?.toString()


            closeAnimation = typedArray.getText(R.styleable.carControlView_closeAnimation).toString()
            btnText = typedArray.getText(R.styleable.carControlView_btnText).toString()
            btIsSelect = typedArray.getBoolean(R.styleable.carControlView_btIsSelect, false)

            // attachToRoot is true, so the layout's children become children of this FrameLayout
            // and findViewById below can find them.
            LayoutInflater.from(getContext()).inflate(R.layout.car_control_button_view, this, true)
            tv_bg_item = findViewById(R.id.tv_bg_item)
            av_open_animation = findViewById(R.id.av_open_animation)
            av_open_two_animation = findViewById(R.id.av_open_two_animation)
            av_close_animation = findViewById(R.id.av_close_animation)
            av_open_animation = findViewById(R.id.av_open_animation)
            tv_btn_text = findViewById(R.id.tv_btn_text)
            av_open_animation = findViewById(R.id.av_open_animation)
            ll_item = findViewById(R.id.ll_item)
            lv_car_loading = findViewById(R.id.lv_car_loading)
            tv_bg_item.setSelected(btIsSelect)
            av_open_animation.setAnimation(startAnimation)
            if (!TextUtils.isEmpty(startTwoAnimation)) {
                av_open_two_animation.setAnimation(startTwoAnimation)
                // Once played, the second animation repeats without end.
                av_open_two_animation.repeatCount = ValueAnimator.INFINITE
            }
            av_close_animation.setAnimation(closeAnimation)
            // Only the open animation is hidden at setup; the other two keep the visibility the
            // layout gives them.
            av_open_animation.visibility = GONE
            tv_btn_text.text = btnText
            typedArray.recycle()
        }
        isClickable = true
    }

    /**
     * Mirrors the enabled state onto the inner item, so its look follows this view while a request
     * is in flight.
     */
    override fun setEnabled(enabled: Boolean) {
        ll_item.isEnabled = enabled
        super.setEnabled(enabled)
    }

    fun setBtnString(btnString: String) {
        tv_btn_text.text = btnString
    }

    fun setSelect(select: Boolean) {
        tv_bg_item.setSelected(select)
    }

    /**
     * Cancels and hides all three animations so only the loader shows, and disables the view so
     * taps are ignored until a result method re-enables it. The loader is white when closing.
     */
    fun start(stats: OpenCloseEnum) {
        av_open_animation.cancelAnimation()
        av_close_animation.cancelAnimation()
        av_close_animation.visibility = GONE
        av_open_animation.visibility = GONE
        av_open_two_animation.visibility = GONE
        isEnabled = false
        when (stats) {
            OpenCloseEnum.CLOSE -> lv_car_loading.setColor(resources.getColor(R.color.white))
            // Gray loading indicator while opening
            OpenCloseEnum.OPEN -> lv_car_loading.setColor(0xFF666666.toInt())
        }
        lv_car_loading.start()
    }

    /**
     * With isPlay true the open animation plays and enabling waits for its end. With false it only
     * becomes visible, the view is enabled at once, and the looping second animation starts right
     * away.
     */
    fun open(isPlay: Boolean = true) {
        lv_car_loading.stop()
        tv_bg_item.setSelected(true)
        av_open_animation.visibility = VISIBLE
        av_close_animation.visibility = GONE
        if (isPlay) {
            av_open_animation.playAnimation()
        } else {
            isEnabled = true
            if (!TextUtils.isEmpty(startTwoAnimation)) {
                av_open_two_animation.visibility = VISIBLE
                av_open_two_animation.playAnimation()
            }
        }
        // When the open animation finishes, the view is re-enabled and the second animation, if
        // configured, starts looping.
        av_open_animation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                isEnabled = true
                if (!TextUtils.isEmpty(startTwoAnimation)) {
                    av_open_two_animation.visibility = VISIBLE
                    av_open_two_animation.playAnimation()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Restores the closed look after a failed open: unselected background and close animation
     * visible.
     */
    fun openFail() {
        lv_car_loading.stop()
        tv_bg_item.setSelected(false)
        av_open_animation.visibility = GONE
        av_close_animation.visibility = VISIBLE
        isEnabled = true
    }

    /**
     * Restores the open look after a failed close; the second animation is not shown again here.
     */
    fun closeFail() {
        lv_car_loading.stop()
        tv_bg_item.setSelected(true)
        av_open_animation.visibility = VISIBLE
        av_close_animation.visibility = GONE
        isEnabled = true
    }

    /**
     * Resets to the closed look and cancels both animations, but leaves the enabled state and the
     * second animation's visibility unchanged.
     */
    fun reStart() {
        lv_car_loading.stop()
        av_close_animation.cancelAnimation()
        av_open_animation.cancelAnimation()
        tv_bg_item.setSelected(false)
        av_open_animation.visibility = GONE
        av_close_animation.visibility = VISIBLE
    }

    /**
     * Hides both open animations, so any looping second animation disappears. With isPlay false
     * the view is enabled immediately; otherwise it is enabled when the close animation ends.
     */
    fun close(isPlay: Boolean = true) {
        lv_car_loading.stop()
        tv_bg_item.setSelected(false)
        av_close_animation.visibility = VISIBLE
        av_open_two_animation.visibility = GONE
        av_open_animation.visibility = GONE
        if (isPlay) {
            av_close_animation.playAnimation()
        } else {
            isEnabled = true
        }
        av_close_animation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                isEnabled = true
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Reads the live background state, which setSelect, open, close and the failure methods
     * update, rather than the btIsSelect field.
     */
    val isSelect: Boolean
        get() = tv_bg_item.isSelected

    /**
     * Only the constant itself is used in start(), to pick the loader colour.
     */
    enum class OpenCloseEnum(val stats: Int) {
        OPEN(0), CLOSE(1)
    }
}
