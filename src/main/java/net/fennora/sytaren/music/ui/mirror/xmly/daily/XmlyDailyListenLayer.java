/*
 * Shows the daily-listen list from MusicSource.get().getDailyListen() through
 * DailyListenLayerAdapter. onCreate wires the adapter over the shared mList, starts one fetch
 * through getDatas and registers on EventBus. A successful fetch replaces the contents of mList
 * and switches between the list and the empty view, and an error shows the no-network content.
 * Unlike a refetch on resume, onResume and playback events only redraw the rows, so the highlight
 * and scroll position follow the player.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.daily;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.view.MirrorCommonEmptyView;
import net.fennora.sytaren.view.MirrorLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XmlyDailyListenLayer extends MusicChildLayer {
    @NonNull
    @Override
    public String TAG() {
        return "XmlyDailyListenLayer";
    }

    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    private @NonNull
    List<AudioInfo> mList = new ArrayList<>();
    private MirrorLoadingView vLoadingView;
    private MirrorCommonEmptyView mEmptyView;
    private DailyListenLayerAdapter mAdapter;

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_xmly_daily_listen;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        mEmptyView = view.findViewById(R.id.empty_view);
        // Tapping the empty view runs the fetch again.
        mEmptyView.setContent(R.string.play_no_data, 3);
        mEmptyView.setClickListener(this::getDatas);
        vLoadingView = view.findViewById(R.id.loading_view);
        recyclerView = view.findViewById(R.id.layer_xmly_daily_listen_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DailyListenLayerAdapter(mList, getContext());
        recyclerView.setAdapter(mAdapter);
        // The fetch is started here once. Results arrive later in the observer callbacks, which
        // update mList and the views.
        getDatas();
        EventBus.getDefault().register(this);
    }

    private void getDatas() {
        // When offline, no request is sent and the no-network content replaces the list.
        if (!NetUtils.isOpenNetWork(getContext())) {
            mEmptyView.switchNoNetworkContent();
            recyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisible(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            vLoadingView.setVisibility(View.VISIBLE);
            MusicSource.get().getDailyListen().subscribe(new SingleObserver<List<AudioInfo>>() {
                @Override
                public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
                    // The contents are replaced rather than appended, so a retry does not
                    // duplicate items.
                    mList.clear();
                    mList.addAll(audioInfos);
                    vLoadingView.setVisibility(View.GONE);

                    if (audioInfos.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        mEmptyView.setVisible(View.VISIBLE);
                    } else {
                        mEmptyView.setVisible(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable e) {
                    // On error the list is hidden even if earlier data is still in mList.
                    mEmptyView.switchNoNetworkContent();
                    recyclerView.setVisibility(View.GONE);
                    vLoadingView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        // Only the start-playing event is handled here. It redraws the highlight, and for "xmly"
        // playback it scrolls to the player's current index.
        if (EventConstants.MUSIC_START_PLAYING.VALUE.equals(msg)) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            MusicPlaying mPlay = MusicPlayingManager.get().getMusicPlaying();
            if (mPlay != null && "xmly".equals(mPlay.getCurrentMusicType())) {
                recyclerView.smoothScrollToPosition(mPlay.getCurrentPosition());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on resume so the playing highlight is current without fetching again.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        mEmptyView.onThemeChanged(theme);
        // Rebinding makes each row read the new theme colours in onBindViewHolder.
        mAdapter.notifyDataSetChanged();
        vLoadingView.onThemeChanged(theme);
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"ximalaya_list"};
    }
}
