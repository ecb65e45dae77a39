/*
 * Builds the home-screen card that hands the screen over to system mirroring. On click it logs the
 * event. If the system virtual display can be used, it marks the mirror as true and asks for
 * Bluetooth A2DP audio when phone music is not already going to the car. It then moves the task to
 * the back.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.OrientationManager;

public class MirrorVivoCard extends IMirrorCard {

    private TextView titleView;
    private View blockView;
    private ImageView iconView;


    public MirrorVivoCard(@NonNull Context context) {
        super(context);
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.CAR_VIVO;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        View.inflate(getContext(), OrientationManager.get().isLand(getContext()) ? R.layout.mirror_full_fill_card_land : R.layout.mirror_full_fill_card_port, this);
        blockView = findViewById(R.id.v_block);
        // Renamed to v_vivo so that this card's click target differs from other cards that inflate
        // the same layout.
        blockView.setId(R.id.v_vivo);
        blockView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "Jovi卡片");
                // When the system virtual display cannot be used, the click does nothing beyond
                // the analytics event.
                if (MediaProjectService.getInstance().canUseSystemVirtualDisplay()) {
                    MediaProjectService.getInstance().setTrueMirror(true);
                    PXCForCar pxcForCar = PXCService.getInstance(getContext()).getPXCForCar();
                    // Audio is requested only while the car is connected and phone music is not
                    // already sent to it. The request passes whether original playback is active.
                    if (pxcForCar.isConnecting() && !pxcForCar.isPhoneMusicAudioDownload2Car()) {
                        pxcForCar.sendAcquireBtA2dpCommand("open vivo card", MusicPlayerStatusManager.isOriginalPlaying());
                    }
                    ActivityBridge.getImpl().moveTaskToBack("v_exit_fennora_block", true);
                }
            }
        });
        titleView = findViewById(R.id.tv_title);
        titleView.setText(R.string.phone_app_manager_vivo);
        iconView = findViewById(R.id.iv_icon);
        onThemeChanged(ThemeManager.get().getTheme());
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        // The icon is set from a fixed resource on every theme change, while the title and
        // background take the theme's color and drawable.
        iconView.setImageResource(R.drawable.theme_ivi_cardhome_ic_vivo);
        titleView.setTextColor(theme.color(R.color.c_t1));
        blockView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card));
    }

}
