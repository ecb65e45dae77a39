package net.fennora.sytaren.mirror

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R

/**
 * Portrait variant of the split-screen main view: the base class inflates layoutId, and every
 * member below only supplies a fixed resource or flag to it, so behaviour differences live in
 * SplitScreenMainView.
 */
class SplitScreenDefaultPort @JvmOverloads constructor(context: Context,
                                                                   attrs: AttributeSet? = null,
                                                                   defStyleAttr: Int = 0,
                                                                   layoutId: Int = R.layout.view_split_screen_default_port
) : SplitScreenMainView(context, attrs, defStyleAttr, layoutId) {

    override val goHomeBackgroundRes: Int
        get() = R.drawable.theme_ivi_map_bg_card3

    override val goCompanyBackgroundRes: Int
        get() = R.drawable.theme_ivi_map_bg_card3

    override val surplusDistanceTimeDimen: Int
        get() = R.dimen.t_1

    override val surplusDistanceTimeColorRes: Int
        get() = R.color.c_t1

    override val surplusDistanceTimeUnitDimen: Int
        get() = R.dimen.t_1

    override val surplusDistanceTimeUnitColorRes: Int
        get() = R.color.c_t1

    override val nextCrossDistanceDimen: Int
        get() = R.dimen.t_0

    override val nextCrossDistanceColorRes: Int
        get() = R.color.c_t1

    override val nextCrossDistanceUnitDimen: Int
        get() = R.dimen.t_1

    override val nextCrossDistanceEnterDimen: Int
        get() = R.dimen.t_1

    override val nextCrossDistanceEnterColorRes: Int
        get() = R.color.c_t5

    /**
     * The two leading spaces separate this label from the distance number drawn just before it;
     * trimming them makes the text run together.
     */
    override val nextCrossDistanceEnterText: String
        get() = "  进入"

    override val nextRoadNameDimen: Int
        get() = R.dimen.t_1

    override val nextRoadNameColorRes: Int
        get() = R.color.c_t1

    override val goHomeTextColorRes: Int
        get() = R.color.c_t1

    override val goCompanyTextColorRes: Int
        get() = R.color.c_t1

    override fun enabledNextCrossIconColorFilter(): Boolean = false

    /**
     * Always true here, so this layout never switches to the light variant.
     */
    override fun fixUseDark(): Boolean = true

    /**
     * False keeps the navigation info styling independent of the main theme.
     */
    override fun naviInfoThemeFollowMainTheme(): Boolean = false

}
