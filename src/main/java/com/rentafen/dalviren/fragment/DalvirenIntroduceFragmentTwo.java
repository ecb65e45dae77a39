/*
 * Supplies the second introduction page, holding a Lottie animation that the parent pager starts
 * when this page is selected.
 */
package com.rentafen.dalviren.fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.fragment.BaseFragment;
import com.rentafen.dalviren.R;

/**
 * 海选介绍示意图
 */

public class DalvirenIntroduceFragmentTwo extends BaseFragment {
    public LottieAnimationView lottieAnimationView;
    public boolean hasPlayed=false;

    public static DalvirenIntroduceFragmentTwo newInstance() {
        DalvirenIntroduceFragmentTwo fragment = new DalvirenIntroduceFragmentTwo();
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_dalviren_two;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottie_image);
    }

    public void playAnimation(){
        // hasPlayed makes the animation run at most once per instance, however often the page is
        // selected again.
        if(hasPlayed) return;
        lottieAnimationView.playAnimation();
        hasPlayed = true;
    }



}
