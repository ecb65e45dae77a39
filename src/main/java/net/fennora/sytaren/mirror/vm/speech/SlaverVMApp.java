/*
 * Handles voice commands that open or close apps in the virtual-machine mirror. process reads the
 * recognized speech: either a semantic result with focus "app", or raw text starting with open,
 * start or close prefixes, or matching the QQ Music phrase. It matches the spoken name against the
 * VM app list by pinyin similarity and fills a SlaverVMAppResult with a result code and TTS text.
 * dispatchMvw does an exact, case-insensitive name lookup instead. Both store the chosen app in
 * the shared pendingItem field; the result's doAction later reads it, stops split mirroring,
 * clicks the app in the mirror card and clears it.
 */
package net.fennora.sytaren.mirror.vm.speech;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.ChinesePinYinUtils.PinyinMatchUnit;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.IBaseActivityImpl;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.mirror.MirrorVMCard;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.inter.MvwForSlaverListener;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.utils.SpeechUtils;
import net.fennora.sytaren.thirdapp.R;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;

public class SlaverVMApp extends VoiceSlaver implements MvwForSlaverListener {

    public static final int DEFAULT_CODE = 0;

    private Context context;
    /**
     * Matches an optional pronoun, optional 想 and 要, one of three enter or open verbs, then QQ音乐.
     * Because of CASE_INSENSITIVE, both "我想打开QQ音乐" and "进入qq音乐" match.
     */
    private static final Pattern qqMusicPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:打开|返回|进入)QQ音乐$", Pattern.CASE_INSENSITIVE);

    /**
     * Candidates from the most recent findMatchingApps call on the launch path; null until the
     * first launch request.
     */
    @Nullable
    private List<VmAppSpeechItem> candidateItems;
    /**
     * The app waiting to be opened; set by dispatchMvw or process, consumed and cleared by
     * SlaverVMAppResult.doAction, and also cleared by newSession.
     */
    @Nullable
    private VmAppSpeechItem pendingItem;


    @NonNull
    private SpeechConstant.CustomItem customItem = new SpeechConstant.CustomItem() {
        @NonNull
        @Override
        public View bindView(Context context, @NonNull SpeechConstant.ItemEntry mirrorAppSpeechItem, int i, @Nullable View convertView) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_speech_multi_other, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            }  else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The views are looked up on every bind, recycled rows included, so the holder always
            // points at the current row's views.
            holder.indexView = (TextView) convertView.findViewById(R.id.tv_other_index);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_other_name);
            // Positions are shown 1-based, so item 0 displays "1".
            holder.indexView.setText(String.valueOf(i + 1));
            holder.nameView.setText(mirrorAppSpeechItem.getTitle());
            return convertView;
        }
    };

    @NonNull
    @Override
    public ProcessResult dispatchMvw(String text) {
        // Scans only the installed list; the first entry whose non-empty appName equals the text,
        // ignoring case, wins.
        List<VMBridge.InstallAppInfo> vmInstalledAppList = VmMirrorAppHelper.getInstance().getVmInstalledAppList();
        VMBridge.InstallAppInfo appInfo = null;
        for (VMBridge.InstallAppInfo info : vmInstalledAppList) {
            if (!TextUtils.isEmpty(info.appName)) {
                if (info.appName.equalsIgnoreCase(text)) {
                    appInfo = info;
                    break;
                }
            }
        }
        Context topActivity = ActivityStackManager.getInstance().getTopActivity();
        SlaverVMAppResult result = new SlaverVMAppResult();
        // If no app matched or the top activity is not a BaseActivity, the result keeps its
        // default None code. The opened page is recorded before the screen check, so it is set
        // even when the screen is off.
        if (appInfo != null && topActivity instanceof BaseActivity) {
            L.d("SlaverVMApp", "find app = " + appInfo);
            // 设置打开的页面
            ActivityStackManager.getInstance().setOpenedPage(appInfo.ecpAppPage);

            // With the screen off or locked, only TTS is returned and pendingItem is left
            // untouched, so doAction has nothing new to open.
            if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                result.setResultCode(ProcessResultCode.TTS);
                result.setTtsText(topActivity.getString(R.string.open_app_no_operation));
            } else {
                pendingItem = new VmAppSpeechItem();
                pendingItem.setName(appInfo.appName);
                pendingItem.setPackageName(appInfo.packageName);
                result.setResultCode(ProcessResultCode.Succeed);
            }
        }
        return result;
    }

    public SlaverVMApp(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "平行世界应用";
    }

    @Override
    public void newSession() {
        super.newSession();
        pendingItem = null;
    }

    @Override
    public boolean supportKeepContext() {
        return true;
    }

    /**
     * Returns null only for a null context; otherwise it returns a list, possibly empty. Spoken
     * text and each app name are compared with whitespace removed. Every app scoring above 0 is
     * collected, but if any of them is installed, the list collapses to the best installed one.
     * Example: A scores 0.4 and is installed, B scores 0.9 and is not, so only A is returned.
     */
    private List<VmAppSpeechItem> findMatchingApps(@Nullable Context context, String text) {
        if (context == null) {
            return null;
        }
        List<VMBridge.InstallAppInfo> appList = VmMirrorAppHelper.getInstance().getVmAppList();
        VmAppSpeechItem exactMatch = null;
        VmAppSpeechItem mirrorAppSpeechItem;
        PinyinMatchUnit appPinyinUnit = new PinyinMatchUnit(text.replaceAll("\\s", ""), true);
        List<VmAppSpeechItem> nameList = new ArrayList<>();
        if (appList.size() > 0) {
            for (VMBridge.InstallAppInfo info : appList) {
                // Despite its name, this variable holds the app's display name; the real package
                // name is copied from info.packageName below.
                String packageName = info.appName;
                if (packageName == null || "".equals(packageName.trim())) {
                    continue;
                }
                double similar = appPinyinUnit.similarityForApp(new PinyinMatchUnit(packageName.replaceAll("\\s", "")));
                if (similar > 0) {
                    mirrorAppSpeechItem = new VmAppSpeechItem();
                    mirrorAppSpeechItem.setName(packageName);
                    mirrorAppSpeechItem.setPackageName(info.packageName);
                    mirrorAppSpeechItem.setSimilar(similar);
                    nameList.add(mirrorAppSpeechItem);
                    // keep the most similar app that is actually installed
                    if ((exactMatch == null || exactMatch.getSimilar() < similar)
                            && findInstalledInfo(mirrorAppSpeechItem) != null) {
                        exactMatch = mirrorAppSpeechItem;
                    }
                }
            }
        }

        // Without an installed candidate, every positive-score candidate stays, so a list of more
        // than one item never contains an installed app.
        if (exactMatch != null) {
            nameList.clear();
            nameList.add(exactMatch);
        }
        L.d("SlaverVMApp", "executeAppEvent: nameList=" + nameList);
        return nameList;
    }


    @Nullable
    private VMBridge.InstallAppInfo findInstalledInfo(VmAppSpeechItem item) {
        if (item == null) {
            return null;
        }
        List<VMBridge.InstallAppInfo> vmInstalledAppList = VmMirrorAppHelper.getInstance().getVmInstalledAppList();
        for (VMBridge.InstallAppInfo info : vmInstalledAppList) {
            if(!TextUtils.isEmpty(info.packageName) && info.packageName.equals(item.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public ProcessResult process(SRData data, boolean isOnline) {
        SlaverVMAppResult result = new SlaverVMAppResult();
        String text = data.getRawText();
        // Returns early with the default None code unless the input looks like an app command.
        // With non-app focus, the raw text alone decides.
        if (!"app".equalsIgnoreCase(data.getFocus())
                && !text.startsWith("打开")
                && !text.startsWith("启动")
                && !text.startsWith("关闭")
                && !qqMusicPattern.matcher(text).matches()) {
            return result;
        }

        try {
            String operation = null;
            String name;
            // If the semantic result lacks action or object, name becomes null and operation stays
            // null, which then fails both the launch and close checks on the app-focus path.
            try {
                operation = data.getResult().getAction().getOperation();
                name = data.getResult().getResultObject().getName();
            } catch (Exception e) {
                L.e("SlaverVMApp", e);
                name = null;
            }

            // Non-app focus is parsed from the raw text. "打开微信" becomes text "微信" with operation
            // launch. "我想打开QQ音乐" lacks the prefix but matches the pattern, giving "QQ音乐". A text
            // starting with "关闭" becomes close plus the remainder.
            if (!"app".equalsIgnoreCase(data.getFocus())) {
                if (TextUtils.isEmpty(operation)) {
                    operation = "";
                }
                if (text.startsWith("打开") || text.startsWith("启动")) {
                    text = text.substring(2);
                    operation = "launch";
                } else if (text.equalsIgnoreCase("QQ音乐") || qqMusicPattern.matcher(text).matches()) {
                    text = "QQ音乐";
                    operation = "launch";
                } else if (text.startsWith("关闭")) {
                    operation = "close";
                    text = text.substring(2);
                }
            } else {
                text = name;
            }
            if ("launch".equalsIgnoreCase(operation) && !TextUtils.isEmpty(text)) {
                boolean supportBackDesktop = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().supportBackDesktop();
                boolean supportVM = VMBridge.getImpl().supportVM() && !PermissionCheck.isPhone();
                L.d("SlaverVMApp", "supportBackDesktop=" + supportBackDesktop + " , supportVM=" + supportVM);
                // Launching needs back-desktop support or VM support; VM support is treated as
                // absent on phones.
                if (!supportBackDesktop && !supportVM) {
                    pendingItem = null;
                    result.setTtsText(context.getString(R.string.speech_understand_app_not_support));
                    result.setResultCode(ProcessResultCode.Exit);
                    return result;
                }

                candidateItems = findMatchingApps(context, text);

                if (candidateItems == null || candidateItems.size() == 0) {
                    result.setTtsText(context.getString(R.string.speech_understand_app_no_pack));
                    result.setResultCode(ProcessResultCode.Exit);
                    return result;
                }

                Matcher matcher = SpeechUtils.immediate_action_pattern.matcher(data.getRawText());
                // Taken when there is a single candidate or the raw text asks for immediate
                // action; the first candidate is used. Per findMatchingApps, a list of several
                // candidates holds no installed app, so that case ends in the "not added" reply
                // below.
                if (candidateItems.size() == 1 || matcher.find()) {

                    pendingItem = candidateItems.get(0);
                    VMBridge.InstallAppInfo installedInfo = findInstalledInfo(pendingItem);
                    if (installedInfo == null) {
                        result.setTtsText(context.getString(R.string.speech_understand_vm_app_not_add));
                        result.setResultCode(ProcessResultCode.Exit);
                        pendingItem = null;
                        return result;
                    }
                    // Marks the only offered item as selected for the dialog.
                    result.setSelectedIndex(0);

                    if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                        result.setTtsText(context.getString(R.string.open_app_no_operation));
                        result.setResultCode(ProcessResultCode.Exit);
                        pendingItem = null;
                    } else {
                        result.setTtsText(getExecutableString(context));
                        // Makes switchECFront report true for this result.
                        result.switchEasyConnect = true;
                        result.setResultCode(ProcessResultCode.Succeed);
                        MirrorBasePresentation.resetLaunchLayerPage();
                    }
                    return result;
                }

                // Several uninstalled candidates without an immediate-action phrase also end the
                // session with the "not added" reply.
                pendingItem = null;
                result.setTtsText(context.getString(R.string.speech_understand_vm_app_not_add));
                result.setResultCode(ProcessResultCode.Exit);
                return result;
            } else if ("close".equalsIgnoreCase(operation) && TextUtils.isEmpty(text)) {
                result.suppressAction = true;
                result.setTtsText(context.getString(R.string.speech_exit_3));
                result.setResultCode(ProcessResultCode.Succeed);
            }
            return result;

        } catch (Exception e) {
            L.e("SlaverVMApp", e);
        }
        return result;
    }

    /**
     * Inner, non-static class: it reads and clears the outer pendingItem, reuses customItem and
     * context, and can only be created by SlaverVMApp through its private constructor.
     */
    public class SlaverVMAppResult extends ProcessResult {

        private SlaverVMAppResult() {
        }

        @Override
        public void doAction() {
            if (suppressAction) return;
            if (pendingItem != null) {
                MirrorBasePresentation.resetLaunchLayerPage();

                // The installed list is searched again at action time; if the app is gone, nothing
                // is launched.
                VMBridge.InstallAppInfo appInfo = findInstalledInfo(pendingItem);
                if (appInfo != null) {
                    L.d("SlaverVMApp", "doAction: appInfo.packageName=" + appInfo.packageName + " ,currentVmFrontAppPkg=" + VMBridge.getImpl().getForegroundPackageName());
                    Runnable runnable = () -> {
                        L.d("SlaverVMApp", "doAction: run: MirrorVMCard.topClick");
                        SplitMirrorManager.getInstance().stopMirror(false);

                        MirrorVMCard.setToClickApp(appInfo.packageName);
                        MirrorVMCard.topClick();
                    };
                    PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
                    Dialog presentation = IBaseActivityImpl.getInstance(null).getPresentation();
                    // While connecting with no presentation dialog, the EC side is switched to the
                    // front first and the click runs on the main thread 500 ms later; otherwise it
                    // is posted to the main thread without delay.
                    if (pxcForCar.isConnecting() && presentation == null) {
                        L.d("SlaverVMApp", "presentation not show, switchEc2Front first!");
                        pxcForCar.switchEc2Front("SlaverVMApp" + " doAction:");
                        CBThreadPoolExecutor.runOnMainThread(runnable, 500L);
                    } else {
                        L.d("SlaverVMApp", "presentation isShowing: " + (presentation != null && presentation.isShowing()));
                        CBThreadPoolExecutor.runOnMainThread(runnable);
                    }
                }
                // Cleared whether or not the app was found, so each pending item drives at most
                // one launch.
                pendingItem = null;
            }

        }

        @NonNull
        private ProcessResultCode resultCode = ProcessResultCode.None;

        public boolean switchEasyConnect;

        private String ttsText;

        /**
         * -1 means nothing selected; only the single-launch path sets it to 0.
         */
        private int selectedIndex = -1;

        public boolean suppressAction;

        @NonNull
        @Override
        public ProcessResultCode getResult() {
            return resultCode;
        }

        @Override
        public String getTTS() {
            return ttsText;
        }

        @Override
        public int getRefreshPage() {
            return 0;
        }

        @Nullable
        @Override
        public Object getObject() {
            return null;
        }

        @Override
        public int getSelectedIndexFromDialog() {
            return selectedIndex;
        }

        @Override
        public boolean switchECFront() {
            return switchEasyConnect;
        }

        @Nullable
        @Override
        public SpeechConstant.CustomItem getCustomItem() {
            return customItem;
        }

        void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        void setTtsText(String text) {
            ttsText = text;
        }

        void setResultCode(ProcessResultCode code) {
            resultCode = code;
        }
    }

    /**
     * Stored as the row view's tag so recycled rows can reach their two text views.
     */
    public class ViewHolder {
        public TextView indexView;
        public TextView nameView;
    }

}
