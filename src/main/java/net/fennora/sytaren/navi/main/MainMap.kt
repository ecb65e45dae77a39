/*
 * Hosts a single content view and swaps it between navigation content and plain map content to
 * match whether NaviDataManager reports an active navigation. Construction registers a data
 * callback and builds the first content synchronously. Navigation events, display, resume and
 * disconnection call checkReplace2, which swaps the content when it no longer matches and
 * otherwise lets the caller forward the event. isDisplay is set by onDisplay and onResume, cleared
 * by onHidden and onPause, and gates swapping and resuming. onDestroy releases the content and
 * unregisters the callback.
 */
package net.fennora.sytaren.navi.main

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.amap.api.maps.AMap
import net.fennora.sytaren.common.base.BaseActivity
import net.fennora.sytaren.navi.presenter.NaviDataManager
import net.fennora.sytaren.navi.presenter.NavigationPathData
import net.fennora.sytaren.navi.presenter.NavigationSetting
import net.fennora.sytaren.navi.presenter.bean.AgainNavigationData
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback
import net.fennora.sytaren.theme.OnThemeChangedListener
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.utils.L

class MainMap @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), OnThemeChangedListener {

    companion object {
        private const val TAG = "MainMap"
    }

    private var content: AbsMainMapContent? = null
    private var isDisplay = false
    private val dataCallback = object : NavigationDataCallback() {

        override fun onNavigationStart(path: NavigationPathData?) {
            // Outside a cover-type BaseActivity the work is posted to the view's queue; for a
            // cover-type activity the event is only logged.
            if (context !is BaseActivity || !context.isCoverType) {
                post {
                    // Resumes only when no swap happened and the shown content is already
                    // navigation content.
                    if (!this@MainMap.checkReplace2() && isDisplay && content is MainNaviContent) {
                        content?.onResume()
                    }
                }
            } else {
                L.d(TAG, "onNavigationStart() isCoverType return replace")
            }
        }

        override fun onNavigationFinish(data: AgainNavigationData?) {
            if (context !is BaseActivity || !context.isCoverType) {
                post {
                    // A non-null AgainNavigationData stops handling here, so the content neither
                    // swaps nor resumes.
                    if (data != null) return@post
                    if (this@MainMap.checkReplace2()) return@post
                    if (isDisplay && content is MainMapContent) {
                        content?.onResume()
                    }
                }
            } else {
                L.d(TAG, "onNavigationFinish() isCoverType return replace")
            }
        }

        override fun getVisibleNaviPageAMap(): AMap? {
            // Gives the data layer the current content's map; null with no content or when the
            // content keeps the default.
            return content?.getVisibleNaviPageAMap()
        }

        override fun onUpdateNaviSetting(setting: NavigationSetting) {
            super.onUpdateNaviSetting(setting)
            content?.onUpdateNaviSetting(setting)
        }
    }

    init {
        NaviDataManager.get().registerDataCallback(dataCallback)
        // Delay 0, so replaceContent runs synchronously inside the constructor.
        scheduleReplace()
    }

    private fun replaceContent() {
        val startTime = System.currentTimeMillis()
        val old = content
        // The content type follows the navigation state at the moment of the swap.
        content = if (NaviDataManager.isOnNavigation()) {
            MainNaviContent(context)
        } else {
            MainMapContent(context)
        }
        // The new view is added before the old one is removed and destroyed, so the container is
        // never empty between swaps.
        content!!.apply {
            val view = onCreateView()
            L.d(TAG, javaClass.simpleName + ".onCreateView()")
            onViewCreate(view)
            addView(view)
            // Locks the same MainMap monitor as the @Synchronized scheduleReplace.
            synchronized(this@MainMap) {
                if (old != null) {
                    removeView(old.mView)
                    old.onDestroy()
                }
            }
        }
        L.d(TAG, "[Thread:${Thread.currentThread().id}] replace() cost: " + (System.currentTimeMillis() - startTime))
    }

    fun onDestroy() {
        L.d(TAG, "[Thread:${Thread.currentThread().id}] onDestroy() ->>>> mContent: " + content)
        // Content becomes null afterwards, so a second call only unregisters again.
        if (content != null) {
            removeView(content!!.mView)
            content!!.onDestroy()
            content = null
        }
        NaviDataManager.get().unRegisterDataCallback(dataCallback)
    }

    fun onDisplay() {
        L.d(TAG, "onDisplay()")
        isDisplay = true
        // When moving to navigation content the swap is delayed by 200 ms; onDisplay reaches only
        // content that is not being replaced.
        if (!checkReplace2(200)) {
            content?.onDisplay()
        }

    }

    fun onHidden() {
        L.d(TAG, "onHidden() isDisplay:$isDisplay, mContent:$content")
        isDisplay = false
        content?.onHidden()
    }

    fun onLbsLocationSuccess() {
        L.d(TAG, "onLbsLocationSuccess() isDisplay:$isDisplay")
        if (isDisplay) {
            onResume()
        }
    }

    fun onPause() {
        // Clearing isDisplay stops later navigation events from swapping or resuming until
        // onResume or onDisplay.
        isDisplay = false
        content?.onPause()
    }

    fun onPhonePause() {
        content?.onPhonePause()
    }

    fun onPxcConnectStatusChanged(connected: Boolean) {
        L.d(TAG, "onPxcConnectStatusChanged() connected:$connected context:$context")
        post {
            // Acts only inside a BaseActivity and only on disconnection.
            if (context !is BaseActivity) return@post
            if (!connected) {
                // With no delay the swap has already run when checkReplace2 returns, so content is
                // the new one; only a freshly created navigation content gets its overlay
                // resources changed.
                if (checkReplace2()) {
                    if (content is MainNaviContent) {
                        (content as MainNaviContent).changeNaviOverlayResources("onPxcDisconnect")
                    }
                } else if (isDisplay) {
                    content?.onResume()
                }
            }
        }

    }

    fun onResume() {
        // Set first, because checkReplace2 swaps only while displayed.
        isDisplay = true
        if (checkReplace2()) {
            if (content is MainNaviContent) {
                (content as MainNaviContent).changeNaviOverlayResources("onResume")
            }
        } else {
            content?.onResume()
        }
    }

    @Synchronized
    private fun scheduleReplace(delay: Long = 0) {
        val replaceRunnable = Runnable { replaceContent() }
        // A positive delay posts the swap to the view's queue; otherwise it runs on the calling
        // thread before returning.
        if (delay > 0) {
            postDelayed(replaceRunnable, delay)
        } else {
            replaceRunnable.run()
        }
    }

    // Replaces the shown content when it no longer matches the navigation state; true if a replace was scheduled.
    private fun checkReplace2(delay: Long = 0): Boolean {
        L.d(TAG, "checkReplace() isDisplay:$isDisplay, mContent:" + content + ", onNavigation:" + NaviDataManager.isOnNavigation())
        // Nothing swaps while hidden or before the first content exists.
        if (isDisplay && content != null) {
            if (NaviDataManager.isOnNavigation()) {
                // For example, navigation active with map content shown leads to a swap to
                // navigation content, delayed by the given amount.
                if (content is MainMapContent) {
                    scheduleReplace(delay)
                    return true
                }
            } else {
                if (content is MainNaviContent) {
                    // Switching back to map content ignores the delay and always replaces at once.
                    scheduleReplace()
                    return true
                }
            }
        }
        return false
    }

    override fun onThemeChanged(theme: Theme) {
        // Theme changes reach only the current content; a later swap creates content that has not
        // received this call.
        content?.onThemeChanged(theme)
    }
}
