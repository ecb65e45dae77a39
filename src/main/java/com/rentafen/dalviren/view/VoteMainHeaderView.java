/*
 * The header for the vote home page, showing the invited score, the vote time limit, a header
 * image, the option name and the mid-stage reward from a VoteBean, and passing four tap targets to
 * a listener. The constructor stores its arguments before inflating, because initView reads
 * voteBean at once and then calls initData to load the images and text. setVoteBean reruns the
 * whole of initView, so the views are looked up again and the shadow radius is set again on each
 * refresh. Click handlers are bound once in the constructor and survive refreshes.
 */
package com.rentafen.dalviren.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.imageloader.GlideImageView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.VoteBean;
import com.rentafen.toolkit.screen.DpPxUtil;

/**
 * @function 投票页面主页头布局
 */
public class VoteMainHeaderView extends FrameLayout {
    public Context context;
    public VoteBean voteBean;
    public OnHeaderClickListener onHeaderClickListener;

    public interface OnHeaderClickListener {
        void onTopImageClick();

        void onRuleClick();

        void onInviteClick();

        void onUltimatePrizeClick();
    }

    public TextView tvInviteView;
    public TextView tvTime;
    public TextView tvVoteName;
    public TextView tvUltimatePrize;
    public GlideImageView ivHeader;
    public GlideImageView imgUltimatePrize;

    public VoteMainHeaderView(Context context, @NonNull OnHeaderClickListener onHeaderClickListener, VoteBean voteBean) {
        super(context);
        this.context = context;
        this.voteBean = voteBean;
        this.onHeaderClickListener = onHeaderClickListener;
        // 初始化根视图
        LayoutInflater.from(context).inflate(R.layout.include_vote_main_header, this, true);
        initView();
        initListener();
    }

    /**
     * The ivHeader image is both displayed and clickable, so a tap on the header photo triggers
     * onTopImageClick.
     */
    public final void initListener() {
        findViewById(R.id.ivHeader).setOnClickListener(v -> onHeaderClickListener.onTopImageClick());
        findViewById(R.id.tv_activity_rule).setOnClickListener(v -> onHeaderClickListener.onRuleClick());
        findViewById(R.id.tv_invite_layout).setOnClickListener(v -> onHeaderClickListener.onInviteClick());
        findViewById(R.id.layout_ultimate_prize).setOnClickListener(v -> onHeaderClickListener.onUltimatePrizeClick());
    }

    public final void initView() {
        imgUltimatePrize = findViewById(R.id.img_ultimate_prize);
        tvUltimatePrize = findViewById(R.id.tv_ultimate_prize);
        tvInviteView = findViewById(R.id.tv_invite_count);
        tvTime = findViewById(R.id.tv_dead_time);
        tvVoteName = findViewById(R.id.tvVoteName);
        ivHeader = findViewById(R.id.ivHeader);
        // Unlike the car-model header, the invite label is never hidden here; a score of 0 is
        // still shown through the format string.
        tvInviteView.setText(context.getString(R.string.dalviren_center_invite_score, voteBean.getInvitedScore()));
        tvTime.setText(voteBean.getVoteLimitName());

        ((QMUILinearLayout) findViewById(R.id.shadowLayout)).setRadius(DpPxUtil.dp2px(20.0F), 3);
        initData(voteBean);
    }

    /**
     * This reads its parameter rather than the field; initView passes the field, so both hold the
     * same bean on each refresh. Each image shows ic_default_photo as its placeholder while its
     * URL loads.
     */
    public final void initData(VoteBean voteBean) {
        ivHeader.load(voteBean.getHeadImage(), R.drawable.ic_default_photo);
        tvVoteName.setText(voteBean.getVoteOptionGeneralName());
        tvUltimatePrize.setText(voteBean.getMidRewardTitle());
        imgUltimatePrize.load(voteBean.getMidRewardIcon(), R.drawable.ic_default_photo);
    }

    /**
     * Replacing the bean redoes the text, the images and the radius, but not the listeners.
     */
    public void setVoteBean(VoteBean voteBean) {
        this.voteBean = voteBean;
        initView();
    }
}
