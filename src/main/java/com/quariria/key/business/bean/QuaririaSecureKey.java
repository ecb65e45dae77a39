/*
 * Extends QuaririaSharedSecureKey with a key id, owner user id and mobile, creation timestamp and
 * status, each exposed through a plain getter and setter with no validation or conversion.
 */
package com.quariria.key.business.bean;

public class QuaririaSecureKey extends QuaririaSharedSecureKey {

    private String keyId;
    private String ownerUserId;
    private String ownerMobile;

    private long createTimestamp;
    private int status;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
