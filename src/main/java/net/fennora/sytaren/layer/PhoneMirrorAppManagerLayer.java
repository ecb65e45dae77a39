/*
 * Layer that wraps an app-manager view. It chooses its title from the hosting context and from
 * split-mirror support, and forwards destroy and theme events to the view when the view was found.
 */
package net.fennora.sytaren.layer;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerTextTitleView;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.view.ThirdAppManagerView;

public class PhoneMirrorAppManagerLayer extends BaseLayer {
    @Nullable
    private ThirdAppManagerView appManagerV;

    @Override
    public String TAG() {
        return "PhoneMirrorAppManagerLayer";
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_phone_mirror_app_manager;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        // The split-mirror title is used only when the layer is not hosted in an Activity and
        // split mirror is supported. For example, an Activity context always gets the app-manager
        // title.
        boolean res = !(getContext() instanceof Activity) && SplitMirrorManager.getInstance().supportSplitMirror();
        int title =  res ? R.string.split_mirror_setting : R.string.phone_app_manager;
        LayerTextTitleView titleView = view.findViewById(R.id.title_view);
        titleView.setTitle(title);
        appManagerV = view.findViewById(R.id.third_app_manager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appManagerV != null) {
            appManagerV.onDestroy();
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        if (appManagerV != null) {
            appManagerV.onThemeChanged(theme);
        }
    }
}
