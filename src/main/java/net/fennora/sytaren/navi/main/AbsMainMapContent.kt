/*
 * Base for the swappable content inside the main map container. Subclasses build their view in
 * onCreateView, then onViewCreate records it so the host can later remove it. The host forwards
 * lifecycle, visibility, settings and theme events to the content.
 */
package net.fennora.sytaren.navi.main

import android.content.Context
import android.view.View
import androidx.annotation.CallSuper
import com.amap.api.maps.AMap
import net.fennora.sytaren.navi.presenter.NavigationSetting
import net.fennora.sytaren.theme.OnThemeChangedListener

abstract class AbsMainMapContent(val context: Context) : OnThemeChangedListener {

    internal var mView: View? = null

    abstract fun onCreateView(): View

    /**
     * Overrides must call super, because the host removes the content by this mView reference.
     */
    @CallSuper
    open fun onViewCreate(view: View) {
        this.mView = view
    }

    abstract fun onResume()

    open fun onPhonePause() {}

    abstract fun onPause()

    abstract fun onDisplay()

    abstract fun onHidden()

    abstract fun onUpdateNaviSetting(setting: NavigationSetting)

    open fun getVisibleNaviPageAMap(): AMap? {
        return null
    }

    abstract fun onDestroy()
}
