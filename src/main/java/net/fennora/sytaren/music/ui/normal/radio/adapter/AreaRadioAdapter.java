/*
 * Shows a list of radio audio items, each with its title and a cover image, and colours the title
 * of the item that is currently playing. Each bind reads the shared MusicPlaying from
 * MusicPlayingManager. If its current type is "radio" and its playing AudioInfo equals the item,
 * the title gets the accent colour. A click first checks the network and whether a
 * MusicPlayingFragment is already on top. It then hands the whole list and the clicked index to
 * MusicPlaying under a fixed "radio" album, and opens a MusicPlayingFragment with that index.
 */
package net.fennora.sytaren.music.ui.normal.radio.adapter;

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
import java.util.Objects;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.normal.MusicPlayingFragment;
import net.fennora.sytaren.music.widget.RoundImageView;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

import org.jetbrains.annotations.NotNull;

public class AreaRadioAdapter extends RecyclerView.Adapter<AreaRadioAdapter.ViewHolder> {

    /**
     * Stored by reference, not copied, so the item count, the binds and the list handed to the
     * player on click all read the caller's current list.
     */
    private List<AudioInfo> mList;
    private Context mContext;
    /**
     * Built once and reused by every bind, so each cover load applies Glide's automatic disk
     * caching.
     */
    private RequestOptions options;

    public AreaRadioAdapter(List<AudioInfo> list, Context context, BaseFragment fragment) {
        mList = list;
        mContext = context;
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so no bind ever reads it.
        return mList == null ? 0 : mList.size();
    }

    @Override

    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // The click listener keeps this index and uses it twice: once for the player's list
        // handoff and once for the fragment's "position" argument.
        final int innerPosition = position;
        AudioInfo audio = mList.get(position);
        String title = audio.getTitle();
        // A null or empty title shows as empty text.
        holder.mTextView.setText(TextUtils.isEmpty(title) ? "" : title);
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        // The highlight is considered only while the player's type is "radio"; any other type, or
        // no player at all, resets the title to white.
        if (musicPlaying != null && "radio".equals(musicPlaying.getCurrentMusicType())) {
            AudioInfo playingAudio = musicPlaying.getPlayingAudioInfo();
            if (playingAudio != null) {
                // Both checks must pass for the accent colour. Objects.equals treats two null
                // album ids as equal, so the result then depends on equals() alone.
                boolean isAlbumEqual = Objects.equals(audio.getAlbumId(), playingAudio.getAlbumId());
                boolean isEqual = audio.equals(playingAudio);
                if (isAlbumEqual && isEqual) {
                    holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.color_F95F41));
                } else {
                    holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }
        } else {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        Glide.with(mContext).load(audio.getCover()).apply(options).into(holder.mImageView);
        holder.mLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no network, a toast is shown and the player is not touched.
                if (!NetUtils.isOpenNetWork(mContext)) {
                    CToast.show(R.string.stander_network_avoid);
                    return;
                }
                //播放页已在顶部时不再重复添加
                if (ActivityBridge.getImpl().getTopFragment() instanceof MusicPlayingFragment) {
                    L.d("AreaRadioAdapter", "already add MusicPlayingFragment");
                    return;
                }
                // Every click builds the same album with a fixed id, name and source, whichever
                // item was tapped.
                AudioAlbum album = new AudioAlbum();
                album.setId("1000000003");
                album.setName("radio");
                album.setSource("radio");
                MusicPlaying mp = MusicPlayingManager.get().getMusicPlaying();
                if (mp != null) {
                    mp.checkAndSetMusicType("radio");
                    mp.setAudioAlbum(album);
                    // The full list plus the tapped index is passed, so playback can start at that
                    // item and move on through the rest of the list.
                    mp.setAudioInfoList(mList, innerPosition);
                }
                MusicPlayingFragment fragment = new MusicPlayingFragment();
                Bundle bundle = new Bundle();
                // The fragment gets the same index that the player received, together with
                // need_refresh set to false and the "radio" card type.
                bundle.putInt("position", innerPosition);
                bundle.putBoolean("need_refresh", false);
                bundle.putString("xmly_card_type", "radio");
                fragment.setArguments(bundle);
                ActivityBridge.getImpl().addFragment(fragment);
            }
        });
    }

    @Override
    @NotNull
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View item = inflater.inflate(R.layout.item_fragment_radio_area, parent, false);
        return new ViewHolder(item);
    }

    /**
     * Looks up the row container, cover and title once per inflated view, so binds do not search
     * the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mLayout;
        private RoundImageView mImageView;
        private TextView mTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.fragment_radio_country_item_cl);
            mImageView = itemView.findViewById(R.id.fragment_radio_country_item_iv);
            mTextView = itemView.findViewById(R.id.fragment_radio_country_item_tv);
        }
    }
}
