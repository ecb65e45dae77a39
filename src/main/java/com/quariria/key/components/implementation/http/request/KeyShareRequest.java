/*
 * Turns a QuaririaSharedSecureKey into a share request with a fixed operation code, an encrypted
 * parameters string and a plain publicData object. ParametersBean copies the key's VIN, receiver
 * mobile, style, time range, parking coordinates and ext, and gets kpre through KpreHelper. It
 * then serializes itself with Gson and encrypts the result. PublicDataBean repeats the VIN,
 * receiver mobile and end timestamp without encryption. The outer toString lets Gson serialize all
 * three fields, so publicData appears as a nested object and parameters as a string.
 */
package com.quariria.key.components.implementation.http.request;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.business.bean.QuaririaSharedSecureKey;
import com.quariria.key.crypto.ResponseDecryptor;

public class KeyShareRequest {

    /**
     * operation : "10"
     * <p>
     * parameters :
     * <p>
     * 加密串
     * publicData :
     */

    private String operation;
    private String parameters;
    private PublicDataBean publicData;


    /**
     * secureKey must not be null here, because both beans call its getters directly, even though
     * KpreHelper alone would accept null.
     */
    public KeyShareRequest(QuaririaSharedSecureKey secureKey) {
        this.operation = "10";
        this.parameters = new ParametersBean(secureKey).toString();
        this.publicData = new PublicDataBean(secureKey.getVin(), secureKey.getReceiverMobile(), secureKey
                .getEndTimestamp());
    }

    public String getOperation() {
        return operation;
    }

    public String getParameters() {
        return parameters;
    }

    public PublicDataBean getPublicData() {
        return publicData;
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class PublicDataBean {


        private String vin;
        private String recMobileNo;
        /**
         * endDate carries the same value as ParametersBean.endDate, since both come from
         * getEndTimestamp.
         */
        private long endDate;

        public PublicDataBean(String vin, String recMobileNo, long endDate) {
            this.vin = vin;
            this.recMobileNo = recMobileNo;
            this.endDate = endDate;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public void setRecMobileNo(String recMobileNo) {
            this.recMobileNo = recMobileNo;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        @NonNull
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    public static class ParametersBean {


        private String vin;
        private String recMobileNo;
        private int style;
        private String kpre;
        private long startDate;
        private long endDate;
        private String parkingLat;
        private String parkingLng;
        private String ext;


        public ParametersBean(QuaririaSharedSecureKey secureKey) {
            this.vin = secureKey.getVin();
            this.recMobileNo = secureKey.getReceiverMobile();
            this.style = secureKey.getStyle();
            // kpre is sent as a hex string; KpreHelper decides between the key's long value and
            // its byte-array value.
            this.kpre = KpreHelper.getKpreHexString(secureKey);
            this.startDate = secureKey.getStartTimestamp();
            this.endDate = secureKey.getEndTimestamp();
            this.parkingLat = secureKey.getLatitude();
            this.parkingLng = secureKey.getLongitude();
            this.ext = secureKey.getExt();
        }

        public String getVin() {
            return vin;
        }

        public String getRecMobileNo() {
            return recMobileNo;
        }

        public int getStyle() {
            return style;
        }

        public String getKpre() {
            return kpre;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public String getParkingLat() {
            return parkingLat;
        }

        public String getParkingLng() {
            return parkingLng;
        }

        public String getExt() {
            return ext;
        }

        @NonNull
        @Override
        public String toString() {
            // Gson serializes by field name, so the encrypted JSON uses keys such as recMobileNo
            // and parkingLat, not the getter names of the source key.
            String json = new Gson().toJson(this);
            return ResponseDecryptor.getInstance().encrypt(json);
        }
    }
}
