/*
 * Shows a full-screen vertical pager of seven placeholder strings, using StateLayoutManager over a
 * RecyclerView built in code. The layout manager's paging callbacks drive a text animation.
 * Selecting a page animates the textView of the first attached child, and releasing a page hides
 * and stops the textView of the first or second attached child. Both work on attached child
 * positions, not adapter positions.
 */
package com.rentafen.car.carpurchase.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.recycleview.OnViewPagerListener;
import com.lanrifen.commonui.recycleview.StateLayoutManager;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.adapter.CarBuyAdapter;
import com.rentafen.car.carpurchase.model.QDItemDescription;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class CarBuyInfoActivity extends BaseActivity {

    public static final String TAG = "xyz-CarBuyInfoActivity";

    public RecyclerView mRecyclerView;
    public StateLayoutManager mPagerLayoutManager;
    public CarBuyAdapter mCarBuyAdapter;
    public ViewGroup mPagerWrap;
    public QDItemDescription mQDItemDescription;
    public List<String> list;

    {
        list = new ArrayList<>();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CarBuyInfoActivity.class));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_car_buy;
    }

    @Override
    public void initView() {

        mPagerWrap = (ViewGroup) findViewById(R.id.pagerWrap);
        // The RecyclerView is made in code and added to pagerWrap once its layout manager and
        // adapter are set.
        mRecyclerView = new RecyclerView(this);
        mPagerLayoutManager = new StateLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mPagerLayoutManager);
        mCarBuyAdapter = new CarBuyAdapter();

        list.add("111");
        list.add("222");
        list.add("333");
        list.add("444");
        list.add("555");
        list.add("666");
        list.add("777");

        // The seven strings are placeholder items that fill the pager.
        mCarBuyAdapter.addData(list);
        mRecyclerView.setAdapter(mCarBuyAdapter);
        mPagerWrap.addView(mRecyclerView);
        mPagerLayoutManager.setOrientation(RecyclerView.VERTICAL);
    }

    @Override
    public void initListener() {

        mPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

                Log.e(TAG, "释放位置:" + position + "下一页:" + isNext);
                // With isNext the first attached child is released, otherwise the second; the
                // adapter position is only logged.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(TAG, "选择位置:" + position + "下一页:" + isBottom);
                playVideo();
            }
        });

    }

    @Override
    public void initData() {

    }

    /**
     * getChildAt counts attached child views, so index 0 or 1 means the first or second on screen.
     * clearAnimation stops any running playVideo animation before the view is hidden.
     */
    public final void releaseVideo(int index) {
        View itemView = mRecyclerView.getChildAt(index);
        View textView = itemView.findViewById(R.id.textView);
        textView.clearAnimation();
        textView.setVisibility(View.GONE);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void playVideo() {

        // Always animates the first attached child, which the paging callback treats as the
        // selected page.
        View itemView = mRecyclerView.getChildAt(0);
        View textView = itemView.findViewById(R.id.textView);
        // Passing true makes the children share the set's interpolator, so the
        // DecelerateInterpolator set below applies to all three.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // 720 degrees is two full turns about the view's own centre, since both pivots are 0.5
        // relative to self.
        RotateAnimation mRotateAnimation = new RotateAnimation(0, 720f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Only y changes: the view starts dp2px(10) pixels below its place and slides up to 0.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0.0f,
                TranslateAnimation.ABSOLUTE, 0.0f,
                TranslateAnimation.ABSOLUTE, DpPxUtil.dp2px(10f),
                TranslateAnimation.ABSOLUTE, 0.0f
        );
        animationSet.addAnimation(mAlphaAnimation);
        animationSet.addAnimation(mRotateAnimation);
        animationSet.addAnimation(mTranslateAnimation);
        // The set passes its duration to each child, so fade, spin and slide all run for the same
        // 3000 ms.
        animationSet.setDuration(3000);//设置动画持续时间
        animationSet.setInterpolator(new DecelerateInterpolator());
        // Made visible first because releaseVideo leaves the view GONE.
        textView.setVisibility(View.VISIBLE);
        textView.startAnimation(animationSet);
    }

}
