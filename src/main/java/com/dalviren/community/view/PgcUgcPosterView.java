/*
 * Builds a share poster for one post. The constructor binds the views and fills in the author,
 * title and body text from the PostBean straight away, while the images load only through load().
 * load() combines two Glide requests, the fixed background into ic_bg and the cover into ivCover,
 * and emits true once both have been set, or an error if either fails. The numeric content type is
 * first folded into a display type, which decides the source of the title and body. The image
 * views stay empty until the result of load() is subscribed.
 */
package com.dalviren.community.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.lanrifen.commonui.mentions.text.parser.Parser;
import com.rentafen.toolkit.string.StringUtils;
import com.dalviren.community.R;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.utils.FormatTopicCharSequenceUtil;
import com.dalviren.community.view.webview.CommunityArticlePosterBaseView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PgcUgcPosterView extends CommunityArticlePosterBaseView {
    //二维码
    public CircleImageView qrImg;
    //文章封面
    public ImageView ivCover;
    //头像
    public CircleImageView ivAvatar;
    /**
     * Background image view, filled by glideToBg with bg_Url.
     */
    public ImageView ic_bg;
    public ConstraintLayout cl_bg;
    //用户名称
    public TextView tvUserName;
    public TextView tvPgcTitle;
    /**
     * Body text, capped at four lines and parsed for mentions in initData.
     */
    public MentionTextView tvContent;
    public Context mCtx;
    /**
     * Post shown on the poster; initData and getCoverImgUrl read it, so it must be non-null before
     * initView runs.
     */
    public PostBean data;


    /**
     * Fixed background image; both memory and disk caches are skipped when it is loaded.
     */
    public static final String bg_Url="https://cdn.example/backendUpload/pic_Defaultbgcommunity.jpg";

    public PgcUgcPosterView(Context context, PostBean object) {
        super(context);
        mCtx = context;
        data = object;
        // Runs last so that mCtx and data are already set when initData reads them.
        initView();
    }

    public void initView() {

        cl_bg = findViewById(R.id.cl_bg);
        ic_bg = findViewById(R.id.ic_bg);
        ivCover = findViewById(R.id.iv_Cover);
        qrImg = findViewById(R.id.miniprogram_qrcode);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvUserName = findViewById(R.id.tvUserName);
        tvPgcTitle = findViewById(R.id.tvPgcTitle);
        tvContent = findViewById(R.id.tvContent);

        initData();
    }

    /**
     * Nothing is fetched until the returned Observable is subscribed, but the cover URL is
     * resolved, and title visibility changed, at the time of this call.
     */
    public Observable<Boolean> load() {
        return obsPosterDrawable(mCtx, data);
    }


    public final void initData() {
        // Display type derived from contentType: 4 becomes 2, 6 becomes 1, and 1 becomes 8 when
        // getType() is 1; any other value is kept, e.g. contentType 7 stays 7.
        int type = data.getContentType();
        if (type == 4) {
            type = 2;
        } else if (type == 6) {
            type = 1;
        } else if (type == 1 && data.getType() == 1) {
            type = 8;
        }

        if (data.getUser() != null) {
            tvUserName.setText(data.getUser().getNickName());
        }
        String url = data.getUser() != null ? data.getUser().getAvatar() : "";
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderDelegate.getInstance().showImage(url, ivAvatar);
        }
        String title = data.getTitle();

        // A non-empty title is always shown, and types 2 and 8 set it even when empty; otherwise
        // type 1 falls back to the shop product name and anything else hides the view.
        if (type == 2 || type == 8 || !TextUtils.isEmpty(title)) {
            tvPgcTitle.setText(title);
        } else if (type == 1 && data.getShopObj() != null) {
            if (!TextUtils.isEmpty(data.getShopObj().getProductName())) {
                tvPgcTitle.setText(data.getShopObj().getProductName());
            } else {
                tvPgcTitle.setVisibility(View.GONE);
            }
        } else {
            tvPgcTitle.setVisibility(View.GONE);

        }

        tvContent.setMaxLines(4);
        String content = "";

        // Types 2 and 7 use the brief; all others take the full content with self-closing img tags
        // stripped out.
        if (type == 2 || type == 7) {
            content = data.getBrift();
        } else {
            content = data.getContent().replaceAll("<img[^>]*/>", "");
        }
        // For type 1 with no text, a phrase built from the author's nickname fills the body.
        if (type == 1 && TextUtils.isEmpty(content)) {
            if (data.getUser() != null) {
                content = data.getUser().getNickName() + "的精彩分享";
            }
        }

        String revisonContent = StringUtils.parseContentSlashNToBr(data.getRevision());

        String contentStr = "";
        // Tests the raw contentType and getType(), not the mapped type, so only contentType 1 with
        // getType() 0 takes the topic path below; contentType 6, though mapped to 1, keeps its
        // plain content.
        if (data.getContentType() != 1 || data.getType() != 0) {
            contentStr = content;
        } else {
            // A non-empty revision replaces the body; otherwise newlines and the plain topic list
            // text are removed and the formatted topics are put in front, so topics do not appear
            // twice.
            if (TextUtils.isEmpty(revisonContent)) {
                if (!TextUtils.isEmpty(content)) {
                    content = content.replaceAll("\n", "");
                    content = content.replace(data.getTopicListString(), "");
                }
                if (TextUtils.isEmpty(content)) {
                    content = "";
                }
                contentStr = FormatTopicCharSequenceUtil.formatCharSequence(data.getTopicList()) + content;
            } else {
                contentStr = revisonContent;
            }
        }
        // Link movement lets clickable spans in the parsed text respond to taps.
        tvContent.setMovementMethod(new LinkMovementMethod());
        tvContent.setParserConverter(new Parser());
        tvContent.setText(contentStr);


    }

    /**
     * With a cover, the cover and title are made visible; without one, the title is hidden and a
     * fixed default banner is returned, so the result is never empty.
     */
    private String getImgUrl() {
        String headUrl = getCoverImgUrl();
        if (!TextUtils.isEmpty(headUrl)) {
            ivCover.setVisibility(VISIBLE);
            tvPgcTitle.setVisibility(VISIBLE);
        } else {
            tvPgcTitle.setVisibility(GONE);
            headUrl="https://cdn.example/backendUpload/pic_Defaultbanner.jpg";
        }
        return headUrl;
    }


    public CircleImageView getQrCoceView() {
        return qrImg;
    }


    public ImageView getIvCover() {
        return ivCover;
    }

    /**
     * Zip waits for both image loads; the result is true only if both emitted true, and an error
     * from either ends the stream. Loading starts on the main thread, and observers receive the
     * result on the io scheduler.
     */
    public final Observable<Boolean> obsPosterDrawable(Context context, PostBean data) {
        return
                Observable.zip(glideToBg(context, bg_Url, ic_bg), glideToView(context, getImgUrl(), ivCover), (aBoolean, aBoolean2) ->
                        aBoolean && aBoolean2)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io());
    }

    @SuppressLint("CheckResult")
    public final Observable<Boolean> glideToBg(Context context, String url, ImageView view) {
        // Emits only from the target callback after the drawable is set; the listener's
        // onResourceReady returns false so Glide still hands the resource to the SimpleTarget.
        return Observable.create(emitter ->
                Glide.with(context).asDrawable().load(url).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load errors this stream, which also fails the zip in
                        // obsPosterDrawable.
                        emitter.onError(e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setImageDrawable(resource);
                        view.invalidate();
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                }));
    }


    public final Observable<Boolean> glideToView(Context context, String url, ImageView imageView) {


        // Unlike glideToBg, the drawable is applied and the stream completed inside the listener.
        return Observable.create(emitter ->
                Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                emitter.onError(e);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Sets the drawable here before signalling; returning true means the
                                // target does not set it again.
                                imageView.setImageDrawable(resource);
                                imageView.invalidate();
                                emitter.onNext(true);
                                emitter.onComplete();
                                return true;
                            }
                        })
                        .into(imageView));
    }


    /**
     * Picks the first non-empty of the cover path, the first entry of images and the shop product
     * image; e.g. an empty cover with images [a, b] yields a. The result can still be null or
     * empty, which getImgUrl handles.
     */
    public String getCoverImgUrl() {
        String url = data.getCoverPath();
        if (TextUtils.isEmpty(url) && data.getImages() != null && !data.getImages().isEmpty()) {
            url = data.getImages().get(0);
        }
        if (TextUtils.isEmpty(url) && data.getShopObj() != null && data.getShopObj().getProductImg() != null && !TextUtils.isEmpty(data.getShopObj().getProductImg())) {
            url = data.getShopObj().getProductImg();
        }
        return url;
    }
}
