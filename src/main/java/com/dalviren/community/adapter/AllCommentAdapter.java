/*
 * Binds one comment row per CommentBean, showing the author's name, medal, up to three identity
 * icons, avatar, comment text and a Lottie praise button with its count. Level-3 items are drawn
 * as a reply line built by generateSp, and other levels show the time plus rich or plain content.
 * Taps on mentioned users, the reply target and the body go to the OnCommentClickListener given to
 * the constructor. Avatar, name and praise taps go through the base adapter's child-click
 * listener. A "PRAISECHANGE" payload refreshes only the praise views, and a praise tap is reported
 * only after its animation ends.
 */
package com.dalviren.community.adapter;

import android.animation.Animator;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.lanrifen.commonui.mentions.text.listener.OnSpanClickListener;
import com.lanrifen.commonui.mentions.text.parser.Parser;
import com.lanrifen.commonui.mentions.text.parser.TagBean;
import com.lanrifen.commonui.qmui.span.QMUITouchableSpan;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.toolkit.HapticsUtil;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.theme.DayNightManager;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.CommentBean;
import com.dalviren.community.listener.ClickableMovementMethod;
import com.dalviren.community.listener.OnCommentClickListener;

import java.util.List;

/**
 * 点赞，回复，评论的AllCommentAdapter
 * 状态值含义
 * SHOWRECOMMENT = 0  显示楼主回复
 * COMMENT = 1  显示评论
 * REPLY = 2  显示回复
 * SHOWMORE = 3  显示更多回复文案
 */
public class AllCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    /**
     * 楼主回复
     */
    public static final int SHOWRECOMMENT = 0;
    /**
     * 显示评论
     */
    public static final int COMMENT = 1;
    /**
     * 显示回复
     */
    public static final int REPLY = 2;
    /**
     * 显示更多回复
     */
    public static final int SHOWMORE = 3;
    /**
     * 点击用户名
     */
    public static final int CLICK_USER_NAME = 4;
    /**
     * 显示最大回复数
     */
    public static final int MAXRECOMMENT = 4;

    /**
     * 快速点击时间控制
     */
    public static final int FAST_CLICK_DELAY_TIME = 500;

    /**
     * Time of the last accepted praise-animation end, shared by all rows, so an end on one row
     * within FAST_CLICK_DELAY_TIME of an accepted end on another row is also dropped.
     */
    public long lastClickTime = 0;

    public OnCommentClickListener onCommentClickListener;

    /**
     * Builds a level-3 reply line: if a reply target name is present, the reply label plus that
     * name in the primary colour, tappable to report CLICK_USER_NAME with the target id; then the
     * colon string; then parsed rich text, or plain content when there is none. For example,
     * target "Ann" with content "hi" gives label + "Ann" + colon + "hi", and an empty target gives
     * colon + "hi".
     */
    public final SpannableStringBuilder generateSp(CommentBean bean, OnCommentClickListener listener) {
        Spanny spanny = new Spanny();
        if (!TextUtils.isEmpty(bean.getByReplyName())) {
            spanny.append(AppInfoManager.getInstance().getContext().getString(R.string.reply));
            spanny.append(bean.getByReplyName(),
                    new ForegroundColorSpan(
                            DayNightManager.getModeColor(AppInfoManager.getInstance().getContext(), R.color.primary)),
                    new QMUITouchableSpan(DayNightManager.getModeColor(mContext, R.color.primary), 0, 0, 0) {
                        @Override
                        public void onSpanClick(View widget) {
                            if (listener != null) {
                                listener.onCommentClick(bean, CLICK_USER_NAME, 0, bean.getByReplyId());
                            }

                        }
                    });
        }
        spanny.append(AppInfoManager.getInstance().getContext().getString(R.string.colon));
        if (!TextUtils.isEmpty(bean.getCommentRichText())) {
            // Mention tags of type "user" report CLICK_USER_NAME with the tag's id, and other tag
            // types are ignored.
            spanny.append(new Parser().convert(bean.getCommentRichText(), new OnSpanClickListener() {
                @Override
                public void onSpanClick(TagBean tagBean) {
                    if ("user".equals(tagBean.getType())) {
                        listener.onCommentClick(bean, CLICK_USER_NAME, 0, tagBean.getId());
                    }
                }
            }));
        } else {
            spanny.append(bean.getContent());
        }
        return spanny;
    }

    /**
     * contentType is read by isQA on every bind, and the value 20 hides the praise button and
     * count.
     */
    public AllCommentAdapter(OnCommentClickListener listener, int contentType) {
        super(R.layout.item_all_comment);
        this.onCommentClickListener = listener;
        this.contentType = contentType;
    }

    @Override
    public void convert(BaseViewHolder helper, final CommentBean item) {
        // Layout position minus header rows gives the data index; with one header, layout position
        // 3 is item 2. The click handlers below capture this index.
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        String userName = item.getCreateName();
        ((TextView) helper.getView(R.id.tvUserName)).setText(userName);
        ImageView[] arrIdentityIcons = new ImageView[3];
        arrIdentityIcons[0] = helper.getView(R.id.iv_identity_one);
        arrIdentityIcons[1] = helper.getView(R.id.iv_identity_two);
        arrIdentityIcons[2] = helper.getView(R.id.iv_identity_three);
        // The icons and the medal view are hidden first because a recycled view may still show the
        // previous row's icons; only icons this item supplies are turned back on.
        for (ImageView image : arrIdentityIcons) {
            image.setVisibility(View.GONE);
        }
        helper.getView(R.id.carTypeView).setVisibility(View.GONE);
        if (item.getUserIconModel() != null) {
            if (!TextUtils.isEmpty(item.getUserIconModel().getMedal())) {
                helper.setVisible(R.id.carTypeView, true);
                ImageView ivMedal = helper.getView(R.id.carTypeView);
                ImageLoaderDelegate.getInstance().showImage(item.getUserIconModel().getMedal(), ivMedal);
            }

            if (item.getUserIconModel().getIdentityIcons() != null && item.getUserIconModel().getIdentityIcons().size() > 0) {
                List<String> paths = item.getUserIconModel().getIdentityIcons();
                // At most three icons are shown, one per slot in order; extra paths are ignored
                // and an empty path leaves its slot hidden.
                for (int i = 0; i < paths.size() && i < 3; i++) {
                    ImageView image = arrIdentityIcons[i];
                    String path = paths.get(i);
                    if (TextUtils.isEmpty(path)) {
                        image.setVisibility(View.GONE);
                    } else {
                        image.setVisibility(View.VISIBLE);
                        ImageLoaderDelegate.getInstance().showImage(path, image);
                    }
                }
            }
        }
        MentionTextView text = helper.getView(R.id.tvContent);
        float spacingExtra = AppInfoManager.getInstance().getContext().getResources().getDimension(R.dimen.dimen_4);
        text.setLineSpacing(spacingExtra, 1.0f);
        // Level-3 items set no time text. Their fields are copied into a new bean, so the
        // CLICK_USER_NAME callbacks from generateSp receive that copy rather than item.
        if (item.getLevel() == 3) {
            CommentBean bean = new CommentBean();
            bean.setByReplyName(item.getByReplyName());
            bean.setContent(item.getContent());
            bean.setCommentRichText(item.getCommentRichText());
            bean.setByReplyId(item.getByReplyId());
            text.setText(generateSp(bean, onCommentClickListener));
        } else {
            helper.setText(R.id.tvTimeName, item.getTimeStamp());
            if (!TextUtils.isEmpty(item.getCommentRichText())) {
                text.setText(new Parser().convert(item.getCommentRichText(), new OnSpanClickListener() {
                    @Override
                    public void onSpanClick(TagBean bean) {
                        if ("user".equals(bean.getType())) {
                            onCommentClickListener.onCommentClick(item, CLICK_USER_NAME, 0, bean.getId());
                        }
                    }
                }));
            } else {
                helper.setText(R.id.tvContent, item.getContent());
            }
        }

        // The clickable movement method lets spans in the text receive taps. A tap elsewhere on
        // the text reports REPLY with the data index and an empty id, and a long press goes to the
        // base adapter's child long-click listener.
        text.setMovementMethod(ClickableMovementMethod.getInstance());
        helper.addOnLongClickListener(R.id.tvContent);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClickListener.onCommentClick(item, REPLY, position, "");
            }
        });

        LottieAnimationView lottieAnimationView = helper.getView(R.id.tvPraiseLottie);

        helper.addOnClickListener(R.id.ivAvatar, R.id.tvUserName);

        // Stops any animation left running on this recycled view before the praised frame is set
        // below.
        lottieAnimationView.cancelAnimation();
        // A praise tap fires haptics. If praiseLogo is not 1, it plays the animation and reports
        // the child click when the animation ends; otherwise it reports at once. This handler
        // never changes praiseLogo itself.
        lottieAnimationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //触发震动
                HapticsUtil.setHaptics();
                //判断之前的点赞状态
                if (item.getPraiseLogo() != 1) {
                    clickPrise(lottieAnimationView, v, position);
                } else {
                    if (getOnItemChildClickListener() != null) {
                        getOnItemChildClickListener().onItemChildClick(AllCommentAdapter.this, v, position);
                    }
                }
            }
        });
        //点赞状态及个数
        lottieAnimationView.setProgress(item.getPraiseLogo() == 1 ? 1.0f : 0);
        // Praised counts use the primary colour and others use contentSub; the payload path in
        // onBindViewHolder repeats this logic, so both must change together.
        TextView tv = helper.getView(R.id.tvPraiseCount);
        tv.setText(item.getPraiseCount());
        tv.setTextColor(item.getPraiseLogo() == 1 ? mContext.getResources().getColor(R.color.primary) : mContext.getResources().getColor(R.color.contentSub));
        if (isQA()) {
            lottieAnimationView.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }
        ImageLoaderDelegate.getInstance().showImage(item.getCreateAvatar(), ivAvatar, R.drawable.ic_default_avatar);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the full bind runs through convert. Otherwise only the first payload is
        // checked: "PRAISECHANGE" updates the count, colour and animation frame without reloading
        // images or cancelling animations, and any other payload leaves the row unchanged.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (payloads.get(0).equals("PRAISECHANGE")) {
                TextView tv = holder.getView(R.id.tvPraiseCount);
                // Here position is the adapter position, so header rows are subtracted just as in
                // convert.
                CommentBean bean = getItem(position - getHeaderLayoutCount());
                tv.setText(bean.getPraiseCount());
                tv.setTextColor(bean.getPraiseLogo() == 1 ? mContext.getResources().getColor(R.color.primary) : mContext.getResources().getColor(R.color.contentSub));
                LottieAnimationView lottieAnimationView = holder.getView(R.id.tvPraiseLottie);
                lottieAnimationView.setProgress(bean.getPraiseLogo() == 1 ? 1.0f : 0.0f);
            }
        }
    }

    /**
     * 播放点赞动画，结束后回调子控件点击
     */
    public final void clickPrise(final LottieAnimationView lottieAnimationView, final View v, final int position) {

        // The animation starts before the listeners are replaced; its end arrives later, so the
        // listener added below still receives it.
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
        // Earlier listeners are removed before a new one is added, so only the current play
        // delivers an end callback.
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // An end callback arriving within 500 ms of the last accepted one is dropped,
                // which keeps rapid repeated plays from reporting praise more than once.
                if ((TimeAsyncManager.getCurrentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                // For example, an end at 1000 ms is accepted and stored, one at 1300 ms is dropped
                // (300 < 500), and one at 1600 ms is accepted.
                lastClickTime = TimeAsyncManager.getCurrentTimeMillis();
                // Holds the final, praised frame and stops, then reports the tap with the row's
                // data index.
                lottieAnimationView.setProgress(1.0f);
                lottieAnimationView.cancelAnimation();
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(AllCommentAdapter.this, v, position);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    public final boolean isQA() {
        return contentType == 20;
    }

    public int contentType;
}
