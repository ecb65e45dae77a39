package net.fennora.sytaren.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.third.api.contract.Data;

import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.data.source.local.QPlayController;
import net.fennora.sytaren.music.presenter.MusicHomePresenter;
import net.fennora.sytaren.music.qq.QQConstant;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicHomeLayer;
import net.fennora.sytaren.music.view.IMusicHome;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.BlueToothPhoneTools;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

/**
 * Home card of QQ Music: the current song, play/pause and next; a tap on the card opens the QQ
 * Music layer, or tells that QQ Music is not installed.
 */
public class MirrorQQMusicCard extends IMirrorCard implements IMusicHome {
    private static final String TAG = "MirrorQQMusicCard";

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

    public MirrorQQMusicCard(@NonNull Context context) {
        super(context);
    }

    /**
     * Opens the QQ Music layer. Without QQ Music installed only a hint is shown; when the QQ Music
     * service is not bound yet, binding is started so the layer can connect.
     */
    public static void topClick(@NonNull Context context) {
        if (!QPlayController.isQQMusicInstalled(context)) {
            MToast.show(context, context.getString(R.string.music_qq_not_installed));
            return;
        }
        if (!QQMusicApi.getInstance(context).isConnected()) {
            QQMusicApi.getInstance(context).bindService();
        }
        Layer layer = LayerManager.get().getTop();
        if (layer instanceof QQMusicFragmentLayer) {
            LayerManagerImpl parent = layer.getFragmentLayerManager();
            if (parent != null && parent.getTop() instanceof QQMusicHomeLayer) {
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRemainLast", KeyConfig.sdkConfig().supportMotoHome());
        LayerManager.get().replaceAll(new QQMusicFragmentLayer(), bundle);
    }

    private boolean isQQPlaying() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        return musicPlaying != null && "qplay".equals(musicPlaying.getCurrentMusicType());
    }

    private void updatePlayPauseIcon(Theme theme) {
        if (isQQPlaying() && MusicPlayerStatusManager.isOriginalPlaying() && !MusicPlayerStatusManager.isLocked()) {
            playPauseView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_pause));
        } else {
            playPauseView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_play));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (OrientationManager.get().isLand(getContext())) {
            inflate(getContext(), R.layout.mirror_qq_music_card_land, this);
        } else {
            inflate(getContext(), R.layout.mirror_qq_music_card_port, this);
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
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "QQ音乐");
            }
        });
        bottomLeftLayout = findViewById(R.id.rl_bottom_left_music);
        bottomLeftLayout.setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "QQ音乐-播放暂停");
                if (!QPlayController.isQQMusicInstalled(getContext())) {
                    skipFragment(0);
                    return;
                }
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    musicPlaying.checkAndSetMusicType("qplay");
                }
                presenter.playOrPause("BTN_CLICK");
            }
        });
        bottomRightLayout = findViewById(R.id.rl_bottom_right_music);
        bottomRightLayout.setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "QQ音乐-下一曲");
                if (!QPlayController.isQQMusicInstalled(getContext())) {
                    skipFragment(0);
                    return;
                }
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    musicPlaying.checkAndSetMusicType("qplay");
                }
                presenter.playNext("BTN_CLICK");
            }
        });
        onThemeChanged(ThemeManager.get().getTheme());
        presenter = new MusicHomePresenter();
        presenter.init(this, getContext());
        presenter.setType("qplay");
        presenter.registerCallBack();
        Data.Song song = QQConstant.CURRENT_PLAY_SONG;
        if (song != null && !TextUtils.isEmpty(song.getTitle())) {
            audioNameView.setText(song.getTitle());
            audioNameView.setVisibility(VISIBLE);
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
        musicIconView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_qqmusic));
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
        return IHomeType.QQ_MUSIC;
    }

    @Override
    public void playingPlay() {
        if (isQQPlaying()) {
            playPauseView.setImageDrawable(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_pause));
        }
    }

    @Override
    public void skipFragment(int pos) {
        BlueToothPhoneTools.showSwitchA2DPDialog();
        topClick(getContext());
    }

    @Override
    public void onlyRefreshList(List<AudioInfo> list) {
    }

    @Override
    public void playingProgress(int progress) {
    }

    @Override
    public void playingInfo(AudioAlbum album, AudioInfo audioInfo) {
        if (album != null && "qplay".equals(album.getSource()) && audioNameView != null && audioInfo != null) {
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
