/*
 * Builds a shareable campaign poster from a poster bean: it fills in the cover, the title and a
 * plain-text summary, and loads a fixed background image. The constructor runs initView before
 * initData because initData writes into views that initView looks up. The avatar and user name are
 * hidden in every case. Scene, share URL and title are kept for callers that read them back after
 * construction, and the QR code view is exposed so it can be filled in later.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.progress.GlideApp;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.rentafen.toolkit.app.AppInfoManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.NormalPosterBean;
import com.dalviren.community.view.webview.CommunityArticlePosterBaseView;

public class CampaignPosterView extends CommunityArticlePosterBaseView {
    public Context mCtx;
    public CircleImageView ivAvatar;
    public TextView tvUserName;
    public TextView tvPgcTitle;
    public MentionTextView tvContent;
    public ImageView ivCover;
    public CircleImageView qrImg;
    public ConstraintLayout cl_bg;
    public NormalPosterBean data;

    public String scene;

    public String shareUrl;

    public String title;

    public CampaignPosterView(Context context, NormalPosterBean Data) {
        super(context);
        this.mCtx = context;
        this.initView();
        this.initData(context, Data);
    }

    public final void initView() {
        this.cl_bg = this.findViewById(R.id.cl_bg);
        this.ivCover = this.findViewById(R.id.iv_Cover);
        this.qrImg = this.findViewById(R.id.miniprogram_qrcode);
        this.ivAvatar = this.findViewById(R.id.ivAvatar);
        this.tvUserName = this.findViewById(R.id.tvUserName);
        this.tvPgcTitle = this.findViewById(R.id.tvPgcTitle);
        this.tvContent = this.findViewById(R.id.tvContent);
        this.ivAvatar.setVisibility(GONE);
        this.tvUserName.setVisibility(GONE);
    }

    public final void initData(Context context, NormalPosterBean Data) {
        this.data = Data;

        // The title is seeded from the bean; setTitle can replace it later without changing the
        // text already shown.
        this.title = Data.getTitle();

        // This reads the bean through getCoverImgUrl, so data must be stored first, as the line
        // above does.
        final String url = this.getCoverImgUrl();

        // A missing cover hides both the cover image and the title text, leaving only the summary
        // on the background.
        if (!TextUtils.isEmpty(url)) {
            this.ivCover.setVisibility(VISIBLE);
            this.tvPgcTitle.setVisibility(VISIBLE);
            // The cover is fetched with the application context rather than the passed one. The
            // drawable is set only when the load completes, so it appears asynchronously.
            ImageLoaderDelegate.getInstance().getDrawable(AppInfoManager.getInstance().getContext(), url, new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    ivCover.setImageDrawable(resource);
                }
            });
        } else {
            this.ivCover.setVisibility(GONE);
            this.tvPgcTitle.setVisibility(GONE);
        }

        // The background skips both the memory cache and the disk cache, so it is fetched fresh
        // for every poster. invalidate forces a redraw once it arrives.
        GlideApp.with(context).asDrawable().load("https://static.example/upload/default_bg_community.jpg").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                cl_bg.setBackground(resource);
                cl_bg.invalidate();
            }
        });
        tvPgcTitle.setText(data.getTitle());
        String content = data.getContent();
        // Falls back to the title when there is no body text, so the summary still shows something
        // when only a title exists.
        if (TextUtils.isEmpty(content)) {
            content = data.getTitle();
        }
        // Self-closing img tags are removed before HTML parsing so no image placeholders land in
        // the text. For example, "<p>Hi<img src=\"a\"/></p>" ends up as "Hi" after the trim below.
        CharSequence charSequence = Html.fromHtml(content.replaceAll("<img[^>]*/>", ""));
        Log.e("xyz","+===charSequence"+charSequence);
        if(charSequence!=null){
            // Trimming and then deleting every newline collapses paragraphs into one run, so
            // "A\n\nB" becomes "AB" with no space between.
            String text=charSequence.toString().trim();
            String contentStr= text.toString().replace("\n", "");
            charSequence=contentStr;
        }
        tvContent.setText(charSequence);
    }

    /**
     * Returns the view meant to hold the QR image; this class only looks it up and never loads it.
     */
    public CircleImageView getQrCoceView() {
        return this.qrImg;
    }

    public ImageView getIvCover() {
        return this.ivCover;
    }

    /**
     * Valid only after initData has stored the bean, since it reads straight from data.
     */
    public String getCoverImgUrl() {
        return this.data.getCoverImage();
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
