/*
 * Holds a device identifier paired with a key identifier as public strings.
 */
package com.quariria.key.nfc.interanl.dk.bean;

import androidx.annotation.Keep;

@Keep
public class DeviceKeyBean {
    public String deviceId;
    public String keyId;
}
