/*
 * Stores user settings as integer values keyed by name in the user_settings SQLite table and
 * serves reads from a static in-memory map. The first read loads every row into settingsCache
 * through queryAllSettings. The typed query methods then look a key up through querySettingValue,
 * where a missing key yields -1 that each method maps to its own default. Writes go through
 * update(int), which changes the row and the cached entry inside one transaction. On a pool thread
 * it then asks for a server sync, tells the calling activity and runs the callables registered for
 * that key. Wake-word strings are read from SpUtil instead of the table.
 */
package net.fennora.sytaren.common.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.EngineBridge;
import net.fennora.sytaren.bridge.HttpSyncBridge;
import net.fennora.sytaren.common.base.IBaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.database.dao.base.BaseDao;
import net.fennora.sytaren.common.database.http.HttpEvent;
import net.fennora.sytaren.common.database.model.NativeSetting;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.httpapi.model.UserSettingsEntity;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.jetbrains.annotations.NotNull;

public class SettingsDao extends BaseDao<NativeSetting, UserSettingsEntity> {
    public static String TAG = "SettingsDao";

    public static final String KEY_VOICE_BROADCAST = "voice_broadcast";//播报开关
    public static final String KEY_CONSECUTIVE_TALK = "key_consecutive_talk"; //小易说模式
    public static final String KEY_ONE_SHOT = "key_one_shot"; //说完即停
    public static final String KEY_GLOBE_MVW_TXZ = "key_globe_mvw";////全局语义
    public static final String KEY_GLOBE_MVW_XF = "key_mwv";////全局语义
    public static final String KEY_REPORT_MONITOR = "report_monitor";// 实时路况推送
    public static final String KEY_REPORT_NAV = "report_nav";  // 播报模式相关
    public static final String KEY_REPORT_SHARED = "report_shared";  // 是否正在分享导航相关
    public static final String KEY_MY_PLACE = "my_place";  // 家、公司的位置信息 //导航通用
    public static final String KEY_CAR_DESKTOP = "key_car_desktop";  // 车机桌面
    public static final String KEY_NAVI_MESSAGE = "navi_message";// 导航信息
    public static final String KEY_NAVI_CAR_LINE = "navi_car_line";// 车道线
    public static final String KEY_NAVI_MOTO_CAR_LINE = "navi_moto_car_line";// 摩托车路口放大
    public static final String KEY_SCREEN_ALWAYS_LIGHT = "screen_always_light";// 屏幕常亮
    public static final String KEY_SPEECH_WEAK_TXZ = "key_speech_weak_txz"; //是否启动运行小易说的唤醒(开启带删词)
    public static final String KEY_SPEECH_WEAK_XF = "key_speech_weak"; //是否启动运行小易说的唤醒(无带删词)
    public static final String KEY_NET_SHARE = "key_net_share";
    public static final String KEY_SHAKE_SPEECH = "shake_speech";
    public static final String KEY_NAVI_PREFER_HIGHTSPEED = "navi_prefer_hightspeed";
    public static final String KEY_NAVI_PREFER_AVOIDHIGHSPEED = "navi_prefer_avoidhightspeed";
    public static final String KEY_NAVI_PREFER_CONGEST = "navi_prefer_congestion";
    public static final String KEY_NAVI_PREFER_COST = "navi_prefer_cost";
    public static final String KEY_DEFAULT_MVW_KEYWORDS = "key_default_mwv_keywords";
    public static final String KEY_MVW_FOR_EC = "key_mwv_for_ec";
    public static final String KEY_MVW_KEYWORDS = "key_mwv_keywords";  //唤醒词
    public static final String KEY_CAR_MVW_KEYWORDS = "key_car_mwv_keywords";  //车端唤醒词
    public static final String KEY_WECHAT_NOTIFY = "key_wechat_read";  //微聊的新消息通知
    public static final String KEY_CAR_ORI_HEAD_UP = "car_ori_head_up";  //车头向上
    public static final String KEY_CURRENT_TRAFFIC = "current_traffic";  // 当前路线路况
    public static final String KEY_CURRENT_NAVI_TRAFFIC = "current_navi_traffic";  // 导航巡航路况
    public static final String KEY_FRONT_TRAFFIC = "front_traffic";  // 前方道路的路况信息
    public static final String KEY_WRC_GUIDE = "key_wrc_guide";  // //无线CarPlay 原车导航语音开关
    public static final String KEY_EASY_CONNECT_WIFI = "key_easy_connect_wifi";  // 易连wifi
    public static final String KEY_SEEING_CAN_BE_SAY_TXZ = "key_seeing_can_be_say";  // 所见即可说
    public static final String KEY_SEEING_CAN_BE_SAY_XF = "key_seeing_can_be_say_xf";  // 所见即可说
    public static final String KEY_AUTO_PLAYING = "key_auto_playing";  //是否自动播放新闻
    public static final String KEY_WEB_WEIXIN_BROADCAST = "key_web_weixin_broadcast";
    public static final String KEY_IM_SHARE_ADDRESS = "key_im_share_address";
    public static final String KEY_MAP_MODEL = "map_model";  // 地图模式(自动,白天模式,夜间模式)
    public static final String KEY_AUTO_CRUISE = "key_auto_cruise";   //自动巡航
    public static final String KEY_INNER_PROJECT_TIPS = "key_inner_project_tips1";   //所见可得提示开关
    public static final String KEY_SPEECH_HELP_TIPS_SHOW_CNT = "key_speech_help_tips_show_cnt"; //使用语音总次数(不计算自己触发的)
    public static final String KEY_DISPLAY_CROSS_LARGE_BITMAP = "key_display_cross_large_bitmap";
    public static final String KEY_SCREEN_ORI = "screen_ori";   //车头向上的开关
    public static final String KEY_SHOW_WATER_PRINT = "key_show_water_print";   //足迹开关
    public static final String KEY_SPEECH_SHOW = "key_speech_show";
    public static final String MINI_ADVANCE = "mini_advance";   //轻量级平台通讯进阶版开关
    public static final String KEY_REDUCE_MUSIC_WHEN_BROADCASTING = "key_pause_music_when_broadcasting"; //播报时是否降低音乐音量的开关


    public static final int BROADCAST_TYPE_MUTE = 0; //静音
    public static final int BROADCAST_TYPE_DETAIL = 1; //详细
    public static final int BROADCAST_TYPE_CONCISE = 2; //简洁
    /**
     * Map and broadcast modes are plain integers because setting_value is an integer column;
     * queryMapModel turns an unset map mode (-1) into 0, which is MAP_MODEL_AUTO.
     */
    public static final int MAP_MODEL_AUTO = 0;
    public static final int MAP_MODEL_DAY = 1;
    public static final int MAP_MODEL_NIGHT = 2;

    /**
     * update returns this value on every path, including when the database write throws and is
     * only logged.
     */
    public static final int UPDATE_RET_SUCCESS = 0;

    /**
     * Shared by all instances. The key is setting_name and the value is the row read from
     * user_settings. It stays null until the first queryAllSettings or update call, and from then
     * on it is edited in place rather than reloaded.
     */
    @Nullable
    public static Map<String, NativeSetting> settingsCache;
    /**
     * Per-key lists of callables that update runs on a pool thread after that key is written; the
     * copy-on-write list lets a callable be removed while another thread iterates the list.
     */
    @NonNull
    private Map<String, CopyOnWriteArrayList<Callable>> valueChangeCallbacks = new HashMap<>();

    @NotNull
    public synchronized Map<String, NativeSetting> queryAllSettings(Context context) {
        if (settingsCache != null) {
            return settingsCache;
        }
        Map<String, NativeSetting> map = new HashMap<>();
        settingsCache = map;
        // The fill holds the class lock as well as the instance lock taken by the synchronized
        // method.
        synchronized (SettingsDao.class) {
            long start = System.currentTimeMillis();
            map.clear();
            // This is the same object as the current one, since the private constructor is only
            // called from getInstance.
            SettingsDao settingsDao = getInstance(context);
            try {
                SQLiteDatabase db = settingsDao.dbHelper.getReadableDatabase();
                if (db.isOpen()) {
                    try (Cursor cursor = db.query("user_settings", new String[]{"*"}, null, null, null, null, null, null)) {
                        while (cursor.moveToNext()) {
                            String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
                            String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                            long time = cursor.getLong(cursor.getColumnIndex("time"));
                            int sync_service = cursor.getInt(cursor.getColumnIndex("sync_service"));
                            int id = cursor.getInt(cursor.getColumnIndex("id"));
                            String key = cursor.getString(cursor.getColumnIndex("setting_name"));
                            int setting_value = cursor.getInt(cursor.getColumnIndex("setting_value"));
                            NativeSetting nativeSetting = new NativeSetting();
                            nativeSetting.setUuid(uuid);
                            nativeSetting.setUser_id(user_id);
                            nativeSetting.setTime(time);
                            nativeSetting.setId(id);
                            nativeSetting.setSetting_value(setting_value);
                            map.put(key, nativeSetting);
                        }
                    }
                }
            } catch (Exception e) {
                L.e(TAG, e);
            }
            long end = System.currentTimeMillis();
            L.w(TAG, "Query All setting cost:" + (end - start));
        }
        return map;
    }

    private SQLiteOpenHelper dbHelper;

    /**
     * Takes the shared helper, so every instance works on the same settings.db.
     */
    private SettingsDao(Context context) {
        dbHelper = SettingsSQLiteOpenHelper.getInstance(context);
    }

    /**
     * Returns the stored integer for key, or -1 when the key has no row; callers treat -1 as never
     * set and pick their own default. A stored -1 reads the same as a missing key.
     */
    private synchronized int querySettingValue(Context context, String key) {
        Map<String, NativeSetting> map = queryAllSettings(context);
        if (map.containsKey(key)) {
            return map.get(key).getSetting_value();
        }
        return -1;
    }

    private static SettingsDao instance;

    /**
     * Lazy singleton; only the Context of the first call reaches the helper.
     */
    public synchronized static SettingsDao getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsDao(context);
        }
        return instance;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "user_settings";
    }

    @Override
    public SQLiteDatabase getReadableDatabase(Context context) {
        return SettingsSQLiteOpenHelper.getInstance(context).getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase(Context context) {
        return SettingsSQLiteOpenHelper.getInstance(context).getWritableDatabase();
    }

    @Nullable
    @Override
    @Deprecated
    public List<NativeSetting> queryAll(Context context) {
        return null;
    }

    /**
     * Default-on: true when unset (-1) or stored as 1, so a stored 0 turns it off, and any other
     * number, such as 2, also reads as off.
     */
    public boolean queryVoiceBroadcast(Context context) {
        int ret = querySettingValue(context, KEY_VOICE_BROADCAST);
        return ret == -1 || ret == 1;
    }

    public boolean queryFrontTraffic(Context context) {
        int ret = querySettingValue(context, KEY_FRONT_TRAFFIC);
        return ret == -1 || ret == 1;
    }

    public boolean queryInnerProjectTipsEnable(Context context) {
        // Always off under Config.isFord() without reading the table; otherwise default-off
        // through querySettings.
        if(Config.isFord()){
            return false;
        }
        return querySettings(context, KEY_INNER_PROJECT_TIPS, false);
    }

    public boolean queryShowWaterPrint(Context context) {
        // When Config.isStand() is false the table is not read and the result is false; otherwise
        // only a stored 1 gives true.
        return Config.isStand() && querySettingValue(context, KEY_SHOW_WATER_PRINT) == 1;
    }

    public boolean queryHeadUp(Context context) {
        int ret = querySettingValue(context, KEY_CAR_ORI_HEAD_UP);
        return ret == -1 || ret == 1;
    }

    public synchronized boolean queryWebWeiXinBroadcast(Context context) {
        int ret = querySettingValue(context, KEY_WEB_WEIXIN_BROADCAST);
        return ret == -1 || ret == 1;
    }

    public boolean queryWrcOriGuideOn(Context context) {
        int ret = querySettingValue(context, KEY_WRC_GUIDE);
        return ret == -1 || ret == 1;
    }

    public boolean queryCurrentTraffic(Context context) {
        int ret = querySettingValue(context, KEY_CURRENT_TRAFFIC);
        return ret == -1 || ret == 1;
    }

    public boolean queryCurrentNaviTraffic(Context context) {
        // Default-off: only a stored 1 gives true, so an unset key (-1) reads as false.
        int ret = querySettingValue(context, KEY_CURRENT_NAVI_TRAFFIC);
        return ret == 1;
    }

    public boolean queryEasyConnectWifiEnable(Context context) {
        int ret = querySettingValue(context, KEY_EASY_CONNECT_WIFI);
        return ret == -1 || ret == 1;
    }

    public boolean queryMiniAdvance(Context context) {
        int ret = querySettingValue(context, MINI_ADVANCE);
        return ret == 1;
    }

    public boolean queryNaviMessage(Context context) {
        int ret = querySettingValue(context, KEY_NAVI_MESSAGE);
        return ret == -1 || ret == 1;
    }

    public boolean queryReportMonitor(Context context) {
        int ret = querySettingValue(context, KEY_REPORT_MONITOR);
        return ret == -1 || ret == 1;
    }

    public boolean queryScreenAlwaysLight(Context context) {
        int ret = querySettingValue(context, KEY_SCREEN_ALWAYS_LIGHT);
        return ret == -1 || ret == 1;
    }

    /**
     * The checks run in order and the first decisive one wins. Car reversing forces false. An
     * engine choice of 1 in SpUtil (default 2) forces true without reading the setting. An engine
     * without wake-up support forces false. Only then is KEY_SPEECH_WEAK_XF read, where anything
     * but a stored 0, including unset, means on.
     */
    public boolean querySpeechWakeUp(Context context) {
        boolean isCarReversing = PXCService.getInstance(context).getPXCForCar().isCarReversing();
        if (isCarReversing) {
            return false;
        }
        boolean isXunfeiEngine = SpUtil.getInt(context, "KEY_SPEECH_ENGINE", 2) == 1;
        if (isXunfeiEngine) {
            return true;
        }
        boolean supportedSpeech = EngineBridge.getImpl().supportSpeechWakeup();
        if (!supportedSpeech) {
            return false;
        }
        int ret = querySettingValue(context, KEY_SPEECH_WEAK_XF);
        return ret != 0;
    }

    /**
     * Reads the same key as querySpeechWakeUp but skips its car, engine and support checks; unset
     * counts as on.
     */
    public boolean querySpeechByLocal(Context context) {
        int ret = querySettingValue(context, KEY_SPEECH_WEAK_XF);
        return ret != 0;
    }

    public boolean queryNetShareEnable(Context context) {
        int ret = querySettingValue(context, KEY_NET_SHARE);
        return ret == -1 || ret == 1;
    }

    public boolean queryCarDeskTop(Context context) {
        int ret = querySettingValue(context, KEY_CAR_DESKTOP);
        return ret == 1;
    }

    public boolean querySettings(Context context, String key) {
        return querySettings(context, key, true);
    }

    /**
     * Generic boolean read. With defaultValue true, an unset key reads as on, so -1 or 1 give
     * true. With false, only a stored 1 gives true. For example, a stored 0 is false in both
     * modes.
     */
    public boolean querySettings(Context context, String key, boolean defaultValue) {
        int ret = querySettingValue(context, key);
        if (defaultValue) {
            return ret == -1 || ret == 1;
        } else {
            return ret == 1;
        }
    }

    /**
     * Negative values, including unset -1, become 0; other values are returned unchecked, so a
     * stored 5 comes back as 5.
     */
    public synchronized int queryMapModel(Context context) {
        int ret = querySettingValue(context, KEY_MAP_MODEL);
        return ret < 0 ? 0 : ret;
    }

    /**
     * An unset counter reads as 0 rather than -1.
     */
    public int querySpeechUseCnt(Context context) {
        int ret = querySettingValue(context, KEY_SPEECH_HELP_TIPS_SHOW_CNT);
        return ret < 0 ? 0 : ret;
    }

    /**
     * Returns the raw value, so -1 when the key has never been written.
     */
    public int queryScreenOri(Context context) {
        return querySettingValue(context, KEY_SCREEN_ORI);
    }

    /**
     * Keeps each callable at most once per key; registering an equal callable again is ignored.
     */
    public void addValueChangeCallBack(String key, Callable callable) {
        if (valueChangeCallbacks.containsKey(key)) {
            if (!valueChangeCallbacks.get(key).contains(callable)) {
                valueChangeCallbacks.get(key).add(callable);
            }
        } else {
            CopyOnWriteArrayList<Callable> list = new CopyOnWriteArrayList<>();
            list.add(callable);
            valueChangeCallbacks.put(key, list);
        }
    }

    /**
     * An unknown key or a callable that is not registered is ignored.
     */
    public void removeValueChangeCallback(String key, Callable callable) {
        CopyOnWriteArrayList<Callable> callables = valueChangeCallbacks.get(key);
        if(callables!=null){
            callables.remove(callable);
        }
    }

    /**
     * Reads from SpUtil, not the table. An empty stored value falls back to the SDK's custom
     * wake-up word, but only when Config.isSdk() and that word is non-empty; otherwise the empty
     * string is returned.
     */
    public String getCarMvwKeywords() {
        String s = SpUtil.getString(MainApplication.getInstance(), KEY_CAR_MVW_KEYWORDS, "");
        if (TextUtils.isEmpty(s) && Config.isSdk() && !TextUtils.isEmpty(KeyConfig.sdkConfig().getCustomWakeupWord())) {
            return KeyConfig.sdkConfig().getCustomWakeupWord();
        }
        return s;
    }

    /**
     * Two-level fallback in SpUtil: KEY_MVW_KEYWORDS first, then KEY_DEFAULT_MVW_KEYWORDS, then
     * defaultValue. For example, with neither key stored, getMvwKeywords("x") returns "x".
     */
    public String getMvwKeywords(String defaultValue) {
        //使用默认的唤醒词
        String def = SpUtil.getString(MainApplication.getInstance(), KEY_DEFAULT_MVW_KEYWORDS, defaultValue);
        return SpUtil.getString(MainApplication.getInstance(), KEY_MVW_KEYWORDS, def);
    }

    public String getMvwKeywords() {
        return getMvwKeywords("");
    }

    public synchronized int updateMapModel(@NonNull Context context, int value) {
        return update(context, KEY_MAP_MODEL, value);
    }

    public synchronized int updateBroadcastModel(@NonNull Context context, int value) {
        return update(context, KEY_REPORT_NAV, value);
    }

    /**
     * Stores true as 1 and false as 0, the values the boolean query methods test for.
     */
    public synchronized int update(@NonNull final Context context, final String key, final boolean value) {
        return update(context, key, value ? 1 : 0);
    }

    /**
     * Writes one setting and keeps settingsCache in step with the table.
     */
    public synchronized int update(@NonNull final Context context, final String key, final int value) {
        L.p(TAG, "update()->>key:" + key + " value:" + value);
        // Loads the cache first so that the cached entry can be edited below.
        if (settingsCache == null) {
            settingsCache = queryAllSettings(context);
        }
        ContentValues values;
        String user_id = Accounts.getUserId(context);
        String uuid = AppUtil.getImei(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            if (db.isOpen()) {
                db.beginTransaction();
                values = new ContentValues();
                // Each write stamps the time and resets sync_service to 0; an existing row keeps
                // its user_id and uuid as first inserted.
                values.put("time", System.currentTimeMillis());
                values.put("sync_service", 0);
                values.put("setting_value", value);
                try {
                    boolean isExist = false;

                    // Looks the row up by setting_name; if several rows share the name, only the
                    // first one the cursor returns is updated.
                    try (Cursor cursor = db.query("user_settings", new String[]{"*"}, String.format("%s = ?", "setting_name"), new String[]{key}, null, null, null, null)) {
                        if (cursor.moveToNext()) {
                            isExist = true;
                            String id = Integer.toString(cursor.getInt(cursor.getColumnIndex("_id")));
                            db.update("user_settings", values, "_id = ?", new String[]{id});
                            // The cached entry is changed in place, so objects taken earlier from
                            // queryAllSettings see the new value.
                            NativeSetting nativeSetting = settingsCache.get(key);
                            nativeSetting.setSetting_value(value);
                        }
                    }

                    if (!isExist) {
                        // A new row gets the account's user_id when one exists, otherwise the
                        // device uuid from AppUtil.getImei; the cached copy gets both values.
                        if (TextUtils.isEmpty(user_id)) {
                            values.put("uuid", uuid);
                        } else {
                            values.put("user_id", user_id);
                        }
                        values.put("setting_name", key);
                        db.insert("user_settings", null, values);
                        NativeSetting nativeSetting = new NativeSetting();
                        nativeSetting.setUuid(uuid);
                        nativeSetting.setUser_id(user_id);
                        nativeSetting.setTime(System.currentTimeMillis());
                        nativeSetting.setSetting_value(value);
                        settingsCache.put(key, nativeSetting);
                    }
                    // Marked successful only after the update or insert finishes; if a step
                    // throws, endTransaction in finally rolls the write back and the exception is
                    // logged below.
                    db.setTransactionSuccessful();
                } finally {
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }

        // Runs whether or not the local write succeeded. Because it runs on a pool thread, update
        // returns before the server sync, the activity notice and the callbacks run.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpSyncBridge.getImpl().syncDatabaseData2Service(new HttpEvent("edit", 2));
                // Only an IBaseActivity context is told, and that call is posted to the main
                // thread.
                if (context instanceof IBaseActivity) {
                    CBThreadPoolExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ((IBaseActivity) context).onSettingChange(key, value);
                        }
                    });
                }
                // Callables for this key run on the pool thread and their results are ignored; an
                // exception from one is logged and the rest of the list is skipped for this
                // update.
                if (valueChangeCallbacks.containsKey(key)) {
                    try {
                        CopyOnWriteArrayList<Callable> callables = valueChangeCallbacks.get(key);
                        for (Callable callable : callables) {
                            callable.call();
                        }
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                }

            }
        });
        return UPDATE_RET_SUCCESS;
    }
}
