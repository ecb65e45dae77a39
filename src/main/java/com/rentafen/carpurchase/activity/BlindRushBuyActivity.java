/*
 * Shows a blind-purchase page whose order types come from the presenter when initData runs.
 * onHttpDataGet stores the list and turns each entry's image into a zoom-disabled scale view: the
 * first goes into the upper container and every later one into the lower. The two order buttons
 * map to the first and second stored types and open OrderImmediatelyActivity with that type's id
 * and pay money. Scrolling fades the top bar from transparent to opaque white over the height of
 * the head image.
 */
package com.rentafen.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.commonui.topbar.TopBarView;
import com.rentafen.carpurchase.bean.CarOrderTypeBean;

import app.base.image.ImageLoadManager;
import app.base.mvp.listener.DialogHandleListener;
import app.feature.carpurchase.ResIds;
import app.feature.carpurchase.ResLayouts;
import app.feature.carpurchase.listener.ScaleImageLoadCallback;
import app.feature.carpurchase.presenter.BlindRushBuyPresenter;

import java.util.List;

/**
 * 盲购 界面
 */
public class BlindRushBuyActivity extends BaseDetailActivity<BlindRushBuyPresenter> implements DialogHandleListener, View.OnClickListener {
    /**
     * 上半部分图片
     */
    public LinearLayout imageLayout1;

    /**
     * 下半部分图片
     */
    public LinearLayout imageLayout2;

    public TextView orderButton1;

    public TextView orderButton2;

    public NestedScrollView scrollView;

    public ImageView headImage;

    public TopBarView topBarView;

    /**
     * Stays null until the first data callback, so onClick ignores taps that arrive before loading
     * finishes.
     */
    public List<CarOrderTypeBean> orderTypes;

    @Override
    public int getLayoutId() {
        return ResLayouts.activity_blind_rush_buy;
    }

    @Override
    public void initView() {
        imageLayout1 = findViewById(ResIds.layoutImage);
        imageLayout2 = findViewById(ResIds.layoutImage2);

        orderButton1 = (TextView) findClickView(ResIds.tvOrderImmediately);
        orderButton2 = (TextView) findClickView(ResIds.tvOrderImmediately2);

        scrollView = (NestedScrollView) findClickView(ResIds.nestedScrollview);
        headImage = (ImageView) findClickView(ResIds.headImage);

        topBarView=findViewById(ResIds.topBarView);
        bindTopBar(topBarView);
    }

    @Override
    public void initData() {
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Fade distance: head image height minus bar height. Example: 600 - 150 = 450, so
                // scrollY 225 gives alpha 0.5, and from 450 onward Math.min caps alpha at 1.
                int scale = (headImage.getHeight() - topBarView.getHeight());
                //首页下拉的距离占轮播的百分比
                float alpha = Math.min(1f, (float) scrollY/ scale);
                //设置透明度
                topBarView.setBackgroundColor(Color.parseColor("#00000000"));
                // The cast truncates the value, so alpha 0.5 becomes 127 out of 255 on a white
                // background.
                topBarView.setBackgroundColor(Color.argb((int) (alpha*255), 255, 255, 255));
            }
        });
        // Starts fully transparent to match the alpha-0 state before any scroll event arrives.
        topBarView.setBackgroundColor(0);

    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onStatusLoading() {

    }


    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpDataGet(Object result) {
        // Index 0 is the upper container and index 1 the lower; the loop below uses no other
        // slots.
        LinearLayout[] layouts = {imageLayout1, imageLayout2};

        List<CarOrderTypeBean> beans = (List<CarOrderTypeBean>) result;
        // Kept for onClick, which maps button 1 to entry 0 and button 2 to entry 1.
        orderTypes=beans;
        if (beans != null && !beans.isEmpty())
            for (int i = 0; i < beans.size(); i++) {
                String imageUrl = beans.get(i).getImg();
                // With a null parent, layout attributes on the inflated root are not applied;
                // addView then gives the view the container's default params.
                SubsamplingScaleImageView photoView = (SubsamplingScaleImageView) LayoutInflater.from(this).inflate(ResLayouts.include_photo_original_nopadding, null);
                // Loading runs asynchronously; the callback is handed photoView so it can set the
                // image once it arrives.
                ImageLoadManager.getInstance().loadImage(this, imageUrl, new ScaleImageLoadCallback(this, photoView));
                photoView.setZoomEnabled(false);

                // Only i == 0 goes to the upper container, so with three entries, entries 1 and 2
                // both stack in the lower one.
                if (i == 0)
                    layouts[0].addView(photoView);
                else
                    layouts[1].addView(photoView);

            }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpError(int code, String msg) {

    }

    @Override
    public void onHttpNetworkError(String msg) {

    }

    @Override
    public void onClick(View view) {
        if(orderTypes==null)
            return;

        CarOrderTypeBean bean=null;
        if(view.getId() == ResIds.tvOrderImmediately){
            bean=orderTypes.get(0);
        }
        // Button 2 needs at least two entries; otherwise bean stays null and the tap is dropped
        // below.
        if(view.getId() == ResIds.tvOrderImmediately2 && orderTypes.size() > 1){
            bean=orderTypes.get(1);
        }
        if(bean==null)
            return;

        OrderImmediatelyActivity.start(this, bean.getCarOrderTypeId(),bean.getPayMoney());

    }

    /**
     * 启动
     *
     * @param activity
     */
    public static void start(Activity activity) {
        // Carries no extras, because the page loads its own order types.
        Intent intent = new Intent(activity, com.rentafen.carpurchase.activity.BlindRushBuyActivity.class);
        activity.startActivity(intent);
    }
}
