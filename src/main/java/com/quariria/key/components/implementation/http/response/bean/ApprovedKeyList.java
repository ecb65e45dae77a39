/*
 * Holds a user list together with timeStamp and signValue strings, each set and read through plain
 * accessors.
 */
package com.quariria.key.components.implementation.http.response.bean;

import java.util.ArrayList;

public class ApprovedKeyList {
    private ArrayList<String> userList;
    private String timeStamp;
    private String signValue;

    public ArrayList<String> getUserList() {

        // Replaces a null list with an empty one and keeps it, so this getter never returns null,
        // even after setUserList(null).
        if (userList == null) {
            userList = new ArrayList<>();
        }

        return userList;
    }

    public void setUserList(ArrayList<String> userList) {
        this.userList = userList;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSignValue() {
        return signValue;
    }

    public void setSignValue(String signValue) {
        this.signValue = signValue;
    }
}
