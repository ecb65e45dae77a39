/*
 * Lists offline map cities found by a search, and shows each row through an OfflineMapChild marked
 * as a city rather than a province. The list is the caller's own object: setmCityList replaces it
 * and clearAdapterData empties it in place. When a located city is set, getCount drops the first
 * entry with the same city name. The isRemoved flag stops that from happening again until
 * setRemoved(false) is called. notifySpecifiedItem redraws one visible row, found by city name,
 * without a full refresh.
 */
package net.fennora.sytaren.system.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;

import java.util.ArrayList;

import net.fennora.sytaren.system.model.OfflineMapChild;
import net.fennora.sytaren.utils.L;

public class OfflineMapSearchListViewAdapter extends BaseAdapter {

    private OfflineMapManager amapManager;

    private OfflineMapChild currentOfflineChild;

    private ArrayList<OfflineMapCity> mCityList = new ArrayList<>();

    @Nullable
    private Activity mActivity;

    private OfflineMapCity locatedCity;

    private boolean isRemoved;

    public OfflineMapSearchListViewAdapter(ArrayList<OfflineMapCity> list, OfflineMapManager manager, Activity activity) {
        // Only the reference is stored, so clearAdapterData also empties the list the caller
        // passed in.
        mCityList = list;
        amapManager = manager;
        mActivity = activity;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }

    public void setLocatedCity(OfflineMapCity locatedCity) {
        this.locatedCity = locatedCity;
    }

    public void notifySpecifiedItem(@Nullable ListView listView, String city) {
        if (listView == null)
            return;
        // Only rows on screen have child views. A city outside the visible range is skipped here,
        // and getView shows its current state when it scrolls into view.
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        int positionInList = getPositionInList(city);
        if (positionInList == -1)
            return;
        if (positionInList >= firstVisiblePosition && positionInList <= lastVisiblePosition) {
            // Child views are indexed from the first visible row, so with first visible position 5
            // the city at position 7 is child 2.
            View view = listView.getChildAt(positionInList - firstVisiblePosition);
            if(null == view) return;
            Object tag = view.getTag();
            if (tag instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) tag;
                showSearchView(positionInList, viewHolder);
            }
        }
    }

    // 查找城市在List中的位置
    private int getPositionInList(String city) {
        // Returns the index of the first city whose name equals the given one exactly, or -1 when
        // none does.
        if (mCityList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < mCityList.size(); i++) {
            if (mCityList.get(i).getCity().equals(city)) {
                return i;
            }
        }
        return -1;
    }

    public void setmCityList(ArrayList<OfflineMapCity> mCityList) {
        this.mCityList = mCityList;
    }

    public void clearAdapterData() {
        mCityList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // At most one entry is removed per call, because the loop breaks right after the remove
        // and isRemoved then blocks later passes.
        for (OfflineMapCity c : mCityList) {
            if (!isRemoved) {
                if (isContainLocatedCity(c, locatedCity)) {
                    // isRemoved takes the result of remove, which is true here because c was just
                    // found in the list.
                    isRemoved = mCityList.remove(c);
                    break;
                }
            }
        }

        return mCityList.size();
    }

    @Override
    public OfflineMapCity getItem(int position) {
        return mCityList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public final class ViewHolder {
        public OfflineMapChild mOfflineChild;

    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            viewHolder = new ViewHolder();
            currentOfflineChild = new OfflineMapChild(amapManager, mActivity);
            view = currentOfflineChild.getmChildView();
            viewHolder.mOfflineChild = currentOfflineChild;
            view.setTag(viewHolder);
        }
        showSearchView(position, viewHolder);
        return view;
    }

    private void showSearchView(int position, @NonNull ViewHolder viewHolder) {
        L.ps("showSearchView", "showSearchView");
        OfflineMapCity offlineMapCity = getItem(position);
        // In search results every row is shown as a city, and false is passed as the second
        // argument to setmMapCity.
        viewHolder.mOfflineChild.setIsProvince(false);
        viewHolder.mOfflineChild.setmMapCity(offlineMapCity,false);
    }

    private boolean isContainLocatedCity(@NonNull OfflineMapCity city, @Nullable OfflineMapCity located) {
        // With no located city nothing matches, so getCount removes nothing.
        if (located != null) {
            return located.getCity().equals(city.getCity());
        } else {
            return false;
        }
    }
}
