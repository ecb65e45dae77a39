package com.brinorix.digitalkey.yf.bean;

public class EncryptContent {
    private String encryptKey;
    private String encryptContent;
    private String contentHash;

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getEncryptContent() {
        return encryptContent;
    }

    public String getContentHash() {
        return contentHash;
    }

    @Override
    public String toString() {
        return "EncryptContent{" + "encryptKey=" + encryptKey + ", " + "encryptContent=" + encryptContent + ", " + "contentHash=" + contentHash + "}";
    }
}
