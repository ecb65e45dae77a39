/*
 * Supplies the first introduction page, a static layout with no data loading or view setup of its
 * own.
 */
package com.rentafen.dalviren.fragment;

import com.bigkoo.katafoundation.fragment.BaseFragment;
import com.rentafen.dalviren.R;

/**
 * 海选介绍示意图
 */

public class DalvirenIntroduceFragmentOne extends BaseFragment {

    public static DalvirenIntroduceFragmentOne newInstance() {
        DalvirenIntroduceFragmentOne fragment = new DalvirenIntroduceFragmentOne();
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_dalviren_one;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
