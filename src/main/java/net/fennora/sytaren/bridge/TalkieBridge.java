package net.fennora.sytaren.bridge;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.utils.L;

/**
 * Walkie-talkie actions started by voice: entering or joining a room. Such a join is marked as a
 * speech action, so the home screen, once the user is online in the room, closes its pages and
 * shows the room (and clears the mark).
 */
public class TalkieBridge {

    private static final String TAG = "TalkieBridge";
    private static volatile TalkieBridge sImpl;

    private volatile boolean speechAction;

    private TalkieBridge() {
    }

    public static TalkieBridge getmImpl() {
        if (sImpl == null) {
            synchronized (TalkieBridge.class) {
                if (sImpl == null) {
                    sImpl = new TalkieBridge();
                }
            }
        }
        return sImpl;
    }

    public boolean isSpeechAction() {
        return speechAction;
    }

    public void setSpeechAction(boolean speechAction) {
        this.speechAction = speechAction;
    }

    /** Joins a room by id; online: how the user is online (4 in the car, 1 on the phone). */
    public void onSpeechJoinRoom(String roomId, int online) {
        L.d(TAG, "onSpeechJoinRoom roomId:" + roomId + " online:" + online);
        speechAction = true;
        ImDispatcher.get().joinRoom(roomId, online);
    }

    /** Enters a room named by its code (a private room or a public channel). */
    public void onSpeechEnterRoom(String code, boolean isPrivate, int online) {
        L.d(TAG, "onSpeechEnterRoom code:" + code + " private:" + isPrivate + " online:" + online);
        speechAction = true;
        ImDispatcher.get().joinRoom(code, online);
    }
}
