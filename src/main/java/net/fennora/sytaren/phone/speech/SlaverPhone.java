/*
 * Handles voice requests to place phone calls. It gates on the contacts, phone and Bluetooth
 * permissions, matches a spoken name against a cached contact list by pinyin score, and narrows
 * the candidates by operator, number prefix or a follow-up choice. State shared across turns is
 * held in fields: contactItems is the contact cache, matchedItems holds the current candidates,
 * pendingItem waits for a yes or no, and selectedItem is what SlaverPhoneResult.doAction dials and
 * then clears. initPhoneContact must have set contactsReady before a name query answers with
 * anything but a "syncing" prompt. process routes each utterance, and a kept SRData lets the next
 * turn be read as a phone follow-up.
 */
package net.fennora.sytaren.phone.speech;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.ChinesePinYinUtils.PinyinMatchUnit;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.helper.CustomContactsHelper;
import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.phone.utils.PhoneUtils;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_OPEN_BLUETOOTH_PHONE;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.IBaseController;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.utils.RandomStringUtils;
import net.fennora.sytaren.speech.utils.SpeechUtils;
import net.fennora.sytaren.utils.BlueToothPhoneTools;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;

/**
 * 打电话:从属speech
 *
 */

@SuppressWarnings("unchecked")
public class SlaverPhone extends VoiceSlaver {

    private static final String TAG = "SlaverPhone";

    /**
     * Set only in the finally block of initPhoneContact. Until then querySpeechItems answers with
     * a "contacts syncing" prompt instead of matching.
     */
    public boolean contactsReady = false;

    /**
     * Written and read through the Txz listener. isConflictWord reads it to choose its return
     * value for a bare 确定 or 取消.
     */
    private boolean asking = false;

    /**
     * Used only by getTeleTypeByNumber, which checks mobilePrefixes first, then unicomPrefixes,
     * then telecomPrefixes, against the first three digits of a contact number.
     */
    private static final String[] unicomPrefixes = {"130", "131", "132", "155", "156", "185", "186", "145", "176"};
    private static final String[] telecomPrefixes = {"133", "153", "180", "181", "189", "177"};
    private static final String[] mobilePrefixes = {"134", "135", "136", "137", "138", "139", "147", "150", "151", "152", "157", "158", "159", "182", "183", "184", "187", "188"};

    /**
     * Every part is optional and the match is anchored, so short confirmations such as "确定",
     * "打电话吧" or "确定拨打" match. It is tested only when a phone context is kept.
     */
    public static final Pattern phone_confirm_pattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?(确定)?(拨?打)?(电话)?[了啦吧哦啊呀嗯的]?$");
    /**
     * Catches refusals built on 不, 不想 or 别 followed by 打 or 拨号, for example "别打了" or "不想打电话".
     */
    public static final Pattern phone_cancel_pattern1 = Pattern.compile("^(?:我|朕|你|寡人|俺)?((不想?)|别)(打|拨号)(电话)?[了啦吧哦啊呀嗯的]?$");
    /**
     * Catches a stop verb followed by a call noun with nothing after it, for example "取消拨号" or
     * "结束电话".
     */
    public static final Pattern phone_cancel_pattern2 = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?(取消|关闭|停止|结束)(拨打|拨号|电话)$");
    /**
     * A wider cancel form that allows trailing text. process uses it to avoid dialing when the
     * recognizer returned a number but the sentence is a cancel.
     */
    public static final Pattern phone_cancel_pattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?(取消|关闭|停止|结束|别|不想|不要|退出)(打|拨打|拨号|电话|呼叫)(.*)?$");
    /**
     * With matches(), group 1 is the text before a three-digit run and group 2 is that run, which
     * becomes head_num for prefix filtering.
     */
    public static final Pattern phone_detail_pattern = Pattern.compile("(?:我|朕|你|寡人|俺)?想?要?拨?打?(?:电话给)?(.*)?的?([1-9]{3})的?(?:号码|电话)");
    /**
     * Like phone_detail_pattern, but group 2 is an operator word, which getTeleType turns into 0,
     * 1 or 2.
     */
    public static final Pattern phone_tele_pattern = Pattern.compile("(?:我|朕|你|寡人|俺)?想?要?拨?打?(?:电话给)?(.*)?的?(联通|移动|电信)的?(?:号码|电话)");
    /**
     * The fallback "<name>的号码/电话" form. Group 1 is everything before the last 的 that precedes 号码
     * or 电话.
     */
    public static final Pattern phone_simple_pattern = Pattern.compile("(.*)?的(?:号码|电话)");

    /**
     * With matches(), the text must start with 呼叫. Group 1 is the rest, taken as the name.
     */
    public static final Pattern phone_call_pattern = Pattern.compile("呼叫(.*)?");
    /**
     * Group 1 is whatever follows 打电话给 and fills in the name when the recognizer gave none.
     */
    public static final Pattern phone_call_pattern_2 = Pattern.compile("(?:我|朕|你|寡人|俺)?(?:确定)?(?:想)?拨?打电话给(.*)?");
    /**
     * Used with matches(), so it fires only when the whole utterance is exactly 电话, which process
     * treats as a bare call request.
     */
    public static final Pattern phone_call_pattern_1 = Pattern.compile("电话");

    /**
     * Selects what SlaverPhoneResult.doAction performs. CALL dials selectedItem, and each other
     * value starts a permission request.
     */
    public enum PhoneAction {
        CALL,
        REQUEST_PERMISSION_READ_CONTACTS,
        REQUEST_PERMISSION_CALL_PHONE,
        REQUEST_PERMISSION_READ_PHONE_STATE,
        REQUEST_PERMISSION_CONNECT_BLUETOOTH,
    }

    /**
     * Picks the multi-select prompt. When every non-null candidate has the first candidate's name
     * (case-insensitive), the "same name" string is used with its literal token "name" replaced by
     * that name. Otherwise the "several names" string is used.
     */
    @Override
    public String getMulSelectHelpTips() {
        boolean sameName = true;
        if (matchedItems != null && matchedItems.size() > 1) {
            PhoneSpeechItem item0 = matchedItems.get(0);
            if (item0 != null && !TextUtils.isEmpty(item0.getName())) {
                String name = item0.getName();
                for (PhoneSpeechItem item : matchedItems) {
                    if (item != null && !name.equalsIgnoreCase(item.getName())) {
                        sameName = false;
                        break;
                    }
                }
            }

        }
        // sameName stays true for zero or one candidate, or when the first candidate is null or
        // unnamed. In those cases the name check below fails and the parent tip is used.
        if (sameName) {
            if (matchedItems != null && matchedItems.size() > 0 && matchedItems.get(0) != null) {
                String name = matchedItems.get(0).getName();
                if (!TextUtils.isEmpty(name)) {
                    return context.getString(R.string.speech_multi_result_for_phone_name_same).replace("name", name);
                }
            }
            return super.getMulSelectHelpTips();
        } else {
            return context.getString(R.string.speech_multi_result_for_phone_name_mul);
        }
    }

    /**
     * The per-utterance outcome that process fills in. The speech framework reads its getters, and
     * doAction carries out the call or the permission request.
     */
    public class SlaverPhoneResult extends ProcessResult {

        /**
         * Stays None when nothing was recognized, which the multi-select path uses to count failed
         * turns.
         */
        @NonNull
        public ProcessResultCode resultCode = ProcessResultCode.None;

        /**
         * Holds the candidate list, or a single candidate, for the selection dialog.
         */
        @Nullable
        public Object object;

        public String ttsString;

        /**
         * Zero-based position in matchedItems of the chosen candidate.
         */
        public int selectIndex = 0;

        /**
         * Set to 1 or -1 for next or previous page on a MultiRefresh result.
         */
        public int page = 0;

        /**
         * Defaults to CALL, so a result that only carries TTS still reaches the dialing branch of
         * doAction, which does nothing when selectedItem is null.
         */
        public PhoneAction phoneAction = PhoneAction.CALL;

        /**
         * Defaults to true. setExit is the only writer shown.
         */
        private boolean exit = true;

        /**
         * The CALL branch pauses music and dials. The other branches open the matching permission
         * request.
         */
        @Override
        public void doAction() {
            if (phoneAction == PhoneAction.CALL) {
                boolean add_show = false;
                if (selectedItem != null && !TextUtils.isEmpty(selectedItem.getNumber())) {
                    PXCForCar pxc = PXCService.getInstance(context).getPXCForCar();
                    // add_show governs only the music pause below. It needs a selected number, a
                    // SIM, and either a Bluetooth-call-capable car link with a connected headset
                    // or the CALL_PHONE permission. The dial itself is scheduled either way.
                    if (PhoneUtils.hasSim(context) && ((pxc.isSupportBTCall() && BluetoothUtil.isBlueToothHeadsetConnected()) || PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PermissionChecker.PERMISSION_GRANTED)) {
                        add_show = true;
                    }
                }
                int delay = 0;
                // Music is paused before dialing. After 5000 ms it is resumed only if no call is
                // active and the player reports it cannot play, which means it is still held by
                // the phone pause.
                if (add_show && VoicePresenter.getPresenter().isAlive()) {
                    MusicPlayerStatusManager.getInstance(context).pausePlayByPHONE();
                    CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> {
                        boolean isPhoneCallState = PhoneListenerUtils.getInstance(context).isInPhoneCallState();
                        boolean canPlay = MusicPlayerStatusManager.getInstance(context).canPlay();
                        L.d(TAG, "resumePlayByPHONE isPhoneCallState = " + isPhoneCallState + ", canPlay = " + canPlay);
                        if (!isPhoneCallState && !canPlay) {
                            MusicPlayerStatusManager.getInstance(context).resumePlayByPHONE();
                        }
                    }, 5000);
                }

                // Config.isStand adds a 500 ms wait before dialing. Otherwise delay stays 0.
                if (Config.isStand()) {
                    delay = 500;
                    L.d(TAG, "call after 500ms ");
                }
                // The dial runs on the main thread and reads selectedItem when it runs, not when
                // it is scheduled, so a change made within the delay affects the number dialed.
                CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (selectedItem != null) {
                        L.d(TAG, "call phone number = " + selectedItem.getNumber());
                        PhoneUtils.slaveCallPhone(context, selectedItem.getName(), selectedItem.getNumber());
                        // Clearing selectedItem after dialing keeps a repeated doAction from
                        // calling the same number again.
                        selectedItem = null;
                        // When the connected client supports Bluetooth calls, a command is queued
                        // asking the car side to open its Bluetooth phone screen.
                        if (BlueToothPhoneTools.isClientSupportBTCall() && BlueToothPhoneTools.isClientConnected()) {
                            PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(new ECP_P2C_OPEN_BLUETOOTH_PHONE(MainApplication.getInstance()));
                        }
                    }
                }), delay);
            } else {
                // Each request action passes its own fixed code to PermissionCheck. Only the
                // contacts and Bluetooth requests take a callback.
                if (phoneAction == PhoneAction.REQUEST_PERMISSION_READ_PHONE_STATE) {
                    PermissionCheck.startCheckPermission(14);
                } else if (phoneAction == PhoneAction.REQUEST_PERMISSION_CALL_PHONE) {
                    PermissionCheck.startCheckPermission(5);
                } else if (phoneAction == PhoneAction.REQUEST_PERMISSION_READ_CONTACTS) {
                    // On grant, the contact cache is rebuilt, which also sets contactsReady, and
                    // the Txz engine reloads its contacts.
                    PermissionCheck.startCheckPermission(4, granted -> {
                        if (granted) {
                            initPhoneContact();
                            if (EngineManager.isTxz()) {
                                txzTools.initContact();
                            }
                        }
                    });
                } else if (phoneAction == PhoneAction.REQUEST_PERMISSION_CONNECT_BLUETOOTH) {
                    PermissionCheck.startCheckPermission(11, granted -> L.d(TAG, "bluetooth connect permission grant = " + granted));
                }
            }
        }

        @Override
        public boolean isExit() {
            return exit;
        }

        public void setExit(boolean exit) {
            this.exit = exit;
        }

        /**
         * Always true, so the framework treats every result from this slaver as a phone-call
         * result.
         */
        @Override
        public boolean isCallPhone() {
            return true;
        }

        /**
         * Returns the switchEasyConnect flag. Direct selections clear it, and list results and
         * multi-select choices set it.
         */
        @Override
        public boolean switchECFront() {
            return switchEasyConnect;
        }

        @NonNull
        @Override
        public ProcessResultCode getResult() {
            return resultCode;
        }

        @Override
        public int getRefreshPage() {
            return page;
        }

        @Override
        public int getSelectedIndexFromDialog() {
            return selectIndex;
        }

        @Nullable
        @Override
        public Object getObject() {
            return object;
        }

        /**
         * Hands back the outer customItem so the selection list draws rows with index, name and
         * number.
         */
        @Override
        @Nullable
        public SpeechConstant.CustomItem getCustomItem() {
            return customItem;
        }

        @Override
        public String getTTS() {
            return ttsString;
        }
    }


    /**
     * Lazily creates the single instance bound to the application. The constructor also stores
     * itself into instance.
     */
    public static SlaverPhone getsInstance() {
        if (instance == null) {
            instance = new SlaverPhone(MainApplication.getInstance());
        }
        return instance;
    }

    private static SlaverPhone instance;

    @NonNull
    private final Context context;

    /**
     * The simple form passes no alternate name, number or number bounds, so in the Txz branch only
     * the primary name score counts.
     */
    @SuppressLint("MissingPermission")
    @NonNull
    public SlaverPhoneResult querySpeechItems(@NonNull SlaverPhoneResult result, @NonNull String rawText, int tele_type, @NonNull String head_num, @NonNull String name) {
        return querySpeechItems(result, rawText, tele_type, head_num, name, null, null, null, null);
    }

    /**
     * Scores every cached contact against name, keeps full-length matches over partial ones,
     * orders several same-length matches by the call log, then hands the list to
     * executePhoneResult. matchedItems is replaced as a side effect, which the Txz listener reads
     * back.
     */
    @SuppressLint("MissingPermission")
    @NonNull
    public SlaverPhoneResult querySpeechItems(@NonNull SlaverPhoneResult result, @NonNull String rawText, int tele_type, @NonNull String head_num, @NonNull String name, String[] alt_name, String alt_number, String number_start, String number_end) {
        // No contact data is trusted before initPhoneContact finishes, so the user is asked to
        // retry.
        if (!contactsReady) {
            result.ttsString = context == null ? "正在同步通讯录,请稍后再试"
                    : context.getString(R.string.speech_understand_call_init_contact);
            result.resultCode = ProcessResultCode.TTS_With_NotSure;
            return result;
        }
        // When the cache is null or empty it is filled here, without the duplicate check
        // initPhoneContact applies. An empty contact source ends the query with a "no contact"
        // prompt and counts a miss.
        if (null == contactItems || contactItems.size() == 0) {
            contactItems = new ArrayList<>();
            List<CustomContact> customContacts = CustomContactsHelper.getInstance().getCustomContactList();
            if (customContacts.size() == 0) {
                result.ttsString = context == null ? "未找到联系人" : context.getString(R.string.speech_understand_call_no_contact);
                result.resultCode = ProcessResultCode.TTS_With_NotSure;
                handleUnknownPhone(result, name);
                return result;
            }
            for (int i = 0; i < customContacts.size(); i++) {
                CustomContact customContact = customContacts.get(i);
                PhoneSpeechItem speechItem = new PhoneSpeechItem();
                speechItem.setName(customContact.getName());
                speechItem.setNumber(customContact.getNumber());
                speechItem.setNameUnit(new PinyinMatchUnit(speechItem.getName()));
                speechItem.setTele_type(getTeleTypeByNumber(speechItem.getNumber()));
                speechItem.setType(customContact.getType());
                contactItems.add(speechItem);
            }
        }

        if (contactItems.size() == 0) {
            result.ttsString = context == null ? "未找到联系人" : context.getString(R.string.speech_understand_call_no_contact);
            result.resultCode = ProcessResultCode.TTS_With_NotSure;
            handleUnknownPhone(result, name);
            return result;
        }
        // The list is cleared in place, then replaced by one of the new lists below.
        if (null == matchedItems) {
            matchedItems = new ArrayList<>();
        }

        matchedItems.clear();
        // The spoken name becomes a pinyin unit built with the extra boolean flag. Each contact's
        // unit is scored against it, and 0.8 is the cut-off everywhere.
        PinyinMatchUnit nameUnit = new PinyinMatchUnit(name, true);
        List<PhoneSpeechItem> fullMatchItems = new ArrayList<>();
        List<PhoneSpeechItem> partMatchItems = new ArrayList<>();
        for (PhoneSpeechItem phoneSpeechItem : contactItems) {
            if (null == phoneSpeechItem) {
                continue;
            }
            // The Txz branch falls back to alternates. If the primary score is below 0.8 or the
            // name is empty, it tries alt_name[0] with optional number bounds or qualifier, then
            // an exact alt_number. Anything else scores 0.
            if (EngineManager.isTxz()) {
                double score = phoneSpeechItem.getNameUnit().containPinyin(nameUnit);
                // A primary score of at least 0.8 is kept as it is, and only logged.
                if (!TextUtils.isEmpty(nameUnit.toString()) && score >= 0.8f) {
                    L.e(TAG, "nameUnit.toString() == " + nameUnit.toString());
                } else if (alt_name != null && alt_name.length > 0) {
                    PinyinMatchUnit nameUnit2 = new PinyinMatchUnit(alt_name[0], true);
                    score = phoneSpeechItem.getNameUnit().containPinyin(nameUnit2);
                    // 号码开头或结尾已判定时，不再按号码类型判断
                    boolean numberChecked = false;
                    if (score >= 0.8f) {
                        if (!TextUtils.isEmpty(number_start)) {
                            if (phoneSpeechItem.getNumber().length() < number_start.length()) {
                                score = 0;
                                numberChecked = true;
                            } else if (number_start.equals(phoneSpeechItem.getNumber().substring(0, number_start.length()))) {
                                numberChecked = true;
                            }
                        }
                        if (!numberChecked && !TextUtils.isEmpty(number_end)) {
                            if (phoneSpeechItem.getNumber().length() < number_end.length()) {
                                score = 0;
                                numberChecked = true;
                            } else if (number_end.equals(phoneSpeechItem.getNumber().substring(phoneSpeechItem.getNumber().length() - number_end.length()))) {
                                numberChecked = true;
                            }
                        }
                    }
                    // If no number bound decided, the score is zeroed unless alt_name[1] is a
                    // location word whose contact type agrees: company words with type 3, home
                    // words with type 1, mobile words with type 2.
                    if (!numberChecked && !(alt_name.length > 1 && ((companyAddressPattern.matcher(alt_name[1]).matches() && phoneSpeechItem.getType() == 3) || (homeAddressPattern.matcher(alt_name[1]).matches() && phoneSpeechItem.getType() == 1) || (mobileLocationPattern.matcher(alt_name[1]).matches() && phoneSpeechItem.getType() == 2)))) {
                        score = 0;
                    }
                } else if (!TextUtils.isEmpty(alt_number) && alt_number.equals(phoneSpeechItem.getNumber())) {
                    score = 1;
                } else {
                    score = 0;
                }

                // Counts as full when the contact name has the spoken name's length or
                // alt_name[0]'s length. For example, a 2-character spoken name and a 2-character
                // contact at 0.85 go to fullMatchItems, while a 3-character contact at 0.9 goes to
                // partMatchItems.
                if ((phoneSpeechItem.getName().length() == name.length() || (alt_name != null && alt_name.length > 0 && alt_name[0].length() == phoneSpeechItem.getName().length()))) {
                    if (score >= 0.8f && !fullMatchItems.contains(phoneSpeechItem)) {
                        fullMatchItems.add(phoneSpeechItem);
                    }
                } else if (score >= 0.8f && !fullMatchItems.contains(phoneSpeechItem)) {
                    partMatchItems.add(phoneSpeechItem);
                }

            } else {
                // Without Txz the rule is the plain one: a score of at least 0.8, then split by
                // whether the contact name length equals the spoken name length.
                if (phoneSpeechItem.getNameUnit().containPinyin(nameUnit) >= 0.8) {
                    if (phoneSpeechItem.getName().length() == name.length()) {
                        fullMatchItems.add(phoneSpeechItem);
                    } else {
                        partMatchItems.add(phoneSpeechItem);
                    }
                }
            }
        }
        L.d(TAG, "allSpeechItems  size == " + contactItems.size() + ", name = " + name + ", totalItems = " + fullMatchItems + ", partItems = " + partMatchItems);
        // Keeps only full matches whose length equals the spoken name itself, which drops those
        // admitted through alt_name[0]'s length.
        List<PhoneSpeechItem> fullFullItems = new ArrayList<>();
        if (fullMatchItems.size() > 0) {
            for (PhoneSpeechItem phoneSpeechItem : fullMatchItems) {
                if (phoneSpeechItem.getName().length() == name.length()) {
                    fullFullItems.add(phoneSpeechItem);
                }
            }
            if (fullFullItems.size() > 0 && context != null) {
                // Call-log ordering runs only for 2 to 9 candidates. For a single candidate there
                // is nothing to order, and 10 or more fall outside the range.
                if (fullFullItems.size() > 1 && fullFullItems.size() < 10) {
                    // 查询这些号码里最近通话的一个号码，排到第一位
                    PhoneSpeechItem mostRecentNumber = null;
                    long mostRecentTime = 0;
                    try {
                        for (PhoneSpeechItem item : fullFullItems) {
                            // One query per candidate, requiring both number and cached name to
                            // match, newest first. A quote inside a number or name is doubled so
                            // it stays inside the SQL string literal.
                            try (Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.DATE}, CallLog.Calls.NUMBER + " = '" + item.getNumber().replace("'", "''") + "' and " + CallLog.Calls.CACHED_NAME + " = '" + item.getName().replace("'", "''") + "'", null, CallLog.Calls.DATE + " DESC")) {
                                if (cursor != null && cursor.getCount() > 0) {
                                    cursor.moveToPosition(0);
                                    long date = Long.parseLong(cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE)));
                                    if (date > mostRecentTime) {
                                        mostRecentTime = date;
                                        mostRecentNumber = item;
                                    }
                                }
                            }
                        }

                        // Only the candidate with the latest call moves to the front. The others
                        // keep their contact order.
                        if (null != mostRecentNumber) {
                            fullFullItems.remove(mostRecentNumber);
                            fullFullItems.add(0, mostRecentNumber);
                        }
                    } catch (Throwable throwable) {
                        L.e(TAG, throwable);
                    }
                }
                matchedItems = fullFullItems;
                L.d(TAG, "fullMatchItems" + matchedItems.size());
            } else {
                // Reached when every full match came through the alternate-name length, or when
                // context is null.
                matchedItems = fullMatchItems;
                L.d(TAG, "totalItems" + matchedItems.size());
            }
        } else {
            // Partial matches are used only when no full match exists, and may be empty, which
            // executePhoneResult reports as unknown.
            matchedItems = partMatchItems;
            L.d(TAG, "partItems" + matchedItems.size());
        }

        // clearXFSession is set on every result that reaches this point, whatever
        // executePhoneResult decided.
        executePhoneResult(result, rawText, matchedItems, tele_type, head_num, name);
        result.clearXFSession = true;
        return result;
    }


    /**
     * Returns the same idle call tip whatever isOrder is.
     */
    @NonNull
    @Override
    public String getHelpTips(boolean isOrder) {
        String idle_call = context.getString(R.string.speech_idle_call);
        return idle_call;
    }

    /**
     * Candidates of the current dialog. The query replaces them, the multi-select and filter steps
     * narrow them, and the list row callback and the Txz listener read them. newSession resets
     * them to null.
     */
    @Nullable
    private List<PhoneSpeechItem> matchedItems;
    /**
     * The contact that doAction will dial. Set by a direct match, a multi-select choice, a
     * confirmed pending item or the Txz listener.
     */
    @Nullable
    private PhoneSpeechItem selectedItem;
    /**
     * A single match held back because it disagreed with the requested operator or prefix. The
     * next turn confirms it or drops it.
     */
    @Nullable
    private PhoneSpeechItem pendingItem;
    /**
     * The contact cache. It outlives sessions and is rebuilt only by initPhoneContact or when
     * found null or empty.
     */
    public List<PhoneSpeechItem> contactItems;
    /**
     * Created on first call to initSlaverTools.
     */
    private TxzPhoneTools txzTools;


    /**
     * Keeps only the application context, so the long-lived singleton does not hold a
     * shorter-lived context.
     */
    private SlaverPhone(Context context) {
        this.context = context.getApplicationContext();
        instance = this;
    }

    /**
     * Returning true lets the framework keep routing follow-up turns here.
     */
    @Override
    public boolean supportKeepContext() {
        return true;
    }

    @NonNull
    @Override
    public SpeechSource getSource() {
        return SpeechSource.PHONE;
    }

    /**
     * Also used as the log tag in initPhoneContact.
     */
    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "电话";
    }

    /**
     * The main entry for one recognized utterance. Multi-select turns go to
     * executePhoneMultiSelect. Otherwise a call intent passes permission gates and is routed by
     * number, name and patterns, and a kept context treats the reply as confirm, cancel or a name.
     */
    @NonNull
    @Override
    public ProcessResult process(@NonNull SRData data, boolean isMulSelect) {
        SlaverPhoneResult result = new SlaverPhoneResult();
        // With telephony off in the SDK config, the empty result with code None is returned.
        if (!KeyConfig.sdkConfig().supportTelephone()) {
            return result;
        }
        // The multi-select path returns here without touching the pattern logic below.
        if (isMulSelect) {
            executePhoneMultiSelect(result, data);
            String rawText = data.getRawText();
            // A non-empty, non-dots utterance that selected nothing counts as a miss. The first
            // miss gives a short retry prompt, and the second and later exit the dialog.
            if (!TextUtils.isEmpty(rawText) &&
                    !TextUtils.isEmpty(rawText.replaceAll("\\.", "")) &&
                    result.resultCode == ProcessResultCode.None) {
                unRecognizedTimes++;
                if (unRecognizedTimes == 1) {
                    result.ttsString = MainApplication.getInstance().getString(R.string.speech_not_executable_once);
                } else if (unRecognizedTimes >= 2) {
                    result.ttsString = MainApplication.getInstance().getString(R.string.speech_not_executable);
                    result.resultCode = ProcessResultCode.Exit;
                }
            }
            return result;
        } else {
            String rawText = data.getRawText();
            Matcher call_corner = phone_call_pattern.matcher(rawText);
            Matcher call_corner_1 = phone_call_pattern_1.matcher(rawText);
            Matcher call_corner_2 = phone_call_pattern_2.matcher(rawText);
            Matcher simple_matcher = phone_simple_pattern.matcher(rawText);
            Matcher detail_matcher = phone_detail_pattern.matcher(rawText);
            Matcher talepho_matcher = phone_tele_pattern.matcher(rawText);
            // A call intent is the recognizer's telephone focus, a 呼叫 phrase, exactly 电话, or an
            // "打电话给" phrase. The gates below are checked in order, and the first failure returns a
            // result that doAction turns into a permission request.
            if ("telephone".equalsIgnoreCase(data.getFocus()) || call_corner.matches() || call_corner_1.matches() || call_corner_2.matches()) {
                // Matching needs the contacts. The prompt wording depends on isPhone.
                if (!PermissionCheck.checkPermissionGrant(Manifest.permission.READ_CONTACTS)) {
                    result.resultCode = ProcessResultCode.Succeed;
                    result.phoneAction = PhoneAction.REQUEST_PERMISSION_READ_CONTACTS;
                    result.ttsString = context.getString(isPhone() ? R.string.please_open_read_contacts_permission : R.string.please_open_read_contacts_permission_on_phone);
                    return result;
                } else if (BlueToothPhoneTools.isClientSupportBTCall() && !BlueToothPhoneTools.isClientConnected()) {
                    if (BlueToothPhoneTools.isAndroid12PermissionNotGrant()) {
                        result.resultCode = ProcessResultCode.Succeed;
                        result.phoneAction = PhoneAction.REQUEST_PERMISSION_CONNECT_BLUETOOTH;
                        result.ttsString = context.getString(R.string.please_connect_bluetooth_and_enable_connect_nearby_devices);
                    } else {
                        result.resultCode = ProcessResultCode.Exit;
                        result.ttsString = context.getString(R.string.open_bluetooth_title);
                    }
                    return result;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionCheck.checkPermissionGrant(Manifest.permission.READ_PHONE_STATE) && (!BlueToothPhoneTools.isClientSupportBTCall() || !BluetoothUtil.isBlueToothHeadsetConnected())) {
                    result.resultCode = ProcessResultCode.Succeed;
                    result.phoneAction = PhoneAction.REQUEST_PERMISSION_READ_PHONE_STATE;
                    result.ttsString = context.getString(isPhone() ? R.string.please_open_call_phone_permission : R.string.please_open_call_phone_permission_on_phone);
                    return result;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !PermissionCheck.checkPermissionGrant(Manifest.permission.CALL_PHONE) && (!BlueToothPhoneTools.isClientSupportBTCall() || !BluetoothUtil.isBlueToothHeadsetConnected())) {
                    result.resultCode = ProcessResultCode.Succeed;
                    result.phoneAction = PhoneAction.REQUEST_PERMISSION_CALL_PHONE;
                    result.ttsString = context.getString(isPhone() ? R.string.please_open_call_phone_permission : R.string.please_open_call_phone_permission_on_phone);
                    return result;
                } else {
                    // Storing the data marks a phone context, so later turns take the follow-up
                    // branch even without a call phrase.
                    keepSRData = data;
                    lastProcessTime = System.currentTimeMillis();

                    String action_operation = data.getResult().getAction().getOperation();
                    String name = data.getResult().getResultObject().getName();

                    try {
                        // A recognized number takes precedence over name matching.
                        String phone_number = data.getResult().getResultObject().getCode();
                        if (TextUtils.isEmpty(phone_number)) {
                            // When the recognizer gave no name, the text after 打电话给 is used.
                            if (TextUtils.isEmpty(name) && call_corner_2.matches()) {
                                name = call_corner_2.group(1);
                            }
                            // With a name, and text other than exactly 电话, the first match wins:
                            // detail prefix, operator, a call or DIAL action carrying head_num and
                            // operator, then 呼叫. If none matches, the empty result is returned.
                            if (!TextUtils.isEmpty(name) && !call_corner_1.matches()) {
                                if (detail_matcher.matches()) {
                                    name = detail_matcher.group(1);
                                    return querySpeechItems(result, rawText, -1, detail_matcher.group(2), name);
                                } else if (talepho_matcher.matches()) {
                                    name = talepho_matcher.group(1);
                                    int tele_type = getTeleType(talepho_matcher.group(2));
                                    return querySpeechItems(result, rawText, tele_type, "", name);
                                } else if ("call".equalsIgnoreCase(action_operation) || "DIAL".equalsIgnoreCase(action_operation)) {
                                    String head_num = data.getResult().getResultObject().getHead_num();
                                    String tele_operator = data.getResult().getResultObject().getTele_operator();
                                    int tele_type = getTeleType(tele_operator);
                                    return querySpeechItems(result, data.getRawText(), tele_type, head_num, name);
                                } else if (call_corner.matches()) {
                                    name = call_corner.group(1);
                                    return querySpeechItems(result, data.getRawText(), -1, "", name);
                                }
                            } else if ("call".equalsIgnoreCase(action_operation) || "DIAL".equalsIgnoreCase(action_operation) || call_corner_1.matches()) {
                                result.ttsString = context == null ? "您要打给谁" : context.getString(R.string.speech_unknow_nophone);
                                result.resultCode = ProcessResultCode.TTS_With_NotSure;
                            }
                        } else {
                            // Unless the sentence is a cancel, the number is dialed directly,
                            // named from the contact cache when the recognizer gave no name.
                            if (!phone_cancel_pattern.matcher(rawText).matches()) {
                                selectedItem = new PhoneSpeechItem();
                                selectedItem.setName(TextUtils.isEmpty(name) ? findNameByNumber(phone_number) : name);
                                selectedItem.setNumber(phone_number);
                                result.ttsString = (context == null ? "即将打电话给" : context.getString(R.string.speech_understand_call)) + phone_number;
                                result.switchEasyConnect = false;
                                result.resultCode = ProcessResultCode.Succeed;
                            }
                        }
                        return result;
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                }
            }
            // Reached when the utterance was not a call intent, or when reading it threw.
            if (keepSRData != null) {
                Matcher certainMatcher = phone_confirm_pattern.matcher(rawText);
                Matcher cancelMatcher1 = phone_cancel_pattern1.matcher(rawText);
                Matcher cancelMatcher2 = phone_cancel_pattern2.matcher(rawText);
                // A pending item is dialed only on a confirmation. Any other reply drops it, a
                // cancel gets a "what else" prompt, and other text returns the empty result.
                if (pendingItem != null) {
                    if (certainMatcher.matches()) {
                        selectedItem = pendingItem;
                        result.ttsString = (context == null ? "即将打电话给" : context.getString(R.string.speech_understand_call)) + pendingItem.getName();
                        result.resultCode = ProcessResultCode.Succeed;
                        result.switchEasyConnect = false;
                        pendingItem = null;
                    } else {
                        pendingItem = null;
                        if (cancelMatcher1.matches() || cancelMatcher2.matches()) {
                            result.ttsString = context == null ? "您还有什么需要?" : context.getString(R.string.speech_continue);
                            result.resultCode = ProcessResultCode.TTS;
                            return result;
                        }
                    }
                } else {
                    // With nothing pending, a bare confirmation means no contact is known yet, so
                    // the user is asked who to call.
                    if (certainMatcher.matches()) {
                        result.ttsString = context == null ? "您要打给谁" : context.getString(R.string.speech_unknow_nophone);
                        result.resultCode = ProcessResultCode.TTS_With_NotSure;
                        return result;
                    } else if (cancelMatcher1.matches() || cancelMatcher2.matches()) {
                        result.ttsString = context == null ? "您还有什么需要?" : context.getString(R.string.speech_continue);
                        result.resultCode = ProcessResultCode.TTS;
                        return result;
                    }
                    // The reply is parsed as a name: first by prefix, then by operator, then the
                    // simple 的号码 form.
                    if (detail_matcher.matches()) {
                        String name = detail_matcher.group(1);
                        String tele_head = detail_matcher.group(2);
                        return querySpeechItems(result, rawText, -1, tele_head, name);
                    } else if (talepho_matcher.matches()) {
                        String name = talepho_matcher.group(1);
                        int tele_type = getTeleType(talepho_matcher.group(2));
                        return querySpeechItems(result, rawText, tele_type, "", name);
                    } else if (simple_matcher.matches()) {
                        String name = simple_matcher.group(1);
                        return querySpeechItems(result, rawText, -1, "", name);
                    } else {
                        // Otherwise the whole utterance is taken as the contact name.
                        return querySpeechItems(result, rawText, -1, "", rawText);
                    }
                }
            }
            return result;
        }
    }

    /**
     * Whole-utterance phrases for opening contacts, call records or the Bluetooth phone, checked
     * by isConflictWord.
     */
    private final static Pattern callLogPattern = Pattern.compile("(通讯录)|(查看通讯录)|(显示通讯录)|(打开通讯录)|(把通讯录打开)");
    private final static Pattern callRecordPattern = Pattern.compile("(通话记录)|(打开通话记录)|(显示通话记录)|(显示已拨打的电话)|(查看通话记录)|" +
            "(未接电话)|(显示未接电话)|(打开未接电话)|(查看未接电话)|(未接通话)|(显示未接通话)|(打开未接通话)|(查看未接通话)|" +
            "(打开已接电话)|(打开已拨电话)");
    private final static Pattern bluetoothPhonePattern = Pattern.compile("(蓝牙电话)|(打开(蓝牙电话|电话))");
    private final static Pattern confirmPattern = Pattern.compile("确定");
    private final static Pattern cancelPattern = Pattern.compile("取消");

    /**
     * Returns 3 for contacts, call-record or Bluetooth-phone phrases. For an exact 确定 or 取消 it
     * returns 4 while asking is set and 2 otherwise. All other text goes to the parent.
     */
    @Override
    public int isConflictWord(boolean isOrder, String text) {
        if (callLogPattern.matcher(text).matches() || callRecordPattern.matcher(text).matches() || bluetoothPhonePattern.matcher(text).matches()) {
            return 3;
        }
        if (confirmPattern.matcher(text).matches() || cancelPattern.matcher(text).matches()) {
            return asking ? 4 : 2;
        }
        return super.isConflictWord(isOrder, text);
    }

    /**
     * Builds a synthetic call request with an empty result object and keeps it as context, so the
     * next utterance is read as a name in the follow-up branch.
     */
    @Override
    public String denyAllResult() {
        SRData srData = new SRData();
        srData.setRawText("打电话");
        SRData.ASR_Result asr_result = new SRData.ASR_Result();
        SRData.ResultObject resultObject = new SRData.ResultObject();
        asr_result.setFocus("telephone");
        SRData.Action action = new SRData.Action();
        action.setOperation("call");
        asr_result.setAction(action);
        asr_result.setResultObject(resultObject);
        srData.setResult(asr_result);
        keepSRData = srData;
        return context.getString(R.string.please_tell_me_who);

    }

    /**
     * Sets up the same synthetic call context as denyAllResult, but returns the phone welcome
     * description.
     */
    @NonNull
    @Override
    public String switchContext() {
        SRData srData = new SRData();
        srData.setRawText("打电话");
        SRData.ASR_Result asr_result = new SRData.ASR_Result();
        SRData.ResultObject resultObject = new SRData.ResultObject();
        asr_result.setFocus("telephone");
        SRData.Action action = new SRData.Action();
        action.setOperation("call");
        asr_result.setAction(action);
        asr_result.setResultObject(resultObject);
        srData.setResult(asr_result);
        keepSRData = srData;
        return context.getString(R.string.speech_welcome_phone_desc);
    }

    /**
     * Claims 0.8 certainty only for the telephone focus and 0 for anything else.
     */
    @Override
    public float getProcessCertainty(@NonNull SRData result) {
        if ("telephone".equalsIgnoreCase(result.getFocus())) {
            return 0.8f;
        }
        return 0.0f;
    }

    /**
     * Clears the candidates, the selection, the pending item and matchIndex. The contact cache and
     * contactsReady are kept.
     */
    @Override
    public void newSession() {
        super.newSession();
        if (null != txzTools) {
            txzTools.newSession();
        }
        matchedItems = null;
        selectedItem = null;
        pendingItem = null;
        matchIndex = 0;
    }

    /**
     * Index in matchedItems of the last candidate kept by the filters in executePhoneMultiSelect.
     * With one match left it is that candidate's position.
     */
    private int matchIndex;

    /**
     * unFoundTimes counts misses. On the first, the caller's prompt stands. From the second, the
     * dialog exits with a prompt naming the contact (### replaced) or a generic one when the name
     * is empty.
     */
    private void handleUnknownPhone(SlaverPhoneResult result, String name) {
        unFoundTimes++;
        if (unFoundTimes >= 2) {
            if (!TextUtils.isEmpty(name)) {
                result.ttsString = MainApplication.getInstance().getString(R.string.speech_unknow_phone_for_twice).replace("###", name);
            } else {
                result.ttsString = MainApplication.getInstance().getString(R.string.speech_unknow_address_twice);
            }
            result.resultCode = ProcessResultCode.Exit;
        }
    }

    /**
     * Resolves a reply to the candidate list in order: ordinal spoken in text, first or last,
     * recognizer serial, paging, then an operator word or a name or number fragment that narrows
     * or picks a candidate.
     */
    public void executePhoneMultiSelect(@NonNull SlaverPhoneResult result, @NonNull SRData srData) {
        String rawText = srData.getRawText();
        // A recognizer error or an empty or dots-only reply counts as a failed selection. The
        // first gets retry variant 0, the second and later get variant 1 and exit.
        if (srData.getASRError() != 0 || TextUtils.isEmpty(rawText) || TextUtils.isEmpty(rawText.replaceAll("\\.", ""))) {
            mSelectTimes++;
            if (mSelectTimes == 1) {
                result.ttsString = RandomStringUtils.getSpeechNotRecognized(MainApplication.getInstance(), 0);
            } else if (mSelectTimes >= 2) {
                result.ttsString = RandomStringUtils.getSpeechNotRecognized(MainApplication.getInstance(), 1);
                result.resultCode = ProcessResultCode.Exit;
            }
            return;
        }

        // Without candidates nothing can be chosen, so the result stays None.
        if (matchedItems == null || matchedItems.size() == 0) {
            return;
        }

        // The spoken ordinal is 1-based. For 3 candidates, "第二个" gives index 2, which selects
        // matchedItems.get(1). The method keeps going after this, so a later match below replaces
        // these values.
        int index = SpeechUtils.getMulSelIndexFromText(rawText);
        if (index > 0 && index <= matchedItems.size()) {
            selectedItem = matchedItems.get(index - 1);
            result.selectIndex = index - 1;
            result.ttsString = getMulSelectString();
            result.switchEasyConnect = true;
            result.resultCode = ProcessResultCode.Succeed;
        } else if (index >= 0) {
            result.ttsString = getSizeOutOfRangeString(context, matchedItems.size());
            result.resultCode = ProcessResultCode.TTS;
        }

        Matcher firstMatcher = SpeechUtils.select_first_pattern.matcher(srData.getRawText());
        Matcher lastMatcher = SpeechUtils.select_last_pattern.matcher(srData.getRawText());
        Matcher nextMatcher = SpeechUtils.next_page_pattern.matcher(srData.getRawText());
        Matcher prevMatcher = SpeechUtils.prev_page_pattern.matcher(srData.getRawText());

        // First and last picks end the method at once.
        if (firstMatcher.matches()) {
            selectedItem = matchedItems.get(0);
            result.selectIndex = 0;
            if (selectedItem != null) {
                result.ttsString = getMulSelectString();
            }
            result.resultCode = ProcessResultCode.Succeed;
            return;
        } else if (lastMatcher.matches()) {
            selectedItem = matchedItems.get(matchedItems.size() - 1);
            result.selectIndex = matchedItems.size() - 1;
            if (selectedItem != null) {
                result.ttsString = getMulSelectString();
            }
            result.resultCode = ProcessResultCode.Succeed;
            return;
        }

        // The recognizer's serial is parsed as an integer. Positive values count from the front,
        // 1-based. Zero or negative values count from the end, so with 4 candidates "-1" selects
        // index 3, and "5" or "0" gets the out-of-range prompt.
        String item_order = srData.getResult().getResultObject().getSerial();
        if (!TextUtils.isEmpty(item_order)) {
            int order_index = Integer.parseInt(item_order);
            if (order_index > 0) {
                if (matchedItems != null) {
                    if (order_index <= matchedItems.size()) {
                        selectedItem = matchedItems.get(order_index - 1);
                        result.selectIndex = order_index - 1;
                        if (selectedItem != null) {
                            result.ttsString = getMulSelectString();
                        }
                        result.resultCode = ProcessResultCode.Succeed;
                        return;
                    } else {
                        result.ttsString = getSizeOutOfRangeString(context, matchedItems.size());
                        result.resultCode = ProcessResultCode.TTS;
                    }
                }
            } else {
                if (matchedItems != null) {
                    if (Math.abs(order_index) > 0 && Math.abs(order_index) <= matchedItems.size()) {
                        selectedItem = matchedItems.get(matchedItems.size() - Math.abs(order_index));
                        result.selectIndex = matchedItems.size() - Math.abs(order_index);
                        if (selectedItem != null) {
                            result.ttsString = getMulSelectString();
                        }
                        result.resultCode = ProcessResultCode.Succeed;
                        return;
                    } else {
                        result.ttsString = getSizeOutOfRangeString(context, matchedItems.size());
                        result.resultCode = ProcessResultCode.TTS;
                    }
                }
            }

        }


        // Paging only asks the UI to refresh, with page +1 or -1. The candidates stay as they are.
        if (nextMatcher.matches() && matchedItems != null) {
            result.resultCode = ProcessResultCode.MultiRefresh;
            result.switchEasyConnect = true;
            result.page = 1;
            return;
        } else if (prevMatcher.matches() && matchedItems != null) {
            result.resultCode = ProcessResultCode.MultiRefresh;
            result.switchEasyConnect = true;
            result.page = -1;
            return;
        }

        // The navigation key extractor is reused to pull the meaningful part of the reply, and the
        // full text is used when it finds nothing.
        String fine_Play_name = SpeechUtils.getNaviAddressKey(srData.getRawText());
        if (TextUtils.isEmpty(fine_Play_name)) {
            fine_Play_name = srData.getRawText();
        }
        // An operator word filters by the tele type stored from each number's prefix. One hit
        // selects it, several replace matchedItems with a new multi-select, and none leaves
        // earlier results as they are.
        int tele_type = getTeleType(fine_Play_name);
        if (tele_type != -1) {
            List<PhoneSpeechItem> find_Items = new ArrayList<>();
            for (int i = 0; i < matchedItems.size(); i++) {
                PhoneSpeechItem npsItem = matchedItems.get(i);
                if (npsItem.getTele_type() == tele_type) {
                    find_Items.add(npsItem);
                    matchIndex = i;
                }
            }

            if (find_Items.size() == 0) {
                return;
            } else if (find_Items.size() == 1) {
                selectedItem = find_Items.get(0);
                result.selectIndex = matchIndex;
                if (selectedItem != null) {
                    result.ttsString = getMulSelectString();
                }
                result.resultCode = ProcessResultCode.Succeed;
                return;
            } else {
                matchedItems = find_Items;
                result.object = find_Items;
                result.switchEasyConnect = true;
                result.resultCode = ProcessResultCode.MultiSelect;
            }
        } else {

            // Otherwise a candidate is kept when its number, read as pinyin, or its name scores
            // exactly 1.0, or its number contains the text. For example, "5678" keeps any
            // candidate whose number contains 5678.
            PinyinMatchUnit nameUnit = new PinyinMatchUnit(fine_Play_name, true);
            List<PhoneSpeechItem> find_npsItems = new ArrayList<>();
            for (int i = 0; i < matchedItems.size(); i++) {
                PhoneSpeechItem npsItem = matchedItems.get(i);
                if (npsItem != null && (new PinyinMatchUnit(npsItem.getNumber()).containPinyin(nameUnit) == 1.0 || npsItem.getNameUnit().containPinyin(nameUnit) == 1.0 || (npsItem.getNumber() != null && npsItem.getNumber().contains(fine_Play_name)))) {
                    find_npsItems.add(npsItem);
                    matchIndex = i;
                }
            }

            // The outcomes are the same as in the operator filter: none returns, one selects,
            // several narrow matchedItems and show the list again.
            if (find_npsItems.size() == 0) {
                return;
            } else if (find_npsItems.size() == 1) {
                selectedItem = find_npsItems.get(0);
                result.selectIndex = matchIndex;
                if (selectedItem != null) {
                    result.ttsString = getMulSelectString();
                }
                result.resultCode = ProcessResultCode.Succeed;
                return;
            } else {
                matchedItems = find_npsItems;
                result.object = find_npsItems;
                result.switchEasyConnect = true;
                result.resultCode = ProcessResultCode.MultiSelect;
            }
        }
    }

    /**
     * Decides between dialing, asking for confirmation, or showing a list, using the optional
     * operator (tele_type, -1 for none) or number prefix (head_num). Multi-candidate filters run
     * over matchedItems, which querySpeechItems has just set to itemList.
     */
    public void executePhoneResult(@NonNull SlaverPhoneResult result, @NonNull String rawText, @Nullable List<PhoneSpeechItem> itemList, int tele_type, @NonNull String head_num, @NonNull String name) {
        // No candidate. The prompt names the spoken contact, and a second miss in a row exits.
        if (itemList == null || itemList.size() == 0) {
            result.ttsString = MainApplication.getInstance().getString(R.string.speech_unknow_phone).replace("###", name);
            result.resultCode = ProcessResultCode.TTS_With_NotSure;
            handleUnknownPhone(result, name);
            return;
        }

        if (supportNiVoice() && !KeyConfig.sdkConfig().isShowPoiSelectOnNi() && itemList.size() > 0) {
            //Ni语音不显示选择列表时，默认只取第一个
            itemList = itemList.subList(0, 1);
        }

        // One candidate. It is dialed unless a requested operator or prefix disagrees, in which
        // case it waits as pendingItem for a yes or no.
        if (itemList.size() == 1) {
            String multiContent = "找到###$$$的号码,确定拨打吗?";
            // Operator requested. A match is dialed, otherwise the user is asked to confirm with
            // the candidate's name and an operator word.
            if (tele_type != -1) {
                int targetTeleType = itemList.get(0).getTele_type();
                PhoneSpeechItem targetItem = itemList.get(0);
                if (targetTeleType == tele_type) {
                    selectedItem = targetItem;
                    if (null != selectedItem) {
                        result.ttsString = (context == null ? "即将打电话给" : context.getString(R.string.speech_understand_call)) + selectedItem.getName();
                    }
                    result.resultCode = ProcessResultCode.Succeed;
                    result.switchEasyConnect = false;
                } else {
                    // The next turn in process confirms or drops this item.
                    pendingItem = targetItem;
                    if (matchedItems != null) {
                        String tele_name;
                        if (matchedItems.get(0).getTele_type() == 0) {
                            tele_name = "移动";
                        } else if (tele_type == 1) {
                            tele_name = "联通";
                        } else {
                            tele_name = "电信";
                        }

                        result.ttsString = (context == null ? "找到###$$$的号码,确定拨打吗?" : context.getString(R.string.speech_understand_call_tele)).replace("###", matchedItems.get(0).getName()).replace("$$$", tele_name);
                    }
                    result.resultCode = ProcessResultCode.TTS_With_NotSure;
                }
            } else if (!TextUtils.isEmpty(head_num)) {
                // Prefix requested. A number starting with head_num is dialed, otherwise the user
                // is asked to confirm.
                String matchNumber = itemList.get(0).getNumber();
                if (matchNumber.startsWith(head_num)) {
                    selectedItem = itemList.get(0);
                    if (null != selectedItem) {
                        result.ttsString = (context == null ? "即将打电话给" : context.getString(R.string.speech_understand_call)) + selectedItem.getName();
                    }
                    result.resultCode = ProcessResultCode.Succeed;
                    result.switchEasyConnect = false;
                } else {
                    pendingItem = itemList.get(0);
                    // The prompt fills in the spoken name and the candidate's first three digits.
                    result.ttsString = (context == null ? multiContent : context.getString(R.string.speech_understand_call_head)).replace("###", name).replace("$$$", itemList.get(0).getNumber().substring(0, 3));
                    result.resultCode = ProcessResultCode.TTS_With_NotSure;
                }
            } else {
                // No operator or prefix given, so the single candidate is dialed at once.
                selectedItem = itemList.get(0);
                if (selectedItem != null) {
                    result.ttsString = (context == null ? "即将打电话给" : context.getString(R.string.speech_understand_call)) + selectedItem.getName();
                }
                result.resultCode = ProcessResultCode.Succeed;
                result.switchEasyConnect = false;
            }
        } else {
            // Several candidates. With no operator, a prefix narrows them. Without a prefix, an
            // immediate-action word in the text dials the first, and otherwise the whole list is
            // offered.
            String multiContent = "###没有$$$的号码,请说第几个或取消";
            if (tele_type == -1) {
                // A prefix with no hits shows the full list with a "no such number" prompt. One
                // hit dials it, and several become the new matchedItems.
                if (!TextUtils.isEmpty(head_num)) {
                    if (matchedItems != null) {
                        List<PhoneSpeechItem> filterItems = new ArrayList<>();
                        for (PhoneSpeechItem item : matchedItems) {
                            String number = item.getNumber();
                            if (number.startsWith(head_num)) {
                                filterItems.add(item);
                            }
                        }
                        if (filterItems.size() == 0) {
                            result.ttsString = (context == null ? multiContent : context.getString(R.string.speech_understand_call_head_multi)).replace("###", name).replace("$$$", head_num);
                            result.object = matchedItems;
                            result.switchEasyConnect = true;
                            result.resultCode = ProcessResultCode.MultiSelect;
                            return;
                        } else if (filterItems.size() == 1) {
                            selectedItem = filterItems.get(0);
                            if (selectedItem != null) {
                                result.ttsString = (context == null ? "即将打电话给" : context.getString(R.string.speech_understand_call)) + selectedItem.getName();
                            }
                            result.resultCode = ProcessResultCode.Succeed;
                            result.switchEasyConnect = false;
                            return;
                        } else {
                            matchedItems = filterItems;
                            result.object = filterItems;
                            result.switchEasyConnect = true;
                            result.resultCode = ProcessResultCode.MultiSelect;
                            return;
                        }
                    } else {
                        return;
                    }

                } else {
                    // find() allows the immediate-action word anywhere in the text. The first
                    // candidate is the most recently called one when call-log ordering applied.
                    if (SpeechUtils.immediate_action_pattern.matcher(rawText).find()) {
                        result.object = itemList.get(0);
                        selectedItem = itemList.get(0);
                        if (null != selectedItem) {
                            result.ttsString = (context == null ? "即将打电话给" : context.getString(R.string.speech_understand_call)) + selectedItem.getName();
                        }
                        result.resultCode = ProcessResultCode.Succeed;
                        result.switchEasyConnect = false;
                        return;
                    }
                }
                // Reached when no prefix was given and no immediate word was found, so the user
                // picks from the full list.
                result.object = itemList;
                result.switchEasyConnect = true;
                result.resultCode = ProcessResultCode.MultiSelect;
            } else {
                // Operator requested. No hits shows the full list with a "no such operator"
                // prompt, one hit dials it, and several narrow the list.
                if (matchedItems != null) {
                    List<PhoneSpeechItem> filterItems = new ArrayList<>();
                    for (PhoneSpeechItem item : matchedItems) {
                        if (item.getTele_type() == tele_type) {
                            filterItems.add(item);
                        }
                    }
                    if (filterItems.size() == 0) {
                        String tele_name;
                        if (tele_type == 0) {
                            tele_name = "移动";
                        } else if (tele_type == 1) {
                            tele_name = "联通";
                        } else {
                            tele_name = "电信";
                        }
                        result.ttsString = (context == null ? multiContent : context.getString(R.string.speech_understand_call_tele_multi)).replace("###", name).replace("$$$", tele_name);
                        result.object = matchedItems;
                        result.resultCode = ProcessResultCode.MultiSelect;
                        return;
                    } else if (filterItems.size() == 1) {
                        selectedItem = filterItems.get(0);
                        if (null != selectedItem) {
                            result.ttsString = (context == null ? "即将打电话给" : context.getString(R.string.speech_understand_call)) + selectedItem.getName();
                        }
                        result.resultCode = ProcessResultCode.Succeed;
                        result.switchEasyConnect = false;
                        return;
                    } else {
                        matchedItems = filterItems;
                    }
                } else {
                    return;
                }

                result.object = matchedItems;
                result.switchEasyConnect = true;
                result.resultCode = ProcessResultCode.MultiSelect;
            }

        }
    }

    /**
     * Maps the operator word to the code stored on each contact: 联通 is 1, 移动 is 0, 电信 is 2, and
     * anything else, including null, is -1.
     */
    public int getTeleType(String tele_operator) {
        if ("联通".equalsIgnoreCase(tele_operator)) {
            return 1;
        } else if ("移动".equalsIgnoreCase(tele_operator)) {
            return 0;
        } else if ("电信".equalsIgnoreCase(tele_operator)) {
            return 2;
        }
        return -1;
    }

    /**
     * Uses the same codes as getTeleType, chosen by the first three digits. "1381234..." starts
     * with 138 in mobilePrefixes and gives 0. Unknown prefixes, or numbers in a form such as
     * "+86...", give -1.
     */
    public int getTeleTypeByNumber(@NonNull String number) {
        for (String prefix : mobilePrefixes) {
            if (number.startsWith(prefix)) {
                return 0;
            }
        }
        for (String prefix : unicomPrefixes) {
            if (number.startsWith(prefix)) {
                return 1;
            }
        }
        for (String prefix : telecomPrefixes) {
            if (number.startsWith(prefix)) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * Rebuilds the contact cache from the custom contacts helper and marks contacts ready in the
     * finally block, so readiness is set even when no contacts exist or the build throws.
     */
    public void initPhoneContact() {
        try {
            if (null == contactItems) {
                contactItems = new ArrayList<>();
            }
            contactItems.clear();

            List<CustomContact> customContacts = CustomContactsHelper.getInstance().getCustomContactList();
            if (customContacts.size() == 0) {
                return;
            }
            long start = System.currentTimeMillis();
            // The loop stops early once the application is exiting, and the contacts seen so far
            // stay in the cache.
            for (int i = 0; i < customContacts.size() && !CBThreadPoolExecutor.isApplicationExit(); i++) {
                CustomContact customContact = customContacts.get(i);
                PhoneSpeechItem speechItem = new PhoneSpeechItem();
                speechItem.setName(customContact.getName());
                speechItem.setNumber(customContact.getNumber());
                speechItem.setNameUnit(new PinyinMatchUnit(speechItem.getName()));
                speechItem.setTele_type(getTeleTypeByNumber(speechItem.getNumber()));
                speechItem.setType(customContact.getType());
                // Duplicates are skipped using PhoneSpeechItem equality, a check the lazy builds
                // in querySpeechItems and findNameByNumber do not make.
                if (!contactItems.contains(speechItem)) {
                    contactItems.add(speechItem);
                }
            }
            L.d(getStatFriendlyName(), "init contact cost:" + (System.currentTimeMillis() - start) + ",size :" + contactItems.size());
        } finally {
            // Set in every case so queries stop answering "syncing" after the first attempt.
            contactsReady = true;
        }
    }

    /**
     * Returns the cached name for an exact number, compared ignoring case, or "" when none matches
     * or no contacts exist.
     */
    public String findNameByNumber(String number) {
        // Builds the cache only when it is null, not when it is empty, and without setting contact
        // type.
        if (null == contactItems) {
            contactItems = new ArrayList<>();
            List<CustomContact> customContacts = CustomContactsHelper.getInstance().getCustomContactList();
            if (customContacts.size() == 0) {
                return "";
            }

            for (int i = 0; i < customContacts.size(); i++) {
                CustomContact customContact = customContacts.get(i);
                PhoneSpeechItem speechItem = new PhoneSpeechItem();
                speechItem.setName(customContact.getName());
                speechItem.setNumber(customContact.getNumber());
                speechItem.setNameUnit(new PinyinMatchUnit(speechItem.getName()));
                speechItem.setTele_type(getTeleTypeByNumber(speechItem.getNumber()));
                contactItems.add(speechItem);
            }
        }

        for (PhoneSpeechItem phoneSpeechItem : contactItems) {
            if (null == phoneSpeechItem) {
                continue;
            }
            if (number.equalsIgnoreCase(phoneSpeechItem.getNumber())) {
                return phoneSpeechItem.getName();
            }
        }
        return "";
    }


    /**
     * Holds the three text views of one selection row. It is stored as the row view's tag.
     */
    public class ViewHolder {
        public TextView indexView;
        public TextView nameView;
        public TextView numberView;
    }

    /**
     * Draws the multi-number selection rows and forwards the selected index to the engine UI.
     */
    @Nullable
    public SpeechConstant.CustomItem customItem = new SpeechConstant.CustomItem() {
        @NonNull
        @Override
        public View bindView(Context context, @NonNull SpeechConstant.ItemEntry entry, int position, @Nullable View convertView) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_speech_multi_number, null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The views are looked up again on every bind, including reused rows, so the holder
            // always points at the current row.
            viewHolder.indexView = convertView.findViewById(R.id.tv_number_index);
            viewHolder.nameView = convertView.findViewById(R.id.tv_number_name);
            viewHolder.numberView = convertView.findViewById(R.id.tv_number_number);
            // The row label is 1-based to match spoken ordinals such as "第一个".
            viewHolder.indexView.setText(String.valueOf(position + 1));
            viewHolder.nameView.setText(entry.getTitle());
            viewHolder.numberView.setText(entry.getDescription());
            return convertView;
        }

        @Override
        public android.graphics.drawable.Drawable getMirrorItemBackGroundColor(@NonNull Context context) {
            return context.getResources().getDrawable(R.drawable.selector_mirror_speech_phone_center);
        }

        @Override
        public int getMirrorItemSelectedColor(@NonNull Context context) {
            return context.getResources().getColor(R.color.color_4caf50);
        }

        // The engine is told of the selection only when the index is not past the candidate count.
        // This dereferences matchedItems, so it needs a current list.
        @Override
        public void setSelectIndex(int selectIndex) {
            super.setSelectIndex(selectIndex);
            if (selectIndex <= SlaverPhone.this.matchedItems.size()) {
                EngineManager.getEngine().uIBridgeManager().selectItem(selectIndex);
            }
        }
    };

    /**
     * Creates the Txz tools once and wires its listener to this object's contacts, query and
     * selection state, then returns the same instance on later calls.
     */
    @Override
    public IBaseController initSlaverTools() {
        if (null == txzTools) {
            txzTools = new TxzPhoneTools();
            txzTools.setActionListener(new TxzPhoneTools.PhoneActionListener() {
                @Override
                public List<CustomContact> getAllContacts() {
                    return CustomContactsHelper.getInstance().getCustomContactList();
                }

                // Runs a full query with the raw text as the name, then returns matchedItems. The
                // result object is discarded, but selectedItem or pendingItem may already have
                // been set by executePhoneResult.
                @Override
                public List<PhoneSpeechItem> searchPhoneNumber(String rawText, String[] alt_name, String alt_number, String number_start, String number_end) {
                    SlaverPhoneResult result = new SlaverPhoneResult();
                    querySpeechItems(result, rawText, -1, "", rawText, alt_name, alt_number, number_start, number_end);
                    return matchedItems;
                }

                @Override
                public SlaverPhoneResult getResult() {
                    return new SlaverPhoneResult();
                }

                // The flag is shared with isConflictWord, so while asking, a bare 确定 or 取消 returns
                // 4.
                @Override
                public void setAsk(boolean isAsk) {
                    asking = isAsk;
                }

                @Override
                public boolean isAsking() {
                    return asking;
                }

                // Selects the candidate with this exact number. If none matches, it selects a new
                // item holding only the number, with no name, so doAction still dials it.
                @Override
                public void setSelectPhone(String phoneNumber) {
                    selectedItem = null;
                    if (matchedItems != null) {
                        for (PhoneSpeechItem item : matchedItems) {
                            if (item != null) {
                                if (phoneNumber != null && phoneNumber.equals(item.getNumber())) {
                                    selectedItem = item;
                                    break;
                                }
                            }
                        }
                    }
                    if (null == selectedItem) {
                        selectedItem = new PhoneSpeechItem();
                        selectedItem.setNumber(phoneNumber);
                    }
                }
            });
        }
        return txzTools;
    }

    /**
     * Location qualifiers tested against alt_name[1] in querySpeechItems. Each one must pair with
     * a contact type code there to keep an alternate-name score.
     */
    private static final Pattern homeAddressPattern = Pattern.compile("(家里|家|家庭|住宅)的?");
    private static final Pattern companyAddressPattern = Pattern.compile("(公司|单位|工作)的?");
    private static final Pattern mobileLocationPattern = Pattern.compile("(移动|手机|行动)的?");
}
