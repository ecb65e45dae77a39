/*
 * Second route for the overlay and screen-capture requests. It goes through the permission
 * package's checking entities and PermissionCheck instead of ProjectionPermission's fragment, and
 * adapts their Boolean outcome to ProjectionPermission's callback types. Each cast requires
 * getCheckingPermissionFromType to return the matching entity for its type code, 17 or 20.
 */
package net.fennora.sytaren.ec;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;

import net.fennora.sytaren.permission.CheckingCastScreenPermission;
import net.fennora.sytaren.permission.CheckingFloatWindowPermission;
import net.fennora.sytaren.permission.CheckingPermissionEntityUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;

public class ProjectionPermissionRequestUtil {

    public static void requestAlertWindowPermission(Context context, @NonNull final ProjectionPermission.PermissionRequestCallback callback) {
        CheckingFloatWindowPermission checkingFloatWindowPermission = (CheckingFloatWindowPermission)
                CheckingPermissionEntityUtils.getCheckingPermissionFromType(context, 17);
        // The Boolean outcome is passed to callback unchanged.
        PermissionCheck.checkFennoRaPermissions(checkingFloatWindowPermission, aBoolean -> {
            L.d("ProjectionPermissionRequestUtil", "isRequestOk = " + aBoolean);
            callback.onResult(aBoolean);
        });
    }

    public static void requestMediaProjectionPermission(Context context, @NonNull final ProjectionPermission.MediaProjectionRequestCallback callback) {

        CheckingCastScreenPermission checkingCastScreenPermission = (CheckingCastScreenPermission)
                CheckingPermissionEntityUtils.getCheckingPermissionFromType(context, 20);
        checkingCastScreenPermission.setNeedStartServiceAfterPermission(false);
        // The entity both runs the check and keeps the consent ActivityResult, which is read back
        // once the outcome arrives.
        PermissionCheck.checkFennoRaPermissions(checkingCastScreenPermission, aBoolean -> {
            ActivityResult result = checkingCastScreenPermission.getResult();
            L.d("ProjectionPermissionRequestUtil", "isRequestOk = " + aBoolean + ", resultCode = " + result);
            // A true outcome with no stored ActivityResult still counts as failure; onError then
            // receives null instead of a message.
            if (aBoolean && result != null) {
                callback.onResult(result.getResultCode(), result.getData());
            } else {
                callback.onError(null);
            }
        });
    }

}
