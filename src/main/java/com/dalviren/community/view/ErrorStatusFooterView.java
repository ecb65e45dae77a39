/*
 * An error or empty-state footer with a message, a Lottie animation and an optional reload button.
 * Callers set the message and pick an image id, which is mapped to an animation or, in one case,
 * to a static drawable above the text.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalviren.community.R;

/**
 * 错误显示布局
 */
public class ErrorStatusFooterView extends LinearLayout {

    public TextView tvErrorStatus;
    public LottieAnimationView lv;
    public TextView tvReload;

    public ErrorStatusFooterView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.stateview_footer_error, this, true);
        tvErrorStatus = findViewById(R.id.tvErrorStatus);
        lv = findViewById(R.id.lvAnimation);
        tvReload = findViewById(R.id.tvReload);
    }

    public void setErrorStatusTxt(int txtId) {
        tvErrorStatus.setText(txtId);
    }

    public void setErrorStatusTxt(CharSequence txt) {
        tvErrorStatus.setText(txt);
    }

    public void setErrorStatusTxt(String txt) {
        tvErrorStatus.setText(txt);
    }

    public void setErrorStatusDrawableTop(int drawableId) {
        // Any running animation is stopped first, so an id with no match leaves the view still and
        // unchanged.
        lv.cancelAnimation();
        if (drawableId == R.drawable.ic_stateflag_nocomment) {
            lv.setAnimation("motion_no_favorites_yet.json");
            lv.playAnimation();
        } else if (drawableId == R.drawable.ic_stateflag_networkerror) {
            lv.setAnimation("motion_network_anomaly.json");
            lv.playAnimation();
        } else if (drawableId == R.drawable.ic_stateflag_my_publish) {
            lv.cancelAnimation();
            lv.setVisibility(INVISIBLE);
            tvErrorStatus.setCompoundDrawablesWithIntrinsicBounds(0
                    , drawableId
                    , 0, 0);
        }
    }

    /**
     * Hidden with GONE, so the reload button takes no space when not shown.
     */
    public void showTvReload(boolean show) {
        tvReload.setVisibility(show ? VISIBLE : GONE);
    }
}
