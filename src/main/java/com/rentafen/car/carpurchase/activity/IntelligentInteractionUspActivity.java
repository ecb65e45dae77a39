/*
 * Shows a showcase page for intelligent interaction features. Images come from a Key2MoreBean
 * passed in the intent, and the children of layoutAnim slide in one after another. The order
 * button sends a logged-out user to login, or routes a logged-in user to the main screen. onResume
 * records the entry time and, when the user is logged in, asks the presenter for invite data,
 * which arrives in onHttpDataGet. onPause reports the visit duration.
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

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.business.common.model.Key2MoreBean;
import com.lanrifen.common.bean.InviteCodeBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.presenter.IntelligentInteractionPresenter;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.utils.TimeAsyncManager;

import java.util.HashMap;

public class IntelligentInteractionUspActivity extends BaseDetailActivity<IntelligentInteractionPresenter> implements BaseDetailView, View.OnClickListener {

    public TextView tvOrderImmediately;
    public InviteCodeBean mInviteCode;
    // 进入时间
    public long startTime;
    public ImageView ivIntellgent1;
    public ImageView ivIntellgent2;
    public ImageView ivIntellgent3;
    public ImageView ivIntellgent4;
    public ImageView ivIntellgent5;
    public GlideImageView ivIntellgent6, ivIntellgent7, ivIntellgent8, ivIntellgent9;
    public ViewGroup layoutAnim;

    /**
     * The bean is stored under the "url" key, which initData reads back.
     */
    public static void start(Activity activity, Key2MoreBean key2MoreBean) {
        Intent intent = new Intent(activity, IntelligentInteractionUspActivity.class);
        intent.putExtra("url", key2MoreBean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_ii_usp;
    }

    @Override
    public void initView() {
        tvOrderImmediately = (TextView) findClickView(R.id.tvOrderImmediately);
        ivIntellgent1 = findViewById(R.id.ivIntellgent1);
        ivIntellgent3 = findViewById(R.id.ivIntellgent3);
        ivIntellgent4 = findViewById(R.id.ivIntellgent4);
        ivIntellgent5 = findViewById(R.id.ivIntellgent5);
        ivIntellgent6 = findViewById(R.id.ivIntellgent6);
        ivIntellgent7 = findViewById(R.id.ivIntellgent7);
        ivIntellgent8 = findViewById(R.id.ivIntellgent8);
        ivIntellgent9 = findViewById(R.id.ivIntellgent9);
        layoutAnim = findViewById(R.id.layoutAnim);

        // Posting defers the animation setup until the current view-creation pass has finished.
        layoutAnim.post(new Runnable() {
            @Override
            public void run() {
                addLayoutAnimation(layoutAnim);
            }
        });

    }

    @Override
    public void initData() {
        Key2MoreBean key2MoreBean = getIntent().getParcelableExtra("url");
        // Without the bean the image views stay empty.
        if (key2MoreBean != null){
            ImageLoaderDelegate.getInstance().showImage(key2MoreBean.getKey_221(),ivIntellgent1);
            ImageLoaderDelegate.getInstance().showImage(key2MoreBean.getKey_223(),ivIntellgent3);
            ImageLoaderDelegate.getInstance().showImage(key2MoreBean.getKey_231(),ivIntellgent4);
            ImageLoaderDelegate.getInstance().showImage(key2MoreBean.getKey_232(),ivIntellgent5);
            ivIntellgent6.load(key2MoreBean.getKey_241());
            ivIntellgent7.load(key2MoreBean.getKey_242());
            ivIntellgent8.load(key2MoreBean.getKey_243());
            ivIntellgent9.load(key2MoreBean.getKey_244());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 记录开始时间
        startTime = TimeAsyncManager.getCurrentTimeMillis();
        //已登录状态
        if (UserInfoManager.getInstance().isLogin()) {
            presenter.onLoadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        long endTime = TimeAsyncManager.getCurrentTimeMillis();

        HashMap<String, Object> kvMap = new HashMap<>();
        kvMap.put("busiType", 12308);
        kvMap.put("startTime", startTime);
        kvMap.put("endTime", endTime);
        // 大于1秒钟才上报埋点
        if (endTime - startTime > 1000L) {
            presenter.pointPage(kvMap);
        }
    }


    /**
     * Loads the translate animation into a layout animation controller that runs in child order on
     * the given group.
     */
    public final void addLayoutAnimation(ViewGroup parent) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_translate);
        LayoutAnimationController controller = new LayoutAnimationController(animation);

        //设置Item出现时间间隔时间
        controller.setDelay(0.3f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        parent.setLayoutAnimation(controller);

        parent.setLayoutAnimationListener(new Animation.AnimationListener() {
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

        // Appends a transparent child at the end of the animated group after the controller has
        // been set.
        View emptyView = new View(this);
        emptyView.setBackgroundColor(Color.TRANSPARENT);
        parent.addView(emptyView);
    }


    public final void updateMainView(InviteCodeBean inviteCodeBean) {
        // The invite bean is not read here; only the button label is set.
        tvOrderImmediately.setText(getString(R.string.order_immediately));
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpError(int code, String msg) {

    }

    @Override
    public void onHttpDataGet(Object object) {
        // Stores the bean fetched in onResume, which is only requested for logged-in users.
        mInviteCode = (InviteCodeBean) object;
        updateMainView(mInviteCode);
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpNetworkError(String url) {

    }

    @Override
    public void onRefreshing(boolean isEmpty) {

    }

    @Override
    public void onClick(View v) {
        // Each click routed to this activity is handled here the same way, without checking which
        // view was clicked.
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginWrapService.getInstance().goLand4Activity(null);
        } else {
            // CLEAR_TOP with SINGLE_TOP reuses an existing main activity and removes the
            // activities stacked above it.
            ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 102, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        }
    }


}
