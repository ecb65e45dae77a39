/*
 * Shows one image message as a zoomable picture in a paged album. updateUI picks the message's
 * original-size image and passes the message's local file path to showImage. If the original is
 * already in the download directory, showImage displays that cached file. Otherwise it shows the
 * local file at once, fetches the original into the download directory, and swaps it in when it
 * arrives. A loading view is visible while an image is pending and is hidden once one is set or
 * the fetch fails.
 */
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.io.File;
import java.util.List;

public class IMAlbumImageHolderView extends Holder<MessageInfo> {

    private SubsamplingScaleImageView mPhotoView;
    /**
     * Original-size image of the message last passed to updateUI. Its uuid names the cache file
     * under the download directory.
     */
    public TIMImage                   mCurrentOriginalImage;

    private View loading;

    public IMAlbumImageHolderView(View itemView, View.OnClickListener onClickListener,
            View.OnLongClickListener longClickListener) {
        super(itemView);
        // mPhotoView is read here, so initView must already have run during the superclass
        // constructor.
        mPhotoView.setOnClickListener(onClickListener);
        mPhotoView.setOnLongClickListener(longClickListener);
    }


    @Override
    public void initView(View itemView) {
        mPhotoView = itemView.findViewById(R.id.ivPhoto);
        // Allows the user to zoom in up to ten times.
        mPhotoView.setMaxScale(10);
        mPhotoView.setZoomEnabled(true);
        loading = itemView.findViewById(R.id.loading_progress);
    }

    @Override
    public void updateUI(MessageInfo info) {
        loading.setVisibility(View.GONE);
        // The element is cast to TIMImageElem, so only messages whose element is an image may be
        // passed in.
        List<TIMImage> timImages = ((TIMImageElem) info.getElement()).getImageList();
        for (int i = 0; i < timImages.size(); ++i) {
            TIMImage timImage = timImages.get(i);
            // Only the first image of type Original is kept, and every other image type in the
            // list is skipped.
            if (timImage.getType() == TIMImageType.Original) {
                mCurrentOriginalImage = timImage;
                break;
            }
        }
        showImage(false, FileUtil.getUriFromPath(info.getDataPath()));
    }

    private void showImage(boolean isThumb, Uri uriPath) {
        // A message with no usable local path shows nothing new and leaves the loading view
        // hidden.
        if (uriPath == null) {
            return;
        }
        loading.setVisibility(View.VISIBLE);
        // With no original to fetch, the given URI is shown as is and loading stops right away.
        if (isThumb || mCurrentOriginalImage == null) {
            mPhotoView.setImage(ImageSource.uri(uriPath));
            loading.setVisibility(View.GONE);
        } else {
            if (mCurrentOriginalImage != null) {
                final String path = TUIKitConstants.IMAGE_DOWNLOAD_DIR + mCurrentOriginalImage.getUuid();
                final File file = new File(path);
                // The original was already downloaded, so it is shown from the cache and no fetch
                // starts.
                if (file.exists()) {
                    mPhotoView.setImage(ImageSource.uri(FileUtil.getUriFromPath(file.getPath())));
                    loading.setVisibility(View.GONE);
                    return;
                }
                // The local file is shown first so the viewer is not empty while the original
                // downloads. The loading view stays visible during this time.
                mPhotoView.setImage(ImageSource.uri(uriPath));

                if (mCurrentOriginalImage != null) {
                    final String saveImage = TUIKitConstants.IMAGE_DOWNLOAD_DIR + mCurrentOriginalImage.getUuid();
                    final File files = new File(saveImage);
                    if (!files.exists()) {
                        // Downloads the original to the cache path. On success the view switches
                        // to the downloaded file. On error the local file stays on screen and
                        // loading is hidden.
                        mCurrentOriginalImage.getImage(saveImage, new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                loading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess() {
                                mPhotoView.setImage(ImageSource.uri(FileUtil.getUriFromPath(files.getPath())));
                                loading.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        mPhotoView.setImage(ImageSource.uri(FileUtil.getUriFromPath(files.getPath())));
                    }
                }
            }
        }
    }

    public class PhotoTapListener implements OnPhotoTapListener {

        private PhotoTapListener() {
        }

        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
        }
    }
}
