package com.quariria.key.components.implementation.http.bean;

/** Answer of the shared-key KPRE download. */
public class KpreResponseBean {
    public String kpre;
    public String keyId;
}
