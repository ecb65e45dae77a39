/*
 * Reports client errors to a server and keeps a local backlog of the ones that could not be sent.
 * A live error goes from report2Server, as a message, to a handler on a dedicated background
 * thread. There it is sent as a one-item request with level 5, and if the request fails the record
 * is saved through the DAO. sync later reads every saved record, sends them all in one request,
 * and deletes exactly that batch when the success callback fires. The single instance, its DAO and
 * its handler thread are all created together on the first get().
 */
package net.fennora.sytaren.im.dao;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.ErrorReport;
import net.fennora.sytaren.common.httpapi.request.ErrorReportRequest;
import net.fennora.sytaren.common.httpapi.response.ErrorReportResponse;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class ReqSpeakErrorReport {

    private ReqSpeakErrorDao dao;
    private static ReqSpeakErrorReport instance;
    /**
     * Shared by every formatting call here. It turns epoch milliseconds into text of the form
     * year-month-day hour:minute:second, using the device's default locale.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * The thread is started before its looper is read because getLooper needs a running thread.
     * Every queued report is handled on that thread.
     */
    private ReqSpeakErrorReport() {
        dao = new ReqSpeakErrorDao();
        HandlerThread mHandlerThread = new HandlerThread("ReqSpeakReport");
        mHandlerThread.setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
        mHandlerThread.start();
        handler = new ReqSpeakErrorReportHandler(this, mHandlerThread.getLooper());
    }

    /**
     * Builds the single instance lazily. The null check is repeated inside the class lock so that
     * two racing callers do not both construct one.
     */
    public static ReqSpeakErrorReport get() {
        if(instance == null) {
            synchronized (ReqSpeakErrorReport.class) {
                if(instance == null) {
                    instance = new ReqSpeakErrorReport();
                }
            }
        }
        return instance;
    }

    /**
     * Queries the stored records on the calling thread. The returned list is captured so that the
     * success callback deletes only this batch, which leaves rows inserted after the query for a
     * later sync.
     */
    public void sync(final Context context) {
        if(dao == null) {
            return;
        }
        final List<ReqSpeakErrorBean> reqSpeakErrorBeans = dao.query(context);
        if(reqSpeakErrorBeans == null || reqSpeakErrorBeans.isEmpty()) {
            return;
        }
        try {
            List<ErrorReportRequest.Error> errorList = new ArrayList<>();
            for (ReqSpeakErrorBean bean : reqSpeakErrorBeans) {
                ErrorReportRequest.Data data = new ErrorReportRequest.Data();
                data.setName(bean.getName());
                data.setDetail(bean.getDetail());
                data.setError_level(bean.getLevel());

                ErrorReportRequest.Error error = new ErrorReportRequest.Error();
                error.setData(data);
                // Each record keeps the time of its original failure, not the time of this upload.
                error.setTime(dateFormat.format(bean.getTime()));
                errorList.add(error);
            }

            ErrorReportRequest body = new ErrorReportRequest();
            body.setErrors(errorList);
            final ErrorReport report = new ErrorReport();
            report.setBody(body);
            report.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<ErrorReportResponse>() {
                @Override
                public void onSuccess(ErrorReportResponse response, String rawData) {
                    L.d(ReqSpeakErrorReport.class.getSimpleName(), report.getApiName()+" onSuccess()->"+rawData);
                    if(dao != null) {
                        dao.delete(context, reqSpeakErrorBeans);
                    }
                }

                // On failure the rows stay stored, and the next sync sends them again.
                @Override
                public void onFailure(Throwable ex, String exServerMsg) {
                    L.d(ReqSpeakErrorReport.class.getSimpleName(), report.getApiName()+" onFailure()->"+exServerMsg);
                }
            });
            report.post();
        } catch (Exception e) {
            L.e(ReqSpeakErrorReport.class.getSimpleName(), e);
        }
    }


    /**
     * Only enqueues work. The context travels as msg.obj and the two strings travel in a Bundle,
     * and the request itself is built later on the handler thread. If there is no handler, nothing
     * happens.
     */
    public void report2Server(Context context, String detail, String roomId) {
        if(handler != null) {
            Message msg = Message.obtain();
            msg.what = ReqSpeakErrorReportHandler.CODE_REPORT;
            Bundle data = new Bundle();
            data.putString(ReqSpeakErrorReportHandler.EXTRA_DETAIL, detail);
            data.putString(ReqSpeakErrorReportHandler.EXTRA_ROOM_ID, roomId);
            msg.setData(data);
            msg.obj = context;
            handler.sendMessage(msg);
        }
    }

    /**
     * @param context context
     * @param start 最早的时间戳
     * @param end 最新的时间戳
     * @param roomId 房间号
     */
    public void reportRequest(Context context, long start, long end, String roomId) {
        // Builds the detail from a fixed label, a space, the formatted start time, " - " and the
        // formatted end time, then queues it like any other report.
        String detail = "抢麦中强制丢麦" + " " +
                dateFormat.format(start) + " - " +
                dateFormat.format(end);
        report2Server(context, detail, roomId);
    }

    /**
     * Sends one error right away with level 5 and the current time. The name joins a fixed prefix,
     * the room id and the account's user id, so room r1 gives TalkieClientException/r1/ followed
     * by the user id. The record is stored for sync only from the failure callback. If an
     * exception is thrown while the request is being built, it is logged and nothing is stored.
     */
    public static void sendErrorReport(final ReqSpeakErrorReport reporter, final Context context, final String detail, String roomId) {
        try {
            // Read once so that the request time and any stored time are the same value.
            final long currentTime = System.currentTimeMillis();
            final String name = String.format("TalkieClientException/%s/%s", roomId, Accounts.getUserId(context));

            ErrorReportRequest.Data data = new ErrorReportRequest.Data();
            data.setName(name);
            data.setDetail(detail);
            data.setError_level(5);

            ErrorReportRequest.Error error = new ErrorReportRequest.Error();
            error.setData(data);
            error.setTime(dateFormat.format(currentTime));

            List<ErrorReportRequest.Error> errorList = new ArrayList<>();
            errorList.add(error);

            ErrorReportRequest body = new ErrorReportRequest();
            body.setErrors(errorList);

            final ErrorReport report = new ErrorReport();
            report.setBody(body);
            report.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<ErrorReportResponse>() {
                @Override
                public void onSuccess(ErrorReportResponse response, String rawData) {
                    L.d(ReqSpeakErrorReport.class.getSimpleName(), report.getApiName()+" onSuccess()->"+rawData);
                }

                @Override
                public void onFailure(Throwable ex, String exServerMsg) {
                    L.d(ReqSpeakErrorReport.class.getSimpleName(), report.getApiName()+" onFailure()->"+exServerMsg);
                    if(reporter.dao != null) {
                        reporter.dao.insert(context, name, detail, currentTime, 5);
                    }
                }
            });
            report.asyncPost();
        } catch (Exception e) {
            L.e(ReqSpeakErrorReport.class.getSimpleName(), e);
        }
    }

    /**
     * Assigned once in the constructor and bound to the background thread's looper.
     */
    private Handler handler;
    /**
     * Holds the reporter through a weak reference. If the reporter has been collected by the time
     * a queued message runs, that message is dropped.
     */
    public static class ReqSpeakErrorReportHandler extends WeakReferenceHandler<ReqSpeakErrorReport> {
        static final int CODE_REPORT = 1;
        static final String EXTRA_DETAIL = "DETAIL";
        static final String EXTRA_ROOM_ID = "ROOM_ID";
        /**
         * Instantiates a new Weak reference handler.
         * @param looper       the looper
         */
        public ReqSpeakErrorReportHandler(ReqSpeakErrorReport instance, Looper looper) {
            super(instance, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReqSpeakErrorReport instance = mWeakReferenceInstance.get();
            if(msg.what == CODE_REPORT) {
                // report2Server stored the context here unchanged, so this cast matches what was
                // put in.
                Context context = (Context) msg.obj;
                String detail = msg.getData().getString(EXTRA_DETAIL);
                String roomId = msg.getData().getString(EXTRA_ROOM_ID);
                if(instance != null) {
                    sendErrorReport(instance, context, detail, roomId);
                }
            }
        }
    }

}
