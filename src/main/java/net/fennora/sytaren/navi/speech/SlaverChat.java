/*
 * Turns recognized speech into intercom actions. process() tests the raw text against the regex
 * constants in a fixed order, fills a ChatResult with a result code and a spoken reply, and stores
 * the chosen ChatAction in the chatModel field. ChatResult.doAction() later reads that same
 * chatModel from the enclosing instance and hands the action to the map, the IM dispatcher or the
 * login page. When a room name is missing or matches no room, the turn is kept in keepSRData, so
 * the next utterance is treated as the room name or number; newSession() clears both fields.
 * processInterceptorInDialog() builds the same kind of result for an ExitGroup operator arriving
 * from the dialog screen.
 */
package net.fennora.sytaren.navi.speech;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.ChinesePinYinUtils.PinyinMatchUnit;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.TalkieBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.entity.PageDataInfo;
import net.fennora.sytaren.common.entity.SpeechJoinRoom;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.manager.MapEventManager;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.ITxzBusiness;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.slaver.SlaverExit;
import net.fennora.sytaren.speech.txz.AfterRunnable;
import net.fennora.sytaren.speech.txz.TxzProcessInterceptor;
import net.fennora.sytaren.speech.txz.TxzShowingObject;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Acts as both the voice slaver and its own ITxzBusiness, which is why initSlaverTools returns
 * this.
 */
public class SlaverChat extends VoiceSlaver implements ITxzBusiness {
    private static final String TAG = "SlaverChat";
    private Context context;
    /**
     * Replaced at the start of every process call and nulled by newSession. doAction reads it when
     * it runs, not when the result was built, so any later reassignment changes what an earlier
     * result acts on.
     */
    @Nullable
    private ChatModel chatModel;
    /**
     * Group 1 lazily captures whatever lies between the join/switch verb and the group or room
     * suffix. That capture is treated as a room name or number and may be empty.
     */
    public static Pattern enterChatPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:(?:(?:[加进])入?)|(?:切换?))到?(.*?)的?(?:群|房间|群聊)$");
    public static Pattern wantChatPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(兑奖|对讲)$");
    /**
     * Matches one to five back-to-back repetitions of a two-character pair, with no anchors needed
     * because matches() covers the whole word. For example, "抢麦" matches and "抢麦抢麦" matches, but
     * six repetitions do not.
     */
    public static Pattern qiangmaiPattern = Pattern.compile("(([抢强荞])([买卖麦])){1,5}");
    /**
     * Only the enter-room pattern is exposed through getMatchPattern. The other patterns are
     * checked inside process alone.
     */
    private final List<Pattern> matchPatterns = Arrays.asList(enterChatPattern);
    public static Pattern LEAVE_ROOM = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?离开(?:对讲|兑奖)?(?:群|房间)$");
    public static Pattern EXIT_ROOM = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?退出?(?:对讲|兑奖)?(?:群|房间)$");
    //开启全览所有人
    public static Pattern PATTERN_SEE_ALL = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(查看|预览|全览)(所有人|群友)(位置)?$");
    public static Pattern PATTERN_SEE_ALL_1 = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(所有人|群友)(查看|预览|全览)$");
    //关闭全览所有人
    public static Pattern PATTERN_EXIT_SEE_ALL = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(取消|退出|不再)(查看|预览|全览)(所有人|群友)$");
    public static Pattern PATTERN_EXIT_SEE_ALL_1 = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(取消|退出|不再)(所有人|群友|群有)(查看|预览|全览)$");

    /**
     * Also matches the empty string, so isNumeric rejects empty input before using it.
     */
    public static Pattern numberPattern = Pattern.compile("^[0-9]*$"); // 判断是否是数字

    /**
     * Set on chatModel by process, enterMatchedRoom and checkPrecondition. ChatResult.doAction
     * switches on it.
     */
    public enum ChatAction {
        LEAVE,// 离开
        EXIT,// 退出
        ENTER,// 进入
        JOIN,// 加入
        LOGIN,// 登录
        CHAT,// 对讲
        SEE_ALL,
        EXIT_SEE_ALL,
    }

    public SlaverChat(Context context) {
        this.context = context;
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"com.txznet.intercom"};
    }


    @Override
    public boolean supportKeepContext() {
        return true;
    }

    @Override
    public List<Pattern> getMatchPattern() {
        return matchPatterns;
    }

    @Nullable
    @Override
    public PageDataInfo getPageInfo() {
        return null;
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "对讲";
    }

    @Override
    public void setComponent() {

    }

    @Override
    public void receiveCarPage(int page) {

    }

    @Override
    public ITxzBusiness initSlaverTools() {
        return this;
    }

    @Override
    public void doShowing(TxzShowingObject data) {

    }

    @Override
    public void newSession() {
        // Drops any pending follow-up turn and the last parsed action, so a new session never
        // continues an old room search.
        super.newSession();
        keepSRData = null;
        chatModel = null;
    }

    /**
     * The early gates return an empty result, whose code stays None, when intercom or navigation
     * support is off or the text is empty. After that, each matching branch either returns or
     * overwrites the code, the text and the action on the shared result.
     */
    @NonNull
    @Override
    public ProcessResult process(@NonNull SRData data, boolean bFinish) {

        ChatResult result = new ChatResult();
        // Replaced before any check, so even a rejected utterance discards the previous action.
        chatModel = new ChatModel();
        String word = data.getRawText();

        // In SDK mode, only the leave-room and see-all or exit-see-all phrases pass, and only when
        // supportNiVoice holds and a talkie project is configured. Outside SDK mode, the
        // dispatcher's talkie flag decides instead.
        if (Config.isSdk()) {
            boolean isSee_ALL = supportNiVoice() && KeyConfig.sdkConfig().getTalkieProject() != null
                    && (SlaverExit.LEAVE_ROOM_PATTERN.matcher(word).matches()
                    || PATTERN_SEE_ALL.matcher(word).matches()
                    || PATTERN_SEE_ALL_1.matcher(word).matches()
                    || PATTERN_EXIT_SEE_ALL.matcher(word).matches()
                    || PATTERN_EXIT_SEE_ALL_1.matcher(word).matches());
            if (!isSee_ALL) {
                L.e(TAG, "skip order as talkie is disable");
                return result;
            }
        } else {
            if (!ImDispatcher.get().isTalkieEnabled()) {
                L.e(TAG, "skip order as talkie is disable");
                return result;
            }
        }
        if (!CustomMadeManager.config().supportNavi()) {
            L.e(TAG, "skip nav when not support!");
            return result;
        }

        if (TextUtils.isEmpty(word)) {
            return result;
        }

        // A previous turn left a pending room search. A numeric reply joins by that number
        // directly. A non-numeric reply is fuzzy-matched and returns only on success; otherwise
        // the not-sure code and text stay on the result unless a later branch overwrites them.
        if (keepSRData != null) {
            //判断所说是否为数字
            if (isNumeric(word)) {
                return enterMatchedRoom(keepSRData, word, result, true);
            } else {
                enterMatchedRoom(keepSRData, word, result, false);
                VoiceSlaver.ProcessResultCode resultCode = ChatResult.getResultCode(result);
                if (resultCode == VoiceSlaver.ProcessResultCode.Succeed) {
                    return result;
                }
            }
        }

        //判断需要离开对讲房间
        if (LEAVE_ROOM.matcher(word).matches()) {
            // A true return means a precondition failed and the result already carries the exit
            // code and the not-in-room text. Only the room test is active here.
            if (checkPrecondition(result, false, true, false)) {
                return result;
            }
            ChatResult.setResultCode(result, VoiceSlaver.ProcessResultCode.Succeed);
            ChatResult.setTts(result, getExecutableString(MainApplication.getInstance()));
            ChatModel.setChatAction(chatModel, ChatAction.LEAVE);
            return result;
        }

        //判断是需要退出对讲房间
        if (EXIT_ROOM.matcher(word).matches()) {
            // Same gate as the leave branch. EXIT later calls leaveRoom, whereas LEAVE calls
            // offline.
            if (checkPrecondition(result, false, true, false)) {
                return result;
            }
            ChatResult.setResultCode(result, VoiceSlaver.ProcessResultCode.Succeed);
            ChatResult.setTts(result, getExecutableString(MainApplication.getInstance()));
            ChatModel.setChatAction(chatModel, ChatAction.EXIT);
            return result;
        }
        //判断是否要对讲
        Matcher qiangMaiMatcher = wantChatPattern.matcher(word);
        Matcher qiangMaiMatcher2 = qiangmaiPattern.matcher(word);
        // Unlike the other branches, the success path does not return here, so the enter, see-all
        // and exit-see-all checks still run on the same word. Arguments (true, true, true) test
        // login first and turn a not-logged-in user into a LOGIN action that opens the login page.
        if (qiangMaiMatcher.matches() || qiangMaiMatcher2.matches()) {
            if (!checkPrecondition(result, true, true, true)) {
                ChatResult.setResultCode(result, VoiceSlaver.ProcessResultCode.Succeed);
                ChatResult.setTts(result, "");
                result.switchEasyConnect = true;
                ChatResult.setShortcutEnabled(result, true);
                ChatModel.setChatAction(chatModel, ChatAction.CHAT);
            } else {
                return result;
            }
        }

        Matcher enterChatMatcher = enterChatPattern.matcher(word);
        if (enterChatMatcher.matches()) {
            final String roomName = enterChatMatcher.group(1);
            // If the user is not logged in, this yields a LOGIN action. A numeric room name is
            // stored as chatCode first, so showLoginPage can pass it on.
            if (checkPrecondition(result, true, false, true)) {
                if (isNumeric(roomName)) {
                    ChatModel.setChatCode2(chatModel, roomName);
                }
                return result;
            }
            if (!TextUtils.isEmpty(roomName)) {
                boolean numberic = isNumeric(roomName);
                return enterMatchedRoom(data, roomName, result, numberic);
            } else {
                // No room name was spoken, so this turn is kept and the next utterance is read
                // through the keepSRData path above.
                keepSRData = data;
                ChatResult.setResultCode(result, VoiceSlaver.ProcessResultCode.TTS_With_NotSure);
                ChatResult.setTts(result, context.getString(R.string.speech_not_imme_enter));
            }
        }

        // Read once for both see-all branches. An empty value only logs and leaves the result as
        // it was.
        String talkieProject = KeyConfig.sdkConfig().getTalkieProject();

        //判断是否为查看当前所有群员
        //开启查看当前所有群员
        if (PATTERN_SEE_ALL.matcher(word).matches()
                || PATTERN_SEE_ALL_1.matcher(word).matches()) {
            if (!TextUtils.isEmpty(talkieProject)) {
                // Viewing everyone is refused during navigation with an Exit code and a
                // not-supported message. switchEasyConnect is also cleared.
                if (NaviDataManager.isOnNavigation()) {
                    ChatResult.setResultCode(result, VoiceSlaver.ProcessResultCode.Exit);
                    ChatResult.setTts(result, MainApplication.getInstance().getString(R.string.not_support_in_navi));
                    result.switchEasyConnect = false;
                } else {
                    // Same gate as the leave branch: the user must be in a room.
                    if (checkPrecondition(result, false, true, false)) {
                        return result;
                    }
                    ChatResult.setResultCode(result, VoiceSlaver.ProcessResultCode.Succeed);
                    ChatResult.setTts(result, getExecutableString(context));
                    result.switchEasyConnect = true;
                    ChatResult.setShortcutEnabled(result, true);
                    ChatModel.setChatAction(chatModel, ChatAction.SEE_ALL);
                }
            } else {
                L.e(TAG, "talkieProject null");
            }
        }
        //退出查看当前所有群员
        if (PATTERN_EXIT_SEE_ALL.matcher(word).matches()
                || PATTERN_EXIT_SEE_ALL_1.matcher(word).matches()
        ) {
            // Mirrors the see-all branch with the same navigation refusal and room check, but
            // records EXIT_SEE_ALL.
            if (!TextUtils.isEmpty(talkieProject)) {
                if (NaviDataManager.isOnNavigation()) {
                    ChatResult.setResultCode(result, VoiceSlaver.ProcessResultCode.Exit);
                    ChatResult.setTts(result, MainApplication.getInstance().getString(R.string.not_support_in_navi));
                    result.switchEasyConnect = false;
                } else {
                    if (checkPrecondition(result, false, true, false)) {
                        return result;
                    }
                    ChatResult.setResultCode(result, VoiceSlaver.ProcessResultCode.Succeed);
                    ChatResult.setTts(result, getExecutableString(context));
                    result.switchEasyConnect = true;
                    ChatResult.setShortcutEnabled(result, true);
                    ChatModel.setChatAction(chatModel, ChatAction.EXIT_SEE_ALL);
                }
            } else {
                L.e(TAG, "talkieProject null");
            }
        }

        return result;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean isSelectBiz() {
        return false;
    }

    @Override
    public boolean mvwSuccess(String cmd, IProcessInterceptor iProcessInterceptor) {
        return false;
    }

    @Override
    public int isConflictWord(boolean optimize, String text) {
        return 1;
    }

    /**
     * 处理拦截器处理在 对话框界面的 对应业务指令
     */
    @Override
    public boolean processInterceptorInDialog(TxzShowingObject interceptValue, IProcessInterceptor baseProcessInterceptor) {

        // Handles only the ExitGroup operator from a TxzProcessInterceptor that is in dialog mode.
        // Everything else returns false for other handlers to take.
        if (baseProcessInterceptor instanceof TxzProcessInterceptor && baseProcessInterceptor.isInDialog()) {
            String operator = interceptValue.getOperator();
            if ("ExitGroup".equalsIgnoreCase(operator)) {
                //退出群聊
                ChatResult chatResult = new ChatResult();
                // Reassigned so the action recorded below is the one doAction reads. If the room
                // check fails, the result carries the exit code and the not-in-room text, which is
                // still spoken.
                chatModel = new ChatModel();
                if (!checkPrecondition(chatResult, false, true, false)) {
                    ChatResult.setResultCode(chatResult, VoiceSlaver.ProcessResultCode.Succeed);
                    ChatResult.setTts(chatResult, getExecutableString(MainApplication.getInstance()));
                    ChatModel.setChatAction(chatModel, ChatAction.EXIT);
                }

                // 返回tts并结束当前处理的链路指令
                baseProcessInterceptor.callBackInterceptor(ChatResult.getTtsText(chatResult), true, new AfterRunnable() {
                    @Override
                    public void run() {
                        super.run();
                        // Runs after the interceptor callback. Only a successful exit is passed to
                        // the presenter, so a failed check just speaks its message.
                        if (ChatResult.getResultCode(chatResult) == VoiceSlaver.ProcessResultCode.Succeed) {
                            VoicePresenter.getPresenter().asrActionSkipTTs(chatResult);
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * 检查前置条件
     */
    private boolean checkPrecondition(@NonNull ChatResult result, boolean isCheckCurrentRoom, boolean isCheckLogin, boolean needLoginAction) {
        // Returns true when the caller must stop. The second argument gates the login test and the
        // third gates the current-room test, whatever the parameter names say. With
        // needLoginAction set, a logged-out user gets a Succeed code and a LOGIN action instead of
        // an Exit code, so the login page opens.
        if (!isLogin() && isCheckCurrentRoom) {
            ChatResult.setResultCode(result, VoiceSlaver.ProcessResultCode.Exit);
            if (needLoginAction) {
                ChatResult.setResultCode(result, VoiceSlaver.ProcessResultCode.Succeed);
                ChatResult.setTts(result, context.getString(R.string.speech_not_login));
                if (chatModel != null) {
                    ChatModel.setChatAction(chatModel, ChatAction.LOGIN);
                }
            } else {
                ChatResult.setTts(result, context.getString(R.string.speech_not_login));
            }
            return true;
        }
        // The room test runs only after the login test passed or was skipped.
        boolean bInRoom = ImDispatcher.get().getCurrentRoom() != null;
        if (!bInRoom && isCheckLogin) {
            ChatResult.setResultCode(result, VoiceSlaver.ProcessResultCode.Exit);
            ChatResult.setTts(result, context.getString(R.string.speech_not_in_room));
            return true;
        }
        return false;
    }

    private boolean isLogin() {
        return SpUtil.isOnLogin(MainApplication.getInstance());
    }


    /**
     * The boolean reports whether code is all digits. A numeric code that matches no room still
     * succeeds as a JOIN by that number, while a non-numeric miss asks again.
     */
    @NonNull
    private ChatResult enterMatchedRoom(SRData data, @NonNull String code, @NonNull ChatResult result, boolean isCodeFind) {
        PinyinMatchUnit codeMatchUnit = new PinyinMatchUnit(code);
        IRoomSnapshot matchedRoom = null;
        final List<IRoomSnapshot> allRooms = ImDispatcher.get().getAllRooms();
        // Rooms are scanned in list order and the first hit wins. A null or empty list leaves
        // matchedRoom null.
        if (allRooms != null && allRooms.size() != 0) {
            for (IRoomSnapshot room : allRooms) {
                if (!TextUtils.isEmpty(room.getName())) {
                    PinyinMatchUnit nameMatchUnit = new PinyinMatchUnit(room.getName());
                    double weight = nameMatchUnit.containPinyin(codeMatchUnit);
                    L.e(TAG, "========" + room.getName() + "========" + code + "=========" + weight + "==========");
                    // A name whose pinyin containment score against the spoken code is at least
                    // 0.8 counts as the match. Rooms with an empty name skip this test.
                    if (weight >= 0.8) {
                        matchedRoom = room;
                        break;
                    }
                }
                String roomId = room.getId();
                // Only private rooms can also match by id, compared case-insensitively against the
                // spoken code.
                if (room.isPrivateRoom() && !TextUtils.isEmpty(roomId) && roomId.equalsIgnoreCase(code)) {
                    matchedRoom = room;
                    break;
                }
            }
        }

        if (matchedRoom == null) {
            if (isCodeFind) {//不进行匹配 直接根据群编号进群
                if (chatModel != null) {
                    ChatModel.setChatAction(chatModel, ChatAction.JOIN);
                    ChatModel.setChatCode2(chatModel, code);
                }
                ChatResult.setResultCode(result, VoiceSlaver.ProcessResultCode.Succeed);
                ChatResult.setTts(result, getExecutableString(MainApplication.getInstance()));
            } else {
                // The not-found reply keeps this turn pending, so process retries with the user's
                // next utterance.
                ChatResult.setResultCode(result, VoiceSlaver.ProcessResultCode.TTS_With_NotSure);
                ChatResult.setTts(result, context.getString(R.string.speech_not_find_chat));
                keepSRData = data;
            }
        } else {
            // The resolved room's id replaces the spoken text as chatCode, along with its private
            // flag, for onSpeechEnterRoom.
            if (chatModel != null) {
                ChatModel.setChatAction(chatModel, ChatAction.ENTER);
                ChatModel.setChatCode2(chatModel, matchedRoom.getId());
                ChatModel.setPrivateRoom(chatModel, matchedRoom.isPrivateRoom());
            }

            ChatResult.setResultCode(result, VoiceSlaver.ProcessResultCode.Succeed);
            ChatResult.setTts(result, getExecutableString(MainApplication.getInstance()));
        }
        return result;
    }

    /**
     * For example, "123" gives true, while "" and "12a" give false.
     */
    private boolean isNumeric(String str) {
        if (!TextUtils.isEmpty(str)) {
            Matcher isNot = numberPattern.matcher(str);
            if (!isNot.matches()) {
                return false;
            }
        } else {
            return false;
        }
        return true;

    }

    /**
     * A non-static inner class, so doAction and showLoginPage see the enclosing chatModel and
     * context. The code starts as None and shortcutEnabled starts as false.
     */
    public class ChatResult extends VoiceSlaver.ProcessResult {

        @NonNull
        private ProcessResultCode resultCode = ProcessResultCode.None;
        private String tts;
        private boolean shortcutEnabled = false;

        public static ProcessResultCode getResultCode(ChatResult from) {
            return from.resultCode;
        }

        public static String getTtsText(ChatResult from) {
            return from.tts;
        }

        @Override
        public Object getObject() {
            return null;
        }

        /**
         * Nothing happens when chatModel is null, for example after newSession.
         */
        @Override
        public void doAction() {
            if (chatModel != null) {
                PXCService instance = PXCService.getInstance(context);
                final PXCForCar mPXCForCar = instance.getPXCForCar();
                if (chatModel.getChatAction() == ChatAction.SEE_ALL) {
                    MapEventManager.get().seeAll();
                } else if (chatModel.getChatAction() == ChatAction.EXIT_SEE_ALL) {
                    MapEventManager.get().exitSeeAll();
                } else if (chatModel.getChatAction() == ChatAction.LEAVE) {
                    goOffline();
                } else if (chatModel.getChatAction() == ChatAction.EXIT) {
                    leaveCurrentRoom();
                } else if (chatModel.getChatAction() == ChatAction.ENTER) {

                    // The last argument is 4 while the car connection reports connecting and 1
                    // otherwise. JOIN below uses the same rule.
                    TalkieBridge.getmImpl().onSpeechEnterRoom(chatModel.getChatCode(), chatModel.isPrivate(), mPXCForCar.isConnecting() ? 4 : 1);
                } else if (chatModel.getChatAction() == ChatAction.JOIN) {
                    TalkieBridge.getmImpl().onSpeechJoinRoom(chatModel.getChatCode(), mPXCForCar.isConnecting() ? 4 : 1);
                } else if (chatModel.getChatAction() == ChatAction.LOGIN) {
                    // Login and talking are deferred through runOnVoiceDestroy rather than run
                    // immediately.
                    runOnVoiceDestroy(this::showLoginPage);
                } else if (chatModel.getChatAction() == ChatAction.CHAT) {
                    // The shortcut fragment opens only when all three conditions hold. reqSpeak(2)
                    // is requested either way.
                    if (mPXCForCar.isDAProduct() && mPXCForCar.isConnecting() && shortcutEnabled)
                        ActivityBridge.getImpl().shortCutStartFragment(4);
                    L.d(TAG, "startChat isSplitScreenMode = " + MediaProjectService.getInstance().isSplitScreenMode());
                    runOnVoiceDestroy(() -> ImDispatcher.get().reqSpeak(2));
                }
            }
        }

        @Override
        @NonNull
        public ProcessResultCode getResult() {
            return resultCode;
        }

        @Override
        public String getTTS() {
            return tts;
        }

        public static ProcessResultCode setResultCode(ChatResult from, ProcessResultCode value) {
            from.resultCode = value;
            return value;
        }

        /**
         * Builds the bundle for toLogin. The join type is 4 in split-screen mode and 1 otherwise,
         * and the room id is chatCode, which is null unless the enter-room branch stored a number.
         */
        private void showLoginPage() {
            if (chatModel != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("show_page", 0);
                int clickType = MediaProjectService.getInstance().isSplitScreenMode() ? 4 : 1;
                SpeechJoinRoom speechJoinRoom = new SpeechJoinRoom();
                speechJoinRoom.setType(clickType);
                speechJoinRoom.setRoomId(chatModel.getChatCode());
                bundle.putParcelable("KEY_DATA", speechJoinRoom);
                bundle.putInt("KEY_LOGIN_ACTION", 2);
                ActivityBridge.getImpl().showPageOnProjectionConnected(()->ActivityBridge.getImpl().toLogin(bundle));
            }
        }

        public static String setTts(ChatResult from, String value) {
            from.tts = value;
            return value;
        }

        public static boolean setShortcutEnabled(ChatResult from, boolean value) {
            from.shortcutEnabled = value;
            return value;
        }
    }

    /**
     * Does nothing without a context or a current room. Otherwise it calls offline for that room's
     * id, unlike leaveCurrentRoom.
     */
    private void goOffline() {
        if (context != null) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null) {
                ImDispatcher.get().offline(room.getId());
            }
        }
    }

    /**
     * Does nothing without a context or a current room. Otherwise it calls leaveRoom for that
     * room's id.
     */
    private void leaveCurrentRoom() {
        if (context != null) {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null) {
                ImDispatcher.get().leaveRoom(room.getId());
            }
        }
    }

    /**
     * Holds the action, room code and private flag for one utterance. The instance accessors and
     * the static ones with the 2 suffix read and write the same fields.
     */
    public static class ChatModel {
        private ChatAction chatAction;

        public static ChatAction setChatAction(ChatModel from, ChatAction value) {
            from.chatAction = value;
            return value;
        }

        public static boolean isPrivateRoom(ChatModel from) {
            return from.privateRoom;
        }

        public ChatAction getChatAction() {
            return chatAction;
        }

        public String getChatCode() {
            return chatCode;
        }

        private String chatCode;

        public boolean isPrivate() {
            return privateRoom;
        }

        public void setChatCode(String chatCode) {
            this.chatCode = chatCode;
        }

        public void setPrivate(boolean aPrivate) {
            privateRoom = aPrivate;
        }

        private boolean privateRoom;

        public static String getChatCode2(ChatModel from) {
            return from.chatCode;
        }

        public static String setChatCode2(ChatModel from, String value) {
            from.chatCode = value;
            return value;
        }

        public static boolean setPrivateRoom(ChatModel from, boolean value) {
            from.privateRoom = value;
            return value;
        }
    }
}
