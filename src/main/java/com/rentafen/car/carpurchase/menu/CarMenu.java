/*
 * Builds and shows a popup menu over an activity that lists a reconfigure entry and a delete
 * entry, or only delete when reconfigure is hidden. The constructor fills mActions through
 * initActions, and needHideReconfigView rebuilds that list and records isHideReConfig. show() then
 * creates a fresh PopupWindow whose PopMenuAdapter shares mActions, and sends row taps to the
 * single PopActionClickListener, shifting the index so it always follows the full menu's order.
 * isShowing and hide act on the window made by the latest show call.
 */
package com.rentafen.car.carpurchase.menu;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rentafen.car.R;

import java.util.ArrayList;
import java.util.List;

public class CarMenu {

    /**
     * Supplies string, drawable and dimension resources, and the window whose attributes
     * backgroundAlpha changes.
     */
    public Activity mActivity;

    /**
     * Null until show() runs; every show call replaces it with a new window.
     */
    public PopupWindow mMenuWindow;

    public ListView mMenuList;

    public PopMenuAdapter mMenuAdapter;

    /**
     * Both builders clear and refill this same list in place, and show() hands this list object
     * itself to the adapter.
     */
    public List<PopMenuAction> mActions = new ArrayList<>();

    /**
     * Passed to showAtLocation as the parent view; the popup's position comes from the gravity and
     * offsets given there.
     */
    public View mAttachView;


    /**
     * Set on every action, so both entries report to this one listener.
     */
    public PopActionClickListener popActionClickListener;

    //是否隐藏重新配置按钮
    public boolean isHideReConfig = false;

    public CarMenu(Activity context, View attachView, PopActionClickListener popActionClickListener) {
        this.mActivity = context;
        this.mAttachView = attachView;
        this.popActionClickListener = popActionClickListener;
        // Builds the full two-entry menu; isHideReConfig stays false, so taps are not shifted
        // until needHideReconfigView(true) is called.
        initActions();
    }

    /**
     * Puts reconfigure at index 0 and delete at index 1, building a local list first and then
     * replacing the contents of mActions; it leaves isHideReConfig unchanged.
     */
    public final void initActions() {
        List<PopMenuAction> actions = new ArrayList<>();

        PopMenuAction action = new PopMenuAction();
        action.setActionName(mActivity.getResources().getString(R.string.menu_reconfig));
        action.setActionClickListener(popActionClickListener);
        action.setIconResId(R.drawable.common_icon_refresh__white);
        actions.add(action);

        action = new PopMenuAction();
        action.setActionName(mActivity.getResources().getString(R.string.menu_deleteconfig));
        action.setIconResId(R.drawable.common_icon_delete_white);
        action.setActionClickListener(popActionClickListener);

        actions.add(action);

        mActions.clear();
        mActions.addAll(actions);
    }

    /**
     * Returns false before the first show(), while no window exists.
     */
    public boolean isShowing() {
        return mMenuWindow == null ? false : mMenuWindow.isShowing();
    }

    /**
     * Requires show() to have run at least once, because mMenuWindow is only assigned there.
     */
    public void hide() {
        mMenuWindow.dismiss();
    }

    /**
     * With true, mActions holds only the delete entry and the flag makes show() report its taps
     * one position higher; with false the list matches initActions. show() reads mActions when it
     * builds the adapter.
     */
    public void needHideReconfigView(boolean is) {
        List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        isHideReConfig = is;
        if (!is) {
            action.setActionName(mActivity.getResources().getString(R.string.menu_reconfig));
            action.setActionClickListener(popActionClickListener);
            action.setIconResId(R.drawable.common_icon_refresh__white);
            actions.add(action);
        }

        action = new PopMenuAction();
        action.setActionName(mActivity.getResources().getString(R.string.menu_deleteconfig));
        action.setIconResId(R.drawable.common_icon_delete_white);
        action.setActionClickListener(popActionClickListener);
        actions.add(action);

        mActions.clear();
        mActions.addAll(actions);
    }

    public void show() {
        // With no actions there is nothing to list, so no window is built and mMenuWindow keeps
        // its earlier value.
        if (mActions == null || mActions.size() == 0) {
            return;
        }
        mMenuWindow = new PopupWindow(mActivity);
        //set adapter
        mMenuAdapter = new PopMenuAdapter();
        // The adapter receives mActions by reference, so adapter rows and the lookup in the click
        // handler index the same list.
        mMenuAdapter.setDataSource(mActions);

        //load window content form xml.
        View mPopView = LayoutInflater.from(mActivity).inflate(R.layout.list_pop_menu, null);
        mMenuWindow.setContentView(mPopView);

        mMenuList = (ListView) mPopView.findViewById(R.id.conversation_pop_list);
        mMenuList.setAdapter(mMenuAdapter);

        //set listener
        mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PopMenuAction action = (PopMenuAction) mMenuAdapter.getItem(position);
                if (action != null && action.getActionClickListener() != null) {
                    // when the reconfig entry is hidden, shift the index so callers still see the full menu's positions
                    int pos;
                    if (isHideReConfig) {
                        pos = position + 1;
                    } else {
                        pos = position;
                    }
                    // Example: with reconfigure hidden, tapping row 0 reports position 1 and
                    // passes mActions.get(0), the delete action, as the key. Without hiding, the
                    // same tap reports position 0 for reconfigure.
                    action.getActionClickListener().onActionClick(pos, mActions.get(position));
                }
            }
        });

        // set window
        int width = (int) mActivity.getResources().getDimension(R.dimen.dimen_120);
        // Width is fixed by dimen_120, while height wraps the list rows.
        mMenuWindow.setWidth(width);
        mMenuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mMenuWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.ac_pic_bubble));
        // Focusable together with outside-touchable lets a touch outside the popup dismiss it,
        // which then runs the dismiss listener set below.
        mMenuWindow.setFocusable(true);
        mMenuWindow.setTouchable(true);
        mMenuWindow.setOutsideTouchable(true);
        // Called with 1.0f both here and on dismiss, so the activity window's alpha stays at full
        // opacity while the menu opens and closes.
        backgroundAlpha(1.0f);
        int xoff = (int) mActivity.getResources().getDimension(R.dimen.dimen_20);
        int yoff = (int) mActivity.getResources().getDimension(R.dimen.dimen_70);

        // here need have show location refer or will show over height/width.
        mMenuWindow.showAtLocation(mAttachView, Gravity.TOP | Gravity.RIGHT, xoff, yoff);
        // Resets alpha to 1.0f whenever the popup closes, whether through hide() or an outside
        // touch.
        mMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public final void backgroundAlpha(float bgAlpha) {
        // Rewrites the activity window's attributes with the given alpha, where 0 is transparent
        // and 1 is opaque, and adds FLAG_DIM_BEHIND on every call.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
