/*
 * Shows a companion music app's home screen inside the mirror layer stack. It switches between a
 * download prompt when the app's package is absent, a network-error empty view, a not-connected
 * panel with a sync button, status messages, and a folder grid once connected. init() chooses the
 * starting state and runs again on empty-view retry and whenever a package broadcast names the
 * app; after that, the model drives changes through the IQQMusicHomeView callbacks. Once
 * connected, folder JSON from QQMusicApi is parsed into mList, which both grid taps and voice
 * commands index into through onItemClick.
 */
package net.fennora.sytaren.music.ui.mirror.layer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.tencent.qqmusic.third.api.contract.Data;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.base.mirror.LayerStandardTitleView;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.OnTitleActionClickListener;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.source.local.QPlayController;
import net.fennora.sytaren.music.model.QQMusicHomeModel;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.view.IQQMusicHomeView;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.MirrorCommonEmptyView;
import net.fennora.sytaren.view.MirrorLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * QQ Home 主界面
 */
public class QQMusicHomeLayer extends MusicChildLayer implements IQQMusicHomeView {
    private LayerStandardTitleView vTitleView;
    private RecyclerView recyclerView;
    private MirrorLoadingView vLoadingView;
    private MirrorCommonEmptyView vEmptyView;
    /**
     * The not-connected and download panels are shown or hidden together with the empty view and
     * the grid by init() and each connection callback.
     */
    private ViewGroup vNotConnected;
    private TextView btnSync;
    private TextView btnDownload;
    private TextView vMusicDesc1;
    private TextView vMusicDesc2;
    private TextView vDownloadDes1;
    private TextView vDownloadDes2;
    private ViewGroup vDownload;
    /**
     * Built in onCreate before init() runs, because init() and every later state change call into
     * it.
     */
    private QQMusicHomeModel qqMusicHomeModel;
    /**
     * Created at most once per layer instance and registered on the application context, so
     * package add and remove events reach this layer.
     */
    private BroadcastReceiver mQQInstallBroadcastReceiver;
    /**
     * Bound to the title view's action in onCreate; it pushes the search layer only when a layer
     * manager is present.
     */
    private final OnTitleActionClickListener mSearchClickListener = v -> {
        LayerManagerImpl fragmentLayerManager = getFragmentLayerManager();
        if (fragmentLayerManager != null) {
            fragmentLayerManager.add(new QQMusicSearchLayer());
        }
    };
    /**
     * Each pattern is applied with matches(), so the whole recognised phrase must match; the
     * alternations cover both phrasings listed in getMvwWords.
     */
    private static final Pattern LOCAL_MUSIC = Pattern.compile("本地歌曲|本地音乐");
    private static final Pattern MY_MUSIC_LIST = Pattern.compile("我的歌单");
    private static final Pattern RANK_LIST = Pattern.compile("排行榜");
    private static final Pattern RECOMMEND_LIST = Pattern.compile("推荐歌单");
    private static final Pattern SEARCH_MUSIC = Pattern.compile("搜索音乐");
    private static final Pattern EXIT_MUSIC = Pattern.compile("(退出|关闭)音乐");

    /**
     * Passed to getList in onConnected; both callbacks hide the loading spinner first, so it never
     * stays up after a reply.
     */
    private QQMusicApi.DataReceiveListener mDataListener = new QQMusicApi.DataReceiveListener() {
        @Override
        public void onReceive(boolean success, String json) {
            vLoadingView.setVisibility(View.GONE);
            // The list is only replaced when parsing yields entries, so it always matches the
            // adapter on screen.
            List<Data.FolderInfo> list = GsonUtils.fromJson(json,
                    new TypeToken<List<Data.FolderInfo>>() {
                    }.getType());
            if (list != null && !list.isEmpty()) {
                mList = list;
                // A fresh adapter is bound on every successful load, with this layer as its click
                // target, so grid taps arrive in onItemClick.
                recyclerView.setAdapter(new QQMusicHomeModel.GridAdapter(mList, QQMusicHomeLayer.this, getContext()));
            } else {
                L.w(TAG(), "data is null");
            }
        }

        @Override
        public void onError(boolean success, int errorCode) {
            vLoadingView.setVisibility(View.GONE);
            // Only error code 201 switches the screen to the network-error empty state; for any
            // other code, only the spinner is hidden.
            if (errorCode == 201) {
                recyclerView.setVisibility(View.GONE);
                vTitleView.setActionVisibility(View.GONE);
                vEmptyView.setContent(R.string.qq_sync_net_error, 1);
                vNotConnected.setVisibility(View.GONE);
                vDownload.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Stays null until the first non-empty parse, and onItemClick does nothing while it is null.
     */
    @Nullable
    private List<Data.FolderInfo> mList;

    @Override
    public int getLayoutId() {
        // The same landscape check in onCreate must agree with this choice, since it picks the
        // layout manager for the recycler in that layout.
        return OrientationManager.get().isLand(getContext()) ? R.layout.fragment_qq_music_home_mirror_land : R.layout.fragment_qq_music_home_mirror;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, leaving back handling to the caller.
        return false;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        vTitleView = view.findViewById(R.id.title_view);
        btnSync = view.findViewById(R.id.btn_sync);
        // Both buttons share one listener, which tells them apart by view id.
        btnSync.setOnClickListener(mClickListener);
        btnDownload = view.findViewById(R.id.btn_download);
        btnDownload.setOnClickListener(mClickListener);
        vMusicDesc1 = view.findViewById(R.id.tv_qq_music_desc);
        vMusicDesc1.setText(Config.get().getAppNameStr(R.string.music_qq_n_sytaren_neutral));
        vMusicDesc2 = view.findViewById(R.id.tv_qq_music_desc_2);
        vDownloadDes1 = view.findViewById(R.id.tv_qq_download_des_1);
        vDownloadDes2 = view.findViewById(R.id.tv_qq_download_des_2);
        vNotConnected = view.findViewById(R.id.rl_not_connected);
        vDownload = view.findViewById(R.id.ll_download);
        recyclerView = view.findViewById(R.id.recycler_view);
        vLoadingView = view.findViewById(R.id.loading_view);
        vEmptyView = view.findViewById(R.id.empty_view);
        // Retrying from the empty view reruns the whole state choice in init().
        vEmptyView.setClickListener(this::init);
        // In landscape the folders form one horizontal row; in portrait they form a three-column
        // grid.
        if (OrientationManager.get().isLand(getContext())) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
        CheckBox cbAutoConnect = view.findViewById(R.id.cb_auto_connect);
        // Each toggle is logged with the view path and new state, then stored under the
        // isAutoConnectQQMusic key.
        cbAutoConnect.setOnCheckedChangeListener((v, b) -> {
            MobclickAgent.onAction(NewMotion.GLOBAL_STATUS,
                    OnSingleClickListener.getViewPath(v) + "-" + b);
            SpUtil.put(getContext(), "isAutoConnectQQMusic", b);
        });
        // The check state is restored after the listener is attached. If the stored value is true,
        // the box changes from unchecked and fires the listener once, which logs the action and
        // writes the same value back.
        cbAutoConnect.setChecked(SpUtil.getBoolean(this.getContext(), "isAutoConnectQQMusic", false));
        vTitleView.setOnTitleActionClickListener(mSearchClickListener);
        qqMusicHomeModel = new QQMusicHomeModel(getContext(), this);
        init();
        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mQQInstallBroadcastReceiver == null) {
            mQQInstallBroadcastReceiver = new QQInstallBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addDataScheme("package");
            // The package scheme filter is needed so that package added and removed broadcasts
            // match at all.
            MainApplication.getInstance().registerReceiver(mQQInstallBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        }
    }

    private void init() {
        // The grid is hidden first; only onConnected shows it again.
        recyclerView.setVisibility(View.GONE);
        boolean isQQMusicInstalled = QPlayController.isQQMusicInstalled(getContext());
        if (isQQMusicInstalled) {
            // If already connected, this goes straight to loading the folder list.
            boolean isConnected = qqMusicHomeModel.isConnected();
            if (isConnected) {
                onConnected();
            } else {
                boolean hasNet = NetUtils.isOpenNetWork(getContext());
                // With no network, the error empty state is shown and sync is not attempted.
                if (!hasNet) {
                    vEmptyView.setContent(R.string.qq_sync_net_error, 1);
                    vNotConnected.setVisibility(View.GONE);
                    vDownload.setVisibility(View.GONE);
                    return;
                }
                vEmptyView.setVisible(View.GONE);
                vDownload.setVisibility(View.GONE);
                vNotConnected.setVisibility(View.VISIBLE);
                // With network but no connection, the not-connected panel is shown and a sync
                // starts at once, with no tap needed.
                qqMusicHomeModel.syncData();
            }
        } else {
            // If the app is not installed, only the download panel shows, and the search action is
            // hidden because there is nothing to search.
            vEmptyView.setVisible(View.GONE);
            vDownload.setVisibility(View.VISIBLE);
            vNotConnected.setVisibility(View.GONE);
            vTitleView.setActionVisibility(View.GONE);
        }
    }

    @Override
    public void onConnectFailed() {
        // Only the message text changes here; the panels keep their current visibility.
        vEmptyView.showContentWithoutImg(getContext().getString(R.string.qplay_syn_fail));
    }

    public class QQInstallBroadcastReceiver extends BroadcastReceiver {
        private QQInstallBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            L.v(TAG(), "QQInstallBroadcastReceiver onReceive : " + intent.getAction());
            // The action is checked again even though the filter already limits it, so other
            // intents are ignored.
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                if (intent.getData() == null) {
                    return;
                }
                // For a package: URI, the scheme-specific part is the bare package name compared
                // on the next line.
                String packageName = intent.getData().getSchemeSpecificPart();
                if ("com.tencent.qqmusic".equals(packageName)) {
                    L.d(TAG(), "QQ music has changed!");
                    init();
                }
            }
        }
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"qqmusic_home_page"};
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public void onConnected() {
        vEmptyView.setVisible(View.GONE);
        vDownload.setVisibility(View.GONE);
        vNotConnected.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        vTitleView.setActionVisibility(View.VISIBLE);
        // The request is issued first and the spinner is shown after it; mDataListener hides the
        // spinner again.
        qqMusicHomeModel.getList(mDataListener, 2);
        vLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDisconnected() {
        // Mirrors init(), except that a connection is not retried. With network, the panel text is
        // switched to the open-QPlay hint instead.
        if (QPlayController.isQQMusicInstalled(getContext())) {
            boolean b = NetUtils.isOpenNetWork(getContext());
            if (!b) {
                vEmptyView.setContent(R.string.qq_sync_net_error, 1);
                vNotConnected.setVisibility(View.GONE);
            } else {
                vMusicDesc2.setText(R.string.music_qq_open_qplay_desc_2);
                vNotConnected.setVisibility(View.VISIBLE);
                vEmptyView.setVisible(View.GONE);
            }
            vDownload.setVisibility(View.GONE);
        } else {
            vEmptyView.setVisible(View.GONE);
            vDownload.setVisibility(View.VISIBLE);
            vNotConnected.setVisibility(View.GONE);
        }
        // Whatever the install state, the grid and search action are hidden on disconnect.
        recyclerView.setVisibility(View.GONE);
        vTitleView.setActionVisibility(View.GONE);
        LayerManagerImpl fragmentLayerManager = getFragmentLayerManager();
        if (fragmentLayerManager != null) {
            // Asks the layer manager to pop the stack back to this layer, so child screens pushed
            // from here do not remain over a lost connection.
            fragmentLayerManager.popTo(this);
        }
    }

    @Override
    public void onDiscovered() {
        // The message depends on whether the app is currently in front, and all other panels are
        // hidden while it shows.
        if (CheckFrontAppUtils.isAppRunningOnTop()) {
            vEmptyView.showContentWithoutImg(getContext().getString(R.string.music_qq_syncing));
        } else
            vEmptyView.showContentWithoutImg(getContext().getString(R.string.music_qq_need_auth));
        vNotConnected.setVisibility(View.GONE);
        vDownload.setVisibility(View.GONE);
        vTitleView.setActionVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter<String> event) {
        if (event != null) {
            switch (event.getEventCode()) {
                case 1604:
                    btnSync.performClick();
                    break;
                default:
                    break;
            }
        }
    }


    // 本地歌曲..歌单列表..
    @Override
    public void onItemClick(int position) {
        // position indexes mList directly, and voice commands pass fixed positions 0 to 3. Song
        // folders open a list layer; any other folder opens a rank layer. Both receive id, type
        // and title.
        if (mList == null) return;
        Data.FolderInfo folderInfo = mList.get(position);
        L.i(TAG(), folderInfo.getMainTitle());
        Bundle args = new Bundle();
        args.putString("id", folderInfo.getId());
        args.putInt("type", folderInfo.getType());
        args.putString("title", folderInfo.getMainTitle());
        LayerManagerImpl fragmentLayerManager = getFragmentLayerManager();
        if (fragmentLayerManager != null) {
            if (folderInfo.isSongFolder()) {
                fragmentLayerManager.add(new QQMusicListLayer(), args);
            } else {
                fragmentLayerManager.add(new QQMusicRankLayer(), args);
            }
        }
    }

    @NonNull
    private OnSingleClickListener mClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            // Sync asks the model to connect; its outcome comes back through the view callbacks,
            // not through this listener.
            if (v.getId() == R.id.btn_sync) {
                qqMusicHomeModel.syncData();
            } else if (v.getId() == R.id.btn_download) {
                MToast.show(R.string.music_qq_download_des_2);
                // A toast is shown before the download is started.
                QPlayController.downloadQQMusic(getContext());
            }
        }
    };

    @NonNull
    @Override
    public String TAG() {
        return "QQMusicHomeLayer";
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Child views that are theme-aware are told first; the texts and buttons are then
        // recoloured here.
        vEmptyView.onThemeChanged(theme);
        vLoadingView.onThemeChanged(theme);
        vMusicDesc1.setTextColor(theme.color(R.color.c_t12));
        vMusicDesc2.setTextColor(theme.color(R.color.c_t13));
        vDownloadDes1.setTextColor(theme.color(R.color.c_t5));
        vDownloadDes2.setTextColor(theme.color(R.color.c_t5));
        btnSync.setTextColor(theme.color(R.color.c_t3));
        btnSync.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_sync_mirror));
        btnDownload.setTextColor(theme.color(R.color.c_t3));
        btnDownload.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_sync_mirror));
        // The adapter is notified so that visible grid cells rebind and pick up the new theme.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * 打开专辑
     *
     * @param albumName 专辑名称
     * @param albumId   专辑 id
     */
    public void toListView(String albumName, String albumId) {
        // Uses album_id and album_name keys, unlike the id, type and title keys that onItemClick
        // passes to the same QQMusicListLayer.
        Bundle args = new Bundle();
        args.putString("album_id", albumId);
        args.putString("album_name", albumName);
        LayerManagerImpl fragmentLayerManager = getFragmentLayerManager();
        if (fragmentLayerManager != null) {
            fragmentLayerManager.add(new QQMusicListLayer(), args);
        }
    }

    /**
     * 语音扩展
     */
    @Override
    public List<String> getMvwWords() {
        // Each phrase here must be matched by one of the patterns in mvwSuccess to be handled in
        // this layer.
        return Arrays.asList(
                "本地歌曲",
                "搜索音乐",
                "本地音乐",
                "我的歌单",
                "排行榜",
                "推荐歌单",
                "退出音乐",
                "关闭音乐");
    }

    /**
     * Returns true for every phrase handled here; anything else falls through to the superclass.
     */
    @Override
    public boolean mvwSuccess(String mvw, IProcessInterceptor interceptor) {
        if (EXIT_MUSIC.matcher(mvw).matches()) {
            // The exit phrases pause playback through the API, tagged ASR, before leaving the
            // screen.
            QQMusicApi.getInstance(getContext()).pause("ASR");
            // Back is posted to the title view's queue, so it runs after the current speech
            // callback returns.
            vTitleView.post(() -> {
                vTitleView.performBack();
            });
            return true;
        } else if (ITxzController.BACK.matcher(mvw).matches()) {
            vTitleView.post(() -> {
                vTitleView.performBack();
            });
            return true;
        } else if (LOCAL_MUSIC.matcher(mvw).matches()) {
            // The four list phrases open grid entries 0 to 3, so they depend on the order in which
            // the loaded folders arrive.
            onItemClick(0);
            return true;
        } else if (MY_MUSIC_LIST.matcher(mvw).matches()) {
            onItemClick(1);
            return true;
        } else if (RANK_LIST.matcher(mvw).matches()) {
            onItemClick(2);
            return true;
        } else if (RECOMMEND_LIST.matcher(mvw).matches()) {
            onItemClick(3);
            return true;
        } else if (SEARCH_MUSIC.matcher(mvw).matches()) {
            QQMusicApi manager = QQMusicApi.getInstance(getContext());
            // Search is opened through the title action only while connected; otherwise a spoken
            // prompt is played instead.
            if (manager.isConnected()) {
                vTitleView.post(() -> {
                    vTitleView.performAction();
                });
            } else {
                TTSPresenter.getPresenter(getContext()).directionSpeak("未同步QQ音乐");
            }
            return true;
        }
        return super.mvwSuccess(mvw, interceptor);
    }
}
