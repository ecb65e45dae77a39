/*
 * Gives layers shown in the mirror container shared lifecycle behaviour. Each callback logs under
 * the subclass's TAG(), and onResume and onPause open and close an analytics page under that name.
 * Layouts are inflated from getLayoutId() with the font factory installed, into
 * R.id.mirror_container. After the subclass's onCreate the layer registers with ThemeManager and
 * onDestroy removes it, unless useThemeListenerBySelf returns true, in which case onThemeChanged
 * also leaves the background alone. Enter and exit animations move the layer horizontally by the
 * container width.
 */
package net.fennora.sytaren.common.base.mirror;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.common.base.mirror.anim.Anim;
import net.fennora.sytaren.common.base.mirror.anim.TranslateAnim;
import net.fennora.sytaren.common.factory.FontFactory;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public abstract class BaseLayer extends Layer implements OnImPlayingListener, OnThemeChangedListener {

    private static final String TAG = "Layer";

    public boolean goneConnectFloatBar() {
        return false;
    }

    @Override
    public int containerId() {
        return R.id.mirror_container;
    }

    @CallSuper
    @Override
    public void onResume() {
        L.d(TAG, TAG() + " onResume() --->> ");
        MobclickAgent.onPageStart(TAG());

    }

    @CallSuper
    @Override
    public void onPause() {
        L.d(TAG, TAG() + " onPause() --->> ");
        MobclickAgent.onPageEnd(TAG());
    }

    @CallSuper
    @Override
    public void onDestroy() {
        L.d(TAG, TAG() + " onDestroy() --->> ");
        // 如果该布局需要监听主题变化，移除其监听
        if (useThemeListenerBySelf()) {
            L.v(TAG, TAG() + " onDestroy()  useThemeListenerBySelf");
        } else {
            ThemeManager.get().removeThemeChangeListener(getContext(), this);
        }
    }

    @CallSuper
    @Override
    public void onPostCreate() {
        L.d(TAG, TAG() + " onPostCreate() --->> ");
    }

    @CallSuper
    public void onResumeAttach() {
        L.d(TAG, TAG() + " onResumeAttach() --->> ");
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // The font factory is set on this inflater before inflate so it covers every view this
        // inflate creates; attachToRoot is false, so the container is not changed here.
        FontFactory.setFactory(getContext(), inflater);
        return inflater.inflate(getLayoutId(), container, false);
    }

    @CallSuper
    public void onCreate(@NonNull View view) {
        L.d(TAG, TAG() + " onCreate() --->> ");
    }

    /**
     * Must give the same value for the layer's whole life, because onViewCreate and onDestroy each
     * ask it separately to add and remove the ThemeManager listener; a change in between would
     * leave a listener registered or remove one never added.
     */
    public boolean useThemeListenerBySelf() {
        return false;
    }

    @Override
    public final void onViewCreate(@NonNull View view) {
        L.d(TAG, TAG() + " onViewCreate() " + getContext().getResources().getDisplayMetrics());
        this.onCreate(view);
        if (useThemeListenerBySelf()) {
            L.v(TAG, TAG() + " onViewCreate() useThemeListenerBySelf");
        } else {
            ThemeManager.get().addThemeChangeListener(getContext(), this);
        }
    }

    @Nullable
    @Override
    public Anim getEnterAnim() {
        // No animation when the layer's context is an Activity, or when the owner is a
        // LayerAnimOwner that disables animation.
        if (getContext() instanceof Activity) {
            return null;
        }
        net.fennora.sytaren.common.base.mirror.Owner owner = getOwner();
        if (owner instanceof LayerAnimOwner
                && ((LayerAnimOwner) owner).disableAnim()) {
            return null;
        }
        // The TranslateAnim gets the container width as its first argument and 0 for the rest,
        // e.g. a 1920-pixel wide container gives (1920, 0, 0, 0); getExitAnim swaps the first two
        // values.
        Rect rect = getContainerSize();
        return new TranslateAnim(rect.width(), 0f, 0f, 0f);
    }

    @Nullable
    @Override
    public Anim getExitAnim() {
        if (getContext() instanceof Activity) {
            return null;
        }
        net.fennora.sytaren.common.base.mirror.Owner owner = getOwner();
        if (owner instanceof LayerAnimOwner
                && ((LayerAnimOwner) owner).disableAnim()) {
            return null;
        }
        Rect rect = getContainerSize();
        return new TranslateAnim(0f, rect.width(), 0f, 0f);
    }

    @CallSuper
    @Override
    public void onSplitMirrorStart() {
        L.d(TAG, TAG() + " onSplitMirrorStart() --->> ");
    }

    @CallSuper
    @Override
    public void onSplitMirrorStop() {
        L.d(TAG, TAG() + " onSplitMirrorStop() --->> ");
    }

    @Override
    public void onPlayImStart(String text) {

    }

    @Override
    public void onPlayImPause() {

    }

    @Override
    public void onPlayImEnd() {

    }

    @CallSuper
    @Override
    public void onActivityStart() {
        L.d(TAG, TAG() + " onActivityStart() --->> ");
    }

    @CallSuper
    @Override
    public void onActivityStop() {
        L.d(TAG, TAG() + " onActivityStop() --->> ");
    }

    @CallSuper
    @Override
    public void onActivityResume() {
        L.d(TAG, TAG() + " onActivityResume() --->> ");
    }

    @CallSuper
    @Override
    public void onActivityPause() {
        L.d(TAG, TAG() + " onActivityPause() --->> ");
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        if (!useThemeListenerBySelf()) {
            // Applies the new theme's default layer background; layers that handle themes
            // themselves are skipped and must set their own.
            getView().setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default));
        }
    }
}
