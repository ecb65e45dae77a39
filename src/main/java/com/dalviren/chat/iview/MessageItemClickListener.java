/*
 * Click callbacks that custom message views raise to the chat screen: red packs with their pack
 * type, red-pack notices, group invite cards with their card type, and shared app content.
 */
package com.dalviren.chat.iview;

import com.lanrifen.common.bean.AppContentShareBean;
import com.tencent.qcloud.tim.uikit.custom.RedPackNotifyBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface MessageItemClickListener {

    void onRedPackClick(MessageInfo messageInfo, int packtype);

    void onRedPackNotifyClick(RedPackNotifyBean bean);

    void onGroupInviteClick(MessageInfo messageInfo, int carType);

    void onShareAppContentClick(AppContentShareBean bean);
}
