/*
 * Reads a reply whose data carries an encrypted key payload together with its certificate serial
 * number and vehicle id. Unlike most replies here, both the outer data and the nested fields are
 * private and reached through getters and setters. Gson still fills them by reflection, so the
 * accessors serve callers only.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class VirtualKeyResponse extends BaseResponse {

    public static class VirtualKeyData {

        /**
         * The payload stays an encrypted string here; nothing in this class decrypts it or turns
         * it into a VirtualKey.
         */
        @SerializedName(value = "encrypt_data")
        private String encryptData;

        @SerializedName(value = "cert_serial_number")
        private String certSerialNumber;

        @SerializedName(value = "vehicle_id")
        private String vehicleId;


        public String getCertSerialNumber() {
            return this.certSerialNumber;
        }

        public String getEncryptData() {
            return this.encryptData;
        }

        public String getVehicleId() {
            return this.vehicleId;
        }

        public void setCertSerialNumber(String certSerialNumber) {
            this.certSerialNumber = certSerialNumber;
        }

        public void setEncryptData(String encryptData) {
            this.encryptData = encryptData;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

    }

    /**
     * There is no annotation, so Gson reads this from the key data.
     */
    private VirtualKeyData data;


    public VirtualKeyData getData() {
        return this.data;
    }

    public void setData(VirtualKeyData data) {
        this.data = data;
    }

}
