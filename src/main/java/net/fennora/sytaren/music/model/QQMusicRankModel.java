/*
 * Loads the child folders of one folder for a rank screen, finds which of them hold songs, and
 * shows the non-empty ones in a RecyclerView grid. requestData builds a folder from an id and a
 * type and asks for its folder list through requstApi, which first gets authorization when the
 * folder is a user folder. The folder listener drops duplicate ids and starts one song request per
 * unique folder, each answered by its own SongDataListner. Those listeners share mFolderCount,
 * mEmptyCount and currentCount in the outer model and signal empty or finished once the counts
 * reach mFolderCount. The adapter and holder draw the folders the view collects and route clicks
 * back to it.
 */
package net.fennora.sytaren.music.model;

import android.content.Context;
import android.text.TextUtils;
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
import com.google.gson.reflect.TypeToken;
import com.tencent.qqmusic.third.api.contract.Data;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicApiHandler;
import net.fennora.sytaren.music.view.IQQMusicRankView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

public class QQMusicRankModel {

    private static final String TAG = "QQMusicRankModel";
    private final IQQMusicRankView iView;
    @NonNull private final QQMusicApi mQQMusicApi;
    private final Context mContext;

    /**
     * Ids already requested for the current folder response; the duplicate check spans one
     * response only, because the list is cleared at its start.
     */
    @NonNull private final List<String> mFolderIdList = new ArrayList<>();
    /**
     * Number of unique folders whose songs were requested, the target both counters are compared
     * with.
     */
    private int mFolderCount;
    /**
     * Folders whose song request came back as an empty list or with error 201 or 202.
     */
    private int mEmptyCount;
    /**
     * Song responses received so far, success and error alike.
     */
    private int currentCount;

    public QQMusicRankModel(Context context, IQQMusicRankView iView) {
        this.iView = iView;
        mQQMusicApi = QQMusicApi.getInstance(context);
        mContext = context;
    }


    @NonNull private final QQMusicApi.DataReceiveListener mFolderListener = new QQMusicApi.DataReceiveListener() {
        @Override
        public void onError(boolean isSong, int code) {
            iView.onApiError(code);
        }

        @Override
        public void onReceive(boolean isSong, String values) {
            // The counters are reset per folder response. Duplicate ids issue no request, so they
            // are taken out of mFolderCount.
            mFolderIdList.clear();
            List<Data.FolderInfo> folderInfoList = GsonUtils.fromJson(values, new TypeToken<List<Data.FolderInfo>>() {}.getType());
            // A parse result of null or an empty list reports empty to the view and starts no song
            // requests.
            if (folderInfoList == null || folderInfoList.isEmpty()) {
                iView.onEmpty();
            } else {
                mFolderCount = folderInfoList.size();
                mEmptyCount = 0;
                currentCount = 0;
                for (int i = 0; i < folderInfoList.size(); i++) {
                    Data.FolderInfo folderInfo = folderInfoList.get(i);
                    if (mFolderIdList.contains(folderInfo.getId())) {
                        L.w(TAG, "song folder repetition, skip id: " + folderInfo.getId() + ", title: " + folderInfo.getMainTitle());
                        mFolderCount--;
                    } else {
                        L.d(TAG, "add folder, id: " + folderInfo.getId() + ", title: " + folderInfo.getMainTitle());
                        mFolderIdList.add(folderInfo.getId());
                        // Each song request uses task id 0, not the task id given to requestData.
                        requstApi(folderInfo, new SongDataListner(folderInfo), 0);
                    }
                }
            }
            L.d(TAG, "get folder list success");
        }
    };

    /**
     * User folders, as judged by QQMusicApiHandler.isUserFolder, need a successful auth before
     * getUserList runs; all other folders go straight to getNormalList. Both start at index 0, and
     * onAuthError is forwarded to the listener as code 7.
     */
    private void requstApi(Data.FolderInfo folderInfo, final QQMusicApi.DataReceiveListener listener, final int taskId) {
        if (QQMusicApiHandler.isUserFolder(folderInfo.getType())) {
            mQQMusicApi.requestAuth(new QQMusicApi.AuthListener() {
                @Override
                public void onAuthError() {
                    listener.onError(folderInfo.isSongFolder(), 7);
                }

                @Override
                public void onError(int code) {
                    listener.onError(folderInfo.isSongFolder(), code);
                }

                @Override
                public void onSuccess() {
                    mQQMusicApi.getUserList(folderInfo, 0, listener, taskId);
                }
            }, taskId);
        } else {
            mQQMusicApi.getNormalList(folderInfo, 0, listener, taskId);
        }
    }

    /**
     * One instance per folder; it counts its single response into the outer model's shared
     * counters.
     */
    public class SongDataListner implements QQMusicApi.DataReceiveListener {

        private final Data.FolderInfo mFolderInfo;

        public SongDataListner(Data.FolderInfo folderInfo) {
            mFolderInfo = folderInfo;
        }

        /**
         * The two checks are independent. With 3 unique folders, one holding songs and two empty,
         * the third response gives currentCount 3 and mEmptyCount 2, so only onLoadFinish fires.
         * If all 3 are empty, onEmpty and then onLoadFinish both fire.
         */
        private void checkFinishState() {
            if (mEmptyCount == mFolderCount) {
                L.d(TAG, "all folder is empty");
                iView.onEmpty();
            }
            if (currentCount == mFolderCount) {
                iView.onLoadFinish();
            }
        }

        @Override
        public void onError(boolean isSong, int code) {
            // Every error counts as a finished folder, so a folder failing with a code other than
            // 201 or 202 is neither shown nor counted as empty.
            currentCount++;
            // 只记录播放列表为空的文件夹
            if (code == 202 || code == 201) {
                L.d(TAG, mFolderInfo.getMainTitle() + " folder get song error: " + code);
                mEmptyCount++;
            }
            checkFinishState();
        }

        @Override
        public void onReceive(boolean isSong, String values) {
            currentCount++;
            List<Data.Song> songList = GsonUtils.fromJson(values, new TypeToken<List<Data.Song>>() {}.getType());
            if (songList == null || songList.isEmpty()) {
                L.d(TAG, mFolderInfo.getMainTitle() + " folder song list is empty");
                mEmptyCount++;
            } else {
                // The cover comes from the first song's album; with no album the folder keeps
                // whatever pic url it already had.
                Data.Album album = songList.get(0).getAlbum();
                if (album != null) {
                    mFolderInfo.setPicUrl(album.getCoverUri());
                }
                // Only folders with at least one song reach the view.
                iView.onGetFolderInfo(mFolderInfo);
            }
            checkFinishState();
        }
    }

    /**
     * The new FolderInfo carries only id and type, and its folder list response is handled by
     * mFolderListener.
     */
    public void requestData(String id, int folderType, int taskID) {
        Data.FolderInfo folderInfo = new Data.FolderInfo();
        folderInfo.setId(id);
        folderInfo.setType(folderType);
        requstApi(folderInfo, mFolderListener, taskID);
    }

    public static class NormalHolder extends RecyclerView.ViewHolder {

        public TextView vTitle;
        public ImageView vIcon;
        public View vLine;

        /**
         * The holder keeps the adapter's own list, so a click reads the item at the holder's
         * current adapter position.
         */
        private NormalHolder(@NonNull View itemView, @NonNull final IQQMusicRankView listView, final List<Data.FolderInfo> datas) {
            super(itemView);
            vTitle = itemView.findViewById(R.id.tv_title);
            vIcon = itemView.findViewById(R.id.iv_cover);
            vLine = itemView.findViewById(R.id.view_divide);

            // The iv_shape view is optional in the layout and is hidden when present.
            View view = itemView.findViewById(R.id.iv_shape);
            if(view != null) {
                view.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    try {
                        // getAdapterPosition returns NO_POSITION (-1) while the item is being
                        // removed or laid out; datas.get(-1) then throws
                        // IndexOutOfBoundsException, which is caught and logged instead of
                        // clicking.
                        int position = getAdapterPosition();
                        listView.onClickItem(datas.get(position));
                    } catch (IndexOutOfBoundsException e) {
                        L.e(TAG, e);
                    }
                }
            });

            // The title gets the same handler so taps on the text select the folder as well.
            vTitle.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    try {
                        int position = getAdapterPosition();
                        listView.onClickItem(datas.get(position));
                    } catch (IndexOutOfBoundsException e) {
                        L.e(TAG, e);
                    }
                }
            });
        }
    }

    /**
     * The adapter holds the list instance passed in, not a copy, so changes to it show only after
     * the caller notifies the adapter.
     */
    public static class QQRankAdapter extends RecyclerView.Adapter<NormalHolder> {

        private static final String TAG = "QQRankAdapter";

        private final List<Data.FolderInfo> mDatas;
        private final Context mContext;
        private final IQQMusicRankView iView;

        public QQRankAdapter(Context context, List<Data.FolderInfo> datas, IQQMusicRankView iView) {
            mContext = context;
            mDatas = datas;
            this.iView = iView;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @NonNull
        @Override
        public NormalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;
            LayoutInflater inflater = LayoutInflater.from(mContext);

            // The landscape or portrait layout is chosen when each holder is created, from the
            // parent's context.
            if(OrientationManager.get().isLand(parent.getContext())) {
                view = inflater.inflate(R.layout.common_grid_layout_mirror_land, parent, false);
            } else {
                view = inflater.inflate(R.layout.common_grid_layout_mirror_port, parent, false);
            }


            return new NormalHolder(view, iView, mDatas);
        }

        @Override
        public void onBindViewHolder(@NonNull NormalHolder holder, int position) {
            Data.FolderInfo folderInfo = mDatas.get(position);
            holder.vTitle.setText(folderInfo.getMainTitle());
            Theme theme = ThemeManager.get().getTheme();
            // TextUtils.isEmpty is true for both null and "", so a folder without a url shows the
            // local default cover and skips Glide.
            if (TextUtils.isEmpty(folderInfo.getPicUrl())) {
                holder.vIcon.setImageResource(R.drawable.qq_default_cover);
            } else {
                // The corner radius is the r_2 dimension in pixels; the themed cover is used while
                // loading and on failure.
                int radius = mContext.getResources().getDimensionPixelSize(R.dimen.r_2);
                Glide.with(mContext).load(folderInfo.getPicUrl())
                        .placeholder(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_music_cdcover_default))
                        .error(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_music_cdcover_default))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                        .into(holder.vIcon);
            }
            // The title color is read again from the current theme on every bind.
            holder.vTitle.setTextColor(theme.color(R.color.c_t12));
        }
    }

}
