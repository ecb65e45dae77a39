package com.quariria.key.components.implementation.http.bean;

import java.io.Serializable;

/** Request body: the shared key whose KPRE to download. */
public class SharedKpreBean implements Serializable {
    private String keyId;

    public SharedKpreBean setKeyId(String keyId) {
        this.keyId = keyId;
        return this;
    }

}
