/*
 * Queries "cms/hasNewCms" on the CMS base with a MessageCenterRequest. The class is typed with
 * MessageCenterResponse, but the raw Class lets getClazz return MessageCenterNotReadResponse for
 * parsing.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiCmsBase;
import net.fennora.sytaren.common.httpapi.request.MessageCenterRequest;
import net.fennora.sytaren.common.httpapi.response.MessageCenterNotReadResponse;
import net.fennora.sytaren.common.httpapi.response.MessageCenterResponse;

/**
 * 消息中心未读详情请求类
 */

public class MessageCenterNotReadlHttp extends HttpApiCmsBase<MessageCenterRequest, MessageCenterResponse> {

    @Override
    public String getApiName() {
        return "cms/hasNewCms";
    }


    @NonNull
    @Override
    public Class getClazz() {
        return MessageCenterNotReadResponse.class;
    }
}
