/*
 * Builds an identifier string in two SHA-1 passes. It reflectively calls a method on the Context
 * and then a two-argument query on the PackageManager, and hashes the bytes of the first element
 * of an array field of the query result. It then places the hex of a string from the Context in
 * the middle of that hex and hashes again. Class, method and field names reach reflection only
 * through decodeChars and decodeString, which use the seed and dataTable set up in the static
 * initializer. An Exception yields a debug log and an empty string, and other throwables escape
 * unchecked.
 */
package com.quariria.key.business;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;

import com.cipher.runtime.CharCipher;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.util.SystemUtil;

import java.security.MessageDigest;
import java.util.Locale;

public final class DeviceFingerprint {

    /**
     * Key for decodeChars, fixed by initSeed during class initialisation.
     */
    private static long seed;

    /**
     * Read to compute the cursor steps and never reassigned here.
     */
    private static int rotor = 0x01;

    /**
     * Byte source for decodeString and for the base and offset values picked before each
     * decodeString call.
     */
    private static byte[] dataTable;

    public static final int limit;

    private static int cursor;

    static {
        // Runs first in the initializer so seed is set before any decode can read it.
        initSeed();
        dataTable = new byte[]{};
        limit = 0x3f;
        int step = rotor + 55;
        cursor = step % 128;
        if ((step % 2 != 0 ? 1 : 0) == 1) {
            try {
                int trap = 90 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Writes the same constant each time, so repeated calls leave decoding unchanged.
     */
    public static void initSeed() {
        seed = 702356557071358982L;
    }

    /**
     * compute device id via context
     *
     * @param context context
     * @return id, or an empty string on failure
     */
    public static String computeDeviceId(Context context) {
        // The outer catch passes any throwable that escapes the labeled block through sneakyThrow,
        // so callers see it unchecked.
        try {
            // Never reassigned, so it is the value returned on every failure path.
            String hexId = "";
            int step = rotor + 5;
            cursor = step % 128;
            int parity = step % 2;
            Exception error;
            // Each failure path stores its exception in error and breaks here to the
            // log-and-return tail; the success path returns from inside the block.
            failed:
            {
                MessageDigest digest;
                String hashHex;
                try {
                    PackageManager packageManager = context.getPackageManager();
                    Object contextValue;
                    try {
                        byte[] classTable = dataTable;
                        byte classBase = (byte) classTable[38];
                        byte classOffset = (byte) -classTable[1];
                        Object[] classOut = new Object[1];
                        decodeString(classBase, (byte) classBase, classOffset, classOut);
                        Class<?> targetClass = Class.forName((String) classOut[0]);
                        byte[] methodTable = dataTable;
                        byte methodBase = (byte) methodTable[1];
                        byte methodOffset = (byte) -methodTable[4];
                        Object[] methodOut = new Object[1];
                        decodeString(methodBase, (byte) methodBase, methodOffset, methodOut);
                        // The method is called with no arguments on the context; its result
                        // becomes the first argument of the PackageManager query.
                        contextValue = targetClass.getMethod((String) methodOut[0], null).invoke(context, null);
                    } catch (Throwable t) {
                        // Method.invoke wraps exceptions thrown by the target in
                        // InvocationTargetException; rethrowing the cause lets the catch at the
                        // end of the block see the real exception. The same pattern repeats below.
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    Object queryResult;
                    try {
                        // The order matches the (String, int) signature used below, so
                        // contextValue must be a String for invoke to succeed.
                        Object[] arguments = new Object[2];
                        arguments[1] = 64;
                        arguments[0] = contextValue;
                        int keyCode = KeyEvent.keyCodeFromString("");
                        Object[] classOut = new Object[1];
                        decodeChars("",
                                keyCode, classOut);
                        Class<?> targetClass = Class.forName(((String) classOut[0]).intern());
                        long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                        // This is signum(elapsedNanos) - 1; a positive uptime gives 1 - 1 = 0.
                        int methodKey = (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1) - 1;
                        Object[] methodOut = new Object[1];
                        decodeChars("",
                                methodKey, methodOut);
                        queryResult = targetClass.getMethod(((String) methodOut[0]).intern(), String.class, int.class).invoke(packageManager, arguments);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    // signum of the fraction, so a zero fraction gives key 0.
                    int classKey = fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1;
                    Object[] classOut = new Object[1];
                    decodeChars("",
                            classKey, classOut);
                    Class<?> resultClass = Class.forName(((String) classOut[0]).intern());
                    float maxVolume = AudioTrack.getMaxVolume();
                    // A positive maximum volume gives 1 - 1 = 0.
                    int fieldKey = 1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                    Object[] fieldOut = new Object[1];
                    decodeChars("", fieldKey,
                            fieldOut);
                    // The field value is treated as an Object[] and its element 0 is taken; an
                    // empty array throws, and the catch below turns that into the empty-string
                    // return.
                    Object firstEntry = ((Object[]) resultClass.getField(((String) fieldOut[0]).intern()).get(queryResult))[0];
                    byte[] encoded;
                    try {
                        // Any pid below 2^22 (4194304) shifts to 0.
                        int pidKey = android.os.Process.myPid() >> 22;
                        Object[] entryClassOut = new Object[1];
                        decodeChars("",
                                pidKey, entryClassOut);
                        encoded = (byte[]) Class.forName(((String) entryClassOut[0]).intern()).getMethod("toByteArray", null)
                                .invoke(firstEntry, null);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    // An unsupported algorithm name throws NoSuchAlgorithmException, which lands
                    // in the catch below.
                    digest = MessageDigest.getInstance("SHA1");
                    byte[] hash = digest.digest(encoded);
                    StringBuilder builder = new StringBuilder();
                    int length = hash.length;
                    for (int i = 0; (i < length ? 0 : 1) == 0; i++) {
                        // Masking with 0xff maps the signed byte into 0..255, for example -1
                        // becomes 255 and "FF", and 10 becomes "a" and then "A".
                        String hexByte = Integer.toHexString(hash[i] & 0xff).toUpperCase(Locale.US);
                        if ((hexByte.length() == 1 ? 84 : 73) != 73) {
                            builder.append("");
                        }
                        builder.append(hexByte);
                        builder.append("");
                    }
                    // substring drops the final character, which the 20-byte SHA-1 output always
                    // provides; replace("", "") leaves the text unchanged.
                    hashHex = builder.toString().substring(0, builder.toString().length() - 1).replace("", "");
                } catch (Exception e) {
                    error = e;
                    break failed;
                }
                // The same table positions as the first lookup give the same class and method, and
                // this time the result is cast to String.
                int secondStep = rotor + 17;
                cursor = secondStep % 128;
                int secondParity = secondStep % 2;
                String contextText;
                try {
                    byte[] classTable = dataTable;
                    byte classBase = (byte) classTable[38];
                    byte classOffset = (byte) -classTable[1];
                    Object[] classOut = new Object[1];
                    decodeString(classBase, (byte) classBase, classOffset, classOut);
                    Class<?> targetClass = Class.forName((String) classOut[0]);
                    byte[] methodTable = dataTable;
                    byte methodBase = (byte) methodTable[1];
                    byte methodOffset = (byte) -methodTable[4];
                    Object[] methodOut = new Object[1];
                    decodeString(methodBase, (byte) methodBase, methodOffset, methodOut);
                    contextText = (String) targetClass.getMethod((String) methodOut[0], null).invoke(context, null);
                } catch (Throwable t) {
                    // The cause is unwrapped as above, but only an Exception becomes the
                    // empty-string return; an Error escapes to sneakyThrow.
                    try {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                }
                try {
                    // put the hex of the context text into the middle of the first hash, then hash again
                    String contextHex = ByteTools.hexBytes2String(contextText.getBytes());
                    // For hashHex "ABCD" and contextHex "7878", mixed is "AB7878CD"; with an odd
                    // length, the extra character goes to the second half.
                    String mixed = hashHex.substring(0, hashHex.length() / 2).concat(contextHex).concat(hashHex.substring(hashHex.length() / 2));
                    // digest() above already reset this MessageDigest, so this pass hashes only
                    // the mixed string.
                    digest.update(mixed.getBytes(), 0, mixed.getBytes().length);
                    return ByteTools.hexBytes2String(digest.digest());
                } catch (Exception e) {
                    error = e;
                }
            }
            // The tag is SystemUtil's simple name, not this class's.
            LogUtils.d(SystemUtil.class.getSimpleName(), "get info occurred an exception:" + error.toString());
            return hexId;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * decode chars
     * decodes an encrypted string with CharCipher and stores it in out[0]
     *
     * @param text   text
     * @param offset key offset
     * @param out    out
     */
    private static void decodeChars(String text, int offset, Object[] out) {
        char[] chars = (char[]) (text != null ? text.toCharArray() : text);
        String decoded;
        // CharCipher.index and CharCipher.shift are static fields used as loop state, so the lock
        // keeps concurrent decodes from overwriting each other.
        synchronized (CharCipher.lock) {
            char[] buffer = CharCipher.transform(seed, chars, offset);
            CharCipher.index = 4;
            while (true) {
                int position = CharCipher.index;
                if (position >= buffer.length) {
                    break;
                }
                position -= 4;
                CharCipher.shift = position;
                int current = CharCipher.index;
                // The first four transformed chars act as a key: the char at index i is XORed with
                // buffer[i % 4] and (i - 4) * seed, and the char cast keeps the low 16 bits. For
                // example, index 5 uses buffer[1] and shift 1.
                buffer[current] = (char) (int) (buffer[current] ^ buffer[current % 4] ^ CharCipher.shift * seed);
                CharCipher.index++;
            }
            // The four key chars are dropped; a buffer shorter than four chars gives a negative
            // count and throws.
            decoded = new String(buffer, 4, buffer.length - 4);
        }
        out[0] = decoded;
    }

    /**
     * decodes bytes of the data table into a string stored in out[0]
     */
    private static void decodeString(byte base, byte lengthFactor, short offset, Object[] out) {
        // With a table present, delta bytes are read from consecutive positions starting at offset
        // + 5.
        int current = offset + 4;
        // For example, lengthFactor 1 gives 14 output bytes, and any lengthFactor above 2 gives a
        // negative length, so the array allocation throws.
        int length = 23 - lengthFactor * 9;
        // For example, base 1 makes the first output byte 103.
        int start = base * 6 + 97;
        byte[] table = dataTable;
        byte[] output = new byte[length];
        int delta = length - 1;
        done:
        {
            int last;
            int pos;
            Object[] outRef;
            int tableIndex;
            if ((table == null ? 0 : 1) != 1) {
                int rotorValue = rotor;
                int firstStep = rotorValue + 17;
                cursor = firstStep % 128;
                int firstParity = firstStep % 2;
                int secondStep = rotorValue + 9;
                cursor = secondStep % 128;
                int secondParity = secondStep % 2;
                last = delta;
                pos = 0;
                outRef = out;
                tableIndex = current;
            } else {
                pos = 0;
                tableIndex = current + 1;
                output[pos] = (byte) start;
                if (pos == delta) {
                    break done;
                }
                byte nextByte = table[tableIndex];
                pos++;
                current = start;
                last = delta;
                delta = nextByte;
                outRef = out;
            }
            while (true) {
                // Each output byte is the previous value minus the next table byte minus 8. For
                // example, 103 followed by table byte 2 gives 93, and the byte cast at the store
                // truncates the result.
                current = current - delta - 8;
                int step = rotor + 29;
                cursor = step % 128;
                int parity = step % 2;
                out = outRef;
                tableIndex++;
                output[pos] = (byte) current;
                if (pos == last) {
                    break;
                }
                byte nextByte = table[tableIndex];
                pos++;
                delta = nextByte;
                outRef = out;
            }
        }
        // The hibyte constructor builds each char as byte & 0xff with a zero high byte.
        out[0] = new String(output, 0);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
