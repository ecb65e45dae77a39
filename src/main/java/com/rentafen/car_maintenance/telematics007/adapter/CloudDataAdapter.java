/*
 * Shows the cloud album as date sections: header rows get a title label, and each content row
 * hosts a nested three-column grid of that section's media, filled by a fresh CloudAlbumAdapter on
 * every bind. A tap on a grid cell is turned into a MediaItem and handed to the
 * CloudItemClickListener passed at construction.
 */
package com.rentafen.car_maintenance.telematics007.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.callback.CloudItemClickListener;
import com.rentafen.car_maintenance.telematics007.model.MediaData;
import com.rentafen.car_maintenance.telematics007.model.MediaItem;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumMediaEntity;

/**
 * 分段相册
 */
public class CloudDataAdapter extends BaseSectionQuickAdapter<MediaData, BaseViewHolder> {

    /**
     * One decoration instance is shared by every nested grid this adapter binds, and each
     * RecyclerView gets it at most once.
     */
    public CommonItemDecoration itemDecoration = new CommonItemDecoration(DpPxUtil.dp2px(4), DpPxUtil.dp2px(4), 0, 0, 0, 0);
    public CloudItemClickListener itemClickListener;

    public CloudDataAdapter(CloudItemClickListener itemClickListener) {
        // Content rows use the photo list layout and header rows the album header layout; the data
        // starts as null until it is set on the adapter.
        super(R.layout.item_photo_list, R.layout.adapter_cloud_album_header, null);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, MediaData item) {
        RecyclerView view = (RecyclerView) helper.getView(R.id.photo_list_view);
        TextView tvTitle = (TextView) helper.getView(R.id.date_title_tv);
        tvTitle.setText(item.getDate());

        view.setFocusableInTouchMode(false);
        view.requestFocus();
        CloudAlbumAdapter albumAdapter = new CloudAlbumAdapter();
        albumAdapter.setNewData(item.getDataList());
        view.setAdapter(albumAdapter);
        // A recycled row keeps its RecyclerView, so without this count check each rebind would add
        // the decoration again and widen the gaps.
        if (view.getItemDecorationCount() == 0){
            view.addItemDecoration(itemDecoration);
        }
        view.setLayoutManager(new GridLayoutManager(mContext,3));

        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AlbumMediaEntity clickItem = (AlbumMediaEntity)adapter.getItem(position);
                // The listener is optional; with none set, a tap only writes log output.
                if (itemClickListener != null){
                    itemClickListener.onClickItem(MediaItem.convert(clickItem));
                }
                Log.e("xyz","clickItem = " + clickItem.id);
                Log.e("xyz","fileName = " + clickItem.fileName);
                Log.e("xyz","fileName = " + clickItem.url);
                Log.e("xyz","clickItem = " + JsonUtil.toJson(clickItem));
            }
        });

    }

    @Override
    public void convertHead(BaseViewHolder helper, MediaData item) {
        // Header rows show the section's header field, while the content row shows the section's
        // date as its own title.
        helper.setText(R.id.tv_letter,item.header);
    }
}
