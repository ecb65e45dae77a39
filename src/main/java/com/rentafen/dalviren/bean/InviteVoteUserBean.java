/*
 * Records one invited user as the user object, an int new-user marker and the invite time as a
 * string.
 */
package com.rentafen.dalviren.bean;

import com.lanrifen.common.bean.CommonUserBean;

public class InviteVoteUserBean {
    /**
     * Exposed as getUser and setUser, so the bean property is user while the field is users.
     */
    private CommonUserBean users;
    private int newUser; //(整数)是否为新用户，1是，0否
    private String invitedTime; //(字符串)被邀票时间

    public int getNewUser() {
        return newUser;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public String getInvitedTime() {
        return invitedTime;
    }

    public void setInvitedTime(String invitedTime) {
        this.invitedTime = invitedTime;
    }

    public CommonUserBean getUser() {
        return users;
    }

    public void setUser(CommonUserBean commonUserBean) {
        this.users = commonUserBean;
    }
}
