/*
 * Runs a third-party login or account bind through UmengBridge and reports the result to one
 * UmengLoginListener. auth stores the activity weakly, the type and the listener, then starts
 * OAuth verification with the shared mAuthListener. That listener handles each bridge callback: it
 * chains a platform-info request, forwards successes and failures, and deletes the stored
 * authorisation after the final result, an error or a cancel. Dialog dismissals and toasts go
 * through a main-looper handler. The state is held once in the singleton, so each new login or
 * bind replaces the previous one's activity, type and listener.
 */
package net.fennora.sytaren.umeng;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Map;

import net.fennora.sytaren.bridge.SharePlatform;
import net.fennora.sytaren.bridge.UmengAuthListener;
import net.fennora.sytaren.bridge.UmengBridge;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

/**
 * Umeng Accounts
 *
 */
public class UmengAccounts {

    private static final String TAG = "UmengAccounts";

    /**
     * Message codes for UmengAccountsHandler: the first closes the shared progress dialog, the
     * second shows the String carried in obj as a toast.
     */
    private static final int WHAT_DISMISS_PROGRESS = 1;
    private static final int WHAT_SHOW_MESSAGE = 2;

    /**
     * Stored in mType by auth; it only chooses between the bind and the login strings in onError
     * and onCancel. Any other value, such as the -1 set by clearListener, gives the login strings.
     */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_BIND = 2;

    /**
     * Matched as decimal text inside the Throwable's message in onError; a match swaps the generic
     * failure text for a platform-specific one.
     */
    private static final int APPLICATION_NOT_INSTALLED = 2008;

    private UmengAccounts() {
    }

    private static UmengAccounts sInstance;

    /**
     * Creates the single instance on first use; every login and bind shares the fields below.
     */
    public static UmengAccounts getInstance() {
        if (sInstance == null) {
            synchronized (UmengAccounts.class) {
                if (sInstance == null) {
                    sInstance = new UmengAccounts();
                }
            }
        }
        return sInstance;
    }

    private int mType;
    @Nullable private UmengLoginListener mLoginListener;
    @Nullable private WeakReference<Activity> mActivityReference;
    /**
     * Set to true by onComplete, onError and onCancel, and cleared by auth and onResume; onResume
     * reads it to decide whether a delayed dismiss is needed.
     */
    private boolean isLoginComplete = false;

    /**
     * Bound to the main looper, so dialog dismissal and toasts run on the UI thread whatever
     * thread the bridge calls back on.
     */
    @NonNull private final Handler mHandler = new UmengAccountsHandler(this, Looper.getMainLooper());

    /**
     * The same instance is passed to doOauthVerify, getPlatformInfo and deleteOauth, so their
     * callbacks all land here and are told apart by the action value.
     */
    private final UmengAuthListener mAuthListener = new UmengAuthListener() {

        @Override public void onStart(@NonNull SharePlatform platform) {
            L.d(TAG, "onStart() platform " + platform);
        }

        @Override public void onComplete(@NonNull SharePlatform platform, int action, Map<String, String> result) {
            L.d(TAG, "onComplete() platform " + platform + " action: " + action);
            isLoginComplete = true;
            switch (action) {
                // Action 0 requests the platform info with this same listener and reports nothing
                // yet; with no live activity the flow stops here and the progress dialog closes
                // only through the delayed dismiss.
                case 0:
                    Activity activity = getActivity();
                    if (activity != null) {
                        UmengBridge.getImpl().getPlatformInfo(activity, platform, mAuthListener);
                    }
                    break;
                // Action 1 forwards the result map unchanged; it neither dismisses the dialog nor
                // deletes the authorisation.
                case 1:
                    if (mLoginListener != null)
                        mLoginListener.onLoginSuccess(platform, action, result);
                    break;
                // Action 2 closes the dialog, deletes the stored authorisation, then reports
                // success; after clearListener the success is dropped silently.
                case 2:
                    mHandler.sendEmptyMessage(WHAT_DISMISS_PROGRESS);
                    activity = getActivity();
                    if (activity != null) {
                        UmengBridge.getImpl().deleteOauth(activity, platform, mAuthListener);
                    }
                    if (mLoginListener != null)
                        mLoginListener.onLoginSuccess(platform, action, result);
                    break;
            }
        }

        @Override
        public void onError(@NonNull SharePlatform platform, int action, Throwable t) {
            L.e(TAG, t, "onError() platform " + platform + " action: " + action);
            isLoginComplete = true;
            mHandler.sendEmptyMessage(WHAT_DISMISS_PROGRESS);
            Activity activity = getActivity();
            if (activity != null) {
                // Picks the default text by mType, then overrides it on a match. For example, a
                // bind on WEIXIN failing with a message that contains "2008" shows auth_error
                // instead of system_bind_fail.
                String msg = activity.getString(mType == TYPE_BIND ? R.string.system_bind_fail : R.string.system_login_fail);
                if (t != null && t.getMessage() != null && t.getMessage().contains(String.valueOf(APPLICATION_NOT_INSTALLED))) {
                    if (platform == SharePlatform.WEIXIN) {
                        msg = activity.getString(R.string.auth_error);
                    } else {
                        msg = activity.getString(R.string.qq_not_install_error);
                    }
                }
                // The text is shown through the handler, so the toast is built on the main thread.
                mHandler.obtainMessage(WHAT_SHOW_MESSAGE, msg).sendToTarget();
                UmengBridge.getImpl().deleteOauth(activity, platform, mAuthListener);
            }
            // Failures are forwarded even when the activity is gone; a null Throwable becomes an
            // empty message.
            if (mLoginListener != null)
                mLoginListener.onLoginFail(platform, action, t == null ? "" : t.getMessage());
        }

        // Cancellation shows a toast and deletes the authorisation but never calls mLoginListener.
        @Override public void onCancel(@NonNull SharePlatform platform, int action) {
            L.d(TAG, "onCancel() platform " + platform + " action: " + action);
            isLoginComplete = true;
            mHandler.sendEmptyMessage(WHAT_DISMISS_PROGRESS);
            Activity activity = getActivity();
            if (activity != null) {
                mHandler.obtainMessage(WHAT_SHOW_MESSAGE, activity.getString(mType == TYPE_BIND ? R.string.system_bind_cancel : R.string.system_login_cancel)).sendToTarget();
                UmengBridge.getImpl().deleteOauth(activity, platform, mAuthListener);
            }

        }
    };

    /****************************************回调触发 end****************************************/

    /****************************************入口 start****************************************/

    /**
     * 登录已完成时重置标志，否则延迟关闭进度框
     */
    public void onResume() {
        // If a callback has already arrived since auth, only the flag is reset; otherwise the
        // dialog is dismissed 2000 ms later, so it does not stay open while no callback has come.
        if (isLoginComplete) {
            isLoginComplete = false;
        } else {
            mHandler.sendEmptyMessageDelayed(WHAT_DISMISS_PROGRESS, 2000L);
        }
    }

    /**
     * 登录
     */
    public void login(@NonNull Activity activity, @NonNull SharePlatform platform, @NonNull UmengLoginListener listener) {
        auth(activity, TYPE_LOGIN, platform, listener);
    }

    public void bind(@NonNull Activity activity, @NonNull SharePlatform platform, @NonNull UmengLoginListener listener) {
        auth(activity, TYPE_BIND, platform, listener);
    }

    private static final long DELAY_TIME = 5000;

    /**
     * 授权 bind 或者 login
     */
    private void auth(@NonNull Activity activity, int type, @NonNull SharePlatform platform, @NonNull UmengLoginListener listener) {
        L.d(TAG, "auth() activity:" + activity + " type:" + type + " platform:" + platform + " listener:" + listener);
        // A weak reference keeps the singleton from holding the activity; once it is collected,
        // getActivity returns null and the callbacks skip strings, toasts and deleteOauth.
        mActivityReference = new WeakReference<>(activity);
        this.mType = type;
        this.mLoginListener = listener;
        // Cleared before verification starts, so a later onResume that sees false knows no
        // callback has arrived for this attempt.
        isLoginComplete = false;
        UmengBridge.getImpl().doOauthVerify(activity, platform, mAuthListener);
        // A fallback dismiss fires after 5000 ms whatever the outcome; if a callback has already
        // dismissed the dialog, this one only repeats the call.
        mHandler.sendEmptyMessageDelayed(WHAT_DISMISS_PROGRESS, DELAY_TIME);
    }

    /**
     * 清除回调
     */
    public void clearListener() {
        L.ps(TAG, "clearListener()");
        // Only the type and the listener are cleared; the activity reference stays, so pending
        // callbacks still dismiss the dialog and show toasts.
        this.mType = -1;
        mLoginListener = null;
    }

    @Nullable private Activity getActivity() {
        if (mActivityReference != null) {
            return mActivityReference.get();
        }
        return null;
    }

    /**
     * Holds the UmengAccounts through WeakReferenceHandler, whose field mWeakReferenceInstance is
     * read below.
     */
    public static class UmengAccountsHandler extends WeakReferenceHandler<UmengAccounts> {

        public UmengAccountsHandler(UmengAccounts reference, Looper looper) {
            super(reference, looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case WHAT_DISMISS_PROGRESS:
                    // The dismiss needs no instance and runs even after the UmengAccounts has been
                    // collected.
                    SytarenDialogUtil.dismiss();
                    break;
                case WHAT_SHOW_MESSAGE:
                    // Toasts only while the owning instance is still reachable; a null or empty
                    // string shows nothing.
                    if (mWeakReferenceInstance.get() == null) {
                        return;
                    }
                    String result = (String) msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        if (mWeakReferenceInstance.get() != null) {
                            MToast.show(result);
                        }
                    }
                    break;
            }
        }
    }
}
