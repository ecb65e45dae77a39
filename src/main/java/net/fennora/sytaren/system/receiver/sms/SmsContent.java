package net.fennora.sytaren.system.receiver.sms;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.system.model.SmsInfo;

/**
 * Process-wide holder of the SMS list read from the URI set by setUri; one instance serves every
 * caller.
 */
public class SmsContent {

    private Uri uri;
    public List<SmsInfo> infos;

    @Nullable
    private static SmsContent INSTANCE;
    private SmsContent(){ }

    private Activity mActivity;

    private SmsContent(Activity activity) {
        mActivity = activity;
        firstExcute();
    }

    @NonNull
    public static SmsContent getInstance(@Nullable Activity activity) {
        if (activity == null) {
            throw new NullPointerException("SmsContent activity is null");
        }
        // Only the first Activity passed is kept; later calls return the existing instance and
        // ignore their argument.
        if (INSTANCE == null) {
            INSTANCE = new SmsContent(activity);
        }
        return INSTANCE;
    }

    public void firstExcute() {
        if (infos == null) {
            infos = new ArrayList<>();
        } else {
            infos.clear();
        }
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Synchronized so two callers cannot clear and refill the shared list at the same time.
     */
    public synchronized List<SmsInfo> getSmsInfo() {
        if (infos != null && !infos.isEmpty()) {
            infos.clear();
        }
        String[] projection = new String[] { "_id", "address", "person",
                "body", "date", "type" };
        long time = System.currentTimeMillis();
        // Rows come newest first by "date desc"; try-with-resources closes the cursor when the
        // loop ends or throws.
        try (Cursor cur = mActivity.managedQuery(uri, projection, null, null,
                "date desc")) {
            SmsInfo info;

            cur.getColumnIndex("_id");

            int nameColumn = cur.getColumnIndex("person");
            int phoneNumberColumn = cur.getColumnIndex("address");
            int smsbodyColumn = cur.getColumnIndex("body");
            int dateColumn = cur.getColumnIndex("date");
            int typeColumn = cur.getColumnIndex("type");
            while (cur.moveToNext()) {
                info = new SmsInfo();

                info.setName(cur.getString(nameColumn));
                info.setDate(cur.getString(dateColumn));
                info.setPhoneNumber(cur.getString(phoneNumberColumn));
                info.setSmsbody(cur.getString(smsbodyColumn));
                info.setType(cur.getString(typeColumn));
                infos.add(info);
            }
        }
        // Returns the shared list itself, so the next call clears and refills what earlier callers
        // hold.
        return infos;
    }

}
