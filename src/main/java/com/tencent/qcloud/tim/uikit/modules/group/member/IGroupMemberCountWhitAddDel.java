package com.tencent.qcloud.tim.uikit.modules.group.member;

/**
 * Callback fired after group membership grows or shrinks by an add or delete action.
 */
public interface IGroupMemberCountWhitAddDel {

    /**
     * 群成员数量更新
     * @param isAdd 新增时为true，删除时为false
     */
    void onCountUpdate(boolean isAdd);
}
