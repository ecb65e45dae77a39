/*
 * Reports whether one app-op is allowed for this package. It calls AppOpsManager's checkOp(int,
 * int, String) through reflection, passing the calling uid, and answers false whenever the lookup,
 * the invocation or the cast throws.
 */
package net.fennora.sytaren.common.utils

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import androidx.annotation.RequiresApi

class AutoLaunchStatusCheck {

    companion object {

        // Calls the hidden AppOpsManager.checkOp(int, int, String) through reflection
        @RequiresApi(Build.VERSION_CODES.KITKAT)
        fun checkOp(context: Context, op: Int): Boolean {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            try {
                val c = manager.javaClass
                val m = c.getDeclaredMethod(
                    "checkOp",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
                m.isAccessible = true
                // Binder.getCallingUid() is this process's own uid unless it runs while handling
                // an incoming binder call.
                val ret = m.invoke(
                    manager,
                    op,
                    Binder.getCallingUid(),
                    context.packageName
                ) as Int
                System.out.println("checkOpValue op:$op  value:$ret")
                // Any mode other than MODE_ALLOWED, such as ignored, errored or default, counts as
                // not allowed.
                return AppOpsManager.MODE_ALLOWED == ret
            } catch (e: Exception) {
                // A missing method, an access failure or a non-Int result is caught here, and the
                // method then falls through to false.
                e.printStackTrace()
            }

            return false
        }

    }

}
