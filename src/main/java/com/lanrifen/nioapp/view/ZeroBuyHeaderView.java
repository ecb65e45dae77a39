/*
 * Builds the header for a zero-price product page. It inflates a fixed layout, binds one
 * ZeroBuyItemBean through setData, and switches between an invite-progress panel and a success
 * panel through showState. Two ints carry state between these steps. status comes from the bean
 * and becomes 3 when the countdown finishes. state is -1 until showState sets it. Call setData
 * before showState, because showState case 1 branches on status. Click handlers read status, state
 * and product at click time and forward to the HeaderActionListener.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanrifen.commonui.textview.CountDownTextView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.ZeroBuyItemBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import common.app.base.context.AppContextHolder;
import common.image.loader.ImageLoader;
import common.ui.text.span.SpanBuilder;
import common.ui.text.span.TextHighlighter;

/**
 * The only constructor takes a Context and a listener and no AttributeSet, so this view is created
 * in code rather than inflated from XML.
 */
public class ZeroBuyHeaderView extends LinearLayout {

    /**
     * onAskHelp and onSharePyq get status and product as they are at click time. After the
     * countdown ends they therefore receive status 3, not the bean's original value.
     */
    public interface HeaderActionListener {
        void onAskHelp(int status, ZeroBuyItemBean itemBean);

        void onSharePyq(int status, ZeroBuyItemBean itemBean);

        void onBuyClick();

        void onKnowClick();

        void onGoMallClick();

        void onTopClick();
    }

    /**
     * The click lambdas call this without a null check, so a null listener makes the first click
     * throw.
     */
    public HeaderActionListener listener;

    public ImageView coverImage;
    public TextView productName;
    public CountDownTextView countDownTime;
    public TextView productPrice;
    public TextView productZero;

    public ViewGroup normalLayout;
    public ViewGroup successLayout;

    public TextView remainMessage;
    public TextView hasGet;

    public TextView buyButton;
    public TextView sharePyq;
    public TextView askHelp;
    public TextView goMall;

    public TextView endView;
    public TextView soldOut;

    /**
     * This starts as the bean's status in setData and is overwritten with 3 by the countdown's
     * finish callback.
     */
    public int status;

    public ZeroBuyItemBean product;

    /**
     * This stays -1 until showState runs; the buy button routes to onKnowClick only while this is
     * 2.
     */
    public int state = -1;

    public View titleImage;

    public View getTitleImage() {
        return titleImage;
    }

    public ZeroBuyHeaderView(Context context, HeaderActionListener listener) {
        super(context);
        this.listener = listener;
        initViews(context);
    }

    /**
     * This is final because the constructor calls it, which stops a subclass override from running
     * before the subclass's fields are initialised.
     */
    public final void initViews(Context context) {
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.zero_buy_header, this, true);
        coverImage = findViewById(R.id.ivCover);
        productName = findViewById(R.id.tv_product_name);
        countDownTime = findViewById(R.id.tv_product_time);
        productPrice = findViewById(R.id.tv_product_price);
        productZero = findViewById(R.id.tv_product_zero);

        normalLayout = findViewById(R.id.normal_layout);
        successLayout = findViewById(R.id.success_layout);

        remainMessage = findViewById(R.id.tv_remain_message);
        hasGet = findViewById(R.id.tv_has_get);

        titleImage = findViewById(R.id.titleImage);

        buyButton = findViewById(R.id.tv_buy);
        sharePyq = findViewById(R.id.tv_share_pyq);
        askHelp = findViewById(R.id.tv_ask_help);
        goMall = findViewById(R.id.tv_go_mall);

        endView = findViewById(R.id.tv_end_view);
        soldOut = findViewById(R.id.tv_shold_out);

        askHelp.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            listener.onAskHelp(status, product);
        });
        sharePyq.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            listener.onSharePyq(status, product);
        });
        // One button does two jobs: showState case 2 relabels it with mall_zero_know_car, and a
        // click then goes to onKnowClick instead of onBuyClick.
        buyButton.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (state == 2) {
                listener.onKnowClick();
            } else {
                listener.onBuyClick();
            }
        });
        goMall.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            listener.onGoMallClick();
        });
        // The top layout is not kept in a field; it is looked up once here only to attach its
        // click handler.
        findViewById(R.id.top_layout).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            listener.onTopClick();
        });

        // After the first scale, keep the ask-help button pulsing endlessly
        ScaleAnimation anim = new ScaleAnimation(0.95f, 1.05f, 0.95f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Both animations scale from 0.95 to 1.05 around the button's centre, because of the 0.5
        // pivots relative to itself.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation animation1 = new ScaleAnimation(0.95f, 1.05f, 0.95f, 1.05f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // With REVERSE and INFINITE, each 750 ms grow is followed by a 750 ms shrink, so
                // one full pulse takes 1500 ms and never stops on its own.
                animation1.setDuration(750);
                animation1.setRepeatMode(Animation.REVERSE);
                animation1.setRepeatCount(Animation.INFINITE);
                askHelp.setAnimation(animation1);
                // This restarts the animation that was just set on the view, replacing the
                // finished one-shot scale.
                askHelp.startAnimation(askHelp.getAnimation());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        askHelp.startAnimation(anim);
    }

    /**
     * itemBean must be non-null. An empty image URL skips loading and leaves the current cover as
     * it is. A status other than 2, 3, 4 or 5 changes no status views.
     */
    public void setData(ZeroBuyItemBean itemBean) {
        this.product = itemBean;
        if (!TextUtils.isEmpty(itemBean.getImgUrl())) {
            ImageLoader.getInstance().load(itemBean.getImgUrl(), coverImage, R.drawable.ic_default_photo);
        }
        productName.setText(itemBean.getProductName());
        productPrice.setText("¥" + itemBean.getShopPrice());
        // setFlags replaces every paint flag with just these two, drawing the price struck through
        // and anti-aliased.
        productPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // This is stored before the switch so showState and the click callbacks can read it later.
        status = itemBean.getStatus();
        switch (status) {
            case 2:
                // The countdown shows hours and seconds but no day part.
                countDownTime.setShowDay(false);
                countDownTime.setShowHour(true);
                countDownTime.setShowSecond(true);
                countDownTime.setOnTickListener(new CountDownTextView.OnTickListener() {
                    @Override
                    public void onTick(long serverTime, String currentTime, CountDownTextView timeTextView) {
                        int hasGetTimeColor = getResources().getColor(R.color.error_col_tib_EC5042);
                        // This appends the mall_zero_end_of text to the formatted time and colours
                        // the time positions reported by the view; it is rebuilt on every tick.
                        CharSequence span = TextHighlighter.highlight(
                                currentTime + getResources().getString(R.string.mall_zero_end_of),
                                timeTextView.getTimeIndexes(),
                                hasGetTimeColor, Color.WHITE, 8, 2);

                        timeTextView.setText(span);
                    }
                });
                countDownTime.setOnFinishListener(new CountDownTextView.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        // The view switches to the same ended appearance as case 3 and sets status
                        // so later showState calls take the status-3 branch. If the success panel
                        // is already shown (state 1), it also greys hasGet and disables the buy
                        // button, matching showState case 1 with status 3.
                        status = 3;
                        countDownTime.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(countDownTime, View.GONE);
                        productName.setTextColor(getResources().getColor(R.color.text_98a4ae));
                        endView.setText(R.string.mall_zero_zero_time_last);
                        if (state == 1) {
                            hasGet.setTextColor(ContextCompat.getColor(AppContextHolder.getInstance().getContext(),
                                    R.color.text_98a4ae));
                            buyButton.setEnabled(false);
                        }
                    }
                });
                // The countdown is driven by the bean's getTimeName value.
                countDownTime.start(itemBean.getTimeName());
                break;
            case 3:
                countDownTime.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(countDownTime, View.GONE);
                productName.setTextColor(getResources().getColor(R.color.text_98a4ae));
                endView.setText(R.string.mall_zero_zero_time_last);
                break;
            // Cases 4 and 5 share one path: show soldOut, hide the countdown, grey the name and
            // set the sold-out ending text.
            case 4:
            case 5:
                soldOut.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(soldOut, View.VISIBLE);
                countDownTime.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(countDownTime, View.GONE);
                productName.setTextColor(getResources().getColor(R.color.text_98a4ae));
                endView.setText(R.string.mall_zero_zero_sold_out_last);
                break;
        }
    }

    /**
     * state 0 shows the invite panel with a built message. States 1 and 2 show the success panel.
     * Any other value only stores state. For example, inviteNum 3 and reInviteNum 0 give "邀请 3
     * 位好友助力，即可免费领！", with " 3" and the final phrase in the accent colour.
     */
    public void showState(int state, int inviteNum, int reInviteNum) {
        this.state = state;
        switch (state) {
            case 0:
                normalLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(normalLayout, View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(successLayout, View.GONE);
                SpanBuilder builder = new SpanBuilder();
                // Only the prefix depends on reInviteNum; zero or a negative value picks the
                // second prefix.
                if (reInviteNum > 0) {
                    builder.appendSpan("再邀",
                            new ForegroundColorSpan(
                                    ContextCompat.getColor(AppContextHolder.getInstance().getContext(),
                                            R.color.bg_app_text_color_051C2C)));
                } else {
                    builder.appendSpan("邀请",
                            new ForegroundColorSpan(
                                    ContextCompat.getColor(AppContextHolder.getInstance().getContext(),
                                            R.color.bg_app_text_color_051C2C)));
                }
                // A space is put before the number, so a count of 0 still shows as " 0".
                builder.appendSpan(" " + inviteNum,
                        new ForegroundColorSpan(
                                ContextCompat.getColor(AppContextHolder.getInstance().getContext(),
                                        R.color.colorAccent_2CCCD3)));
                builder.appendSpan(" 位好友助力，即可",
                        new ForegroundColorSpan(
                                ContextCompat.getColor(AppContextHolder.getInstance().getContext(),
                                        R.color.bg_app_text_color_051C2C)));
                builder.appendSpan("免费领！",
                        new ForegroundColorSpan(
                                ContextCompat.getColor(AppContextHolder.getInstance().getContext(),
                                        R.color.colorAccent_2CCCD3)));
                remainMessage.setText(builder);
                break;

            case 1:
                normalLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(normalLayout, View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(successLayout, View.VISIBLE);
                buyButton.setText(R.string.mall_zero_zero_buy);
                // The colour is reset to the dark text colour first so the status 3 and 4/5
                // branches below can override it with grey.
                hasGet.setTextColor(
                        ContextCompat.getColor(AppContextHolder.getInstance().getContext(),
                                R.color.bg_app_text_color_051C2C));
                if (status == 2) {
                    hasGet.setText(R.string.mall_zero_has_get);
                    buyButton.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(buyButton, View.VISIBLE);
                    goMall.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(goMall, View.GONE);
                }
                // For status 3 the buy button's visibility is left as it was and the button is
                // only disabled.
                if (status == 3) {
                    hasGet.setText(R.string.mall_zero_has_get);
                    hasGet.setTextColor(ContextCompat.getColor(AppContextHolder.getInstance().getContext(),
                            R.color.text_98a4ae));
                    buyButton.setEnabled(false);
                    goMall.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(goMall, View.GONE);
                }
                // For status 4 or 5, goMall takes the buy button's place.
                if (status == 4 || status == 5) {
                    hasGet.setTextColor(
                            ContextCompat.getColor(AppContextHolder.getInstance().getContext(),
                                    R.color.text_98a4ae));
                    hasGet.setText(R.string.mall_zero_sold_out);
                    buyButton.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(buyButton, View.GONE);
                    goMall.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(goMall, View.VISIBLE);
                }
                break;

            // This case does not branch on status and leaves the buy button's visibility
            // unchanged.
            case 2:
                normalLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(normalLayout, View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(successLayout, View.VISIBLE);

                hasGet.setText(R.string.mall_zero_has_get);
                hasGet.setTextColor(
                        ContextCompat.getColor(AppContextHolder.getInstance().getContext(),
                                R.color.bg_app_text_color_051C2C));
                buyButton.setText(R.string.mall_zero_know_car);
                goMall.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(goMall, View.GONE);
                // The button is enabled again because the countdown finish or case 1 with status 3
                // may have disabled it earlier.
                buyButton.setEnabled(true);
                break;
        }
    }

}
