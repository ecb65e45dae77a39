package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.NumberBean;
import com.lanrifen.nioapp.bean.SysMsgNumber;
import com.lanrifen.nioapp.bean.UnreadRedPackBean;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import app.base.mvp.http.callback.HttpCallback;
import app.base.mvp.view.HttpView;
import app.main.core.account.UserManager;
import app.main.feature.presenter.MessagePresenter;
import app.main.util.BadgeHelper;
import app.tools.click.ClickUtils;

import q.rorbin.badgeview.QBadgeView;

public class MessageActivity extends BaseDetailActivity<MessagePresenter> implements HttpView,
        ConversationManagerKit.MessageUnreadWatcher {

    public TextView msgTotalUnread;
    public TextView chatTitle;
    public TextView latelyMsg;
    public TextView timeLatelyMsg;
    public TextView latelyScore;
    public TextView timeLatelyScore;
    public TextView communicateTitle;
    public TextView scoreTitle;
    public TextView latelySysMsg;
    public TextView timeLatelySysMsg;
    public TextView sysMsgTitle;
    public TextView latelyChat;
    public QBadgeView latelyMsgBadge;
    public QBadgeView latelyScoreBadge;
    public QBadgeView latelySysMsgBadge;
    public UnreadRedPackBean unreadRedPackBean;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_message;
    }

    @Override
    public void initData() {
        super.initData();
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.communicate_layout).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
            startActivity(new Intent(MessageActivity.this, MineCommentActivity.class));
        });
        findViewById(R.id.point_layout).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
            PointListActivity.start(MessageActivity.this);
        });
        findViewById(R.id.sys_msg_layout).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
            SysMsgListActivity.start(MessageActivity.this);
        });
        findViewById(R.id.chat_layout).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
        });
    }

    @Override
    public void initView() {
        msgTotalUnread = findViewById(R.id.msg_total_unread);
        chatTitle = findViewById(R.id.chat_title);
        latelyMsg = findViewById(R.id.lately_msg);
        timeLatelyMsg = findViewById(R.id.time_lately_msg);
        latelyScore = findViewById(R.id.lately_score);
        timeLatelyScore = findViewById(R.id.time_lately_score);
        communicateTitle = findViewById(R.id.communicate_title);
        scoreTitle = findViewById(R.id.score_title);
        latelySysMsg = findViewById(R.id.lately_sys_msg);
        timeLatelySysMsg = findViewById(R.id.time_lately_sys_msg);
        sysMsgTitle = findViewById(R.id.sys_msg_title);
        latelyChat = findViewById(R.id.lately_chat);
        latelyMsgBadge = new QBadgeView(MessageActivity.this);
        latelyMsgBadge.bindTarget(findViewById(R.id.qb_lately_msg));
        latelyMsgBadge.setBadgeBackgroundColor(Color.RED);
        latelyMsgBadge.setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        latelyScoreBadge = new QBadgeView(MessageActivity.this);
        latelyScoreBadge.bindTarget(findViewById(R.id.qb_lately_score));
        latelyScoreBadge.setBadgeBackgroundColor(Color.RED);
        latelyScoreBadge.setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        latelySysMsgBadge = new QBadgeView(MessageActivity.this);
        latelySysMsgBadge.bindTarget(findViewById(R.id.qb_lately_sys_msg));
        latelySysMsgBadge.setBadgeBackgroundColor(Color.RED);
        latelySysMsgBadge.setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }

    public void loadNumbers() {
        presenter.onLoadData();
        presenter.loadCommentNumber(new HttpCallback<NumberBean>() {
            @Override
            public void onHttpSuccess(NumberBean t, String extra) {
                int numbers = t.getNumbers();
                findViewById(R.id.qb_lately_msg).setVisibility(numbers > 0 ? View.VISIBLE : View.GONE);
                BadgeHelper.Companion.setBadgeNumber(latelyMsgBadge, numbers);
                String msg = t.getMessge();
                findViewById(R.id.message_msg_view).setVisibility(!TextUtils.isEmpty(msg) ?
                        View.VISIBLE : View.GONE);
                communicateTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(msg) ?
                        R.drawable.ic_arrow_right_black : 0, 0);
                latelyMsg.setText(msg);
                latelyMsg.setVisibility(!TextUtils.isEmpty(msg) ? View.VISIBLE : View.GONE);
                timeLatelyMsg.setText(t.getTime());
            }

            @Override
            public void onHttpFail(int errorCode, String error) {
                showToast(error);
            }

            @Override
            public void onNetWorkError(String error) {
                showToast(error);
            }
        });
        presenter.loadSysMsgNumber(new HttpCallback<SysMsgNumber>() {
            @Override
            public void onHttpSuccess(SysMsgNumber t, String extra) {
                int unreadNum = t.getUnreadNum();
                findViewById(R.id.qb_lately_sys_msg).setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
                BadgeHelper.Companion.setBadgeNumber(latelySysMsgBadge, unreadNum);
                String title = t.getTitle();
                findViewById(R.id.sys_msg_view).setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
                sysMsgTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(title) ?
                        R.drawable.ic_arrow_right_black : 0, 0);
                latelySysMsg.setText(title);
                latelySysMsg.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
                timeLatelySysMsg.setText(t.getTimeName());
            }

            @Override
            public void onHttpFail(int errorCode, String error) {
                showToast(error);
            }

            @Override
            public void onNetWorkError(String error) {
                showToast(error);
            }
        });
    }

    @Override
    public void onHttpDataGet(Object t) {
        unreadRedPackBean = (UnreadRedPackBean) t;
        int scoreSendNum = unreadRedPackBean.getScoreSendNum();
        View qbLatelyScore = findViewById(R.id.qb_lately_score);
        qbLatelyScore.setVisibility(scoreSendNum > 0 ? View.VISIBLE : View.GONE);
        BadgeHelper.Companion.setBadgeNumber(latelyScoreBadge, scoreSendNum);
        String scoreSendInfo = unreadRedPackBean.getScoreSendInfo();
        findViewById(R.id.score_msg_view).setVisibility(!TextUtils.isEmpty(scoreSendInfo) ?
                View.VISIBLE : View.GONE);
        scoreTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(scoreSendInfo) ?
                R.drawable.ic_arrow_right_black : 0, 0);
        latelyScore.setText(scoreSendInfo);
        latelyScore.setVisibility(!TextUtils.isEmpty(scoreSendInfo) ? View.VISIBLE : View.GONE);
        timeLatelyScore.setText(unreadRedPackBean.getTime());
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNumbers();
    }

    @Override
    public void updateUnread(int count) {
        chatTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, count > 0 ?
                0 : R.drawable.ic_arrow_right_black, 0);
        if (count > 0) {
            msgTotalUnread.setVisibility(View.VISIBLE);
            latelyChat.setVisibility(View.VISIBLE);

        } else {
            msgTotalUnread.setVisibility(View.GONE);
            latelyChat.setVisibility(View.GONE);
        }
        String text = String.valueOf(count);
        if (count > 99) text = "99+";
        msgTotalUnread.setText(text);
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpError(int errorCode, String error) {

    }

    @Override
    public void onHttpEmptySuccess(String extra) {

    }

    @Override
    public void onHttpNetworkError(String error) {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        UserManager.getInstance().startActivity(activity, intent);
    }
}
