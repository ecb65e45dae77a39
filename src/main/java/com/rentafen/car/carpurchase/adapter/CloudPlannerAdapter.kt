/*
 * Binds planner cards that show a car, its planner and an action button whose label, colors and
 * tag image depend on the planner's status. Content fields are set first. The status branch then
 * overrides the button text that was taken from iconName. Finally the button is registered for
 * child clicks, so the host's item child listener handles taps on it.
 */
package com.rentafen.car.carpurchase.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.Planner
import com.rentafen.car.R
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.loadTopRadius
import com.rentafen.toolkit.theme.DayNightManager

class CloudPlannerAdapter :
    BaseQuickAdapter<Planner, BaseViewHolder>(R.layout.adapter_car_home_planner_info) {

    /**
     * Set by the host before binding. Any value other than 1 takes the else branch, which for each
     * status sets the same text, color, background and tag as the userType 1 branch.
     */
    var userType = 1

    override fun convert(helper: BaseViewHolder?, item: Planner?) {
        // A null item binds nothing, leaving a recycled row showing its previous planner.
        if (item != null) {
            helper?.setText(
                R.id.tv_car_series,
                "${item.carData.seriesName} ${item.carData.name}"
            )
            helper?.setText(R.id.tv_car_config, item.carData.optionalNames)
            helper?.setText(R.id.tv_scheme_name, item.plannerData.username)
            helper?.setText(R.id.tv_scheme_status, item.plannerData.speakTypeName)
            // iconName is only the fallback label. Statuses 1 to 5 overwrite it below, while any
            // other status keeps it along with the color, background and tag left by the row's
            // previous binding.
            helper?.setText(R.id.tv_pick_play, item.iconName)
            val ivCar = helper?.getView<ImageView>(R.id.iv_car)
            val ivPlanner = helper?.getView<ImageView>(R.id.iv_scheme_image)
            val ivTag = helper?.getView<ImageView>(R.id.iv_planner_tag)
            ivPlanner?.load(item.plannerData.avatar)
            // The car picture gets a 6f top corner radius, while the avatar is loaded without a
            // radius argument.
            ivCar?.loadTopRadius(item.carData.pic, 6f)

            // Status 1 gets the enabled background and white text. Statuses 2–3 and 4–5 share the
            // disabled background and primary text but differ in tag image; for example, status 3
            // loads yzt_label_fwz_nor.
            if (userType == 1) {
                if (item.plannerData.status == 1) {
                    helper?.setText(R.id.tv_pick_play, "点播看车")
                    helper?.setTextColor(
                        R.id.tv_pick_play,
                        DayNightManager.getModeColor(mContext, R.color.white)
                    )
                    ivTag?.load(R.drawable.yzt_label_kzx_nor)
                    helper?.setBackgroundRes(
                        R.id.tv_pick_play,
                        R.drawable.bg_button_radius_22_enable
                    )
                } else if (item.plannerData.status == 2 || item.plannerData.status == 3) {
                    ivTag?.load(R.drawable.yzt_label_fwz_nor)
                    helper?.setText(R.id.tv_pick_play, "预约看车")
                    helper?.setTextColor(
                        R.id.tv_pick_play,
                        DayNightManager.getModeColor(mContext, R.color.primary)
                    )
                    helper?.setBackgroundRes(
                        R.id.tv_pick_play,
                        R.drawable.bg_button_radius_22_disable
                    )
                } else if (item.plannerData.status == 4 || item.plannerData.status == 5) {
                    ivTag?.load(R.drawable.yzt_label_xzz_nor)
                    helper?.setText(R.id.tv_pick_play, "预约看车")
                    helper?.setTextColor(
                        R.id.tv_pick_play,
                        DayNightManager.getModeColor(mContext, R.color.primary)
                    )
                    helper?.setBackgroundRes(
                        R.id.tv_pick_play,
                        R.drawable.bg_button_radius_22_disable
                    )
                }
            } else {
                if (item.plannerData.status == 1) {
                    helper?.setText(R.id.tv_pick_play, "点播看车")
                    helper?.setTextColor(
                        R.id.tv_pick_play,
                        DayNightManager.getModeColor(mContext, R.color.white)
                    )
                    ivTag?.load(R.drawable.yzt_label_kzx_nor)
                    helper?.setBackgroundRes(
                        R.id.tv_pick_play,
                        R.drawable.bg_button_radius_22_enable
                    )
                } else if (item.plannerData.status == 2 || item.plannerData.status == 3) {
                    helper?.setText(R.id.tv_pick_play, "预约看车")
                    helper?.setTextColor(
                        R.id.tv_pick_play,
                        DayNightManager.getModeColor(mContext, R.color.primary)
                    )
                    helper?.setBackgroundRes(
                        R.id.tv_pick_play,
                        R.drawable.bg_button_radius_22_disable
                    )
                    ivTag?.load(R.drawable.yzt_label_fwz_nor)
                } else if (item.plannerData.status == 4 || item.plannerData.status == 5) {
                    helper?.setText(R.id.tv_pick_play, "预约看车")
                    helper?.setTextColor(
                        R.id.tv_pick_play,
                        DayNightManager.getModeColor(mContext, R.color.primary)
                    )
                    helper?.setBackgroundRes(
                        R.id.tv_pick_play,
                        R.drawable.bg_button_radius_22_disable
                    )
                    ivTag?.load(R.drawable.yzt_label_xzz_nor)
                }
            }

            // Registering the child click lets the host's OnItemChildClickListener receive taps on
            // the button for this row's position.
            helper?.addOnClickListener(R.id.tv_pick_play)
        }
    }

}
