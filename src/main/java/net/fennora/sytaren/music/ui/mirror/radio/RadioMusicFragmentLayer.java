package net.fennora.sytaren.music.ui.mirror.radio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.ui.mirror.MirrorPlayBar;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.ui.mirror.MusicFragmentLayer;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.utils.L;

/**
 * Radio fragment layer: the radio pages above a shared play bar, starting on RadioMainLayer. With
 * the argument LIST_POSITION a category page is opened on top of it.
 */
public class RadioMusicFragmentLayer extends MusicFragmentLayer {

    private MirrorPlayBar vPlayBar;

    @Override
    public int getLayoutId() {
        return R.layout.layer_music_fragment_radio;
    }

    @Override
    public String TAG() {
        return "RadioMusicFragmentLayer";
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public String[] getBizTypes() {
        LayerManagerImpl manager = getFragmentLayerManager();
        Layer top = manager != null ? manager.getTop() : null;
        if (top instanceof MusicChildLayer) {
            return ((MusicChildLayer) top).getBizTypes();
        }
        return new String[]{"radio_home_page"};
    }

    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        if (OPEN_SCREEN_PLAYER.matcher(text).matches() || PLAY.matcher(text).matches()
                || NEXT.matcher(text).matches() || PREVIOUS.matcher(text).matches()) {
            return vPlayBar != null && vPlayBar.mvwSuccess(text, interceptor);
        }
        return super.mvwSuccess(text, interceptor);
    }

    @Override
    public void onCreate(@NonNull View contentView) {
        super.onCreate(contentView);
        vPlayBar = contentView.findViewById(R.id.v_play_bar);
        getFragmentLayerManager().add(new RadioMainLayer());
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("LIST_POSITION")) {
            getFragmentLayerManager().add(new RadioLayer(), bundle);
        }
        if (bundle != null && bundle.getBoolean(KEY_WL_MODE_KEY)) {
            wlModeKeyPlay();
        }
    }

    @Override
    public void wlModeKeyPlay() {
        if (vPlayBar != null && !TextUtils.isEmpty(SpMusicUtil.getString(getContext(), "SP_RADIO_PLAYING_INFO", null))) {
            vPlayBar.wlModeKeyPlay();
        } else {
            L.e(TAG(), "playing info null");
        }
    }
}
