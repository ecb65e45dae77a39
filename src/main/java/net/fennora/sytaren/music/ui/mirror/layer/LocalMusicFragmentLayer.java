/*
 * Hosts a LocalMusicLayer in its fragment layer manager beside a MirrorPlayBar, and splits
 * recognized voice text between them. onCreate adds the child layer, binds the play bar, may start
 * playback from saved state, and registers a resume listener that onDestroy removes. vPlayBar is
 * set only in onCreate, so the listener and mvwSuccess rely on onCreate having run first.
 */
package net.fennora.sytaren.music.ui.mirror.layer;

import android.app.Activity;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.ui.mirror.MirrorPlayBar;
import net.fennora.sytaren.music.ui.mirror.MusicFragmentLayer;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.utils.L;

public class LocalMusicFragmentLayer extends MusicFragmentLayer {
    /**
     * These patterns hold no regex operators, so matches() succeeds only when the whole text
     * equals the phrase.
     */
    public static final Pattern START_PLAY = Pattern.compile("开始播放");
    public static final Pattern GO_PLAYER = Pattern.compile("打开播放页面");

    private MirrorPlayBar vPlayBar;
    /**
     * Kept in a final field so the same instance is both added in onCreate and removed in
     * onDestroy.
     */
    private final ActivityStackManager.OnActivityLifeListener lifeListener = new ActivityStackManager.OnActivityLifeListener() {

        @Override
        public void onActivityResume(Activity activity) {
            // A resume is ignored unless a LocalMusicLayer is on top; that layer receives the play
            // bar resume as a callback.
            Layer top = getFragmentLayerManager().getTop();
            if(top instanceof LocalMusicLayer) {
                ((LocalMusicLayer) top).onActivityResume(() -> vPlayBar.onActivityResume());
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.layer_music_fragment;
    }

    @Override
    public String TAG() {
        return "LocalMusicFragmentLayer";
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        L.e(TAG(), " text === " + text);
        // Playback commands go to the play bar, everything else to the top layer
        if(OPEN_SCREEN_PLAYER.matcher(text).matches() || GO_PLAYER.matcher(text).matches()
                || START_PLAY.matcher(text).matches()
                || PLAY.matcher(text).matches() || NEXT.matcher(text).matches() || PREVIOUS.matcher(text).matches()) {
            return vPlayBar.mvwSuccess(text, interceptor);
        } else {
            Layer top = getFragmentLayerManager().getTop();
            if(top instanceof LocalMusicLayer) {
                return ((LocalMusicLayer) top).mvwSuccess(text, interceptor);
            } else {
                // Reached when another layer sits above the LocalMusicLayer, or no layer is on
                // top.
                return super.mvwSuccess(text, interceptor);
            }
        }
    }

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        getFragmentLayerManager().add(new LocalMusicLayer(), getArguments());
        vPlayBar = rootView.findViewById(R.id.v_play_bar);
        BaseBundle bundle = getArguments();
        if(bundle != null) {
            // A missing key reads as false, so playback starts only when the flag is explicitly
            // true.
            if(bundle.getBoolean("KEY_WL_MODE_KEY")) {
                wlModeKeyPlay();
            }
        }
        ActivityStackManager.getInstance().addActivityLifeListener(lifeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivityLifeListener(lifeListener);
    }

    @Override
    public void wlModeKeyPlay() {
        // A missing entry returns null, which isEmpty treats like an empty string, so nothing
        // plays.
        if(!TextUtils.isEmpty(SpMusicUtil.getString(getContext(), "SP_PLAYING_INFO", null))) {
            vPlayBar.wlModeKeyPlay();
        } else {
            L.e(TAG(), "playing info null");
        }
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"localmusic_home"};
    }
}
