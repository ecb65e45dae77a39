package com.brinorix.digitalkey.bean;

public class NFCManageResp {
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "NFCManageResp{" + "sessionId=" + sessionId + "}";
    }
}
