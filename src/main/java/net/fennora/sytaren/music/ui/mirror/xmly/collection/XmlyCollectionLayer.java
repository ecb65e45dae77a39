/*
 * Shows a paged list of favourite audio items from MusicSource.getFavourite inside a
 * pull-to-refresh layout, with a loading view and an empty view. initData resets the page offset
 * and asks for the first page on every resume. The refresh and load-more listeners also go through
 * getList, which adds each page to mInfoList, removes duplicates and moves offset forward by the
 * rows received. The adapter is built over that same list, so each change is followed by
 * notifyDataSetChanged. EventBus registration starts in onCreate and ends in onDestroy, and string
 * events redraw the rows or scroll to the playing item.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.collection;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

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
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.view.BaseListRefreshView;
import net.fennora.sytaren.view.MirrorCommonEmptyView;
import net.fennora.sytaren.view.MirrorLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XmlyCollectionLayer extends MusicChildLayer {
    @NonNull
    @Override
    public String TAG() {
        return "XmlyCollectionLayer";
    }

    private CollectionLayerAdapter mRecAdapter;
    /**
     * The adapter receives this instance in onCreate, so it is cleared and refilled in place
     * rather than replaced.
     */
    private @NonNull
    List<AudioInfo> mInfoList = new ArrayList<>();
    private MirrorLoadingView vLoadingView;
    /**
     * Index of the next row to request: 0 before a fresh load, and the requested offset plus the
     * page size after a non-empty page.
     */
    private int offset = 0;
    /**
     * Total row count reported with each page; -1 means unknown, and then getList never stops
     * early.
     */
    private int mTotal = -1;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MirrorCommonEmptyView mEmptyView;
    private BaseListRefreshView headerRefreshView;
    private BaseListRefreshView footerRefreshView;


    private void initListener() {
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Without a network the header animation is closed at once, so it does not stay in the
            // refreshing state.
            if (!MusicUtils.checkNetwork(getContext(), true)) {
                refreshLayout.finishRefresh();
                return;
            }
            offset = 0;
            getList(offset);
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            if (!MusicUtils.checkNetwork(getContext(), true)) {
                refreshLayout.finishLoadMore();
                return;
            }
            // The next page starts after the last row the server has sent. Because duplicates are
            // removed after each page, this can be higher than the current list size.
            getList(offset);
        });
    }


    /**
     * Checks the refresh state first, so it can be called after any kind of request and only
     * closes the animation that is running.
     */
    private void stopLoading() {
        vLoadingView.setVisibility(View.GONE);
        if (refreshLayout.getState() == RefreshState.Refreshing)
            refreshLayout.finishRefresh();
        if (refreshLayout.getState() == RefreshState.Loading)
            refreshLayout.finishLoadMore();
    }

    private void getList(int offset) {
        // With mTotal 25 and offset 25, no request is made and only the spinners stop. With mTotal
        // -1 or 0, a request is always sent.
        if (mTotal > 0 && offset >= mTotal) {
            stopLoading();
            return;
        }
        MusicSource.get().getFavourite(offset).subscribe(new SingleObserver<Bundle>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull Bundle bundle) {
                // A bundle without "total" falls back to -1, which marks the total as unknown
                // again.
                mTotal = bundle.getInt("total", -1);
                List<AudioInfo> list = bundle.getParcelableArrayList("list");
                stopLoading();
                if (list != null && list.size() > 0) {
                    // This is the parameter, not the field, so it reflects the offset this request
                    // was made with even if the field has changed since.
                    if (offset == 0) {
                        mInfoList.clear();
                    }
                    mInfoList.addAll(list);
                    MusicUtils.removeSameItem(mInfoList);
                    // Requesting at 20 and receiving 10 rows sets the next offset to 30, even if
                    // removeSameItem dropped some of them.
                    XmlyCollectionLayer.this.offset = offset + list.size();
                } else if (offset == 0) {
                    // An empty or missing first page clears the list. Rows from earlier pages
                    // stay when a later page is empty.
                    mInfoList.clear();
                }
                // Load-more stays on while the total is unknown. Once the rows sent reach the total
                // (25 of 25) it turns off.
                refreshLayout.setEnableLoadMore(mTotal <= 0 || XmlyCollectionLayer.this.offset < mTotal);
                mRecAdapter.notifyDataSetChanged();
                // The empty view and the list are mutually exclusive: exactly one of them is
                // visible after a successful load.
                if (mInfoList.isEmpty()) {
                    mEmptyView.setVisible(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisible(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                // Rows already shown are kept on failure. The no-network content replaces the list
                // only when there is nothing to show.
                if (mInfoList.isEmpty()) {
                    mEmptyView.switchNoNetworkContent();
                    refreshLayout.setVisibility(View.GONE);
                }
                mRecAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public String[] getBizTypes() {
        return new String[]{"ximalaya_list"};
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_xmly_collection;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        mEmptyView = view.findViewById(R.id.empty_view);
        mEmptyView.initContent(R.string.xmly_no_collect, 3, ThemeManager.get().getTheme());
        // Tapping the empty view retries the whole first-page load.
        mEmptyView.setClickListener(this::initData);
        headerRefreshView = view.findViewById(R.id.header_refresh_view);
        footerRefreshView = view.findViewById(R.id.footer_refresh_view);
        refreshLayout = view.findViewById(R.id.layer_xmly_col_refresh);
        recyclerView = view.findViewById(R.id.layer_xmly_col_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecAdapter = new CollectionLayerAdapter(mInfoList, getContext());
        recyclerView.setAdapter(mRecAdapter);
        vLoadingView = view.findViewById(R.id.loading_view);
        // Must run after refreshLayout is assigned, because the listeners are attached to it.
        initListener();
    }

    public void initData() {
        // When offline, no request is made and the no-network content is shown instead of the
        // list.
        if (NetUtils.isOpenNetWork(getContext())) {
            mEmptyView.setVisible(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            vLoadingView.setVisibility(View.VISIBLE);
            offset = 0;
            getList(offset);
        } else {
            mEmptyView.switchNoNetworkContent();
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from offset 0, so the first page replaces whatever was listed
        // before.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initListener, so the bus does not keep delivering events to
        // a destroyed layer.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        // Download and playback-start events redraw the rows and then scroll to the item that is
        // playing.
        if (EventConstants.DOWNLOAD_COMPLETE.VALUE.equals(msg) ||
                EventConstants.MUSIC_START_PLAYING.VALUE.equals(msg)) {
            if (mRecAdapter != null) {
                mRecAdapter.notifyDataSetChanged();
            }

            MusicPlaying mPlay = MusicPlayingManager.get().getMusicPlaying();
            // The player's current position is used directly as a row index in this list.
            if (mPlay != null && "xmly".equals(mPlay.getCurrentMusicType())) {
                recyclerView.smoothScrollToPosition(mPlay.getCurrentPosition());
            }
        } else if (EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE.equals(msg)) {
            if (mRecAdapter != null) {
                mRecAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        mEmptyView.onThemeChanged(theme);
        headerRefreshView.onThemeChanged(theme);
        footerRefreshView.onThemeChanged(theme);
        // Rebinding all rows lets them redraw under the new theme.
        mRecAdapter.notifyDataSetChanged();
        vLoadingView.onThemeChanged(theme);
    }
}
