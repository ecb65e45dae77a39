/*
 * Holds the outcome of a revoke and its keyId; result is false and keyId null until set.
 */
package com.quariria.key.components.implementation.http.response.bean;

public class RevokeResultBean {

    // 撤销(解绑)结果
    private boolean result;
    //keyId
    private String keyId;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
