/*
 * Shows playback history as rows, each with a cover, album name, track title and played
 * percentage, and turns a tap on a row into playback. Binding reads each AudioInfo from the list
 * handed in by the owning fragment, which refills that list and calls notifyDataSetChanged. A tap
 * passes network, album, purchase and duplicate-screen checks. It then fetches the album's tracks,
 * hands them to the shared MusicPlaying with the tapped track's index, and pushes a
 * MusicPlayingFragment. The title color marks rows whose album matches the one MusicPlaying is
 * playing from the "xmly" source.
 */
package net.fennora.sytaren.music.ui.normal.xmly.history;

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

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.Objects;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.normal.MusicPlayingFragment;
import net.fennora.sytaren.music.widget.RoundImageView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

import org.jetbrains.annotations.NotNull;

class HistoryFragmentAdapter extends RecyclerView.Adapter<HistoryFragmentAdapter.ViewHolder> {

    private Context mContext;
    private List<AudioInfo> mList;
    /**
     * Glide options shared by every row; DiskCacheStrategy.AUTOMATIC lets Glide choose what to
     * keep on disk for each image source.
     */
    private RequestOptions options;

    public HistoryFragmentAdapter(List<AudioInfo> list, Context context) {
        mList = list;
        mContext = context;
        options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    /**
     * Finds the index of info in the fetched track list by id, skipping null entries and stopping
     * at the first match. It copies info's played milliseconds onto that entry, so the playing
     * list carries the saved progress. Returns 0 when no id matches or the list is empty, so
     * playback then starts from the first track.
     */
    private int getPositionInList(@NonNull AudioInfo info, @NonNull List<AudioInfo> list) {
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            AudioInfo ele = list.get(i);
            if (ele == null) {
                continue;
            }
            if (Objects.equals(ele.getId(), info.getId())) {
                position = i;
                ele.setPlayed_mills(info.getPlayed_mills());
                break;
            }
        }
        return position;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView draws no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        AudioInfo info = mList.get(position);
        AudioAlbum album = info.getAlbum();

        if (album != null) {
            holder.mIntro.setText(info.getTitle());
            holder.mTitle.setText(album.getName());
        }
        // Played share as a whole percent, truncated and floored at 1: 30000 of 120000 ms gives
        // 25, while 500 of 120000 gives 0.41, which is cast to 0 and raised to 1.
        double rate = info.getPlayed_mills() * 100.0 / info.getDuration();
        int res = (int) (rate);
        if (res < 1) {
            res = 1;
        }
        holder.mProgress.setText("已播" + res + "%");

        String url = info.getCover();
        // Falls back to the album cover only when the track has no cover URL of its own.
        if (TextUtils.isEmpty(url) && album != null) {
            url = album.getCover();
        }

        Glide.with(mContext).load(url).apply(options).into(holder.mImageView);

        holder.mLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The checks run in order and each one ends the tap: no network shows a toast, a
                // missing album does nothing, a paid album not yet bought shows a toast, and an
                // open MusicPlayingFragment on top is not stacked a second time.
                if (!NetUtils.isOpenNetWork(mContext)) {
                    CToast.show(R.string.stander_network_avoid);
                    return;
                }
                if (album == null){
                    return;
                }
                if (album.isIs_paid() && !album.isIs_authorized()){
                    CToast.show(R.string.xmly_buy);
                    return;
                }
                if (ActivityBridge.getImpl().getTopFragment() instanceof MusicPlayingFragment) {
                    L.d("HistoryFragmentAdapter", "already add MusicPlayingFragment");
                    return;
                }
                // The loading dialog opened here is dismissed in both onSuccess and onError.
                SytarenDialogUtil.show();
                // Requests the album's tracks with this row's track id and ascending order; the
                // returned list becomes the play queue.
                MusicSource.get().getTracks(album.getId(), info.getId(), "asc").subscribe(new SingleObserver<List<AudioInfo>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
                        SytarenDialogUtil.dismiss();
                        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                        // info is the row captured when this listener was bound, so its index is
                        // looked up in the freshly fetched list.
                        int position = getPositionInList(info, audioInfos);
                        if (musicPlaying != null) {
                            musicPlaying.checkAndSetMusicType("xmly");
                            musicPlaying.setAudioAlbum(album);
                            musicPlaying.setAudioInfoList(audioInfos, position);
                        }
                        // The player screen is added even when MusicPlaying is null; its arguments
                        // pass the start index and a need_refresh flag.
                        MusicPlayingFragment fragment = new MusicPlayingFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putBoolean("need_refresh", true);
                        fragment.setArguments(bundle);
                        ActivityBridge.getImpl().addFragment(fragment);
                    }

                    @Override
                    public void onError(Throwable e) {
                        SytarenDialogUtil.dismiss();
                    }
                });
            }
        });

        Theme theme = ThemeManager.get().getPhoneTheme();
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        // The title is highlighted only while the "xmly" source is active and its playing track
        // shares this row's album id. Other cases use the main text color, except that with no
        // playing track the title color is left as it was.
        if (musicPlaying != null && "xmly".equals(musicPlaying.getCurrentMusicType())) {
            AudioInfo playingInfo = musicPlaying.getPlayingAudioInfo();
            if (playingInfo != null) {
                if (Objects.equals(info.getAlbumId(), playingInfo.getAlbumId())) {
                    holder.mTitle.setTextColor(theme.color(R.color.C_Text_Focus));
                } else {
                    holder.mTitle.setTextColor(theme.color(R.color.C_Text_Main));
                }
            }
        } else {
            holder.mTitle.setTextColor(theme.color(R.color.C_Text_Main));
        }
        holder.mIntro.setTextColor(theme.color(R.color.C_Text_Scend));
        holder.mProgress.setTextColor(theme.color(R.color.C_Text_Focus));
        holder.mDivider.setBackgroundColor(theme.color(R.color.C_List_Line));
        // The remaining colors are reapplied on every bind, so a theme change takes effect once
        // the fragment calls notifyDataSetChanged.
        holder.mLayout.setBackgroundResource(R.drawable.selector_xmly_item);
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_xmly_history, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Caches the row's views, looked up once for each inflated item_fragment_xmly_history layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mLayout;
        private RoundImageView mImageView;
        private TextView mTitle;
        private TextView mIntro;
        private TextView mProgress;
        private View mDivider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.fragment_xmly_history_item_cl);
            mImageView = itemView.findViewById(R.id.fragment_xmly_history_item_iv);
            mTitle = itemView.findViewById(R.id.fragment_xmly_history_item_title);
            mIntro = itemView.findViewById(R.id.fragment_xmly_history_item_intro);
            mProgress = itemView.findViewById(R.id.fragment_xmly_history_item_progress);
            mDivider = itemView.findViewById(R.id.view_divide);
        }
    }

}
