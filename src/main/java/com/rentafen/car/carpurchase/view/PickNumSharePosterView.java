/*
 * Builds a number share poster. The constructor inflates the layout, binds the QR view, four digit
 * views and a caption, then draws the four-character number it is given. Each character picks a
 * background resource through NumBgUtils.getBgRds, and the caption shows the number followed by
 * fixed text. layoutView sizes the poster to dimen_375 by dimen_500, and getQrImg returns the QR
 * view for the caller to fill.
 */
package com.rentafen.car.carpurchase.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrifen.common.photo.PhotoUtil;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.util.NumBgUtils;

public class PickNumSharePosterView extends PickNumBaseView {
    public TextView tvNum0;
    public TextView tvNum1;
    public TextView tvNum2;
    public TextView tvNum3;
    public TextView myNum;

    public PickNumSharePosterView(Context context, String bean) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pick_number_poster, this, true);
        initView();
        initData(context, bean);
    }

    public final void initView() {
        qrImg = findViewById(R.id.qrCodeImg);
        tvNum0 = findViewById(R.id.tv_num_0);
        tvNum1 = findViewById(R.id.tv_num_1);
        tvNum2 = findViewById(R.id.tv_num_2);
        tvNum3 = findViewById(R.id.tv_num_3);
        myNum = findViewById(R.id.myNum);
    }

    public final void initData(Context context, String bean) {
        handleNum(bean);
    }

    public final void handleNum(String activationNum) {
        // Only a string of exactly four characters is drawn. Null, empty or other lengths return
        // at once and leave the digits and caption as laid out. For "0815", tvNum0 gets the
        // background for '0', tvNum3 gets the one for '5', and the caption starts with "0815 ".
        if (TextUtils.isEmpty(activationNum) || activationNum.length() != 4) return;
        char num0 = activationNum.charAt(0);
        char num1 = activationNum.charAt(1);
        char num2 = activationNum.charAt(2);
        char num3 = activationNum.charAt(3);

        tvNum0.setBackgroundResource(NumBgUtils.getBgRds(num0));
        tvNum1.setBackgroundResource(NumBgUtils.getBgRds(num1));
        tvNum2.setBackgroundResource(NumBgUtils.getBgRds(num2));
        tvNum3.setBackgroundResource(NumBgUtils.getBgRds(num3));
        myNum.setText(activationNum + " " + "我的HYCAN 合创限量号码");
    }

    public void layoutView(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        PhotoUtil.layoutView(this, (int)getResources().getDimension(R.dimen.dimen_375),
                (int)getResources().getDimension(R.dimen.dimen_500));
    }

    @Override
    public ImageView getQrImg() {
        return qrImg;
    }
}
