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
import net.fennora.sytaren.music.ui.mirror.layer.LocalMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.LocalMusicLayer;
import net.fennora.sytaren.music.view.IMusicHome;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.BlueToothPhoneTools;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

/**
 * Home card of the local music: the last played song, play/pause and next; a tap on the card
 * opens the local music layer.
 */
public class MirrorNativeMusicCard extends IMirrorCard implements IMusicHome {
    private static final String TAG = "MirrorNativeMusicCard";

    private TextView musicTextView;
    private TextView audioNameView;
    private ImageView musicIconView;
    private ImageView playPauseView;
    private ImageView nextView;
    private View topLayout;
    private View bottomLeftLayout;
    private View bottomRightLayout;
    @Nullable
    private View dividerView;
    private MusicHomePresenter presenter;

    public MirrorNativeMusicCard(@NonNull Context context) {
        super(context);
    }

    public static void topClick() {
        topClick(null, false);
    }

    /**
     * Opens the local music layer with the given arguments. Nothing happens when it is already on
     * top showing its main page. With replaceAll every other layer is closed; otherwise the
     * layer is pushed in moto-home mode and replaces all layers elsewhere.
     */
    public static void topClick(@Nullable Bundle args, boolean replaceAll) {
        Layer layer = LayerManager.get().getTop();
        if (layer instanceof LocalMusicFragmentLayer) {
            LayerManagerImpl parent = layer.getFragmentLayerManager();
            if (parent != null && parent.getTop() instanceof LocalMusicLayer) {
                return;
            }
        }
        Bundle bundle = args != null ? args : new Bundle();
        bundle.putBoolean("isRemainLast", KeyConfig.sdkConfig().supportMotoHome());
        if (!replaceAll && KeyConfig.sdkConfig().supportMotoHome()) {
            LayerManager.get().add(new LocalMusicFragmentLayer(), bundle);
        } else {
            LayerManager.get().replaceAll(new LocalMusicFragmentLayer(), bundle);
        }
    }

    private boolean isLocalPlaying() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        return musicPlaying != null && "local".equals(musicPlaying.getCurrentMusicType());
    }

    private void updatePlayPauseIcon(Theme theme) {
        if (isLocalPlaying() && MusicPlayerStatusManager.isOriginalPlaying() && !MusicPlayerStatusManager.isLocked()) {
            playPauseView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_pause));
        } else {
            playPauseView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_play));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (OrientationManager.get().isLand(getContext())) {
            inflate(getContext(), R.layout.mirror_native_music_card_land, this);
        } else {
            inflate(getContext(), R.layout.mirror_native_music_card_port, this);
        }
        musicTextView = findViewById(R.id.tv_music);
        audioNameView = findViewById(R.id.tv_audio_name);
        playPauseView = findViewById(R.id.iv_music_play_pause);
        nextView = findViewById(R.id.iv_music_next);
        musicIconView = findViewById(R.id.iv_music);
        dividerView = findViewById(R.id.v_divider);
        topLayout = findViewById(R.id.rl_top);
        topLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                skipFragment(0);
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "本地音乐");
            }
        });
        bottomLeftLayout = findViewById(R.id.rl_bottom_left_music);
        bottomLeftLayout.setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "本地音乐-播放暂停");
                if (TextUtils.isEmpty(SpMusicUtil.getString(getContext(), "SP_PLAYING_INFO", null))) {
                    skipFragment(0);
                    return;
                }
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    musicPlaying.checkAndSetMusicType("local");
                }
                presenter.playOrPause("BTN_CLICK");
            }
        });
        bottomRightLayout = findViewById(R.id.rl_bottom_right_music);
        bottomRightLayout.setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "本地音乐-下一曲");
                if (TextUtils.isEmpty(SpMusicUtil.getString(getContext(), "SP_PLAYING_INFO", null))) {
                    skipFragment(0);
                    return;
                }
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    musicPlaying.checkAndSetMusicType("local");
                }
                presenter.playNext("BTN_CLICK");
            }
        });
        onThemeChanged(ThemeManager.get().getTheme());
        presenter = new MusicHomePresenter();
        presenter.init(this, getContext());
        presenter.setType("local");
        presenter.registerCallBack();
        try {
            AudioInfo audioInfo = GsonUtils.fromJson(SpMusicUtil.getString(getContext(), "SP_PLAYING_INFO", null), AudioInfo.class);
            if (audioInfo != null && !TextUtils.isEmpty(audioInfo.getTitle())) {
                audioNameView.setText(audioInfo.getTitle());
                audioNameView.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePlayPauseIcon(ThemeManager.get().getTheme());
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        musicTextView.setTextColor(theme.color(R.color.c_t1));
        audioNameView.setTextColor(theme.color(R.color.c_t5));
        musicIconView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_music));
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
        return IHomeType.MUSIC;
    }

    @Override
    public void playingPlay() {
        if (isLocalPlaying()) {
            playPauseView.setImageDrawable(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_pause));
        }
    }

    @Override
    public void skipFragment(int pos) {
        BlueToothPhoneTools.showSwitchA2DPDialog();
        if (KeyConfig.sdkConfig().supportMotoHome() && getContext() instanceof Activity) {
            if (!(LayerManager.get().getTop() instanceof LocalMusicFragmentLayer)) {
                LayerManager.get().add(new LocalMusicFragmentLayer());
            }
        } else {
            LayerManager.get().replaceAll(new LocalMusicFragmentLayer());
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
        if (album != null && "local".equals(album.getSource()) && audioNameView != null && audioInfo != null) {
            audioNameView.post(() -> {
                audioNameView.setText(audioInfo.getTitle());
                audioNameView.setVisibility(TextUtils.isEmpty(audioInfo.getTitle()) ? View.GONE : View.VISIBLE);
            });
        }
    }

    @Override
    public void playingPause(boolean manual) {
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
        if (audioNameView != null) {
            audioNameView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initSuccess() {
    }
}
