/*
 * Keeps a map from each raw-contact row id to its version number and reacts to changes in the
 * contacts provider. onCreate creates and fills the map, then registers an observer on the
 * provider. On each notification the observer rescans the raw contacts and compares them with the
 * map. On the first new or changed row it schedules work on a shared pool that reloads the phone
 * contact list and passes every contact name to the speech engine settings. onHandleIntent only
 * logs, so all the work starts from onCreate and the observer's callbacks.
 */
package net.fennora.sytaren.phone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import java.util.HashMap;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.RunnableWithName;
import net.fennora.sytaren.phone.helper.CustomContactsHelper;
import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.phone.speech.SlaverPhone;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.utils.L;

public class ContactIntentService extends IntentService {
    private static final String TAG = "ContactIntentService";
    /**
     * Keyed by the _ID column of RawContacts rows, with the VERSION column as value. It is created
     * in onCreate, filled by initHashMap and updated by isContactChanged.
     */
    private HashMap<Long, Long> contactVersions;

    public ContactIntentService() {
        super("contactIntentService");
    }

    /**
     * Returns without filling the map when READ_CONTACTS is not granted. Otherwise it stores every
     * row's id and version. A row whose columns fail to read is logged and skipped, and the loop
     * goes on. A null cursor leaves the map empty.
     */
    public void initHashMap() {
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PermissionChecker.PERMISSION_GRANTED) {
            L.e(TAG, "NO READ_CONTACTS PERMISSION ");
            return;
        }
        // 查询联系人数据
        try (Cursor contacts = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, null, null, null)) {
            if (contacts != null) {
                while (contacts.moveToNext()) {
                    try {
                        @SuppressLint("Range")
                        Long contactId = contacts.getLong(contacts.getColumnIndex(ContactsContract.Contacts._ID));
                        @SuppressLint("Range")
                        long version = contacts.getLong(contacts.getColumnIndex(ContactsContract.RawContacts.VERSION));
                        contactVersions.put(contactId, version);
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                }
            }
        }
    }

    /**
     * Stops at the first row that is either unknown or has a different version, and updates only
     * that entry. Other changed rows stay stale and are reported on a later call. Deleted rows
     * stay in the map and never count as a change. Example: map {5→2}, row 5 now has version 3, so
     * the map becomes {5→3} and the method returns true.
     */
    public boolean isContactChanged() {
        boolean isNeedUpdate = false;
        //用于判断是否有联系人改变。
        try (Cursor cursor = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                @SuppressLint("Range")
                int nameKey = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    try {
                        @SuppressLint("Range")
                        Long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        @SuppressLint("Range")
                        long version = cursor.getLong(cursor.getColumnIndex(ContactsContract.RawContacts.VERSION));
                        if (contactVersions.containsKey(contactId)) {
                            Long aLong = contactVersions.get(contactId);
                            // version is a primitive long, so aLong is unboxed and the values are
                            // compared numerically, not by reference.
                            if (aLong != null && aLong != version) {
                                L.d(TAG, "new version ！！name =" + cursor.getString(nameKey));
                                contactVersions.put(contactId, version);
                                isNeedUpdate = true;
                                break;
                            }
                        } else {
                            L.d(TAG, "new contactId ！！name =" + cursor.getString(nameKey));
                            contactVersions.put(contactId, version);
                            isNeedUpdate = true;
                            break;
                        }
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                }
            }
        }
        return isNeedUpdate;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.e(TAG, "service() 被创建了 ");
        // Must be created before initHashMap, which writes into it. 500 is only the initial
        // capacity.
        contactVersions = new HashMap<>(500);
        initHashMap();
        // The observer is registered only when the permission is held. Without it, this service
        // instance never reacts to contact changes.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PermissionChecker.PERMISSION_GRANTED) {
            L.e(TAG, "NO READ_CONTACTS PERMISSION ");
            return;
        }
        // Handler() binds to the looper of the thread running onCreate, so onChange runs there.
        // Notifications come from Contacts.CONTENT_URI and its descendants, while both scans read
        // RawContacts.
        MyContactObserver mContactObserver = new MyContactObserver(new Handler());
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mContactObserver);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        L.e(TAG, "onHandleIntent()");
    }

    /**
     * Inner class so that onChange can call the service's isContactChanged and share
     * contactVersions.
     */
    public final class MyContactObserver extends ContentObserver {
        public static final int DEFAULT_INDEX = 0;

        /**
         * Creates a content observer.
         *
         * @param handler The handler to run {@link #onChange} on, or null if none.
         */
        public MyContactObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Every notification, self-caused or not, triggers a rescan. Only a real id or version
            // difference leads to a reload.
            boolean needUpdate = isContactChanged();
            L.e(TAG, "needUpdate == " + needUpdate);
            if (needUpdate) {
                // The reload is deferred through executeDelay with an argument of 2000 rather than
                // run on the observer's thread.
                CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(new RunnableWithName("initPhoneContact in MyContactObserver") {
                    @Override
                    public void run() {
                        // Constants are reset and the phone contacts reinitialised before the list
                        // is read, so the names come from the reload.
                        CustomContactsHelper.getInstance().resetConstants();
                        SlaverPhone.getsInstance().initPhoneContact();
                        List<CustomContact> tempPhoneList = CustomContactsHelper.getInstance().getCustomContactList();
                        if (tempPhoneList != null) {
                            // names has the same length and order as the list. A null contact or
                            // empty name becomes "", so indexes stay aligned: [A, null, B] gives
                            // ["A", "", "B"].
                            String[] names = new String[tempPhoneList.size()];
                            for (int i = 0; i < tempPhoneList.size(); i++) {
                                CustomContact contact = tempPhoneList.get(i);
                                if (contact == null || TextUtils.isEmpty(contact.getName())) {
                                    names[i] = "";
                                } else {
                                    names[i] = contact.getName();
                                }
                            }
                            EngineManager.getSettings().regContactMobile(names);
                        }
                    }
                }, 2000);
            }
        }
    }
}
