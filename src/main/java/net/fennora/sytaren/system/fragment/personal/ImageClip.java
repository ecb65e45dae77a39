/*
 * Shows a picture picked elsewhere inside a crop view and hands the cropped bitmap to a presenter
 * when the header's right button is tapped. The base fragment's hooks split the work:
 * getBundleExtras reads the picked item, initPresenter builds ImageClipPresent, assignViews binds
 * the header and crop views, registListener wires both header buttons to one listener, and
 * doAction fills the title, the right button and the image. showContent needs getBundleExtras to
 * have set mPhotoUpImageItem and assignViews to have bound mClipImageView first. A single shared
 * fragment lives in the static INSTANCE; newInstance creates it on demand and onDestroyView clears
 * it.
 */
package net.fennora.sytaren.system.fragment.personal;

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

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.fragment.BaseSystemFragment;
import net.fennora.sytaren.system.model.PhotoUpImageItem;
import net.fennora.sytaren.system.present.impl.ImageClipPresent;
import net.fennora.sytaren.system.view.custom.ClipImageView;
import net.fennora.sytaren.system.view.custom.ClipView;
import net.fennora.sytaren.system.view.sub_inter.IImageClipView;

public final class ImageClip extends BaseSystemFragment implements IImageClipView {
    /**
     * Shared fragment reused by every newInstance call; set back to null in onDestroyView so the
     * next call builds a fresh fragment.
     */
    @Nullable
    public static ImageClip INSTANCE;

    /**
     * 裁剪布局
     */
    public ClipView mClipView;
    /**
     * 图片展示
     */
    public ClipImageView mClipImageView;
    /**
     * 头部左边按钮
     */
    public RelativeLayout mRlLeft;
    /**
     * 头部右边按钮
     */
    public RelativeLayout mRlRight;
    /**
     * 头部右边文本
     */
    public TextView mTvRight;
    /**
     * 头部标题
     */
    public TextView mTvTitle;

    /**
     * Picked image read from the "IMAGE_CLIP_FLAG" argument; stays null when no arguments arrive,
     * and showContent then loads nothing.
     */
    @Nullable
    public PhotoUpImageItem mPhotoUpImageItem;

    @Nullable
    public ImageClipPresent mPresent;

    /**
     * One listener serves both header buttons and tells them apart by view id.
     */
    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            int id = v.getId();
            if (id == R.id.rl_left) {
                onClickTopLeftButton();
            } else if (id == R.id.rl_right) {
                // The crop is taken from the view's state at tap time, and the resulting bitmap
                // goes to the presenter's requestApi.
                Bitmap bitmap = getClipBitmap();
                mPresent.requestApi(bitmap);
            }
        }
    };

    @Nullable
    public static ImageClip newInstance() {
        return newInstance(null);
    }

    @Nullable
    public static ImageClip newInstance(@Nullable Bundle bundle) {
        // Arguments are replaced only for a non-null bundle, so newInstance() with no bundle keeps
        // whatever arguments the shared instance already holds.
        if (INSTANCE == null) {
            INSTANCE = new ImageClip();
        }

        if (bundle != null) {
            INSTANCE.setArguments(bundle);
        }

        return INSTANCE;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_system_personal_details_image_clip;
    }

    @Override
    public void getBundleExtras(@Nullable Bundle bundle) {
        if (bundle != null) {
            mPhotoUpImageItem = bundle.getParcelable("IMAGE_CLIP_FLAG");
        }
    }

    @Override
    public void initPresenter() {
        // The presenter receives the host activity and this fragment as its IImageClipView.
        mPresent = new ImageClipPresent(mFragmentActivity, this);
    }

    @Override
    public void assignViews(@NonNull View view) {
        mRlLeft = view.findViewById(R.id.rl_left);
        mTvTitle = view.findViewById(R.id.tv_title);
        mRlRight = view.findViewById(R.id.rl_right);
        mTvRight = view.findViewById(R.id.tv_right);
        mClipImageView = view.findViewById(R.id.clipImageView);
        mClipView = view.findViewById(R.id.clipView);
    }

    @Override
    public void registListener() {
        mRlRight.setOnClickListener(mSingleClickListener);
        mRlLeft.setOnClickListener(mSingleClickListener);
    }

    @Override
    public void doAction() {
        // Top Title
        setTopTitle();

        // Top Right
        showTopRight();

        // Content
        showContent();
    }

    @Override
    public void onClickTopLeftButton() {
        if (mFragmentActivity != null) {
            mFragmentActivity.onBackPressed();
        }
    }

    @Override
    public void setTopTitle() {
        mTvTitle.setText(mStringBean.system_personal_details_clip_photo);
    }

    @Override
    public void showTopRight() {
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(mStringBean.system_personal_details_upload);
    }

    @Override
    public void showContent() {
        String imagePath = null;
        if (null != mPhotoUpImageItem) {
            imagePath = mPhotoUpImageItem.getImagePath();
        }

        // A null or empty path skips loading entirely, leaving the crop view blank.
        if (!TextUtils.isEmpty(imagePath)) {
            // "local://" paths point into the app's assets
            if (imagePath.startsWith("local://")) {
                String localAssetsPath = imagePath.substring(8);
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                // Glide is given the application context, so this request follows the
                // application's lifecycle rather than the fragment's.
                Glide.with(mContext.getApplicationContext()).load("file:///android_asset/" + localAssetsPath).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(mClipImageView);
            } else {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                File file = new File(imagePath);
                // A path to a file that does not exist is skipped without any message, and the
                // crop view stays empty.
                if (file.exists()) {
                    Glide.with(mContext.getApplicationContext()).load(file).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(mClipImageView);
                }
            }
        }
    }

    @Override
    public Bitmap getClipBitmap() {
        return mClipImageView.clip();
    }

    @Override
    public void onClickRightButton() {
        // Replaces the current screen with the shared PersonalDetailsFragment through the activity
        // bridge.
        ActivityBridge.getImpl().replaceFragment(PersonalDetailsFragment.newInstance());
    }

    @Override
    public boolean onBackPressed() {
        // Returning false does not consume the back press, leaving its handling to the caller.
        return false;
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "ImageClip";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared reference once the view is gone, so a later newInstance does not reuse
        // this fragment.
        if (INSTANCE != null) INSTANCE = null;
    }

    @Override
    public void updateAvatar(boolean isUpdate) {

    }
}
