/*
 * Adds a user action id string to the fields inherited from IntegralTipsResultBean; it has no
 * logic of its own.
 */
package com.dalviren.community.bean;

public class ActionResultBean extends IntegralTipsResultBean{

    public String userActionId;

    public String getUserActionId() {
        return userActionId;
    }

    public void setUserActionId(String userActionId) {
        this.userActionId = userActionId;
    }
}
