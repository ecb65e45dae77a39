/*
 * Change-password request body holding the key id, the old and new passwords and the terminal. All
 * four are private with a getter and setter each, and Gson writes them under annotated keys such
 * as password_e_old.
 */
package com.pribenia.megasdk.entity.http.request.useraccount;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.request.BaseRequestEntity;

public class UpdatePasswordRequestEntity extends BaseRequestEntity {
    @SerializedName(value = "key_id")
    private String keyId;

    @SerializedName("password_e_old")
    private String oldPasswordE;

    @SerializedName("password_e_new")
    private String newPasswordE;

    @SerializedName("terminal")
    private TerminalBean terminalBean;

    /**
     * The old password comes before the new one. Swapping the two arguments still compiles but
     * sends each value under the other's key.
     */
    public UpdatePasswordRequestEntity(String keyId, String oldPasswordE, String newPasswordE, TerminalBean terminalBean) {
        this.keyId = keyId;
        this.oldPasswordE = oldPasswordE;
        this.newPasswordE = newPasswordE;
        this.terminalBean = terminalBean;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getNewPasswordE() {
        return newPasswordE;
    }

    public String getOldPasswordE() {
        return oldPasswordE;
    }

    public TerminalBean getTerminalBean() {
        return terminalBean;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setNewPasswordE(String newPasswordE) {
        this.newPasswordE = newPasswordE;
    }

    public void setOldPasswordE(String oldPasswordE) {
        this.oldPasswordE = oldPasswordE;
    }

    public void setTerminalBean(TerminalBean terminalBean) {
        this.terminalBean = terminalBean;
    }
}
