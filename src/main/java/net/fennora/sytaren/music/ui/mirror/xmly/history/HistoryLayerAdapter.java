/*
 * Shows listening-history entries as RecyclerView rows and starts playback of a tapped entry's
 * album. Each row shows the album name as its title and the track title below it, loads a cover
 * with Glide, and highlights the title when the current "xmly" audio belongs to the same album. A
 * tap checks the network, the album and its paid or authorized flags, then shows a loading
 * indicator and fetches the album's tracks in ascending order. On success it hands the tracks to
 * the shared MusicPlaying, with the index of the tapped track, and pushes a MusicPlayingLayer. The
 * list is held by reference, so its owner refills it in place and calls notifyDataSetChanged.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.history;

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

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.Objects;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.widget.RoundImageView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;

import org.jetbrains.annotations.NotNull;

/**
 * @desc :  历史记录列表的 adapter
 */

class HistoryLayerAdapter extends RecyclerView.Adapter<HistoryLayerAdapter.ViewHolder> {


    /**
     * The same list object the owning layer fills; when it is null, getItemCount reports 0 rows.
     */
    private List<AudioInfo> mList;
    private Context mContext;
    /**
     * One Glide options instance reused by every bind, using the AUTOMATIC disk cache strategy.
     */
    private RequestOptions options;


    public HistoryLayerAdapter(List<AudioInfo> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    /**
     * Scans for the first entry whose id equals the history entry's id, copies the history entry's
     * played milliseconds onto it, and returns its index. When there is no match, the id is null
     * or the list is empty, the result is 0. For example, if the tapped id is missing from a
     * 20-track result, the queue starts at index 0.
     */
    private int getPositonInList(@NonNull AudioInfo audioInfo, @NonNull List<AudioInfo> list) {
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            if (audioInfo.getId() != null && audioInfo.getId().equals(list.get(i).getId())) {
                AudioInfo info = list.get(i);
                info.setPlayed_mills(audioInfo.getPlayed_mills());
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NotNull final ViewHolder holder, int position) {

        // Colors and background are reapplied on every bind, so a theme change takes effect once
        // the owner calls notifyDataSetChanged.
        Theme theme = ThemeManager.get().getTheme();
        holder.mTitle.setTextColor(theme.color(R.color.c_t12));
        holder.mIntro.setTextColor(theme.color(R.color.c_t13));
        holder.mLayout.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));
        final AudioInfo info = mList.get(position);
        final AudioAlbum album = info.getAlbum();
        if (album != null) {
            holder.mIntro.setText(info.getTitle());
            holder.mTitle.setText(album.getName());
        }

        // Falls back to the album cover when the track has no cover of its own; the themed default
        // cover is the placeholder while Glide loads.
        String cover_url = info.getCover();
        if (TextUtils.isEmpty(cover_url) && album != null) {
            cover_url = album.getCover();
        }

        Glide.with(mContext).load(cover_url)
                .apply(options)
                .placeholder(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_music_cdcover_default))
                .into(holder.mImageView);

        // The title takes c_music only when the player type is "xmly" and the playing audio's
        // album id equals this row's. Objects.equals also treats two null album ids as equal.
        // Every other case resets the title to c_t12, because holders are reused across rows.
        MusicPlaying mMusicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (mMusicPlaying != null && ("xmly").equals(mMusicPlaying.getCurrentMusicType())) {
            AudioInfo audioInfo = mMusicPlaying.getPlayingAudioInfo();
            if (audioInfo != null && Objects.equals(audioInfo.getAlbumId(), info.getAlbumId())) {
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

                // The album's id drives the track request, and the album itself is stored in the
                // player, so a row without an album does nothing.
                if (album == null) {
                    return;
                }

                // Only paid albums need authorization; free albums pass straight through.
                if (album.isIs_paid()) {
                    if (!album.isIs_authorized()) {
                        MToast.show(R.string.xmly_buy);
                        return;
                    }
                }

                // The loading indicator is dismissed in both onSuccess and onError.
                MirrorLoadingUtils.show(holder.mLayout.getContext());
                MusicSource.get().getTracks(album.getId(), info.getId(), "asc")
                        .subscribe(new SingleObserver<List<AudioInfo>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
                                MirrorLoadingUtils.dismiss();
                                MusicPlaying mMusicPlaying = MusicPlayingManager.get().getMusicPlaying();
                                // The index is looked up in the freshly fetched list, not in the
                                // history list, because that list becomes the player queue.
                                int position = getPositonInList(info, audioInfos);
                                // Without a MusicPlaying instance the queue is not set, but the
                                // playing layer is still opened.
                                if (mMusicPlaying != null) {
                                    mMusicPlaying.checkAndSetMusicType("xmly");
                                    mMusicPlaying.setAudioAlbum(album);
                                    mMusicPlaying.setAudioInfoList(audioInfos, position);
                                }

                                // Passes the start index and a need_refresh flag to the new
                                // playing layer.
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                bundle.putBoolean("need_refresh", true);
                                LayerManager.get().add(new MusicPlayingLayer(), bundle);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed fetch only hides the loading indicator; no message is
                                // shown and no layer opens.
                                MirrorLoadingUtils.dismiss();
                            }

                        });

            }
        });
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view;
        // Orientation is checked each time a holder is created, and both layouts must contain the
        // four view ids that ViewHolder looks up.
        if (!OrientationManager.get().isLand(parent.getContext())) {//竖屏
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layer_xmly_history_y, parent, false);
            return new ViewHolder(view);
        } else {//横屏
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layer_xmly_history, parent, false);
            return new ViewHolder(view);
        }

    }

    /**
     * Caches the row container, cover image and the two text views so binding avoids repeated
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mLayout;
        private RoundImageView mImageView;
        private TextView mTitle, mIntro;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.layer_xmly_history_item_cl);
            mImageView = itemView.findViewById(R.id.layer_xmly_history_item_iv);
            mTitle = itemView.findViewById(R.id.layer_xmly_history_item_title);
            mIntro = itemView.findViewById(R.id.layer_xmly_history_item_intro);
        }
    }
}
