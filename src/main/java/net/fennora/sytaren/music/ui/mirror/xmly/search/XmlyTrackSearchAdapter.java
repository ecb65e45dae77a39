/*
 * Shows track search results as a RecyclerView list, with one row per AudioInfo holding a title
 * and an optional description. setTrackDatas installs the list. onBindViewHolder fills a row
 * through reFreshView, then asks MusicPlayingManager for the playing track and chooses highlighted
 * or normal colours through setItemTheme. Row clicks go through OnSingleClickListener and reach
 * the callback set with setAdapterCallback as an adapter position. getItemCount reads mTrackDatas
 * directly, so setTrackDatas has to run before the RecyclerView first asks for the item count.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class XmlyTrackSearchAdapter extends RecyclerView.Adapter<XmlyTrackSearchAdapter.NormalHolder> {

    private static final String TAG = "XmlySearchAdapter";
    private static final int FAST_CLICK_DELAY_TIME = 3000;  // 快速点击间隔
    private final Context mContext;
    /**
     * Receives the adapter position of a clicked row; until setAdapterCallback is called it stays
     * null and clicks do nothing.
     */
    private XmlyAlbumSearchAdapter.AlbumSearchAdapterCallback callback;

    /**
     * Assigned directly from the caller's list rather than copied, so later changes the caller
     * makes show up on the next notify.
     */
    private List<AudioInfo> mTrackDatas;

    public XmlyTrackSearchAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mTrackDatas.size();
    }

    @NonNull
    @Override
    public NormalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xmly_music_search_mirror, parent, false);
        return new NormalHolder(view);
    }

    public void setAdapterCallback(XmlyAlbumSearchAdapter.AlbumSearchAdapterCallback callback){
        this.callback = callback;
    }

    /**
     * On the first call a null argument becomes an empty list; on later calls a null argument is
     * ignored and the previous list is kept. It does not notify the RecyclerView, so the caller
     * has to refresh it afterwards.
     */
    public void setTrackDatas(List<AudioInfo> trackDatas) {
        if (mTrackDatas == null) {
            if (trackDatas == null) {
                mTrackDatas = new ArrayList<>();
            } else {
                mTrackDatas = trackDatas;
            }
        } else {
            if (trackDatas != null) {
                mTrackDatas = trackDatas;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NormalHolder holder, int position) {
        reFreshView(holder,position);

        // When no MusicPlaying is available, the row's selected state and colours are left as they
        // were before this bind.
        MusicPlaying mMusicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (mMusicPlaying != null) {
            AudioInfo mPlayingAudioInfo = mMusicPlaying.getPlayingAudioInfo();
            if (mPlayingAudioInfo != null) {
                // A row counts as playing only when its album id matches the playing track's and
                // the AudioInfo itself also equals it; Objects.equals lets two null album ids
                // match.
                boolean naedd = Objects.equals(mTrackDatas.get(position).getAlbumId(),mPlayingAudioInfo.getAlbumId());
                boolean idd = mTrackDatas.get(position).equals(mPlayingAudioInfo);
                if (naedd && idd) {
                    holder.vTitle.setSelected(true);
                    setItemTheme(holder,true);
                } else {
                    holder.vTitle.setSelected(false);
                    setItemTheme(holder,false);
                }
            } else {
                holder.vTitle.setSelected(false);
                setItemTheme(holder,false);
            }
        }

    }

    /**
     * 根据是否正在播放设置 item 主题
     *
     * @param holder
     */
    private void setItemTheme(NormalHolder holder,boolean isPlay) {
        // Only the title colour differs between the two states; the description colour and the
        // selector background are the same either way.
        Theme theme = ThemeManager.get().getTheme();
        if (isPlay){
            holder.vTitle.setTextColor(theme.color(R.color.c_music));
            holder.vDesc.setTextColor(theme.color(R.color.c_t13));
            holder.itemView.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));

        }else {
            holder.vTitle.setTextColor(theme.color(R.color.c_t12));
            holder.vDesc.setTextColor(theme.color(R.color.c_t13));
            holder.itemView.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));
        }
    }

    private void reFreshView(NormalHolder holder, int position) {
        // Both views are made visible first because a recycled holder may still have the
        // description hidden from an earlier row.
        holder.vTitle.setVisibility(View.VISIBLE);
        holder.vDesc.setVisibility(View.VISIBLE);
        AudioInfo item = mTrackDatas.get(position);
        // A null entry returns here, leaving whatever title and description text the recycled
        // holder last showed.
        if (item == null) {
            return;
        }
        holder.vLine.setVisibility(View.GONE);
        holder.vTitle.setText(item.getTitle());

        String date = item.getDescription();
        // A null or empty description hides the line instead of leaving a blank gap under the
        // title.
        if (TextUtils.isEmpty(date)){
            holder.vDesc.setVisibility(View.GONE);
        }else {
            holder.vDesc.setText(date);
        }

    }

    /**
     * Declared as a non-static inner class so the click listener can read the adapter's current
     * callback field.
     */
    public class NormalHolder extends RecyclerView.ViewHolder {
        public View vLine;
        public TextView vTitle;
        public TextView  vDesc;

        public NormalHolder(@NonNull View itemView) {
            super(itemView);
            vLine = itemView.findViewById(R.id.view_divide);
            vTitle = itemView.findViewById(R.id.tv_title);
            vDesc = itemView.findViewById(R.id.tv_desc);

            // FAST_CLICK_DELAY_TIME is passed to OnSingleClickListener as its click interval.
            itemView.setOnClickListener(new OnSingleClickListener(FAST_CLICK_DELAY_TIME) {
                @Override
                public void onSingleClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION when the row was removed or the
                    // adapter has pending changes, so the click is dropped rather than reporting a
                    // stale index.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    if (callback != null) {
                        callback.onClickItem(position);
                    }
                }
            });
        }
    }


    public interface AlbumSearchAdapterCallback {
        void onClickItem(int position);
    }

}
