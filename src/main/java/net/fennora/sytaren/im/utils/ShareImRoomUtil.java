/*
 * Handles an invite link opened through an Intent. For either accepted scheme with a roomId query
 * parameter, a logged-in user who is not already in that room gets a confirm dialog. Confirming
 * registers a Callback, shows a progress dialog and joins the room through ImDispatcher. A user
 * who is not logged in has the room id, the invitor and a source marker saved through SpUtil and
 * is sent to LoginFragment. The Callback unregisters itself on the first online or join-channel
 * response, dismisses the progress dialog, and then either switches the map mode or shows an error
 * toast.
 */
package net.fennora.sytaren.im.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.StandardNoTitleDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.system.fragment.personal.LoginFragment;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

public class ShareImRoomUtil {

    public static final String TAG = "ShareImRoomUtil";
    /**
     * Volatile together with the double-checked lock in getInstance, so any thread sees a fully
     * built instance.
     */
    private static volatile ShareImRoomUtil instance;
    /**
     * Created once and reused for later invites, so it keeps the Activity from the first
     * confirmation.
     */
    private Callback callback;

    public static ShareImRoomUtil getInstance() {
        if (instance == null) {
            synchronized (ShareImRoomUtil.class) {
                if (instance == null) {
                    instance = new ShareImRoomUtil();
                }
            }
        }
        return instance;
    }

    public static class Callback extends SafeImCallback {

        private Activity activity;

        public Callback(Activity activity) {
            this.activity = activity;
        }


        private void showResultError(IResult result) {
            // For the listed codes, the resource text is used only when the server's errMsg is
            // empty. Any other code shows the generic text with the code appended; for example, -7
            // gives the unknown-error string followed by "-7", and errMsg is ignored.
            switch (result.errCode) {
                case -1:
                    CToast.show(!TextUtils.isEmpty(result.errMsg) ? result.errMsg : activity.getString(R.string.im_err_token));
                    break;
                case -19:
                    CToast.show(!TextUtils.isEmpty(result.errMsg) ? result.errMsg : activity.getString(R.string.self_be_kick));
                    break;
                case -5:
                    CToast.show(!TextUtils.isEmpty(result.errMsg) ? result.errMsg : activity.getString(R.string.im_room_do_not_exist));
                    break;
                case -10:
                    CToast.show(!TextUtils.isEmpty(result.errMsg) ? result.errMsg : activity.getString(R.string.im_over_max));
                    break;
                case -11:
                    CToast.show(!TextUtils.isEmpty(result.errMsg) ? result.errMsg : activity.getString(R.string.im_over_max_person));
                    break;
                default:
                    CToast.show(activity.getString(R.string.im_error_unknow) + result.errCode);
            }
        }

        @Override
        public void onSelfOnline(IResult result, IRoom room, int act) {
            L.d(TAG, "onShare onSelfOnline result:" + result);
            SytarenDialogUtil.dismiss();
            // Unregistering before the result branch makes the callback handle one response,
            // whether it succeeds or fails.
            ImDispatcher.get().unRegisteImCallback(this);
            if (result.isOk()) {
                // A private room switches with toMap; any other room uses toMapImDriver.
                if (room.isPrivateRoom()) {
                    MapSwitchManager.get().toMap();
                } else {
                    MapSwitchManager.get().toMapImDriver();
                }
            } else {
                showResultError(result);
            }
        }

        @Override
        public void onJoinChannelResp(IResult result, IChannel room, int act) {
            // Unlike onSelfOnline, this path also runs the base class handling first.
            super.onJoinChannelResp(result, room, act);
            L.d(TAG, "onShare onSelfOnline result:" + result);
            ImDispatcher.get().unRegisteImCallback(this);
            boolean ok = result.isOk();
            SytarenDialogUtil.dismiss();
            if (!ok) {
                showResultError(result);
            }
        }
    }


    public boolean processInviteFromUri(@NonNull Activity activity, @NonNull Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            String scheme = intent.getScheme();
            // The scheme is compared without regard to case. Other schemes fall through to return
            // false with no effect.
            if ("carbit".equalsIgnoreCase(scheme) || "edriveneutral".equalsIgnoreCase(scheme)) {
                String roomId = data.getQueryParameter("roomId");
                // A missing or empty roomId rejects the link before the login state is checked.
                if(TextUtils.isEmpty(roomId)){return false;}
                String invitor = data.getQueryParameter("invitor");
                if (SpUtil.isOnLogin(activity)) {
                    IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
                    // A join is offered only when the user is in no room or in a different one;
                    // the same room id shows the already-in-room toast.
                    if (currentRoom == null || !TextUtils.equals(currentRoom.getId(), roomId)) {
                        StandardNoTitleDialog dialog = VirtualDialogFactory.create(StandardNoTitleDialog.class);
                        if (dialog != null) {
                            dialog.setContent(String.format(activity.getString(R.string.im_dialog_invite_join_room_content_url), invitor, roomId));
                            dialog.setActionListener(new StandardDialog.OnActionListener() {
                                @Override
                                public void onEnterClick() {
                                    // The network is checked when the user confirms, not when the
                                    // dialog is shown.
                                    if (NetUtils.isOpenNetWork(activity)) {
                                        ActivityBridge.getImpl().popAllFragment();
                                        if (callback == null) {
                                            callback = new Callback(activity);
                                        }
                                        // The callback is registered before joinRoom so the
                                        // response reaches it.
                                        ImDispatcher.get().registeImCallback(callback);
                                        SytarenDialogUtil.show(activity.getString(R.string.im_online_room));
                                        ImDispatcher.get().joinRoom(roomId);
                                    } else {
                                        CToast.show(R.string.stander_network_avoid);
                                    }
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        CToast.show(R.string.im_already_in_room);
                    }
                } else {
                    ActivityBridge.getImpl().popAllFragment();
                    // The invite values are saved under fixed keys before the login screen opens.
                    SpUtil.put(activity, "share_room_id", roomId);
                    SpUtil.put(activity, "share_invitor", invitor);
                    SpUtil.put(activity, "WhichFragmentFrom", "GetOrderInMainFragment");
                    ActivityBridge.getImpl().addFragment(new LoginFragment());
                }
            }
        }
        // Every path returns false, including those that opened a dialog or the login screen.
        return false;
    }

}
