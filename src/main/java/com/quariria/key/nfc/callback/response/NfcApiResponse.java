/*
 * Carries the outcome of an nfc key operation: a numeric code, an optional message, key info and a
 * list of physical cards. Code 0 means success, so a response built with the no-argument
 * constructor counts as successful until a code is set. Fields that are never set stay null.
 */
package com.quariria.key.nfc.callback.response;

import androidx.annotation.Keep;

import com.quariria.key.nfc.interanl.dk.bean.NfcKeyInfo;
import com.quariria.key.nfc.interanl.dk.bean.PhysicalCardBean;

import java.util.List;

/**
 * Nfc api result, including result code and key info.
 */
@Keep
public class NfcApiResponse {

    private int code;
    private String message;
    private NfcKeyInfo keyInfo;
    private List<PhysicalCardBean> physicalCardLists;

    public NfcApiResponse() {
    }

    public NfcApiResponse(int code) {
        this.code = code;
    }

    public NfcApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Only code 0 counts as success; any other value, including a negative one, is a failure.
     */
    @Keep
    public boolean isSuccess() {
        return code == 0;
    }

    @Keep
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Keep
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Keep
    public NfcKeyInfo getKeyInfo() {
        return keyInfo;
    }

    public void setKeyInfo(NfcKeyInfo keyInfo) {
        this.keyInfo = keyInfo;
    }

    @Keep
    public List<PhysicalCardBean> getPhysicalCardLists() {
        return physicalCardLists;
    }

    public void setPhysicalCardLists(List<PhysicalCardBean> physicalCardLists) {
        this.physicalCardLists = physicalCardLists;
    }
}
