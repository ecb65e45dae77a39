/*
 * Post list view that also receives the user's status bean and the medal status through separate
 * callbacks.
 */
package com.dalviren.community.iview;

import com.lanrifen.common.bean.UserStatusBean;
import com.dalviren.community.bean.MedalStatus;

public interface UserStatusListView extends PostListView {
    void onUserStatusChange(UserStatusBean userStatusBean);

    void onMedalStatusCallback(MedalStatus medalStatus);
}
