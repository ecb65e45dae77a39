/*
 * Reads a reply whose data object describes a vehicle by model, colour and image URL.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

import java.io.Serializable;

public class QRCodeResponse extends BaseResponse {

    public Data data;

    /**
     * Implements Serializable, so this Data object can be passed where Java serialization is
     * required.
     */
    public static class Data implements Serializable  {
        public String model;
        public String color;

        @SerializedName(value="vehicle_image_url")
        public String vehicleImageUrl;

    }

}
