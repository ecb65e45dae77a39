/*
 * Lists the user's favorited tracks from the source labeled "xmly", showing each one's title,
 * album name, duration and cover. The cover falls back to the album cover when the track has none.
 * Each bind recolors the row and highlights the title whose id matches the track MusicPlaying
 * holds for "xmly". A click checks the network and then the album's paid and authorized flags. It
 * then builds a collection AudioAlbum and hands it to MusicPlaying together with the whole list
 * and the clicked index. Last, it opens MusicPlayingLayer at that position.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.collection;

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
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.widget.RoundImageView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;

import org.jetbrains.annotations.NotNull;

class CollectionLayerAdapter extends RecyclerView.Adapter<CollectionLayerAdapter.ViewHolder> {

    private List<AudioInfo> mList;
    private Context mContext;
    private RequestOptions options;

    public CollectionLayerAdapter(List<AudioInfo> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;

        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public int getItemCount() {
        return mList == null? 0: mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Theme theme = ThemeManager.get().getTheme();
        holder.mTitle.setTextColor(theme.color(R.color.c_t12));
        holder.mIntro.setTextColor(theme.color(R.color.c_t13));
        holder.mLayout.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));

        AudioInfo audioInfo = mList.get(position);
        holder.mTitle.setText(audioInfo.getTitle());
        AudioAlbum album = audioInfo.getAlbum();

        // The default title color set above stays when nothing is playing or no "xmly" track is
        // held; otherwise the title color depends on the id match.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            AudioInfo audioXmly = musicPlaying.getAudioInfoByType("xmly");
            if (audioXmly != null) {
                // A track with a null id never matches, so it is never highlighted.
                if (audioInfo.getId() != null && audioInfo.getId().equals(audioXmly.getId()))
                    holder.mTitle.setTextColor(theme.color(R.color.c_music));
                else
                    holder.mTitle.setTextColor(theme.color(R.color.c_t12));
            }
        }

        if (album != null) {
            holder.mIntro.setText(album.getName());
        }
        // Duration is divided by 1000 with integer truncation before formatting, so for example
        // 185999 becomes 185 seconds.
        long sec = audioInfo.getDuration() / 1000;
        holder.mTime.setText(MusicUtils.getStrOfSeconds(sec));

        String cover = audioInfo.getCover();
        // An empty or null track cover falls back to the album cover; if both are missing, only
        // the placeholder shows.
        if (TextUtils.isEmpty(cover) && album != null) {
            cover = album.getCover();
        }

        Glide.with(mContext)
                .load(cover)
                .apply(this.options)
                .placeholder(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_music_cdcover_default))
                .into(holder.mImageView);

        holder.mLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(!NetUtils.isOpenNetWork(mContext)){
                    MToast.show(R.string.stander_network_avoid);
                    return;
                }

                // A track with no album counts as not needing purchase, so it goes on to playback.
                boolean isBuy = album != null && album.isIs_paid() && !album.isIs_authorized();
                if(isBuy){
                    MToast.show(R.string.xmly_buy);
                } else {
                    // Playback from this list is tied to a synthetic album with a fixed id and
                    // name and the collection flag set, not to the track's own album.
                    AudioAlbum collectionAlbum = new AudioAlbum();
                    collectionAlbum.setId("1000000001");
                    collectionAlbum.setName("wodeshoucang");
                    collectionAlbum.setIs_collection(true);
                    collectionAlbum.setInclude_track_count(Integer.MAX_VALUE);
                    collectionAlbum.setSource("xmly");
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        // The music type is set before the album and list are given, and the list
                        // call reads the type back through getCurrentMusicType.
                        musicPlaying.checkAndSetMusicType("xmly");
                        musicPlaying.setAudioAlbum(collectionAlbum);
                        // The whole adapter list and the clicked index are handed over, not just
                        // the one tapped track.
                        musicPlaying.setAudioInfoList(mList, position, true, musicPlaying.getCurrentMusicType());
                    }

                    Bundle bundle = new Bundle();
                    // Passes the position captured at bind time, which is the same index given to
                    // setAudioInfoList above.
                    bundle.putInt("position", position);
                    bundle.putBoolean("need_refresh", false);
                    // The playing layer is opened even when MusicPlaying is null and nothing was
                    // handed over.
                    LayerManager.get().add(new MusicPlayingLayer(), bundle);
                }
            }
        });
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The layout is chosen by orientation when the holder is created, and that holder keeps it
        // through later binds.
        if (!OrientationManager.get().isLand(parent.getContext())) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_layer_xmly_collection_y, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_layer_xmly_collection, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Both row layouts must define all five ids, because every bind uses each of these fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView mImageView;
        private ConstraintLayout mLayout;
        private TextView mTitle, mIntro, mTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.layer_xmly_col_item_iv);
            mLayout = itemView.findViewById(R.id.layer_xmly_col_item_cl);
            mTitle = itemView.findViewById(R.id.layer_xmly_col_item_title);
            mIntro = itemView.findViewById(R.id.layer_xmly_col_item_intro);
            mTime = itemView.findViewById(R.id.layer_xmly_col_item_time);
        }
    }
}
