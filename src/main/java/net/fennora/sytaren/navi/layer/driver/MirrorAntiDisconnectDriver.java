package net.fennora.sytaren.navi.layer.driver;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.utils.L;

/**
 * Car-screen page about keeping the connection alive while the phone is in the background: it
 * sends the user to this app's system settings (battery and background limits) on the phone.
 */
public class MirrorAntiDisconnectDriver extends MirrorBaseDriver {

    @NonNull
    @Override
    public String TAG() {
        return "MirrorAntiDisconnectDriver";
    }

    @Override
    public int getLayoutId() {
        return R.layout.driver_anti_disconnect_setting;
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        View back = view.findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> onBack());
        }
        View setting = view.findViewById(R.id.tv_anti_disconnect_open_setting);
        if (setting != null) {
            setting.setOnClickListener(v -> openAppSettings());
        }
    }

    public void onBack() {
        if (getDriverManager() != null) {
            getDriverManager().popDriver();
        }
    }

    private void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getContext().getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            L.e(TAG(), e);
        }
    }
}
