/*
 * Shows a dialog with an image loaded from the URI passed to newInstance, over a looping Lottie
 * light animation, and closes it when the background is tapped. newInstance stores the URI under
 * "data" in the arguments. initView finds the image view, which initData then loads into, so
 * initView must run before initData. initListener attaches the background click that onClick turns
 * into dismiss.
 */
package com.rentafen.car.telematics.dialog;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.loader.ImageLoader;
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;

/**
 * 闪灯
 */
public class HonkingFlashFragment extends BaseAlertDialogFragment implements View.OnClickListener {

    private ImageView imageView;

    /**
     * Never changed in this class, so background taps always dismiss the dialog.
     */
    private boolean dismissOnBackgroundClick = true;

    public static HonkingFlashFragment newInstance(String uri) {
        Bundle args = new Bundle();
        // The key "data" must match the lookup in initData.
        args.putString("data", uri);
        HonkingFlashFragment fragment = new HonkingFlashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.honking_flash_dialog;
    }

    @Override
    public void initData() {
        String data = getArguments().getString("data");

        ImageLoader.getInstance().loadImage(data, imageView, DrawableRes.pic_seek_car_blue);

    }

    @Override
    public void initListener() {
        super.initListener();

        if (dismissOnBackgroundClick) {
            findViewById(ViewIds.loBackgound).setOnClickListener(this);
        }
    }

    @Override
    public void initView() {
        // Makes the background take taps; the listener itself is attached in initListener.
        findViewById(ViewIds.loBackgound).setClickable(true);

        imageView = (ImageView) findViewById(ViewIds.ivImage);

        // 播放闪灯动画
        LottieAnimationView lottieSmoke = (LottieAnimationView) findViewById(ViewIds.lottieVehicleLight);
        // Loops the light animation without end, restarting from the first frame each time.
        lottieSmoke.setRepeatCount(ValueAnimator.INFINITE);
        lottieSmoke.setRepeatMode(ValueAnimator.RESTART);
        lottieSmoke.playAnimation();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.loBackgound) {
            if (dismissOnBackgroundClick) {
                dismiss();
            }
        }
    }
}
