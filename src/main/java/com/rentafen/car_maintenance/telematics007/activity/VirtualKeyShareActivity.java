/*
 * Lets the user share a car key with one phone number, either as a family key or as a time-limited
 * guest key, chosen by the isAddHomie flag passed in through start. initView reads that flag and
 * shows only the matching input section, and initData loads the current vehicle and then the
 * authorization manager into fields. initListener wires the wheel, the text fields and the submit
 * button, which validates the number, asks for confirmation and sends the grant through the
 * manager. AddAuthUserCallback receives the result and, on success, closes the screen with result
 * code 3.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.contrarywind.view.WheelView;
import com.lanrifen.commonui.ArrayWheelAdapter;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.DrawableUtil;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.pribenia.megasdk.api.auth.MegaVehicleAuthManager;
import com.pribenia.megasdk.api.auth.callback.MegaVehicleAuthManagerCallback;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.entity.AddAuthorizationInfo;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class VirtualKeyShareActivity extends BaseActivity {

    public EditText edtPhoneNum,edtPhoneNumGuest;
    public TextView tvSubmit;
    public WheelView wheelView;
    public LinearLayout llHomie,llGuest;
    public ScrollView svGuest;
    public MegaVehicle mMegaVehicle;
    public String vehicleId;
    public int select;
    public boolean isAddHomie;
    public String phoneNumber_user;
    public MegaVehicleAuthManager mVehicleAuthManager;
    public AddAuthUserCallback addAuthUserCallback;
    public long endTime;
    public String grandType;
    public ArrayList<String> permissions;
    /**
     * The flag travels as the "isAddHomie" extra; initView reads it with a default of true, so an
     * intent without the extra opens the family section.
     */
    public static void start(Activity activity, boolean isAddHomie) {
        Intent intent = new Intent(activity, VirtualKeyShareActivity.class);
        intent.putExtra("isAddHomie", isAddHomie);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_virtual_key_share;
    }

    @Override
    public void initView() {
        edtPhoneNum = findViewById(R.id.edtPhoneNum);
        wheelView = findViewById(R.id.wheelview);
        edtPhoneNumGuest = findViewById(R.id.edtPhoneNumGuest);
        svGuest = findViewById(R.id.svGuest);
        llHomie = findViewById(R.id.llHomie);
        llGuest = findViewById(R.id.llGuest);
        // Only one section is visible at a time, so the submit handler reads whichever field
        // belongs to the current mode.
        isAddHomie = getIntent().getBooleanExtra("isAddHomie",true);
        if (isAddHomie){
            llHomie.setVisibility(View.VISIBLE);
            llGuest.setVisibility(View.GONE);
            svGuest.setVisibility(View.GONE);
        }else {
            llHomie.setVisibility(View.GONE);
            llGuest.setVisibility(View.VISIBLE);
            svGuest.setVisibility(View.VISIBLE);
        }
        tvSubmit = findViewById(R.id.tvSubmit);
    }

    @Override
    public void initData() {
        // Loading is chained: the vehicle id is stored before getVehicleAuthManager is called, so
        // whenever mVehicleAuthManager is non-null, vehicleId is already set. If loading the
        // vehicle fails, only a log entry is written and the manager stays null.
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle vehicle, MegaException exception) {
                if (exception != null) {
                    Log.e(TAG, "MegaVehicle fail: " + exception.toString());
                } else {
                    mMegaVehicle = vehicle;
                    vehicleId = vehicle.getVehicleInfo().vehicleId;
                    getVehicleAuthManager();
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        wheelView.setCyclic(false);
        String[] mTtimes = new String[]{"10分钟", "30分钟", "1小时", "2小时", "3小时", "4小时", "5小时", "6小时", "7小时", "8小时", "9小时", "10小时", "11小时", "12小时", "1天","2天"};
        // durations in minutes, matching the wheel entries above
        long[] mTimeNumbers = new long[]{10, 30, 60, 60 * 2, 60 * 3, 60 * 4, 60 * 5, 60 * 6, 60 * 7, 60 * 8, 60 * 9, 60 * 10, 60 * 11, 60 * 12, 24 * 60, 2 * 24 * 60, 2*24*60};
        // Starting at 0 means a guest key defaults to the first wheel entry, 10 minutes, until the
        // user scrolls the wheel.
        select = 0;
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            data.add(mTtimes[i]);
        }
        wheelView.setAdapter(new ArrayWheelAdapter(data));
        // The wheel reports a position, and select keeps it so the confirm handler can later look
        // up the matching duration in mTimeNumbers.
        wheelView.setOnItemSelectedListener(index -> {
            select = index;
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            // title and mes live on the listener object and are rewritten on every click before
            // the dialog is shown, so each dialog shows the current number.
            String title,mes;
            @Override
            public void onClick(View view) {
                if (isAddHomie){
                    phoneNumber_user = edtPhoneNum.getText().toString();
                    // The check only requires 11 characters with a leading "1", for example
                    // "13800000000"; on failure a toast is shown and no dialog opens.
                    if (phoneNumber_user.length()==11&&phoneNumber_user.startsWith("1")){
                        title = "确认分享家人钥匙";
                        mes = "是否确认将车钥匙分享给手机号是 "+phoneNumber_user+" 的家人？";
                    }else {
                        showToast("请输入正确的手机号码");
                        return;
                    }
                }else {
                    phoneNumber_user = edtPhoneNumGuest.getText().toString();
                    if (phoneNumber_user.length()==11&&phoneNumber_user.startsWith("1")){
                        title = "确认分享访客钥匙";
                        mes = "是否确认将车钥匙分享给手机号是 "+phoneNumber_user+" 的访客？";
                    }else {
                        showToast("请输入正确的手机号码");
                        return;
                    }
                }
                // A guest key needs a wheel position, so with select at -1 in guest mode the click
                // does nothing; family keys ignore the wheel.
                if (select==-1&&isAddHomie==false){
                    return;
                }
                DialogUtil.show2LineAlertDialog(currActivity, title, 0, mes, "取消", "确认", new BaseDialogFragment.OnDialogHandleListener() {
                    @Override
                    public void onDialogHandle(Bundle data, int which) {
                        // which 0 is the left (cancel) button and only closes the dialog; any
                        // other value continues with the grant.
                        if (which == 0) {
                            DialogUtil.dismissAlertDialog(currActivity);
                        } else {
                            // The manager arrives asynchronously from initData, so a confirm
                            // before it has loaded, or after loading failed, only shows a retry
                            // toast.
                            if (mVehicleAuthManager == null) {
                                showToast("车辆信息获取失败，请稍后重试");
                                return;
                            }
                            if (isAddHomie){
                                // A family key passes -1 as its end time.
                                endTime = -1;
                                grandType = "family_auth";
                            }else {
                                Long l = TimeAsyncManager.getCurrentTimeMillis();
                                // Times are sent to the server in seconds. Example: with select 2
                                // the duration is 60 minutes, so at a current time of
                                // 1,000,000,000 ms the end is (1,000,000,000 + 60*60*1000)/1000 =
                                // 1,003,600 seconds, one hour after the start time sent below.
                                endTime = (l+mTimeNumbers[select]*60*1000)/1000;
                                grandType = "guest_auth";
                            }
                            permissions = new ArrayList<>();
                            permissions.add("no_permissions");
                            // A new callback is made per request; it reads grandType when the
                            // reply arrives to choose the word in its success toast.
                            addAuthUserCallback = new AddAuthUserCallback();
                            // The start time is the current time in seconds, computed separately
                            // from endTime, and the country code is fixed to "86".
                            mVehicleAuthManager.addAuthorizationUserByMobile(
                                    vehicleId,
                                    "86",
                                    phoneNumber_user,
                                    permissions,
                                    "",
                                    (TimeAsyncManager.getCurrentTimeMillis() / 1000),
                                    endTime,
                                    -1,
                                    grandType,
                                    addAuthUserCallback);
                        }
                    }
                });
            }
        });
        edtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears on the right only while the field holds text; clearing
                // the field through that icon triggers this watcher again and removes it.
                if (!TextUtils.isEmpty(s)) {
                    edtPhoneNum.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_edittext_del), null);
                } else {
                    edtPhoneNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtPhoneNumGuest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same icon toggling as the family field, applied to the guest number field.
                if (!TextUtils.isEmpty(s)) {
                    edtPhoneNumGuest.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_edittext_del), null);
                } else {
                    edtPhoneNumGuest.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // DrawableUtil reports taps on the field's compound drawables; only a right-side tap is
        // handled, and it empties the field.
        new DrawableUtil(edtPhoneNum, new DrawableUtil.OnDrawableListener() {
            @Override
            public void onLeft(View v, Drawable left) {

            }

            @Override
            public void onRight(View v, Drawable right) {
                edtPhoneNum.setText("");
            }
        });
        // Same clear-on-right-icon handling for the guest field.
        new DrawableUtil(edtPhoneNumGuest, new DrawableUtil.OnDrawableListener() {
            @Override
            public void onLeft(View v, Drawable left) {

            }

            @Override
            public void onRight(View v, Drawable right) {
                edtPhoneNumGuest.setText("");
            }
        });
    }
    public void hideKeybord() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard state rather than only hiding it, with
        // HIDE_NOT_ALWAYS as the hide flag.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    public final void getVehicleAuthManager() {
        // On error the field is left unchanged, so with no earlier success it stays null and the
        // submit handler keeps refusing to send.
        MegaApiManagerKit.getMegaApi().getAuthManager(new MegaVehicleAuthManagerCallback() {
            @Override
            public void done(MegaVehicleAuthManager vaManager, MegaException exception) {
                if (exception != null) {
                    return;
                }
                mVehicleAuthManager = vaManager;
            }
        });
    }
    /**
     * Handles the reply to addAuthorizationUserByMobile and is the only place the screen closes
     * after a grant.
     */
    public class AddAuthUserCallback implements MegaResponseCallback<AddAuthorizationInfo> {
        @Override
        public void done(AddAuthorizationInfo info, MegaException exception) {
            if (exception != null) {
                Log.e(TAG, "MegaVehicle fail: " + exception.toString());
                // Error code 1000424 gets its own fixed message; every other error shows the
                // exception's own message.
                if (1000424 == exception.getErrorCode()) {
                    showToast("您已分享过给这位用户");
                } else {
                    showToast(exception.getMessage());
                }
            } else {
                String grantTypeStr = "family_auth".equals(grandType) ? "家人" : "访客";
                // A success reply with null info shows nothing and leaves the screen open.
                if (info != null) {
                    Log.e(TAG,"授权成功,authId: " + info.authId);
                    showToast(grantTypeStr + "钥匙已分享，等待对方领取");
                    // Result code 3 with no data tells the calling activity that a key was shared
                    // before this screen finishes.
                    setResult(3,null);
                    finish();
                }
            }
        }
    }
}
