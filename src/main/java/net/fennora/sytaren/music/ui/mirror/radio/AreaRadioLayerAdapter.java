/*
 * Shows a list of radio audio items as a grid of covers and titles, and starts playback when one
 * is tapped. Binding highlights the row whose album id and id both match the radio entry held by
 * the shared MusicPlaying object, so the highlight follows global playback state rather than
 * anything kept in the adapter. Taps and playAll both go through doPlay, which checks the network,
 * hands the whole list and the chosen position to MusicPlaying, then opens a MusicPlayingLayer
 * through LayerManager with that same position. The cell layout is picked by screen orientation
 * when each holder is created.
 */
package net.fennora.sytaren.music.ui.mirror.radio;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Objects;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.ScreenUtils;

import org.jetbrains.annotations.NotNull;

public class AreaRadioLayerAdapter extends RecyclerView.Adapter<AreaRadioLayerAdapter.ViewHolder> {


    /**
     * Built lazily on the first bind and reused for every later row; it needs a Context for the
     * dp-to-px conversion.
     */
    private RequestOptions options;
    /**
     * Kept by reference; getItemCount treats null as empty, while onBindViewHolder and doPlay read
     * it directly.
     */
    private List<AudioInfo> mList;
    private Context mContext;


    public AreaRadioLayerAdapter(List<AudioInfo> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * Returns early with a toast when no network is open, so neither the play state nor the layer
     * changes. Every radio item gets the same fixed album values.
     */
    public void doPlay(int position) {
        if (!NetUtils.isOpenNetWork(mContext)) {
            MToast.show(R.string.stander_network_avoid);
            return;
        }
        AudioAlbum album = new AudioAlbum();
        album.setId("1000000003");
        album.setName("radio");
        album.setSource("radio");
        // If getMusicPlaying returns null the play state is left untouched, but the layer below is
        // still opened. The position indexes mList, so tapping the third row passes 2.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            musicPlaying.checkAndSetMusicType("radio");
            musicPlaying.setAudioAlbum(album);
            musicPlaying.setAudioInfoList(mList, position);
        }
        // The layer receives the same position that was given to MusicPlaying, plus a fixed
        // refresh flag and card type.
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("need_refresh", false);
        bundle.putString("xmly_card_type", "radio");
        LayerManager.get().add(new MusicPlayingLayer(), bundle);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Plays from index 0 only when there is at least one item, so an empty or null list does
     * nothing.
     */
    public void playAll() {
        if (getItemCount() > 0) {
            doPlay(0);
        }
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        AudioInfo audioInfo = mList.get(position);
        String title = audioInfo.getTitle();
        holder.mTextView.setText(TextUtils.isEmpty(title) ? "" : title);
        Theme theme = ThemeManager.get().getTheme();
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();

        // c_music is used only when a radio entry exists and both ids match by Objects.equals,
        // which also counts two nulls as equal. Every other case, including no MusicPlaying or no
        // radio entry, uses c_t12; for example, a matching album id with a different id still gets
        // c_t12.
        if (musicPlaying != null) {
            AudioInfo audioInfoI = musicPlaying.getAudioInfoByType("radio");
            if (audioInfoI != null) {
                boolean isSameCategoryId = Objects.equals(audioInfo.getAlbumId(), audioInfoI.getAlbumId());
                boolean isSameProgramId = Objects.equals(audioInfo.getId(), audioInfoI.getId());
                if (isSameCategoryId && isSameProgramId) {
                    holder.mTextView.setTextColor(theme.color(R.color.c_music));
                } else {
                    holder.mTextView.setTextColor(ThemeManager.get().getTheme().color(R.color.c_t12));
                }
            } else {
                holder.mTextView.setTextColor(ThemeManager.get().getTheme().color(R.color.c_t12));
            }
        } else {
            holder.mTextView.setTextColor(theme.color(R.color.c_t12));
        }

        if (options == null) {
            options = new RequestOptions()
                    .transform(new RoundedCorners(ScreenUtils.dp2px(mContext, 12)))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        }
        // The themed default cover is shown while loading and on error. The shared options add
        // 12dp rounded corners, and the diskCacheStrategy set after apply is the one this request
        // ends up with.
        Glide.with(mContext).load(audioInfo.getCover())
                .placeholder(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_music_cdcover_default))
                .error(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_music_cdcover_default))
                .apply(options).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.mImageView);
        // The whole cell and the title start the same playback, using the position captured at
        // this bind.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                doPlay(position);
            }
        });
        holder.mTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                doPlay(position);
            }
        });
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The same holder type serves both layouts; only the inflated resource differs.
        if (OrientationManager.get().isLand(parent.getContext())) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_grid_layout_mirror_land, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_grid_layout_mirror_port, parent, false);
            return new ViewHolder(view);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_cover);
            mTextView = itemView.findViewById(R.id.tv_title);
            // The shade overlay is hidden for every cell in this list.
            ImageView shaByImageView = itemView.findViewById(R.id.iv_shape);
            shaByImageView.setVisibility(View.GONE);
        }
    }
}
