package com.quariria.key.business.bean;

/** The vehicle's answer to custom data: what was sent and the answer bytes. */
public class QuaririaVehicleCustomDataResponse {
    private String vin;
    private byte[] requestData;
    private byte[] responseData;

    /** Copies vehicle and sent bytes from the request; null leaves them empty. */
    public QuaririaVehicleCustomDataResponse init(QuaririaVehicleCustomData request) {
        if (request != null) {
            this.vin = request.getVin();
            this.requestData = request.getCustomData();
        }
        return this;
    }

    public String getVin() { return vin; }

    public QuaririaVehicleCustomDataResponse setResponseData(byte[] responseData) {
        this.responseData = responseData;
        return this;
    }

    @Override
    public String toString() {
        return "QuaririaVehicleCustomDataResponse{vin=" + vin + ", responseLength=" + (responseData == null ? 0 : responseData.length) + '}';
    }
}
