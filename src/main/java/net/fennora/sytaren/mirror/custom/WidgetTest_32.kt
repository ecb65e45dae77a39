/*
 * Shows the same demo TextView block as WidgetTest, from the widget_test_demo layout, but is
 * registered for the 3x2 size under the key test. initView binds the block and attaches a click
 * listener that only logs. It rounds the block's corners by the r_2 dimension and registers with
 * the theme and permission managers, whose callbacks here are left empty.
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

@WidgetView(key = "test", title = "测试", sizeTypes = [WidgetSizeType.S3_2])
class WidgetTest_32 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseWidgetView(context, attrs, defStyleAttr), OnThemeChangedListener, DynamicPermissionManager.OnPermissionGrantCallBackListener {
    private lateinit var vBlock: TextView

    override fun getLayoutRes(): Int {
        return R.layout.widget_test_demo
    }

    override fun initView() {
        super.initView()
        vBlock = findViewById(R.id.block)
        vBlock.setOnClickListener(onBlockClicked)
        OutlineProvider.clipRoundRect(vBlock, resources.getDimension(R.dimen.r_2))
        ThemeManager.get().addThemeChangeListener(this)
        DynamicPermissionManager.getManager().addPermissionCallBackListener(this)
    }

    override fun onThemeChanged(theme: Theme) {

    }

    // 每块都必须重写的，实现动态获取权限
    override fun callbackPermissionGrant(type: Int) {
    }

    companion object {
        /**
         * Kept in the companion object, this one listener serves every WidgetTest_32 and captures
         * no view.
         */
        private val onBlockClicked = View.OnClickListener {
            L.d("widgetdev", "点击了整体.....")
        }
    }
}
