/*
 * Hosts a MirrorMusicBlock in a 3x1 widget keyed widget_music_31 and passes the host's destroy,
 * display, resume and theme calls on to it, each after the base class's own handling. Both
 * onDisplay and onResume call the block's onResume, so the block gets the same call whether the
 * widget is shown or the host resumes.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.mirror.MirrorMusicBlock
import net.fennora.sytaren.theme.Theme
import net.fennora.custom.home.annotation.WidgetView
import net.fennora.custom.home.enums.WidgetSizeType

/**
 * 音乐区
 */
@WidgetView(key = "widget_music_31", title = "音乐", sizeTypes = [WidgetSizeType.S3_1])
class WidgetMusic @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseWidgetThemeView(context, attrs, defStyleAttr) {
    private lateinit var vMusicBlock: MirrorMusicBlock

    override fun getLayoutRes(): Int {
        return R.layout.widget_music_default_land
    }

    override fun onCreate() {
        // vMusicBlock is lateinit, so every forwarding call below depends on onCreate having run
        // first.
        vMusicBlock = findViewById(R.id.music_block)
    }

    override fun onDestroy() {
        super.onDestroy()
        vMusicBlock.onDestroy()
    }

    override fun onDisplay() {
        super.onDisplay()
        vMusicBlock.onResume()
    }

    override fun onResume() {
        super.onResume()
        vMusicBlock.onResume()
    }

    override fun onThemeChanged(theme: Theme) {
        super.onThemeChanged(theme)
        vMusicBlock.onThemeChanged(theme)
    }
}
