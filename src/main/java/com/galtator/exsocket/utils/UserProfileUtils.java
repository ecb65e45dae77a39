package com.galtator.exsocket.utils;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

import com.galtator.exsocket.ExConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Creates and starts an extra profile for the current user and looks up user ids and handles,
 * mostly through reflection on hidden UserManager, UserHandle and ActivityManagerNative methods.
 * createProfileForUser chains the helpers: it derives the current user id from the process uid,
 * asks UserManager for a profile, reads the id field of the returned info object, and starts that
 * user in the background. The helpers signal failure with -1, false or null.
 */
public class UserProfileUtils {
    public final static int PROFILE_TYPE = 32;
    public final static String PROFILE_NAME = "FlymeParallelSpace";
    public static final String KEY_USER = "user_id";

    public static int createProfileForUser(Context context) {
        // -1 remains the result if any reflective step throws or the new user fails to start.
        int mCreateId = -1;
        UserManager mService = (UserManager) context.getSystemService(Context.USER_SERVICE);
        try {
            int userId = getUserId();
            Class<?> clazz = mService.getClass();
            Method createProfileForUser = clazz.getMethod("createProfileForUser", String.class, int.class, int.class);
            Object mUserInfo = createProfileForUser.invoke(mService, PROFILE_NAME, PROFILE_TYPE, userId);
            // A null info object means no profile was created.
            if (null == mUserInfo) {
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d("exvmosR", "createProfileForUser mUserInfo is null! ");
                }
                return -1;
            }
            int id = getUserIdFromInfo(mUserInfo);
            boolean isOk = startUser(id);

            // The id is returned only when startUserInBackground reports success, so a profile
            // that was created but not started still yields -1.
            mCreateId = isOk ? id : -1;
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d("exvmosR", "createProfileForUser " + "startUserInBackground() userId = " + id + " | isOk = " + isOk);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mCreateId;
    }

    public static int getUserId() {
        return getUserIdForUid(android.os.Process.myUid());
    }

    public static int getUserIdForUid(int uid) {
        // UserHandle.getUserId is static, so the receiver is null; a null result from the helper
        // maps to -1.
        Object object = ReflectionHelper2.invokeMethod(android.os.UserHandle.class, null, "getUserId", new Class[]{int.class}, new Object[]{uid});
        if (object != null) {
            return (int) object;
        }
        return -1;
    }

    public static UserHandle getUserHandleForUserId(int userId) {
        try {
            // Calls the static UserHandle.of(int) to build a handle from a plain user id.
            return (UserHandle) ReflectionHelper2.invokeMethod(android.os.UserHandle.class, null, "of", new Class[]{int.class}, new Object[]{userId});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<UserHandle> getUserProfiles(Context context) {
        java.util.List<UserHandle> userList = null;
        try {
            UserManager mService = (UserManager) context.getSystemService(Context.USER_SERVICE);
            // If the lookup throws, userList stays null.
            userList = mService.getUserProfiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userList;
    }

    public static boolean isMultipleUser(Context context) {
        java.util.List<UserHandle> userList = getUserProfiles(context);
        // The profile list includes the user itself, so more than one entry means at least one
        // extra profile. A failed lookup counts as not multiple.
        return userList != null && userList.size() > 1;
    }

    public static int getUserHandleId(UserHandle userHandle) {
        int mId = -1;
        try {
            Object object = ReflectionHelper2.invokeMethod(android.os.UserHandle.class, userHandle, "getIdentifier", null, null);
            if (object != null) {
                mId = (int) object;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mId;
    }

    public static int getUserIdFromInfo(Object mUserInfo) {
        int mId = -1;
        try {
            // The id is read from the info object's declared field; a null info throws inside the
            // try, leaving -1.
            Field mIdField = mUserInfo.getClass().getDeclaredField("id");
            mIdField.setAccessible(true);
            mId = (int) mIdField.get(mUserInfo);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return mId;
    }

    public static boolean startUser(int mid) {
        boolean isOk = false;
        try {
            Class<?> clazz = Class.forName("android.app.ActivityManagerNative");
            Method getDefault = clazz.getMethod("getDefault");
            Object mActivityService = getDefault.invoke(null);
            Method us = mActivityService.getClass().getMethod("startUserInBackground", int.class);
            // The reflective result is cast to boolean. A missing class or method is caught and
            // leaves isOk false.
            isOk = (boolean) us.invoke(mActivityService, mid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

}
