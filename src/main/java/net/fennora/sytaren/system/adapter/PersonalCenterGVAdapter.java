/*
 * Supplies the grid of personal center entries, each one a title from StringBean paired with an
 * icon from DrawableBean at the same index. The constructor calls filterData once. It always adds
 * offline map, milestone ranking and footprint, then adds entries that depend on Config, BleUtil
 * and saved switches. getCount pads the grid with empty cells. getView binds each cell through an
 * item holder and sets the red dot on the car connection entry from the OTA flag.
 */
package net.fennora.sytaren.system.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import net.fennora.sytaren.bluetooth.utils.BleUtil;
import net.fennora.sytaren.common.TrueMirrorPayManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.system.holder.AdapterSystemPersonalCenterGvItemHolder;
import net.fennora.sytaren.system.source_bean.DrawableBean;
import net.fennora.sytaren.system.source_bean.StringBean;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

/**
 * 个人中心 Adapter
 */

public class PersonalCenterGVAdapter extends BaseAdapter {

    public static final String TAG = "PersonalCenterGVAdapter";
    @Nullable
    private Activity mActivity;

    private boolean showBuy = false;
    private boolean blueTooth = true;

    private boolean isShowOtaRed = false;

    /**
     * This list is kept in step with mDrawableArray: each add to one is paired with an add to the
     * other, so the same index gives a title and its icon.
     */
    private ArrayList<String> mStringArray = new ArrayList<>();

    private ArrayList<Drawable> mDrawableArray = new ArrayList<>();

    @NonNull
    private static StringBean mStringBean = StringBean.getInstance(MainApplication.getInstance());

    public PersonalCenterGVAdapter(@Nullable Activity activity) {
        mActivity = activity;
        // mActivity is assigned before this call because filterData reads saved switches through
        // mActivity.
        filterData(activity);
    }

    private int itemCount;

    public void setItemClickListener() {
    }

    public static class ViewHolder {
        public AdapterSystemPersonalCenterGvItemHolder view;
    }

    @NonNull
    private static DrawableBean mDrawableBean = DrawableBean.getInstance(MainApplication.getInstance());

    private AdapterSystemPersonalCenterGvItemHolder mItem;

    public void refreshData() {
        L.e(TAG, "------refreshData------");
        // The find car entry is appended at the end only once, so repeated calls add nothing. This
        // method does not notify the view.
        if (!mStringArray.contains(mStringBean.system_find_car)) {
            mStringArray.add(mStringBean.system_find_car);
            mDrawableArray.add(mDrawableBean.system_personal_iv_findcar);
        }
    }

    //    对显示数据进行过滤
    public void filterData(Activity activity) {

        mStringArray.add(mStringBean.off_map);
        mDrawableArray.add(mDrawableBean.system_personal_iv_offmap);

        mStringArray.add(mStringBean.milestone_ranking);
        mDrawableArray.add(mDrawableBean.system_personal_iv_ranklist);

        mStringArray.add(mStringBean.my_foot_mark);
        mDrawableArray.add(mDrawableBean.system_personal_iv_footprint);

        // The hardware scan entry needs both the Config check and BleUtil support for this
        // activity.
        if (Config.isStand() && BleUtil.supportBle(activity)) {
            mStringArray.add(mStringBean.system_scan_hardware);
            mDrawableArray.add(mDrawableBean.system_personal_iv_hardsoftconn);
        }

        if (Config.isStand()) {
            boolean isSwitchOpen = SpUtil.getBoolean(mActivity, "connect_pro_switch_key", false);
            boolean isFreeChannel = SpUtil.getBoolean(mActivity, "connect_pro_is_free_channel", false);
            L.d(TAG, String.format("pay log, personcenter isfree: %s isSwitchOpen %s ",
                    isFreeChannel, isSwitchOpen));
            // The VIP entry is shown when the saved free channel and switch values are both true,
            // or when TrueMirrorPayManager allows it on its own.
            if ((isFreeChannel && isSwitchOpen) || TrueMirrorPayManager.get().showTrueMirrorVip()) {
                mStringArray.add(mStringBean.system_vip);
                mDrawableArray.add(mDrawableBean.system_vip);
            }
        }
    }

    @Override
    public int getCount() {
        // Up to 4 entries give 4 cells, 5 to 7 entries give 8 cells, and 8 or more give one cell
        // each. For example, with 6 entries, positions 6 and 7 are blank.
        return mStringArray.size() <= 4 ? 4 : ((mStringArray.size() >= 8) ? mStringArray.size() : 8);
    }

    @Override
    public String getItem(int id) {
        if (id < mStringArray.size()) {
            return mStringArray.get(id);
        }
        // Padding cells past the last entry read as an empty string.
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            mItem = new AdapterSystemPersonalCenterGvItemHolder(parent);
            convertView = mItem.getRootView();
            holder.view = mItem;
            convertView.setTag(holder);
        }
        if (position < mStringArray.size()) {
            holder.view.setmPosition(mDrawableArray.get(position), mStringArray.get(position));
        } else {
            // Padding cells are bound with a null icon and title so that a recycled view does not
            // keep showing an old entry.
            holder.view.setmPosition(null, null);
        }

        // Only the car connection cell, matched by title ignoring case, has its red dot set.
        // showOtaRedPoint and dissmissOtaRedPoint only change the flag, so a change shows up at
        // the next getView.
        if (position < mStringArray.size() && mStringArray.get(position).equalsIgnoreCase(mStringBean.car_conn)) {
            if (isShowOtaRed) {
                holder.view.getTvRedDot().setVisibility(View.VISIBLE);
            } else {
                holder.view.getTvRedDot().setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    public void showOtaRedPoint() {
        isShowOtaRed = true;
    }

    public void dissmissOtaRedPoint() {
        isShowOtaRed = false;
    }

    public interface ItemClickListener {
        void itemClick();
    }

}
