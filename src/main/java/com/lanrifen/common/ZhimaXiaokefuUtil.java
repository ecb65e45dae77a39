/*
 * Builds the customer-service web link, adding the current user's id, nickname and avatar as query
 * parameters when UserInfoManager holds user info.
 */
package com.lanrifen.common;

import com.lanrifen.common.bean.UserInfoBean;
import com.lanrifen.common.manager.UserInfoManager;

public class ZhimaXiaokefuUtil {
    public static String getZhimaXiaokefuUrl() {
        StringBuilder query = new StringBuilder("");
        query.append("https://xiaokefu.com.cn/s/APP_ID_PLACEHOLDER");
        final UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        // With no user info the base link is returned with no '?'; otherwise it becomes
        // base?openid=<id>&nickName=<nickname>&avatarUrl=<avatar>, with getUserId written into
        // openid.
        if (userInfo != null) {
            query.append("?");
            query.append("openid");
            query.append("=");
            query.append(userInfo.getUserId());
            query.append("&");
            query.append("nickName");
            query.append("=");
            query.append(userInfo.getNickname());
            query.append("&");
            query.append("avatarUrl");
            query.append("=");
            query.append(userInfo.getAvatar());
        }
        return query.toString();
    }
}
