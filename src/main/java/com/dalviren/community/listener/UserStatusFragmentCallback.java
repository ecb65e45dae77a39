package com.dalviren.community.listener;

import com.lanrifen.common.bean.UserStatusBean;

/** What the user page tells its host: loading, the loaded user and scrolling. */
public interface UserStatusFragmentCallback {
    void showLoading();

    void dismissLoading();

    void onUserStatusChange(UserStatusBean bean);

    void OnScrollCallback(int coverHeight, int top);
}
