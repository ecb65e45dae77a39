/*
 * Supplies the landscape navigation card's styling to SplitMapInfoView by returning fixed text
 * sizes, colors, text and flags from its hooks, with split_mapinfo_default as the default layout.
 * It matches the portrait card except for the home and company backgrounds and the three theme
 * flags at the end.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R

/**
 * @describe 默认导航卡片(横屏)
 */
class SplitMapInfoDefaultLand @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    layoutId: Int = R.layout.split_mapinfo_default, // 构造方法调用的时候肯定基于默认的值布局
) : SplitMapInfoView(context, attrs, defStyleAttr, layoutId) {

    // 下一个路口的偏离距离文本
    override fun getNextCrossDistanceDimen(): Int {
        // The next-turn distance uses t_0, the only text size returned here that is not t_1.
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
        // Both backgrounds return 0 rather than a drawable ID, unlike the portrait card's
        // theme_ivi_map_bg_card3.
        return 0
    }

    // 回家背景
    override fun getGoHomeBackgroundRes(): Int {
        return 0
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
        // These three flags are the reverse of the portrait card's: no fixed dark mode, turn-icon
        // tinting on, and following the main theme.
        return false
    }

    // 启用转向光标染色
    override fun enabledNextCrossIconColorFilter(): Boolean {
        return true
    }

    // 跟随主题切换
    override fun naviInfoThemeFollowMainTheme(): Boolean {
        return true
    }

}
