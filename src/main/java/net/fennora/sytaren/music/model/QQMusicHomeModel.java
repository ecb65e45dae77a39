/*
 * Bridges a home-screen view to the QQ Music API. It registers for connection and song-state
 * callbacks on construction, relays connect, connecting, failure and disconnect events to the
 * view, and drives sync by binding the API service or greeting one that is already bound. The
 * caller must call onDestroy to unregister. Folder lists go to a caller-supplied listener, and the
 * nested adapter renders folder entries as a grid whose covers cycle through four fixed images,
 * reporting taps to the view by position.
 */
package net.fennora.sytaren.music.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qqmusic.third.api.contract.Data;

import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.view.IQQMusicHomeView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SpUtil;

public class QQMusicHomeModel implements QQMusicApi.OnConnectListener, QQMusicApi.SongChangeListener {

    public static final int INDEX_FOLDER = 0;
    public static final int INDEX_MYCREATE = 1;
    public static final int INDEX_SEARCH = 2;
    public static final int INDEX_RANK = 3;
    public static final int INDEX_RADIO_FIRST = 4;
    public static final int INDEX_RADIO_NEXT = 5;
    private static final String TAG = "QQMusicHomeModel";
    private static final String ROOT_PID = "-1";
    public static final String MY_FOLDER_ID = "MY_FOLDER";
    public static final String ONLINE_RADIO_ID = "ONLINE_RADIO";
    public static final int ITEM_SIZE = 6;
    private final Context mContext;
    private final QQMusicApi mQQMusicApi;
    private final IQQMusicHomeView iView;


    public QQMusicHomeModel(Context context, IQQMusicHomeView iView) {
        mContext = context;
        this.iView = iView;
        mQQMusicApi = QQMusicApi.getInstance(context);
        mQQMusicApi.addConnectListener(this);
        mQQMusicApi.addStateChangeListener(this);
    }

    public boolean isConnected() {
        return mQQMusicApi.isConnected();
    }

    @Override
    public void onConnect() {
        // Records only the time of the first successful connection: once the preference holds a
        // non-zero value, later connects leave it unchanged.
        if (SpUtil.getLong(mContext, "AUTOCONNECTQQMUSICSYNC", 0L) == 0L) {
            SpUtil.put(mContext, "AUTOCONNECTQQMUSICSYNC", System.currentTimeMillis());
        }
        iView.onConnected();
    }

    @Override
    public void onConnectFailed() {
        iView.onConnectFailed();
    }

    @Override
    public void onConnecting() {
        // The API's connecting state is shown to the view as discovery.
        iView.onDiscovered();
    }

    public void onDestroy() {
        mQQMusicApi.removeConnectListener(this);
        mQQMusicApi.removeStateChangeListener(this);
    }

    @Override
    public void onDisconnect() {
        iView.onDisconnected();
    }

    public void syncData() {
        L.d(TAG, "syncData");
        // With the screen off or locked, sync is refused with a toast and nothing is bound.
        if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
            MToast.show(R.string.not_support_operation_unlock_screen);
            return;
        }
        ActivityBridge.getImpl().showOwnActivityIfHidden();
        // The view enters its connecting state before any bind attempt, so it shows progress even
        // when binding fails and the reconnect timer takes over.
        onConnecting();
        if (mQQMusicApi.isServiceConnected()) {
            // A service that is already bound only gets sayHi(false) instead of a rebind.
            mQQMusicApi.sayHi(false);
        } else {
            // A failed bind falls back to the reconnect timer. A successful bind reports connected
            // right away only if the API already says so; otherwise the view waits for onConnect.
            if (!mQQMusicApi.bindService()) {
                L.w(TAG, "bind service failed");
                mQQMusicApi.startReconnectTimer();
            } else {
                L.i(TAG, "bind service success");
                if (isConnected()) {
                    iView.onConnected();
                }
            }
        }
    }

    /**
     * Requests the list for a folder with an empty id, type 0 and not a song folder, paged by the
     * given offset; results go to the listener rather than being returned.
     */
    public void getList(QQMusicApi.DataReceiveListener listener, int offset) {
        Data.FolderInfo folderInfo = new Data.FolderInfo();
        folderInfo.setId("");
        folderInfo.setType(0);
        folderInfo.setSongFolder(false);
        mQQMusicApi.getNormalList(folderInfo, 0, listener, offset);
    }

    /**
     * Always reports false; no discovery state is tracked here.
     */
    public boolean isDiscovering() {
        return false;
    }

    @Override
    public void onPlayListChanged() {

    }

    @Override
    public void onPlayModeChanged(int mode) {

    }

    @Override
    public void onSongChanged(Data.Song song) {

    }

    @Override
    public void onSongPlayError() {

    }

    @Override
    public void onStateChanged(int state) {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView vCover;
        public ImageView mShape;
        public TextView vTitle;
        public View vLine;

        /**
         * findViewById gives null when the inflated layout lacks an id, which is why
         * onBindViewHolder guards mShape.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vTitle = itemView.findViewById(R.id.tv_title);
            vCover = itemView.findViewById(R.id.iv_cover);
            mShape = itemView.findViewById(R.id.iv_shape);
            vLine = itemView.findViewById(R.id.view_divide);
        }
    }

    public static class GridAdapter extends RecyclerView.Adapter<ViewHolder> {

        private final List<Data.FolderInfo> mDatas;
        private final IQQMusicHomeView iView;
        private final Context mContext;
        private static final int[] RES = {R.drawable.theme_ivi_music_qqmusic_img_local, R.drawable.theme_ivi_music_qqmusic_img_mine,R.drawable.theme_ivi_music_qqmusic_img_leaderboard,R.drawable.theme_ivi_music_qqmusic_img_recommend};
        private static final int[] RES_PHONE = {R.drawable.ico_qq_download, R.drawable.ico_qq_mine, R.drawable.ico_qq_rank, R.drawable.ico_qq_recomend};


        /**
         * Keeps the caller's list itself, so later changes to it appear only after the caller
         * notifies the adapter.
         */
        public GridAdapter(List<Data.FolderInfo> list, IQQMusicHomeView iView, Context context) {
            mDatas = list;
            this.iView = iView;
            this.mContext = context;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Data.FolderInfo folderInfo = mDatas.get(position);
            holder.vTitle.setText(folderInfo.getMainTitle());
            Context context = holder.itemView.getContext();

            // The corner radius comes from the adapter's context, while Glide and the theme
            // drawables use the item view's context.
            int radius = mContext.getResources().getDimensionPixelSize(R.dimen.r_2);

            Theme theme = ThemeManager.get().getTheme();

            // Covers cycle through the four RES images by position, so position 5 loads RES[1];
            // the folder data plays no part in choosing the image.
            Glide.with(context)
                    .load(RES[position % 4])
                    .placeholder(theme.drawable(context, R.drawable.theme_shape_cover_shade))
                    .error(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_music_cdcover_default))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                    .into(holder.vCover);
            holder.vTitle.setTextColor(theme.color(R.color.c_t12));
            if (holder.mShape != null) {
                holder.mShape.setImageDrawable(theme.drawable(holder.itemView.getContext(), R.drawable.theme_shape_cover_shade));
            }
            // Both the item and its title report the position captured at bind time, which stays
            // as bound until the row is rebound.
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    iView.onItemClick(position);
                }
            });
            holder.vTitle.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    iView.onItemClick(position);
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;
            // The layout follows the parent's current orientation, and attachToRoot is false
            // because RecyclerView attaches the row itself.
            if (OrientationManager.get().isLand(parent.getContext())) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.common_grid_layout_mirror_land, parent, false);
            } else {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.common_grid_layout_mirror_port, parent, false);
            }
            return new ViewHolder(itemView);
        }
    }

}
