/*
 * Shows a custom-order info page with two remote images and two contact actions, online customer
 * service and a phone call. The number to dial arrives as the "data" extra from start, is read in
 * initData, and is used by the call dialog, which requests CALL_PHONE at runtime before dialing.
 */
package com.rentafen.car.carpurchase.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.common.communication.CustomServiceUtils;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class CarSpecialActivity extends BaseActivity {

    /**
     * Overwritten in initData with the value from the "data" extra.
     */
    public String phone = "4000000000";

    public static void start(Activity activity, String phone) {
        Intent intent = new Intent(activity, CarSpecialActivity.class);
        intent.putExtra("data", phone);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_special;
    }

    @Override
    public void initView() {
        GlideImageView iv1 = findViewById(R.id.iv_one);
        iv1.load("https://assets.carmaker.example/image/carpurchase/custom_pic_starship.png");
        GlideImageView iv2 = findViewById(R.id.iv_two);
        iv2.load("https://assets.carmaker.example/image/carpurchase/custom_pic_custom.png");
    }

    @Override
    public void initData() {
        phone = getIntent().getStringExtra("data");
    }

    @Override
    public void initListener() {
        super.initListener();
        // BGAOnNoDoubleClickListener drops rapid repeat taps, so one tap opens one service session
        // or dialog.
        findViewById(R.id.kefuService).setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                CustomServiceUtils.getInstance().openCustomService(currActivity);
            }
        });

        findViewById(R.id.phoneService).setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showCallDialog();
            }
        });
    }

    public final void showCallDialog() {
        // 拨打电话
        DialogUtil.showAlertDialog(CarSpecialActivity.this, phone, "取消", "呼叫", (bundle, result) -> {
            if (result == 1) {
                // The permission is asked for at click time; ACTION_CALL dials straight away
                // instead of opening the dialer, which is why CALL_PHONE is needed, and a refusal
                // only shows a toast.
                new RxPermissions(currActivity).request(Manifest.permission.CALL_PHONE)
                        .subscribe(granted -> {
                            if (granted) {
                                // For example "4000000000" becomes "tel:4000000000".
                                String url = "tel:" + phone;
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                                currActivity.startActivity(intent);
                            } else {
                                showToast(com.lanrifen.commonui.R.string.activity_toast_no_permission_tib);
                            }
                        });
            } else {
                DialogUtil.dismissAlertDialog(currActivity);
            }
        });
    }
}
