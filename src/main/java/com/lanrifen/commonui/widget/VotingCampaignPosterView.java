/*
 * Builds a voting-campaign poster view from a VotingCampaignShareBean. The constructor inflates
 * the layout, finds the child views and fills the three text fields from the bean. Images load
 * separately: load() starts four Glide requests, one for the background and three for image views,
 * and zips them into one Observable that emits true once all four are applied, or fails on the
 * first load error. layoutView() gives the view an exact, screen-sized measure and layout. Both
 * methods read fields set during construction.
 */
package com.lanrifen.commonui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.VotingCampaignShareBean;
import com.lanrifen.commonui.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description
 * 投票选人->宣言海报
 */
public class VotingCampaignPosterView
        extends RelativeLayout {

    /**
     * Holds every text and image URL used here; it is assigned in the constructor before
     * initView() and initData() run.
     */
    public VotingCampaignShareBean data;
    public ConstraintLayout cl_bg;
    public TextView tvUserName;
    public TextView tvTitle;
    public TextView tvContent;

    public ImageView iv_Cover;

    public CircleImageView miniprogram_qrcode;
    public CircleImageView ivAvatar;
    public TextView tvDeclaration;

    public Context mCtx;

    /**
     * The order matters: the layout must be inflated into this view before initView() can find its
     * children, and initView() must assign the TextViews before initData() writes to them.
     */
    public VotingCampaignPosterView(Context context, VotingCampaignShareBean data) {
        super(context);
        this.mCtx = context;
        LayoutInflater.from(context).inflate(R.layout.view_voting_campaign_poster, this);
        this.data = data;
        initView();
        initData();
    }

    public final void initView() {
        tvUserName = findViewById(R.id.tvUserName);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        iv_Cover = findViewById(R.id.iv_Cover);
        miniprogram_qrcode = findViewById(R.id.miniprogram_qrcode);
        ivAvatar = findViewById(R.id.ivAvatar);
        cl_bg = findViewById(R.id.cl_bg);
    }

    public final void initData() {
        tvUserName.setText(data.getUserName());
        tvTitle.setText(data.getTitle());
        tvContent.setText(data.getContent());

    }

    /**
     * zip waits for one item from each of the four sources, so the result emits at most once. Each
     * source only emits true, so the combined value is true whenever it emits, and an error from
     * any source ends the stream. subscribeOn runs the Glide calls on the main thread, and
     * observeOn delivers the result on an io thread.
     */
    public Observable<Boolean> load() {
        return Observable.zip(glideToDrawable(mCtx, data.getBgUrl(), cl_bg),
                        glideToRx(mCtx, data.getUserAvatarUrl(), ivAvatar),
                        glideToRx(mCtx, data.getTopBgUrl(), iv_Cover),
                        glideToRx(mCtx, data.getQrCodeUrl(), miniprogram_qrcode),
                        (aBoolean, aBoolean2, aBoolean3, aBoolean4) -> aBoolean && aBoolean2 && aBoolean3 && aBoolean4)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }

    //将Glide加载请求转为RxJava 被观察者监听图片资源返回
    public final Observable<Boolean> glideToDrawable(Context context, String imgUrl, final View bgView) {
        // Reports success as true; a failed background load ends the zipped stream with an error.
        return Observable.create(emitter -> Glide.with(context)
                .load(imgUrl)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // A CustomTarget is not tied to a view, so the drawable is applied by hand
                        // as the ConstraintLayout background before success is reported.
                        bgView.setBackground(resource);
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        emitter.onError(new Exception("background image load failed: " + imgUrl));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                }));
    }

    public final Observable<Boolean> glideToRx(Context mCtx, String avatarUrl, ImageView ivAvatar) {
        return Observable.create(emitter -> {
            // The request is built inside create(), so nothing loads until the zip in load() is
            // subscribed.
            RequestBuilder<Drawable> dr = Glide.with(mCtx).load(avatarUrl);
            dr.addListener(new RequestListener<Drawable>() {
                // Returning false lets Glide carry on with its normal failure handling on the
                // ImageView target; the emitter has already errored by then.
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    emitter.onError(e);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Log.e("LZQ", "onResourceReady: 图片加载成功"+avatarUrl );
                    ivAvatar.setImageDrawable(resource);
                    emitter.onNext(true);
                    emitter.onComplete();
                    // Returning true tells Glide the resource is handled, so the target does not
                    // set it itself, which is why the drawable is set on the ImageView by hand
                    // above.
                    return true;
                }
            }).into(ivAvatar);

        });

    }

    /**
     * 设置View布局相关参数
     *
     * @param activity 用于获取View的宽高
     */
    public void layoutView(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's pixel size; for example, a 1080x2340 screen gives w=1080 and
        // h=2340.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        this.layout(0, 0, w, h);
        // 手动的给this设置width以及Height，同时指定MeasureSpec的类型
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        this.measure(widthMeasure, heightMeasure);
        this.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
    }

}
