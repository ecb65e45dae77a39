/*
 * Configures the square portrait split-screen main view through the same SplitScreenMainView hooks
 * as the phone variant, with view_split_screen_square_port as the default layout. The values match
 * the phone variant except in the next-cross group. There the distance uses dimension t_0 while
 * its unit and the enter label use t_1, and the label is prefixed by two spaces instead of one.
 */
package net.fennora.sytaren.mirror

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R

class SplitScreenSquarePort @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    layoutId: Int = R.layout.view_split_screen_square_port,
) : SplitScreenMainView(context, attrs, defStyleAttr, layoutId) {
    override fun naviInfoThemeFollowMainTheme(): Boolean {
        return true
    }

    override fun fixUseDark(): Boolean {
        return false
    }

    override fun getSurplusDistanceTimeDimen(): Int {
        return R.dimen.t_1
    }

    override fun getSurplusDistanceTimeColorRes(): Int {
        return R.color.c_t1
    }

    override fun getSurplusDistanceTimeUnitDimen(): Int {
        return R.dimen.t_1
    }

    override fun getSurplusDistanceTimeUnitColorRes(): Int {
        return R.color.c_t1
    }

    override fun getGoHomeTextColorRes(): Int {
        return R.color.c_t1
    }

    override fun getGoCompanyTextColorRes(): Int {
        return R.color.c_t1
    }

    override fun getNextCrossDistanceUnitDimen(): Int {
        return R.dimen.t_1
    }

    /**
     * Only this dimension is t_0. The unit and the enter label both use t_1, while the label keeps
     * its own color c_t5.
     */
    override fun getNextCrossDistanceDimen(): Int {
        return R.dimen.t_0
    }

    override fun getNextCrossDistanceColorRes(): Int {
        return R.color.c_t1
    }

    override fun getNextCrossDistanceEnterText(): String {
        return "  进入"
    }

    override fun getNextCrossDistanceEnterColorRes(): Int {
        return R.color.c_t5
    }

    override fun getNextCrossDistanceEnterDimen(): Int {
        return R.dimen.t_1
    }

    override fun getNextRoadNameDimen(): Int {
        return R.dimen.t_1
    }

    override fun getNextRoadNameColorRes(): Int {
        return R.color.c_t1
    }

    override fun enabledNextCrossIconColorFilter(): Boolean {
        return true
    }

    /**
     * Both background hooks return 0, Android's null resource id, so neither entry gets a
     * background resource.
     */
    override fun getGoHomeBackgroundRes(): Int {
        return 0
    }

    override fun getGoCompanyBackgroundRes(): Int {
        return 0
    }
}
