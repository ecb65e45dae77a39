/*
 * Inflates one tile of a photo list and binds it either to an album bucket or to a single photo,
 * loading the image with Glide. A bucket with no default path and at least one image shows its
 * name and count, with its first image as the cover. Any other bucket hides the text and loads its
 * default path from the app's assets. A single photo is shown without text. Whichever bucket or
 * item was bound last is kept for the getters.
 */
package net.fennora.sytaren.system.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.model.PhotoUpImageBucket;
import net.fennora.sytaren.system.model.PhotoUpImageItem;
import net.fennora.sytaren.system.source_bean.StringBean;

public class FragmentSystemPersonalDetailsImagelistItemHolder {
    public View view;
    public ImageView mImage;
    public TextView mTvName;
    public TextView mTvCount;
    public PhotoUpImageBucket mPhotoUpImageBucket;
    public PhotoUpImageItem mPhotoUpImageItem;
    public StringBean mStringBean;


    public FragmentSystemPersonalDetailsImagelistItemHolder() {
        mStringBean = StringBean.getInstance(MainApplication.getInstance());
        // With a null parent, the layout's root layout params are not applied until the view is
        // added somewhere.
        view = LayoutInflater.from(MainApplication.getInstance())
                .inflate(R.layout.fragment_system_personal_details_imagelist_item, null);
        assignViews(view);
    }


    private void assignViews(@NonNull View view) {
        mImage = view.findViewById(R.id.image);
        mTvName = view.findViewById(R.id.tvName);
        mTvCount = view.findViewById(R.id.tvCount);
    }

    public View getView() {
        return view;
    }

    public void setPhotoUpImageBucket(@NonNull PhotoUpImageBucket photoUpImageBucket) {
        // The else branch covers both a bucket that carries a default path and a bucket whose
        // image list is empty.
        if (TextUtils.isEmpty(photoUpImageBucket.getDefaultPath()) && !photoUpImageBucket.getImageList().isEmpty()) {
            mPhotoUpImageBucket = photoUpImageBucket;
            mTvName.setVisibility(View.VISIBLE);
            mTvCount.setVisibility(View.VISIBLE);
            mTvName.setText("" + photoUpImageBucket.getBucketName());
            // The count is followed directly by the page label, so a count of 12 reads as "12"
            // plus that label.
            mTvCount.setText(photoUpImageBucket.getCount() + mStringBean.system_personal_details_page);
            // The cover is the first image; the condition above guarantees the list is not empty.
            String path = photoUpImageBucket.getImageList().get(0).getImagePath();
            File file = new File(path);
            // If the file is missing, no load is made and mImage keeps whatever it showed before;
            // the error drawable only applies to loads that fail.
            if (file.exists()) {
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.no_pic);
                Glide.with(MainApplication.getInstance()).load(file).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(mImage);
            }
        } else {
            mPhotoUpImageBucket = photoUpImageBucket;
            mTvName.setVisibility(View.GONE);
            mTvCount.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.no_pic);
            // The android_asset URI prefix makes Glide read the path from the app's bundled assets
            // rather than from storage.
            Glide.with(MainApplication.getInstance())
                    .load("file:///android_asset/" + photoUpImageBucket.getDefaultPath())
                    .apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(mImage);
        }
    }

    public PhotoUpImageBucket getPhotoUpImageBucket() {
        return mPhotoUpImageBucket;
    }

    public PhotoUpImageItem getmPhotoUpImageItem() {
        return mPhotoUpImageItem;
    }

    /**
     * Binds a single photo: name and count are hidden and only the image is loaded.
     */
    public void setmPhotoUpImageItem(@NonNull PhotoUpImageItem photoItem) {
        mPhotoUpImageItem = photoItem;
        mTvName.setVisibility(View.GONE);
        mTvCount.setVisibility(View.GONE);
        String path = photoItem.getImagePath();
        File file = new File(path);
        // The same missing-file rule applies: no load, and the previous image stays.
        if (file.exists()) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.no_pic);
            Glide.with(MainApplication.getInstance()).load(file).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(mImage);
        }
    }
}
