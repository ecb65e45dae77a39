/*
 * Lists songs for the phone screens under a play-all header. Each AudioInfo row shows its title
 * and artist, and the row whose id matches the playing local song is highlighted. albumList holds
 * the AudioInfo rows and is kept by reference, so callers change it and then call
 * notifyDataSetChanged, which is all changeOrientation does. The theme is the phone theme,
 * reapplied on every bind. A tap passes the index and song to the AudioInfoListener and redraws
 * the list, except while MusicPlayingFragment is the top fragment.
 */
package net.fennora.sytaren.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.normal.MusicPlayingFragment;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.view.AudioInfoListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public class MusicListAdapter extends BaseAdapter {

    @NonNull
    private static final String TAG = "MusicListAdapter";
    private Context context;
    private List<AudioInfo> albumList;
    private AudioInfoListener mAudioListener;
    /**
     * Read only when the header view is first created, to show the header's more control.
     */
    private boolean showMore = false;

    public MusicListAdapter(Context context, List<AudioInfo> albumList, boolean showMore) {
        this.context = context;
        this.albumList = albumList;
        this.showMore = showMore;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types stop ListView from recycling header and song views into each other's
        // positions, which keeps the getTag casts valid.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public void changeOrientation(boolean isLand) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Songs plus one header. For example, 5 songs give 6 rows, and a null list gives the
        // header alone.
        return albumList != null ? albumList.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the AudioInfo; use albumList at position - 1 for the song.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        Theme theme = ThemeManager.get().getPhoneTheme();
        if (position == 0) {
            PlayAllViewHolder playAllViewHolder;
            if (convertView == null) {
                playAllViewHolder = new PlayAllViewHolder(context, parent);
                // The header receives the listener only when its view is first created, so
                // setAudioInfoListener must run before the list is shown.
                playAllViewHolder.setAudioInfoListener(mAudioListener);
                if (showMore) playAllViewHolder.setMoreVisible();
                convertView = playAllViewHolder.getItemView();
            } else {
                playAllViewHolder = (PlayAllViewHolder) convertView.getTag();
            }
            // The header is re-themed on every bind.
            playAllViewHolder.onThemeChanged(context, theme);
        } else {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_music_list, parent, false);
                holder = new ViewHolder();
                holder.rl_audio = convertView.findViewById(R.id.rl_audio);
                holder.tvName = convertView.findViewById(R.id.item_tv_list_name);
                holder.tvAlbum = convertView.findViewById(R.id.item_tv_list_album);
                holder.tvSize = convertView.findViewById(R.id.item_tv_list_size);
                holder.cbSelect = convertView.findViewById(R.id.cb_list_select);
                holder.imgDonwload = convertView.findViewById(R.id.item_img_download);
                holder.tv_publish_date = convertView.findViewById(R.id.tv_publish_date);
                holder.tv_artist = convertView.findViewById(R.id.tv_artist);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The background is reset on every bind so recycled rows follow the current theme.
            convertView.setBackground(theme.drawable(convertView.getContext(), R.drawable.theme_bg_list_item));
            // Position 1 maps to albumList index 0 because the header takes position 0.
            final AudioInfo audioInfo = albumList.get(position - 1);
            holder.tvName.setText(audioInfo.getTitle());
            // Each bind hides the publish date and shows the artist.
            holder.tv_publish_date.setVisibility(View.GONE);
            holder.tv_artist.setVisibility(View.VISIBLE);
            holder.tv_artist.setText(audioInfo.getArtist());
            holder.tv_artist.setTextColor(theme.color(R.color.C_Text_Scend));
            if (audioInfo.getPublish_date() != null)
                holder.tv_publish_date.setText(MusicUtils.getFormatPublishDate(audioInfo.getPublish_date(), context));
            // The download icon and size are hidden on every bind, so no recycled row shows them.
            holder.imgDonwload.setVisibility(View.GONE);
            holder.tvSize.setVisibility(View.GONE);
            convertView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The index is recomputed from the captured position. A negative value is
                    // logged and the tap is dropped.
                    final int index = position - 1;
                    if (index < 0) {
                        L.d(TAG, "click invalid index:" + index);
                        return;
                    }
                    // While MusicPlayingFragment is the top fragment, the tap is logged and both
                    // itemSelect and the redraw are skipped.
                    if (ActivityBridge.getImpl().getTopFragment() instanceof MusicPlayingFragment) {
                        L.e(TAG, "skip add fragment when clicked");
                        return;
                    }
                    mAudioListener.itemSelect(index, audioInfo);
                    // Rebinds all rows so the highlight is re-evaluated against the player.
                    notifyDataSetChanged();
                }
            });


            // A row is highlighted only when the player's type is "local", it has a playing song,
            // and the ids match. TextUtils.equals treats two null ids as equal. For example, ids
            // "42" and "42" give a selected name in the focus colour.
            MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
            if (playing != null) {
                boolean sameType = "local".equals(playing.getCurrentMusicType());
                AudioInfo playingAudioInfo = playing.getPlayingAudioInfo();
                if (sameType && playingAudioInfo != null && TextUtils.equals(playingAudioInfo.getId(), audioInfo.getId())) {
                    holder.tvName.setSelected(true);
                    holder.tvName.setTextColor(theme.color(R.color.C_Text_Focus));
                } else {
                    // Clearing the selection and colour in both else branches keeps recycled rows
                    // from showing a previous highlight.
                    holder.tvName.setSelected(false);
                    holder.tvName.setTextColor(theme.color(R.color.C_Text_Main));
                }
            } else {
                holder.tvName.setSelected(false);
                holder.tvName.setTextColor(theme.color(R.color.C_Text_Main));
            }
        }
        return convertView;
    }

    /**
     * Caches the song row's child views so recycled rows are rebound without new lookups.
     */
    public static class ViewHolder {
        public TextView tvName;
        public TextView tvAlbum;
        public TextView tvSize;
        public TextView tv_artist;
        public TextView tv_publish_date;
        public CheckBox cbSelect;
        public ImageView imgDonwload;
        public RelativeLayout rl_audio;
    }

    /**
     * Rows bound afterwards use the new listener for clicks, but a header built earlier keeps the
     * listener it was given.
     */
    public void setAudioInfoListener(AudioInfoListener audioInfoListener) {
        this.mAudioListener = audioInfoListener;
    }
}
