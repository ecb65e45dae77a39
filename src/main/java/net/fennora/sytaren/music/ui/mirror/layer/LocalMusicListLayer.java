/*
 * Shows the songs of one audio album as a list layer. onCreate registers for EventBus string
 * events and builds the views, reads the album and controller name from the arguments, creates a
 * MusicListPresenter and asks it, on a pool thread, to load the album's songs. The presenter
 * answers through the AudioInfoListener callbacks initMusicListSuccess or serverError, which
 * switch to the main thread to hide the loading view and fill the adapter or show the empty hint.
 * Item selection and the play-all voice command hand playback to the presenter with the adapter's
 * current list, while play opens a MusicPlayingLayer; the paging and sort callbacks do nothing
 * here.
 */
package net.fennora.sytaren.music.ui.mirror.layer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.mirror.LayerStandardTitleView;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.adapter.MirrorLocalAudioAdapter;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.presenter.MusicListPresenter;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.view.AudioInfoListener;
import net.fennora.sytaren.music.view.IListSelect;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.MirrorCommonEmptyView;
import net.fennora.sytaren.view.MirrorLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地音乐列表
 */

public class LocalMusicListLayer extends MusicChildLayer implements IListSelect, AudioInfoListener {
    /**
     * Set from the "audioalbum" argument in initPresenter and stays null when there are no
     * arguments; it drives the title, is passed to every presenter call, and its id is the
     * preference key for the last played song in playAll.
     */
    @Nullable
    private AudioAlbum album;
    private ImageView vBg;
    private MirrorLocalAudioAdapter mAudioInfoAdapter;
    private ListView mRefreshAudioInfoListView;
    private MirrorCommonEmptyView mEmptyView;
    private View footView;
    private MirrorLoadingView vLoadingView;
    private LayerStandardTitleView vTitleView;
    /**
     * Taken from the "controllerName" argument and handed to the presenter; stays null when there
     * are no arguments.
     */
    @Nullable
    private String mController;
    private MusicListPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music_list_mirror_landscape;
    }

    @NonNull
    @Override
    public String TAG() {
        return LocalMusicListLayer.class.getSimpleName();
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"localmusic_home"};
    }

    /**
     * Order matters: findView must fill the view fields and initPresenter must set album and
     * mPresenter before intValue reads all of them.
     */
    private void initView(@NonNull View view) {
        findView(view);
        initPresenter();
        intValue();
    }

    private void intValue() {
        // A local album name is treated as a path and only the part after the last slash is shown,
        // e.g. "/sdcard/Music/Rock" gives "Rock"; with no slash lastIndexOf returns -1, so the
        // whole name is kept.
        if (this.album != null && "local".equals(this.album.getSource())) {
            if (this.album.getName() != null) {
                vTitleView.setTitle(this.album.getName().substring(this.album.getName().lastIndexOf("/") + 1));
            }
        } else if (this.album != null) {
            vTitleView.setTitle(album.getName());
        }

        mAudioInfoAdapter = new MirrorLocalAudioAdapter(getContext());
        mAudioInfoAdapter.setAudioInfoListener(this);
        // A footer present when setAdapter is called makes ListView wrap the adapter so footers
        // can be added and removed later; it is taken off right away so the list starts without
        // it.
        addFooterView();
        mRefreshAudioInfoListView.setAdapter(mAudioInfoAdapter);
        removeFooterView();
        // Stays visible until initMusicListSuccess or serverError hides it.
        vLoadingView.setVisibility(View.VISIBLE);
        // Loading runs off the main thread; the result comes back through the listener callbacks
        // below, which post their view work to the main thread.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> mPresenter.initListData(album));
    }


    /**
     * The footer is inflated once and reused; the count check keeps it from being added a second
     * time.
     */
    private void addFooterView() {
        if (footView == null) {
            footView = View.inflate(getContext(), R.layout.music_list_view_footer, null);
        }
        if (mRefreshAudioInfoListView.getFooterViewsCount() == 0) {
            mRefreshAudioInfoListView.addFooterView(footView);
        }
    }

    private void refreshData(@NonNull List<AudioInfo> list) {
        mAudioInfoAdapter.setData(list);
    }

    private void findView(@NonNull View view) {
        vTitleView = view.findViewById(R.id.title_view);
        mEmptyView = view.findViewById(R.id.empty_view);
        mRefreshAudioInfoListView = view.findViewById(R.id.lv_list_audioinfo);
        vLoadingView = view.findViewById(R.id.loading_view);
        vBg = view.findViewById(R.id.iv_bg);
    }

    /**
     * Removes the footer only when exactly one footer is attached.
     */
    private void removeFooterView() {
        if (mRefreshAudioInfoListView.getFooterViewsCount() == 1)
            mRefreshAudioInfoListView.removeFooterView(footView);
    }

    /**
     * The whole adapter list is passed along with the position, so the presenter gets the full
     * album rather than just the tapped entry; the data argument is not used.
     */
    @Override
    public void itemSelect(int position, AudioInfo data) {
        mPresenter.itemSelect(album, mAudioInfoAdapter.getData(), position);
    }


    @Override
    public void refreshList(@NonNull List<AudioInfo> data, boolean firstPage) {

    }

    @Override
    public void loadNomore() {

    }

    @Override
    public void loadMoreSuccess(@Nullable List<AudioInfo> list) {

    }

    @Override
    public void sortListSucess(@NonNull List<AudioInfo> list) {
    }


    /**
     * May be called from the pool thread, so view changes are posted to the main thread. The empty
     * hint appears only when nothing is listed yet, so a failure after a successful load keeps the
     * current rows.
     */
    @Override
    public void serverError() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (mAudioInfoAdapter.getData() == null || mAudioInfoAdapter.getData().isEmpty()) {
                mEmptyView.setContent(R.string.local_no_data, 3);
            }
            vLoadingView.setVisibility(View.GONE);
        });
    }

    @Override
    public void sortFailed() {

    }

    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        // Null or empty text is rejected here and never reaches the parent handler.
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        if (PATTERN_PLAY_ALL.matcher(text).matches()) {
            playAll();
            return true;
        }
        return super.mvwSuccess(text, interceptor);
    }

    @Override
    public void onCreate(@NonNull View contentView) {
        super.onCreate(contentView);
        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(contentView);
    }

    @Override
    public void play(int position) {
        // The position travels to the new MusicPlayingLayer as its "position" argument.
        final Bundle args = new Bundle();
        args.putInt("position", position);
        getLayerManager().add(new MusicPlayingLayer(), args);
    }

    @Override
    public void playAll() {
        // The last played song of this album is read as JSON from preferences under the album id;
        // if it equals, say, the fifth list entry, playback starts at index 4, otherwise at index
        // 0.
        AudioInfo lastAudioinfo = GsonUtils.fromJson(SpUtil.getString(getContext(), album.getId(), ""), AudioInfo.class);
        int audioPosition = isLastAudioInfoInList(mAudioInfoAdapter.getData(), lastAudioinfo);
        if (null == lastAudioinfo || audioPosition == -1) {
            mPresenter.itemSelect(album, mAudioInfoAdapter.getData(), 0);
        } else {
            mPresenter.itemSelect(album, mAudioInfoAdapter.getData(), audioPosition);
        }
    }

    @SuppressWarnings("SameParameterValue")
    private int isLastAudioInfoInList(List<AudioInfo> list, @Nullable AudioInfo lastAudioinfo) {
        if (list == null || list.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (Objects.equals(lastAudioinfo, list.get(i))) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows when the layer comes back; the null check covers a resume before
        // intValue has created the adapter.
        if (mAudioInfoAdapter != null)
            mAudioInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public void moreSetting(View view) {
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (EventConstants.DOWNLOAD_COMPLETE.VALUE.equals(event) || EventConstants.MUSIC_START_PLAYING.VALUE.equals(event)) {
            if (mAudioInfoAdapter != null) {
                mAudioInfoAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void initMusicListSuccess(@Nullable List<AudioInfo> data) {
        // Hides both the loading and empty views even when data is null, in which case the adapter
        // keeps whatever it already held.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            vLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisible(View.GONE);
            if (data != null) {
                refreshData(data);
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops string events from reaching a destroyed layer; the presenter's
        // pagination is then cleared.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        mPresenter.setPagination(null);
    }

    /**
     * Arguments are read before the presenter is built so the album and controller name are
     * already set when init runs.
     */
    private void initPresenter() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            this.album = bundle.getParcelable("audioalbum");
            this.mController = bundle.getString("controllerName");
        }

        mPresenter = new MusicListPresenter();
        mPresenter.setController(mController);
        mPresenter.init(getContext(), this, album);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        mRefreshAudioInfoListView.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        // The null check covers a theme change that arrives before the adapter exists; the list
        // background and loading view are restyled each time.
        if (mAudioInfoAdapter != null)
            mAudioInfoAdapter.notifyDataSetChanged();
        vLoadingView.onThemeChanged(theme);
    }

}
