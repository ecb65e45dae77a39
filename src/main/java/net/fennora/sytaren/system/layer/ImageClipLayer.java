/*
 * Shows one image passed in through the layer's arguments inside a clip view, so the user can
 * frame it and upload the cropped part. onCreate binds the views, wires both top buttons to one
 * click listener, creates the presenter and then fills the title, the right button and the image.
 * Tapping the right button crops the image and hands the bitmap to the presenter. The presenter
 * reports back through updateAvatar, which closes the layer with RESULT_OK only on success; the
 * left button goes back through LayerManager.
 */
package net.fennora.sytaren.system.layer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.model.PhotoUpImageItem;
import net.fennora.sytaren.system.present.impl.ImageClipPresent;
import net.fennora.sytaren.system.view.custom.ClipImageView;
import net.fennora.sytaren.system.view.custom.ClipView;
import net.fennora.sytaren.system.view.sub_inter.IImageClipView;

public final class ImageClipLayer extends BaseLayer implements IImageClipView {

    private static final String TAG = "ImageClipLayer";
    public RelativeLayout mRlLeft;
    public TextView mTvTitle;
    /**
     * Read from the "IMAGE_CLIP_FLAG" argument in onCreate; when it is null, showContent loads
     * nothing and the clip view stays empty.
     */
    public @Nullable
    PhotoUpImageItem mPhotoUpImageItem;
    public RelativeLayout mRlRight;
    public TextView mTvRight;
    public ClipImageView mClipImageView;
    /**
     * Created in onCreate before any click can reach the listener, which calls requestApi on it.
     */
    public @Nullable ImageClipPresent mPresent;
    public ClipView mClipView;

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        mRlLeft = (RelativeLayout) view.findViewById(R.id.rl_left);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mRlRight = (RelativeLayout) view.findViewById(R.id.rl_right);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        mClipImageView = (ClipImageView) view.findViewById(R.id.clipImageView);
        mClipView = (ClipView) view.findViewById(R.id.clipView);
        // The listener field is set when the object is constructed, so it already exists when
        // onCreate runs.
        mRlRight.setOnClickListener(mSingleClickListener);
        mRlLeft.setOnClickListener(mSingleClickListener);
        mPresent = new ImageClipPresent(getContext(), this);
        Bundle arguments = getArguments();
        mPhotoUpImageItem = (PhotoUpImageItem) arguments.getParcelable("IMAGE_CLIP_FLAG");
        // These three calls use the views found above, so they must stay after the findViewById
        // lookups.
        setTopTitle();
        showTopRight();
        showContent();
    }

    private boolean saveUserIcon(@NonNull Bitmap bitmap) {
        File file = getContext().getFileStreamPath("userIcon.bmp");
        try {
            FileOutputStream out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_personal_details_image_clip;
    }

    @NonNull
    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public void onClickRightButton() {

    }

    @Override
    public void onClickTopLeftButton() {
        LayerManager.get().pressMirrorBack();
    }

    @Override
    public void setTopTitle() {
        mTvTitle.setText(R.string.system_personal_details_clip_photo);
    }

    @Override
    public void showTopRight() {
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.system_personal_details_upload);
    }

    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View view) {
            int id = view.getId();
            // One listener serves both top buttons and tells them apart by view id; any other id
            // is ignored.
            if (id == R.id.rl_left) {
                onClickTopLeftButton();
            } else if (id == R.id.rl_right) {
                // Crops at tap time, so the upload reflects however the user has moved or scaled
                // the image by then.
                Bitmap clipBitmap = getClipBitmap();
                mPresent.requestApi(clipBitmap);
            }
        }

    };

    @Override
    public void showContent() {
        // A null item or an empty path leaves the view blank.
        String imagePath = mPhotoUpImageItem != null ? mPhotoUpImageItem.getImagePath() : null;
        if (!TextUtils.isEmpty(imagePath)) {
            if (!imagePath.startsWith("local://")) {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                File file = new File(imagePath);
                if (file.exists()) {
                    // Glide is given the application context, so the request follows the app's
                    // lifecycle rather than this layer's.
                    Glide.with(getContext().getApplicationContext()).load(file)
                            .apply(options)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(mClipImageView);
                }
            } else {
                String substring = imagePath.substring(8);
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getContext().getApplicationContext()).load("file:///android_asset/" + substring)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(mClipImageView);
            }
        }
    }

    @Override
    public void updateAvatar(boolean isUploadSuccess) {
        // When the upload fails, nothing happens here and the layer stays open so the user can try
        // again.
        if (isUploadSuccess) {
            // GalleryLayer passes RESULT_OK back to its own caller.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public Bitmap getClipBitmap() {
        // Returns whatever ClipImageView.clip produces from the image's current position and
        // scale.
        return mClipImageView.clip();
    }
}
