/*
 * Shows the user's subscribed albums in a pull-to-refresh list that pages through a timeline
 * cursor. initData, onResume and pull refresh reset mTimeline to 0 and call getList. Load-more
 * calls getList with the cursor left by the previous page, and onSuccess either replaces or
 * appends to mAlbumList, which SubscribeLayerAdapter holds by reference. The empty view, loading
 * view and refresh layout are shown or hidden from the result and the network state. Clicking an
 * album opens XmlyAlbumListLayer with that album in a Bundle, while EventBus and theme events only
 * trigger a rebind. onCreate must run before any load, because the callbacks use the views it
 * looks up.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.subscribe;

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

import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.alubumlist.XmlyAlbumListLayer;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.view.BaseListRefreshView;
import net.fennora.sytaren.view.MirrorCommonEmptyView;
import net.fennora.sytaren.view.MirrorLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 喜马拉雅订阅
 */
public class XmlySubscribeLayer extends MusicChildLayer implements SubscribeLayerAdapter.ItemClickListener {
    private MirrorCommonEmptyView mEmptyView;
    private MirrorLoadingView vLoadingView;
    private SmartRefreshLayout refreshLayout;
    private SubscribeLayerAdapter mRecAdapter;
    private BaseListRefreshView headerRefreshView, footerRefreshView;
    @NonNull
    private List<AudioAlbum> mAlbumList = new ArrayList<>();

    /**
     * Paging cursor: 0 requests the first page; otherwise it holds the timeline of the last album
     * received. For example, a page ending with an album whose timeline is T makes the next
     * load-more request start from T.
     */
    private long mTimeline = 0;

    @Override
    public String[] getBizTypes() {
        return new String[]{"ximalaya_subscribe"};
    }

    @Override
    public int getLayoutId() {
        if (OrientationManager.get().isLand(getContext())) {
            return R.layout.layer_xmly_subscribe_x;
        } else {
            return R.layout.layer_xmly_subscribe_y;
        }
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @NonNull
    @Override
    public String TAG() {
        return "XmlySubscribeLayer";
    }

    public void initData() {
        // When offline no request is sent; the empty view switches to its no-network content and
        // the list is hidden.
        if (NetUtils.isOpenNetWork(getContext())) {
            mEmptyView.setVisible(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            mTimeline = 0;
            vLoadingView.setVisibility(View.VISIBLE);
            getList(mTimeline);
        } else {
            mEmptyView.switchNoNetworkContent();
            refreshLayout.setVisibility(View.GONE);
        }
    }

    private void getList(final long timeline) {
        MusicSource.get().getSubscribe(timeline)
                .subscribe(new SingleObserver<List<AudioAlbum>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull List<AudioAlbum> audioAlbums) {
                        // The list is cleared for a pull refresh or for a load with no refresh
                        // gesture (state None), but not during load-more (state Loading), so pages
                        // append. This check has to run before stopLoading, because stopLoading
                        // finishes the refresh and changes the state it reads.
                        if(refreshLayout.getState() == RefreshState.Refreshing || refreshLayout.getState() == RefreshState.None){
                            mAlbumList.clear();
                        }

                        // A first-page result that contains albums also replaces the list,
                        // whatever the refresh state is.
                        if (audioAlbums.size() > 0 && timeline == 0 ) {
                            mAlbumList.clear();
                        }

                        stopLoading();
                        mAlbumList.addAll(audioAlbums);

                        // An empty page ends paging by turning load-more off. Otherwise the cursor
                        // moves to the last album's timeline and load-more is turned back on.
                        if (audioAlbums.size() == 0) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            int size = audioAlbums.size();
                            AudioAlbum album = audioAlbums.get(size - 1);
                            mTimeline = album.getTimeline();
                            refreshLayout.setEnableLoadMore(true);
                        }
                        mRecAdapter.notifyDataSetChanged();
                        // Visibility follows the merged list rather than this page alone, so an
                        // empty load-more page keeps the earlier albums on screen.
                        if (mAlbumList.isEmpty()) {
                            mEmptyView.setVisible(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            mEmptyView.setVisible(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the albums already shown are kept; only an empty list switches
                        // to the no-network view.
                        stopLoading();
                        if (mAlbumList.isEmpty()) {
                            mEmptyView.switchNoNetworkContent();
                            refreshLayout.setVisibility(View.GONE);
                        }
                        mRecAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        mEmptyView = view.findViewById(R.id.empty_view);
        mEmptyView.setContent(R.string.xmly_no_subscribe, 3);
        // Clicking the empty view retries the whole load through initData.
        mEmptyView.setClickListener(this::initData);
        vLoadingView = view.findViewById(R.id.loading_view);
        refreshLayout = view.findViewById(R.id.layer_xmly_subscribe_refresh);
        // Load-more stays off until a page with albums arrives in onSuccess.
        refreshLayout.setEnableLoadMore(false);
        headerRefreshView = view.findViewById(R.id.header_refresh_view);
        footerRefreshView = view.findViewById(R.id.footer_refresh_view);
        RecyclerView mRecyclerView = view.findViewById(R.id.layer_xmly_subscribe_recycle_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the same list object that getList fills, so notifyDataSetChanged alone
        // shows new data.
        mRecAdapter = new SubscribeLayerAdapter(mAlbumList, getContext());
        mRecyclerView.setAdapter(mRecAdapter);
        mRecAdapter.setItemClickListener(this::itemClick);
        initData();
        initListener();
    }

    private void initListener() {
        // The registration check comes first because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.setOnRefreshListener(layout -> {
            // A pull refresh restarts from the first page. When offline the refresh is finished at
            // once so the header closes.
            if (MusicUtils.checkNetwork(getContext(), true)) {
                mTimeline = 0;
                getList(mTimeline);
            } else {
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (MusicUtils.checkNetwork(getContext(), true)) {
                // Load-more reuses the cursor stored by the last successful page.
                getList(mTimeline);
            } else {
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void itemClick(AudioAlbum album) {
        Bundle bundle = new Bundle();
        // The album list layer receives the clicked album under the key "album".
        bundle.putSerializable("album", album);
        LayerManagerImpl layerManager = getFragmentLayerManager();
        if (layerManager != null) {
            layerManager.add(new XmlyAlbumListLayer(), bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String action) {
        // Only the MUSIC_SPEECH_CHANGE_AUDIOLIST action causes a rebind; any other string posted
        // on EventBus is ignored.
        if (EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE.equals(action) && mRecAdapter != null) {
            mRecAdapter.notifyDataSetChanged();
        }
    }

    private void stopLoading() {
        vLoadingView.setVisibility(View.GONE);
        // Finishes whichever of refresh or load-more is running, so the header or footer spinner
        // closes.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }

        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initListener so EventBus stops delivering to this layer.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the first page, which replaces the list with the latest
        // subscriptions.
        mTimeline = 0;
        getList(mTimeline);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        mEmptyView.onThemeChanged(theme);
        headerRefreshView.onThemeChanged(theme);
        footerRefreshView.onThemeChanged(theme);
        // Rebinding reads the new theme from ThemeManager in onBindViewHolder, so
        // notifyDataSetChanged recolours every row.
        mRecAdapter.notifyDataSetChanged();
        vLoadingView.onThemeChanged(theme);
    }
}
