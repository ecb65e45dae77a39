/*
 * Base tile that colors itself from the current theme. The icon, when the grid entry names one,
 * and the title color are applied in onCreate and again whenever a MESSAGE_WHAT_THEME_CHANGED
 * message arrives. Subclasses must call super.onCreate so that the theme is applied.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;
import android.os.Message;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.custom.home.palace_grid.PalaceGrid;
import net.fennora.custom.home.palace_grid.PalaceGridItem;

public abstract class PalaceGridThemeItem extends PalaceGridItem {

    public static final int MESSAGE_WHAT_THEME_CHANGED = 10960;

    public PalaceGridThemeItem(@NonNull Context context, @NonNull PalaceGrid palaceGrid) {
        super(context, palaceGrid);
    }

    private void applyTheme(@NonNull Theme theme) {
        // A resource id of 0 or below means there is no icon, and the existing icon is left as it
        // is.
        if (palaceGrid.iconResId > 0) {
            setIcon(theme.drawable(getContext(), palaceGrid.iconResId));
        }
        setTitleColor(theme.color(R.color.c_t1));
    }

    @Override
    @CallSuper
    public void onCreate() {
        super.onCreate();
        L.w("PalaceGridThemeItem", "onCreate() " + this + ", " + palaceGrid);
        applyTheme(ThemeManager.get().getTheme());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.w("PalaceGridThemeItem", "onDestroy() " + this + ", " + palaceGrid);
    }

    @Override
    public void onReceiveMessage(@NonNull Message msg) {
        super.onReceiveMessage(msg);
        // Other message codes are left to the superclass call above.
        if (msg.what == MESSAGE_WHAT_THEME_CHANGED) {
            applyTheme(ThemeManager.get().getTheme());
        }
    }
}
