/*
 * RecyclerView adapter for daily-listen audio items. Each row shows the title, the album name and
 * a cover through Glide. The title is highlighted when the item equals the player's current "xmly"
 * audio. A click hands the whole list and the tapped position to the player, then opens
 * MusicPlayingLayer. The caller owns the list passed in, and XmlyDailyListenLayer changes it in
 * place, so callers must call notifyDataSetChanged after each change.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.daily;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.widget.RoundImageView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;

public class DailyListenLayerAdapter extends RecyclerView.Adapter<DailyListenLayerAdapter.ViewHolder> {
    private Context mContext;
    private List<AudioInfo> mList;
    /**
     * The Glide options use automatic disk caching. They are built once in the constructor and
     * reused on every bind.
     */
    private RequestOptions options;

    public DailyListenLayerAdapter(List<AudioInfo> list, Context context) {
        mList = list;
        mContext = context;
        options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mLayout;
        private RoundImageView mImageView;
        private TextView mTitle;
        private TextView mIntro;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.layer_xmly_daily_listen_item_cl);
            mImageView = itemView.findViewById(R.id.layer_xmly_daily_listen_item_iv);
            mTitle = itemView.findViewById(R.id.layer_xmly_daily_listen_item_title);
            mIntro = itemView.findViewById(R.id.layer_xmly_daily_listen_item_intro);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AudioInfo info = mList.get(position);
        AudioAlbum album = info.getAlbum();
        Theme theme = ThemeManager.get().getTheme();

        // Colours are set again on every bind so recycled rows follow the current theme. The title
        // colour is overwritten below by the playing check.
        holder.mTitle.setTextColor(theme.color(R.color.c_t12));
        holder.mIntro.setTextColor(theme.color(R.color.c_t13));
        holder.mLayout.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));

        // When the album is null, the intro text is not set on this bind.
        if (album != null) {
            holder.mIntro.setText(album.getName());
        }
        holder.mTitle.setText(info.getTitle());
        // An empty or null item cover falls back to the album cover when there is an album.
        String cover = info.getCover();
        if (TextUtils.isEmpty(cover) && album != null) {
            cover = album.getCover();
        }
        // The themed placeholder shows while the image loads.
        Glide.with(mContext)
                .load(cover)
                .apply(options)
                .placeholder(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_music_cdcover_default))
                .into(holder.mImageView);


        // The row's item is compared with equals against the player's current "xmly" audio. A
        // match gets c_music, and anything else, including no player, gets c_t12.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            AudioInfo playingInfo = musicPlaying.getAudioInfoByType("xmly");
            if (info.equals(playingInfo)) {
                holder.mTitle.setTextColor(theme.color(R.color.c_music));
            } else {
                holder.mTitle.setTextColor(theme.color(R.color.c_t12));
            }
        } else {
            holder.mTitle.setTextColor(theme.color(R.color.c_t12));
        }

        holder.mLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!NetUtils.isOpenNetWork(mContext)) {
                    MToast.show(R.string.stander_network_avoid);
                    return;
                }
                // Items without an album do nothing when clicked, after the network check.
                if (null == album) return;
                // Builds an album that describes the whole daily-listen list, with a fixed id and
                // name, source "xmly", the daily-listen flag set and a track count equal to the
                // list size.
                AudioAlbum album_info = new AudioAlbum();
                album_info.setId("1000000002");
                album_info.setName("dailyListen");
                album_info.setSource("xmly");
                album_info.setIs_collection(false);
                album_info.setIs_daily_listen(true);
                album_info.setInclude_track_count(mList.size());
                // The player is fetched again at click time because its state may have changed
                // since bind. The type is set first, then the album, then the list with the start
                // index.
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    musicPlaying.checkAndSetMusicType("xmly");
                    musicPlaying.setAudioAlbum(album_info);
                    // The position comes from the bind that created this listener, and the shared
                    // list itself is handed to the player.
                    musicPlaying.setAudioInfoList(mList, position);
                }
                // The new layer gets the same start index, and need_refresh is false.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putBoolean("need_refresh", false);
                LayerManager.get().add(new MusicPlayingLayer(), bundle);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Portrait inflates the _y layout and landscape the other. Both must have the view ids
        // ViewHolder looks up, because one holder class serves both.
        if (!OrientationManager.get().isLand(parent.getContext())) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_layer_xmly_daily_listen_y,
                            parent, false);
            return new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_layer_xmly_daily_listen,
                            parent, false);
            return new ViewHolder(itemView);
        }
    }
}
