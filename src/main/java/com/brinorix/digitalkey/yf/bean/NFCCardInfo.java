package com.brinorix.digitalkey.yf.bean;

public class NFCCardInfo {
    private String cardId;
    private String cardName;
    private int cardState;
    private String vehicleId;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getCardState() {
        return cardState;
    }

    public void setCardState(int cardState) {
        this.cardState = cardState;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    @Override
    public String toString() {
        return "NFCCardInfo{" + "cardId=" + cardId + ", " + "cardName=" + cardName + ", " + "cardState=" + cardState + ", " + "vehicleId=" + vehicleId + "}";
    }
}
