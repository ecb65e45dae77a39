package com.quariria.key.nfc.interanl.dk.bean;

import androidx.annotation.Keep;

/** A physical NFC card of the vehicle: its aftermarket id, state and when it was bound. */
@Keep
public class PhysicalCardBean {
    /** Card states: in use, reported lost. */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOST = 1;

    private String aftCardId;
    private String cardName;
    private int cardState;
    private String createTime;

    public String getAftCardId() { return aftCardId; }

    public void setAftCardId(String aftCardId) { this.aftCardId = aftCardId; }

    public String getCardName() { return cardName; }

    public void setCardName(String cardName) { this.cardName = cardName; }

    public int getCardState() { return cardState; }

    public void setCardState(int cardState) { this.cardState = cardState; }

    public String getCreateTime() { return createTime; }

    public void setCreateTime(String createTime) { this.createTime = createTime; }
}
