/*
 * Inflates the same easy-profile layout as the cooling screen but wires up only the driver seat
 * radio group, reporting each selection in a toast; it sends nothing to the vehicle and loads no
 * data.
 */
package com.rentafen.car_maintenance.telematics007.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bigkoo.katafoundation.fragment.BaseFragment;
import com.rentafen.car_maintenance.R;
import com.tencent.mars.xlog.Log;

public class HotModeFragment extends BaseFragment {
    public RadioGroup rgMainSeat;
    public RadioButton tbMainSeat1, tbMainSeat2, tbMainSeat3;

    public static HotModeFragment newInstance() {
        return new HotModeFragment();
    }

    @Override
    public void initView() {
        rgMainSeat = (RadioGroup) findViewById(R.id.rgMainSeat);
        tbMainSeat1 = (RadioButton) findViewById(R.id.tbMainSeat1);
        tbMainSeat2 = (RadioButton) findViewById(R.id.tbMainSeat2);
        tbMainSeat3 = (RadioButton) findViewById(R.id.tbMainSeat3);

        // The toast joins the group's checked id, the text "checkedId" and the id passed to the
        // listener, with no spaces between them.
        rgMainSeat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showToast(group.getCheckedRadioButtonId() + "checkedId" + checkedId);
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_easy_profile_mode;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume...");
    }

    /**
     * Empty, so no vehicle lookup or settings load happens for this screen.
     */
    @Override
    public void initData() {

    }
}
