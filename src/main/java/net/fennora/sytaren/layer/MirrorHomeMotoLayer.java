/*
 * Home-screen layer that fills a container with either a default card view or a palace-grid view.
 * The choice depends on whether a grid click listener was set before onCreate. Connection-state
 * changes reach only the grid. Theme changes set the current wallpaper's vertical image as the
 * background and restyle the status bar. In SDK mode, pressing back finishes the hosting activity.
 */
package net.fennora.sytaren.layer;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import net.fennora.sytaren.PhoneStatusBar;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.AbstractHomeCardView;
import net.fennora.sytaren.mirror.MirrorHomeCardView;
import net.fennora.sytaren.mirror.MirrorPalaceGridView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.Wallpaper;
import net.fennora.sytaren.theme.WallpaperManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.custom.home.palace_grid.OnPalaceGridClickListener;

public class MirrorHomeMotoLayer extends BaseLayer {

    private View rootView;
    private MirrorPalaceGridView palaceGridView;
    private PhoneStatusBar statusBar;
    /**
     * Read once in onCreate, so it must be set before the layer is created. Setting it later
     * neither switches views nor reaches a grid that already exists.
     */
    private OnPalaceGridClickListener palaceGridClickListener;

    @Override
    public String TAG() {
        return "MirrorHomeMotoLayer";
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_home_moto;
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when the context is a BaseActivity and Config.isSdk() is true;
        // otherwise the default back handling applies.
        if (getContext() instanceof BaseActivity && Config.isSdk()) {
            ((BaseActivity) getContext()).finish();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        rootView = view;
        statusBar = view.findViewById(R.id.status_bar);
        FrameLayout flContainer = view.findViewById(R.id.fl_moto_container);
        AbstractHomeCardView homeCardView;
        // palaceGridView is assigned only in the else branch. With no listener it stays null, and
        // onPXCConnectStateChange then does nothing.
        if (palaceGridClickListener == null) {
            homeCardView = new MirrorHomeCardView(getContext());
        } else {
            palaceGridView = new MirrorPalaceGridView(getContext());
            palaceGridView.setOnPalaceGridClickListener(palaceGridClickListener);
            homeCardView = palaceGridView;
        }
        flContainer.addView(homeCardView);
    }

    public void onPXCConnectStateChange(boolean isConnect) {
        L.d("MirrorHomeMotoLayer", "onPXCConnectStateChange");
        if (palaceGridView != null) {
            palaceGridView.onPXCConnectStateChange(isConnect);
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        Wallpaper wallpaper = WallpaperManager.get().getCurrentWallpaper();
        // The vertical wallpaper image is used in every case; no other variant is chosen here.
        Drawable drawable = theme.drawable(getContext(), wallpaper.getVertical());
        // The early return also skips the status-bar update, so a missing wallpaper leaves the
        // status bar on its previous theme.
        if (drawable == null) {
            L.ps(TAG(), "wallpaper not found " + wallpaper);
            return;
        }
        rootView.setBackground(drawable);
        if (statusBar != null) {
            statusBar.onThemeChanged(theme);
        }
    }

    public void setOnPalaceGridClickListener(OnPalaceGridClickListener listener) {
        this.palaceGridClickListener = listener;
    }
}
