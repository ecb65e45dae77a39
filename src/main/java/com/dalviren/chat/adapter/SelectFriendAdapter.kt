/*
 * Binds each contact to a list row with its avatar, nickname and a checkbox mirroring its selected
 * flag.
 */
package com.dalviren.chat.adapter

import android.net.Uri
import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalviren.chat.R
import com.tencent.qcloud.tim.uikit.component.CircleImageView
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean

class SelectFriendAdapter : BaseQuickAdapter<ContactItemBean, BaseViewHolder>(R.layout.friend_select_adapter_item) {

    /**
     * With a null holder, every view lookup and setter is skipped, so the row stays unbound.
     */
    override fun convert(holder: BaseViewHolder?, item: ContactItemBean) {
        val ivAvatar: CircleImageView? = holder?.getView(R.id.ivAvatar)
        val checkBox: CheckBox? = holder?.getView(R.id.contact_check_box)
        // A null avatarurl is not parsed; a null Uri is passed instead.
        GlideEngine.loadImage(ivAvatar, item.avatarurl?.let { Uri.parse(it) })
        // Set on every bind, so a reused row does not keep another contact's tick.
        checkBox?.isChecked = item.isSelected
        holder?.setText(R.id.tvCity, item.nickname)
        // Forces the checkbox visible on each bind, whatever the layout's default.
        holder?.setVisible(R.id.contact_check_box, true)
    }

}
