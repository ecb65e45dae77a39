/*
 * Binds comments to rows of item_all_comment: avatar, name with employee icon, car-owner icon,
 * time, text, and a praise animation with its count. Level-3 items are drawn as replies, and each
 * occurrence of the replied-to name becomes a clickable accent span. Taps on the text, the span
 * and the praise control are reported to the HttpListener or the item-child click listener. A
 * PRAISECHANGE payload refreshes only the praise count, colour and progress instead of a full
 * bind. lastClickTime is shared by all rows and throttles praise forwarded from finished
 * animations.
 */
package com.lanrifen.nioapp.adapter;

import android.animation.Animator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.qmui.textview.QMUISpanTouchFixTextView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.CommentBean;

import shared.app.util.StatsHelper;
import shared.app.util.context.AppContextHolder;
import shared.common.car.icon.CarTypeIcons;
import shared.common.net.listener.HttpListener;
import shared.common.ui.text.span.ClickableColorSpan;
import shared.foundation.image.ImageLoader;

import java.util.List;

public class AllCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    /**
     * Gets body taps as kind 2 and reply-name taps as kind 4.
     */
    private HttpListener listener;
    /**
     * Milliseconds of the last praise forwarded after an animation. It is shared by every row, not
     * kept per item.
     */
    private long lastClickTime = 0L;
    public AllCommentAdapter(HttpListener listener) {
        super(R.layout.item_all_comment);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        // Layout positions count header rows, so this is the data index. With one header, layout
        // position 3 gives 2. The click handlers capture it at bind time.
        final int pos = helper.getLayoutPosition() -getHeaderLayoutCount();
        ImageView imageView = helper.getView(R.id.ivAvatar);
        String createName = item.getCreateName();
        TextView textView = helper.getView(R.id.tvUserName);
        textView.setText(createName);
         // Resource id 0 means no drawable, so only employees get the end icon.
         textView.setCompoundDrawablesWithIntrinsicBounds(0,0,item.isEmployee() ? R.drawable.employee_icon : 0,0);
        //车主认证
        helper.setVisible(R.id.carTypeView,item.isCarOwner());

        ImageView certifyImage = helper.getView(R.id.carTypeView);
        // The icon comes from the car type and is set whether or not the view is visible.
        certifyImage.setImageResource(CarTypeIcons.getIconRes(item.getCarType()));

        helper.setText(R.id.tvTimeName,item.getTimeStamp());
        QMUISpanTouchFixTextView commentTv = helper.getView(R.id.tvContent);
        commentTv.setLineSpacing( AppContextHolder.getInstance().getContext().getResources().getDimension(R.dimen.dimen_4),1f);
        // Level 3 is a reply. Only the name, content and replied-to id go into a fresh bean, since
        // these are all that buildReplySpannable and its span click read.
        if(item.getLevel()==3){
            //二级回复评论
            final CommentBean bean = new CommentBean();
            bean.setByReplyName(item.getByReplyName());
            bean.setContent(item.getContent());
            bean.setByReplyId(item.getByReplyId());
            commentTv.setText(buildReplySpannable(bean,listener));
        }else{
            //一级评论
            helper.setText(R.id.tvContent,item.getContent());
        }
        // Called after the text is set, so the spans in it can take touches.
        commentTv.applySpanTouchFix();
        // A long press on the text goes to the adapter's item-child long-click listener.
        helper.addOnLongClickListener(R.id.tvContent);
        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClick(item,2,pos,"");
            }
        });

        final LottieAnimationView praiseLogoLbv = helper.getView(R.id.tvPraiseLottie);
        helper.addOnClickListener(R.id.ivAvatar,R.id.tvUserName);
        praiseLogoLbv.c();
        praiseLogoLbv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsHelper.trackClick();
                // Praise value 1 means already praised, so the tap is forwarded at once. Otherwise
                // the animation plays, and the forward waits for its end.
                if(item.getPraiseLogo()!=1){
                    playPraiseAnimation(praiseLogoLbv,v,pos);
                }else{
                    if(getOnItemChildClickListener()!=null){
                        getOnItemChildClickListener().onItemChildClick(AllCommentAdapter.this,v,pos);
                    }
                }
            }
        });
        // Shows the final frame when praised and the first frame when not.
        praiseLogoLbv.setProgress(item.getPraiseLogo()==1?1.0f:0f);

        TextView praiseText =  helper.getView(R.id.tvPraiseCount);
        praiseText.setText(item.getPraiseCount());
        // Accent colour when praised, grey otherwise. The payload path below uses the same rule.
        praiseText.setTextColor(item.getPraiseLogo()==1?mContext.getResources().getColor(R.color.colorAccent_2CCCD3): mContext.getResources().getColor(R.color.text_gray_747A86));
        ImageLoader.getInstance().load(item.getCreateAvatar(), imageView, R.drawable.ic_default_avatar);
    }



    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payload, the row gets a full bind through convert.
        if(payloads==null ||payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads);
        }else{
            // Only the first payload is checked. Anything other than PRAISECHANGE leaves the row
            // unchanged.
            if(payloads.get(0).equals("PRAISECHANGE")){
                final TextView praiseText =  holder.getView(R.id.tvPraiseCount);
                // position counts headers, so they are removed before the item lookup.
                CommentBean item = getItem(position-getHeaderLayoutCount());
                praiseText.setText(item.getPraiseCount());
                praiseText.setTextColor(item.getPraiseLogo()==1?mContext.getResources().getColor(R.color.colorAccent_2CCCD3): mContext.getResources().getColor(R.color.text_gray_747A86));
                final LottieAnimationView praiseView = holder.getView(R.id.tvPraiseLottie);
                praiseView.setProgress(item.getPraiseLogo()==1?1.0f:0f);
            }
        }
    }

    /**
     * The listener built below removes itself on end or cancel, so it acts at most once. On end it
     * sets the praised frame and forwards the click.
     */
    private void playPraiseAnimation(final LottieAnimationView animationLbv, final View clickView, final int pos){
        animationLbv.setVisibility(View.VISIBLE);
        animationLbv.i();
        animationLbv.a(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                //为避免短时间内 多个动画触发 点赞多次 做短时间拦截处理
                long clickTime =System.currentTimeMillis();
                // An end within 500 ms of the last forwarded praise is dropped. A forward at
                // 10,000 ms and an end at 10,300 ms gives 300, which is under 500, so nothing is
                // sent. lastClickTime advances only when a praise goes out.
                if((clickTime - lastClickTime) <500){
                    return;
                }
                lastClickTime = clickTime;
                animationLbv.setProgress(1.0f);
                animationLbv.c();
                if(getOnItemChildClickListener()!=null){
                    getOnItemChildClickListener().onItemChildClick(AllCommentAdapter.this,clickView,pos);
                }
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
     * Builds reply label + name + colon + content, or colon + content when there is no name. Every
     * occurrence of the name gets a clickable accent span.
     */
    private SpannableString buildReplySpannable(CommentBean item, HttpListener listener){
        StringBuilder spannable = new StringBuilder();
        if(!TextUtils.isEmpty(item.getByReplyName())){
            spannable.append(AppContextHolder.getInstance().getContext().getString(R.string.reply));
            spannable.append(item.getByReplyName());
        }
        spannable.append(AppContextHolder.getInstance().getContext().getString(R.string.colon)).append(item.getContent());
        final String replyName = item.getByReplyName();
        SpannableString spannableString = new SpannableString(spannable);
        // With no name there is nothing to highlight.
        if (TextUtils.isEmpty(replyName)) {
            return spannableString;
        }
        int llength = replyName.length();
        int lstart; //本段文字的开始位
        int lend;  ////本段文字的结束位

        int fstart=0;  //回复文字的开始位
        // Searches from fstart, which moves to the previous match's end. For name "ab" in
        // "Xab:ab", this spans 1–3 and 4–6, then indexOf returns -1.
        lstart = spannable.indexOf(replyName,fstart);
        while (lstart>-1){
            lend = lstart + llength;
            spannableString.setSpan(
                    new ClickableColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent_2CCCD3), 0,0,0) {
                        @Override
                        public void onSpanClick(View widget) {
                            // Shows the name in a toast and, if there is a listener, reports kind
                            // 4 with the replied-to id.
                            Toast.makeText(AllCommentAdapter.this.mContext,replyName,Toast.LENGTH_SHORT).show();
                            if(listener!=null){
                                listener.onCommentClick(item, 4,0,item.getByReplyId());
                            }
                        }
                    },
                    lstart, lend,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            fstart=lend;
            lstart = spannable.indexOf(replyName,fstart);
        }

        return spannableString;
    }
}
