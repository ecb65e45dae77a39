/*
 * Shows album search results in a RecyclerView list and highlights the row whose album id matches
 * the album that MusicPlayingManager reports as playing. setAlbumDatas supplies the list,
 * onCreateViewHolder inflates a row with a divider, title and description, and onBindViewHolder
 * fills the text and then applies theme colors based on whether that row is the playing album. Row
 * clicks are passed as adapter positions to the AlbumSearchAdapterCallback given to
 * setAdapterCallback. getItemCount reads the list directly, so setAlbumDatas has to run before the
 * adapter is laid out.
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
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class XmlyAlbumSearchAdapter extends RecyclerView.Adapter<XmlyAlbumSearchAdapter.NormalHolder> {

    private static final String TAG = "XmlySearchAdapter";

    private final Context mContext;
    /**
     * Stays null until setAlbumDatas runs. Holds the caller's list reference rather than a copy.
     */
    private List<AudioAlbum> mAlbumDatas;

    private AlbumSearchAdapterCallback callback;

    public XmlyAlbumSearchAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mAlbumDatas.size();
    }

    public void setAdapterCallback(AlbumSearchAdapterCallback callback) {
        this.callback = callback;
    }

    /**
     * A null argument gives an empty list on the first call and keeps the current list on later
     * calls, so the list never goes back to null. A non-null argument replaces the list. Nothing
     * is notified here.
     */
    public void setAlbumDatas(List<AudioAlbum> track) {
        if (mAlbumDatas == null) {
            if (track == null) {
                mAlbumDatas = new ArrayList<>();
            } else {
                mAlbumDatas = track;
            }
        } else {
            if (track != null) {
                mAlbumDatas = track;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NormalHolder holder, int position) {
        reFreshView(holder, position);
        // Stays false when nothing is playing or the playing item has no album, so every row then
        // gets the normal colors.
        boolean same = false;
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            AudioAlbum xmlyAlbum = musicPlaying.getPlayingAudioAlbum();
            if (xmlyAlbum != null) {
                // Objects.equals is used, so two null ids also count as a match.
                same = Objects.equals(mAlbumDatas.get(position).getId(), xmlyAlbum.getId());
            }
        }
        holder.vTitle.setSelected(same);
        setItemTheme(holder, same);
    }

    private void reFreshView(NormalHolder holder, int position) {
        // Holders are recycled, so visibility is reset first; an earlier bind may have hidden the
        // description.
        holder.vTitle.setVisibility(View.VISIBLE);
        holder.vDesc.setVisibility(View.VISIBLE);
        AudioAlbum album = mAlbumDatas.get(position);
        if (album == null) {
            return;
        }
        // The divider is hidden for every row that has an album.
        holder.vLine.setVisibility(View.GONE);
        holder.vTitle.setText(album.getName());
        String desc = album.getDescription();
        // A null or empty description hides the second line, so the title stands alone.
        if (TextUtils.isEmpty(desc)) {
            holder.vDesc.setVisibility(View.GONE);
        } else {
            holder.vDesc.setText(desc);
        }
    }

    @NonNull
    @Override
    public NormalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xmly_music_search_mirror, parent, false);
        return new NormalHolder(view);
    }

    public class NormalHolder extends RecyclerView.ViewHolder {
        public View vLine;
        public TextView vTitle;
        public TextView vDesc;

        public NormalHolder(@NonNull View itemView) {
            super(itemView);
            vLine = itemView.findViewById(R.id.view_divide);
            vTitle = itemView.findViewById(R.id.tv_title);
            vDesc = itemView.findViewById(R.id.tv_desc);
            itemView.setOnClickListener(new OnSingleClickListener(3000) {
                @Override
                public void onSingleClick(View v) {
                    // NO_POSITION means the holder is no longer bound to an adapter position, for
                    // example during a pending data change, so the click is dropped.
                    int position = getAdapterPosition();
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

    /**
     * Both branches use the same description color and background. Only the title color differs:
     * c_music for the playing album and c_t12 for the others.
     */
    private void setItemTheme(NormalHolder holder, boolean same) {
        Theme theme = ThemeManager.get().getTheme();
        if (same) {
            holder.vTitle.setTextColor(theme.color(R.color.c_music));
            holder.vDesc.setTextColor(theme.color(R.color.c_t13));
            holder.itemView.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));
        } else {
            holder.vTitle.setTextColor(theme.color(R.color.c_t12));
            holder.vDesc.setTextColor(theme.color(R.color.c_t13));
            holder.itemView.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));
        }
    }

    /**
     * pos is an index into the list last passed to setAlbumDatas.
     */
    public interface AlbumSearchAdapterCallback {
        void onClickItem(int pos);
    }

}
