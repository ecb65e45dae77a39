/*
 * Renders the head comment on a comment detail page and routes its taps. The constructor stores
 * the comment, the content type and the listener, then calls initView, initData and initListener
 * in that order. That order matters because initView already reads contentType to hide the praise
 * controls for question-and-answer content, and initData reads the comment. A tap on the praise
 * animation toggles the like state locally through clickPrise and updatePrise, and a tap on the
 * avatar or name opens the author's profile screen. Handled taps, long presses and original-post
 * taps are also reported to the OnHeaderCommentClickListener.
 */
package com.dalviren.community.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.CarIconUtil;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.lanrifen.commonui.mentions.text.listener.OnSpanClickListener;
import com.lanrifen.commonui.mentions.text.parser.Parser;
import com.lanrifen.commonui.mentions.text.parser.TagBean;
import com.rentafen.toolkit.HapticsUtil;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.CommentBean;

import java.util.HashMap;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

public class HeaderCommentDetailView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The comment shown. updatePrise changes its praise flag and count in place, so any holder of
     * the same object sees the new values.
     */
    public final CommentBean data;
    public final OnHeaderCommentClickListener onHeaderCommentClickListener;
    public ImageView ivAvatar;
    public TextView tvUserName;
    public TextView tvTimeName;
    public MentionTextView tvContent;
    public TextView tvPraiseCount;
    public LottieAnimationView tvPraiseLottie;
    public TextView tvAmount;
    public TextView tvOriginalPost;
    public static final int FAST_CLICK_DELAY_TIME = 500;  // 快速点击间隔
    /**
     * Time of the last animation end that was acted on; clickPrise's listener compares it against
     * FAST_CLICK_DELAY_TIME.
     */
    public long lastClickTime = 0;
    public final Context context;
    /**
     * Kind of content the comment belongs to; isQA checks it.
     */
    public int contentType;

    public interface OnHeaderCommentClickListener {

        /**
         * 点击事件
         *
         * @param view View
         * @param data 回复数据
         */
        void onHeaderCommentClick(View view, CommentBean data);

        /**
         * 长按事件
         *
         * @param view View
         * @param data 回复数据
         */
        void onHeaderLongClick(View view, CommentBean data);

        /**
         * 查看原帖
         *
         * @param view
         */
        void onHeaderOriginPostClick(View view);
    }

    // 20 为问答类型
    public final boolean isQA() {
        return contentType == 20;
    }

    public HeaderCommentDetailView(Context context, CommentBean data, int contentType, OnHeaderCommentClickListener onClick) {
        super(context);
        this.context = context;
        this.data = data;
        this.contentType = contentType;
        this.onHeaderCommentClickListener = onClick;
        LayoutInflater.from(context).inflate(R.layout.header_commentdetail, this);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        ivAvatar = findViewById(R.id.ivAvatar);
        tvUserName = findViewById(R.id.tvUserName);
        tvTimeName = findViewById(R.id.tvTimeName);
        tvContent = findViewById(R.id.tvContent);
        tvPraiseCount = findViewById(R.id.tvPraiseCount);
        tvPraiseLottie = findViewById(R.id.tvPraiseLottie);
        tvAmount = findViewById(R.id.tvAmount);
        tvOriginalPost = findViewById(R.id.tvOriginPost);
        if (isQA()) {
            tvPraiseLottie.setVisibility(GONE);
            tvPraiseCount.setVisibility(GONE);
        }
    }

    public void initData() {

        tvUserName.setText(data.getCreateName());
        // Shows the employee badge as a right-side compound drawable only for employees; passing 0
        // clears it.
        tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, data.isEmployee() ? R.drawable.employee_icon
                : 0, 0);
        tvTimeName.setText(data.getTimeStamp());

        // When rich text is present, it is parsed for mention tags and made clickable, and
        // LinkMovementMethod is needed for the spans to receive taps. Plain content is used only
        // when the rich text is empty.
        if (!TextUtils.isEmpty(data.getCommentRichText())) {
            tvContent.setParserConverter(new Parser());
            tvContent.setMovementMethod(new LinkMovementMethod());

            tvContent.setSpanClickListener(new OnSpanClickListener() {
                @Override
                public void onSpanClick(TagBean tagBean) {
                    // Only tags of type "user" open the profile screen, with the tag id passed as
                    // userId; other tag types are ignored.
                    if ("user".equals(tagBean.getType())) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("userId", tagBean.getId());
                        ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, params, false);
                    }
                }
            });

            tvContent.setText(data.getCommentRichText());
        } else {
            tvContent.setText(data.getContent());
        }

        tvPraiseCount.setText(data.getPraiseCount());
        // A praise flag of 1 means liked and shows the animation's final frame; any other value
        // shows the first frame.
        tvPraiseLottie.setProgress(data.getPraiseLogo() == 1 ? 1f : 0);
        tvAmount.setText(AppInfoManager.getInstance().getContext().getString(R.string.reply_amount, data.getChildCommentCount()));
        // The badge carries an icon chosen from the commenter's car type and has empty text. It is
        // anchored to the bottom end of the avatar container and is shown only for car owners.
        QBadgeView mBadgeView = new QBadgeView(context);
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), CarIconUtil.getIconRes(data.getCarType()), context.getTheme());
        mBadgeView.bindTarget(findViewById(R.id.ivAvatarView))
                .setBadgeBackground(drawable)
                .setBadgeText("")
                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                .setGravityOffset(6, 0, true)
                .setBadgeTextSize(13, true)
                .setBadgePadding(8, true);
        if (data.isCarOwner()) {
            mBadgeView.setVisibility(VISIBLE);
        } else {
            mBadgeView.setVisibility(GONE);
        }
        ImageLoaderDelegate.getInstance().showImage(data.getCreateAvatar(), ivAvatar, R.drawable.ic_default_avatar);
    }

    public void initListener() {
        tvPraiseLottie.setOnClickListener(this);
        tvContent.setOnLongClickListener(this);
        // The original-post link goes straight to the listener, without the like or profile
        // handling that onClick does.
        tvOriginalPost.setOnClickListener(v -> onHeaderCommentClickListener.onHeaderOriginPostClick(v));
        tvUserName.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tvPraiseLottie) {
            // A guest is sent to login and the method returns, so the listener is not told about
            // this tap.
            if (!UserInfoManager.getInstance().isLogin()) {
                com.lanrifen.commonservice.login.wrap.LoginWrapService.getInstance().goLand4Activity(null);
                return;
            }

            HapticsUtil.setHaptics();

            // The animation plays only when going from not liked to liked; updatePrise then flips
            // the stored state either way.
            if (data.getPraiseLogo() != 1) {
                clickPrise(tvPraiseLottie);
            }
            updatePrise();
        } else if (v.getId() == R.id.ivAvatar || v.getId() == R.id.tvUserName) {
            String userId = data.getCreateId();
            Map<String, Object> params = new HashMap<>();
            params.put("userId", userId);
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, params, false);
        }

        // Reached after both the like toggle and the profile opening, so the listener sees every
        // tap that was handled.
        if (null != onHeaderCommentClickListener) {
            onHeaderCommentClickListener.onHeaderCommentClick(v, data);
        }
    }

    /**
     * 更新点赞数
     */
    public final void updatePrise() {
        // The count is parsed first, so a non-numeric count throws before the flag changes and
        // leaves the comment untouched; the views are still redrawn from the stored values. For
        // example, flag 2 with count "5" becomes flag 1 with "6", and flag 1 with "6" becomes flag
        // 2 with "5".
        try{
            int count = Integer.valueOf(data.getPraiseCount());
            data.setPraiseLogo(data.getPraiseLogo() == 1 ? 2 : 1);
            if (data.getPraiseLogo() == 1) {
                data.setPraiseCount(String.valueOf(count + 1));
            } else {
                data.setPraiseCount(String.valueOf(count - 1));
            }
        }catch (Exception e){
            e.printStackTrace();
        }




        tvPraiseCount.setText(data.getPraiseCount());
        tvPraiseLottie.setProgress(data.getPraiseLogo() == 1 ? 1f : 0);
    }

    /**
     * Plays the like animation and adds a listener. When the animation ends, the listener fixes
     * the view on its last frame and cancels it, but skips any end that comes within
     * FAST_CLICK_DELAY_TIME milliseconds of the last one it handled. Each call adds another
     * listener to the same view.
     */
    public final void clickPrise(final LottieAnimationView tvPraiseLottie) {
        tvPraiseLottie.setVisibility(VISIBLE);
        tvPraiseLottie.playAnimation();
        tvPraiseLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {


            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if ((TimeAsyncManager.getCurrentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = TimeAsyncManager.getCurrentTimeMillis();

                tvPraiseLottie.setProgress(1);
                tvPraiseLottie.cancelAnimation();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        onHeaderCommentClickListener.onHeaderLongClick(v, data);
        return true;
    }

    /**
     * 设置评论数量
     *
     * @param commentCount 评论数量
     */
    public void setCommentCount(int commentCount) {
        // Rewrites the reply count with the reply_amount format, taking the string from the
        // app-wide context.
        tvAmount.setText(AppInfoManager.getInstance().getContext().getString(R.string.reply_amount, commentCount));
    }

    public void setSeeOriginalPostVisible() {
        tvOriginalPost.setVisibility(VISIBLE);
    }
}
