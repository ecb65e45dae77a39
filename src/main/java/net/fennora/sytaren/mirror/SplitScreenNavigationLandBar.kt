/*
 * Swaps the landscape navigation bar's layout when the speech visibility changes, then re-runs the
 * base setup so the new views are bound, refreshed and themed.
 */
package net.fennora.sytaren.mirror

import android.content.Context
import android.util.AttributeSet
import android.view.View
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.theme.ThemeManager
import net.fennora.sytaren.utils.L

class SplitScreenNavigationLandBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SplitScreenNavigationBar(context, attrs, defStyleAttr, R.layout.view_split_screen_navigation_bar_land) {
    /**
     * Last applied speech visibility. It starts at 0, which is View.VISIBLE and matches the layout
     * given to the base constructor, so a first VISIBLE result causes no reinflation.
     */
    private var speechVisibility = 0

    override fun refreshSpeechVisible() {
        val visibility: Int = getSpeechVisibility(context)
        L.ps("SplitScreenNavigationBar", "refreshSpeechVisible() speechVisibility: $speechVisibility, visibility: $visibility")
        if (speechVisibility != visibility) {
            removeAllViews()
            inflate(context, if (visibility == View.VISIBLE) R.layout.view_split_screen_navigation_bar_land else R.layout.view_split_screen_navigation_bar_land2, this)
            speechVisibility = visibility
            initView()
            refreshButton()
            resumeType(ThemeManager.get().getTheme(context))
        }
    }
}
