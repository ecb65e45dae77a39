/*
 * Themed widget base whose initView runs the subclass onCreate hook, registers for theme changes
 * and clips the view to rounded corners. Theme changes reset the card background. onDestroy
 * unregisters the listener after the superclass cleanup.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.theme.OnThemeChangedListener
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.theme.ThemeManager
import net.fennora.sytaren.utils.L
import net.fennora.custom.home.utils.OutlineProvider
import net.fennora.custom.home.base.BaseWidgetView

abstract class BaseWidgetThemeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidgetView(context, attrs, defStyleAttr), OnThemeChangedListener {

    override fun initView() {
        super.initView()
        // onCreate runs before theme registration, so subclass setup finishes before any theme
        // callback can reach this view.
        onCreate()
        ThemeManager.get().addThemeChangeListener(this)
        // Corner radius comes from the r_2 dimension.
        OutlineProvider.clipRoundRect(this, resources.getDimension(R.dimen.r_2))
    }

    abstract fun onCreate()

    override fun onDestroy() {
        super.onDestroy()
        ThemeManager.get().removeThemeChangeListener(this)
    }

    override fun onThemeChanged(theme: Theme) {
        L.d(TAG, "onThemeRefresh --> 组件主题变化:  ${theme.type()}")
        // The background is taken from the manager's current theme, not from the theme parameter,
        // which is used only for logging.
        background = ThemeManager.get().getTheme().drawable(context,R.drawable.theme_bg_card_group_bg)
    }
}
