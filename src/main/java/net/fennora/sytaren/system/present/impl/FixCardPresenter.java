/*
 * Builds the list of home-screen cards for the current device and build. The constructor copies
 * the configured home types into typeList. initData then checks each type against feature flags,
 * product mode and the kind of Context. Rejected types are removed from typeList and remembered by
 * their original index, while kept types with a known title and icon become FixEntity rows
 * appended to the caller's list. onDestroy puts the rejected types back at those indices, so
 * afterwards typeList again holds the full configured set.
 */
package net.fennora.sytaren.system.present.impl;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.model.FixEntity;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PageSetting;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WechatUtil;

public class FixCardPresenter {
    private static final String TAG = "FixCardPresenter";
    private Context mContext;
    /**
     * Caller-owned list that initData appends to without clearing, so any entries already present
     * stay ahead of the new cards.
     */
    @NonNull
    private List<FixEntity> entityList;
    /**
     * Types removed by initData, keyed by their index in typeList before removal; SparseArray
     * keeps keys in ascending order, which onDestroy relies on.
     */
    private SparseArray<IHomeType> array = new SparseArray<>();
    /**
     * Filtered in place, and the same instance is returned by getTypeList, so callers see both the
     * removals and the later restoration.
     */
    private List<IHomeType> typeList = Collections.synchronizedList(new ArrayList<IHomeType>());

    public FixCardPresenter(@NonNull Context context, @NonNull List<FixEntity> list) {
        mContext = context;
        entityList = list;
        typeList.addAll(PageSetting.getHomeArray());
        initData();
    }

    @NonNull
    public List<IHomeType> getTypeList() {
        return typeList;
    }

    /**
     * Reinserts in ascending key order so each earlier insertion shifts later ones back into their
     * original slots. Example: [A, B, C, D] with B (1) and D (3) removed leaves [A, C]; key 1
     * inserts B to give [A, B, C], then key 3 equals the size 3 and D is appended to give [A, B,
     * C, D].
     */
    public void onDestroy() {
        if (array.size() > 0) {
            L.d(TAG, "recovery wechat card aray =" + array);
            for (int i = 0; i < array.size(); i++) {
                int key = array.keyAt(i);
                IHomeType homeType = array.valueAt(i);
                // A key at or past the current size would make add(index, ...) throw
                // IndexOutOfBoundsException, so the type is appended instead.
                if (key >= typeList.size()) {
                    typeList.add(homeType);
                } else {
                    typeList.add(key, homeType);
                }
            }
        }
    }

    /**
     * True for any Context that is not a BaseActivity, such as a Service; only the CAR_DESKTOP
     * check uses it.
     */
    private boolean isCarLayer() {
        return !(mContext instanceof BaseActivity);
    }

    /**
     * Each check below can be true only for its own type, and a single true marks the card as
     * removed.
     */
    private void initData() {
        List<IHomeType> removeList = new ArrayList<>();
        // Removal is deferred to removeList so that i stays the original position recorded in
        // array.
        for (int i = 0; i < typeList.size(); i++) {
            boolean isRemove;
            IHomeType type = typeList.get(i);
            PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();

            boolean noNaviSupport = type == IHomeType.NAVI && !CustomMadeManager.config().supportNavi();
            isRemove = noNaviSupport;

            boolean noLocalMusic = type == IHomeType.MUSIC && !KeyConfig.sdkConfig().supportLocalMusic();
            isRemove |= noLocalMusic;

            boolean noECSetting = type == IHomeType.PERSONAL_CENTRAL && !KeyConfig.sdkConfig().supportEcSetting();
            isRemove |= noECSetting;

            boolean noWeChat = type == IHomeType.WECHAT && (!WechatUtil.isWechatEnable() || pxcForCar.isVirtualMap() || pxcForCar.isMirrorMode());
            isRemove |= noWeChat;

            boolean noQQMusic = type == IHomeType.QQ_MUSIC && !supportQQMusic();
            isRemove |= noQQMusic;

            // The desktop card is dropped only when the stored setting is off and the presenter is
            // not inside a BaseActivity.
            boolean noDeskTop = type == IHomeType.CAR_DESKTOP && !SettingsDao.getInstance(mContext).queryCarDeskTop(mContext) && isCarLayer();
            isRemove |= noDeskTop;

            boolean noTalkie = type == IHomeType.IM && !ImDispatcher.get().isTalkieEnabled();
            isRemove |= noTalkie;

            boolean noGame = type == IHomeType.GAME && !SpUtil.supportGame(mContext);
            isRemove |= noGame;

            // hasWeather is only the default for the stored preference. When the custom config
            // allows weather, SDK builds take the SDK flag and other builds use true only for an
            // Activity context; otherwise it stays false.
            boolean hasWeather = false;
            if (CustomMadeManager.config().supportWeather()) {
                if (Config.isSdk()) {
                    hasWeather = KeyConfig.sdkConfig().supportWeather();
                } else {
                    hasWeather = mContext instanceof Activity;
                }
            }

            // A stored sp_show_weather value overrides that default either way.
            boolean isWeatherHide = type == IHomeType.WEATHER && !SpUtil.getBoolean(mContext, "sp_show_weather", hasWeather);
            isRemove |= isWeatherHide;

            boolean isPhoneEnable = type == IHomeType.PHONE && pxcForCar.isDAProduct();
            // For PHONE the earlier value is replaced, so the card is removed on DA products or
            // when the SDK config lacks telephone support; for other types it stays false.
            if (type == IHomeType.PHONE) {
                isPhoneEnable = pxcForCar.isDAProduct() || !KeyConfig.sdkConfig().supportTelephone();
            }
            isRemove |= isPhoneEnable;

            boolean isXmlyEnable = type == IHomeType.XMLY_MUSIC && !KeyConfig.get().supportXMLY();
            isRemove |= isXmlyEnable;

            boolean isRadioEnable = type == IHomeType.RADIO_MUSIC && !KeyConfig.get().supportRadio();
            isRemove |= isRadioEnable;

            boolean isActivity = mContext instanceof Activity;
            boolean isBoolean = MediaProjectService.getInstance().isDAProduct() || MediaProjectService.getInstance().isStandardProduct();

            // The VM card is kept only if VMBridge supports VM, the context is not an Activity,
            // and the product is DA or standard.
            boolean isVmHide = type == IHomeType.VM && (!VMBridge.getImpl().supportVM() || isActivity || !isBoolean);
            isRemove |= isVmHide;

            if (isRemove) {
                L.d(TAG, "remove card index = " + type);
                array.put(i, type);
                removeList.add(type);
                continue;
            }

            String title = getTittleByType(type);
            int resId = getDrawResByType(type);

            // Types with no case in the two switches get null and -1, so they stay in typeList but
            // get no FixEntity.
            if (title != null && resId != -1) {
                FixEntity fixEntity = new FixEntity(title, type);
                fixEntity.setDrawableRes(resId);
                entityList.add(fixEntity);
            }
        }
        typeList.removeAll(removeList);
    }

    public boolean supportQQMusic() {
        // SDK builds read the SDK config; other builds ask ChannelUtil using this presenter's
        // Context.
        return Config.isSdk() ? KeyConfig.sdkConfig().supportQQMusic() : ChannelUtil.isQQMusicEnable(mContext);
    }

    @Nullable
    private String getTittleByType(@NonNull IHomeType type) {
        switch (type) {
            case NAVI:
                return mContext.getString(R.string.app_list_navi);
            case IM:
                return mContext.getString(R.string.app_list_speech);
            case PERSONAL_CENTRAL:
                // Ford is checked before LHU, so a build matching both gets the setting title.
                if (Config.isFord()) {
                    return mContext.getString(R.string.setting);
                }
                if (Config.isLHU()) {
                    return mContext.getString(R.string.system_title);
                }
                return mContext.getString(R.string.ec_setting);
            case MUSIC:
                return mContext.getString(R.string.app_list_localmusic);
            case PHONE:
                return mContext.getString(R.string.app_list_phone);
            case QQ_MUSIC:
                return mContext.getString(R.string.app_list_qqmusic);
            case XMLY_MUSIC:
                return mContext.getString(R.string.app_list_xmly);
            case WECHAT:
                return mContext.getString(R.string.app_list_wechat);
            case CAR_DESKTOP:
                return mContext.getString(R.string.car_system);
            case GAME:
                return mContext.getString(R.string.app_list_game);
            case WEATHER:
                return mContext.getString(R.string.app_list_weather);
            case RADIO_MUSIC:
                return mContext.getString(R.string.app_list_radio);
            case VM:
                // The JSBD28 channel gets its own VM title, matching the alternate icon in
                // getDrawResByType.
                if (ChannelUtil.isJSBD28Channel()) {
                    return mContext.getString(R.string.vm_home_jsbd28);
                }
                return mContext.getString(R.string.phone_app_vm);
            default:
                return null;
        }
    }

    /**
     * Returns -1 as the marker for types with no icon, which initData checks for.
     */
    private int getDrawResByType(@NonNull IHomeType type) {
        switch (type) {
            case NAVI:
                return R.drawable.theme_ivi_cardhome_ic_nav;
            case IM:
                return R.drawable.theme_ivi_cardhome_ic_talk;
            case PERSONAL_CENTRAL:
                // LHU builds use the personal icon, which pairs with the system title from
                // getTittleByType.
                if (Config.isLHU()){
                    return R.drawable.theme_ivi_cardhome_ic_personal;
                }
                return R.drawable.theme_ivi_cardhome_ic_setting;
            case MUSIC:
                return R.drawable.theme_ivi_cardhome_ic_localmusic;
            case PHONE:
                return R.drawable.theme_ivi_cardhome_ic_tel;
            case QQ_MUSIC:
                return R.drawable.theme_ivi_cardhome_ic_qqmusic;
            case XMLY_MUSIC:
                return R.drawable.theme_ivi_cardhome_ic_himalaya;
            case WECHAT:
                return R.drawable.theme_ivi_cardhome_ic_wechat;
            case CAR_DESKTOP:
                return R.drawable.theme_ivi_cardhome_ic_central;
            case GAME:
                return R.drawable.theme_ivi_cardhome_ic_game;
            case WEATHER:
                return R.drawable.theme_ivi_cardhome_ic_weather;
            case RADIO_MUSIC:
                return R.drawable.theme_ivi_cardhome_ic_radio;
            case VM:
                if (ChannelUtil.isJSBD28Channel()) {
                    return R.drawable.theme_ivi_cardhome_ic_vm_panda;
                }
                return R.drawable.theme_ivi_cardhome_ic_vm_logo;
            default:
                return -1;
        }
    }
}
