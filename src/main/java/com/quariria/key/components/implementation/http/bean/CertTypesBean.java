package com.quariria.key.components.implementation.http.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** Request body: the root/OEM certificate types to download. */
public class CertTypesBean implements Serializable {
    private ArrayList<Integer> certTypes;

    public CertTypesBean setCertTypes(ArrayList<Integer> certTypes) {
        this.certTypes = certTypes;
        return this;
    }

}
