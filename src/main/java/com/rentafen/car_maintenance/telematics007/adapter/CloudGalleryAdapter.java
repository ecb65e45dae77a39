/*
 * Shows a pager-like list of cloud media items, with each item bound as either a zoomable image or
 * a video player according to its file type. The constructor registers a type rule and a layout
 * per type, and convert sends each holder to showImage or showVideo. Images are downloaded to a
 * file and handed to the scale view only if the holder still carries the same url tag. Videos show
 * a cover and play button until the button is tapped, and only then is playback started. Taps on
 * the image, cover or player are forwarded to the shared clickCallback.
 */
package com.rentafen.car_maintenance.telematics007.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.callback.NormalClickCallback;
import com.rentafen.car_maintenance.telematics007.model.MediaItem;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.io.File;

/**
 * 云传图集适配器
 */
public class CloudGalleryAdapter extends BaseQuickAdapter<MediaItem ,BaseViewHolder> {

    /**
     * These values are returned by the type rule and also used as keys for the layout
     * registration, so both places must stay in step.
     */
    public static final int TYPE_IMG = 0;
    public static final int TYPE_VIDEO = 1;
    public NormalClickCallback clickCallback;

    public CloudGalleryAdapter(NormalClickCallback clickCallback) {
        // The layout passed here is the image layout, while the layout actually used per row comes
        // from the multi-type registration below.
        super(R.layout.item_cloud_gallery_image);
        this.clickCallback = clickCallback;
        setMultiTypeDelegate(new MultiTypeDelegate<MediaItem>() {
            @Override
            public int getItemType(MediaItem mediaItem) {
                // A null or empty fileType falls back to image, and the match is a plain substring
                // test, so "video/mp4" gives TYPE_VIDEO while "image/png" gives TYPE_IMG.
                if (!TextUtils.isEmpty(mediaItem.fileType) && mediaItem.fileType.contains("video")) {
                    return TYPE_VIDEO;
                } else {
                    return TYPE_IMG;
                }
            }
        });
        getMultiTypeDelegate()
                .registerItemType(TYPE_IMG, R.layout.item_cloud_gallery_image)
                .registerItemType(TYPE_VIDEO, R.layout.item_cloud_gallery_video);
    }

    @Override
    public void convert(BaseViewHolder helper, MediaItem item) {
        // No default branch exists, so a view type other than these two binds nothing.
        switch (helper.getItemViewType()){
            case TYPE_IMG:
                showImage(helper,item);
                break;
            case TYPE_VIDEO:
                showVideo(helper,item);
                break;
        }
    }

    //显示图片
    public final void showImage(BaseViewHolder helper,MediaItem item) {
        SubsamplingScaleImageView galleryData = helper.getView(R.id.galleryImage);
        LottieAnimationView loading = helper.getView(R.id.imageLoading);
        // The spinner is shown on every bind and is hidden only by the download callbacks. With an
        // empty url no download starts, so nothing in this method hides it again.
        loading.setVisibility(View.VISIBLE);
        // The url tag marks which item the recycled view belongs to at this moment, and both
        // callbacks compare against it.
        galleryData.setTag(item.url);
        if (!TextUtils.isEmpty(item.url)){
            ImageLoaderDelegate.getInstance().getDownloadFile(galleryData.getContext(), item.url, new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                    // The callback can land after the holder has been recycled for another item;
                    // the image is then dropped.
                    if (!item.url.equals(galleryData.getTag())) {
                        return;
                    }
                    galleryData.setImage(ImageSource.uri(file.getAbsolutePath()));
                    // This lets the user zoom the image up to ten times its fitted size.
                    galleryData.setMaxScale(10.0f);
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // On failure the spinner is hidden only when the view still belongs to this
                    // item, so a stale failure cannot clear a newer item's spinner.
                    if (item.url.equals(galleryData.getTag())) {
                        loading.setVisibility(View.GONE);
                    }
                }
            });
        }
        // The listener is set again on every bind and does nothing when no callback was supplied.
        galleryData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null){
                    clickCallback.onClick();
                }
            }
        });
    }

    /**
     * 显示视频
     */
    public final void showVideo(BaseViewHolder helper,MediaItem item){
        SuperPlayerView galleryVideo = helper.getView(R.id.galleryVideo);
        galleryVideo.setMode("dalviren_cloud_album_style");
        LottieAnimationView videoLoading = helper.getView(R.id.loading_progress);
        ImageView ivCover=  helper.getView(R.id.galleryAlbum);
        ImageView ivPlay = helper.getView(R.id.ivPlay);
        // A recycled holder may still have the cover and play button hidden from an earlier
        // playback, so both are made visible again here.
        ivPlay.setVisibility(View.VISIBLE);
        ivCover.setVisibility(View.VISIBLE);

        // With an empty cover no load is issued, and the view keeps whatever drawable it had
        // before.
        if (!TextUtils.isEmpty(item.cover)){
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.cover)
                    .placeholder(R.drawable.ic_default_photo)
                    .error(R.drawable.ic_default_photo)
                    .into(new TransformationScale(ivCover));
        }

        galleryVideo.setOnSuperPlayerPlayStateCallback(new SuperPlayerView.OnSuperPlayerPlayStateCallback() {
            @Override
            public void onPlayStateChange(int playState) {
                Log.e("xyz", "playState = " + playState);
                // The spinner is hidden on any reported state change, not only when playback has
                // started.
                videoLoading.setVisibility(View.GONE);
            }
        });
        galleryVideo.setSingleTapCallback(new SuperPlayerView.OnSingleTapCallback() {
            @Override
            public void onSingleTap() {
                if (clickCallback != null){
                    clickCallback.onClick();
                }
            }
        });
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null){
                    clickCallback.onClick();
                }
            }
        });
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner stays visible until the first play-state callback fires. The cover
                // and play button are then hidden, which exposes the player.
                videoLoading.setVisibility(View.VISIBLE);
                videoLoading.playAnimation();
                SuperPlayerModel model = new SuperPlayerModel();
                model.url = item.url;
                model.title = item.fileName;
                galleryVideo.playWithModel(model);
                galleryVideo.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
            }
        });
    }
}
