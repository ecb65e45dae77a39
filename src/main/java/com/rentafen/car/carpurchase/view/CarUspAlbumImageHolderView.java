/*
 * Binds one album page of a banner: a zoomable photo with an optional title and subtitle. updateUI
 * hides each text view whose value is empty and shows the spinner. It then downloads the image to
 * a file and passes the file's path to SubsamplingScaleImageView. The spinner is hidden only when
 * that download completes for the URL that is still bound.
 */
package com.rentafen.car.carpurchase.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.bean.UspAlbumBean;

import java.io.File;

public class CarUspAlbumImageHolderView extends Holder<UspAlbumBean> {

    public SubsamplingScaleImageView ivPhoto;
    public TextView tvTitle;
    public TextView tvSubTitle;
    public View loading;
    /**
     * URL of the item last passed to updateUI, or null; the download callback compares against it.
     */
    private String boundUrl;

    /**
     * ivPhoto is already set when the listeners are attached, which relies on initView having run
     * inside super(itemView).
     */
    public CarUspAlbumImageHolderView(View itemView, View.OnClickListener clickListener, View.OnLongClickListener clickLongListener) {
        super(itemView);
        ivPhoto.setOnClickListener(clickListener);
        ivPhoto.setOnLongClickListener(clickLongListener);
    }

    @Override
    public void initView(View itemView) {
        ivPhoto = itemView.findViewById(R.id.ivPhoto);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
        loading = itemView.findViewById(R.id.loading_progress);
    }

    @Override
    public void updateUI(UspAlbumBean data) {
        loading.setVisibility(View.VISIBLE);
        // A null bean hides both text lines.
        if (data != null && !TextUtils.isEmpty(data.getTitle())) {
            tvTitle.setText(data.getTitle());
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (data != null && !TextUtils.isEmpty(data.getSubTitle())) {
            tvSubTitle.setText(data.getSubTitle());
            tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }


        loading.setVisibility(View.VISIBLE);

        // A holder reused for another item can still receive this callback from the earlier URL;
        // it is ignored when the URL no longer matches the bound one.
        final String imgUrl = data != null ? data.getImgUrl() : null;
        boundUrl = imgUrl;
        if (data != null && !TextUtils.isEmpty(data.getImgUrl()))
            ImageLoaderDelegate.getInstance().getDownloadFile(
                    ivPhoto.getContext(),
                    data.getImgUrl(),
                    new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            if (!TextUtils.equals(imgUrl, boundUrl)) {
                                return;
                            }
                            ivPhoto.setImage(ImageSource.uri(resource.getAbsolutePath()));
                            // Caps zoom at a scale of 10.
                            ivPhoto.setMaxScale(10);
                            loading.setVisibility(View.GONE);
                        }
                    }
            );

    }
}
