/*
 * Supplies the styling for the small landscape split-screen info view. It hands the small info
 * layout to SplitMapInfoView and answers every hook with a constant: theme flags, color and
 * dimension resource ids, zero background ids and the entry label. These values are the same as
 * the square variant, so the only difference is the layout passed up.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import net.fennora.sytaren.ec.R

/**
 * 小号
 */
class SplitMapSmallLand @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    @LayoutRes layoutId: Int = R.layout.split_mapinfo_small
) : SplitMapInfoView(context, attrs, defStyleAttr, layoutId) {
    override fun naviInfoThemeFollowMainTheme(): Boolean {
        return true
    }

    override fun fixUseDark(): Boolean {
        return false
    }

    override fun enabledNextCrossIconColorFilter(): Boolean {
        return true
    }

    override fun getNextRoadNameColorRes(): Int {
        return R.color.c_t1
    }
    override fun getNextCrossDistanceColorRes(): Int {
        return R.color.c_t1
    }
    override fun getNextCrossDistanceEnterColorRes(): Int {
        return R.color.c_t5
    }
    override fun getSurplusDistanceTimeColorRes(): Int {
        return R.color.c_t1
    }
    override fun getSurplusDistanceTimeUnitColorRes(): Int {
        return R.color.c_t1
    }

    override fun getGoHomeTextColorRes(): Int {
        return R.color.c_t1
    }

    /**
     * A 0 id is not a valid Android resource, so the go-home and go-company entries get no
     * background resource here.
     */
    override fun getGoHomeBackgroundRes(): Int {
        return 0
    }

    override fun getGoCompanyTextColorRes(): Int {
        return R.color.c_t1
    }

    override fun getGoCompanyBackgroundRes(): Int {
        return 0
    }

    override fun getNextRoadNameDimen(): Int {
        return R.dimen.t_1
    }
    override fun getNextCrossDistanceDimen(): Int {
        // The distance text is t_0 and its unit and entry text are t_1, the same as the square
        // variant.
        return R.dimen.t_0
    }
    override fun getNextCrossDistanceUnitDimen(): Int {
        return R.dimen.t_1
    }
    override fun getNextCrossDistanceEnterDimen(): Int {
        return R.dimen.t_1
    }
    override fun getNextCrossDistanceEnterText(): String {
        // The label is returned with two leading spaces.
        return "  进入"
    }
    override fun getSurplusDistanceTimeDimen(): Int {
        return R.dimen.t_1
    }
    override fun getSurplusDistanceTimeUnitDimen(): Int {
        return R.dimen.t_1
    }
}
