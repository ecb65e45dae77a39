/*
 * Supplies fixed colour, dimension and text resources to SplitScreenMainView for the landscape
 * split screen, inflating view_split_screen_default_land unless another layout id is passed.
 */
package net.fennora.sytaren.mirror

import android.content.Context
import android.util.AttributeSet

import net.fennora.sytaren.ec.R

/**
 * 默认的横屏分屏布局，只提供样式属性
 */
open class SplitScreenDefaultLand @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    layoutId: Int = R.layout.view_split_screen_default_land
) : SplitScreenMainView(context, attrs, defStyleAttr, layoutId) {

    /**
     * Both go-to buttons get 0 where a background resource is asked for.
     */
    override fun getGoHomeBackgroundRes(): Int = 0
    override fun getGoCompanyBackgroundRes(): Int = 0
    override fun getGoHomeTextColorRes(): Int = R.color.c_t1
    override fun getGoCompanyTextColorRes(): Int = R.color.c_t1

    override fun getNextCrossDistanceColorRes(): Int = R.color.c_t1
    /**
     * The distance number uses t_0; its unit, the entry label, the road name and the remaining
     * distance and time use t_1.
     */
    override fun getNextCrossDistanceDimen(): Int = R.dimen.t_0
    override fun getNextCrossDistanceUnitDimen(): Int = R.dimen.t_1
    override fun getNextCrossDistanceEnterColorRes(): Int = R.color.c_t5
    override fun getNextCrossDistanceEnterDimen(): Int = R.dimen.t_1
    override fun getNextRoadNameColorRes(): Int = R.color.c_t1
    override fun getNextRoadNameDimen(): Int = R.dimen.t_1
    override fun getSurplusDistanceTimeColorRes(): Int = R.color.c_t1
    override fun getSurplusDistanceTimeDimen(): Int = R.dimen.t_1
    override fun getSurplusDistanceTimeUnitColorRes(): Int = R.color.c_t1
    override fun getSurplusDistanceTimeUnitDimen(): Int = R.dimen.t_1
    /**
     * The leading spaces are part of the label text.
     */
    override fun getNextCrossDistanceEnterText(): String = "  进入"

    /**
     * Turns the icon colour filter on, makes navigation info follow the main theme and turns
     * fixUseDark off.
     */
    override fun enabledNextCrossIconColorFilter(): Boolean = true

    override fun naviInfoThemeFollowMainTheme(): Boolean = true




    override fun fixUseDark(): Boolean = false



}
