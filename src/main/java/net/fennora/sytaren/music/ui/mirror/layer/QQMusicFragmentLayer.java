/*
 * Hosts the QQ music screens and routes voice commands to them. At creation it chooses the first
 * child layer from the "key_page" argument, wires the close button of the keyboard hint, and
 * starts playback through the play bar when "KEY_WL_MODE_KEY" is set. mvwSuccess switches the play
 * mode or hands transport and open-player phrases to the play bar, and passes anything else to the
 * parent. Play mode changes go to the QQ Music API for "qplay" tracks and to the local
 * MusicPlaying otherwise.
 */
package net.fennora.sytaren.music.ui.mirror.layer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qq.QQConstant;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.ui.mirror.MirrorPlayBar;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.ui.mirror.MusicFragmentLayer;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;

/**
 * qq音乐主页面layer
 */

public class QQMusicFragmentLayer extends MusicFragmentLayer {

    /**
     * Page codes read from the KEY_PAGE argument; the main page is chosen when the key is absent.
     */
    public static int DEFAULT_PAGE_MAIN = 101;
    public static int DEFAULT_PAGE_FAVOR = 102;
    public static String KEY_PAGE = "key_page";

    private View vKeyboardHint;
    private MirrorPlayBar vPlayBar;

    /**
     * Used with matches(), so the whole recognised text must fit, e.g. "随机播放" matches while a
     * longer sentence containing it does not.
     */
    public static final Pattern RANDOM_PLAY = Pattern.compile("((随机)|(乱序))播[放歌]");
    public static final Pattern SEQUENTIAL_PLAY = Pattern.compile("顺序播放");
    public static final Pattern SINGLE_PLAY = Pattern.compile("单曲循环|循环这首歌");
    public static final Pattern OPEN_SCREEN_PLAYER = Pattern.compile("(打开)?(播放器|播放(页面|界面))");


    @Override
    public int getLayoutId() {
        return R.layout.layer_music_fragment_qq;
    }

    @Override
    public String TAG() {
        return "QQMusicFragmentLayer";
    }

    @Override
    public String[] getBizTypes() {
        // While a MusicChildLayer is on top its own biz types are reported, so recognition follows
        // the visible child page.
        Layer top = getFragmentLayerManager().getTop();
        if (top instanceof MusicChildLayer) {
            return ((MusicChildLayer) getFragmentLayerManager().getTop()).getBizTypes();
        }
        return new String[]{"qqmusic_home_page"};
    }

    public boolean isKeyboardInputHintShowing() {
        return vKeyboardHint.getVisibility() == View.VISIBLE;
    }


    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        // With no MusicPlaying the text is rejected at once, without trying any pattern or the
        // parent handler.
        if (MusicPlayingManager.get().getMusicPlaying() == null) return false;
        if (RANDOM_PLAY.matcher(text).matches()) {
            switchModel(MusicPlaying.MusicPlayModel.Random, false);
            return true;
        } else if (SEQUENTIAL_PLAY.matcher(text).matches()) {
            switchModel(MusicPlaying.MusicPlayModel.Order, false);
            return true;
        } else if (SINGLE_PLAY.matcher(text).matches()) {
            switchModel(MusicPlaying.MusicPlayModel.Single, false);
            return true;
        } else if (OPEN_SCREEN_PLAYER.matcher(text).matches()) {
            // The play bar parses the text again itself and performs the action.
            vPlayBar.mvwSuccess(text, interceptor);
            return true;
        } else if (PLAY.matcher(text).matches() || NEXT.matcher(text).matches() || PREVIOUS.matcher(text).matches()) {
            vPlayBar.mvwSuccess(text, interceptor);
            return true;
        }
        return super.mvwSuccess(text, interceptor);
    }

    public void switchModel(MusicPlaying.MusicPlayModel model, boolean asyn) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        // For "qplay" tracks the mode is sent to QQ Music only when its code differs from the
        // current one, and asyn is ignored; other tracks switch locally. The toast is shown in
        // both cases.
        if ("qplay".equals(musicPlaying.getCurrentMusicType())) {
            int modelCode = model.getCode();
            if (modelCode != musicPlaying.getPlayModel().getCode()) {
                final Bundle args = new Bundle();
                args.putInt("playMode", modelCode);
                QQMusicApi.getInstance(getContext()).executeSync("setPlayMode", args, null, 0);
            }
        } else {
            musicPlaying.switchPlayModel(model, asyn);
        }
        MToast.show(model.toString());
    }


    @Override
    public void onCreate(@NonNull View contentView) {
        super.onCreate(contentView);
        vKeyboardHint = contentView.findViewById(R.id.cl_keyboard_hint);
        // Closing the hint hides it and calls onResume on the top child layer so that child can
        // refresh.
        vKeyboardHint.findViewById(R.id.iv_down).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                vKeyboardHint.setVisibility(View.GONE);
                Layer layer = getFragmentLayerManager().getTop();
                if (layer instanceof MusicChildLayer) {
                    ((MusicChildLayer) layer).onResume();
                }
            }
        });
        vPlayBar = contentView.findViewById(R.id.v_play_bar);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A page code other than the two constants adds no child layer; without arguments the
            // home page is shown.
            int page = bundle.getInt(KEY_PAGE, DEFAULT_PAGE_MAIN);
            if (page == DEFAULT_PAGE_MAIN) toHomeLayer();
            else if (page == DEFAULT_PAGE_FAVOR) {
                getFragmentLayerManager().add(new QQMusicListLayer(), bundle);
            }

            // Runs after the first page has been chosen.
            if (bundle.getBoolean("KEY_WL_MODE_KEY")) {
                wlModeKeyPlay();
            }
        } else toHomeLayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vKeyboardHint.setBackgroundColor(theme.color(R.color.c_s_p));
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    /**
     * Shows or hides the keyboard hint that isKeyboardInputHintShowing reports on.
     */
    public void setKeyboardInputHintVisible(boolean isVisible) {
        vKeyboardHint.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks QQ Music again whether the user is authorised: on success the home page is shown,
     * otherwise the not-logged-in hint.
     */
    public void checkQQMusicAccountStatus() {
        QQMusicApi.getInstance(getContext()).requestAuth(new QQMusicApi.AuthListener() {
            @Override
            public void onSuccess() {
                toHomeLayer();
            }

            @Override
            public void onAuthError() {
                MToast.show(R.string.qq_music_not_login);
            }
        }, 0);
    }

    public void toHomeLayer() {
        // Only the top layer is checked, so a home layer already on top is not stacked again.
        if(!(getFragmentLayerManager().getTop() instanceof QQMusicHomeLayer))
        getFragmentLayerManager().add(new QQMusicHomeLayer());
    }

    @Override
    public void wlModeKeyPlay() {
        // Playback is delegated to the play bar only when a current QQ song is known; otherwise
        // the call just logs.
        if (QQConstant.CURRENT_PLAY_SONG != null) {
            vPlayBar.wlModeKeyPlay();
        } else {
            L.e(TAG(), "playing info null");
        }

    }
}
