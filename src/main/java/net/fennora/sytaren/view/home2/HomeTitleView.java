/*
 * Builds the home title bar from view_home_title and wires its menu, right-hand action buttons,
 * red point and contact-us banner. The right action shows voice or QR scan depending on the Config
 * flavor checks and the car connection state. Theme colors are cached by onThemeChanged and
 * applied only when onChanged(true) is called. Presses on the menu or right action are tracked in
 * a touching flag exposed by isDispatchTouchEvent. The static toQrFragment overloads chain
 * permission checks, each continuing only on success, before opening the QR scanner.
 */
package net.fennora.sytaren.view.home2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import java.util.Arrays;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.NewActionHelper;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.WifiDirectService;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.StandardOneButtonNoTitleDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.inter.OnQrScanExecuteListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.sdk_communication.MDNSClient;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.system.fragment.personal.ContactUsFragment;
import net.fennora.sytaren.system.fragment.personal.PersonalCenterFragment;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;

public class HomeTitleView extends RelativeLayout implements ITitle, OnThemeChangedListener {
    private static final String TAG = "HomeTitleView";
    /**
     * Preference key remembering that the contact-us banner was dismissed or hidden. A missing
     * value counts as true, meaning shown.
     */
    private static final String SP_KEY_CONTACT_US_SHOW = "sp_key_contact_us_show";

    /**
     * Cached by onThemeChanged and applied to bgView only while onChanged(true) is in effect.
     * lineColor works the same way for titleLine.
     */
    private int bgColor;
    private View bgView;
    private int lineColor;
    private View menuView;
    private ImageView menuIcon;
    private ImageView rightAction;
    private ImageView rightAction2;
    private LinearLayout rightActionLayout;
    private ImageView redPoint;
    private View titleLine;
    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL on either the menu or the right action,
     * letting callers tell whether the title is being pressed.
     */
    private boolean touching = false;
    private TitleClickListener titleClickListener;
    private OnActionCallBack actionCallBack;

    private View contactUsRoot;

    public HomeTitleView(Context context) {
        this(context, null);
    }

    public HomeTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public HomeTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.view_home_title, this);
        bgView = findViewById(R.id.view_bg);
        menuView = findViewById(R.id.v_menu);
        menuIcon = findViewById(R.id.iv_menu);
        redPoint = findViewById(R.id.iv_red_point);
        rightAction = findViewById(R.id.iv_right_action);
        rightAction2 = findViewById(R.id.iv_right_action2);
        rightActionLayout = findViewById(R.id.ll_right_action);
        // Moto hides the second action. Easy-ride then shows it as a voice button. These two
        // checks run in order, so easy-ride has the final say on its visibility.
        if (Config.isMoto()) {
            rightAction2.setVisibility(GONE);
        }
        if (Config.isEasyRide()) {
            rightAction2.setVisibility(VISIBLE);
            rightAction2.setOnClickListener(voiceClickListener);
            rightAction2.setImageResource(R.drawable.theme_ic_home_voice);
        }
        // The scan click is attached to the whole right-action layout only when that layout
        // exists.
        if (rightActionLayout != null) {
            rightActionLayout.setOnClickListener(scanClickListener);
        }
        titleLine = findViewById(R.id.view_title_line);
        menuView.setOnClickListener(menuClickListener);
        // Both touch listeners only record press state and then pass the child's event to this
        // layout's own onTouchEvent, returning its result.
        menuView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touching = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                touching = false;
            }
            return super.onTouchEvent(event);
        });

        rightAction.setVisibility(VISIBLE);
        rightAction.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touching = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                touching = false;
            }
            return super.onTouchEvent(event);
        });

        if (NewActionHelper.getInstance().isHomeShowRedPoint()) {
            redPoint.setVisibility(VISIBLE);
        }
        // Runs after menuIcon is looked up, since onThemeChanged sets its image, and it fills the
        // color cache before any onChanged call.
        onThemeChanged(ThemeManager.get().getPhoneTheme());
        // Sets the initial icon and click action of rightAction. Later connection changes take
        // effect only when onPxcConnectChanged is called again.
        onPxcConnectChanged();

        contactUsRoot = findViewById(R.id.ll_contact_us_root);
        // The banner appears only on the standard flavor and until the preference has been set to
        // false.
        boolean showContactUs = Config.isStand() && SpUtil.getBoolean(context, SP_KEY_CONTACT_US_SHOW, true);
        L.d(TAG, "showContactUs: " + showContactUs);
        contactUsRoot.setVisibility(showContactUs ? VISIBLE : GONE);
        contactUsRoot.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityBridge.getImpl().addFragment(new ContactUsFragment());
            }
        });
        findViewById(R.id.iv_contact_us_close).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                StandardDialog dialog = VirtualDialogFactory.create(StandardOneButtonNoTitleDialog.class);
                // If the factory yields no dialog, the close tap does nothing and the banner
                // stays.
                if (dialog == null) {
                    return;
                }
                dialog.setContent(R.string.contact_us_dialog_content);
                dialog.setCenterEnterText(R.string.unlock_know);
                dialog.setActionListener(new StandardDialog.OnActionListener() {
                    @Override
                    public void onCenterEnterClick() {
                        // The banner is hidden and the preference persisted only after the user
                        // confirms the dialog.
                        hideContactUs(HomeTitleView.this);
                    }
                });
                dialog.show();
            }
        });
    }

    private OnSingleClickListener voiceClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            VoiceBridge.getImpl().showSpeechDialog(-100, 1, null);
        }
    };

    private OnSingleClickListener scanClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Scanning is delegated to whoever registered an OnActionCallBack through
            // setOnActionCallBack.
            getActionCallBack(HomeTitleView.this).OnScanAction();
        }
    };

    private OnSingleClickListener menuClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // On Moto or easy-ride the menu tap goes to the registered TitleClickListener, if any.
            // Other flavors open the personal center directly.
            if (Config.isMotoOrEasyRide()) {
                if (getTitleClickListener(HomeTitleView.this) != null) {
                    getTitleClickListener(HomeTitleView.this).menuClick();
                }
            } else {
                ActivityBridge.getImpl().addFragment(new PersonalCenterFragment());
            }
        }
    };

    public static void toQrFragment(Context context) {
        toQrFragment(context, null);
    }

    /**
     * On API 30+ this first requires check 14, then check 12, then the camera step. Any denial
     * ends the chain silently, and this code never calls mListener itself on that path.
     */
    public static void toQrFragment(Context context, OnQrScanExecuteListener mListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PermissionCheck.startCheckPermission(14, isSuccess -> {
                if (isSuccess) {
                    checkScanPermission(context, mListener);
                }
            });
        } else {
            checkScanPermission(context, mListener);
        }
    }

    private static void checkScanPermission(Context context, OnQrScanExecuteListener mListener) {
        PermissionCheck.startCheckPermission(12, isSuccess -> {
            if (isSuccess) {
                checkCameraPermission(context, mListener);
            }
        });
    }

    private static void checkCameraPermission(Context context, OnQrScanExecuteListener mListener) {
        // On API 33+ with a target SDK of 33+, check 13 is skipped and the scanner opens right
        // after check 12.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && MainApplication.getInstance().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            openQrScanner(context, mListener);
        } else {
            PermissionCheck.startCheckPermission(13, isSuccess -> {
                if (isSuccess) {
                    openQrScanner(context, mListener);
                }
            });
        }
    }

    /**
     * When Wi-Fi Direct is connected, it is dropped first, except on Moto or easy-ride. The refuse
     * lists of MDNSClient and ClientVerify are cleared before navigating to the QR page.
     */
    private static void openQrScanner(Context context, OnQrScanExecuteListener mListener) {
        if (WifiDirectService.mWifiDirectConnected && !Config.isMotoOrEasyRide()) {
            WifiDirectService.disconnect(context);
        }
        MDNSClient.getInstance().clearCarExitRefuseList();
        MDNSClient.getInstance().clearRefuseList();
        ClientVerify.clearRefuseList();
        ActivityBridge.getImpl().toQrFragment(TAG, mListener);
    }

    /**
     * 强制检查一遍权限状态再决定要不要请求权限
     *
     * @param idealPolicy true检查隐私权限是否允许
     */
    public static void toQrFragment(Context context, OnQrScanExecuteListener mListener, boolean idealPolicy) {
        if (!(context instanceof BaseActivity)) {
            return;
        }
        // The preference key is the permission array as rendered by Arrays.toString plus
        // "-deniedForever". For example, a two-entry array gives "[A, B]-deniedForever".
        boolean isForever = SpUtil.getBoolean(context, String.format("%s-deniedForever", Arrays.toString(PermissionCheck.getRequestPermissions(14))), false);
        // Case 1, API 33+ with a target SDK of 33+ and idealPolicy: check 15 must pass. Check 14
        // is then skipped when it was denied forever.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU && idealPolicy) {
            PermissionCheck.startCheckPermission(15, b -> {
                if (b) {
                    if (isForever) {
                        startQrFragment(context, mListener);
                    } else {
                        PermissionCheck.startCheckPermission(14, isSuccess -> {
                            if (isSuccess) {
                                startQrFragment(context, mListener);
                            }
                        });
                    }
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && idealPolicy && !isForever) {
            PermissionCheck.startCheckPermission(14, isSuccess -> {
                if (isSuccess) {
                    startQrFragment(context, mListener);
                }
            });
        } else {
            startQrFragment(context, mListener);
        }
    }

    /**
     * Same as openQrScanner but leaves the MDNSClient and ClientVerify refuse lists untouched.
     */
    private static void startQrFragment(Context context, OnQrScanExecuteListener mListener) {
        if (WifiDirectService.mWifiDirectConnected && !Config.isMotoOrEasyRide()) {
            WifiDirectService.disconnect(context);
        }
        ActivityBridge.getImpl().toQrFragment(TAG, mListener);
    }

    @Override
    public float getViewHeight() {
        // Fixed 48 dp converted to pixels. For example, at a density of 3.0 it returns 144f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
    }

    public boolean isDispatchTouchEvent() {
        return touching;
    }

    @Override
    public void onChanged(boolean isInit) {
        if (bgView != null) {
            bgView.setBackgroundColor(isInit ? bgColor : Color.TRANSPARENT);
        }
        if (titleLine != null) {
            titleLine.setBackgroundColor(isInit ? lineColor : Color.TRANSPARENT);
        }
    }

    public void onPxcConnectChanged() {
        // Flavor checks come first and return early. Moto always shows voice and easy-ride always
        // shows scan, whatever the connection state.
        if (Config.isMoto()) {
            rightAction.setImageResource(R.drawable.theme_ic_home_voice);
            rightAction.setOnClickListener(voiceClickListener);
            return;
        }

        if (Config.isEasyRide()) {
            rightAction.setImageResource(R.drawable.theme_ic_home_scan_qr);
            rightAction.setOnClickListener(scanClickListener);
            return;
        }

        PXCForCar pxc = PXCService.getInstance(getContext()).getPXCForCar();
        L.d(TAG, "pxcForCar.isConnecting(): " + pxc.isConnecting() + " isNiProduct: " + pxc.isNiProduct());
        // Voice is offered only when the car link is connecting, the product check passes and
        // voice recognition is not disabled. Any other state falls back to scan.
        if (pxc.isConnecting()
                && pxc.isNiProduct()
                && !EngineManager.isDisableVR()) {
            rightAction.setImageResource(R.drawable.theme_ic_home_voice);
            rightAction.setOnClickListener(voiceClickListener);
        } else {
            rightAction.setImageResource(R.drawable.theme_ic_home_scan_qr);
            rightAction.setOnClickListener(scanClickListener);
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Only caches the colors. They reach the screen at the next onChanged(true).
        this.bgColor = theme.color(R.color.C_Main_BG);
        this.lineColor = theme.color(R.color.C_MainCard_Line);
        menuIcon.setImageResource(R.drawable.theme_ic_home_menu);
    }

    public void setListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public static TitleClickListener getTitleClickListener(HomeTitleView v) {
        return v.titleClickListener;
    }

    public interface TitleClickListener {
        void menuClick();
    }

    public void setOnActionCallBack(OnActionCallBack callBack) {
        this.actionCallBack = callBack;
    }

    public static OnActionCallBack getActionCallBack(HomeTitleView v) {
        return v.actionCallBack;
    }

    public interface OnActionCallBack {
        void OnScanAction();
    }

    public void setRedPointStatus(boolean isShow) {
        redPoint.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Only a true value acts. It hides the banner and persists the hidden state, while false
     * leaves both unchanged.
     */
    public void onEasyConnect(boolean connected) {
        if (connected) {
            if (contactUsRoot != null) {
                contactUsRoot.setVisibility(GONE);
            }
            SpUtil.put(getContext(), SP_KEY_CONTACT_US_SHOW, false);
        }
    }

    /**
     * Static so the dialog's anonymous listener can hide the banner of the given instance. The
     * preference is persisted even if the banner view is missing.
     */
    public static void hideContactUs(HomeTitleView v) {
        if (v.contactUsRoot != null) {
            v.contactUsRoot.setVisibility(GONE);
        }
        SpUtil.put(v.getContext(), SP_KEY_CONTACT_US_SHOW, false);
    }
}
