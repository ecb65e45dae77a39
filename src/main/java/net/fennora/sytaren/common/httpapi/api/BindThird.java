/*
 * Describes the third-party binding upload. The code given to the constructor picks one of two
 * endpoint names, and replies are parsed into BindThirdResponse.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.BindThirdRequest;
import net.fennora.sytaren.common.httpapi.response.BindThirdResponse;

/**
 * 绑定三方实体上传请求，
 */

public class BindThird extends HttpApiBase<BindThirdRequest,BindThirdResponse> {

    /**
     * Set once by the constructor and read only by getApiName. It must not be null, because the ==
     * comparisons with int literals unbox it.
     */
    public Integer code;

    public BindThird(Integer code) {
        super();
        this.code = code;
    }

    @Override
    public String getApiName() {
        String name = "binding-3rd";
        // Codes 3004, 3005 and 3011 switch the call to "cover-binding". Any other code, such as
        // 3000, keeps "binding-3rd".
        if (code==3004||code==3005||code==3011){
            name = "cover-binding";
        }
        return name;
    }

    @NonNull
    @Override
    public Class<BindThirdResponse> getClazz() {
        return BindThirdResponse.class;
    }
}
