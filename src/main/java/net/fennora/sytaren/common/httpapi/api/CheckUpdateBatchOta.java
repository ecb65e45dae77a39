/*
 * Runs a batch OTA update check on the OTA base. Each of the four URL-related overrides asks
 * BuildConfigBridge whether isMotorGy is true. If it is, the class uses a hyphenated name, the
 * fixed version "api/v1.0", a base URL read from the build environment, and a path it builds
 * itself. Otherwise each override falls back to the OTA base behaviour. Replies are always parsed
 * into CheckUpdateBatchOtaResponse.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.httpapi.HttpApiOtaBase;
import net.fennora.sytaren.common.httpapi.request.CheckUpdateBatchOtaRequest;
import net.fennora.sytaren.common.httpapi.response.CheckUpdateBatchOtaResponse;

public class CheckUpdateBatchOta extends HttpApiOtaBase<CheckUpdateBatchOtaRequest, CheckUpdateBatchOtaResponse> {

    @Override
    public String getApiName() {
        if (BuildConfigBridge.getImpl().isMotorGy()) {
            return "batch-check-update";
        } else {
            return "batchCheckUpdate";
        }
    }

    @Override
    public String getUrlParams() {
        if (BuildConfigBridge.getImpl().isMotorGy()) {
            // When isMotorGy is true, getVersion and getApiName also take their own branches. The
            // path therefore comes out as "/api/v1.0/batch-check-update.json".
            return "/" + getVersion() + "/" + getApiName() + ".json";
        } else {
            return super.getUrlParams();
        }
    }

    @Override
    public String getVersion() {
        if (BuildConfigBridge.getImpl().isMotorGy()) {
            return "api/v1.0";
        } else {
            return super.getVersion();
        }
    }

    @Override
    public String getBaseUrl() {
        if (BuildConfigBridge.getImpl().isMotorGy()) {
            return BuildConfigBridge.getImpl().getEnvironment().getUrlKymcoTsp();
        } else {
            return super.getBaseUrl();
        }
    }

    @Nullable
    @Override
    public Class<CheckUpdateBatchOtaResponse> getClazz() {
        return CheckUpdateBatchOtaResponse.class;
    }

}
