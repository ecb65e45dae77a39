/*
 * Handles "publishNoticeBcst". It reads roomId, content, an int type and the createdAt value as a
 * long, then calls onPublishNoticeBcst with them in that order.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

/**
 * 发布房间公告 广播
 */

public class PublishNoticeBcst extends BroadcastEmitterListener {

    public PublishNoticeBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "publishNoticeBcst";
    }

    @Override
    public void onBroadcast(JSONObject data) {
        String roomId = IMUtil.parseString(data, "roomId");
        String content = IMUtil.parseString(data, "content");
        int type = IMUtil.parseInt(data, "type");
        // createdAt is passed on as date without any unit conversion here.
        long date = IMUtil.parseLong(data, "createdAt");
        mAction.onPublishNoticeBcst(roomId, content, type, date);
    }
}
