package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.response.DrivingAppListResponse;

/**
 * Asks the SDK server for the apps allowed while driving ("driving_apps").
 */
public class DrivingAppListHttp extends HttpApiBase<Object, DrivingAppListResponse> {

    @NonNull
    @Override
    public String getApiName() {
        return "driving";
    }

    @NonNull
    @Override
    public Class<DrivingAppListResponse> getClazz() {
        return DrivingAppListResponse.class;
    }
}
