/*
 * Stores notification and monitoring settings in a private SharedPreferences file, and each getter
 * falls back to a built-in default when its key is absent. getInstance creates one instance from
 * the first context it receives and returns that instance on every later call. Setters commit with
 * apply, so a getter sees the new value in memory at once while the disk write happens later.
 */
package app.keepalive;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.quariria.vck.alive.R;

import java.util.HashSet;
import java.util.Set;

public class AliveConfig {
    public static AliveConfig instance;
    public SharedPreferences prefs;

    public AliveConfig(Context context) {
        this.prefs = context.getSharedPreferences("dk_keep_alive.sp", Context.MODE_PRIVATE);
    }

    /**
     * Not synchronized; once the instance exists, later contexts are ignored.
     */
    public static AliveConfig getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new AliveConfig(context);
        }
        return instance;
    }

    public String getNotificationGroupKey() {
        return prefs.getString("key_notification_group_key", "DigitalKey");
    }

    public boolean isNotificationGroupSummary() {
        return prefs.getBoolean("key_notification_group_summary", true);
    }

    /**
     * Two separate edits, each applied on its own, so the key and the summary flag are not written
     * as one atomic change.
     */
    public void setNotificationGroup(String notificationGroupKey, boolean notificationGroupSummary) {
        prefs.edit().putString("key_notification_group_key", notificationGroupKey).apply();
        prefs.edit().putBoolean("key_notification_group_summary", notificationGroupSummary).apply();
    }

    public int getNotificationIconId() {
        // Without a stored value this returns the bundled notification drawable; a stored value is
        // a raw resource id.
        return prefs.getInt("key_notification_icon_id", R.drawable.ic_dk_notification);
    }

    public void setNotificationIconId(int notificationIconId) {
        prefs.edit().putInt("key_notification_icon_id", notificationIconId).apply();
    }

    public int getNotificationId() {
        return prefs.getInt("key_notification_id", 1024);
    }

    public void setNotificationId(int notificationId) {
        prefs.edit().putInt("key_notification_id", notificationId).apply();
    }

    public String getNotificationTitle() {
        return prefs.getString("key_notification_title", "数字钥匙");
    }

    public void setNotificationTitle(String notificationTitle) {
        prefs.edit().putString("key_notification_title", notificationTitle).apply();
    }

    public String getNotificationContent() {
        return prefs.getString("key_notification_content", "");
    }

    public void setNotificationColor(String notificationColor) {
        prefs.edit().putString("key_notification_color", notificationColor).apply();
    }

    public String getNotificationColor() {
        return prefs.getString("key_notification_color", "");
    }

    /**
     * When the key is absent, a fresh empty HashSet is returned. The platform forbids modifying a
     * set it returns, so callers must copy it before changing it and store the copy through
     * setVehicleVinSet.
     */
    public Set<String> getVehicleVinSet() {
        return prefs.getStringSet("key_vehicle_vin_set", new HashSet<>());
    }

    public void setVehicleVinSet(Set<String> vinSet) {
        prefs.edit().putStringSet("key_vehicle_vin_set", vinSet).apply();
    }

    /**
     * Monitoring stays on until false is stored through setMonitorEnabled.
     */
    public boolean isMonitorEnabled() {
        return prefs.getBoolean("key_enable_monitor", true);
    }

    public void setMonitorEnabled(boolean enableMonitor) {
        prefs.edit().putBoolean("key_enable_monitor", enableMonitor).apply();
    }

    public void setNotificationAction(String notificationAction) {
        prefs.edit().putString("key_notication_action", notificationAction).apply();
    }

    public String getNotificationAction() {
        return prefs.getString("key_notication_action", "com.quariria.notification.ACTION");
    }
}
