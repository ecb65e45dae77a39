/*
 * Builds a short preview text for a custom message from its JSON payload. It first reads only the
 * integer "type" field, then for types 1 and 5 parses the same text again into a typed bean for
 * the details. For type 1, the wording depends on whether the bean's uflag and oppositeUflag equal
 * the current user's flag from UserInfoManager. A null parse result, a payload with no "type" key,
 * or a type other than 1 to 5 all give an empty string.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

import com.lanrifen.common.bean.AppContentShareBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.JsonUtil;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.uikit.custom.RedPackNotifyBean;

public class ExtraUtil {

    public static String getCustomExtra(String customData) {
        JsonObject jsonObject = JsonUtil.fromJson(customData, JsonObject.class);
        if (null != jsonObject && jsonObject.has("type")) {
            int type = jsonObject.get("type").getAsInt();
            if (type == 1) {//领取红包自增消息
                RedPackNotifyBean redPackNotifyBean = JsonUtil.fromJson(customData, RedPackNotifyBean.class);
                // A finished packet is described from the viewpoint of its owner (uflag): the
                // current user sees "your packet", and anyone else sees the owner's selfNickName.
                if (redPackNotifyBean.isFinish()) {
                    if (!TextUtils.isEmpty(redPackNotifyBean.getUflag()) && redPackNotifyBean.getUflag().equals(UserInfoManager.getInstance().getUFlag())) {
                        return "您的红包已被领完";
                    } else {
                        return redPackNotifyBean.getSelfNickName() + "的红包已被领完";
                    }
                } else {
                    // When uflag is the current user, oppositeUflag then decides the text: if it
                    // is also the current user, the user claimed their own packet; otherwise
                    // nickName is named as the claimer.
                    if (!TextUtils.isEmpty(redPackNotifyBean.getUflag()) && redPackNotifyBean.getUflag().equals(UserInfoManager.getInstance().getUFlag())) {
                        if (!TextUtils.isEmpty(redPackNotifyBean.getOppositeUflag()) && redPackNotifyBean.getOppositeUflag().equals(UserInfoManager.getInstance().getUFlag())) {
                            return "您领取了自己的红包";
                        } else {
                            return redPackNotifyBean.getNickName() + "领取了您的红包";
                        }
                    } else {
                        // The current user is not the owner here. If they are the claimer they get
                        // a first-person line; otherwise the text names both the claimer
                        // (nickName) and the owner (selfNickName).
                        if (!TextUtils.isEmpty(redPackNotifyBean.getOppositeUflag()) && redPackNotifyBean.getOppositeUflag().equals(UserInfoManager.getInstance().getUFlag())) {
                            return "我领取了" + redPackNotifyBean.getSelfNickName() + "的红包";
                        } else {
                            return redPackNotifyBean.getNickName() + "领取了" + redPackNotifyBean.getSelfNickName() + "的红包";
                        }
                    }
                }
            } else if (type == 2) {//发送红包群消息
                return "[红包]";
            } else if (type == 3) {//发送链接邀请加入群聊
                return "[链接]邀请您加入群聊";
            } else if (type == 4) {//发起视频通话
                return "[视频通话]";
            }else if (type == 5) {//发送分享消息
                // The payload is parsed a second time as a share bean only to read its title,
                // which is appended after the tag.
                AppContentShareBean appContentShareBean = JsonUtil.fromJson(customData, AppContentShareBean.class);
                return "[分享]"+appContentShareBean.getTitle();
            }
        }

        // The same empty result covers unparseable payloads, a missing "type" and unlisted types.
        return "";
    }
}
