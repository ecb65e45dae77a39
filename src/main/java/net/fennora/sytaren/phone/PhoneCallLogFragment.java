/*
 * Shows the device call log in a list and lets a BLE button dial an entry after a spoken prompt.
 * initView builds the list and adapter over the shared callLogUnits list, then
 * checkPermissionAndLoad either requests READ_CALL_LOG or calls initData, which makes this
 * fragment the CallLogHelper listener, asks for a load and watches the call log provider. The
 * helper answers through loadCallLogSuccess or loadCallLogFail, which hide the progress and refill
 * the list via setAdapter; a failure shows either a no-records notice or the permission view.
 * BLECallPhone picks a row by index and hands it to executeBLEAction, which speaks a prompt and
 * dials once speech ends.
 */
package net.fennora.sytaren.phone;

import android.Manifest;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.phone.adapter.PhoneCallLogAdapter;
import net.fennora.sytaren.phone.helper.CallLogHelper;
import net.fennora.sytaren.phone.listener.CallLogPageListener;
import net.fennora.sytaren.phone.listener.LoadCallLogListener;
import net.fennora.sytaren.phone.model.CallLogUnit;
import net.fennora.sytaren.phone.utils.PhoneUtils;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.presenter.TTSPlayEntry;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;

public final class PhoneCallLogFragment extends PhoneBaseFragment implements LoadCallLogListener {
    public static final String SP_SHOW_PHONE_PERMISSION_DIALOG = "sp_show_phone_permission_dialog";
    /**
     * checkPermissionAndLoad reads this with a default of true and stores false right after
     * requesting, so the system permission dialog is raised at most once while the stored value
     * stays false.
     */
    public static final String SP_SHOW_CALLLOG_PERMISSION = "sp_show_calllog_permission";
    /**
     * The adapter is built on this same list instance in initView, so setAdapter refills it in
     * place instead of replacing it; it is null until initView runs.
     */
    private ArrayList<CallLogUnit> callLogUnits;
    @Nullable
    private PhoneCallLogAdapter adapter;
    private ListView listView;
    private ProgressBar progressBar;
    private CallLogPageListener pageListener;
    @Nullable
    private ContentResolver contentResolver;
    private static final String TAG = PhoneCallLogFragment.class.getSimpleName();
    private TextView noCallLogView;
    private PhonePermissionView permissionView;

    /**
     * Holds 10009 while a runtime request is pending so repeated checks don't issue a second
     * request; onRequestPermissionsResult resets it to -1.
     */
    private int permissionRequestCode;
    @Nullable
    private Handler pressHandler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                View rowView = (View) msg.obj;
                if (rowView != null) {
                    rowView.setPressed(false);
                }
            }
        }
    };


    @NonNull
    private ContentObserver callLogObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            L.i(getLogTag(), "onChange");
            if (getActivity() != null) {
                CallLogHelper.getInstance().loadCallLog(getActivity());
            }
        }
    };

    /**
     * Without permission there are four outcomes: a pending request returns at once; a showing
     * activity requests once, then falls back to the failure UI; a hidden activity with projection
     * connected shows a toast; otherwise initData loads, though it skips the observer while
     * permission is missing.
     */
    private void checkPermissionAndLoad() {
        if (mContext == null) {
            return;
        }

        if (!PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CALL_LOG)) { // 本页面没有权限
            if (permissionRequestCode == 10009) {
                return;
            }
            // Assumes mContext is a BaseActivity; the cast throws otherwise.
            if (((BaseActivity) mContext).isShowing()) {
                if (SpUtil.getBoolean(mContext, SP_SHOW_CALLLOG_PERMISSION, true)) {
                    permissionRequestCode = 10009;
                    requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG}, 10009);
                    SpUtil.put(mContext, SP_SHOW_CALLLOG_PERMISSION, false);
                } else {
                    loadCallLogFail();
                }
            } else if (MediaProjectService.getInstance().isProjectionConnected()) {
                CToast.show(Config.get().getAppNameStr(R.string.ec_permission_notice));
            } else {
                initData();
            }
        } else {
            initData();
        }
    }

    public void dismissProgress() {
        // Hides the progress, empty notice and permission view before each result, so
        // showNoCallLogNotice can re-show only the one that applies.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        if (noCallLogView.getVisibility() == View.VISIBLE) {
            noCallLogView.setVisibility(View.GONE);
        }
        if (null != permissionView) {
            permissionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void BLECallPhone(int i) {
        // The index comes from a BLE button; anything outside 0 to size-1 is ignored.
        if (callLogUnits != null && callLogUnits.size() > 0) {
            i += 0;
            if (i >= 0 && i < callLogUnits.size()) {
                CallLogUnit unit = callLogUnits.get(i);
                if (unit == null) {
                    return;
                }
                // Finds the row whose tag equals the boxed index; if none matches, for example
                // because the row is not laid out, the flash is skipped but the call still
                // proceeds.
                View rowView = listView.findViewWithTag(i);
                if (rowView != null && pressHandler != null) {
                    rowView.setPressed(true);
                    Message message = pressHandler.obtainMessage();
                    message.what = 0;
                    message.obj = rowView;
                    pressHandler.sendMessageDelayed(message, 200);
                }
                executeBLEAction(unit);
            }
        }
    }

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public void BLEPageUp() {

    }

    @Override
    public void BLEPageDown() {

    }

    public void executeBLEAction(@NonNull CallLogUnit unit) {
        // An empty number or "-1" counts as invalid and only produces a spoken notice.
        if (!TextUtils.isEmpty(unit.getNumber()) && !"-1".equals(unit.getNumber())) {
            StringBuilder append = new StringBuilder();

            if (unit.getNumber() == null) {
                append.append("");
            } else if (unit.getNumber().equals(unit.getName())) {
                append.append(getString(R.string.call_phone_number)).append(unit.getNumber());
            } else {
                if (unit.getName() == null) {
                    append.append("");
                } else {
                    append.append(getString(R.string.call_phone_name).replace("##", unit.getName()));
                }
            }
            // setTTSContent returns the entry itself so the prompt can be set while constructing
            // it; ttsContentHead then hands that text to the player.
            TTSPlayEntry entry = new TTSPlayEntry() {
                private String ttsContent;

                @Override
                public int OnPlayStatusChange(TTSPresenter.TTSPlayStatus ttsPlayStatus) {
                    // Dialing happens on End and also on Interrupted, so cutting the prompt short
                    // still places the call; any other status does nothing. The work is posted to
                    // the activity's UI thread before logging the click and dialing.
                    if (ttsPlayStatus == TTSPresenter.TTSPlayStatus.End || ttsPlayStatus == TTSPresenter.TTSPlayStatus.Interrupted) {
                        if (null != mContext) {
                            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MobclickAgent.onAction(NewMotion.GLOBAL_WRC_CLICK, Motion.PHONE_DETAIL_CLICK_CALL_RECORDS_CALL_PHONE_F.toString());
                                    PhoneUtils.bleCallPhone(mContext, unit.getName(), unit.getNumber());
                                }
                            });
                        }
                    }
                    return 0;
                }

                @Override
                public String ttsContentHead() {
                    return ttsContent;
                }

                @NonNull
                @Override
                public TTS_SPEAK_LEVEL playLevel() {
                    return TTS_SPEAK_LEVEL.COMMON;
                }

                @NonNull
                public TTSPlayEntry setTTSContent(String ttsContent) {
                    this.ttsContent = ttsContent;
                    return this;
                }
            }.setTTSContent(append.toString());
            if (mContext != null) {
                VoiceController.getController().startPlay(mContext, entry);
            }
        } else {
            if (mContext != null) {
                // Invalid entries are announced through VoiceBridge rather than the voice
                // controller used for the call prompt.
                VoiceBridge.getImpl().ttsDirection(getString(R.string.phone_invalid_calllog));
            }
        }
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.view_phone_calllog;
    }

    public ListView getListView() {
        return listView;
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "PhoneCallLogFragment";
    }

    public void initData() {
        // The listener is set before the load starts so the result is delivered to this fragment.
        CallLogHelper.getInstance().setPhoneLoadCallLogListener(this);
        CallLogHelper.getInstance().loadCallLog(getActivity());

        if (mContext != null) {
            contentResolver = mContext.getContentResolver();
        }

        if (mContext != null && contentResolver != null && PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CALL_LOG)) {
            // Any change under the call log URI, including descendants, triggers a full reload
            // through the helper. Unregistering first keeps one registration when this runs again.
            contentResolver.unregisterContentObserver(callLogObserver);
            contentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
        }
    }

    @Override
    public void initView(@NonNull View view) {
        // Logs the current time in milliseconds alongside the tag.
        L.i(TAG, "initView" + System.currentTimeMillis());
        this.listView = view.findViewById(R.id.lv_call_log);
        progressBar = view.findViewById(R.id.pb_phone_calllog);
        noCallLogView = view.findViewById(R.id.tv_no_calllog);
        permissionView = view.findViewById(R.id.ppv_view);
        // A fresh list on every initView; the adapter below is bound to this exact instance.
        this.callLogUnits = new ArrayList<>();
        this.adapter = new PhoneCallLogAdapter(this.mContext, this.callLogUnits);
        listView.setAdapter(adapter);
        // 请打开通话记录权限。
        if (mContext != null) {
            // Uses request code 10009, the same as the direct request; a grant re-runs the check
            // and load, a denial shows the failure UI.
            PermissionCheck.PermissionsCache permissionsCache = new PermissionCheck.PermissionsCache(getString(R.string.please_open_read_calllog_permission), 10009, new String[]{Manifest.permission.READ_CALL_LOG}, new PermissionCheck.RequestResultListener() {
                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        checkPermissionAndLoad();
                    } else {
                        loadCallLogFail();
                    }
                }
            });
            PermissionCheck.startCheckPermissionRunnable(getActivity(), permissionsCache);
            // Also checks immediately, independent of the cached permission runnable.
            checkPermissionAndLoad();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shows a toast with the request code for every permission result.
        CToast.show("PhoneCallLogFragment = " + requestCode);
        // Only 10009 is handled: the pending marker is cleared and initData runs whatever the
        // grant result, though the observer is registered only if permission was granted.
        if (requestCode == 10009) {
            permissionRequestCode = -1;
            initData();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so the back press is not consumed here.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer stays registered until onDestroy, while onDestroyView has already detached
        // this fragment from the helper.
        if (contentResolver != null) {
            contentResolver.unregisterContentObserver(callLogObserver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CallLogHelper.getInstance().setPhoneLoadCallLogListener(null);
    }

    @Override
    public void loadCallLogFail() {
        // Helper callbacks can arrive after the fragment is detached; the isAdded guard avoids
        // touching views and getString then, which would throw without a host.
        if (isAdded()) {
            dismissProgress();
            setAdapter(null);
            if (mContext != null) {
                // The notice depends on the current grant state, not on why the load failed.
                boolean noPermission = !PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CALL_LOG);
                showNoCallLogNotice(noPermission);
            }
        }
    }

    @Override
    public void loadCallLogSuccess(@NonNull List<CallLogUnit> callLogUnits) {
        // The parameter shadows the field; this logs the incoming list's size.
        L.i(TAG, "size=========" + callLogUnits.size());

        if (isAdded()) {
            dismissProgress();
            setAdapter(callLogUnits);

            // The page listener receives the helper's list, not the copy held by the adapter.
            if (pageListener != null) {
                pageListener.initComplete(callLogUnits);
            }
        }
    }

    public void setAdapter(@Nullable List<CallLogUnit> callLogUnits) {
        L.i(TAG, "-----setAdapter------");
        // Clears and then copies entries in, so null or an empty list leaves the view empty;
        // requires initView to have created the list.
        this.callLogUnits.clear();
        if (callLogUnits != null && !callLogUnits.isEmpty()) {
            this.callLogUnits.addAll(callLogUnits);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setPageListener(CallLogPageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void showNoCallLogNotice(boolean isNoPermission) {
        // The notice is forced visible first, then hidden again when permission is missing so the
        // permission view shows instead; the text is still updated for later display.
        if (noCallLogView.getVisibility() == View.GONE) {
            noCallLogView.setVisibility(View.VISIBLE);
        }

        if (isAdded()) {
            if (isNoPermission) {
                noCallLogView.setVisibility(View.GONE);

                permissionView.setVisibility(View.VISIBLE);
                permissionView.setDesc(getString(R.string.permission_phone_notice_calllog));
                noCallLogView.setText(getString(R.string.phone_no_calllog_no_permission));
            } else {
                noCallLogView.setText(getString(R.string.phone_no_calllog));
            }
        }
    }

    @Override
    public void loadFirstCallLog(CallLogUnit callLogUnit) {

    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Refreshes the rows through the adapter so they are redrawn after the theme changes.
        super.onThemeChanged(theme);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
