/*
 * Layer that builds an orientation-setting view in code and makes it fill the layout's container.
 * The listener given to the constructor is passed, together with the layer's arguments, into that
 * view when the layer is created. Destroy and theme events are forwarded to the view once it
 * exists.
 */
package net.fennora.sytaren.layer;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.inter.ThirdAppOrientationChangeListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.view.ThirdAppSettingOrientationView;

public class SettingAppOrientationLayer extends BaseLayer {

    public SettingAppOrientationLayer(ThirdAppOrientationChangeListener changeListener) {
        // Stored here so that it is already available when onCreate builds the view. Replacing the
        // public field after onCreate does not reach the view that was already built.
        orientationChangeListener = changeListener;
    }

    @Override
    public String TAG() {
        return "SettingAppOrientationLayer";
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_setting_app_orientation;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        ConstraintLayout container = view.findViewById(R.id.container);
        orientationView = new ThirdAppSettingOrientationView(getContext(), getArguments(), orientationChangeListener);
        // Added with MATCH_PARENT in both dimensions so the view fills the container.
        container.addView(orientationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Null until onCreate builds it, which is why onDestroy and onThemeChanged check it first.
     */
    private ThirdAppSettingOrientationView orientationView;
    public ThirdAppOrientationChangeListener orientationChangeListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orientationView != null) {
            orientationView.onDestroy();
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        if (orientationView != null) {
            orientationView.onThemeChanged(theme);
        }
    }
}
