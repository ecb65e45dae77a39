package net.fennora.sytaren.system.source_bean;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.system.R;

/**
 * Process-wide cache of drawables, loaded once from the first Context's resources and exposed as
 * public fields.
 */
public class DrawableBean {

    @Nullable
    private static DrawableBean INSTANCE;
    /**
     * Every field is filled in the constructor, so after getInstance returns, all drawables are
     * loaded.
     */
    private DrawableBean(@NonNull Context context) { init(context); }

    public Drawable common_btn_ok_selector;
    public Drawable common_btn_cancel_selector;
    public Drawable agree;
    public Drawable male;
    public Drawable female;
    public Drawable statusbar_signal_64;
    public Drawable system_topbar_conn;
    public Drawable edittext_bg_focus;
    public Drawable edittext_bg_normal;
    public Drawable system_topbar_bluetooth_connected_on;
    public Drawable system_topbar_bluetooth_connected_off;
    public Drawable system_topbar_levin;
    public Drawable system_offline_downarrow;
    public Drawable system_offline_rightarrow;
    public Drawable system_personal_iv_footprint;
    public Drawable system_personal_iv_ranklist;
    public Drawable system_personal_iv_offmap;
    public Drawable system_personal_iv_carprice;
    public Drawable system_personal_iv_rescue;
    public Drawable system_personal_iv_carlink;
    public Drawable system_personal_iv_gethardsoft;
    public Drawable system_personal_iv_hardsoftconn;
    public Drawable system_personalcenter_not_login_normal;
    public Drawable system_topbar_fangkong_on;
    public Drawable system_topbar_fangkong_off;
    public Drawable system_personal_iv_integral_shopping;
    public Drawable system_personal_iv_findcar;
    public Drawable system_personal_iv_bluetooth_recharge;
    public Drawable system_person_tired;
    public Drawable system_vip;

    public Drawable system_shop;
    public Drawable insurance_supermarket;
    public Drawable card_recharge;
    public Drawable mini_wechat;

    private Resources getResource(@NonNull Context context) {
        return context.getResources();
    }

    /**
     * A null context always throws, even when the instance already exists.
     */
    @NonNull
    public static DrawableBean getInstance(@Nullable Context context) {
        if (context == null) {
            throw new NullPointerException("StringBena context is null");
        }
        // No locking here, so two threads calling this at once can each build an instance; the
        // last assignment wins.
        if (INSTANCE == null) {
            INSTANCE = new DrawableBean(context);
        }
        return INSTANCE;
    }

    /**
     * Drawables are resolved with the first Context's resources and theme and never reloaded.
     * Later changes to configuration or theme do not reach these fields.
     */
    private void init(@NonNull Context context) {
        Resources resource = getResource(context);
        common_btn_ok_selector = resource.getDrawable(R.drawable.common_btn_ok_selector);
        common_btn_cancel_selector = resource.getDrawable(R.drawable.common_btn_cancel_selector);
        // Several field names differ from their resource names, for example agree loads
        // system_selected and male loads ic_boy. Check the R.drawable id on the right, not the
        // field name, when swapping an image.
        agree = resource.getDrawable(R.drawable.system_selected);
        male = resource.getDrawable(R.drawable.ic_boy);
        female = resource.getDrawable(R.drawable.ic_girl);
        statusbar_signal_64 = resource.getDrawable(R.drawable.statusbar_signal_64);
        system_topbar_conn = resource.getDrawable(R.drawable.system_topbar_connected_on);
        edittext_bg_focus = resource.getDrawable(R.drawable.edittext_bg_focus);
        edittext_bg_normal = resource.getDrawable(R.drawable.edittext_bg_normal);
        system_topbar_bluetooth_connected_on = resource.getDrawable(R.drawable.system_topbar_bluetooth_connected_on);
        system_topbar_bluetooth_connected_off = resource.getDrawable(R.drawable.system_topbar_bluetooth_connected_off);
        system_topbar_levin = resource.getDrawable(R.drawable.system_topbar_levin);
        system_offline_downarrow = resource.getDrawable(R.drawable.system_folder);
        system_offline_rightarrow = resource.getDrawable(R.drawable.system_more);
        system_personal_iv_footprint = resource.getDrawable(R.drawable.system_personal_iv_footprint);
        system_personal_iv_ranklist = resource.getDrawable(R.drawable.system_personal_ranklist_normal);
        system_personal_iv_offmap = resource.getDrawable(R.drawable.system_personal_iv_offmap);
        system_personal_iv_carprice = resource.getDrawable(R.drawable.ic_quote);
        system_personal_iv_rescue = resource.getDrawable(R.drawable.grid_sos);
        system_personal_iv_carlink = resource.getDrawable(R.drawable.system_personal_iv_carlink);
        system_personal_iv_gethardsoft = resource.getDrawable(R.drawable.system_personal_iv_gethardsoft);
        system_personal_iv_hardsoftconn = resource.getDrawable(R.drawable.system_personal_iv_hardsoftconn);
        system_personalcenter_not_login_normal = resource.getDrawable(R.drawable.system_personalcenter_not_login_normal);
        system_topbar_fangkong_on = resource.getDrawable(R.drawable.system_topbar_fangkong_on);
        system_topbar_fangkong_off = resource.getDrawable(R.drawable.system_topbar_fangkong_off);
        system_personal_iv_integral_shopping = resource.getDrawable(R.drawable.integral_shopping);
        system_personal_iv_findcar = resource.getDrawable(R.drawable.system_person_findcar);
        system_person_tired = resource.getDrawable(R.drawable.system_person_tired);
        system_shop = resource.getDrawable(R.drawable.ic_store);
        system_personal_iv_bluetooth_recharge = resource.getDrawable(R.drawable.system_bluetooth_recharge);
        insurance_supermarket = resource.getDrawable(R.drawable.system_insurfacne);
        // card_recharge and mini_wechat both load R.drawable.system_card. Both fields reference
        // the same resource, so changing it changes both.
        card_recharge = resource.getDrawable(R.drawable.system_card);
        mini_wechat = resource.getDrawable(R.drawable.system_card);
        system_vip = resource.getDrawable(R.drawable.system_vip);
    }
}
