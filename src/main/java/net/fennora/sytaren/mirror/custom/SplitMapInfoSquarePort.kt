/*
 * Supplies the square-screen styling for the split-screen map info view. It passes the default
 * info layout up to SplitMapInfoView and answers its hooks with constant color and dimension
 * resource ids, zero background ids and a fixed entry label. Its values match the phone variant
 * except for the distance sizes and the label spacing.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import net.fennora.sytaren.ec.R

/**
 * 主题布局 - 方形
 */
class SplitMapInfoSquarePort @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    @LayoutRes layoutId: Int = R.layout.split_mapinfo_default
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
     * 0 is not a valid Android resource id, so neither the go-home nor the go-company entry gets a
     * background resource from this variant.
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
        // The distance is t_0 with unit and entry text at t_1, where the phone variant uses t_7
        // and t_5.
        return R.dimen.t_0
    }
    override fun getNextCrossDistanceUnitDimen(): Int {
        return R.dimen.t_1
    }
    override fun getNextCrossDistanceEnterDimen(): Int {
        return R.dimen.t_1
    }
    /**
     * The label is returned with two leading spaces, one more than in the phone variant.
     */
    override fun getNextCrossDistanceEnterText(): String {
        return "  进入"
    }
    override fun getSurplusDistanceTimeDimen(): Int {
        return R.dimen.t_1
    }
    override fun getSurplusDistanceTimeUnitDimen(): Int {
        return R.dimen.t_1
    }
}
