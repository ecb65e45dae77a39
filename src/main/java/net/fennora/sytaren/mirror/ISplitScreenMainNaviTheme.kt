/*
 * Lets each implementation choose the colours and backgrounds of the navigation info, and the
 * go-home and go-to-company buttons. The three boolean methods decide whether dark is fixed,
 * whether the navigation colours follow the main theme, and whether the next-crossing icon gets a
 * colour filter.
 */
package net.fennora.sytaren.mirror

import androidx.annotation.ColorRes

interface ISplitScreenMainNaviTheme {

    fun fixUseDark(): Boolean

    fun naviInfoThemeFollowMainTheme(): Boolean

    fun enabledNextCrossIconColorFilter(): Boolean

    @ColorRes
    fun getNextRoadNameColorRes(): Int

    @ColorRes
    fun getNextCrossDistanceColorRes(): Int

    @ColorRes
    fun getNextCrossDistanceEnterColorRes(): Int

    @ColorRes
    fun getSurplusDistanceTimeColorRes(): Int

    @ColorRes
    fun getSurplusDistanceTimeUnitColorRes(): Int

    // 回家
    fun getGoHomeBackgroundRes(): Int

    fun getGoHomeTextColorRes(): Int

    // 去公司
    fun getGoCompanyBackgroundRes(): Int

    fun getGoCompanyTextColorRes(): Int
}
