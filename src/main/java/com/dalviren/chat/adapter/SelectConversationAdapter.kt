/*
 * Binds each ConversationInfo row of a selection list, setting the checkbox from isSelected, the
 * title text, a car-type badge and the conversation icon with a 20 dp corner radius. The row
 * layout comes from the resource passed to BaseQuickAdapter, and convert runs once for each bound
 * item.
 */
package com.dalviren.chat.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.utils.CarIconUtil
import com.rentafen.toolkit.screen.ScreenUtils
import com.dalviren.chat.R
import com.tencent.qcloud.tim.uikit.component.CircleImageView
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo

class SelectConversationAdapter : BaseQuickAdapter<ConversationInfo, BaseViewHolder>(R.layout.conversation_select_adapter_item) {

    override fun convert(holder: BaseViewHolder?, item: ConversationInfo?) {
        val ivAvatar: CircleImageView? = holder?.getView(R.id.ivAvatar)
        val checkBox: CheckBox? = holder?.getView(R.id.contact_check_box)
        val icon: ConversationIconView? = holder?.getView(R.id.conversation_icon)
        // The box is ticked only when isSelected is exactly true, so a null item leaves it
        // unticked.
        checkBox?.isChecked = item?.isSelected == true
        holder?.setText(R.id.tvCity, item?.title)
        holder?.setVisible(R.id.contact_check_box, true)

        // 仅单聊且为车主时显示车型图标
        if (item == null || item.isGroup || !item.isCarOwner) {
            icon?.showCarTypeIcon(false)
        } else {
            icon?.setCarTypeIcon(item.carType, CarIconUtil.getIconRes(item.carType))
        }

        // Only items that carry an icon URL list get their icon set from the conversation.
        if (item?.iconUrlList != null) {
            icon!!.setConversation(item)
        }

        icon?.setIconRadius(ScreenUtils.dp2px(mContext, 20f))
    }

}
