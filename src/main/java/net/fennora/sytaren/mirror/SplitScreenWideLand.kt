/*
 * Passes the wide landscape layout resource as the default layoutId to SplitScreenDefaultLand and
 * adds no behaviour of its own.
 */
package net.fennora.sytaren.mirror

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R

class SplitScreenWideLand @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    layoutId: Int = R.layout.view_split_screen_wide_land
) : SplitScreenDefaultLand(context, attrs, defStyleAttr, layoutId)
