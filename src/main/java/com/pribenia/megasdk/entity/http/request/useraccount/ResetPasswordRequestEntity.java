/*
 * Password-reset request body. All fields are private and Gson writes them through reflection
 * under their annotated keys. Only key id, password and terminal have accessors, so the other
 * values are fixed once the object is built.
 */
package com.pribenia.megasdk.entity.http.request.useraccount;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.request.BaseRequestEntity;

public class ResetPasswordRequestEntity extends BaseRequestEntity {
    @SerializedName(value = "key_id")
    private String keyId;

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("verification_code")
    private String verificationCode;

    /**
     * The field is spelled reciept but its JSON key is "receipt", so renaming the field does not
     * change what is sent.
     */
    @SerializedName("receipt")
    private String reciept;

    @SerializedName("password_e")
    private String passwordE;

    @SerializedName("terminal")
    private TerminalBean terminalBean;

    @SerializedName("classifier")
    private String classifier;

    /**
     * Parameter order differs from field order: classifier comes second and receipt comes just
     * before terminalBean. Callers must follow this signature, not the field list.
     */
    public ResetPasswordRequestEntity(String keyId,String classifier, String countryCode, String mobile, String verificationCode,
                                      String passwordE, String receipt, TerminalBean terminalBean) {
        this.keyId = keyId;
        this.countryCode = countryCode;
        this.mobile = mobile;
        this.verificationCode = verificationCode;
        this.reciept = receipt;
        this.passwordE = passwordE;
        this.terminalBean = terminalBean;
        this.classifier = classifier;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getPasswordE() {
        return passwordE;
    }

    public TerminalBean getTerminalBean() {
        return terminalBean;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setPasswordE(String passwordE) {
        this.passwordE = passwordE;
    }

    public void setTerminalBean(TerminalBean terminalBean) {
        this.terminalBean = terminalBean;
    }
}
