/*
 * Builds a debug screen whose checkboxes, buttons, spinner and radio group read and write
 * developer switches held mostly by the DebugManager singleton, with a few kept in SpUtil
 * preferences, in SoundMixTrack and in a static speed field on Constant. Android calls
 * onCreateView, then onViewCreated, which binds every widget field and sets up the scale-ratio
 * spinner, then onActivityCreated, which restores controls from stored state before attaching
 * their listeners, so restoring does not write values back. Most checkbox listeners write straight
 * through to their store. Other controls open sub-fragments or dialogs, dump service and thread
 * state, or share log files through shareFile. Rapid taps on the device id or its title reveal
 * hidden rows or toggle a flag.
 */
package net.fennora.sytaren.system.view.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.Constant;
import net.fennora.sytaren.common.SoundMixTrack;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.iflytek.IFlytekUnZipUtil;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.dialogs.WhichLogDialog;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.EcFps;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SettingsCompat;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Holds no state of its own beyond widget references; every setting shown here lives in
 * DebugManager, SpUtil, SoundMixTrack or Constant, so leaving and reopening the screen re-reads
 * the stored values.
 */
public class DebugFragment extends BaseFragment {

    /**
     * Bound in initSpinner rather than onViewCreated; offers the five fixed ratios listed there.
     */
    private Spinner vRvScaleRatioSpinner;
    private CheckBox vAppLog;
    private Button vShareLog;
    private Button vViewPanicLog;
    private CheckBox vEnvironment;
    private CheckBox vWritePXSJLog;
    private CheckBox vPXSJLogPrintFPS;
    private CheckBox vDebugTouchCoord;
    private CheckBox vWriteVoice2File;
    private CheckBox vWriteAoaLog;
    private CheckBox vWritePxsjAudio2File;
    private CheckBox vEnableTestDelay;
    private CheckBox vEnableSaveH264ToFile;
    private CheckBox vEmulateNavigation;
    private CheckBox vEnableMVW;
    /**
     * A CheckBox even though its layout id starts with btn_; its checked state is stored inverted
     * under a preference key in onActivityCreated.
     */
    private CheckBox vPermissionChecked;
    private Button vSoundMixCheck;
    private CheckBox vCbAudioFocusLog;
    private CheckBox vBlueToothCheck;
    private CheckBox vShowEncodeFps;
    private CheckBox vWriteIMLog;
    /**
     * Field name kept as declared; backs the mDNS log switch.
     */
    private CheckBox vWritrMDNSLog;
    private CheckBox vAllowPhoneIntoPxsj;
    private RadioGroup vSettingEncodeFps;
    private TextView vAppInfo;
    private TextView vDeviceIdTitle;
    private TextView vDeviceId;
    private Button vCopyDeviceId;
    private Button btn_dump_sys;
    private Button vShareIflytekLog;
    private CheckBox vBleLog;
    private TextView tvCurrentSpeed;
    private Button vSpeedAdd;
    private Button vSpeedReduce;
    /**
     * Like every widget field, this is null until onViewCreated runs, and onActivityCreated and
     * onThemeChanged dereference it without checks.
     */
    private CheckBox vSplitMirror;
    private CheckBox vIgnoreDeviceLevel;
    private CheckBox vSupportVmMultiple;
    private CheckBox vDisableCarDesktop;
    private CheckBox vGroupOwnerIntentChecked;
    private LinearLayout vGroupOwnerIntentContainer;
    private TextView vGroupOwnerIntent;
    private Button vGroupOwnerIntentAdd;
    private Button vGroupOwnerIntentReduce;
    /**
     * Whole row for the MVW word value; it is revealed by the five-tap gesture on the device id.
     */
    private LinearLayout vMvwWordIntentParent;
    private CheckBox vMvwWordIntentChecked;
    private LinearLayout vMvwWordIntentContainer;
    private TextView vMvwWordIntent;
    private Button vMvwWordIntentAdd;
    private Button vMvwWordIntentReduce;
    private Button btMvwSettingPage;

    /**
     * The layout is inflated with attachToRoot false because the fragment machinery attaches the
     * returned view itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_debug, container, false);
    }

    /**
     * Binds every widget to its field and sets visibility rules; listeners are attached later in
     * onActivityCreated, which depends on these fields being set here first.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar back icon forwards to the activity's back handling.
        view.findViewById(R.id.iv_back).setOnClickListener(v -> mActivity.onBackPressed());
        vAppInfo = view.findViewById(R.id.tv_app_info);
        vDeviceIdTitle = view.findViewById(R.id.tv_uuid);
        vDeviceId = view.findViewById(R.id.tv_device_id);
        vCopyDeviceId = view.findViewById(R.id.btn_copy_device_id);
        btn_dump_sys = view.findViewById(R.id.btn_dump_sys);
        vAppLog = view.findViewById(R.id.cb_app_log);
        vShareLog = view.findViewById(R.id.btn_share_log);
        vViewPanicLog = view.findViewById(R.id.btn_view_panic_log);
        vWriteAoaLog = view.findViewById(R.id.cb_write_aoa_log);
        vWritePXSJLog = view.findViewById(R.id.cb_write_pxsj_log);
        vPXSJLogPrintFPS = view.findViewById(R.id.cb_log_print_pxsj_fps);
        vDebugTouchCoord = view.findViewById(R.id.cb_enable_debug_touch_coord);
        vWriteVoice2File = view.findViewById(R.id.cb_write_voice_file);
        vWritePxsjAudio2File = view.findViewById(R.id.cb_write_pxsj_audio_file);
        vAllowPhoneIntoPxsj = view.findViewById(R.id.cb_allow_phone_into_pxsj);
        vEmulateNavigation = view.findViewById(R.id.cb_emulate_navigation);
        vEnableMVW = view.findViewById(R.id.cb_enable_mvw);
        vPermissionChecked = view.findViewById(R.id.btn_permission_checked);
        // Forced visible here regardless of what the layout declares.
        vPermissionChecked.setVisibility(View.VISIBLE);
        vSoundMixCheck = view.findViewById(R.id.btn_sound_mix_check);
        vCbAudioFocusLog = view.findViewById(R.id.cb_audio_focus_log);
        vBlueToothCheck = view.findViewById(R.id.cb_bluetooth_pair);
        vWriteIMLog = view.findViewById(R.id.cb_im_log);
        vEnvironment = view.findViewById(R.id.cb_environment);
        vWritrMDNSLog = view.findViewById(R.id.cb_mdsn_log);
        vSplitMirror = view.findViewById(R.id.cb_split_mirror);
        vIgnoreDeviceLevel = view.findViewById(R.id.cb_ignore_device_level);
        vSupportVmMultiple = view.findViewById(R.id.cb_support_vm_multiple);
        vDisableCarDesktop = view.findViewById(R.id.cb_disable_car_desktop);
        vEnableTestDelay = view.findViewById(R.id.cb_enable_test_delay);
        vEnableSaveH264ToFile = view.findViewById(R.id.cb_enable_save_h264_to_file);
        vShowEncodeFps = view.findViewById(R.id.cb_show_encode_fps);
        vSettingEncodeFps = view.findViewById(R.id.rg_setting_fps);
        vShareIflytekLog = view.findViewById(R.id.btn_share_iflytek_log);
        // The test-delay and H264 switches are shown only when the configured environment is the
        // sandbox; the device-id tap gesture can reveal the H264 switch later in other
        // environments.
        vEnableTestDelay.setVisibility(Config.get().getEnvironment().isSandbox() ? View.VISIBLE : View.GONE);
        vEnableSaveH264ToFile.setVisibility(Config.get().getEnvironment().isSandbox() ? View.VISIBLE : View.GONE);
        vBleLog = view.findViewById(R.id.cb_ble_log);
        vGroupOwnerIntentChecked = view.findViewById(R.id.cb_group_owner_intent);
        vGroupOwnerIntentContainer = view.findViewById(R.id.ll_group_owner_intent);
        vGroupOwnerIntent = view.findViewById(R.id.tv_group_owner_intent);
        vGroupOwnerIntentAdd = view.findViewById(R.id.btn_group_owner_intent_add);
        vGroupOwnerIntentReduce = view.findViewById(R.id.btn_group_owner_intent_reduce);
        vMvwWordIntentParent = view.findViewById(R.id.ll_mvm_word_parent);
        vMvwWordIntentChecked = view.findViewById(R.id.cb_mvm_word_intent);
        vMvwWordIntentContainer = view.findViewById(R.id.ll_mvm_word_intent);
        vMvwWordIntent = view.findViewById(R.id.tv_mvm_word_intent);
        vMvwWordIntentAdd = view.findViewById(R.id.btn_mvm_word_intent_add);
        vMvwWordIntentReduce = view.findViewById(R.id.btn_mvm_word_intent_reduce);
        btMvwSettingPage = view.findViewById(R.id.btn_mvm_word_page);
        tvCurrentSpeed = view.findViewById(R.id.tv_speed_adjust);
        vSpeedAdd = view.findViewById(R.id.btn_speed_adjust_add);
        vSpeedReduce = view.findViewById(R.id.btn_speed_adjust_reduce);
        // The spinner is set up last, once the other views are bound.
        initSpinner(view);
    }

    /**
     * Fills the spinner with five fixed ratios and preselects the stored one; the selection is
     * applied before the listener is attached so restoring it does not call setRvScaleRatio.
     */
    private void initSpinner(View root) {
        final List<Float> scaleRatio = Arrays.asList(1.0f, 1.5f, 2.0f, 2.5f, 3.0f);
        vRvScaleRatioSpinner = root.findViewById(R.id.spinner_rv_scale_ratio);
        vRvScaleRatioSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, scaleRatio));
        final float rvScaleRatio = DebugManager.get().getRvScaleRatio();
        try {
            // indexOf boxes the float and compares with Float.equals, so a stored 2.0f finds index
            // 2, while a value not in the list, such as 1.75f, gives -1.
            int positionIndex = scaleRatio.indexOf(rvScaleRatio);
            vRvScaleRatioSpinner.setSelection(positionIndex, true);
        } catch (Exception e) {
            L.e(getSelfTag(), e);
        }
        vRvScaleRatioSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into the same list the adapter shows, so position
                // 3 stores 2.5f.
                float ratio = scaleRatio.get(position);
                DebugManager.get().setRvScaleRatio(ratio);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Restores each control from its store, then wires listeners; restoring first matters because
     * setChecked on a box that already has a listener would fire it and write the value straight
     * back.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vShareLog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Writes a marker entry to both the app log and the VM bridge log before the file
                // picker opens, so the chosen log includes the share request.
                L.e(getSelfTag(), "share log", true);
                VMBridge.getImpl().writeLog(getSelfTag() + " share log, [FLUSH LOG]", true);
                // The factory can return null, in which case nothing is shown; otherwise the
                // picker hands back the chosen file, which is shared after the dialog closes.
                final WhichLogDialog dialog = DialogFactory.createPhoneDialog(WhichLogDialog.class);
                if (dialog != null) {
                    dialog.setListener(file -> {
                        dialog.dismiss();
                        shareFile(file);
                    });
                    dialog.show();
                }
            }
        });
        vViewPanicLog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens the panic log viewer as a new fragment through the activity bridge.
                ActivityBridge.getImpl().addFragment(new PanicLogFragment());
            }
        });
        vAppLog.setChecked(DebugManager.get().isWriteLog());
        vWriteAoaLog.setChecked(DebugManager.get().isWriteAoaLog());
        // Shows the sandbox state from Config, which is the live environment, not the preference
        // that the dialog below writes.
        vEnvironment.setChecked(Config.get().getEnvironment().isSandbox());
        vWritePXSJLog.setChecked(DebugManager.get().isWritePxsjLog());
        vPXSJLogPrintFPS.setChecked(DebugManager.get().isPrintPxsjLogFPS());
        vDebugTouchCoord.setChecked(DebugManager.get().isDebugTouchCoord());
        vWriteVoice2File.setChecked(DebugManager.get().isWriteVoice2File());
        vWritePxsjAudio2File.setChecked(DebugManager.get().isWritePxsjAudio2File());
        vAllowPhoneIntoPxsj.setChecked(DebugManager.get().isAllowPhoneIntoPxsj());
        vEmulateNavigation.setChecked(DebugManager.get().isEmulateNavigation());
        vEnableMVW.setChecked(DebugManager.get().isEnableMVW());
        vBlueToothCheck.setChecked(DebugManager.get().isCloseBlueToothPair());
        vWriteIMLog.setChecked(DebugManager.get().isWriteIMLog());
        vWritrMDNSLog.setChecked(DebugManager.get().isEnableMdnsLog());
        vEnableTestDelay.setChecked(DebugManager.get().isEnableTestDelay());
        vSplitMirror.setChecked(DebugManager.get().isSplitMirrorEnabled());
        vIgnoreDeviceLevel.setChecked(DebugManager.get().ignoreDeviceLevel());
        vSupportVmMultiple.setChecked(DebugManager.get().supportVmMultiple());
        vDisableCarDesktop.setChecked(DebugManager.get().disableCarDesktop());
        vEnableSaveH264ToFile.setChecked(DebugManager.get().isEnableSaveH264ToFile());
        vShowEncodeFps.setChecked(DebugManager.get().showEncodeFps());
        // The stored frame-rate level selects one of three radio buttons; this runs before the
        // group listener is attached, so restoring it does not call setEcFps again.
        EcFps fps = SpUtil.getEcFps();

        switch (fps) {
            case HIGH:
                RadioButton vSettingEncodeFpsHigh = vSettingEncodeFps.findViewById(R.id.rb_fps_high);
                vSettingEncodeFpsHigh.setChecked(true);
                break;
            case MIDDLE:
                RadioButton vSettingEncodeFpsMiddle = vSettingEncodeFps.findViewById(R.id.rb_fps_middle);
                vSettingEncodeFpsMiddle.setChecked(true);
                break;
            case LOW:
                RadioButton vSettingEncodeFpsLow = vSettingEncodeFps.findViewById(R.id.rb_fps_low);
                vSettingEncodeFpsLow.setChecked(true);
                break;
        }
        vBleLog.setChecked(DebugManager.get().isWriteBleLog());
        vAppLog.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setWriteLog(isChecked);
        });
        vWriteAoaLog.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setWriteAoaLog(isChecked);
        });

        // A click listener instead of a change listener: the box has already toggled when this
        // runs, so isChecked holds the newly requested state. The dialog text says switching
        // environment needs an app restart.
        vEnvironment.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
                dialog.setTitle("提示");
                dialog.setMessage("切换环境需要重启app");
                // The button labelled confirm stores the new state under the isSandbox preference
                // and leaves the box as toggled; nothing else changes until the app restarts.
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "确定", (dialog1, which) -> {
                    SpUtil.put(mActivity, "isSandbox", vEnvironment.isChecked());
                    dialog.dismiss();
                });
                // The button labelled cancel flips the box back to its previous state and stores
                // nothing.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "取消", (dialog1, which) -> {
                    vEnvironment.setChecked(!vEnvironment.isChecked());
                    dialog.dismiss();
                });
                dialog.show();
            }
        });
        vWritePXSJLog.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setWritePxsjLog(isChecked);
        });
        vPXSJLogPrintFPS.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setPrintPxsjLogFPS(isChecked);
        });
        vWriteIMLog.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setWriteIMLog(isChecked);
        });
        vWritrMDNSLog.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setWriteMDNSLog(isChecked);
        });
        vIgnoreDeviceLevel.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setIgnoreDeviceLevel(isChecked);
        });
        vSupportVmMultiple.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setSupportVmMultiple(isChecked);
        });
        vDisableCarDesktop.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setDisableCarDesktop(isChecked);
        });
        vEnableTestDelay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setEnableTestDelay(isChecked);
        });
        vSplitMirror.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setSplitMirrorEnabled(isChecked);
        });
        vEnableSaveH264ToFile.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setEnableSaveH264ToFile(isChecked);
        });
        vDebugTouchCoord.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setDebugTouchCoord(isChecked);
        });
        vWriteVoice2File.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setWriteVoice2File(isChecked);
        });
        vWritePxsjAudio2File.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setWritePxsjAudio2File(isChecked);
        });
        vAllowPhoneIntoPxsj.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setAllowPhoneIntoPxsj(isChecked);
        });
        vEmulateNavigation.setOnCheckedChangeListener((buttonView, isChecked) ->
                DebugManager.get().setEmulateNavigation(isChecked));
        // One listener serves both speed buttons, choosing the direction by view id. It changes a
        // static field on Constant, so the new value is shared with any other code that reads it,
        // and it is not clamped here: from 0, two reduce taps give -20.
        OnSingleClickListener speedClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (v.getId() == R.id.btn_speed_adjust_add) {
                    Constant.EMULATOR_NAVIGATION_SPEED += 10;
                } else {
                    Constant.EMULATOR_NAVIGATION_SPEED -= 10;
                }
                updateEmulatorSpeed(Constant.EMULATOR_NAVIGATION_SPEED);
            }
        };
        // Shows the current shared speed once before any button is pressed.
        updateEmulatorSpeed(Constant.EMULATOR_NAVIGATION_SPEED);
        vSpeedReduce.setOnClickListener(speedClickListener);
        vSpeedAdd.setOnClickListener(speedClickListener);

        vEnableMVW.setOnCheckedChangeListener((buttonView, isChecked) ->
                DebugManager.get().setEnableMVW(isChecked));
        vBlueToothCheck.setOnCheckedChangeListener((buttonView, isChecked) ->
                DebugManager.get().setCloseBlueToothPair(isChecked));
        // Without overlay permission the DebugManager flag is not written; the box is unchecked
        // and an overlay permission request is made, so the user must tick it again after
        // granting.
        vShowEncodeFps.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (SettingsCompat.hasSystemAlertWindowPermission(getContext())) {
                DebugManager.get().setShowEncodeFps(isChecked);
            } else {
                buttonView.setChecked(false);
                SettingsCompat.requestOverLay(getActivity());
            }
        });

        // Ids other than the three frame-rate buttons are ignored, so no value is stored for them.
        vSettingEncodeFps.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_fps_high) {
                    SpUtil.setEcFps(EcFps.HIGH);
                }else if (checkedId == R.id.rb_fps_middle){
                    SpUtil.setEcFps(EcFps.MIDDLE);
                }else if (checkedId == R.id.rb_fps_low){
                    SpUtil.setEcFps(EcFps.LOW);
                }
            }
        });
        // The preference stores the inverse of the box, so checking it writes false. The log line
        // reports isFirstRequest alongside the new box state.
        vPermissionChecked.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SpUtil.put(mActivity, "first_permission_request_for_debug", !isChecked);
            L.d("DebugFragment", "is first request = " + DangerPermissionCheckHelper.isFirstRequest() +", isChecked = " + isChecked);
        });
        vBleLog.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugManager.get().setWriteBleLog(isChecked);
        });
        // This switch is read from and written to the SoundMixTrack singleton instead of
        // DebugManager.
        vCbAudioFocusLog.setChecked(SoundMixTrack.getInstance().isEnableLog());
        vCbAudioFocusLog.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SoundMixTrack.getInstance().enableLog(isChecked);
        });
        vSoundMixCheck.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityBridge.getImpl().addFragment(new SoundMixFragment());
            }
        });
        // Fills the version text and device id once per view creation.
        vAppInfo.setText(DebugManager.getFormatVersionInfo(getContext()));
        vDeviceId.setText(AppUtil.getImei(getContext()));
        vDeviceId.setOnClickListener(new View.OnClickListener() {
            // Keeps the last ten tap times, oldest at index 0. Each tap shifts them left and
            // stores the current uptime at index 9, so index 5 holds the tap four before the
            // current one: five taps within 3000 ms trigger the reveal.
            @NonNull
            public long[] mHints = new long[10];

            @Override
            public void onClick(View v) {
                System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);
                mHints[mHints.length - 1] = SystemClock.uptimeMillis();
                if ((SystemClock.uptimeMillis() - mHints[5]) <= 3000) {
                    // The reveal happens only inside a BaseActivity; resetting the array means
                    // another five fresh taps are needed to trigger again.
                    if (getActivity() instanceof BaseActivity) {
                        mHints = new long[10];
                        vEnableSaveH264ToFile.setVisibility(View.VISIBLE);
                        vMvwWordIntentParent.setVisibility(View.VISIBLE);
                        vEnvironment.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        vDeviceIdTitle.setOnClickListener(new View.OnClickListener() {
            // Same ten-slot tap history as on the device id, but checked at index 2, so eight taps
            // within 3000 ms toggle the debug OTA flag.
            @NonNull
            public long[] mHints = new long[10];

            @Override
            public void onClick(View v) {
                System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);
                mHints[mHints.length - 1] = SystemClock.uptimeMillis();
                if ((SystemClock.uptimeMillis() - mHints[2]) <= 3000) {
                    mHints = new long[10];
                    DebugManager.get().setDebugOTA(!DebugManager.get().isDebugOTA());
                    // Reloads the device id text right after the flag toggles.
                    vDeviceId.setText(AppUtil.getImei(getContext()));
                }
            }
        });
        vCopyDeviceId.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Skipped when the fragment has no activity; the id is copied under the clip label
                // DEVICE_ID and a toast confirms the copy.
                Context context = getActivity();
                if (context != null) {
                    ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    manager.setPrimaryClip(ClipData.newPlainText("DEVICE_ID", AppUtil.getImei(getContext())));
                    CToast.show("已复制DeviceId");
                }
            }
        });

        // Gathers the dump text of three services, then the live thread count and one name:state
        // line per thread, and shows it all in a debug dialog.
        btn_dump_sys.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                StringBuilder builder = new StringBuilder(PXCService.getInstance(mActivity).dump());
                builder.append("\n");
                builder.append(MediaProjectService.getInstance().dump());
                builder.append("\n");
                builder.append(MusicPlayerStatusManager.dump());
                builder.append("\n");
                builder.append("Threads: ");
                // getAllStackTraces returns a snapshot map, so threads started or ended after this
                // call are not listed.
                Set<Thread> threads = Thread.getAllStackTraces().keySet();
                if (threads != null) {
                    builder.append(threads.size());
                    builder.append("\n");
                    for (Thread t : threads) {
                        builder.append(t.getName());
                        builder.append(":");
                        builder.append(t.getState());
                        builder.append("\n");
                    }
                }
                if (builder.length() > 0) {
                    // The dialog factory can return null; in that case the collected text is
                    // dropped.
                    final EcDebugDialog dialog = VirtualDialogFactory.create(EcDebugDialog.class);
                    if (dialog != null) {
                        dialog.setText(builder.toString());
                        dialog.show();
                    }
                }
            }
        });

        vShareIflytekLog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The loader stays up while the active directory is zipped off the main thread
                // into Active.zip.
                MirrorLoadingUtils.show(getContext());
                CBThreadPoolExecutor.runOnSubThread(() -> {
                    File sourceFile = IFlytekUnZipUtil.getActiveDir();
                    FileStorageManager.zipDir(sourceFile, "Active.zip", new FileStorageManager.ZipRunnable<File>() {
                        @Override
                        public void run(File outFile) {
                            // Dismissing the loader and sharing touch views and start an activity,
                            // so both are posted to the main thread.
                            CBThreadPoolExecutor.runOnMainThread(() -> {
                                MirrorLoadingUtils.dismiss();
                                shareFile(outFile);
                            });
                        }
                    });
                });
            }
        });


        btMvwSettingPage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityBridge.getImpl().addFragment(new ThresholdWordAdjustFragment());
            }
        });

        // The group-owner value row is shown only while its enable box is ticked; ticking shows it
        // and stores the flag together.
        final boolean enableChangeGroupOwnerIntent = DebugManager.get().enableChangeGroupOwnerIntent();
        vGroupOwnerIntentContainer.setVisibility(enableChangeGroupOwnerIntent ? View.VISIBLE : View.GONE);
        vGroupOwnerIntentChecked.setChecked(enableChangeGroupOwnerIntent);
        vGroupOwnerIntentChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vGroupOwnerIntentContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                DebugManager.get().setChangeGroupOwnerIntentEnabled(isChecked);
            }
        });
        // The value is read on every tap rather than cached, so the label always matches what
        // DebugManager holds after the change.
        vGroupOwnerIntent.setText(String.format("%s", DebugManager.get().getGroupOwnerIntent()));
        vGroupOwnerIntentAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int ownerIntent = DebugManager.get().getGroupOwnerIntent();
                // Taps stop at 15: from 14 one tap stores 15, and any further tap returns without
                // writing.
                if (ownerIntent >= 15) {
                    return;
                }
                // The raise and lower buttons share one range: from the stored value they step by
                // one between -1 and 15.
                final int newValue = ownerIntent + 1;
                DebugManager.get().setOwnerIntent(newValue);
                vGroupOwnerIntent.setText(String.format("%s", newValue));
            }
        });
        vGroupOwnerIntentReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int ownerIntent = DebugManager.get().getGroupOwnerIntent();
                // Taps stop at -1: from 0 one tap stores -1, and any further tap returns without
                // writing.
                if (ownerIntent <= -1) {
                    return;
                }
                final int newValue = ownerIntent - 1;
                DebugManager.get().setOwnerIntent(newValue);
                vGroupOwnerIntent.setText(String.format("%s", newValue));
            }
        });

        // Same show, hide and store pattern as the group-owner row, for the MVW word value.
        final boolean enableChangeMvwWordIntent = DebugManager.get().enableChangeMvwWordIntent();
        vMvwWordIntentContainer.setVisibility(enableChangeMvwWordIntent ? View.VISIBLE : View.GONE);
        vMvwWordIntentChecked.setChecked(enableChangeMvwWordIntent);
        vMvwWordIntentChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vMvwWordIntentContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                DebugManager.get().setChangeMvwWordIntentEnabled(isChecked);
            }
        });
        vMvwWordIntent.setText(String.format("%s", DebugManager.get().getMvwWordIntent()));
        vMvwWordIntentAdd.setOnClickListener((v) -> {
            final int ownerIntent = DebugManager.get().getMvwWordIntent();
            // The bound is checked before adding, so a value below 1500 can overshoot it: 1480
            // becomes 1530, after which further taps are ignored.
            if (ownerIntent >= 1500) {
                return;
            }
            // Steps by 50; from 500, twenty taps reach 1500.
            final int newValue = ownerIntent + 50;
            DebugManager.get().setMvwWordIntent(newValue);
            vMvwWordIntent.setText(String.format("%s", newValue));
        });
        vMvwWordIntentReduce.setOnClickListener((v) -> {
            final int ownerIntent = DebugManager.get().getMvwWordIntent();
            // Likewise checked before subtracting: 520 becomes 470, and nothing below 500 lowers
            // further.
            if (ownerIntent <= 500) {
                return;
            }
            final int newValue = ownerIntent - 50;
            DebugManager.get().setMvwWordIntent(newValue);
            vMvwWordIntent.setText(String.format("%s", newValue));
        });

    }

    /**
     * Formats the speed label with a fixed prefix, meaning simulated navigation speed, followed by
     * the number, for example a speed of 40 shows the prefix then 40.
     */
    private void updateEmulatorSpeed(int speed) {
        StringBuilder builder = new StringBuilder();
        builder.append("模拟导航速度：");
        builder.append(String.valueOf(speed));
        tvCurrentSpeed.setText(builder.toString());
    }

    /**
     * Callers reach this after a dialog callback or a background zip, so it first checks the
     * fragment is still attached and logs and returns if not.
     */
    private void shareFile(File file) {
        if (!isAdded()) {
            L.e("DebugFragment", "share error, not attached to Activity");
            return;
        }
        try {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The authority is the package name plus .fileprovider and must match the provider
            // declared for the app; a file outside that provider's configured paths makes
            // getUriForFile throw, and the catch below logs it.
            final Uri uri = FileProvider.getUriForFile(mActivity.getApplicationContext(), mActivity.getPackageName() + ".fileprovider", file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Grants the receiving app read access to the content URI, since it cannot open the
            // file path directly.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The type is always text/plain, also for the Active.zip archive.
            intent.setType("text/plain");
            startActivity(intent);
        } catch (Exception e) {
            L.e(getSelfTag(), "shareFile()  e == " + e);
        }
    }

    /**
     * Applies the theme's main text colour to the listed labels and buttons; widgets not listed
     * here keep the colour from the layout.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vAppInfo.setTextColor(theme.color(R.color.C_Text_Main));
        vDeviceIdTitle.setTextColor(theme.color(R.color.C_Text_Main));
        vDeviceId.setTextColor(theme.color(R.color.C_Text_Main));
        vCopyDeviceId.setTextColor(theme.color(R.color.C_Text_Main));
        vAppLog.setTextColor(theme.color(R.color.C_Text_Main));
        vShareLog.setTextColor(theme.color(R.color.C_Text_Main));
        vWritePXSJLog.setTextColor(theme.color(R.color.C_Text_Main));
        vViewPanicLog.setTextColor(theme.color(R.color.C_Text_Main));
        vWriteAoaLog.setTextColor(theme.color(R.color.C_Text_Main));
        vEnvironment.setTextColor(theme.color(R.color.C_Text_Main));
        vDebugTouchCoord.setTextColor(theme.color(R.color.C_Text_Main));
        vWriteVoice2File.setTextColor(theme.color(R.color.C_Text_Main));
        vEmulateNavigation.setTextColor(theme.color(R.color.C_Text_Main));
        vEnableMVW.setTextColor(theme.color(R.color.C_Text_Main));
        vPermissionChecked.setTextColor(theme.color(R.color.C_Text_Main));
        vSoundMixCheck.setTextColor(theme.color(R.color.C_Text_Main));
        vCbAudioFocusLog.setTextColor(theme.color(R.color.C_Text_Main));
        vBlueToothCheck.setTextColor(theme.color(R.color.C_Text_Main));
        vShowEncodeFps.setTextColor(theme.color(R.color.C_Text_Main));
        vBleLog.setTextColor(theme.color(R.color.C_Text_Main));
        btn_dump_sys.setTextColor(theme.color(R.color.C_Text_Main));
        vWriteIMLog.setTextColor(theme.color(R.color.C_Text_Main));
        vEnableTestDelay.setTextColor(theme.color(R.color.C_Text_Main));
        vEnableSaveH264ToFile.setTextColor(theme.color(R.color.C_Text_Main));
        vWritrMDNSLog.setTextColor(theme.color(R.color.C_Text_Main));
        vShareIflytekLog.setTextColor(theme.color(R.color.C_Text_Main));
        vGroupOwnerIntentChecked.setTextColor(theme.color(R.color.C_Text_Main));
        vGroupOwnerIntent.setTextColor(theme.color(R.color.C_Text_Main));
    }

    /**
     * Used as the log tag in this fragment's L.e calls and the VM bridge marker entry.
     */
    @NonNull
    @Override
    public String getSelfTag() {
        return "DebugFragment";
    }

    /**
     * Returns false for every back press; back navigation from this screen otherwise goes through
     * the toolbar icon bound in onViewCreated.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
