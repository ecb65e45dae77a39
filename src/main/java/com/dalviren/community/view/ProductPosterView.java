/*
 * Builds a product share poster from a ProductPosterBean. The constructor inflates the layout and
 * binds its views, then starts two asynchronous image loads, a fixed background and the cover,
 * while it sets the title and price text at once. Because the images arrive through callbacks,
 * they may still be missing when the constructor returns. For local pay types 1 and 2 the score
 * price is replaced by a formatted shop price. layoutView sizes the poster to the screen, and
 * getQrImg exposes the QR view for the caller to fill.
 */
package com.dalviren.community.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.progress.GlideApp;
import com.bigkoo.imageloader.widget.RoundImageview;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.photo.PhotoUtil;
import com.rentafen.toolkit.string.StringUtils;
import com.dalviren.community.R;
import com.dalviren.community.bean.ProductPosterBean;

public class ProductPosterView extends FrameLayout {
    public Context mCtx;
    public ImageView qrImg;
    public RoundImageview ivCover;
    public TextView tvPriceScore;
    public TextView tvGoodsName;
    public ConstraintLayout constraintLayout;

    public ProductPosterView(Context context, ProductPosterBean productPosterBean) {
        super(context);
        mCtx = context;
        // With a non-null root and no attach flag, inflate attaches the layout to this frame, so
        // the later findViewById calls find its children.
        LayoutInflater.from(context).inflate(R.layout.shopping_mall_poster_view, this);

        initView();
        initData(context, productPosterBean);
    }

    public final void initView() {
        constraintLayout = this.findViewById(R.id.cl_bg);
        ivCover = this.findViewById(R.id.ivCover);
        qrImg = this.findViewById(R.id.miniprogram_qrcode);
        tvPriceScore = this.findViewById(R.id.tvPriceScore);
        tvGoodsName = this.findViewById(R.id.tvGoodsName);
    }

    public final void initData(Context context, ProductPosterBean productPosterBean) {

        // The background skips both the memory and disk caches, so each poster fetches it again.
        // When it arrives, the callback sets it on the root constraint layout and invalidates that
        // layout so it redraws with the new background.
        GlideApp.with(context)
                .asDrawable()
                .load("https://cdn.example/images/default-shop-background.jpg")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        constraintLayout.setBackground(resource);
                        constraintLayout.invalidate();
                    }
                });

        String posterCoverUri = productPosterBean.getPosterCoverUri();
        // The cover is fetched as a Bitmap through the image loader, and the callback places it in
        // the rounded cover view whenever the load finishes.
        ImageLoaderDelegate.getInstance().getBitmap(context, posterCoverUri, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ivCover.setImageBitmap(resource);
            }
        });

        // Concatenating with an empty string turns the score price into text before it is shown.
        tvPriceScore.setText(productPosterBean.getScorePrice() + "");
        tvGoodsName.setText(productPosterBean.getPosterTitle());

        // The Saira font from the app's assets is applied only to the price view, and a failure
        // while setting it is printed rather than thrown.
        Typeface face = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Saira-Regular.ttf");
        try {
            tvPriceScore.setTypeface(face);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For pay types 1 and 2 the score text set above is overwritten with the shop price
        // formatted by StringUtils.getSymbolMoneyForShop. All four compound drawables are also
        // cleared, removing any icon beside the price. For example, type 1 shows the formatted
        // shop price with no icon, while type 0 keeps the score price and whatever drawables the
        // layout gives it.
        if (productPosterBean.getLocalPayType() == 2 || productPosterBean.getLocalPayType() == 1) {
            tvPriceScore.setText(StringUtils.getSymbolMoneyForShop(productPosterBean.getShopPrice()));
            tvPriceScore.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Measures the default display and passes its pixel width and height to PhotoUtil.layoutView,
     * so the poster is laid out at full-screen size.
     */
    public void layoutView(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        PhotoUtil.layoutView(this, dm.widthPixels, dm.heightPixels);
    }


    /**
     * Exposes the QR code view, which initData leaves untouched, so the caller can set the code
     * image.
     */
    public ImageView getQrImg() {
        return qrImg;
    }

}
