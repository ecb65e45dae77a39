// Stand-in for Tencent TUIKit 4.x (source module, not served): list adapter of a chat popup menu: one text row per action.
package com.tencent.qcloud.tim.uikit.component.action;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PopMenuAdapter extends BaseAdapter {
    private List<PopMenuAction> dataSource = new ArrayList<>();

    public void setDataSource(List<PopMenuAction> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public PopMenuAction getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        PopMenuAction action = getItem(position);
        tv.setText(action.getActionName());
        android.graphics.drawable.Drawable icon = null;
        if (action.getIconResId() != 0) {
            icon = androidx.core.content.ContextCompat.getDrawable(tv.getContext(), action.getIconResId());
        }
        tv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        return tv;
    }
}
