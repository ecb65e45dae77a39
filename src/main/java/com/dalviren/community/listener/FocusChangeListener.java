package com.dalviren.community.listener;

import com.lanrifen.common.bean.UserBean;

/** The follow state with a user changed. */
public interface FocusChangeListener {
    void onFocusChanged(UserBean userBean, int status);
}
