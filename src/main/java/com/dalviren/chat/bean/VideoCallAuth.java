/*
 * Holds one flag, authType, taken from the data object of a video-call authorisation response.
 */
package com.dalviren.chat.bean;

public class VideoCallAuth {

    /**
     * resultCode : 0000
     * resultMsg :
     * data : {"authType":false}
     */
    private boolean authType;

    public boolean isAuthType() {
        return authType;
    }

    public void setAuthType(boolean authType) {
        this.authType = authType;
    }
}
