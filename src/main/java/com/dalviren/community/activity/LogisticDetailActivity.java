/*
 * Shows the shipping trace of an order's packages, one package at a time. start passes the order
 * number as "id" and an optional delivery id, which initData reads either from a parcelable extra
 * stored under the route path or from the intent itself. The presenter's result, a list of
 * LogisticsPackageBean, is stored, handed to the header view with the current package id, and
 * rendered by updateViewByPackage. Picking another package in the header sets currentPackageNo and
 * runs the same update, and the copy button puts the shown shipping number on the clipboard.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;
import com.dalviren.community.adapter.LogisticsInfoAdapter;
import com.dalviren.community.bean.LogisticsPackageBean;
import com.dalviren.community.presenter.LogisticDetailPresenter;
import com.dalviren.community.view.LogisticsHeaderView;

import java.util.List;
import java.util.Objects;

/**
 * description ：物流信息
 */

@Route(path = "/community/LogisticDetailActivity")
public class LogisticDetailActivity extends BaseListRAMActivity<LogisticDetailPresenter> implements BaseListRAMView, MultipleStatusView.OnStatusViewItemClickListener {

    /**
     * Intent key for the delivery id; initData turns its value into the initially selected
     * package.
     */
    public static String INTENT_KEY_DELIVERY_ID = "deliveryId";
    public TextView tvNo;
    public TextView tvShippingStatus;
    public LogisticsHeaderView headerView;

    public List<LogisticsPackageBean> logisticList;
    /**
     * An empty value, or an id no package has, makes updateViewByPackage fall back to the first
     * package.
     */
    public String currentPackageNo = "";


    @Override
    public BaseQuickAdapter getAdapter() {
        return new LogisticsInfoAdapter();
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public static void start(Activity activity, String orderNo, String deliveryId) {
        Intent intent = new Intent(activity, LogisticDetailActivity.class);
        intent.putExtra("id", orderNo);
        intent.putExtra(INTENT_KEY_DELIVERY_ID, deliveryId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_logisticdetail;
    }

    @Override
    public void initView() {
        super.initView();
        // Pull-to-refresh is turned off after the base setup has configured the layout.
        smartRefreshLayout.setEnableRefresh(false);

        tvNo = findViewById(R.id.tvLogisticsNo);
        tvShippingStatus = findViewById(R.id.tvLogisticStatus);

        headerView = findViewById(R.id.vLogisticsHeader);
        headerView.setPackageSelectListener(no -> {
            currentPackageNo = no;
            updateViewByPackage();
        });

        // Copies whatever shipping number tvNo currently shows, i.e. that of the selected package.
        findViewById(R.id.cpNo).setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("content", tvNo.getText());
            cm.setPrimaryClip(mClipData);
            showToast(R.string.copySuccess);
        });
    }

    /**
     * Does nothing until a non-empty list has loaded. The selected package is the first one whose
     * id equals currentPackageNo, else the first package; e.g. with packages A and B, "B" shows B,
     * while "" or "C" shows A.
     */
    public final void updateViewByPackage() {
        if (logisticList == null || logisticList.isEmpty()) {
            return;
        }
        LogisticsPackageBean packageBean = logisticList.get(0);
        String nowPackageNo = currentPackageNo;
        for (LogisticsPackageBean bean : logisticList) {
            if (Objects.equals(bean.getId(), nowPackageNo)) {
                packageBean = bean;
                break;
            }
        }

        tvNo.setText(packageBean.getShippingNumber());
        // The status row is hidden when the package has no shipping status text.
        if (TextUtils.isEmpty(packageBean.getShippingStatus())) {
            findViewById(R.id.vLogisticStatus).setVisibility(View.GONE);
        } else {
            findViewById(R.id.vLogisticStatus).setVisibility(View.VISIBLE);
            tvShippingStatus.setText(packageBean.getShippingStatus());
        }

        // Replaces the shown trace entries with the selected package's entries through addData.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        addData(packageBean.getShippingDescList());
    }

    @Override
    public void initData() {
        super.initData();
        // Routed launches carry the original intent as a parcelable under the route path key; a
        // direct start has none, so the activity's own intent is used.
        Intent parcel = getIntent().getParcelableExtra("/community/LogisticDetailActivity");
        if (parcel == null) {
            parcel = getIntent();
        }
        String deliveryId = parcel.getStringExtra(INTENT_KEY_DELIVERY_ID);
        // A missing delivery id becomes "", which selects the first package.
        currentPackageNo = deliveryId == null ? "" : deliveryId;
        presenter.setId(parcel.getStringExtra("id"));
        // 加载数据
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpDataGet(Object data) {
        // The data is cast unchecked to a list of packages, then the header and the trace are
        // filled from it.
        logisticList = (List) data;
        headerView.setData(logisticList, currentPackageNo);
        updateViewByPackage();
    }

    @Override
    public void onHttpError(int code, String err) {

    }

    @Override
    public void onHttpNetworkError(String err) {

    }

    @Override
    public void onStatusViewItemClick(int statusViewItemId) {
        // Reload repeats the same presenter load as initData.
        if (statusViewItemId == R.id.tvReload) {
            presenter.onLoadData();
        }
    }
}
