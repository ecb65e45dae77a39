/*
 * Header of a zero-price purchase page. It inflates its layout, shows one product through setData
 * and switches between the invite panel and the success panel through setStatus. Two status fields
 * drive it: zeroBuyStatus comes from the product and can later change to 3 when the countdown
 * ends, and getZeroBuyStatus holds the last value passed to setStatus. Taps are forwarded to the
 * ZeroBuyListener. Call setData before setStatus, because status 1 in setStatus branches on
 * zeroBuyStatus, and before setData that field is still its default of 0.
 */
package com.dalviren.community.view;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.lanrifen.commonui.textview.CustomerViewUtils;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.ZeroBuyItemBean;

/**
 * Description :0元购头部布局
 */
public class ZeroBuyHeaderView extends LinearLayout {
    //商品标题
    public TextView productTitleView;

    //商品价格
    public TextView productPriceView;

    //商品倒计时
    public CountDownTextView productTimeView;

    //0元购买
    public TextView zeroPriceView;

    //正文布局
    public ViewGroup norMalLayout;

    //底部布局
    public ViewGroup successLayout;

    //邀请人数
    public TextView tvRemainView;

    //已获得
    public TextView tvHasGet;

    //0元购买
    public TextView tvBuyNow;

    //分享
    public TextView tvShare;

    //底部售罄view
    public TextView tvShopOut;

    //去商城view
    public TextView tvGoMall;

    //结束
    public TextView tvEndView;

    //仅剩XX件的view
    public TextView tvInventory;

    //邀请好友助力
    public TextView tvAsk;

    //状态,用于UI交互
    public int zeroBuyStatus;

    //状态,用于点击交互
    public int getZeroBuyStatus = -1;

    //实体类
    public ZeroBuyItemBean data;

    //回调
    public ZeroBuyListener zeroBuyListener;

    //标题图片
    public View titleImage;

    /**
     * Container whose background is removed in night mode; the views below it are looked up in
     * initView.
     */
    public FrameLayout frameLayout;
    public ImageView ivCover;

    /**
     * The listener is stored and every click handler calls it with no null check, so a non-null
     * listener is needed for taps to work.
     */
    public ZeroBuyHeaderView(Context context, @NonNull ZeroBuyListener listener) {
        super(context);
        this.zeroBuyListener = listener;
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
     * which is why the findViewById calls after it can resolve them.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.zero_buy_header, this, true);
        ivCover = findViewById(R.id.ivCover);
        productTitleView = findViewById(R.id.tv_product_name);
        productTimeView = findViewById(R.id.tv_product_time);
        productPriceView = findViewById(R.id.tv_product_price);
        zeroPriceView = findViewById(R.id.tv_product_zero);
        norMalLayout = findViewById(R.id.normal_layout);
        successLayout = findViewById(R.id.success_layout);
        tvRemainView = findViewById(R.id.tv_remain_message);
        tvHasGet = findViewById(R.id.tv_has_get);
        titleImage = findViewById(R.id.titleImage);
        tvBuyNow = findViewById(R.id.tv_buy);
        tvShare = findViewById(R.id.tv_share_pyq);
        tvAsk = findViewById(R.id.tv_ask_help);
        tvGoMall = findViewById(R.id.tv_go_mall);
        tvEndView = findViewById(R.id.tv_end_view);
        tvShopOut = findViewById(R.id.tv_shold_out);
        tvInventory = findViewById(R.id.tvInventory);
        frameLayout = findViewById(R.id.fragment_layout);
        // The background is cleared only in night mode; day mode keeps the one set by the layout.
        if (DayNightManager.isNightMode(getContext())) {
            frameLayout.setBackground(null);
        }
        //邀请好友助力
        tvAsk.setOnClickListener(v -> {
            // The status and bean are read when the tap happens, so a countdown that has finished
            // passes 3, and a tap before setData passes a null bean.
            zeroBuyListener.onAskFriendClick(zeroBuyStatus, data);
        });
        //分享朋友圈
        tvShare.setOnClickListener(v -> {
            zeroBuyListener.onSharePYQClick(zeroBuyStatus, data);
        });
        tvBuyNow.setOnClickListener(v -> {
            // The buy button has two roles. After setStatus(2) it is relabelled and opens the car
            // home page; otherwise, including the initial value of -1, it triggers the purchase
            // callback.
            if (getZeroBuyStatus == 2) {
                zeroBuyListener.onZeroBuyToCarHomePage();
            } else {
                zeroBuyListener.onZeroBuyClick();
            }

        });
        tvGoMall.setOnClickListener(v -> {
            zeroBuyListener.onGoMallClick();
        });
        // A tap anywhere on the top product area reports a product click.
        findViewById(R.id.top_layout).setOnClickListener(v -> {
            zeroBuyListener.onProductClick();
        });
        //缩放动画，结束后循环缩放
        Animation scaleAnimation = new ScaleAnimation(
                0.95f, 1.05f,
                0.95f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The first pulse has no duration set. When it ends, this listener swaps in a looping
        // animation, and because that animation has no listener the swap happens only once.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view grows from 95% to 105% in 750 ms, and REVERSE with INFINITE repeats
                // makes it shrink back, so one full pulse takes 1500 ms and never stops.
                Animation scaleAnimation1 = new ScaleAnimation(0.95f, 1.05f,
                        0.95f, 1.05f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation1.setDuration(750);
                scaleAnimation1.setRepeatMode(Animation.REVERSE);
                scaleAnimation1.setRepeatCount(Animation.INFINITE);
                tvAsk.setAnimation(scaleAnimation1);
                // The new animation is attached and then started from the view itself, replacing
                // the finished first one.
                tvAsk.startAnimation(tvAsk.getAnimation());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvAsk.startAnimation(scaleAnimation);

    }

    /**
     * The data must be non-null because it is used at once. The image and the stock text are set
     * only when their strings are non-empty; otherwise the views keep whatever they showed before.
     */
    public void setData(ZeroBuyItemBean data) {
        this.data = data;
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            ImageLoaderDelegate.getInstance().showImage(data.getImgUrl(), ivCover, R.drawable.ic_default_photo);
        }
        productTitleView.setText(data.getProductName());
        if (!TextUtils.isEmpty(data.getInventory())) {
            tvInventory.setText("仅剩" + data.getInventory());
        }
        // For example, a shop price of 199 shows as "¥199". setFlags replaces every paint flag
        // with strike-through plus anti-aliasing, so the price is drawn crossed out.
        productPriceView.setText("¥" + data.getShopPrice());
        productPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The status is stored before the switch so that setStatus and the click handlers see the
        // product's state.
        zeroBuyStatus = data.getStatus();
        switch (data.getStatus()) {
            //进行中
            case 2:
                // Status 2, in progress: the countdown cannot be tapped and shows a formatted
                // time, which onTick rewrites on every tick.
                productTimeView
                        .setCountDownClickable(false)
                        .setIsShowComplete(true)
                        .setShowFormatTime(true)
                        .setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                            @Override
                            public void onTick(long l, String formatTime, CountDownTextView countDownTextView) {
                                // The suffix string is appended to the formatted time. The time
                                // digits at getTimeIndexes get the red colour as background and
                                // white text, and 8 and 2 are passed through to the helper as
                                // given.
                                String content = formatTime + getResources().getString(R.string.mall_zero_end_of);
                                countDownTextView.setText(CustomerViewUtils.getMixedTextBgText(content,
                                        countDownTextView.getTimeIndexes(),
                                        getResources().getColor(R.color.error_col_tib_EC5042),
                                        Color.WHITE, 8, 2));
                            }
                        })
                        .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                            @Override
                            public void onFinish() {
                                // When the countdown ends, the view moves to the ended state of
                                // case 3. If setStatus(1) was already applied, it also greys the
                                // success text and disables the buy button, as setStatus does for
                                // status 3.
                                zeroBuyStatus = 3;
                                productTimeView.setVisibility(GONE);
                                productTitleView.setTextColor(getResources().getColor(R.color.contentDescribe));
                                tvEndView.setText(R.string.mall_zero_zero_time_last);
                                if (getZeroBuyStatus == 1) {
                                    tvHasGet.setTextColor(DayNightManager.getModeColor(getContext(), R.color.contentDescribe));
                                    tvBuyNow.setEnabled(false);
                                }
                            }
                        });
                // The countdown starts from the bean's time value; nothing on screen changes until
                // the first tick.
                productTimeView.startCountDown(data.getTimeName());
                break;
            //已结束
            case 3:
                productTimeView.setVisibility(GONE);
                productTitleView.setTextColor(getResources().getColor(R.color.contentDescribe));
                tvEndView.setText(R.string.mall_zero_zero_time_last);
                break;
            //已售罄/已下架
            case 5:
            // Statuses 4 and 5 share one branch and are the only ones that show the sold-out
            // label.
            case 4:
                tvShopOut.setVisibility(VISIBLE);
                productTimeView.setVisibility(GONE);
                productTitleView.setTextColor(getResources().getColor(R.color.contentDescribe));
                tvEndView.setText(R.string.mall_zero_zero_sold_out_last);
                break;
            // Other statuses change nothing. No branch resets the views, so a reused header keeps
            // earlier visibility and colour changes.
            default:
                break;
        }
    }

    /**
     * 设置状态
     */
    public void setStatus(int status, int count, int remain) {
        // Stored for the buy-button routing and for the check in the countdown finish listener.
        this.getZeroBuyStatus = status;
        switch (status) {
            // Invite panel. For example, count 3 with remain 2 builds "再邀 3 位好友助力，即可免费领！", with
            // the count and the last phrase in the primary colour. When remain is 0 or less, the
            // first word becomes "邀请" instead.
            case 0:
                norMalLayout.setVisibility(VISIBLE);
                successLayout.setVisibility(GONE);
                Spanny spanny = new Spanny();
                if (remain > 0) {
                    spanny.append("再邀", new ForegroundColorSpan(DayNightManager.getModeColor(getContext(), R.color.contentTitle)));
                } else {
                    spanny.append("邀请", new ForegroundColorSpan(DayNightManager.getModeColor(getContext(), R.color.contentTitle)));
                }
                spanny.append(" " + count, new ForegroundColorSpan(DayNightManager.getModeColor(getContext(), R.color.primary)))
                        .append(" 位好友助力，即可",
                                new ForegroundColorSpan(DayNightManager.getModeColor(getContext(), R.color.contentTitle)))
                        .append("免费领！", new ForegroundColorSpan(DayNightManager.getModeColor(getContext(), R.color.primary)));
                tvRemainView.setText(spanny);
                break;
            // Success panel. Its sub-branches depend on zeroBuyStatus; for any value outside 2 to
            // 5, only the button label and text colour change, and the views keep their layout
            // defaults.
            case 1:
                norMalLayout.setVisibility(GONE);
                successLayout.setVisibility(VISIBLE);
                tvBuyNow.setText(R.string.mall_zero_zero_buy);
                tvHasGet.setTextColor(DayNightManager.getModeColor(getContext(), R.color.contentTitle));
                if (zeroBuyStatus == 2) {
                    tvHasGet.setText(R.string.mall_zero_has_get);
                    tvBuyNow.setVisibility(VISIBLE);
                    tvGoMall.setVisibility(GONE);
                }
                if (zeroBuyStatus == 3) {
                    tvHasGet.setText(R.string.mall_zero_has_get);
                    tvHasGet.setTextColor(DayNightManager.getModeColor(getContext(), R.color.contentDescribe));
                    // When the product has ended, the buy button is disabled, so taps no longer
                    // reach the purchase callback.
                    tvBuyNow.setEnabled(false);
                    tvGoMall.setVisibility(GONE);
                }
                if (zeroBuyStatus == 4 || zeroBuyStatus == 5) {
                    // This colour is resolved against the app-wide context from AppInfoManager
                    // rather than this view's context.
                    tvHasGet.setTextColor(DayNightManager.getModeColor(AppInfoManager.getInstance().getContext(),
                            R.color.contentDescribe));
                    tvHasGet.setText(R.string.mall_zero_sold_out);
                    tvBuyNow.setVisibility(GONE);
                    tvGoMall.setVisibility(VISIBLE);
                }
                break;
            // Case 2 relabels the buy button and enables it again. Together with getZeroBuyStatus
            // now being 2, taps on it go to onZeroBuyToCarHomePage.
            case 2:
                norMalLayout.setVisibility(GONE);
                successLayout.setVisibility(VISIBLE);
                tvHasGet.setText(R.string.mall_zero_has_get);
                tvHasGet.setTextColor(DayNightManager.getModeColor(AppInfoManager.getInstance().getContext(),
                        R.color.contentTitle));
                tvBuyNow.setText(R.string.mall_zero_know_car);
                tvGoMall.setVisibility(GONE);
                tvBuyNow.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the title image view found in initView, or null if the layout has no view with that
     * id.
     */
    public View getTitleImage() {
        return titleImage;
    }

    /**
     * 回调
     */
    public interface ZeroBuyListener {
        /**
         * 0元购产品
         */
        void onProductClick();

        /**
         * 邀请朋友点击
         *
         * @param status 商品状态
         * @param data   商品数据
         */
        void onAskFriendClick(int status, ZeroBuyItemBean data);

        /**
         * 0元购立即购买
         */
        void onZeroBuyClick();

        /**
         * 0元购跳转车型主页
         */
        void onZeroBuyToCarHomePage();

        /**
         * 0元购去商城
         */
        void onGoMallClick();

        /**
         * 分享朋友圈
         *
         * @param status 商品状态
         */
        void onSharePYQClick(int status, ZeroBuyItemBean data);
    }
}
