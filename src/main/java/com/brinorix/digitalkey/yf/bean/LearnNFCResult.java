package com.brinorix.digitalkey.yf.bean;

import java.util.List;

public class LearnNFCResult {
    private int result;
    private NFCCardInfo newNFCCardInfo;
    private List<NFCCardInfo> nfcCardInfoList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public NFCCardInfo getNewNFCCardInfo() {
        return newNFCCardInfo;
    }

    public List<NFCCardInfo> getNfcCardInfoList() {
        return nfcCardInfoList;
    }

    public LearnNFCResult() {
    }

    public LearnNFCResult(int result, NFCCardInfo newNFCCardInfo, List<NFCCardInfo> nfcCardInfoList) {
        this.result = result;
        this.newNFCCardInfo = newNFCCardInfo;
        this.nfcCardInfoList = nfcCardInfoList;
    }

    /** Text of a failed learning result code. */
    public String getErrorDesc() {
        switch (result) {
            case 0x00: return "success";
            case 0x01: return "card read timeout";
            case 0x02: return "card already learned";
            case 0x03: return "card limit reached";
            case 0x04: return "card not supported";
            default: return "unknown error";
        }
    }

    @Override
    public String toString() {
        return "LearnNFCResult{" + "result=" + result + ", " + "newNFCCardInfo=" + newNFCCardInfo + ", " + "nfcCardInfoList=" + nfcCardInfoList + "}";
    }
}
