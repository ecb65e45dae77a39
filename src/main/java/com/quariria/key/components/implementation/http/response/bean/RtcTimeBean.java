/*
 * Holds an rtcTime string and a needUpdate int through plain accessors.
 */
package com.quariria.key.components.implementation.http.response.bean;

public class RtcTimeBean {
    private String rtcTime;
    private int needUpdate;

    public String getRtcTime() {
        return rtcTime;
    }

    public void setRtcTime(String rtcTime) {
        this.rtcTime = rtcTime;
    }

    /**
     * Returns the raw int rather than a boolean, so callers must compare the value themselves.
     */
    public int isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }
}
