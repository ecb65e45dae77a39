/*
 * Opens a one-to-one or group chat, reached through the router path "/chat/ChatActivity" or a
 * plain intent. Both initView() and onNewIntent() unwrap a router-wrapped intent and hand it to
 * chat(). chat() builds mChatInfo, may start an incoming video call screen, and then creates the
 * ChatFragment or updates the existing one. onActivityResult() forwards red packet and @-mention
 * results to that same fragment.
 */
package com.dalviren.chat.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanrifen.common.bean.ChatInfoIntent;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.chat.R;
import com.dalviren.chat.base.BaseChatActivity;
import com.dalviren.chat.bean.UserModel;
import com.dalviren.chat.fragment.ChatFragment;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.custom.RedPackBody;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

@Route(path = "/chat/ChatActivity")
public class ChatActivity extends BaseChatActivity {
    public static final String TAG = "xyz" + ChatActivity.class.getSimpleName();

    public ChatFragment mChatFragment;
    public ChatInfo mChatInfo;

    @Override
    public int getLayoutResID() {
        return R.layout.chat_activity;
    }

    @Override
    public void initView() {
        // The router may carry the real intent as a Parcelable extra keyed by its own path;
        // otherwise the launching intent holds the extras directly.
        Intent intent = getIntent().getParcelableExtra("/chat/ChatActivity");
        if (intent == null) {
            intent = getIntent();
        }
        chat(intent);
    }


    @Override
    public void onStart() {
        super.onStart();
        checkPermission(this);
    }

    @Override
    public void initData() {

    }


    public final void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        // With no extras there is nothing to open, so startSplashActivity() is called instead.
        if (bundle == null) {
            startSplashActivity();
        } else {
            // A ready-made ChatInfo under "chatInfo" takes precedence over the ChatInfoIntent
            // under "data".
            if (bundle.getSerializable("chatInfo") == null) {
                ChatInfoIntent chatInfo = (ChatInfoIntent) bundle.getSerializable("data");
                // If neither extra is present, mChatInfo keeps its previous value, which is null
                // on first launch.
                if (chatInfo != null) {
                    mChatInfo = new ChatInfo();
                    // convType 2 maps to a group conversation; any other value, for example 1,
                    // becomes C2C.
                    mChatInfo.setType(chatInfo.getConvType() == 2 ? TIMConversationType.Group : TIMConversationType.C2C);
                    mChatInfo.setId(chatInfo.getId());
                    mChatInfo.setChatName(chatInfo.getChatName());
                }
            } else {
                mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
            }

            // When this flag is set, the chat's id and name become the caller shown on the
            // incoming-call screen.
            boolean isTRTC = intent.getBooleanExtra("chat_trtc_calling", false);
            if (isTRTC) {
                UserModel user = new UserModel();
                user.userId = mChatInfo.getId();
                user.userName = mChatInfo.getChatName();
                TRTCVideoCallActivity.startBeingCall(this, user, null);
            }

            // A later intent retargets the fragment already attached instead of adding another
            // one.
            if (mChatFragment != null) {
                mChatFragment.setChatInfo(mChatInfo);
                return;
            }

            mChatFragment = new ChatFragment();
            // Writes the resolved ChatInfo back into the extras bundle, so the fragment finds it
            // under "chatInfo" whichever extra it came from.
            bundle.putSerializable("chatInfo", mChatInfo);
            mChatFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment)
                  .commitAllowingStateLoss();
        }
    }

    public final void startSplashActivity() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // A null intent falls back to the one the activity was started with.
        Intent source = intent == null ? getIntent() : intent;
        intent = source.getParcelableExtra("/chat/ChatActivity");
        // Intents not wrapped by the router carry the chat extras themselves
        if (intent == null) {
            intent = source;
        }
        chat(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10: //红包
                // The red packet is serialized to JSON and sent as a custom message, with "[红包]"
                // as its display text.
                RedPackBody packBody = data.getParcelableExtra("data");
                mChatFragment.sendMessage(MessageInfoUtil
                        .buildCustomMessage(JsonUtil.toJson(packBody), "[红包]"), false);
                break;
            case 12:  //@选人
                UserBean userBean = data.getParcelableExtra("data");
                // The mention colour follows the day/night theme, light text in night mode and
                // dark text otherwise.
                if (DayNightManager.isNightMode(ChatActivity.this)) {
                    userBean.setColor("#D6D7D8");
                } else {
                    userBean.setColor("#181A24");
                }
                mChatFragment.handleAtData(userBean, false);
                break;
            default:
                break;
        }
    }
}
