/*
 * Provides the base for a split-screen status bar view. Subclasses must handle theme changes and
 * the resume and destroy steps, and may override the marquee pair, whose default is to do nothing.
 * usedType records whether the view serves the home page or a layer, and starts as USED_TYPE_NONE.
 */
package net.fennora.sytaren.mirror

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import net.fennora.sytaren.theme.Theme

abstract class BaseSplitScreenStatusBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 当前布局用于哪个页面
     */
    var usedType: Int = USED_TYPE_NONE

    abstract fun onThemeChanged(theme: Theme)

    /**
     * Both marquee methods are optional. Only subclasses that show a marquee override them.
     */
    open fun startGoldFingerMarquee() {}

    open fun stopGoldFingerMarquee() {}

    /**
     * As a view it gets no activity lifecycle calls of its own, so the owning screen has to call
     * these.
     */
    abstract fun onResume()

    abstract fun onDestroy()

    companion object {
        /**
         * 未设置
         */
        const val USED_TYPE_NONE = -1

        /**
         * 用于全局首页
         */
        const val USED_TYPE_HOME = 0

        /**
         * 用于浮层
         */
        const val USED_TYPE_LAYER = 1
    }
}
