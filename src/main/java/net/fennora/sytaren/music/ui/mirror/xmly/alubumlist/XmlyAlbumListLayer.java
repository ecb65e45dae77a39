/*
 * Shows the tracks of one album passed in the arguments Bundle. It loads them from MusicSource in
 * pages of 20, with pull-to-refresh and load-more, and lets the user toggle the sort order and the
 * subscription from the title bar. onCreate calls initData, which sets mAlbum, mId and mSort
 * before the adapter is built over the shared mInfoList; initListener then wires the refresh,
 * sort, subscribe and back actions. Every fetch goes through getList, whose callbacks update
 * mInfoList, the empty view and the load-more switch. Subscription state lives in mIsSubscribe and
 * is copied onto mAlbum, and onto the playing album when its id matches.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.alubumlist;

import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerStandardTitleView;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.view.BaseListRefreshView;
import net.fennora.sytaren.view.MirrorCommonEmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * XmlyAlbumListLayer
 * 喜马拉雅专辑详情页面
 **/
public class XmlyAlbumListLayer extends MusicChildLayer {
    /**
     * The list is created once here and this same instance is handed to the adapter in onCreate,
     * so getList must clear and fill it in place; assigning a new list would leave the adapter
     * showing the old one.
     */
    public XmlyAlbumListLayer() {
        mInfoList = new ArrayList<>();
    }

    private SmartRefreshLayout refreshLayout;
    private BaseListRefreshView headerRefreshView;
    private BaseListRefreshView footerRefreshView;

    private AlbumListLayerAdapter mAlbumListAdapter;
    private RecyclerView recyclerView;
    private LayerStandardTitleView vTitleView;

    @NonNull
    private List<AudioInfo> mInfoList;
    @Nullable
    private AudioAlbum mAlbum;
    private MirrorCommonEmptyView mEmptyView;
    private boolean mBrought;
    /**
     * Local subscription flag, set by initData, the subscribe callbacks and updateSubscribe, and
     * returned to the caller when the user presses back.
     */
    private boolean mIsSubscribe = false;

    /**
     * Index received in the arguments and sent back unchanged in the result bundle on back.
     */
    private int position;
    @Nullable
    private String mId = null;
    @Nullable
    private String mTitle = "";
    /**
     * Offset of the next page request; 0 means reload from the start, which makes getList clear
     * the list first.
     */
    private int mOffset = 0;
    @Nullable
    private String mSort = "asc";

    /**
     * Both patterns must match the whole recognised text, and the trailing group is optional, so
     * the short form and the full wake word from getMvwWords are both accepted.
     */
    private static final Pattern SORT_ASC = Pattern.compile("(正序)(排列)?");
    private static final Pattern SORT_DESC = Pattern.compile("(倒序)(排列)?");

    private void initListener() {
        // Pairs with the unregister in onDestroy and is what lets onEventMainThread receive
        // events.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!MusicUtils.checkNetwork(getContext(), true)) {
                refreshLayout.finishRefresh();
                return;
            }
            // A refresh restarts at offset 0, so getList drops the old items before adding the new
            // page.
            mOffset = 0;
            getList(mOffset);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!MusicUtils.checkNetwork(getContext(), true)) {
                refreshLayout.finishLoadMore();
                return;
            }
            // Load-more uses the current item count as the offset; for example, after two pages of
            // 20 the next request starts at 40.
            mOffset = mInfoList.size();
            getList(mOffset);
        });
        vTitleView.setOnTitleBackClickListener(() -> {
            // The album object's flag is updated before leaving so anything holding the same
            // object sees the current subscription state.
            if (mAlbum != null) {
                mAlbum.setIs_subscribe(mIsSubscribe);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putBoolean("is_sub", mIsSubscribe);
            // The caller receives the position and the subscription state so it can update its own
            // entry.
            setResult(1001, bundle);
            LayerManager.get().pressMirrorBack();
        });
        vTitleView.setOnTitleActionClickListener(v -> {
            if (!MusicUtils.checkNetwork(getContext(), true)) {
                return;
            }
            Theme theme = ThemeManager.get().getTheme();
            // Flips between the two sort keys and swaps the icon; any value other than "asc" is
            // treated as descending and becomes "asc".
            if ("asc".equals(mSort)) {
                mSort = "desc";
                vTitleView.setActionDrawable(R.drawable.theme_ivi_music_title_ic_negative);
            } else {
                mSort = "asc";
                vTitleView.setActionDrawable(R.drawable.theme_ivi_music_title_ic_positive);
            }
            if (mAlbum != null) {
                // Saves the new order under the same per-album key that initData reads, so
                // reopening the album keeps it.
                SpMusicUtil.put(getContext(), mId + "ALBUM_LIST_MODE", mSort);
            }
            // A new order makes the loaded pages invalid, so the list reloads from offset 0.
            mOffset = 0;
            getList(mOffset);
        });
        vTitleView.setOnTitleAction2ClickListener(v -> {
            // Which request is sent depends on the local flag, and the flag changes only after the
            // server call succeeds.
            if (mIsSubscribe) {
                cancelSubscribe(mId);
            } else {
                addSubscribe(mId);
            }
        });
    }

    private void addSubscribe(String id) {
        // On success the flag is set and passed on through updateSubscribeByClick; on error only
        // the icon is reset and a toast is shown, so mIsSubscribe stays false.
        MusicSource.get().addSubscribe(id).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(String s) {
                mIsSubscribe = true;
                MToast.show("订阅成功");
                updateSubscribeByClick(mIsSubscribe);
            }

            @Override
            public void onError(Throwable e) {
                Theme theme = ThemeManager.get().getTheme();
                // Puts back the not-subscribed icon to match the unchanged flag.
                vTitleView.setAction2Drawable(R.drawable.theme_ivi_music_title_ic_subscribe);
                MToast.show("订阅失败");
            }

        });
    }

    private void cancelSubscribe(String id) {
        // Mirrors addSubscribe: the flag becomes false only on success, and on error only the
        // subscribed icon is restored.
        MusicSource.get().cancelSubscribe(id).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(String s) {
                mIsSubscribe = false;
                MToast.show("取消订阅成功");
                updateSubscribeByClick(mIsSubscribe);
            }

            @Override
            public void onError(Throwable e) {
                MToast.show("取消订阅失败");
                Theme theme = ThemeManager.get().getTheme();
                vTitleView.setAction2Drawable(R.drawable.theme_ivi_music_title_ic_subscribed);
            }
        });
    }


    @Override
    public int getLayoutId() {
        // Landscape and portrait use separate layouts, and both must contain every view id looked
        // up in onCreate.
        if (OrientationManager.get().isLand(getContext())) {
            return R.layout.layer_xmly_album_list_x;
        }
        return R.layout.layer_xmly_album_list_y;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        mEmptyView = view.findViewById(R.id.empty_view);
        Theme theme = ThemeManager.get().getTheme();
        mEmptyView.initContent(R.string.xmly_no_collect, 3, theme);
        // Tapping the empty view retries with the original arguments.
        mEmptyView.setClickListener(() -> initData(getArguments()));
        vTitleView = view.findViewById(R.id.title_view);
        vTitleView.startTitleMarquee();
        headerRefreshView = view.findViewById(R.id.header_refresh_view);
        footerRefreshView = view.findViewById(R.id.footer_refresh_view);
        refreshLayout = view.findViewById(R.id.layer_xmly_album_list_refresh);
        // Load-more stays off until a page comes back with at least one item.
        refreshLayout.setEnableLoadMore(false);
        // Must run before the adapter is built, because the adapter takes mAlbum, which initData
        // reads from the arguments.
        initData(getArguments());
        recyclerView = view.findViewById(R.id.layer_xmly_album_list_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAlbumListAdapter = new AlbumListLayerAdapter(mAlbum, mInfoList, getContext());
        mAlbumListAdapter.setBrought(mBrought);
        recyclerView.setAdapter(mAlbumListAdapter);
        // Listeners are attached last, once every view they use has been found.
        initListener();
    }

    /**
     * Needs the views from onCreate. With a null bundle it reuses the fields from an earlier call,
     * and it stops early while no album id is known.
     */
    public void initData(Bundle bundle) {
        if (bundle != null) {
            mAlbum = (AudioAlbum) bundle.getSerializable("album");
            mBrought = bundle.getBoolean("brought");
            position = bundle.getInt("position");
            // A missing album shows the empty view and returns before any other field changes.
            if (mAlbum == null) {
                mEmptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                return;
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
            mId = mAlbum.getId();
            mTitle = mAlbum.getName();
            mIsSubscribe = mAlbum.is_subscribe();
            Theme theme = ThemeManager.get().getTheme();
            if (mIsSubscribe) {
                vTitleView.setAction2Drawable(R.drawable.theme_ivi_music_title_ic_subscribed);
            } else {
                vTitleView.setAction2Drawable(R.drawable.theme_ivi_music_title_ic_subscribe);
            }
            // The default order depends on getIs_finished(): a value of 2 defaults to "asc" and
            // any other value to "desc"; a saved value overrides either default.
            if (mAlbum.getIs_finished() == 2) {
                mSort = SpMusicUtil.getString(getContext(), mId + "ALBUM_LIST_MODE", "asc");
            } else {
                mSort = SpMusicUtil.getString(getContext(), mId + "ALBUM_LIST_MODE", "desc");
            }
            // Writes the order back so the key exists even when the default was used.
            SpMusicUtil.put(getContext(), mId + "ALBUM_LIST_MODE", mSort);
            if ("asc".equals(mSort)) {
                vTitleView.setActionDrawable(R.drawable.theme_ivi_music_title_ic_positive);
            } else {
                vTitleView.setActionDrawable(R.drawable.theme_ivi_music_title_ic_negative);
            }
        }
        if (TextUtils.isEmpty(mId)) {
            return;
        }
        vTitleView.setTitle(mTitle);
        // Without a network connection, the no-network empty view is shown and no fetch is made.
        if (NetUtils.isOpenNetWork(getContext())) {
            mEmptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            MirrorLoadingUtils.show(getContext());
            // Uses the current mOffset, which is 0 on first load; a retry from the empty view
            // reuses the last offset set by a refresh, load-more or sort change.
            getList(mOffset);
        } else {
            mEmptyView.switchNoNetworkContent();
            refreshLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Requests 20 tracks of album mId, starting at offset and ordered by mSort.
     */
    private void getList(int offset) {
        MusicSource.get().getTracks(mId, offset, 20, mSort).subscribe(new SingleObserver<List<AudioInfo>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull List<AudioInfo> audioInfos) {
                // A page at offset 0 replaces the list; any other page is appended to it.
                if (offset == 0) {
                    mInfoList.clear();
                }
                stopLoading();
                mInfoList.addAll(audioInfos);
                // An empty page turns load-more off and is taken as the end; any non-empty page
                // turns it back on, even one shorter than 20.
                if (audioInfos.size() == 0) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // The empty view appears only when the whole list is empty, for example when the
                // first page returns nothing.
                if (mInfoList.isEmpty()) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                mAlbumListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                // Items already shown stay in place after a failure; the no-network content
                // appears only when there is nothing to show.
                if (mInfoList.isEmpty()) {
                    mEmptyView.switchNoNetworkContent();
                    refreshLayout.setVisibility(View.GONE);
                }
                mAlbumListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Dismisses the loading indicator and finishes whichever gesture is active, so the header or
     * footer stops spinning.
     */
    private void stopLoading() {
        MirrorLoadingUtils.dismiss();
        if (refreshLayout.getState() == RefreshState.Refreshing)
            refreshLayout.finishRefresh();

        if (refreshLayout.getState() == RefreshState.Loading)
            refreshLayout.finishLoadMore();
    }

    /**
     * Reuses the title action so a voice request gets the same network check, icon change, saved
     * order and reload as a tap; it acts only when the action is visible and the order differs, so
     * asking for the current order does nothing.
     */
    public void asrSort(String sort) {
        if (vTitleView.getActionVisibility() == View.VISIBLE) {
            if (!mSort.equals(sort)) {
                vTitleView.performAction();
            }
        }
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
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        if (SORT_ASC.matcher(text).matches()) {
            vTitleView.post(() -> asrSort("asc"));
            return true;
        } else if (SORT_DESC.matcher(text).matches()) {
            vTitleView.post(() -> asrSort("desc"));
            return true;
        }
        return false;
    }

    @Override
    public List<String> getMvwWords() {
        // Voice wake words, each matched by SORT_ASC or SORT_DESC above.
        return Arrays.asList("正序排列", "倒序排列");
    }

    @Nullable
    public AudioAlbum getmAlbum() {
        return mAlbum;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (EventConstants.MUSIC_START_PLAYING.VALUE.equals(event)) {
            if (null != mAlbumListAdapter) {
                mAlbumListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mAlbumListAdapter.notifyDataSetChanged();
        if (null != mAlbumListAdapter) {
            mAlbumListAdapter.notifyDataSetChanged();
        }
        // Re-syncs the subscription from the playing album when it is this same album, since it
        // may have changed while this layer was hidden.
        MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
        if (playing != null && playing.getPlayingAudioAlbum() != null && mAlbum != null && TextUtils.equals(playing.getPlayingAudioAlbum().getId(), mAlbum.getId())) {
            updateSubscribe(playing.getPlayingAudioAlbum().is_subscribe());
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        headerRefreshView.onThemeChanged(theme);
        footerRefreshView.onThemeChanged(theme);
        mAlbumListAdapter.notifyDataSetChanged();
    }

    /**
     * Has an effect only when something is playing and the playing album has this album's id;
     * otherwise it returns without changing anything.
     */
    public void updateSubscribe(boolean is_subscribe) {
        if (MusicPlayingManager.get().getMusicPlaying() != null) {
            AudioAlbum album = this.mAlbum;
            AudioAlbum audioAlbum = MusicPlayingManager.get().getMusicPlaying().getPlayingAudioAlbum();
            if (audioAlbum != null && album != null && TextUtils.equals(audioAlbum.getId(), album.getId())) {
                mIsSubscribe = is_subscribe;
            } else {
                return;
            }
            audioAlbum.setIs_subscribe(is_subscribe);
            if (this.mAlbum != null) {
                mAlbum.setIs_subscribe(mIsSubscribe);
            }
            vTitleView.setAction2Drawable(mIsSubscribe ? R.drawable.theme_ivi_music_title_ic_subscribed : R.drawable.theme_ivi_music_title_ic_subscribe);
        }
    }

    /**
     * Unlike updateSubscribe, always updates the local flag, mAlbum and the icon, and copies the
     * value to the playing album only when the ids match.
     */
    public void updateSubscribeByClick(boolean is_subscribe) {
        mIsSubscribe = is_subscribe;
        if (this.mAlbum != null) {
            mAlbum.setIs_subscribe(mIsSubscribe);
        }
        vTitleView.setAction2Drawable(mIsSubscribe ? R.drawable.theme_ivi_music_title_ic_subscribed : R.drawable.theme_ivi_music_title_ic_subscribe);
        if (MusicPlayingManager.get().getMusicPlaying() != null) {
            AudioAlbum album = this.mAlbum;
            AudioAlbum audioAlbum = MusicPlayingManager.get().getMusicPlaying().getPlayingAudioAlbum();
            if (audioAlbum != null && album != null && TextUtils.equals(audioAlbum.getId(), album.getId())) {
                audioAlbum.setIs_subscribe(is_subscribe);
            }
        }
    }

    /**
     * Also returned by getStatFriendlyName.
     */
    @NonNull
    @Override
    public String TAG() {
        return "XmlyAlbumListLayer";
    }
}
