/*
 * Describes a home card that owns a view and an edit state. Implementers supply the view and the
 * steps to enter and cancel edit. The defaults ignore the three IBaseHomeCard clicks, report
 * IHomeType.DEFAULT, and end a rearrangement by cancelling edit.
 */
package net.fennora.sytaren.common.home

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

interface IHomeView : IBaseHomeCard {

    fun getItemView(): View

    /**
     * 是否支持编辑状态
     */
    fun isSupportEdit() = true


    /**
     * 执行抖动动画
     */
    fun executeShakeAnimation(view: View) {
        // Swings the view about its centre between -1.1 and 1.1 degrees, 100 ms per swing,
        // reversing with no end; nothing here stops it.
        val animation: Animation = RotateAnimation(
            -1.1f, 1.1f,  // 左右
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 100
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        view.startAnimation(animation)
    }

    /**
     * 进入编辑状态
     */
    fun enterEditStatus()

    /**
     * 取消编辑状态
     */
    fun cancelEditStatus()

    fun resetDefaultStatus() {}

    /**
     * 获取当前编辑状态
     */
    fun getItemEditStatus() = false

    override fun topClick() {}

    override fun bottomLeftClick() {}

    override fun bottomRightClick() {}

    /**
     * 完成重排列
     */
    fun reArrangeFinish() {
        cancelEditStatus()
    }

    override fun getIHomeType(): IHomeType = IHomeType.DEFAULT

    /**
     * 记录值的字符串
     */
    fun getRecordedString() = getIHomeType().value
}
