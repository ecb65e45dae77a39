/*
 * Builds a poster view from a MedalPosterBean. The constructor inflates the layout and fills in
 * the text fields. load() fetches the four images through Glide and turns them into one RxJava
 * result. layoutView() measures and lays out the view by hand at the display size.
 */
package com.lanrifen.commonui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.MedalPosterBean;
import com.lanrifen.commonui.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MedalPosterView extends RelativeLayout {
    public Context     mCtx;
    public TextView    tvContent;
    public TextView    tvDeclaration;
    public TextView    tvTitle;
    public ImageView   iv_Cover;
    public CircleImageView   miniprogram_qrcode;
    public CircleImageView ivAvatar;
    public TextView tvUserName;

    public ConstraintLayout cl_bg;
    /**
     * Set by the constructor before initData() runs. Later read again by load() for the four image
     * URLs.
     */
    public MedalPosterBean data;

    /**
     * The layout is inflated with this as its root, so its children are attached here. initView()
     * must run before initData(), because initData() writes into the views that initView() looks
     * up.
     */
    public MedalPosterView(Context context, MedalPosterBean data) {
        super(context);
        mCtx = context;
        LayoutInflater.from(context).inflate(R.layout.view_medal_poster,this);
        this.data = data;
        initView();
        initData();
    }

    public final void initView(){
        tvUserName = findViewById(R.id.tvUserName);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        iv_Cover = findViewById(R.id.iv_Cover);
        miniprogram_qrcode = findViewById(R.id.miniprogram_qrcode);
        ivAvatar = findViewById(R.id.ivAvatar);
        cl_bg = findViewById(R.id.cl_bg);
    }

    /**
     * Only the text is bound here. The cover, avatar, QR code and background are left empty until
     * load() is subscribed.
     */
    public final void initData(){
        tvUserName.setText(data.getUserName());
        tvTitle.setText(data.getTitle());
        tvContent.setText(data.getContent());
    }

    /**
     * Nothing is requested until a subscriber arrives, since each source is built with
     * Observable.create. zip waits for one value from each of the four sources and combines them
     * with AND. Each source emits only true or an error, so the result is either true or the first
     * error. Subscribing on the main thread puts the Glide into() calls there, and results are
     * then delivered on an io thread.
     */
    public Observable<Boolean> load(){
        Observable<Boolean> o1 = glideToDrawable(mCtx,data.getBgUrl(),cl_bg);
        Observable<Boolean> o2 = glideToRx(mCtx,data.getUserAvatarUrl(),ivAvatar);
        Observable<Boolean> o3 = glideToRx(mCtx,data.getTopBgUrl(),iv_Cover);
        Observable<Boolean> o4 = glideToRx(mCtx,data.getQrCodeUrl(),miniprogram_qrcode);
        return Observable.zip(o1, o2, o3,o4,(b1,b2,b3,b4)->{
            return b1&&b2&&b3&&b4;
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io());

    }

    /**
     * Used for a plain View, which has no image slot, so a CustomTarget puts the loaded drawable
     * into the background instead. Success emits true and then completes. A failure emits an error
     * that carries the URL.
     */
    public final Observable<Boolean> glideToDrawable(Context context, String url, View bgView) {
        return Observable.create(emitter -> Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                bgView.setBackground(resource);
                emitter.onNext(true);
                emitter.onComplete();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                emitter.onError(new Exception("background image load failed: " + url));
            }

            // Left empty, so a background that was already set stays in place when the request is
            // cleared.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        })
        );
    }


    /**
     * Returning true from onResourceReady tells Glide the listener has handled the image, so Glide
     * does not set it on the target; the explicit setImageDrawable is what shows it. Returning
     * false from onLoadFailed lets Glide's normal failure handling on the target still run.
     */
    public final Observable<Boolean> glideToRx(Context context, String url, ImageView view) {

        return Observable.create(emitter -> Glide.with(context).load(url).addListener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        emitter.onError(e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        Log.e("LZQ", "onResourceReady: 图片加载成功" + url);
                        view.setImageDrawable(resource);
                        emitter.onNext(true);
                        emitter.onComplete();
                        return true;
                    }
                }).into(view)
        );
    }

    /**
     * Uses the pixel size of the activity's default display. For example, on a 1080 by 2340
     * display, both measure specs are EXACTLY, so the measured size is 1080 by 2340. The final
     * layout then uses those same bounds.
     */
    public void layoutView(Activity activity){
        DisplayMetrics dm = new DisplayMetrics();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(dm);
        int mWidth =  dm.widthPixels;
        int mHeight = dm.heightPixels;
        // This lays out contents of the view
        layout(0, 0, mWidth, mHeight);
        // This measures contents size of
        // the view using the display metrics
        measure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
        // This layouts the measured contents
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
