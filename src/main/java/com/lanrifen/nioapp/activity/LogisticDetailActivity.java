/*
 * Shows a shipment's tracking history. The Intent supplies a shipping id and a cover image URL,
 * the presenter loads a LogisticBean for that id, and onHttpDataGet fills the header and the list
 * of LogisticDeliveryBean entries. The signed field is set from the loaded status before the list
 * data is set, and the adapter reads it to highlight the first row. The error, empty and loading
 * callbacks leave the screen as it is.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.LogisticBean;
import com.lanrifen.nioapp.bean.LogisticDeliveryBean;

import shared.base.core.http.HttpView;
import shared.app.feature.presenter.LogisticDetailPresenter;
import shared.runtime.core.context.AppContextHolder;

public class LogisticDetailActivity extends BaseListRAMActivity<LogisticDetailPresenter> implements HttpView, MultipleStatusView.StatusListener {

    public GlideImageView coverImage;
    public TextView shippingNumberView, shippingStatusView;

    /**
     * True when the last loaded status equals the logistic_signed or logistic_signed2 string;
     * convert reads it for row 0.
     */
    public boolean signed;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_logisticdetail;
    }

    @Override
    public void initData() {
        super.initData();
        String id = getIntent().getStringExtra("id");
        String url = getIntent().getStringExtra("url");
        // The shipping id must reach the presenter before onLoadData, which loads by that id.
        presenter.setShippingId(id);
        coverImage.loadImage(url, R.drawable.ic_default_photo, 2);
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        super.initView();

        coverImage = findViewById(R.id.ivCover);
        shippingNumberView = findViewById(R.id.tvNo);
        shippingStatusView = findViewById(R.id.tvShippingStatus);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new BaseQuickAdapter<LogisticDeliveryBean, BaseViewHolder>(R.layout.item_logisticdetail) {
            @Override
            public void convert(BaseViewHolder helper, LogisticDeliveryBean item) {
                TextView itemName = helper.getView(R.id.tvContent);
                TextView itemTime = helper.getView(R.id.tvTimeName);

                itemName.setText(item.getContext());
                itemTime.setText(item.getFtime());
                // Row 0 has no divider above it, so the timeline starts without a line.
                helper.setVisible(R.id.vTopDivider, helper.getLayoutPosition() != 0);
                int colorRes = R.color.text_lightgray;
                // The newest entry of a signed-for shipment is highlighted
                if (helper.getLayoutPosition() == 0 && signed) {
                    colorRes = R.color.text_green;
                    helper.setVisible(R.id.ivSuccessFlag, true);
                } else {
                    helper.setVisible(R.id.ivSuccessFlag, false);
                }
                int titleColor = ContextCompat.getColor(AppContextHolder.getInstance().getContext(), colorRes);
                itemName.setTextColor(titleColor);
                itemTime.setTextColor(titleColor);
            }
        };
    }

    @Override
    public void onHttpDataGet(Object o) {
        LogisticBean bean = (LogisticBean) o;

        // Compares against localized string resources, so a status counts as signed only when it
        // matches one of the two texts exactly.
        signed = AppContextHolder.getInstance().getContext().getString(R.string.logistic_signed).equals(bean.getStatus()) ||
                AppContextHolder.getInstance().getContext().getString(R.string.logistic_signed2).equals(bean.getStatus());
        shippingNumberView.setText(bean.getShippingNumber());
        shippingStatusView.setText(bean.getStatus());
        int statusColorRes = signed ? R.color.text_green : R.color.text_lightgray;
        int statusColor = ContextCompat.getColor(AppContextHolder.getInstance().getContext(), statusColorRes);
        shippingStatusView.setTextColor(statusColor);

        // A null or empty delivery list shows the noLogistic toast and keeps whatever rows were
        // already shown.
        if (bean.getDeliveryDetail() == null || bean.getDeliveryDetail().size() == 0) {
            showToast(R.string.noLogistic);
        } else {
            setListData(bean.getDeliveryDetail());
        }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpError(int code, String error) {

    }

    @Override
    public void onHttpNetworkError(String msg) {

    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onStatusViewClick(int viewId) {
        switch (viewId) {
            case R.id.tvReload:
                presenter.onLoadData();
                break;
        }
    }

    @Override
    public void onStatusLoading() {

    }

    /**
     * Passes the shipping id as "id" and the cover URL as "url", the extras that initData reads.
     */
    public static void startLogisticDetail(Activity context, String shippingId, String imageUrl) {
        Intent intent = new Intent(context, LogisticDetailActivity.class);
        intent.putExtra("id", shippingId);
        intent.putExtra("url", imageUrl);
        context.startActivity(intent);
    }
}
