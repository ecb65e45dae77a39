/*
 * Queries the "holiday" endpoint with a HolidayRequest body. getClazz supplies no response class.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.HolidayRequest;

/**
 * @Description: 节假日
 */
public class Holiday extends HttpApiBase<HolidayRequest, Object> {

    @NonNull
    @Override
    public String getApiName() {
        return "holiday";
    }

    @Nullable
    @Override
    public Class<Object> getClazz() {
        return null;
    }
}
