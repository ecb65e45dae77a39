/*
 * A list header for a voting activity that shows the invite count and the activity deadline from a
 * VoteBean, and passes five tap targets to a caller-supplied listener. The constructor stores
 * context, voteBean and the listener before inflating, because initView reads them right after the
 * layout is attached. initListener must run after inflation, since it looks up views by id.
 * setVoteBean refreshes only the two text views; click handlers stay bound to the listener given
 * at construction.
 */
package com.rentafen.dalviren.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.VoteBean;

/**
 * 选型列表头部视图
 */
public class CarModelMainHeaderView extends FrameLayout {
    public TextView tvTime;
    public Context context;
    public VoteBean voteBean;
    public OnHeaderClickListener onHeaderClickListener;

    public interface OnHeaderClickListener {
        void onTopImageClick();
        void onRuleClick();
        void onInviteClick();
        void onCarmodelClick();
        void onPlayGameClick();
    }

    public TextView tvInviteView;

    /**
     * voteBean must be non-null here, because initView dereferences it inside the constructor.
     */
    public CarModelMainHeaderView(Context context, @NonNull OnHeaderClickListener onHeaderClickListener, VoteBean voteBean) {
        super(context);
        this.context = context;
        this.voteBean = voteBean;
        this.onHeaderClickListener = onHeaderClickListener;
        // 初始化根视图
        LayoutInflater.from(context).inflate(R.layout.include_carmodel_header, this, true);
        initView();
        initListener();
    }

    /**
     * Each lambda reads the onHeaderClickListener field when the tap happens, so reassigning that
     * public field redirects later taps.
     */
    public final void initListener() {
        findViewById(R.id.top_image).setOnClickListener(v -> onHeaderClickListener.onTopImageClick());
        findViewById(R.id.tv_rule).setOnClickListener(v -> onHeaderClickListener.onRuleClick());
        findViewById(R.id.tv_invite_layout).setOnClickListener(v -> onHeaderClickListener.onInviteClick());
        findViewById(R.id.tv_carmodel).setOnClickListener(v -> onHeaderClickListener.onCarmodelClick());
        findViewById(R.id.tv_game).setOnClickListener(v -> onHeaderClickListener.onPlayGameClick());
    }

    public final void initView() {
        tvInviteView = findViewById(R.id.tv_invite_count);
        tvTime = findViewById(R.id.tv_dead_time);
        // The text is set before the visibility check, so the string is already current when a
        // later count becomes positive and the view is shown again.
        tvInviteView.setText(context.getString(R.string.dalviren_center_invite_count, voteBean.getInvitedCount()));
        // A count of zero or less removes the label from the layout with GONE rather than leaving
        // an empty gap; a count of 2 shows it.
        if (voteBean.getInvitedCount() > 0) {
            tvInviteView.setVisibility(View.VISIBLE);
        } else {
            tvInviteView.setVisibility(View.GONE);
        }
        // The string resource is formatted with the literal 3 as its first argument and the
        // deadline value as its second.
        tvTime.setText(context.getString(R.string.dalviren_center_activity_time, 3, voteBean.getVoteDeadline()));
    }

    public void setVoteBean(VoteBean voteBean){
        this.voteBean = voteBean;
        initView();
    }
}
