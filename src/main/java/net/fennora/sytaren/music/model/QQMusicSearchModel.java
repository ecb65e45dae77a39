/*
 * Drives a music search screen: doSearch sends a keyword query through the shared QQMusicApi
 * instance and hands the parsed song list, or null on error, to the IQQMusicSearchView, and
 * playSong asks the same API to play a song list from a given index. Search history is stored in
 * shared preferences as a JSON string array, newest first, without repeats of the saved key and
 * capped at 20 entries; loadHistoryData reads it back for QQHistoryAdapter, which adds a trailing
 * "clear" row. QQSearchAdapter renders results and highlights the row whose id matches
 * QQConstant.CURRENT_PLAY_SONG while the playing music type is "qplay". Row clicks report adapter
 * positions back to the view. The constructor registers this model as a song change listener, so
 * onDestroy must be called to unregister it.
 */
package net.fennora.sytaren.music.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.tencent.qqmusic.third.api.contract.Data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qq.QQConstant;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.view.IQQMusicSearchView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

public class QQMusicSearchModel implements QQMusicApi.SongChangeListener {
    private static final String TAG = QQMusicSearchModel.class.getSimpleName();
    private static final int TYPE_NORMAL = 1;//item的布局类型
    /**
     * Marks the single extra row placed after all history entries in QQHistoryAdapter.
     */
    private static final int TYPE_BOTTOM = 2;
    /**
     * Preferences key for the JSON history array; saveHistoryData, loadHistoryData and
     * clearHistoryData all read or write this one entry.
     */
    private static final String SP_HISTORY_KEY = "qq_search_history_key";
    private final Context mContext;
    private final IQQMusicSearchView iView;
    @NonNull
    private final QQMusicApi mQQMusicApi;
    @NonNull
    private QQMusicApi.DataReceiveListener mListener = new QQMusicApi.DataReceiveListener() {
        @Override
        public void onError(boolean canInterrupted, int errCode) {
            iView.onGetItems(null);
        }

        @Override
        public void onReceive(boolean isSuccess, String data) {
            // The data string is parsed as a JSON array of songs without looking at isSuccess.
            List<Data.Song> list = GsonUtils.fromJson(data, new TypeToken<List<Data.Song>>() {
            }.getType());
            iView.onGetItems(list);
        }
    };

    public QQMusicSearchModel(Context context, IQQMusicSearchView iQQMusicSearchView) {
        mContext = context;
        iView = iQQMusicSearchView;
        // Gets the shared API instance and subscribes to its song changes; the subscription lasts
        // until onDestroy removes it.
        mQQMusicApi = QQMusicApi.getInstance(mContext);
        mQQMusicApi.addStateChangeListener(this);
    }

    /**
     * Static so callers can record a keyword without a model instance. Example: stored
     * ["a","b","c"] and key "b" gives ["b","a","c"]; with 20 stored entries a new key makes 21,
     * and only the first 20 are written, dropping the oldest.
     */
    public static void saveHistoryData(@NonNull Context context, String key) {
        String searchList = SpUtil.getString(context, SP_HISTORY_KEY, null);
        List<String> list;
        if (TextUtils.isEmpty(searchList)) {
            list = new ArrayList<>();
        } else {
            list = GsonUtils.parseArray(searchList, String.class);
        }
        // If the stored string cannot be parsed into a list, the history is left as it was and the
        // key is not saved.
        if (list == null) {
            L.e(TAG, "list is null");
            return;
        }
        //防止重复，如果有和key重复的删除
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (TextUtils.equals(key, item)) {
                iterator.remove();
                // Only the first equal entry is removed before the key is put back at the front.
                break;
            }
        }
        // Index 0 holds the newest search, which is the order QQHistoryAdapter displays.
        list.add(0, key);
        String jsonList;
        if (list.size() <= 20) {//只保留最新的20条数据
            jsonList = GsonUtils.toJson(list);
        } else {
            List<String> subList = list.subList(0, 20);
            jsonList = GsonUtils.toJson(subList);
        }
        SpUtil.put(context, SP_HISTORY_KEY, jsonList);
    }

    /**
     * After this, loadHistoryData returns null until saveHistoryData writes again.
     */
    public void clearHistoryData() {
        SpUtil.remove(mContext, SP_HISTORY_KEY);
    }

    /**
     * Shows the history keywords followed by one clear row; the list is held by reference, so
     * callers that change it must notify the adapter themselves.
     */
    public static class QQHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context mContext;
        private final List<String> mDatas;
        private final IQQMusicSearchView iView;

        public QQHistoryAdapter(Context context, List<String> data, IQQMusicSearchView callback) {
            mContext = context;
            mDatas = data;
            iView = callback;
        }

        @Override
        public int getItemCount() {
            // One more than the entry count for the clear row, so an empty history still shows one
            // row, at position 0, of TYPE_BOTTOM.
            return mDatas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Position equal to the list size is the last row, e.g. 3 entries put the clear row at
            // position 3.
            if (position == mDatas.size()) {
                return TYPE_BOTTOM;
            }
            return TYPE_NORMAL;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Theme colors and drawables are applied on every bind, so a theme change appears once
            // rows are rebound.
            if (holder instanceof HistoryHolder) {
                HistoryHolder historyHolder = (HistoryHolder) holder;
                historyHolder.vLine.setVisibility(View.GONE);
                historyHolder.vTitle.setText(mDatas.get(position));
                historyHolder.vDesc.setVisibility(View.GONE);
                Theme theme = ThemeManager.get().getTheme();
                historyHolder.vTitle.setTextColor(theme.color(R.color.c_t12));
                historyHolder.itemView.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));
                historyHolder.vHistory.setImageDrawable(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_music_list_ic_history));
            } else if (holder instanceof HistoryBottomHolder) {
                HistoryBottomHolder bottomHolder = (HistoryBottomHolder) holder;
                bottomHolder.vLine.setVisibility(View.GONE);
                Theme theme = ThemeManager.get().getTheme();
                bottomHolder.vClear.setTextColor(theme.color(R.color.c_t2));
                // The dimension is read in pixels, so the size is set with COMPLEX_UNIT_PX to
                // avoid scaling it a second time.
                bottomHolder.vClear.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.t_2));
                bottomHolder.itemView.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));
                bottomHolder.ivClear.setImageDrawable(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_personal_ic_delete_normal));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater from = LayoutInflater.from(mContext);
            RecyclerView.ViewHolder holder = null;
            // Any view type other than TYPE_NORMAL gets the clear row layout.
            if (viewType == TYPE_NORMAL) {
                View view = from.inflate(R.layout.item_qq_music_history_mirror, parent, false);
                holder = new HistoryHolder(view, iView);
            } else {
                View view = from.inflate(R.layout.item_qq_music_history_clear, parent, false);
                holder = new HistoryBottomHolder(view, iView);
            }
            return holder;
        }
    }

    /**
     * History rows come before the clear row, so the reported adapter position equals the
     * keyword's index in the history list.
     */
    public static class HistoryHolder extends RecyclerView.ViewHolder {
        public View vLine;
        public TextView vTitle;
        public TextView vDesc;
        public ImageView vHistory;

        private HistoryHolder(@NonNull View itemView, @NonNull IQQMusicSearchView iQQMusicSearchView) {
            super(itemView);
            vLine = itemView.findViewById(R.id.view_divide);
            vTitle = itemView.findViewById(R.id.tv_title);
            vDesc = itemView.findViewById(R.id.tv_desc);
            vHistory = itemView.findViewById(R.id.iv_history);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int bindingAdapterPosition = getAdapterPosition();
                    // NO_POSITION is returned while the item is being removed or the layout is
                    // pending; the click is dropped then.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    iQQMusicSearchView.onClickHistoryItem(bindingAdapterPosition);
                }
            });
        }
    }

    /**
     * A click anywhere on this row calls onClearHistory; what is cleared is decided by the view.
     */
    public static class HistoryBottomHolder extends RecyclerView.ViewHolder {

        public ImageView ivClear;
        public TextView vClear;
        public View vLine;

        private HistoryBottomHolder(@NonNull View itemView, @NonNull IQQMusicSearchView iQQMusicSearchView) {
            super(itemView);
            ivClear = itemView.findViewById(R.id.iv_clear);
            vClear = itemView.findViewById(R.id.tv_clear);
            vLine = itemView.findViewById(R.id.view_divide);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    iQQMusicSearchView.onClearHistory();
                }
            });
        }
    }

    /**
     * One row per song with no footer, so adapter positions map directly to indexes in the song
     * list.
     */
    public static class QQSearchAdapter extends RecyclerView.Adapter<NormalHolder> {
        private final List<Data.Song> mDatas;
        private final Context mContext;
        private final IQQMusicSearchView iView;

        public QQSearchAdapter(Context context, List<Data.Song> data, IQQMusicSearchView callback) {
            mContext = context;
            mDatas = data;
            iView = callback;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public void onBindViewHolder(@NonNull NormalHolder holder, int position) {
            Data.Song song = mDatas.get(position);
            holder.vLine.setVisibility(View.GONE);
            holder.vDesc.setVisibility(View.GONE);
            // Shown as "Title - Singer"; with no singer the dash stays and the singer part is
            // empty, e.g. "Song - ".
            holder.vTitle.setText(String.format("%s - %s", song.getTitle(), song.getSinger() == null ? "" : song.getSinger().getTitle()));
            MusicPlaying mp = MusicPlayingManager.get().getMusicPlaying();
            // Highlighting applies only when a player reports the "qplay" music type and a current
            // song is known; otherwise every row is drawn unselected.
            if (mp == null || !"qplay".equals(mp.getCurrentMusicType()) || QQConstant.CURRENT_PLAY_SONG == null) {
                holder.vTitle.setSelected(false);
                setItemTheme(holder, false);
            } else {
                // Rows are matched to the playing song by id, not by list position.
                boolean isSelectedSong = TextUtils.equals(song.getId(), QQConstant.CURRENT_PLAY_SONG.getId());
                holder.vTitle.setSelected(isSelectedSong);
                setItemTheme(holder, isSelectedSong);
            }
        }

        @NonNull
        @Override
        public NormalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_qq_music_search_mirror, parent, false);
            return new NormalHolder(view, iView);
        }

        /**
         * The background is the same selector in both states; only the title color changes with
         * selection, while the description keeps c_t13.
         */
        private void setItemTheme(NormalHolder holder, boolean isSelectedSong) {
            Theme theme = ThemeManager.get().getTheme();
            holder.itemView.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));
            if (isSelectedSong) {
                holder.vTitle.setTextColor(theme.color(R.color.c_music));
                holder.vDesc.setTextColor(theme.color(R.color.c_t13));
            } else {
                holder.vTitle.setTextColor(theme.color(R.color.c_t12));
                holder.vDesc.setTextColor(theme.color(R.color.c_t13));
            }
        }
    }

    /**
     * The reported position is the song's index in the search result list passed to onClickItem.
     */
    public static class NormalHolder extends RecyclerView.ViewHolder {
        public View vLine;
        public TextView vTitle;
        public TextView vDesc;

        private NormalHolder(@NonNull View itemView, @NonNull IQQMusicSearchView iQQMusicSearchView) {
            super(itemView);
            vLine = itemView.findViewById(R.id.view_divide);
            vTitle = itemView.findViewById(R.id.tv_title);
            vDesc = itemView.findViewById(R.id.tv_desc);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int bindingAdapterPosition = getAdapterPosition();
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    iQQMusicSearchView.onClickItem(bindingAdapterPosition);
                }
            });
        }
    }

    /**
     * Offline, the view gets onNetworkError and no request is made; pageNum is passed through to
     * the API for paging.
     */
    public void doSearch(String key, boolean isShowLoading, int pageNum) {
        if (NetUtils.isOpenNetWork(mContext)) {
            mQQMusicApi.searchByKeyword(key, isShowLoading, mListener, pageNum);
        } else {
            iView.onNetworkError();
        }
    }

    @Nullable
    public List<String> loadHistoryData() {
        String searchList = SpUtil.getString(mContext, SP_HISTORY_KEY, null);
        if (TextUtils.isEmpty(searchList)) {
            return null;
        }
        return GsonUtils.parseArray(searchList, String.class);
    }

    /**
     * Removes the listener added in the constructor; without it the shared API instance keeps a
     * reference to this model and its view.
     */
    public void onDestroy() {
        mQQMusicApi.removeStateChangeListener(this);
    }

    /**
     * The row index is reported to onAudioPlay only when isPlayNow is true; page is passed through
     * to the API.
     */
    public void playSong(String label, List<Data.Song> datas, int position, final boolean isPlayNow, int page) {
        mQQMusicApi.playSongAtIndex(label, datas, position, new QQMusicApi.SongPlayListener() {
            @Override
            public void onPlaySuccess() {
                if (isPlayNow) {
                    iView.onAudioPlay(position);
                }
            }

            @Override
            public void onPlayError(int error) {
                iView.onPlayError();
                // Error code 1030 still reports the row as playing after onPlayError when
                // isPlayNow is set; other error codes report only onPlayError.
                if (error == 1030 && isPlayNow) {
                    iView.onAudioPlay(position);
                }
            }
        }, page);
    }

    /**
     * Only onSongChanged is forwarded to the view; the other listener callbacks do nothing here.
     */
    @Override
    public void onSongPlayError() {

    }

    @Override
    public void onSongChanged(Data.Song song) {
        iView.onSongChanged();
    }

    @Override
    public void onPlayListChanged() {

    }

    @Override
    public void onPlayModeChanged(int mode) {

    }

    @Override
    public void onStateChanged(int state) {

    }
}
