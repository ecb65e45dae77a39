package net.fennora.sytaren.common.httpapi.model;

/**
 * Data of a device request: the device and what is reported about it.
 */
public class LoginconnActivityModel {
    public String device_id;
}
