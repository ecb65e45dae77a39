/*
 * Static helpers that persist app settings in Android SharedPreferences, mostly in the private
 * "share_data" file, with a few values kept in the CHANEL_FILE store and the "carcontrol_file"
 * store. Typed setters funnel into put, which rejects digit-only keys, and typed getters read back
 * through getString, getInt, getBoolean and their siblings, which fall back to a default when no
 * Context is given. Several accessors take their Context from MainApplication.getInstance instead
 * of a parameter. Arbitrary objects are stored by Java-serializing them and hex-encoding the
 * bytes, and string maps are stored as one JSON object string; each round-trips only through its
 * matching read method.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static net.fennora.sytaren.common.base.MainApplication.getInstance;

public class SpUtil {
    public static final String TAG = "SpUtil";
    /**
     * Whether the navigation voice is on, as last chosen on the cruise (follow) page.
     */
    public static final String KEY_ENABLE_BROADCAST = "KEY_ENABLE_BROADCAST";
    public static String CurrentApp;
    /**
     * Name of the separate preferences file that holds the channel, the speech-engine level and
     * the build flavor; clear only empties share_data, so these values survive it.
     */
    public static final String CHANEL_FILE = "net.fennora.sytaren.chanel";
    private final static Pattern range_key_pattern = Pattern.compile("\\d+-\\d+");
    /**
     * Matches keys made only of digits, such as "42"; put refuses such keys, so putWithIntegerKey
     * is the only writer here that accepts them.
     */
    private final static Pattern playing_key_pattern = Pattern.compile("\\d+");
    private final static Pattern triple_key_pattern = Pattern.compile("\\d+===\\d+===\\d+");

    /**
     * Returns the share_data store, or null for a null context so that each reader can fall back
     * to its own default.
     */
    @Nullable
    private static SharedPreferences getSharedPreferences(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a fresh Editor, so changes are written only when that same editor is
     * committed.
     */
    @Nullable
    private static Editor getSharedPreferencesEditor(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
    }

    /**
     * Stores a string without the digit-only key check that put applies. commit writes
     * synchronously, and a null editor means nothing is written.
     */
    public static void putWithIntegerKey(@NonNull Context context, String key, String value) {
        Editor editor = getSharedPreferencesEditor(context);
        if (editor != null) {
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Chooses the typed putter from the runtime type of o. A null value is stored as "", and any
     * other type, such as a Double, is stored as its toString text, so it must be read back with
     * getString. commit blocks until the file is written.
     */
    public static void put(@NonNull Context context, @NonNull String key, Object o) {
        // Digit-only keys end in an AssertionError, which is an Error and so passes through catch
        // blocks that only catch Exception.
        if (playing_key_pattern.matcher(key).matches()) {
            throw new AssertionError("key must not integer value!");
        } else {
            Editor editor = getSharedPreferencesEditor(context);
            if (editor != null) {
                if (o instanceof String) {
                    editor.putString(key, (String) o);
                } else if (o instanceof Integer) {
                    editor.putInt(key, (Integer) o);
                } else if (o instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) o);
                } else if (o instanceof Float) {
                    editor.putFloat(key, (Float) o);
                } else if (o instanceof Long) {
                    editor.putLong(key, (Long) o);
                } else if (o == null) {
                    editor.putString(key, "");
                } else {
                    editor.putString(key, o.toString());
                }

                editor.commit();
            }
        }
    }

    /**
     * Gives "" both for a null context and when no channel was saved.
     */
    @NonNull
    public static String getChannel(@Nullable Context context) {
        return context != null ? context.getSharedPreferences(CHANEL_FILE, Context.MODE_PRIVATE).getString("chanel", "") : "";
    }

    /**
     * apply writes asynchronously, unlike the commit in put; a null context makes this a no-op.
     */
    public static void setChannel(@Nullable Context context, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(CHANEL_FILE, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString("chanel", value);
            editor.apply();
        }
    }

    public static void setEncodeQuality(@NonNull EncodeQuality type) {
        // Stores the int code of the enum, which getEncodeQuality turns back into an enum through
        // EncodeQuality.convert.
        put(getInstance(), "EncodeQuality", type.type());
    }

    @NonNull
    public static EncodeQuality getEncodeQuality() {
        // When nothing has been saved, the code of HIGH is the default.
        return EncodeQuality.convert(getInt(getInstance(), "EncodeQuality", EncodeQuality.HIGH.type()));
    }

    public static void setEcFps(@NonNull EcFps ecFps) {
        put(getInstance(), "EcFps", ecFps.type());
    }

    public static EcFps getEcFps() {
        // When nothing has been saved, the code of MIDDLE is the default.
        return EcFps.convert(getInt(getInstance(), "EcFps", EcFps.MIDDLE.type()));
    }

    public static boolean isProjectQualityHigh() {
        // Defaults to true, so projection quality counts as high until setProjectQualityType
        // stores false.
        return getBoolean(getInstance(), "ProjectQuality", true);
    }

    public static void setProjectQualityType(Context context, boolean value) {
        put(context, "ProjectQuality", value);
    }

    public static void setCarHuid(@NonNull Context context, String value) {
        put(context, "sp_car_huid", value);
    }

    public static String getCarHuid(@NonNull Context context) {
        // Reads sp_car_huid, which is a different key from the SP_KEY_HUID that getDeviceId falls
        // back to.
        return getString(context, "sp_car_huid", "");
    }

    public static boolean isDefaultLaunchVirtualMachine(@NonNull Context context) {
        return getBoolean(context, "KEY_USING_VIRTUAL_MACHINE", false);
    }

    public static void setDefaultLaunchVirtualMachine(@NonNull Context context, boolean enable) {
        put(context, "KEY_USING_VIRTUAL_MACHINE", enable);
    }

    @NonNull
    public static String getControl(@NonNull Context context, String key) {
        // Car-control values live in their own carcontrol_file store, so clear leaves them alone;
        // a missing key reads as "".
        SharedPreferences sp = context.getSharedPreferences("carcontrol_file", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void setControl(@NonNull Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("carcontrol_file", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Never returns null. A null context yields "" rather than defaultValue, and a stored or
     * default null also becomes "". For example, getString(ctx, "k", null) for a missing key gives
     * "".
     */
    @NonNull
    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sp = getSharedPreferences(context);
        if (sp != null) {
            String result = sp.getString(key, defaultValue);
            return result != null ? result : "";
        }
        return "";
    }

    /**
     * Unlike getString, the numeric and boolean getters return defaultValue when the context is
     * null.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp != null ? sp.getInt(key, defaultValue) : defaultValue;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp != null ? sp.getBoolean(key, defaultValue) : defaultValue;
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp != null ? sp.getFloat(key, defaultValue) : defaultValue;
    }

    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp != null ? sp.getLong(key, defaultValue) : defaultValue;
    }

    public static boolean isOnLogin(@Nullable Context context) {
        // Counts as logged in only when X-TOKEN in share_data is non-empty; a null context counts
        // as logged out.
        return context != null && !TextUtils.isEmpty(getString(context, "X-TOKEN", ""));
    }

    @NonNull
    public static String getCityCode(@Nullable Context context) {
        // Falls back to "010" both for a null context and for a missing key.
        return context != null ? getString(context, "cityCode", "010") : "010";
    }

    public static void remove(@NonNull Context context, String key) {
        Editor editor = getSharedPreferencesEditor(context);
        if (editor != null) {
            editor.remove(key).commit();
        }
    }

    /**
     * Empties only share_data; CHANEL_FILE and carcontrol_file keep their entries.
     */
    public static void clear(@NonNull Context context) {
        Editor editor = getSharedPreferencesEditor(context);
        if (editor != null) {
            editor.clear().commit();
        }
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp != null && sp.contains(key);
    }

    @NonNull
    public static boolean getSpeechEngineHighLevel(@NonNull Context context) {
        // Kept in CHANEL_FILE rather than share_data, with false as the default.
        SharedPreferences sp = context.getSharedPreferences(CHANEL_FILE, Context.MODE_PRIVATE);
        return sp.getBoolean("speech_engine_high_level", false);
    }

    public static void setSpeechEngineHighLevel(@NonNull Context context, boolean isHigh) {
        SharedPreferences sp = context.getSharedPreferences(CHANEL_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("speech_engine_high_level", isHigh);
        editor.apply();
    }

    @NonNull
    public static String getBuildFlavor(@NonNull Context context) {
        SharedPreferences sp = context.getSharedPreferences(CHANEL_FILE, Context.MODE_PRIVATE);
        String flavor = sp.getString("BuildFlavor", "");
        return flavor != null ? flavor : "";
    }

    public static void setBuildFlavor(@NonNull Context context, String buildFlavor) {
        SharedPreferences sp = context.getSharedPreferences(CHANEL_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("BuildFlavor", buildFlavor);
        editor.apply();
    }

    @NonNull
    public static String getRSAPublicKey(Context context) {
        // Both RSA keys are held as plain strings in share_data and read as "" when absent.
        return getString(context, "KEY_RSA_PUBLIC_KEY", "");
    }

    @NonNull
    public static String getRSAPrivateKey(Context context) {
        return getString(context, "KEY_RSA_PRIVATE_KEY", "");
    }

    public static void putRSAPrivateKey(@NonNull Context context, String key) {
        put(context, "KEY_RSA_PRIVATE_KEY", key);
    }

    public static void putRSAPublicKey(@NonNull Context context, String key) {
        put(context, "KEY_RSA_PUBLIC_KEY", key);
    }

    /**
     * Java-serializes itemvalue, hex-encodes the bytes with bytesToHexString and stores the text
     * under itemname; readObject reverses this. A value that is not Serializable makes writeObject
     * throw an IOException, which is logged, and nothing is stored.
     */
    public static void saveObject(@NonNull Context mcontext, String itemname, Object itemvalue) {
        try {
            Editor editor = getSharedPreferencesEditor(mcontext);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(baos);
            out.writeObject(itemvalue);
            editor.putString(itemname, bytesToHexString(baos.toByteArray()));
            editor.commit();
        } catch (IOException e) {
            L.e(TAG, e);
        }
    }

    /**
     * Copies each entry into a JSONObject and stores its text through put, so itemname must not be
     * digit-only. A null map stores "", which getStringMap reads back as null. Synchronized on the
     * class together with getStringMap, so a read cannot interleave with a write made through
     * these two methods.
     */
    public synchronized static void saveStringMap(@NonNull Context mcontext, @NonNull String itemname, @Nullable LinkedHashMap<String, String> itemvalue) {
        JSONObject object = new JSONObject();
        if (itemvalue != null) {
            Set<Map.Entry<String, String>> data = itemvalue.entrySet();
            for (Map.Entry<String, String> entry : data) {
                String key = entry.getKey();
                String value = entry.getValue();
                try {
                    // A JSONException here is logged and skips only that entry. For a null value,
                    // org.json removes the name, so such entries are also absent from the stored
                    // text.
                    object.put(key, value);
                } catch (JSONException e) {
                    L.e(TAG, e);
                }
            }
            put(mcontext, itemname, object.toString());
        } else {
            put(mcontext, itemname, "");
        }
    }

    /**
     * Returns null when the key is missing or holds "", or when the text fails to parse. Otherwise
     * every name maps to its value as text. An empty object "{}" yields a null names() array, so
     * the length call throws and the catch also returns null.
     */
    public synchronized static LinkedHashMap<String, String> getStringMap(Context mcontext, String itemname) {
        String json = getString(mcontext, itemname, "");
        LinkedHashMap<String, String> resultMap = null;
        if (TextUtils.isEmpty(json)) {
            return resultMap;
        }
        resultMap = new LinkedHashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.names();
            String key;
            String value;
            for (int i = 0; i < array.length(); i++) {
                key = array.getString(i);
                // optString turns non-string JSON values into text, for example a number 5 becomes
                // "5".
                value = object.optString(key);
                resultMap.put(key, value);
            }
        } catch (Exception e) {
            L.e(TAG, e);
            return null;
        }
        return resultMap;
    }

    /**
     * Reverses saveObject. Returns null when the key is absent, when it holds "" or invalid hex,
     * or when deserialization fails. Every exception, including the one a null context causes, is
     * logged and turned into null. The caller must cast the result to the stored type.
     */
    public static Object readObject(Context mcontext, String itemname) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(mcontext);
            if (sharedPreferences.contains(itemname)) {
                String byteArray = sharedPreferences.getString(itemname, "");
                if (TextUtils.isEmpty(byteArray)) {
                    return null;
                }
                // StringToBytes returns null for odd-length or non-hex text; the stream
                // constructor then throws, and the generic catch returns null.
                byte[] data = StringToBytes(byteArray);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                ObjectInputStream ois = new ObjectInputStream(bais);
                return ois.readObject();
            }
        } catch (StreamCorruptedException e) {
            L.e(TAG, e);
        } catch (IOException e) {
            L.e(TAG, e);
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return null;
    }

    /**
     * Upper-cases and trims the text, then decodes two hex digits per byte. Returns null on odd
     * length or on any character outside 0-9 and A-F. Example: "0a" becomes "0A"; '0' adds 0*16
     * and 'A' adds 65-55=10, so b[0]=10.
     */
    private static byte[] StringToBytes(String hex) {
        String hexUpper = hex.toUpperCase().trim();
        if ((hexUpper.length() % 2) != 0) {
            return null;
        } else {
            byte[] b = new byte[hexUpper.length() / 2];

            for (int i = 0; i < hexUpper.length(); ++i) {
                int sub = 0;
                int ch = hexUpper.charAt(i);
                // 48-57 are the ASCII codes of '0'-'9' and 65-70 those of 'A'-'F'; subtracting 55
                // maps 'A' to 10 and 'F' to 15.
                if (ch >= 48 && ch <= 57) {
                    sub += (ch - 48) * 16;
                } else {
                    if (ch < 65 || ch > 70) {
                        return null;
                    }

                    sub += (ch - 55) * 16;
                }

                // Moves to the low digit. Because the length is even, this index is in range, and
                // i is now odd, so i / 2 is the byte index: i=3 writes b[1].
                ++i;
                ch = hexUpper.charAt(i);
                if (ch >= 48 && ch <= 57) {
                    sub += ch - 48;
                } else {
                    if (ch < 65 || ch > 70) {
                        return null;
                    }

                    sub += ch - 55;
                }

                b[i / 2] = (byte) sub;
            }

            return b;
        }
    }

    @Nullable
    private static String bytesToHexString(@Nullable byte[] src) {
        if (src == null) {
            return null;
        } else if (src.length == 0) {
            return "";
        } else {
            int capacity = src.length;
            StringBuffer buffer = new StringBuffer(capacity);

            for (int i = 0; i < src.length; ++i) {
                // Masking with 255 turns the signed byte into 0-255, so -1 becomes 255 instead of
                // a sign-extended negative int.
                int v = src[i] & 255;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    buffer.append(0);
                }

                buffer.append(hv.toUpperCase());
            }

            return buffer.toString();
        }
    }

    public static boolean isHardCoded(Context context) {
        return CodecTypeUtil.isHardCoded(context);
    }

    public static void setHardCoded(Context context, boolean value) {
        CodecTypeUtil.setHardCoded(context, value);
    }

    public static boolean supportGame(Context context) {
        return supportGame(context, false);
    }

    /**
     * Reads sp_show_game_1; the one-argument overload uses false as the default.
     */
    public static boolean supportGame(Context context, boolean defaultValue) {
        return getBoolean(context, "sp_show_game_1", defaultValue);
    }

    public static void setSupportGame(Context context, boolean isCanUseGame) {
        put(context, "sp_show_game_1", isCanUseGame);
    }

    /**
     * Returns a separate key when the isFord check of BuildConfigBridge is true, so that build
     * variant keeps its own stored value; getSupportConnectKey applies the same split to the
     * connect record.
     */
    @NonNull
    private static String getSupportFunctionKey() {
        if (BuildConfigBridge.getImpl().isFord()) {
            return "support_function_ford";
        }
        return "support_function";
    }

    public static void putSupportFunction(int value) {
        put(getInstance(), getSupportFunctionKey(), value);
    }

    public static int getSupportFunction(int defaultValue) {
        return getInt(getInstance(), getSupportFunctionKey(), defaultValue);
    }

    @NonNull
    private static String getSupportConnectKey() {
        if (BuildConfigBridge.getImpl().isFord()) {
            return "KEY_RECORD_SUPPORT_CONNECT_FORD";
        }
        return "KEY_RECORD_SUPPORT_CONNECT";
    }

    public static void removeSupportConnect() {
        remove(getInstance(), getSupportConnectKey());
    }

    public static void removeSupportFunction() {
        remove(getInstance(), getSupportFunctionKey());
    }

    public static void putSupportConnect(int value) {
        put(getInstance(), getSupportConnectKey(), value);
    }

    public static int getSupportConnect(int defaultValue) {
        return getInt(getInstance(), getSupportConnectKey(), defaultValue);
    }

    public static boolean showSplashUserAgree(Context context) {
        // Defaults to true until setSplashUserAgree stores false.
        return getBoolean(context, "key_splash_user_agree", true);
    }

    public static void setSplashUserAgree(Context context, boolean agree) {
        put(context, "key_splash_user_agree", agree);
    }

    /**
     * When PXCService reports client info, builds "channel.HUID" from it; for example, channel
     * "a1" and HUID "77" give "a1.77". Otherwise it joins the saved channel with the SP_KEY_HUID
     * value, each of which reads as "" when absent, so the result can be just ".".
     */
    public static String getDeviceId() {
        ECP_C2P_CLIENT_INFO accessories = PXCService.getInstance(getInstance()).getPXCForCar().getClientInfo();
        if (accessories != null) {
            // Saving the channel here makes the fallback branch reuse the channel of the last
            // client info seen.
            setChannel(getInstance(), accessories.getChannel());
            return accessories.getChannel() + "." + accessories.getHUID();
        }
        return getChannel(getInstance()) + "." + getString(getInstance(), "SP_KEY_HUID", null);
    }

    /**
     * Calls Editor.apply through reflection, looked up once when the class loads, and falls back
     * to a synchronous commit when the method is missing or the reflective call throws one of the
     * caught exceptions.
     */
    public static class SharedPreferencesCompat {
        @Nullable
        private static final Method sApplyMethod = findApplyMethod();

        private SharedPreferencesCompat() {
        }

        private static Method findApplyMethod() {
            try {
                return Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        public static void apply(@NonNull Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }

            // Reached only when apply was not found or its invocation failed, so the changes are
            // still written, synchronously.
            editor.commit();
        }
    }


    /**
     * Goes through put, so the same digit-only key rule applies.
     */
    public static void putBoolean(@NonNull Context context, @NonNull String key, boolean value) {
        put(context, key, value);
    }
}
