/*
 * Builds and shows a two-item popup menu near the top-right of an activity's window. The
 * constructor fills mActions once through initActions. Each call to show creates a new
 * PopupWindow, adapter and list over that shared list, so isShowing and hide act on whichever
 * window was built last. Both items report taps to one shared listener with the tapped position
 * and action.
 */
package com.dalviren.community.menu;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalviren.community.R;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAdapter;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class PostMenu {

    public static final int MENU_TYPE_CONTACT = 1;
    public static final int MENU_TYPE_CONVERSATION = 2;

    public List<PopMenuAction> mActions = new ArrayList<>();
    public ListView mMenuList;
    public View mAttachView;
    public PopupWindow mMenuWindow;
    public PopMenuAdapter mMenuAdapter;
    public Activity mActivity;

    /**
     * The activity supplies resources, the inflater and the window that backgroundAlpha changes;
     * the view serves only as the anchor for showAtLocation.
     */
    public PostMenu(Activity activity, View view, PopActionClickListener listener) {
        this.mActivity = activity;
        this.mAttachView = view;
        initActions(listener);
    }

    /**
     * Every action gets the same listener, so callers tell them apart by position: 0 is the
     * post_release item and 1 the pugc_release item. Clearing before addAll makes a repeated call
     * replace the list rather than append to it.
     */
    public final void initActions(PopActionClickListener listener){
        List<PopMenuAction> contactActions = new ArrayList<>();
        PopMenuAction moreCategory = new PopMenuAction();
        moreCategory.setActionName(mActivity.getResources().getString(R.string.post_release));
        moreCategory.setActionClickListener(listener);
        moreCategory.setIconResId(R.drawable.fb_icon_dongtai);
        contactActions.add(moreCategory);
        PopMenuAction delete = new PopMenuAction();
        delete.setActionName(mActivity.getResources().getString(R.string.pugc_release));
        delete.setIconResId(R.drawable.fb_icon_wenzhang);
        delete.setActionClickListener(listener);
        contactActions.add(delete);
        mActions.clear();
        mActions.addAll(contactActions);
    }

    /**
     * Returns false before the first show, because mMenuWindow stays null until then.
     */
    public boolean isShowing(){
        return null != mMenuWindow && mMenuWindow.isShowing();
    }

    public void hide(){
        mMenuWindow.dismiss();
    }

    public void show(){
        // With no actions nothing is built, and mMenuWindow keeps whatever window it held before.
        if (mActions == null || mActions.size() == 0){
            return;
        }
        mMenuWindow = new PopupWindow(mActivity);
        mMenuAdapter = new PopMenuAdapter();
        mMenuAdapter.setDataSource(mActions);

        View menuView = LayoutInflater.from(mActivity).inflate(R.layout.post_pop_menu, null);
        mMenuWindow.setContentView(menuView);

        mMenuList = menuView.findViewById(R.id.post_pop_list);

        mMenuList.setAdapter(mMenuAdapter);
        mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is read only to check for a listener; the action passed on
                // comes from mActions at the same position.
                PopMenuAction action = mMenuAdapter.getItem(position);
                if (null != action && null != action.getActionClickListener()){
                    action.getActionClickListener().onActionClick(position, mActions.get(position));
                }
            }
        });

        mMenuWindow.setWidth(ScreenUtil.getPxByDp(120));
        mMenuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mMenuWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.find_bg_bubble_nor));
        // Focusable and outside-touchable, together with the background drawable, let a tap
        // outside the menu or the back key dismiss it.
        mMenuWindow.setFocusable(true);
        mMenuWindow.setTouchable(true);
        mMenuWindow.setOutsideTouchable(true);
        // Alpha 1.0 keeps the activity fully opaque. With TOP|RIGHT gravity, the x offset counts
        // from the right edge, so at density 3 the menu sits 30px from the right and 204px from
        // the top.
        backgroundAlpha(1.0f);
        //设置菜单显示的位置
        mMenuWindow.showAtLocation(mAttachView, Gravity.TOP | Gravity.RIGHT, ScreenUtil.getPxByDp(10), ScreenUtil.getPxByDp(68));
        //监听菜单的关闭事件
        mMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity after dismissal, the same value set before showing.
                backgroundAlpha(1.0f);
            }
        });
    }
    /**
     *设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public final void backgroundAlpha(float bgAlpha){
        // Edits the activity window's own LayoutParams and writes them back; FLAG_DIM_BEHIND is
        // added on every call and is not cleared here.
        final WindowManager.LayoutParams mLayoutParams = mActivity.getWindow().getAttributes();
        mLayoutParams.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(mLayoutParams);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
