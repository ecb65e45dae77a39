package net.fennora.sytaren.music.ui.mirror.xmly.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManagerImpl;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.ui.mirror.MirrorPlayBar;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.ui.mirror.MusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.collection.XmlyCollectionLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.daily.XmlyDailyListenLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.subscribe.XmlySubscribeLayer;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.utils.L;

/**
 * Ximalaya fragment layer: hosts the xmly pages above a shared play bar. The page shown first is
 * taken from the argument KEY_PAGE; the main page always lies underneath, so going back from a
 * page ends on it.
 */
public class XmlyMusicFragmentLayer extends MusicFragmentLayer {
    public static final String KEY_PAGE = "key_page";
    public static final int DEFAULT_PAGE_MAIN = 201;
    public static final int DEFAULT_PAGE_SUBSCRIBE = 202;
    public static final int DEFAULT_PAGE_FAVOR = 203;
    public static final int DEFAULT_PAGE_DAILY_LISTEN = 204;

    private MirrorPlayBar vPlayBar;

    @Override
    public int getLayoutId() {
        return R.layout.layer_music_fragment_xmly;
    }

    @Override
    public String TAG() {
        return "XmlyMusicFragmentLayer";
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
        return new String[]{"xmly_home_page"};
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
        Bundle bundle = getArguments();
        getFragmentLayerManager().add(new XmlyMainLayer());
        int page = bundle != null ? bundle.getInt(KEY_PAGE, DEFAULT_PAGE_MAIN) : DEFAULT_PAGE_MAIN;
        if (page == DEFAULT_PAGE_SUBSCRIBE) {
            getFragmentLayerManager().add(new XmlySubscribeLayer(), bundle);
        } else if (page == DEFAULT_PAGE_FAVOR) {
            getFragmentLayerManager().add(new XmlyCollectionLayer(), bundle);
        } else if (page == DEFAULT_PAGE_DAILY_LISTEN) {
            getFragmentLayerManager().add(new XmlyDailyListenLayer(), bundle);
        }
        if (bundle != null && bundle.getString(KEY_CHILD_CLASS_NAME) != null) {
            openChild(bundle.getString(KEY_CHILD_CLASS_NAME), bundle.getBundle(KEY_ARGUMENTS));
        }
        if (bundle != null && bundle.getBoolean(KEY_WL_MODE_KEY)) {
            wlModeKeyPlay();
        }
    }

    /**
     * Opens the child layer named in the arguments (e.g. an album list) on top of the first page.
     */
    private void openChild(String className, @Nullable Bundle arguments) {
        try {
            Object child = Class.forName(className).getDeclaredConstructor().newInstance();
            if (child instanceof Layer) {
                getFragmentLayerManager().add((Layer) child, arguments);
            }
        } catch (Exception e) {
            L.e(TAG(), e);
        }
    }

    @Override
    public void wlModeKeyPlay() {
        if (vPlayBar != null && !TextUtils.isEmpty(SpMusicUtil.getString(getContext(), "SP_XMLY_PLAYING_INFO", null))) {
            vPlayBar.wlModeKeyPlay();
        } else {
            L.e(TAG(), "playing info null");
        }
    }
}
