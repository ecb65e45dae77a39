package com.quariria.key.components.implementation.http.bean;

/** Status of one certificate on the server; 1 means unavailable. */
public class CertStatusBean {
    public String serialNumber;
    public int certStatus;
}
