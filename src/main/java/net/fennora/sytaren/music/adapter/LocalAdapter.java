/*
 * Backs a list of local audio folders with a fixed "play all" header row at position 0, followed
 * by one row per AudioAlbum, so every data row reads albumList at position minus one. Each getView
 * call restyles the row from the phone theme and fills in the name, folder path and song count. It
 * also wires the click, long-click, icon, checkbox and play callbacks to the LocalItemListener and
 * highlights the album playing from local music. Checkbox states live in selectList, indexed by
 * album, so they survive view recycling. Call setListener before rows are first built, because the
 * header row receives the listener only when it is created.
 */
package net.fennora.sytaren.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.view.LocalItemListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class LocalAdapter extends BaseAdapter {

    private Context context;
    private List<AudioAlbum> albumList;
    private LocalItemListener localItemListener;
    /**
     * Per-album checkbox states indexed by album index (row position minus one). The list grows
     * lazily and may be shorter than albumList; rows past its end are shown checked.
     */
    private List<Boolean> selectList;
    /**
     * When true, the header row is built with its extra "more" control shown; the value is fixed
     * at construction.
     */
    private boolean showMore = false;

    /**
     * Keeps the caller's list itself, so later changes to it appear after notifyDataSetChanged.
     * selectList starts empty, so every row begins checked.
     */
    public LocalAdapter(Context context, List<AudioAlbum> albumList, boolean showMore) {
        this.context = context;
        this.albumList = albumList;
        selectList = new ArrayList<>();
        this.showMore = showMore;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list recycle header and album rows separately, so a convertView
        // handed to getView always matches the branch that casts its tag.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Rebinds every visible row through getView.
     */
    public void changeOrientation(boolean isLand) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the header: five albums give a count of 6, and a null list still shows
        // the header alone.
        return albumList != null ? albumList.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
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
                // The header's listener and "more" setting are applied only when its view is first
                // created; a recycled header keeps them, and only its theme is refreshed below.
                playAllViewHolder = new PlayAllViewHolder(context, parent);
                playAllViewHolder.setAudioInfoListener(localItemListener);
                if (showMore) playAllViewHolder.setMoreVisible();
                convertView = playAllViewHolder.getItemView();
            } else {
                // Relies on the header's item view carrying its PlayAllViewHolder as the tag.
                playAllViewHolder = (PlayAllViewHolder) convertView.getTag();
            }
            playAllViewHolder.onThemeChanged(context, theme);
        } else {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_music_local, parent, false);
                holder = new ViewHolder();
                holder.iv_icon = convertView.findViewById(R.id.iv_icon);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_size = convertView.findViewById(R.id.tv_size);
                holder.tv_path = convertView.findViewById(R.id.tv_path);
                holder.cb_select = convertView.findViewById(R.id.cb_select);
                holder.rl_center = convertView.findViewById(R.id.rl_center);
                holder.btn_play = convertView.findViewById(R.id.btn_play);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Colors and background are reapplied on every bind so a recycled row picks up the
            // current phone theme.
            holder.tv_name.setTextColor(theme.color(R.color.C_Text_Main));
            holder.tv_size.setTextColor(theme.color(R.color.C_Text_Scend));
            holder.tv_path.setTextColor(theme.color(R.color.C_Text_Scend));
            convertView.setBackground(theme.drawable(convertView.getContext(), R.drawable.theme_bg_list_item));
            // Row 0 is the header, so position 3 maps to albumList index 2.
            final AudioAlbum album = albumList.get(position - 1);
            final int itemPosition = position - 1;
            String name = album.getName();
            // Shows only the last path segment: "/sdcard/Music/Rock" gives "Rock". A name without
            // "/" is shown whole, since lastIndexOf returns -1 and the substring starts at 0.
            if (name != null) holder.tv_name.setText(name.substring(name.lastIndexOf("/") + 1));
            // Text before the last "/" is the folder, e.g. "/sdcard/Music". A name with no "/"
            // has no folder part and shows an empty path.
            if (name != null) holder.tv_path.setText(name.lastIndexOf("/") >= 0 ? name.substring(0, name.lastIndexOf("/")) : "");
            // The song count comes from the listener's lookup by album name. With no listener, or
            // a null result, the size text is left as the recycled view last had it.
            if (localItemListener != null) {
                List<?> albumInfoList = localItemListener.getAlbumInfosByAlbum(name);
                if (albumInfoList != null)
                    holder.tv_size.setText(albumInfoList.size() + context.getResources().getString(R.string.music_count));
            }

            // Listeners are replaced on every bind so they capture this row's album and index
            // rather than those of the view's earlier row.
            convertView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (localItemListener != null)
                        localItemListener.itemClick(album, itemPosition);
                }
            });

            convertView.setOnLongClickListener(v -> {
                if (localItemListener != null) {
                    localItemListener.albumLongClick(album, itemPosition);
                }
                return false;
            });

            holder.iv_icon.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (localItemListener != null)
                        localItemListener.albumClick(album, itemPosition);
                }
            });


            // This listener is set before setChecked below, so restoring the state also runs it,
            // which records the value and reports albumChecked for this row.
            holder.cb_select.setOnCheckedChangeListener((buttonView, isChecked) -> {
                MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, OnSingleClickListener.getViewPath(buttonView) + "-" + isChecked);
                while (selectList.size() <= itemPosition) selectList.add(true);
                selectList.set(itemPosition, isChecked);
                if (localItemListener != null)
                    localItemListener.albumChecked(isChecked, itemPosition);
            });
            // selectList holds each row's last checked state by index; rows with no recorded
            // state are set checked.
            if (itemPosition < selectList.size()) {
                holder.cb_select.setChecked(selectList.get(itemPosition));
            } else {
                holder.cb_select.setChecked(true);
            }



            holder.btn_play.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    localItemListener.playAlbum(album);
                }
            });

            // The name is marked selected only while local music is playing and the playing
            // album's name equals this album's. Every other case clears the flag, so recycled rows
            // drop an old highlight.
            MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
            if (playing != null) {
                String type = playing.getCurrentMusicType();
                if ("local".equals(type)) {
                    if (playing.getPlayingAudioAlbum() != null && album.getName().equals(playing.getPlayingAudioAlbum().getName()))
                        holder.tv_name.setSelected(true);
                    else
                        holder.tv_name.setSelected(false);
                } else {
                    holder.tv_name.setSelected(false);
                }
            } else {
                holder.tv_name.setSelected(false);
            }
        }
        return convertView;
    }

    public void setListener(LocalItemListener localItemListener) {
        this.localItemListener = localItemListener;
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        public ImageView iv_icon, btn_play;
        public TextView tv_name;
        public TextView tv_size;
        public TextView tv_path;
        public CheckBox cb_select;
        public RelativeLayout rl_center;

    }
}
