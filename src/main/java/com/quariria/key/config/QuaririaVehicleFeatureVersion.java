/*
 * Immutable per-vehicle record of version strings, tagged with its VIN. It is built through the
 * nested Builder and rendered as JSON by toString.
 */
package com.quariria.key.config;

import com.google.gson.Gson;

/**
 * desc   : vin码版本信息
 */

public class QuaririaVehicleFeatureVersion {
    
    private String vin;
    private String locationAlgorithmVersion;
    private String bleSoftwareVersion;
    private String MCUHardwareVersion;
    private String secureChipVersion;
    
    /**
     * Copies every builder field once; later changes to the builder do not affect an instance
     * already built, since the fields are private and exposed only through getters.
     */
    private QuaririaVehicleFeatureVersion(Builder builder) {
        this.vin = builder.vin;
        this.locationAlgorithmVersion = builder.locationAlgorithmVersion;
        this.bleSoftwareVersion = builder.bleSoftwareVersion;
        this.MCUHardwareVersion = builder.MCUHardwareVersion;
        this.secureChipVersion = builder.secureChipVersion;
    }
    
    public String getVin() {
        return vin;
    }
    
    public String getLocationAlgorithmVersion() {
        return locationAlgorithmVersion;
    }
    
    public String getBleSoftwareVersion() {
        return bleSoftwareVersion;
    }
    
    public String getMCUHardwareVersion() {
        return MCUHardwareVersion;
    }
    
    public String getSecureChipVersion() {
        return secureChipVersion;
    }

    /**
     * Fluent builder: each setter returns the same builder so calls can chain, unset fields stay
     * null, and build can be called again to get a new, separate instance.
     */
    public static class Builder {
        private String vin;
        private String locationAlgorithmVersion;
        private String bleSoftwareVersion;
        private String MCUHardwareVersion;
        private String secureChipVersion;

        public Builder setVin(String vin){
            this.vin = vin;
            return this;
        }

        public Builder setLocationAlgorithmVersion(String locationAlgorithmVersion){
            this.locationAlgorithmVersion = locationAlgorithmVersion;
            return this;
        }

        public Builder setBleSoftwareVersion(String bleSoftwareVersion){
            this.bleSoftwareVersion = bleSoftwareVersion;
            return this;
        }

        public Builder setMCUHardwareVersion(String MCUHardwareVersion){
            this.MCUHardwareVersion = MCUHardwareVersion;
            return this;
        }

        public Builder setSecureChipVersion(String secureChipVersion){
            this.secureChipVersion = secureChipVersion;
            return this;
        }

        public QuaririaVehicleFeatureVersion build(){
            return new QuaririaVehicleFeatureVersion(this);
        }

    }

    @Override
    public String toString() {
        // Gson reads the private fields by reflection, so the JSON keys are the field names, e.g.
        // "vin" and "MCUHardwareVersion"; under Gson's default settings null fields are left out.
        return new Gson().toJson(this);
    }
}
