/*
 * Loads recent call-log entries from the system call log on a background AsyncTask and hands them
 * to two listeners: a phone listener gets the whole list and a home listener gets the newest
 * entry. loadCallLog starts an AllCallLogTask, whose doInBackground runs queryCallLog to fill the
 * shared callLogUnits list through addCallLogUnit. onPostExecute then reports success or failure
 * on the main thread. The newest entry can reach the home listener early, posted from inside the
 * query loop, and homeNotified keeps it from being sent twice. The helper is a process-wide
 * singleton that resetData drops.
 */
package net.fennora.sytaren.phone.helper;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.phone.listener.LoadCallLogListener;
import net.fennora.sytaren.phone.model.CallLogUnit;
import net.fennora.sytaren.phone.model.CustomContact;
import net.fennora.sytaren.phone.utils.PhoneUtils;
import net.fennora.sytaren.utils.L;

import org.jetbrains.annotations.NotNull;

public class CallLogHelper {

    public static final String TAG = "CallLogHelper";

    /**
     * Shared result list, cleared and refilled by each query and read by onPostExecute on the main
     * thread; holds at most 20 entries, one per distinct number.
     */
    private List<CallLogUnit> callLogUnits;

    /**
     * Set once the first entry has been posted to the home listener; only a fresh instance created
     * after resetData starts with it false again.
     */
    private boolean firstSent = false;

    /**
     * True once the early post delivered the first entry, so onPostExecute skips a second
     * loadFirstCallLog; setHomeLoadCallLogListener clears it for a new listener.
     */
    private boolean homeNotified = false;

    private LoadCallLogListener phoneListener;

    private LoadCallLogListener homeListener;

    @Nullable
    private AllCallLogTask allCallLogTask;

    private CallLogUnit firstUnit;

    @NonNull
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private static CallLogHelper instance;

    private CallLogHelper() {
    }

    @NotNull
    public static CallLogHelper getInstance() {
        if (instance == null) {
            instance = new CallLogHelper();
        }
        return instance;
    }

     /**
      * Starts a load with the task's default range of 7 days; a call made while a task is RUNNING
      * is dropped, so the running task's result serves both callers.
      */
     public void loadCallLog(Context context){
        L.i(TAG,"loadCallLog=" + System.currentTimeMillis());
        if(allCallLogTask != null && allCallLogTask.getStatus() == AsyncTask.Status.RUNNING){
            L.i(TAG,"isRunning=" + System.currentTimeMillis());
            return;
        }
        L.i(TAG,"start=" + System.currentTimeMillis());
        allCallLogTask = new AllCallLogTask(context);
        allCallLogTask.execute();
    }

    /**
     * Same as above with a chosen range; days == -1 loads the whole call log with no date filter.
     */
    public void loadCallLog(Context context, int days){
        L.i(TAG,"loadCallLog=" + System.currentTimeMillis());
        if(allCallLogTask != null && allCallLogTask.getStatus() == AsyncTask.Status.RUNNING){
            L.i(TAG,"isRunning=" + System.currentTimeMillis());
            return;
        }
        L.i(TAG,"start=" + System.currentTimeMillis());
        allCallLogTask = new AllCallLogTask(context);
        allCallLogTask.setDays(days);
        allCallLogTask.execute();
    }

    /**
     * 说明：清除单例，下次 getInstance() 时重新创建
     *
     */
    public void resetData(){
        // Only clears the static reference; this object and any task it started keep working, and
        // the next getInstance builds a fresh helper with an empty list and cleared flags.
        if(instance != null){
            instance = null;
        }
    }

    public class AllCallLogTask extends AsyncTask<Void, Void, Void> {
        private int days = 7;
        private Context context;

        public AllCallLogTask(Context context) {
            this.context = context;
        }

        @Nullable
        @Override
        public Void doInBackground(Void... params) {
            try {
                Thread.currentThread().setName("AllCallLogTask");
                // -1 selects the unfiltered query; any other value is the number of whole days
                // before today to include.
                if(days == -1){
                    loadAllCallLog(context);
                }else{
                    loadCallLogDays(context,days);
                }
            } catch (Exception e) {
                L.e(TAG, e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unit) {
            super.onPostExecute(unit);
            // A null or empty list, for instance when READ_CALL_LOG is not granted, goes to both
            // listeners as a failure.
            if(callLogUnits == null || callLogUnits.size() == 0){
                if(homeListener != null){
                    homeListener.loadCallLogFail();
                }
                if(phoneListener != null){
                    phoneListener.loadCallLogFail();
                }
            }else{
                if(phoneListener != null){
                    phoneListener.loadCallLogSuccess(callLogUnits);
                }
                // Skipped when the early post from queryCallLog has already delivered the first
                // entry.
                if(homeListener != null && !homeNotified){
                    homeListener.loadFirstCallLog(callLogUnits.get(0));
                }
            }
            // Clears the reference so a later loadCallLog starts a new task immediately.
            allCallLogTask = null;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }

    /**
     * Synchronized so two tasks cannot clear and fill callLogUnits at the same time; the list is
     * emptied before the permission check, so a denied permission leaves it empty.
     */
    private synchronized void queryCallLog(@NonNull Context context, int day){
        if(callLogUnits == null){
            callLogUnits = new ArrayList<>();
        }else{
            callLogUnits.clear();
        }
        long startTime = System.currentTimeMillis();
        List<String> mPhoneNumberList = new ArrayList<>();
        String numberSubstring;
        String name;
        String date;
        String type;

        Calendar cal = Calendar.getInstance();
        // Seconds elapsed since local midnight; at 14:30:00 this is 14*3600 + 30*60 = 52200.
        long dD = cal.get(Calendar.HOUR_OF_DAY) * 3600 +
                cal.get(Calendar.MINUTE) * 60 +
                cal.get(Calendar.SECOND);
        // Start of the day that lies day days before today: at 14:30 with day = 7 it is now minus
        // 52,200,000 ms minus 7 * 86,400,000 ms; unused when day is -1.
        long todayStartTime = cal.getTimeInMillis() - dD * 1000 - day * 24 * 60  * 60 * 1000L;

        if (PermissionChecker.checkSelfPermission(context, "android.permission.READ_CALL_LOG")
                != PermissionChecker.PERMISSION_GRANTED) {
            return;
        }
        // Rows arrive newest first in the default sort order; try-with-resources closes the cursor
        // on every exit, including the early return and break.
        try (Cursor cursor = context.getContentResolver().query(
                CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE},
                day == -1 ?
                        null :
                        CallLog.Calls.DATE + ">" + todayStartTime,
                null,
                CallLog.Calls.DEFAULT_SORT_ORDER)) {
            if (cursor != null && cursor.getCount() != 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    // Stops once 20 distinct numbers have produced entries.
                    if(callLogUnits.size() == 20){
                        break;
                    }
                    // Rows where PhoneUtils.filterUnNumber leaves an empty number are skipped.
                    numberSubstring = PhoneUtils.filterUnNumber(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
                    if (TextUtils.isEmpty(numberSubstring)) {
                        continue;
                    }
                    // Because rows are newest first, only the most recent row per number is kept;
                    // the number is recorded before the type check, so if that newest row has an
                    // unlisted type, older rows of the same number are skipped too.
                    if (mPhoneNumberList.contains(numberSubstring)) {
                        continue;
                    }
                    mPhoneNumberList.add(numberSubstring);
                    name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    date = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));
                    type = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));
                    // Only rows with one of these TYPE codes become entries.
                    if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "5".equals(type) || "10".equals(type)) {
                        addCallLogUnit(context, numberSubstring, date, name, type);
                    }
                    // As soon as a first entry exists, it is posted once to the main thread so the
                    // home listener can show it before the rest of the query finishes.
                    if(callLogUnits.size() > 0 && !firstSent){
                        firstUnit = callLogUnits.get(0);
                        firstSent = true;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs later on the main thread and marks homeNotified only when a
                                // home listener actually receives the entry.
                                if(firstUnit != null && homeListener != null){
                                    homeNotified = true;
                                    homeListener.loadFirstCallLog(firstUnit);
                                }
                            }
                        });
                    }
                }
            } else {
                // A null or empty cursor leaves callLogUnits empty, which onPostExecute reports as
                // a failure.
                return;
            }
        }
        long endTime = System.currentTimeMillis();
        L.i(TAG, "First:time=" + (endTime - startTime));
    }

    /**
     * 获取所有的通话记录
     * @param context 上下文
     */
    private void loadAllCallLog(@NonNull Context context) {
        queryCallLog(context, -1);
    }

    /**
     * 获取指定周期内的通话记录
     * @param context 上下文
     */
    private void loadCallLogDays(@NonNull Context context, int day) {
        queryCallLog(context, day);
    }

    /**
     * 添加单条通话记录
     * @param context 上下文
     * @param numberSubstring 号码
     * @param date 日期
     * @param name 名称
     * @param type 类型
     */
    private void addCallLogUnit(@NonNull Context context, @NonNull String numberSubstring, @NonNull String date, String name, String type) {
        CallLogUnit tempCallLog = new CallLogUnit();
        // Without a cached provider name, the number is looked up in the custom contact list, but
        // only while CustomContactsHelper is not running; otherwise the number itself becomes the
        // name.
        if (TextUtils.isEmpty(name)) {
            boolean hasName = false;
            if (!CustomContactsHelper.getInstance().isRunning()) {
                List<CustomContact> customContacts = CustomContactsHelper.getInstance().getCustomContactList();
                for (int m = 0; m < customContacts.size(); m++) {
                    CustomContact customContact = customContacts.get(m);
                    if (!TextUtils.isEmpty(numberSubstring) && numberSubstring.equals(customContact.getNumber())) {
                        tempCallLog.setName(customContact.getName());
                        hasName = true;
                        break;
                    }
                }
            }
            if (!hasName) {
                tempCallLog.setName(numberSubstring);
            }
        } else {
            tempCallLog.setName(name);
        }
        tempCallLog.setType(type);
        tempCallLog.setNumber(numberSubstring);

        DateFormat df = new SimpleDateFormat("MM-dd");
        DateFormat df2 = new SimpleDateFormat("HH:mm");
        // DATE holds epoch milliseconds; a non-numeric value throws here and reaches the catch in
        // doInBackground.
        long dateLong = Long.parseLong(date);
        String dayDate;
        try {
            Calendar cal = Calendar.getInstance();
            long dD = cal.get(Calendar.HOUR_OF_DAY) * 3600 +
                    cal.get(Calendar.MINUTE) * 60 +
                    cal.get(Calendar.SECOND);
            // Labels by calendar day, not by 24-hour windows: at 10:00, dD is 36000, so a call at
            // 20:00 yesterday (50,400,000 ms ago) fails this test but is below 36,000,000 +
            // 86,400,000 and gets the yesterday string; today shows HH:mm, two days back gets the
            // before-yesterday string, and older calls get MM-dd.
            if ((cal.getTimeInMillis() - dateLong) < dD * 1000) {
                dayDate = df2.format(new Date(dateLong));
            } else if ((cal.getTimeInMillis() - dateLong) < dD * 1000 + 24 * 3600 * 1000) {
                dayDate = context.getResources().getString(R.string.yesterday);
            } else if ((cal.getTimeInMillis() - dateLong) < dD * 1000 + 2 * 24 * 3600 * 1000L) {
                dayDate = context.getResources().getString(R.string.before_yesterday);
            } else {
                dayDate = df.format(new Date(dateLong));
            }
        } catch (Exception e) {
            dayDate = df.format(new Date(dateLong));
        }
        tempCallLog.setTime(dayDate);
        // An empty name, or a number that is -1 or empty, is shown with the unknown-number string
        // instead.
        if (tempCallLog.getName() == null || "".equals(tempCallLog.getName()) ||
                "-1".equals(tempCallLog.getNumber()) || "".equals(tempCallLog.getNumber())) {
            tempCallLog.setName(context.getString(R.string.unknown_number));
        }
        callLogUnits.add(tempCallLog);
    }

    /**
     * 设置通话记录加载监听
     * @param phoneListener 监听回调
     */
    public void setPhoneLoadCallLogListener(LoadCallLogListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    /**
     * 设置首页通话记录加载监听
     * @param homeListener 监听回调
     */
    public void setHomeLoadCallLogListener(LoadCallLogListener homeListener) {
        this.homeListener = homeListener;
        // Clearing the flag lets a newly set home listener receive the first entry from the next
        // load's onPostExecute.
        this.homeNotified = false;
    }
}
