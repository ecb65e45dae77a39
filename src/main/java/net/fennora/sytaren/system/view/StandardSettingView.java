/*
 * Builds the standard settings screen: it inflates a layout, loads stored values into its
 * switches, seek bar and theme radio group, and writes each change back to preferences, the
 * settings database or the speech engine. The host must call onCreate before use and onDestroy
 * afterwards; onCreate loads state first and only then attaches the switch listeners, then
 * registers for EventBus string events, a local keyword broadcast and theme changes. Wake-word
 * visibility is recomputed by setMvwState whenever the connection state changes, the engine
 * changes or new keywords arrive. Tapping a row opens a detail fragment, and rapid taps on the
 * title open a debug fragment.
 */
package net.fennora.sytaren.system.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.database.model.NativeSetting;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_SET_VOLUME;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.presenter.MVWWordUtils;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.fragment.CommonInformationSettingFragment;
import net.fennora.sytaren.system.fragment.FixCardFragment;
import net.fennora.sytaren.system.fragment.NaviSettingFragment;
import net.fennora.sytaren.system.fragment.personal.CustomKeyWordsFragment;
import net.fennora.sytaren.system.view.fragment.DebugFragment;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.theme.ThemeSetting;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.IBaseSettingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 普通版设置
 */
public class StandardSettingView extends FrameLayout implements IBaseSettingView, OnThemeChangedListener {
    private static final String TAG = "StandardSettingView";
    /**
     * Created lazily by registerReceiver and cleared by unRegisterReceiver, so a non-null value
     * means the receiver is currently registered.
     */
    private Receiver mReceiver;
    private View vItemThemeMode;
    private RadioGroup vThemeModeGroup;
    private View vItemFixCard;
    private CheckBox vKeepScreenAlwaysOn;
    private View vInformationSetting;
    private View vNaviSetting;

    private View vItemAlwaysOn;
    private View vItemMvm;
    private CheckBox vMvm;
    private View vItemMvmKeywords;
    private CheckBox vPlayingMobileTips;
    private CheckBox vAutoSyncQQMusic;

    private SeekBar vTtsVolumeSeeBar;
    private View vItemTtsVolume;
    private TextView tvTtsVolumeTitle;
    private TextView tvTtsVolumeContent;

    private TextView tvThemeMode;
    private TextView tvThemeContent;
    private TextView tvFixTitle;
    private TextView tvInformationSettingTitle;
    private TextView tvNaviSettingTitle;
    private TextView tvScreenAlwaysOnTitle;
    private TextView tvMvmTitle;
    private TextView tvMvmKeywordsTitle;
    private TextView tvFixContent;
    private TextView tvInformationSettingContent;
    private TextView tvScreenAlwaysOnContent;
    private TextView tvMvmContent;
    private TextView tvMvmKeywordsContent;
    private TextView tvStandardSettingTitle;
    @NonNull
    private Handler mDelaySendVolumeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                ECP_P2C_AUDIO_SET_VOLUME.sendCurrentVolume(MainApplication.getInstance());
            }
        }
    };

    @NonNull
    private RadioGroup.OnCheckedChangeListener mThemeModeGroupCheckedListener = (group, checkedId) -> {
        ThemeMode mode;
        if (checkedId == R.id.rb_light) {
            mode = ThemeMode.LIGHT;
        } else if (checkedId == R.id.rb_dark) {
            mode = ThemeMode.DARK;
        } else {
            mode = ThemeMode.AUTO;
        }
        ThemeSetting.setThemeMode(getContext(), mode);
    };

    public StandardSettingView(@NonNull Context context) {
        this(context, null);
    }

    public StandardSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_standard_settings, this);
        initView();
    }

    /**
     * Only looks up views and attaches click and seek listeners; the switch listeners are attached
     * later by initListener so that loading stored values in init does not save or report them
     * again.
     */
    private void initView() {
        vItemThemeMode = findViewById(R.id.v_theme_mode);
        vThemeModeGroup = findViewById(R.id.rg_theme_mode);
        vItemFixCard = findViewById(R.id.v_fix_setting);
        vItemFixCard.setOnClickListener(mItemClickListener);
        vKeepScreenAlwaysOn = findViewById(R.id.cb_screen_always_on);
        vInformationSetting = findViewById(R.id.v_information_setting);
        vInformationSetting.setOnClickListener(mItemClickListener);
        tvInformationSettingTitle = findViewById(R.id.tv_information_title);
        tvInformationSettingContent = findViewById(R.id.tv_information_content);
        vNaviSetting = findViewById(R.id.v_navi_setting);
        vNaviSetting.setOnClickListener(mItemClickListener);
        tvNaviSettingTitle = findViewById(R.id.tv_navi_setting_title);

        vItemMvm = findViewById(R.id.v_mvm);
        vMvm = findViewById(R.id.cb_mvm);
        vItemAlwaysOn = findViewById(R.id.v_screen_always_on_setting);
        vItemMvmKeywords = findViewById(R.id.v_mvm_keywords);
        vItemMvmKeywords.setOnClickListener(mItemClickListener);
        vPlayingMobileTips = findViewById(R.id.cb_playing_mobile);
        vAutoSyncQQMusic = findViewById(R.id.cb_auto_sync_qqmusic);
        vItemTtsVolume = findViewById(R.id.v_tts_volume);
        vTtsVolumeSeeBar = findViewById(R.id.sb_tts_volume);
        tvThemeMode = findViewById(R.id.tv_theme_mode);
        tvThemeContent = findViewById(R.id.tv_theme_content);
        tvFixTitle = findViewById(R.id.tv_fix_title);
        tvScreenAlwaysOnTitle = findViewById(R.id.tv_screen_always_on_title);
        tvMvmTitle = findViewById(R.id.tv_mvm_title);
        tvMvmKeywordsTitle = findViewById(R.id.tv_mvm_keywords_title);
        tvTtsVolumeTitle = findViewById(R.id.tv_tts_volume_title);
        tvFixContent = findViewById(R.id.tv_fix_content);
        tvScreenAlwaysOnContent = findViewById(R.id.tv_screen_always_on_content);
        tvMvmContent = findViewById(R.id.tv_mvm_content);
        tvMvmKeywordsContent = findViewById(R.id.tv_mvm_keywords_content);
        tvTtsVolumeContent = findViewById(R.id.tv_tts_volume);
        tvStandardSettingTitle = findViewById(R.id.tv_standard_setting_title);
        // This listener is live before init restores the stored volume, so that restore fires
        // onProgressChanged whenever the stored value differs from the bar's current progress,
        // which saves the value again and schedules a send.
        vTtsVolumeSeeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvTtsVolumeContent.setText(String.format("%s%%", progress));
                // Saves on every step, but the send is debounced: moves at 0, 100 and 200 ms each
                // remove the pending message, so a single send runs at about 800 ms.
                SpUtil.put(getContext(), "tts_setting_volume", progress);
                mDelaySendVolumeHandler.removeMessages(1);
                mDelaySendVolumeHandler.sendEmptyMessageDelayed(1, 600);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        tvStandardSettingTitle.setOnClickListener(new OnSingleClickListener(0) {
            @NonNull
            public long[] mHints = new long[10];

            @Override
            public void onSingleClick(View v) {
                // Shifts every timestamp one slot left, dropping the oldest, before storing the
                // new tap in the last slot.
                System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);
                mHints[mHints.length - 1] = SystemClock.uptimeMillis();
                // Slot 5 holds the tap four taps before the newest one, so five taps within 3000
                // ms open the debug screen; taps at 0, 500, 1000, 1500 and 2000 ms give 2000 - 0
                // <= 3000. The array is then reset, so five new taps are needed to open it again.
                if (SystemClock.uptimeMillis() - mHints[5] <= 3000) {
                    mHints = new long[10];
                    ActivityBridge.getImpl().addFragment(new DebugFragment());
                }
            }
        });

        // The volume row is always hidden here, although its seek bar is still loaded and saved by
        // init.
        vItemTtsVolume.setVisibility(GONE);
        // The theme row is hidden when the Config flag is set and shown otherwise.
        if (Config.isFord()) {
            vItemThemeMode.setVisibility(GONE);
        } else {
            vItemThemeMode.setVisibility(VISIBLE);
        }
    }

    private void initListener() {
        vMvm.setOnCheckedChangeListener(mCheckedChangeListener);
        vKeepScreenAlwaysOn.setOnCheckedChangeListener(mCheckedChangeListener);
        vPlayingMobileTips.setOnCheckedChangeListener(mCheckedChangeListener);
        vAutoSyncQQMusic.setOnCheckedChangeListener(mCheckedChangeListener);
    }

    /**
     * The group listener is removed while the stored mode is reflected, so restoring the UI does
     * not call ThemeSetting.setThemeMode again. The cases assume the radio children are ordered
     * light, dark, auto.
     */
    private void checkThemeMode() {
        vThemeModeGroup.setOnCheckedChangeListener(null);
        ThemeMode themeMode = ThemeSetting.getThemeMode(getContext());
        switch (themeMode) {
            case LIGHT:
                ((RadioButton) vThemeModeGroup.getChildAt(0)).setChecked(true);
                break;
            case DARK:
                ((RadioButton) vThemeModeGroup.getChildAt(1)).setChecked(true);
                break;
            case AUTO:
                ((RadioButton) vThemeModeGroup.getChildAt(2)).setChecked(true);
                break;
            default:
                break;
        }
        vThemeModeGroup.setOnCheckedChangeListener(mThemeModeGroupCheckedListener);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        int mainTxtColor = theme.color(R.color.C_Text_Main);
        int scendTxtColor = theme.color(R.color.C_Text_Scend);
        int listBgColor = theme.color(R.color.C_List_Bg);
        tvStandardSettingTitle.setTextColor(scendTxtColor);
        tvStandardSettingTitle.setBackgroundColor(listBgColor);
        tvThemeMode.setTextColor(mainTxtColor);
        tvFixTitle.setTextColor(mainTxtColor);
        tvInformationSettingTitle.setTextColor(mainTxtColor);
        tvNaviSettingTitle.setTextColor(mainTxtColor);
        tvScreenAlwaysOnTitle.setTextColor(mainTxtColor);
        tvMvmTitle.setTextColor(mainTxtColor);
        tvMvmKeywordsTitle.setTextColor(mainTxtColor);
        tvTtsVolumeTitle.setTextColor(mainTxtColor);
        tvThemeContent.setTextColor(scendTxtColor);
        tvFixContent.setTextColor(scendTxtColor);
        tvInformationSettingContent.setTextColor(scendTxtColor);
        tvScreenAlwaysOnContent.setTextColor(scendTxtColor);
        tvMvmContent.setTextColor(scendTxtColor);
        tvMvmKeywordsContent.setTextColor(scendTxtColor);
        tvTtsVolumeContent.setTextColor(scendTxtColor);
        vItemThemeMode.setBackgroundColor(listBgColor);
        vItemAlwaysOn.setBackgroundColor(listBgColor);
        vItemFixCard.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_list_item));
        vInformationSetting.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_list_item));
        vNaviSetting.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_list_item));
        vItemMvm.setBackgroundColor(listBgColor);
        vItemMvmKeywords.setBackgroundColor(listBgColor);
        vItemTtsVolume.setBackgroundColor(listBgColor);
    }

    private boolean isConnecting() {
        // True when either the projection service or the car link reports a connection; it gates
        // whether a wake-word change is pushed to the engine right away.
        return MediaProjectService.getInstance().isProjectionConnected() || PXCService.getInstance(getContext()).getPXCForCar().isConnecting();
    }

    /**
     * A missing database row counts as enabled for both screen-always-on and the wake word. The
     * mobile-data tip defaults to shown, auto sync to off, and the volume to 100.
     */
    private void init() {
        checkThemeMode();
        Map<String, NativeSetting> map = SettingsDao.getInstance(getContext()).queryAllSettings(getContext());
        NativeSetting setting1 = map.get("screen_always_light");
        NativeSetting setting2 = map.get("key_speech_weak");

        boolean setting1Value = setting1 == null || setting1.getBooleanValue();
        vKeepScreenAlwaysOn.setChecked(setting1Value);

        boolean setting2Value = setting2 == null || setting2.getBooleanValue();
        vMvm.setChecked(setting2Value);

        boolean isShowMusicMobileDialog = SpMusicUtil.getBoolean(getContext(), "isShowMusicMobileDialog", true);
        vPlayingMobileTips.setChecked(isShowMusicMobileDialog);

        boolean isAutoConnectQQMusic = SpUtil.getBoolean(getContext(), "isAutoConnectQQMusic", false);
        vAutoSyncQQMusic.setChecked(isAutoConnectQQMusic);

        int progress = SpUtil.getInt(getContext(), "tts_setting_volume", 100);
        vTtsVolumeSeeBar.setProgress(progress);
        tvTtsVolumeContent.setText(String.format("%s%%", progress));
    }

    /**
     * Returns early if the rows are not inflated yet. The wake-word row is shown only when the
     * engine supports global wake words and the stored engine type is not 1, which has a default
     * of 2. The keyword row additionally needs speech-wakeup support.
     */
    private void setMvwState() {
        if (vItemMvm == null || vItemMvmKeywords == null) {
            return;
        }
        int engineType = SpUtil.getInt(getContext(), "KEY_SPEECH_ENGINE", 2);
        boolean isSupportGlobalMVW = EngineManager.getSupportSettings().supportGlobalMVW();
        boolean isSupportSpeechWakeup = EngineManager.getSupportSettings().supportSpeechWakeup();
        L.d(TAG, "engineType = " + engineType + ", isSupportMVW = " + isSupportGlobalMVW + ", isWakeUp = " + isSupportSpeechWakeup);
        if (isSupportGlobalMVW && engineType != 1) {
            vItemMvm.setVisibility(VISIBLE);
            if (isSupportSpeechWakeup) {
                vItemMvmKeywords.setVisibility(VISIBLE);
            } else {
                vItemMvmKeywords.setVisibility(GONE);
            }
        } else {
            vItemMvm.setVisibility(GONE);
            vItemMvmKeywords.setVisibility(GONE);
        }

        //set keyWords
        String mvwKeywords = SettingsDao.getInstance(getContext()).getMvwKeywords(String.format("你好%s", SpeechConstant.DEFAULT_WVW_WORDS));
        tvMvmKeywordsContent.setText(String.format("%s%s", getContext().getString(R.string.custom_keywords_available), mvwKeywords));
    }

    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            // Runs only when the view sits in a BaseActivity. The engine is updated live only
            // while connected, but the preference and the engine settings are always saved.
            if (id == R.id.cb_mvm) {//全局语音唤醒词
                if (getContext() instanceof BaseActivity) {
                    vItemMvmKeywords.setVisibility(isChecked ? VISIBLE : GONE);

                    if (isConnecting()) {
                        EngineManager.getInstance().setMvwState(isChecked, true, true);
                    }
                    SpUtil.put(getContext(), "key_mwv", isChecked);
                    EngineManager.getSettings().setSpeechWakeup(isChecked);
                    MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, isChecked ? Motion.PERSON_SETTING_CLICK_SPEECH_AWAKEN_OPEN.toString() : Motion.PERSON_SETTING_CLICK_SPEECH_AWAKEN_CLOSE.toString());
                }
            } else if (id == R.id.cb_screen_always_on) {
                // Persists to the settings database and then forwards 1 or 0 to the hosting
                // activity, which applies the setting.
                SettingsDao.getInstance(getContext()).update(getContext(), "screen_always_light", isChecked);
                Context context = getContext();
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).onSettingChangeListener("screen_always_light", isChecked ? 1 : 0);
                }
                if (isChecked) {
                    MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, Motion.PERSON_SETTING_CLICK_SCREEN_ALWAYS_LIGHT_OPEN.toString());
                } else {
                    MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, Motion.PERSON_SETTING_CLICK_SCREEN_ALWAYS_LIGHT_CLOSE.toString());
                }
            } else if (id == R.id.cb_playing_mobile) {//播放音乐时提示流量弹窗
                // The reported event is the view path plus "-true" or "-false".
                MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, OnSingleClickListener.getViewPath(buttonView) + "-" + isChecked);
                SpMusicUtil.put(getContext(), "isShowMusicMobileDialog", isChecked);
            } else if (id == R.id.cb_auto_sync_qqmusic) { // 启动时自动同步QQ音乐
                MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, OnSingleClickListener.getViewPath(buttonView) + "-" + isChecked);
                SpUtil.put(getContext(), "isAutoConnectQQMusic", isChecked);
            }
        }
    };

    @Override
    public void onPXCConnectStateChange() {
    }

    @Override
    public void onRepeatedly(boolean isShow) {

    }

    /**
     * Order matters here: state is loaded before the listeners exist, and the phone theme is
     * applied once at the end because the registered theme listener only re-syncs the radio
     * selection.
     */
    @Override
    public void onCreate() {
        init();
        initListener();
        EventBus.getDefault().register(this);
        registerReceiver();
        ThemeManager.get().addThemeChangeListener(mSettingThemeChangedListener);
        onThemeChanged(ThemeManager.get().getPhoneTheme());
    }

    /**
     * Undoes the three registrations made in onCreate. Pending volume messages are left in the
     * handler.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        unRegisterReceiver();
        ThemeManager.get().removeThemeChangeListener(mSettingThemeChangedListener);
    }

    @Override
    public void onEasyConnected(boolean isConnect) {
        // While connected, the wake-word, keyword and fixed-card rows are disabled; setMvwState
        // then recomputes which of them are visible.
        setGroupEnabled(vItemMvm, !isConnect);
        setGroupEnabled(vItemFixCard, !isConnect);
        setGroupEnabled(vItemMvmKeywords, !isConnect);
        if (vItemFixCard != null && PXCService.getInstance(getContext()).getPXCForCar().isMirrorMode()) {
            setGroupEnabled(vItemFixCard, !isConnect);
        }
        setMvwState();
    }

    /**
     * Affects only a ViewGroup and its direct children, so deeper descendants keep their state. A
     * null or plain View is ignored.
     */
    private void setGroupEnabled(@Nullable View view, boolean enable) {
        if (view instanceof ViewGroup) {
            view.setEnabled(enable);
            ViewGroup vp = (ViewGroup) view;
            int childCount = vp.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = vp.getChildAt(i);
                if (child != null) child.setEnabled(enable);
            }
        }
    }

    public class Receiver extends BroadcastReceiver {

        private Receiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the keyword-update action and only once the keyword row exists; an
            // empty keyword string leaves the screen unchanged.
            if ("action_settings_mvw_keywords".equalsIgnoreCase(intent.getAction()) && vItemMvmKeywords != null) {
                String mvwKeywords = SettingsDao.getInstance(context).getMvwKeywords();
                if (TextUtils.isEmpty(mvwKeywords)) {
                    return;
                }
                if (SpUtil.getBoolean(context, "custom_keywords_cb", true)) {
                    String[] names = MVWWordUtils.buildWVMNames(getContext(), mvwKeywords);
                    StringBuilder builder = new StringBuilder();
                    for (String name : names) {
                        builder.append(name).append(',');
                    }
                    builder.setLength(builder.length() - 1);
                }
                // If the wake-word switch is off, checking it fires mCheckedChangeListener, which
                // shows the keyword row again and saves the switch. The activity is then told to
                // enable the wake-word setting, and setMvwState refreshes visibility and the
                // label.
                if (vMvm.isChecked()) {
                    vItemMvmKeywords.setVisibility(VISIBLE);
                } else {
                    vItemMvmKeywords.setVisibility(GONE);
                    vMvm.setChecked(true);
                    ((BaseActivity) getContext()).onSettingChangeListener("key_speech_weak", 1);
                }
                setMvwState();
            }
        }
    }

    /**
     * Each of the four clickable rows opens its own detail fragment through the activity bridge;
     * any other view id is ignored.
     */
    private OnSingleClickListener mItemClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v.getId() == R.id.v_fix_setting) {
                ActivityBridge.getImpl().addFragment(new FixCardFragment());
            } else if (v.getId() == R.id.v_mvm_keywords) { // 全局语音唤醒关键字
                ActivityBridge.getImpl().addFragment(new CustomKeyWordsFragment());
            } else if (v.getId() == R.id.v_information_setting) { //通用信息设置
                ActivityBridge.getImpl().addFragment(new CommonInformationSettingFragment());
            } else if (v.getId() == R.id.v_navi_setting) { //导航设置
                ActivityBridge.getImpl().addFragment(new NaviSettingFragment());
            }
        }
    };

    /**
     * Keeps the radio group in step with theme changes made elsewhere, without re-saving the mode.
     */
    private OnThemeChangedListener mSettingThemeChangedListener = new OnThemeChangedListener() {
        @Override
        public void onThemeChanged(Theme theme) {
            checkThemeMode();
        }
    };

    /**
     * Receives every String posted on the default EventBus on the main thread, but only
     * "speech_change_mvw" refreshes the wake-word rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String str) {
        if (TextUtils.equals("speech_change_mvw", str)) {
            setMvwState();
        }
    }

    private void registerReceiver() {
        // The null check prevents double registration. Registering as not exported keeps other
        // apps from delivering this action.
        if (mReceiver == null) {
            mReceiver = new Receiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_settings_mvw_keywords");
            getContext().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    private void unRegisterReceiver() {
        if (mReceiver != null) {
            // Clearing the field lets a later onCreate register a fresh receiver.
            getContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void onWifiDirectChange(boolean connect) {

    }
}
