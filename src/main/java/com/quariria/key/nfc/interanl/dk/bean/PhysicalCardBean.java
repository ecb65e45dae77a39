package com.quariria.key.nfc.interanl.dk.bean;

import androidx.annotation.Keep;

/** A physical NFC card of the vehicle: its aftermarket id, state and when it was bound. */
@Keep
public class PhysicalCardBean {
    /** Card states: in use, reported lost. */
    public static final int STATE_NORMAL = 0;

    private String aftCardId;
    private String cardName;
    private int cardState;
    private String createTime;

    public String getCreateTime() { return createTime; }

    public void setCreateTime(String createTime) { this.createTime = createTime; }
}
