package com.rentafen.car.carpurchase.menu;

/**
 * One entry of the car configuration menu: its icon, its text and what a tap does.
 */
public class PopMenuAction {
    private android.graphics.Bitmap icon;
    private int iconResId;
    private String actionName;
    private PopActionClickListener actionClickListener;

    /** A bitmap icon; when set it is shown instead of the icon resource. */
    public android.graphics.Bitmap getIcon() {
        return icon;
    }

    public void setIcon(android.graphics.Bitmap icon) {
        this.icon = icon;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public PopActionClickListener getActionClickListener() {
        return actionClickListener;
    }

    public void setActionClickListener(PopActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
