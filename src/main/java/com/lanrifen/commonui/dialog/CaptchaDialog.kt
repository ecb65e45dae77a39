/*
 * Shows a slide-to-verify captcha: a background image with a thumb image that moves sideways as
 * the user drags a seek bar. Callers set the image URLs with setData before the views are
 * initialised, and attach a listener through newInstance. Dragging clamps the progress to
 * beginProgress..endProgress and turns it into a left margin for the thumb. Releasing rescales
 * that margin to originalImageWidth, reports it in the bundle under "data" and locks the bar until
 * reset.
 */
package com.lanrifen.commonui.dialog

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.R
import com.lanrifen.commonui.customerview.VerificationNoClickSeekBar
import com.rentafen.toolkit.extension.setOnRxClick
import com.tencent.mars.xlog.Log

/**
 * 展示验证码弹窗  app
 */
class CaptchaDialog() : BaseAlertDialogFragment() {

    /**
     * Created once in initView and reused for every report, so each report sends the same Bundle
     * with "data" overwritten.
     */
    var bundle: Bundle? = null
    //配置地址的bgURL
    var bgImageUrl: String? = null

    //配置的滑动按钮地址
    var thumbImageUrl: String? = null

    //验证码背景图
    val captChaBgView: ImageView by lazy {
        findViewById(R.id.captChaBgView)
    }

    //验证码的滑块
    val captChaThumb:ImageView by lazy {
        findViewById(R.id.captChaThumb)
    }

    //中间变量
    var thumbWidth  = 0
    var bgWidth     = 0
    var thumbMarginLeft = 0
    /**
     * Reference width that the released margin is rescaled to before it is reported.
     */
    val originalImageWidth = 590
    //滑动值的合理临界插值,范围0~100
    var beginProgress  = 9
    var endProgress    = 91

    //没有点击的 seekBar
    val seekBar:VerificationNoClickSeekBar by lazy {
        findViewById(R.id.seekBar)
    }

    //关闭按钮
    val imgClose:ImageView by lazy {
        findViewById(R.id.imgClose)
    }

    override fun getLayoutResID(): Int =  R.layout.fragment_captcha_dialog

    /**
     * setData must run before this, or both URLs are still null when the images load.
     */
    override fun initView() {
        bundle = Bundle()
        //加载验证码
        ImageLoaderDelegate.getInstance().showImage(bgImageUrl, captChaBgView, R.color.backgroundPlaceholder)
        ImageLoaderDelegate.getInstance().showImage(thumbImageUrl, captChaThumb, R.color.backgroundPlaceholder)
    }

    override fun initData() {

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                var progress = progress
                //验证条的拉伸进度范围在beginProgress~endProgress之间
                if (progress < beginProgress) {
                    progress = beginProgress
                }
                if (progress > endProgress) {
                    progress = endProgress
                }

                // Writing back the clamped value keeps the bar itself inside the range, not only
                // the thumb.
                seekBar?.progress = progress

                //移动验证块
                thumbWidth = captChaThumb.measuredWidth
                bgWidth = captChaBgView.measuredWidth
                // Maps the clamped range onto the free width, so beginProgress gives margin 0 and
                // endProgress gives bgWidth - thumbWidth. E.g. bg 300, thumb 60, progress 50 gives
                // 240 * 41 / 82 = 120. Multiplying before dividing keeps integer precision.
                thumbMarginLeft = (bgWidth - thumbWidth).toInt() * (progress - beginProgress) / (endProgress - beginProgress)
                val frameLayoutParams = captChaThumb.layoutParams as FrameLayout.LayoutParams
                frameLayoutParams.leftMargin = thumbMarginLeft
                captChaThumb.layoutParams = frameLayoutParams
                Log.d(TAG, "progress:$progress marginLeft:$thumbMarginLeft")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Log.d(TAG, "onStartTrackingTouch")
            }

            // Uses the margin left by the last onProgressChanged. The bgWidth check skips scaling,
            // and a division by zero, when nothing was measured. E.g. 120 on a 300-wide view
            // becomes 120 * 590 / 300 = 236.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.d(TAG, "onStopTrackingTouch")

                //获取seekBar停止滑动的位置，然后处理对应的逻辑

                //缩放leftMargin的大小，计算针对590的百分比，算出原始leftMargin的大小
                if (bgWidth > 0) thumbMarginLeft = thumbMarginLeft * originalImageWidth / bgWidth
                Log.d(TAG, "thumbMarginLeft=$thumbMarginLeft")

                bundle?.putInt("data",thumbMarginLeft)
                // The listener receives the thumb's view id as the action id.
                onDialogHandleListener?.onDialogHandle(bundle, R.id.captChaThumb)
                // Locks the bar so one drag reports one result until reset re-enables it.
                seekBar?.isEnabled = false
            }

        })

        imgClose.setOnRxClick {
            dismissDialog()
        }
    }

    ///滑动验证码窗口背景设置
    fun setData(bgImageUrl:String,thumbImageUrl:String){
        this.bgImageUrl = bgImageUrl
        this.thumbImageUrl = thumbImageUrl
    }

    fun showDialog(activity: AppCompatActivity) {
        // Guards against adding the fragment a second time under the same TAG.
        if (!isShowing) {
            show(activity.supportFragmentManager, TAG)
        }
    }

    //复原
    fun reset(){
        //重置
        seekBar.isEnabled = true
        // The listener clamps 0 up to beginProgress, which puts the thumb back at margin 0.
        seekBar.progress = 0
    }

    fun dismissDialog() {
        if (isShowing()) {
            dismiss()
        }
    }

    companion object {
        /**
         * Sets the listener that onStopTrackingTouch reports to.
         */
        fun newInstance(onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener?): CaptchaDialog? {
            val fragment = CaptchaDialog()
            fragment.onDialogHandleListener = onDialogHandleListener
            return fragment
        }
    }

}
