package net.fennora.sytaren.system.model;

/** Download status and percentage of one offline map city. */
public class OfflineMapChildBean {
    private int status;
    private int completeCode;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }
}
