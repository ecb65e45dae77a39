/*
 * Draws the home screen's top background by scaling bg_home_top to the width of the screen's
 * shorter side while keeping its aspect ratio. That scaled height is reported as the view height.
 * It can overlay two floating labels aligned to the right. The permission label sits 110 dp down
 * and appears while dangerous permissions are incomplete after the first request. The auto-launch
 * label sits 148 dp down and is controlled by a preference flag. EventBus registration follows
 * attach and detach, and event 1501 refreshes the auto-launch label on the main thread.
 */
package net.fennora.sytaren.view.home2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.ScreenParams;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.permission.AutoLaunchPermissionFragment;
import net.fennora.sytaren.permission.DangerousPermissionFragment;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeTopBackgroundView extends FrameLayout implements ITopBackground {
    private static final String TAG = "HomeTopBackgroundView";

    private ImageView bgImage;
    private TextView permissionView;
    private TextView autoLaunchView;

    /**
     * Pixel height of the scaled background, fixed at construction and returned by getViewHeight.
     */
    private int bgHeight;

    public HomeTopBackgroundView(@NonNull Context context) {
        this(context, null);
    }

    public HomeTopBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public HomeTopBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_home_top);
        float width = originalBitmap.getWidth();
        float height = originalBitmap.getHeight();
        int screenWidth = ScreenParams.getMin();
        // Height follows the bitmap's aspect ratio and is truncated to int. For example, a
        // 1080×600 image on a screen whose shorter side is 720 gives 720*600/1080 = 400.
        int screenHeight = (int) (screenWidth * height / width);
        Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, screenWidth, screenHeight, true);
        bgImage = new ImageView(context);
        bgImage.setImageBitmap(bitmap);
        bgHeight = screenHeight;
        addView(bgImage, new LayoutParams(LayoutParams.MATCH_PARENT, bgHeight));

        // Built only when some permission is missing and the first request has already happened.
        if (!DangerPermissionCheckHelper.isAllPermissionSuccess() && !DangerPermissionCheckHelper.isFirstRequest()) {
            Theme theme = ThemeManager.get().getTheme();
            permissionView = (TextView) LayoutInflater.from(context).inflate(R.layout.home_float_permission_dot, this, false);
            permissionView.setBackground(theme.drawable(getContext(), R.drawable.theme_home_float_permission_dot_bg));
            permissionView.setTextColor(theme.color(R.color.C_Text_Main));
            String content = "互联权限";
            permissionView.setText(content);
            LayoutParams layoutParams = (LayoutParams) permissionView.getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
            // On Moto or easy-ride the label is inflated and assigned but never added. Later
            // visibility changes then touch a view outside the hierarchy.
            if (!Config.isMotoOrEasyRide()) {
                addView(permissionView, layoutParams);
                permissionView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("from_which", 3);
                        DangerousPermissionFragment f = new DangerousPermissionFragment();
                        ActivityBridge.getImpl().addFragment(f, bundle);
                    }
                });
            }
        }
        updateAutoLaunchIcon();
    }

    /**
     * Synchronized because it runs both from the constructor and from the EventBus handler. When
     * the flag is off, an existing label is hidden. When it is on, the label is created and added
     * at most once.
     */
    private synchronized void updateAutoLaunchIcon() {
        boolean isShow = SpUtil.getBoolean(MainApplication.getInstance(), "is_open_auto_launch_setting", false);
        if (!isShow) {
            L.d(TAG, "setAuoLaunchIco isShow:" + isShow);
            if (autoLaunchView != null) {
                autoLaunchView.setVisibility(GONE);
            }
            return;
        }

        if (autoLaunchView != null) {
            return;
        }

        Theme theme = ThemeManager.get().getTheme();
        autoLaunchView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.home_float_permission_dot, this, false);
        autoLaunchView.setBackground(theme.drawable(getContext(), R.drawable.theme_home_float_permission_dot_bg));
        autoLaunchView.setTextColor(theme.color(R.color.C_Text_Main));

        String content = "自动连接";
        autoLaunchView.setText(content);
        LayoutParams layoutParams = (LayoutParams) autoLaunchView.getLayoutParams();
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 148, getResources().getDisplayMetrics());
        addView(autoLaunchView, layoutParams);
        autoLaunchView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AutoLaunchPermissionFragment f = new AutoLaunchPermissionFragment();
                ActivityBridge.getImpl().addFragment(f);
            }
        });
    }

    public void checkPermission() {
        boolean connecting = PXCService.getInstance(getContext()).getPXCForCar().isConnecting();
        // Mirroring counts only while the car link is connecting. It hides the label just like
        // full permissions or a pending first request.
        boolean isMirror = connecting && MediaProjectService.getInstance().isTrueMirror();
        if (permissionView != null) {
            permissionView.setVisibility((DangerPermissionCheckHelper.isAllPermissionSuccess() || isMirror || DangerPermissionCheckHelper.isFirstRequest()) ? GONE : VISIBLE);
        }
    }

    @Override
    public float getViewHeight() {
        return bgHeight;
    }

    @Override
    public void onAlphaChange(float alpha) {
        // Skips redundant setAlpha calls when the alpha is unchanged.
        if (bgImage != null && bgImage.getAlpha() != alpha) {
            bgImage.setAlpha(alpha);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment, so events are received only while this view is in a
        // window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(@NonNull EventCenter center) {
        switch (center.getEventCode()) {
            case 1501:
                // The refresh is posted to the main thread because it inflates and adds views.
                CBThreadPoolExecutor.runOnMainThread(() -> updateAutoLaunchIcon());
                break;
            default:
                break;
        }
    }

    /**
     * Re-evaluates the permission label without the mirroring check used by checkPermission and
     * re-attaches the same click action. It does nothing when the label was never built.
     */
    public void onResume() {
        if (permissionView != null) {
            if (DangerPermissionCheckHelper.isAllPermissionSuccess() || DangerPermissionCheckHelper.isFirstRequest()) {
                permissionView.setVisibility(GONE);
            } else {
                permissionView.setVisibility(VISIBLE);
            }
            permissionView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("from_which", 3);
                    DangerousPermissionFragment f = new DangerousPermissionFragment();
                    ActivityBridge.getImpl().addFragment(f, bundle);
                }
            });
        }
    }
}
