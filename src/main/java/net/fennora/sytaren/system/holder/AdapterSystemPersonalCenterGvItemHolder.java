/*
 * Builds and binds one cell of a grid: the constructor inflates the item layout with the
 * application context and caches its child views, and setmPosition then fills the cell with an
 * icon and label or turns it into an empty filler. For a filled cell, the label is compared with
 * strings from StringBean, and a match gives the root view a fixed resource id. Colors and
 * drawables come from ThemeManager's phone theme, read again on each bind.
 */
package net.fennora.sytaren.system.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.source_bean.StringBean;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class AdapterSystemPersonalCenterGvItemHolder {
    private ImageView ivItemIcon;
    public View rootView;
    public Context mContext;
    private TextView tvItemName;
    private TextView tvRedDot;
    private TextView tvForFree;
    private RelativeLayout rlItem;
    public StringBean mStringBean;

    public AdapterSystemPersonalCenterGvItemHolder(ViewGroup parent) {
        mContext = MainApplication.getInstance();
        mStringBean = StringBean.getInstance(mContext);
        // Passing false leaves attaching the inflated view to parent up to the caller.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.adapter_system_personal_center_gv_item, parent, false);
        assignViews(rootView);
        registListener();
    }


    public void assignViews(@NonNull View rootview) {
        rlItem = rootview.findViewById(R.id.rl_item);
        ivItemIcon = rootview.findViewById(R.id.iv_item_icon);
        tvItemName = rootview.findViewById(R.id.tv_item_name);
        tvRedDot = rootview.findViewById(R.id.tv_red_dot);
        tvForFree= rootview.findViewById(R.id.tv_for_free);
    }

    /**
     * Empty, so the holder sets no click listeners of its own.
     */
    public void registListener() {

    }

    public View getRootView() {
        return rootView;
    }

    public ImageView getIvItemIcon() {
        return ivItemIcon;
    }

    public TextView getTvRedDot() {
        return tvRedDot;
    }

    public TextView getTvItemName() {
        return tvItemName;
    }

    /**
     * Both arguments are needed for a filled cell: a null icon or an empty label gives a filler.
     * The red dot is hidden on every bind, whichever branch runs.
     */
    public void setmPosition(@Nullable Drawable headIcon, @Nullable String curString) {
        Theme theme = ThemeManager.get().getPhoneTheme();
        tvRedDot.setVisibility(View.GONE);
        if (headIcon != null && !TextUtils.isEmpty(curString)) {
            rlItem.setBackground(theme.drawable(mContext, R.drawable.theme_bg_list_item));
            tvItemName.setTextColor(theme.color(R.color.C_Text_Main));
            ivItemIcon.setImageDrawable(headIcon);
            tvItemName.setText(curString);
            ivItemIcon.setVisibility(View.VISIBLE);
            tvItemName.setVisibility(View.VISIBLE);
            tvForFree.setVisibility(View.GONE);
            // Shop, map and hardware-scan labels must match exactly, while the last three ignore
            // case; the first match wins, and a label matching none leaves the root id unchanged.
            if (curString.equals(mStringBean.taobao_shop)) {
                rootView.setId(R.id.person_gridview_shop);
            } else if (curString.equals(mStringBean.off_map)) {
                rootView.setId(R.id.person_gridview_map);
            } else if (curString.equals(mStringBean.system_scan_hardware)) {
                rootView.setId(R.id.person_gridview_wrc);
            } else if (curString.equalsIgnoreCase(mStringBean.milestone_ranking)) {
                rootView.setId(R.id.person_gridview_footmark);
            } else if (curString.equalsIgnoreCase(mStringBean.car_conn)) {
                rootView.setId(R.id.person_gridview_link);
            } else if (curString.equalsIgnoreCase(mStringBean.system_vip)) {
                rootView.setId(R.id.person_gridview_system_vip);
            }
        } else {
            // Filler cells hide the icon and name; a later full bind makes them visible again.
            ivItemIcon.setVisibility(View.GONE);
            tvItemName.setVisibility(View.GONE);
            // Filler cells use the theme's plain list background color instead of the item
            // drawable that filled cells get.
            rlItem.setBackgroundColor(theme.color(R.color.C_List_Bg));
        }
    }
}
