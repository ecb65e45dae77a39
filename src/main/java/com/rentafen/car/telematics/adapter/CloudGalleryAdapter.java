/*
 * Binds cloud gallery media items using one of two layouts per item. View type 1 is chosen for
 * videos and 0 for everything else. Images are downloaded to a local file and shown in a zoomable
 * view. Videos show a cover and a play icon, and the player starts only when the icon is tapped.
 * Taps on the image, the cover or the player all go to one shared callback field.
 */
package com.rentafen.car.telematics.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.transformation.TransformationScale;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.callback.GalleryClickCallback;
import com.rentafen.car.telematics.model.MediaItem;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.io.File;

public class CloudGalleryAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {


    /**
     * Read at tap time rather than at bind, so assigning another callback later also affects rows
     * already bound; a null value makes taps do nothing.
     */
    public GalleryClickCallback callback;

    public CloudGalleryAdapter(GalleryClickCallback callback) {
        // The image layout given to super is only the default; the multi-type delegate set next
        // picks the layout for each item.
        super(LayoutRes.item_cloud_gallery_image);
        this.callback = callback;
        setMultiTypeDelegate(new MultiTypeDelegate<MediaItem>() {
            @Override
            public int getItemType(MediaItem entity) {
                // fileType "video/mp4" gives 1, while null, empty or "image/jpeg" gives 0. These
                // ids must match the registerItemType calls below and the cases in convert.
                return (!TextUtils.isEmpty(entity.fileType) && entity.fileType.contains("video")) ? 1 : 0;
            }
        });
        getMultiTypeDelegate().registerItemType(0, LayoutRes.item_cloud_gallery_image)
                .registerItemType(1, LayoutRes.item_cloud_gallery_video);
    }

    @Override
    public void convert(BaseViewHolder helper, MediaItem item) {
        switch (helper.getItemViewType()) {
            case 0:
                bindImageItem(helper, item);
                break;
            case 1:
                bindVideoItem(helper, item);
                break;
            // No other type is registered, so this case leaves the row unbound.
            default:
                break;
        }
    }


    /**
     * Shows the loading animation, downloads the image to a file and hands its path to the
     * subsampling view, which decodes large images in tiles and here allows up to 10x zoom.
     */
    public final void bindImageItem(BaseViewHolder helper, MediaItem item) {
        SubsamplingScaleImageView scaleImageView = helper.getView(ViewIds.galleryImage);
        LottieAnimationView loadingView = helper.getView(ViewIds.imageLoading);
        loadingView.setVisibility(View.VISIBLE);
        // The URL tag records which item this reused view currently shows. If the view is bound to
        // item A and then to item B, A's late download sees tag B and is dropped rather than
        // replacing B's image.
        scaleImageView.setTag(item.url);

        // With an empty URL no download starts, and the loading animation stays visible.
        if (!TextUtils.isEmpty(item.url)) {
            ImageLoaderDelegate.getInstance().getDownloadFile(scaleImageView.getContext(), item.url, new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    if (!item.url.equals(scaleImageView.getTag())) {
                        return;
                    }
                    scaleImageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
                    scaleImageView.setMaxScale(10);
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // On failure only the loader is hidden, and only if the view still belongs to
                    // this item; no error image is set.
                    if (item.url.equals(scaleImageView.getTag())) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            });
        }
        scaleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
    }

    /**
     * Each bind resets the row to its idle state, with cover and play icon visible, even if the
     * reused view was last playing.
     */
    public final void bindVideoItem(BaseViewHolder helper, MediaItem item) {
        SuperPlayerView playerView = helper.getView(ViewIds.galleryVideo);
        playerView.setMode("dalviren_cloud_album_style");
        LottieAnimationView loadingView = helper.getView(ViewIds.loading_progress);
        ImageView imageView = helper.getView(ViewIds.galleryAlbum);
        ImageView ivPlay = helper.getView(ViewIds.ivPlay);
        ivPlay.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);

        // Without a cover URL, no image load is made for this bind.
        if (!TextUtils.isEmpty(item.cover)) {
            // Loads the cover as a bitmap through the scaling target, with the default photo used
            // as both placeholder and error image.
            Glide.with(mContext).asBitmap().load(item.cover)
                    .placeholder(DrawableRes.ic_default_photo)
                    .error(DrawableRes.ic_default_photo)
                    .into(new TransformationScale(imageView));
        }

        // Any play-state change hides the loader that the play tap showed; the state value itself
        // is only logged.
        playerView.setOnSuperPlayerPlayStateCallback(new SuperPlayerView.OnSuperPlayerPlayStateCallback() {
            @Override
            public void onPlayStateChange(int playState) {
                Log.e("xyz", "playState = " + playState);
                loadingView.setVisibility(View.GONE);

            }
        });

        // Single taps on the player go to the same callback as taps on the cover and on images.
        playerView.setSingleTapCallback(new SuperPlayerView.OnSingleTapCallback() {
            @Override
            public void onSingleTap() {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loader is shown before playback is requested and stays up until the player
                // reports its first state change.
                loadingView.setVisibility(View.VISIBLE);
                loadingView.i();
                // The player gets the item's url as its source and the item's fileName as its
                // title.
                SuperPlayerModel superPlayerModel = new SuperPlayerModel();
                superPlayerModel.url = item.url;
                superPlayerModel.title = item.fileName;
                playerView.playWithModel(superPlayerModel);
                playerView.setVisibility(View.VISIBLE);
                // Icon and cover are hidden after play starts; the next bind shows them again.
                ivPlay.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            }
        });
    }
}
