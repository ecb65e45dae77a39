/*
 * Maps voice commands to integer page codes and turns each code into a result that either speaks a
 * prompt or opens or closes an in-app page. Wake-word phrases arrive through dispatchMvw as exact
 * strings, and free recognition text arrives through process. In process, anchored regular
 * expressions are tried in a fixed order, and a later match overwrites an earlier one. Both entry
 * points reset the shared pageCode field and then pass it to prepareResult or buildResult. Those
 * builders check features, permissions and connection state to set the result code, the spoken
 * text and switchEasyConnect. The listener installed by initSlaverTools reaches the same builders,
 * and a PageSlaverResult reads pageCode from its enclosing instance only when doAction runs.
 */
package net.fennora.sytaren;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.layer.VmBaseLayer;
import net.fennora.sytaren.mirror.MirrorTalkieCard;
import net.fennora.sytaren.music.data.source.local.QPlayController;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_STANDARD_PAGES;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_OPEN_BLUETOOTH_PHONE;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.inter.MvwForSlaverListener;
import net.fennora.sytaren.speech.inter.TxzBusiness;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.txz.TxzBizDefault;
import net.fennora.sytaren.utils.BlueToothPhoneTools;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SlaverOpenHelper;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WechatUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 页面跳转管线
 */
public class SlaverPage extends VoiceSlaver implements MvwForSlaverListener, ECP_C2P_STANDARD_PAGES {
    private static final String TAG = "SlaverPage";
    /**
     * Every pattern is applied with matches(), so it must cover the whole text, and the leading ^
     * adds nothing. The shared prefix allows an optional pronoun, then optional 想 and 要, then 打开,
     * 返回 or 进入. For example, '我想要打开音乐' and '进入音乐' both match, but '打开本地音乐' does not, because 音乐
     * must follow the verb directly.
     */
    private static final Pattern musicPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)(?:音乐)");
    /**
     * Accepts either 地图 or 导航 after the verb, and both lead to the same page code.
     */
    private static final Pattern mapPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)(地图|导航)");
    /**
     * Checked separately from musicPattern in process, and a match here overrides a QQ music
     * decision that was made earlier.
     */
    private static final Pattern localMusicPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)(?:本地音乐)");
    private static final Pattern phonePattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)电话");
    /**
     * Both 对讲 and 兑奖 match, so either transcription selects the same talkie page.
     */
    private static final Pattern talkiePattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)(对讲|兑奖)");
    private static final Pattern wechatPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)微信(助手)?");
    /**
     * Has no pronoun or verb prefix, and the ? applies only to 息, so just '打开消' and '打开消息' match.
     */
    private static final Pattern messagePattern = Pattern.compile("^打开消息?");
    /**
     * Case-insensitive, so '打开qq音乐' matches as well as '打开QQ音乐'.
     */
    private static final Pattern qqMusicPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?((?:打开|返回|进入)QQ音乐)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern ximalayaPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)喜马拉雅$");
    /**
     * Matches both '打开电台' and '打开网络电台'.
     */
    private static final Pattern radioPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)(网络)?电台");
    private static final Pattern playerPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)播放器");
    /**
     * Has no open verb. It takes an optional 返, then an optional 回 or 回到, then one of four nouns,
     * so '回到首页', '返回桌面' and a bare '主页' all match. isConflictWord also uses this pattern.
     */
    private static final Pattern homePattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?返?(?:回(到)?)?(主页|首页|桌面|主界面)");
    private static final Pattern connectSettingsPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)互联设置");
    private static final Pattern appManagerPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)应用管理");
    private static final Pattern gamePattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)游戏");
    private static final Pattern weatherPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)天气");
    private static final Pattern phoneControlPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)手机控车");
    /**
     * The only pattern that also accepts 开启 as the verb.
     */
    private static final Pattern parallelWorldPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入|开启)平行世界");
    /**
     * Only the application context of the constructor argument is kept. It is used for string
     * lookups, preferences and the service singletons.
     */
    private final Context appContext;

    /**
     * Chooses what doAction does in place of plain navigation. NONE opens or closes by pageCode,
     * LOGIN shows the login layer, and CONNECT_BLUETOOTH starts a permission check.
     */
    public enum PageAction {
        NONE, LOGIN, CONNECT_BLUETOOTH
    }

    // page id chosen by the last recognized command, -1 when none
    private int pageCode = -1;

    /**
     * The result handed back to the voice pipeline. The builders fill its fields directly, and
     * doAction later acts on them together with the outer pageCode field.
     */
    public class PageSlaverResult extends ProcessResult {
        @NonNull
        private ProcessResultCode resultCode = ProcessResultCode.None;
        /**
         * Stays null unless a branch sets it, for example on the navigation path when location
         * permission is already granted. Several listener paths clear it to an empty string
         * afterwards.
         */
        private String ttsText;
        private PageAction pageAction = PageAction.NONE;
        /**
         * True makes doAction open the page, and false makes it close the page. Only the
         * TxzBizDefault listener paths change it.
         */
        private boolean isOpen = true;
        /**
         * Defaults to true. Every listener path in initSlaverTools sets it to false.
         */
        private boolean isExit = true;

        @Override
        @Nullable
        public String getTTS() {
            return ttsText;
        }

        @Override
        public ProcessResultCode getResult() {
            return resultCode;
        }

        @Nullable
        @Override
        public Object getObject() {
            // This result carries no payload object.
            return null;
        }

        @Override
        public boolean isExit() {
            return isExit;
        }

        public void setExit(boolean exit) {
            isExit = exit;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        /**
         * Runs the navigation decided earlier. It reads the outer pageCode at call time, not at
         * build time, so a later command that resets the field changes what this result does.
         */
        @Override
        public void doAction() {
            L.d(TAG, "doAction()");
            // Captured once here, because the close path uses it later inside a deferred lambda.
            Activity lastRemainActivity = ActivityStackManager.getInstance().getLastRemainActivity();
            PXCForCar pxcForCar = PXCService.getInstance(appContext).getPXCForCar();
            // Nothing happens for an unrecognized command (-1) or for a result that only speaks a
            // prompt (TTS).
            if (pageCode != -1 && resultCode != ProcessResultCode.TTS) {
                if (pageAction == PageAction.CONNECT_BLUETOOTH) {
                    // The number 11 is passed to PermissionCheck as given, and the callback only
                    // logs whether the permission was granted.
                    PermissionCheck.startCheckPermission(11, it -> L.d(TAG, "bluetooth connect permission grant = " + it));
                } else if (pageAction == PageAction.LOGIN) {
                    L.d(TAG, "to login");
                    // Deferred until the voice UI is destroyed, so the login layer is shown after
                    // it.
                    runOnVoiceDestroy(this::showLoginPage);
                } else {
                    L.d(TAG, "to page =" + pageCode + " switchEasyConnect : " + switchEasyConnect + " isOpen:" + isOpen);
                    if (isOpen) {
                        // On DA products, two codes are handled without the shortcut below. The
                        // home code 7 switches to the main page, and the phone code 103 sends an
                        // open-Bluetooth-phone command.
                        if (MediaProjectService.getInstance().isDAProduct()) {
                            if (pageCode == 7) {
                                pxcForCar.switchEc2MainPage("doAction SlaverPage.PAGE_HOME");
                                return;
                            } else if (pageCode == 103) {
                                // addSendCmdIfConnected queues the command only when connected,
                                // and the method returns in either case.
                                pxcForCar.addSendCmdIfConnected(new ECP_P2C_OPEN_BLUETOOTH_PHONE(MainApplication.getInstance()));
                                return;
                            } else if (pageCode == 102) {
                                // Code 102 is skipped when a VmBaseLayer is already on top of the
                                // layer stack. Otherwise it falls through to the normal open
                                // below.
                                if (LayerManager.get().getTop() instanceof VmBaseLayer) {
                                    L.e(TAG, "skip open when already open");
                                    return;
                                }
                            }
                        }
                        // This check uses pxcForCar's own DA flag, not the MediaProjectService one
                        // above. When it is set, the fragment starts at once; otherwise it starts
                        // after the voice UI is destroyed.
                        if (pxcForCar.isDAProduct()) {
                            ActivityBridge.getImpl().shortCutStartFragment(pageCode);
                        } else {
                            runOnVoiceDestroy(() -> ActivityBridge.getImpl().shortCutStartFragment(pageCode));
                        }
                    } else {
                        // Closing needs a BaseActivity. If the last remaining activity is null or
                        // of another type, nothing is closed.
                        if (!(lastRemainActivity instanceof BaseActivity)) {
                            return;
                        }
                        // Codes 113 to 119 all close page 11. For example, a result built for 115
                        // closes 11, and this also rewrites the shared pageCode field.
                        if (113 <= pageCode && pageCode <= 119) {
                            pageCode = 11;
                        }
                        runOnVoiceDestroy(() -> ((BaseActivity) lastRemainActivity).closeCarPage(pageCode));
                    }
                }
            }
        }

        /**
         * Builds one of two bundle shapes, depending on whether the top fragment is the danger
         * fragment. The first shape puts from_which=2 and show_page=6, and the second puts
         * KEY_LOGIN_ACTION=1 and show_page=0.
         */
        private void showLoginPage() {
            Bundle bundle = new Bundle();
            String key;
            int value;
            if (ActivityBridge.getImpl().isTopDangerFragment()) {
                key = "from_which";
                value = 2;
                bundle.putInt("show_page", 6);
            } else {
                key = "KEY_LOGIN_ACTION";
                value = 1;
                bundle.putInt("show_page", 0);
            }
            bundle.putInt(key, value);
            MirrorTalkieCard.toLoginLayer(bundle);
        }
    }

    /**
     * 综合处理页面跳转
     */
    @NotNull
    @Override
    public ProcessResult dispatchMvw(String word) {
        PageSlaverResult pageSlaverResult = new PageSlaverResult();
        // Reset before matching, so an unrecognized word returns -1 and prepareResult leaves the
        // result at None.
        pageCode = -1;
        if ("打开导航".equals(word) || "打开地图".equals(word)) {
            // An unsupported navigation request returns the empty result before prepareResult, so
            // resetLaunchLayerPage is not called.
            if (!CustomMadeManager.config().supportNavi()) {
                L.d(TAG, "skip when not support nav");
                return pageSlaverResult;
            }
            pageCode = 1;
        } else if ("打开对讲".equals(word)) {
            // This branch is taken for '打开对讲' even when talkie is disabled, so pageCode stays -1
            // and no later phrase is tried.
            if (ImDispatcher.get().isTalkieEnabled() && CustomMadeManager.config().supportNavi()) {
                pageCode = 4;
            }
        } else if (QQMusicApi.getInstance(appContext).supportQQMusic() && ("打开音乐".equals(word) || "打开QQ音乐".equals(word))) {
            // '打开QQ音乐' reaches 12 only when QQ music is supported, and otherwise the next branch
            // sends it to 14. '打开音乐' without that support matches no branch and stays -1.
            pageCode = 12;
        } else if ("打开本地音乐".equals(word) || "打开QQ音乐".equals(word)) {
            pageCode = 14;
        } else if ("打开电话".equals(word)) {
            pageCode = 103;
        } else if ("打开喜马拉雅".equals(word)) {
            pageCode = 11;
        } else if ("打开网络电台".equals(word) || "打开电台".equals(word)) {
            pageCode = 13;
        } else if ("打开微信助手".equals(word) ||
                "打开微信".equals(word) ||
                "打开消息".equals(word)) {
            // The WeChat and message phrases share code 15, which requires WechatUtil to report
            // WeChat as enabled.
            if (WechatUtil.isWechatEnable()) {
                pageCode = 15;
            }
        } else if ("返回首页".equals(word) || "回到首页".equals(word) || "回到主页".equals(word) || "返回主页".equals(word)) {
            // Only these four exact phrases give the home code. Looser forms are accepted only
            // through homePattern in process.
            pageCode = 7;
        } else if ("打开播放器".equals(word) || "打开播放页".equals(word)) {
            pageCode = 104;
        } else if ("打开应用管理".equalsIgnoreCase(word)) {
            if (SlaverOpenHelper.supportOpenManagerApp()) {
                pageCode = 17;
            }
        } else if ("打开互联设置".equalsIgnoreCase(word)) {
            pageCode = 16;
        } else if ("打开手机控车".equalsIgnoreCase(word)) {
            if (PXCService.getInstance(appContext).getPXCForCar().supportPhoneControlCar()) {
                pageCode = 126;
            }
        } else if ("打开天气".equalsIgnoreCase(word)) {
            // The default is false unless the custom config supports weather. It then comes from
            // the SDK key config in SDK builds, or from PermissionCheck.isPhone() otherwise.
            boolean defaultValue = false;
            if (CustomMadeManager.config().supportWeather()) {
                defaultValue = Config.isSdk() ? KeyConfig.sdkConfig().supportWeather() : PermissionCheck.isPhone();
            }
            // A stored sp_show_weather value overrides the computed default, in either direction.
            boolean supportWeather = SpUtil.getBoolean(appContext, "sp_show_weather", defaultValue);
            L.d(TAG, "weather defaultValue = " + defaultValue + ", support" + supportWeather);
            if (supportWeather) {
                pageCode = 125;
            }
        } else if ("打开游戏".equalsIgnoreCase(word)) {
            boolean game = SpUtil.supportGame(appContext);
            L.d(TAG, "game support" + game);
            if (game) {
                pageCode = 124;
            }
        } else if ("打开平行世界".equals(word) && VMBridge.getImpl().supportVM()) {
            // Requires VM support first, and then either an active car connection or permission to
            // use the VM on the phone alone.
            boolean connecting = PXCService.getInstance(appContext).getPXCForCar().isConnecting();
            if (connecting || VMBridge.getImpl().isAllowUseVmPhoneOnly()) {
                pageCode = 100;
            }
            L.d(TAG, "isConnecting = " + connecting);
        }

        // Wake-word results go through prepareResult with firstSlaver true, so failures there come
        // back as TTS rather than Exit.
        return prepareResult(pageSlaverResult, pageCode, true);
    }

    /**
     * Classifies free recognition text. The blocks run in sequence, and each match overwrites
     * pageCode, so the last matching pattern wins. For example, text that matches both
     * wechatPattern and messagePattern ends as 15 either way. The code is then passed to
     * buildResult.
     */
    @Nullable
    @Override
    public ProcessResult process(SRData srData, boolean isServerTakeOver) {
        // The shared field is reset so that a previous command's code cannot leak into this
        // result.
        pageCode = -1;
        PageSlaverResult pageSlaverResult = new PageSlaverResult();
        String text = srData.getRawText();
        // A navigation match with navigation unsupported returns an empty result at once, and none
        // of the later patterns are tried.
        if (mapPattern.matcher(text).matches()) {
            if (!CustomMadeManager.config().supportNavi()) {
                L.d(TAG, "skip when not support nav");
                return pageSlaverResult;
            }
            pageCode = 1;
        }

        Matcher musicMatcher = musicPattern.matcher(text);
        Matcher qqMusicMatcher = qqMusicPattern.matcher(text);
        // Both the plain music phrase and the QQ phrase choose 12 when QQ music is supported.
        boolean supportQQMusicSpeech = QQMusicApi.getInstance(MainApplication.getInstance()).supportQQMusic() &&
                (qqMusicMatcher.matches() || musicMatcher.matches());
        if (supportQQMusicSpeech) {
            pageCode = 12;
        }
        Matcher localMusicMatcher = localMusicPattern.matcher(text);
        // The plain music phrase falls back to local music (14) only when 12 was not chosen. The
        // local-music phrase always chooses 14.
        if ((pageCode != 12 && musicMatcher.matches()) || localMusicMatcher.matches()) {
            pageCode = 14;
        }

        Matcher phoneMatcher = phonePattern.matcher(text);
        if (phoneMatcher.matches()) {
            pageCode = 103;
        }

        // Talkie phrases are only considered when talkie is enabled and navigation is supported.
        if (ImDispatcher.get().isTalkieEnabled() && CustomMadeManager.config().supportNavi()) {
            Matcher talkieMatcher = talkiePattern.matcher(text);
            if (talkieMatcher.matches()) {
                pageCode = 4;
            }
        }


        Matcher ximalayaMatcher = ximalayaPattern.matcher(text);
        // Ximalaya and radio are both ignored on LHU and MotorGy configurations, while connect
        // settings, app manager and weather are ignored only on MotorGy.
        if (ximalayaMatcher.matches() && !Config.isLHU() && !Config.isMotorGy()) {
            pageCode = 11;
        }

        Matcher wechatMatcher = wechatPattern.matcher(text);
        if (wechatMatcher.matches()) {
            pageCode = 15;
        }

        // The message phrase gives the same code as WeChat.
        Matcher messageMatcher = messagePattern.matcher(text);
        if (messageMatcher.matches()) {
            pageCode = 15;
        }


        Matcher radioMatcher = radioPattern.matcher(text);
        if (radioMatcher.matches() && !Config.isLHU() && !Config.isMotorGy()) {
            pageCode = 13;
        }

        Matcher playerMatcher = playerPattern.matcher(text);
        if (playerMatcher.matches()) {
            pageCode = 104;
        }

        Matcher homeMatcher = homePattern.matcher(text);
        if (homeMatcher.matches()) {
            pageCode = 7;
        }

        Matcher connectSettingsMatcher = connectSettingsPattern.matcher(text);
        if (connectSettingsMatcher.matches() && !Config.isMotorGy()) {
            pageCode = 16;
        }

        Matcher appManagerMatcher = appManagerPattern.matcher(text);
        if (appManagerMatcher.matches() && !Config.isMotorGy()) {
            pageCode = 17;
        }

        Matcher parallelWorldMatcher = parallelWorldPattern.matcher(text);
        // Uses the same VM and connection test as dispatchMvw.
        if (parallelWorldMatcher.matches() && VMBridge.getImpl().supportVM()) {
            boolean connecting = PXCService.getInstance(appContext).getPXCForCar().isConnecting();
            if (connecting || VMBridge.getImpl().isAllowUseVmPhoneOnly()) {
                pageCode = 100;
            }
            L.d(TAG, "isConnecting = " + connecting);
        }

        Matcher weatherMatcher = weatherPattern.matcher(text);
        if (weatherMatcher.matches()) {
            boolean defaultValue = false;
            if (CustomMadeManager.config().supportWeather()) {
                defaultValue = Config.isSdk() ? KeyConfig.sdkConfig().supportWeather() : PermissionCheck.isPhone();
            }
            boolean supportWeather = SpUtil.getBoolean(appContext, "sp_show_weather", defaultValue);
            L.d(TAG, "weather defaultValue = " + defaultValue + ", support" + supportWeather);
            // Unlike dispatchMvw, this path also refuses weather on MotorGy, even when the
            // preference allows it.
            if (supportWeather && !Config.isMotorGy()) {
                pageCode = 125;
            }
        }

        Matcher phoneControlMatcher = phoneControlPattern.matcher(text);
        // Phone-control-car needs support reported by the car-side connection object.
        if (phoneControlMatcher.matches() && PXCService.getInstance(appContext).getPXCForCar().supportPhoneControlCar()) {
            pageCode = 126;
        }
        // Game is the last block, so it overrides any earlier match. In practice the anchored
        // patterns rarely overlap with it.
        Matcher gameMatcher = gamePattern.matcher(text);
        if (gameMatcher.matches()) {
            boolean game = SpUtil.supportGame(appContext);
            L.d(TAG, "game support" + game);
            if (game) {
                pageCode = 124;
            }
        }

        // Free-text results go through buildResult, where failures come back as Exit rather than
        // TTS.
        return buildResult(pageSlaverResult, pageCode, true);
    }

    /**
     * Sets resultCode, ttsText, switchEasyConnect and sometimes pageAction for the given code,
     * using Exit for refusals. A code whose support check fails leaves the result at None. For 15,
     * nothing at all is set.
     */
    private ProcessResult buildResult(PageSlaverResult pageSlaverResult, int pageCode, boolean firstSlaver) {
        // Navigation (1) and weather (125) always succeed, but add a location-permission prompt
        // when an activity remains and fine location is not granted.
        if (pageCode == 1 || pageCode == 125) {
            Activity activity = ActivityStackManager.getInstance().getLastRemainActivity();
            if (activity != null && !PermissionCheck.checkPermissionGrant("android.permission.ACCESS_FINE_LOCATION")) {
                pageSlaverResult.ttsText = appContext.getString(isPhone() ?
                        R.string.please_open_location_permission : R.string.please_open_location_permission_on_phone);
            }
            pageSlaverResult.switchEasyConnect = true;
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
        } else if (pageCode == 15) {
            // handled by the caller, nothing to prepare
        } else if (pageCode == 103) {
            // SDK builds need telephone support, and otherwise the result stays None.
            if (!Config.isSdk() || KeyConfig.sdkConfig().supportTelephone()) {
                // Succeeds when the client cannot make Bluetooth calls, or when it is already
                // connected.
                if (!BlueToothPhoneTools.isClientSupportBTCall() || BlueToothPhoneTools.isClientConnected()) {
                    // The easy-connect switch is off on DA products, where doAction sends a
                    // Bluetooth command instead.
                    pageSlaverResult.switchEasyConnect = !PXCService.getInstance(appContext).getPXCForCar().isDAProduct();
                    // The call-log permission prompt only applies to clients without Bluetooth
                    // calling. Otherwise the spoken text is blanked.
                    if (!BlueToothPhoneTools.isClientSupportBTCall() && !PermissionCheck.checkPermissionGrant("android.permission.READ_CALL_LOG")) {
                        pageSlaverResult.ttsText = appContext.getString(isPhone() ? R.string.please_open_read_calllog_permission : R.string.please_open_read_calllog_permission_on_phone);
                    } else {
                        pageSlaverResult.ttsText = "";
                    }
                    pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                } else if (!BlueToothPhoneTools.isAndroid12PermissionNotGrant()) {
                    // A Bluetooth-capable client that is not connected gets Exit with an
                    // open-Bluetooth prompt when isAndroid12PermissionNotGrant() returns false.
                    pageSlaverResult.ttsText = appContext.getString(R.string.open_bluetooth_title);
                    pageSlaverResult.resultCode = ProcessResultCode.Exit;
                } else {
                    // When isAndroid12PermissionNotGrant() returns true, the result succeeds with
                    // CONNECT_BLUETOOTH, so doAction starts a permission check instead of opening
                    // the page.
                    pageSlaverResult.ttsText = appContext.getString(R.string.please_connect_bluetooth_and_enable_connect_nearby_devices);
                    pageSlaverResult.pageAction = PageAction.CONNECT_BLUETOOTH;
                    pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                }
            }
        } else if (pageCode == 4) {
            // If the user is not logged in on the first slaver, doAction shows the login layer
            // instead of the talkie page.
            if (firstSlaver && !SpUtil.isOnLogin(appContext)) {
                pageSlaverResult.ttsText = "";
                pageSlaverResult.pageAction = PageAction.LOGIN;
            } else if (ImDispatcher.get().getCurrentRoom() != null && !PermissionCheck.checkPermissionGrant("android.permission.ACCESS_FINE_LOCATION")) {
                // Even inside a room without location permission, the talkie result still succeeds
                // below. It only adds the prompt.
                pageSlaverResult.ttsText = appContext.getString(isPhone() ?
                        net.fennora.sytaren.phone.R.string.please_open_location_permission
                        : net.fennora.sytaren.phone.R.string.please_open_location_permission_on_phone);
            }
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
            pageSlaverResult.switchEasyConnect = true;
        } else if (pageCode == 14) {
            // SDK builds need local-music support, and otherwise the result stays None.
            if ((!Config.isSdk() || KeyConfig.sdkConfig().supportLocalMusic())) {
                pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                pageSlaverResult.switchEasyConnect = true;
                // Asks PermissionCheck for the permissions of request group 16. If any is missing,
                // it speaks the storage prompt but still succeeds.
                if (!PermissionCheck.checkPermissionGrant(PermissionCheck.getRequestPermissions(16))) {
                    pageSlaverResult.ttsText = appContext.getString(isPhone() ? R.string.please_open_rw_storage_permission : R.string.please_open_rw_storage_permission_on_phone);
                } else {
                    pageSlaverResult.ttsText = "";
                }
            }
        } else if (pageCode == 17) {
            // Rechecks app-manager support, because process sets 17 without checking it.
            if (SlaverOpenHelper.supportOpenManagerApp()) {
                pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                pageSlaverResult.switchEasyConnect = true;
                pageSlaverResult.ttsText = "";
            }
        } else if (pageCode == 16) {
            // Connect settings are refused on Ford builds and on SDK builds without EC setting
            // support.
            if ((!Config.isSdk() || KeyConfig.sdkConfig().supportEcSetting()) && !Config.isFord()) {
                pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                pageSlaverResult.switchEasyConnect = true;
                pageSlaverResult.ttsText = "";
            }
        } else if (ChannelUtil.isQQMusicEnable(appContext) && pageCode == 12) {
            // With the screen off or locked and no QQ music connection, the app cannot be brought
            // forward, so the result is Exit with a prompt.
            if (ScreenBrightnessUtils.isScreenOffOrLocked() && !QQMusicApi.getInstance(appContext).isConnected()) {
                pageSlaverResult.ttsText = MainApplication.getInstance().getString(net.fennora.sytaren.music.R.string.open_app_no_operation);
                pageSlaverResult.resultCode = ProcessResultCode.Exit;
            } else if (!QPlayController.isQQMusicInstalled(MainApplication.getInstance())) {
                // A missing QQ music install also ends in Exit, with its own prompt.
                pageSlaverResult.resultCode = ProcessResultCode.Exit;
                pageSlaverResult.ttsText = MainApplication.getInstance().getString(net.fennora.sytaren.music.R.string.speech_qq_music_not_install);
            } else if (ChannelUtil.isQQMusicEnable(MainApplication.getInstance())) {
                pageSlaverResult.ttsText = "";
                pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                pageSlaverResult.switchEasyConnect = true;
            }
        } else if (pageCode == 11) {
            // Ximalaya is only opened when the key config supports it. Otherwise the result stays
            // None.
            if (KeyConfig.get().supportXMLY()) {
                pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                pageSlaverResult.switchEasyConnect = true;
                pageSlaverResult.ttsText = "";
            }
        } else if (pageCode == 13) {
            // Radio is only opened when the key config supports it.
            if (KeyConfig.get().supportRadio()) {
                pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                pageSlaverResult.ttsText = "";
                pageSlaverResult.switchEasyConnect = true;
            }
        } else if (pageCode == 104) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            // With no music-playing instance, nothing is set and the result stays None.
            if (musicPlaying != null) {
                String currentMusicType = musicPlaying.getCurrentMusicType();
                // An empty current music type means nothing has played yet, so the player page is
                // refused with a play-first prompt.
                if (TextUtils.isEmpty(currentMusicType)) {
                    pageSlaverResult.resultCode = ProcessResultCode.Exit;
                    pageSlaverResult.ttsText = MainApplication.getInstance().getString(R.string.please_play_first);
                } else {
                    pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                    pageSlaverResult.ttsText = "";
                    pageSlaverResult.switchEasyConnect = true;
                }
            }
        } else if (pageCode == 105 || pageCode == 106 || pageCode == 107 || pageCode == 113
                || pageCode == 108 || pageCode == 109) {
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
            pageSlaverResult.ttsText = "";
            pageSlaverResult.switchEasyConnect = true;
        } else if (pageCode == 110) {
            // The codes 110 and 116 succeed without switching easy-connect, while the neighbouring
            // groups switch it on.
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
            pageSlaverResult.ttsText = "";
            pageSlaverResult.switchEasyConnect = false;
        } else if (pageCode == 111 || pageCode == 112 || pageCode == 115) {
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
            pageSlaverResult.ttsText = "";
            pageSlaverResult.switchEasyConnect = true;
        } else if (pageCode == 116) {
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
            pageSlaverResult.switchEasyConnect = false;
            pageSlaverResult.ttsText = "";
        } else if (pageCode == 117 || pageCode == 118 || pageCode == 119 || pageCode == 121
                || pageCode == 122 || pageCode == 114 || pageCode == 123 || pageCode != -1) {
            // Because of the trailing pageCode != -1, every code not handled above ends here,
            // including 7, 100, 124 and 126, and a 12 when QQ music is disabled in the channel.
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
            pageSlaverResult.ttsText = "";
            pageSlaverResult.switchEasyConnect = true;
        }
        if (pageCode != -1) {
            // The launch layer page is reset for any recognized code, even when the result is
            // refused.
            MirrorBasePresentation.resetLaunchLayerPage();
            // When supportNiVoice() is true, a success is turned into Exit with a random
            // unexecutable reply, so the page is not opened.
            if (pageSlaverResult.getResult() == ProcessResultCode.Succeed && supportNiVoice()) {
                pageSlaverResult.ttsText = getRandomUnExecutableString(appContext);
                pageSlaverResult.resultCode = ProcessResultCode.Exit;
            }
        }
        return pageSlaverResult;
    }

    /**
     * Counterpart of buildResult for wake words, for listener calls made while the voice presenter
     * is not alive, and for permission actions. Refusals use TTS, which doAction ignores. Unlike
     * buildResult, it does not check SDK feature flags for telephone or local music.
     */
    private ProcessResult prepareResult(PageSlaverResult pageSlaverResult, int pageCode, boolean firstSlaver) {
        PXCForCar pxcForCar = PXCService.getInstance(appContext).getPXCForCar();
        if (pageCode == 1 || pageCode == 125) {
            // Unlike buildResult, this check does not require a remaining activity before adding
            // the location prompt.
            if (!PermissionCheck.checkPermissionGrant("android.permission.ACCESS_FINE_LOCATION")) {
                pageSlaverResult.ttsText = appContext.getString(isPhone() ?
                        net.fennora.sytaren.phone.R.string.please_open_location_permission
                        : net.fennora.sytaren.phone.R.string.please_open_location_permission_on_phone);
            }
            pageSlaverResult.switchEasyConnect = true;
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
        } else if (pageCode == 7 && PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isDAProduct()) {
            pageSlaverResult.switchEasyConnect = false;
            pageSlaverResult.ttsText = "";
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
        } else if (pageCode == 103) {
            // Same Bluetooth split as buildResult, but the open-Bluetooth case returns TTS instead
            // of Exit.
            if (BlueToothPhoneTools.isClientSupportBTCall() && !BlueToothPhoneTools.isClientConnected()) {
                if (!BlueToothPhoneTools.isAndroid12PermissionNotGrant()) {
                    pageSlaverResult.ttsText = appContext.getString(R.string.open_bluetooth_title);
                    pageSlaverResult.resultCode = ProcessResultCode.TTS;
                } else {
                    pageSlaverResult.ttsText = appContext.getString(R.string.please_connect_bluetooth_and_enable_connect_nearby_devices);
                    pageSlaverResult.pageAction = PageAction.CONNECT_BLUETOOTH;
                    pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                }
            } else {
                pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                pageSlaverResult.ttsText = "";
                pageSlaverResult.switchEasyConnect = !pxcForCar.isDAProduct();
            }
        } else if (pageCode == 11) {
            if (KeyConfig.get().supportXMLY()) {
                pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                pageSlaverResult.switchEasyConnect = true;
                pageSlaverResult.ttsText = "";
            }
        } else if (pageCode == 13) {
            // The && binds tighter than ||. So radio opens when it is supported and either
            // split-screen mode is on, or the car is connecting while the virtual map is off.
            boolean openRadioNaviAndOpen = KeyConfig.get().supportRadio() &&
                    (MediaProjectService.getInstance().isSplitScreenMode() ||
                            PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting() && !PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isVirtualMap());
            if (openRadioNaviAndOpen) {
                pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                pageSlaverResult.switchEasyConnect = true;
            }
        } else if (pageCode == 4) {
            // Here the login case sets Succeed and speaks a not-logged-in prompt, whereas
            // buildResult leaves the text empty.
            if (firstSlaver && !SpUtil.isOnLogin(appContext)) {
                pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                pageSlaverResult.pageAction = PageAction.LOGIN;
                pageSlaverResult.ttsText = appContext.getString(R.string.speech_not_login);
            } else if (ImDispatcher.get().getCurrentRoom() != null && !PermissionCheck.checkPermissionGrant("android.permission.ACCESS_FINE_LOCATION")) {
                pageSlaverResult.ttsText = appContext.getString(isPhone() ?
                        R.string.please_open_location_permission
                        : R.string.please_open_location_permission_on_phone);
            }
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
            // The easy-connect switch follows firstSlaver, so a later slaver does not switch.
            pageSlaverResult.switchEasyConnect = firstSlaver;
        } else if (pageCode == 14) {
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
            pageSlaverResult.switchEasyConnect = true;
            pageSlaverResult.ttsText = "";
            // The text starts empty and is replaced only when a storage permission is missing.
            if (!PermissionCheck.checkPermissionGrant(PermissionCheck.getRequestPermissions(16))) {
                pageSlaverResult.ttsText = appContext.getString(isPhone() ? R.string.please_open_rw_storage_permission : R.string.please_open_rw_storage_permission_on_phone);
            }
        } else if (ChannelUtil.isQQMusicEnable(appContext) && this.pageCode == 12) {
            // The condition reads the pageCode field, not the parameter. Every caller shown sets
            // the field to the same value first.
            if (ScreenBrightnessUtils.isScreenOffOrLocked() && !QQMusicApi.getInstance(appContext).isConnected()) {
                pageSlaverResult.ttsText = MainApplication.getInstance().getString(net.fennora.sytaren.music.R.string.open_app_no_operation);
                pageSlaverResult.resultCode = ProcessResultCode.TTS;
            } else if (!QPlayController.isQQMusicInstalled(MainApplication.getInstance())) {
                pageSlaverResult.resultCode = ProcessResultCode.TTS;
                pageSlaverResult.ttsText = MainApplication.getInstance().getString(net.fennora.sytaren.music.R.string.speech_qq_music_not_install);
            } else if (ChannelUtil.isQQMusicEnable(MainApplication.getInstance())) {
                pageSlaverResult.ttsText = "";
                pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                pageSlaverResult.switchEasyConnect = true;
            }
        } else if (pageCode == 104) {
            // With no music-playing instance, the result stays None.
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null) {
                String currentMusicType = musicPlaying.getCurrentMusicType();
                if (TextUtils.isEmpty(currentMusicType)) {
                    pageSlaverResult.resultCode = ProcessResultCode.TTS;
                    pageSlaverResult.ttsText = MainApplication.getInstance().getString(R.string.please_play_first);
                } else {
                    pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                    pageSlaverResult.switchEasyConnect = true;
                    pageSlaverResult.ttsText = "";
                }
            }
        } else if (pageCode == 15) {
            // On either product, code 15 is left at None, and only the DA case also fixes the text
            // to empty and the switch to off.
            if (pxcForCar.isDAProduct()) {
                pageSlaverResult.resultCode = ProcessResultCode.None;
                pageSlaverResult.ttsText = "";
                pageSlaverResult.switchEasyConnect = false;
            }
        } else if (pageCode == 105 || pageCode == 106 || pageCode == 107 || pageCode == 113
                || pageCode == 108 || pageCode == 109) {
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
            pageSlaverResult.ttsText = "";
            pageSlaverResult.switchEasyConnect = true;
        } else if (pageCode == 110) {
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
            pageSlaverResult.ttsText = "";
            pageSlaverResult.switchEasyConnect = false;
        } else if (pageCode == 111 || pageCode == 112 || pageCode == 115) {
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
            pageSlaverResult.ttsText = "";
            pageSlaverResult.switchEasyConnect = true;
        } else if (pageCode == 116) {
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
            pageSlaverResult.ttsText = "";
            pageSlaverResult.switchEasyConnect = false;
        } else if (pageCode == 117 || pageCode == 118 || pageCode == 119 || pageCode == 121
                || pageCode == 122 || pageCode == 114 || pageCode == 123) {
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
            pageSlaverResult.ttsText = "";
            pageSlaverResult.switchEasyConnect = true;
        } else if (pageCode == 16) {
            // Connect settings are refused on Ford builds, and the result stays None.
            if (!Config.isFord()) {
                pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                pageSlaverResult.ttsText = "";
                pageSlaverResult.switchEasyConnect = true;
            }
        } else if (pageCode != -1) {
            // Every other recognized code, for example 17, 100, 124 or 126, succeeds here with the
            // switch on.
            pageSlaverResult.ttsText = "";
            pageSlaverResult.resultCode = ProcessResultCode.Succeed;
            pageSlaverResult.switchEasyConnect = true;
        }
        if (pageCode != -1) {
            MirrorBasePresentation.resetLaunchLayerPage();
            // Under NiVoice a success becomes a silent Exit. buildResult gives a spoken reply in
            // the same case.
            if (pageSlaverResult.getResult() == ProcessResultCode.Succeed && supportNiVoice()) {
                pageSlaverResult.resultCode = ProcessResultCode.Exit;
                pageSlaverResult.ttsText = "";
            }
        }
        return pageSlaverResult;
    }

    /**
     * Whatever Context is passed, only its application context is stored.
     */
    public SlaverPage(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Installs a page-action listener on the TxzBizDefault singleton, so that its page requests
     * build results through this instance and update this instance's pageCode.
     */
    @Override
    public TxzBusiness initSlaverTools() {
        TxzBizDefault txzBizDefault = TxzBizDefault.getInstance();
        txzBizDefault.setPageActionListener(new TxzBizDefault.PageActionListener() {

            // The field is set before building, because the returned result's doAction reads it.
            // The builder is chosen by whether the voice presenter is alive: buildResult (Exit
            // refusals) if it is, and prepareResult (TTS refusals) if not.
            @Override
            public ProcessResult dealPageAction(int pageCode, boolean firstSlaver) {
                SlaverPage.this.pageCode = pageCode;
                PageSlaverResult pageSlaverResult = new PageSlaverResult();
                pageSlaverResult.setOpen(firstSlaver);
                pageSlaverResult.setExit(false);
                if (VoicePresenter.getPresenter().isAlive()) {
                    return buildResult(pageSlaverResult, pageCode, firstSlaver);
                } else {
                    return prepareResult(pageSlaverResult, pageCode, firstSlaver);
                }
            }

            // Always returns a successful home result with code 7 and the default isOpen of true.
            // The speech text is ignored.
            @Override
            public ProcessResult buildHomePageResult(@NonNull String speechText) {
                SlaverPage.this.pageCode = 7;
                PageSlaverResult pageSlaverResult = new PageSlaverResult();
                pageSlaverResult.resultCode = ProcessResultCode.Succeed;
                pageSlaverResult.setExit(false);
                return pageSlaverResult;
            }

            // Builds the result through prepareResult and then clears the spoken text, so only the
            // action remains. The open flag decides whether doAction opens or closes the page.
            @Override
            public ProcessResult dealPermissionAction(int pageCode, boolean open) {
                SlaverPage.this.pageCode = pageCode;
                PageSlaverResult pageSlaverResult = new PageSlaverResult();
                pageSlaverResult.setOpen(open);
                pageSlaverResult.setExit(false);
                prepareResult(pageSlaverResult, pageCode, open);
                pageSlaverResult.ttsText = "";
                return pageSlaverResult;
            }

            // Runs the text through process as if it had been recognized, which also resets and
            // sets pageCode. The spoken text is then cleared.
            @Override
            public ProcessResult dealPageResult(String text) {
                SRData srData = new SRData();
                srData.setRawText(text);
                PageSlaverResult pageSlaverResult = (PageSlaverResult) SlaverPage.this.process(srData, false);
                if (pageSlaverResult != null) {
                    pageSlaverResult.ttsText = "";
                }
                return pageSlaverResult;
            }
        });

        return txzBizDefault;
    }

    /**
     * Home phrases report the fixed value 3, and every other command defers to the superclass.
     */
    @Override
    public int isConflictWord(boolean isNLP, String commonCmd) {
        Matcher homeMatcher = homePattern.matcher(commonCmd);
        if (homeMatcher.matches()) {
            return 3;
        } else {
            return super.isConflictWord(isNLP, commonCmd);
        }
    }

    /**
     * Claims full certainty (1.0) for a subset of the patterns, and the rest defer to the
     * superclass. Music, weather, game, parallel world, connect settings and phone control are not
     * claimed here, even though process handles them.
     */
    @Override
    public float getProcessCertainty(@NonNull SRData srData) {
        String text = srData.getRawText();
        Matcher mapMatcher = mapPattern.matcher(text);
        Matcher localMusicMatcher = localMusicPattern.matcher(text);
        Matcher phoneMatcher = phonePattern.matcher(text);
        Matcher wechatMatcher = wechatPattern.matcher(text);
        Matcher messageMatcher = messagePattern.matcher(text);
        Matcher qqMusicMatcher = qqMusicPattern.matcher(text);
        Matcher ximalayaMatcher = ximalayaPattern.matcher(text);
        Matcher radioMatcher = radioPattern.matcher(text);
        Matcher playerMatcher = playerPattern.matcher(text);
        Matcher homeMatcher = homePattern.matcher(text);
        // Despite its name, this matcher uses appManagerPattern.
        Matcher settingsMatcher = appManagerPattern.matcher(text);

        // The map pattern is claimed without checking navigation support, and process then returns
        // an empty result when navigation is unsupported. QQ music is only claimed when the
        // channel enables it.
        if (mapMatcher.matches() || localMusicMatcher.matches() || phoneMatcher.matches() || wechatMatcher.matches() ||
                messageMatcher.matches() || (ChannelUtil.isQQMusicEnable(MainApplication.getInstance())
                && qqMusicMatcher.matches()) || ximalayaMatcher.matches() || radioMatcher.matches() || playerMatcher.matches()
                ||homeMatcher.matches() || settingsMatcher.matches()) {
            return 1.0f;
        } else if(ImDispatcher.get().isTalkieEnabled()){
            Matcher talkieMatcher = talkiePattern.matcher(text);
            if(talkieMatcher.matches()){
                return 1.0f;
            }
        }
        return super.getProcessCertainty(srData);
    }

    /**
     * Returns the fixed label under which this slaver is reported in statistics.
     */
    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "页面跳转";
    }
}
