/*
 * Toggles voice broadcast between mute and a spoken mode on click, and keeps the pre-mute mode in
 * the driver so that unmuting can restore it. The driver's mode is updated first. The icon is then
 * refreshed, and any ongoing speech is stopped when muting. Finally, the navigation data manager
 * receives the new mode tagged as a click action.
 */
package net.fennora.sytaren.navi.layer.driver;

import android.view.View;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.state.ActionFrom;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.utils.L;

class MirrorFollowBroadcastClickListener extends OnSingleClickListener {
    public final MirrorFollowDriver driver;

    public MirrorFollowBroadcastClickListener(MirrorFollowDriver driver) {
        this.driver = driver;
    }

    @Override
    public void onSingleClick(View v) {
        // Unmuting restores the mode saved before muting, or detail mode if nothing was saved (-1).
        if (MirrorFollowDriver.getBroadcastMode(this.driver) == SettingsDao.BROADCAST_TYPE_MUTE) {
            MirrorFollowDriver.setBroadcastMode(this.driver, MirrorFollowDriver.getCachedType(this.driver) == -1 ? SettingsDao.BROADCAST_TYPE_DETAIL : MirrorFollowDriver.getCachedType(this.driver));
        } else {
            // The cached value comes from the navigation settings rather than from the driver's
            // own field, so the mode restored later is the one the settings held when mute was
            // pressed.
            MirrorFollowDriver.setCachedType(this.driver, NaviDataManager.get().getNavigationSetting().broadcastMode());
            MirrorFollowDriver.setBroadcastMode(this.driver, SettingsDao.BROADCAST_TYPE_MUTE);
        }
        L.e("vBroadcast", new StringBuilder()
                .append("mode= ")
                .append(MirrorFollowDriver.getBroadcastMode(this.driver) == SettingsDao.BROADCAST_TYPE_DETAIL ? "BROADCAST_TYPE_DETAIL" : MirrorFollowDriver.getBroadcastMode(this.driver) == SettingsDao.BROADCAST_TYPE_MUTE ? "BROADCAST_TYPE_MUTE" : "BROADCAST_TYPE_CONCISE")
                .toString());
        MirrorFollowDriver.refreshBroadcastIcon(this.driver);
        if (MirrorFollowDriver.getBroadcastMode(this.driver) == SettingsDao.BROADCAST_TYPE_MUTE) {
            // Muting takes effect at once: speech that is already playing is cut off instead of
            // finishing.
            TTSPresenter.getPresenter(MainApplication.getInstance()).stopSpeak();
        }
        NaviDataManager.get().setBroadcastMode(MirrorFollowDriver.getBroadcastMode(this.driver), ActionFrom.FROM_CLICK);
    }
}
