/*
 * Grid tile that opens the phone mirror through the bridge with the page context and logs a home
 * card click event for it.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.OpenMirrorAppBridge;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.utils.L;
import net.fennora.custom.home.palace_grid.PalaceGrid;

public class PalaceGridItemSplitMirror extends PalaceGridThemeItem {
    /**
     * Unlike the other tiles' keys, this one is neither final nor matched here; its string is used
     * exactly as spelled.
     */
    public static String KEY_SPLIT_MIRROR = "spiltMirror";

    public PalaceGridItemSplitMirror(@NonNull Context context, @NonNull PalaceGrid palaceGrid) {
        super(context, palaceGrid);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setIconClickListener(() -> {
            L.d("PalaceGridItemSplitMirror", "openMirror");
            // Passes pageContext rather than getContext to the bridge, as the mirror app tile also
            // does.
            OpenMirrorAppBridge.getImpl().openMirror(pageContext);
            MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "镜像");
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
