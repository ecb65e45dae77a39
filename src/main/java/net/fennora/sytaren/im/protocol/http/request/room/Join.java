/*
 * Joins a room. roomId selects the path, no body is sent, and the join type is copied onto
 * JoinResp. onReady notifies an optional IReadyImActionCallback that a room join is ready. The
 * JOIN_BY_* constants are the int codes for joinType.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import android.os.RemoteException;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.fennora.sytaren.im.IReadyImActionCallback;
import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.room.JoinResp;

import org.json.JSONObject;

public class Join extends HttpRequest {
    public static final int JOIN_BY_HAND = 1;
    public static final int JOIN_BY_DEFAULT = 0;
    public static final int JOIN_BY_INPUT_ROOM_ID = 2;
    public static final int JOIN_BY_SECOND_SCREEN = 3;
    public static final int JOIN_BY_SECOND_SCREEN_VOICE = 4;

    private String roomId;

    /**
     * Defaults to 0, which equals JOIN_BY_DEFAULT.
     */
    private int joinType;

    /**
     * Retained only in source, so the annotation serves compile-time and lint checks and is absent
     * at runtime.
     */
    @IntDef({
            JOIN_BY_DEFAULT,
            JOIN_BY_HAND,
            JOIN_BY_INPUT_ROOM_ID,
            JOIN_BY_SECOND_SCREEN
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface JoinType {
    }

    @Override
    public String getParams() throws RequestParamsErrorException  {
        checkRequestRoomId(roomId);
        // The id is checked first; if it is rejected, RequestParamsErrorException is thrown before
        // the path is formatted.
        return String.format("room/join/%s", roomId);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        return null;
    }

    @Override
    public void fillResponse(HttpResponse response) {
        JoinResp resp = (JoinResp) response;
        // Only the join type is passed to the response; the room id is not.
        resp.setJoinType(joinType);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }
    @Override
    public void onReady(@Nullable IReadyImActionCallback callback) throws RemoteException {
        // A null callback is skipped silently. A RemoteException thrown by the callback propagates
        // to the caller, as the method declares.
        if (callback != null) {
            callback.onReadyJoinRoom();
        }
    }
}
