/*
 * Lists local songs for the mirror screen as "title - artist" rows under a play-all header, and
 * marks the song that MusicPlayingManager reports as playing for the "local" type. Each bind first
 * resets a row to its default look and then applies the playing highlight, so recycled rows follow
 * the current player state. Binding the playing row also stores its index in mPosition, which
 * getPosition returns; the value changes only when such a row is bound. A tap passes the index and
 * song to the AudioInfoListener and then redraws the list.
 */
package net.fennora.sytaren.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.view.AudioInfoListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

/**
 * Mirror Music, Local, List
 */
public class MirrorLocalAudioAdapter extends BaseAdapter {

    /**
     * Starts at 0 and holds the index of the last bound row whose song matched the playing song.
     * It is not cleared when no row matches.
     */
    private int mPosition;
    private Context mContext;
    private List<AudioInfo> audioInfoList;
    private AudioInfoListener mAudioListener;

    public MirrorLocalAudioAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getCount() {
        // When the list is null this returns 0 rows, so no header is shown until setData or
        // addData has run. Otherwise it is songs plus one header.
        return audioInfoList == null ? 0 : audioInfoList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        Theme theme = ThemeManager.get().getTheme(parent.getContext());
        if (position == 0) {
            PlayAllViewHolder playAllViewHolder;
            if (convertView == null) {
                playAllViewHolder = new PlayAllViewHolder(mContext, parent);
                // The header gets the listener only when its view is first created.
                playAllViewHolder.setAudioInfoListener(mAudioListener);
                convertView = playAllViewHolder.getItemView();
            } else {
                playAllViewHolder = (PlayAllViewHolder) convertView.getTag();
            }
            playAllViewHolder.onThemeChanged(mContext, theme);
        } else {
            final AudioItemViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_music_list_mirror_local, parent, false);
                holder = new AudioItemViewHolder();
                holder.tv_audio_info = convertView.findViewById(R.id.tv_audio_info);
                holder.vBg = convertView.findViewById(R.id.iv_bg);
                holder.vIcon = convertView.findViewById(R.id.iv_music_icon);
                convertView.setTag(holder);
            } else {
                holder = (AudioItemViewHolder) convertView.getTag();
            }

            // Position 1 maps to audioInfoList index 0 because of the header.
            final int index = position - 1;
            final AudioInfo audioInfo = audioInfoList.get(index);
            // For title "Song" and artist "Band" this shows "Song - Band". A null field prints as
            // "null" through String.format.
            holder.tv_audio_info.setText(String.format("%s - %s", audioInfo.getTitle(), audioInfo.getArtist()));
            convertView.setOnClickListener(new OnSingleClickListener(100) {
                @Override
                public void onSingleClick(View v) {
                    // The index is recomputed from the captured getView position. A negative value
                    // is logged and the click is ignored.
                    final int index = position - 1;
                    if (index < 0) {
                        L.d("MirrorLocalAudioAdapter", "click invalid index:" + index);
                        return;
                    }
                    mAudioListener.itemSelect(index, audioInfo);
                    // Redraws the list so every row rebinds and re-checks the playing song.
                    notifyDataSetChanged();
                }
            });
            holder.tv_audio_info.setTextColor(theme.color(R.color.c_t12));
            // The default look on each bind is plain text colour with the playing icon and
            // background hidden. Only the matching row below shows them.
            holder.vIcon.setVisibility(View.GONE);
            holder.vIcon.setImageDrawable(theme.drawable(mContext, R.drawable.theme_ivi_music_list_playing));
            holder.vBg.setVisibility(View.GONE);
            holder.vBg.setImageDrawable(theme.drawable(mContext, R.drawable.theme_ivi_music_list_img_bg));

            MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
            if (playing != null) {
                // The row is compared, through AudioInfo.equals, with the song the player reports
                // for the "local" type.
                AudioInfo playingAudioInfo = playing.getAudioInfoByType("local");
                if (audioInfo.equals(playingAudioInfo)) {
                    holder.tv_audio_info.setTextColor(theme.color(R.color.c_t17));
                    holder.vIcon.setVisibility(View.VISIBLE);
                    holder.vBg.setVisibility(View.VISIBLE);
                    // Recorded here, while binding, for getPosition.
                    mPosition = index;
                }
            }
            convertView.setBackground(theme.drawable(convertView.getContext(), R.drawable.theme_selector_mirror_music_item));
        }
        return convertView;
    }


    public void setAudioInfoListener(AudioInfoListener audioInfoListener) {
        this.mAudioListener = audioInfoListener;
    }

    /**
     * Clears the adapter's own list and copies the given songs into it. A null argument leaves the
     * list empty, which gives zero rows.
     */
    public void setData(List<AudioInfo> audioInfoList) {
        if (this.audioInfoList == null) {
            this.audioInfoList = new ArrayList<>();
        }
        this.audioInfoList.clear();
        if (audioInfoList != null) {
            this.audioInfoList.addAll(audioInfoList);
        }
        notifyDataSetChanged();
    }

    public void addData(List<AudioInfo> audioInfoList) {
        if (this.audioInfoList == null) {
            this.audioInfoList = new ArrayList<>();
        }
        this.audioInfoList.clear();
        if (audioInfoList != null) {
            this.audioInfoList.addAll(audioInfoList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, or null before any data has been set. Editing it skips
     * notifyDataSetChanged.
     */
    public @Nullable List<AudioInfo> getData() {
        return audioInfoList;
    }

    /**
     * Caches the song row's text and its two playing-state images.
     */
    public static class AudioItemViewHolder {
        public TextView tv_audio_info;
        public ImageView vBg;
        public ImageView vIcon;
    }

}
