package net.fennora.sytaren.system.inter;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.common.httpapi.response.MessageCenterItem;

/** Loading of the message center list: a page of items, then the end. */
public interface MessageCenterLoadListener {
    void finishLoadData(@NonNull List<MessageCenterItem> list);

    void onLoadComplete();
}
