/*
 * Configures the phone portrait split-screen main view by overriding SplitScreenMainView hooks
 * with fixed values. The layout defaults to view_split_screen_phone_port, and most texts use
 * dimension t_1 and color c_t1. The next-cross distance is larger (t_7) with a t_5 unit, and the
 * navi info theme follows the main theme. Each method returns a constant, so changing one affects
 * only the element it names.
 */
package net.fennora.sytaren.mirror

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R

class SplitScreenPhonePort @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    layoutResId: Int = R.layout.view_split_screen_phone_port,
) : SplitScreenMainView(context, attrs, defStyleAttr, layoutResId) {
    override fun naviInfoThemeFollowMainTheme(): Boolean {
        return true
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
        return R.dimen.t_5
    }

    override fun getNextCrossDistanceDimen(): Int {
        return R.dimen.t_7
    }

    override fun getNextCrossDistanceColorRes(): Int {
        return R.color.c_t1
    }

    /**
     * A single leading space separates this label from the distance before it; the square variant
     * uses two.
     */
    override fun getNextCrossDistanceEnterText(): String {
        return " 进入"
    }

    override fun getNextCrossDistanceEnterColorRes(): Int {
        return R.color.c_t5
    }

    override fun getNextCrossDistanceEnterDimen(): Int {
        return R.dimen.t_5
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

    override fun fixUseDark(): Boolean {
        return false
    }

    /**
     * 0 is Android's null resource id, so no background resource is supplied for the go-home or
     * go-company entries.
     */
    override fun getGoHomeBackgroundRes(): Int {
        return 0
    }

    override fun getGoCompanyBackgroundRes(): Int {
        return 0
    }
}
