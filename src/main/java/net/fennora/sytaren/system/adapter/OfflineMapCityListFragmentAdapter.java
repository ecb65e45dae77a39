/*
 * Feeds an expandable list whose groups are provinces and whose children are the cities of each
 * province, using province data loaded through the offline-map presenter. Each child row is an
 * OfflineMapChild built with the offline map manager and bound to one city, then reused through
 * the view tag. The expand and collapse callbacks record each group's state in isOpen, which
 * getGroupView reads to pick the arrow drawable. A located city is stored through setLocatedCity
 * and compared by name in a private helper.
 */
package net.fennora.sytaren.system.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.model.OfflineMapChild;
import net.fennora.sytaren.system.present.impl.OfflineMapFragmentPresent;
import net.fennora.sytaren.system.source_bean.DrawableBean;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class OfflineMapCityListFragmentAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

    private OfflineMapCity locatedCity;

    /**
     * Static and indexed by group position; it is sized once in the constructor, so it stays in
     * step with provinceList only while the province count does not change.
     */
    public static boolean[] isOpen;

    private OfflineMapManager amapManager;

    @NonNull
    private List<OfflineMapProvince> provinceList = new ArrayList<>();

    private Activity mContext;

    private OfflineMapFragmentPresent mOfflineMapFragmentPresent;

    /**
     * Points at the OfflineMapChild most recently created for a new row.
     */
    private OfflineMapChild currentOfflineChild;

    @Nullable
    public DrawableBean mDrawableBean;

    public OfflineMapCityListFragmentAdapter(OfflineMapManager amapManager, @NonNull OfflineMapFragmentPresent mOfflineMapFragmentPresent, Activity context) {
        super();
        this.amapManager = amapManager;
        this.mOfflineMapFragmentPresent = mOfflineMapFragmentPresent;
        this.mContext = context;
        mDrawableBean = DrawableBean.getInstance(MainApplication.getInstance());
        provinceList = mOfflineMapFragmentPresent.initCityListData();
        // The first load only sizes isOpen; initCityList then reloads the list and notifies when a
        // map manager is present, and when it is null this first load stays in place.
        isOpen = new boolean[provinceList.size()];
        initCityList();
    }

    /**
     * 初始化城市列表的状态。
     */
    public void initCityList() {
        if (amapManager == null) {
            return;
        }
        provinceList = mOfflineMapFragmentPresent.initCityListData();
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Nullable
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, @Nullable View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();     //item已经存在时，进行重新设置(避免重复的inflate item)
        } else {
            holder = new ViewHolder();
            currentOfflineChild = new OfflineMapChild(amapManager, mContext);
            convertView = currentOfflineChild.getmChildView();

            holder.mOfflineChild = currentOfflineChild;
            convertView.setTag(holder);
        }
        // A null province leaves a reused row showing its previous city.
        OfflineMapProvince offlineProvince = provinceList.get(groupPosition);
        if (offlineProvince != null) {
            List<OfflineMapCity> cityList = offlineProvince.getCityList();
            OfflineMapCity city = cityList.get(childPosition);
            holder.mOfflineChild.setIsProvince(false);
            holder.mOfflineChild.setmMapCity(city, false);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        OfflineMapProvince offlineProvince = provinceList.get(groupPosition);
        // A null entry counts as an empty province, so no children are shown under it.
        if (offlineProvince == null) {
            return 0;
        }
        return offlineProvince.getCityList().size();
    }

    @Nullable
    @Override
    public Object getGroup(int groupPosition) {

        OfflineMapProvince offlineProvince = provinceList.get(groupPosition);
        if (offlineProvince == null) {
            return null;
        }
        // The group item is the province name, not the province object.
        return offlineProvince.getProvinceName();
    }

    @Override
    public int getGroupCount() {
        return provinceList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Nullable
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, @Nullable View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a new row is inflated; the three views are looked up again on every call rather
            // than cached in a holder.
            convertView = View.inflate(mContext, R.layout.adapter_system_offlinemap_group, null);
        }
        RelativeLayout rl_title = (RelativeLayout) convertView.findViewById(R.id.rl_item);
        TextView tv_cityname = (TextView) convertView.findViewById(R.id.group_text);
        ImageView iv_show_grouparrow = (ImageView) convertView.findViewById(R.id.group_image);
        final OfflineMapProvince offlineProvince = provinceList.get(groupPosition);
        // Without a province or the drawable bundle, the row is returned unthemed and may keep its
        // previous text.
        if (offlineProvince == null || mDrawableBean == null) {
            return convertView;
        }

        Theme phoneTheme = ThemeManager.get().getPhoneTheme();
        rl_title.setBackgroundColor(phoneTheme.color(R.color.C_List_Bg));
        tv_cityname.setTextColor(phoneTheme.color(R.color.C_Text_Main));
        tv_cityname.setText(offlineProvince.getProvinceName());
        // isOpen must already reflect the expand or collapse callbacks for the arrow to match the
        // group's state.
        if (isOpen[groupPosition]) {
            iv_show_grouparrow.setImageDrawable(mDrawableBean.system_offline_downarrow);
        } else {
            iv_show_grouparrow.setImageDrawable(mDrawableBean.system_offline_rightarrow);
        }
        return convertView;
    }

    /**
     * 备注：该方法用来表示GroupView对应的id是唯一确定的
     */
    @Override
    public boolean hasStableIds() {
        // Ids are positions, which stay unique per group and child position while the data is
        // unchanged.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        isOpen[groupPosition] = false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        isOpen[groupPosition] = true;
    }

    /**
     * 设置定位城市数据。
     */
    public void setLocatedCity(OfflineMapCity locatedCity) {
        this.locatedCity = locatedCity;
    }

    /**
     * 判断地图数据中是否有定位的城市的数据。
     */
    private boolean isContainLocatedCity(@NonNull OfflineMapCity city, @Nullable OfflineMapCity locatedCity) {
        boolean isInclude;
        if (locatedCity != null) {
            // Cities match when their city names are equal; a null located city never matches, and
            // locatedCity.getCity() must not be null.
            isInclude = locatedCity.getCity().equals(city.getCity());
        } else {
            isInclude = false;
        }

        return isInclude;
    }
    public final class ViewHolder {
        /**
         * The city row object whose view is this row, kept so a recycled row can be rebound
         * without being recreated.
         */
        public OfflineMapChild mOfflineChild;
    }
}
