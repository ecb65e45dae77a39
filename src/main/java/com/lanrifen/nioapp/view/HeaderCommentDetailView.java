/*
 * Shows the header of a comment detail screen: the author's avatar, name, time, text, praise count
 * and reply count, all filled from one CommentBean passed in at construction. Taps on the avatar
 * or name open that user's status page. Taps on the praise animation first require a logged-in
 * user. They then either play the animation and flip the praise state when it ends, or flip it at
 * once to remove a praise. Click, long-press and origin-post events are passed on to the supplied
 * listener.
 */
package com.lanrifen.nioapp.view;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.LoginActivity;
import com.lanrifen.nioapp.activity.UserStatusActivity;
import com.lanrifen.nioapp.bean.CommentBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import lib.common.core.account.UserManager;
import lib.module.support.PraiseTracker;

import q.rorbin.badgeview.QBadgeView;

import lib.image.loader.ImageLoader;
import lib.common.core.car.CarTypeIcons;
import lib.module.support.app.AppContextHolder;

public class HeaderCommentDetailView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    public interface OnHeaderCommentListener {
        void onHeaderCommentClick(View view);

        void onHeaderOriginPostClick(View view);

        void onHeaderCommentLongClick(View view, CommentBean comment);
    }

    /**
     * Receives clicks after local handling; onClick checks it for null, but the long-press and
     * origin-post handlers call it directly.
     */
    public OnHeaderCommentListener listener;

    public ImageView avatar;

    public TextView userName;

    public TextView timeName;

    public TextView content;

    public TextView praiseCount;
    public TextView amount;

    public TextView originPost;



    public Context context;
    public CommentBean comment;
    public LottieAnimationView praiseLottie;
    /**
     * Time in milliseconds of the last accepted praise animation end, used to drop ends arriving
     * within 500 ms of it.
     */
    public long lastClickTime = 0L;

    public HeaderCommentDetailView(Context context, CommentBean comment, OnHeaderCommentListener listener) {
        super(context);
        this.context = context;
        this.comment = comment;
        this.listener = listener;
        // Inflation must come before initViews, since findViewById only finds children once the
        // layout is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.header_commentdetail, this);
        initViews();
        bindData();
        bindClickListeners();
    }

    public void initViews() {
        avatar = (ImageView) findViewById(R.id.ivAvatar);
        userName = (TextView) findViewById(R.id.tvUserName);
        timeName = (TextView) findViewById(R.id.tvTimeName);
        content = (TextView) findViewById(R.id.tvContent);
        praiseCount = (TextView) findViewById(R.id.tvPraiseCount);
        praiseLottie = findViewById(R.id.tvPraiseLottie);
        amount = (TextView)findViewById(R.id.tvAmount);
        originPost = (TextView) findViewById(R.id.tvOriginPost);

    }

    public void showOriginPost(){
        originPost.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(originPost, View.VISIBLE);
    }

    public final void togglePraise() {
        try {
            // The count is parsed before the state flips, so a non-numeric count throws here and
            // leaves both the state and the count unchanged.
            int tempCount = Integer.valueOf(comment.getPraiseCount());
            // Praise state flips between 1 (praised) and 2. For example, state 2 with count "5"
            // becomes state 1 with count "6".
            comment.setPraiseLogo(comment.getPraiseLogo() == 1 ? 2 : 1);
            if (comment.getPraiseLogo() == 1) {
                comment.setPraiseCount(String.valueOf(tempCount + 1));
            } else {
                comment.setPraiseCount(String.valueOf(tempCount - 1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The text and the animation frame are refreshed even when parsing failed, so they always
        // reflect the bean's current values.
        praiseCount.setText(comment.getPraiseCount());
        praiseLottie.setProgress(comment.getPraiseLogo() == 1 ? 1 : 0);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ivAvatar:
            case R.id.tvUserName:
                UserStatusActivity.launch(context, comment.getCreateId());
                break;
            // Not logged in: the login screen opens and the method returns early, so the listener
            // is not told about this click.
            case R.id.tvPraiseLottie:
                if (!UserManager.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                PraiseTracker.onPraise();
                // Adding a praise waits for the animation to finish before toggling. Removing one
                // toggles immediately with no animation.
                if (comment.getPraiseLogo() != 1) {
                    playPraiseAnimation(praiseLottie);
                }else {
                    togglePraise();
                }
                break;
        }

        // Reached by avatar, name and logged-in praise clicks alike, after any local handling.
        if (listener != null) {
            listener.onHeaderCommentClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        listener.onHeaderCommentLongClick(v, comment);
        return true;
    }

    /**
     * Uses the same reply_amount format string as bindData, so later reply counts replace the
     * initial one in the same form.
     */
    public void setCommentCount(int count){
        amount.setText(AppContextHolder.getInstance().getContext().getString(R.string.reply_amount, count));
    }

    public void bindClickListeners() {
        praiseLottie.setOnClickListener(this);
        avatar.setOnClickListener(this);
        userName.setOnClickListener(this);
        content.setOnLongClickListener(this);
        originPost.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            listener.onHeaderOriginPostClick(v);
        });
    }

    public void bindData() {
        userName.setText(comment.getCreateName());
        // The end-side drawable appears only for employees; a resource id of 0 removes it.
        userName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                comment.isEmployee() ? R.drawable.employee_icon : 0, 0);
        timeName.setText(comment.getTimeStamp());
        content.setText(comment.getContent());
        praiseCount.setText(comment.getPraiseCount());
        praiseLottie.setProgress(comment.getPraiseLogo() == 1 ? 1 : 0);
        amount.setText(AppContextHolder.getInstance().getContext().getString(R.string.reply_amount, comment.getChildCommentCount()));
        // The badge sits on the avatar container and uses the car-type icon as its background, so
        // it shows that icon instead of any text.
        QBadgeView badgeView = new QBadgeView(context);
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), CarTypeIcons.getIconRes(comment.getCarType()), context.getTheme());
        badgeView.bindTarget(findViewById(R.id.ivAvatarView));
        badgeView.setBadgeBackground(drawable);
        badgeView.setBadgeText("");
        badgeView.setBadgeGravity(Gravity.END | Gravity.BOTTOM);
        badgeView.setGravityOffset(6f, 0, true);
        badgeView.setBadgeTextSize(13, true);
        badgeView.setBadgePadding(8, true);
        // Shown only for car owners; otherwise GONE, so it takes no space.
        if (comment.isCarOwner()) {
            badgeView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(badgeView, View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(badgeView, View.GONE);
        }
        ImageLoader.getInstance().loadImage(comment.getCreateAvatar(), avatar, R.drawable.ic_default_avatar);
    }

    public final void playPraiseAnimation(LottieAnimationView lottie) {
        lottie.setVisibility(View.VISIBLE);
        lottie.i();
        lottie.a(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // An end arriving less than 500 ms after the last accepted one is ignored, so the
                // praise state is not toggled twice in quick succession.
                if (System.currentTimeMillis() - lastClickTime < 500L) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Leaves the animation on its final frame, which matches the praised state that
                // togglePraise sets.
                lottie.setProgress(1);
                lottie.c();
                togglePraise();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
