/*
 * Portrait music block that adds no behaviour of its own and only passes its default portrait
 * layout to MirrorMusicBlock.
 */
package net.fennora.sytaren.mirror

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R

class MirrorMusicBlockDefaultPort @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    layoutId: Int = R.layout.mirror_music_block_default_port
) : MirrorMusicBlock(context, attrs, defStyleAttr, layoutId)
