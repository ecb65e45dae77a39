/*
 * Binds each cloud album entry into a small thumbnail row. Video entries show their cover, when
 * one exists, and a formatted duration label. Other entries show the cover or fall back to the
 * media URL itself, with the label hidden.
 */
package com.rentafen.car.telematics.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.toolkit.time.TimeUtils;
import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumMediaEntity;

public class CloudAlbumAdapter extends BaseQuickAdapter<AlbumMediaEntity, BaseViewHolder> {

    public CloudAlbumAdapter() {
        super(LayoutRes.item_small_online_photo);
    }

    @Override
    public void convert(BaseViewHolder helper, AlbumMediaEntity item) {
        ImageView coverView = helper.getView(ViewIds.small_online_photo_cover);
        TextView tvDesc = helper.getView(ViewIds.tvDesc);
        // An entry counts as video when its fileType contains the substring "video", e.g.
        // "video/mp4". A null or empty type falls to the image branch.
        if (!TextUtils.isEmpty(item.fileType) && item.fileType.contains("video")) {
            // Videos load only a cover; unlike images, this branch never falls back to item.url.
            if (item.cover != null && !TextUtils.isEmpty(item.cover.url)) {
                ImageLoaderDelegate.getInstance().showImage(item.cover.url, coverView);
            }
            tvDesc.setText(TimeUtils.formatDuration(item.duration));
            // Visibility is set in both branches because rows are reused, so a row that last
            // showed a video must hide the label when bound to an image.
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            if (item.cover != null && !TextUtils.isEmpty(item.cover.url)) {
                ImageLoaderDelegate.getInstance().showImage(item.cover.url, coverView);
            } else {
                // Image entries without a cover load the media URL itself as their thumbnail.
                ImageLoaderDelegate.getInstance().showImage(item.url, coverView);
            }
            tvDesc.setVisibility(View.GONE);
        }
    }
}
