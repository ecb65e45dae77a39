package net.fennora.sytaren.system.source_bean;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.system.R;

import org.jetbrains.annotations.NotNull;

/**
 * Process-wide cache of UI strings, read once from the first Context's resources and exposed as
 * public fields.
 */
public class StringBean {

    @Nullable
    private static StringBean INSTANCE;
    /**
     * All fields are assigned during construction. Code that reads a field after getInstance sees
     * the loaded value, unless the field is absent from init.
     */
    private StringBean(@NonNull Context context) {
        init(context);
    }

    public String system_offline_default_city;
    public String system_offline_municipality;
    public String system_offline_hk_macao;
    public String system_offline_hongkang;
    public String system_offline_macao;
    public String system_offline_national_overview;
    public String system_offline_curr_locatedCity;
    public String system_offline_has_update;
    public String system_offline_pause    ;
    public String system_offline_downloaded;
    public String system_offline_click_download;
    public String system_offline_unzipping  ;
    public String system_offline_download  ;
    public String system_offline_continue  ;
    public String system_offline_cancel  ;
    public String system_offline_delete ;
    public String system_offline_waiting ;
    public String system_offline_error;
    public String system_offline_downloading;
    public String system_offline_please_input_search_city;
    public String system_offline_current_city;

    public String system_user_login_text_userlogin;
    public String system_user_login_text_please_input_phone;
    public String system_user_login_text_get;
    public String login_get_identifying_code;
    public String system_user_login_text_signed;
    public String system_user_login_text_not_signed;
    public String system_user_login_text_erro_phone_number;
    public String system_user_login_text_login;
    public String system_logout;
    public String auth_error;

    public String system_feed_back_text;
    public String system_car_link_text;

    public String system_personal_details_page;
    public String system_personal_details_avatar;
    public String system_personal_details_nick;
    public String system_personal_details_phone;
    public String system_personal_details_qq;
    public String system_personal_details_wechat;
    public String system_personal_details_car_model;
    public String system_personal_details_sex;
    public String system_personal_details_age;
    public String system_personal_details_title;
    public String system_login_male;
    public String system_login_female;
    public String my_foot_mark;
    public String milestone_ranking;
    public String integral_shopping;
    public String off_map;
    public String carprice;
    public String insurance_supermarket;
    public String card_recharge;
    public String road_rescue;
    public String car_conn;
    public String settings;
    public String tpms;
    public String direction_function;
    public String suggestion_feedback;
    public String system_personal_details_change_nickname;
    public String taobao_shop;
    public String system_buy_hardware;
    public String system_scan_hardware;
    public String system_personal_details_select_photo;
    public String system_personal_details_clip_photo;
    public String system_personal_details_select_gallery;
    public String system_personal_details_upload;
    public String system_mini_wechat;

    public String system_personal_details_not_bind_text;
    public String system_personal_details_not_set_text;
    public String system_personal_details_username_null;
    public String system_personal_details_get_identifying_code_text;
    public String system_personal_details_login_next;
    public String system_personal_details_bind_phone_next;

    public String sure_text;
    public String cancel_text;

    public String system_personal_details_unbind_title_text;
    public String ma;

    public String qq_not_install_error;
    public String system_personal_details_cover_bind_phone_text;
    public String system_personal_details_cover_bind_wechat_text;
    public String system_personal_details_cover_bind_qq_text;
    public String system_personal_details_cover_bind_title_text;
    public String system_personal_details_connot_unbind_only_one_text;

    public String system_find_car;
    public String system_vip;
    public String system_blue_tooth_recharge;
    /**
     * Strings are resolved in the first Context's locale and never refreshed. A language change
     * while the process lives leaves these values unchanged. Call sites then show the old language
     * until the process restarts.
     */
    private void init(@NonNull Context context){
        Resources resources = getResource(context);
        system_offline_default_city =resources.getString(R.string.system_offline_default_city);
        system_offline_municipality =resources.getString(R.string.system_offline_municipality);
        system_offline_hk_macao =resources.getString(R.string.system_offline_hk_macao);
        system_offline_hongkang =resources.getString(R.string.system_offline_hongkang);
        system_offline_macao =resources.getString(R.string.system_offline_macao);
        system_offline_national_overview =resources.getString(R.string.system_offline_national_overview);
        system_offline_curr_locatedCity =resources.getString(R.string.system_offline_curr_locatedCity);
        system_offline_has_update = resources.getString(R.string.system_offline_has_update);
        system_offline_pause  = resources.getString(R.string.system_offline_pause);
        system_offline_downloaded = resources.getString(R.string.system_offline_downloaded);
        system_offline_click_download = resources.getString(R.string.system_offline_click_download);
        system_offline_unzipping = resources.getString(R.string.system_offline_unzipping);
        system_offline_download = resources.getString(R.string.system_offline_download);
        system_offline_continue = resources.getString(R.string.system_offline_continue);
        system_offline_cancel = resources.getString(R.string.system_offline_cancel);
        system_offline_delete = resources.getString(R.string.system_offline_delete);
        system_offline_waiting = resources.getString(R.string.system_offline_waiting);
        system_offline_error = resources.getString(R.string.system_offline_error);
        system_offline_downloading = resources.getString(R.string.system_offline_downloading);
        system_offline_please_input_search_city = resources.getString(R.string.system_offline_please_input_search_city);
        system_offline_current_city = resources.getString(R.string.system_offline_current_city);
        system_user_login_text_userlogin = resources.getString(R.string.system_user_login_text_userlogin);
        system_feed_back_text = resources.getString(R.string.system_feed_back_text);
        system_car_link_text = resources.getString(R.string.system_car_link_text);
        system_personal_details_avatar = resources.getString(R.string.system_personal_details_avatar);
        system_personal_details_nick = resources.getString(R.string.system_personal_details_nick);
        system_personal_details_phone = resources.getString(R.string.system_personal_details_phone);
        system_personal_details_qq = resources.getString(R.string.system_personal_details_qq);
        system_personal_details_wechat = resources.getString(R.string.system_personal_details_wechat);
        system_personal_details_car_model = resources.getString(R.string.system_personal_details_car_model);
        system_personal_details_sex = resources.getString(R.string.system_personal_details_sex);
        system_personal_details_age = resources.getString(R.string.system_personal_details_age);
        system_login_male = resources.getString(R.string.system_login_male);
        system_login_female = resources.getString(R.string.system_login_female);
        my_foot_mark = resources.getString(R.string.my_foot_mark);
        taobao_shop = resources.getString(R.string.taobao_shop);
        // The field names here do not always match the resource names. milestone_ranking reads
        // mileage_ranking, integral_shopping reads integral_shop, and carprice reads car_price.
        milestone_ranking = resources.getString(R.string.mileage_ranking);
        integral_shopping = resources.getString(R.string.integral_shop);
        off_map = resources.getString(R.string.off_map);
        carprice = resources.getString(R.string.car_price);
        insurance_supermarket = resources.getString(R.string.insurance_supermarket);
        card_recharge = resources.getString(R.string.card_recharge);
        road_rescue = resources.getString(R.string.road_rescue);
        car_conn = resources.getString(R.string.car_conn);
        suggestion_feedback = resources.getString(R.string.suggestion_feedback);
        settings = resources.getString(R.string.settings);
        // This value is a fixed literal rather than a resource, so it stays the same whatever the
        // device locale is.
        tpms = "胎压检测";
        direction_function = resources.getString(R.string.direction_function);
        system_personal_details_title = resources.getString(R.string.system_personal_details_title);
        system_personal_details_change_nickname = resources.getString(R.string.system_personal_details_change_nickname);
        system_buy_hardware = resources.getString(R.string.system_buy_hardware);
        system_scan_hardware = resources.getString(R.string.system_scan_hardware);
        system_personal_details_select_gallery = resources.getString(R.string.system_personal_details_select_gallery);
        system_personal_details_select_photo = resources.getString(R.string.system_personal_details_select_photo);
        system_personal_details_clip_photo = resources.getString(R.string.system_personal_details_clip_photo);
        system_personal_details_upload = resources.getString(R.string.system_personal_details_upload);
        system_personal_details_page = resources.getString(R.string.system_personal_details_page);
        system_user_login_text_please_input_phone = resources.getString(R.string.system_user_login_text_please_input_phone);
        system_user_login_text_erro_phone_number = resources.getString(R.string.system_user_login_text_erro_phone_number);
        system_user_login_text_get = resources.getString(R.string.system_user_login_text_get);
        system_user_login_text_signed = resources.getString(R.string.system_user_login_text_signed);
        system_user_login_text_not_signed = resources.getString(R.string.system_user_login_text_not_signed);
        system_user_login_text_login = resources.getString(R.string.system_user_login_text_login);
        system_personal_details_not_bind_text = resources.getString(R.string.system_personal_details_not_bind_text);
        system_personal_details_not_set_text = resources.getString(R.string.system_personal_details_not_set_text);
        system_personal_details_username_null = resources.getString(R.string.system_personal_details_username_null);
        system_personal_details_get_identifying_code_text = resources.getString(R.string.system_personal_details_get_identifying_code_text);
        system_personal_details_login_next = resources.getString(R.string.system_personal_details_login_next);
        login_get_identifying_code = resources.getString(R.string.login_get_identifying_code);
        system_personal_details_bind_phone_next = resources.getString(R.string.system_personal_details_bind_phone_next);
        sure_text = resources.getString(R.string.sure_text);
        cancel_text = resources.getString(R.string.cancel_text);
        system_personal_details_unbind_title_text = resources.getString(R.string.system_personal_details_unbind_title_text);
        // Resource name used as it stands; the field simply mirrors R.string.ma.
        ma = resources.getString(R.string.ma);
        system_personal_details_cover_bind_title_text = resources.getString(R.string.system_personal_details_cover_bind_title_text);
        system_personal_details_cover_bind_qq_text = resources.getString(R.string.system_personal_details_cover_bind_qq_text);
        system_personal_details_cover_bind_wechat_text =resources.getString(R.string.system_personal_details_cover_bind_wechat_text);
        system_personal_details_cover_bind_phone_text = resources.getString(R.string.system_personal_details_cover_bind_phone_text);
        system_personal_details_connot_unbind_only_one_text = resources.getString(R.string.system_personal_details_connot_unbind_only_one_text);
        auth_error = resources.getString(R.string.auth_error);
        qq_not_install_error = resources.getString(R.string.qq_not_install_error);
        // system_logout is read from R.string.login_out, not from a resource named system_logout.
        system_logout = resources.getString(R.string.login_out);
        system_find_car = resources.getString(R.string.find_car);
        // system_blue_tooth_recharge reads R.string.bluetooth_fm. If that resource is renamed,
        // this line has to change too.
        system_blue_tooth_recharge = resources.getString(R.string.bluetooth_fm);
        system_mini_wechat = resources.getString(R.string.mini_wechat);
        // This value is also a fixed literal, independent of locale and resource overlays.
        system_vip = "VIP 会员";
    }

    private Resources getResource(@NonNull Context context) {
        return context.getResources();
    }

    /**
     * A null context always throws, even once the instance exists. Callers must pass a non-null
     * Context on every call.
     */
    @NotNull
    public static StringBean getInstance(@Nullable Context context) {
        if (context == null) {
            throw new NullPointerException("StringBena context is null");
        }
        // This is double-checked locking. The first check skips the lock on every call after
        // creation.
        if (INSTANCE == null) {
            // The lock on the class object serializes only the first creation. Callers that arrive
            // at the same time wait here.
            synchronized (StringBean.class) {
                // A second check inside the lock stops a thread that waited on the lock from
                // building another instance.
                if (INSTANCE == null) {
                    INSTANCE = new StringBean(context);
                }
            }
        }
        // Every caller gets the same instance and shares its public, mutable fields. A write to
        // any field is seen process-wide.
        return INSTANCE;

    }
}
