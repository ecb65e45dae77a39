package net.fennora.sytaren.mirror;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.layer.PhoneMirrorAppManagerLayer;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DialogTips;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.OrientationManager;

/**
 * The "manage apps" card after the mirrored phone apps: opens the app manager where apps are
 * added to or removed from the home page.
 */
public class MirrorManageAppCard extends IMirrorCard {

    private View appBlock;
    private TextView appNameText;
    private ImageView appIcon;

    public MirrorManageAppCard(@NonNull Context context) {
        super(context);
    }

    /**
     * Opens the app manager; without split mirror, SDK mode or a phone screen the safe-drive
     * dialog is asked first.
     */
    public static void topClick() {
        Context context = CheckFrontAppUtils.getCurrentActivity();
        if (SplitMirrorManager.getInstance().supportSplitMirror() || Config.isSdk() || context instanceof Activity) {
            LayerManager.get().add(new PhoneMirrorAppManagerLayer());
        } else {
            DialogTips dialogTips = new DialogTips();
            dialogTips.setOpenSource(7);
            dialogTips.setShowSafeDrive(context != null && !PXCService.getInstance(context).getPXCForCar().isNiProduct() && !Config.isSdk());
            dialogTips.setShowLandScape(false);
            dialogTips.setShowToMirror(false);
            dialogTips.setOpenApp(false);
            dialogTips.setSureRunnable(() -> LayerManager.get().add(new PhoneMirrorAppManagerLayer()));
            OpenAndSafeDriveAppState.getInstance().openSafe(CheckFrontAppUtils.getCurrentActivity(), dialogTips);
        }
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.APP;
    }

    @Override
    public String getRecordedString() {
        return "manage_app";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        boolean isLand = OrientationManager.get().isLand(getContext());
        inflate(getContext(), isLand ? R.layout.mirror_app_card_land : R.layout.mirror_app_card_port, this);
        appBlock = findViewById(R.id.v_third_app_block);
        appNameText = findViewById(R.id.tv_app);
        appIcon = findViewById(R.id.iv_app);
        appNameText.setText(R.string.split_mirror_setting);
        appBlock.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "镜像应用管理");
                topClick();
            }
        });
        onThemeChanged(ThemeManager.get().getTheme());
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        appNameText.setTextColor(theme.color(R.color.c_t1));
        appIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_home_img_overlay_mirror_manage));
        appBlock.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card));
    }
}
