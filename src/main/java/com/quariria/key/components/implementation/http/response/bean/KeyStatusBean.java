/*
 * Read-only status for one key: keyId, an int status and type, and a needUpdate flag stored as an
 * int.
 */
package com.quariria.key.components.implementation.http.response.bean;

public class KeyStatusBean {

    private String keyId;
    private int status;
    private int type;
    private int needUpdate;//0 不需要更新钥匙状态 1  需要更新钥匙状态

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getKeyId() {
        return keyId;
    }

    /**
     * 是否需要通知车端更新钥匙状态，true 需要 false 不需要
     *
     * @return true false
     */
    public boolean needUpdate() {
        // Only exactly 1 gives true; values such as 2 or -1 give false.
        return needUpdate == 1;
    }
}
