/*
 * Names the "car-brand" endpoint, which fetches the car brand list on the shared base. No response
 * class is supplied.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.CarBrandRequest;
import net.fennora.sytaren.common.httpapi.response.CarBrandResponse;

/**
 * 获取车品牌列表，
 */

public class CarBrand extends HttpApiBase<CarBrandRequest, CarBrandResponse> {


    @Override
    public String getApiName() {
        return "car-brand";
    }

    @Nullable
    @Override
    public Class<CarBrandResponse> getClazz() {
        // Hands back null instead of CarBrandResponse.class, as the @Nullable marking allows.
        return null;
    }
}
