/*
 * Shows the easy-profile seat layout and reports each change of the seat radio group with a toast;
 * nothing else reacts to the choice.
 */
package com.rentafen.car.telematics.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bigkoo.katafoundation.fragment.BaseFragment;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.tencent.mars.xlog.Log;

public class HotModeFragment extends BaseFragment {
    public RadioGroup modeGroup;
    public RadioButton seat1Button;
    public RadioButton seat2Button;
    public RadioButton seat3Button;

    @Override
    public int getLayoutResID() {
        return LayoutRes.fragment_easy_profile_mode;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // All four views must exist in the layout, because the group is used without a null check.
        modeGroup = (RadioGroup) findViewById(ViewIds.rgMainSeat);
        seat1Button = (RadioButton) findViewById(ViewIds.tbMainSeat1);
        seat2Button = (RadioButton) findViewById(ViewIds.tbMainSeat2);
        seat3Button = (RadioButton) findViewById(ViewIds.tbMainSeat3);
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The toast joins the group's current checked id and the reported checkedId, with
                // the text "checkedId" between them.
                showToast(group.getCheckedRadioButtonId()+"checkedId"+checkedId);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG,"onResume...");

    }
}
