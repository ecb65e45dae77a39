/*
 * Track list adapter that shows AudioInfo rows and starts playback from the tapped row. setData
 * replaces the contents and addData appends to them; both pass the merged list through
 * MusicUtils.removeSameItem before notifying. Each bind highlights the title of the track the
 * player reports as playing when its type is "xmly". A click builds a fixed collection album,
 * hands it with the whole list and the tapped position to MusicPlaying, and opens
 * MusicPlayingFragment.
 */
package net.fennora.sytaren.music.ui.normal.xmly.collection;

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

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.normal.MusicPlayingFragment;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.widget.RoundImageView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

import org.jetbrains.annotations.NotNull;

class CollectionFragmentAdapter extends RecyclerView.Adapter<CollectionFragmentAdapter.ViewHolder> {

    /**
     * Created on the first setData or addData call; until then it is null and getItemCount returns
     * 0.
     */
    private List<AudioInfo> mList;
    private Context mContext;
    private RequestOptions options;

    public CollectionFragmentAdapter(Context mContext) {
        this.mContext = mContext;
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    /**
     * Appends the given tracks, runs removeSameItem over the whole merged list, and notifies. A
     * null or empty argument leaves the rows as they were and does not notify.
     */
    public void addData(List<AudioInfo> mList) {
        if (this.mList == null) {
            this.mList = new ArrayList<>();
        }
        if (mList != null && mList.size() > 0) {
            this.mList.addAll(mList);
            MusicUtils.removeSameItem(this.mList);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
    /**
     * Unlike addData, this always clears the list and always notifies, so passing null or an empty
     * list empties the screen.
     */
    public void setData(List<AudioInfo> track) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        if (track != null && track.size() > 0) {
            mList.addAll(track);
            MusicUtils.removeSameItem(mList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        final AudioInfo info = mList.get(position);

        holder.mTitle.setText(info.getTitle());
        final AudioAlbum album = info.getAlbum();
        MusicPlaying mMusicPlaying = MusicPlayingManager.get().getMusicPlaying();
        Theme theme = ThemeManager.get().getPhoneTheme();
        // The focus color is used only when the player's type is "xmly" and its playing AudioInfo
        // equals this row's track; every other row gets the main color. Moving the highlight needs
        // a rebind.
        if (mMusicPlaying != null && "xmly".equals(mMusicPlaying.getCurrentMusicType())) {
            if (info.equals(mMusicPlaying.getPlayingAudioInfo())){
                holder.mTitle.setTextColor(theme.color(R.color.C_Text_Focus));
            } else {
                holder.mTitle.setTextColor(theme.color(R.color.C_Text_Main));
            }
        } else {
            holder.mTitle.setTextColor(theme.color(R.color.C_Text_Main));
        }

        holder.mIntro.setTextColor(theme.color(R.color.C_Text_Scend));
        holder.mTime.setTextColor(theme.color(R.color.C_Text_Focus));
        holder.mDivide.setBackgroundColor(theme.color(R.color.C_List_Line));
        holder.mLayout.setBackground(theme.drawable(mContext, R.drawable.selector_xmly_item));

        if (album != null) {
            holder.mIntro.setText(album.getName());
        }

        // Integer division drops the fraction; for example, a duration of 185500 becomes 185
        // before getStrOfSeconds formats it.
        long time = info.getDuration() / 1000;
        holder.mTime.setText(MusicUtils.getStrOfSeconds(time));

        // The track's own cover is preferred; the album cover is used only when that one is empty
        // and the album exists.
        String cover = info.getCover();
        if (TextUtils.isEmpty(cover) && album != null) {
            cover = album.getCover();
        }

        Glide.with(mContext).load(cover).apply(options).into(holder.mImageView);

        holder.mLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!NetUtils.isOpenNetWork(mContext)) {
                    CToast.show(R.string.stander_network_avoid);
                } else {
                    // After the network check, rows with no album ignore the tap.
                    if (album == null) {
                        return;
                    }

                    if (album.isIs_paid() && !album.isIs_authorized()) {
                        CToast.show(R.string.xmly_buy);
                    } else {
                        // Returns early when the player screen is already on top, so a second
                        // MusicPlayingFragment is not stacked over it.
                        if (ActivityBridge.getImpl().getTopFragment() instanceof MusicPlayingFragment) {
                            L.d("CollectionFragmentAdapter", "already add MusicPlayingFragment");
                            return;
                        }

                        // This local album hides the row's album from here on. It gets a fixed id
                        // and name, the collection flag, source "xmly" and a track count of
                        // Integer.MAX_VALUE, and the player receives it in place of the track's
                        // own album.
                        AudioAlbum album = new AudioAlbum();
                        album.setId("1000000001");
                        album.setName("wodeshoucang");
                        album.setIs_collection(true);
                        album.setInclude_track_count(Integer.MAX_VALUE);
                        album.setSource("xmly");

                        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                        // The player gets the type, the collection album and the adapter's full
                        // list with the tapped position, so playback covers the whole list
                        // starting at that row. This step is skipped when there is no
                        // MusicPlaying.
                        if (musicPlaying != null) {
                            musicPlaying.checkAndSetMusicType("xmly");
                            musicPlaying.setAudioAlbum(album);
                            musicPlaying.setAudioInfoList(mList, position);
                        }

                        MusicPlayingFragment fragment = new MusicPlayingFragment();
                        Bundle bundle = new Bundle();
                        // The player fragment receives the same position, with need_refresh set to
                        // false.
                        bundle.putInt("position", position);
                        bundle.putBoolean("need_refresh", false);
                        fragment.setArguments(bundle);
                        ActivityBridge.getImpl().addFragment(fragment);
                    }
                }
            }
        });
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_xmly_collection, parent, false);
        return new ViewHolder(item);
    }


    /**
     * Looks up the row's views once per inflation, including the duration text, which the purchase
     * list rows do not have.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView mImageView;
        private ConstraintLayout mLayout;
        private TextView mTitle;
        private TextView mIntro;
        private TextView mTime;
        private View mDivide;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = (RoundImageView) itemView.findViewById(R.id.fragment_xmly_col_item_iv);
            mLayout = (ConstraintLayout) itemView.findViewById(R.id.fragment_xmly_col_item_cl);
            mTitle = (TextView) itemView.findViewById(R.id.fragment_xmly_col_item_title);
            mIntro = (TextView) itemView.findViewById(R.id.fragment_xmly_col_item_intro);
            mTime = (TextView) itemView.findViewById(R.id.fragment_xmly_col_item_time);
            mDivide = itemView.findViewById(R.id.view_divide);
        }
    }

}
