package net.fennora.sytaren.navi.view.swipemenulistview;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 右滑删除列表一行的菜单：菜单项按添加顺序排列，SwipeMenuView 为每项创建一个按钮。
 */
public class SwipeMenu {

    @NonNull
    private final Context context;
    @NonNull
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    public void addMenuItem(@NonNull SwipeMenuItem item) {
        menuItems.add(item);
    }

    @NonNull
    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
