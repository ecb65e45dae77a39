package com.lanrifen.common.bean;

/**
 * The user's current test drive appointment: id, status, who and where, and the share link.
 */
public class DriveMsgBean {
    private int id;
    private int status;
    private String userName;
    private String phone;
    private String provinceName;
    private String cityName;
    private String appShare;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAppShare() {
        return appShare;
    }
}
