/*
 * Supplies HttpApiBase with the API name footmark-del and with FootMarkDeleteResponse as the
 * response class for this request type, both non-null.
 */
package net.fennora.sytaren.system.footmark.http;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;

public class FootMarkDeleteHttp extends HttpApiBase<FootMarkDeleteRequest, FootMarkDeleteResponse> {

    @NonNull
    @Override
    public Class<FootMarkDeleteResponse> getClazz() {
        return FootMarkDeleteResponse.class;
    }

    @NonNull
    @Override
    public String getApiName() {
        return "footmark-del";
    }
}
