/*
 * Builds one pre-order item row by inflating its layout into this LinearLayout and filling it from
 * a SkuItemBean. The sku must be stored before initViews runs, because initViews both finds the
 * child views and binds the sku's text, price, buy count, cover image and colors in a single pass.
 * Later steps override earlier ones: the price color chosen from the sku is replaced by a grey
 * tone when the shipping status is 12. Without a sku, only the views are found.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.SkuItemBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import base.image.loader.ImageLoader;
import base.mall.util.format.PriceFormatter;

public class PreOrderItemInfo extends LinearLayout {
    public ImageView coverView;
    public TextView titleView, chooseView,
            priceUnitView, buyCountView;
    /**
     * Read by initViews, so the constructor assigns it before calling initViews.
     */
    public SkuItemBean sku;

    public PreOrderItemInfo(Context context, SkuItemBean sku) {
        super(context);
        this.sku = sku;
        initViews(context);
    }

    public final void initViews(Context context) {
        // Attaching to this view is what lets the findViewById calls below find the layout's
        // children.
        LayoutInflater.from(context).inflate(R.layout.item_preorder_info, this, true);
        coverView = findViewById(R.id.ivCover);
        titleView = findViewById(R.id.tvTitle);
        chooseView = findViewById(R.id.tvChoose);
        priceUnitView = findViewById(R.id.tvPriceUnit);
        buyCountView = findViewById(R.id.tvBuyCount);

        // With a null sku the child views are still found but keep their layout defaults.
        if (sku == null) {
            return;
        }
        chooseView.setText(sku.getChooseText());
        String productName = sku.getProductName();
        titleView.setText(productName);

        String scoreText = sku.getSkuScore();
        // Mall type 1 shows a fixed zero price and never parses the score, so its score text may
        // be anything.
        if (sku.getMallType() == 1) {
            String ordinaryGoodsPriceAndSkore = "0（¥0.0）";
            priceUnitView.setText(ordinaryGoodsPriceAndSkore);
        } else {
            // The score string must be a decimal integer here; a null or non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            String priceAndSkore = PriceFormatter.formatScoreAndPrice(Integer.valueOf(scoreText).intValue(), sku.getSkuPrice());
            priceUnitView.setText(priceAndSkore);
        }
        if (sku.getActivityType() == 3) {
            // This price view is only looked up and shown for activity type 3, so other rows keep
            // its layout visibility.
            TextView priceTwoView = findViewById(R.id.tvPriceTwo);
            priceTwoView.setText(String.valueOf(sku.getDiscountOriScore()));
            priceTwoView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(priceTwoView, VISIBLE);
            // setFlags replaces every paint flag, which is why anti-aliasing is set again together
            // with the strike-through.
            priceTwoView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        // For a buy count of 2 this shows "x2".
        String buyCount = "x" + sku.getBuyCount();
        buyCountView.setText(buyCount);

        String coverImgUrl = sku.getSkuImageUrl();
        // A null or empty URL leaves the cover with whatever the layout gives it, and no
        // placeholder is set.
        if (!TextUtils.isEmpty(coverImgUrl)) {
            ImageLoader.getInstance().displayImage(coverImgUrl, coverView, R.drawable.ic_default_photo);
        }
        // The sku's color resource id sets the price color here and also picks the blue or grey
        // price icon below.
        priceUnitView.setTextColor(getResources().getColor(sku.getMoneyColorsIds()));

        if (sku.getMoneyColorsIds() == R.color.colorAccent_2CCCD3) {
            priceUnitView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_pic_jf_blue_24, 0, 0, 0);
        } else {
            priceUnitView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_pic_jf_gray_24, 0, 0, 0);
        }

        // This block must stay after the color and icon steps above, since it overwrites them with
        // grey values.
        if (sku.getOrderShippingStatus() == 12) {
            titleView.setTextColor(getResources().getColor(R.color.bg_text_input_hint_CCCCC));
            chooseView.setTextColor(getResources().getColor(R.color.bg_text_input_hint_CCCCC));
            priceUnitView.setTextColor(getResources().getColor(R.color.bg_text_input_hint_CCCCC));
            buyCountView.setTextColor(getResources().getColor(R.color.bg_text_input_hint_CCCCC));
            priceUnitView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_pic_jf_gray_24, 0, 0, 0);
        }
    }

    /**
     * The sku field is unset here, so initViews only inflates the layout and binds no sku data.
     */
    public PreOrderItemInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
}
