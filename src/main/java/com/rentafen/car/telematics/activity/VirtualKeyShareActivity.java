/*
 * Screen for sharing a vehicle key with a family member or a guest; the mode comes from the
 * launching intent. initData fetches the vehicle, keeps its id and then loads the auth manager.
 * initView binds the views and shows only the chosen mode's layout, and initListener, which needs
 * those views, wires the duration wheel, the submit listener and the clear icons on both phone
 * inputs. Submitting and confirming happen in the two listener classes, which read and write this
 * activity's public fields through its static getters and setters. The authorization result comes
 * back to AuthorizationCallback, which reports it and closes the screen on success.
 */
package com.rentafen.car.telematics.activity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.StringWheelAdapter;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.EditTextDrawableTouchHelper;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.widgets.OnWheelItemSelectedListener;
import com.rentafen.car.widgets.WheelView;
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

/**
 * 虚拟钥匙分享
 */
public class VirtualKeyShareActivity extends BaseActivity {
    /**
     * 手机号输入框
     */
    public EditText phoneEdit;
    /**
     * 所选选择有效日期
     */
    public WheelView durationWheel;
    /**
     * 访客手机号输入框
     */
    public EditText guestPhoneEdit;
    /**
     * 家人功能布局
     */
    public LinearLayout homieLayout;
    /**
     * 访客功能布局
     */
    public LinearLayout guestLayout;
    /**
     * 是否分享给家人
     */
    public boolean addHomie;
    /**
     * 提交按钮
     */
    public TextView submitView;
    /**
     * guest 模式
     */
    public ScrollView guestScrollView;
    /**
     * Set only when the vehicle fetch succeeds; it stays null after a failed fetch.
     */
    public MegaVehicle vehicle;
    /**
     * Id of the fetched vehicle, sent with each authorization request; null until the fetch
     * succeeds.
     */
    public String vehicleId;
    /**
     * Last number read from the active input on submit, kept even when it failed validation.
     */
    public String phoneNumber;
    /**
     * End time in seconds for the request, or -1 for family keys.
     */
    public long expireTime;
    /**
     * Either family_auth or guest_auth once confirmed; the callback uses it to pick the label in
     * its success message.
     */
    public String authType;
    /**
     * Rebuilt on every confirm with one marker entry.
     */
    public ArrayList<String> permissions;
    /**
     * Replaced with a new instance on every confirm.
     */
    public AuthorizationCallback authCallback;
    /**
     * Stays null until loadAuthManager's callback returns without error.
     */
    public MegaVehicleAuthManager authManager;
    /**
     * Index into the durations table; initListener sets it to 0, and it then takes each index the
     * wheel reports.
     */
    public int durationIndex;

    // 供提交及确认监听类访问字段的静态方法
    public static String getTag(VirtualKeyShareActivity activity) {
        return activity.TAG;
    }

    /**
     * Returns the same currActivity field as getActivityContext.
     */
    public static BaseActivity getCurrentActivity(VirtualKeyShareActivity activity) {
        return activity.currActivity;
    }

    public static long getExpireTime(VirtualKeyShareActivity activity) {
        return activity.expireTime;
    }

    public static String getAuthType(VirtualKeyShareActivity activity) {
        return activity.authType;
    }

    public static ArrayList getPermissions(VirtualKeyShareActivity activity) {
        return activity.permissions;
    }

    public static AuthorizationCallback getAuthCallback(VirtualKeyShareActivity activity) {
        return activity.authCallback;
    }

    public static MegaVehicleAuthManager getAuthManager3(VirtualKeyShareActivity activity) {
        return activity.authManager;
    }

    /**
     * This method and getAuthSuccessTag both return the same TAG as getTag.
     */
    public static String getAuthFailureTag(VirtualKeyShareActivity activity) {
        return activity.TAG;
    }

    public static String getAuthSuccessTag(VirtualKeyShareActivity activity) {
        return activity.TAG;
    }

    public static String getVehicleId(VirtualKeyShareActivity activity) {
        return activity.vehicleId;
    }

    public static void loadAuthManagerFor(VirtualKeyShareActivity activity) {
        activity.loadAuthManager();
    }

    public static int getDurationIndex(VirtualKeyShareActivity activity) {
        return activity.durationIndex;
    }

    public static boolean isAddHomie(VirtualKeyShareActivity activity) {
        return activity.addHomie;
    }

    public static String getPhoneNumber(VirtualKeyShareActivity activity) {
        return activity.phoneNumber;
    }

    public static EditText getPhoneEdit(VirtualKeyShareActivity activity) {
        return activity.phoneEdit;
    }

    public static EditText getGuestPhoneEdit(VirtualKeyShareActivity activity) {
        return activity.guestPhoneEdit;
    }

    public static BaseActivity getActivityContext(VirtualKeyShareActivity activity) {
        return activity.currActivity;
    }

    /**
     * Each setter assigns the field and returns the value it was given.
     */
    public static MegaVehicle setVehicle(VirtualKeyShareActivity activity, MegaVehicle vehicle) {
        activity.vehicle = vehicle;
        return vehicle;
    }

    public static String setVehicleId(VirtualKeyShareActivity activity, String vehicleId) {
        activity.vehicleId = vehicleId;
        return vehicleId;
    }

    public static String setPhoneNumber(VirtualKeyShareActivity activity, String phoneNumber) {
        activity.phoneNumber = phoneNumber;
        return phoneNumber;
    }

    public static long setExpireTime(VirtualKeyShareActivity activity, long expireTime) {
        activity.expireTime = expireTime;
        return expireTime;
    }

    public static String setAuthType(VirtualKeyShareActivity activity, String authType) {
        activity.authType = authType;
        return authType;
    }

    public static ArrayList setPermissions(VirtualKeyShareActivity activity, ArrayList permissions) {
        activity.permissions = permissions;
        return permissions;
    }

    public static AuthorizationCallback setAuthCallback(VirtualKeyShareActivity activity, AuthorizationCallback authCallback) {
        activity.authCallback = authCallback;
        return authCallback;
    }

    public static MegaVehicleAuthManager setAuthManager(VirtualKeyShareActivity activity, MegaVehicleAuthManager authManager) {
        activity.authManager = authManager;
        return authManager;
    }

    public static int setDurationIndex(VirtualKeyShareActivity activity, int durationIndex) {
        activity.durationIndex = durationIndex;
        return durationIndex;
    }

    /**
     * Receives the outcome of addAuthorizationUserByMobile. Error code 1000424 gets its own
     * "already shared with this user" toast, and any other error shows the exception's message. On
     * success the label comes from authType. Only a non-null info logs the authId, shows the
     * toast, sets result code 3 and finishes the activity, so a null info with no exception leaves
     * the screen open with no message.
     */
    public class AuthorizationCallback implements MegaResponseCallback<AddAuthorizationInfo> {

        @Override
        public void done(AddAuthorizationInfo info, MegaException exception) {
            if (exception != null) {
                Log.e(TAG, "MegaVehicle fail: " + exception.toString());
                if (1000424 == exception.errorCode) {
                    showToast("您已分享过给这位用户");
                } else {
                    showToast(exception.getMessage());
                }
            } else {
                String ret = TextUtils.equals("family_auth", authType) ? "家人" : "访客";
                if (info != null) {
                    Log.e(TAG, "授权成功,authId: " + info.authId);
                    showToast(ret + "钥匙已分享，等待对方领取");
                    setResult(3, null);
                    finish();
                }
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_virtual_key_share;
    }

    @Override
    public void initView() {
        //家人模式phoneEdit
        phoneEdit = findViewById(ViewIds.edtPhoneNum);
        durationWheel = findViewById(ViewIds.wheelview);
        //访客模式phoneEdit
        guestPhoneEdit = findViewById(ViewIds.edtPhoneNumGuest);
        guestScrollView = findViewById(ViewIds.svGuest);
        homieLayout = findViewById(ViewIds.llHomie);
        guestLayout = findViewById(ViewIds.llGuest);

        // A missing extra defaults to family mode; the boolean decides which layout is visible
        // and, later, which input and auth type submit uses.
        addHomie = getIntent().getBooleanExtra("isAddHomie", true);
        if (addHomie) {
            homieLayout.setVisibility(View.VISIBLE);
            guestLayout.setVisibility(View.GONE);
            // The guest scroll view is hidden together with the guest layout, so only one input
            // shows.
            guestScrollView.setVisibility(View.GONE);
        } else {
            homieLayout.setVisibility(View.GONE);
            guestLayout.setVisibility(View.VISIBLE);
            guestScrollView.setVisibility(View.VISIBLE);
        }
        submitView = findViewById(ViewIds.tvSubmit);
    }

    @Override
    public void initData() {
        // Asynchronous: vehicleId and authManager are filled only when this chain finishes without
        // error.
        TelematicsManager.getInstance().fetchVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException exception) {
                if (exception != null) {
                    Log.e(TAG, "MegaVehicle fail: " + exception.toString());
                    // On failure only a log is written; vehicle, vehicleId and authManager stay as
                    // they were.
                    return;
                }
                vehicle = megaVehicle;
                vehicleId = megaVehicle.getVehicleInfo().vehicleId;
                // The auth manager is requested only after the vehicle is known.
                loadAuthManager();
            }
        });
    }

    public final void loadAuthManager() {
        // Asks the vehicle held by TelematicsManager, not the local vehicle field, for its auth
        // manager.
        TelematicsManager.getVehicle().getAuthManager(new MegaVehicleAuthManagerCallback() {
            @Override
            public void done(MegaVehicleAuthManager manager, MegaException exception) {
                if (exception != null) {
                    // Errors are dropped without logging, leaving authManager unchanged.
                    return;
                }
                authManager = manager;
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        durationWheel.setCyclic(false);

        // Labels shown on the wheel, matched by position to the durations table below.
        final String[] durationNames = {"10分钟", "30分钟", "1小时", "2小时", "3小时", "4小时", "5小时", "6小时", "7小时", "8小时", "9小时", "10小时", "11小时", "12小时", "1天", "2天"};
        // 各有效期对应的分钟数
        final long[] durations = {10, 30, 1 * 60, 2 * 60, 3 * 60, 4 * 60, 5 * 60, 6 * 60, 7 * 60, 8 * 60, 9 * 60, 10 * 60, 11 * 60, 12 * 60, 24 * 60, 2 * 24 * 60, 2 * 24 * 60};

        // Starts at 0, the 10-minute entry, until the wheel reports a selection; picking 1天 at
        // index 14 makes the confirm read 24*60 = 1440 minutes from durations.
        durationIndex = 0;
        // Copies the labels into a List for StringWheelAdapter.
        List<String> datas = new ArrayList<>();
        for (String durationName : durationNames) {
            datas.add(durationName);
        }

        durationWheel.setAdapter(new StringWheelAdapter(datas));
        durationWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only the index is stored; the confirm step turns it into minutes through the
                // durations table.
                durationIndex = index;
            }
        });

        // The listener gets the same durations array, which ConfirmDialogListener later indexes
        // with durationIndex.
        submitView.setOnClickListener(new SubmitClickListener(this, durations));

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the delete icon on the right only while the field has text.
                if (!TextUtils.isEmpty(s)) {
                    phoneEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(DrawableRes.ic_edittext_del), null);
                } else {
                    phoneEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same icon toggle for the guest number field.
        guestPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    guestPhoneEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(DrawableRes.ic_edittext_del), null);
                } else {
                    guestPhoneEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping the right icon empties the field, which fires the watcher above and removes the
        // icon again.
        new EditTextDrawableTouchHelper(phoneEdit, new EditTextDrawableTouchHelper.DrawableClickCallback() {
            @Override
            public void onRightDrawableClick(View editText, Drawable drawable) {
                phoneEdit.setText("");
            }

            @Override
            public void onLeftDrawableClick(View view, Drawable drawable) {

            }
        });
        // Same clear behaviour for the guest field.
        new EditTextDrawableTouchHelper(guestPhoneEdit, new EditTextDrawableTouchHelper.DrawableClickCallback() {
            @Override
            public void onRightDrawableClick(View editText, Drawable drawable) {
                guestPhoneEdit.setText("");
            }

            @Override
            public void onLeftDrawableClick(View view, Drawable drawable) {

            }
        });
    }


}
