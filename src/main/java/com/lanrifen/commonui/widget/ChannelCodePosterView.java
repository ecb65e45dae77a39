/*
 * Builds a share poster from a ChannelCodeShareBean. The constructor inflates the poster layout,
 * looks up its views and fills in the name and expiry text straight away. The background and
 * mini-program QR images are fetched only when load() is called. load() wraps each Glide request
 * in an Observable and zips the two, so it yields one combined true once both images are set, or
 * an error if either load fails. layoutView gives the view the screen size through measure and
 * layout calls made without a parent.
 */
package com.lanrifen.commonui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanrifen.common.bean.ChannelCodeShareBean;
import com.lanrifen.commonui.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChannelCodePosterView extends RelativeLayout {

    public ImageView posterBg;
    public ImageView miniProgramQrImg;
    public TextView tv_channel_code_name;
    public TextView tv_expire;

    // 分享的渠道码页面的bean对象
    public ChannelCodeShareBean data;

    /**
     * Context kept from the constructor and handed to Glide.with in load().
     */
    public Context mCtx;

    public ChannelCodePosterView(Context context, ChannelCodeShareBean data) {
        super(context);
        mCtx = context;
        LayoutInflater.from(context).inflate(R.layout.channel_code_poster_share_view, this);
        this.data = data;
        initView();
        initData();
    }

    public final void initView() {
        miniProgramQrImg = (ImageView) findViewById(R.id.miniprogram_qrcode);
        posterBg = (ImageView) findViewById(R.id.iv_bg_poster);
        tv_channel_code_name = (TextView) findViewById(R.id.tv_channel_code_name);
        tv_expire = (TextView) findViewById(R.id.tv_expire);
    }

    /**
     * Must run after initView, because it writes into the TextViews that initView looks up.
     */
    public final void initData() {
        tv_channel_code_name.setText(data.getName());
        tv_expire.setText(data.getExpire());
    }

    // 加载图片（异步）
    public Observable<Boolean> load() {

        Observable<Boolean> bgObservable = glideToRx(mCtx, data.getBgUrl(), posterBg);
        Observable<Boolean> qrObservable = glideToRx(mCtx, data.getQrCodeUrl(), miniProgramQrImg);

        // Both requests are started on the main thread, where Glide's into() must be called, and
        // the zipped value is delivered on the io scheduler. The zipped value is true only if both
        // images emit true.
        return Observable.zip(bgObservable, qrObservable, (o1, o2) -> o1 && o2).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io());
    }

    public final Observable<Boolean> glideToRx(Context ctx, String url, ImageView imageView) {
        // Emits true once and completes when the image is ready, or errors on failure. Returning
        // true from onResourceReady tells Glide the resource was handled, which is why the
        // drawable is set by hand. Returning false from onLoadFailed leaves Glide's own failure
        // handling in place.
        return Observable.create(emitter -> Glide.with(ctx).load(url).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                emitter.onError(e);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imageView.setImageDrawable(resource);
                emitter.onNext(true);
                emitter.onComplete();
                return true;
            }
        }).into(imageView));
    }

    public void layoutView(Activity activity) {
        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The first layout uses the screen size. Measuring with EXACTLY specs then fixes the
        // measured size to width by height, and the second layout applies that size to the
        // children.
        layout(0, 0, width, height);

        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        measure(measuredWidth, measuredHeight);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
