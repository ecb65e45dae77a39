/*
 * Carries one card record's creation time, status, card number and a deprecated integer result
 * through plain getters and setters. The status string alone decides card presence: "0" means a
 * card is held and "1" means none, so null or any other value makes both checks false.
 */
package com.quariria.key.nfc.interanl.dk.bean;

import androidx.annotation.Keep;

@Keep
public class NfcKeyInfo {

    public static final String HAS_NFC_CARD = "0";
    public static final String NO_NFC_CARD = "1";

    private String createTime;
    private String status;
    /**
     * Starts as an empty string rather than null, so getCardNo never returns null unless setCardNo
     * is given null.
     */
    private String cardNo = "";
    /**
     * Defaults to -1 until setResult is called.
     */
    @Deprecated
    private int result = -1;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * The null check comes first, so a null status yields false instead of throwing.
     */
    public boolean hasNFCCard() {
        return status != null && status.equals(HAS_NFC_CARD);
    }

    public boolean noNFCCard() {
        return status != null && status.equals(NO_NFC_CARD);
    }

    @Keep
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @Keep
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Keep
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
