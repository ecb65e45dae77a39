/*
 * Builds the list of shortcut entries that is sent over the car link as a page list, and pushes
 * that list from a background thread. getShortcuts first turns the configured home types into
 * built-in entries, each gated by its own feature check. It then appends either virtual-machine
 * app entries or third-party app entries, depending on display capability, VM support and channel,
 * and finishes with an optional browser entry. preload runs getShortcuts on a new sub thread,
 * wraps the result in ECP_P2C_PAGE_LIST_RESULT and hands it to the car connection, while the
 * shared preloading flag, readable through onPreload, is held true. removeIcon only forwards to
 * IconDataUtil's icon cache.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ec.twinspace.TwinSpaceMoreAppUtils;
import net.fennora.sytaren.mirror.PalaceGridItemTwinSpaceUpdate;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PAGE_LIST_RESULT;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;

/**
 * Static-only helper whose single piece of state is the preloading flag.
 */
public class DAShortcutManager {

    /**
     * Written by the preload worker thread and read from any thread through onPreload, hence an
     * AtomicBoolean rather than a plain field.
     */
    @NonNull
    private static final AtomicBoolean preloading = new AtomicBoolean(false);

    /**
     * get the shortcut list of local and three part application
     *
     * @param context context
     * @return shortcut list
     */
    @NonNull
    public static List<ECP_P2C_PAGE_LIST_RESULT.Shortcut> getShortcuts(Context context) {
        // Start time feeds only the cost log written just before returning.
        long start = System.currentTimeMillis();
        List<ECP_P2C_PAGE_LIST_RESULT.Shortcut> shortcuts = new ArrayList<>();

        //handle local app list
        List<IHomeType> homeArray = PageSetting.getHomeArray();
        // An empty home array yields no built-in entries, but the YF08, VM or third-party and
        // browser sections below still run.
        if (homeArray.isEmpty()) {
            L.d("LocalShortcutUtil", "getShortcuts() array isEmpty");
        } else {
            // Inserting at index 1 places this entry right after the first home item; the isEmpty
            // check above guarantees index 1 is a valid insertion point.
            if (MediaProjectService.getInstance().canUseSystemVirtualDisplay()) {
                homeArray.add(1, IHomeType.CAR_VIVO);
            }
            // Each home type yields at most one shortcut, and output order follows homeArray
            // order; types not listed in the switch produce nothing.
            for (IHomeType type : homeArray) {
                ECP_P2C_PAGE_LIST_RESULT.Shortcut shortcut = null;
                switch (type) {
                    case CAR_VIVO: {
                        shortcut = LocalShortcutUtil.createShortcut(context, -500, R.string.phone_app_manager_vivo);
                        break;
                    }
                    case VM: {
                        // The VM entry appears here only when the main-icon config is on; with it
                        // off, VM support is handled in the GWM05 branch further down.
                        if (VMBridge.getImpl().supportVM() && Config.supportVmMainIcon()) {
                            shortcut = LocalShortcutUtil.createShortcut(context, 100, ChannelUtil.isJSBD28Channel() ? R.string.vm_home_jsbd28 : R.string.vm_home);
                        }
                        break;
                    }
                    case NAVI:
                        if (CustomMadeManager.config().supportNavi()) {
                            shortcut = LocalShortcutUtil.createShortcut(context, 1, R.string.navigate);
                        }
                        break;
                    case WEATHER:
                        // The config conjunction is only the default argument of getBoolean, so a
                        // stored value under "sp_show_weather" decides instead.
                        if (SpUtil.getBoolean(context, "sp_show_weather",
                                CustomMadeManager.config().supportWeather()
                                        && Config.isSdk()
                                        && KeyConfig.sdkConfig().supportWeather()
                        )) {
                            shortcut = LocalShortcutUtil.createShortcut(context, 125, R.string.weather_titel);
                        }
                        break;
                    case MUSIC:
                        if (KeyConfig.sdkConfig().supportLocalMusic()) {
                            shortcut = LocalShortcutUtil.createShortcut(context, 14, R.string.music_native);
                            if (shortcut != null) {
                                // Type 1 is set before the common OR below, so this entry ends as
                                // 1 | 0x200 = 0x201.
                                shortcut.setType(1);
                            }
                        }
                        break;
                    case GAME:
                        if (SpUtil.supportGame(context)) {
                            shortcut = LocalShortcutUtil.createShortcut(context, 124, R.string.game);
                        }
                        break;
                    case QQ_MUSIC:
                        // Outside SDK mode this entry is always offered; only in SDK mode does the
                        // SDK config decide.
                        if (!Config.isSdk() || KeyConfig.sdkConfig().supportQQMusic()) {
                            shortcut = LocalShortcutUtil.createShortcut(context, 12, R.string.music_qq);
                        }
                        break;
                    case XMLY_MUSIC:
                        if (!Config.isSdk() || KeyConfig.sdkConfig().supportXMLY()) {
                            shortcut = LocalShortcutUtil.createShortcut(context, 11, R.string.music_xmly);
                        }
                        break;
                    case WECHAT:
                        if (WechatUtil.isWechatEnable()) {
                            shortcut = LocalShortcutUtil.createShortcut(context, 15, R.string.wechat);
                        }
                        break;
                    case RADIO_MUSIC:
                        // Uses the same supportXMLY flag as XMLY_MUSIC, so in SDK mode both
                        // entries appear or vanish together.
                        if (!Config.isSdk() || KeyConfig.sdkConfig().supportXMLY()) {
                            shortcut = LocalShortcutUtil.createShortcut(context, 13, R.string.music_radio);
                        }
                        break;
                    case PERSONAL_CENTRAL:
                        if (!Config.isSdk() || KeyConfig.sdkConfig().supportEcSetting()) {
                            shortcut = LocalShortcutUtil.createShortcut(context, 16, R.string.ec_setting);
                        }
                        break;
                    case IM:
                        if (ImDispatcher.get().isTalkieEnabled()) {
                            shortcut = LocalShortcutUtil.createShortcut(context, 4, R.string.talk_back);
                        }
                        break;
                    default:
                        break;
                }
                // 本地应用的默认状态应该是installed : 0x03
                if (shortcut != null) {
                    // The OR keeps any bits already set, so a type of 0 becomes 0x200 and the
                    // music type 1 becomes 0x201.
                    shortcut.setInstallState(0x03);
                    shortcut.setType(shortcut.getType() | 0x200);
                }

                if (null != shortcut) {
                    L.d("LocalShortcutUtil", "getShortcuts() " + shortcut);
                    shortcuts.add(shortcut);
                }
            }

        }

        L.d_tolong("DAShortcutManager", shortcuts.size() + " localShorts：" + shortcuts);

        // total starts as a copy of the local entries; later entries are appended in the order
        // YF08 mirror entry, VM or third-party entries, then browser.
        List<ECP_P2C_PAGE_LIST_RESULT.Shortcut> total = new ArrayList<>(shortcuts);
        if (ChannelUtil.isYF08Channel()) {
            // Added on the YF08 channel regardless of the VM and third-party checks below.
            ECP_P2C_PAGE_LIST_RESULT.Shortcut shortcut1 = LocalShortcutUtil.createShortcut(context, 101, R.string.phone_mirror_projection);
            if (shortcut1 != null) {
                shortcut1.setInstallState(0x03);
                shortcut1.setType(shortcut1.getType() | 0x200);
                total.add(shortcut1);
            }
        }

        //handle third app list
        AppInfoManager appInfoManager = AppInfoManager.getInstance();

        // exclude virtual app for vivo.
        if (!MediaProjectService.getInstance().canUseSystemVirtualDisplay()
                && appInfoManager.isSupportApp()) {
            // Selects the VM branch when VM is supported but its main icon was not produced above;
            // otherwise the third-party app list is used.
            if (VMBridge.getImpl().supportVM() && !Config.supportVmMainIcon()) {
                // GWM05 渠道处理虚拟机主图标
                if (ChannelUtil.isGWM05Channel()) {
                    ECP_P2C_PAGE_LIST_RESULT.Shortcut shortcut1 = LocalShortcutUtil.createShortcut(context, 100, R.string.vm_home);
                    if (shortcut1 != null) {
                        shortcut1.setType(256);
                        // ROM size is divided by 1 MiB with integer truncation, e.g. 3,221,225,472
                        // bytes gives 3072 and 1.5 MiB gives 1.
                        shortcut1.setPackageSize(VmFlowManager.getInstance().getRomPackageSize() / (1024 * 1024));

                        // do/while(false) makes the checks first-match-wins: running, launching,
                        // ROM installed, ROM installing, downloading, else 1; so a running VM
                        // reports 16384 even when the ROM is also installed.
                        do {
                            if (VMBridge.getImpl().isRunning()) {
                                shortcut1.setInstallState(16384);
                                break;
                            }

                            if (VMBridge.getImpl().isLaunching()) {
                                shortcut1.setInstallState(8192);
                                break;
                            }

                            if (VmFlowManager.getInstance().isRomInstalled()) {
                                shortcut1.setInstallState(0x03);
                                break;
                            }

                            if (VMBridge.getImpl().isRomInstalling()) {
                                shortcut1.setInstallState(2);
                                break;
                            }

                            if (VmFlowManager.getInstance().isRomDownloading()) {
                                shortcut1.setInstallState(10);
                                break;
                            }

                            shortcut1.setInstallState(1);
                        } while (false);

                        L.d("DAShortcutManager", "getShortcuts() " + shortcut1);

                        total.add(shortcut1);
                    }
                }
                // yf08配置图标,总入口单独处理
                if (ChannelUtil.isYF08Channel()) {
                    ECP_P2C_PAGE_LIST_RESULT.Shortcut shortcut1 = LocalShortcutUtil.createShortcut(context, 102, R.string.phone_app_manager);
                    if (shortcut1 != null) {
                        shortcut1.setInstallState(0x03);
                        shortcut1.setType(shortcut1.getType() | 0x200);
                        total.add(shortcut1);
                    }
                }

                List<VMBridge.InstallAppInfo> curVMAppList;
                // On YF08, VM apps are read only when the ROM is installed or an update is
                // pending; otherwise an empty list leaves no VM app entries.
                if (ChannelUtil.isYF08Channel()) {
                    boolean isInstalled = VmFlowManager.getInstance().isRomInstalled();
                    boolean isUpdate = PalaceGridItemTwinSpaceUpdate.isVmUpdate();
                    L.d("DAShortcutManager", "isRomInstalled=" + isInstalled + " isVmUpdate=" + isUpdate);
                    if (isInstalled || isUpdate) {
                        curVMAppList = TwinSpaceMoreAppUtils.getVmInstalledAppList();
                    } else {
                        curVMAppList = new ArrayList<>();
                    }
                    L.d("DAShortcutManager", "isYF08Channel()  handle vm app list:" + curVMAppList.size());
                } else {
                    curVMAppList = VmMirrorAppHelper.getInstance().getVmAppList();
                    L.d("DAShortcutManager", "handle vm app list:" + curVMAppList.size());
                }
                for (VMBridge.InstallAppInfo appInfo : curVMAppList) {
                    // The result is used without a null check, so getVmAppMd5 must return a
                    // non-null string.
                    String iconMd5 = IconDataUtil.getVmAppMd5(appInfo);

                    // Apps whose icon md5 is empty are skipped entirely.
                    if (iconMd5.length() > 0) {
                        ECP_P2C_PAGE_LIST_RESULT.Shortcut shortcut = new ECP_P2C_PAGE_LIST_RESULT.Shortcut();
                        shortcut.setPage(appInfo.ecpAppPage);
                        shortcut.setSequence(appInfo.sortIndex);
                        shortcut.setName(appInfo.appName);
                        shortcut.setIcon_md5(iconMd5);
                        // The raw VM install state is translated by VMBridge before it is stored
                        // on the shortcut.
                        shortcut.setInstallState(VMBridge.getImpl().convertVmInstallState(appInfo.vmInstallState));
                        // The app's own type bits are kept and 0x400 is ORed in, e.g. type 0x1
                        // becomes 0x401.
                        shortcut.setType(appInfo.type | 0x400);
                        // Byte size is divided by 1 MiB and then cast to int, e.g. 52,428,800
                        // bytes gives 50.
                        shortcut.setPackageSize((int) (appInfo.size / (1024 * 1024)));

                        L.d("DAShortcutManager", "getShortcuts() " + shortcut);

                        total.add(shortcut);
                    }
                }
            } else {
                List<AppInfo> thirdAppList = appInfoManager.getAllAppInfos();
                // A null or empty list yields no third-party entries.
                if (thirdAppList != null && thirdAppList.size() > 0) {
                    for (AppInfo appInfo : thirdAppList) {
                        if (appInfo != null) {
                            String pack_name = appInfo.getPackage_name();
                            if (pack_name != null && pack_name.length() > 0) {
                                // A package named "blank" maps to the app manager entry with id
                                // 17, which gets no install state or 0x200 bit, unlike the other
                                // local entries.
                                if ("blank".equals(pack_name)) {
                                    // YF08 渠道隐藏应用管理入口
                                    if (!ChannelUtil.isYF08Channel()) {
                                        ECP_P2C_PAGE_LIST_RESULT.Shortcut shortcut = LocalShortcutUtil.createShortcut(context, 17, R.string.phone_app_manager);
                                        if (null != shortcut) {
                                            L.d("DAShortcutManager", "getShortcuts() thirdApp 应用管理");
                                            total.add(shortcut);
                                        }
                                    }
                                } else {
                                    String iconMd5 = IconDataUtil.getThirdAppMd5(context, appInfo);
                                    // Third-party entries need a non-empty md5; each gets the
                                    // fixed type 2048 and no install state.
                                    if (iconMd5 != null && iconMd5.length() > 0) {
                                        ECP_P2C_PAGE_LIST_RESULT.Shortcut shortcut = new ECP_P2C_PAGE_LIST_RESULT.Shortcut();
                                        shortcut.setPage(appInfo.getEcpAppPage());
                                        shortcut.setName(appInfo.getName());
                                        shortcut.setIcon_md5(iconMd5);
                                        shortcut.setType(2048);

                                        L.d("DAShortcutManager", "getShortcuts() thirdApp " + appInfo.getName() + " " + appInfo.getPackage_name());
                                        total.add(shortcut);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // 浏览器单独控制
        if (KeyConfig.sdkConfig().supportBrowser()) {
            // Appended last, independent of every branch above, with the same installed state and
            // 0x200 bit as the other local entries.
            ECP_P2C_PAGE_LIST_RESULT.Shortcut shortcut1 = LocalShortcutUtil.createShortcut(context, 99, R.string.browser);
            if (shortcut1 != null) {
                shortcut1.setInstallState(0x03);
                shortcut1.setType(shortcut1.getType() | 0x200);
                total.add(shortcut1);
            }
        }
        L.d("DAShortcutManager", "getShortcuts() cost:" + (System.currentTimeMillis() - start) + ", size=" + total.size());
        return total;
    }

    /**
     * 是否正在预处理快捷方式
     *
     * @return 是否正在预处理快捷方式
     */
    public static boolean onPreload() {
        // Reflects only the window between the worker setting and clearing the flag.
        return preloading.get();
    }

    /**
     * preload icons and get shortcuts which it's' resource available
     *
     * @param context context
     */
    public static void preload(Context context) {
        String link_channel = ChannelUtil.getLinkChannel(MainApplication.getInstance());
        L.d("DAShortcutManager", "preload() get link_channel: " + link_channel);
        // Without a link channel nothing is scheduled and the flag is left untouched.
        if (TextUtils.isEmpty(link_channel)) {
            L.d("DAShortcutManager", "preload() get link_channel: null, return");
            return;
        }

        // preload returns at once; because the flag is set inside the task, onPreload can still
        // report false just after preload returns.
        CBThreadPoolExecutor.runOnNewSubThread(() -> {
            L.d("DAShortcutManager", "preload() start");
            preloading.set(true);
            long start = System.currentTimeMillis();
            List<ECP_P2C_PAGE_LIST_RESULT.Shortcut> shortcuts = getShortcuts(context);
            L.d("DAShortcutManager", "preload() cost:" + (System.currentTimeMillis() - start));
            ECP_P2C_PAGE_LIST_RESULT page_list_result = new ECP_P2C_PAGE_LIST_RESULT(context, shortcuts);
            // The page list is handed to addSendCmdIfConnected, and its boolean result is only
            // logged, so nothing is retried from here.
            boolean ret = PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(page_list_result);
            L.d("DAShortcutManager", "preload() sendPageList() ret: " + ret);
            // Cleared only after the send attempt, so onPreload covers both building and sending.
            preloading.set(false);
        });
    }

    /**
     * 移除缓存的图标
     *
     * @param position 图标对应的位置
     */
    public static void removeIcon(int position) {
        // The position is forwarded unchanged to the icon cache eviction.
        IconDataUtil.evictIconCache(position);
    }
}
