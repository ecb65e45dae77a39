/*
 * Holds an offline-use count for one VIN and user, keyed by objId, and converts it to and from
 * encrypted form via the ResponseDecryptor singleton. Each conversion builds a fresh object: vin,
 * userId and the count go through encrypt or decrypt, while objId is copied unchanged, so both
 * copies share one primary key. The count is kept as a string in both forms.
 */
package com.quariria.key.components.implementation.db.bean;

import android.text.TextUtils;

import com.quariria.key.components.dependence.database.annotation.PrimaryKey;
import com.quariria.key.crypto.ResponseDecryptor;

public class OfflineUsage {
    @PrimaryKey
    private String objId;

    private String vin;

    private String userId;

    private String offlineUseNum;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOfflineUseNum() {
        return offlineUseNum;
    }

    public void setOfflineUseNum(String offlineUseNum) {
        this.offlineUseNum = offlineUseNum;
    }


    public OfflineUsage toEncrypt() {
        OfflineUsage usage = null;
        // Only vin and userId gate the conversion; a null or empty count still passes.
        if (!TextUtils.isEmpty(getVin()) && !TextUtils.isEmpty(getUserId())) {
            usage = new OfflineUsage();
            usage.setVin(ResponseDecryptor.getInstance().encrypt(getVin()));
            usage.setUserId(ResponseDecryptor.getInstance().encrypt(getUserId()));
            // String.valueOf turns a null count into the text "null", and that text is what gets
            // encrypted.
            usage.setOfflineUseNum(ResponseDecryptor.getInstance().encrypt(String.valueOf(getOfflineUseNum())));
            usage.setObjId(getObjId());
        }

        return usage;
    }

    public OfflineUsage toDecrypt() {
        OfflineUsage usage = null;
        if (!TextUtils.isEmpty(getVin()) && !TextUtils.isEmpty(getUserId())) {
            usage = new OfflineUsage();
            usage.setVin(ResponseDecryptor.getInstance().decrypt(getVin()));
            usage.setUserId(ResponseDecryptor.getInstance().decrypt(getUserId()));
            usage.setOfflineUseNum(ResponseDecryptor.getInstance().decrypt(getOfflineUseNum()));
            usage.setObjId(getObjId());
        }

        return usage;
    }
}
