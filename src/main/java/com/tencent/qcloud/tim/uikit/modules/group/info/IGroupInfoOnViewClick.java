/*
 * Callback handed a GroupInfo and the view that was clicked.
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.view.View;

public interface IGroupInfoOnViewClick {

    void viewClick(GroupInfo mGroup, View view);
}
