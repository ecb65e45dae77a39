/*
 * Shows an order's rights page: the images, title and tips the presenter loads for an order id,
 * plus the user's picked number and the refund buttons. start() packs the order id, entry source
 * and a button flag into the intent, and initData hands the id and source to the presenter and
 * keeps the flag. Every onResume asks the presenter for the order data and the picked number, and
 * the results come back through onHttpDataGet and onGetUserSelectNumSuccess. onHttpDataGet also
 * pushes order status, level type and formatted price back into the presenter, and uses the
 * release status to choose which of two layouts and which refund button shows.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.business.common.model.OnLinePickResult;
import com.lanrifen.business.common.model.OrderUserWelfareBean;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.iview.OrderCopyRightView;
import com.rentafen.car.carpurchase.presenter.OrderCopyRightPresenter;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.string.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCopyRightActivity extends
        BaseDetailActivity<OrderCopyRightPresenter> implements OrderCopyRightView {

    /**
     * Intent key for a boolean that initData reads into forcesHideButton, defaulting to false;
     * when it is true, onHttpDataGet hides tvDrawback in both release branches.
     */
    public final static String FORCE_SHOW_BUTTON = "FORCE_SHOW_BUTTON";

    public LinearLayout imageLayout;
    public TextView tvDrawback;
    public TextView tvGoCarTab;
    public LinearLayout lineOrder;
    public TextView tvRefund;

    public boolean forcesHideButton;
    public NestedScrollView nestedScrollview;

    /**
     * Entry-source values passed as action_from; initData falls back to ACTION_FROM_OTHER_PAGE
     * when the extra is absent.
     */
    public static int ACTION_FROM_HOME_PAGE = 1;
    public static int ACTION_FROM_OTHER_PAGE = 2;

    /**
     * Launches through UserInfoManager rather than calling activity.startActivity directly; the
     * extra keys written here are the ones initData reads back.
     */
    public static void start(Activity activity, String orderNo,
                             int actionFrom, boolean forceShowButton) {
        Intent intent = new Intent(activity, OrderCopyRightActivity.class);
        intent.putExtra("id", orderNo);
        intent.putExtra("action_from", actionFrom);
        intent.putExtra(FORCE_SHOW_BUTTON, forceShowButton);
        UserInfoManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_order_copy_right;
    }

    @Override
    public void initView() {
        imageLayout = findViewById(R.id.image_layout);
        tvDrawback = findViewById(R.id.tvNeedOrderDrawback);
        tvGoCarTab = findViewById(R.id.go_car_tab);
        nestedScrollview = findViewById(R.id.nestedScrollview);
        lineOrder = findViewById(R.id.line_order_equity);
        tvRefund = findViewById(R.id.tv_refund);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.setId(getIntent().getStringExtra("id"));
        presenter.setEnterSource(getIntent().getIntExtra("action_from", ACTION_FROM_OTHER_PAGE));
        forcesHideButton = getIntent().getBooleanExtra(FORCE_SHOW_BUTTON, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the page reloads after the refund screen or
        // any other screen closes.
        presenter.onLoadData();
        presenter.getUserSelectNum();
    }

    /**
     * Hides the number bar first and shows it with the number only when selectNum is non-empty, so
     * a null or empty value leaves the bar hidden.
     */
    public final void handlePickNumber(String selectNum) {
        findViewById(R.id.bottom_num_layout).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(selectNum)) {
            findViewById(R.id.bottom_num_layout).setVisibility(View.VISIBLE);
            TextView tvSelNum = findViewById(R.id.tv_sel_num);
            tvSelNum.setText(selectNum);
        }
    }

    @Override
    public void onGetUserSelectNumSuccess(OnLinePickResult onLinePickResult) {
        String selectNum = onLinePickResult.getSelectNum();
        int status = onLinePickResult.getStatus();
        // Status 1 means a number is picked; any other status hides the bar even if selectNum has
        // text.
        if (status == 1) {
            //已选号
            handlePickNumber(selectNum);
        } else {
            findViewById(R.id.bottom_num_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // tvDrawback and tvRefund open the same refund screen with the order id under
        // carOrderBaseId; AntiClickUtils drops repeated taps on each button.
        tvDrawback.setOnClickListener(view -> {
            if (AntiClickUtils.isInvalidClick(view)) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("carOrderBaseId", presenter.getId());
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.refund.getScreenType(), true, map, false);
        });

        tvGoCarTab.setOnClickListener(view -> {
            if (AntiClickUtils.isInvalidClick(view)) {
                return;
            }
            // Returns to MainActivity with the main_index and usp_scroll_to_top extras; CLEAR_TOP
            // with SINGLE_TOP removes activities above an existing MainActivity and reuses that
            // instance instead of stacking a new one.
            ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 102, "usp_scroll_to_top", true, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        });
        tvRefund.setOnClickListener(view -> {
            if (AntiClickUtils.isInvalidClick(view)) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("carOrderBaseId", presenter.getId());
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.refund.getScreenType(), true, map, false);
        });
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    /**
     * Both error callbacks only toast the message; the page keeps whatever it last showed.
     */
    @Override
    public void onHttpError(int errorCode, String message) {
        showToast(message);
    }

    @Override
    public void onHttpNetworkError(String message) {
        showToast(message);
    }

    @Override
    public void onHttpDataGet(Object data) {
        // The cast assumes the presenter delivers an OrderUserWelfareBean here; any other type
        // throws ClassCastException.
        OrderUserWelfareBean orderUserWelfareBean = (OrderUserWelfareBean) data;

        // Only a non-empty number updates the bar here; an empty one leaves the bar as
        // onGetUserSelectNumSuccess set it.
        if (!TextUtils.isEmpty(orderUserWelfareBean.getSelectNum())) {
            //已选号
            handlePickNumber(orderUserWelfareBean.getSelectNum());
        }
        presenter.setCarOrderStatus(orderUserWelfareBean.getOrderStatus()); // 设置状态
        presenter.setLevelType(orderUserWelfareBean.getLevelType());

        // The pay amount is formatted by StringUtils before the presenter stores it as the order
        // price.
        presenter.setOrderPrice(StringUtils.numberFormatMoneyInt(orderUserWelfareBean.getPayMoney()));

        List<String> orderImgs = orderUserWelfareBean.getOrderImgs();
        // Earlier images are cleared because onResume reloads on every return, and without this
        // each reload would append another copy of every image.
        imageLayout.removeAllViews();
        if (orderImgs != null && orderImgs.size() > 0) {
            for (int i = 0; i < orderImgs.size(); i++) {
                String imgUrl = orderImgs.get(i);
                // Each URL gets its own scale view, added right away in list order, so positions
                // stay fixed while the files download at different speeds; the image and its max
                // scale are set only when the download callback delivers the file.
                final SubsamplingScaleImageView ivPhoto = (SubsamplingScaleImageView) LayoutInflater.from(this).inflate(R.layout.include_photo_original_nopadding, null);
                ImageLoaderDelegate.getInstance().getDownloadFile(this, imgUrl, new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        ivPhoto.setImage(ImageSource.uri(resource.getAbsolutePath()));
                        ivPhoto.setMaxScale(10f);
                    }
                });
                ivPhoto.setZoomEnabled(false);
                imageLayout.addView(ivPhoto);
            }
        }

        if (!TextUtils.isEmpty(orderUserWelfareBean.getRightsTitle())) {
            TextView rightsTitle = findViewById(R.id.rightsTitle);
            rightsTitle.setVisibility(View.VISIBLE);
            rightsTitle.setText(orderUserWelfareBean.getRightsTitle());
        }

        if (!TextUtils.isEmpty(orderUserWelfareBean.getRightsTips())) {
            TextView rightsTips = findViewById(R.id.rightsTips);
            rightsTips.setVisibility(View.VISIBLE);
            rightsTips.setText(orderUserWelfareBean.getRightsTips());
        }

        // Release status 1 hides the scroll view and shows line_order_equity with tvRefund; any
        // other status shows the scroll view with tvDrawback. For example, status 1 with the flag
        // false and canFefund 0 hides tvRefund, while status 0 with the flag false and canFefund 1
        // shows tvDrawback. With the flag true, only tvDrawback is hidden and tvRefund's
        // visibility is not touched.
        if (orderUserWelfareBean.getReleaseStatus() == 1) {
            nestedScrollview.setVisibility(View.GONE);
            lineOrder.setVisibility(View.VISIBLE);
            if (forcesHideButton) {
                tvDrawback.setVisibility(View.GONE);
            } else {
                if (orderUserWelfareBean.getCanFefund() == 0) {
                    tvRefund.setVisibility(View.GONE);
                } else {
                    tvRefund.setVisibility(View.VISIBLE);
                }
            }
        } else {
            nestedScrollview.setVisibility(View.VISIBLE);
            lineOrder.setVisibility(View.GONE);
            if (forcesHideButton) {
                tvDrawback.setVisibility(View.GONE);
            } else {
                if (orderUserWelfareBean.getCanFefund() == 0) {
                    tvDrawback.setVisibility(View.GONE);
                } else {
                    tvDrawback.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onTopBarBack(View view) {
        onBackPressed();
    }

    /**
     * Back, including the top bar back, just finishes this activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
