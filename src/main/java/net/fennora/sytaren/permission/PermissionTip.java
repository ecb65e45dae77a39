package net.fennora.sytaren.permission;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Texts and icon of one dangerous-permission row: getTips() holds the title string, the
 * description string and the icon drawable, in that order.
 */
public class PermissionTip {
    private final int[] tips;

    public PermissionTip(@StringRes int title, @StringRes int description, @DrawableRes int icon) {
        this.tips = new int[]{title, description, icon};
    }

    public int[] getTips() {
        return tips;
    }
}
