package com.brinorix.digitalkey.yf.bean;

public class EncryptContent {
    private String encryptKey;
    private String encryptContent;
    private String contentHash;

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public String getEncryptContent() {
        return encryptContent;
    }

    public void setEncryptContent(String encryptContent) {
        this.encryptContent = encryptContent;
    }

    public String getContentHash() {
        return contentHash;
    }

    public void setContentHash(String contentHash) {
        this.contentHash = contentHash;
    }

    @Override
    public String toString() {
        return "EncryptContent{" + "encryptKey=" + encryptKey + ", " + "encryptContent=" + encryptContent + ", " + "contentHash=" + contentHash + "}";
    }
}
