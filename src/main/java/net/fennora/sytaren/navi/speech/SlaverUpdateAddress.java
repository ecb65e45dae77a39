/*
 * Voice handler that lets a user set or change a saved home or company address, with subclasses
 * supplying the setting type, phrase patterns and prompt strings. process routes each utterance: a
 * bare command yields a help prompt and keeps the utterance, a command carrying an address
 * searches places through queryPoiItemsByKeyWord, a map-focused command for this handler's name
 * navigates to the saved address, and a later utterance while one is kept is taken as the missing
 * address. When several places come back the result asks for a list choice, and follow-up turns
 * with keepflag go to executeNaviMultiSelect, which picks by position, distance, serial, paging or
 * pinyin similarity. The pick lives in currentNaviSpeech, the candidates in naviSpeechItems and
 * the list row settings in customItem, all shared with the inner result class. That result's
 * doAction runs after processing and either asks for location permission or saves the pick and may
 * start navigation on a worker thread.
 */
package net.fennora.sytaren.navi.speech;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.ChinesePinYinUtils.PinyinMatchUnit;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.manager.MapEventManager;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.speech.helper.DirectStartNavHelper;
import net.fennora.sytaren.navi.utils.UpdateAddressUtils;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.slaver.SlaverExit;
import net.fennora.sytaren.speech.utils.RandomStringUtils;
import net.fennora.sytaren.speech.utils.SpeechUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;

//设置常用地址: 设置家-修改地址,更新地址,公司-修改地址,更新公司地址,回家;
public abstract class SlaverUpdateAddress extends VoiceSlaver {
    public static final String TAG = "SlaverUpdateAddress";

    /**
     * Context used for string resources, the saved-destination store and address updates; set once
     * in the constructor.
     */
    public Context context;
    public static final Pattern sure = Pattern.compile(
        "确定|是的|好的|好|可以|是");
    public static final Pattern cancel = Pattern.compile("不要|取消|否|不用|不");

    /**
     * Candidates from the last place search or list refinement; every index-based choice reads
     * from it, so it must be filled before a position or serial choice can work. Cleared by
     * newSession and after navigation finishes or finds no position.
     */
    @Nullable
    private List<NaviSpeechItem> naviSpeechItems = null;
    /**
     * The place picked for saving; executeDoAction writes it as the home or company address and
     * startDirectNavi navigates to it.
     */
    @Nullable
    public NaviSpeechItem currentNaviSpeech = null;

    /**
     * One instance shared by every result this handler returns through getCustomItem, so keyWords
     * and type persist across turns until set again.
     */
    @NonNull
    private UpdateAddressCustomItem customItem = new UpdateAddressCustomItem();

    public SlaverUpdateAddress(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "设置常用地址";
    }

    /**
     * Returns the result for one utterance; keepflag selects the list-follow-up path, otherwise
     * commands, map focus and kept-utterance follow-ups are tried in that order.
     */
    @NonNull
    @Override
    public ProcessResult process(@NonNull SRData data, boolean keepflag) {
        SlaverUpdateResult result = new SlaverUpdateResult();
        // Returning the fresh result leaves its code at None with no TTS, so the handler stays
        // silent when navigation is unsupported.
        if(!CustomMadeManager.config().supportNavi()){
            L.d(TAG, "skip when not support nav");
            return result;
        }

        // A follow-up turn while a candidate list is open goes through list selection first.
        if (keepflag) {
            executeNaviMultiSelect(data, result);
            String ttsText = "";
            if(data != null){
                ttsText = data.getRawText();
            }
            // Only text that is non-empty and more than dots counts as a miss here; empty or
            // dot-only text was already counted as unheard inside executeNaviMultiSelect.
            if (!TextUtils.isEmpty(ttsText) && !TextUtils.isEmpty(ttsText.replaceAll("\\.", ""))) {
                // A None code means no selection branch matched. The first miss only re-prompts;
                // the second and later misses speak the final message and exit, e.g. two unmatched
                // replies in a row end the dialog.
                if(result.getResult() == ProcessResultCode.None) {
                    unRecognizedTimes++;
                    if(unRecognizedTimes == 1) {
                        result.setTTS(MainApplication.getInstance().getString(R.string.speech_not_executable_once));
                    } else if(unRecognizedTimes >= 2) {
                        result.setTTS(MainApplication.getInstance().getString(R.string.speech_not_executable));
                        result.setResultCode(ProcessResultCode.Exit);
                        result.setExitFlag(true);
                    }
                }
            }
            return result;
        }

        String ttsText = data.getRawText();
        // One exact phrase is excluded, so it falls straight through to the empty result.
        if (!TextUtils.isEmpty(ttsText) && !"退出群".equals(ttsText)) {
            // A multi-cancel phrase ends the dialog before any address pattern is tried.
            if (SlaverExit.SPEECH_MULTI_CANCEL.matcher(data.getRawText()).matches()) {
                result.setResultCode(ProcessResultCode.Exit);
                return result;
            }

            // The three subclass patterns are tried in order: a command with no address, then two
            // phrasings whose first group holds the spoken address.
            Matcher matcher = getNaviUpdateNoaAddress().matcher(data.getRawText());
            Matcher matcher1 = getNaviUpdateAddress().matcher(data.getRawText());
            Matcher matcher2 = getNaviUpdateAddress2().matcher(data.getRawText());

            //如果存在 直接提示设置导航地址
            if (matcher.matches()) {
                // Keeping the utterance opens the follow-up state: the next turn is read as the
                // address, and results do not report exit by themselves while it is held.
                this.keepSRData = data;
                lastProcessTime = System.currentTimeMillis();
                result.setTTS(getHelpString());
                result.setResultCode(ProcessResultCode.TTS);
                return result;
            } else if (matcher1.matches()) {//设置常用地址:更新地址..地址修改为..
                this.keepSRData = data;
                lastProcessTime = System.currentTimeMillis();
                queryPoiItemsByKeyWord(result, data, matcher1.group(1), getSettingType());
                return result;
            } else if (matcher2.matches()) {//设置常用地址...为更新地址
                this.keepSRData = data;
                lastProcessTime = System.currentTimeMillis();
                queryPoiItemsByKeyWord(result, data, matcher2.group(1), getSettingType());
                return result;
            } else if ("map".equalsIgnoreCase(data.getFocus())) {
                String intent = data.getResult().getResultObject().getPoi_orig();
                String select = data.getResult().getResultObject().getName();
                if (TextUtils.isEmpty(select)) {
                    select = intent;
                }
                //是更新地址指令
                if (getName().equalsIgnoreCase(select)) {
                    // Without fine location permission the turn ends with the permission action,
                    // and the message depends on isPhone.
                    if (!PermissionCheck.checkPermissionGrant("android.permission.ACCESS_FINE_LOCATION")) {
                        result.setAction(SlaveUpdateResultAction.PERMISSION_LOCATION);
                        result.setResultCode(ProcessResultCode.Succeed);
                        result.setExitFlag(true);
                        result.setTTS(context.getString(isPhone() ? R.string.please_open_location_permission : R.string.please_open_location_permission_on_phone));
                        return result;
                    }
                    // A saved location for this setting type makes the command a request to go
                    // there: the saved entry becomes currentNaviSpeech with startNavi set, and the
                    // code is Exit while a route is already being planned, else a waiting-close
                    // success.
                    if (UserDestinationsDao.get().getLocationByOrderId(context, getSettingType()) != null) {
                        Destination destination = UserDestinationsDao.get().queryItem(context, getSettingType());
                        result.setTTS(getUnderstandString());
                        result.setResultCode(NaviDataManager.get().isPlaning() ? ProcessResultCode.Exit : ProcessResultCode.Succeed_With_WAITING_CLOSE);
                        result.setSwitchFront(true);
                        currentNaviSpeech = new NaviSpeechItem();
                        if (destination != null) {
                            currentNaviSpeech.setTitle(destination.getDest_address());
                        }
                        currentNaviSpeech.setStartNavi(true);
                        // The location is read again for the coordinates; if that read returns
                        // null, control falls to the unset prompt below, which replaces the TTS
                        // and code set above.
                        LatLng latLng = UserDestinationsDao.get().getLocationByOrderId(context, getSettingType());
                        if (latLng != null) {
                            currentNaviSpeech.setLat(latLng.latitude);
                            currentNaviSpeech.setLng(latLng.longitude);
                            return result;
                        }
                    }
                    // Nothing saved yet: keep this utterance and ask for the address, so the next
                    // turn supplies it.
                    this.keepSRData = data;
                    lastProcessTime = System.currentTimeMillis();
                    result.setTTS(getUnSetString());
                    result.setResultCode(ProcessResultCode.TTS);
                    return result;
                }
            }
            //是第二次收到的地址
            if (keepSRData != null) {
                if(getRawTextSettingType(data.getRawText()) == -1) {
                    int type_ = getRawTextSettingType(keepSRData.getRawText());
                    if (type_ == 0) {
                        queryPoiItemsByKeyWord(result, keepSRData, ttsText, 0);
                    } else if (type_ == 1) {
                        queryPoiItemsByKeyWord(result, keepSRData, ttsText, 1);
                    } else {
                        queryPoiItemsByKeyWord(result, keepSRData, ttsText, getSettingType());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Drops the candidates and pick from the last session and resets the row type to 1; only
     * setType changes it again when a list is shown.
     */
    @Override
    public void newSession() {
        super.newSession();
        naviSpeechItems = null;
        currentNaviSpeech = null;
        customItem.type = 1;
    }

    /**
     * Resolves a reply while the candidate list is shown. Each selecting branch stores the pick in
     * currentNaviSpeech, gives it the startNavi flag and returns a waiting-close success when
     * navigation is wanted, else a plain success with the exit flag set. Any exception, such as a
     * non-numeric serial, is logged and result is returned as filled so far.
     */
    @NonNull
    public ProcessResult executeNaviMultiSelect(@NonNull SRData data, @NonNull SlaverUpdateResult result) {
        try {
            String ttsText = data.getRawText();
            // An ASR error or empty or dot-only text counts as unheard: the first time one
            // not-recognized variant is spoken, the second and later times the other variant is
            // spoken and the dialog exits.
            if (data.getASRError() != 0L
                || TextUtils.isEmpty(ttsText) || TextUtils.isEmpty(ttsText.replaceAll("\\.", ""))) {
                mSelectTimes++;
                if (mSelectTimes == 1) {
                    result.setTTS(RandomStringUtils.getSpeechNotRecognized(MainApplication.getInstance(), 0));
                } else if (mSelectTimes >= 2) {
                    result.setTTS(RandomStringUtils.getSpeechNotRecognized(MainApplication.getInstance(), 1));
                    result.setResultCode(ProcessResultCode.Exit);
                }
                return result;
            }

            // Whether to navigate after saving is taken from the kept command utterance when there
            // is one, otherwise from this reply.
            boolean startNavi = isNaviActionMatched(data);
            Matcher first = SpeechUtils.select_first_pattern.matcher(data.getRawText());
            Matcher last = SpeechUtils.select_last_pattern.matcher(data.getRawText());
            Matcher nearest = SlaverNavi.NAV_NEAREST_PATTERN.matcher(data.getRawText());
            Matcher farthest = SlaverNavi.NAV_FARTHEST_PATTERN.matcher(data.getRawText());
            Matcher nextMatcher = SpeechUtils.next_page_pattern.matcher(data.getRawText());
            Matcher preMatcher = SpeechUtils.prev_page_pattern.matcher(data.getRawText());
            if (first.matches()) {
                if (naviSpeechItems != null) {
                    currentNaviSpeech = naviSpeechItems.get(0);
                    result.setSelectedIndex(0);
                    if (currentNaviSpeech != null) {
                        // TTS is only set when a command utterance is kept; without it the pick is
                        // still made, silently.
                        if (keepSRData != null) {
                            result.setTTS(getTTSString(currentNaviSpeech));
                        }
                        currentNaviSpeech.setStartNavi(startNavi);
                    }
                    result.setExitFlag(!startNavi);
                    result.setResultCode(
                        startNavi ? ProcessResultCode.Succeed_With_WAITING_CLOSE : ProcessResultCode.Succeed);
                    return result;
                }
            }

            if (last.matches()) {
                if (naviSpeechItems != null) {
                    currentNaviSpeech = naviSpeechItems.get(naviSpeechItems.size() - 1);
                    result.setSelectedIndex(naviSpeechItems.size() - 1);
                    if (currentNaviSpeech != null) {
                        if (keepSRData != null) {
                            result.setTTS(getTTSString(currentNaviSpeech));
                        }
                        currentNaviSpeech.setStartNavi(startNavi);
                    }
                    result.setExitFlag(!startNavi);
                    result.setResultCode(
                        startNavi ? ProcessResultCode.Succeed_With_WAITING_CLOSE : ProcessResultCode.Succeed);
                    return result;
                }
            }

            // Nearest and farthest re-sort the stored list through SlaverNavi.sortItems and keep
            // that order, so later index choices refer to the sorted list.
            if (nearest.matches()) {
                naviSpeechItems = SlaverNavi.sortItems(naviSpeechItems);
                currentNaviSpeech = naviSpeechItems.get(0);
                result.setSelectedIndex(0);
                if (currentNaviSpeech != null) {
                    if (keepSRData != null) {
                        result.setTTS(getTTSString(currentNaviSpeech));
                    }
                    currentNaviSpeech.setStartNavi(startNavi);
                }
                result.setExitFlag(!startNavi);
                result.setResultCode(
                    startNavi ? ProcessResultCode.Succeed_With_WAITING_CLOSE : ProcessResultCode.Succeed);
                return result;
            }

            if (farthest.matches()) {
                naviSpeechItems = SlaverNavi.sortItems(naviSpeechItems);
                currentNaviSpeech = naviSpeechItems.get(naviSpeechItems.size() - 1);
                result.setSelectedIndex(naviSpeechItems.size() - 1);
                if (currentNaviSpeech != null) {
                    if (keepSRData != null) {
                        result.setTTS(getTTSString(currentNaviSpeech));
                    }
                    currentNaviSpeech.setStartNavi(startNavi);
                }
                result.setExitFlag(!startNavi);
                result.setResultCode(
                    startNavi ? ProcessResultCode.Succeed_With_WAITING_CLOSE : ProcessResultCode.Succeed);
                return result;
            }
            //如 第 123
            String numberStr = data.getResult().getResultObject().getSerial();
            if (!TextUtils.isEmpty(numberStr)) {
                int serial = Integer.parseInt(numberStr);
                //大于0
                if (serial > 0) {
                    if (naviSpeechItems != null && serial <= naviSpeechItems.size()) {
                        serial--;
                        currentNaviSpeech = naviSpeechItems.get(serial);
                        result.setSelectedIndex(serial);
                        if (currentNaviSpeech != null) {
                            if (keepSRData != null) {
                                result.setTTS(getTTSString(currentNaviSpeech));
                            }
                            currentNaviSpeech.setStartNavi(startNavi);
                        }
                        result.setExitFlag(!startNavi);
                        result.setResultCode(
                            startNavi ? ProcessResultCode.Succeed_With_WAITING_CLOSE : ProcessResultCode.Succeed);
                        return result;
                    }
                } else {//否则
                    if (naviSpeechItems != null) {
                        int size = naviSpeechItems.size();
                        currentNaviSpeech = naviSpeechItems.get(size - Math.abs(serial));
                        result.setSelectedIndex(size - Math.abs(serial));
                        if (currentNaviSpeech != null) {
                            if (keepSRData != null) {
                                result.setTTS(getTTSString(currentNaviSpeech));
                            }
                            currentNaviSpeech.setStartNavi(startNavi);
                        }
                        result.setExitFlag(!startNavi);
                        result.setResultCode(
                            startNavi ? ProcessResultCode.Succeed_With_WAITING_CLOSE : ProcessResultCode.Succeed);
                        return result;
                    }
                }
            }
            // Paging is offered only for lists of more than four items; refresh page 1 moves
            // forward and -1 back, leaving the pick unchanged.
            if (nextMatcher.matches()) {
                if (naviSpeechItems != null && naviSpeechItems.size() > 4) {
                    result.setResultCode(ProcessResultCode.MultiRefresh);
                    result.setSwitchFront(true);
                    result.setRefreshPage(1);
                    return result;
                }
            }

            if (preMatcher.matches()) {
                if (naviSpeechItems != null && naviSpeechItems.size() > 4) {
                    result.setResultCode(ProcessResultCode.MultiRefresh);
                    result.setSwitchFront(true);
                    result.setRefreshPage(-1);
                    return result;
                }
            }
            // Last resort: match the reply, reduced to its address key when one is found, against
            // the stored titles and locations.
            String intent = SpeechUtils.getNaviAddressKey(data.getRawText());
            if (TextUtils.isEmpty(intent)) {
                intent = data.getRawText();
            }
            List<NaviSpeechItem> list = getNaviSelectResult(intent);
            if (list.size() > 0) {
                // Any match resets the select counter, so unheard replies are counted afresh.
                resetSelectTimes();
                // A single match is selected at once and reports the item's id, not its list
                // position, as the selected index; several matches replace the stored list with
                // the narrowed one and ask again with the search text as keywords.
                if (list.size() == 1) {
                    result.setTTS(getTTSString(currentNaviSpeech));
                    result.setExitFlag(!startNavi);
                    currentNaviSpeech = list.get(0);
                    result.setSelectedIndex(currentNaviSpeech.getId());
                    result.setResultCode(
                        startNavi ? ProcessResultCode.Succeed_With_WAITING_CLOSE : ProcessResultCode.Succeed);
                } else {
                    naviSpeechItems = list;
                    result.setObject(list);
                    customItem.keyWords = intent;
                    result.setResultCode(ProcessResultCode.MultiSelect);
                }
                if (currentNaviSpeech != null) {
                    currentNaviSpeech.setStartNavi(startNavi);
                }
                return result;
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return result;
    }

    /**
     * Claims an utterance with full certainty when its text or the recognizer's place name maps to
     * this handler's setting type, or, for map focus, when the place name equals getName and there
     * is no original place text; anything else scores 0.
     */
    @Override
    public float getProcessCertainty(@NonNull SRData data) {
        if (getRawTextSettingType(data.getRawText()) == getSettingType() ||
                getRawTextActionType(data) == getSettingType()) {
            return 1.0f;
        } else if ("app".equalsIgnoreCase(data.getFocus())
                || "dialog".equalsIgnoreCase(data.getFocus())) {
            if (getRawTextSettingType(data.getRawText()) == getSettingType()) {
                return 1.0f;
            }
        } else if ("map".equalsIgnoreCase(data.getFocus())) {
            String intent = data.getResult().getResultObject().getPoi_orig();
            String select = data.getResult().getResultObject().getName();
            if (TextUtils.isEmpty(intent) && !TextUtils.isEmpty(select)
                    && getName().equalsIgnoreCase(select)) {
                return 1.0f;
            }
        }
        return 0.0f;
    }

    @Override
    public boolean supportKeepContext() {
        return true;
    }

    /**
     * While no utterance is kept, every result of this handler reports itself as an exit.
     */
    public boolean executeIsExit() {
        return keepSRData == null;
    }


    public boolean isRoutePlaning() {
        return NaviDataManager.get().isPlaning();
    }

    /**
     * Scores each stored candidate by pinyin containment of the search text: the title score when
     * non-zero, else the location score, and keeps it only at 0.8 or more, so the 0.6 check passes
     * for each kept item. E.g. title 0.9 keeps it with 0.9; title 0.5 drops it without checking
     * the location; title 0 and location 0.85 keeps it with 0.85. Kept items get their score
     * stored and are sorted by SlaverNavi.similarComparator; with no stored list the result is
     * empty.
     */
    @NonNull
    public List<NaviSpeechItem> getNaviSelectResult(String search) {
        PinyinMatchUnit searchChar = new PinyinMatchUnit(search, true);
        List<NaviSpeechItem> result = new ArrayList<>();
        if (this.naviSpeechItems != null) {
            for (NaviSpeechItem item : this.naviSpeechItems) {
                double similarity = 0.0;
                double s1 = item.getTitleMatchUnit().containPinyin(searchChar);
                if (s1 == 0) {
                    similarity = item.getLocationMatchUnit().containPinyin(searchChar);
                }
                L.i(TAG, "---" + item.getTitle() + "---" + s1 + "---"
                        + item.getLocation() + "----" + similarity + "--------------" + search);
                if (s1 > 0 ? s1 < 0.8 : similarity <= 0 || similarity < 0.8) {
                    continue;
                }
                double similarity0 = Math.max(s1, similarity);
                if (similarity0 > 0.6) {
                    item.setKeySimilar(similarity0);
                    result.add(item);
                }
            }
        }
        Collections.sort(result, SlaverNavi.similarComparator);
        return result;
    }

    /**
     * Holds the four text views of one list row in the row's tag; only the item class below
     * creates it.
     */
    public class ViewHolder {
        public TextView indexView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView distanceView;

        private ViewHolder() {
        }
    }

    /**
     * Row binder and list-type marker for candidate lists shown with MultiSelect results.
     */
    public class UpdateAddressCustomItem extends SpeechConstant.CustomItem {
        public int type;

        private UpdateAddressCustomItem() {
        }

        /**
         * Inflates a row only when no view is recycled, but looks the views up again on every
         * call, so a recycled view must come from the same layout. The index shown is 1-based,
         * e.g. position 0 shows 1.
         */
        @NonNull
        @Override
        public View bindView(Context context, @NonNull SpeechConstant.ItemEntry entry, int postion, @Nullable View convertView) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_speech_multi_navi, null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.indexView = convertView.findViewById(R.id.tv_navi_index);
            viewHolder.titleView = convertView.findViewById(R.id.tv_navi_title);
            viewHolder.subtitleView = convertView.findViewById(R.id.tv_navi_subtitle);
            viewHolder.distanceView = convertView.findViewById(R.id.tv_navi_distance);

            viewHolder.indexView.setText(String.valueOf(postion + 1));
            viewHolder.titleView.setText(entry.getTitle());
            viewHolder.subtitleView.setText(entry.getSubTitle());
            viewHolder.distanceView.setText(entry.getDescription());
            return convertView;
        }

        /**
         * Ors bit value 2 into the type when navigation should follow, e.g. home type 4 becomes 6
         * and company type 8 becomes 10.
         */
        public void setType(int type, boolean startNavi) {
            if (startNavi) {
                this.type = type | 2;
            } else {
                this.type = type;
            }
        }

        @Override
        public int getCustomItemType() {
            return type;
        }

    }

    /**
     * Maps the recognizer's place name to a setting type: the home word gives 0, the company word
     * 1, anything else -1.
     */
    public static int getRawTextActionType(@NonNull SRData data) {
        String name = data.getResult().getResultObject().getName();
        if ("家".equalsIgnoreCase(name)) {
            return 0;
        } else if ("公司".equalsIgnoreCase(name)) {
            return 1;
        }

        return -1;
    }

    //0,家; 1,公司; 其他:-1
    public static int getRawTextSettingType(@NonNull String content) {
        Map<Integer, String> map = UpdateAddressUtils.getSettingValue(content);
        // Home is checked first, so text whose map holds both keys reports 0.
        if(map.containsKey(0)){
            return 0;
        }else if(map.containsKey(1)){
            return 1;
        }
        return -1;
    }

    /**
     * Result of one turn, filled by the outer methods through package-private setters and read by
     * the caller. The code starts as None, the selected index as -1 and the action as NAV_ACTION,
     * so doAction saves the pick unless a permission branch switched the action.
     */
    public class SlaverUpdateResult extends VoiceSlaver.ProcessResult {
        @NonNull
        private ProcessResultCode resultCode = ProcessResultCode.None;
        private int selectedIndex = -1;
        private String ttsText;
        private int refreshPage;
        private boolean exitFlag;
        private boolean switchFront;
        private SlaveUpdateResultAction action = SlaveUpdateResultAction.NAV_ACTION;
        @Nullable
        private Object object;

        @Nullable
        @Override
        public Object getObject() {
            return object;
        }

        void setObject(Object object) {
            this.object = object;
        }

        void setAction(SlaveUpdateResultAction action) {
            this.action = action;
        }

        @Override
        public boolean switchECFront() {
            return this.switchFront;
        }

        @Nullable
        @Override
        public SpeechConstant.CustomItem getCustomItem() {
            // Returns the outer handler's shared item, so every result shows the latest keywords
            // and type.
            return customItem;
        }

        void setSwitchFront(boolean switchFront) {
            this.switchFront = switchFront;
        }

        @Override
        public int getRefreshPage() {
            return refreshPage;
        }

        void setRefreshPage(int refreshPage) {
            this.refreshPage = refreshPage;
        }

        /**
         * A result exits when its flag was set or when the handler holds no kept utterance, so
         * clearing keepSRData ends the dialog even for results without the flag.
         */
        @Override
        public boolean isExit() {
            return exitFlag || executeIsExit();
        }

        void setExitFlag(boolean exitFlag) {
            this.exitFlag = exitFlag;
        }

        @Override
        public String getTTS() {
            return ttsText;
        }

        void setTTS(String ttsText) {
            this.ttsText = ttsText;
        }

        @Override
        public int getSelectedIndexFromDialog() {
            return selectedIndex;
        }

        void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @NonNull
        @Override
        public ProcessResultCode getResult() {
            return resultCode;
        }

        void setResultCode(@NonNull ProcessResultCode resultCode) {
            this.resultCode = resultCode;
        }

        /**
         * The permission path requests location access with request code 6, only when there is a
         * top activity and access is still missing; the navigation path saves the pick and may
         * navigate.
         */
        @Override
        public void doAction() {
            if (action == SlaveUpdateResultAction.PERMISSION_LOCATION) {
                if (ActivityStackManager.getInstance().getTopActivity() != null) {
                    if(!PermissionCheck.checkPermissionGrant("android.permission.ACCESS_FINE_LOCATION")) {
                        PermissionCheck.startCheckPermission(6);
                    }
                }
            } else if (action == SlaveUpdateResultAction.NAV_ACTION) {
                executeDoAction();
            }
        }

        /**
         * Saves currentNaviSpeech as this handler's setting type, then starts navigation only when
         * no route is being planned and either the item is flagged or the kept utterance matches
         * the navigation pattern. With no current item nothing happens.
         */
        public void executeDoAction() {
            if (currentNaviSpeech != null) {
                UpdateAddressUtils.updateAddress(context, getSettingType(), currentNaviSpeech);
                boolean needNavAction = false;
                if (!NaviDataManager.get().isPlaning()) {
                    if (currentNaviSpeech.isStartNavi() || keepSRData != null
                        && getNaviAction().matcher(keepSRData.getRawText()).matches()) {
                        needNavAction = true;
                    }
                }
                if (needNavAction) {
                  startDirectNavi();
                }
            }

        }

        /**
         * Navigation starts on the shared thread pool; the callback later rewrites this result's
         * code and TTS and hands it to finishListener when one is set.
         */
        private void startDirectNavi() {
            if (currentNaviSpeech == null) {
                return;
            }
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> DirectStartNavHelper.directStartNavBySpeechItem(context, currentNaviSpeech, state -> {
                L.d(TAG, "state = " + state);
                // State -1 reports a route failure and exits but keeps the pick and list; -2
                // reports a missing position and 1 exits with empty TTS, and both clear them.
                // Other states are only logged.
                if (state == -1) {
                    resultCode = ProcessResultCode.Exit;
                    ttsText = MainApplication.getInstance().getString(R.string.plan_route_failure);
                    if (finishListener != null) {
                        finishListener.onExeFinish(SlaverUpdateResult.this);
                    }
                } else if (state == -2) {
                    resultCode = ProcessResultCode.Exit;
                    ttsText = "未获取到当前位置";
                    if (finishListener != null) {
                        finishListener.onExeFinish(SlaverUpdateResult.this);
                    }
                    currentNaviSpeech = null;
                    naviSpeechItems = null;
                } else if (state == 1) {
                    resultCode = ProcessResultCode.Exit;
                    ttsText = "";
                    if (finishListener != null) {
                        finishListener.onExeFinish(SlaverUpdateResult.this);
                    }
                    currentNaviSpeech = null;
                    naviSpeechItems = null;
                }
            }));
        }
    }

    public enum SlaveUpdateResultAction {
        PERMISSION_LOCATION,
        NAV_ACTION,
        ;
    }

    /**
     * Checks the kept command utterance first, so a bare list choice inherits the navigation
     * intent of the command that opened the list.
     */
    private boolean isNaviActionMatched(SRData srData) {
        if (keepSRData != null) {
            return getNaviAction().matcher(keepSRData.getRawText()).matches();
        } else if (srData != null) {
            return getNaviAction().matcher(srData.getRawText()).matches();
        }
        return false;
    }

    /**
     * Subclass hooks: two address patterns with the address in group 1, the bare command pattern,
     * the navigation-intent pattern, the setting type, 0 for home and 1 for company as the prompts
     * below use them, and the prompt strings.
     */
    public abstract Pattern getNaviUpdateAddress();

    public abstract Pattern getNaviUpdateAddress2();

    public abstract int getSettingType();

    public abstract Pattern getNaviUpdateNoaAddress();

    public abstract String getHelpString();

    public abstract Pattern getNaviAction();

    @NonNull
    @Override
    public String getHelpTips(boolean first) {
        if(!first && keepSRData != null) {
            return getHelpString();
        }
        return "";
    }

    @NonNull
    public String getTTSString(@NonNull NaviSpeechItem destinationEntity) {
        if (getSettingType() == 0 || getSettingType() == 1) {
            if (getSettingType() == 0) {
                return context.getResources().getString(R.string.speech_navi_update_home_success);
            } else if (getSettingType() == 1) {
                return context.getResources().getString(R.string.speech_navi_update_company_success);
            }
        }
        return context
                .getResources()
                .getString(R.string.speech_understand_map_query)
                .replace("##", destinationEntity.getTitle());
    }

    /**
     * Searches places for the spoken address, stores them in naviSpeechItems and turns them into a
     * permission request, a not-found prompt, a direct pick or a list choice.
     */
    @NonNull
    public SlaverUpdateResult queryPoiItemsByKeyWord(@NonNull SlaverUpdateResult result,
                                         @NonNull SRData data,
                                         @NonNull String searchResult,
                                         int POI_TYPE) {
        if (!PermissionCheck.checkPermissionGrant("android.permission.ACCESS_FINE_LOCATION")) {
            result.setAction(SlaveUpdateResultAction.PERMISSION_LOCATION);
            result.setResultCode(ProcessResultCode.Succeed);
            result.setExitFlag(true);
            result.setTTS(context.getString(isPhone() ? R.string.please_open_location_permission : R.string.please_open_location_permission_on_phone));
            return result;
        }
        // The search result is stored before the presenter check; if the presenter is no longer
        // alive the turn just exits with that list left in place.
        naviSpeechItems = MapEventManager.get().getDestinationBySpeech(searchResult);
        if(!VoicePresenter.getPresenter().isAlive()){
            result.setResultCode(ProcessResultCode.Exit);
            return result;
        }
        // A null list is reported as no position being available, separate from an empty list
        // meaning nothing was found.
        if (naviSpeechItems == null) {
            result.setTTS(context.getString(R.string.speech_understand_map_destination_no_location));
            result.setResultCode(ProcessResultCode.TTS_With_NotSure);
            return result;
        }
        // Nothing found: the prompt fills ### with the address and $$$ with the home or company
        // word and keeps the utterance for a retry; other types get no prompt text. The second
        // miss speaks the give-up message and exits, e.g. two unknown addresses end the dialog.
        if (naviSpeechItems.size() == 0) {
            if (POI_TYPE == 0) {
                result.setTTS(context.getString(R.string.speech_navi_setting_unknow_address)
                    .replace("###", searchResult)
                    .replace("$$$", "家"));
                this.keepSRData = data;
                lastProcessTime = System.currentTimeMillis();
            } else if (POI_TYPE == 1) {
                result.setTTS(context.getString(R.string.speech_navi_setting_unknow_address)
                    .replace("###", searchResult)
                    .replace("$$$", "公司"));
                this.keepSRData = data;
                lastProcessTime = System.currentTimeMillis();
            }
            result.setResultCode(ProcessResultCode.TTS_With_NotSure);
            unFoundTimes++;
            if (unFoundTimes >= 2) {
                result.setTTS(MainApplication.getInstance().getString(R.string.speech_unknow_address_twice));
                result.setResultCode(ProcessResultCode.Exit);
            }
            return result;
        }
        boolean startNav = isNaviActionMatched(data);

        // When the Ni voice is supported and the config hides the selection list for it, only the
        // first place is kept, so the single-item branch below picks it.
        if (supportNiVoice() && !KeyConfig.sdkConfig().isShowPoiSelectOnNi()) {
            if (naviSpeechItems != null && naviSpeechItems.size() > 0) {
                naviSpeechItems = naviSpeechItems.subList(0, 1);
            }
        }

        // One place is chosen directly; whether the dialog exits depends on the startNav flag.
        if (naviSpeechItems != null && naviSpeechItems.size() == 1) {
            result.setTTS(getTTSString(currentNaviSpeech));
            result.setExitFlag(!startNav);
            currentNaviSpeech = naviSpeechItems.get(0);
            result.setSelectedIndex(currentNaviSpeech.getId());
            result.setResultCode(
                startNav ? ProcessResultCode.Succeed_With_WAITING_CLOSE : ProcessResultCode.Succeed);
            return result;
        }
        // Several places: keywords fall back to the raw text when the search text is empty, and
        // the row type is 4 for home and 8 otherwise, with bit 2 added when navigation should
        // follow.
        customItem.keyWords = TextUtils.isEmpty(searchResult) ? data.getRawText() : searchResult;
        result.setObject(naviSpeechItems);
        result.setSwitchFront(true);
        customItem.setType(getSettingType() == 0 ? 4 : 8, startNav);
        result.setResultCode(ProcessResultCode.MultiSelect);

        return result;
    }

    public abstract String getName();

    public abstract String getSetSuccessString();

    public abstract String getUnderstandString();

    public abstract String getUnSetString();

}
