package com.brinorix.digitalkey.bean;

public class NFCQueryExecutionResultResp {
    private String sessionId;
    private String cardId;
    private int cardState;
    private int statusCode;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCardId() {
        return cardId;
    }

    public int getCardState() {
        return cardState;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "NFCQueryExecutionResultResp{" + "sessionId=" + sessionId + ", " + "cardId=" + cardId + ", " + "cardState=" + cardState + ", " + "statusCode=" + statusCode + "}";
    }
}
