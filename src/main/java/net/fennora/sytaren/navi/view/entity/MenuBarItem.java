package net.fennora.sytaren.navi.view.entity;

import androidx.annotation.DrawableRes;

/**
 * One entry of a {@link net.fennora.sytaren.navi.view.HorizontalNaviMenuBar}: icon, name and what a
 * click or long press does.
 */
public class MenuBarItem {

    public interface MenuBarClickListener {
        /**
         * @param id       position of the item in the bar
         * @param isRemote true when the click came from the car's remote keys, not a touch
         */
        void onMenuClick(int id, boolean isRemote);

        void onMenuLongClick(int id, boolean isRemote);
    }

    @DrawableRes
    private int drawable;
    private String name;
    private MenuBarClickListener listener;

    @DrawableRes
    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(@DrawableRes int drawable) {
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MenuBarClickListener getListener() {
        return listener;
    }

    public void setListener(MenuBarClickListener listener) {
        this.listener = listener;
    }
}
