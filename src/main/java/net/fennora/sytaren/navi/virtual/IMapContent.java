/*
 * Base for content objects hosted by an IMapParent that own a root view and receive navigation
 * data and theme callbacks. The constructor takes the context from the parent and immediately
 * builds the root view through createRootView; findViewById and getResources then delegate to that
 * root. The night flag starts from the constructor argument and afterwards follows the theme's
 * map-night setting. Several hooks are empty defaults that subclasses may override.
 */
package net.fennora.sytaren.navi.virtual;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;

import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;

/**
 * 用于承载仿真虚拟地图的View
 * 实现地图变化时地图上各个view的变化
 *
 */
public abstract class IMapContent extends NavigationDataCallback implements OnThemeChangedListener {
    public Context mContext;

    public IMapParent mParent;

    public View mRoot;

    public int logoLeftMargin = 0;

    private boolean night;

    public IMapContent(@NonNull IMapParent parent, boolean night) {
        this.mParent = parent;
        this.night = night;
        this.mContext = parent.context();
        // Runs during construction, before any subclass field initializers, so an override may
        // only rely on mContext and mParent, which are assigned above.
        this.mRoot = createRootView();
    }

    public abstract void onCreate(Bundle savedInstance);

    public abstract void onDestroy();

    public abstract View createRootView();

    @Override
    @Nullable
    public AMap getVisibleNaviPageAMap() {
        // Null means no visible map by default; subclasses with a map view override this.
        return null;
    }

    public abstract void onResume();

    public void onLocationSuccess() {

    }

    /**
     * The cast is unchecked, so choosing the wrong T throws ClassCastException at the caller; an
     * id not present under the root gives null.
     */
    public final <T extends View> T findViewById(@IdRes int id) {
        //noinspection unchecked
        return (T) mRoot.findViewById(id);
    }

    public Resources getResources() {
        return mRoot.getResources();
    }

    public void setNaviViewParams(int x, int y, int viewWidth, int middleY, int cross, int cameraSize, int statusBar) {

    }

    public View rootView() {
        return mRoot;
    }

    public boolean isNight() {
        return night;
    }


    @Override
    public void onThemeChanged(Theme theme) {
        // Subclasses overriding this must call super, as CircleNaviContent does, or isNight will
        // keep returning the old value.
        this.night = theme.isMapNight();
    }

    public void setNoParams() {

    }

    public void setLogoMargin(int logoLeftMargin) {

    }
}
