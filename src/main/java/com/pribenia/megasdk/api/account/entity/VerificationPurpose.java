package com.pribenia.megasdk.api.account.entity;

/** What a mobile verification code is asked for; the value goes to the server as the ticket classifier. */
public enum VerificationPurpose {
    COMMON_VERIFICATION("common");

    private final String value;

    VerificationPurpose(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
