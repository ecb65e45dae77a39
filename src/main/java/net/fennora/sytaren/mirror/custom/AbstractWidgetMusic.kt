/*
 * A music widget wraps a MirrorMusicBlock child, clips it to a rounded rectangle and passes it
 * lifecycle, theme and permission events. The block is looked up and both listeners are registered
 * in initView and removed in onDestroy. So initView must run before any other callback touches the
 * block. Display, resume and a type 1 permission grant all resume the block, while hidden and
 * pause only log.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.mirror.MirrorMusicBlock
import net.fennora.sytaren.theme.OnThemeChangedListener
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.theme.ThemeManager
import net.fennora.sytaren.utils.DynamicPermissionManager
import net.fennora.sytaren.utils.L
import net.fennora.custom.home.utils.OutlineProvider
import net.fennora.custom.home.base.BaseWidgetView

abstract class AbstractWidgetMusic @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidgetView(context, attrs, defStyleAttr), OnThemeChangedListener, DynamicPermissionManager.OnPermissionGrantCallBackListener {
    /**
     * This is lateinit, so any callback that arrives before initView throws when it reads the
     * block.
     */
    private lateinit var vMusicBlock: MirrorMusicBlock

    override fun initView() {
        super.initView()
        vMusicBlock = findViewById(R.id.music_block)
        // The corner radius comes from the r_1 dimension resource.
        OutlineProvider.clipRoundRect(vMusicBlock, resources.getDimension(R.dimen.r_1))

        // Both listeners are registered here and removed in onDestroy.
        ThemeManager.get().addThemeChangeListener(this)
        DynamicPermissionManager.getManager().addPermissionCallBackListener(this)
    }

    override fun onDestroy() {
        L.d(TAG, "onDestroy()")
        ThemeManager.get().removeThemeChangeListener(this)
        DynamicPermissionManager.getManager().removePermissionCallBackListener(this)
        // The block is destroyed after both listeners are removed, so no theme or permission event
        // reaches it afterwards.
        vMusicBlock.onDestroy()
    }

    override fun onDisplay() {
        L.d(TAG, "onDisplay()")
        vMusicBlock.onResume()
    }

    override fun onHidden() {
        L.d(TAG, "onHidden()")
    }

    /**
     * The block gets no pause here, so after onPause it stays resumed until onDestroy.
     */
    override fun onPause() {
        L.d(TAG, "onPause()")
    }

    override fun onResume() {
        L.d(TAG, "onResume()")
        vMusicBlock.onResume()
    }

    override fun onThemeChanged(theme: Theme) {
        // The themed background is set on the block before the theme is passed to the block
        // itself.
        vMusicBlock.background =
            theme.drawable(context, R.drawable.theme_bg_split_screen_block)
        vMusicBlock.onThemeChanged(theme)
    }

    override fun callbackPermissionGrant(type: Int) {
        // Only grant type 1 resumes the block, and every other type is ignored.
        if (type == 1) {
            vMusicBlock.onResume()
        }
    }

    companion object
}
