package com.dalviren.chat.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.dalviren.chat.activity.AddFriendSearchListActivity;
import com.dalviren.chat.activity.ContactActivity;
import com.dalviren.chat.activity.StartGroupChatActivity;

/**
 * The "+" menu of the chat pages, dropped from the anchor view: find a friend and start a group
 * chat; on the message tab (type 2) also the contacts.
 */
public class ImMenu {
    public static final int TYPE_MESSAGE = 2;

    private final ListPopupWindow popup;

    public ImMenu(Activity activity, View anchor, int type) {
        popup = new ListPopupWindow(activity);
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setContentWidth((int) (160 * activity.getResources().getDisplayMetrics().density));
        final String[] items = type == TYPE_MESSAGE ? new String[]{"添加好友", "发起群聊", "通讯录"} : new String[]{"添加好友", "发起群聊"};
        final Class<?>[] targets = {AddFriendSearchListActivity.class, StartGroupChatActivity.class, ContactActivity.class};
        popup.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            hide();
            activity.startActivity(new Intent(activity, targets[position]));
        });
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void show() {
        popup.show();
    }

    public void hide() {
        popup.dismiss();
    }
}
