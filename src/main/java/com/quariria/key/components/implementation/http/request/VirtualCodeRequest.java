package com.quariria.key.components.implementation.http.request;

/**
 * Body of the virtual-key-code request, posted as plain JSON to the URL of the x9e feature: the vehicle and
 * the id of its key.
 */
public class VirtualCodeRequest {
    private String vin;
    private String keyId;

    public VirtualCodeRequest(String vin, String keyId) {
        this.vin = vin;
        this.keyId = keyId;
    }

    public String getVin() {
        return vin;
    }

}
