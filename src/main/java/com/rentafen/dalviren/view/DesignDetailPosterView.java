/*
 * Builds a share poster for one design from a DesignDetailBean: it inflates a fixed layout, finds
 * its views, then fills the design photo, title, author avatar and three text fields. Any null or
 * empty part of the bean leaves the matching view as the layout defines it. The QR-code and bonus
 * images are only exposed through getters for the caller to fill. Before the view is drawn or
 * captured, the caller runs layoutView to measure and lay it out at full screen size.
 */
package com.rentafen.dalviren.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.photo.PhotoUtil;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.DesignDetailBean;

import java.util.List;

public class DesignDetailPosterView extends FrameLayout {
    public Context mCtx;

    public ImageView ivAvatar;
    public ImageView ivDesignPhoto;
    public ImageView qrCodeImg;
    public ImageView voteFuli;
    public TextView tvUserName;
    public TextView tvInc;
    public TextView tvDesignTitle;
    public TextView tvDesignIntroValue;

    public DesignDetailPosterView(Context context, DesignDetailBean data) {
        super(context);
        this.mCtx = context;
        // Passing this as the root attaches the inflated layout, so later findViewById calls in
        // initView can find its children.
        LayoutInflater.from(context).inflate(R.layout.design_detail_poster_view, this);
        initView();
        initData(context, data);
    }

    public final void initView() {
        qrCodeImg = findViewById(R.id.qrCodeImg);
        tvUserName = findViewById(R.id.tvUserName);
        tvInc = findViewById(R.id.tvInc);
        tvDesignTitle = findViewById(R.id.tvDesignTitle);
        ivAvatar = findViewById(R.id.ivAvatar);
        ivDesignPhoto = findViewById(R.id.ivDesignPhoto);
        tvDesignIntroValue = findViewById(R.id.tvDesignIntroValue);
        voteFuli = findViewById(R.id.voteFuli);
    }

    public final void initData(Context context, DesignDetailBean bean) {
        if (bean != null) {
            // Only the first image is shown; if the list is null or empty, the photo keeps its
            // layout content.
            if (bean.getImages() != null && bean.getImages().size() > 0) {
                ImageLoaderDelegate.getInstance().showImage(bean.getImages().get(0), ivDesignPhoto, R.drawable.ic_default_photo);
            }
            // The title is formatted even when the caption is null; the null is passed to the
            // string format as it is.
            tvDesignTitle.setText(context.getString(R.string.poster_view_title, bean.getOptionCaption()));

            UserBean user = bean.getUser();
            if (user != null) {
                ImageLoaderDelegate.getInstance().showImage(user.getAvatar(), ivAvatar, R.drawable.ic_default_avatar);
            }

            List<DesignDetailBean.DefinedsBean> definedsBeanList = bean.getDefineds();
            if (definedsBeanList != null && definedsBeanList.size() > 0) {
                for (DesignDetailBean.DefinedsBean definedsBean : definedsBeanList) {
                    // customFieldSort picks the target view: 1 is the user name, 2 is tvInc and 3
                    // is the intro. Any other value is ignored, and if two entries share a sort
                    // value, the later one in the list wins.
                    if (definedsBean.getCustomFieldSort() == 1) {
                        tvUserName.setText(definedsBean.getCustomFieldValue());
                    } else if (definedsBean.getCustomFieldSort() == 2) {
                        tvInc.setText(definedsBean.getCustomFieldValue());
                    } else if (definedsBean.getCustomFieldSort() == 3) {
                        tvDesignIntroValue.setText(definedsBean.getCustomFieldValue());
                    }
                }
            }
        }
    }

    /**
     * An Activity is required because the screen size comes from its WindowManager. The full
     * display width and height, in pixels, go to PhotoUtil.layoutView, which sizes this off-screen
     * view.
     */
    public void layoutView(Activity context) {
        //屏幕尺寸
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        PhotoUtil.layoutView(this, metric.widthPixels, metric.heightPixels);

    }

    public ImageView getQrCodeImg() {
        return qrCodeImg;
    }

    public ImageView getVoteFuli() {
        return voteFuli;
    }
}
