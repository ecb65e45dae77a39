/*
 * Feeds a grid of picked photo or video Uris followed by an add tile. needAddIcon decides whether
 * that tile exists: always when the list is empty, otherwise only in photo mode below nine items.
 * getItemCount and getItem treat the tile as the extra last position and return null for it, which
 * onBindViewHolder draws as the add image. Clicks on the photo and delete views go to a
 * BaseQuickAdapter child-click listener with a null adapter argument, so the handler must work
 * from getData() and the position.
 */
package com.dalviren.community.adapter;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.progress.GlideApp;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.time.TimeUtils;
import com.dalviren.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 发布-添加照片
 */
public class PostPhotoAdapter extends RecyclerView.Adapter<PostPhotoAdapter.ViewHolder> {

    /**
     * Photo limit. In video mode the limit is effectively one item, because needAddIcon then
     * allows the tile only when the list is empty.
     */
    public static final int MAXPHOTO = 9;
    public BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener;
    public List<Uri> mData;
    public boolean mIsVideo;
    /**
     * Built once and reused for every thumbnail: centre crop, then 8dp rounded corners.
     */
    public RequestOptions roundOptions;

    public PostPhotoAdapter(List<Uri> data, boolean isVideo) {
        this.mData = data;
        this.mIsVideo = isVideo;
        // 圆角处理
        roundOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(DpPxUtil.dp2px(8.0F)));
    }

    /**
     * Appends in place to the current list, which may be the same list object the caller passed
     * in.
     */
    public void addData(List<Uri> data) {
        if (null == mData) {
            mData = new ArrayList<>();
        }
        int origDataCount = mData.size();
        boolean hadAddIcon = needAddIcon();
        mData.addAll(data);
        // Insert notifications start at the old size, which is also the add tile's position, so
        // the tile moves down after the new items, and is removed there if the list is now full.
        notifyItemRangeInserted(origDataCount, data.size());
        if (hadAddIcon && !needAddIcon()) {
            notifyItemRemoved(mData.size());
        }
    }

    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public void addData(Uri uri) {
        if (null == mData) {
            mData = new ArrayList<>();
        }
        int origDataCount = mData.size();
        boolean hadAddIcon = needAddIcon();
        mData.add(uri);
        // Same tile bookkeeping as the list version, for one Uri: for example, the ninth photo is
        // inserted at 8 and the tile at 9 is removed.
        notifyItemRangeInserted(origDataCount, 1);
        if (hadAddIcon && !needAddIcon()) {
            notifyItemRemoved(mData.size());
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNewData(List<Uri> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<Uri> getData() {
        return mData;
    }

    /**
     * position must be a data index, not the add tile's position; an empty or null list is
     * ignored.
     */
    public void remove(int position) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * For example, photo mode with 8 items gives true and with 9 gives false; video mode with 1
     * item gives false.
     */
    public final boolean needAddIcon() {
        if (mData == null || mData.isEmpty()) {
            return true;
        }
        if (mData.size() < MAXPHOTO && !mIsVideo) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Null data still shows the add tile on its own.
        if (mData == null) {
            // 无数据时只显示添加按钮
            return 1;
        }
        if (needAddIcon()) {
            return mData.size() + 1;
        } else {
            return mData.size();
        }
    }

    public Uri getItem(int position) {
        // The tile sits at index mData.size(); with a null list, position 0 is the tile.
        if (needAddIcon() && (mData == null || position == mData.size())) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Uri uri = getItem(position);
        ImageView ivPhoto = holder.ivPhoto;
        ImageView ivDelete = holder.ivDelete;
        TextView tvVideoDuration = holder.tvVideoDuration;

        // Listeners are set on every bind and read the position at click time, so they stay
        // correct after inserts and removals.
        if (onItemChildClickListener != null) {
            ivPhoto.setOnClickListener(v -> onItemChildClickListener.onItemChildClick(null, v, holder.getBindingAdapterPosition()));
            ivDelete.setOnClickListener(v -> onItemChildClickListener.onItemChildClick(null, v, holder.getBindingAdapterPosition()));
        }

        // 添加
        if (uri == null) {
            ivDelete.setVisibility(View.GONE);
            tvVideoDuration.setVisibility(View.GONE);
            ivPhoto.setImageResource(R.drawable.ic_postrelease_photoadd);
            return;
        }

        // An empty Uri string is drawn with the add-tile image and no delete button, but it keeps
        // the click listener.
        ivDelete.setVisibility(TextUtils.isEmpty(uri.toString()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(uri.toString())) {
            GlideApp.with(ivPhoto).load(uri).apply(roundOptions).into(ivPhoto);
        } else {
            ivPhoto.setImageResource(R.drawable.ic_postrelease_photoadd);
        }

        // 检测是否是视频
        ContentResolver cR = ivPhoto.getContext().getContentResolver();
        // The MIME type from the content resolver decides whether a duration label is shown; a Uri
        // the resolver cannot type counts as a photo.
        String mimeType = cR.getType(uri);
        boolean isVideo = mimeType != null && mimeType.startsWith("video/");
        tvVideoDuration.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo) {
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(ivPhoto.getContext(), uri);
                // The duration in milliseconds is formatted by TimeUtils; a missing or unparsable
                // value is caught and leaves the label as it was.
                String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long durationMillis = Long.parseLong(duration);
                mediaMetadataRetriever.release();
                tvVideoDuration.setText(TimeUtils.formatDurationMs(durationMillis));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the three child views, found once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivPhoto;
        public ImageView ivDelete;
        public TextView tvVideoDuration;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.ivPhoto);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            tvVideoDuration = itemView.findViewById(R.id.tvVideoDuration);
        }

    }

}
