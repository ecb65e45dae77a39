package com.dalviren.community.view;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrifen.common.photo.PhotoUtil;
import com.dalviren.community.R;
import com.dalviren.community.bean.ZeroBuyItemBean;

/**
 * 0元购微信分享视图
 */
public class ProductPayZreoGetWxShareView extends FrameLayout {


    public ImageView ivCover;
    public TextView tvPriceScore;
    public TextView tvGoodsName;


    public ProductPayZreoGetWxShareView(Context context, ZeroBuyItemBean item) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.pay_zero_get_wx_share_view, this, true);
        initView();
        initData(context, item);
    }

    public final void initView() {
        ivCover = findViewById(R.id.ivCover);
        tvPriceScore = findViewById(R.id.tvPriceScore);
        tvGoodsName = findViewById(R.id.tvGoodsName);
    }

    public final void initData(Context context, ZeroBuyItemBean item) {
        SpannableString ss = new SpannableString("¥ " + item.getActivityPrice());
        // The span starts at 2 to skip "¥ ", so only the price number is drawn, at 1.5 times the
        // base text size.
        ss.setSpan(new RelativeSizeSpan(1.5f), 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPriceScore.setText(ss);
        tvGoodsName.setText(item.getProductName());

    }


    public void layoutView(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The card is sized from the dimen_250 and dimen_200 resources, truncated to whole pixels
        // by the int cast, not from the display size.
        PhotoUtil.layoutView(this, (int)getResources().getDimension(R.dimen.dimen_250), (int)getResources().getDimension(R.dimen.dimen_200));
    }


    public ImageView getIvCover() {
        return ivCover;
    }


}
