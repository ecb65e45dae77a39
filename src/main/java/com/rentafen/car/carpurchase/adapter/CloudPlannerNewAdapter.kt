/*
 * Binds a compact planner card: avatar, name, a status-dependent call button and tag image, and
 * the planner's tags joined into one line. Taps on the whole content area are reported as child
 * clicks.
 */
package com.rentafen.car.carpurchase.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.Planner
import com.rentafen.car.R
import com.rentafen.toolkit.extension.loadTopRadius
import com.rentafen.toolkit.theme.DayNightManager

class CloudPlannerNewAdapter :
    BaseQuickAdapter<Planner, BaseViewHolder>(R.layout.adapter_new_planner_info) {

    var userType = 1

    override fun convert(helper: BaseViewHolder?, item: Planner?) {
        val ivImage = helper?.getView<ImageView>(R.id.iv_image)
        val ivTag = helper?.getView<ImageView>(R.id.iv_tag)
        val tvCall = helper?.getView<TextView>(R.id.tv_call)
        helper?.setText(R.id.tv_name, item?.plannerData?.username)
        ivImage?.loadTopRadius(item?.plannerData?.avatar ?: "", 6f)
        var tag = ""


        // Status 1 shows the video-call background with white text, and statuses 2–5 show the chat
        // background with primary text. Other statuses or a null item change nothing, so a
        // recycled row keeps its earlier button and tag.
        if (item?.plannerData?.status == 1) {
            ivTag?.setImageResource(R.drawable.yzt_label_kzx_nor)
            tvCall?.setBackgroundResource(R.drawable.bg_cloud_planner_call_video)
            tvCall?.text = "咨询 TA"
            tvCall?.setTextColor(DayNightManager.getModeColor(mContext, R.color.white))

        } else if (item?.plannerData?.status == 2 || item?.plannerData?.status == 3) {
            ivTag?.setImageResource(R.drawable.yzt_label_fwz_nor)
            tvCall?.setBackgroundResource(R.drawable.bg_cloud_planner_call_chat)
            tvCall?.text = "预约 TA"
            tvCall?.setTextColor(DayNightManager.getModeColor(mContext, R.color.primary))

        } else if (item?.plannerData?.status == 4 || item?.plannerData?.status == 5) {
            ivTag?.setImageResource(R.drawable.yzt_label_xzz_nor)
            tvCall?.setBackgroundResource(R.drawable.bg_cloud_planner_call_chat)
            tvCall?.text = "预约 TA"
            tvCall?.setTextColor(DayNightManager.getModeColor(mContext, R.color.primary))
        }

        // Tags are joined with single spaces and no trailing one, so ["A","B","C"] gives "A B C",
        // and a null or empty list leaves the text empty.
        item?.plannerData?.tagList?.forEachIndexed { index, s ->
            // 如果是最后一个,末尾不追加空格
            if (index != item.plannerData!!.tagList!!.size - 1) {
                tag = "$tag$s "
            } else {
                tag += s
            }
        }
        helper?.setText(R.id.tv_tag, tag)
        // Taps anywhere on con_content reach the host's item child click listener.
        helper?.addOnClickListener(R.id.con_content)
    }

}
