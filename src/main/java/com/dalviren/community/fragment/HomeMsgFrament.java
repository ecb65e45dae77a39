/*
 * Message tab that shows chat conversations below entries supplied by the presenter, and sends
 * taps on them to chat or to other activities. initView stacks a header adapter ahead of the
 * conversation adapter in one ConcatAdapter, wires tap and long-press handling, registers an IM
 * event listener that onDestroy removes, and then hides the top bar icons. Each time the fragment
 * becomes visible, or resumes while visible, onVisibleUpdate shows content or a not-logged-in view
 * and refreshes header badges through the presenter. IM connection events and the retry tap on the
 * error view pass status codes to listenIMStatus. An auto_login flag in the userInfo preferences
 * decides on each start whether chat is logged out.
 */
package com.dalviren.community.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ConcatAdapter;

import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.rx.RxBus;
import com.dalviren.chat.ChatUtils;
import com.dalviren.chat.ImLoginUtils;
import com.dalviren.chat.activity.ContactActivity;
import com.dalviren.chat.base.BaseChatActivity;
import com.dalviren.chat.menu.ImMenu;
import com.dalviren.community.R;
import com.dalviren.community.activity.MineCommentActivity;
import com.dalviren.community.activity.PointListActivity;
import com.dalviren.community.activity.SysMsgListActivity;
import com.dalviren.community.presenter.HomeMsgPresenter;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IMLoginCallBack;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConvNewListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConvNewListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeMsgFrament extends BaseDetailFragment<HomeMsgPresenter> implements MultipleStatusView.OnStatusViewItemClickListener, BaseDetailView {

    /**
     * Log tag, for example "xyzHomeMsgFrament".
     */
    public static final String TAG = "xyz" + HomeMsgFrament.class.getSimpleName();

    /**
     * Passed to requestPermissions in checkPermission and matched in onRequestPermissionsResult,
     * which hands every other code to super.
     */
    public final static int REQ_PERMISSION_CODE = 257;
    public MultipleStatusView multipleStatusView;
    public ConvNewListLayout mConversationList;
    public TextView errorView;
    public TopBarView topBarView;
    public ImMenu mMenu;
    /**
     * Long-press actions, filled by initPopMenuAction in the order pin, delete. showItemPopMenu
     * reuses this list on every call, so its renames of the pin label stay here until the next
     * call changes them.
     */
    public List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    /**
     * This view, mConversationPopAdapter and mConversationPopWindow are replaced on every
     * showItemPopMenu call; the delayed dismiss acts on whichever window this field holds when it
     * runs.
     */
    public ListView mConversationPopList;
    public PopDialogAdapter mConversationPopAdapter;
    public PopupWindow mConversationPopWindow;
    /**
     * Turns IM events into this fragment's status handlers; added to TUIKit in initView and
     * removed in onDestroy.
     */
    public IMEventListener mIMEventListener = new IMEventListener() {

        @Override
        public void onConnected() {
            super.onConnected();
            onIMConnected();
        }

        @Override
        public void onDisconnected(int code, String desc) {
            super.onDisconnected(code, desc);
            onIMDisconnected();
        }

        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage("聊天已断开");
            // Stores auto_login as false, so the next onStart logs chat out through
            // BaseChatActivity.
            HomeMsgFrament.logout(AppInfoManager.getInstance().getAppContext(), false);
            onIMonForceOffline();
        }

        @Override
        public void onUserSigExpired() {
            Log.e(TAG, "onUserSigExpired post");
            // Only an event string goes onto RxBus here; no state in this fragment changes.
            post("event_need_update_user_info_only");
        }
    };

    public static HomeMsgFrament newInstance() {
        return new HomeMsgFrament();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_home_msg;
    }

    @Override
    public boolean with2022Bg() {
        return true;
    }

    /**
     * Assigned in initView; ConvDataCallback also writes its provider into this adapter, so it
     * must not be null by then.
     */
    public ConvNewListAdapter convAdapter;
    /**
     * Built with the true flag and filled with the presenter's headers; its rows come first in the
     * combined list.
     */
    public ConvNewListAdapter headerAdapter;

    @Override
    public void initView() {
        multipleStatusView = findViewById(R.id.multipleStatusView);
        mConversationList = findViewById(R.id.conversation_list);
        // Added on every initView call; the matching removal is in onDestroy.
        TUIKit.addIMEventListener(mIMEventListener);

        errorView = findViewById(R.id.tv_error);
        topBarView = findViewById(R.id.message_top_bar_view);
        mMenu = new ImMenu(getActivity(), topBarView.getRightIconView(), 2);

        convAdapter = new ConvNewListAdapter();
        headerAdapter = new ConvNewListAdapter(true);
        headerAdapter.setNewData(presenter.getHeaders());
        // Header rows take the first positions. For example, with three headers the first
        // conversation is at position 3.
        ConcatAdapter concatAdapter = new ConcatAdapter(headerAdapter, convAdapter);
        mConversationList.setAdapter(concatAdapter);
        mConversationList.bindAdapter(headerAdapter).bindAdapter(convAdapter);
        customizeConversation();

        // One listener serves both adapters and routes by conversation id, not by position, so the
        // same id behaves the same in either adapter.
        ConvNewListLayout.OnItemClickListener onItemClickListener = (view, position, conversation) -> {
            // Repeated quick taps on the same view are dropped here.
            if (AntiClickUtils.isInvalidClick(view)) {
                return;
            }
            String convId = conversation.getId();
            // The three reserved ids open the comment, point and system-message screens; any other
            // id opens a chat.
            switch (convId) {
                case "-100":
                    startActivity(new Intent(getActivity(), MineCommentActivity.class));
                    break;
                case "-101":
                    PointListActivity.start(getActivity());
                    break;
                case "-102":
                    SysMsgListActivity.start(getActivity());
                    break;
                default:
                    startChatActivity(conversation);
                    break;
            }
        };
        headerAdapter.setOnItemClickListener(onItemClickListener);
        convAdapter.setOnItemClickListener(onItemClickListener);

        // Only the conversation adapter gets long-press handling; header rows never open the menu.
        convAdapter.setOnItemLongClickListener((view, position, conv) -> {
            // Reserved ids and planner conversations get no menu; planners are only logged.
            if (conv.getId().equals("-100") || conv.getId().equals("-101") || conv.getId().equals("-102")) {
                return;
            }
            if (conv.isPlanner()) {
                Log.e(TAG, "无法操作规划师");
                return;
            }
            startPopShow(view, position, conv);
        });

        // Listeners are set on the top bar icons first, then disableIM hides both icons, so the
        // listeners fire only if the icons are shown again.
        initTitleAction();
        initPopMenuAction();
        disableIM();
    }

    public final void disableIM() {
        // GONE also removes the icons from layout, not just from view.
        topBarView.getRightIconView().setVisibility(View.GONE);
        topBarView.getSecondRightIconView().setVisibility(View.GONE);
    }

    public void customizeConversation() {
        // Round avatars with radius 50; disableItemUnreadDot is called with false.
        mConversationList.enableItemRoundIcon(true);
        mConversationList.setAvatarRadius(50);
        mConversationList.disableItemUnreadDot(false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. A missing key counts as false, so with no stored flag chat is
        // logged out.
        SharedPreferences pref = getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if (!pref.getBoolean("auto_login", false)) {
            BaseChatActivity.logout(AppInfoManager.getInstance().getAppContext(), false);
        }
    }

    public static void logout(Context context, boolean autoLogin) {
        Log.i(TAG, "logout");
        // commit writes synchronously, so the stored flag is already in place for the next
        // onStart.
        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        editor.putBoolean("auto_login", autoLogin);
        editor.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible guards against refreshing a hidden fragment on resume; onVisible covers the
        // moment it becomes visible, so both paths share onVisibleUpdate.
        if (isVisible) {
            onVisibleUpdate();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onVisibleUpdate();
    }

    @SuppressLint("CheckResult")
    public void onVisibleUpdate() {
        // The SDK login status is compared with 3, and that same value is passed on to
        // listenIMStatus.
        if (TIMManager.getInstance().getLoginStatus() == 3) {
            listenIMStatus(3);
        }

        // Login decides between the content and a fresh no-login view; the inflated view has no
        // parent and gets the status view's default layout params.
        if (UserInfoManager.getInstance().isLogin()) {
            multipleStatusView.showContent();
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.stateview_nologin_state, null);
            multipleStatusView.showEmpty(view, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
        if (UserInfoManager.getInstance().isLogin()) {
            // The subscription result is not kept, hence the CheckResult suppression. Success only
            // redraws the header adapter so it picks up refreshed badges; failure toasts the
            // server message.
            presenter.refreshBadgeView().subscribe(new HttpResultObserver() {
                @Override
                public void onHttpSuccess(Object data, String msg) {
                    headerAdapter.notifyDataSetChanged();
                }

                @Override
                public void onHttpFail(int errorCode, String errMsg) {
                    showToast(errMsg);
                }
            });
        }
        // Runs whether or not the user is logged in.
        loadImData();
    }

    public final void loadImData() {
    }

    public void listenIMStatus(int status) {
    }

    @Override
    public void initListener() {
        // The reload button in the status view calls onStatusViewItemClick, which opens login.
        multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
        // A tap on the error view retries the IM login. Status 0 is set first; then success marks
        // connected and posts im_login_success through the presenter, error marks disconnected,
        // and an in-progress login sets 0 again.
        errorView.setOnClickListener(v -> {
            listenIMStatus(0);
            ImLoginUtils.imLogin(v.getContext(), new IMLoginCallBack() {
                @Override
                public void onLoginSuccess() {
                    onIMConnected();
                    presenter.post("im_login_success");
                }

                @Override
                public void onLoginError() {
                    onIMDisconnected();
                }

                @Override
                public void onLogining() {
                    listenIMStatus(0);
                }
            });

        });
    }

    public final void initTitleAction() {
        topBarView.getSecondRightIconView().setOnClickListener((v) -> {
            // Both icons send signed-out users to login; signed-in users get contacts from one
            // icon and the menu toggle from the other.
            if (!UserInfoManager.getInstance().isLogin()) {
                LoginWrapService.getInstance().goLand4Activity(null);
            } else {
                startActivity(new Intent(getActivity(), ContactActivity.class));
            }
        });
        topBarView.getRightIconView().setOnClickListener((v) -> {
            if (!UserInfoManager.getInstance().isLogin()) {
                LoginWrapService.getInstance().goLand4Activity(null);
            } else {
                if (mMenu.isShowing()) {
                    mMenu.hide();
                } else {
                    mMenu.show();
                }
            }
        });
    }

    public void onTopBarBack(View view) {
        // getActivity is null once the fragment is detached, so finish is skipped then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public final void initPopMenuAction() {
        // Built in a local list and then copied over the shared list, so repeated calls replace
        // the actions rather than add duplicates.
        List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction action;
        action = new PopMenuAction();
        action.setActionName(getResources().getString(R.string.chat_top));
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // data is the ConversationInfo that showItemPopMenu passes with the conversation's
                // adapter index.
                setConversationTop((ConversationInfo) data);
            }
        });
        actions.add(action);
        action = new PopMenuAction();
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                deleteConversation(position, (ConversationInfo) data);
            }
        });
        action.setActionName(getResources().getString(R.string.chat_delete));
        actions.add(action);

        mConversationPopActions.clear();
        mConversationPopActions.addAll(actions);
    }

    public final void showItemPopMenu(final int index, final ConversationInfo conversationInfo, float x, float y) {
        // With no actions, no menu is built.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }

        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = popView.findViewById(R.id.pop_menu_list);
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Popup row positions equal action indexes, because the adapter is fed this same
                // list; index is the conversation's adapter position, not the row.
                PopMenuAction action = mConversationPopActions.get(position);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(index, conversationInfo);
                }
                mConversationPopWindow.dismiss();
            }
        });
        for (int i = 0; i < mConversationPopActions.size(); i++) {
            PopMenuAction action = mConversationPopActions.get(i);
            // Labels are matched by their current text. For example, a pinned conversation turns
            // "chat_top" text into "quit_chat_top", and a later unpinned one turns it back.
            if (conversationInfo.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {
                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    action.setActionName(getResources().getString(R.string.chat_top));
                }
            }
        }
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);
        // Shows the window at the given coordinates against the fragment's root view.
        mConversationPopWindow = PopWindowUtil.popupWindow(popView, getView(), (int) x, (int) y);
        // Closes the window after 10000 ms even if nothing was chosen.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mConversationPopWindow.dismiss();
            }
        }, 10000);
    }

    public final void startPopShow(View view, int position, ConversationInfo conversation) {
        // The anchor is the item's left edge and vertical middle, using integer division: a top of
        // 200 and a height of 121 give y = 200 + 60 = 260.
        showItemPopMenu(position, conversation, view.getX(), view.getY() + view.getHeight() / 2);
    }

    public final void startChatActivity(ConversationInfo conversationInfo) {
        // The group flag picks the Group conversation type and anything else is C2C; id and title
        // pass through unchanged.
        ChatUtils.startChat(getActivity(), conversationInfo.getId(), conversationInfo.getTitle(),
                conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
    }

    public void setConversationTop(final ConversationInfo conversation) {
        // Pinning and deleting are both handed to ConversationManagerKit; delete also receives the
        // adapter position.
        ConversationManagerKit.getInstance().toggleConversationTop(conversation);
    }

    public void deleteConversation(int position, ConversationInfo conversationInfo) {
        ConversationManagerKit.getInstance().deleteConversation(position, conversationInfo);
    }

    /**
     * Checks five permissions against the TUIKit app context and requests only those not yet
     * granted. false means a request was made; true means all were already granted.
     */
    public static boolean checkPermission(Activity activity) {
        List<String> permissions = new ArrayList<>();
        // 读写权限
        if (ContextCompat.checkSelfPermission(TUIKit.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // 摄像头权限
        if (ContextCompat.checkSelfPermission(TUIKit.getAppContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }

        // 录音权限
        if (ContextCompat.checkSelfPermission(TUIKit.getAppContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        // 读取手机状态权限
        if (ContextCompat.checkSelfPermission(TUIKit.getAppContext(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        // 相册权限
        if (ContextCompat.checkSelfPermission(TUIKit.getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissions.size() != 0) {
            // Reached only with a non-empty list, so toArray returns an array that holds every
            // missing permission.
            ActivityCompat.requestPermissions(activity,
                    permissions.toArray(new String[1]),
                    REQ_PERMISSION_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQ_PERMISSION_CODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result array ends handling without further steps.
        if (grantResults.length == 0) {
            return;
        }
        int result = grantResults[0];
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpNetworkError(String err) {

    }

    @Override
    public void onHttpError(int code, String err) {

    }

    @Override
    public void onHttpDataGet(Object data) {

    }

    @Override
    public void onRefreshing(boolean isRefreshing) {
    }

    @Override
    public void onStatusLoading() {

    }

    /**
     * Connected maps to status 1; disconnected and forced offline both map to 2.
     */
    public void onIMConnected() {
        listenIMStatus(1);
    }

    public void onIMDisconnected() {
        listenIMStatus(2);
    }

    public void onIMonForceOffline() {
        listenIMStatus(2);
    }

    public void post(Object event) {
        // Broadcasts on the shared RxBus; the object itself is the event.
        RxBus.getInstance().post(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is public and may be reassigned, so null is checked before removal.
        if (mIMEventListener != null) {
            TUIKit.removeIMEventListener(mIMEventListener);
        }
    }

    @Override
    public void onStatusViewItemClick(int viewId) {
        // Every item registered in initListener, which here is only tvReload, leads to login.
        LoginWrapService.getInstance().goLand4Activity(null);
    }

    public void scrollToTop() {
        // mConversationList is assigned in initView, so before that the call is skipped.
        if (mConversationList != null) {
            mConversationList.smoothScrollToPosition(0);
        }
    }
}
