/*
 * Builds a poster from a NormalPosterBean. The constructor inflates the layout, looks up the child
 * views once, then binds the bean. Binding picks between a cover-image style and a plain
 * rounded-background style, depending on whether the bean has a cover URL. Callers reach the cover
 * and QR-code image views through getters. scaleToScreen lays the whole poster out at the
 * display's pixel size.
 */
package com.lanrifen.nioapp.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.imageloader.widget.RoundImageview;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.NormalPosterBean;

import shared.core.ui.util.BitmapUtils;

public class CampaignPosterView extends FrameLayout {

    public RoundImageview coverImage;//背景图
    public CircleImageView avatar; //头像
    public TextView userName;//昵称
    public ImageView qrCode;     //二维码图
    public TextView title;       //标题
    public MentionTextView content; //文案

    public NormalPosterBean bean; //数据bean
    public View roundBg;
    public View middleView;
    public View maskView;


    /**
     * Order matters: initViews must run before bindData, because binding writes into the views
     * that initViews looks up.
     */
    public CampaignPosterView(Context context, NormalPosterBean bean) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pgc_ugc_poster_view, this);
        initViews();
        bindData(context, bean);
    }


    public final void initViews() {
        coverImage = findViewById(R.id.ivCover);
        qrCode = findViewById(R.id.miniprogram_qrcode);
        avatar = findViewById(R.id.ivAvatar);
        userName = findViewById(R.id.tvUserName);
        title = findViewById(R.id.tvPgcTitle);
        maskView = findViewById(R.id.maskeView);
        content = findViewById(R.id.tvContent);
        roundBg = findViewById(R.id.loRoundBg);
        middleView = findViewById(R.id.middle_view);

    }


    /**
     * Reads from the bean stored by bindData, so it must not be called before binding; until then
     * bean is null.
     */
    public String getCoverImgUrl() {
        return bean.getCoverImage();
    }

    public RoundImageview getIvCover() {
        return coverImage;
    }

    public ImageView getQrCoceView() {
        return qrCode;
    }

    public final void bindData(Context context, NormalPosterBean bean) {
        // Stored first because getCoverImgUrl below reads the field, not the parameter.
        this.bean = bean;

        String coverImgUrl = getCoverImgUrl();
        middleView.setVisibility(View.GONE);  //中间背景 隐藏
        // A null or empty cover URL selects the text-only style: cover, title and mask are hidden,
        // and the rounded background gets the share_s_bg drawable. Any other URL shows all three
        // views again.
        if (TextUtils.isEmpty(coverImgUrl)) {
            coverImage.setVisibility(GONE);
            title.setVisibility(GONE);
            maskView.setVisibility(GONE);
            roundBg.setBackgroundResource(R.drawable.share_s_bg);
        } else {
            coverImage.setVisibility(VISIBLE);
            title.setVisibility(VISIBLE);
            maskView.setVisibility(VISIBLE);
        }

        // Title and content are set in both styles, even though the title view is hidden when
        // there is no cover.
        title.setText(this.bean.getTitle());
        // Content is parsed as HTML, so markup in it is rendered as styled text rather than shown
        // literally.
        content.setText(Html.fromHtml(this.bean.getContent()));
    }

    /**
     * Fills DisplayMetrics from the activity's default display, then hands this view with the
     * screen width and height in pixels to BitmapUtils.layoutView.
     */
    public void scaleToScreen(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        BitmapUtils.layoutView(this, dm.widthPixels, dm.heightPixels);
    }
}
