/*
 * Drives a music player screen layer that shows the current track, cover, progress and play mode
 * for one play source ("qplay", "xmly", "radio" or "local"). It forwards button, wheel-key and
 * voice commands to a PlayingPresenter, which calls back through the IPlaying methods to update
 * the views. onCreate resolves the source and binds the views, then creates the presenter before
 * calling init, because init reads the presenter's playing list. The fields currentLength,
 * totalLength and totalProgress are shared by the progress callbacks and the 15-second seek
 * helpers, which debounce seeks through RealSeekRunnable on a main-thread Handler. EventBus string
 * events and a QQMusicApi connect listener are registered in onCreate and removed in onDestroy.
 */
package net.fennora.sytaren.music.ui.mirror.layer;

import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.qqmusic.third.api.contract.Data;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.RunnableWithParameter;
import net.fennora.sytaren.ble.listener.OnWrcKeyListener;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerStandardTitleView;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MusicBaseLayer;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.inter.ISettingChangeListener;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.model.HistoryPlayRecord;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.manager.MusicServiceManager;
import net.fennora.sytaren.music.presenter.PlayingPresenter;
import net.fennora.sytaren.music.presenter.XMLYPlayingCallback;
import net.fennora.sytaren.music.qq.QQConstant;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.speech.MusicTipsForSpeechUtils;
import net.fennora.sytaren.music.utils.CBMusicUtils;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.view.ClickPlayStatusListener;
import net.fennora.sytaren.music.view.IPlaying;
import net.fennora.sytaren.music.view.PlayingListWindow;
import net.fennora.sytaren.music.view.QQPlayingListWindow;
import net.fennora.sytaren.music.widget.CircleProgressView;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayingLayer extends MusicBaseLayer implements IPlaying, OnWrcKeyListener, ISettingChangeListener, IVoiceController {
    /**
     * Playback position in milliseconds shown by the progress views. Progress callbacks set it,
     * and seekForward and seekRewind move it ahead of the player so that repeated taps add up
     * before the real seek is sent.
     */
    private long currentLength;
    /**
     * Duration taken from the current AudioInfo in playingInfo. seekForward uses it as the end
     * bound when it is positive and otherwise falls back to totalProgress.
     */
    private long totalLength;
    /**
     * Starting list position, read from the "position" argument or, after a speech list change,
     * from the player's current position. It is passed to presenter.init.
     */
    private int position = 0;
    /**
     * Whether the current item is shown as collected. It selects the collection icon in several
     * places and decides whether the voice favour or unfavour command clicks the collection
     * button.
     */
    private boolean mCollected;
    /**
     * Total length reported by the presenter or by the total-time callbacks, used as the
     * right-hand side of the progress text.
     */
    private int totalProgress = 0;

    /**
     * Playlist window used for every source except "qplay". It is shown by the list buttons and
     * hidden by back, onPause and the voice close command.
     */
    private PlayingListWindow mWindow;
    /**
     * Playlist window used only when the source is "qplay"; it is shown and hidden under the same
     * rules as mWindow.
     */
    private QQPlayingListWindow mQQWindow;
    private ImageView rl_play_list;
    public static final String KEY_ENABLE_ANIM = "KEY_ENABLE_ANIM";

    private TextView tv_progress;
    private TextView tv_empty_page;
    private TextView tv_name;

    private TextView tv_src_name;

    private ImageView img_model;
    private ImageView img_music_cover;
    private ImageView img_music_prev;
    private ImageView img_music_next;
    private ImageView img_music_playpause;

    private CircleProgressView vCircleProgress;
    private PlayingPresenter presenter;
    /**
     * Source given in the arguments or in the stored preference. When it is empty, getPlaySource
     * falls back to the player's current music type.
     */
    private String mPlaySource;

    private ImageView vBg;
    private ViewGroup vRoot;
    private LayerStandardTitleView vTitleView;
    private ImageView mIvCollection;
    private ImageView mIvRewind;
    private ImageView mIvForward;
    private ViewGroup vListSwitch;
    private ImageView img_list_switcher;
    private ViewGroup vCoverContainer;
    private ViewGroup vCtrl;
    /**
     * Glide options built once in onCreate (bitmap, circle crop, transparent placeholder and error
     * image, full disk caching) and applied to every cover load.
     */
    private RequestBuilder<Bitmap> mRequestBuilder;
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    @NonNull
    private final QQMusicApi.OnConnectListener mConnectListener = new QQMusicApi.OnConnectListener() {
        @Override
        public void onConnecting() { }

        @Override
        public void onConnect() { }

        @Override
        public void onConnectFailed() { }

        @Override
        public void onDisconnect() {
            if (TextUtils.equals(mPlaySource, "qplay")) {
                finish();
            }
        }
    };

    /**
     * One shared instance lets each new seek cancel the pending one with removeCallbacks before it
     * is reposted.
     */
    private final RealSeekRunnable mRealSeekRunnable = new RealSeekRunnable();

    /**
     * Holds the target position of a pending seek. setParameter marks the seek as running and run
     * clears the flag after seeking. While the flag is set, playingProgress ignores player
     * progress so the bar doesn't jump back to the old position before the seek lands.
     */
    public class RealSeekRunnable implements RunnableWithParameter<Long> {
        private boolean mIsRunning;
        private long mLength;

        private RealSeekRunnable() { }

        public boolean isRunning() {
            return mIsRunning;
        }

        @Override
        public void run() {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            // The seek and resume are sent only when both the presenter and the player exist, but
            // the flag is cleared either way so progress updates start again.
            if (presenter != null && musicPlaying != null) {
                presenter.seekTo(mLength);
                musicPlaying.playResume("BTN_CLICK");
            }
            mIsRunning = false;
        }

        @Override
        public Long getParameter() {
            return mLength;
        }

        @Override
        public void setParameter(Long parameter) {
            // Callers post this runnable right after setting the target; only run clears the
            // running flag again.
            mLength = parameter;
            mIsRunning = true;
        }
    }

    @Nullable
    private final View.OnClickListener mQuickClickListener = new OnSingleClickListener(0) {
        @Override
        public void onSingleClick(@NonNull View v) {
            if (v.getId() == R.id.layer_xmly_play_iv_rewind) {
                if (!TextUtils.equals(getPlaySource(), presenter.getCurrentPlaySource())) {
                    MToast.show(getContext(), R.string.music_source_not_xmly);
                    return;
                }
                if (!NetUtils.isOpenNetWork(getContext())) {
                    MToast.show(getContext(), R.string.stander_network_avoid);
                    return;
                }
                seekRewind();
            } else if (v.getId() == R.id.layer_xmly_play_iv_forward) {
                if (!TextUtils.equals(getPlaySource(), presenter.getCurrentPlaySource())) {
                    MToast.show(getContext(), R.string.music_source_not_xmly);
                    return;
                }
                if (!NetUtils.isOpenNetWork(getContext())) {
                    MToast.show(getContext(), R.string.stander_network_avoid);
                    return;
                }
                seekForward();
            }
        }
    };

    @Nullable
    private final OnSingleClickListener mSingleClickListener = new OnSingleClickListener(500) {
        @Override
        public void onSingleClick(@NonNull View v) {
            // Playback controls need a non-empty list unless QQ music is playing; other views always proceed
            if ((v.getId() != R.id.iv_model && v.getId() != R.id.img_music_prev && v.getId() != R.id.img_music_next && v.getId() != R.id.img_music_playpause)
                    || isQQMusicPlay() || !presenter.getPlayingList().isEmpty()) {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                // With no player object, none of these buttons does anything.
                if (musicPlaying == null) {
                    return;
                }
                AudioAlbum audioAlbum;
                try {
                    // Each source keeps its own stored album key; every other source, "local"
                    // included, reads "SP_PLAYING_ALBUM".
                    if (TextUtils.equals(getPlaySource(), "qplay")) {
                        audioAlbum = GsonUtils.fromJson(SpMusicUtil.getString(getContext(), "SP_QQ_PLAYING_ALBUM", ""), AudioAlbum.class);
                    } else if (TextUtils.equals(getPlaySource(), "xmly")) {
                        audioAlbum = GsonUtils.fromJson(SpMusicUtil.getString(getContext(), "SP_XMLY_PLAYING_ALBUM", ""), AudioAlbum.class);
                    } else if (TextUtils.equals(getPlaySource(), "radio")) {
                        audioAlbum = GsonUtils.fromJson(SpMusicUtil.getString(getContext(), "SP_RADIO_PLAYING_ALBUM", ""), AudioAlbum.class);
                    } else {
                        audioAlbum = GsonUtils.fromJson(SpMusicUtil.getString(getContext(), "SP_PLAYING_ALBUM", ""), AudioAlbum.class);
                    }
                } catch (Exception ignored) {
                    return;
                }
                if (audioAlbum == null && !isQQMusicPlay()) {
                    return;
                }
                // Previous, next and play/pause pass "BTN_CLICK" as the origin; the wheel-key
                // handlers pass "WRC_CLICK" instead.
                if (v.getId() == R.id.img_music_next) {
                    presenter.next("BTN_CLICK");
                } else if (v.getId() == R.id.img_music_prev) {
                    presenter.prevous("BTN_CLICK");
                } else if (v.getId() == R.id.iv_model) {
                    presenter.switchNextModel();
                    resetClickTime();
                } else if (v.getId() == R.id.img_music_playpause) {
                    presenter.pauseOrResume("BTN_CLICK", 2);
                } else if (v.getId() == R.id.layer_xmly_play_iv_col) {
                    presenter.addOrCancelCollection();
                } else if (v.getId() == R.id.layer_xmly_play_iv_rewind) {
                    if (!TextUtils.equals(getPlaySource(), presenter.getCurrentPlaySource())) {
                        MToast.show(R.string.music_source_not_xmly);
                        return;
                    }
                    if (!NetUtils.isOpenNetWork(getContext())) {
                        MToast.show(getContext(), R.string.stander_network_avoid);
                        return;
                    }
                    seekRewind();
                } else if (v.getId() == R.id.layer_xmly_play_iv_forward) {
                    if (!TextUtils.equals(getPlaySource(), presenter.getCurrentPlaySource())) {
                        MToast.show(getContext(), R.string.music_source_not_xmly);
                        return;
                    }
                    if (!NetUtils.isOpenNetWork(getContext())) {
                        MToast.show(getContext(), R.string.stander_network_avoid);
                        return;
                    }
                    seekForward();
                } else if (v.getId() == R.id.rl_play_list || v.getId() == R.id.fl_list_switcher) {
                    // For "qplay" the list window is only shown. For other sources the window's
                    // data is first refreshed for the current source, then shown.
                    if (isQQMusicPlay()) {
                        mQQWindow.setVisibility(View.VISIBLE);
                    } else {
                        mWindow.refreshDataAndSmoothScrollTo(getPlaySource());
                        mWindow.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // 界面数据为空, toast提示相关
                Theme theme = getTheme();
                // While the list is empty the mode icon is reset to the sequence icon and the
                // empty-list toast replaces the action.
                img_model.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_sequence));
                MToast.show(getContext(), R.string.empty_music_list);
            }
        }
    };

    /**
     * Binds the layout views and attaches the shared click listener. vListSwitch,
     * img_list_switcher and vCtrl can be absent from the chosen layout, so they are null-checked
     * wherever they are used.
     */
    private void findView(View parent) {
        vBg = parent.findViewById(R.id.iv_bg);
        vRoot = parent.findViewById(R.id.cl_root);
        vTitleView = parent.findViewById(R.id.title_view);
        vCoverContainer = parent.findViewById(R.id.fl_cover_panel);
        tv_name = (TextView) parent.findViewById(R.id.tv_name);
        tv_src_name = (TextView) parent.findViewById(R.id.tv_src_name);
        img_model = (ImageView) parent.findViewById(R.id.iv_model);
        rl_play_list = (ImageView) parent.findViewById(R.id.rl_play_list);
        tv_progress = (TextView) parent.findViewById(R.id.tv_progress);
        tv_empty_page = (TextView) parent.findViewById(R.id.tv_empty_page);
        img_music_prev = (ImageView) parent.findViewById(R.id.img_music_prev);
        img_music_next = (ImageView) parent.findViewById(R.id.img_music_next);
        img_music_playpause = (ImageView) parent.findViewById(R.id.img_music_playpause);
        vCircleProgress = parent.findViewById(R.id.circle_progress_view);
        img_music_cover = parent.findViewById(R.id.img_music_cover);
        // isWrcGuideShow returns false, so the previous button is visible in both orientations.
        img_music_prev.setVisibility(isWrcGuideShow() && OrientationManager.get().isPort(getContext()) ? View.GONE : View.VISIBLE);
        rl_play_list.setOnClickListener(mSingleClickListener);
        img_music_prev.setOnClickListener(mSingleClickListener);
        img_music_next.setOnClickListener(mSingleClickListener);
        img_music_playpause.setOnClickListener(mSingleClickListener);
        mIvCollection = parent.findViewById(R.id.layer_xmly_play_iv_col);
        mIvRewind = parent.findViewById(R.id.layer_xmly_play_iv_rewind);
        mIvForward = parent.findViewById(R.id.layer_xmly_play_iv_forward);
        mWindow = parent.findViewById(R.id.layer_xmly_play_iv_foreground);
        mQQWindow = parent.findViewById(R.id.qq_list_window);
        vListSwitch = parent.findViewById(R.id.fl_list_switcher);
        img_list_switcher = parent.findViewById(R.id.img_list_switcher);
        vCtrl = parent.findViewById(R.id.fl_ctrl);
        if (vListSwitch != null) {
            vListSwitch.setOnClickListener(mSingleClickListener);
        }
        // A repeat limit of -1 makes a long title scroll without end; setSelected(true) is what
        // lets a TextView marquee start.
        tv_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_name.setMarqueeRepeatLimit(-1);
        tv_name.setSelected(true);
    }

    @Override
    public void onCreate(@NonNull View parentView) {
        super.onCreate(parentView);
        if (getArguments() != null) {
            mPlaySource = getArguments().getString("source");
        }
        // An empty or missing "source" argument falls back to the stored "SP_MUSIC_PLAYED_TYPE"
        // value, which may itself be empty; getPlaySource then asks the player.
        if (TextUtils.isEmpty(mPlaySource)) {
            mPlaySource = SpMusicUtil.getString(getContext(), "SP_MUSIC_PLAYED_TYPE", "");
        }
        mRequestBuilder = Glide
                .with(parentView)
                .asBitmap()
                .error(android.R.color.transparent)
                .placeholder(android.R.color.transparent)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        findView(parentView);
        initPresenter();
        init();
        // The guard stops EventBus from throwing when this layer is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Paired with removeConnectListener in onDestroy, so the listener doesn't outlive the
        // layer.
        QQMusicApi.getInstance(getContext()).addConnectListener(mConnectListener);
    }

    private void initPresenter() {
        // getInt returns 0 when the "position" key is absent, so the presenter starts at the first
        // item by default.
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
        }
        presenter = new PlayingPresenter(getContext(), getPlaySource());
        presenter.init(getContext(), this, position);
    }

    @Override
    public boolean onBackPressed() {
        if (isQQMusicPlay()) {
            if (mQQWindow.getVisibility() == View.VISIBLE && !isSuperWide()) {
                mQQWindow.setVisibility(View.GONE);
                return true;
            }
        } else {
            if (mWindow.getVisibility() == View.VISIBLE && !isSuperWide()) {
                mWindow.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onBackPressed();
    }

    @Override
    public boolean onRightDownKey(int code) {
        presenter.setClickStatusListener(new ClickPlayStatusListener() {
            @Override
            public void clickPlaySuccess(@NonNull AudioAlbum playingAudioAlbum, AudioInfo playingAudio) {
                MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MUSIC_PALYER_PLAYPAUSE_F.toString());
            }
            @Override
            public void clickPlayFail() {

            }
        });
        presenter.pauseOrResume("WRC_CLICK", 2);
        return true;
    }

    /**
     * Returns a constant false, so the wide-screen branches that would keep a list window open are
     * never taken.
     */
    public static boolean isSuperWide() {
        return false;
    }

    @Override
    public void onDisconnect() {
    }

    private boolean isWrcGuideShow() {
        return false;
    }

    @Override
    public boolean onLeftDownKey(int code) {
        MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MUSIC_PALYER_MORE_F.toString());
        return true;
    }

    @Override
    public boolean onLeftUpKey(int code) {
        presenter.setClickStatusListener(new ClickPlayStatusListener() {
            @Override
            public void clickPlaySuccess(@NonNull AudioAlbum playingAudioAlbum, AudioInfo playingAudio) {
                MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MUSIC_PALYER_PRE_F.toString());
            }
            @Override
            public void clickPlayFail() {

            }
        });
        presenter.prevous("WRC_CLICK");
        return true;
    }

    @Override
    public boolean onRightUpKey(int code) {
        presenter.setClickStatusListener(new ClickPlayStatusListener() {
            @Override
            public void clickPlaySuccess(@NonNull AudioAlbum playingAudioAlbum, AudioInfo playingAudio) {
                MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MUSIC_PALYER_NEXT_F.toString());
            }

            @Override
            public void clickPlayFail() {

            }
        });
        presenter.next("WRC_CLICK");
        return true;
    }

    @Override
    public int onCenterKey(int code) {
        return -1;
    }

    @Override
    public int onMiniCenterKey(int code) {
        return -1;
    }

    @Override
    public boolean onMiniRightKey(int key) {
        return false;
    }

    @Override
    public boolean onMiniLeftKey(int key) {
        return false;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"qqmusic_player", "ximalaya_player", "audio_player", "ximalaya_list", "localmusic_player"};
    }

    @Override
    public int getLayoutId() {
        int mirrorScreenType = OrientationManager.get().getMirrorScreenType(getContext());
        if (OrientationManager.get().isLand(getContext())) {
            if (mirrorScreenType == 1) {
                return R.layout.fragment_music_playing_mirror_land_wide;
            }
            if (mirrorScreenType == 2) {
                return R.layout.fragment_music_playing_mirror_land_square;
            }
            return R.layout.fragment_music_playing_mirror_land;
        }
        if (mirrorScreenType == 4) {
            return R.layout.fragment_music_playing_mirror_square;
        }
        return R.layout.fragment_music_playing_mirror;
    }

    @Override
    public List<String> getMvwWords() {
        return Arrays.asList(
                "顺序播放"
                , "列表循环"
                , "随机播放"
                , "乱序播放"
                , "单曲循环"
                , "收藏歌曲"
                , "收藏音乐"
                , "加入收藏"
                , "取消收藏"
                , "后退十五秒"
                , "快进十五秒"
                , "上一台"
                , "下一台"
                , "正序排列"
                , "倒序排列"
                , "换个节目"
                , "退出音乐"
                , "关闭音乐"
        );
    }

    private void init() {
        // Rebuilds the screen state for the current source. It runs from onCreate,
        // updatePlayingListSuccess and speech list-change events, and each run sets visibility,
        // listeners and text afresh.
        L.d(TAG(), "init");
        // The list window is loaded before the player check, so list data is requested even when
        // no player exists.
        if (presenter.isQQMusicPlay()) {
            mQQWindow.onPlayListChanged();
        } else {
            mWindow.initData(getPlaySource());
        }

        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        // Without a player, every view keeps its layout defaults.
        if (musicPlaying == null) {
            return;
        }
        if (presenter != null) {
            presenter.updatePlaySource(getPlaySource());
        }

        // Rewind and forward appear only for "xmly"; the progress ring, the progress text and the
        // control group are hidden only for "radio".
        mIvRewind.setVisibility("xmly".equals(getPlaySource()) ? View.VISIBLE : View.GONE);
        mIvForward.setVisibility("xmly".equals(getPlaySource()) ? View.VISIBLE : View.GONE);
        vCircleProgress.setVisibility("radio".equals(getPlaySource()) ? View.GONE : View.VISIBLE);
        tv_progress.setVisibility("radio".equals(getPlaySource()) ? View.GONE : View.VISIBLE);
        if (vCtrl != null) {
            vCtrl.setVisibility("radio".equals(getPlaySource()) ? View.GONE : View.VISIBLE);
        }

        rl_play_list.setVisibility(OrientationManager.get().isLand(getContext()) ? View.GONE : View.VISIBLE);
        mIvCollection.setOnClickListener(mSingleClickListener);
        mIvRewind.setOnClickListener(mQuickClickListener);
        mIvForward.setOnClickListener(mQuickClickListener);
        // For "qplay" the mode and collection buttons are always visible; the title, artist and
        // cover come later from onSongChanged.
        if ("qplay".equals(getPlaySource())) {
            img_model.setOnClickListener(mSingleClickListener);
            img_model.setVisibility(View.VISIBLE);
            mQQWindow.setVisibility(isSuperWide()  ? View.VISIBLE : View.GONE);
            mWindow.setVisibility(View.GONE);
            mIvCollection.setVisibility(View.VISIBLE);
            tv_empty_page.setVisibility(View.GONE);
        } else {
            if (isSuperWide()) {
                mWindow.refreshDataAndSmoothScrollTo(getPlaySource());
                mWindow.setVisibility(View.VISIBLE);
            } else {
                mWindow.setVisibility(View.GONE);
            }
            mQQWindow.setVisibility(View.GONE);
            // "radio" hides both the mode and collection buttons. The other non-"qplay" sources
            // show the mode button, and only "xmly" can show the collection button.
            if ("radio".equals(getPlaySource())) {
                img_model.setImageResource(R.drawable.selector_play_order_mirror);
                img_model.setVisibility(View.GONE);
                mIvCollection.setVisibility(View.GONE);
            } else {
                img_model.setVisibility(View.VISIBLE);
                if ("xmly".equals(getPlaySource())) {
                    // The collection button appears only when a non-empty "xmly_access_token" is
                    // stored.
                    String xmlyAccessToken = SpMusicUtil.getString(getContext(), "xmly_access_token", "");
                    if (TextUtils.isEmpty(xmlyAccessToken)) {
                        mIvCollection.setVisibility(View.GONE);
                    } else {
                        mIvCollection.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvCollection.setVisibility(View.GONE);
                }
            }
            img_model.setOnClickListener(mSingleClickListener);
            // Draws the mode icon from the player's stored mode for this source; playingModel
            // ignores "qplay" and "radio".
            playingModel(musicPlaying.getPlayModel(getPlaySource()), null);

            // The default title is picked by the player's current music type, not by this layer's
            // source. For example, type "radio" gives network_radio, and any type outside "local",
            // "xmly" and "radio" gives the QQ music string.
            if (presenter.getPlayingList().isEmpty()) {
                // 显示默认文本
                if ("local".equals(musicPlaying.getCurrentMusicType())) {
                    tv_name.setText(getContext().getString(R.string.native_player));
                } else if ("xmly".equals(musicPlaying.getCurrentMusicType())) {
                    tv_name.setText(getContext().getString(R.string.network_xmly));
                } else if ("radio".equals(musicPlaying.getCurrentMusicType())) {
                    tv_name.setText(getContext().getString(R.string.network_radio));
                } else {
                    tv_name.setText(getContext().getString(R.string.music_qq_music));
                }
                tv_empty_page.setVisibility(View.VISIBLE);
                img_model.setImageDrawable(getTheme().drawable(getContext(), R.drawable.theme_ivi_music_player_ic_sequence));
            } else {
                tv_empty_page.setVisibility(View.GONE);
                // Progress is restored from the presenter, so a reopened layer starts at the real
                // position instead of zero.
                currentLength = presenter.getCurrentTms();
                totalProgress = presenter.getTotalTms();
                setProgressTxt((int) currentLength, totalProgress);
                setCircleProgress((int) currentLength);
                vCircleProgress.setMax(totalProgress);
            }
        }
        // The volume percentage becomes a rate; for example, a volume of 60 gives 0.6f.
        musicPlaying.setVolumeChangeRate(musicPlaying.getVolume() / 100f);
    }

    /**
     * Writes "current/total", with each side converted by MusicUtils.convertMusicDur2Time.
     */
    private void setProgressTxt(int currentProgress, int totalProgress) {
        L.v(TAG(), "setProgressTxt() progress: " + currentProgress + " totalProgress: " + totalProgress);
        tv_progress.setText(String.format("%s/%s", MusicUtils.convertMusicDur2Time(currentProgress), MusicUtils.convertMusicDur2Time(totalProgress)));
    }

    private void setCircleProgress(int progress) {
        vCircleProgress.setProgress(progress);
    }

    public String getmPlaySource() {
        return mPlaySource;
    }

    public void loadCover() {
        // 刷新封面信息
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) {
            return;
        }
        AudioAlbum album;
        AudioInfo audioInfo;
        if (isSameType()) {
            album = musicPlaying.getPlayingAudioAlbum();
        } else {
            album = musicPlaying.getPlayingAudioAlbumByType(getPlaySource());
        }
        if (isSameType()) {
            audioInfo = musicPlaying.getPlayingAudioInfo();
        } else {
            audioInfo = musicPlaying.getAudioInfoByType(getPlaySource());
        }
        if (album == null || audioInfo == null) {
            L.e(TAG(), "playing audio is null");
            return;
        }
        L.i(TAG(), "playing audio is:" + audioInfo.getTitle());
        if ("local".equals(album.getSource())) {
            tv_name.setText(audioInfo.getTitle());
            tv_src_name.setText(audioInfo.getArtist());
            // 设置封面
            CBMusicUtils.setLocalMusicCover(getContext(), img_music_cover, audioInfo, true);
        } else if ("xmly".equals(album.getSource()) || "radio".equals(album.getSource())) {
            showXMLYCover(audioInfo);
        }
    }

    private void showXMLYCover(AudioInfo audioInfo) {
        // The track cover is used when it is non-empty, otherwise the album cover. Any exception
        // while starting the load falls back to the transparent default cover.
        try {
            String cover = audioInfo.getCover();
            String url = TextUtils.isEmpty(cover) ? audioInfo.getAlbumCover() : cover;
            Glide.with(getContext())
                    .load(url)
                    .apply(mRequestBuilder)
                    .into(img_music_cover);
        } catch (Exception e) {
            showDefaultCover();
        }
    }

    private void showQQMusicCover(String url) {
        // Loads the QQ album cover URI with the same shared options as the other covers.
        Glide.with(getContext())
                .load(url)
                .apply(mRequestBuilder)
                .into(img_music_cover);
    }

    private void showDefaultCover() {
        // Loading the transparent color through the shared options replaces whatever cover was
        // shown before.
        Glide.with(getContext()).load(android.R.color.transparent)
                .apply(mRequestBuilder)
                .into(img_music_cover);
    }


    @NonNull
    @Override
    public String TAG() {
        return MusicPlayingLayer.class.getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d(TAG(), "MusicPlayingLayer-->onResume");
        presenter.updatePlaySource(getPlaySource());
        if (isQQMusicPlay()) {
            presenter.onSongChanged(QQConstant.CURRENT_PLAY_SONG, true);
        } else {
            playingInfo(false);
        }
        if (MusicServiceManager.get().isPlaying()) {
            resume();
        }
        MVWPresenter.getInstance().updatePageDomain();
    }

    private boolean isSamePlaySourceWithMusicPlaying() {
        // Uses the raw mPlaySource rather than the fallback, so an empty source gives false. The
        // comparison ignores case.
        if (TextUtils.isEmpty(mPlaySource)) {
            return false;
        }
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            return mPlaySource.equalsIgnoreCase(musicPlaying.getCurrentMusicType());
        } else {
            return false;
        }
    }

    private boolean isSameType() {
        // A missing player counts as the same type. A null source counts as different, and the
        // comparison ignores case.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) {
            return true;
        }
        String playSource = getPlaySource();
        return playSource != null && playSource.equalsIgnoreCase(musicPlaying.getCurrentMusicType());
    }

    @Override
    public void loadNoMore(int noLoadMoreType) {
        // Posted to the main handler before the toast is shown; only type -1 shows the network
        // toast, and every other type does nothing.
        mHandler.post(() -> {
            if (noLoadMoreType == -1) {
                Toast.makeText(getContext(), R.string.stander_network_avoid, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setLoadingMoreList(int status) {

    }

    @Override
    public void playingTotalLength(long totalLength) {
        if (isQQMusicPlay()) {
            return;
        }
        L.v(TAG(), "playingTotalLength->length=" + totalLength);
        totalProgress = (int) totalLength;
        if (presenter.isRadioPlay()) {
            vCircleProgress.setMax(0);
        } else {
            vCircleProgress.setMax((int) totalLength);
        }
    }

    @Override
    public void updatePlayingListSuccess() {
        init();
    }

    @Override
    public void onPlayNewSong() {
        if (isQQMusicPlay()) {
            return;
        }
        setCircleProgress(0);
        setProgressTxt(0, 0);
    }

    @Override
    public void clearAllStatus() {
        if (!isQQMusicPlay()) {
            setCircleProgress(0);
            setProgressTxt(0, 0);
            mWindow.clearAllStatus();
        }
    }

    @Override
    public void updateIsFavi(boolean mCollected) {
        if (isQQMusicPlay()) {
            mIvCollection.setVisibility(View.VISIBLE);
        }
        this.mCollected = mCollected;
        Theme theme = getTheme();
        mIvCollection.setImageDrawable(mCollected ? theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_collected)
                : theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_collect));
    }

    @Override
    public void onCurrentTimeGet(int currentTime) {
        currentLength = currentTime;
        L.i(TAG(), "onCurrentTimeGet : time = " + currentLength);
        if (presenter.isRadioPlay()) {
            setCircleProgress(0);
        } else {
            setCircleProgress((int) currentLength);
        }
        setCurrentLyric((int) currentLength);
        setProgressTxt((int) currentLength, totalProgress);
    }

    @Override
    public void onPlayModeChanged(int index) {
        Theme theme = getTheme();
        if (index == 0) {
            img_model.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_sequence));
        } else if (index == 1) {
            img_model.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_single));
        } else {
            img_model.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_random));
        }
    }

    @Override
    public void onPlayListChanged() {
        if (mQQWindow != null) {
            mQQWindow.onPlayListChanged();
        }
    }

    @Override
    public void onSongChanged(@Nullable Data.Song song) {
        if (!isQQMusicPlay()) {
            return;
        }
        if (song == null) {
            L.e(TAG(), "song is null");
            return;
        }
        L.d(TAG(), "playingInfo(QQ) : " + song.getTitle());
        tv_name.setText(song.getTitle());
        if (song.getSinger() == null) {
            tv_src_name.setText("");
        } else {
            tv_src_name.setText(song.getSinger().getTitle());
        }
        if (song.getAlbum() == null) {
            showDefaultCover();
        } else {
            showQQMusicCover(song.getAlbum().getCoverUri());
        }
        mQQWindow.onSongChanged();
    }

    @Override
    public void onStateChanged(int state) {
        if (!isQQMusicPlay()) {
            return;
        }
        L.i(TAG(), "onStateChanged->" + state);
        Theme theme = getTheme();
        if (state == 4) {
            img_music_playpause.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_gatherhome_ic_pause));
            if (vCircleProgress != null && presenter.isRadioPlay()) {
                setCircleProgress(0);
            }
        } else {
            img_music_playpause.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_gatherhome_ic_play));
        }
    }

    private void setCurrentLyric(int currentTime) {
        // The time arrives in milliseconds and is looked up in seconds; for example, 65400 ms
        // queries second 65. The title text is replaced only when the lyric is non-empty and
        // differs from the text already shown.
        String currentLyric = presenter.getLyricFromTime(currentTime / 1000);
        if (!TextUtils.isEmpty(currentLyric)) {
            if (tv_name.getText() == null || !currentLyric.equals(tv_name.getText().toString())) {
                L.i(TAG(), "current lyric  = " + currentLyric);
                tv_name.setText(currentLyric);
            }
        }
    }

    @Override
    public void playingBufferProgress(int progress) {

    }

    @Override
    public void pause(boolean isSuspend) {
        L.d(TAG(), "isSuspend == " + isSuspend);
        L.d(TAG(), "MusicPlayerStatusManager.getLastChangeStatFrom() == " + MusicPlayerStatusManager.getLastChangeStatFrom());
        if (!presenter.isMusicPlaying()) {
            if (!TextUtils.equals(MusicPlayerStatusManager.getLastChangeStatFrom(), "MUSIC_SEEK")) {
                Theme theme = getTheme();
                img_music_playpause.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_gatherhome_ic_play));
            }
        }
    }

    @Override
    public void playingModel(MusicPlaying.MusicPlayModel playModel, String errString) {
        if ("qplay".equals(getPlaySource()) || "radio".equals(getPlaySource())) {
            return;
        }
        Theme theme = getTheme();
        if (playModel == MusicPlaying.MusicPlayModel.Order) {
            img_model.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_sequence));
        } else if (playModel == MusicPlaying.MusicPlayModel.Single) {
            img_model.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_single));
        } else if (playModel == MusicPlaying.MusicPlayModel.Random) {
            img_model.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_random));
        }
    }

    @Override
    public void resume() {
        Theme theme = getTheme();
        if (presenter.isMusicPlaying()) {
            img_music_playpause.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_gatherhome_ic_pause));
        } else {
            img_music_playpause.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_gatherhome_ic_play));
        }
    }

    @Override
    public void playingInfo(boolean useDefaultCover) {
        tv_empty_page.setVisibility(View.GONE);
        if (isQQMusicPlay()) {
            return;
        }
        AudioInfo audioInfo = presenter.getAudioInfo();
        if (audioInfo == null || TextUtils.isEmpty(audioInfo.getTitle())) {
            return;
        }
        String title = audioInfo.getTitle();
        tv_name.setText(title);

        totalLength = audioInfo.getDuration();
        if ("xmly".equals(getPlaySource()) || "radio".equals(getPlaySource())) {
            tv_src_name.setText(TextUtils.isEmpty(audioInfo.getArtist()) ? "" : audioInfo.getArtist());
            L.d(TAG(), "is_favourite = " + audioInfo.is_favourite());
            if ("xmly".equals(getPlaySource())) {
                // Only "xmly" updates the collection state from the track's favourite flag;
                // "radio" shares the artist and cover path but skips it.
                updateIsFavi(audioInfo.is_favourite());
            }
            loadCover();
        } else if ("local".equals(getPlaySource())) {
            tv_src_name.setText(audioInfo.getArtist());
            loadCover();
        } else if ("qplay".equals(getPlaySource())) {
            tv_src_name.setText(audioInfo.getArtist());
            if (useDefaultCover) {
                showDefaultCover();
            } else {
                loadCover();
            }
        }
    }


    @Override
    public void playingPosition(int position) {
        if (presenter == null)
            return;
        int playingPositon = presenter.getPlayingPosition();
        mWindow.setPlayingPosition(playingPositon);
    }

    private String getPlaySource() {
        // Can return null when mPlaySource is empty and there is no player; callers compare with
        // equals calls that tolerate null.
        if (TextUtils.isEmpty(mPlaySource)) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            String source = null;
            if (musicPlaying != null) {
                source = musicPlaying.getCurrentMusicType();
            }
            return source;
        }
        return mPlaySource;
    }

    @Override
    public void playingProgress(long currentLength, int totalLength) {
        if (isQQMusicPlay()) {
            return;
        }
        L.v(TAG(), "playingProgress: " + currentLength);
        if (mRealSeekRunnable.isRunning()) {
            L.d(TAG(), "mRealSeekRunnable is running");
        } else {
            if (presenter.isRadioPlay()) {
                setCircleProgress(0);
            } else {
                setCircleProgress((int) currentLength);
            }
            this.currentLength = currentLength;
            setProgressTxt((int) currentLength, totalProgress);
        }
    }

    @Override
    public void onTimerSchedule() {
        presenter.getCurrentTime();
    }

    @Override
    public void onTotalTimeGet(int totalTime) {
        L.i(TAG(), "onTotalTimeGet : time = " + totalTime);
        if (presenter.isRadioPlay()) {
            vCircleProgress.setMax(0);
        } else {
            vCircleProgress.setMax(totalTime);
        }
        if (totalProgress != totalTime) {
            totalProgress = totalTime;
            setProgressTxt((int) currentLength, totalTime);
            setCircleProgress((int) currentLength);
        }
    }

    @Override
    public void refreshList(@NonNull List<AudioInfo> audioInfos) {
        if (audioInfos == null)
            return;
        mWindow.refreshAdapterList(audioInfos);
    }

    @Override
    public void onlyRefreshList(@Nullable List<AudioInfo> audioInfos) {
        if (audioInfos != null) {
            mHandler.post(() -> {
                if (audioInfos.size() == 0) {
                    updatePlayingListSuccess();
                }
            });
        }
    }

    @Override
    public void serverError() {

    }

    @Override
    public void onHlsException() {
        if (vCircleProgress != null && presenter.isRadioPlay()) {
            L.d(TAG(), " onHlsException, buffering");
            vCircleProgress.buffering();
            img_music_playpause.setImageResource(R.drawable.theme_ivi_gatherhome_ic_play);
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vCoverContainer.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_default));
        tv_name.setTextColor(theme.color(R.color.c_t12));
        tv_src_name.setTextColor(theme.color(R.color.c_t13));
        tv_progress.setTextColor(theme.color(R.color.c_t13));
        mIvRewind.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_reduce));
        mIvForward.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_add));
        mIvCollection.setImageDrawable(mCollected
                ? theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_collected)
                : theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_collect));
        vCircleProgress.onThemeChanged(theme);
        rl_play_list.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_list));

        img_music_prev.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_gatherhome_ic_prev));
        img_music_prev.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_button_music_block));
        img_music_next.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_gatherhome_ic_next));
        img_music_next.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_button_music_block));
        if (presenter != null && presenter.isMusicPlaying()) {
            img_music_playpause.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_gatherhome_ic_pause));
        } else {
            img_music_playpause.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_gatherhome_ic_play));
        }
        img_music_playpause.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_button_music_block));

        if (presenter != null) {
            int currentModel = presenter.getCurrentModel();
            if (currentModel == 0) {
                img_model.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_sequence));
            } else if (currentModel == 1) {
                img_model.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_single));
            } else {
                img_model.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_random));
            }
        }

        if (img_list_switcher != null) {
            img_list_switcher.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_list_unfold));
        }
        mQQWindow.onThemeChanged(theme);
        mWindow.onThemeChanged(theme);
    }

    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        L.e(TAG(), "text ==  " + text);
        final Pattern STOP = Pattern.compile("(停止播放)|(暂停音乐)|(我要暂停)|(暂停)");
        final Pattern EXIT_MUSIC = Pattern.compile("(退出|关闭)音乐");
        final Pattern PLAY = Pattern.compile("(播放音乐)|(播放歌曲)|(我要播放)|(播放)|(继续播放)");
        final Pattern NEXT = Pattern.compile("(切歌)|(换首歌)|(下一[曲个首台])|换个节目");
        final Pattern PREVIOUS = Pattern.compile("上一[个曲首台]");
        final Pattern FAVOR = Pattern.compile("(收藏)|(收藏这首)|(收藏(这个|音乐|歌曲))|(我要收藏)|(加入收藏)");
        final Pattern UNFAVOR = Pattern.compile("(取消收藏)");
        final Pattern PLAY_MODE_SINGLE_LOOP = Pattern.compile("(单曲循环)|(循环这首歌)");
        final Pattern PLAY_MODE_ORDER = Pattern.compile("(顺序播放)|(列表循环)");
        final Pattern PLAY_HISTORY_LIST = Pattern.compile("(最近播放)|(播放历史)|(历史歌曲)|(历史音乐)");
        final Pattern MY_FAVOR = Pattern.compile("(我的收藏)");
        final Pattern PLAY_MODE_RANDOM = Pattern.compile("((随机)|(乱序))播[放歌]");
        final Pattern OPEN_PLAY_LIST = Pattern.compile("打开播放列表");
        final Pattern CLOSE_PLAY_LIST = Pattern.compile("(关闭)|(返回)|(收起列表)|关闭列表|(关闭|收起)播放列表");
        final Pattern REWIND_15S = Pattern.compile("((后退)|(快退))((十五)|(15))((秒)|(s))");
        final Pattern FAST_FORWARD_15S = Pattern.compile("((前进)|(快进))((十五)|(15))((秒)|(s))");
        if (EXIT_MUSIC.matcher(text).matches()) {
            // Exiting pauses first when the player is playing, then pops every layer.
            if (MusicPlayerStatusManager.isOriginalPlaying()) {
                presenter.pauseOrResume("BTN_CLICK", 2);
            }
            LayerManager.get().popAll();
            return true;
        } else if (ITxzController.BACK.matcher(text).matches()) {
            // The back phrase clicks the title view, so it takes the same path as tapping it.
            vTitleView.post(() -> vTitleView.performClick());
            return true;
        } else if (STOP.matcher(text).matches()) {
            if (MusicPlayerStatusManager.isOriginalPlaying()) {
                // Posting performClick sends voice commands through the same click handler, with
                // its empty-list and stored-album checks.
                img_music_playpause.post(() -> img_music_playpause.performClick());
            }
            return true;
        } else if (PLAY.matcher(text).matches()) {
            if (!MusicPlayerStatusManager.isOriginalPlaying()) {
                img_music_playpause.post(() -> img_music_playpause.performClick());
            }
            return true;
        } else if (NEXT.matcher(text).matches()) {
            // A non-empty result from isSingleSong is shown as a toast instead of skipping;
            // previous uses the same check.
            String result = MusicTipsForSpeechUtils.isSingleSong();
            if (TextUtils.isEmpty(result)) {
                img_music_next.post(() -> img_music_next.performClick());
            } else {
                MToast.show(getContext(), result);
            }
            return true;
        } else if (PREVIOUS.matcher(text).matches()) {
            String result = MusicTipsForSpeechUtils.isSingleSong();
            if (TextUtils.isEmpty(result)) {
                img_music_prev.post(() -> img_music_prev.performClick());
            } else {
                MToast.show(getContext(), result);
            }
            return true;
        } else if (FAVOR.matcher(text).matches()) {
            // Acts only when the collection button is visible and not already collected, so saying
            // it twice doesn't toggle the state back.
            if (mIvCollection.getVisibility() == View.VISIBLE) {
                if (!mCollected) {
                    mIvCollection.post(() -> mIvCollection.performClick());
                }
            } else {
                MToast.show(getContext(), "不支持该操作");
            }
            return true;
        } else if (UNFAVOR.matcher(text).matches()) {
            if (mIvCollection.getVisibility() == View.VISIBLE) {
                // The mirror of the favour branch: clicks only when the button is visible and the
                // item is collected.
                if (mCollected) {
                    mIvCollection.post(() -> mIvCollection.performClick());
                }
            } else {
                MToast.show(getContext(), "不支持该操作");
            }
            return true;
        } else if (PLAY_MODE_SINGLE_LOOP.matcher(text).matches()) {
            // The numeric code and the text go to getLoopString as they are; a non-empty result is
            // shown instead of switching the mode. The order and random branches work the same
            // way.
            String result = MusicTipsForSpeechUtils.getLoopString(22, text);
            if (TextUtils.isEmpty(result)) {
                setPlayMode(MusicPlaying.MusicPlayModel.Single);
            } else {
                MToast.show(getContext(), result);
            }
            return true;
        } else if (PLAY_MODE_ORDER.matcher(text).matches()) {
            String result = MusicTipsForSpeechUtils.getLoopString(23, text);
            if (TextUtils.isEmpty(result)) {
                setPlayMode(MusicPlaying.MusicPlayModel.Order);
            } else {
                MToast.show(getContext(), result);
            }
            return true;
        } else if (PLAY_MODE_RANDOM.matcher(text).matches()) {
            String result = MusicTipsForSpeechUtils.getLoopString(25, text);
            if (TextUtils.isEmpty(result)) {
                setPlayMode(MusicPlaying.MusicPlayModel.Random);
            } else {
                MToast.show(getContext(), result);
            }
            return true;
        } else if (OPEN_PLAY_LIST.matcher(text).matches()) {
            // This is the one branch that doesn't always consume the text: with no visible list
            // switch it falls through to the window delegation below.
            if (vListSwitch != null && vListSwitch.getVisibility() == View.VISIBLE) {
                vListSwitch.post(() -> vListSwitch.performClick());
                return true;
            }
        } else if (CLOSE_PLAY_LIST.matcher(text).matches()) {
            // Both windows are hidden, whichever one was open.
            if (mQQWindow.getVisibility() == View.VISIBLE) {
                mQQWindow.setVisibility(View.GONE);
            }
            if (mWindow.getVisibility() == View.VISIBLE) {
                mWindow.setVisibility(View.GONE);
            }
            return true;
        } else if (REWIND_15S.matcher(text).matches()) {
            // Only the visible rewind button (the "xmly" source) is clicked; the command is
            // consumed either way.
            if (mIvRewind.getVisibility() == View.VISIBLE) {
                mIvRewind.post(() -> mIvRewind.performClick());
            } else {
                L.d(TAG(), "only visible for rewind");
            }
            return true;
        } else if (FAST_FORWARD_15S.matcher(text).matches()) {
            if (mIvForward.getVisibility() == View.VISIBLE) {
                mIvForward.post(() -> mIvForward.performClick());
            } else {
                L.d(TAG(), "only visible for forward");
            }
            return true;
        }
        // Unmatched phrases go to whichever list window is visible, the regular window first.
        if (mWindow != null && mWindow.getVisibility() == View.VISIBLE) {
            return mWindow.mvwSuccess(text, interceptor);
        }
        if (mQQWindow != null && mQQWindow.getVisibility() == View.VISIBLE) {
            return mQQWindow.mvwSuccess(text, interceptor);
        }
        return false;
    }

    @Override
    public void onSettingChangeListener(String infoType, int status) {

    }

    @Override
    public String getStatFriendlyName() {
        return "音乐播放界面";
    }

    @Override
    public void onError(String text) {
        MToast.show(getContext(), text);
    }

    @Override
    public void initSuccess() {
        if (MusicServiceManager.get().isPlaying()) {
            resume();
        }
    }

    private Theme getTheme() {
        return ThemeManager.get().getTheme(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String data) {
        if (EventConstants.DOWNLOAD_COMPLETE.VALUE.equals(data)) {
            // 刷新下载列表
            presenter.refreshDownloadList();
        } else if (EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE.equals(data)) {
            // After a speech list change the screen is rebuilt. The presenter is re-initialised at
            // the player's current position only when this layer's own source matches the player's
            // type.
            init();
            if (presenter != null && isSamePlaySourceWithMusicPlaying()) {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    position = musicPlaying.getCurrentPosition();
                }
                presenter.init(getContext(), this, position);
            } else if (presenter != null) {
                L.e(TAG(), "is not same playSource with MusicPlaying");
            }
        } else if (EventConstants.ON_GET_PIC_COMPLETE.VALUE.equals(data)) {
            mHandler.post(MusicPlayingLayer.this::loadCover);
        } else if (EventConstants.QQ_FAVOURITE_STATE_CHANGE.VALUE.equals(data)) {
            // Each state-change event toggles the local flag without asking the presenter.
            mCollected = !mCollected;
            Theme theme = getTheme();
            mIvCollection.setImageDrawable(mCollected
                    ? theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_collected)
                    : theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_collect));
        } else if (EventConstants.QQ_ADD_FAVOURITE.VALUE.equals(data)) {
            // Ignored when the item is already collected or the source isn't "qplay". Otherwise
            // the presenter is told first, then the flag and the icon are set.
            if (mCollected) {
                return;
            }
            if (!"qplay".equals(getPlaySource())) {
                L.e(TAG(), "QQ_ADD_FAVOURITE wrong play type");
                return;
            }
            presenter.updateFavouriteState(true);

            Theme theme = getTheme();
            mCollected = true;
            mIvCollection.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_collected));
        } else if (EventConstants.QQ_REMOVE_FAVOURITE.VALUE.equals(data)) {
            // Ignored when the item isn't collected or the source isn't "qplay". Otherwise the
            // presenter clears the favourite and the icon returns to the uncollected state.
            if (!mCollected) {
                return;
            }
            if (!"qplay".equals(getPlaySource())) {
                L.e(TAG(), "QQ_ADD_FAVOURITE wrong play type");
                return;
            }
            presenter.updateFavouriteState(false);

            Theme theme = getTheme();
            mCollected = false;
            mIvCollection.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_player_ic_collect));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isQQMusicPlay()) {
            if (mQQWindow.getVisibility() == View.VISIBLE && !isSuperWide()) {
                mQQWindow.setVisibility(View.GONE);
            }
        } else {
            if (mWindow.getVisibility() == View.VISIBLE && !isSuperWide()) {
                mWindow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            musicPlaying.setPlayingPresenter(null);
        }
        // Removing queued callbacks also drops a pending seek, so a seek pressed less than 500 ms
        // before closing is never sent.
        mHandler.removeCallbacksAndMessages(null);
        MVWPresenter.getInstance().updatePageDomain();
        QQMusicApi.getInstance(getContext()).removeConnectListener(mConnectListener);
    }

    private boolean isQQMusicPlay() {
        // True only when the resolved source is exactly "qplay"; a null source gives false.
        return TextUtils.equals("qplay", getPlaySource());
    }

    private void setPlayMode(MusicPlaying.MusicPlayModel model) {
        // The mode is switched only when the mode button is visible, so "radio" shows a toast
        // instead.
        if (img_model.getVisibility() == View.VISIBLE) {
            presenter.switchModel(model);
        } else {
            MToast.show(getContext(), "不支持该操作");
        }
    }

    @Override
    public void onExecuteError(String errorMsg, int errorCode) {
        if (TextUtils.equals(errorMsg, "addToFavourite") && errorCode == 7) {
            MToast.show(getContext(), R.string.toast_qq_not_login);
        }
    }

    // 快进快退
    private void seekForward() {
        // Moves 15 seconds ahead. For example, at 200000 ms with a 210000 ms track the target is
        // 215000, which reaches the end. Single mode then seeks to 1 ms, and the other modes skip
        // to the next track.
        long tempLen = currentLength + 15 * 1000;
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (tempLen >= (totalLength > 0 ? totalLength : totalProgress)) {
            if (musicPlaying != null) {
                MusicPlaying.MusicPlayModel model = musicPlaying.getPlayModel();
                if (model == MusicPlaying.MusicPlayModel.Single) {
                    tempLen = 1;
                } else {
                    // The forward button is disabled for 500 ms, and the pending seek is cancelled
                    // and marked not running, so no stale seek lands on the next track.
                    mIvForward.setClickable(false);
                    mHandler.removeCallbacks(mRealSeekRunnable);
                    mRealSeekRunnable.mIsRunning = false;
                    forwardNext();
                    CBThreadPoolExecutor.runOnMainThread(() -> mIvForward.setClickable(true), 500);
                    return;
                }
            } else {
                mIvForward.setClickable(false);
                mHandler.removeCallbacks(mRealSeekRunnable);
                mRealSeekRunnable.mIsRunning = false;
                CBThreadPoolExecutor.runOnMainThread(() -> mIvForward.setClickable(true), 500);
                forwardNext();
                return;
            }
        }
        L.d(TAG(), "seekForward currentLength = " + currentLength);
        // The target is stored before posting, so a second tap within 500 ms adds another 15 s.
        // For example, two taps from 60000 send a single seek to 90000.
        currentLength = tempLen;
        if (presenter != null && musicPlaying != null) {
            mRealSeekRunnable.setParameter(tempLen);
            mHandler.removeCallbacks(mRealSeekRunnable);
            // Pausing with the "MUSIC_SEEK" origin keeps pause() from switching to the play icon.
            // RealSeekRunnable resumes playback after seeking.
            musicPlaying.playPause("MUSIC_SEEK");
            mHandler.postDelayed(mRealSeekRunnable, 500);
            setProgressTxt((int) currentLength, totalProgress);
            setCircleProgress((int) currentLength);
        }
    }

    private void seekRewind() {
        // Moves 15 seconds back and clamps at zero; for example, 10000 ms gives -5000, which
        // becomes 0. The seek is debounced the same way as in seekForward.
        long tempLen = currentLength - 15 * 1000;
        if (tempLen < 0) {
            tempLen = 0;
        }
        currentLength = tempLen;
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (presenter != null && musicPlaying != null) {
            mRealSeekRunnable.setParameter(tempLen);
            mHandler.removeCallbacks(mRealSeekRunnable);
            musicPlaying.playPause("MUSIC_SEEK");
            mHandler.postDelayed(mRealSeekRunnable, 500);
            setProgressTxt((int) currentLength, totalProgress);
            setCircleProgress((int) currentLength);
        }
    }

    private void forwardNext() {
        // Asks the presenter for the next track 60 ms later. For an "xmly" track on the "xmly"
        // source, a one-second skip record is saved and the history upload is scheduled at 120 ms,
        // after the next request.
        L.d(TAG(), "forwardNext");
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) {
            CBThreadPoolExecutor.runOnMainThread(() -> presenter.next("BTN_CLICK"), 60);
            return;
        }
        AudioInfo audioInfo = musicPlaying.getPlayingAudioInfo();
        if (audioInfo != null && "xmly".equalsIgnoreCase(getPlaySource()) && "xmly".equalsIgnoreCase(audioInfo.getType())) {
            HistoryPlayRecord playRecord = new HistoryPlayRecord();
            // The album and track ids must be numeric strings; parseInt throws
            // NumberFormatException otherwise.
            playRecord.setAlbum_id(Integer.parseInt(audioInfo.getAlbumId()));
            playRecord.setTrack_id(Integer.parseInt(audioInfo.getId()));
            playRecord.setStarted_at(System.currentTimeMillis());
            playRecord.setEnded_at(System.currentTimeMillis());
            playRecord.setPlayed_secs(1);
            playRecord.setContent_type(1);
            XMLYPlayingCallback.get().saveSkipPlayRecord(playRecord);
            // The upload result is not used: success and error are both ignored.
            CBThreadPoolExecutor.runOnMainThread(() -> MusicSource.get().uploadHistory().subscribe(new SingleObserver<Boolean>() {
                @Override
                public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) { }

                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(Throwable e) {

                }
            }), 120);
        }
        CBThreadPoolExecutor.runOnMainThread(() -> presenter.next("BTN_CLICK"), 60);
    }
}
