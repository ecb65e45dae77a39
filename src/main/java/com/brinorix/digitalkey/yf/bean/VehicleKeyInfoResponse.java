package com.brinorix.digitalkey.yf.bean;

/** The decrypted key document: key fields are Base64 (ids Base64 of hex text), dk is the Base64 card key. */
public class VehicleKeyInfoResponse {
    private VehicleKey vehicleKey;
    private String dk;
    /** 1 when dk is a white-box key. */
    private int type;

    public VehicleKey getVehicleKey() { return vehicleKey; }

    public String getDk() { return dk; }

    public int getType() { return type; }

    public static class VehicleKey {
        private String keyId;
        private String vehicleId;
        private String cardId;
        private String cardIv;
        private String cardAuthParam;
        private String readerId;
        private String privateInfo;
        private String bleName;
        private String bleMac;
        private int role;
        private int mask;

        public String getKeyId() { return keyId; }

        public String getVehicleId() { return vehicleId; }

        public String getCardId() { return cardId; }

        public String getCardIv() { return cardIv; }

        public String getCardAuthParam() { return cardAuthParam; }

        public String getReaderId() { return readerId; }

        public String getPrivateInfo() { return privateInfo; }

        public String getBleName() { return bleName; }

        public String getBleMac() { return bleMac; }

        public int getRole() { return role; }

        public int getMask() { return mask; }
    }
}
