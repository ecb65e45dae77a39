/*
 * Shows an order's images from the server as a vertical stack of image views, plus a drawback
 * button for one order status. start packs the order id, status and headline text into the launch
 * intent. initData copies these into the presenter and asks it to load. The response comes back
 * through onHttpDataGet, which fills imageLayout. The presenter keeps the order id and price, and
 * the drawback click handler reads them back from it later.
 */
package com.rentafen.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import shared.base.image.ImageLoadHelper;
import shared.common.app.launch.ActivityLauncher;
import shared.common.util.JsonConverter;
import shared.module.carpurchase.R;
import shared.module.carpurchase.contract.OrderCopyRightView;
import shared.module.carpurchase.listener.ImageLoadListener;
import shared.module.carpurchase.presenter.OrderCopyRightPresenter;

public class OrderCopyRightActivity extends BaseDetailActivity<OrderCopyRightPresenter> implements OrderCopyRightView {

    public LinearLayout imageLayout;
    public TextView drawbackView;

    /**
     * The headline text goes under the "price" key, so the presenter stores it as the price and
     * passes it on to CarDrawbackActivity.
     */
    public static void start(Activity context, String orderId, int orderStatus, String headLine){
        Intent intent = new Intent(context, OrderCopyRightActivity.class);
        intent.putExtra("id",orderId);
        intent.putExtra("price",headLine);
        intent.putExtra("status",orderStatus);
        ActivityLauncher.getInstance().startActivity(context,intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_copy_right;
    }
    @Override
    public void initData() {
        super.initData();
        presenter.setOrderId(getIntent().getStringExtra("id"));
        // If the "status" extra is missing it defaults to 0, which takes the hidden branch below.
        presenter.setStatus(getIntent().getIntExtra("status",0));
        presenter.setPrice(getIntent().getStringExtra("price"));
        presenter.onLoadData();

        // Only status 3 shows the drawback entry; every other value hides it. This reads
        // drawbackView, so initView must already have assigned it.
        if(presenter.getStatus() == 3){
            drawbackView.setVisibility(View.VISIBLE);
        }else{
            drawbackView.setVisibility(View.GONE);

        }
    }
    @Override
    public void initListener() {
        super.initListener();
        drawbackView.setOnClickListener(v ->{
            // The order id and price come from the presenter, so they are whatever initData stored
            // from the intent.
            CarDrawbackActivity.start(this,((OrderCopyRightPresenter)presenter).getOrderId(),((OrderCopyRightPresenter)presenter).getPrice());
        });
    }
    @Override
    public void initView() {
        imageLayout = (LinearLayout) findViewById(R.id.image_layout);
        drawbackView = (TextView) findViewById(R.id.tvNeedOrderDrawback);
    }
    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onRefreshing(boolean loading) {

    }
    @Override
    public void onHttpDataGet(Object data) {
        // If the response has no "imgs" array, nothing is added. Otherwise each URL becomes one
        // view, added in array order after any views already in the layout.
        JsonObject res = JsonConverter.convert(data,JsonObject.class);
        if(res.has("imgs")){
            JsonArray array = res.getAsJsonArray("imgs");

            // 逐张加载图片并加入布局
            for(int i=0;i<array.size();i++){
                String url = array.get(i).getAsString();
                // Each view is inflated without a parent and only attached by the addView below,
                // after its load has started.
                SubsamplingScaleImageView image = (SubsamplingScaleImageView) LayoutInflater.from(this).inflate(R.layout.include_photo_original_nopadding,null);
                ImageLoadHelper.getInstance().loadImage(this, url, new ImageLoadListener(this, image));
                image.setZoomEnabled(false);
                imageLayout.addView(image);
            }
        }

    }
    @Override
    public void onHttpEmptySuccess(String msg) {

    }
    @Override
    public void onHttpError(int errorEvent, String msg) {
        // Server and network errors are only shown as a toast; the image area stays as it was.
        showToast(msg);
    }
    @Override
    public void onHttpNetworkError(String msg) {
        showToast(msg);
    }
    @Override
    public void onHttpCompleted() {

    }
}
