package com.quariria.key.park.avp.callback;

import com.quariria.key.park.internal.avp.subbusiness.bean.AvpPathInfo;

import java.util.List;

/** Result of a remote parking (AVP) step: code (0 success), message, and warnings or routes when given. */
public class AvpResponse {
    private int code;
    private String message;
    private List<Integer> warningLists;
    private List<AvpPathInfo> paths;

    public AvpResponse() {
    }

    public AvpResponse(int code) {
        this.code = code;
    }

    public AvpResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public void setWarningLists(List<Integer> warningLists) { this.warningLists = warningLists; }

    public List<AvpPathInfo> getPaths() { return paths; }

    public void setPaths(List<AvpPathInfo> paths) { this.paths = paths; }

    @Override
    public String toString() {
        return "AvpResponse{code=" + code + ", message=" + message + ", warnings=" + warningLists + ", paths=" + paths + '}';
    }
}
