/*
 * Fragment that only inflates the usp_item_ele_arry layout, with empty setup methods.
 */
package com.rentafen.car.carpurchase.fragment;

import com.bigkoo.katafoundation.fragment.BaseFragment;
import com.rentafen.car.R;

public class EleCarArrFragment extends BaseFragment{

    public static EleCarArrFragment newInstance() {
        EleCarArrFragment fragment = new EleCarArrFragment();
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.usp_item_ele_arry;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
