/*
 * Supplies the portrait navigation card's styling to SplitMapInfoView through fixed return values,
 * with split_mapinfo_default_port as the default layout. Its sizes, colors and enter text equal
 * the landscape card's; only the backgrounds and the last three flags differ.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R

/**
 * @describe 默认导航卡片(竖屏)
 */
class SplitMapInfoDefaultPort @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    layoutId: Int = R.layout.split_mapinfo_default_port // 构造方法调用的时候肯定基于默认的值布局
) : SplitMapInfoView(context, attrs, defStyleAttr, layoutId) {

    // 下一个路口的偏离距离文本
    override fun getNextCrossDistanceDimen(): Int {
        // t_0 is used only for the next-turn distance; every other text size returned here is t_1.
        return R.dimen.t_0
    }

    // 下一个路口的进入距离颜色
    override fun getNextCrossDistanceEnterColorRes(): Int {
        return R.color.c_t5
    }
    // 下一个路口的进入距离文本
    override fun getNextCrossDistanceEnterDimen(): Int {
        return R.dimen.t_1
    }

    // 进入的文本
    override fun getNextCrossDistanceEnterText(): String {
        // The enter text keeps two leading spaces in the returned string, the same as in the
        // landscape card.
        return "  进入"
    }

    // 下一个路口的偏离距离文本
    override fun getNextCrossDistanceUnitDimen(): Int {
        return R.dimen.t_1
    }

    // 下一个路口的下一条道路名称
    override fun getNextRoadNameDimen(): Int {
        return R.dimen.t_1
    }

    // 回公司颜色
    override fun getGoCompanyTextColorRes(): Int {
        return R.color.c_t1
    }

    // 回家颜色
    override fun getGoHomeTextColorRes(): Int {
        return R.color.c_t1
    }

    // 回公司背景
    override fun getGoCompanyBackgroundRes(): Int {
        // Home and company share the theme_ivi_map_bg_card3 background here, where the landscape
        // card returns 0 for both.
        return R.drawable.theme_ivi_map_bg_card3
    }

    // 回家背景
    override fun getGoHomeBackgroundRes(): Int {
        return R.drawable.theme_ivi_map_bg_card3
    }

    // 剩余距离时间颜色
    override fun getSurplusDistanceTimeColorRes(): Int {
        return R.color.c_t1
    }

    // 剩余距离时间字号
    override fun getSurplusDistanceTimeDimen(): Int {
        return R.dimen.t_1
    }

    // 剩余距离时间单位颜色
    override fun getSurplusDistanceTimeUnitColorRes(): Int {
        return R.color.c_t1
    }

    // 剩余距离时间单位字号
    override fun getSurplusDistanceTimeUnitDimen(): Int {
        return R.dimen.t_1
    }

    // 下一转向距离颜色
    override fun getNextCrossDistanceColorRes(): Int {
        return R.color.c_t1
    }

    // 下一转向道路名称颜色
    override fun getNextRoadNameColorRes(): Int {
        return R.color.c_t1
    }

    // 根据主题状态切换
    override fun fixUseDark(): Boolean {
        // The flags here are fixed dark mode on, turn-icon tinting off and not following the main
        // theme, each the reverse of the landscape card.
        return true
    }

    // 启用转向光标染色
    override fun enabledNextCrossIconColorFilter(): Boolean {
        return false
    }

    // 跟随主题切换
    override fun naviInfoThemeFollowMainTheme(): Boolean {
        return false
    }

}
