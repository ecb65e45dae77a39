package net.fennora.sytaren;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.dialog.WLModeKeyDialog;
import net.fennora.sytaren.mirror.MirrorNativeMusicCard;
import net.fennora.sytaren.mirror.MirrorQQMusicCard;
import net.fennora.sytaren.mirror.MirrorRadioCard;
import net.fennora.sytaren.mirror.MirrorXmlyMusicCard;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

/**
 * The car's "mode" key: the first press shows the music source picker starting at the last
 * source, each further press moves to the next source, and the picker's choice (made when it
 * times out) opens that source's page on the car screen.
 */
public class WLModeKeyManager {

    private static final String TAG = "WLModeKeyManager";
    private static final String KEY_SOURCE = "wl_mode_key_music_source";
    private static final WLModeKeyManager INSTANCE = new WLModeKeyManager();

    @Nullable
    private WLModeKeyDialog dialog;

    public static WLModeKeyManager get() {
        return INSTANCE;
    }

    public void onReceiveModeKeyEvent() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.switchNext();
                return;
            }
            dialog = DialogFactory.createDialog(WLModeKeyDialog.class);
            if (dialog == null) {
                L.e(TAG, "mode key dialog not created");
                return;
            }
            dialog.setOnSelectedSourceListener(this::openSource);
            dialog.setOnDismissListener(d -> dialog = null);
            dialog.show();
            dialog.setCurrentMusicSource(SpUtil.getString(MainApplication.getInstance(), KEY_SOURCE, ""));
        });
    }

    private void openSource(String tag) {
        L.d(TAG, "openSource " + tag);
        SpUtil.put(MainApplication.getInstance(), KEY_SOURCE, tag);
        if ("qplay".equals(tag)) {
            MirrorQQMusicCard.topClick(MainApplication.getInstance());
        } else if ("xmly".equals(tag)) {
            MirrorXmlyMusicCard.topClick();
        } else if ("radio".equals(tag)) {
            MirrorRadioCard.topClick();
        } else {
            MirrorNativeMusicCard.topClick();
        }
    }

    public void forceDismissModeKeyDialog() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        });
    }

    /** A new car may have another key layout: nothing carries over but the last source. */
    public void onReceiveClientInfo() {
        forceDismissModeKeyDialog();
    }

    public void onPxcDisconnected() {
        forceDismissModeKeyDialog();
    }
}
