/*
 * Presents a two-page introduction in a ViewPager with a dot indicator, a next button on the first
 * page and a begin button on the second. initView builds the pages, the adapter and the indicator.
 * initListener moves between pages, and its onPageSelected swaps the buttons and starts the second
 * page's animation. A tap on begin is passed to the DalvirenListener, and reset brings the pager
 * back to the first page.
 */
package com.rentafen.dalviren.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.katafoundation.fragment.BaseFragment;
import com.lanrifen.commonui.navigator.DummySoildNavigator;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.adapter.DalvirenIntroducePagerAdapter;
import com.rentafen.toolkit.AntiClickUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 海选介绍碎片
 */

public class DalvirenIntroduceFragment extends BaseFragment {
    public ViewGroup btnNext;
    public TextView btnBegin;
    public ViewPager viewPager;
    public List<Fragment> fragmentList;
    public DalvirenIntroducePagerAdapter pagerAdapter;
    public MagicIndicator magicIndicator;
    /**
     * Set by newInstance, or by the activity when it reuses a restored page, and called from the begin button.
     */
    public DalvirenListener dalvirenListener;

    public static DalvirenIntroduceFragment newInstance(DalvirenListener listener) {
        DalvirenIntroduceFragment fragment = new DalvirenIntroduceFragment();
        fragment.dalvirenListener = listener;
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_dalviren_introduce;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        btnNext = (ViewGroup) findViewById(R.id.btn_text);
        btnBegin = (TextView) findViewById(R.id.btn_begin);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);

        // Begin starts hidden because the pager opens on page 0; onPageSelected toggles it from
        // then on.
        btnBegin.setVisibility(View.GONE);

        fragmentList = new ArrayList<>();
        // Order matters: onPageSelected casts the item at index 1 to DalvirenIntroduceFragmentTwo.
        fragmentList.add(DalvirenIntroduceFragmentOne.newInstance());
        fragmentList.add(DalvirenIntroduceFragmentTwo.newInstance());

        // The child fragment manager ties both pages to this fragment rather than to the activity.
        pagerAdapter = new DalvirenIntroducePagerAdapter(getChildFragmentManager(),fragmentList);
        viewPager.setAdapter(pagerAdapter);

        // Runs after the adapter is set, since the indicator takes its circle count from the
        // adapter.
        initIndicator();

    }

    @Override
    public void initListener() {
        btnNext.setOnClickListener(v -> {
           // Jumping to index 1 fires onPageSelected, which swaps next for begin and starts the
           // animation.
           viewPager.setCurrentItem(1);
        });
        btnBegin.setOnClickListener(v -> {
            // Debounces repeated taps so onOpenDalviren is not called several times.
            if (AntiClickUtils.isInvalidClick(v))
                return;

            dalvirenListener.onOpenDalviren();
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows next and hides begin; any other index shows begin and hides next.
                if(position==0){
                    btnNext.setVisibility(View.VISIBLE);
                    btnBegin.setVisibility(View.GONE);
                }else{
                    btnNext.setVisibility(View.GONE);
                    btnBegin.setVisibility(View.VISIBLE);
                    DalvirenIntroduceFragmentTwo fragment = (DalvirenIntroduceFragmentTwo)fragmentList.get(position);
                    // Runs on every selection of the second page, so the animation starts again
                    // each time the user returns to it.
                    fragment.playAnimation();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initIndicator(){
        DummySoildNavigator commonNavigator = new DummySoildNavigator(getActivity());
        // One circle per page, two with the list built in initView.
        commonNavigator.setCircleCount(pagerAdapter.getCount());
        commonNavigator.setSelectColor(getResources().getColor(R.color.primary));
        commonNavigator.setCircleColor(getResources().getColor(R.color.line));
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the dots follow swipes as well as jumps made by the next button or reset.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public void reset(){
        // From page 1 this fires onPageSelected with 0, which shows next and hides begin again.
        viewPager.setCurrentItem(0);
    }

    /**
     * Exposes the begin button view itself to callers.
     */
    public TextView getBtnBegin(){
        return btnBegin;
    }



    /**
     * Implemented by the host and called when the user taps begin on the last page.
     */
    public interface DalvirenListener{
        void onOpenDalviren();
    }

}
