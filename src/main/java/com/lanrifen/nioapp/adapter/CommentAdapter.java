/*
 * Binds post comments, each with an author line, content text, a Lottie praise button with a
 * count, and up to three inline replies plus a "more" line when the comment has more than three
 * child comments. Clicks are forwarded with a position that excludes header views: content and
 * praise clicks go through the adapter's item and child listeners, and reply clicks go through the
 * HttpListener and ReplyLongClickListener given to the constructor. onBindViewHolder handles the
 * partial payloads "PRAISECHANGE" and "CHILDCHANGE" by redrawing only the praise state or the
 * reply block. lastClickTime is shared by all rows and drops praise completions that come within
 * 500 ms of each other.
 */
package com.lanrifen.nioapp.adapter;

import android.animation.Animator;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.CommentBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import common.image.loader.ImageLoader;
import common.lib.core.car.CarTypeIcons;
import common.lib.community.listener.HttpListener;
import common.lib.community.listener.ReplyClickHandler;
import common.lib.community.listener.ReplyLongClickHandler;
import common.lib.community.listener.ReplyLongClickListener;
import common.lib.community.listener.MentionMovementMethod;
import common.lib.community.format.CommentFormatter;
import common.base.util.context.AppContextHolder;
import common.base.util.ClickFeedback;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    /**
     * May be null; in that case inline replies get no long-click handler at all.
     */
    public ReplyLongClickListener replyLongClickListener;
    /**
     * Given to CommentFormatter and ReplyClickHandler for every reply line and for the "more"
     * line.
     */
    public HttpListener replyLinkListener;
    /**
     * When true, the reply-to suffix from R.string.replyWho is never appended to the author name.
     */
    public boolean hideReplyTo = false;

    public CommentAdapter(HttpListener replyLinkListener, ReplyLongClickListener replyLongClickListener) {
        super(R.layout.item_postcomment);
        this.replyLinkListener = replyLinkListener;
        this.replyLongClickListener = replyLongClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, CommentBean item) {
        // Data-list index: the layout position minus the header count. With one header, the first
        // comment at layout position 1 gives 0. The click closures below capture this value at
        // bind time.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        ImageView ivAvatar = (ImageView) helper.getView(R.id.ivAvatar);
        LinearLayout linearLayoutReplies = helper.getView(R.id.loComments);
        String createName = item.getCreateName();
        String ReplyToWho="";
        // Appends the formatted replyWho text only when byReplyName is non-empty and hideReplyTo
        // is false.
        if (!TextUtils.isEmpty(item.getByReplyName())&&!hideReplyTo){
            ReplyToWho= AppContextHolder.getInstance().getContext().getString(R.string.replyWho,item.getByReplyName());
            createName = createName + ReplyToWho;
        }
        TextView userNickNameTextView = (TextView) helper.getView(R.id.tvUserName);
        userNickNameTextView.setText(createName);
        // A resource id of 0 clears the right drawable, so a recycled row does not keep another
        // author's employee icon.
        userNickNameTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,item.isEmployee()?R.drawable.employee_icon:0,0);
        helper.setVisible(R.id.carTypeView,item.isCarOwner());
        ImageView carTypeImageView = (ImageView) helper.getView(R.id.carTypeView);
        // The icon is set even for non-owners; the view was already hidden by the line above.
        carTypeImageView.setImageResource(CarTypeIcons.getCarTypeIcon(item.getCarType()));
        helper.setText(R.id.tvTimeName, item.getTimeStamp());
        helper.setVisible(R.id.tvSetTop, item.isSetTop());
        TextView tvContent = (TextView) helper.getView(R.id.tvContent);
        tvContent.setLineSpacing(AppContextHolder.getInstance().getContext().getResources().getDimension(R.dimen.dimen_4),1f);
        helper.setText(R.id.tvContent, item.getContent());
        // A long click on the content goes to the adapter's child long-click listener. A tap goes
        // to the item click listener with the captured position.
        helper.addOnLongClickListener(R.id.tvContent);
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getOnItemClickListener().onItemClick(CommentAdapter.this, tvContent, position);
            }
        });
        TextView praiseCountTextView = (TextView) helper.getView(R.id.tvPraiseCount);
        LottieAnimationView praiseLottieAnimTextView = (LottieAnimationView)helper.getView(R.id.tvPraiseLottie);
        helper.addOnClickListener(R.id.ivAvatar,R.id.tvUserName);
        praiseLottieAnimTextView.c();
        praiseLottieAnimTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ClickFeedback.performFeedback();
                // Not yet praised (logo other than 1): the animation plays, and the click is
                // reported only when it ends. Already praised: the click is reported at once, and
                // only if a child listener is set.
                if (item.getPraiseLogo() != 1) {
                    playPraiseAnimation(praiseLottieAnimTextView, v, position);
                } else if (getOnItemChildClickListener() != null){
                        getOnItemChildClickListener().onItemChildClick(CommentAdapter.this, v, position);
                }
            }

        });
        // Progress 1 shows the final (praised) frame and 0 shows the first frame, so a recycled
        // view matches this comment's state.
        praiseLottieAnimTextView.setProgress(item.getPraiseLogo() != 1 ? 0.0f : 1.0f);
        praiseCountTextView.setText(item.getPraiseCount());
        if (item.getPraiseLogo() == 1){
            praiseCountTextView.setTextColor( mContext.getResources().getColor(R.color.colorAccent_2CCCD3));
        }else{
            praiseCountTextView.setTextColor( mContext.getResources().getColor(R.color.text_gray_747A86));
        }

        ImageLoader.getInstance()
                .load(item.getCreateAvatar(), ivAvatar, R.drawable.ic_default_avatar);

        List<CommentBean> commentBeans = item.getRecords();
        // Clearing first is needed because a recycled holder may still hold reply views from
        // another comment.
        linearLayoutReplies.removeAllViews();
        if (commentBeans != null && !commentBeans.isEmpty()) {
            linearLayoutReplies.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(linearLayoutReplies, View.VISIBLE);
            // At most three inline replies are added; with five records, only the first three
            // appear.
            int max_sub_comments = 3;
            int size = 0;
            for (CommentBean commentBean : commentBeans) {
                // Inflated without a parent, so addView gives it the container's default layout
                // params.
                TextView tv_reply = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_postcomment_reply, null);
                tv_reply.setText(CommentFormatter.format(commentBean,replyLinkListener));
                tv_reply.setMovementMethod(MentionMovementMethod.getInstance());
                tv_reply.setOnClickListener(new ReplyClickHandler(replyLinkListener, commentBean, 2, position));
                if (replyLongClickListener != null){
                    tv_reply.setOnLongClickListener(new ReplyLongClickHandler(commentBean,replyLongClickListener,position));
                }
                linearLayoutReplies.addView(tv_reply);
                size += 1;
                if (size == max_sub_comments) {
                    break;
                }
            }
            // Uses the child comment count, not the size of the records list. For example, 3
            // records with a count of 10 show three replies plus the "more" line. If the records
            // are empty, no "more" line is added, whatever the count.
            if (item.getChildCommentCount() > 3){
                TextView tv_reply = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_postcomment_reply, null);
                tv_reply.setText(CommentFormatter.format(replyLinkListener,item,position) );
                tv_reply.setMovementMethod(LinkMovementMethod.getInstance());
                linearLayoutReplies.addView(tv_reply);
            }
        }else {
            linearLayoutReplies.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(linearLayoutReplies, View.GONE);
        }
    }

    /**
     * Makes the praise view visible and attaches a listener whose end callback reports the click
     * to the child click listener with pos. The listener removes itself from the calling animator
     * on end or on cancel, so repeated calls do not stack callbacks.
     */
    public final void playPraiseAnimation(final LottieAnimationView lottieAnimationView, View v, int pos) {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.i();
        lottieAnimationView.a(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                long currentTime = System.currentTimeMillis();
                // A completion within 500 ms of the last reported one is dropped. For example,
                // ends at 1000 ms and 1300 ms report only the first. The view is then left
                // wherever the animation stopped, and the check applies across different comments
                // because the timestamp is shared.
                if (currentTime - lastClickTime < 500) {//间隔时间内重复点击
                    return;
                }
                lastClickTime = currentTime;
                // Pins the view on its final frame before the click is reported.
                lottieAnimationView.setProgress(1f);
                lottieAnimationView.c();
                if (getOnItemChildClickListener() != null)
                    getOnItemChildClickListener().onItemChildClick(CommentAdapter.this, v, pos);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animation.removeListener(this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 上次点击时间
     */
    public long lastClickTime = 0L;

    /**
     * An empty or null payload list does a full bind through super, which calls convert. Otherwise
     * only the first payload is checked, and an unknown payload rebinds nothing.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        ///获取payloads中的数据
        if (payloads == null || payloads.isEmpty()) {
            //做全量更新
            super.onBindViewHolder(holder, position, payloads);
        } else {
            //做部分更新
            if (payloads.get(0).equals("PRAISECHANGE")) {
                TextView praiseCountTextView = (TextView) holder.getView(R.id.tvPraiseCount);
                // Uses the same header offset as convert, so position maps to the same bean.
                CommentBean item = getItem(position - getHeaderLayoutCount());
                praiseCountTextView.setText(item.getPraiseCount());
                //1-点赞,0-未点赞
                LottieAnimationView praiseLottieAnimTextView = (LottieAnimationView)holder.getView(R.id.tvPraiseLottie);
                // Only the count, its colour and the Lottie progress change here; the click
                // listeners set in convert stay as they were.
                praiseLottieAnimTextView.setProgress(item.getPraiseLogo() == 1 ? 1.0f : 0f);
                if (item.getPraiseLogo()==1){
                    praiseCountTextView.setTextColor( mContext.getResources().getColor(R.color.colorAccent_2CCCD3));
                }else {
                    praiseCountTextView.setTextColor( mContext.getResources().getColor(R.color.text_gray_747A86));
                }
            } else if (payloads.get(0).equals("CHILDCHANGE")) {
                LinearLayout linearLayoutReplies = holder.getView(R.id.loComments);
                // Rebuilds the reply block with the same three-reply cap and "more" line rule as
                // convert, so the two copies must be changed together.
                int pos = position - getHeaderLayoutCount();
                CommentBean item = getItem(pos);
                List<CommentBean> commentBeans = item.getRecords();
                linearLayoutReplies.removeAllViews();
                if (commentBeans != null && !commentBeans.isEmpty()) {
                    linearLayoutReplies.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(linearLayoutReplies, View.VISIBLE);
                    int max_sub_comments = 3;
                    int size = 0;
                    for (CommentBean commentBean : commentBeans) {
                        TextView tv_reply = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_postcomment_reply, null);
                        tv_reply.setText(CommentFormatter.format(commentBean,replyLinkListener));
                        tv_reply.setMovementMethod(MentionMovementMethod.getInstance());
                        tv_reply.setOnClickListener(new ReplyClickHandler(replyLinkListener, commentBean, 2, pos));
                        if (replyLongClickListener != null){
                            tv_reply.setOnLongClickListener(new ReplyLongClickHandler(commentBean,replyLongClickListener,pos));
                        }
                        linearLayoutReplies.addView(tv_reply);
                        size += 1;
                        if (size == max_sub_comments) {
                            break;
                        }
                    }

                    if (item.getChildCommentCount() > 3) {
                        TextView tv_reply = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_postcomment_reply, null);
                        tv_reply.setText(CommentFormatter.format(replyLinkListener, item,pos));
                        tv_reply.setMovementMethod(LinkMovementMethod.getInstance());
                        linearLayoutReplies.addView(tv_reply);
                    }

                }else {
                    linearLayoutReplies.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(linearLayoutReplies, View.GONE);
                }
            }
        }
    }
}
