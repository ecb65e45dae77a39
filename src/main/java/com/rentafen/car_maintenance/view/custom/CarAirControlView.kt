/*
 * Builds an air-conditioning toggle button from a layout inflated in init, then drives it through
 * a loading state and four end states. A caller is expected to call start to disable the control
 * and show the LoadingColorView, then one of open, close, openFail or closeFail. Each of those
 * four stops that loader, re-enables the control, and sets the selected flag, the label and
 * whether the Lottie animation or the static icon is shown. The selected flag on ll_air_onOff is
 * the shared state: init seeds it from the btIsSelect attribute and isSelect reads it back.
 */
package com.rentafen.car_maintenance.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.view.custom.loading.LoadingColorView

/**
 * Every constructor ends in init, and the view references below are bound only there.
 */
class CarAirControlView : FrameLayout {

    /**
     * 点亮部分
     */
    lateinit var ll_air_onOff: LinearLayout
    lateinit var av_open_air: LottieAnimationView
    lateinit var lv_air_open_off: LoadingColorView
    lateinit var iv_air_onOff: ImageView
    lateinit var tv_air_onOff: TextView
    /**
     * Animation name read from the startAnimation attribute and handed to the Lottie view in init.
     */
    lateinit var startAnimation: String

    /**
     * 空调温度
     */
    var airConditioningTemperature: String = "22°C"

    /**
     * 开关控制按钮
     */
    lateinit var btnText: String
    /**
     * Initial selected state, copied onto ll_air_onOff in init; later state changes go to that
     * view, not to this field.
     */
    var btIsSelect: Boolean = false

    /**
     * 开空调还是关空调
     */
    enum class OpenCloseEnum(val stats: Int) {
        /**
         * start branches on the constant itself; the stats value is not read there.
         */
        OPEN(0), CLOSE(1);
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

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyle,
        defStyleRes
    ) {
        init(context, attrs, defStyleRes)
    }

    /**
     * Inflation and view lookup all run inside the attrs block, so the lateinit views used by the
     * other methods are bound only when attrs is non-null.
     */
    fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        attrs?.let {

            val a = context.obtainStyledAttributes(attrs, R.styleable.carControlView, defStyle, 0)

            //点亮图标
            startAnimation = a.getText(R.styleable.carControlView_startAnimation).toString()

            btnText = a.getText(R.styleable.carControlView_btnText).toString()

            btIsSelect = a.getBoolean(R.styleable.carControlView_btIsSelect, false)

            // attachToRoot is true, so the layout becomes this FrameLayout's child and the
            // findViewById calls below search it.
            LayoutInflater.from(this.context).inflate(R.layout.car_air_control_button_view, this, true)

            ll_air_onOff = findViewById(R.id.ll_air_onOff)
            av_open_air = findViewById(R.id.av_open_air)
            iv_air_onOff = findViewById(R.id.iv_air_onOff)
            tv_air_onOff = findViewById(R.id.tv_air_onOff)
            lv_air_open_off = findViewById(R.id.lv_air_open_off)

            ll_air_onOff.isSelected = btIsSelect

            av_open_air.setAnimation(startAnimation)
            // -1 is Lottie's infinite repeat, so once played the animation loops until
            // cancelAnimation in close or openFail.
            av_open_air.repeatCount = -1
            // Starting look: icon and loader hidden, and the label taken from btnText.
            iv_air_onOff.visibility = View.GONE
            tv_air_onOff.text = btnText
            lv_air_open_off.visibility = GONE

            // Don't forget this
            a.recycle()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Forwards the flag to the inner container before the frame itself, so the container
        // follows start (disabled) and the end methods (enabled).
        this.ll_air_onOff.isEnabled = enabled
        super.setEnabled(enabled)
    }

    fun setBtnString(btnString: String) {
        tv_air_onOff?.let {
            tv_air_onOff.text = btnString
        }
    }


    /**
     * 开启加载状态
     */
    fun start(stats: OpenCloseEnum) {
        // Goes through setEnabled above, disabling the inner container too, so taps are blocked
        // while loading.
        isEnabled = false
        iv_air_onOff.visibility = GONE
        av_open_air.visibility = GONE
        tv_air_onOff.visibility = GONE
        lv_air_open_off.visibility = View.VISIBLE

        // The loader colour depends on direction: OPEN uses a fixed ARGB literal, CLOSE uses the
        // white colour resource.
        when (stats) {
            OpenCloseEnum.OPEN -> {
                lv_air_open_off.setColor(0xFF666666.toInt())
            }
            OpenCloseEnum.CLOSE -> {
                lv_air_open_off.setColor(resources.getColor(R.color.white))
            }
        }
        lv_air_open_off.start()
    }

    /**
     * 开空调
     * @param isPlay Boolean  是否播放动画
     */
    fun open(isPlay: Boolean = true) {
        //加载条停止
        lv_air_open_off.stop()
        // Stopping and hiding the loader undoes start; the same two steps open all four end
        // methods.
        lv_air_open_off.visibility = GONE
        //展开
        ll_air_onOff.isSelected = true
        // Ends in the on look: selected, white label, icon hidden, animation visible and playing.
        tv_air_onOff.visibility = VISIBLE
        tv_air_onOff.isSelected = true
        tv_air_onOff.setTextColor(ContextCompat.getColor(context, R.color.white))
        //设置文字
        tv_air_onOff.text = "空调已开"
        iv_air_onOff.visibility = GONE
        av_open_air.visibility = VISIBLE
        av_open_air.playAnimation()
        //开启点击
        isEnabled = true
    }

    /**
     * 开空调失败
     */
    fun openFail() {
        //加载条停止
        lv_air_open_off.stop()
        lv_air_open_off.visibility = GONE
        //关闭
        ll_air_onOff.isSelected = false
        tv_air_onOff.visibility = VISIBLE
        tv_air_onOff.isSelected = false
        tv_air_onOff.setTextColor(ContextCompat.getColor(context, R.color.color_00B9EF))
        iv_air_onOff.visibility = VISIBLE
        // Gives the same off look as close: the looping animation is cancelled and the static icon
        // is shown instead.
        av_open_air.cancelAnimation()
        av_open_air.visibility = GONE
        tv_air_onOff.text = "空调已关"
        //开启点击
        isEnabled = true
    }

    /**
     * 关空调失败
     */
    fun closeFail() {
        //加载条停止
        lv_air_open_off.stop()
        lv_air_open_off.visibility = GONE
        //展开
        ll_air_onOff.isSelected = true
        tv_air_onOff.visibility = VISIBLE
        tv_air_onOff.isSelected = true
        //设置文字
        tv_air_onOff.text = "空调已开"
        iv_air_onOff.visibility = GONE
        // Returns to the on look of open, with the looping animation visible and restarted.
        av_open_air.visibility = VISIBLE
        av_open_air.playAnimation()
        //开启点击
        isEnabled = true
    }

    /**
     * 关空调
     * @param isPlay Boolean 是否播放动画
     */
    fun close(isPlay: Boolean = true) {
        //加载条停止
        lv_air_open_off.stop()
        lv_air_open_off.visibility = View.GONE
        //关闭
        ll_air_onOff.isSelected = false
        tv_air_onOff.visibility = VISIBLE
        tv_air_onOff.isSelected = false
        iv_air_onOff.visibility = VISIBLE
        tv_air_onOff.setTextColor(ContextCompat.getColor(context, R.color.color_00B9EF))
        // Cancels the infinite loop set in init before the animation view is hidden.
        av_open_air.cancelAnimation()
        av_open_air.visibility = GONE
        tv_air_onOff.text = "空调已关"
        //开启点击
        isEnabled = true
    }

    /**
     * 判断当前是否为选中状态
     */
    fun isSelect(): Boolean {
        // True after open or closeFail and false after close or openFail; before any of these it
        // holds the btIsSelect value.
        return ll_air_onOff.isSelected
    }
}
