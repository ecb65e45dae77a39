package com.brinorix.icce;

import com.brinorix.common.utils.HexUtils;

import java.util.Arrays;

/** A digital key of one vehicle as held on the phone; the card key itself stays in the key manager. */
public class VehicleKey {
    private String keyId;
    private byte[] readerId;
    private byte[] cardId;
    private byte[] vehicleId;
    private byte[] privateInfo;
    private byte[] cardIv;
    private byte[] cardAuthParam;
    private String bleName;
    private String bleMac;
    private int role;
    private int mask;
    private int keyState;

    public VehicleKey(String vehicleId) {
        this.vehicleId = vehicleId.getBytes();
    }

    public VehicleKey(String keyId, byte[] readerId, byte[] cardId, byte[] vehicleId, byte[] privateInfo, byte[] cardIv,
                      byte[] cardAuthParam, String bleName, String bleMac, int role, int mask) {
        this.keyId = keyId;
        this.readerId = readerId;
        this.cardId = cardId;
        this.vehicleId = vehicleId;
        this.privateInfo = privateInfo;
        this.cardIv = cardIv;
        this.cardAuthParam = cardAuthParam;
        this.bleName = bleName;
        this.bleMac = bleMac;
        this.role = role;
        this.mask = mask;
    }

    public byte[] getCardId() { return cardId; }

    public byte[] getVehicleId() { return vehicleId; }

    public byte[] getPrivateInfo() { return privateInfo; }

    public byte[] getCardIv() { return cardIv; }

    public byte[] getCardAuthParam() { return cardAuthParam; }

    public String getBleName() { return bleName; }

    public int getRole() { return role; }

    public int getMask() { return mask; }

    public int getKeyState() { return keyState; }

    public void setKeyState(int keyState) { this.keyState = keyState; }

    /** Name of the card key in the key manager. */
    public String getCardKeyName() {
        return "card_" + HexUtils.byteArrayToHexString(cardId);
    }

    /** True when keyId (the applet's key id bytes) is this key's id. */
    public boolean matchesKeyId(byte[] id) {
        return keyId != null && id != null && (keyId.equals(new String(id)) || keyId.equalsIgnoreCase(HexUtils.byteArrayToHexString(id)));
    }

    public String toJson() {
        return new com.google.gson.Gson().toJson(this);
    }

    @Override
    public String toString() {
        return "VehicleKey{keyId=" + keyId + ", vehicleId=" + new String(vehicleId) + ", bleName=" + bleName
                + ", bleMac=" + bleMac + ", role=" + role + ", mask=" + mask + ", keyState=" + keyState
                + ", cardId=" + HexUtils.byteArrayToHexString(cardId) + ", readerId=" + Arrays.toString(readerId) + '}';
    }
}
