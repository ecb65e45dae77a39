/*
 * Builds the row of buttons revealed when a list item is swiped open, one vertical cell per menu
 * item with an optional icon above an optional title. Each cell's view id is its index in the
 * menu, and a shared click listener reports that index to the registered listener. Clicks are only
 * forwarded while the owning layout is open, so setLayout must be called before any tap can
 * arrive. The position field simply carries the list position for whoever handles the click.
 */
package net.fennora.sytaren.navi.view.swipemenulistview;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.view.OnSingleClickListener;

/**
 * 右滑删除列表的菜单视图
 * 为每个菜单项创建布局，并添加点击事件监听
 */
public class SwipeMenuView extends LinearLayout {

    private SwipeMenuLayout menuLayout;
    private SwipeMenu menu;
    private OnSwipeItemClickListener itemClickListener;
    private int position;

    @NonNull
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            // Ignores taps while the menu is not fully open; menuLayout is dereferenced here, so
            // it must already be set through setLayout.
            if (itemClickListener != null && menuLayout.isOpen()) {
                // The reported index is the clicked cell's id, for example the third item of a
                // three-item menu was given id 2.
                itemClickListener.onItemClick(SwipeMenuView.this,
                        menu, v.getId());
            }
        }
    };

    public SwipeMenuView(@NonNull SwipeMenu menu, SwipeMenuListView listView) {
        super(menu.getContext());
        this.menu = menu;
        int id = 0;
        // Ids follow the order of getMenuItems, starting at 0, so the index reported on click
        // matches that list.
        for (SwipeMenuItem item : menu.getMenuItems()) {
            addMenuItem(item, id);
            id++;
        }
    }

    private void addMenuItem(@NonNull SwipeMenuItem item, int id) {
        // Each cell is as wide as its item requests and fills the menu's height.
        LayoutParams params = new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT);
        LinearLayout parent = new LinearLayout(getContext());
        parent.setId(id);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(params);
        parent.setBackgroundDrawable(item.getBackground());
        // All cells share one listener and are told apart only by the id set above.
        parent.setOnClickListener(singleClickListener);
        addView(parent);

        // With no icon and an empty title the cell is just a background area that still reports
        // clicks.
        if (item.getIcon() != null) {
            ImageView iv = new ImageView(getContext());
            iv.setImageDrawable(item.getIcon());
            parent.addView(iv);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView tv = new TextView(getContext());
            tv.setText(item.getTitle());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(item.getTitleSize());
            tv.setTextColor(item.getTitleColor());
            parent.addView(tv);
        }
    }

    public OnSwipeItemClickListener getOnSwipeItemClickListener() {
        return itemClickListener;
    }

    public int getPosition() {
        return position;
    }

    public void setLayout(SwipeMenuLayout mLayout) {
        this.menuLayout = mLayout;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }

}
