package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.response.RecordValidDeviceResponse;

/**
 * Reports the phone's hardware to the SDK server ("record_valid_device"), which rates the device
 * for the twin space.
 */
public class RecordValidDevice extends HttpApiBase<Object, RecordValidDeviceResponse> {

    @NonNull
    @Override
    public String getApiName() {
        return "device";
    }

    @NonNull
    @Override
    public Class<RecordValidDeviceResponse> getClazz() {
        return RecordValidDeviceResponse.class;
    }
}
