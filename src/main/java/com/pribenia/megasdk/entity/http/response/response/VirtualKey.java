/*
 * Holds a key for one vehicle: a certificate, a VIN, an access signature and a seed, plus an
 * access info block naming the key, vehicle, device, account, permissions and start and end times.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;

public class VirtualKey {

    @SerializedName("cgw_cert")
    public String cgwCert;

    public String  vin;

    @SerializedName("access_sig")
    public String accessSig;

    /**
     * Unlike the other fields, this one keeps the snake case JSON key as its Java name.
     */
    @SerializedName("vehicle_seed")
    public String vehicle_seed;

    @SerializedName("access_info")
    public AccessInfoBean accessInfo;

    public static class AccessInfoBean {
        @SerializedName("key_id")
        public String keyId;

        @SerializedName("start_time")
        public int startTime;

        @SerializedName("access_mode")
        public String accessMode;

        @SerializedName("vehicle_id")
        public String vehicleId;

        /**
         * Defaults to an empty string; Gson keeps that default when the key is absent because it
         * can run this static class's implicit no-argument constructor.
         */
        @SerializedName("device_id")
        public String deviceId = "";

        /**
         * The permission list arrives as a single String, not as a JSON array.
         */
        @SerializedName("perm_list")
        public String permissionList;

        @SerializedName("end_time")
        public int endTime;

        @SerializedName("account_id")
        public String accountId;

        public String code;

        @SerializedName("cert_serial_number")
        public String certSerialNumber;
    }
}
