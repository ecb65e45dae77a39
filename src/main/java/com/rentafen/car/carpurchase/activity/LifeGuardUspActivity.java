/*
 * Shows a promotional page of ten images and animates them in one after another. The image URLs
 * come from a Key4MoreBean passed in the launching intent. initView binds the views and posts the
 * layout animation, and initData loads the images. onResume records a start time and, for
 * logged-in users, asks the presenter for data; onHttpDataGet then passes that data to
 * updateMainView, which sets the order button text. onPause reports the visible time span to the
 * presenter, and a click either sends a logged-out user to login or routes to the main screen.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.business.common.model.Key4MoreBean;
import com.lanrifen.common.bean.InviteCodeBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.presenter.LifeGuardUspPresenter;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.utils.TimeAsyncManager;

import java.util.HashMap;

public class LifeGuardUspActivity extends BaseDetailActivity<LifeGuardUspPresenter> implements BaseDetailView, View.OnClickListener {

    public TextView tvOrderImmediately;
    public InviteCodeBean mInviteCode;
    public ViewGroup layoutAnim;
    public ImageView ivLife1;
    public ImageView ivLife2;
    public ImageView ivLife3;
    public ImageView ivLife4;
    public ImageView ivLife5;
    public ImageView ivLife6;
    public ImageView ivLife7;
    public ImageView ivLife8;
    public ImageView ivLife9;
    public ImageView ivLife10;
    public long startTime;

    /**
     * The bean travels under the extra key "url", and initData reads it back with
     * getParcelableExtra under the same key, so the two keys must stay in step.
     */
    public static void start(Activity activity, Key4MoreBean key4MoreBean) {
        Intent intent = new Intent(activity, LifeGuardUspActivity.class);
        intent.putExtra("url", key4MoreBean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_life_guard_usp;
    }

    @Override
    public void initView() {
        tvOrderImmediately = (TextView) findClickView(R.id.tvOrderImmediately);
        ivLife1 = findViewById(R.id.ivLife1);
        ivLife2 = findViewById(R.id.ivLife2);
        ivLife3 = findViewById(R.id.ivLife3);
        ivLife4 = findViewById(R.id.ivLife4);
        ivLife5 = findViewById(R.id.ivLife5);
        ivLife6 = findViewById(R.id.ivLife6);
        ivLife7 = findViewById(R.id.ivLife7);
        ivLife8 = findViewById(R.id.ivLife8);
        ivLife9 = findViewById(R.id.ivLife9);
        ivLife10 = findViewById(R.id.ivLife10);
        layoutAnim = findViewById(R.id.layoutAnim);
        // Posting puts the animation setup on the view's message queue, so it runs after the
        // current initialization work instead of during it.
        layoutAnim.post(new Runnable() {
            @Override
            public void run() {
                addLayoutAnimation(layoutAnim);
            }
        });
    }

    @Override
    public void initData() {
        // When the extra is missing, no image is loaded and all ten image views keep what the
        // layout gives them.
        Key4MoreBean key4MoreBean = getIntent().getParcelableExtra("url");
        if (key4MoreBean != null) {
            ImageLoaderDelegate.getInstance().showImage(key4MoreBean.getKey_421(), ivLife1);
            ImageLoaderDelegate.getInstance().showImage(key4MoreBean.getKey_431(), ivLife2);
            ImageLoaderDelegate.getInstance().showImage(key4MoreBean.getKey_441(), ivLife3);
            ImageLoaderDelegate.getInstance().showImage(key4MoreBean.getKey_451(), ivLife4);
            ImageLoaderDelegate.getInstance().showImage(key4MoreBean.getKey_461(), ivLife5);
            ImageLoaderDelegate.getInstance().showImage(key4MoreBean.getKey_471(), ivLife6);
            ImageLoaderDelegate.getInstance().showImage(key4MoreBean.getKey_481(), ivLife7);
            ImageLoaderDelegate.getInstance().showImage(key4MoreBean.getKey_482(), ivLife8);
            ImageLoaderDelegate.getInstance().showImage(key4MoreBean.getKey_483(), ivLife9);
            ImageLoaderDelegate.getInstance().showImage(key4MoreBean.getKey_484(), ivLife10);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start time is reset on every resume, so each visible span is measured on its own;
        // onPause pairs it with its own end time.
        startTime = TimeAsyncManager.getCurrentTimeMillis();
        // Logged-out users trigger no data request, so updateMainView is not reached until a later
        // resume after login.
        if (UserInfoManager.getInstance().isLogin()) {
            presenter.onLoadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        long endTime = TimeAsyncManager.getCurrentTimeMillis();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("busiType", 12309);
        maps.put("startTime", startTime);
        maps.put("endTime", endTime);
        // Spans of one second or less are not reported. For example, a start of 10,000 ms and an
        // end of 10,800 ms gives 800, and nothing is sent; 10,000 to 12,500 gives 2,500, and the
        // map goes to pointPage.
        if (endTime - startTime > 1000) {
            presenter.pointPage(maps);
        }
    }

    public final void addLayoutAnimation(ViewGroup rootView) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_translate);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        // The delay is a fraction of the animation's duration, applied per child index, and
        // ORDER_NORMAL staggers children from first to last. With a 500 ms animation, the tenth
        // image (index 9) starts 9 × 0.3 × 500 = 1,350 ms after the first.
        controller.setDelay(0.3f);
        int order = LayoutAnimationController.ORDER_NORMAL;
        controller.setOrder(order);
        rootView.setLayoutAnimation(controller);
        rootView.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The transparent child adds nothing visible; addView makes the group request a new layout
        // after the controller has been set.
        View dummyView = new View(this);
        dummyView.setBackgroundColor(Color.TRANSPARENT);
        rootView.addView(dummyView);
    }

    public final void updateMainView(InviteCodeBean inviteCode) {
        tvOrderImmediately.setText(getString(R.string.order_immediately));
    }

    @Override
    public void onHttpDataGet(Object object) {
        // The presenter's result must be an InviteCodeBean; any other type fails at this cast with
        // a ClassCastException.
        mInviteCode = (InviteCodeBean) object;
        updateMainView(mInviteCode);
    }

    @Override
    public void onClick(View v) {
        // The login check comes before the id check, so any click while logged out opens login and
        // does nothing else.
        if (!UserInfoManager.getInstance().isLogin()) {
            // 点击登录
            LoginWrapService.getInstance().goLand4Activity(null);   // 进入登录页
            return;
        }
        if (v.getId() == R.id.tvOrderImmediately) {
            // CLEAR_TOP together with SINGLE_TOP asks Android to reuse an existing MainActivity on
            // the back stack, finishing the activities above it, rather than stacking a new
            // instance.
            ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity",
                    "main_index", 102,
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    /**
     * Errors, empty results, refresh and loading callbacks all leave the screen unchanged.
     */
    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onHttpError(int apiId, String errorMsg) {
    }

    @Override
    public void onHttpEmptySuccess(String errorMsg) {

    }

    @Override
    public void onHttpNetworkError(String url) {

    }

    @Override
    public void onStatusLoading() {

    }
}
