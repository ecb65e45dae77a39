/*
 * Writes each message to logcat through android.util.Log at info, error or debug level, then hands
 * level, tag and text to sendToService, which packs them into an Intent for the app's own package.
 * The Intent step only happens after setContext has registered a context that is still alive. The
 * Object varargs overloads join their arguments with underscores, the Class overloads tag with the
 * class's simple name, and the rest use the fixed default tag.
 */
package app.logging;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.ref.WeakReference;

/** 日志工具类 */
public class AliveLogger {

  /**
   * Held weakly so the logger does not keep a registered Context from being collected; null until
   * setContext runs.
   */
  public static WeakReference<Context> contextRef;

  /**
   * Replaces any earlier reference; passing null stores a reference whose get() is null, so
   * sendToService then does nothing.
   */
  public static void setContext(Context context) {
    if (contextRef != null) {
      contextRef.clear();
      contextRef = null;
    }

    contextRef = new WeakReference<>(context);
  }

  /**
   * A single String argument binds here rather than to the varargs overload, and the message goes
   * out at info level under the default tag.
   */
  public static void logError(String info) {
    logInfo("Log_____", info);
  }

  public static void logDebug(String info) {
    logDebug("Log_____", info);
  }

  /**
   * Joins the arguments with underscores and drops the trailing one, so ("load", 3, null) gives
   * "load_3_null", and no arguments give an empty message. Two String arguments bind to
   * logInfo(String, String) instead, so the first one becomes the tag.
   */
  public static void logInfo(Object... infos) {
    StringBuilder builder = new StringBuilder();
    for (Object info : infos) {
      builder.append(info).append("_");
    }
    if (builder.length() > 0) {
      builder.deleteCharAt(builder.length() - 1);
    }
    logInfo("Log_____", builder.toString());
  }

  public static void logError(Object... infos) {
    StringBuilder builder = new StringBuilder();
    for (Object info : infos) {
      builder.append(info).append("_");
    }
    if (builder.length() > 0) {
      builder.deleteCharAt(builder.length() - 1);
    }
    logError("Log_____", builder.toString());
  }

  public static void logDebug(Object... infos) {
    StringBuilder builder = new StringBuilder();
    for (Object info : infos) {
      builder.append(info).append("_");
    }
    if (builder.length() > 0) {
      builder.deleteCharAt(builder.length() - 1);
    }
    logDebug("Log_____", builder.toString());
  }

  /**
   * A null class falls back to the default tag; otherwise the tag is the simple name, such as
   * "AliveLogger" for this class.
   */
  public static void logInfo(Class<?> clazz, Object... infos) {
    StringBuilder builder = new StringBuilder();
    for (Object info : infos) {
      builder.append(info).append("_");
    }
    if (builder.length() > 0) {
      builder.deleteCharAt(builder.length() - 1);
    }
    logInfo(null == clazz ? "Log_____" : clazz.getSimpleName(), builder.toString());
  }

  public static void logError(Class<?> clazz, Object... infos) {
    StringBuilder builder = new StringBuilder();
    for (Object info : infos) {
      builder.append(info).append("_");
    }
    if (builder.length() > 0) {
      builder.deleteCharAt(builder.length() - 1);
    }
    logError(null == clazz ? "Log_____" : clazz.getSimpleName(), builder.toString());
  }

  public static void logDebug(Class<?> clazz, Object... infos) {
    StringBuilder builder = new StringBuilder();
    for (Object info : infos) {
      builder.append(info).append("_");
    }
    if (builder.length() > 0) {
      builder.deleteCharAt(builder.length() - 1);
    }
    logDebug(null == clazz ? "Log_____" : clazz.getSimpleName(), builder.toString());
  }

  public static void logInfo(String tag, String info) {
    Log.i(tag, info);
    int level = Log.INFO;
    sendToService(level, tag, info);
  }

  public static void logError(String tag, String info) {
    Log.e(tag, info);
    int level = Log.ERROR;
    sendToService(level, tag, info);
  }

  public static void logDebug(String tag, String info) {
    Log.d(tag, info);
    int level = Log.DEBUG;
    sendToService(level, tag, info);
  }

  public static void sendToService(int level, String tag, String info) {
    // Skipped when setContext was never called or the context has been collected.
    if (contextRef != null && contextRef.get() != null) {
      Context context = contextRef.get();

      // The intent is only prepared here; it is not dispatched.
      Intent intent = new Intent();
      intent.setPackage(context.getPackageName());
      intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("alive_action_log_level", level);
      intent.putExtra("alive_action_log_tag", tag);
      intent.putExtra("alive_action_log_msg", info);
      intent.putExtra("actionType", 32);
      intent.setAction("com.quariria.vck.alive.service.ACTION_VEHICLE_BUSINESS");
    }
  }
}
