/*
 * Request for operation "14" whose parameters carry a shared key's id. The id is wrapped in a
 * SharedKpreBean and encrypted through BaseRequest.encryptParameter.
 */
package com.quariria.key.components.implementation.http.request;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.http.bean.SharedKpreBean;

public class DownloadSharedKeyKpreRequest extends BaseRequest {

    public DownloadSharedKeyKpreRequest(String keyId) {
        setParameters(encryptParameter(new SharedKpreBean().setKeyId(keyId)));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public String initOperation() {
        return  "14";
    }
}
