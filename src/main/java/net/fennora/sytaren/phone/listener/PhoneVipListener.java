package net.fennora.sytaren.phone.listener;

import org.json.JSONObject;

/**
 * Told when the phone's VIP state changes.
 */
public interface PhoneVipListener {
    void onVipChanged(int position, JSONObject result);

    void onVipRemoved(int position);
}
