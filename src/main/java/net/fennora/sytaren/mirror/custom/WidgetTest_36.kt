/*
 * Shows the demo TextView block as a 3x6 widget keyed test3 and overwrites its text with 测试3*6,
 * which sets it apart from the other widgets built from widget_test_demo. initView binds and
 * labels the block, wires the logging click listener, rounds the corners and registers with the
 * theme and permission managers. Beyond that, only onDestroy does anything, logging after the base
 * teardown.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.theme.OnThemeChangedListener
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.theme.ThemeManager
import net.fennora.sytaren.utils.DynamicPermissionManager
import net.fennora.sytaren.utils.L
import net.fennora.custom.home.utils.OutlineProvider
import net.fennora.custom.home.annotation.WidgetView
import net.fennora.custom.home.base.BaseWidgetView
import net.fennora.custom.home.enums.WidgetSizeType

@WidgetView(key = "test3", title = "测试3", sizeTypes = [WidgetSizeType.S3_6])
class WidgetTest_36 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseWidgetView(context, attrs, defStyleAttr), OnThemeChangedListener,  DynamicPermissionManager.OnPermissionGrantCallBackListener {
    private lateinit var vBlock: TextView

    override fun getLayoutRes(): Int {
        return R.layout.widget_test_demo
    }

    override fun initView() {
        super.initView()
        vBlock = findViewById(R.id.block)
        // Setting the text after lookup replaces whatever widget_test_demo gives the block, and
        // does so for this widget only.
        vBlock.setText("测试3*6")
        vBlock.setOnClickListener(onBlockClicked)
        OutlineProvider.clipRoundRect(vBlock, resources.getDimension(R.dimen.r_2))
        ThemeManager.get().addThemeChangeListener(this)
        DynamicPermissionManager.getManager().addPermissionCallBackListener(this)
    }

    override fun onThemeChanged(theme: Theme) {

    }

    override fun onDestroy() {
        super.onDestroy()
        L.d("widgetdevfdf", "onDestroy.....")
    }

    // 每块都必须重写的，实现动态获取权限
    override fun callbackPermissionGrant(type: Int) {
    }

    companion object {
        /**
         * Shared across instances through the companion object; the click only logs and changes no
         * state.
         */
        private val onBlockClicked = View.OnClickListener {
            L.d("widgetdev", "点击了整体.....")
        }
    }
}
