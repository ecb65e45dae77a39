package com.lanrifen.common.bean;

import java.io.Serializable;

/**
 * Reply of the token endpoints: the status fields and the OAuth tokens.
 */
public class UserTokenBean implements Serializable {
    public int code;
    public String msg;
    public String access_token;
    public String refresh_token;
    public String token_type;
    public long expires_in;
    public String scope;
    public String user_id;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getAccess_token() {
        return access_token;
    }

    @Override
    public String toString() {
        return "UserTokenBean{code=" + code + ", user_id=" + user_id + "}";
    }
}
