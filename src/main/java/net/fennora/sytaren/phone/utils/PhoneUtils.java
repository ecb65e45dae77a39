/*
 * Starts an outgoing phone call and holds the helpers around it: number cleanup, contact photo
 * lookup and a per-call state listener. The three public entry points (bleCallPhone,
 * clickCallPhone, slaveCallPhone) all go through startCallFlow, which normalises the number and
 * name, stores both with SpUtil, and may ask for confirmation. It then hands off to
 * unitecallPhone. unitecallPhone asks BluetoothAutoLinkHelper for the car's Bluetooth state.
 * Depending on the result it either sends a call-out command to the car or, once CALL_PHONE is
 * granted, runs startSystemCall. startSystemCall fires the system dialer and checks five seconds
 * later whether any call activity was seen. The static isCallPhoneInYilian flag is shared between
 * these paths.
 */
package net.fennora.sytaren.phone.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.dialog.StandardCheckedDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.inter.IPhoneListener;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.BlueToothPhoneTools;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;

public class PhoneUtils {
    public static final String TAG = "PhoneUtils";
    public static final int MAX_CUSTOM = 4;

    /**
     * Set to true just before a call is handed to unitecallPhone, on the direct path and on dialog
     * confirmation. Within this class only setIsCallPhoneInYilian can set it back to false.
     */
    public static boolean isCallPhoneInYilian; //是否正在通话
    /**
     * Full-string match of exactly 11 digits: one of the listed three-character prefixes followed
     * by any eight digits. Only filterUnNumber uses it, to decide whether a leading 86 may be
     * stripped.
     */
    private static Pattern mobilePattern = Pattern.compile("^(17[0-1]|(13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(18[0,5-9]))\\d{8}$");


    /**
     * Shared body of the three public call entry points. Of the type tags, only "BLE" can show the
     * confirmation dialog; "CLICK" and "ASR" always go straight to unitecallPhone.
     */
    private static void startCallFlow(@NonNull Context context, @Nullable String name, @Nullable String number, final String type) {
        // A null or empty number ends the flow silently: nothing is stored and no call is
        // attempted.
        if (number == null || "".equals(number))
            return;

        boolean needEnforceCall = "BLE".equalsIgnoreCase(type);

        // From here on, only the digits-only form is stored, shown and dialed.
        final String mFilterNumber = filterUnNumber(number);
        L.i(TAG, "-----" + Build.BRAND);

        final String finalName;
        // Falls back to the unknown-name string when the name is null, empty or identical to the
        // cleaned number. For example, name "13800138000" with number "138-0013-8000" is shown as
        // unknown.
        if (name != null && name.length() != 0 && !name.equals(mFilterNumber)) {
            finalName = name;
        } else {
            finalName = context.getString(R.string.phone_ring_unknown_name);
        }
        // Both values are saved before the call or dialog, so they hold the last requested call
        // even if it never connects.
        SpUtil.put(MainApplication.getInstance(), "phone_name", finalName);
        SpUtil.put(MainApplication.getInstance(), "phone_number", mFilterNumber);

        // The flag is written from the dialog checkbox, so once the user ticks it, later BLE calls
        // skip the dialog.
        boolean isNeedAlert = !SpUtil.getBoolean(MainApplication.getInstance(), "is_not_alert_next_time", false);
        // Calls directly when prompts are turned off or the call is not BLE.
        if (!isNeedAlert || !needEnforceCall) {
            isCallPhoneInYilian = true;
            try {
                unitecallPhone(context, mFilterNumber, name, type);
            } catch (Throwable e) {
                L.e(TAG, e);
            }
        } else {
            StandardCheckedDialog dialog = VirtualDialogFactory.create(StandardCheckedDialog.class);
            // If the factory returns null, a BLE call that needs confirmation is dropped without
            // dialing.
            if (dialog != null) {
                dialog.setTitle("拨号");
                // The content line is set only for a non-null name; a null name leaves the dialog
                // without the name text.
                if (name != null) {
                    String aliasName = "";
                    if (TextUtils.isEmpty(name)) {
                        // An empty name shows the number instead, cut to its first 11 digits, e.g.
                        // a 13-digit number keeps its first 11.
                        aliasName = mFilterNumber.length() > 11 ? mFilterNumber.substring(0, 11) : mFilterNumber;
                    } else {
                        boolean flag = false;
                        // Names of 14 or more characters that contain at least one ASCII letter or
                        // digit are cut to 14 characters. Longer names with no ASCII letters or
                        // digits are shown whole.
                        if (name.length() >= 14) {
                            for (int i = 0; i < name.length(); i++) {
                                char c = name.charAt(i);
                                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                                    flag = true;
                                    break;
                                }
                            }
                        }

                        aliasName = flag ? name.substring(0, 14) : name;
                    }

                    dialog.setContent(MainApplication.getInstance().getString(R.string.is_alert_next_time, aliasName));
                }
                // Back and outside touches cannot close the dialog, so the enter button is its
                // only exit shown here.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setActionListener(new StandardCheckedDialog.OnActionListener() {
                    @Override
                    public void onEnterClick(boolean isCheck) {
                        isCallPhoneInYilian = true;
                        L.i(TAG, "callPhone:true");
                        try {
                            unitecallPhone(context, mFilterNumber, name, type);
                        } catch (Throwable e) {
                            L.e(TAG, e);
                        }
                        // Stored after the call attempt, so the checkbox choice is kept even if
                        // unitecallPhone throws.
                        SpUtil.put(MainApplication.getInstance(), "is_not_alert_next_time", isCheck);
                    }
                });
                dialog.show();
            }
        }
    }


    /**
     * Launches the platform dialer for the number and watches for five seconds to see whether any
     * call activity follows.
     */
    private static void startSystemCall(Context context, String number, String type) {
        // Warns up front when split-screen mode is on, the build is not LHU and the car link is
        // connecting.
        if (MediaProjectService.getInstance().isSplitScreenMode() && !Config.isLHU() && PXCService.getInstance(context).getPXCForCar().isConnecting()) {
            MToast.show(context, net.fennora.sytaren.phone.R.string.phone_call_by_activity, 1000);
        }
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).lightScreenAndDarkLater();
        }

        final PhoneListenerUtils instance = PhoneListenerUtils.getInstance(context);

        // A fresh listener per call, so its ringed flag reflects only events after this dial.
        final MyPhoneStateListener phoneStateListener = new MyPhoneStateListener();
        instance.addPhoneListener(phoneStateListener);
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity; without it,
        // starting from such a context fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // If the app is not started, a hint is shown in case the dialer does not open.
        if (!ActivityStackManager.getInstance().isAppStarted()) {
            MToast.show(R.string.open_app_if_call_fail);
        }
        // After 5000 ms the outcome is logged and checked, and the listener is removed whatever
        // the result.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            L.d(TAG, String.format("hasSim = %s, isRinged = %s, isIncoming = %s, isOutcoming = %s , isListenPhoneState = %s", hasSim(context), MyPhoneStateListener.isRinged(phoneStateListener), instance.isIncoming(), instance.isOutcoming(), PhoneListenerUtils.getInstance(context).isListenPhoneState()));
            // Failure is reported only when no incoming, ringing, answered or outgoing state was
            // seen, split-screen mode is on, phone-state listening is active and the build is not
            // LHU.
            if (!instance.isIncoming() && !MyPhoneStateListener.isRinged(phoneStateListener) && !instance.isOutcoming() && MediaProjectService.getInstance().isSplitScreenMode() && PhoneListenerUtils.getInstance(context).isListenPhoneState() && !Config.isLHU()) {
                MToast.show(R.string.phone_call_by_activity_fail);
            }
            instance.removePhoneListener(phoneStateListener);
        }, 5000L);
        MobclickAgent.onAction(NewMotion.GLOBAL_PHONE, type);
    }

    /**
     * 蓝牙电话拨打
     *
     * @param context
     * @param name
     * @param number
     */
    public static void bleCallPhone(@NonNull Context context, String name, String number) {
        // Tagged "BLE", the only type for which startCallFlow may ask for confirmation.
        startCallFlow(context, name, number, "BLE");
    }

    /**
     * 点击按键拨打
     *
     * @param context
     * @param name
     * @param number
     */
    public static void clickCallPhone(@NonNull Context context, String name, String number, int line) {
        // On LHU builds the Bluetooth client check is skipped and the call always proceeds.
        if (Config.isLHU()) {
            L.d(TAG, "name == " + name + "number == " + number);
        } else if (BlueToothPhoneTools.isClientSupportBTCall() && !BlueToothPhoneTools.isClientConnected()) {
            // When the client supports Bluetooth calls but is not connected, the Bluetooth dialog
            // for this line is shown and no call is made.
            BlueToothPhoneTools.showBlueToothDialog(line);
            return;
        }
        startCallFlow(context, name, number, "CLICK");
    }

    /***
     * 语音  拨打电话
     * @param number
     */
    public static void slaveCallPhone(@NonNull Context context, String name, String number) {
        // Tagged "ASR". The stat event is recorded after startCallFlow returns, whether or not a
        // call was started.
        startCallFlow(context, name, number, "ASR");
        PhoneStatUtils.onEvent(context, "语音");
    }


    /***
     * 拨打电话
     * @param number
     */
    public static void unitecallPhone(@NonNull Context context, final String number, final String name, final String callType) {
        // Picks the call route. All decisions run inside the asynchronous car-state callback, so
        // the call may start after this method returns.
        L.d(TAG, "==unitecallPhone==" + callType + ", number = " + number + ", name = " + name);
        final PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        BluetoothAutoLinkHelper.getInstance().getCarBlueToothConnectState(carState -> {
            // Only car states 1 and -1 allow the car route; any other value falls through to the
            // phone dialer.
            boolean isRemindBT = carState == 1 || carState == -1;
            L.d(TAG, "isSupportBTCall = " + pxcForCar.isSupportBTCall() + ", isBlueToothHeadsetConnected = " + BluetoothUtil.isBlueToothHeadsetConnected() + ", carState = " + carState);
            // The call goes to the car only when all three hold: the car supports Bluetooth calls,
            // a headset is connected and the car state allows it.
            if (pxcForCar.isSupportBTCall() && BluetoothUtil.isBlueToothHeadsetConnected() && isRemindBT) {
                ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH ecp_p2C_car_calloutByBluetooth = new ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH(context);
                ecp_p2C_car_calloutByBluetooth.setName(name);
                ecp_p2C_car_calloutByBluetooth.setNumber(number);
                // The command is queued only if the car link is connected; this branch has no
                // fallback to the phone dialer.
                pxcForCar.addSendCmdIfConnected(ecp_p2C_car_calloutByBluetooth);
                MobclickAgent.onAction(NewMotion.GLOBAL_PHONE, "BT_" + callType);
            } else {
                // 判断权限
                if (PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Without CALL_PHONE, permission is requested first. A grant dials through
                    // startSystemCall; a denial only shows a toast.
                    PermissionCheck.startCheckPermission(5, granted -> {
                        if (granted) {
                            startSystemCall(context, number, callType);
                        } else {
                            MToast.show(R.string.permission_call_phone_no_granted);
                        }
                    });

                } else {
                    startSystemCall(context, number, callType);
                }

            }

            // Recorded on every route, including while a permission request is still pending. For
            // example, with data being received the value is GLOBAL_PHONE's string plus
            // "-Connected".
            String curPhoneType = NewMotion.GLOBAL_PHONE.toString();
            if (MediaProjectService.isDataReceiving()) {
                curPhoneType += "-Connected";
            } else curPhoneType += "-NotConnected";
            MobclickAgent.onAction(NewMotion.GLOBAL_CONNECTED_USE_FUNCTION, curPhoneType);
        });


    }

    public static boolean getIsCallPhoneInYilian() {
        return isCallPhoneInYilian;
    }


    public static void setIsCallPhoneInYilian(boolean isCallPhoneInYilians) {
        isCallPhoneInYilian = isCallPhoneInYilians;
    }

    /**
     * Records, per dial, whether the phone reported ringing or answering, for the five-second
     * check in startSystemCall.
     */
    public static class MyPhoneStateListener implements IPhoneListener {
        private boolean ringed = false;

        /**
         * Static reader, so the delayed check can read the flag without keeping other state.
         */
        public static boolean isRinged(MyPhoneStateListener listener) {
            return listener.ringed;
        }

        /**
         * Private, so only PhoneUtils creates instances.
         */
        private MyPhoneStateListener() {
        }

        @Override
        public void onPhoneRinging(String phoneNumber) {
            // Ringing and answering both count as proof that the dial reached the phone.
            ringed = true;
        }


        @Override
        public void onPhoneAnswer(String phoneNumber) {
            ringed = true;
        }

        /**
         * Ending does not clear ringed, so a call that already ended still counts as observed.
         */
        @Override
        public void onPhoneEnd() {

        }
    }


    public static boolean hasSim(@NonNull Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than SIM_STATE_ABSENT, including unknown or locked states, counts as
        // having a SIM.
        return telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    /**
     * 过滤特殊字符
     **/
    @NonNull
    public static String filterUnNumber(@NonNull String inputStr) {
        // 只保留数字
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(inputStr);
        // Drops every non-digit, e.g. "+86 138-0013-8000" becomes "8613800138000".
        inputStr = m.replaceAll("").trim();
        // The 86 prefix is removed only when the rest is a full mobile number. For example,
        // "8613800138000" becomes "13800138000", while "8612345" stays as it is.
        if (inputStr.length() > 2 && inputStr.startsWith("86")) {
            String withoutCountryCode = inputStr.substring(2);
            if (mobilePattern.matcher(withoutCountryCode).matches()) {
                return withoutCountryCode;
            }
        }
        return inputStr;
    }

    @Nullable
    public static byte[] getContactBitmap(@NonNull Context context, String phoneNumber) {
        // The number goes into the filter URI as given, so callers pass the form they want
        // matched.
        Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + phoneNumber);
        // try-with-resources closes the cursor; a null cursor or zero rows returns null.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null)
                if (cursor.getCount() > 0) {
                    // Only the first matching row is used; when several contacts share the number,
                    // the first one's photo is returned.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);
                    // A missing contact id column is logged and returns null.
                    if (columnIndex < 0) {
                        L.e(TAG, "contact_id = " + columnIndex);
                        return null;
                    }
                    long contactid = cursor.getLong(columnIndex);
                    Uri personUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
                    InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
                            context.getContentResolver(), personUri);
                    // 联系人没有头像
                    if (input == null) {
                        return null;
                    }
                    try {
                        return input2byte(input);
                    } catch (IOException e) {
                        // A read failure is logged and returns null instead of throwing.
                        L.e(TAG, e);
                    }
                    return null;
                }
        }
        return null;
    }

    /**
     * Copies the stream in 100-byte chunks until read returns 0 or less. It does not close the
     * stream; that stays with the caller.
     */
    public static final byte[] input2byte(@NonNull InputStream inStream) throws IOException {
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] buff = new byte[100];
        int rc;
        while ((rc = inStream.read(buff, 0, 100)) > 0) {
            swapStream.write(buff, 0, rc);
        }
        byte[] in2b = swapStream.toByteArray();
        return in2b;
    }
}
