/*
 * Renders the home-screen phone card: a phone block plus two favourite-contact slots, built from a
 * land or port layout chosen by the current orientation. onCreate fills slots 0 and 1 from the
 * contacts stored in CustomUtils and registers a PhoneVipListener that keeps the slot views and
 * the cached contact fields in step as favourites change; onDestroy unregisters it. A slot tap
 * either opens MirrorContactsLayer for that position or dials the cached contact, and the phone
 * block runs topClick. The static actionCLick and topClick let other code reach the same behaviour
 * without a card instance, and onThemeChanged reapplies theme colours and drawables to the views
 * that onCreate found.
 */
package net.fennora.sytaren.mirror;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.phone.layer.MirrorContactsLayer;
import net.fennora.sytaren.phone.layer.MirrorPhoneLayer;
import net.fennora.sytaren.phone.listener.PhoneVipListener;
import net.fennora.sytaren.phone.utils.CustomUtils;
import net.fennora.sytaren.phone.utils.PhoneStatUtils;
import net.fennora.sytaren.phone.utils.PhoneUtils;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_OPEN_BLUETOOTH_PHONE;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.BlueToothPhoneTools;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DynamicPermissionRequester;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MirrorPhoneCard extends IMirrorCard {
    private View phoneBlock;
    private View phoneContacts1;
    private View phoneContacts2;
    private TextView phoneText;
    private ImageView addIcon1;
    private ImageView addIcon2;
    private TextView showText1;
    private TextView showText2;
    /**
     * Cached slot contacts read with the keys "name" and "number"; null means the slot is empty
     * and a tap on it cannot dial.
     */
    private JSONObject contact1;
    private JSONObject contact2;
    /**
     * Looked up with findViewById, so it is null when the inflated layout has no v_divider;
     * onThemeChanged checks for that before styling it.
     */
    @Nullable
    private View divider;
    private ImageView phoneIcon;

    /**
     * Kept in a field so onDestroy can pass the same instance to removeListener.
     */
    private PhoneVipListener vipListener;

    public MirrorPhoneCard(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public IHomeType getCardType() {
        return IHomeType.PHONE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The layout is picked once here, and onThemeChanged repeats the same isLand test to
        // choose matching background drawables.
        View.inflate(getContext(), OrientationManager.get().isLand(getContext()) ? R.layout.mirror_phone_card_land : R.layout.mirror_phone_card_port, this);
        phoneBlock = findViewById(R.id.v_phone_block);
        // OnSingleClickListener wraps the tap; the boolean that topClick returns is ignored here.
        phoneBlock.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                topClick(getContext());
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "电话");
            }
        });
        phoneContacts1 = findViewById(R.id.v_phone_contacts1);
        phoneContacts2 = findViewById(R.id.v_phone_contacts2);

        phoneText = findViewById(R.id.tv_phone);
        addIcon1 = findViewById(R.id.iv_add1);
        addIcon2 = findViewById(R.id.iv_add2);
        showText1 = findViewById(R.id.tv_show1);
        showText2 = findViewById(R.id.tv_show2);
        divider = findViewById(R.id.v_divider);
        phoneIcon = findViewById(R.id.iv_phone);

        phoneContacts1.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The add icon's visibility is the slot's state flag: visible means empty, so the
                // tap opens the contact picker with position 0, otherwise a shown name plus a
                // non-null contact1 dials it.
                if (addIcon1.getVisibility() == View.VISIBLE) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    LayerManager.get().add(new MirrorContactsLayer(), bundle);
                    MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "电话-添加1");
                } else if (showText1.getVisibility() == View.VISIBLE && contact1 != null) {
                    callContact(contact1);
                    MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "电话-拨打1");
                    PhoneStatUtils.onEvent(MainApplication.getInstance(), "常用联系人");
                }
            }
        });
        phoneContacts2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same rule as the first slot, for position 1 and contact2.
                if (addIcon2.getVisibility() == View.VISIBLE) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 1);
                    LayerManager.get().add(new MirrorContactsLayer(), bundle);
                    MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "电话-添加2");
                } else if (showText2.getVisibility() == View.VISIBLE && contact2 != null) {
                    callContact(contact2);
                    MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "电话-拨打2");
                    PhoneStatUtils.onEvent(MainApplication.getInstance(), "常用联系人");
                }
            }
        });

        // Positions 0 and 1 are the only slots this card shows; a null result leaves the layout's
        // default views in place.
        contact1 = CustomUtils.getInstance().getContact(0);
        contact2 = CustomUtils.getInstance().getContact(1);
        if (contact1 != null) {
            addIcon1.setVisibility(View.GONE);
            showText1.setVisibility(View.VISIBLE);
            try {
                // If the stored contact has no "name", the exception is only logged and the slot
                // shows the name view with no text.
                showText1.setText(contact1.getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (contact2 != null) {
            addIcon2.setVisibility(View.GONE);
            showText2.setVisibility(View.VISIBLE);
            try {
                showText2.setText(contact2.getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The listener writes the same views the click handlers read, so after any change the
        // add-or-call choice follows the stored favourites.
        vipListener = new PhoneVipListener() {
            @Override
            public void onVipChanged(int position, JSONObject result) {
                String name = null;
                try {
                    // A result without "name" leaves name null, which the switch below treats like
                    // an empty name and turns back into the add icon.
                    name = result.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any position other than 0 or 1 changes no view, but the two cached contacts are
                // still re-read below.
                switch (position) {
                    case 0:
                        if (!TextUtils.isEmpty(name)) {
                            addIcon1.setVisibility(View.GONE);
                            showText1.setVisibility(View.VISIBLE);
                            showText1.setText(name);
                        } else {
                            addIcon1.setVisibility(View.VISIBLE);
                            showText1.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(name)) {
                            addIcon2.setVisibility(View.GONE);
                            showText2.setVisibility(View.VISIBLE);
                            showText2.setText(name);
                        } else {
                            addIcon2.setVisibility(View.VISIBLE);
                            showText2.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                // Both slots are re-read from CustomUtils instead of storing result, so the cached
                // fields match the store whichever position changed.
                contact1 = CustomUtils.getInstance().getContact(0);
                contact2 = CustomUtils.getInstance().getContact(1);
            }

            @Override
            public void onVipRemoved(int position) {
                L.d("onVipChanged", "onVipRemoved vip = " + position);
                switch (position) {
                    case 0:
                        // Clears the slot and sets the cache to null; the name view becomes
                        // INVISIBLE here, unlike onVipChanged's empty case, which uses GONE.
                        addIcon1.setVisibility(View.VISIBLE);
                        showText1.setVisibility(View.INVISIBLE);
                        showText1.setText(R.string.nullstring);
                        contact1 = null;
                        break;
                    case 1:
                        addIcon2.setVisibility(View.VISIBLE);
                        showText2.setVisibility(View.INVISIBLE);
                        showText2.setText(R.string.nullstring);
                        contact2 = null;
                        break;
                    default:
                        break;
                }
            }
        };
        // Registered only after every view field is assigned, because the callbacks touch them
        // directly.
        CustomUtils.getInstance().addListener(vipListener);
        // Styling runs last because onThemeChanged needs all the views found above.
        onThemeChanged(ThemeManager.get().getTheme());
        Config.isLHU();
    }

    /**
     * Dials through one of three paths: a Bluetooth prompt, a car-side callout command, or a phone
     * call. Example: client supports BT calls but is not connected, pairing is not switched off in
     * debug and isLHU is false, so only the dialog is shown and nothing is dialled. If "name" or
     * "number" is missing, the JSONException is logged and no call is made.
     */
    private void callContact(JSONObject contact) {
        if (BlueToothPhoneTools.isClientSupportBTCall() && !BlueToothPhoneTools.isClientConnected() && !DebugManager.get().isCloseBlueToothPair() && !Config.isLHU()) {
            BlueToothPhoneTools.showBlueToothDialog(1);
        } else {
            PXCForCar pxcForCar = PXCService.getInstance(getContext()).getPXCForCar();
            try {
                String name = contact.getString("name");
                String number = contact.getString("number");
                // On Ford, with the car link connecting and BT calls supported, the call is handed
                // to the car as a command carrying name and number instead of being placed on the
                // phone.
                if (Config.isFord() && pxcForCar.isConnecting() && pxcForCar.isSupportBTCall()) {
                    ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH cmdcar = new ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH(getContext());
                    cmdcar.setName(name);
                    cmdcar.setNumber(number);
                    pxcForCar.addSendCmdIfConnected(cmdcar);
                } else {
                    PhoneUtils.clickCallPhone(getContext(), name, number, 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static counterpart of the slot taps: a position other than -1 opens the contact picker for
     * that slot, and -1 dials the given contact. Unlike callContact it takes any Context and needs
     * no card instance.
     */
    public static void actionCLick(final Context context , int position, JSONObject contact) {
        if (position != -1) {
            // With READ_CONTACTS already granted, the picker opens at once; otherwise it opens
            // only after the runtime request succeeds.
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PermissionChecker.PERMISSION_GRANTED) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                LayerManager.get().add(new MirrorContactsLayer(), bundle);
            } else {
                final Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                // The request needs a FragmentActivity on top of the stack; with any other top
                // activity no request is made and no picker opens, though the event below is still
                // logged.
                if (topActivity instanceof FragmentActivity) {
                    new DynamicPermissionRequester((FragmentActivity) topActivity).requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, new DynamicPermissionRequester.ResultCallback() {
                        @Override
                        public void onRequestPermissionsResult(@androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
                            // Only a single granted result counts as success. On denial, a false
                            // shouldShowRequestPermissionRationale after the request is taken to
                            // mean the system will not ask again, so a toast sends the user to the
                            // settings instead.
                            if (grantResults == null || grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(topActivity, Manifest.permission.READ_CONTACTS);
                                if (!shouldShowRequestPermissionRationale) {
                                    CToast.show("到设置开启通讯录权限");
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                LayerManager.get().add(new MirrorContactsLayer(), bundle);

                            }
                        }
                    });
                }
            }
            MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "电话-添加1");
        } else {
            // A null contact ends the call path before any dialog, command or analytics.
            if(contact == null){
                return;
            }
            // Same Bluetooth-prompt test as callContact; returning here skips the call and both
            // analytics events.
            if (BlueToothPhoneTools.isClientSupportBTCall() && !BlueToothPhoneTools.isClientConnected() && !DebugManager.get().isCloseBlueToothPair() && !Config.isLHU()) {
                BlueToothPhoneTools.showBlueToothDialog(1);
                return;
            }
            PXCForCar pxcForCatd = PXCService.getInstance(context).getPXCForCar();
            try {
                String name = contact.getString("name");
                String number = contact.getString("number");
                // The Ford car-command path returns early, so the analytics below are only logged
                // for the phone-call path or after a JSONException.
                if (Config.isFord() && pxcForCatd.isConnecting() && pxcForCatd.isSupportBTCall()) {
                    ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH cmdcar = new ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH(context);
                    cmdcar.setName(name);
                    cmdcar.setNumber(number);
                    pxcForCatd.addSendCmdIfConnected(cmdcar);
                    return;
                } else {
                    PhoneUtils.clickCallPhone(context, name, number, 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "电话-拨打1");
            PhoneStatUtils.onEvent(MainApplication.getInstance(), "常用联系人");
        }
    }

    /**
     * Opens the phone UI and returns true when it went through the in-app path, false when it only
     * handed off to the car or showed the Bluetooth dialog.
     */
    public static boolean topClick(final Context context) {
        if (Config.isFord()) {
            PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
            // On Ford, either a connecting car link or an active projection counts as connected.
            boolean isConnected = pxcForCar.isConnecting() || MediaProjectService.getInstance().isProjectionConnected();
            if (isConnected) {
                // The open command is sent 600 ms later on the pool thread; the lambda fetches
                // PXCForCar again when it runs, so it uses the link state at that time, and no
                // layer is opened here.
                CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> PXCService.getInstance(context).getPXCForCar()
                        .addSendCmdIfConnected(new ECP_P2C_OPEN_BLUETOOTH_PHONE(MainApplication.getInstance())), 600);
                return false;
            }
        }

        if (BlueToothPhoneTools.isClientSupportBTCall() && !BlueToothPhoneTools.isClientConnected() && !DebugManager.get().isCloseBlueToothPair() && !Config.isLHU()) {
            L.d("MirrorPhoneCard", "topClick: showBlueToothDialog");
            BlueToothPhoneTools.showBlueToothDialog(1);
            return false;
        }
        final PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        // The phone layer is needed when the car link is not connecting or the head unit lacks BT
        // calling. Example: link connecting and HU support true gives false, so only the open
        // command below is sent and the method still returns true.
        boolean needAddMirrorPhone = !pxcForCar.isConnecting() || !PXCForCar.isSupportBTCallByHU();
        boolean needOpenPhoneLayer = true;
        if (needAddMirrorPhone) {
            Layer topLayer = LayerManager.get().getTop();
            L.d("MirrorPhoneCard", "topClick: top=" + topLayer);
            // Skips adding a second MirrorPhoneLayer when one is already on top of the stack.
            if (topLayer instanceof MirrorPhoneLayer) {
                needOpenPhoneLayer = false;
            }
            if (needOpenPhoneLayer) {
                // With Moto home support and an Activity context the layer is pushed onto the
                // existing stack; otherwise replaceAll swaps out every layer for it.
                if (KeyConfig.sdkConfig().supportMotoHome() && context instanceof Activity) {
                    LayerManager.get().add(new MirrorPhoneLayer());
                } else {
                    LayerManager.get().replaceAll(new MirrorPhoneLayer());
                }
            }
        }
        L.d("MirrorPhoneCard", "topClick: addSendCmdIfConnected ECP_P2C_OPEN_BLUETOOTH_PHONE");
        // Requested on every path that reaches here, whether or not a layer was opened; the car
        // side acts on it only through addSendCmdIfConnected.
        pxcForCar.addSendCmdIfConnected(new ECP_P2C_OPEN_BLUETOOTH_PHONE(MainApplication.getInstance()));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so the CustomUtils singleton stops calling into this card's
        // views after it is destroyed.
        CustomUtils.getInstance().removeListener(vipListener);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        phoneText.setTextColor(theme.color(R.color.c_t1));
        phoneIcon.setImageDrawable(theme.drawable(getContext() , R.drawable.theme_ivi_cardhome_ic_tel));
        // The three block backgrounds are shaped for the layout chosen by the same isLand test in
        // onCreate: top plus bottom pair in landscape, left plus right pair in portrait.
        if (OrientationManager.get().isLand(getContext())) {
            phoneBlock.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_top));
            phoneContacts1.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_bottom_left));
            phoneContacts2.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_bottom_right));
        } else {
            phoneBlock.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_left));
            phoneContacts1.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_right_top));
            phoneContacts2.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_right_bottom));
        }
        // Both add icons and both name texts are always restyled, whatever their visibility, so a
        // slot that changes later already shows the current theme.
        addIcon1.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_add));
        addIcon2.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_add));
        showText1.setTextColor(theme.color(R.color.c_t5));
        showText2.setTextColor(theme.color(R.color.c_t5));

        if (divider != null) {
            divider.setBackgroundColor(theme.color(R.color.c_l6));
        }
    }
}
