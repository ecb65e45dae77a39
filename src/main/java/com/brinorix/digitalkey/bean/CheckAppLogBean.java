/*
 * Carries an int upload flag and a long log id through plain setters and getters with no checks,
 * so unset fields stay 0.
 */
package com.brinorix.digitalkey.bean;

public class CheckAppLogBean {
    private int isNeedUpload;
    private long logId;

    public void setIsNeedUpload(int isNeedUpload) {
        this.isNeedUpload = isNeedUpload;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }

    public int getIsNeedUpload() {
        return this.isNeedUpload;
    }

    public long getLogId() {
        return this.logId;
    }
}
