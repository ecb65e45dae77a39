package net.fennora.sytaren.common.httpapi;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

/**
 * What a server answer code means for the signed-in user, and dropping the signed-in user. 1015
 * (token no longer valid) and 1021 (signed in elsewhere) end the session: the app is told of a
 * forced sign-out, whose handler drops the user and brings up the login page.
 */
public class ToastHttpCodeMessage {

    private static final String TAG = "ToastHttpCodeMessage";

    private ToastHttpCodeMessage() {
    }

    public static void toastCodeMessage(@NonNull Context context, int code, String request) {
        L.w(TAG, "code:" + code + " request:" + request);
        if (code == 1015 || code == 1021) {
            PersonalInfoChangeManager.get().notifyChange(PersonalInfoChangeManager.ACTION_FORCE_LOGIN_OUT);
        }
    }

    /** Drops the signed-in user: token, id and the saved name and avatar. */
    public static void clearUserInfo() {
        clearUserInfo(true);
    }

    /** Drops the signed-in user's token and id; clearProfile: also the saved name and avatar. */
    public static void clearUserInfo(boolean clearProfile) {
        Context context = MainApplication.getInstance();
        Accounts.clearToken(context);
        Accounts.clearUserId(context);
        if (clearProfile) {
            SpUtil.put(context, "nick_name", "");
            SpUtil.put(context, "avatar", "");
        }
    }
}
