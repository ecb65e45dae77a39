/*
 * Holds a profile string for one VIN and user, keyed by objId. toEncrypt and toDecrypt each return
 * a new copy in which only vin and userId pass through the ResponseDecryptor singleton. Profile
 * and objId are copied as is, so the profile text is identical in the plain and encrypted forms.
 * Both return null when vin or userId is null or empty, whatever profile holds.
 */
package com.quariria.key.components.implementation.db.bean;

import android.text.TextUtils;

import com.quariria.key.components.dependence.database.annotation.PrimaryKey;
import com.quariria.key.crypto.ResponseDecryptor;

public class PersonalProfile {
    @PrimaryKey
    private String objId;

    private String vin;

    private String userId;

    private String profile;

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

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public PersonalProfile toEncrypt() {
        // This local named profile hides the field of the same name. In this method the bare name
        // means the new object, so the string is read through getProfile().
        PersonalProfile profile = null;
        if (!TextUtils.isEmpty(getVin()) && !TextUtils.isEmpty(getUserId())) {
            profile = new PersonalProfile();
            profile.setVin(ResponseDecryptor.getInstance().encrypt(getVin()));
            profile.setUserId(ResponseDecryptor.getInstance().encrypt(getUserId()));
            profile.setProfile(getProfile());
            profile.setObjId(getObjId());
        }

        return profile;
    }

    public PersonalProfile toDecrypt() {
        PersonalProfile profile = null;
        if (!TextUtils.isEmpty(getVin()) && !TextUtils.isEmpty(getUserId())) {
            profile = new PersonalProfile();
            profile.setVin(ResponseDecryptor.getInstance().decrypt(getVin()));
            profile.setUserId(ResponseDecryptor.getInstance().decrypt(getUserId()));
            profile.setProfile(getProfile());
            profile.setObjId(getObjId());
        }

        return profile;
    }
}
