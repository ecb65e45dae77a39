/*
 * Shows three message rows (comments, points and system messages), each with an unread badge, a
 * latest-message preview and its time; tapping a row opens that row's list activity. Each bind
 * method is called on its own for one data source, and all three follow the same rules. The badge
 * shows the count capped at "99+", and the preview, time and preview container appear only when
 * the message text is non-empty. The hosting Activity is kept because the click handlers start
 * activities from it.
 */
package com.lanrifen.nioapp.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.MineCommentActivity;
import com.lanrifen.nioapp.activity.PointListActivity;
import com.lanrifen.nioapp.activity.SysMsgListActivity;
import com.lanrifen.nioapp.bean.NumberBean;
import com.lanrifen.nioapp.bean.SysMsgNumber;
import com.lanrifen.nioapp.bean.UnreadRedPackBean;

import common.support.utils.ClickUtils;

public class MessageHeaderView extends LinearLayout {
    public TextView latelyMsg, timeLatelyMsg, latelyScore, timeLatelyScore, latelySysMsg, timeLatelySysMsg, qbLatelyMsg, qbLatelyScore, qbLatelySysMsg, communicateTitle, scoreTitle, sysMsgTitle;
    public Activity activity;

    public MessageHeaderView(Activity context) {
        super(context);
        this.activity = context;
        // The layout is inflated before initViews so the findViewById calls there find the
        // children.
        LayoutInflater.from(context).inflate(R.layout.header_message_view, this);
        initViews();
    }


    public final void initViews() {
        latelyMsg = findViewById(R.id.lately_msg);
        timeLatelyMsg = findViewById(R.id.time_lately_msg);
        latelyScore = findViewById(R.id.lately_score);
        timeLatelyScore = findViewById(R.id.time_lately_score);
        communicateTitle = findViewById(R.id.communicate_title);
        scoreTitle = findViewById(R.id.score_title);
        latelySysMsg = findViewById(R.id.lately_sys_msg);
        timeLatelySysMsg = findViewById(R.id.time_lately_sys_msg);
        sysMsgTitle = findViewById(R.id.sys_msg_title);

        qbLatelyMsg = findViewById(R.id.qb_lately_msg);
        qbLatelyScore = findViewById(R.id.qb_lately_score);
        qbLatelySysMsg = findViewById(R.id.qb_lately_sys_msg);

        setClickListeners();
    }

    public void setClickListeners() {
        findViewById(R.id.communicate_layout).setOnClickListener((v) -> {
            // Taps for which ClickUtils.isFastClick returns true are dropped before any activity
            // is started; all three rows use the same guard.
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            activity.startActivity(new Intent(activity, MineCommentActivity.class));
        });
        findViewById(R.id.point_layout).setOnClickListener((v) -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            PointListActivity.start(activity);
        });
        findViewById(R.id.sys_msg_layout).setOnClickListener((v) -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            SysMsgListActivity.start(activity);
        });
    }

    public void bindMessage(NumberBean bean) {
        int qbCount = bean.getNumbers();
        // A count of 7 shows "7", 150 shows "99+", and 0 or a negative count hides the badge.
        if (qbCount > 0) {
            qbLatelyMsg.setVisibility(VISIBLE);
            if (qbCount > 99) {
                qbLatelyMsg.setText("99+");
            } else {
                qbLatelyMsg.setText(qbCount + "");
            }
        } else {
            qbLatelyMsg.setVisibility(GONE);
        }
        String message = bean.getMessge();
        findViewById(R.id.lately_msg_view).setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        // The right arrow on the title appears only when the message is empty; resource id 0
        // clears the drawable when a preview is shown.
        communicateTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(message) ? R.drawable.ic_arrow_right_black : 0, 0);
        latelyMsg.setText(message);
        latelyMsg.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        // The time text is set even when hidden; its visibility follows the message, not the time
        // value.
        timeLatelyMsg.setText(bean.getTime());
        timeLatelyMsg.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    /**
     * Applies the same badge and preview rules as bindMessage to the system-message row, with the
     * title as preview text and getTimeName as its time.
     */
    public void bindSysMsg(SysMsgNumber number) {
        int sysMsgCount = number.getUnreadNum();
        if (sysMsgCount > 0) {
            qbLatelySysMsg.setVisibility(VISIBLE);
            if (sysMsgCount > 99) {
                qbLatelySysMsg.setText("99+");
            } else {
                qbLatelySysMsg.setText(sysMsgCount + "");
            }
        } else {
            qbLatelySysMsg.setVisibility(GONE);
        }
        String message = number.getTitle();
        findViewById(R.id.lately_sys_msg_view).setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        sysMsgTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(message) ? R.drawable.ic_arrow_right_black : 0, 0);
        latelySysMsg.setText(message);
        latelySysMsg.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        timeLatelySysMsg.setText(number.getTimeName());
        timeLatelySysMsg.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    /**
     * Applies the same rules to the points row, using the score send count for the badge and
     * getScoreSendInfo as the preview.
     */
    public void bindScore(UnreadRedPackBean bean) {
        int scoreSendNum = bean.getScoreSendNum();
        if (scoreSendNum > 0) {
            qbLatelyScore.setVisibility(VISIBLE);
            if (scoreSendNum > 99) {
                qbLatelyScore.setText("99+");
            } else {
                qbLatelyScore.setText(scoreSendNum + "");
            }
        } else {
            qbLatelyScore.setVisibility(GONE);
        }
        String message = bean.getScoreSendInfo();
        findViewById(R.id.lately_score_view).setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        scoreTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(message) ? R.drawable.ic_arrow_right_black : 0, 0);
        latelyScore.setText(message);
        latelyScore.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        timeLatelyScore.setText(bean.getTime());
        timeLatelyScore.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }
}
