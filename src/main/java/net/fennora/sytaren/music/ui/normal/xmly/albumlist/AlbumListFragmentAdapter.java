/*
 * Backs a RecyclerView of one album's tracks, using the list it is given by reference, so the
 * owning fragment's changes show after notifyDataSetChanged. Each row shows a numbered title and
 * is drawn in the focus color only when the shared MusicPlaying is on type "xmly" and its playing
 * track matches the row's album id and track id. A tap needs an open network and a track that is
 * free, authorized, or covered by the brought flag. It then loads the album and the whole list,
 * starting at the tapped index, into MusicPlaying and pushes a MusicPlayingFragment.
 */
package net.fennora.sytaren.music.ui.normal.xmly.albumlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.normal.MusicPlayingFragment;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

import org.jetbrains.annotations.NotNull;

class AlbumListFragmentAdapter extends RecyclerView.Adapter<AlbumListFragmentAdapter.ViewHolder> {
    /**
     * The same list instance the fragment fills page by page; it is read at bind and click time,
     * never copied.
     */
    private List<AudioInfo> mList;
    private Context mContext;
    private AudioAlbum mAlbum;
    /**
     * Starts false and is only changed by setBrought, which the fragment calls right after
     * construction.
     */
    private boolean isBrought;

    public AlbumListFragmentAdapter( AudioAlbum mAlbum,List<AudioInfo> list, Context context) {
        this.mAlbum = mAlbum;
        mList = list;
        mContext = context;
        isBrought = false;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty so the RecyclerView shows no rows.
        return mList == null ? 0 : mList.size();
    }

    public void setBrought(boolean isBrought) {
        this.isBrought = isBrought;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private ConstraintLayout mLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.fragment_xmly_album_list_layout);
            mTitle = itemView.findViewById(R.id.fragment_xmly_album_list_item_title);
        }
    }
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {
        final AudioInfo info = mList.get(position);
        Theme phoneTheme = ThemeManager.get().getPhoneTheme();

        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        // Any type other than "xmly", or no player at all, means no row can be the playing one, so
        // every row gets the main text color.
        if (musicPlaying == null || !"xmly".equals(musicPlaying.getCurrentMusicType())) {
            holder.mTitle.setTextColor(phoneTheme.color(R.color.C_Text_Main));
        } else {
            AudioInfo playingAudioInfo = musicPlaying.getPlayingAudioInfo();
            // When the player is on "xmly" but has no playing track, the text color is left as the
            // recycled holder last had it.
            if(playingAudioInfo!=null){
                boolean isAlbumEq = Objects.equals(info.getAlbumId(), playingAudioInfo.getAlbumId());
                boolean isIdEq = Objects.equals(info.getId(), playingAudioInfo.getId());
                // Both ids must match, so a track with the same id in another album stays
                // unhighlighted.
                if (isAlbumEq && isIdEq) {
                    holder.mTitle.setTextColor(phoneTheme.color(R.color.C_Text_Focus));
                }else {
                    holder.mTitle.setTextColor(phoneTheme.color(R.color.C_Text_Main));
                }
            }
        }
        //序号,不是position
        String titleString = (info.getOrder_position()+1) + ". "+info.getTitle();
        holder.mTitle.setText(titleString);
        holder.mLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!NetUtils.isOpenNetWork(mContext)) {
                    CToast.show(R.string.stander_network_avoid);
                    return;
                }
                if (!NetUtils.isOpenNetWork(mContext)) {
                    CToast.show(R.string.stander_network_avoid);
                    return;
                }
                // Any one of the three flags allows playback; otherwise only the purchase prompt
                // is shown.
                if (info.is_free() || isBrought || info.isIs_authorized()) {
                    // Stops a second player fragment being stacked when one is already on top, for
                    // example after a fast repeated tap.
                    if (ActivityBridge.getImpl().getTopFragment() instanceof MusicPlayingFragment) {
                        L.d("AlbumListFragmentAdapter","already add MusicPlayingFragment");
                        return;
                    }

                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        musicPlaying.checkAndSetMusicType("xmly");
                        musicPlaying.setAudioAlbum(mAlbum);
                        // The full list plus the tapped index lets playback continue through the
                        // rest of the album, not just the one track.
                        musicPlaying.setAudioInfoList(mList, position);
                        // Resets the stored "ALBUM_XMLY_LIST_MODE" value to an empty string before
                        // opening the player.
                        SpMusicUtil.put(mContext, "ALBUM_XMLY_LIST_MODE","");
                        MusicPlayingFragment fragment = new MusicPlayingFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putBoolean("need_refresh",true);
                        fragment.setArguments(bundle);
                        ActivityBridge.getImpl().addFragment(fragment);
                    }
                } else {
                    CToast.show(R.string.xmly_buy);
                }
            }
        });
        // Reapplied on every bind, so recycled rows always get the selector background.
        holder.mLayout.setBackgroundResource(R.drawable.selector_xmly_item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_xmly_album_list, parent, false);
        return new ViewHolder(inflate);
    }
}
