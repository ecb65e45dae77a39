/*
 * Builds a settings screen layer whose rows open further layers, and which also acts on voice
 * commands. onCreate looks up the row views, gives every row one shared click listener, registers
 * a broadcast receiver and then runs showEnableItem to decide which rows stay visible. The static
 * is...Visible checks apply close to the same rules without views, so isAllEmpty can be asked with
 * only a context. Visibility depends on whether the layer's context is an Activity, the SDK, Ford
 * and channel settings, the speech engine and stored preferences. Voice commands matched in
 * mvwSuccess become posted clicks on the same rows, and onDestroy unregisters the receiver that
 * onCreate registered.
 */
package net.fennora.sytaren.system.layer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.trinea.android.common.util.FileUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.PackageServiceBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.ftp.OtaManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.EcConfig;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.mirror.SpeechVoiceResourceSelectLayer;
import net.fennora.sytaren.stats.FennoraProp;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.WallpaperManager;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IVoiceController so that recognized text arrives in mvwSuccess; getLayoutId names the
 * layout whose views onCreate finds by id.
 */
public class CommonSettingsLayer extends SettingBaseLayer implements IVoiceController {
    /**
     * Clickable row containers. showEnableItem and the receiver change their visibility, and
     * onThemeChanged sets their backgrounds.
     */
    private LinearLayout vItemDisplayMode;
    private LinearLayout vItemWallpaper;
    private LinearLayout vItemCommonInfo;
    private LinearLayout vItem_voice_assistant;
    private LinearLayout vItem_voice_package;
    private LinearLayout vItem_app_card_rank;
    private LinearLayout vItem_check_update;

    /**
     * Labels inside the rows, recolored by onThemeChanged; showEnableItem also replaces the text
     * of voice_assistant and check_update.
     */
    private TextView display_mode;
    private TextView wallpaper;
    private TextView common_info;
    private TextView voice_assistant;
    private TextView voice_package;
    private TextView app_card_rank;
    private TextView check_update;

    /**
     * Label and row that open LauncherModeSetLayer; isAllEmpty does not take this row into
     * account.
     */
    private TextView poly;
    private LinearLayout itemPoly;

    /**
     * Null until registerReceiver runs and again after unregisterReceiver, so both methods can be
     * called more than once without registering twice.
     */
    private Receiver mReceiver;
    /**
     * Each pattern is used with matches(), so the whole recognized text must be the phrase, with
     * or without the optional leading group; any extra word before or after makes the match fail.
     */
    private static final Pattern OPEN_SHOW_MODEL = Pattern.compile("(打开)?显示模式");
    private static final Pattern OPEN_WALLPAPER = Pattern.compile("(打开)?壁纸");
    private static final Pattern OPEN_VOICE_ASSISTANT = Pattern.compile("(打开)?语音助手");
    private static final Pattern OPEN_VOICE_PACKET = Pattern.compile("(打开)?语音包");
    private static final Pattern OPEN_OTA_UPDATE = Pattern.compile("(打开)?检查更新");

    /**
     * One listener for every row, dispatching on view id. A new row needs a branch here as well as
     * a setOnClickListener call in onCreate.
     */
    private OnSingleClickListener listener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(View v) {
            if (v.getId() == R.id.item_display_mode) {
                LayerManager.get().add(new MirrorShowModeLayer());
            } else if (v.getId() == R.id.item_wallpaper) {
                LayerManager.get().add(new WallpaperLayer());
            } else if (v.getId() == R.id.item_common_info) {
                ActivityBridge.getImpl().toCommonInfoLayer(null);
            } else if (v.getId() == R.id.item_voice_assistant) {
                // The engine is checked on each click rather than at creation, so the layer opened
                // follows the engine active at that moment.
                if (EngineManager.isTxz()) {
                    LayerManager.get().add(new MirrorTxzVoiceSettingLayer());
                } else {
                    LayerManager.get().add(new VoiceSettingLayer());
                }
            } else if (v.getId() == R.id.item_voice_package) {
                if (EngineManager.isTxz()) {
                    LayerManager.get().add(new SpeechVoiceResourceSelectLayer());
                } else {
                    LayerManager.get().add(new VoicePacketsLayer());
                }
            } else if (v.getId() == R.id.item_app_card_rank) {
                LayerManager.get().add(new FixCardLayer());
            } else if (v.getId() == R.id.item_check_update) {
                // Does not open a layer directly; checkEcUpdate first checks the network and the
                // OTA flag.
                checkEcUpdate();
            } else if (v.getId() == R.id.item_poly) {
                LayerManager.get().add(new LauncherModeSetLayer());
            }
        }
    };

    /**
     * Gives every label the same theme color and every row the same selector drawable; it uses the
     * fields set in onCreate.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        display_mode.setTextColor(theme.color(R.color.c_t12));
        poly.setTextColor(theme.color(R.color.c_t12));
        wallpaper.setTextColor(theme.color(R.color.c_t12));
        common_info.setTextColor(theme.color(R.color.c_t12));
        voice_assistant.setTextColor(theme.color(R.color.c_t12));
        voice_package.setTextColor(theme.color(R.color.c_t12));
        app_card_rank.setTextColor(theme.color(R.color.c_t12));
        check_update.setTextColor(theme.color(R.color.c_t12));
        vItemCommonInfo.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vItemDisplayMode.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        itemPoly.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vItemWallpaper.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vItem_voice_assistant.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vItem_voice_package.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vItem_app_card_rank.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vItem_check_update.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
    }

    @Override
    public void onCreate(@NonNull View parent) {
        // The base setup runs first, then the rows and labels are looked up in parent.
        super.onCreate(parent);
        vItemDisplayMode = parent.findViewById(R.id.item_display_mode);
        vItemDisplayMode.setOnClickListener(listener);
        vItemWallpaper = parent.findViewById(R.id.item_wallpaper);
        vItemWallpaper.setOnClickListener(listener);
        vItemCommonInfo = parent.findViewById(R.id.item_common_info);
        vItemCommonInfo.setOnClickListener(listener);
        vItem_voice_assistant = parent.findViewById(R.id.item_voice_assistant);
        vItem_voice_assistant.setOnClickListener(listener);
        vItem_voice_package = parent.findViewById(R.id.item_voice_package);
        vItem_voice_package.setOnClickListener(listener);
        vItem_app_card_rank = parent.findViewById(R.id.item_app_card_rank);
        vItem_app_card_rank.setOnClickListener(listener);
        vItem_check_update = parent.findViewById(R.id.item_check_update);
        vItem_check_update.setOnClickListener(listener);
        display_mode = parent.findViewById(R.id.display_mode);
        wallpaper = parent.findViewById(R.id.wallpaper);
        common_info = parent.findViewById(R.id.common_info);
        voice_assistant = parent.findViewById(R.id.voice_assistant);
        voice_package = parent.findViewById(R.id.voice_package);
        app_card_rank = parent.findViewById(R.id.app_card_rank);
        check_update = parent.findViewById(R.id.check_update);
        poly = parent.findViewById(R.id.poly);
        itemPoly = parent.findViewById(R.id.item_poly);
        itemPoly.setOnClickListener(listener);
        // The card rank and common info rows are hidden unconditionally here, and no later code in
        // this class shows them again.
        vItem_app_card_rank.setVisibility(View.GONE);

        vItemCommonInfo.setVisibility(View.GONE);
        // Registration happens once, because registerReceiver checks mReceiver for null;
        // showEnableItem then sets the starting visibility, which later broadcasts can change.
        registerReceiver();
        showEnableItem();
    }

    /**
     * Returns true as soon as the stored support_ota flag is set. Otherwise SDK builds return
     * false, and other builds return true only when the update file parses as JSON with a
     * non-empty version_name and the context is an Activity. Example: {"version_name":"x"} read
     * with an Activity gives true, the same file with a non-Activity context gives false, a null
     * or empty read gives false, and text that fails to parse reaches the catch and gives true.
     */
    private static boolean isEcUpdateVisible(Context context) {
        if (SpUtil.getBoolean(context, "support_ota", false)) {
            return true;
        }
        if (Config.isSdk()) return false;
        try {
            StringBuilder ecUpdateStr = FileUtils.readFile(FennoraProp.getEcUpdateFile(context), StandardCharsets.UTF_8.name());
            L.d(CommonSettingsLayer.class.getSimpleName(), "checkEcUpdate() ecUpdateStr: " + ecUpdateStr);
            if (ecUpdateStr != null && ecUpdateStr.length() > 0 && new JSONObject(ecUpdateStr.toString()).optString("version_name").length() > 0) {
                if (context instanceof Activity) {
                    return true;
                }
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }
    }

    private static boolean isVoicePackageVisible(Context context) {
        if (context instanceof Activity) {
            // For an Activity context only the SDK's speech engine number decides, compared
            // against 2002 and 2001.
            return KeyConfig.sdkConfig().getSpeechEngine() == 2002 || KeyConfig.sdkConfig().getSpeechEngine() == 2001;
        } else {
            if (EngineManager.enableEngine()) {
                // Shown unless the engine is IFlytek and either the stored KEY_SPEECH_ENGINE is 2
                // (also the default when unset) or no projection is connected. Example: IFlytek
                // with stored 3 and a connected projection gives true, IFlytek with the key unset
                // gives false, and any other enabled engine gives true.
                return !(EngineManager.isIFlytek() && (SpUtil.getInt(context, "KEY_SPEECH_ENGINE", 2) == 2 || !MediaProjectService.getInstance().isProjectionConnected()));
            } else {
                return false;
            }
        }
    }

    /**
     * A DA product hides the row for non-Activity contexts and the JSBD30 channel hides it always.
     * After that, SDK builds follow supportSettingTheme, while other builds hide it for Ford or a
     * forced theme.
     */
    private static boolean isDisplayModeVisible(Context context) {
        if (PXCService.getInstance(context).getPXCForCar().isDAProduct()) {
            if (!(context instanceof Activity)) {
                return false;
            }
        }
        if (ChannelUtil.isJSBD30Channel()) return false;
        if (Config.isSdk()) {
            return KeyConfig.sdkConfig().supportSettingTheme();
        } else {
            if (Config.isFord()) {
                return false;
            }
            return !ThemeManager.get().isForceTheme();
        }
    }

    private static boolean isVoiceAssistantVisible(Context context) {
        // Activity contexts need Bluetooth voice support and SDK wake-up support; other contexts
        // need an enabled engine that supports speech wakeup.
        if (context instanceof Activity) {
            if (EngineManager.getSettings().supportBluetoothVoice()) {
                return KeyConfig.sdkConfig().supportWakeUp();
            } else {
                return false;
            }
        } else {
            if (EngineManager.enableEngine()) {
                return EngineManager.getSupportSettings().supportSpeechWakeup();
            } else {
                return false;
            }
        }
    }

    /**
     * True only when none of the five checked rows would show. It calls only the static checks, so
     * it works before onCreate has bound any views.
     */
    public boolean isAllEmpty(Context context) {
        return !isEcUpdateVisible(context)
                && !isVoiceAssistantVisible(context)
                && !isVoicePackageVisible(context)
                && !isDisplayModeVisible(context)
                && !isWallpaperItemVisible(context);
    }

    /**
     * Sets visibility step by step, and later steps override earlier ones. The display mode row in
     * particular ends up decided by the SDK, Ford and forced-theme block, which in SDK builds sets
     * the row from supportSettingTheme whatever the earlier steps chose.
     */
    private void showEnableItem() {
        vItem_check_update.setVisibility(isEcUpdateVisible(getContext()) ? View.VISIBLE : View.GONE);
        if (getContext() instanceof Activity) {
            // Both conditions must hold; when they do, the row is kept and its label is swapped
            // for the voice setting text.
            boolean visible = EngineManager.getSettings().supportBluetoothVoice() && KeyConfig.sdkConfig().supportWakeUp();
            if (visible) {
                voice_assistant.setText(R.string.voice_setting);
            } else {
                vItem_voice_assistant.setVisibility(View.GONE);
            }
            // Same engine numbers as isVoicePackageVisible uses for Activity contexts.
            if (KeyConfig.sdkConfig().getSpeechEngine() == 2002 || KeyConfig.sdkConfig().getSpeechEngine() == 2001) {
                vItem_voice_package.setVisibility(View.VISIBLE);
            } else {
                vItem_voice_package.setVisibility(View.GONE);
            }

            if (EngineManager.isDisableVR()) {
                voice_assistant.setVisibility(View.GONE);
                vItem_voice_package.setVisibility(View.GONE);
            }
            if (ChannelUtil.isJSBD30Channel()) {
                vItemDisplayMode.setVisibility(View.GONE);
            }
            // The poly row is never shown for Activity contexts.
            itemPoly.setVisibility(View.GONE);
        } else {
            if (EngineManager.isDisableVR()) {
                vItem_voice_assistant.setVisibility(View.GONE);
                vItem_voice_package.setVisibility(View.GONE);
            } else {
                vItem_voice_assistant.setVisibility(EngineManager.getSupportSettings().supportSpeechWakeup() ? View.VISIBLE : View.GONE);
                // For engines other than IFlytek, the package row keeps the visibility it already
                // had.
                if (EngineManager.isIFlytek()) {
                    boolean showVoicePack = SpUtil.getInt(getContext(), "KEY_SPEECH_ENGINE", 2) != 2 && MediaProjectService.getInstance().isProjectionConnected();
                    vItem_voice_package.setVisibility(showVoicePack ? View.VISIBLE : View.GONE);
                }
            }
            // The poly row needs both CustomMadeManager flags and a channel other than WL.
            boolean visible1 = CustomMadeManager.config().isPolymerize2(getContext()) && CustomMadeManager.config().supportNavi() && !ChannelUtil.isWLChannel(getContext());
            itemPoly.setVisibility(visible1 ? View.VISIBLE : View.GONE);
            // This branch only runs for non-Activity contexts, so the outcome rests on isDAProduct
            // alone; a DA product loses the display mode, poly and update rows, overriding the
            // update visibility set above.
            if (PXCService.getInstance(getContext()).getPXCForCar().isDAProduct() && !(getContext() instanceof Activity)) {
                vItemDisplayMode.setVisibility(View.GONE);
                itemPoly.setVisibility(View.GONE);
                vItem_check_update.setVisibility(View.GONE);
            } else if (ChannelUtil.isJSBD30Channel()) {
                vItemDisplayMode.setVisibility(View.GONE);
            }
        }
        if (Config.isSdk()) {
            if (KeyConfig.sdkConfig().supportSettingTheme()) {
                vItemDisplayMode.setVisibility(View.VISIBLE);
            } else {
                vItemDisplayMode.setVisibility(View.GONE);
            }
        } else if (Config.isFord()) {
            vItemDisplayMode.setVisibility(View.GONE);
        } else if (ThemeManager.get().isForceTheme()) {
            vItemDisplayMode.setVisibility(View.GONE);
        }
        // Wallpaper visibility comes only from the static check and is set last, so nothing above
        // changes it.
        vItemWallpaper.setVisibility(isWallpaperItemVisible(getContext()) ? View.VISIBLE : View.GONE);

        // Stored projection screen type, read with the SPLIT_SCREEN value as the default when
        // unset.
        int projectionScreenType = SpUtil.getInt(getContext(), "KEY_DEFAULT_PROJECTION_SCREEN_TYPE_62", ProjectionType.SPLIT_SCREEN.value());

        boolean debugNiModel = KeyConfig.sdkConfig().getProjectType() == EcConfig.Builder.PROJECT_TYPE_NI;
        // Any one of three conditions switches the update row's label: a NI product, a stored
        // VIRTUAL_MAP type, or an SDK project type equal to PROJECT_TYPE_NI.
        if (PXCService.getInstance(getContext()).getPXCForCar().isNiProduct() || projectionScreenType == ProjectionType.VIRTUAL_MAP.value() || debugNiModel) {
            check_update.setText(getContext().getString(R.string.setting_check_version_for_ni));//检查新版本-->NI产品的展示
        }
    }

    /**
     * SDK builds follow supportSettingWallpaper. Other builds need WallpaperManager to allow the
     * item, then hide it for DA products outside an Activity and for the JSBD30 channel.
     */
    private static boolean isWallpaperItemVisible(Context context) {
        if (Config.isSdk()) {
            return KeyConfig.sdkConfig().supportSettingWallpaper();
        } else {
            if (WallpaperManager.get().showSettingWallpaperItem()) {
                if (PXCService.getInstance(context).getPXCForCar().isDAProduct()) {
                    if (!(context instanceof Activity)) {
                        return false;
                    }
                }
                return !ChannelUtil.isJSBD30Channel();
            } else {
                return false;
            }
        }
    }

    /**
     * Listens for the four version actions. RECEIVER_EXPORTED means broadcasts sent by other apps
     * are delivered too.
     */
    private void registerReceiver() {
        if (mReceiver == null) {
            mReceiver = new Receiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Receiver.FENNORA_VERSION_UPDATE);
            intentFilter.addAction(Receiver.FENNORA_VERSION_HAS_UPDATE);
            intentFilter.addAction(Receiver.FENNORA_VERSION_UPDATE_LAST);
            intentFilter.addAction(Receiver.FENNORA_VERSION_UPDATE_LAST_CHANGE);
            getContext().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before the base class teardown runs.
        unregisterReceiver();
        super.onDestroy();
    }

    private void unregisterReceiver() {
        if (mReceiver != null) {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered; here that failure is only logged, and the field is cleared either
            // way so that a later call does nothing.
            try {
                getContext().unregisterReceiver(mReceiver);
            } catch (Exception e) {
                L.e(TAG(), e, "unregisterReceiver error");
            }
            mReceiver = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_common_setting;
    }

    /**
     * Returns true only for the back command; the open commands post a click and still return
     * false, as does text that matches nothing. A click is posted only while the top layer is a
     * CommonSettingsLayer, so a command heard while a child layer is on top does nothing here.
     */
    @Override
    public boolean mvwSuccess(String cmd, IProcessInterceptor interceptor) {
        L.e(TAG(), "text = " + cmd);
        Matcher matcher = ITxzController.BACK.matcher(cmd);
        if (matcher.matches()) {
            LayerManager.get().pressMirrorBack();
            return true;
        } else {
            matcher = OPEN_SHOW_MODEL.matcher(cmd);
            if (matcher.matches()) {
                if (LayerManager.get().getTop() instanceof CommonSettingsLayer) {
                    // post puts the click on the view's UI-thread queue, where it runs through the
                    // same listener as a touch.
                    vItemDisplayMode.post(() -> vItemDisplayMode.performClick());
                }
            } else {
                matcher = OPEN_WALLPAPER.matcher(cmd);
                if (matcher.matches()) {
                    if (LayerManager.get().getTop() instanceof CommonSettingsLayer) {
                        vItemWallpaper.post(() -> vItemWallpaper.performClick());
                    }
                } else {
                    matcher = OPEN_VOICE_ASSISTANT.matcher(cmd);
                    if (matcher.matches()) {
                        if (LayerManager.get().getTop() instanceof CommonSettingsLayer) {
                            vItem_voice_assistant.post(() -> vItem_voice_assistant.performClick());
                        }
                    } else {
                        matcher = OPEN_VOICE_PACKET.matcher(cmd);
                        if (matcher.matches()) {
                            if (LayerManager.get().getTop() instanceof CommonSettingsLayer) {
                                vItem_voice_package.post(() -> vItem_voice_package.performClick());
                            }
                        } else {
                            matcher = OPEN_OTA_UPDATE.matcher(cmd);
                            if (matcher.matches()) {
                                if (LayerManager.get().getTop() instanceof CommonSettingsLayer) {
                                    vItem_check_update.post(() -> vItem_check_update.performClick());
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A single fixed business type.
     */
    @Override
    public String[] getBizTypes() {
        return new String[]{"usercenter_home"};
    }

    @Override
    public String TAG() {
        return CommonSettingsLayer.class.getSimpleName();
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    /**
     * Phrases offered for recognition. Each one matches its pattern in mvwSuccess as written, and
     * only the wallpaper entry includes the optional leading group.
     */
    @Override
    public List<String> getMvwWords() {
        return Arrays.asList(
                "显示模式",
                "打开壁纸",
                "语音助手",
                "语音包",
                "检查更新"
        );
    }

    /**
     * Non-static inner class, so it can reach the row fields; the private constructor leaves this
     * layer as the only creator.
     */
    public class Receiver extends BroadcastReceiver {
        private static final String FENNORA_VERSION_UPDATE = "fennora_version_update";
        private static final String FENNORA_VERSION_HAS_UPDATE = "fennora_version_has_update";
        private static final String FENNORA_VERSION_UPDATE_LAST = "fennora_version_update_last";
        private static final String FENNORA_VERSION_UPDATE_LAST_CHANGE = "fennora_version_update_last_change";

        private Receiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Actions are compared ignoring case. The two update actions rerun isEcUpdateVisible,
            // which may also hide the row, while the has-update and update-last actions only ever
            // show it, and only when their extra is non-empty.
            if (action != null && action.length() > 0) {
                if (action.equalsIgnoreCase(FENNORA_VERSION_UPDATE)) {
                    // Uses the layer's context rather than the broadcast's, because the result
                    // depends on whether that context is an Activity.
                    vItem_check_update.setVisibility(isEcUpdateVisible(getContext()) ? View.VISIBLE : View.GONE);
                } else if (action.equalsIgnoreCase(FENNORA_VERSION_UPDATE_LAST_CHANGE)) {
                    vItem_check_update.setVisibility(isEcUpdateVisible(getContext()) ? View.VISIBLE : View.GONE);
                } else if (action.equalsIgnoreCase(FENNORA_VERSION_HAS_UPDATE)) {
                    String version = intent.getStringExtra("version_name");
                    if (version != null && version.length() > 0) {
                        vItem_check_update.setVisibility(View.VISIBLE);
                    }
                } else if (action.equalsIgnoreCase(FENNORA_VERSION_UPDATE_LAST)) {
                    String version = intent.getStringExtra("fennora_version");
                    if (version != null && version.length() > 0) {
                        vItem_check_update.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Without a network it only shows a toast. With a network, a true support_ota flag shows a
     * loading dialog and asks OtaManager, and the callback dismisses the dialog before deciding; a
     * false flag hands the check to PackageServiceBridge with true.
     */
    private void checkEcUpdate() {
        if (NetUtils.isOpenNetWork(getContext())) {
            boolean isSupportOTAUpdate = SpUtil.getBoolean(getContext(), "support_ota", false);
            L.d(TAG(), "checkEcUpdate() isSupportOTAUpdate: " + isSupportOTAUpdate);
            if (isSupportOTAUpdate) {
                MirrorLoadingUtils.show(getContext());
                OtaManager.get().requestOtaUpdate((list, otherList) -> {
                    MirrorLoadingUtils.dismiss();
                    // && binds tighter than ||, so this reads as list non-empty or otherList
                    // non-empty. Example: list null and otherList of size 1 opens OtaLayer, while
                    // both null or both empty gives the toast.
                    if (list != null && list.size() > 0 || otherList != null && otherList.size() > 0) {
                        LayerManager.get().add(new OtaLayer());
                    } else {
                        MToast.show(R.string.ota_not_has_update);
                    }
                });
            } else
                PackageServiceBridge.getImpl().checkEcUpdate(true);
        } else {
            MToast.show(R.string.stander_network_avoid);
        }
    }
}
