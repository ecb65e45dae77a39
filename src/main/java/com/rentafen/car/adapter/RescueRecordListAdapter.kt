/*
 * Binds rescue records into rows showing time, status, rescue type and addresses. The
 * maintenance-address block is shown only when that address is non-empty. The status text is
 * colored from a server-supplied string, and a cancel tip is added based on the status.
 */
package com.rentafen.car.adapter

import android.graphics.Color
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.RescueRecordBean
import com.rentafen.car.R
import com.rentafen.car.carpurchase.model.RescueStatusEnum
import com.rentafen.toolkit.extension.setVisible

class RescueRecordListAdapter : BaseQuickAdapter<RescueRecordBean, BaseViewHolder>(R.layout.item_rescue_record) {

    override fun convert(helper: BaseViewHolder?, item: RescueRecordBean?) {
        helper?.setText(R.id.tv_time, item?.startTime)
            ?.setText(R.id.tv_status, item?.assistanceStatusDesc)
            ?.setText(R.id.tv_tips, getStatusCancelTips(item?.assistanceStatus))
            ?.setText(R.id.tv_rescueType, item?.assistanceConfigName)
            ?.setText(R.id.tv_rescueAddress, item?.assistAddress)
            ?.setText(R.id.tv_maintainAddress, item?.maintenanceAddress)
        helper?.getView<View>(R.id.vMaintainAddress)?.let {
            setVisible(it, !item?.maintenanceAddress.isNullOrEmpty())
        }
        //状态颜色
        val statusColor: Int = if (item?.assistanceStatusColor.isNullOrEmpty()) {
            //默认颜色
            mContext.getColor(R.color.contentTitle)
        } else {
            // For example "#FF5722" parses to a color, while a malformed value such as "#12"
            // throws and takes the fallback.
            try {
                //如果颜色字符串不为空,尝试从接口字符串中获取颜色，如果获取不正常，则使用默认颜色
                Color.parseColor(item?.assistanceStatusColor)
            } catch (e: Exception) {
                e.printStackTrace()
                mContext.getColor(R.color.contentTitle)
            }
        }
        helper?.setTextColor(R.id.tv_status, statusColor)
    }

    /**
     * Matches by the enum's toString text, so the status string must equal it exactly. CANCELFREE
     * gives the "no fee" tip, CANCEL gives the "fee required" tip, and null or any other value
     * gives an empty string.
     */
    fun getStatusCancelTips(status: String?): String {
        return when (status) {
            RescueStatusEnum.CANCELFREE.toString() -> {
                "（无需费用）"
            }

            RescueStatusEnum.CANCEL.toString() -> {
                "（需要费用）"
            }

            else -> {
                ""
            }
        }
    }

}
