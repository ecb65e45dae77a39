package com.lanrifen.common.bean;

/**
 * One test drive booking in the booking list: id, when it was made and its status.
 */
public class DriveTestBean {
    private int id;
    private String createTime;
    private int status;

    public int getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }
}
