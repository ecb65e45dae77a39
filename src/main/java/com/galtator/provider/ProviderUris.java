/*
 * Keeps the content-provider addressing for the app: it derives an authority from the package
 * name, builds Uris from it, and maps paths to match codes. All path strings are produced once in
 * the static block by decodeString, and the block first sets decodeKey because every decode reads
 * it. matchCode builds the shared uriMatcher on first use from pathByCode, and getPathForUri and
 * getPathForCode then turn a Uri or a code back into its path.
 */
package com.galtator.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.graphics.Color;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewConfiguration;

import com.common.cipher.StringCipher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Uri管理类
 * <p>
 * authority基于包名，path用来对不同的表做区分。
 */
public final class ProviderUris {
    public static int callIndex,callCount=1;
    public static final int MATCH_CODE_1 = 1;
    public static final int MATCH_CODE_2 = 2;
    public static final int MATCH_CODE_3 = 3;
    public static final String PATH_PREFIX;
    public static final String PATH_DEFAULT;
    public static final String PATH_ROOT;
    public static final String PATH_PROPERTY;
    public static final String PATH_EMPTY;
    /**
     * Source of truth for routing: each key is one of the MATCH_CODE constants and each value is
     * the path that matchCode registers for it.
     */
    public static final SparseArray<String> pathByCode;

    /**
     * Built lazily by matchCode and reused after that, so changes to pathByCode made later are not
     * picked up.
     */
    public static UriMatcher uriMatcher;

    static {
        // Must stay the first step, since each decodeString call below reads decodeKey.
        ProviderUris.initDecodeKey();
        float minVolume = AudioTrack.getMinVolume();
        PATH_PREFIX = ProviderUris.decodeString("", minVolume > 0 ? 1 : (minVolume == 0.0 ? 0 : -1)).intern() ;
        PATH_ROOT = ProviderUris.decodeString("", View.MeasureSpec.getSize(0)).intern() ;
        PATH_PROPERTY = ProviderUris.decodeString("", TextUtils.indexOf("", "")).intern() ;
        PATH_DEFAULT = ProviderUris.decodeString("", TextUtils.lastIndexOf("", '0', 0, 0) + 1).intern() ;
        PATH_EMPTY = ProviderUris.decodeString("", ViewConfiguration.getKeyRepeatDelay() >> 16).intern() ;
        // Filled with exactly three entries, one per MATCH_CODE constant, so adding a code means
        // adding a put here as well.
        pathByCode = new SparseArray<>();
        pathByCode.put(MATCH_CODE_1, ProviderUris.decodeString("", ViewConfiguration.getMinimumFlingVelocity() >> 16).intern() );
        pathByCode.put(MATCH_CODE_2, ProviderUris.decodeString("", TextUtils.indexOf("", '0') + 1).intern() );
        long elapsedRealtime = SystemClock.elapsedRealtime();
        pathByCode.put(MATCH_CODE_3, ProviderUris.decodeString("", (((elapsedRealtime < 0 ? -1 : (elapsedRealtime == 0 ? 0 : 1))))-1).intern() );
        int i = callCount+111;
        callIndex = i%128;
        int i1 = i % 2;
    }

    /**
     * Appends a decoded suffix to the package name, giving each installed package its own
     * authority; matchCode and buildUri both call this, so the two agree.
     */
    public static String getAuthority(Context context) {
        String str = context.getPackageName() + ProviderUris.decodeString("", Color.green(0)).intern() ;
        int i = callIndex+27;
        callCount = i%128;
        int i1 = i % 2;
        return str;
    }

    public static Uri getContentUri(Context context) {
        int i = callIndex+105;
        callCount = i%128;
        if (i%2==0){
            buildUri(context, "");
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        Uri buildUri = buildUri(context, "");
        int i2 = callIndex+103;
        callCount=i2%128;
        if ((i2%2==0?'2':'\'')!='2'){
            return buildUri;
        }
        try {
            throw null;
        } catch (Throwable th2) {
            throw th2;
        }
    }

    /**
     * Concatenates a decoded prefix, the authority, a decoded separator and the caller's path,
     * then parses the result; an empty path yields the root Uri that getContentUri uses.
     */
    public static Uri buildUri(Context context, String path) {
        Uri parse = Uri.parse(ProviderUris.decodeString("", ViewConfiguration.getFadingEdgeLength() >> 16).intern()  + getAuthority(context) + ProviderUris.decodeString("", ViewConfiguration.getTouchSlop() >> 8).intern()  + path);
        int i = callCount+19;
        callIndex=i%128;
        int i1 = i%2;
        return parse;
    }

    /**
     * Returns the code registered for the Uri's path, or -1 when nothing matches, because the
     * matcher is created with -1 as its no-match code.
     */
    public static int matchCode(Context context, Uri uri) {
        int i = callIndex+35;
        callCount=i%128;
        int i1 = i%2;
        if (uriMatcher == null) {
            uriMatcher = new UriMatcher(-1);
            String authority = getAuthority(context);
            int i2 = 0;
            // Registers every entry under the same authority, so a Uri from another authority
            // never matches.
            while (i2 < pathByCode.size()) {
                uriMatcher.addURI(authority, pathByCode.valueAt(i2), pathByCode.keyAt(i2));
                i2++;
                int i3 = callIndex+11;
                callCount = i3%128;
                int i4 = i3%2;
            }
        }
        int match = uriMatcher.match(uri);
        int i5 = callIndex+121;
        callCount = i5%128;
        int i6 = i5%2;
        return match;
    }

    /**
     * SparseArray.get returns null for a code that was never put, such as -1 or 0.
     */
    public static String getPathForCode(int code) {
        int i = callCount+83;
        callIndex = i%128;
        int i2 = i%2;
        String str = pathByCode.get(code);
        int i3 = callIndex+61;
        callCount = i3%128;
        if ((i3%2==0?'%':'5')!='%'){
            return str;
        }
        try {
            int i4 = 2/0;
            return str;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Chains matchCode and the pathByCode lookup, so an unmatched Uri gives -1 and then null.
     */
    public static String getPathForUri(Context context, Uri uri) {
        int i = callCount+95;
        callIndex = i%128;
        String str;
        if ((i % 2 != 0?11:8)!=8){
            str = pathByCode.get(matchCode(context, uri));
            try {
                int i2 = 5/0;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            str = pathByCode.get(matchCode(context, uri));
        }
        return str;
    }

    // region Interfaces

    public interface EnvKeys extends CommonColumns {
        String KEY_ENV_INFO = "env_info";
        String KEY_PROPERTY_INFO = "property_info";
        String KEY_BLANK = "";
        String KEY_EMPTY = "";
        String KEY_DEFAULT_ENV_INFO = "default_env_info";
    }

    public interface BootTimeKeys extends CommonColumns {
        String KEY_BOOT_TIMESTAMP = "boot_timestamp";
        String KEY_BOOT_UPTIME_TIMESTAMP = "boot_uptime_timestamp";
        String KEY_UPTIME = "uptime";
        String KEY_STATUS = "status";
    }

    public interface CommonColumns {
        String KEY_CREATE_AT = "create_at";
        String KEY_UPDATE_AT = "update_at";
        String KEY_UUID = "uuid";
        String EMPTY_VALUE = "";

        /**
         * Gathers the values of the type's public String fields, including constants inherited
         * from extended interfaces; for EnvKeys that means its own keys plus the CommonColumns
         * ones.
         */
        static List<String> collectStringConstants(Class<?> c) {
            List<String> list = new ArrayList<>();
            for (Field f : c.getFields()) {
                try {
                    // Passing null works because interface constants are static.
                    Object o = f.get(null);
                    if (o instanceof String) {
                        list.add(((String) o));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return list;
        }
    }

    // endregion

    // 解密混淆字符串，前4个字符为密钥块，不计入结果
    public static String decodeString(String str, int pos) {
        char[] toDecode = str != null ? str.toCharArray() : null;
        // The lock is needed because offset and step are shared static fields of StringCipher, and
        // concurrent calls would overwrite each other's loop state.
        synchronized(StringCipher.LOCK) {
            char[] bytes = StringCipher.transform(decodeKey,toDecode,pos);
            // Starts at index 4, since the first four characters act as the key block and are not
            // decoded.
            StringCipher.offset = 4;
            while (StringCipher.offset < bytes.length) {
                StringCipher.step = StringCipher.offset-4;
                // Each character is XORed with one of the four block characters, cycling by index,
                // and with step times decodeKey cut down to a char; at offset 6, for example, step
                // is 2, so bytes[6] is mixed with bytes[2] and 2*decodeKey.
                bytes[StringCipher.offset] = (char)(bytes[StringCipher.offset]^bytes[StringCipher.offset%4]^StringCipher.step*decodeKey);
                StringCipher.offset++;
            }
            // Drops the four-character key block, so the output is four characters shorter than
            // the transformed array.
            return (new String(bytes)).substring(4);
        }

    }
    public static long decodeKey;

    public static void initDecodeKey(){
        decodeKey = 6252607785453397996L;
    }
}
