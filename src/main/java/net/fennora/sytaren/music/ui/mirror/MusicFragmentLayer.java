/*
 * Abstract base for music pages shown as fragment layers in the mirror container. Voice queries
 * for biz types, wake words and wake-word handling go to the top fragment layer when it is a
 * MusicChildLayer, and otherwise yield null or false. Pages slide horizontally across the
 * container width unless the context is an Activity or the owner disables animation. Lifecycle
 * hooks log and refresh the MVWPresenter page domain on resume and destroy, and the theme listener
 * is registered in onViewCreate and removed in onDestroy.
 */
package net.fennora.sytaren.music.ui.mirror;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.FragmentLayer;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerAnimOwner;
import net.fennora.sytaren.common.base.mirror.Owner;
import net.fennora.sytaren.common.base.mirror.anim.Anim;
import net.fennora.sytaren.common.base.mirror.anim.TranslateAnim;
import net.fennora.sytaren.common.factory.FontFactory;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public abstract class MusicFragmentLayer extends FragmentLayer implements IVoiceController, OnThemeChangedListener {
    public static final String KEY_WL_MODE_KEY = "KEY_WL_MODE_KEY";
    /**
     * The first group is optional, so both "打开播放器" and "播放界面" match.
     */
    public static final Pattern OPEN_SCREEN_PLAYER = Pattern.compile("(打开)?(播放器|播放(页面|界面))");

    /**
     * "播放" on its own matches through the second alternative, and "我要播放" through the same branch
     * with its optional prefix.
     */
    public static final Pattern PLAY = Pattern.compile("播放(音乐|歌曲)|(我要)?播放|(继续|开始)播放");
    public static final Pattern NEXT = Pattern.compile("(切歌)|(换首歌)|(下一曲)|(下一个)|(下一首)");
    public static final Pattern PREVIOUS = Pattern.compile("(上一个)|(上一曲)|(上一首)");


    @Override
    public int containerId() {
        return R.id.mirror_container;
    }

    @Override
    public String[] getBizTypes() {
        // Returns null unless the top fragment layer is a MusicChildLayer.
        Layer layer = getFragmentLayerManager().getTop();
        if (layer instanceof MusicChildLayer) {
            return ((MusicChildLayer) layer).getBizTypes();
        }
        return null;
    }

    @Nullable
    @Override
    public Anim getEnterAnim() {
        // Enter and exit use mirror-image arguments built from the container width, so both
        // animations cover the same distance in opposite directions.
        if (getContext() instanceof Activity) return null;
        Owner owner = getOwner();
        if (owner instanceof LayerAnimOwner && ((LayerAnimOwner) owner).disableAnim())
            return null;
        Rect rect = getContainerSize();
        return new TranslateAnim(rect.width(), 0, 0, 0);
    }

    @Nullable
    @Override
    public Anim getExitAnim() {
        if (getContext() instanceof Activity) return null;
        Owner owner = getOwner();
        if (owner instanceof LayerAnimOwner && ((LayerAnimOwner) owner).disableAnim())
            return null;
        Rect rect = getContainerSize();
        return new TranslateAnim(0, rect.width(), 0, 0);
    }


    @Override
    public List<String> getMvwWords() {
        Layer layer = getFragmentLayerManager().getTop();
        if (layer instanceof MusicChildLayer) {
            return ((MusicChildLayer) layer).getMvwWords();
        }
        return null;
    }


    @Override
    public boolean mvwSuccess(String command, IProcessInterceptor interceptor) {
        // Only a MusicChildLayer on top handles the wake word; any other type on top returns false.
        Layer fragmentLayer = getFragmentLayerManager().getTop();
        if (fragmentLayer instanceof MusicChildLayer) {
            return ((MusicChildLayer) fragmentLayer).mvwSuccess(command, interceptor);
        }
        return false;
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void wlModeKeyPlay() {
    }

    @CallSuper
    public void onCreate(@NonNull View contentView) {
        L.d("FragmentLayer", TAG() + " onCreate() --->> ");
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // The font factory is set on the inflater before inflating; with attachToRoot false the
        // container supplies only layout parameters.
        FontFactory.setFactory(getContext(), inflater);
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        L.d("FragmentLayer", TAG() + " onDestroy() --->> ");
        // Refreshes the page domain once this layer is gone, as onResume does when one becomes
        // visible.
        MVWPresenter.getInstance().updatePageDomain();
        ThemeManager.get().removeThemeChangeListener(getContext(), this);
    }

    @Override
    public void onViewCreate(@NonNull View view) {
        super.onViewCreate(view);
        onCreate(view);
        // Added after onCreate and removed in onDestroy, so onThemeChanged, which calls getView,
        // runs only while the view exists.
        ThemeManager.get().addThemeChangeListener(getContext(), this);
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        L.d("FragmentLayer", TAG() + " onPause() --->> ");
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        L.d("FragmentLayer", TAG() + " onResume() --->> ");
        MVWPresenter.getInstance().updatePageDomain();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        getView().setBackground(theme.drawable(getContext(), net.fennora.sytaren.music.R.drawable.theme_bg_layer_default));
    }

    /**
     * Forwards to the top fragment layer only if it is a BaseLayer; otherwise nothing happens.
     */
    public void onResumeAttach() {
        Layer topLayer = getFragmentLayerManager().getTop();
        if (topLayer instanceof BaseLayer) {
            ((BaseLayer) topLayer).onResumeAttach();
        }
    }
}
