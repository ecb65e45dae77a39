package com.quariria.key.components.implementation.http.bean;

/** Answer of the shared-key KPRE download: the vehicle and its KPRE. */
public class SharedKeyKpreResponseBean {
    public String vin;
    public String kpre;
}
