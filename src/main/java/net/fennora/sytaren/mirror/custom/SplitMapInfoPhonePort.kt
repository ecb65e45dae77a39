/*
 * Supplies the phone-portrait styling for the split-screen map info view. It passes the default
 * info layout up to SplitMapInfoView and answers that base's hooks with fixed color and dimension
 * resource ids, two zero background ids and a fixed entry label. Every override returns a
 * constant, so nothing changes with state.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import net.fennora.sytaren.ec.R

/**
 * 主题布局 - 手机竖屏
 */
class SplitMapInfoPhonePort @JvmOverloads constructor(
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
     * 0 is not a valid Android resource id, so this variant gives the go-home entry no background
     * resource; the go-company background below does the same.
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
    /**
     * Here the distance uses t_7, and its unit and entry text use t_5; the square and small
     * variants use t_0 and t_1 instead.
     */
    override fun getNextCrossDistanceDimen(): Int {
        return R.dimen.t_7
    }
    override fun getNextCrossDistanceUnitDimen(): Int {
        return R.dimen.t_5
    }
    override fun getNextCrossDistanceEnterDimen(): Int {
        return R.dimen.t_5
    }
    /**
     * The label carries one leading space, while the square and small variants return it with two.
     */
    override fun getNextCrossDistanceEnterText(): String {
        return " 进入"
    }
    override fun getSurplusDistanceTimeDimen(): Int {
        return R.dimen.t_1
    }
    override fun getSurplusDistanceTimeUnitDimen(): Int {
        return R.dimen.t_1
    }
}
