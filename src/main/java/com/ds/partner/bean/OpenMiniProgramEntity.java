package com.ds.partner.bean;

import java.io.Serializable;

/** A WeChat mini program to share: page path, original id and type (0 release, 1 test, 2 preview). */
public class OpenMiniProgramEntity implements Serializable {
    private String path;
    private String userName;
    private int miniProgramType;

    public OpenMiniProgramEntity(String path, String userName, int miniProgramType) {
        this.path = path;
        this.userName = userName;
        this.miniProgramType = miniProgramType;
    }

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }
}
