/*
 * Home-screen card for the "xmly" audio source. onCreate inflates an orientation-specific layout,
 * wires three tap targets, applies the theme, creates a MusicHomePresenter of type "xmly" and
 * restores a stored audio title from shared preferences. The presenter then calls back through the
 * IMusicHome methods, and the card updates its title label and play/pause icon from them.
 * Play/pause and next reach the presenter only when SP_XMLY_PLAYING_INFO is stored; otherwise
 * they, like the block tap, open XmlyMusicFragmentLayer through skipFragment. Views and the
 * presenter are assigned only in onCreate, so the other methods depend on it having run first.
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
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMainLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMusicFragmentLayer;
import net.fennora.sytaren.music.view.IMusicHome;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.BlueToothPhoneTools;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;

public class MirrorXmlyMusicCard extends IMirrorCard implements IMusicHome {

    private View xmlyBlockView;
    private View playPauseView;
    private View nextView;
    private TextView musicTitleText;
    private TextView audioNameText;
    private ImageView playPauseIcon;
    private ImageView nextIcon;
    /**
     * Created in onCreate and destroyed in onDestroy; it stays null before onCreate, which is also
     * what getPresenter returns then.
     */
    private MusicHomePresenter presenter;
    /**
     * Marked nullable, and onThemeChanged skips it when findViewById returned null.
     */
    @Nullable
    private View dividerView;
    private ImageView albumIcon;

    public MirrorXmlyMusicCard(@NonNull Context context) {
        super(context);
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.XMLY_MUSIC;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The layout is picked by orientation here, and onThemeChanged repeats the isLand check to
        // choose backgrounds that match it.
        inflate(getContext(), OrientationManager.get().isLand(getContext()) ? R.layout.mirror_xmyl_music_card_land : R.layout.mirror_xmly_music_card_port, this);
        xmlyBlockView = findViewById(R.id.v_xmly_block);
        playPauseView = findViewById(R.id.v_xmly_play_pause);
        nextView = findViewById(R.id.v_xmly_next);
        musicTitleText = findViewById(R.id.tv_music);
        audioNameText = findViewById(R.id.tv_audio_name);
        playPauseIcon = findViewById(R.id.iv_music_play_pause);
        nextIcon = findViewById(R.id.iv_music_next);
        dividerView = findViewById(R.id.v_divider);
        albumIcon = findViewById(R.id.iv_music);
        xmlyBlockView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Records an analytics action for the card tap before opening the music layer.
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "喜马拉雅");
                skipFragment(1);
            }
        });
        // The play/pause and next listeners are both built with the same "musicLock" key and 1000,
        // unlike the block listener, which uses the no-argument constructor.
        playPauseView.setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "喜马拉雅-播放暂停");
                // Without network the tap only shows a toast.
                if (!NetUtils.isOpenNetWork(MirrorXmlyMusicCard.this.getContext())) {
                    MToast.show(MirrorXmlyMusicCard.this.getContext(), R.string.stander_network_avoid);
                    return;
                }
                String xmlyPlayInfo = SpMusicUtil.getString(MirrorXmlyMusicCard.this.getContext(), "SP_XMLY_PLAYING_INFO", null);
                // When no SP_XMLY_PLAYING_INFO string is stored, the tap opens the music layer
                // instead of calling the presenter.
                if (TextUtils.isEmpty(xmlyPlayInfo)) {
                    skipFragment(1);
                } else {
                    MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        // The shared playing type is set to "xmly" before the presenter call, so
                        // refreshPlayPauseIcon and playingPlay, which both test for "xmly", treat
                        // this source as current.
                        musicPlaying.checkAndSetMusicType("xmly");
                    }
                    getPresenter(MirrorXmlyMusicCard.this).playOrPause("BTN_CLICK");
                }
            }
        });
        nextView.setOnClickListener(new OnSingleClickListener("musicLock", 1000) {
            @Override
            public void onSingleClick(View v) {
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "喜马拉雅-下一曲");
                // Runs the same network and stored-info checks as play/pause, written as if/else;
                // only the final presenter call, playNext, differs.
                if (!NetUtils.isOpenNetWork(MirrorXmlyMusicCard.this.getContext())) {
                    MToast.show(MirrorXmlyMusicCard.this.getContext(), R.string.stander_network_avoid);
                } else {
                    String xmlyPlayInfo = SpMusicUtil.getString(MirrorXmlyMusicCard.this.getContext(), "SP_XMLY_PLAYING_INFO", null);
                    if (TextUtils.isEmpty(xmlyPlayInfo)) {
                        skipFragment(1);
                    } else {
                        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                        if (musicPlaying != null) {
                            musicPlaying.checkAndSetMusicType("xmly");
                        }
                        getPresenter(MirrorXmlyMusicCard.this).playNext("BTN_CLICK");
                    }
                }
            }
        });
        // The theme is applied before the presenter exists; this works because
        // refreshPlayPauseIcon, called from onThemeChanged, reads only MusicPlayingManager and
        // MusicPlayerStatusManager.
        onThemeChanged(ThemeManager.get().getTheme());
        presenter = new MusicHomePresenter();
        presenter.init(this, getContext());
        presenter.setType("xmly");
        presenter.registerCallBack();
        // Any exception while reading or parsing the stored JSON is logged, and the label keeps
        // its inflated state.
        try {
            String xmlyPlayInfo = SpMusicUtil.getString(getContext(), "SP_XMLY_PLAYING_INFO", null);
            AudioInfo audioInfo = GsonUtils.fromJson(xmlyPlayInfo, AudioInfo.class);
            // A null AudioInfo or an empty title leaves the label as inflated.
            if (audioInfo != null && !TextUtils.isEmpty(audioInfo.getTitle())) {
                audioNameText.setText(audioInfo.getTitle());
                audioNameText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            L.e("MirrorXmlyMusicCard", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if onCreate never ran.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPlayPauseIcon(ThemeManager.get().getTheme());
    }

    private void refreshPlayPauseIcon(Theme theme) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        // The pause icon is shown only when all three conditions hold: the current music type is
        // "xmly", the player reports original playing, and it is not locked. Example: type "xmly",
        // playing and locked gives the play icon, and a null MusicPlaying also gives the play
        // icon.
        boolean needPause = (musicPlaying != null ? "xmly".equals(musicPlaying.getCurrentMusicType()) : false) && MusicPlayerStatusManager.isOriginalPlaying() && !MusicPlayerStatusManager.isLocked();
        playPauseIcon.setImageDrawable(theme.drawable(getContext(), needPause ? R.drawable.theme_ivi_cardhome_ic_pause : R.drawable.theme_ivi_cardhome_ic_play));
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        musicTitleText.setTextColor(theme.color(R.color.c_t1));
        audioNameText.setTextColor(theme.color(R.color.c_t5));
        albumIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_himalaya));
        if (OrientationManager.get().isLand(getContext())) {
            xmlyBlockView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_top));
            playPauseView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_bottom_left));
            nextView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_bottom_right));
        } else {
            xmlyBlockView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_left));
            playPauseView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_right_top));
            nextView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_right_bottom));
        }
        nextIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_next));
        refreshPlayPauseIcon(theme);
        // The divider color is applied only when the inflated layout contains a v_divider view.
        if (dividerView != null) dividerView.setBackgroundColor(theme.color(R.color.c_l6));
    }

    @Override
    public void initSuccess() {

    }

    @Override
    public void playingInfo(AudioAlbum audioAlbum, AudioInfo audioInfo) {
        // Only albums whose source is "xmly" update the label. View.post queues the change on the
        // UI thread whatever thread delivers the callback, and the label is hidden when the title
        // is empty.
        if ("xmly".equals(audioAlbum.getSource())) {
            if (audioNameText == null) return;
            audioNameText.post(() -> {
                audioNameText.setText(audioInfo.getTitle());
                audioNameText.setVisibility(TextUtils.isEmpty(audioInfo.getTitle()) ? View.GONE : View.VISIBLE);
            });
        }
    }

    @Override
    public void playingAlbumBmp(Bitmap bmp) {

    }

    @Override
    public void playingProgress(int playingDurationInSeconds) {

    }

    @Override
    public void playingPause(boolean pause) {
        // Shows the play icon for every pause callback, without checking the current music type.
        L.d("MirrorXmlyMusicCard", "playingPause");
        Theme theme = ThemeManager.get().getTheme();
        playPauseIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_play));
    }

    @Override
    public void playingPlay() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        // A null MusicPlaying, or any type other than "xmly", leaves the icon unchanged.
        if (musicPlaying != null ? !"xmly".equals(musicPlaying.getCurrentMusicType()) : true) {
            return;
        }
        Theme theme = ThemeManager.get().getTheme();
        playPauseIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_pause));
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
    public void onHlsException() {

    }

    @Override
    public void clearAllStatus() {

    }

    /**
     * Shows the A2DP switch dialog first, then opens the music layer. With supportMotoHome and an
     * Activity context, the layer is pushed only if one is not already on top. Otherwise the whole
     * stack is replaced, even when an XmlyMusicFragmentLayer is already on top.
     */
    @Override
    public void skipFragment(int index) {
        BlueToothPhoneTools.showSwitchA2DPDialog();
        if (KeyConfig.sdkConfig().supportMotoHome() && getContext() instanceof Activity) {
            Layer top = LayerManager.get().getTop();
            if (!(top instanceof XmlyMusicFragmentLayer)) {
                LayerManager.get().add(new XmlyMusicFragmentLayer());
            }
        } else {
            LayerManager.get().replaceAll(new XmlyMusicFragmentLayer());
        }
    }

    /**
     * Static accessor used by the anonymous listeners; it returns null until onCreate has run.
     */
    public static MusicHomePresenter getPresenter(MirrorXmlyMusicCard xmlyMusicCard) {
        return xmlyMusicCard.presenter;
    }

    @Override
    public void onlyRefreshList(List<AudioInfo> audioInfos) {

    }

    /**
     * Opens the music layer without a card instance. It returns early only when the top layer is
     * an XmlyMusicFragmentLayer whose inner fragment manager already has XmlyMainLayer on top; in
     * all other cases it replaces the stack.
     */
    public static void topClick() {
        Layer top = LayerManager.get().getTop();
        if (top instanceof XmlyMusicFragmentLayer) {
            LayerManagerImpl fragmentLayerManager = top.getFragmentLayerManager();
            if (fragmentLayerManager != null) {
                if (fragmentLayerManager.getTop() instanceof XmlyMainLayer) {
                    return;
                }
            }
        }
        Bundle bundle = new Bundle();
        // isRemainLast passes the supportMotoHome flag to the new layer.
        bundle.putBoolean("isRemainLast", KeyConfig.sdkConfig().supportMotoHome());
        LayerManager.get().replaceAll(new XmlyMusicFragmentLayer(), bundle);
    }
}
