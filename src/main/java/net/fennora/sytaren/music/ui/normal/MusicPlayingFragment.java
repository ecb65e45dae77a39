/*
 * Drives the now-playing screen for four sources: "local", "xmly", "radio" and "qplay". initView
 * binds the views, builds a PlayingPresenter with this fragment as its IPlaying view, and then
 * runs init, which reads the shared MusicPlaying state from MusicPlayingManager. After that, the
 * presenter, EventBus string events and remote-key callbacks redraw the title, artist, cover,
 * blurred background, seek bar and play/pause icon. The qplay source uses Data.Song callbacks,
 * onCurrentTimeGet and QQPlayingListWindow. The other sources use millisecond progress callbacks
 * and PlayingListWindow. Rewind and forward move the display at once, and a handler runnable
 * performs the real seek 500 ms later; onDestroyView tears all of this down.
 */
package net.fennora.sytaren.music.ui.normal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.qqmusic.third.api.contract.Data;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.RunnableWithParameter;
import net.fennora.sytaren.ble.listener.OnWrcKeyListener;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.inter.ISettingChangeListener;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.manager.MusicServiceManager;
import net.fennora.sytaren.music.presenter.PlayingPresenter;
import net.fennora.sytaren.music.utils.BlurUtil;
import net.fennora.sytaren.music.utils.CBMusicUtils;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.view.ClickPlayStatusListener;
import net.fennora.sytaren.music.view.IPlaying;
import net.fennora.sytaren.music.view.PlayingListWindow;
import net.fennora.sytaren.music.view.QQPlayingListWindow;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GlideClrcleTransform;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MusicPlayingFragment extends MusicBaseFragment implements IPlaying, OnWrcKeyListener, ISettingChangeListener {
    public static final String TAG = MusicPlayingFragment.class.getSimpleName();

    /**
     * Size of one rewind or forward step, in milliseconds. That matches currentLength, which is
     * also kept in milliseconds.
     */
    private static final int SEEK_STEP = 15000;
    private PlayingListWindow mWindow;
    private QQPlayingListWindow mQQWindow;
    private PlayingPresenter presenter;
    /**
     * Cover width in pixels, computed in initView. Half of it becomes the RoundedCorners radius
     * for network and QQ covers.
     */
    private int mImageSize;
    /**
     * Local copy of the playing list. It stays null until init reaches its list-building step. The
     * click listener treats an empty list, not a null one, as having nothing to play for non-QQ
     * sources.
     */
    @Nullable
    private List<AudioInfo> mAudioList;
    /**
     * Index read from the "position" argument. It is passed to the presenter, and init uses it to
     * pick the title when the playing list covers that index.
     */
    private int position = 0;
    private LinearLayout ll_seekbar;
    private ImageView img_music_cover;
    private ImageView img_music_cover_bg;
    private TextView tv_name;
    private TextView tv_src_name;
    private ImageView img_model;
    private ImageView rl_play_list;
    private SeekBar sb_progress;
    private TextView tv_start;
    private TextView tv_end;
    private TextView tv_empty_page;
    private ImageView img_music_prev;
    private ImageView img_music_next;
    private ImageView img_music_playpause;
    private ViewGroup vButton;
    private View vBack;
    private ImageView mIvCollection;
    private ImageView mIvRewind;
    private ImageView mIvForward;
    private ImageView vBackground;

    private ConstraintLayout mCoverLayout;

    /**
     * Played position in milliseconds. It is fed by playingProgress and playingInfo, and both seek
     * methods move it before the real seek happens. The non-QQ seek bar shows this value divided
     * by 1000.
     */
    private long currentLength;
    /**
     * Track duration taken from AudioInfo.getDuration in playingInfo. It is the upper bound that
     * seekForward clamps to.
     */
    private long totalLength;

    /**
     * Source type captured in init. getPlaySource falls back to the live MusicPlaying type while
     * this is empty, which covers the presenter setup that runs before init.
     */
    private String mPlaySource;

    /**
     * Main-looper handler that carries the delayed real seek and the cover reloads. onDestroyView
     * removes everything pending on it.
     */
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Binds every view and wires the play list, previous, next, play/pause and back buttons to the
     * 500 ms listener. It must run before init and onThemeChanged, which use these fields without
     * null checks.
     */
    private void findView(@NonNull View view) {
        ll_seekbar = view.findViewById(R.id.ll_seekbar);
        tv_name = view.findViewById(R.id.tv_name);
        tv_src_name = view.findViewById(R.id.tv_src_name);

        img_model = view.findViewById(R.id.iv_model);
        rl_play_list = view.findViewById(R.id.rl_play_list);
        sb_progress = view.findViewById(R.id.sb_progress);
        // Disabling the bar blocks dragging, so its progress changes only through the seek buttons
        // and the player callbacks.
        sb_progress.setEnabled(false);
        tv_start = view.findViewById(R.id.tv_start);
        tv_end = view.findViewById(R.id.tv_end);
        tv_empty_page = view.findViewById(R.id.tv_empty_page);

        img_music_prev = view.findViewById(R.id.img_music_prev);
        img_music_next = view.findViewById(R.id.img_music_next);
        img_music_playpause = view.findViewById(R.id.img_music_playpause);
        mIvCollection = view.findViewById(R.id.fragment_xmly_play_iv_col);
        mIvRewind = view.findViewById(R.id.fragment_xmly_play_iv_rewind);
        mIvForward = view.findViewById(R.id.fragment_xmly_play_iv_forward);
        vButton = view.findViewById(R.id.ll_button);
        vBack = view.findViewById(R.id.img_back);
        img_music_cover = view.findViewById(R.id.img_music_cover);

        img_music_cover_bg = view.findViewById(R.id.img_music_cover_bg);
        // isWrcGuideShow returns false, so the previous button is visible here.
        img_music_prev.setVisibility(isWrcGuideShow() ? View.GONE : View.VISIBLE);

        rl_play_list.setOnClickListener(mSingleClickListener);
        img_music_prev.setOnClickListener(mSingleClickListener);
        img_music_next.setOnClickListener(mSingleClickListener);
        img_music_playpause.setOnClickListener(mSingleClickListener);
        vBack.setOnClickListener(mSingleClickListener);

        vBackground = view.findViewById(R.id.iv_blur);
        mCoverLayout = view.findViewById(R.id.cl_cover);
        // Both list windows are bound here; init hides the one that does not match the current
        // source.
        mCoverLayout.setVisibility(View.VISIBLE);
        mWindow = view.findViewById(R.id.fragment_xmly_play_iv_foreground);
        mQQWindow = view.findViewById(R.id.qq_list_window);
    }

    /**
     * Rebuilds the screen from MusicPlaying and the presenter's list. It runs from initView,
     * updatePlayingListSuccess and the speech list-change event. It returns early when there is no
     * player. When no album is playing, it only sets a default title for the source type, and any
     * unrecognised type gets the QQ music label.
     */
    private void init() {
        L.d(TAG, "init");
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) {
            return;
        }
        mPlaySource = musicPlaying.getCurrentMusicType();
        // init can run again after the source has changed, so the presenter is kept on the same
        // source as the screen.
        if (this.presenter != null) {
            this.presenter.updatePlaySource(mPlaySource);
        }
        // The collection, rewind and forward buttons live in vButton, which is shown only for
        // xmly.
        vButton.setVisibility("xmly".equals(mPlaySource) ? View.VISIBLE : View.GONE);
        mIvCollection.setOnClickListener(mSingleClickListener);
        // The seek buttons use the listener built with 0, so each quick tap moves another 15 s.
        mIvRewind.setOnClickListener(mQuickSingleClickListener);
        mIvForward.setOnClickListener(mQuickSingleClickListener);

        // qplay shows its artist line and the QQ list window and hides mWindow. Every other source
        // hides the QQ window instead.
        if ("qplay".equals(mPlaySource)) {
            img_model.setOnClickListener(mSingleClickListener);
            tv_src_name.setVisibility(View.VISIBLE);
            mWindow.setVisibility(View.GONE);
        } else {
            mQQWindow.setVisibility(View.GONE);
        }
        AudioAlbum playingAudioAlbum = musicPlaying.getPlayingAudioAlbum();
        if (playingAudioAlbum == null) {
            if ("local".equals(musicPlaying.getCurrentMusicType())) {
                tv_name.setText(getString(R.string.native_player));
            } else if ("xmly".equals(musicPlaying.getCurrentMusicType())) {
                tv_name.setText(getString(R.string.network_xmly));
            } else if ("radio".equals(musicPlaying.getCurrentMusicType())) {
                tv_name.setText(getString(R.string.network_radio));
            } else {
                tv_name.setText(getString(R.string.music_qq_music));
            }
            return;
        }
        if ("radio".equals(playingAudioAlbum.getSource())) {
            img_model.setImageResource(R.drawable.music_order_selector);
        } else {
            img_model.setImageResource(R.drawable.music_order_selector);
            // For xmly, the collection button appears only when an xmly access token is saved. Its
            // icon is chosen later from is_favourite or updateIsFavi.
            if ("xmly".equals(playingAudioAlbum.getSource())) {
                if (TextUtils.isEmpty(SpMusicUtil.getString(getContext(), "xmly_access_token", ""))) {
                    mIvCollection.setVisibility(View.GONE);
                } else {
                    mIvCollection.setVisibility(View.VISIBLE);
                }
            }
        }
        img_model.setOnClickListener(mSingleClickListener);

        // Syncs the mode icon with the saved play model. playingModel leaves the icon alone for
        // radio albums and for qplay.
        playingModel(musicPlaying.getPlayModel(), null);
        // The screen starts from a blank cover, a hidden background and the empty-page text. The
        // branches below, or playingInfo and loadCover, then fill in the real content.
        vBackground.setVisibility(View.INVISIBLE);
        img_music_cover.setImageResource(R.drawable.transparent);

        tv_empty_page.setVisibility(View.VISIBLE);

        // A new list object replaces the old one, so the refresh callbacks that follow fill this
        // instance.
        mAudioList = new ArrayList<>();
        List<AudioInfo> playingList = this.presenter.getPlayingList();
        // With no tracks, the title falls back to the album name, or to the native-player label
        // when the name is blank or the album is local. qplay keeps its seek bar visible because
        // its progress comes from onCurrentTimeGet rather than from this list.
        if (playingList.size() == 0) {
            if (TextUtils.isEmpty(playingAudioAlbum.getName()) ||
                    "local".equals(playingAudioAlbum.getSource())) {
                if (context != null) {
                    tv_name.setText(context.getString(R.string.native_player));
                }
            } else {
                tv_name.setText(playingAudioAlbum.getName());
            }
            vBackground.setVisibility(View.INVISIBLE);
            img_music_cover.setImageResource(R.drawable.transparent);
            if (TextUtils.equals(getPlaySource(), "qplay")) {
                tv_empty_page.setVisibility(View.GONE);
                ll_seekbar.setVisibility(View.VISIBLE);
            } else {
                tv_empty_page.setVisibility(View.VISIBLE);
                ll_seekbar.setVisibility(View.INVISIBLE);
            }
            tv_src_name.setText("");
            img_model.setImageResource(R.drawable.music_order_selector);
        } else {
            tv_empty_page.setVisibility(View.GONE);
            ll_seekbar.setVisibility(View.VISIBLE);
            mAudioList.addAll(playingList);
            // The argument position is range-checked here. For example, position 5 with a 3-track
            // list skips this step, and playingInfo then sets the title from the track actually
            // playing.
            if (position >= 0 && position < playingList.size()) {
                tv_name.setText(playingList.get(position).getTitle());
            }
            // Passing false makes qplay-sourced albums load the real cover rather than blanking
            // it.
            playingInfo(false);
        }
    }

    /**
     * Reads "position" from the arguments, which is 0 when absent, then creates the presenter and
     * registers this fragment as its view. initView calls this before init because init reads
     * presenter.getPlayingList.
     */
    private void initPresenter() {
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("position");
        }
        this.presenter = new PlayingPresenter(mActivity, getPlaySource());
        this.presenter.init(mActivity, this, position);
    }

    /**
     * Moves the shown position 15 s ahead, capped at totalLength, or at the player's total on the
     * seek bar when the stored duration is missing. Example: at 200000 ms of 210000 ms total,
     * 200000 + 15000 = 215000 is clamped to 210000. The UI updates immediately; the actual seek
     * waits for mRealSeekRunnable.
     */
    private void seekForward() {
        long length = currentLength + SEEK_STEP;
        L.d(TAG, "currentLength seekForward " + currentLength + " length " + length);
        // The bar max is kept in seconds, so it is scaled by 1000 to compare against the
        // millisecond target.
        long total = totalLength > 0 ? totalLength : sb_progress.getMax() * 1000L;
        if (length > total) {
            length = total;
        }
        currentLength = length;
        L.d(TAG, "currentLength seekForward " + currentLength);
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (presenter != null && musicPlaying != null) {
            // Any pending seek is removed before a new one is posted, so a burst of taps ends in
            // one seek to the last target. playPause is called on every tap, and the runnable
            // later seeks and calls playResume.
            mRealSeekRunnable.setParameter(length);
            mHandler.removeCallbacks(mRealSeekRunnable);
            musicPlaying.playPause("BTN_CLICK");
            mHandler.postDelayed(mRealSeekRunnable, 500);
            // The time text and the bar move right away so the target shows before the seek lands.
            // The bar takes seconds: 210000 ms shows as 210.
            tv_start.setText(MusicUtils.convertMusicDur2Time((int) currentLength));
            sb_progress.setProgress((int) (currentLength / 1000));
        }
    }

    /**
     * Mirrors seekForward, stepping 15 s back with no upper clamp, since the value only shrinks. A
     * result below zero becomes 1 ms: from 9000 ms, 9000 - 15000 = -6000, which is replaced by 1
     * and shown as second 0 on the bar.
     */
    private void seekRewind() {
        long length = currentLength - SEEK_STEP;
        if (length < 0) {
            length = 1;
        }
        currentLength = length;
        L.d(TAG, "currentLength seekRewind " + currentLength);

        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();

        if (presenter != null && musicPlaying != null) {
            mRealSeekRunnable.setParameter(length);
            mHandler.removeCallbacks(mRealSeekRunnable);
            musicPlaying.playPause("BTN_CLICK");
            mHandler.postDelayed(mRealSeekRunnable, 500);
            tv_start.setText(MusicUtils.convertMusicDur2Time((int) currentLength));
            sb_progress.setProgress((int) (currentLength / 1000));
        }
    }

    @Override
    public int getRangeView() {
        return R.layout.fragment_music_playing;
    }

    @Override
    @NonNull
    public String getSelfTag() {
        return MusicPlayingFragment.class.getSimpleName();
    }

    /**
     * Registers for EventBus early. The isRegistered check prevents a double registration when
     * initView repeats the call after onDestroyView has unregistered and the view is rebuilt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView(@NonNull View view) {
        findView(view);
        // The cover is 92% of the screen width minus dp2px of 6 dp. For example, on a 1080 px
        // screen where that gives 18 px, 993.6 - 18 = 975.6, which truncates to 975.
        final double coverWidth = ScreenUtils.getScreenWidth(mActivity) *
                0.92 - ScreenUtils.dp2px(mActivity, 3 * 2);
        mImageSize = (int) coverWidth;
        L.i(TAG, "cover image size:" + mImageSize);
        initPresenter();
        init();
        // The QQ window rebuilds from the QQ play list. Otherwise mWindow loads the data for the
        // current source.
        if (presenter.isQQMusicPlay()) {
            mQQWindow.onPlayListChanged();
        } else {
            mWindow.initData(getPlaySource());
        }
        // Registers again so that a view recreated after onDestroyView, without a new onCreate,
        // still receives events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * A visible mWindow is closed and consumes the back press. Only mWindow is checked here before
     * the base handling runs.
     */
    @Override
    public boolean onBackPressed() {
        if (mWindow != null && mWindow.getVisibility() == View.VISIBLE) {
            mWindow.setVisibility(View.GONE);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    @Nullable
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only the enter flag picks the animation; transit and nextAnim are not read.
        if (enter) {
            return AnimationUtils.loadAnimation(context, R.anim.bottom_top_in);
        }
        return AnimationUtils.loadAnimation(context, R.anim.top_bottom_out);
    }

    /**
     * QQ path: the current time goes to the bar unscaled, so the max from onTotalTimeGet must be
     * in the same unit. The non-QQ callbacks divide milliseconds by 1000 instead.
     */
    @Override
    public void onCurrentTimeGet(int currentTime) {
        tv_start.setText(MusicUtils.convertMusicDur2Time(currentTime));
        sb_progress.setProgress(currentTime);
    }

    /**
     * QQ path: sets the end label and the bar max from the same value, unscaled.
     */
    @Override
    public void onTotalTimeGet(int totalTime) {
        tv_end.setText(MusicUtils.convertMusicDur2Time(totalTime));
        sb_progress.setMax(totalTime);
    }

    /**
     * Main-thread string events. A download completion refreshes the presenter's download list,
     * and a speech list change rebuilds the screen. A finished picture reloads the cover through
     * the handler, so it runs as a later main-thread message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (EventConstants.DOWNLOAD_COMPLETE.VALUE.equals(event)) {
            presenter.refreshDownloadList();
        } else if (EventConstants.MUSIC_SPEECH_CHANGE_AUDIOLIST.VALUE.equals(event)) {
            init();
        } else if (EventConstants.ON_GET_PIC_COMPLETE.VALUE.equals(event)) {
            mHandler.post(this::loadCover);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // QQ playback without a connection closes the screen at once, before any redraw.
        if ((mActivity != null && (presenter != null &&
                presenter.isQQMusicPlay() && !presenter.isConnected()))) {
            mActivity.onBackPressed();
            return;
        }
        L.d(TAG, "MusicPlayingFragment-->onResume");
        // For QQ playback, resume hands control to presenter.onSongPlayError. Other sources redraw
        // title, artist and cover through playingInfo(false).
        if (presenter.isQQMusicPlay()) {
            presenter.onSongPlayError();
        } else {
            playingInfo(false);
        }
    }

    /**
     * Tears down the setup: the presenter is destroyed, EventBus is unregistered, and MusicPlaying
     * drops its presenter. All handler work is then removed, including a seek still pending from
     * the rewind or forward buttons, so nothing later touches the destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onError(String str) {
        CToast.show(str);
    }

    @Override
    public void serverError() {

    }

    @Override
    public void onExecuteError(String url, int code) {

    }

    @Override
    public void onHlsException() {

    }

    /**
     * Swaps the collection icon between collected and uncollected. playingInfo picks the same two
     * icons from AudioInfo.is_favourite.
     */
    @Override
    public void updateIsFavi(boolean isFavi) {
        if (isFavi) {
            mIvCollection.setImageResource(R.drawable.xmly_play_collected);
        } else {
            mIvCollection.setImageResource(R.drawable.xmly_play_uncollected);
        }
    }

    /**
     * A successful list update rebuilds the whole screen through init.
     */
    @Override
    public void updatePlayingListSuccess() {
        init();
    }

    /**
     * Replaces mAudioList's contents on the UI thread without touching the list window. It is
     * ignored when the list is null or there is no activity. An empty list also runs init, which
     * switches to the empty-page layout.
     */
    @Override
    public void onlyRefreshList(@Nullable List<AudioInfo> list) {
        if (list != null && getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (mAudioList != null) {
                    mAudioList.clear();
                    mAudioList.addAll(list);
                }
                if (list.size() == 0) {
                    updatePlayingListSuccess();
                }
            });
        }
    }

    /**
     * Unlike onlyRefreshList, this also pushes the list into mWindow and passes mAudioList itself
     * to MusicPlaying with index -1. It does nothing when the fragment is detached or the list is
     * null.
     */
    @Override
    public void refreshList(@Nullable List<AudioInfo> list) {
        if (isAdded() && getActivity() != null) {
            if (list != null) {
                getActivity().runOnUiThread(() -> {
                    if (mAudioList != null) {
                        mAudioList.clear();
                    }
                    if (mAudioList != null) {
                        mAudioList.addAll(list);
                    }
                    if (mWindow != null) {
                        mWindow.refreshAdapterList(list);
                    }

                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        musicPlaying.setAudioInfoList(mAudioList, -1);
                    }
                });
            }
        }
    }

    @Override
    public void setLoadingMoreList(int list) {

    }

    @Override
    public void loadNoMore(int errCode) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // errCode -1 shows the network message; any other code shows the last-position
                // toast.
                if (errCode == -1) {
                    Toast.makeText(context, R.string.stander_network_avoid, Toast.LENGTH_SHORT).show();
                } else {
                    CToast.show(R.string.the_curr_is_the_last_position);
                }
            });
        }
    }

    /**
     * Index 0 selects the order icon and 1 the single icon; every other value, such as 2 or -1,
     * selects random. Unlike playingModel, this applies to radio and qplay as well.
     */
    @Override
    public void onPlayModeChanged(int playModeIndex) {
        if (playModeIndex == 0) {
            img_model.setImageResource(R.drawable.music_order_selector);
        } else if (playModeIndex == 1) {
            img_model.setImageResource(R.drawable.music_single_selector);
        } else {
            img_model.setImageResource(R.drawable.music_random_selector);
        }
    }

    /**
     * With updateBgWithDef true, shows the default cover plus a default background. With false,
     * hides the background and blanks the cover. Without a context, the true case falls back to
     * the false case, because getResources needs the fragment attached.
     */
    private void showDefaultCover(boolean updateBgWithDef) {
        img_music_cover_bg.setVisibility(View.INVISIBLE);
        if (updateBgWithDef) {
            if (getContext() == null) {
                showDefaultCover(false);
                return;
            }
            img_music_cover.setImageResource(R.drawable.music_cover_default);
            // When this Config flag is set, the default background is applied directly. Otherwise
            // it is decoded and passed through BlurUtil with parameters 5 and 15, and is set only
            // when the blur succeeds.
            if (Config.isFord()) {
                vBackground.setVisibility(View.VISIBLE);
                vBackground.setBackgroundResource(R.drawable.bg_blur_def);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_blur_def);
                BlurUtil.getForegroundDrawable(bitmap, 5, 15, mActivity).subscribe(new SingleObserver<Drawable>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(Drawable drawable) {
                        vBackground.setVisibility(View.VISIBLE);
                        vBackground.setBackground(drawable);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
            }
        } else {
            vBackground.setVisibility(View.INVISIBLE);
            img_music_cover.setImageResource(R.drawable.transparent);
        }
    }

    /**
     * Loads the local artwork bitmap through Glide with the circle transform, using the default
     * image as placeholder and error image. On success, the bitmap becomes the cover and its
     * blurred copy the background. On failure, the default cover is shown if a context still
     * exists.
     */
    private void showLocalMusicCover(Bitmap coverBitmap) {
        // Glide is bound to the application context, so this request follows the application's
        // lifetime rather than this fragment's.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(mActivity.getApplicationContext())
                .asBitmap();
        requestBuilder.
                apply(RequestOptions.bitmapTransform(new GlideClrcleTransform()).error(R.drawable.music_cover_default)
                        .placeholder(R.drawable.music_cover_default))
                .load(coverBitmap)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (getContext() != null) {
                            showDefaultCover(true);
                        }

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        img_music_cover_bg.setVisibility(View.VISIBLE);
                        img_music_cover.setImageBitmap(resource);
                        BlurUtil.getForegroundDrawable(resource, 5, 15, mActivity).subscribe(new SingleObserver<Drawable>() {
                            @Override
                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                            }

                            @Override
                            public void onSuccess(Drawable drawable) {
                                vBackground.setBackground(drawable);
                                vBackground.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        //this also could receive a null,ignore it
                    }
                });
    }

    /**
     * Loads a network cover for xmly or radio. It uses the track cover URL, or the album cover
     * when that is empty, rounded with radius mImageSize / 2. Success and failure are handled as
     * for local covers. An exception thrown while the request is built also shows the default
     * cover.
     */
    private void showXMLYCover(AudioInfo audioInfo) {
        try {
            final String coverUrl = audioInfo.getCover();
            RequestBuilder<Bitmap> requestBuilder = Glide.with(mActivity.getApplicationContext())
                    .asBitmap();
            requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(mImageSize / 2))
                    .error(R.drawable.music_cover_default).placeholder(R.drawable.music_cover_default))
                    .load(TextUtils.isEmpty(coverUrl) ?
                            audioInfo.getAlbumCover() : coverUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (getContext() != null) {
                                showDefaultCover(true);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            img_music_cover_bg.setVisibility(View.VISIBLE);
                            img_music_cover.setImageBitmap(resource);
                            BlurUtil.getForegroundDrawable(resource, 5, 15, mActivity).subscribe(new SingleObserver<Drawable>() {
                                @Override
                                public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                                }

                                @Override
                                public void onSuccess(Drawable drawable) {
                                    vBackground.setBackground(drawable);
                                    vBackground.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            });
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            //this also could receive a null,ignore it
                        }
                    });
        } catch (Exception e) {
            if (getContext() != null) {
                showDefaultCover(true);
            }
        }
    }

    /**
     * Shows the current track's cover only when the playing album's source matches this screen's
     * source; qplay albums are handled by onSongChanged instead. It returns early without a
     * player, album or track.
     */
    public void loadCover() {
        String tag = TAG;
        L.i(tag, "=========loadCover==========" + mImageSize);
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) {
            return;
        }
        AudioAlbum playingAudioAlbum = musicPlaying.getPlayingAudioAlbum();
        AudioInfo playingAudio = musicPlaying.getPlayingAudioInfo();
        if (playingAudioAlbum == null || playingAudio == null) {
            L.e(tag, "playing audio is null");
            return;
        }
        if (!TextUtils.equals(playingAudioAlbum.getSource(), getPlaySource())) {
            L.i(tag, "play source is not same");
            return;
        }
        L.i(tag, "playing audio is:" + playingAudio.getTitle());
        if ("local".equals(playingAudioAlbum.getSource())) {
            tv_name.setText(playingAudio.getTitle());
            tv_src_name.setText(playingAudio.getArtist());
            try {
                // Local IDs are stored as strings and parsed to int, with 0 for null. A
                // non-numeric ID throws, and the catch shows the default cover.
                int albumId = playingAudio.getAlbumId() != null ? Integer.parseInt(playingAudio.getAlbumId()) : 0;
                int songId = playingAudio.getId() != null ? Integer.parseInt(playingAudio.getId()) : 0;
                showLocalMusicCover(CBMusicUtils.getArtworkBitmap(mActivity, songId, albumId));
            } catch (Exception e) {
                showDefaultCover(true);
            }
        } else if ("xmly".equals(playingAudioAlbum.getSource()) || "radio".equals(playingAudioAlbum.getSource())) {
            showXMLYCover(playingAudio);
        }
    }

    /**
     * Non-QQ path: totalTime is in milliseconds. The label shows the full value and the bar max is
     * in seconds: 210000 ms gives a max of 210.
     */
    @Override
    public void playingTotalLength(long totalTime) {
        if (presenter.isQQMusicPlay()) {
            return;
        }
        tv_end.setText(MusicUtils.convertMusicDur2Time((int) totalTime));
        sb_progress.setMax((int) totalTime / 1000);
    }

    @Override
    public void playingProgress(long time, int percent) {
        if (presenter.isQQMusicPlay()) {
            return;
        }
        // A zero report does not overwrite currentLength, so the seek base survives a 0 report,
        // while the label and bar still show 0.
        if (time != 0) {
            currentLength = time;
        }
        L.d(TAG, "currentLength playingProgress " + currentLength);
        tv_start.setText(MusicUtils.convertMusicDur2Time((int) time));
        sb_progress.setProgress((int) (time / 1000));
    }

    @Override
    public void playingBufferProgress(int percent) {
        if (presenter.isQQMusicPlay()) {
            return;
        }
        // The buffer is a percent of the bar max: a max of 210 at 50% gives 210 * 50 / 100 = 105.
        sb_progress.setSecondaryProgress(sb_progress.getMax() * percent / 100);
    }

    /**
     * Sets the mode icon from the enum. Radio albums and the qplay source return first and keep
     * their current icon.
     */
    @Override
    public void playingModel(MusicPlaying.MusicPlayModel model, String arg) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        AudioAlbum album = null;
        if (musicPlaying != null) {
            album = musicPlaying.getPlayingAudioAlbum();
        }
        if (album != null && "radio".equalsIgnoreCase(album.getSource())) {
            return;
        }
        if ("qplay".equals(mPlaySource)) {
            return;
        }
        if (model == MusicPlaying.MusicPlayModel.Order) {
            img_model.setImageResource(R.drawable.music_order_selector);
        } else if (model == MusicPlaying.MusicPlayModel.Single) {
            img_model.setImageResource(R.drawable.music_single_selector);
        } else if (model == MusicPlaying.MusicPlayModel.Random) {
            img_model.setImageResource(R.drawable.music_random_selector);
        }
    }

    /**
     * Fills in title, artist, collection icon and cover for non-QQ playback from MusicPlaying. The
     * empty-page text is hidden before the early returns, so it stays hidden even when no titled
     * track is found.
     */
    @Override
    public void playingInfo(boolean updateBgWithDef) {
        String tag = TAG;
        L.d(tag, "playingInfo - start");
        tv_empty_page.setVisibility(View.GONE);
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null || presenter.isQQMusicPlay()) {
            return;
        }
        AudioInfo audioInfo = musicPlaying.getPlayingAudioInfo();
        AudioAlbum albumAudio = musicPlaying.getPlayingAudioAlbum();
        if (audioInfo == null || TextUtils.isEmpty(audioInfo.getTitle())) {
            return;
        }
        L.d(tag, "playingInfo : " + audioInfo.getTitle());
        tv_name.setText(audioInfo.getTitle());
        if (albumAudio != null) {
            // Only a positive played_mills replaces currentLength, so a new track without one
            // keeps the previous value until playingProgress reports. totalLength is updated
            // whenever an album exists.
            if (audioInfo.getPlayed_mills() > 0) {
                currentLength = audioInfo.getPlayed_mills();
                L.d(tag, "currentLength playingInfo " + currentLength);
            }
            totalLength = audioInfo.getDuration();
            // xmly shows the artist or an empty string and sets the collection icon from
            // is_favourite before loading the cover.
            if ("xmly".equals(albumAudio.getSource())) {
                tv_src_name.setVisibility(View.VISIBLE);
                tv_src_name.setText(TextUtils.isEmpty(audioInfo.getArtist())
                        ? "" : audioInfo.getArtist());

                if (audioInfo.is_favourite()) {
                    mIvCollection.setImageResource(R.drawable.xmly_play_collected);
                } else {
                    mIvCollection.setImageResource(R.drawable.xmly_play_uncollected);
                }
                loadCover();
            } else if ("local".equals(albumAudio.getSource())) {
                tv_src_name.setVisibility(View.VISIBLE);
                if (context != null) {
                    context.getResources().getString(R.string.music_source_from);
                    context.getResources().getString(R.string.native_player);
                }
                tv_src_name.setText(audioInfo.getArtist());
                loadCover();
            } else if ("qplay".equals(albumAudio.getSource())) {
                tv_src_name.setVisibility(View.VISIBLE);
                if (context != null) {
                    context.getResources().getString(R.string.music_source_from);
                    context.getResources().getString(R.string.music_qq_music);
                }
                tv_src_name.setText(audioInfo.getArtist());

                if (updateBgWithDef) {
                    showDefaultCover(false);
                } else {
                    loadCover();
                }
            }
        }
    }

    /**
     * Forwards the playing index to mWindow only.
     */
    @Override
    public void playingPosition(int position) {
        if (mWindow != null) {
            mWindow.setPlayingPosition(position);
        }
    }

    /**
     * Non-QQ only: empties the list, clears the window and zeroes the bar. Afterwards the mode,
     * previous, next and play buttons show the empty-list toast until a list arrives.
     */
    @Override
    public void clearAllStatus() {
        if (mAudioList != null && !presenter.isQQMusicPlay()) {
            mAudioList.clear();
            if (mWindow != null) {
                mWindow.clearAllStatus();
            }
            sb_progress.setProgress(0);
        }
    }

    /**
     * Non-QQ pause shows the play icon; the QQ icon is driven by onStateChanged.
     */
    @Override
    public void pause(boolean updateImg) {
        if (!presenter.isQQMusicPlay()) {
            img_music_playpause.setImageResource(R.drawable.music_playing_play_selector);
        }
    }

    @Override
    public void resume() {
        if (!presenter.isQQMusicPlay()) {
            img_music_playpause.setImageResource(R.drawable.music_playing_pause_selector);
        }
    }

    @Override
    public void onStateChanged(int statePlaying) {
        L.i(TAG, "onStateChanged->" + statePlaying);
        // A state code of 4 selects the pause icon; every other code selects the play icon.
        if (statePlaying == 4) {
            img_music_playpause.setImageResource(R.drawable.music_playing_pause_selector);
        } else {
            img_music_playpause.setImageResource(R.drawable.music_playing_play_selector);
        }
    }

    @Override
    public void initSuccess() {
        // Switches to the pause icon only if the service is already playing; otherwise the
        // layout's icon stays.
        if (MusicServiceManager.get().isPlaying()) {
            resume();
        }
    }

    /**
     * Recolors the texts and the seek bar for the new theme and passes the theme to both list
     * windows.
     */
    @Override
    public void onThemeChanged(@NonNull Theme value) {
        tv_name.setTextColor(value.color(R.color.C_Text_Main));
        tv_src_name.setTextColor(value.color(R.color.C_Text_Scend));
        tv_start.setTextColor(value.color(R.color.C_Text_Scend));
        tv_end.setTextColor(value.color(R.color.C_Text_Scend));
        sb_progress.setProgressDrawable(value.drawable(getContext(), R.drawable.theme_music_playback_playingbar_seekbar_style));
        mWindow.onThemeChanged(value);
        mQQWindow.onThemeChanged(value);
    }

    @Override
    public void onTimerSchedule() {
        // Each timer tick asks the presenter for the current playback time.
        presenter.getCurrentTime();
    }

    /**
     * The center and mini keys are not handled by this screen: they return -1 or false. The four
     * up and down keys below return true.
     */
    @Override
    public int onCenterKey(int event) {
        return -1;
    }

    @Override
    public int onMiniCenterKey(int event) {
        return -1;
    }

    @Override
    public boolean onMiniLeftKey(int event) {
        return false;
    }

    @Override
    public boolean onMiniRightKey(int event) {
        return false;
    }

    @Override
    public boolean onLeftDownKey(int event) {
        // Left-down only records the analytics action; it changes no playback.
        MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MUSIC_PALYER_MORE_F.toString());
        return true;
    }

    @Override
    public boolean onLeftUpKey(int event) {
        // Each key installs a fresh listener before issuing its command, so the analytics action
        // is recorded only when that play succeeds.
        presenter.setClickStatusListener(new ClickPlayStatusListener() {
            @Override
            public void clickPlaySuccess(@NonNull AudioAlbum playingAudioAlbum, AudioInfo playingAudioInfo) {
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
    public boolean onRightDownKey(int event) {
        // Right-down toggles play and pause with the same argument, 1, that the on-screen button
        // uses.
        presenter.setClickStatusListener(new ClickPlayStatusListener() {
            @Override
            public void clickPlaySuccess(@NonNull AudioAlbum playingAudioAlbum, AudioInfo playingAudioInfo) {
                MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.MUSIC_PALYER_PLAYPAUSE_F.toString());
            }

            @Override
            public void clickPlayFail() {

            }
        });
        presenter.pauseOrResume("WRC_CLICK", 1);
        return true;
    }

    @Override
    public boolean onRightUpKey(int event) {
        // Right-up skips to the next track and records the next action on success.
        presenter.setClickStatusListener(new ClickPlayStatusListener() {
            @Override
            public void clickPlaySuccess(@NonNull AudioAlbum playingAudioAlbum, AudioInfo playingAudioInfo) {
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
    public void onDisconnect() {
    }

    @Override
    public void lazyLoadInfo() {

    }

    /**
     * Returns mPlaySource once init has set it. Before that, it returns the live type from
     * MusicPlaying, and null when there is no player either.
     */
    public String getPlaySource() {
        if (TextUtils.isEmpty(mPlaySource)) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                return musicPlaying.getCurrentMusicType();
            }
        }
        return mPlaySource;
    }

    /**
     * QQ path: shows the default cover, title and singer, then loads the album cover with Glide
     * bound to the activity. There is no onLoadFailed override, so a failed load leaves the
     * default cover that was set first. The QQ window is then told the song changed.
     */
    @Override
    public void onSongChanged(@Nullable Data.Song song) {
        if (song == null) {
            return;
        }
        L.d(TAG, "onSongChanged : " + song.getTitle());
        img_music_cover.setImageResource(R.drawable.music_cover_default);
        tv_name.setText(song.getTitle());
        tv_src_name.setText(song.getSinger().getTitle());


        Glide.with(mActivity)
                .asBitmap()
                .load(song.getAlbum().getCoverUri())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(mImageSize / 2))
                        .error(R.drawable.music_cover_default).placeholder(R.drawable.music_cover_default))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        img_music_cover_bg.setVisibility(View.VISIBLE);
                        img_music_cover.setImageBitmap(resource);
                        BlurUtil.getForegroundDrawable(resource, 5, 15, mActivity).subscribe(new SingleObserver<Drawable>() {
                            @Override
                            public void onSubscribe(
                                    @io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                            }

                            @Override
                            public void onSuccess(Drawable drawable) {
                                vBackground.setBackground(drawable);
                                vBackground.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
                    }
                });
        mQQWindow.onSongChanged();

    }

    @Override
    public void onPlayListChanged() {
        // Play list changes only reach the QQ window.
        if (mQQWindow != null) {
            mQQWindow.onPlayListChanged();
        }

    }

    @Override
    public void onPlayNewSong() {
        // Non-QQ only: zeroes progress, buffer and both time labels so stale values do not show
        // before the new track reports its length.
        if (presenter.isQQMusicPlay()) {
            return;
        }
        sb_progress.setProgress(0);
        sb_progress.setSecondaryProgress(0);
        tv_start.setText(MusicUtils.convertMusicDur2Time(0));
        tv_end.setText(MusicUtils.convertMusicDur2Time(0));
    }

    /**
     * Built with 0 where the main listener uses 500, so every rewind or forward tap is handled.
     */
    private OnSingleClickListener mQuickSingleClickListener = new OnSingleClickListener(0) {
        @Override
        public void onSingleClick(View v) {
            if (v.getId() == R.id.fragment_xmly_play_iv_rewind) {
                seekRewind();
            } else if (v.getId() == R.id.fragment_xmly_play_iv_forward) {
                seekForward();
            }
        }
    };

    /**
     * Handles the debounced buttons. Guards run in order: for non-QQ sources, an empty list blocks
     * mode, previous, next and play with a toast; a missing player stops everything. The album
     * saved for the current source is then read as JSON from preferences, and a parse exception
     * stops the click.
     */
    @Nullable
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener(500) {
        @Override
        public void onSingleClick(@NonNull View view) {
            if ((view.getId() == R.id.iv_model || view.getId() == R.id.img_music_prev ||
                    view.getId() == R.id.img_music_next || view.getId() == R.id.img_music_playpause)
                    && mAudioList != null && mAudioList.size() == 0 && !presenter.isQQMusicPlay()) {
                img_model.setImageResource(R.drawable.music_order_selector);
                CToast.show(getString(R.string.empty_music_list));
                return;
            }
            if (MusicPlayingManager.get().getMusicPlaying() == null) {
                return;
            }
            AudioAlbum playingAudioAlbum;
            try {
                if (TextUtils.equals(getPlaySource(), "qplay")) {
                    // Each source keeps its own saved-album key: "SP_QQ_PLAYING_ALBUM",
                    // "SP_XMLY_PLAYING_ALBUM", "SP_RADIO_PLAYING_ALBUM", and "SP_PLAYING_ALBUM"
                    // for the rest.
                    playingAudioAlbum = GsonUtils.fromJson(SpMusicUtil.getString(getContext(),
                            "SP_QQ_PLAYING_ALBUM", ""), AudioAlbum.class);
                } else if (TextUtils.equals(getPlaySource(), "xmly")) {
                    playingAudioAlbum = GsonUtils.fromJson(SpMusicUtil.getString(getContext(),
                            "SP_XMLY_PLAYING_ALBUM", ""), AudioAlbum.class);
                } else if (TextUtils.equals(getPlaySource(), "radio")) {
                    playingAudioAlbum = GsonUtils.fromJson(SpMusicUtil.getString(getContext(),
                            "SP_RADIO_PLAYING_ALBUM", ""), AudioAlbum.class);
                } else {
                    playingAudioAlbum = GsonUtils.fromJson(SpMusicUtil.getString(getContext(),
                            "SP_PLAYING_ALBUM", ""), AudioAlbum.class);
                }
            } catch (Exception e) {
                return;
            }
            // Without a saved album, only back still works, unless QQ is playing, in which case
            // every button passes.
            if (playingAudioAlbum == null && (view.getId() != R.id.img_back && !presenter.isQQMusicPlay())) {
                return;
            }

            if (view.getId() == R.id.img_music_next) {
                presenter.next("BTN_CLICK");
            } else if (view.getId() == R.id.img_music_prev) {
                presenter.prevous("BTN_CLICK");
            } else if (view.getId() == R.id.iv_model) {
                presenter.switchNextModel();
                resetClickTime();
            } else if (view.getId() == R.id.img_music_playpause) {
                presenter.pauseOrResume("BTN_CLICK", 1);
            } else if (view.getId() == R.id.img_back) {
                mActivity.onBackPressed();
            } else if (view.getId() == R.id.fragment_xmly_play_iv_col) {
                presenter.addOrCancelCollection();
            } else if (view.getId() == R.id.rl_play_list) {
                // The list button opens the QQ window for QQ playback. Otherwise mWindow refreshes
                // and scrolls for the current source before it is shown.
                if (presenter.isQQMusicPlay()) {
                    mQQWindow.setVisibility(View.VISIBLE);
                } else {
                    if (mWindow != null) {
                        mWindow.refreshDataAndSmoothScrollTo(getPlaySource());
                        mWindow.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    };

    /**
     * Performs the real seek that the rewind and forward buttons schedule: after the 500 ms delay,
     * it seeks the presenter to the stored target and calls playResume. It does nothing when the
     * presenter or the player is gone.
     */
    private final RunnableWithParameter<Long> mRealSeekRunnable = new RunnableWithParameter<Long>() {
        // Target position in milliseconds. Only the last value set before the delay runs is
        // applied.
        private long mLength;

        @Override
        public void run() {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (presenter != null && musicPlaying != null) {
                presenter.seekTo(mLength);
                musicPlaying.playResume("BTN_CLICK");
            }
        }

        @Override
        public Long getParameter() {
            return mLength;
        }

        @Override
        public void setParameter(Long length) {
            mLength = length;
        }
    };

    @Override
    public void onSettingChangeListener(@NonNull String key, int value) {
    }

    /**
     * Returns false, which keeps the previous button visible in findView.
     */
    private boolean isWrcGuideShow() {
        return false;
    }
}
