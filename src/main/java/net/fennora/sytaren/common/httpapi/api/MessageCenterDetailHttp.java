/*
 * Lists message center entries through "cms/list" on the CMS base instead of the common one. It
 * sends a MessageCenterRequest and parses replies into MessageCenterResponse.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiCmsBase;
import net.fennora.sytaren.common.httpapi.request.MessageCenterRequest;
import net.fennora.sytaren.common.httpapi.response.MessageCenterResponse;

/**
 * 消息中心详情请求类
 */

public class MessageCenterDetailHttp extends HttpApiCmsBase<MessageCenterRequest, MessageCenterResponse> {

    @Override
    public String getApiName() {
        return "cms/list";
    }


    @NonNull
    @Override
    public Class<MessageCenterResponse> getClazz() {
        return MessageCenterResponse.class;
    }

}
