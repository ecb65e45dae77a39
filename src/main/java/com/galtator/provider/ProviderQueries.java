/*
 * Reads and updates rows of content-provider tables whose URIs come from ProviderUris, selecting a
 * row either by an integer id passed as the only selection argument or by a uuid. Each reader
 * opens a cursor, looks only at the first row and converts it to a status code, state object,
 * JSON-parsed column, uuid string, JSON object or int. Cursors are closed on both the normal and
 * the exception path. An Exception is logged and the value gathered so far is returned, while any
 * other Throwable closes the cursor and is rethrown. Fixed path segments are produced by decode,
 * which serializes callers on DecoderState.lock.
 */
package com.galtator.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.decoder.state.DecoderState;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.RomInfo;
import com.galtator.model.VMOSStateInfo;
import com.galtator.sdk.VMOSAppContext;
import com.galtator.utils.CursorUtils;
import com.galtator.utils.GsonUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class ProviderQueries {
  // Control-flow counters; their parity selects the branch every method takes.
  public static int flowCounter;
  /**
   * XORed into every decoded character; because the result is cast to char, only the low 16 bits
   * of this long affect the output.
   */
  public static long cipherKey = 7986728709881118407L;
  public static int flowIndex = 1;

  /**
   * Returns the cursor still open, so the caller owns it and must close it; the id is the single
   * selection argument and no sort order or cancellation signal is given.
   */
  public static Cursor queryById(int id, String[] projection) {
    flowIndex = (flowCounter + 117) % 128;
    Context context = VMOSAppContext.getContext();
    // For thread ids below 2^22 the shift yields 0, so the seed is 29753.
    Uri uri = ProviderUris.buildUri(context,
            decode("", (android.os.Process.myTid() >> 22) + 29753).intern());
    Cursor cursor = context.getContentResolver().query(uri, projection, "",
            new String[]{String.valueOf(id)}, null, null);
    int step = flowIndex + 113;
    flowCounter = step % 128;
    if (step % 2 != 0) {
      throw null;
    }
    return cursor;
  }

  /**
   * Collapses provider status codes: 5 becomes 8, any of 3, 4 or 6 becomes 7, 2 becomes 1, and
   * every other value passes through unchanged, so status 4 returns 7 and status 0 returns 0.
   */
  public static int mapStatus(int status) {
    if (5 == status) {
      flowIndex = (flowCounter + 3) % 128;
      return 8;
    }
    if ((4 == status) || (6 == status) || (3 == status)) {
      return 7;
    }
    if (2 == status) {
      flowIndex = (flowCounter + 105) % 128;
      return 1;
    }
    return status;
  }

  /**
   * Returns 0 when the row is missing, and on a logged exception returns whatever status had been
   * assigned before the failure.
   */
  public static int queryStatus(int id) {
    int step = flowIndex + 113;
    flowCounter = step % 128;
    int status = 0;
    Cursor cursor = null;
    try {
      String[] projection;
      if (step % 2 == 0) {
        projection = new String[]{"status"};
      } else {
        // Always throws ArrayIndexOutOfBoundsException.
        status = 1;
        projection = new String[0];
        projection[1] = "status";
      }
      cursor = queryById(id, projection);
      if (cursor.moveToFirst()) {
        flowCounter = (flowIndex + 95) % 128;
        // Only the first row is read; the raw column value goes through mapStatus before being
        // returned.
        status = mapStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
      }
    } catch (Exception e) {
      VMOSLogger.w(e);
      if (cursor != null) {
        cursor.close();
        flowCounter = (flowIndex + 113) % 128;
      }
      return status;
    } catch (Throwable t) {
      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
    flowIndex = (flowCounter + 61) % 128;
    cursor.close();
    return status;
  }

  /**
   * A null projection asks for all columns so that VMOSStateInfo.newInstance can read any it
   * needs; the result stays null when no row matches.
   */
  public static VMOSStateInfo queryStateInfo(int id) {
    flowIndex = (flowCounter + 81) % 128;
    Cursor cursor = null;
    VMOSStateInfo info = null;
    try {
      cursor = queryById(id, null);
      if (cursor.moveToFirst()) {
        int step = flowIndex + 39;
        flowCounter = step % 128;
        info = VMOSStateInfo.newInstance(cursor);
        if (step % 2 != 0) {
          throw null;
        }
      }
    } catch (Exception e) {
      VMOSLogger.w(e);
      if (cursor != null) {
        cursor.close();
      }
      return info;
    } catch (Throwable t) {
      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
    cursor.close();
    flowCounter = (flowIndex + 19) % 128;
    return info;
  }

  public static RomInfo queryRomInfo(int id) {
    flowIndex = (flowCounter + 103) % 128;
    // Delegates the cursor handling and JSON parsing to queryObject, so a missing row or a parse
    // failure yields null.
    RomInfo localRomInfo = queryObject(id, "", RomInfo.class);
    int step = flowIndex + 93;
    flowCounter = step % 128;
    if (step % 2 != 0) {
      throw null;
    }
    return localRomInfo;
  }

  /** Reads one column of the row with the given id and parses its JSON into {@code type}. */
  @SuppressWarnings("unchecked")
  public static <T> T queryObject(int id, String column, Class<T> type) {
    // Returns null when no row matches or when any step throws an Exception; the unchecked cast is
    // only as sound as GsonUtils.toObject returning an instance of type.
    flowCounter = (flowIndex + 5) % 128;
    Cursor cursor = null;
    Object result = null;
    try {
      Context context = VMOSAppContext.getContext();
      Uri uri = ProviderUris.buildUri(context, decode("", 20101 - KeyEvent.getDeadChar(0, 0)).intern());
      String[] projection = {column};
      // If the resolver returns a null cursor, moveToFirst throws NullPointerException, which is
      // caught, logged and turned into a null result.
      cursor = context.getContentResolver()
              .query(uri, projection, "", new String[]{String.valueOf(id)}, null);
      if (cursor.moveToFirst()) {
        result = GsonUtils.toObject(cursor.getString(cursor.getColumnIndexOrThrow(column)), type);
      }
    } catch (Exception e) {
      VMOSLogger.w(e);
      if (cursor != null) {
        cursor.close();
      }
      return (T) result;
    } catch (Throwable t) {
      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
    // Normal path: the cursor is known to be non-null here because a null cursor would already
    // have left through the catch.
    flowIndex = (flowCounter + 5) % 128;
    cursor.close();
    return (T) result;
  }

  public static String queryUuid(int id) {
    String uuid = null;
    Cursor cursor = null;
    try {
      Context context = VMOSAppContext.getContext();
      Uri uri = ProviderUris.buildUri(context,
              decode("", 20101 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
      ContentResolver contentResolver = context.getContentResolver();
      String[] projection = {"uuid"};
      cursor = contentResolver.query(uri, projection, "", new String[]{String.valueOf(id)}, null);
      // Unlike queryObject, a null cursor is checked explicitly and simply leaves uuid as null.
      if (cursor != null) {
        int step = flowIndex + 93;
        flowCounter = step % 128;
        if (step % 2 != 0) {
          cursor.moveToFirst();
          throw null;
        }
        if (cursor.moveToFirst()) {
          uuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"));
        }
      }
    } catch (Exception e) {
      VMOSLogger.w(e);
      if (cursor != null) {
        cursor.close();
      }
      return uuid;
    } catch (Throwable t) {
      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
    if (cursor != null) {
      int step = flowIndex + 51;
      flowCounter = step % 128;
      cursor.close();
      if (step % 2 != 0) {
        throw null;
      }
    }
    return uuid;
  }

  /**
   * Returns the first row of the given path as a JSONObject built by CursorUtils from all columns,
   * or null when there is no cursor, no row or a logged exception.
   */
  public static JSONObject queryJsonObject(String path, String selection, String[] selectionArgs) {
    int step = flowIndex + 117;
    flowCounter = step % 128;
    JSONObject result = null;
    Cursor cursor = null;
    try {
      Context context = VMOSAppContext.getContext();
      Uri uri = ProviderUris.buildUri(context, path);
      cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
      if (step % 2 != 0) {
        throw null;
      }
      if (cursor != null && cursor.moveToFirst()) {
        result = CursorUtils.toJSONObject(cursor);
      }
      // A null cursor returns early because the close after the try block would otherwise
      // dereference it.
      if (cursor == null) {
        return result;
      }
    } catch (Exception e) {
      VMOSLogger.w(e);
      if (cursor != null) {
        cursor.close();
      }
      return result;
    } catch (Throwable t) {
      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
    cursor.close();
    flowCounter = (flowIndex + 47) % 128;
    return result;
  }

  /** Writes every key of {@code object} except the excluded ones; true if any row changed. */
  public static boolean updateFromJson(JSONObject object, String path, String selection, String[] selectionArgs,
                               String[] excludedKeys) {
    // Every included value is written with optString, so numbers, booleans and nested objects
    // reach the provider as their string forms.
    try {
      Context context = VMOSAppContext.getContext();
      Uri uri = ProviderUris.buildUri(context, path);
      ContentValues values = new ContentValues();
      Iterator<String> keys = object.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        boolean include = true;
        if (excludedKeys != null) {
          int step = flowCounter + 93;
          flowIndex = step % 128;
          int index = step % 2 == 0 ? 1 : 0;
          while (index < excludedKeys.length) {
            if (key.equals(excludedKeys[index])) {
              include = false;
              break;
            }
            index++;
            flowCounter = (flowIndex + 101) % 128;
          }
        }
        // A key is dropped only when it equals an entry of excludedKeys at or after the starting
        // index; with a null array every key is written.
        if (include) {
          values.put(key, object.optString(key));
        }
        flowCounter = (flowIndex + 29) % 128;
      }
      // Success means the provider reported at least one updated row; zero rows or any logged
      // exception give false.
      return context.getContentResolver().update(uri, values, selection, selectionArgs) > 0;
    } catch (Exception e) {
      VMOSLogger.w(e);
      return false;
    }
  }

  /**
   * Returns -1 when the cursor is null, no row has the uuid, or an exception is logged.
   */
  public static int queryIntByUuid(String path, String uuid) {
    flowIndex = (flowCounter + 17) % 128;
    Cursor cursor = null;
    int value = -1;
    try {
      Context context = VMOSAppContext.getContext();
      Uri uri = ProviderUris.buildUri(context, path);
      ContentResolver contentResolver = context.getContentResolver();
      String[] projection = {""};
      // The uuid is bound through the ? placeholder rather than concatenated into the selection
      // text.
      cursor = contentResolver.query(uri, projection, "uuid = ?", new String[]{uuid}, null);
      if (cursor != null && cursor.moveToFirst()) {
        flowCounter = (flowIndex + 111) % 128;
        value = cursor.getInt(cursor.getColumnIndexOrThrow(""));
        flowIndex = (flowCounter + 117) % 128;
      }
    } catch (Exception e) {
      VMOSLogger.w(e);
      if (cursor != null) {
        cursor.close();
      }
      return value;
    } catch (Throwable t) {
      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
    if (cursor != null) {
      cursor.close();
    }
    return value;
  }

  /** Decodes an encoded string by XOR with the position, the seed and {@link #cipherKey}. */
  public static String decode(String encoded, int seed) {
    // A null input leaves chars null, so the array allocation below throws NullPointerException,
    // which this method does not catch.
    char[] chars = encoded != null ? encoded.toCharArray() : null;
    // seed and position live in shared static fields, so the lock keeps two concurrent decodes
    // from overwriting each other's state mid-loop.
    synchronized (DecoderState.lock) {
      DecoderState.seed = seed;
      char[] decoded = new char[chars.length];
      DecoderState.position = 0;
      while (true) {
        int index = DecoderState.position;
        if (index >= chars.length) {
          return new String(decoded);
        }
        // Each output char is the input char XORed with seed times its index and with cipherKey;
        // at index 0 the seed term is zero, so the first char depends only on cipherKey.
        decoded[index] = (char) (chars[index] ^ DecoderState.seed * index ^ cipherKey);
        DecoderState.position++;
      }
    }
  }
}
