package net.fennora.sytaren.music.xmly;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener;
import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

/**
 * Ximalaya sign-in of one login attempt: opens the xmly login page and hands the answer that
 * comes back through onActivityResult to the listener. An answer without an access token counts
 * as cancelled.
 */
public class XMLYSsoHandler {
    private static final String TAG = "XMLYSsoHandler";
    /**
     * Request code of the login page.
     */
    public static final int REQUEST_CODE_LOGIN = 4096;

    @Nullable
    private IXmlyAuthListener listener;

    /**
     * Returns -1 without a network or a login address, 0 when the login page was opened.
     */
    public int authorize(@NonNull Activity activity, @NonNull IXmlyAuthListener authListener) {
        listener = authListener;
        if (!NetUtils.isOpenNetWork(activity)) {
            return -1;
        }
        XMLYManager.get().init(activity);
        String loginUrl = XMLYManager.get().getLoginUrl();
        if (TextUtils.isEmpty(loginUrl)) {
            return -1;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
            activity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
            return 0;
        } catch (Exception e) {
            L.e(TAG, e);
            authListener.onXmlyException(new XmlyException(e.getMessage()));
            return -1;
        }
    }

    /**
     * The answer of the login page; data carries access_token, expires_in and refresh_token when
     * the user signed in.
     */
    public void authorizeCallBack(int requestCode, int resultCode, @Nullable Intent data) {
        IXmlyAuthListener l = listener;
        if (l == null || requestCode != REQUEST_CODE_LOGIN) {
            return;
        }
        listener = null;
        Bundle extras = data != null ? data.getExtras() : null;
        if (resultCode == Activity.RESULT_OK && extras != null && !TextUtils.isEmpty(extras.getString("access_token"))) {
            l.onComplete(extras);
        } else {
            l.onCancel();
        }
    }
}
