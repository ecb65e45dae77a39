/*
 * Shows the offline map cities that are downloading or already downloaded as one list, with both
 * lists taken from the shared OfflineMapManager. initCityList rebuilds the backing list with
 * downloading cities first and downloaded ones after, then notifies the view. The constructor
 * calls it once, and calling it again refreshes the list. getView shows each row through an
 * OfflineMapChild bound to the same manager and activity.
 */
package net.fennora.sytaren.system.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;

import java.util.ArrayList;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.system.model.OfflineMapChild;
import net.fennora.sytaren.system.source_bean.DrawableBean;
import net.fennora.sytaren.system.source_bean.StringBean;

public class OfflineMapDownManagerFragmentAdapter extends BaseAdapter {

    public OfflineMapManager amapManager;
    private OfflineMapChild currentOfflineChild;

    private Activity mContext;

    @NonNull
    private ArrayList<OfflineMapCity> mDoanManageCityList = new ArrayList<>();

    private StringBean mStringBean = StringBean.getInstance(MainApplication.getInstance());

    /**
     * This field is static, so only the first instance fills it from StringBean and later
     * instances keep those values; it holds the downloading and downloaded labels, in that order.
     */
    private static String[] CONTENT;

    @Nullable
    private DrawableBean mDrawableBean = DrawableBean.getInstance(MainApplication.getInstance());

    public OfflineMapDownManagerFragmentAdapter(OfflineMapManager manager, Activity context) {
        if (null == CONTENT) {
            CONTENT = new String[]{mStringBean.system_offline_downloading, mStringBean.system_offline_downloaded};
        }
        mContext = context;
        amapManager = manager;
        initCityList();
    }

    public void initCityList() {
        // With no manager the list is left untouched, so an adapter built with a null manager
        // reports a count of 0.
        if (amapManager == null) {
            return;
        }
        // Clearing first makes a repeated call replace the contents instead of appending to them.
        mDoanManageCityList.clear();
        ArrayList<OfflineMapCity> downloadingDatas = amapManager.getDownloadingCityList();
        if (downloadingDatas != null && !downloadingDatas.isEmpty()) {
            mDoanManageCityList.addAll(downloadingDatas);
        }
        ArrayList<OfflineMapCity> downloadCityList = amapManager.getDownloadOfflineMapCityList();
        if (downloadCityList != null && !downloadCityList.isEmpty()) {
            mDoanManageCityList.addAll(downloadCityList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDoanManageCityList.size();
    }

    @Override
    public OfflineMapCity getItem(int position) {
        return mDoanManageCityList.get(position);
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
    public View getView(int i, @Nullable View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        OfflineMapCity offlineMapCity;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            viewHolder = new ViewHolder();
            // A new row view is built only when the ListView has none to reuse. The holder is
            // stored as the view's tag so that a recycled view gives back its OfflineMapChild.
            currentOfflineChild = new OfflineMapChild(amapManager, mContext);
            view = currentOfflineChild.getmChildView();
            viewHolder.mOfflineChild = currentOfflineChild;
            view.setTag(viewHolder);
        }
        offlineMapCity = getItem(i);
        // The reused child is rebound to the city at this position on every call, with true as the
        // second argument where the search adapter passes false.
        viewHolder.mOfflineChild.setmMapCity(offlineMapCity, true);
        return view;
    }
}
