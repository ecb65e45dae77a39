/*
 * Shows a list of audio tracks as title rows in a RecyclerView and highlights the row whose track
 * matches the one MusicPlayingManager reports for this adapter's play source. A tap on a row goes
 * to the shared MusicPlaying instance. It resumes the current track, jumps within the list that is
 * already playing, or gives this list and album to the player when the sources differ. That last
 * path needs setPlaySource and setAlbum to have been called first, or the tap only logs an error.
 * playingPosition is only stored and returned here; binding does not read it.
 */
package net.fennora.sytaren.music.ui.normal.xmly.play;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public class PlayingListAdapter extends RecyclerView.Adapter<PlayingListAdapter.ViewHolder> {
    private static final String TAG = "PlayingListAdapter";
    private List<AudioInfo> mList;
    private String mPlaySource;
    private AudioAlbum album;
    private Context mContext;
    /**
     * Starts at -1 until setPlayingPosition is called; no code here changes it on its own.
     */
    private int playingPosition = -1;

    public PlayingListAdapter(final Context context, List<AudioInfo> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Runs on every bind because holders are recycled. Height, drawables and visibility are all
     * set on both branches, so a reused row never keeps the highlight from a track it showed
     * before. A selected row shows the background and playing icon and uses the c_t17 title
     * colour; any other row hides both with GONE and uses c_t12.
     */
    private void setItemTheme(ViewHolder holder, boolean selected) {

        Theme theme = ThemeManager.get().getTheme(holder.itemView.getContext());
        ViewGroup.LayoutParams params =  holder.itemView.getLayoutParams();
        params.height =  mContext.getResources().getDimensionPixelSize(R.dimen.L_1);
        holder.itemView.setLayoutParams(params);
        holder.vBg.setImageDrawable(theme.drawable(mContext, R.drawable.theme_ivi_music_list_img_bg));
        // The wide mirror layout uses a different item background selector from the normal one.
        if(MusicPlayingLayer.isSuperWide())
            holder.itemView.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_list_item_bg3));
        else
            holder.itemView.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_list_item_bg2));
        holder.vPlaying.setImageDrawable(theme.drawable(holder.itemView.getContext(), R.drawable.theme_ivi_music_list_playing));
        if(selected){
            holder.vTitle.setTextColor(theme.color(R.color.c_t17));
            holder.vBg.setVisibility(View.VISIBLE);
            holder.vPlaying.setVisibility(View.VISIBLE);
        }else{
            holder.vTitle.setTextColor(theme.color(R.color.c_t12));
            holder.vBg.setVisibility(View.GONE);
            holder.vPlaying.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding is never asked to read from it.
        return mList != null ? mList.size() : 0;
    }


    public int getPlayingPosition() {
        return playingPosition;
    }


    /**
     * Matches on id alone against the track that is playing, and position is not used. With ids
     * "a1" and "a1" it returns true even for two separate AudioInfo objects. It returns false when
     * there is no player or when either object or the given id is null.
     */
    public boolean isSameSongWithLast(int position, AudioInfo data) {
        MusicPlaying mp = MusicPlayingManager.get().getMusicPlaying();
        if (mp != null) {
            AudioInfo audioInfo = mp.getPlayingAudioInfo();
            if (data != null && audioInfo != null && data.getId() != null
                    && data.getId().equals(audioInfo.getId())) {
                return true;
            }
        }
        return false;
    }

    public void setAlbum(AudioAlbum album) {
        this.album = album;
    }

    public void setPlaySource(String source) {
        mPlaySource = source;
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AudioInfo audioInfo = mList.get(position);
        holder.vTitle.setText(audioInfo.getTitle());
        MusicPlaying mp = MusicPlayingManager.get().getMusicPlaying();
        // Highlighting uses AudioInfo.equals against the track stored for this play source. The
        // click handler instead compares ids with the track that is playing, so the two checks can
        // disagree.
        if (mp != null && audioInfo.equals(mp.getAudioInfoByType(mPlaySource))) {
            holder.vTitle.setSelected(true);
            setItemTheme(holder, true);
        } else {
            holder.vTitle.setSelected(false);
            setItemTheme(holder, false);
        }

        // position and audioInfo are captured when the row is bound, so a tap acts on the index
        // from the last bind.
        OnSingleClickListener listener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MusicPlaying mp = MusicPlayingManager.get().getMusicPlaying();
                if (mp != null) {
                    boolean sameSong = PlayingListAdapter.this.isSameSongWithLast(position, audioInfo);
                    if (sameSong) {//与正在播放的是同一首, 恢复播放
                        if (mPlaySource != null) {//设置播放源
                            mp.checkAndSetMusicType(mPlaySource);
                        }
                        mp.playResume("BTN_CLICK");
                    } else {
                        // Same source means the player already holds this list, so only the index
                        // is passed.
                        if (TextUtils.equals(mPlaySource, mp.getCurrentMusicType())) {//列表和正在播放的一致
                            mp.playingListplay(position, "BTN_CLICK");
                        } else {
                            // For a different source the player takes the type, album and list in
                            // that order, then plays from the tapped index.
                            if (album != null && mPlaySource != null) {
                                mp.checkAndSetMusicType(mPlaySource);
                                mp.setAudioAlbum(album);//设置播放的专辑
                                mp.setAudioInfoList(mList, position);
                                mp.play(position, "BTN_CLICK");
                            } else {
                                L.e(TAG, "album is:" + album + ", mPlaySource is:" + mPlaySource);
                            }
                        }
                    }
                }
            }
        };
        holder.itemView.setOnClickListener(listener);
        // Pixel units, matching the pixel size returned by getDimensionPixelSize.
        holder.vTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.t_2));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_item_playing_list, parent, false);//加载布局
        return new ViewHolder(view);

    }

    /**
     * Looks up the three row views once at creation, so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView vTitle;
        private ImageView vPlaying;
        private ImageView vBg;




        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vTitle = itemView.findViewById(R.id.tv_title);
            vPlaying = itemView.findViewById(R.id.iv_playing);
            vBg = itemView.findViewById(R.id.iv_bg);

        }
    }

}
