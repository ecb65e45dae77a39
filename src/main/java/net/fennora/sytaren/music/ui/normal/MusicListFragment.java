/*
 * Shows the tracks of one album passed in the arguments and lets the user play them. initView runs
 * once the page is visible. It binds the views, builds a MusicListPresenter from the "audioalbum"
 * and "controllerName" arguments, sets up pull-to-refresh and starts the first load on
 * CBThreadPoolExecutor. The presenter answers through the AudioInfoListener callbacks, which may
 * arrive off the main thread. Each callback returns if the fragment is detached and otherwise
 * posts its work with runOnUiThread, and audioInfoList, shared with the adapter, is changed only
 * inside those posted runnables. EventBus is registered in onCreate and unregistered in onDestroy,
 * and its download and playback events refresh the rows and scroll to the playing track.
 */
package net.fennora.sytaren.music.ui.normal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.adapter.MusicListAdapter;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.presenter.MusicListPresenter;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.view.AudioInfoListener;
import net.fennora.sytaren.music.view.IListSelect;
import net.fennora.sytaren.music.widget.PlayBall;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 歌曲列表页面
 */

public final class MusicListFragment extends MusicBaseFragment implements AudioInfoListener, IListSelect {
    public static final String TAG = MusicListFragment.class.getSimpleName();
    /**
     * Backing list handed to MusicListAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so reassigning it after intValue would cut it off from the adapter.
     */
    private List<AudioInfo> audioInfoList;
    /**
     * Inflated once by addFooterView, then attached to or detached from the ListView.
     */
    private View footView;
    private View vLine;
    @Nullable
    private MusicListAdapter mAudioInfoAdapter;
    private ListView mRefreshAudioInfoListView;
    private ImageView mImg_back;
    private TextView mTitle;
    private MusicListPresenter mPresenter;
    @Nullable
    private AudioAlbum album;
    private PtrFrameLayout mPtrFrame;
    private RelativeLayout mError;
    private RelativeLayout rl_root;//父布局
    /**
     * Limits the end-of-list toast to once until a pull-to-refresh clears it.
     */
    private boolean isNoMoreToastShowed = false;
    private boolean isListViewTouched = false;
    /**
     * Gate for jumping to the last played track in refreshData.
     */
    private boolean isListViewFirstLoad = true;
    private PlayBall vPlayBall;
    /**
     * "local" disables pull-to-refresh in setListener and is passed on to the presenter.
     */
    @Nullable
    private String mController;

    @Nullable
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener(100) {
        @Override
        public void onSingleClick(@NonNull View view) {
            if (view.getId() == R.id.img_back) {
                if (context != null) {
                    ((BaseActivity) context).onBackPressed();
                }
            }
        }
    };

    @NonNull
    @Override
    public String getSelfTag() {
        return "MusicListFragment";
    }

    //添加底部视图
    private void addFooterView() {
        // The null check inflates and adds the footer only once per fragment instance.
        if (footView == null) {
            footView = View.inflate(context, R.layout.music_list_view_footer, null);
            mRefreshAudioInfoListView.getFooterViewsCount();
            mRefreshAudioInfoListView.addFooterView(footView);//+footer
        }
    }

    //初始化控件
    private void findView(@NonNull View root) {
        vLine = root.findViewById(R.id.list_sperator);
        rl_root = root.findViewById(R.id.rl_root);
        mError = root.findViewById(R.id.rl_error);
        mTitle = root.findViewById(R.id.tv_list_title);
        mImg_back = root.findViewById(R.id.img_back);
        mRefreshAudioInfoListView = root.findViewById(R.id.lv_list_audioinfo);
        mPtrFrame = root.findViewById(R.id.lv_ptr_list_audioinfo);
    }

    private void initPresenter() {
        // Arguments are optional; without them album and mController stay null and the presenter
        // is initialised with nulls.
        Bundle bundle = getArguments();
        if (bundle != null) {
            album = bundle.getParcelable("audioalbum");
            mController = bundle.getString("controllerName");
        }
        mPresenter = new MusicListPresenter();
        mPresenter.setController(mController);
        mPresenter.init(context, this, album);
    }

    private void intValue() {
        // For local albums the name is cut after the last slash, e.g. "/sdcard/Music/Rock" shows
        // "Rock"; a name with no slash is shown whole because lastIndexOf returns -1 and +1 gives
        // 0.
        if (album != null && "local".equals(album.getSource())) {
            if (album.getName() != null) {
                mTitle.setText(album.getName().substring(album.getName().lastIndexOf("/") + 1));
            }
        } else {
            if (album != null) {
                mTitle.setText(album.getName());
            }
        }
        audioInfoList = new ArrayList<>();
        mAudioInfoAdapter = new MusicListAdapter(getActivity(), audioInfoList, false);
        mAudioInfoAdapter.setAudioInfoListener(this);
        // The footer is added before setAdapter and removed right after, which leaves the list
        // with no footer; older Android versions accept a footer only when it is added before
        // setAdapter.
        addFooterView();
        mRefreshAudioInfoListView.setAdapter(mAudioInfoAdapter);
        removeFooterView();
        // The loading dialog appears only when the network check passes; initMusicListSuccess or
        // serverError dismisses it.
        if (context != null && MusicUtils.checkNetwork(context, false)) {
            showLoadingDialog(rl_root);
        }
        // The first load runs off the main thread, and its result comes back through
        // initMusicListSuccess or serverError.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                mPresenter.initListData(album);
            }
        });
    }

    private void removeFooterView() {
        // addFooterView adds a single footer, so a count of 1 means it is attached; any other
        // count removes nothing.
        if (mRefreshAudioInfoListView.getFooterViewsCount() == 1) {
            mRefreshAudioInfoListView.removeFooterView(footView);
        }
    }

    private void setListener() {
        mImg_back.setOnClickListener(mSingleClickListener);
        if ("local".equals(mController)) {   //本地数据不要下拉刷新
            mPtrFrame.setEnabled(false);  // served ultra-ptr has no Mode: a disabled frame does not pull
        } else {
            mPtrFrame.setEnabled(true);
        }
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        header.setLastUpdateTimeRelateObject(this);
        header.setPadding(0, 20, 0, 20);
        mPtrFrame.setDurationToClose(800);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);      //与header形成监听
        mPtrFrame.setResistance(1.2f);        //阻力大小
        mPtrFrame.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, @NonNull View content, View header) {
                // A refresh starts only when the list is scrolled to its top, as judged by the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) { }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // Load-more is turned off by always refusing it, which is why onLoadMoreBegin is
                // empty.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh that starts offline or after detach closes the header and returns.
                if (!isAdded()) {
                    frame.refreshComplete();
                    return;
                }
                if (context != null && !MusicUtils.checkNetwork(context, false)) {
                    frame.refreshComplete();
                    return;
                }
                // The refresh itself runs on the executor; refreshList and serverError both close
                // the header when the presenter reports back.
                CBThreadPoolExecutor.getThreadPoolExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (album != null) {
                            mPresenter.refreshData(album);
                        }
                        // Resetting the flag lets the end-of-list toast show again after this
                        // refresh.
                        isNoMoreToastShowed = false;
                    }
                });
            }
        });
        // Returning false leaves the touch to the ListView; the listener only records that the
        // user touched it.
        mRefreshAudioInfoListView.setOnTouchListener((v, event) -> {
            isListViewTouched = true;
            return false;
        });
    }

    @Override
    public void _onResume() {
        super._onResume();
        // vPlayBall must already be bound; initView assigns it before calling this.
        vPlayBall.checkVisibility();
    }

    @Override
    public int getRangeView() {
        return R.layout.fragment_music_list;
    }

    @Override
    public void lazyLoadInfo() {

    }

    @Override
    public void refreshList(@NonNull List<AudioInfo> audioInfoList, boolean isAddhead) {
        if (!isAdded()) return;
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both paths close the pull-to-refresh header before the list changes.
                    mPtrFrame.refreshComplete();
                    // isAddhead prepends the new items, e.g. [C, D] with incoming [A, B] becomes
                    // [A, B, C, D]; otherwise the list is replaced outright.
                    if (isAddhead) {
                        MusicListFragment.this.audioInfoList.addAll(0, audioInfoList);
                    } else {
                        MusicListFragment.this.audioInfoList.clear();
                        MusicListFragment.this.audioInfoList.addAll(audioInfoList);
                    }
                    if (mAudioInfoAdapter != null) {
                        mAudioInfoAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void sortFailed() {

    }

    @Override
    public void initMusicListSuccess(@Nullable List<AudioInfo> list) {
        if (!isAdded()) return;
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Success hides the error page and shows the list again, undoing an earlier
                    // serverError.
                    dismissLoadingDialog(rl_root);
                    mError.setVisibility(View.GONE);
                    mPtrFrame.setVisibility(View.VISIBLE);
                    if (list != null ) {
                        refreshData(list);
                    }
                }
            });
        }
    }

    @Override
    public void serverError() {
        if (!isAdded()) return;
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.refreshComplete();
                    // The error page replaces the list only when nothing is loaded, so tracks from
                    // an earlier load stay visible after a failed refresh.
                    if (audioInfoList != null && audioInfoList.size() == 0) {//手机服务连接不上,填充页面
                        mError.setVisibility(View.VISIBLE);
                        mPtrFrame.setVisibility(View.GONE);
                    }
                    dismissLoadingDialog(rl_root);
                }
            });
        }
    }

    @Override
    public void sortListSucess(@NonNull List<AudioInfo> audioInfoList) {

    }

    @Override
    public void initView(@NonNull View root) {
        // Order matters: findView binds the widgets that setListener and intValue use, and
        // initPresenter must create mPresenter before intValue starts the load.
        findView(root);
        initPresenter();
        setListener();
        intValue();
        // Bound before _onResume, which calls vPlayBall.checkVisibility.
        vPlayBall = root.findViewById(R.id.play_ball);
        _onResume();
    }

    /**
     * Returns the index of the first entry whose id equals lastInfo's id ignoring case, e.g.
     * "AB12" matches "ab12"; returns -1 when nothing matches, lastInfo is null or the ids are
     * null.
     */
    private int isLastAudioInfoInList(@NonNull List<AudioInfo> list, @Nullable AudioInfo lastInfo) {
        for (int i = 0 ; i < list.size(); i++) {
            if (list.get(i) != null && lastInfo != null) {
                if (lastInfo.getId() != null && list.get(i).getId() != null
                        && lastInfo.getId().equalsIgnoreCase(list.get(i).getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void playAll() {
        // The album's last played track is stored as JSON under the album id; playback starts at
        // that track's index in the current list, or at 0 when nothing is stored or the track is
        // not listed.
        AudioInfo info = album == null ? null
                : GsonUtils.fromJson(SpUtil.getString(context, album.getId(), ""), AudioInfo.class);
        if (info == null || isLastAudioInfoInList(audioInfoList, info) == -1) {
            mPresenter.itemSelect(album, audioInfoList, 0);
        } else {
            int index = isLastAudioInfoInList(audioInfoList, info);
            mPresenter.itemSelect(album, audioInfoList, index);
        }
    }

    @Override
    public void itemSelect(int position, AudioInfo audioInfo) {
        // The adapter's audioInfo argument is not used; the presenter works from the position in
        // audioInfoList.
        mPresenter.itemSelect(album, audioInfoList, position);
    }

    @Override
    public void play(int position) {
        // Opens the player page with the chosen index in its "position" argument.
        Bundle argument = new Bundle();
        argument.putInt("position", position);
        ActivityBridge.getImpl().addFragment(new MusicPlayingFragment(), argument);

    }

    @Override
    public void moreSetting(View view) {

    }

    @Override
    public void loadMoreSuccess(@Nullable List<AudioInfo> list) {
        if (!isAdded()) return;
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The loading footer is removed before the new page is merged through
                    // refreshData.
                    removeFooterView();
                    if (list != null) {
                        refreshData(list);
                    }
                }
            });
        }
    }

    /**
     * 初始列表数据
     */
    private void refreshData(@NonNull List<AudioInfo> info) {
        if (audioInfoList.size() > 0) {
            if (info.size() > 0) {
                // New items are appended unless the first incoming item's play URL is already
                // listed; e.g. a page whose first track has URL u1 is dropped whole when u1 is
                // present. Only the first incoming item is checked.
                boolean isSame = false;
                for (AudioInfo audioInfo : audioInfoList) {
                    if (audioInfo.getPlay_url() != null && audioInfo.getPlay_url().equals(info.get(0).getPlay_url())) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) {
                    audioInfoList.addAll(info);
                }
            }
        } else {
            // An empty list takes the incoming items as they are.
            audioInfoList.addAll(info);
        }
        if (mAudioInfoAdapter != null) {
            mAudioInfoAdapter.notifyDataSetChanged();
        }
        AudioInfo lastInfo = null;
        if (album != null) {
            // The stored last-played track decides where the list opens.
            lastInfo = GsonUtils.fromJson(SpUtil.getString(context, album.getId(), ""), AudioInfo.class);
        }
        if (lastInfo != null) {
            L.p(TAG, "info = " + lastInfo.getTitle());
            int index = audioInfoList.indexOf(lastInfo);
            L.p(TAG, "index = " + index + ", isListFistLoad = " + isListViewFirstLoad);
            // Index 0 needs no jump because the list already starts there, and -1 means the track
            // is absent.
            if (index > 0 && isListViewFirstLoad) {
                mRefreshAudioInfoListView.setSelectionFromTop(index, 0);
            }
        }
    }

    @Override
    public void loadNomore() {
        if (!isAdded()) return;
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeFooterView();
                    // Shows the end-of-list toast once per refresh cycle.
                    if (!isNoMoreToastShowed) {
                        CToast.show(R.string.the_curr_is_the_last_position);
                        isNoMoreToastShowed = true;
                    }

                }
            });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps the fragment from registering twice.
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
        mPresenter.setPagination(null);
    }

    /**
     * Runs on the main thread, so the adapter and ListView are changed directly; any other string
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (EventConstants.DOWNLOAD_COMPLETE.VALUE.equals(event) || EventConstants.MUSIC_START_PLAYING.VALUE.equals(event)) {
            if (mAudioInfoAdapter != null) {
                mAudioInfoAdapter.notifyDataSetChanged();
            }
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                // Scrolls to the position the player reports as current.
                mRefreshAudioInfoListView.smoothScrollToPosition(musicPlaying.getCurrentPosition());
            }
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        rl_root.setBackgroundColor(theme.color(R.color.C_Main_BG));
        mTitle.setTextColor(theme.color(R.color.C_Text_Main));
        vLine.setBackgroundColor(theme.color(R.color.C_List_Line));
        Drawable drawable = theme.drawable(getContext(), R.drawable.shape_list_item_divider_phone);
        mRefreshAudioInfoListView.setDivider(drawable);
    }
}
