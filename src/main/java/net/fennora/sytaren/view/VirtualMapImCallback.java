/*
 * Tracks the current chat room and reports to the car link whether the user is in one. It also
 * drives the talkie popups and toasts on the virtual map in response to speaking events. Room
 * lifecycle callbacks (create, leave, online, offline) first update currentRoom and then call
 * sendTalkieStatus. Speaking callbacks show the requesting, countdown or error popups.
 * onBreakSpeakingNtf reuses onPreStopSpeak for teardown.
 */
package net.fennora.sytaren.view;

import android.app.Application;
import android.text.TextUtils;

import net.fennora.sytaren.bridge.EngineBridge;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.view.MirrorTalkiePopup;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_TALK_TEAM_UP_STATUS;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.task.VoiceHelperTask;
import net.fennora.sytaren.speech.utils.ScoStateManager;
import net.fennora.sytaren.utils.L;

public class VirtualMapImCallback extends SafeImCallback {

    /**
     * Seeded from the dispatcher at construction and replaced by every room lifecycle callback;
     * here it is only read for logging.
     */
    private IRoom currentRoom;

    public VirtualMapImCallback() {
        currentRoom = ImDispatcher.get().getCurrentRoom();
    }

    private void sendTalkieStatus(boolean inRoom) {
        // Status is sent when either a talkie project name is configured or talkie support is on;
        // otherwise nothing is sent.
        if (!TextUtils.isEmpty(KeyConfig.sdkConfig().getTalkieProject()) || KeyConfig.sdkConfig().supportTalkie()) {
            L.d("VirtualMapImCallback", "currentRoom = " + currentRoom);
            Application mainApplication = MainApplication.getInstance();
            ECP_P2C_TALK_TEAM_UP_STATUS status = new ECP_P2C_TALK_TEAM_UP_STATUS(mainApplication);
            // Membership is encoded as 1 when in a room and 0 when not.
            status.setStatus(inRoom ? 1 : 0);
            PXCService.getInstance(mainApplication).getPXCForCar().addSendCmdIfConnected(status);
        }
    }

    @Override
    public void onBreakSpeakingNtf(int code, String roomId, String newCreateTime) {
        // A break notice tears down the talking popup the same way a normal stop does; only code 2
        // also shows a toast.
        onPreStopSpeak();
        if (code == 2) {
            MToast.showOnVirtualMap(R.string.on_break_speaking);
        }
    }

    @Override
    public void onCreateRoom(IResult result, IRoom room) {
        // Unlike the other overrides here, this one calls the base handler before recording the
        // room.
        super.onCreateRoom(result, room);
        this.currentRoom = room;
        sendTalkieStatus(true);
    }

    @Override
    public void onLeaveRoom(IResult result, String code, String newCreateTime) {
        currentRoom = null;
        sendTalkieStatus(false);
    }

    @Override
    public void onPreReqSpeak(int reqId, int speakingId) {
        L.d("VirtualMapImCallback", "onPreReqSpeak");
        MirrorTalkiePopup.showRequestingOnVirtualMap();
    }

    @Override
    public void onPreStopSpeak() {
        L.d("VirtualMapImCallback", "onPreStopSpeak ");
        Application mainApplication = MainApplication.getInstance();
        // The popup is destroyed only when the talking popup is the one showing on the virtual
        // map.
        if (MirrorTalkiePopup.isTalkingPopupShowingOnVirtualMap()) {
            MirrorTalkiePopup.destroy();
        }
        boolean supportWakeUp = EngineBridge.getImpl().supportSpeechWakeup();
        PXCForCar pxcForCar = PXCService.getInstance(mainApplication).getPXCForCar();
        // The voice helper task runs only when all three hold: the car link is connecting, the
        // engine supports speech wakeup, and the car lacks mic support.
        if (pxcForCar.isConnecting() && supportWakeUp) {
            if (!pxcForCar.isSupportMic()) {
                (VoiceHelperTask.getInstance(false)).execute(Boolean.TRUE, Boolean.FALSE);
            }
        }
    }

    @Override
    public void onReqSpeakResp(IResult result, int topicId, boolean showName, String streamerId, String topicName, int newTopicId, int newSpeakingId, int orgSpeakingId) {
        L.d("VirtualMapImCallback", "onReqSpeakResp code = " + result);
        if (result.isOk()) {
            // The countdown popup is deferred until ScoStateManager runs the callback.
            ScoStateManager.getInstance().runAfterScoState(() -> MirrorTalkiePopup.showCountdownOnVirtualMap(streamerId, topicName, topicId));
        } else {
            // Code -52 shows a toast and then still falls through to the error popup. Code -34
            // shows a toast and returns without it. Any other code shows only the popup.
            if (result.errCode == -52) {
                MToast.show("你已被禁言");
            } else if (result.errCode == -34) {
                MToast.show(R.string.no_has_speak_permission);
                return;
            }
            MirrorTalkiePopup.showRequestErrorOnVirtualMap(streamerId, topicName);
        }
    }

    @Override
    public void onSelfOffline(IResult result, boolean startReconnect) {
        currentRoom = null;
        sendTalkieStatus(false);
    }

    @Override
    public void onSelfOnline(IResult result, IRoom room, int reconnection) {
        this.currentRoom = room;
        // A reconnect with a null room reports status 0, meaning not in a room.
        sendTalkieStatus(room != null);
    }
}
