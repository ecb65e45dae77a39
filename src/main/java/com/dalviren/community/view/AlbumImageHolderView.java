/*
 * Shows one album entry in a banner page. The string is resolved to a downloaded file, and then
 * either a video's frame with a play button or the image itself is shown in a zoomable view. A
 * spinner appears when loading starts and is hidden once the file callback runs. Taps and long
 * presses go to the listeners the caller supplies.
 */
package com.dalviren.community.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.common.utils.FileUtils;
import com.dalviren.community.R;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;

import java.io.File;

public class AlbumImageHolderView extends Holder<String> {

  public SubsamplingScaleImageView ivPhoto;
  public View loading;
  public ImageView playBtn;

  /**
   * The listeners are attached to fields that are assigned only in initView, so this relies on the
   * superclass constructor having already called initView.
   */
  public AlbumImageHolderView(View itemView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
    super(itemView);
    ivPhoto.setOnClickListener(clickListener);
    ivPhoto.setOnLongClickListener(longClickListener);
    playBtn.setOnClickListener(clickListener);
  }

  @Override
  public void initView(View itemView) {
    ivPhoto = itemView.findViewById(R.id.ivPhoto);
    ivPhoto.setZoomEnabled(true);
    loading = itemView.findViewById(R.id.loading_progress);
    playBtn = itemView.findViewById(R.id.iv_playBtn);
  }

  @Override
  public void updateUI(String data) {
    // Empty data leaves the spinner visible and starts no download.
    loading.setVisibility(View.VISIBLE);
    if (!TextUtils.isEmpty(data)) {
      ImageLoaderDelegate.getInstance().getDownloadFile(ivPhoto.getContext(), data, new SimpleTarget<File>() {
        @Override
        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
          // The original string, not the downloaded file path, decides between the video and image
          // branches.
          if(FileUtils.isVideo(data)){
            try (MediaMetadataRetriever media = new MediaMetadataRetriever()) {
              media.setDataSource(resource.getAbsolutePath());
              // With no time argument, getFrameAtTime picks a representative frame. If reading
              // fails, the exception is only logged and the play button keeps its earlier
              // visibility.
              ivPhoto.setImage(ImageSource.bitmap(media.getFrameAtTime()));
              playBtn.setVisibility(View.VISIBLE);
            }catch (Exception e){
              e.printStackTrace();
            }
          }else{
            playBtn.setVisibility(View.GONE);
            // EXIF orientation makes rotated photos display upright.
            ivPhoto.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            ivPhoto.setImage(ImageSource.uri(resource.getAbsolutePath()));
          }
          // Runs after both branches, including a failed video frame, so the spinner is hidden
          // whenever the file arrives.
          ivPhoto.setMaxScale(10);
          loading.setVisibility(View.GONE);
        }
      });
    }
  }
}
