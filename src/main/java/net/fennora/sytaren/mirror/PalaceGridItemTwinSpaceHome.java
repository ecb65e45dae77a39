/*
 * Home-screen tile that inherits all VM status handling from the More tile but replaces its click.
 * A click here neither stops the mirror nor opens the more-apps layer; it only triggers the
 * launcher layer's top click and logs an analytics action.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.layer.TwinSpaceLauncherLayer;
import net.fennora.sytaren.utils.L;
import net.fennora.custom.home.palace_grid.PalaceGrid;

/**
 * VM home
 */
public class PalaceGridItemTwinSpaceHome extends PalaceGridItemTwinSpaceMore {
    public static final String KEY_TWIN_SPACE = "twinSpace_home";

    public PalaceGridItemTwinSpaceHome(@NonNull Context context, @NonNull PalaceGrid palaceGrid) {
        super(context, palaceGrid);
    }

    @Override
    public boolean performClick() {
        L.d("PalaceGridItemTwinSpaceHome", "performClick: palaceGrid.key = " + palaceGrid.key);
        TwinSpaceLauncherLayer.topClick(false);
        MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "平行世界");
        return false;
    }
}
