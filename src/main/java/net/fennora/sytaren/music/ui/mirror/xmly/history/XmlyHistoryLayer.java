/*
 * Shows the "xmly" listening history inside a layer, using HistoryLayerAdapter over a list this
 * layer owns. Each resume schedules getDatas after 100 ms. With a network, it shows the loading
 * view, uploads history, and then fetches the synced history whether or not the upload succeeded.
 * Results refill the shared list in place; an empty result shows the empty view, and a failure
 * shows no-network content. The layer registers with EventBus in onCreate and unregisters in
 * onDestroy, and re-binds rows on audio-list change events and theme changes.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.history;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import net.fennora.sytaren.music.presenter.XMLYPlayingCallback;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.view.MirrorCommonEmptyView;
import net.fennora.sytaren.view.MirrorLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc :  喜马拉雅 历史记录
 */
public class XmlyHistoryLayer extends MusicChildLayer {

    /**
     * The adapter holds this same reference, so the list is cleared and refilled rather than
     * replaced.
     */
    @NonNull
    private List<AudioInfo> mList = new ArrayList<>();
    private RecyclerView recyclerView;
    private MirrorCommonEmptyView mEmptyView;
    private MirrorLoadingView vLoadingView;
    private HistoryLayerAdapter mAdapter;

    /**
     * Also runs as the empty view's retry action. Without a network it shows no-network content
     * and starts no request.
     */
    private void getDatas() {
        if (!NetUtils.isOpenNetWork(getContext())) {
            mEmptyView.switchNoNetworkContent();
            recyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisible(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            vLoadingView.setVisibility(View.VISIBLE);
            // The upload's Boolean result is ignored; both callbacks continue to getHistory, so
            // history still loads when the upload fails.
            MusicSource.get().uploadHistory()
                    .subscribe(new SingleObserver<Boolean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            getHistory();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getHistory();
                        }
                    });
        }
    }

    private void getHistory(){
        MusicSource.get().getAndSyncHistory().subscribe(new SingleObserver<List<AudioInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@Nullable List<AudioInfo> audioInfos) {
                vLoadingView.setVisibility(View.GONE);
                // A null or empty result shows the empty view with the xmly_no_history text
                // instead of the list.
                if (audioInfos != null && !audioInfos.isEmpty()) {
                    mList.clear();
                    mList.addAll(audioInfos);
                    mAdapter.notifyDataSetChanged();
                    mEmptyView.setVisible(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisible(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any failure, not only a network failure, shows the no-network content and hides
                // the list and the loading view.
                mEmptyView.switchNoNetworkContent();
                recyclerView.setVisibility(View.GONE);
                vLoadingView.setVisibility(View.GONE);
            }
        });
    }


    @NonNull
    @Override
    public String TAG() {
        // The simple class name also serves as the statistics name.
        return XmlyHistoryLayer.class.getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_xmly_history;
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        mEmptyView = rootView.findViewById(R.id.empty_view);
        mEmptyView.initContent(R.string.xmly_no_history, 3, ThemeManager.get().getTheme());
        mEmptyView.setClickListener(this::getDatas);

        vLoadingView = rootView.findViewById(R.id.loading_view);
        recyclerView = rootView.findViewById(R.id.layer_xmly_history_recycle_view);

        //layout manager
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        //init adapter
        mAdapter = new HistoryLayerAdapter(mList, getContext());
        recyclerView.setAdapter(mAdapter);

        // The isRegistered guard matters because EventBus rejects registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Only this event string triggers a refresh. Re-binding recomputes which row's title is
        // highlighted for the playing album.
        if (EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE.equals(event)) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        XMLYPlayingCallback.get().playingResume();
        // Loading is posted to the view's message queue with a 100 ms delay, so it runs after
        // onResume returns; getView() must be non-null here.
        getView().postDelayed(
                this::getDatas, 100L);
    }

    @Override
    public void onThemeChanged(@NonNull Theme newTheme) {
        super.onThemeChanged(newTheme);
        mEmptyView.onThemeChanged(newTheme);
        // Rows re-read theme colors and drawables only when re-bound, so a full refresh is needed.
        mAdapter.notifyDataSetChanged();
        vLoadingView.onThemeChanged(newTheme);
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"ximalaya_list"};
    }
}
