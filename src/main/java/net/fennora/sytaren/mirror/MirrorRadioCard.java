/*
 * Implements the radio card on the home mirror screen. It inflates a landscape or portrait layout,
 * wires three click areas (top block, play/pause, next), and reflects playback state reported to
 * it through the IMusicHome callbacks by a MusicHomePresenter set to type "radio". onCreate must
 * run before any theme or playback callback, because it assigns the views that onThemeChanged,
 * updatePlayPauseIcon, playingPlay and playingPause dereference. The play/pause and next areas do
 * nothing but show a toast when there is no network. When no "SP_RADIO_PLAYING_INFO" entry is
 * stored, they open the radio layer through skipFragment instead of calling the presenter.
 */
package net.fennora.sytaren.mirror;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.presenter.MusicHomePresenter;
import net.fennora.sytaren.music.ui.mirror.radio.RadioMainLayer;
import net.fennora.sytaren.music.ui.mirror.radio.RadioMusicFragmentLayer;
import net.fennora.sytaren.music.view.IMusicHome;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.BlueToothPhoneTools;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;

/**
 * Several IMusicHome callbacks below have empty bodies, so list, progress, album art, HLS
 * exception and QQ events leave the card unchanged.
 */
public class MirrorRadioCard extends IMirrorCard implements IMusicHome {

    private TextView musicTextView;
    private TextView audioNameView;

    private ImageView musicIconView;
    private ImageView playPauseView;
    private ImageView nextView;

    private View topLayout;
    private View bottomLeftLayout;
    private View bottomRightLayout;

    /**
     * Created in onCreate, released in onDestroy and read by the click listeners through
     * getPresenter; it stays null until onCreate runs.
     */
    private MusicHomePresenter presenter;
    /**
     * Nullable because the inflated layout may lack v_divider; onThemeChanged checks it before
     * colouring.
     */
    private @Nullable
    View dividerView;

    /**
     * The pause icon appears only when all three hold: the current type is "radio", the original
     * player is playing, and the player is not locked. For example, if another source's type is
     * current, the card shows play even while audio is running.
     */
    private void updatePlayPauseIcon(Theme theme) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if ((musicPlaying != null ? "radio".equals(musicPlaying.getCurrentMusicType()) : false)
                && MusicPlayerStatusManager.isOriginalPlaying() && !MusicPlayerStatusManager.isLocked()) {
            playPauseView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_pause));
        } else {
            playPauseView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_play));
        }
    }

    /**
     * Ignores the callback unless the current type is "radio". An HLS error keeps the play icon
     * instead of switching to pause.
     */
    @Override
    public void playingPlay() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null ? "radio".equals(musicPlaying.getCurrentMusicType()) : false) {
            MusicPlaying music = MusicPlayingManager.get().getMusicPlaying();
            Theme theme = ThemeManager.get().getTheme();
            if (music != null && music.isHlsError()) {
                playPauseView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_play));
            } else {
                playPauseView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_pause));
            }
        }
    }

    public MirrorRadioCard(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns early when the top layer is a RadioMusicFragmentLayer whose own fragment stack
     * already has a RadioMainLayer on top. Otherwise it replaces every layer with a new radio
     * layer. The "isRemainLast" flag passed in the bundle follows the supportMotoHome setting.
     */
    public static void topClick() {
        Layer layer = LayerManager.get().getTop();
        if (layer instanceof RadioMusicFragmentLayer) {
            LayerManagerImpl parent = layer.getFragmentLayerManager();
            if (parent != null) {
                Layer top = parent.getTop();
                if (top instanceof RadioMainLayer) {
                    return;
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRemainLast", KeyConfig.sdkConfig().supportMotoHome());
        LayerManager.get().replaceAll(new RadioMusicFragmentLayer(), bundle);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The same orientation check is repeated in onThemeChanged, so the backgrounds chosen
        // there match the inflated layout.
        if (OrientationManager.get().isLand(getContext())) {
            inflate(getContext(), R.layout.mirror_radio_card_land, this);
        } else {
            inflate(getContext(), R.layout.mirror_radio_card_port, this);
        }
        topLayout = findViewById(R.id.rl_top);
        bottomLeftLayout = findViewById(R.id.rl_bottom_left_music);
        bottomRightLayout = findViewById(R.id.rl_bottom_right_music);
        musicTextView = findViewById(R.id.tv_music);
        audioNameView = findViewById(R.id.tv_audio_name);
        playPauseView = findViewById(R.id.iv_music_play_pause);
        nextView = findViewById(R.id.iv_music_next);
        // This reassignment replaces the rl_top view found above, so the click listener and the
        // top background below both apply to v_radio_block. bottomLeftLayout and bottomRightLayout
        // are reassigned the same way further down.
        topLayout = findViewById(R.id.v_radio_block);
        topLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // skipFragment does not read its argument, so the value 1 has no effect on which
                // layer opens.
                skipFragment(1);
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK,"网络电台");
            }
        });
        dividerView = findViewById(R.id.v_divider);
        musicIconView = findViewById(R.id.iv_music);
        bottomLeftLayout = findViewById(R.id.v_radio_play_pause);
        // Both bottom buttons pass the same "musicLock" key and 1000 value to
        // OnSingleClickListener.
        bottomLeftLayout.setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "网络电台-播放暂停");
                if (!NetUtils.isOpenNetWork(getContext())) {
                    MToast.show(getContext(),R.string.stander_network_avoid);
                    return;
                }
                // An empty or missing stored entry sends the user to the radio page instead, since
                // the presenter is not called without it.
                String info = SpMusicUtil.getString(getContext(), "SP_RADIO_PLAYING_INFO", null);
                if (!TextUtils.isEmpty(info)) {
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        // The shared MusicPlaying is asked to take type "radio" before the
                        // presenter call; updatePlayPauseIcon and playingPlay both test that type.
                        musicPlaying.checkAndSetMusicType("radio");
                    }
                    getPresenter(MirrorRadioCard.this).playOrPause("BTN_CLICK");
                } else {
                    skipFragment(1);
                }
            }
        });
        bottomRightLayout = findViewById(R.id.v_radio_next);
        bottomRightLayout.setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "网络电台-下一曲");
                if (!NetUtils.isOpenNetWork(getContext())) {
                    MToast.show(getContext(),R.string.stander_network_avoid);
                    return;
                }
                String info = SpMusicUtil.getString(getContext(), "SP_RADIO_PLAYING_INFO", null);
                if (TextUtils.isEmpty(info)) {
                    skipFragment(1);
                } else {
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        musicPlaying.checkAndSetMusicType("radio");
                    }
                    getPresenter(MirrorRadioCard.this).playNext("BTN_CLICK");
                }
            }
        });
        // Runs after every view lookup, because onThemeChanged dereferences all view fields except
        // dividerView without null checks.
        onThemeChanged(ThemeManager.get().getTheme());
        presenter = new MusicHomePresenter();
        // Order kept here: init with this card as the view, then setType("radio"), then
        // registerCallBack.
        presenter.init(this, getContext());
        presenter.setType("radio");
        presenter.registerCallBack();
        // Restores the last radio title from the stored JSON. Any exception is logged, and the
        // title view is then left as the layout defines it.
        try {
            AudioInfo audioInfo = GsonUtils.fromJson(SpMusicUtil.getString(getContext(), "SP_RADIO_PLAYING_INFO", null), AudioInfo.class);
            if (audioInfo != null && !TextUtils.isEmpty(audioInfo.getTitle())) {
                audioNameView.setText(audioInfo.getTitle());
                audioNameView.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            L.e("MirrorRadioCard", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that arrives without a preceding onCreate.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the player state on resume, since playback may have changed while the card was
        // not showing.
        updatePlayPauseIcon(ThemeManager.get().getTheme());
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        musicTextView.setTextColor(theme.color(R.color.c_t1));
        audioNameView.setTextColor(theme.color(R.color.c_t5));
        musicIconView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_radio));
        // The landscape layout pairs top, bottom-left and bottom-right backgrounds. The portrait
        // layout uses left, right-top and right-bottom backgrounds for the same three views.
        if (OrientationManager.get().isLand(getContext())) {
            topLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_top));
            bottomLeftLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_bottom_left));
            bottomRightLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_bottom_right));
        } else {
            topLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_left));
            bottomLeftLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_right_top));
            bottomRightLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_right_bottom));
        }
        nextView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_next));
        updatePlayPauseIcon(theme);
        if (dividerView != null) {
            dividerView.setBackgroundColor(theme.color(R.color.c_l6));
        }
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.RADIO_MUSIC;
    }

    @Override
    public void skipFragment(int pos) {
        // The A2DP dialog is shown first in both branches. With moto home support and an Activity
        // context, a radio layer is pushed on top unless one is already topmost. In every other
        // case, all layers are replaced.
        BlueToothPhoneTools.showSwitchA2DPDialog();
        if (KeyConfig.sdkConfig().supportMotoHome() && getContext() instanceof Activity) {
            if (!(LayerManager.get().getTop() instanceof RadioMusicFragmentLayer))
                LayerManager.get().add(new RadioMusicFragmentLayer());
        } else {
            LayerManager.get().replaceAll(new RadioMusicFragmentLayer());
        }
    }

    @Override
    public void onlyRefreshList(List<AudioInfo> list) {

    }

    @Override
    public void playingProgress(int progress) {

    }

    @Override
    public void playingInfo(AudioAlbum album, AudioInfo audioInfo) {
        // Only albums whose source is "radio" update the title. The update is posted to the view's
        // message queue, and an empty title hides the view instead of showing blank text.
        if ("radio".equals(album.getSource())) {
            if (audioNameView != null) {
                audioNameView.post(() -> {
                    audioNameView.setText(audioInfo.getTitle());
                    audioNameView.setVisibility(TextUtils.isEmpty(audioInfo.getTitle()) ? View.GONE : View.VISIBLE);
                });
            }
        }
    }

    @Override
    public void playingPause(boolean manual) {
        L.d("MirrorRadioCard", "playingPause() ---------->");
        // Unlike playingPlay, this does not check the current music type, so a pause from any
        // source switches the card to the play icon.
        playPauseView.setImageDrawable(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_play));
    }

    @Override
    public void playingAlbumBmp(Bitmap bitmap) {

    }

    @Override
    public void onHlsException() {

    }

    @Override
    public void playingQQDiscovered() {

    }

    @Override
    public void playingQQDisconnected() {

    }

    @Override
    public void playingQQConncected() {

    }


    @Override
    public void clearAllStatus() {

    }

    /**
     * Static accessor used by the card's click listeners; it returns null if called before
     * onCreate has created the presenter.
     */
    public static MusicHomePresenter getPresenter(MirrorRadioCard c) {
        return c.presenter;
    }

    @Override
    public void initSuccess() {

    }
}
