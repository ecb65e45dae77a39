/*
 * Shows recommended albums in a pull-to-refresh list, loads them page by page from the music
 * source by offset, and opens an album layer when a row is tapped. onCreate binds the views,
 * starts the first load, and then attaches the listeners. A refresh reloads from offset 0 and
 * replaces the list, while load-more requests from the current list size and appends. The adapter
 * shares the album list owned by this layer, so each change is followed by notifyDataSetChanged.
 * The album layer returns the subscription state through the request code 1000 result.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.recommendations;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import net.fennora.sytaren.speech.IProcessInterceptor;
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
 * Acts as the adapter's click listener, so a tap on a row opens the album layer for a result.
 */
public class XmlyRecommendLayer extends MusicChildLayer implements RecLayerAdapter.ItemClickListener {
    private MirrorCommonEmptyView mEmptyView;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecycleView;
    private RecLayerAdapter mRecAdapter;
    @NonNull
    private  List<AudioAlbum> mAlbumList = new ArrayList<>();
    private BaseListRefreshView headerRefreshView,footerRefreshView;
    private MirrorLoadingView vLoadingView;
    /**
     * Offset of the most recent page request; 0 marks a fresh first page that replaces the list.
     */
    private int offset = 0;

    @Override
    public boolean mvwSuccess(String bizType, IProcessInterceptor interceptor) {
        return false;
    }
    @Override
    public String[] getBizTypes() {
        return new String[]{"ximalaya_recommend"};
    }
    private void initListener()
    {
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            // With no network, the refresh is finished at once so the header does not stay in the
            // refreshing state.
            if(!MusicUtils.checkNetwork(getContext(),true)){
                refreshLayout.finishRefresh();
                return;
            }
            offset = 0;
            getList(0);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            if(!MusicUtils.checkNetwork(getContext(),true)){
                refreshLayout.finishLoadMore();
                return;
            }
            // The list size is the next offset. For example, with 20 albums loaded the request
            // uses offset 20 and the result is appended.
            offset = mAlbumList.size();
            getList(offset);
        });
    }

    /**
     * Also used as the empty view's retry action. It hides the empty view and loads the first page
     * when a network is available, or shows the no-network content otherwise.
     */
    private void initdata(){
        mEmptyView.setContent(R.string.play_no_data, 3);
        mEmptyView.setVisible(View.GONE);
        if (NetUtils.isOpenNetWork(getContext())) {
            offset = 0;
            refreshLayout.setVisibility(View.VISIBLE);
            vLoadingView.setVisibility(View.VISIBLE);
            getList(offset);
        } else {
            mEmptyView.switchNoNetworkContent();
        }
    }

    private void getList(final int mOffset){
        MusicSource.get().getRecommendations(mOffset).subscribe(new SingleObserver<List<AudioAlbum>>() {
            @Override
            public void onSubscribe( @NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull List<AudioAlbum> albums) {
                stopLoading();
                // An offset of 0 means a refresh, so old items are cleared first; any other offset
                // appends.
                if(mOffset==0) mAlbumList.clear();
                mAlbumList.addAll(albums);
                // An empty page turns load-more off as the end of the data. For example, an empty
                // reply at offset 40 stops paging while the 40 loaded albums stay visible.
                if(albums.size()==0) {
                    refreshLayout.setEnableLoadMore(false);
                }else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // The empty view is shown only when the whole list is empty, such as when the
                // first page returns nothing.
                if(mAlbumList.isEmpty()){
                    mEmptyView.setVisible(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }else {
                    mEmptyView.setVisible(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                mRecAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                // On failure, albums that are already loaded stay visible; the no-network content
                // replaces the list only when nothing has loaded.
                if(mAlbumList.isEmpty()){
                    mEmptyView.switchNoNetworkContent();
                    refreshLayout.setVisibility(View.GONE);
                }
                mRecAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Ends whichever of refresh or load-more is running, based on the layout's state. When neither
     * is active, only the loading view is hidden.
     */
    private void stopLoading() {
        vLoadingView.setVisibility(View.GONE);
        if(refreshLayout.getState() == RefreshState.Refreshing){
            refreshLayout.finishRefresh();
        }
        if(refreshLayout.getState()==RefreshState.Loading){
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public int getLayoutId() {
        // 支持横竖切换
        if (OrientationManager.get().isLand(getContext())) {
            return R.layout.layer_xmly_rec_x;
        } else {
            return R.layout.layer_xmly_rec_y;
        }
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    /**
     * Load-more starts disabled; a successful load sets it again.
     */
    @Override
    public void onCreate(@NonNull View contentView) {
        super.onCreate(contentView);
        mEmptyView = contentView.findViewById(R.id.empty_view);
        mEmptyView.setClickListener(this::initdata);
        refreshLayout = contentView.findViewById(R.id.layer_xmly_rec_refresh);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        headerRefreshView = contentView.findViewById(R.id.header_refresh_view);
        footerRefreshView = contentView.findViewById(R.id.footer_refresh_view);
        mRecycleView = contentView.findViewById(R.id.layer_xmly_rec_recycle_view);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecAdapter = new RecLayerAdapter(mAlbumList,getContext());
        mRecycleView.setAdapter(mRecAdapter);
        mRecAdapter.setItemClickListener(this);
        vLoadingView = contentView.findViewById(R.id.loading_view);
        // initdata runs after the adapter, refresh layout, and loading view are bound, because the
        // callbacks of getList use all of them.
        initdata();
        initListener();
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
        // Only the speech audio-list change event triggers a redraw; other strings are ignored.
        // The null check covers events that arrive before onCreate.
        if(EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE.equals(event)) {
            if(mRecAdapter!=null)
                mRecAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if(mRecAdapter!=null)
            mRecAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLayerResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onLayerResult(requestCode, resultCode, data);
        // Matches the request code sent by itemClick. Result code 1001 carries the row position
        // and subscription flag. The size check skips positions that no longer exist, for example
        // after a refresh shortened the list.
        if(requestCode ==1000 && resultCode==1001 && data!=null){
            int p = data.getInt("position");
            if(mAlbumList.size()>p){
                mAlbumList.get(p).setIs_subscribe(data.getBoolean("is_sub"));
            }
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        mEmptyView.onThemeChanged(theme);
        headerRefreshView.onThemeChanged(theme);
        footerRefreshView.onThemeChanged(theme);
        // Rows are rebound so they pick up the new theme.
        mRecAdapter.notifyDataSetChanged();
        vLoadingView.onThemeChanged(theme);
    }

    @Override
    public void itemClick(AudioAlbum audio, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("album",audio);
        // The position goes out with the album so the returned result can update the same row in
        // onLayerResult.
        bundle.putInt("position",position);
        LayerManagerImpl layer = getFragmentLayerManager();
        // If there is no layer manager, the tap does nothing.
        if(layer!=null)
            layer.startForResult(new XmlyAlbumListLayer(),bundle,1000);
    }




    /**
     * Also returned as the stat friendly name.
     */
    @NonNull
    @Override
    public String TAG() {
        return "XmlyRecommendLayer";
    }
}
