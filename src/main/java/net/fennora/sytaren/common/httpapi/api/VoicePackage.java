/*
 * Declares the voice-package call on HttpApiBase with an untyped request. Replies are read as
 * VoicePackageResponse, which getClazz returns as a raw Class.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.response.VoicePackageResponse;

public class VoicePackage extends HttpApiBase<Object, VoicePackageResponse> {
    @Override
    public String getApiName() {
        return "voice-package";
    }

    @Nullable
    @Override
    public Class getClazz() {
        return VoicePackageResponse.class;
    }
}
