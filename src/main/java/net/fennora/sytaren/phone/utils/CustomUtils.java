/*
 * Keeps up to four VIP contact slots, keyed "0" to "3" in one JSON object stored in shared
 * preferences under "vip_contacts", behind a lazily built singleton. On construction it loads that
 * JSON and empties any slot whose "number" matches no custom contact, writing the smaller map
 * back. saveVip swaps in a new map and compares each slot with its cached field. clearVip empties
 * one slot. Both report changes to registered PhoneVipListener objects by posting callbacks onto
 * the main thread.
 */
package net.fennora.sytaren.phone.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.phone.helper.CustomContactsHelper;
import net.fennora.sytaren.phone.listener.PhoneVipListener;
import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 自定义联系人
*/

public class CustomUtils {
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread after the notifying
     * method has returned.
     */
    @NonNull
    private Handler mainHandler;
    private static CustomUtils instance;
    @NonNull
    private List<PhoneVipListener> vipListeners = new ArrayList<>();
    /**
     * Stays null when nothing is stored or parsing fails; getContact then returns null for every
     * index.
     */
    private JSONObject vipContacts;
    /**
     * The four slot fields cache the last known object per index, and saveVip compares against
     * them to decide which notification to send.
     */
    @Nullable
    private JSONObject vipContact0;
    @Nullable
    private JSONObject vipContact1;
    @Nullable
    private JSONObject vipContact2;
    @Nullable
    private JSONObject vipContact3;

    private CustomUtils() throws JSONException {
        mainHandler = new Handler(Looper.getMainLooper());
        // The empty default means a first run skips parsing entirely.
        String vips = SpUtil.getString(MainApplication.getInstance(), "vip_contacts", "");
        if (!TextUtils.isEmpty(vips)) {
            try {
                // A malformed string is only logged, leaving vipContacts null so no slot is loaded
                // or pruned.
                vipContacts = new JSONObject(vips);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (vipContacts != null) {
            // These getJSONObject calls sit outside any try, so a slot holding a non-object value
            // throws out of the constructor and getInstance leaves instance null.
            if (vipContacts.has(String.valueOf(0)))
                vipContact0 = vipContacts.getJSONObject(String.valueOf(0));
            if (vipContacts.has(String.valueOf(1)))
                vipContact1 = vipContacts.getJSONObject(String.valueOf(1));
            if (vipContacts.has(String.valueOf(2)))
                vipContact2 = vipContacts.getJSONObject(String.valueOf(2));
            if (vipContacts.has(String.valueOf(3)))
                vipContact3 = vipContacts.getJSONObject(String.valueOf(3));
            boolean vipContact0Exist = false, vipContact1Exist = false, vipContact2Exist = false, vipContact3Exist = false;
            // When no slot is set the flags stay false and clearVip still runs for all four
            // indices; no listener can be registered yet, so those notifications reach nobody.
            if (!(vipContact0 == null && vipContact1 == null && vipContact2 == null && vipContact3 == null)) {
                List<CustomContact> customContacts = CustomContactsHelper.getInstance().getCustomContactList();
                try {
                    for (int i = 0; i < customContacts.size(); i++) {
                        CustomContact contact = customContacts.get(i);
                        // get("number") throws if the slot lacks that key, and the catch ends the
                        // scan; since slot 0 is tested first in each pass, a slot 0 without
                        // "number" stops at i = 0 and every set slot is then cleared.
                        if (vipContact0 != null && contact.getNumber()
                                .equals(vipContact0.get("number")))
                            vipContact0Exist = true;
                        if (vipContact1 != null && contact.getNumber()
                                .equals(vipContact1.get("number")))
                            vipContact1Exist = true;
                        if (vipContact2 != null && contact.getNumber()
                                .equals(vipContact2.get("number")))
                            vipContact2Exist = true;
                        if (vipContact3 != null && contact.getNumber()
                                .equals(vipContact3.get("number")))
                            vipContact3Exist = true;
                        // Stops early once each set slot has matched; an unset slot counts as
                        // already satisfied.
                        if ((vipContact0 == null || vipContact0Exist) &&
                                (vipContact1 == null || vipContact1Exist) &&
                                (vipContact2 == null || vipContact2Exist) &&
                                (vipContact3 == null || vipContact3Exist))
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!vipContact0Exist) {
                clearVip(0);
            }
            if (!vipContact1Exist) {
                clearVip(1);
            }
            if (!vipContact2Exist) {
                clearVip(2);
            }
            if (!vipContact3Exist) {
                clearVip(3);
            }
        }
    }

    /**
     * If the constructor throws JSONException, instance stays null, the caller receives null, and
     * the next call tries to build it again.
     */
    public static synchronized CustomUtils getInstance() {
        if (null == instance) {
            synchronized (CustomUtils.class) {
                if (null == instance) {
                    try {
                        instance = new CustomUtils();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return instance;
    }

    public synchronized void addListener(@Nullable PhoneVipListener vipListener) {
        // Null is ignored and duplicates are rejected, so each listener gets one callback per
        // event.
        if (null != vipListener && !vipListeners.contains(vipListener)) {
            vipListeners.add(vipListener);
        }
    }

    /**
     * Expects vipContacts to be non-null. An index outside 0 to 3 skips the switch but still goes
     * through the removal and notification steps below.
     */
    public void clearVip(@IntRange(from = 0, to = 3) int index) {
        switch (index) {
            case 0:
                vipContact0 = null;
                break;
            case 1:
                vipContact1 = null;
                break;
            case 2:
                vipContact2 = null;
                break;
            case 3:
                vipContact3 = null;
                break;
        }
        // Preferences are rewritten only when the key was actually present.
        if (vipContacts.has(String.valueOf(index))) {
            vipContacts.remove(String.valueOf(index));
            SpUtil.put(MainApplication.getInstance(), "vip_contacts", vipContacts.toString());
        }
        // Notifies even when the slot was already empty.
        notifyVipRemoved(index);
    }

    @Nullable
    public JSONObject getContact(int index) {
        try {
            // Reads the map, not the cached slot fields; a missing key or a non-object value
            // yields null.
            return vipContacts != null ? vipContacts.getJSONObject(String.valueOf(index)) : null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the live object, so changes made to it show up in later getContact calls.
     */
    public JSONObject getMap() {
        return vipContacts;
    }

    /**
     * contactInfo is handed to listeners as the same object, not a copy.
     */
    private synchronized void notifyVipChanged(int index, JSONObject contactInfo) {
        for (final PhoneVipListener phoneVipListener : vipListeners) {
            if (phoneVipListener != null)
                mainHandler.post(() -> phoneVipListener.onVipChanged(index, contactInfo));
        }
    }

    private synchronized void notifyVipRemoved(int index) {
        for (final PhoneVipListener phoneVipListener : vipListeners) {
            if (phoneVipListener != null)
                mainHandler.post(() -> phoneVipListener.onVipRemoved(index));
        }
    }

    public synchronized void removeListener(@Nullable PhoneVipListener vipListener) {
        if (null != vipListener && vipListeners.contains(vipListener)) {
            vipListeners.remove(vipListener);
        }
    }

    /**
     * The passed object itself becomes the map; this method does not write to shared preferences.
     */
    public synchronized void saveVip(@NonNull JSONObject vips) {
        vipContacts = vips;
        JSONObject vip0 = null, vip1 = null, vip2 = null, vip3 = null;
        try {
            // A missing or non-object slot is caught here, leaving vip0 null so the removal branch
            // runs.
            vip0 = vips.getJSONObject(String.valueOf(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (vip0 != null) {
            // JSONObject does not override equals, so this compares identity; a freshly built
            // object with identical content still counts as changed and fires onVipChanged.
            if (!vip0.equals(vipContact0)) {
                vipContact0 = vip0;
                notifyVipChanged(0, vipContact0);
            }
        } else {
            // Going from set to absent fires onVipRemoved(0) once; going from absent to absent
            // fires nothing.
            if (vipContact0 != null) {
                notifyVipRemoved(0);
            }
            vipContact0 = null;
        }

        // Slots 1 to 3 repeat slot 0's steps with their own fields and indices.
        try {
            vip1 = vips.getJSONObject(String.valueOf(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (vip1 != null) {
            if (!vip1.equals(vipContact1)) {
                vipContact1 = vip1;
                notifyVipChanged(1, vipContact1);
            }
        } else {
            if (vipContact1 != null) {
                notifyVipRemoved(1);
            }
            vipContact1 = null;
        }
        try {
            vip2 = vips.getJSONObject(String.valueOf(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (vip2 != null) {
            if (!vip2.equals(vipContact2)) {
                vipContact2 = vip2;
                notifyVipChanged(2, vipContact2);
            }
        } else {
            if (vipContact2 != null) {
                notifyVipRemoved(2);
            }
            vipContact2 = null;
        }
        try {
            vip3 = vips.getJSONObject(String.valueOf(3));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (vip3 != null) {
            if (!vip3.equals(vipContact3)) {
                vipContact3 = vip3;
                notifyVipChanged(3, vipContact3);
            }
        } else {
            if (vipContact3 != null) {
                notifyVipRemoved(3);
            }
            vipContact3 = null;
        }
    }
}
