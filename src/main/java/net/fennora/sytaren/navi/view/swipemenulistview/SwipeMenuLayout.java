package net.fennora.sytaren.navi.view.swipemenulistview;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * 一行列表项的容器：内容视图在上，菜单视图在右侧；打开时内容左移露出菜单。
 * SwipeMenuView 只在菜单打开时转发点击（isOpen）。
 */
public class SwipeMenuLayout extends FrameLayout {

    @NonNull
    private final View contentView;
    @NonNull
    private final SwipeMenuView menuView;
    private boolean open = false;

    public SwipeMenuLayout(@NonNull View contentView, @NonNull SwipeMenuView menuView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        menuView.setLayout(this);
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        menuParams.gravity = Gravity.END;
        addView(menuView, menuParams);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isOpen() {
        return open;
    }

    public void closeMenu() {
        open = false;
        contentView.setTranslationX(0);
    }
}
