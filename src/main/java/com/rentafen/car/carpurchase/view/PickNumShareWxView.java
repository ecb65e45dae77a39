/*
 * Builds a smaller number share image that has four digit views and no QR view or caption. The
 * constructor inflates the layout, binds the digit views and applies the given number through
 * handleNum. layoutView sizes the result to dimen_375 by dimen_300.
 */
package com.rentafen.car.carpurchase.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrifen.common.photo.PhotoUtil;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.util.NumBgUtils;

public class PickNumShareWxView extends FrameLayout {
    public TextView tvNum0;
    public TextView tvNum1;
    public TextView tvNum2;
    public TextView tvNum3;

    public PickNumShareWxView(Context context, String bean) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pick_num_share_wx_view, this, true);
        initView();
        initData(context, bean);
    }

    public final void initView() {
        tvNum0 = findViewById(R.id.tv_num_0);
        tvNum1 = findViewById(R.id.tv_num_1);
        tvNum2 = findViewById(R.id.tv_num_2);
        tvNum3 = findViewById(R.id.tv_num_3);
    }

    public final void initData(Context context, String bean) {
        handleNum(bean);
    }

    /**
     * A number that is null, empty or not exactly four characters long is ignored. Otherwise each
     * character chooses its view's background through NumBgUtils.getBgRds. For example, "1234"
     * gives tvNum0 the resource for '1' and so on up to tvNum3 with the one for '4'.
     */
    public final void handleNum(String activationNum) {
        if (TextUtils.isEmpty(activationNum) || activationNum.length() != 4) return;
        char num0 = activationNum.charAt(0);
        char num1 = activationNum.charAt(1);
        char num2 = activationNum.charAt(2);
        char num3 = activationNum.charAt(3);

        tvNum0.setBackgroundResource(NumBgUtils.getBgRds(num0));
        tvNum1.setBackgroundResource(NumBgUtils.getBgRds(num1));
        tvNum2.setBackgroundResource(NumBgUtils.getBgRds(num2));
        tvNum3.setBackgroundResource(NumBgUtils.getBgRds(num3));
    }

    public void layoutView(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        PhotoUtil.layoutView(this, (int)getResources().getDimension(R.dimen.dimen_375),
                (int)getResources().getDimension(R.dimen.dimen_300));
    }
}
