/*
 * Ties a home layout's show/hide and resume/pause callbacks to MobclickAgent page start and end
 * events, using two flags so that repeated calls send only one event. The supportWeather check
 * combines a global feature switch, a default that depends on the SDK build or the context type,
 * and a stored preference. It also offers a helper that pauses and destroys the widget children of
 * a container.
 */
package net.fennora.sytaren.mirror.custom

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.core.widgets.Rectangle
import net.fennora.sytaren.MobclickAgent
import net.fennora.sytaren.common.CustomMadeManager
import net.fennora.sytaren.config.KeyConfig
import net.fennora.sytaren.utils.Config
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.OrientationManager
import net.fennora.sytaren.utils.SpUtil
import net.fennora.custom.home.LogUtil
import net.fennora.custom.home.base.BaseHomeLayout
import net.fennora.custom.home.base.BaseWidgetView

abstract class AbstractCustomHome @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseHomeLayout(context, attrs, defStyleAttr) {
    /**
     * Pairs onResume with onPause, so repeated calls of either send only one onPageStart or
     * onPageEnd.
     */
    private var resumed = false
    /**
     * Pairs onDisplay with onHidden independently of resumed, so a page that is both displayed and
     * resumed sends two onPageStart calls under the same TAG.
     */
    private var pageShown = false

    override fun initView() {
        super.initView()
        // Orientation is read once here, and no method in this class refreshes it.
        isLand = OrientationManager.get().isLand(context)
    }

    open fun getHorizontalNoPagingRect(): Rectangle {
        // The default is an empty Rectangle, and subclasses override it to supply a real area.
        return Rectangle()
    }

    fun supportWeather(): Boolean {
        // If the feature switch is off, the result is false whatever the stored preference says.
        if (CustomMadeManager.config().supportWeather()) {
            // The default is used only when "sp_show_weather" has never been saved: in an SDK
            // build it comes from the SDK config, and otherwise it is true only for an Activity
            // context.
            val defVal = if (Config.isSdk()) {
                KeyConfig.sdkConfig().supportWeather()
            } else {
                (context is Activity)
            }
            return SpUtil.getBoolean(context, "sp_show_weather", defVal)
        }
        return false
    }

    override fun onDisplay() {
        if (!pageShown) {
            pageShown = true
            L.d(TAG, "onDisplay()")
            MobclickAgent.onPageStart(TAG)
        }

        super.onDisplay()
    }

    override fun onResume() {
        if (!resumed) {
            resumed = true
            MobclickAgent.onPageStart(TAG)
        }
        super.onResume()
        L.d(TAG, "onResume() resume:${resumed}")
    }

    override fun onPause() {
        if (resumed) {
            resumed = false
            MobclickAgent.onPageEnd(TAG)
        }
        super.onPause()
        L.d(TAG, "onPause() resume:${resumed}")
    }

    override fun onHidden() {
        if (pageShown) {
            pageShown = false
            L.d(TAG, "onHidden()")
            MobclickAgent.onPageEnd(TAG)
        }
        super.onHidden()
    }

    override fun onDestroy() {
        super.onDestroy()
        L.d(TAG, "onDestroy()")
    }

    // 触发 PXC 连接状态
    open fun onPXCConnectStateChange(connected: Boolean) {
        L.d(TAG, "onPXCConnectStateChange() connected:$connected")
    }

    /**
     * 移除子View，并执行生命周期 onPause，onDestroy
     */
    fun removeViewAndPauseDestroy(view: ViewGroup) {
        var i = 0
        // The child count is read once before the loop, and children are only visited, not
        // removed.
        val count = view.childCount
        while (i < count) {
            val child: View? = view.getChildAt(i)
            // Only direct children that are BaseWidgetView get onPause and then onDestroy, while
            // other views and deeper descendants are skipped.
            if (child is BaseWidgetView) {
                LogUtil.i(" lifecycle ", "生命周期 控件移除")
                child.onPause()
                child.onDestroy()
            }
            i++
        }
    }

    companion object {
        private const val TAG = "AbstractCustomHome"
    }
}
