/*
 * Header of the order preview that shows the car series name, a version line, a cover picture and
 * a reconfigure control. The constructor inflates and binds the views, then attaches its listener
 * to tvReConfig, which must already be bound at that point. setData fills the text, decides
 * whether the reconfigure control is visible, and loads the cover asynchronously.
 */
package com.rentafen.car.carpurchase.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.PreViewPageBean;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.rentafen.car.R;
import com.rentafen.toolkit.bitmap.BitmapUtil;

import java.io.File;

public class HeaderPreviewOrderView extends LinearLayout {
    public Context context;
    public ImageView coverView;
    public TextView tvCarName, tvReConfig, tvVersion;
    public PreViewPageBean preViewBean = null;
    public BGAOnNoDoubleClickListener reConfigListener;
    public HeaderPreviewOrderView(Context context, BGAOnNoDoubleClickListener listener) {
        super(context);
        this.context = context;
        this.reConfigListener = listener;
        initView(context);
        tvReConfig.setOnClickListener(reConfigListener);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.header_preview_order, this, true);
        tvCarName = findViewById(R.id.tvCarName);
        tvReConfig = findViewById(R.id.tvReConfig);
        tvVersion = findViewById(R.id.tvVersion);
        coverView = findViewById(R.id.ivCover);
    }

    /**
     * Stores the bean first, because setReConfigShow reads preViewBean. When isBill is false, the
     * version line gains a bullet, a fixed label and the displayed subsidy price. For example,
     * name "A" and price "100" give "A • ", then the label, then " 100".
     */
    public void setData(PreViewPageBean preViewBean, boolean isBill) {
        this.preViewBean = preViewBean;
        tvCarName.setText(preViewBean.getSeriesName());
        tvVersion.setText(preViewBean.getName());
        if (!isBill) {
            String subPrice = preViewBean.getDisplaySubsidyPrice();
            tvVersion.setText(tvVersion.getText().toString() + " • 补贴后总价 " +  subPrice);
        }
        setReConfigShow();
        ImageLoaderDelegate.getInstance().getDownloadFile(context, preViewBean.getPic(), new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // Calls BitmapUtil.decodeFile with 1. If the result is null, the cover keeps its
                // current image.
                Bitmap bitmap = BitmapUtil.decodeFile(resource.getAbsolutePath(), 1);
                if (bitmap != null) {
                    coverView.setImageBitmap(bitmap);
                }

            }
        });
    }


    public void setReConfigHide() {
        tvReConfig.setVisibility(GONE);
    }
    /**
     * Hides the control when openChangeStatus is 0. Otherwise it hides the control when
     * refreshOption is 0 and shows it for any other value, so the control is visible only when
     * both values are non-zero. Requires setData to have set preViewBean first.
     */
    public void setReConfigShow() {
        if (preViewBean.getOpenChangeStatus() == 0) {
           tvReConfig.setVisibility(GONE);
            Log.e("DevTag", "setReConfigShow: 隐藏" + preViewBean);
            return;
        }
        if(preViewBean != null && preViewBean.getRefreshOption() == 0) {
          tvReConfig.setVisibility(GONE);
            Log.e("DevTag", "setReConfigShow: 隐藏" + preViewBean);
        } else {
            tvReConfig.setVisibility(VISIBLE);
            Log.e("DevTag", "setReConfigShow: 显示了啊");
        }
    }

}
