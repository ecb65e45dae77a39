/*
 * Shows a vertical stack of full-width images that the presenter fetches. initData starts the
 * load, and the presenter answers through the view callbacks. onHttpDataGet reads the image URL
 * list and, for each URL, inflates a SubsamplingScaleImageView, appends it at once and downloads
 * the file in the background, setting the image when the download finishes. Both HTTP and network
 * errors show only a toast with the message.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.business.common.model.OnLinePickResult;
import com.lanrifen.business.common.model.OrderUserWelfareBean;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.iview.OrderCopyRightView;
import com.rentafen.car.carpurchase.presenter.CopyRightPresenter;

import java.io.File;
import java.util.List;

@Route(path = "/business/CopyRightActivity")
public class CopyRightActivity extends BaseDetailActivity<CopyRightPresenter> implements OrderCopyRightView {

    public LinearLayout imageLayout;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CopyRightActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_copy_right;
    }

    @Override
    public void initView() {
        imageLayout = (LinearLayout) findViewById(R.id.image_layout);
    }


    @Override
    public void initData() {
        super.initData();
        // This request is the only data load. Its result comes back through onHttpDataGet.
        presenter.onLoadData();
    }

    @Override
    public void onHttpError(int code, String error) {
        showToast(error);
    }

    @Override
    public void onHttpNetworkError(String msg) {
        showToast(msg);
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpDataGet(Object data) {
        // The cast expects the presenter to deliver an OrderUserWelfareBean. Any other type throws
        // ClassCastException.
        OrderUserWelfareBean orderUserWelfareBean = (OrderUserWelfareBean) data;
        List<String> imgs = orderUserWelfareBean.getImgs();
        // A null or empty list adds no views and leaves the layout as it was.
        if (imgs != null && imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                String url = imgs.get(i);
                // The view is inflated with no parent, so it must be added to imageLayout by hand
                // below.
                SubsamplingScaleImageView photoView = (SubsamplingScaleImageView) LayoutInflater.from(this).inflate(R.layout.include_photo_original_nopadding, null);
                // The download runs asynchronously while the empty view is added straight away.
                // Because of this, on-screen order follows list order no matter which download
                // finishes first.
                ImageLoaderDelegate.getInstance().getDownloadFile(this, url, new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                        photoView.setImage(ImageSource.uri(file.getAbsolutePath()));
                        photoView.setMaxScale(10);
                    }
                });
                // Zoom is switched off as soon as the request is made, so the images show at their
                // laid-out size without pinch zoom.
                photoView.setZoomEnabled(false);
                imageLayout.addView(photoView);
            }
        }
    }

    @Override
    public void onHttpEmptySuccess(String error) {

    }

    @Override
    public void onStatusLoading() {
    }

    @Override
    public void onRefreshing(boolean isRefreshing) {
    }

    @Override
    public void onGetUserSelectNumSuccess(OnLinePickResult type) {

    }

}
