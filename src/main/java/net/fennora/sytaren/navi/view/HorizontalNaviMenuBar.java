package net.fennora.sytaren.navi.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.navi.view.entity.MenuBarItem;

/**
 * A row of equal-width menu entries (icon above name). A touch click or long press is passed to
 * the item's listener with its position and isRemote false.
 */
public class HorizontalNaviMenuBar extends LinearLayout {

    @NonNull
    private final List<MenuBarItem> items = new ArrayList<>();

    public HorizontalNaviMenuBar(Context context) {
        this(context, null);
    }

    public HorizontalNaviMenuBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalNaviMenuBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setMenuBarItems(@Nullable List<MenuBarItem> menuBarItems) {
        items.clear();
        if (menuBarItems != null) {
            items.addAll(menuBarItems);
        }
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            addView(createItemView(i, items.get(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Landscape shows icon and name side by side, portrait stacks them.
     */
    public void onOrientationChanged(int orientation) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof TextView) {
                applyOrientation((TextView) getChildAt(i), orientation, items.get(i));
            }
        }
    }

    @NonNull
    private TextView createItemView(int position, @NonNull MenuBarItem item) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(item.getName());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
        applyOrientation(view, getResources().getConfiguration().orientation, item);
        view.setOnClickListener(v -> {
            if (item.getListener() != null) {
                item.getListener().onMenuClick(position, false);
            }
        });
        view.setOnLongClickListener(v -> {
            if (item.getListener() != null) {
                item.getListener().onMenuLongClick(position, false);
                return true;
            }
            return false;
        });
        return view;
    }

    private static void applyOrientation(@NonNull TextView view, int orientation, @NonNull MenuBarItem item) {
        int icon = item.getDrawable();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}
