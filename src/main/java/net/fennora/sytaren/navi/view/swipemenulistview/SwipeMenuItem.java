package net.fennora.sytaren.navi.view.swipemenulistview;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * 右滑菜单中的一项：宽度（px）、背景、可选图标与可选标题。
 */
public class SwipeMenuItem {

    private int width;
    @Nullable
    private Drawable background;
    @Nullable
    private Drawable icon;
    @Nullable
    private String title;
    private int titleSize;
    private int titleColor;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Nullable
    public Drawable getBackground() {
        return background;
    }

    public void setBackground(@Nullable Drawable background) {
        this.background = background;
    }

    @Nullable
    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(@Nullable Drawable icon) {
        this.icon = icon;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
