package net.fennora.sytaren.system.model.imodel;

import io.reactivex.rxjava3.core.Observable;

import net.fennora.sytaren.common.httpapi.response.MessageCenterNotReadResponse;
import net.fennora.sytaren.common.httpapi.response.MessageCenterResponse;

/** Message center pages and the unread count. */
public interface IMessageModel {
    Observable<MessageCenterResponse> getMessageCenterResponse(int pageId);

    Observable<MessageCenterNotReadResponse> getMessageCenterNumResponse(long lastNewsId);
}
