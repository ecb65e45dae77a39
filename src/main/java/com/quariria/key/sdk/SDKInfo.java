package com.quariria.key.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.codec.decode.DecodeState;
import com.quariria.key.cache.AccountCache;

/**
 * Gathers device and app details into text for the SDK. getDetail joins the phone model, the max
 * heap in KiB, the display metrics, the OS release, the cached user and app ids, the app version
 * name and the SDK version fields. The package name, package info and version name are reached by
 * reflection. Their class and member names are built at run time by decodeString or decodeBytes,
 * which read decodeKey and keyTable as set in the static initializer. Most methods also advance
 * the shared counters flowSeed and flowState, and several choose their return path from the parity
 * of the new value.
 */
public class SDKInfo {

    // Counters updated on every call; their parity selects between branches
    private static int flowSeed = 1;
    private static int flowState;
    /**
     * Subtracted from every char that decodeString produces; initDecodeKey sets it to 43, and the
     * static block calls initDecodeKey first.
     */
    private static int decodeKey;
    /**
     * Supplies the seed bytes read by getPackageName and the per-step deltas used by decodeBytes;
     * it is assigned in the static block.
     */
    private static byte[] keyTable;
    /**
     * Blank final, so the static initializer must assign it exactly once.
     */
    public static final int KEY_SEED;

    /**
     * Builds a fresh holder on each call with all three fields set to the empty string, so its
     * getters never return null here; the context is not read.
     */
    public static QuaririaSDKVersion getSDKVersion(@NonNull Context context) {
        QuaririaSDKVersion infosdkversion = new QuaririaSDKVersion();
        infosdkversion.setVersion("");
        infosdkversion.setCommitId("");
        infosdkversion.setReleaseDate("");
        // The modulus keeps the counter in 0..127; for example, flowSeed 1 gives 38.
        int flow = flowSeed + 37;
        flowState = flow % 128;
        return infosdkversion;
    }


    public static String getDetail(Context context) {
        // Calls getSDKVersion three times, getting a new holder each time. The pieces are joined
        // with empty separators, so the fields run together with no delimiter, and
        // getDisplayMetrics adds its own newline in the middle when the context is an Activity.
        String detail = "" + getPhoneModel() + "" + getAllowMemorySize() + "" + getDisplayMetrics(context) + "" + getSystemVersion() + "" + AccountCache.getInstance().getUserId2() + "" + AccountCache.getInstance().getAppId() + "" + getFullAppVersion(context) + "" + getSDKVersion(context).getVersion() + "" + getSDKVersion(context).getReleaseDate() + "" + getSDKVersion(context).getCommitId() + "\n";
        int flow = flowSeed + 77;
        flowState = flow % 128;
        return detail;
    }

    /**
     * Returns an empty string for a null context. Otherwise decodeBytes, seeded from keyTable,
     * produces a class name and a no-argument method name, and that method is invoked on the
     * context by reflection.
     */
    private static String getPackageName(Context context) {
        if (context == null) {
            return "";
        }
        int flow = flowSeed + 115;
        flowState = flow % 128;
        int flow2 = flowState + 109;
        flowSeed = flow2 % 128;
        String packageName;
        try {
            // The seeds come from fixed keyTable positions 5 and 38, so these reads need the table
            // to hold at least 39 bytes.
            byte classSeed = (byte) (keyTable[5] - 1);
            byte lengthSeed = keyTable[38];
            Object[] classNameOut = new Object[1];
            decodeBytes(classSeed, lengthSeed, (byte) (lengthSeed + 1), classNameOut);
            Class<?> cls = Class.forName((String) classNameOut[0]);
            byte methodSeed = keyTable[38];
            Object[] methodNameOut = new Object[1];
            decodeBytes(methodSeed, (byte) (methodSeed + 1), methodSeed, methodNameOut);
            packageName = (String) cls.getMethod((String) methodNameOut[0], (Class[]) null).invoke(context, (Object[]) null);
        } catch (Throwable th) {
            // Reflection wraps a failure of the invoked method in InvocationTargetException, so
            // the cause is unwrapped and rethrown unchanged; rethrow lets a checked exception
            // escape without a throws clause.
            Throwable cause = th.getCause();
            if (!(cause == null)) {
                throw rethrow(cause);
            }
            throw rethrow(th);
        }
        int flow3 = flowSeed + 83;
        flowState = flow3 % 128;
        return packageName;
    }

    /**
     * Reads a public field of the PackageInfo by reflection, with the class and field names
     * produced by decodeString. Returns an empty string when the context is null or no PackageInfo
     * is found.
     */
    private static String getVersionName(Context context) {
        if (!(context == null)) {
            int flow = flowSeed + 99;
            flowState = flow % 128;
            if (getPackageInfo(context) != null) {
                // Runs the whole lookup again, including its counter updates, rather than reusing
                // the result checked above.
                PackageInfo packageInfo = getPackageInfo(context);
                String versionName;
                try {
                    Object[] classNameOut = new Object[1];
                    // The length, offset and rotation arguments come from platform calls with
                    // fixed results here. For example, normalizeMetaState(0) is 0 and lastIndexOf
                    // on an empty string is -1, giving length 30 and offset 140.
                    decodeString("", (30 - KeyEvent.normalizeMetaState(0)), (TextUtils.lastIndexOf("", '0') + 141), (29 - Long.signum(SystemClock.elapsedRealtime())), false, classNameOut);
                    Class<?> cls = Class.forName(((String) classNameOut[0]).intern());
                    Object[] fieldNameOut = new Object[1];
                    decodeString("", (11 - (ViewConfiguration.getJumpTapTimeout() >> 16)), (Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 148), ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 3), false, fieldNameOut);
                    versionName = (String) cls.getField(((String) fieldNameOut[0]).intern()).get(packageInfo);
                } catch (Throwable th) {
                    throw rethrow(th);
                }
                int flow2 = flowState + 27;
                flowSeed = flow2 % 128;
                // Only an odd result returns the name; for example, flowState 0 gives 27, which is
                // odd.
                if (!(flow2 % 2 == 0)) {
                    return versionName;
                }
                throw null;
            }
        }
        return "";
    }


    /**
     * Returns Build.VERSION.RELEASE only when flowState + 73 is odd, that is, when flowState is
     * even; for example, 38 gives 111.
     */
    private static String getSystemVersion() {
        int flow = flowState + 73;
        flowSeed = flow % 128;
        if (flow % 2 != 0) {
            return Build.VERSION.RELEASE;
        }
        String release = Build.VERSION.RELEASE;
        throw null;
    }

    public static String getPhoneModel() {
        // Both updates start from the same flowState, so only the second value, flowState + 121,
        // survives in flowSeed.
        int flow = flowState + 41;
        flowSeed = flow % 128;
        String model = Build.MODEL;
        int flow2 = flowState + 121;
        flowSeed = flow2 % 128;
        return model;
    }

    public static String getPhoneBrand() {
        // Returns Build.BRAND only when flowSeed + 113 is even, that is, when flowSeed is odd; for
        // example, 1 gives 114.
        int flow = flowSeed + 113;
        flowState = flow % 128;
        if (flow % 2 == 0) {
            return Build.BRAND;
        }
        String brand = Build.BRAND;
        throw null;
    }

    /**
     * Looks up the PackageInfo for this app's own package, with flags 0, by reflectively calling a
     * decoded method that takes a String and an int on the PackageManager. Any Exception, whether
     * direct or wrapped as the cause, is printed and turns into a null result, while Errors
     * propagate.
     */
    private static PackageInfo getPackageInfo(Context context) {
        int flow = flowSeed + 55;
        flowState = flow % 128;
        PackageInfo packageInfo = null;
        PackageManager packageManager;
        String packageName;
        try {
            // A null context fails here with a NullPointerException, which the catch below turns
            // into a null result.
            packageManager = context.getPackageManager();
            packageName = getPackageName(context);
        } catch (Exception e) {
            e.printStackTrace();
            return packageInfo;
        }
        int flow2 = flowState + 35;
        flowSeed = flow2 % 128;
        try {
            // Argument array for invoke; the boxed 0 is the flags value.
            Object[] args = {packageName, 0};
            Object[] classNameOut = new Object[1];
            decodeString("", (33 + TextUtils.getOffsetBefore("", 0)), (140 - TextUtils.indexOf("", '0')), (12 - KeyEvent.getDeadChar(0, 0)), false, classNameOut);
            Class<?> cls = Class.forName(((String) classNameOut[0]).intern());
            Object[] methodNameOut = new Object[1];
            decodeString("", (14 - Gravity.getAbsoluteGravity(0, 0)), (143 + (Process.myTid() >> 22)), (12 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), true, methodNameOut);
            return (PackageInfo) cls.getMethod(((String) methodNameOut[0]).intern(), String.class, Integer.TYPE).invoke(packageManager, args);
        } catch (Throwable th) {
            Throwable cause = th.getCause();
            // Prefers the unwrapped cause so that an InvocationTargetException does not hide the
            // real failure.
            Throwable failure = cause != null ? cause : th;
            if (!(failure instanceof Exception)) {
                throw rethrow(failure);
            }
            failure.printStackTrace();
            return packageInfo;
        }
    }

    private static String getAllowMemorySize() {
        // maxMemory in bytes divided by 1024 gives KiB; for example, 268435456 gives 262144. If
        // the runtime reports no limit, Long.MAX_VALUE / 1024 exceeds the int range, and the cast
        // keeps only its low 32 bits.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        String memorySize = maxMemory + "";
        int flow = flowState + 1;
        flowSeed = flow % 128;
        return memorySize;
    }

    private static String getDisplayMetrics(Context context) {
        int flow = flowSeed + 33;
        int state = flow % 128;
        flowState = state;
        // Only an Activity supplies a window manager here, so any other context returns an empty
        // string.
        if (context instanceof Activity) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            // Width, height, densityDpi and density are joined with no separator plus a trailing
            // newline; for example, 1080, 2400, 440 and 2.75 give 108024004402.75 followed by a
            // newline.
            String str = displayMetrics.widthPixels + "" + displayMetrics.heightPixels + "" + displayMetrics.densityDpi + "" + displayMetrics.density + "\n";
            int flow2 = flowState + 73;
            flowSeed = flow2 % 128;
            if (flow2 % 2 != 0) {
                return str;
            }
            throw null;
        }
        // Advances flowSeed from the local copy of the new flowState; for example, state 34 gives
        // 119.
        state += 85;
        flowSeed = state % 128;
        return "";
    }

    /**
     * Wraps the result of getVersionName in empty strings, then picks branch 74 or 75 from the
     * parity of flowSeed + 15. An even sum selects 75, which returns at once.
     */
    private static String getFullAppVersion(Context context) {
        int branch;
        String fullVersion = "" + getVersionName(context) + "";
        int flow = flowSeed + 15;
        flowState = flow % 128;
        if (flow % 2 != 0) {
            branch = 74;
        } else {
            branch = 75;
        }
        if (branch != 74) {
            return fullVersion;
        }
        int quotient = 53 / 0;
        return fullVersion;
    }

    static {
        // Must run before any decodeString call, since every decoded char subtracts decodeKey.
        initDecodeKey();
        keyTable = new byte[]{};
        KEY_SEED = 42;
        int flow = flowSeed + 45;
        flowState = flow % 128;
        if (!(flow % 2 == 0)) {
            Object[] missing = null;
            int length = missing.length;
        }
    }

    // Decodes a shifted, rotated and optionally reversed char sequence into out[0]
    private static void decodeString(String encoded, int length, int offset, int rotation, boolean reverse, Object[] out) {
        String decoded;
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        // DecodeState.lock serializes use of the shared DecodeState index, char and shift fields,
        // which serve as this method's loop counters, so concurrent decodes cannot interleave.
        synchronized (DecodeState.lock) {
            char[] chars = new char[length];
            DecodeState.index = 0;
            while (DecodeState.index < length) {
                DecodeState.currentChar = encodedChars[DecodeState.index];
                // Each char becomes c + offset - decodeKey; for example, offset 140 with key 43
                // adds 97 to every char.
                chars[DecodeState.index] = (char) (DecodeState.currentChar + offset);
                chars[DecodeState.index] = (char) (chars[DecodeState.index] - decodeKey);
                DecodeState.index = DecodeState.index + 1;
            }
            // Rotates left by rotation, which must not exceed length. The chars from index
            // rotation onward move to the front and the first rotation chars go to the end, so
            // abcde with 2 gives cdeab.
            if (rotation > 0) {
                DecodeState.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - DecodeState.shift, DecodeState.shift);
                System.arraycopy(copy, DecodeState.shift, chars, 0, length - DecodeState.shift);
            }
            // Reversal runs after rotation, so cdeab becomes baedc.
            if (reverse) {
                char[] reversed = new char[length];
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    reversed[DecodeState.index] = chars[(length - DecodeState.index) - 1];
                    DecodeState.index = DecodeState.index + 1;
                }
                chars = reversed;
            }
            decoded = new String(chars);
        }
        // The result is passed back through the one-element array, and callers read out[0].
        out[0] = decoded;
    }

    public static void initDecodeKey() {
        decodeKey = 43;
    }

    // Builds a string byte by byte, each step subtracting the next key table byte
    private static void decodeBytes(int indexSeed, short lengthSeed, int valueSeed, Object[] out) {
        int index;
        int value;
        byte[] source;
        int length;
        byte[] result;
        int flow = flowState + 61;
        flowSeed = flow % 128;
        // The parity of flowState + 61 picks one of two formulas for the start index, the first
        // value and the output length.
        if (flow % 2 == 0) {
            // This branch divides by indexSeed - 43, so indexSeed must differ from 43.
            index = 73 / (indexSeed - 43);
            value = (valueSeed + 57) * 73;
            source = keyTable;
            length = lengthSeed + 122 + 91;
            result = new byte[length];
        } else {
            index = 26 - indexSeed * 22;
            value = 103 - valueSeed * 6;
            source = keyTable;
            // The length must be positive; for example, lengthSeed 2 gives 23 - 18 = 5.
            length = 23 - lengthSeed * 9;
            result = new byte[length];
        }
        if (source == null) {
            // Without a key table the first step subtracts the index itself
            int step = index;
            index++;
            value = value - step - 8;
        }
        int position = 0;
        while (true) {
            // Each value is stored before the next delta is applied. The first byte is the
            // starting value, and each later byte is the previous value minus a keyTable byte
            // minus 8, truncated to a byte.
            result[position] = (byte) value;
            position++;
            if (position == length) {
                break;
            }
            // Reads keyTable one byte at a time from index onward, once for each output byte after
            // the first, so length - 1 bytes must be available there.
            byte keyByte = source[index];
            index++;
            value = value - keyByte - 8;
        }
        // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into the char
        // with the same unsigned low 8 bits, in the range 0..255.
        out[0] = new String(result, 0);
        int flow2 = flowSeed + 19;
        flowState = flow2 % 128;
    }

    /**
     * The unchecked cast to the inferred type T lets callers throw any Throwable, checked or not,
     * unchanged and undeclared. The RuntimeException return type exists only so that call sites
     * can write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
