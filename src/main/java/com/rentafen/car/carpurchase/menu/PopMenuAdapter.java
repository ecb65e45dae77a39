/*
 * List adapter that renders PopMenuAction rows for the popup menu, each with an optional icon and
 * a label. setDataSource swaps in the caller's list and notifies the list view. getView reuses row
 * views through ViewHolder tags, so each row looks up its icon and label views only once.
 */
package com.rentafen.car.carpurchase.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.katafoundation.manager.AppManager;
import com.rentafen.car.R;

import java.util.ArrayList;
import java.util.List;

public class PopMenuAdapter extends BaseAdapter {
    public List<PopMenuAction> dataSource = new ArrayList<PopMenuAction>();

    /**
     * Takes a raw List that every element of must be a PopMenuAction, because getView and CarMenu
     * cast items to that type; the reference is stored as given.
     */
    public void setDataSource(List dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (null == convertView) {
            // Inflates with the activity that AppManager reports as current, rather than with the
            // parent's context.
            convertView = LayoutInflater.from(AppManager.getAppManager().currentActivity()).inflate(R.layout.pop_menu_adapter, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.menu_icon = (ImageView) convertView.findViewById(R.id.pop_menu_icon);
            mViewHolder.menu_lable = (TextView) convertView.findViewById(R.id.pop_menu_label);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        PopMenuAction action = (PopMenuAction) getItem(position);
        // Reset to visible first, because a reused row may have had its icon hidden by an earlier
        // item.
        mViewHolder.menu_icon.setVisibility(View.VISIBLE);
        // A bitmap takes priority over a resource id. For example, with no bitmap and iconResId 0,
        // the icon is hidden and only the label shows.
        if (action.getIcon() != null) {
            mViewHolder.menu_icon.setImageBitmap(action.getIcon());
        } else if (action.getIconResId() > 0) {
            mViewHolder.menu_icon.setImageResource(action.getIconResId());
        } else {
            mViewHolder.menu_icon.setVisibility(View.GONE);
        }

        mViewHolder.menu_lable.setText(action.getActionName());

        return convertView;
    }

    /**
     * Kept as the row's tag so later getView calls can skip findViewById.
     */
    public static class ViewHolder {
        public ImageView menu_icon;
        public TextView menu_lable;
    }
}
