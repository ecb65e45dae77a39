/*
 * A 3×2 home-screen widget that hosts a music block, picks its layout from the mirror screen type
 * and the hosting context, and forwards lifecycle events to the block. initView finds the block,
 * rounds its corners and registers for permission grants. Display, resume and a type-1 permission
 * grant each call the block's onResume. onDestroy unregisters the listener and destroys the block.
 */
package net.fennora.sytaren.mirror.custom

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.mirror.MirrorMusicBlock
import net.fennora.sytaren.utils.ChannelUtil
import net.fennora.sytaren.utils.DynamicPermissionManager
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.OrientationManager
import net.fennora.custom.home.utils.OutlineProvider
import net.fennora.custom.home.annotation.WidgetView
import net.fennora.custom.home.base.BaseWidgetView
import net.fennora.custom.home.enums.WidgetSizeType

/**
 * 音乐区
 */
@WidgetView(key = "widget_music_32", title = "音乐32", sizeTypes = [WidgetSizeType.S3_2])
class WidgetMusic_32 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseWidgetView(context, attrs, defStyleAttr), DynamicPermissionManager.OnPermissionGrantCallBackListener {

    /**
     * Assigned only in initView, so any lifecycle callback that runs before it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var vMusicBlock: MirrorMusicBlock

    override fun getLayoutRes(): Int {
        val screenType = OrientationManager.get().getMirrorScreenType(context)
        // An Activity context always gets the default portrait layout; otherwise screen type 4 on
        // the AHJH01 channel is not 0 or 1, so it also falls through to the default layout.
        return if (context !is Activity) {
            if (screenType == 4 && !ChannelUtil.isAHJH01Channel()) {
                //方屏
                R.layout.widget_music_square_port
            } else if (screenType == 1 || screenType == 0) {
                R.layout.widget_music_3_2
            } else {
                R.layout.widget_music_default_port
            }
        } else {
            R.layout.widget_music_default_port
        }
    }

    override fun initView() {
        super.initView()
        // Each of the three layouts must contain music_block, or findViewById will fail here.
        vMusicBlock = findViewById(R.id.music_block)
        OutlineProvider.clipRoundRect(vMusicBlock, resources.getDimension(R.dimen.r_2))
        // Registers with a shared manager so a permission grant can refresh the block; removed in
        // onDestroy.
        DynamicPermissionManager.getManager().addPermissionCallBackListener(this)
    }

    override fun onDestroy() {
        L.d(TAG, "onDestroy()")
        DynamicPermissionManager.getManager().removePermissionCallBackListener(this)
        vMusicBlock.onDestroy()
    }

    /**
     * Hiding and pausing only log, so the block is never paused from this widget.
     */
    override fun onDisplay() {
        L.d(TAG, "onDisplay()")
        vMusicBlock.onResume()
    }

    override fun onHidden() {
        L.d(TAG, "onHidden()")
    }

    override fun onPause() {
        L.d(TAG, "onPause()")
    }

    override fun onResume() {
        L.d(TAG, "onResume()")
        vMusicBlock.onResume()
    }

    // 每块都必须重写的，实现动态获取权限
    override fun callbackPermissionGrant(type: Int) {
        // Grants of any type other than 1 are ignored.
        if (type == 1) {
            vMusicBlock.onResume()
        }
    }
}
