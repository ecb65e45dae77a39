/*
 * Shows a radio home card with the last radio title, a play/pause button and a next button. At
 * construction it reads the saved radio info under "SP_RADIO_PLAYING_INFO" through SpMusicUtil and
 * GsonUtils into an AudioInfo. It creates a MusicHomePresenter typed "radio" and serves as its
 * IMusicHome view, so playingInfo, playingPlay and playingPause update the title and button icon.
 * Before playing or skipping, the buttons set the shared MusicPlaying type to "radio". Without
 * saved info they open RadioMainFragment instead. initSuccess registers the presenter's callback,
 * and onDestroy destroys the presenter.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.presenter.MusicHomePresenter;
import net.fennora.sytaren.music.ui.normal.radio.RadioMainFragment;
import net.fennora.sytaren.music.view.IMusicHome;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

/**
 * 电台卡片
 */
public class RadioCard extends AbstractHomeCardView implements IHomeCard, IMusicHome {

    private View cardBackground;
    private TextView radioNameView;
    private ImageView playPauseButton;
    /**
     * Set only by the one- and two-argument constructors, after the delegated constructor returns.
     * The network checks and the play button's saved-info lookup in bindListeners read it.
     */
    private Context hostContext;
    /**
     * Created per card and typed "radio". onDestroy null-checks it before calling destroy.
     */
    public MusicHomePresenter presenter;

    public RadioCard(@NonNull Context context) {
        this(context, null);
        hostContext = context;
    }

    public RadioCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        hostContext = context;
    }

    public RadioCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated and the views are looked up before bindListeners and
        // showRadioInfo, both of which dereference these views.
        View.inflate(context, R.layout.card_music_radio, this);
        cardBackground = findViewById(R.id.view_card_bg);
        radioNameView = findViewById(R.id.tv_radio_name);
        playPauseButton = findViewById(R.id.iv_music_play_pause);
        presenter = new MusicHomePresenter();
        presenter.init(this, getContext());
        presenter.setType("radio");
        bindListeners();
        // Shows the title saved from the last radio session, so the card has a name before any
        // playback callback arrives.
        showRadioInfo(GsonUtils.fromJson(SpMusicUtil.getString(getContext(), "SP_RADIO_PLAYING_INFO", ""), AudioInfo.class));
        // The pause icon is shown only when all three hold: the current type is "radio",
        // isOriginalPlaying is true, and the player is not locked. Otherwise the layout's default
        // icon stays.
        if (isRadioPlaying() && MusicPlayerStatusManager.isOriginalPlaying() && !MusicPlayerStatusManager.isLocked()) {
            playPauseButton.setImageResource(R.drawable.icon_neutral_home_music_pause);
        }
    }

    private void showRadioInfo(AudioInfo audioInfo) {
        try {
            String radioName;
            // A null AudioInfo or an empty title hides the name view with GONE, so the layout
            // space is removed rather than showing blank text.
            if (audioInfo != null && !TextUtils.isEmpty(radioName = audioInfo.getTitle())) {
                radioNameView.setVisibility(View.VISIBLE);
                radioNameView.setText(radioName);
            } else {
                radioNameView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while binding is logged under "RadioCard" and not rethrown, so
            // construction and callbacks are not interrupted.
            L.e("RadioCard", e);
        }
    }

    /**
     * Returns true only when a MusicPlaying instance exists and its current type equals "radio".
     * Calling equals on the literal means a null type gives false.
     */
    private boolean isRadioPlaying() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) {
            return false;
        }
        if ("radio".equals(musicPlaying.getCurrentMusicType())) {
            return true;
        }
        return false;
    }


    @Override
    public void playingQQConncected() {

    }

    @Override
    public void playingQQDisconnected() {

    }

    @Override
    public void playingQQDiscovered() {

    }

    @Override
    public void skipFragment(int pos) {
        // Only pos 1 acts, and any other value is ignored. The card tap and the play button with
        // no saved info both pass 1.
        if (pos == 1) {
            int[] location = new int[2];
            getLocationInWindow(location);
            Bundle bundle = new Bundle();
            bundle.putInt("position", -1);

            // The fragment gets a bundle with "position" set to -1. The next button's empty case
            // instead calls replaceFragment with no bundle.
            ActivityBridge.getImpl().replaceFragment(new RadioMainFragment(),bundle);
        }
    }

    @Override
    public void playingInfo(AudioAlbum album, AudioInfo audio) {
        // A non-radio source means something else is playing. Only the icon is reset to play, and
        // the shown radio title is kept.
        if("radio".equals(album.getSource())){
            showRadioInfo(audio);
        }else{
            playPauseButton.setImageResource(R.drawable.icon_neutral_home_music_play);
        }
    }

    @Override
    public void playingAlbumBmp(Bitmap albumBmp) {

    }

    @Override
    public void playingProgress(int progress) {

    }

    @Override
    public void playingPause(boolean isPauseManual) {
        L.d("RadioCard", "playingPause() ---------->");
        // The play icon is set whatever the current type is, so a pause from any source resets
        // this card.
        playPauseButton.setImageResource(R.drawable.icon_neutral_home_music_play);
    }

    @Override
    public void playingPlay() {
        // The pause icon is set only while the radio type is current. This keeps other music
        // sources from flipping this card.
        if (isRadioPlaying()) {
            playPauseButton.setImageResource(R.drawable.icon_neutral_home_music_pause);
        }
    }

    @Override
    public void clearAllStatus() {

    }

    @Override
    public void onlyRefreshList(List<AudioInfo> songList) {

    }

    @Override
    public void onHlsException() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public float getViewHeight() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
    }

    @Override
    public void bottomLeftClick() {

    }

    @Override
    public void bottomRightClick() {

    }

    @Override
    public void topClick() {
        // The null check covers calls made before the constructor has assigned cardBackground.
        if (cardBackground != null) {
            cardBackground.performClick();
        }
    }

    private void bindListeners() {
        cardBackground.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                skipFragment(1);
            }
        });

        // The play/pause and next buttons construct their listeners with the same "musicLock" and
        // 1000 arguments.
        playPauseButton.setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                // Without a network connection, a toast is shown and nothing else happens.
                if (!NetUtils.isOpenNetWork(hostContext)) {
                    CToast.show(R.string.stander_network_avoid);
                    return;
                }
                // Non-empty saved radio info means there is something to resume. The type is
                // forced to "radio" before playOrPause, so the presenter acts on radio and not on
                // another source.
                if (!TextUtils.isEmpty(SpMusicUtil.getString(hostContext, "SP_RADIO_PLAYING_INFO", null))) {
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        musicPlaying.checkAndSetMusicType("radio");
                    }
                    presenter.playOrPause("BTN_CLICK");
                } else {
                    // With no saved radio, this opens the radio page the same way as tapping the
                    // card.
                    skipFragment(1);
                }
            }
        });
        findViewById(R.id.iv_music_next).setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                if (!NetUtils.isOpenNetWork(hostContext)) {
                    CToast.show(R.string.stander_network_avoid);
                    return;
                }
                // This checks the same saved-info key as the play button, but reads it through
                // getContext() instead of hostContext.
                if (TextUtils.isEmpty(SpMusicUtil.getString(getContext(), "SP_RADIO_PLAYING_INFO", null))) {
                    ActivityBridge.getImpl().replaceFragment(new RadioMainFragment());
                } else {
                    //切到下一首前将播放类型设为电台
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        musicPlaying.checkAndSetMusicType("radio");
                    }
                    presenter.playNext("BTN_CLICK");
                }
            }
        });
    }

    @Override
    public IHomeType getIHomeType() {
        return IHomeType.RADIO_MUSIC;
    }

    @Override
    public void onDestroy() {
        if (presenter!= null){
            presenter.destroy();
        }
    }

    @Override
    public void initSuccess() {
        // IMusicHome callback. The presenter's callback is registered here, not in the
        // constructor.
        presenter.registerCallBack();
    }
}
