/*
 * Stores and reads per-VM data through a content provider, where each row is selected by `vm_id`.
 * The update methods serialize model objects to JSON with GsonUtils, put them into named columns,
 * and report success only when the resolver changes at least one row. The read methods go through
 * ProviderQueries. getEngineCallbackBinder gets an IBinder from a provider `call`. Every method
 * that builds a provider Uri gets its path from decodeString. The static `flowSeed` and
 * `flowCounter` fields are shared by all these methods, and each call reads and rewrites them.
 */
package com.galtator.core;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.galtator.model.RomInfo;
import com.galtator.model.VMOSEnvInfo;
import com.galtator.model.VMOSPropertyInfo;
import com.galtator.provider.ProviderQueries;
import com.galtator.provider.ProviderUris;
import com.galtator.sdk.VMOSAppContext;
import com.galtator.utils.GsonUtils;

public class VmDataStore {

  /**
   * Returns the VM's status from ProviderQueries.queryStatus.
   */
  public static int getStatus(int vmId) {
    int next = flowSeed + 21;
    flowCounter = next % 128;
    if (next % 2 != 0) {
      int status = com.galtator.provider.ProviderQueries.queryStatus(vmId);
      int after = flowSeed + 107;
      flowCounter = after % 128;
      if (after % 2 != 0) {
        return status;
      }
      throw null;
    }
    com.galtator.provider.ProviderQueries.queryStatus(vmId);
    throw null;
  }

  /**
   * Only the arguments that are non-null go into the ContentValues, so a null env or property
   * leaves that column as it is. With both null the method returns false and runs no update. The
   * result is true only when `update` reports more than zero changed rows, so an unknown vmId
   * gives false.
   */
  public static boolean updateEnvAndProperty(int vmId, VMOSEnvInfo envInfo, VMOSPropertyInfo vmosPropertyInfo) {
    int next = flowCounter + 93;
    flowSeed = next % 128;
    if (next % 2 != 0) {
      throw null;
    }
    boolean updated = true;
    if (envInfo == null && vmosPropertyInfo == null) {
      return false;
    }
    Context context = VMOSAppContext.getContext();
    // The Uri path is decrypted by decodeString, and the length argument is computed at the call
    // site.
    Uri buildUri = ProviderUris.buildUri(context, decodeString("\u8938\ua9e8", MotionEvent.axisFromString("") + 3).intern());
    ContentValues contentValues = new ContentValues();
    if (envInfo != null) {
      int envStep = flowSeed + 57;
      flowCounter = envStep % 128;
      int envParity = envStep % 2;
      contentValues.put("env_info", GsonUtils.toJson(envInfo));
    }
    if (vmosPropertyInfo != null) {
      contentValues.put("property_info", GsonUtils.toJson(vmosPropertyInfo));
    }
    int update = context.getContentResolver().update(buildUri, contentValues, "vm_id = ?", new String[]{String.valueOf(vmId)});
    if (update > 0) {
      int after = flowSeed + 25;
      flowCounter = after % 128;
      int parity = after % 2;
    } else {
      int after = flowSeed + 101;
      flowCounter = after % 128;
      int parity = after % 2;
      updated = false;
    }
    return updated;
  }

  /**
   * Writes the same JSON to both `default_env_info` and `env_info`, so the current env is reset to
   * the new default in a single update. A null env returns false before the provider is touched.
   */
  public static boolean updateDefaultEnvInfo(int vmId, VMOSEnvInfo vmosEnvInfo) {
    int start = flowCounter;
    int next = start + 69;
    flowSeed = next % 128;
    if (next % 2 != 0) {
      throw null;
    }
    boolean updated = true;
    if (vmosEnvInfo == null) {
      start += 121;
      flowSeed = start % 128;
      int parity = start % 2;
      return false;
    }
    Context context = VMOSAppContext.getContext();
    Uri buildUri = ProviderUris.buildUri(context, decodeString("\u8938\ua9e8", TextUtils.indexOf("", "") + 2).intern());
    ContentValues contentValues = new ContentValues();
    String json = GsonUtils.toJson(vmosEnvInfo);
    contentValues.put("default_env_info", json);
    contentValues.put("env_info", json);
    int update = context.getContentResolver().update(buildUri, contentValues, "vm_id = ?", new String[]{String.valueOf(vmId)});
    if (update > 0) {
      int after = flowCounter + 29;
      flowSeed = after % 128;
      int parity = after % 2;
    } else {
      updated = false;
    }
    return updated;
  }

  /**
   * Stores the RomInfo as JSON in the `rom_info` column of the matching row. `updated` is true
   * only when at least one row changed.
   */
  public static boolean updateRomInfo(int vmId, RomInfo romInfo) {
    if (romInfo == null)
      return false;
    Context context = VMOSAppContext.getContext();
    Uri parse = ProviderUris.buildUri(context, decodeString("\u8938\ua9e8", TextUtils.lastIndexOf("", '0') + 3).intern());
    ContentValues contentValues = new ContentValues();
    contentValues.put("rom_info", GsonUtils.toJson(romInfo));
    boolean updated;
    if (context.getContentResolver().update(parse, contentValues, "vm_id = ?", new String[]{String.valueOf(vmId)}) > 0) {
      int step = flowSeed + 63;
      flowCounter = step % 128;
      int stepParity = step % 2;
      updated = true;
    } else {
      updated = false;
    }
    int after = flowCounter + 111;
    flowSeed = after % 128;
    if (after % 2 == 0) {
      return updated;
    }
    int failure = 26 / 0;
    return updated;
  }

  /**
   * Reads the ROM info through ProviderQueries.queryRomInfo.
   */
  public static RomInfo getRomInfo(int vmId) {
    int next = flowCounter + 73;
    flowSeed = next % 128;
    int parity = next % 2;
    RomInfo queryRomInfo = ProviderQueries.queryRomInfo(vmId);
    int after = flowSeed + 73;
    flowCounter = after % 128;
    if (after % 2 != 0)
      return queryRomInfo;
    throw null;
  }

  /**
   * Reads the `default_env_info` column and deserializes it as VMOSEnvInfo, which is the column
   * that updateDefaultEnvInfo writes.
   */
  public static VMOSEnvInfo getDefaultEnvInfo(int vmId) {
    int next = flowSeed + 15;
    flowCounter = next % 128;
    int parity = next % 2;
    VMOSEnvInfo vmosEnvInfo = ProviderQueries.queryObject(vmId, "default_env_info", VMOSEnvInfo.class);
    int after = flowSeed + 11;
    flowCounter = after % 128;
    int afterParity = after % 2;
    return vmosEnvInfo;
  }

  /**
   * Calls the provider method `getEngineCallback` with the VM id in a Bundle under `vm_id`. It
   * then takes the binder stored under `engine_callback_binder` in the returned Bundle.
   */
  public static IBinder getEngineCallbackBinder(android.content.Context context, int vmId) {
    Bundle bundle = new Bundle();
    bundle.putInt("vm_id", vmId);
    Uri uri = ProviderUris.getContentUri(VMOSAppContext.getContext());
    IBinder binder = context.getContentResolver().call(uri, "getEngineCallback", null, bundle).getBinder("engine_callback_binder");
    int next = flowCounter + 125;
    flowSeed = next % 128;
    if (next % 2 == 0)
      return binder;
    throw null;
  }

  // Control-flow counters: an unexpected parity makes a call fail on purpose.
  public static int flowCounter = 1;
  /**
   * keyPart0 to keyPart3 are the four key chars for decodeString. keyPart0 and keyPart1 mix into
   * the second char of each block, and keyPart2 and keyPart3 mix into the first.
   */
  public static char keyPart3 = '\u1a98';
  public static char keyPart2 = '\u8033';
  public static int flowSeed = 0;
  public static char keyPart0 = '\u4db5';
  public static char keyPart1 = '\u5795';

  // Decrypts two chars per block in 16 TEA-style rounds and keeps the first `length` chars.
  public static String decodeString(String buffer, int length) {
    // The buffer must hold an even number of chars, because each block reads the chars at index
    // and index+1. `length` must not be more than the buffer length.
    char[] charArray = buffer != null ? buffer.toCharArray() : null;
    Object object = com.stringdecode.runtime.DecodeState.lock;
    // DecodeState.index is a static cursor that all callers share, so the whole decode holds
    // DecodeState.lock to stop concurrent calls from moving one another's position.
    synchronized (object) {
      char[] cs = new char[charArray.length];
      com.stringdecode.runtime.DecodeState.index = 0;
      char[] buffer1 = new char[2];
      while (com.stringdecode.runtime.DecodeState.index < charArray.length) {
        buffer1[0] = charArray[com.stringdecode.runtime.DecodeState.index];
        buffer1[1] = charArray[com.stringdecode.runtime.DecodeState.index + 1];
        int sum = 58224;
        int j = 0;
        while (j < 16) {
          // The two halves are updated in reverse order, second then first, with `sum` stepping
          // down each round. The int arithmetic is cast to char, so every step is cut to 16 bits.
          buffer1[1] = (char) (buffer1[1] - (buffer1[0] + sum ^ (buffer1[0] << 4) + keyPart0 ^ (buffer1[0] >>> 5) + keyPart1));
          buffer1[0] = (char) (buffer1[0] - (buffer1[1] + sum ^ (buffer1[1] << 4) + keyPart2 ^ (buffer1[1] >>> 5) + keyPart3));
          sum -= 40503;
          j++;
        }
        cs[com.stringdecode.runtime.DecodeState.index] = buffer1[0];
        cs[com.stringdecode.runtime.DecodeState.index + 1] = buffer1[1];
        com.stringdecode.runtime.DecodeState.index += 2;
      }
      // Only the first `length` decrypted chars are kept, so any padding chars in the last block
      // are dropped.
      return new String(cs, 0, length);
    }
  }
}
