/*
 * Backs the mirror music screen's local folder list: a "play all" header at position 0, then one
 * row per AudioAlbum, with data rows reading albumList at position minus one. Data enters through
 * setData, which replaces the contents, or addData, which appends; both copy into an adapter-owned
 * list and refresh the view. getView fills each row's name and a combined count-and-path line. It
 * wires click, long-click and icon callbacks to the LocalItemListener and styles the row from the
 * theme of the parent's context.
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
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.view.LocalItemListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

/**
 * Mirror Music, Local
 */
public class MirrorLocalAlbumAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Null until the first setData or addData call; until then only the header row exists and
     * getData returns null.
     */
    private List<AudioAlbum> albumList;
    private LocalItemListener localItemListener;

    public MirrorLocalAlbumAdapter(Context context) {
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
        // One extra row for the header; with no data, only the header shows.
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
        // The theme is looked up from the parent's context on every bind rather than cached.
        Theme theme = ThemeManager.get().getTheme(parent.getContext());

        if (position == 0) { // play all
            PlayAllViewHolder portraitPlayAllViewHolder;
            if (convertView == null) {
                // The header gets the listener only when its view is first created, so setListener
                // must come before the list is first shown.
                portraitPlayAllViewHolder = new PlayAllViewHolder(mContext, parent);
                portraitPlayAllViewHolder.setAudioInfoListener(localItemListener);
                convertView = portraitPlayAllViewHolder.getItemView();
            } else {
                portraitPlayAllViewHolder = (PlayAllViewHolder) convertView.getTag();
            }
            portraitPlayAllViewHolder.onThemeChanged(mContext, theme);
        } else {
            AlbumViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_music_local_mirror, parent, false);
                holder = new AlbumViewHolder();
                holder.iv_icon = convertView.findViewById(R.id.iv_icon);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_info = convertView.findViewById(R.id.tv_info);
                convertView.setTag(holder);
            } else {
                holder = (AlbumViewHolder) convertView.getTag();
            }
            final int itemPosition = position - 1;
            // Row 1 reads index 0, since row 0 is the header.
            final AudioAlbum album = albumList.get(itemPosition);
            String name = album.getName();
            if (name == null) {
                holder.tv_name.setText("");
            } else {
                // Shows only the last path segment: "/sdcard/Music/Rock" gives "Rock". A name
                // without "/" is shown whole.
                holder.tv_name.setText(name.substring(name.lastIndexOf("/") + 1));
            }
            String path = "";
            // Folder part before the last "/"; a name without "/" has no folder part and leaves it
            // empty.
            if (name != null && name.lastIndexOf("/") >= 0) path = name.substring(0, name.lastIndexOf("/"));
            // Stays empty when no listener is set or its lookup returns null.
            String albumSize = "";
            if (localItemListener != null) {
                List<?> albumInfoList = localItemListener.getAlbumInfosByAlbum(name);
                if (albumInfoList != null)
                    albumSize = albumInfoList.size() + mContext.getResources().getString(R.string.music_count);
            }
            // Joins count and folder: twelve songs in "/sdcard/Music" give "12" plus the
            // music_count text, then " | /sdcard/Music". An empty count leaves the line starting
            // with " | ".
            holder.tv_info.setText(String.format("%s | %s", albumSize, path));


            // Listeners are rebound on each call so they refer to this row's album and index, not
            // those of the recycled view's earlier row.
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

            // Icon, colors and background are reset on every bind so recycled rows follow the
            // current theme.
            holder.iv_icon.setImageDrawable(theme.drawable(convertView.getContext(), R.drawable.theme_ivi_music_list_ic_folder));
            holder.tv_name.setTextColor(theme.color(R.color.c_t12));
            holder.tv_info.setTextColor(theme.color(R.color.c_t13));
            convertView.setBackground(theme.drawable(convertView.getContext(), R.drawable.theme_selector_mirror_music_item));
        }
        return convertView;
    }

    public void setListener(LocalItemListener localItemListener) {
        this.localItemListener = localItemListener;
    }

    /**
     * Replaces the contents with a copy of the given list; null leaves an empty list, which still
     * shows the header. The same internal list object is reused, so a list obtained earlier from
     * getData reflects the change.
     */
    public void setData(List<AudioAlbum> albumList) {
        if (this.albumList == null) {
            this.albumList = new ArrayList<>();
        }
        this.albumList.clear();
        if (albumList != null) {
            this.albumList.addAll(albumList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a copy of the given albums after the existing rows; null only triggers a refresh.
     */
    public void addData(List<AudioAlbum> albumList) {
        if (this.albumList == null) {
            this.albumList = new ArrayList<>();
        }
        if (albumList != null) {
            this.albumList.addAll(albumList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so edits to it show in the rows after the next
     * notifyDataSetChanged.
     */
    public @Nullable List<AudioAlbum> getData() {
        return albumList;
    }

    /**
     * Caches a mirror row's child views so a recycled row skips findViewById.
     */
    public static class AlbumViewHolder {
        public ImageView iv_icon;
        public TextView tv_name;
        public TextView tv_info;

    }
}
