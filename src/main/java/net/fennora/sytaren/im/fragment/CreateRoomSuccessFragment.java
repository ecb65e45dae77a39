/*
 * Shows the screen after a chat room is created: it displays the room id from the fragment
 * arguments, spaced out character by character, and offers ways to share the room or invite people
 * to it. Views are bound and listeners set in onViewCreated, then onActivityCreated fills roomId,
 * so every share and invite listener reads that field at click time. An optional callback, held
 * only weakly, receives back and title-action events; without it the title action switches to the
 * map. The invite button is disabled while onEasyConnect is told true.
 */
package net.fennora.sytaren.im.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.navi.dialog.TalkieShareDialog;
import net.fennora.sytaren.system.utils.ShareHelperImpl;
import net.fennora.sytaren.utils.L;

public final class CreateRoomSuccessFragment extends BaseFragment {

    private static final String logTag = CreateRoomSuccessFragment.class.getSimpleName();
    /**
     * Set in onAttach by casting the host, so a host that is not a BaseActivity throws
     * ClassCastException; share calls and the back button use it.
     */
    private BaseActivity activity;
    /**
     * Filled only in onActivityCreated when the "roomId" argument is non-empty; otherwise it stays
     * null and is passed as null to the share helpers and invite bundles.
     */
    @Nullable
    private String roomId;
    /**
     * Weak so the fragment does not keep the caller alive; once the referent is collected, or if
     * null was set, get() yields null and the fallbacks apply.
     */
    private WeakReference<TalkieShadeActionCallback> shadeActionCallback;
    private LinearLayout centerLayout;
    private TextView inviteText;
    private RelativeLayout backLayout;
    private RelativeLayout titleActionLayout;
    private TextView titleActionText;
    private TextView roomIdText;
    private TextView wechatText;
    private TextView momentsText;
    private TextView qqText;
    private TextView smsText;
    private TextView fennoraText;

    @Override
    public String getSelfTag() {
        return "CreateRoomSuccessFragment";
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im_create_room_success, container, false);
    }

    /**
     * when view created, and handle initView function
     *
     * @param rootView rootView
     */
    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        L.d(logTag, "--------initView---------");
        centerLayout = rootView.findViewById(R.id.ll_center);
        inviteText = rootView.findViewById(R.id.tv_invite);
        backLayout = rootView.findViewById(R.id.rl_back);
        titleActionLayout = rootView.findViewById(R.id.rl_title_action);
        titleActionText = rootView.findViewById(R.id.tv_title_action);
        roomIdText = rootView.findViewById(R.id.tv_room_id);

        wechatText = rootView.findViewById(R.id.tv_wechat);
        momentsText = rootView.findViewById(R.id.tv_wechat_moments);
        qqText = rootView.findViewById(R.id.tv_qq);
        smsText = rootView.findViewById(R.id.tv_sms);
        fennoraText = rootView.findViewById(R.id.tv_fennora);

        // 重写布局参数
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The new params replace whatever the layout file set: full width, wrapped height, placed
        // below rl_top with a top margin from the y210 dimension, with the int cast dropping
        // fractional pixels.
        centerLayoutParams.addRule(RelativeLayout.BELOW, R.id.rl_top);
        centerLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.y210);
        centerLayout.setLayoutParams(centerLayoutParams);

        // 重写布局参数
        LinearLayout.LayoutParams inviteLayoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.x600), (int) getResources().getDimension(R.dimen.y96));
        // The invite button gets a fixed size from the x600 and y96 dimensions and a top margin
        // from y108, again replacing the layout file's params.
        inviteLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.y108);
        inviteText.setLayoutParams(inviteLayoutParams);
        backLayout.setOnClickListener(backListener);
        // Both the title-action container and its text get the same listener, so a tap on either
        // pops the screen and runs the callback or map switch.
        titleActionLayout.setOnClickListener(titleActionListener);
        titleActionText.setOnClickListener(titleActionListener);

        wechatText.setOnClickListener(wechatListener);
        momentsText.setOnClickListener(momentsListener);
        qqText.setOnClickListener(qqListener);
        smsText.setOnClickListener(smsListener);
        fennoraText.setOnClickListener(inviteFriendsListener);

        inviteText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The factory may return null, in which case the tap does nothing.
                TalkieShareDialog talkieShareDialog = VirtualDialogFactory.createMapDialog(TalkieShareDialog.class);
                if (talkieShareDialog != null) {
                    // The room id is set before show so the dialog's share targets carry it.
                    talkieShareDialog.setRoomId(roomId);
                    talkieShareDialog.hideFennoraShare();
                    talkieShareDialog.setOnInnerShareListener(new TalkieShareDialog.OnInnerShareListener() {
                        @Override
                        public void onFennoraFriendsClick() {
                            Bundle bundle = new Bundle();
                            bundle.putString("roomId", roomId);
                            // Same bundle as inviteFriendsListener: roomId plus to=members.
                            bundle.putString("to", "members");
                            ActivityBridge.getImpl().addFragment(new ImInviteFriendFragment(), bundle);
                        }
                    });
                    talkieShareDialog.show();
                }
            }
        });

        // Applies the current state at once so the invite button starts disabled if that mode is
        // already connected.
        onEasyConnect(activity.notVirtualMapModeConnected());
    }

    @Override
    public boolean onBackPressed() {
        // A holder that was never set, or a collected callback, skips the notification.
        TalkieShadeActionCallback actionCallback = shadeActionCallback != null ? shadeActionCallback.get() : null;
        if (actionCallback != null) {
            actionCallback.onBack();
        }
        // Returns false whether or not a callback ran.
        return false;
    }

    @Override
    public void onEasyConnect(boolean isEasyConnect) {
        super.onEasyConnect(isEasyConnect);
        // Guarded because this can be called before onViewCreated binds inviteText.
        if (inviteText != null) {
            inviteText.setEnabled(!isEasyConnect);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String roomId = arguments.getString("roomId");
            if (!TextUtils.isEmpty(roomId)) {
                this.roomId = roomId;
                String formatRoomId = "";
                if (this.roomId != null) {
                    // Adds a space after each character except the last: "4821" becomes "4 8 2 1",
                    // and a one-character id gets no space.
                    for (int i = 0, len = roomId.length(); i < len; i++) {
                        char c = roomId.charAt(i);
                        formatRoomId += i == len - 1 ? c : c + " ";
                    }
                }
                // roomIdText is already bound because onViewCreated runs before onActivityCreated.
                roomIdText.setText(formatRoomId);
                return;
            }
        }
        // Reached when arguments are absent or roomId is null or empty; roomIdText keeps its
        // layout text and roomId stays null.
        L.p(logTag, "必须携带roomId参数");
    }

    public void setShadeAction(@Nullable TalkieShadeActionCallback shadeActionCallback) {
        // Wraps even a null argument, so the field is non-null after any call and get() then
        // returns null.
        this.shadeActionCallback = new WeakReference<TalkieShadeActionCallback>(shadeActionCallback);
    }

    @NonNull
    private OnSingleClickListener inviteFriendsListener = new OnSingleClickListener() {
        @Override public void onSingleClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            bundle.putString("to", "members");
            ActivityBridge.getImpl().addFragment(new ImInviteFriendFragment(), bundle);
        }
    };

    @NonNull
    private OnSingleClickListener backListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            activity.onBackPressed();
        }
    };

    @NonNull
    private OnSingleClickListener titleActionListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The top fragment is popped before the callback or the map switch runs.
            ActivityBridge.getImpl().popTopFragment();

            TalkieShadeActionCallback actionCallback = shadeActionCallback != null ? shadeActionCallback.get() : null;
            if (actionCallback == null) {
                // No live callback: fall back to switching to the map.
                MapSwitchManager.get().toMap();
            } else {
                actionCallback.onExecute();
            }
        }
    };

    @NonNull
    private OnSingleClickListener wechatListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Each share button passes the host activity and the current roomId to the matching
            // ShareHelperImpl method.
            ShareHelperImpl.getInstance().shareIm2Wechat(activity, roomId);
        }
    };

    @NonNull
    private OnSingleClickListener momentsListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            ShareHelperImpl.getInstance().shareIm2WechatMoments(activity, roomId);
        }
    };

    @NonNull
    private OnSingleClickListener qqListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            ShareHelperImpl.getInstance().shareIm2QQ(activity, roomId);
        }
    };

    @NonNull
    private OnSingleClickListener smsListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            ShareHelperImpl.getInstance().shareIm2Sms(activity, roomId);
        }
    };
}
