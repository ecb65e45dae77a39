/*
 * Shows a paged list of campaigns and loads each page through the presenter once a user position
 * is known. On start it asks for fine and coarse location. If both are granted, one location fix
 * is converted from WGS-84 to GCJ-02 and handed to the presenter, and the location client is
 * stopped; otherwise the presenter loads with a position of 0,0. Presenter callbacks switch the
 * status view between loading, empty and content, and append each page's records to the adapter.
 * Scrolling reports a running offset to the tab listener, and tapping an item opens a campaign,
 * post or topic screen depending on the item's type fields.
 */
package com.dalviren.community.fragment;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.fragment.BaseListRAMFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.toolkit.AntiClickUtils;
import com.dalviren.community.R;
import com.dalviren.community.activity.CampaignDetailActivity;
import com.dalviren.community.activity.PostDetailActivity;
import com.dalviren.community.activity.TopicDetailActivity;
import com.dalviren.community.adapter.CampaignItemAdapter;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CampaignBean;
import com.dalviren.community.iview.CampaignListView;
import com.dalviren.community.iview.IDiscoverView;
import com.dalviren.community.listener.OnDiscoverTabListener;
import com.dalviren.community.presenter.CampaignListPresenter;
import com.dalviren.map.base.CoordinateTransformUtil;
import com.dalviren.map.base.LocationProxy;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

public class CampaignListFragment extends BaseListRAMFragment<CampaignListPresenter>
        implements CampaignListView, MultipleStatusView.OnStatusViewItemClickListener , IDiscoverView {
    public MultipleStatusView multipleStatusView;
    /**
     * Sum of vertical scroll deltas, added only while a listener is set, and passed to that
     * listener on each scroll.
     */
    public int scrollValue = 0;


    /**
     * tab 切换监听
     */
    public OnDiscoverTabListener listener;

    /**
     * The listener is set on the field rather than in the arguments bundle, so a fragment the
     * system recreates starts with it null, which the scroll handler tolerates.
     */
    public static CampaignListFragment newInstance(OnDiscoverTabListener listener) {
        CampaignListFragment fragment=new CampaignListFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // Each request asks the presenter for 10 records per page.
        presenter.setPageSize(10);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
    }

    @Override
    public void initData() {
        // With two permissions requested together, RxPermissions emits a single true only when
        // both are granted; any refusal takes the 0,0 branch, so the list still loads without a
        // position.
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        getRemoteData();
                    } else {
                        presenter.setUserLat(0);
                        presenter.setUserLon(0);
                        presenter.onLoadData();
                    }
                });
    }

    public final void getRemoteData() {
        // The listener stops the proxy as soon as it handles a fix, so one location drives one
        // load.
        LocationProxy locProxy = new LocationProxy(currContext);
        locProxy.setLocationListener(location -> {
            Log.e(TAG, " 当前定位信息" + location.getAddr());
            // The result is read as [lon, lat], hence index 1 for latitude and index 0 for
            // longitude.
            double[] doubles = CoordinateTransformUtil.
                    wgs84togcj02(location.getLongitude(), location.getLatitude());
            double lat = doubles[1];
            double lon = doubles[0];
            // Double.toString switches to exponent notation for magnitudes below 1e-3 or at or
            // above 1e7, for example 0.0001 prints as "1.0E-4", so an E marks a coordinate near
            // zero or far out of range and both values are replaced by the fixed fallback.
            if(String.valueOf(lat).contains("E")||String.valueOf(doubles[0]).contains("E")){
                //如果经纬度无效直接设置为北京天安门
                lat = 39.90;
                lon = 116.38;
            }
            locProxy.stop();
            presenter.setUserLat(lat);
            presenter.setUserLon(lon);
            presenter.onLoadData();
            return false;
        });
        locProxy.start();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.list_status;
    }

    @Override
    public void initListener() {
        super.initListener();
        multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(listener == null)
                    return;
                // Each callback adds that frame's delta: scrolling down 30px and then up 10px
                // leaves 20.
                scrollValue += dy;
                listener.onScroll(scrollValue);
            }
        });
    }

    @Override
    public void onPageVisible() {
        if (multipleStatusView != null) {
            multipleStatusView.isShowContent();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (AntiClickUtils.isInvalidClick(view))
            return;
        CampaignBean bean =  ((CampaignItemAdapter)adapter).getItem(position);
        // Items of type 0 always open the campaign detail by id; any other type is routed by
        // jumpType using contentId, and an unknown jump type does nothing.
        if (bean.getActivityType() == 0) {
            CampaignDetailActivity.start(getActivity(), bean.getId());
            return;
        }
        switch(bean.getJumpType()) {
            case 1:
                // jumpType:1-跳转帖子
                PostDetailActivity.start(getActivity(), "" + bean.getContentId(), 1, position);
                break;
            case 2:
                // jumpType:2-跳转活动
                PostDetailActivity.start(getActivity(), "" + bean.getContentId(), 2, position);
                break;
            case 3:
                // jumpType:3-跳转话题
                TopicDetailActivity.start(getActivity(), "" + bean.getContentId());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onHttpError(int httpCode, String message) {

    }

    @Override
    public void onHttpNetworkError(String msg) {

    }

    @Override
    public void onHttpEmptySuccess(String message) {
        multipleStatusView.showEmpty();
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpDataGet(Object object) {
        multipleStatusView.showContent();
        BaseItemRecordBean bean = (BaseItemRecordBean) object;
        // A page without a records list ends paging; otherwise a new ArrayList copy of the records
        // is appended, so later changes to the bean's list do not reach the adapter.
        if (bean.records == null) {
            adapter.loadMoreEnd();
        } else {
            addData(new ArrayList<>(bean.records));
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new CampaignItemAdapter();
    }

    @Override
    public void onStatusViewItemClick(int viewId) {
        // Reloading reuses the coordinates already stored in the presenter and does not ask for
        // location again.
        if (viewId == R.id.tvReload) {
            presenter.onLoadData();
        }
    }

}
