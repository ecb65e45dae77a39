/*
 * Keeps the signed-in user's account data in preferences through SpUtil: the token, user id,
 * profile fields, linked third-party accounts, per-user integer-keyed maps and reward counters.
 * The profile savers take MainApplication's context and post "user_info_saved" on the default
 * EventBus so listeners can reread the stored fields. Per-user maps are stored as JSON under the
 * caller's key with the current user id appended, so the id must be stored before saveMap or
 * getMap for the data to land under that user. saveUserRewardInfo stores the post-reward counters
 * on a new thread, then on the main thread builds a toast for the event type and notifies
 * PersonalInfoChangeManager.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.request.LoginResponseUser;
import net.fennora.sytaren.common.httpapi.response.AfterEntity;
import net.fennora.sytaren.common.httpapi.response.UserInfoEntity;
import net.fennora.sytaren.common.httpapi.response.UserRewardInfoEntity;
import net.fennora.sytaren.common.httpapi.response.UserThirdPartyInfoEntity;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Accounts {

    /**
     * Runs inside the Observable that saveUserRewardInfo creates, on a worker thread. If the
     * subscriber has already disposed, it writes nothing and emits nothing. Otherwise it copies
     * each non-empty after-counter into preferences, then emits reportType once and completes,
     * even when infoEntity is null.
     */
    private static void storeRewardInfo(UserRewardInfoEntity infoEntity, int reportType, ObservableEmitter<Integer> e) {
        if (!e.isDisposed()) {
            Context context = MainApplication.getInstance();
            if (infoEntity != null) {
                AfterEntity after = infoEntity.getAfter();
                String credits = after.getCredits();
                String experience = after.getExperience();
                String level = after.getLevel();
                if (!TextUtils.isEmpty(credits)) {
                    SpUtil.put(context, "after_credits", credits);
                    // Credits are written twice, under after_credits and under integral, the key
                    // the profile savers and the reward toast cases also write.
                    SpUtil.put(context, "integral", credits);//用户积分
                }
                if (!TextUtils.isEmpty(experience)) {
                    SpUtil.put(context, "after_experience", experience);
                }
                if (!TextUtils.isEmpty(level)) {
                    SpUtil.put(context, "after_level", level);
                }
            }
            // Emitted only after the writes above, so the main-thread handler in
            // saveUserRewardInfo runs with the new after-values already stored.
            e.onNext(reportType);
            e.onComplete();
        }
    }

    /**
     * Writes an empty string rather than removing the key; getToken returns "" in both cases.
     */
    public static void clearToken(@NonNull Context context) {
        setToken(context, "");
    }

    /**
     * Once the id is cleared, getMap and saveMap fall back to the bare key with no user suffix.
     */
    public static void clearUserId(@NonNull Context context) {
        SpUtil.put(context, "user_id", "");
    }

    /**
     * Reads the map written by saveMap for the current user, or null when nothing is stored or the
     * text can't be parsed. The preference key is key + userId: for example, key "k" and user "42"
     * read "k42", and with no stored id it reads plain "k".
     */
    public static synchronized LinkedHashMap<Integer, String> getMap(@NonNull Context context, String key) {
        String userId = Accounts.getUserId(context);
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        String text = SpUtil.getString(context, key + userId, "");
        // One-time migration: if the per-user entry is empty and the isChangeSpVIP flag (default
        // true) is still set, a value under the bare key is copied to the per-user key and the
        // flag is cleared. The flag is global, so only the first read that finds a non-empty bare
        // value copies it, and the bare value itself stays in place.
        if(TextUtils.isEmpty(text) && SpUtil.getBoolean(context, "isChangeSpVIP", true)) {
            text = SpUtil.getString(context, key, "");
            if(!TextUtils.isEmpty(text)) {
                SpUtil.put(context, key + userId, text);
                SpUtil.put(context, "isChangeSpVIP", false);
                text = SpUtil.getString(context, key + userId, "");
            }
        }
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
            try {
                JSONObject jo = new JSONObject(text);
                // names() is null for an object with no names, so stored text "{}" yields an empty
                // map rather than null.
                JSONArray jsonArray = jo.names();
                if(jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String str = jsonArray.getString(i);
                        String value = jo.optString(str);
                        // Each JSON name must parse as an int. A name like "x" throws
                        // NumberFormatException, which the catch below turns into null for the
                        // whole read, not a partial map. Values always come back as strings
                        // through optString.
                        map.put(Integer.parseInt(str), value);
                    }
                }
                return map;
            } catch (Exception e) {
                L.e("Accounts", e);
                return null;
            }
        }
    }

    /**
     * A null context gives "", and any exception from the preference read is logged and also gives
     * "".
     */
    @NonNull
    public static String getToken(@Nullable Context context) {
        try {
            return context != null ? SpUtil.getString(context, "X-TOKEN", "") : "";
        } catch (Exception e) {
            L.e("Accounts", e);
        }
        return "";
    }

    /**
     * Returns the avatar URL stored by either saveUserInfo overload, or the default "" if none was
     * saved.
     */
    @NonNull
    public static String getUserAvatar(Context context) {
        String userName = SpUtil.getString(context, "avatar", "");
        return userName;
    }

    /**
     * The id read here is the suffix for per-user map keys and the basis of the fallback nickname.
     * A null context or a failed read gives "".
     */
    @NonNull
    public static String getUserId(@Nullable Context context) {
        try {
            return context != null ? SpUtil.getString(context, "user_id", "") : "";
        } catch (Exception e) {
            L.e("Accounts", e);
        }
        return "";
    }

    @NonNull
    public static String getUserName(Context context) {
        String userName = SpUtil.getString(context, "nick_name", "");
        return userName;
    }

    /**
     * Null or empty ids are ignored, so a stored id can be removed only through clearUserId.
     */
    public static void putUserId(@NonNull Context context, String userId) {
        if (!TextUtils.isEmpty(userId)) {
            SpUtil.put(context, "user_id", userId);
        }
    }

    /**
     * Writes the whole map as one JSON object whose names are the integer keys as text, replacing
     * what was stored under key + current user id. For example, {3="a", 7="b"} is stored as
     * {"3":"a","7":"b"}. Both this method and getMap are static synchronized, so they lock the
     * same class monitor and never overlap.
     */
    public static synchronized void saveMap(@NonNull Context context, String key, @NonNull LinkedHashMap<Integer, String> map) {
        String userId = Accounts.getUserId(context);
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        JSONObject value = new JSONObject();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            Integer keyHash = entry.getKey();
            String v = entry.getValue();
            try {
                // With org.json, putting a null value removes the name instead of storing it, so
                // an entry with a null value is absent after the next getMap.
                value.put(String.valueOf(keyHash), v);
            } catch (JSONException e1) {
                L.e("Accounts", e1);
            }
        }
        SpUtil.put(context, key + userId, value.toString());
    }

    /**
     * Stores avatar and nickname from a login response. An empty avatar leaves the previous one in
     * place. An empty nickname is replaced by a fixed prefix plus the stored user id, so the id
     * must already be saved; if no id is stored either, the old nickname stays.
     */
    public static void saveUserInfo(@NonNull LoginResponseUser user) {
        Context instance = MainApplication.getInstance();
        String avatar_url = user.getAvatar_url();
        if (!TextUtils.isEmpty(avatar_url)) {
            SpUtil.put(instance, "avatar", avatar_url);
        }
        String nick_name = user.getNick_name();
        if (TextUtils.isEmpty(nick_name)) {
            if (!TextUtils.isEmpty(Accounts.getUserId(instance))) {
                nick_name = "车友" + Accounts.getUserId(instance);
                SpUtil.put(instance, "nick_name", nick_name);
            }
        } else {
            SpUtil.put(instance, "nick_name", nick_name);
        }
        // Posted after the writes so subscribers that read preferences see the new avatar and
        // nickname.
        EventBus.getDefault().post("user_info_saved");
    }

    /**
     * Applies the same avatar and nickname rules as the login overload, plus signature, phone,
     * car, gender, birth year, level and credits. Only the signature is written without an
     * emptiness check, so an empty one replaces the stored text; the other fields keep their old
     * values when empty.
     */
    public static void saveUserInfo(@NonNull UserInfoEntity infoEntity) {
        Context instance = MainApplication.getInstance();
        String user_avatar = infoEntity.getUser_avatar();
        if (!TextUtils.isEmpty(user_avatar)) {
            SpUtil.put(instance, "avatar", user_avatar);
        }
        String nick_name = infoEntity.getNick_name();
        if (TextUtils.isEmpty(nick_name)) {
            if (!TextUtils.isEmpty(Accounts.getUserId(instance))) {
                nick_name = "车友" + Accounts.getUserId(instance);
                SpUtil.put(instance, "nick_name", nick_name);
            }
        } else {
            SpUtil.put(instance, "nick_name", nick_name);
        }
        SpUtil.put(instance, "sign", infoEntity.getPersonalized_signature());
        String phone_num = infoEntity.getPhone_num();
        if (!TextUtils.isEmpty(phone_num)) {
            SpUtil.put(instance, "PHONE", phone_num);
        }
        // Posted before car, gender, birth year, level and credits are written. A subscriber
        // delivered synchronously on this thread sees only avatar, nickname, signature and phone
        // updated.
        EventBus.getDefault().post("user_info_saved");
        String my_car = infoEntity.getMy_car();
        if (!TextUtils.isEmpty(my_car)) {
            SpUtil.put(instance, "my_car", my_car);
        }
        String gender = infoEntity.getGender();
        if (!TextUtils.isEmpty(gender)) {
            SpUtil.put(instance, "gender", gender);
        }
        String birth_year = infoEntity.getBirth_year();
        if (!TextUtils.isEmpty(birth_year)) {
            SpUtil.put(instance, "birth_year", birth_year);
        }
        String level = infoEntity.getLevel();
        if (!TextUtils.isEmpty(level)) {
            SpUtil.put(instance, "level", level);
        }
        String credits = infoEntity.getCredits();
        if (!TextUtils.isEmpty(credits)) {
            SpUtil.put(instance, "integral", credits);//用户积分
        }
    }

    /**
     * Shows the custom toast only when Config.isStand() returns true; otherwise the message is
     * dropped. Reward callers pass 0 for an image slot that has nothing to show.
     */
    public static void showToast(String text, int drawableRes, int iconRes) {
        if (Config.isStand()) {
            CToast.show(text, drawableRes, iconRes);
        }
    }

    /**
     * For each linked account whose type is one of the three recognized strings, writes avatar,
     * nickname and open id under keys for that type. Entries of other types store nothing. A later
     * entry of the same type overwrites an earlier one. A null or empty list does nothing.
     */
    public static void saveUserThirdPartyInfo(@Nullable List<UserThirdPartyInfoEntity> thirdPartyInfoEntityList) {
        if (thirdPartyInfoEntityList != null && thirdPartyInfoEntityList.size() > 0) {
            UserThirdPartyInfoEntity thirdPartyInfoEntity;
            Context instance = MainApplication.getInstance();
            for (int i = 0; i < thirdPartyInfoEntityList.size(); i++) {
                thirdPartyInfoEntity = thirdPartyInfoEntityList.get(i);
                String third_party_type = thirdPartyInfoEntity.getThird_party_type();
                String avatar = thirdPartyInfoEntity.getAvatar();
                String name = thirdPartyInfoEntity.getNick_name();
                String unionId = thirdPartyInfoEntity.getOpen_id();
                if (third_party_type.equals("QQ")) {
                    SpUtil.put(instance, "qq_avatar", avatar);
                    SpUtil.put(instance, "QQ", name);
                    SpUtil.put(instance, "qq_open_id", unionId);
                }
                if (third_party_type.equals("WECHAT")) {
                    SpUtil.put(instance, "wechat_avatar", avatar);
                    SpUtil.put(instance, "WECHAT", name);
                    SpUtil.put(instance, "wechat_open_id", unionId);
                }
                if (third_party_type.equals("QIHU")) {
                    SpUtil.put(instance, "avatar_360", avatar);
                    SpUtil.put(instance, "QIHU", name);
                    SpUtil.put(instance, "open_id_360", unionId);
                }
                // Called once per entry, including unrecognized types, with the user id stored at
                // that moment.
                MobclickAgent.onProfileSignIn(third_party_type, Accounts.getUserId(MainApplication.getInstance()));
            }
        }
    }

    /**
     * 保存奖励信息，并按类型提示获得的积分和等级
     *
     * @param type  1: 行程上报  2: 导航行程完成  3: 行车提醒评价成功  4: 拥堵状态评价成功  5: 行车数据采集完成  8: 设备互联断开
     */
    public static synchronized void saveUserRewardInfo(@Nullable final UserRewardInfoEntity infoEntity, final int type) {
        // Each call starts a new thread that runs storeRewardInfo; observeOn moves the emission to
        // the main thread, where the resource lookups and toast happen. The synchronized modifier
        // covers only building and subscribing the chain, not the later work on the other threads.
        Scheduler scheduler = Schedulers.newThread();
        Observable.create((ObservableOnSubscribe<Integer>) e -> storeRewardInfo(infoEntity, type, e)).
                subscribeOn(scheduler).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Integer>() {
                    // The Disposable is not kept, so nothing cancels the chain once it is
                    // subscribed.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        // Runs once, after storeRewardInfo has written the after-counters. For a
                        // null entity no toast appears and no change is notified.
                        if (infoEntity != null) {
                            Context context = MainApplication.getInstance();
                            // All counters arrive as strings. A non-numeric or missing value
                            // skips the toast.
                            try {
                                int oCredits = Integer.parseInt(infoEntity.getBefore().getCredits());
                                int oExperience = Integer.parseInt(infoEntity.getBefore().getExperience());
                                int oLevel = Integer.parseInt(infoEntity.getBefore().getLevel());
                                int cCredits = Integer.parseInt(infoEntity.getAfter().getCredits());
                                int cExperience = Integer.parseInt(infoEntity.getAfter().getExperience());
                                int cLevel = Integer.parseInt(infoEntity.getAfter().getLevel());
                                int uExperience = Integer.parseInt(infoEntity.getUpgrade_exp());
                                int uLevel = Integer.parseInt(infoEntity.getUpgrade_level());
                                int uCredits = Integer.parseInt(infoEntity.getUpgrade_credit());
                                // total_report counts type-1 events and is read as "0" when unset.
                                int totalReport = Integer.parseInt(SpUtil.getString(context, "total_report", "0"));
                                String toastString;
                                // Types 6, 7 and any other value match no case, so no toast
                                // appears, but the notification after the switch still fires.
                                switch (type) {
                                    case 1:
                                        toastString = context.getResources().getString(R.string.report_success);
                                        int draw = 0;
                                        // upgrade_credit and upgrade_level act as flags: only 1
                                        // enables the credit or level part of the message. For
                                        // example, credits going from 10 to 15 append the credits
                                        // text, then 5, and select the coin icon.
                                        if (uCredits == 1) {
                                            int addCredits = cCredits - oCredits;
                                            if (addCredits > 0) {
                                                toastString += context.getResources().getString(R.string._credits);
                                                toastString += addCredits;
                                                draw = R.drawable.toast_coin_40;
                                            }
                                        }
                                        // When both credits and level rose, the level icon is
                                        // shown because draw is assigned last.
                                        if (uLevel == 1) {
                                            int addLevel = cLevel - oLevel;
                                            if (addLevel > 0) {
                                                toastString += context.getResources().getString(R.string._level);
                                                toastString += addLevel;
                                                draw = R.drawable.toast_lv_40;
                                            }
                                        }
                                        // With no reward in the message, the closing text is
                                        // appended instead.
                                        if(draw == 0) {
                                            toastString += context.getResources().getString(R.string._end);
                                        }
                                        showToast(toastString,  R.drawable.toast_check_40, draw);
                                        // The counter rises on every type-1 event, whether or not
                                        // a reward was found or Config allowed the toast.
                                        totalReport += 1;
                                        SpUtil.put(context, "total_report", Integer.toString(totalReport));
                                        break;
                                    case 2:
                                        toastString = context.getResources().getString(R.string.navigation_finish);
                                        draw = 0;
                                        if (uCredits == 1) {
                                            int addCredits = cCredits - oCredits;
                                            if (addCredits > 0) {
                                                toastString += context.getResources().getString(R.string._credits);
                                                toastString += addCredits;
                                                draw = R.drawable.toast_coin_40;
                                                // Unlike type 1, types 2, 3, 4, 5 and 8 also write
                                                // the new credits to integral and the new level to
                                                // the level key here. storeRewardInfo wrote
                                                // after_level, not level.
                                                SpUtil.put(context, "integral", cCredits + "");//用户积分
                                            }
                                        }
                                        if (uLevel == 1) {
                                            int addLevel = cLevel - oLevel;
                                            if (addLevel > 0) {
                                                toastString += context.getResources().getString(R.string._level);
                                                toastString += addLevel;
                                                draw = R.drawable.toast_lv_40;
                                                SpUtil.put(context, "level", cLevel + "");//用户等级
                                            }
                                        }
                                        // Type 2 passes 0 for the leading image and appends no
                                        // closing text.
                                        showToast(toastString, 0, draw);
                                        break;
                                    case 3:
                                    // Types 3 and 4 share the same message and reward handling.
                                    case 4:
                                        toastString = context.getResources().getString(R.string.evaluate_success);
                                        draw = 0;
                                        if (uCredits == 1) {
                                            int addCredits = cCredits - oCredits;
                                            if (addCredits > 0) {
                                                toastString += context.getResources().getString(R.string._credits);
                                                toastString += addCredits;
                                                draw = R.drawable.toast_coin_40;
                                                SpUtil.put(context, "integral", cCredits + "");//用户积分
                                            }
                                        }
                                        if (uLevel == 1) {
                                            int addLevel = cLevel - oLevel;
                                            if (addLevel > 0) {
                                                toastString += context.getResources().getString(R.string._level);
                                                toastString += addLevel;
                                                draw = R.drawable.toast_lv_40;
                                                SpUtil.put(context, "level", cLevel + "");//用户等级
                                            }
                                        }
                                        if(draw == 0) {
                                            toastString += "。";
                                        }
                                        showToast(toastString,  R.drawable.toast_check_40, draw);
                                        break;
                                    case 5:
                                        // Type 5 uses the check image like types 1, 3 and 4 but
                                        // appends no closing text when no reward was found.
                                        toastString = context.getResources().getString(R.string.data_finish);
                                        draw = 0;
                                        if (uCredits == 1) {
                                            int addCredits = cCredits - oCredits;
                                            if (addCredits > 0) {
                                                toastString += context.getResources().getString(R.string._credits);
                                                toastString += addCredits;
                                                draw = R.drawable.toast_coin_40;
                                                SpUtil.put(context, "integral", cCredits + "");//用户积分
                                            }
                                        }
                                        if (uLevel == 1) {
                                            int addLevel = cLevel - oLevel;
                                            if (addLevel > 0) {
                                                toastString += context.getResources().getString(R.string._level);
                                                toastString += addLevel;
                                                draw = R.drawable.toast_lv_40;
                                                SpUtil.put(context, "level", cLevel + "");//用户等级
                                            }
                                        }
                                        showToast(toastString, R.drawable.toast_check_40, draw);
                                        break;
                                    case 8:
                                        toastString = context.getResources().getString(R.string.interconnect_disconnected);
                                        draw = 0;
                                        if (uCredits == 1) {
                                            int addCredits = cCredits - oCredits;
                                            // Type 8 needs a gain of at least 2 credits, not just
                                            // a positive one, before it mentions or stores
                                            // credits.
                                            if (addCredits >= 2) {
                                                toastString += context.getResources().getString(R.string._credits);
                                                toastString += addCredits;
                                                draw = R.drawable.toast_coin_40;
                                                SpUtil.put(context, "integral", cCredits + "");//用户积分
                                            }
                                        }
                                        if (uLevel == 1) {
                                            int addLevel = cLevel - oLevel;
                                            if (addLevel > 0) {
                                                toastString += context.getResources().getString(R.string._level);
                                                toastString += addLevel;
                                                draw = R.drawable.toast_lv_40;
                                                SpUtil.put(context, "level", cLevel + "");//用户等级
                                            }
                                        }
                                        if(draw == 0) {
                                            toastString += "。";
                                        }
                                        // Type 8 shows a toast only for a gain of 2 or more
                                        // credits. For example, credits 10 to 11 with level 3 to 4
                                        // store the new level but show nothing.
                                        if(cCredits - oCredits >= 2) {
                                            showToast(toastString,  R.drawable.toast_check_40, draw);
                                        }
                                        break;
                                }
                            } catch (NumberFormatException | NullPointerException ex) {
                                L.e("Accounts", ex);
                            }
                            // Code 10 is sent for every non-null entity, whether or not the
                            // counters parsed or a toast appeared.
                            PersonalInfoChangeManager.get().notifyChange(10);
                        }
                    }

                    // An error from the storage step ends here with no toast and no change
                    // notification.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stores the token that getToken reads back. There is no emptiness check, so passing "" has
     * the same effect as clearToken.
     */
    public static void setToken(Context context, String token) {
        SpUtil.put(context, "X-TOKEN", token);
    }
}
