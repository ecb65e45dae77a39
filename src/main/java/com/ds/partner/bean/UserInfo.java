package com.ds.partner.bean;

import java.io.Serializable;

/** The host app's user as the partner SDK sees it. */
public class UserInfo implements Serializable {
    private String mobile;

    public UserInfo() {
    }

    public UserInfo(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
