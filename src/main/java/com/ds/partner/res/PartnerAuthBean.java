package com.ds.partner.res;

import java.io.Serializable;

/** Body of /app/auth/judge: whether the user's authorisation with the partner is usable. */
public class PartnerAuthBean implements Serializable {
    private boolean auth;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
