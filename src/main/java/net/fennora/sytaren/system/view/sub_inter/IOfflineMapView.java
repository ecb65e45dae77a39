/*
 * Declares an offline map screen that switches between a city list and a download manager with
 * radio buttons and a pager. It builds adapters for cities, downloads and search results, toggles
 * the delete and search views, and shows a no-result state. It also exposes the AMap
 * OfflineMapManager that drives downloads.
 */
package net.fennora.sytaren.system.view.sub_inter;

import android.view.View;

import androidx.annotation.NonNull;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.util.ArrayList;

import net.fennora.sytaren.system.view.inter.IRegistPresent;

public interface IOfflineMapView extends IRegistPresent {

    void assignViews(View contentView);

    void setRbCityListChecked();

    void setRbDownManageChecked();

    void setVPCurrentItemToDownManage();

    void setVPCurrentItemToCityList();

    void initCityListListAdapter();

    void initDownloadedListAdapter();

    void setAdapter();

    void notifyListviewAdapter();

    /**
     * Both province list methods are non-null, so an implementation returns an empty list rather
     * than null when there are no provinces.
     */
    @NonNull
    ArrayList<OfflineMapProvince> initCityListListMap();

    @NonNull
    ArrayList<OfflineMapProvince> getProvinceList();

    void showCityListListView();

    void deleteAllOfflineMap();

    void showDelete();

    void hideDelete();

    void hideRlSearch();

    void showRlSearch();

    boolean isShowSearchView();

    void initSearchListViewAdapter(ArrayList<OfflineMapCity> searchList);

    void showSearchListView();

    boolean isShowNoResultView();

    void showNoResult();

    //离线地图下载控制器
    OfflineMapManager getOfflineMapManager();
}
