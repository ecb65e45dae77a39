/*
 * Handles spoken commands that open or close third-party apps, and lets the user pick one app from
 * a spoken list of candidates. process() works in two modes. On a fresh command it turns the
 * recognized text into candidate items through SpeechTask and stores them in speechItems. On a
 * follow-up turn (previousIsMvw) it resolves a serial number or a first/last/next/previous phrase
 * against those stored candidates. The chosen candidate is kept in selectedItem, which the inner
 * SlaverThirdAppResult reads in doAction to open the app behind a tips dialog and then clears.
 * dispatchMvw and newSession also set or reset that same field.
 */
package net.fennora.sytaren.thirdapp.speech;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.TrueMirrorPayManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.inter.IBaseController;
import net.fennora.sytaren.speech.inter.MvwForSlaverListener;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.utils.RandomStringUtils;
import net.fennora.sytaren.speech.utils.SpeechUtils;
import net.fennora.sytaren.thirdapp.R;
import net.fennora.sytaren.thirdapp.entity.AppBaseEntity;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;
import net.fennora.sytaren.thirdapp.present.LandScapeHolder;
import net.fennora.sytaren.thirdapp.present.TxzAppTools;
import net.fennora.sytaren.thirdapp.util.AppCommonUtils;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DialogTips;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;

public class SlaverThirdApp extends VoiceSlaver implements MvwForSlaverListener {

    @NonNull
    private static String tag = SlaverThirdApp.class.getSimpleName();
    /**
     * Matches the whole text, ignoring case: an optional subject word, optional 想 and 要, then one
     * of three verbs followed by QQ音乐. For example "我想打开qq音乐" matches, while "打开QQ音乐吧" does not.
     */
    private static final Pattern qqMusicPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?" + "想?" + "要?" + "(?:打开|返回|进入)QQ音乐$", Pattern.CASE_INSENSITIVE);
    /**
     * Used for string resources in process and, through getContextOf, for PXCService lookups in
     * the result class.
     */
    private Context context;


    public SlaverThirdApp(Context context) {
        super();
        this.context = context;
    }


    /**
     * Filled only on the launch path of process and read by later follow-up turns. newSession does
     * not clear it, so candidates outlive the selection.
     */
    @Nullable
    private List<ThirdAppSpeechItem> speechItems;//多选结果
    /**
     * Shared with SlaverThirdAppResult: doAction acts only when this is non-null, and
     * openAppWithTips clears it after scheduling the dialog.
     */
    @Nullable
    private ThirdAppSpeechItem selectedItem;//选择结果



    //唤醒词与应用名匹配时选中该应用
    @NonNull
    @Override
    public ProcessResult dispatchMvw(String rawText) {
        AppInfo appInfo = null;
        // Takes the first app whose name equals the text ignoring case, skipping null entries and
        // null names.
        for (AppInfo info : AppInfoManager.getInstance().getAllAppInfos()) {
            if (info != null && info.getName() != null && info.getName().equalsIgnoreCase(rawText)) {
                appInfo = info;
                break;
            }
        }

        final Context topActivity = ActivityStackManager.getInstance().getTopActivity();
        final SlaverThirdAppResult result = new SlaverThirdAppResult();
        // If no app matched, or the top activity is not a BaseActivity, the result keeps its
        // default code None.
        if (appInfo != null && topActivity instanceof BaseActivity) {
            L.d(tag,"findapp = " + appInfo);
            ActivityStackManager.getInstance().setOpenedPage(appInfo.getEcpAppPage());
            // With the screen off or locked, only a tip is returned and selectedItem stays unset,
            // so doAction on this result opens nothing.
            if(ScreenBrightnessUtils.isScreenOffOrLocked()) {
                result.setResultCode(ProcessResultCode.TTS).setTts(topActivity.getString(R.string.open_app_no_operation));
            } else {
                selectedItem = new ThirdAppSpeechItem();
                selectedItem.setName(appInfo.getName());
                selectedItem.setPackageName(appInfo.getPackage_name());
                result.setResultCode(ProcessResultCode.Succeed);
            }
        }
        return result;
    }

    @Override
    public IBaseController initSlaverTools() {
        // Created lazily on first call. The same instance is reused and reset by newSession.
        if (appTools == null) {
            appTools = new TxzAppTools();
        }
        return appTools;
    }

    @Override
    public void newSession() {
        // Clearing the selection here keeps a stale choice from an earlier session from being
        // opened by doAction.
        super.newSession();
        selectedItem = null;
        if (null != appTools) {
            appTools.newSession();
        }
    }

    @Override
    @NonNull
    public ProcessResult process(@NonNull SRData srData, boolean previousIsMvw) {
        SlaverThirdAppResult result = new SlaverThirdAppResult();

        // Returns a result whose code is still None, so nothing is spoken or done.
        if (!VoiceBridge.getImpl().supportThirdApp()) {
            L.d(tag, "skip result when not support！");
            return result;
        }

        if (previousIsMvw) {
            // Accepts the turn only when recognition reported error 0 and the text is not empty
            // and not made only of dots. For example "..." becomes empty after removing the dots
            // and counts as a failed turn.
            if (srData.getASRError() == 0 && !TextUtils.isEmpty(srData.getRawText()) && !TextUtils.isEmpty(srData.getRawText().replaceAll("\\.", ""))) {
                int index = -1;
                String indexStr = null;
                try {
                    indexStr = srData.getResult().getResultObject().getSerial();
                    // The parsed value is discarded; the parse only rejects non-numeric serials by
                    // jumping to the catch.
                    Integer.parseInt(indexStr);
                } catch (Exception e) {
                    indexStr = null;
                }
                AppInfoManager appInfoManager = AppInfoManager.getInstance();
                // A positive serial is 1-based. For example, serial 2 with 3 candidates selects
                // index 1. Serials outside 1..size fall through to the negative-serial branch. A
                // missing or non-numeric serial is treated as empty.
                if (!TextUtils.isEmpty(indexStr) && Integer.parseInt(indexStr) > 0 && speechItems != null && Integer.parseInt(indexStr) <= speechItems.size()) {
                    index = Integer.parseInt(indexStr) - 1;
                    result.setSelectedIndex(index);

                    selectedItem = speechItems.get(index);
                    // Only candidates whose package AppInfoManager still knows may be selected.
                    // Otherwise the selection is dropped and a "not added" tip is returned with
                    // code Succeed.
                    if (appInfoManager.getAppInfo(selectedItem.getPackageName()) != null) {
                        // Screen off or locked: the code is still Succeed, but the selection is
                        // cleared, so doAction opens nothing.
                        if(ScreenBrightnessUtils.isScreenOffOrLocked()) {
                            result.setTts(context.getString(R.string.open_app_no_operation));
                            result.setResultCode(ProcessResultCode.Succeed);
                            selectedItem = null;
                            return result;
                        }
                        result.setTts(getMulSelectString());
                        result.switchEasyConnect = true;
                        result.setResultCode(ProcessResultCode.Succeed);
                    } else {
                        selectedItem = null;
                        result.setTts(context.getString(R.string.speech_understand_app_not_add));
                        result.setResultCode(ProcessResultCode.Succeed);
                        return result;
                    }

                    return result;
                } else if (!TextUtils.isEmpty(indexStr) && Integer.parseInt(indexStr) != 0 && speechItems != null
                        && Integer.parseInt(indexStr) < 0 && Math.abs(Integer.parseInt(indexStr)) <= speechItems.size()) {
                    // A negative serial counts back from the end. With 3 candidates, -1 gives
                    // index 2 and -3 gives index 0, while -4 falls through to the phrase checks
                    // below.
                    index = speechItems.size() - Math.abs(Integer.parseInt(indexStr));
                    result.setSelectedIndex(index);

                    selectedItem = speechItems.get(speechItems.size() - Math.abs(Integer.parseInt(indexStr)));
                    if (appInfoManager.getAppInfo(selectedItem.getPackageName()) != null) {
                        if(ScreenBrightnessUtils.isScreenOffOrLocked()) {
                            result.setTts(context.getString(R.string.open_app_no_operation));
                            result.setResultCode(ProcessResultCode.Succeed);
                            selectedItem = null;
                            return result;
                        }
                        result.setTts(getMulSelectString());
                        result.switchEasyConnect = true;
                        result.setResultCode(ProcessResultCode.Succeed);
                    } else {
                        selectedItem = null;
                        result.setTts(context.getString(R.string.speech_understand_app_not_add));
                        result.setResultCode(ProcessResultCode.Succeed);
                    }

                    return result;
                } else {
                    // Phrase-based selection. On the first/last paths a screen-off tip uses code
                    // TTS and a missing app uses TTS_With_NotSure, unlike the Succeed codes of the
                    // serial paths. Text matching none of the four patterns leaves code None.
                    Matcher first = SpeechUtils.select_first_pattern.matcher(srData.getRawText());
                    Matcher last = SpeechUtils.select_last_pattern.matcher(srData.getRawText());
                    //本地处理refresh直接处理
                    Matcher next = SpeechUtils.next_page_pattern.matcher(srData.getRawText());
                    Matcher pre = SpeechUtils.prev_page_pattern.matcher(srData.getRawText());

                    if (first.matches()) {
                        result.setSelectedIndex(0);
                        if (speechItems != null) {
                            selectedItem = speechItems.get(0);
                        }
                        if (selectedItem != null && appInfoManager.getAppInfo(selectedItem.getPackageName()) != null) {
                            if(ScreenBrightnessUtils.isScreenOffOrLocked()) {
                                result.setTts(context.getString(R.string.open_app_no_operation));
                                result.setResultCode(ProcessResultCode.TTS);
                                selectedItem = null;
                            } else {
                                result.setTts(getMulSelectString());
                                result.switchEasyConnect = true;
                                result.setResultCode(ProcessResultCode.Succeed);
                            }
                        } else {
                            selectedItem = null;
                            result.setTts(context.getString(R.string.speech_understand_app_not_add));
                            result.setResultCode(ProcessResultCode.TTS_With_NotSure);
                        }
                    } else if (last.matches() && speechItems != null) {
                        // Last means index size-1. For example, 4 candidates select index 3.
                        selectedItem = speechItems.get(speechItems.size() - 1);
                        result.setSelectedIndex(speechItems.size() - 1);
                        if (appInfoManager.getAppInfo(selectedItem.getPackageName()) != null) {
                            if(ScreenBrightnessUtils.isScreenOffOrLocked()) {
                                result.setTts(context.getString(R.string.open_app_no_operation));
                                result.setResultCode(ProcessResultCode.TTS);
                                selectedItem = null;
                            } else {
                                result.setTts(getMulSelectString());
                                result.switchEasyConnect = true;
                                result.setResultCode(ProcessResultCode.Succeed);
                            }
                        } else {
                            selectedItem = null;
                            result.setTts(context.getString(R.string.speech_understand_app_not_add));
                            result.setResultCode(ProcessResultCode.TTS_With_NotSure);
                        }
                    } else if (next.matches() && speechItems != null) {
                        // Paging selects nothing: it only reports MultiRefresh with direction +1
                        // (next) or -1 (previous) through getRefreshPage.
                        result.setResultCode(ProcessResultCode.MultiRefresh);
                        result.switchEasyConnect = true;
                        result.setRefreshPage(1);
                    } else if (pre.matches() && speechItems != null) {
                        result.setResultCode(ProcessResultCode.MultiRefresh);
                        result.switchEasyConnect = true;
                        result.setRefreshPage(-1);
                    }
                }
            } else {
                // mSelectTimes counts failed follow-up turns. The first failure returns code None,
                // and from the second failure on the result is Exit with a not-recognized tip.
                mSelectTimes++;
                if (mSelectTimes >= 2) {
                    result.setResultCode(ProcessResultCode.Exit).setTts(RandomStringUtils.getSpeechNotRecognized(MainApplication.getInstance(), 0));
                }
            }
            return result;
        } else {
            String rawText = srData.getRawText();
            // This exact phrase is returned with code None, before any app parsing.
            if ("开始导航".equals(rawText)) {
                return result;
            }
            // Continues only when the semantic focus is "app", the text starts with one of the
            // three command prefixes, or it matches the QQ music pattern.
            if (!"app".equalsIgnoreCase(srData.getFocus()) && !rawText.startsWith("打开") && !rawText.startsWith("启动") && !rawText.startsWith("关闭")
                    && !qqMusicPattern.matcher(rawText).matches()) {
                return result;
            }

            String action = null;
            String keyword = null;

            // Missing parts of the semantic result throw here. The error is logged and action and
            // keyword stay null.
            try {
                action = srData.getResult().getAction().getOperation();
                keyword = srData.getResult().getResultObject().getName();
            } catch (Exception e) {
                L.e(tag, e);
            }

            try {
                if ("app".equalsIgnoreCase(srData.getFocus())) {
                    // With focus "app" the semantic name replaces the text and the semantic
                    // operation is used as the action. A null keyword fails the isEmpty check
                    // below.
                    rawText = keyword;
                } else {
                    action = TextUtils.isEmpty(action) ? "" : action;
                    // The prefix check runs before the QQ check, so "打开QQ音乐" becomes "QQ音乐" by
                    // cutting two characters, while "我想打开QQ音乐" reaches the QQ branch. Likewise
                    // "打开地图" becomes "地图" with action launch.
                    if (rawText.startsWith("打开") || rawText.startsWith("启动")) {
                        action = "launch";
                        rawText = rawText.substring(2);
                    } else if (rawText.equalsIgnoreCase("QQ音乐") || qqMusicPattern.matcher(rawText).matches()) {
                        rawText = "QQ音乐";
                        action = "launch";
                    } else if (rawText.startsWith("关闭")) {
                        action = "close";
                        rawText = rawText.substring(2);
                    }
                }

                if ("launch".equalsIgnoreCase(action) && !TextUtils.isEmpty(rawText)) {
                    if (AppInfoManager.getInstance().isSupportApp()) {
                        // The candidates are stored in the field so that a later follow-up turn
                        // can select among them by serial or phrase.
                        speechItems = SpeechTask.executeAppEvent(context, rawText);
                        L.d(tag, "speechItems = " + (speechItems == null ? "null" : speechItems.toString()));
                        if (speechItems == null || speechItems.size() == 0) {
                            result.setTts(context.getString(R.string.speech_understand_app_no_pack));
                            result.setResultCode(ProcessResultCode.Exit);
                            return result;
                        }

                        Matcher immediateMatcher = SpeechUtils.immediate_action_pattern.matcher(srData.getRawText());
                        // The first candidate is taken when there is exactly one, or when the raw
                        // text contains an immediate-action phrase. Several candidates without
                        // such a phrase fall through to the "not added" Exit below.
                        if (speechItems.size() == 1 || immediateMatcher.find()) {
                            selectedItem = speechItems.get(0);
                            if (AppInfoManager.getInstance().getAppInfo(selectedItem.getPackageName()) != null) {
                                result.setSelectedIndex(0);
                                if(ScreenBrightnessUtils.isScreenOffOrLocked()) {
                                    result.setTts(context.getString(R.string.open_app_no_operation)).setResultCode(ProcessResultCode.Exit);
                                    selectedItem = null;
                                } else {
                                    result.setTts(getExecutableString(context));
                                    result.switchEasyConnect = true;
                                    result.setResultCode(ProcessResultCode.Succeed);
                                    // Resets the launch layer at once. openAppWithTips resets it
                                    // again when doAction runs.
                                    MirrorBasePresentation.resetLaunchLayerPage();
                                }
                                return result;
                            }
                        }
                        // Reached when the taken candidate's package is unknown to AppInfoManager,
                        // or when no candidate was taken.
                        selectedItem = null;
                        result.setTts(context.getString(R.string.speech_understand_app_not_add));
                        result.setResultCode(ProcessResultCode.Exit);
                    } else {
                        selectedItem = null;
                        result.setTts(context.getString(R.string.speech_understand_app_not_support));
                        result.setResultCode(ProcessResultCode.Exit);
                    }
                    return result;
                } else if ("close".equalsIgnoreCase(action) && TextUtils.isEmpty(rawText)) {
                    // Only a bare close command, with nothing left after the prefix, sets exit.
                    // "关闭地图" leaves "地图", matches no branch and returns code None. Setting exit
                    // makes doAction return at once.
                    result.exit = true;
                    result.setTts(context.getString(R.string.speech_exit_3)).setResultCode(ProcessResultCode.Succeed);
                }
            } catch (Exception e) {
                // Any failure while resolving the command is logged, and the result built so far
                // is returned.
                L.e(tag, e);
            }
            return result;
        }
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "三方应用";
    }

    @Override
    public boolean supportKeepContext() {
        return true;
    }

    public class ViewHolder {
        /**
         * Caches the two row text views. bindView looks them up again on every bind, so the cache
         * is only a tag holder.
         */
        public TextView indexView;
        public TextView nameView;
    }

    private TxzAppTools appTools;

    @NonNull
    private SpeechConstant.CustomItem customItem = new SpeechConstant.CustomItem() {
        @Override
        @NonNull
        public View bindView(Context context, @NonNull SpeechConstant.ItemEntry item, int index, @Nullable View oldView) {
            ViewHolder viewHolder;
            View view = oldView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.listitem_speech_multi_other, null);
                viewHolder = new ViewHolder();
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.indexView = view.findViewById(R.id.tv_other_index);
            viewHolder.nameView = view.findViewById(R.id.tv_other_name);
            // Shows a 1-based number, so row 0 reads "1", which matches the positive serials
            // accepted by process.
            viewHolder.indexView.setText(String.valueOf(index + 1));
            viewHolder.nameView.setText(item.getTitle());
            return view;
        }
    };

    /**
     * Non-static inner class so that doAction can reach the outer selectedItem and context through
     * the static accessors. Setters return this so calls can be chained.
     */
    public class SlaverThirdAppResult extends ProcessResult {

        //播报文本
        private String tts;
        @NonNull
        private ProcessResultCode resultCode = ProcessResultCode.None;
        //关闭指令，为 true 时不执行操作
        public boolean exit;
        //是否需要切回前台
        public boolean switchEasyConnect;
        //多选时跳到第几个元素
        private int selectedIndex = -1;
        //多选时跳到下一页还是前一页，1是下一页，-1是上一页
        private int refreshPage;

        public SlaverThirdAppResult setResultCode(ProcessResultCode processResultCode) {
            resultCode = processResultCode;
            return this;
        }

        @Override
        public void doAction() {
            if (exit) return;
            // getActivityOf and getHostActivity both return getActivity(), so the cast applies to
            // the same object just checked.
            if (getActivityOf(SlaverThirdApp.this) instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) getHostActivity(SlaverThirdApp.this);
                if (getSelectedItemOf(SlaverThirdApp.this) != null) {
                    Runnable runnable = () -> openAppWithTips(baseActivity);
                    // The open step is passed to TrueMirrorPayManager as a callback instead of
                    // being run directly.
                    TrueMirrorPayManager.get().canTrueMirror(runnable::run);
                }
            }
        }

        //是否切回前台
        @Override
        public boolean switchECFront() {
            return switchEasyConnect;
        }

        @Override
        @Nullable
        public Object getObject() {
            return null;
        }

        @Nullable
        @Override
        public SpeechConstant.CustomItem getCustomItem() {
            return getCustomItemOf(SlaverThirdApp.this);
        }

        @Override
        public int getSelectedIndexFromDialog() {
            return selectedIndex;
        }

        public SlaverThirdAppResult setSelectedIndex(int index) {
            selectedIndex = index;
            return this;
        }

        public SlaverThirdAppResult setRefreshPage(int page) {
            refreshPage = page;
            return this;
        }


        @Override
        public int getRefreshPage() {
            return refreshPage;
        }

        @Override
        public String getTTS() {
            return tts;
        }

        @Override
        @NonNull
        public ProcessResultCode getResult() {
            return resultCode;
        }

        public SlaverThirdAppResult setTts(String tts) {
            this.tts = tts;
            return this;
        }

        private void openAppWithTips(BaseActivity baseActivity) {
            MirrorBasePresentation.resetLaunchLayerPage();
            // Holds the package name, not an action verb. It is read now, before the selection is
            // cleared at the end of this method.
            String action = getSelectedItemOf(SlaverThirdApp.this).getPackageName();

            AppBaseEntity info = AppInfoManager.getInstance().getAppInfo(action);
            // The opened page is recorded only for packages AppInfoManager knows.
            if (info != null && baseActivity != null) {
                ActivityStackManager.getInstance().setOpenedPage(info.getEcpAppPage());
            }

            // Captures the package name, so clearing selectedItem afterwards does not affect the
            // launch. The app is opened only when the dialog's sure action runs.
            Runnable r = () -> AppCommonUtils.openApp(baseActivity, action);

            DialogTips dialogTips = new DialogTips();
            dialogTips.setShowOperateOnPhone(8);
            dialogTips.setShowToMirror(true);
            // Landscape display is enabled when screen projection is connected, and otherwise
            // follows whether the car connection is connecting.
            dialogTips.setShowLandScape(MediaProjectService.getInstance().isProjectionConnected()
                    ? true: PXCService.getInstance(getContextOf(SlaverThirdApp.this)).getPXCForCar().isConnecting());
            dialogTips.setLand(LandScapeHolder.getInstance().isLandscapeApp(action));
            // The safe-drive option is shown only when the car side is not a Ni product and the
            // app is not running as the SDK build.
            dialogTips.setShowSafeDrive(!PXCService.getInstance(getContextOf(SlaverThirdApp.this)).getPXCForCar().isNiProduct()
            && !Config.isSdk());
            dialogTips.setSureRunnable(r);
            dialogTips.setOpenApp(true);
            // The dialog is opened through runOnVoiceDestroy rather than immediately.
            runOnVoiceDestroy(() -> OpenAndSafeDriveAppState.getInstance().openSafe(baseActivity, dialogTips));
            // Clears the selection right after scheduling, so a repeated doAction without a new
            // selection opens nothing.
            clearSelectedItem(SlaverThirdApp.this, null);
        }
    }

    public static Activity getActivityOf(SlaverThirdApp slaverThirdApp) {
        return slaverThirdApp.getActivity();
    }

    public static Activity getHostActivity(SlaverThirdApp slaverThirdApp) {
        return slaverThirdApp.getActivity();
    }

    /**
     * Static accessors let the inner result class read and reset outer state by passing
     * SlaverThirdApp.this explicitly.
     */
    public static ThirdAppSpeechItem getSelectedItemOf(SlaverThirdApp slaverThirdApp) {
        return slaverThirdApp.selectedItem;
    }
    /**
     * Ignores newItem: it always sets the selection to null and returns null.
     */
    public static ThirdAppSpeechItem clearSelectedItem(SlaverThirdApp slaverThirdApp, ThirdAppSpeechItem newItem) {
        slaverThirdApp.selectedItem = null;
        return null;
    }

    public static SpeechConstant.CustomItem getCustomItemOf(SlaverThirdApp slaverThirdApp) {
        return slaverThirdApp.customItem;
    }

    public static Context getContextOf(SlaverThirdApp slaverThirdApp) {
        return slaverThirdApp.context;
    }

}
