/*
 * Shows cloud media as a sectioned list in which header rows carry a letter label and each content
 * row holds a date title above a nested three-column grid of that date's entries. Each bind builds
 * a fresh CloudAlbumAdapter for the row's entries. Its item clicks are turned into MediaItem
 * objects by MediaItem.convert and passed to the shared MediaItemClickListener. One spacing
 * decoration instance serves every nested grid.
 */
package com.rentafen.car.telematics.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.ExceptionFormat;
import com.lanrifen.commonui.recycleview.SpaceItemDecoration;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.callback.MediaItemClickListener;
import com.rentafen.car.telematics.model.MediaData;
import com.rentafen.car.telematics.model.MediaItem;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumMediaEntity;

public class CloudDataAdapter extends BaseSectionQuickAdapter<MediaData, BaseViewHolder> {


    /**
     * A single instance is shared by all nested grids: 4dp in its first two spacing arguments and
     * zero in the other four.
     */
    public SpaceItemDecoration itemDecoration = new SpaceItemDecoration(ScreenUtils.dp2px(4.0F), ScreenUtils.dp2px(4.0F), 0, 0, 0, 0);
    public MediaItemClickListener callback;

    public CloudDataAdapter(MediaItemClickListener callback) {
        // The null data argument starts the list empty; header rows and content rows use the two
        // layouts given.
        super(LayoutRes.item_photo_list, LayoutRes.adapter_cloud_album_header, null);
        this.callback = callback;
    }

    @Override
    public void convertHead(BaseViewHolder helper, MediaData item) {
        helper.setText(ViewIds.tv_letter, item.header);
    }

    @Override
    public void convert(BaseViewHolder helper, MediaData item) {
        RecyclerView imageRv = helper.getView(ViewIds.photo_list_view);
        TextView date = helper.getView(ViewIds.date_title_tv);
        date.setText(item.getDate());
        imageRv.setFocusableInTouchMode(false);
        imageRv.requestFocus();
        CloudAlbumAdapter adapter = new CloudAlbumAdapter();
        adapter.setNewData(item.getDataList());
        imageRv.setAdapter(adapter);
        // The same inner RecyclerView comes back on every rebind, so checking the count stops
        // spacing from being added again each time.
        if (imageRv.getItemDecorationCount() == 0) {
            imageRv.addItemDecoration(itemDecoration);
        }
        // A new three-column layout manager is set on every bind, after the adapter and
        // decoration.
        imageRv.setLayoutManager(new GridLayoutManager(mContext, 3));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AlbumMediaEntity clickItem = (AlbumMediaEntity) adapter.getItem(position);
                // The listener may be null, in which case a click only reaches the logging below.
                if (callback != null) {
                    callback.onMediaItemClick(MediaItem.convert(clickItem));
                }
                Log.e("xyz", "clickItem = " + clickItem.id);
                Log.e("xyz", "fileName = " + clickItem.fileName);
                Log.e("xyz", "fileName = " + clickItem.url);
                Log.e("xyz", "clickItem = " + ExceptionFormat.format(clickItem));
            }
        });
    }
}
