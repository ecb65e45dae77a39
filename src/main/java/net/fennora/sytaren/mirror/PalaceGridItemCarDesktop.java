/*
 * A palace-grid tile for the car desktop. Tapping it asks the car, when connected, to switch to
 * its system main page and records an analytics action. On creation it fetches the custom-made
 * settings and picks its icon from the logo info: the extra desktop icon URL on a transparent
 * background, else the desktop icon URL on a white background, else a default drawable. URL icons
 * are loaded by Glide on a worker thread, and a null result or failure falls back to the default
 * icon. Each icon change is posted to the main thread.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.httpapi.model.LogoInfo;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.config.local.EcUiConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_SWITCH_TO_SYSTEM_MAIN_PAGE;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.custom.home.palace_grid.PalaceGrid;

public class PalaceGridItemCarDesktop extends PalaceGridThemeItem {
    public static final String KEY_CAR_DESKTOP = "carDesktop";

    /**
     * The command goes out only through addSendCmdIfConnected, and the action is recorded either
     * way. The method returns true whether or not a command was sent.
     */
    private boolean exitConnection() {
        ECP_P2C_SWITCH_TO_SYSTEM_MAIN_PAGE pxc = new ECP_P2C_SWITCH_TO_SYSTEM_MAIN_PAGE(getContext());
        PXCService.getInstance(getContext()).getPXCForCar().addSendCmdIfConnected(pxc);
        MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "退出亿连");
        return true;
    }

    public PalaceGridItemCarDesktop(@NonNull Context context, @NonNull PalaceGrid palaceGrid) {
        super(context, palaceGrid);
    }

    private void showIcon(@NonNull Bitmap bitmap, boolean needSetWhiteBg) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            setIconBackgroundColor(needSetWhiteBg ? 0xFFFFFFFF : 0x00000000);
            setIcon(bitmap);
        });
    }

    private void loadIconFromUrl(@NonNull String url, boolean needSetWhiteBg) {
        // The size is computed on the calling thread and fixed at 200 dp on both axes, so Glide
        // decodes a bounded bitmap.
        int tmpRequestSize = DimenUtil.dp2PixelSize(getContext(), 200.0F);
        CBThreadPoolExecutor.runOnSubThread(() -> {
            try {
                // A blocking get on the worker thread with a 5 second limit; a timeout or load
                // error is caught and logged, and then the default icon is shown.
                Bitmap bitmap = Glide.with(MainApplication.getInstance()).asBitmap().load(url)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(tmpRequestSize, tmpRequestSize))
                        .submit().get(5, TimeUnit.SECONDS);
                if (bitmap != null) {
                    showIcon(bitmap, needSetWhiteBg);
                    return;
                }
            } catch (final Exception e) {
                L.e("PalaceGridItemCarDesktop", e);
            }
            // Reached on a null bitmap or after a caught exception.
            showDefaultIcon();
        });
    }

    private void showDefaultIcon() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            setIconBackgroundColor(0x00000000);

            EcUiConfig uiConfig = KeyConfig.sdkConfig().getUiConfig();
            // A positive resource id from the SDK UI config wins; a missing config, or an id of
            // zero or below, uses the theme's central home icon.
            Drawable drawable = (uiConfig == null || uiConfig.getCarDesktopIconResId() <= 0)
                    ? ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_ivi_home_ic_central)
                    : getResources().getDrawable(uiConfig.getCarDesktopIconResId());
            setIcon(drawable);
        });

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every tap on the icon runs exitConnection.
        setIconClickListener(this::exitConnection);

        CustomMadeManager.get().getCustomMade(response -> {
            LogoInfo logo_info = response.getLogo_info();
            L.d("PalaceGridItemCarDesktop", "onGetCustomMode() logoInfo: " + logo_info);
            if (logo_info != null) {
                // The do-while(false) acts as a breakable block: the first non-empty URL wins, and
                // if both are null or empty the default icon is shown.
                do {
                    String url;
                    url = logo_info.getExtra_desktop_icon();
                    if (url != null && url.length() > 0) {
                        loadIconFromUrl(url, false);
                        break;
                    }

                    url = logo_info.getDesktop_icon();
                    if (url != null && url.length() > 0) {
                        loadIconFromUrl(url, true);
                        break;
                    }

                    showDefaultIcon();
                } while (false);
            } else {
                showDefaultIcon();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
