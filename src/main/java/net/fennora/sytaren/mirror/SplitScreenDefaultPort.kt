/*
 * Supplies SplitScreenMainView with the layout, drawable, dimension, color, text and flag values
 * it asks for through overridden getters. Every getter returns a constant, so this view's look is
 * set only by resources and never by state at run time.
 */
package net.fennora.sytaren.mirror

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R

class SplitScreenDefaultPort @JvmOverloads constructor(context: Context,
                                                                   attrs: AttributeSet? = null,
                                                                   defStyleAttr: Int = 0,
                                                                   layoutId: Int = R.layout.view_split_screen_default_port
) : SplitScreenMainView(context, attrs, defStyleAttr, layoutId) {

    /**
     * The home and company entries share one card background.
     */
    override fun getGoHomeBackgroundRes(): Int = R.drawable.theme_ivi_map_bg_card3

    override fun getGoCompanyBackgroundRes(): Int = R.drawable.theme_ivi_map_bg_card3

    override fun getSurplusDistanceTimeDimen(): Int = R.dimen.t_1

    override fun getSurplusDistanceTimeColorRes(): Int = R.color.c_t1

    override fun getSurplusDistanceTimeUnitDimen(): Int = R.dimen.t_1

    override fun getSurplusDistanceTimeUnitColorRes(): Int = R.color.c_t1

    /**
     * The next-cross distance number uses t_0, while its unit and entry label use t_1, so the
     * number can be sized apart from the text beside it.
     */
    override fun getNextCrossDistanceDimen(): Int = R.dimen.t_0

    override fun getNextCrossDistanceColorRes(): Int = R.color.c_t1

    override fun getNextCrossDistanceUnitDimen(): Int = R.dimen.t_1

    override fun getNextCrossDistanceEnterDimen(): Int = R.dimen.t_1

    override fun getNextCrossDistanceEnterColorRes(): Int = R.color.c_t5

    /**
     * Returned verbatim, including its two leading spaces.
     */
    override fun getNextCrossDistanceEnterText(): String = "  进入"

    override fun getNextRoadNameDimen(): Int = R.dimen.t_1

    override fun getNextRoadNameColorRes(): Int = R.color.c_t1

    override fun getGoHomeTextColorRes(): Int = R.color.c_t1

    override fun getGoCompanyTextColorRes(): Int = R.color.c_t1

    /**
     * Of the three boolean switches below, only fixUseDark returns true.
     */
    override fun enabledNextCrossIconColorFilter(): Boolean = false

    override fun fixUseDark(): Boolean = true

    override fun naviInfoThemeFollowMainTheme(): Boolean = false

}
