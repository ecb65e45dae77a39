/*
 * Binds one album media entry into a small thumbnail cell of the nested grid that CloudDataAdapter
 * builds per date section. Video entries show their cover and a formatted duration label, while
 * other entries show a cover or fall back to the media URL itself.
 */
package com.rentafen.car_maintenance.telematics007.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.car_maintenance.R;
import com.rentafen.toolkit.time.TimeUtils;
import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumMediaEntity;

/**
 * 相册item
 */
public class CloudAlbumAdapter extends BaseQuickAdapter<AlbumMediaEntity, BaseViewHolder> {

    public CloudAlbumAdapter() {
        super(R.layout.item_small_online_photo);
    }

    @Override
    public void convert(BaseViewHolder helper, AlbumMediaEntity item) {

        ImageView ivCover = (ImageView) helper.getView(R.id.small_online_photo_cover);
        TextView tvDuration = helper.getView(R.id.tvDesc);
        // An entry counts as video only when fileType is non-empty and contains the substring
        // "video"; a null or empty type takes the image branch.
        if (!TextUtils.isEmpty(item.fileType) && item.fileType.contains("video")) {
            if (item.cover != null && !TextUtils.isEmpty(item.cover.url)) {
                ImageLoaderDelegate.getInstance().showImage(item.cover.url, ivCover);
            }
            tvDuration.setText(TimeUtils.getTimeFormat(item.duration));
            tvDuration.setVisibility(View.VISIBLE);
        } else {
            // Images prefer the cover URL and otherwise load the entry's own url; the duration
            // label is hidden since a recycled cell may still show it from an earlier video.
            if (item.cover != null && !TextUtils.isEmpty(item.cover.url)) {
                ImageLoaderDelegate.getInstance().showImage(item.cover.url, ivCover);
            } else {
                ImageLoaderDelegate.getInstance().showImage(item.url, ivCover);
            }
            tvDuration.setVisibility(View.GONE);
        }
    }
}
