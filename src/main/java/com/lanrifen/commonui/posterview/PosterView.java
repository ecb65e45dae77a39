package com.lanrifen.commonui.posterview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.commonui.dialog.ISharePostView;

/**
 * The share poster drawn off screen: a full background picture (set by the caller through
 * getPostBg) with the share QR code in its lower right corner, laid out at 375 x 750 dp.
 */
public class PosterView extends RelativeLayout implements ISharePostView {
    private final View postBg;
    private final ImageView qrImg;

    public PosterView(Context context, Object bean) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        postBg = new View(context);
        addView(postBg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        qrImg = new ImageView(context);
        LayoutParams qrParams = new LayoutParams((int) (72 * density), (int) (72 * density));
        qrParams.addRule(ALIGN_PARENT_RIGHT);
        qrParams.addRule(ALIGN_PARENT_BOTTOM);
        qrParams.setMargins(0, 0, (int) (20 * density), (int) (20 * density));
        addView(qrImg, qrParams);
    }

    /** Lays the poster out at its full size so it can be drawn into a bitmap. */
    public void layoutView(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        PhotoUtil.layoutView(this, (int) (375 * density), (int) (750 * density));
    }

    @Nullable
    public View getPostBg() {
        return postBg;
    }

    @Nullable
    @Override
    public ImageView getQrCodeView() {
        return qrImg;
    }

    @Nullable
    @Override
    public View getPostBgView() {
        return postBg;
    }
}
