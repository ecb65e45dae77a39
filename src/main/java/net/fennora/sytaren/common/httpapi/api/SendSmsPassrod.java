/*
 * Declares the SMS code request on HttpApiBase, sending an SmsRequest and reading replies as
 * SmsResponse, with the API name chosen per build configuration.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.SmsRequest;
import net.fennora.sytaren.common.httpapi.response.SmsResponse;
import net.fennora.sytaren.utils.Config;

public class SendSmsPassrod extends HttpApiBase<SmsRequest, SmsResponse> {
    @Override
    public String getApiName() {
        // When Config.isMotorGy() is true the name is "send-captcha"; in every other case it is
        // "send-sms-password". Both names share the same request and response types.
        if (Config.isMotorGy()) {
            return "send-captcha";
        }
        return "send-sms-password";
    }
    @NonNull
    @Override
    public Class<SmsResponse> getClazz() {
        return SmsResponse.class;
    }

}
