/*
 * Works out and stores two channel codes for the app. The build channel is kept in a private
 * preferences file and, on first use, filled from manifest meta-data. The link channel is saved
 * when initLinkChannel accepts a numeric code. Both live in the same preferences file under
 * separate keys. getLinkChannel is the shared source for every is...Channel check, each of which
 * compares its result with a fixed code. getCachedChannel and getCachedLinkChannel keep their
 * results in static fields, and initLinkChannel clears the link cache after saving so the next
 * cached read goes back to storage.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import net.fennora.sytaren.CrashReport;
import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.base.MainApplication;

public class ChannelUtil {
    public static final String XF06 = "16206";
    public static final String YXWL14 = "23714";
    public static final String JSBD31 = "29131";
    public static final String JSBD30 = "29130";
    public static final String JSBD28 = "29128";
    /**
     * Link channel codes that isWLChannel treats as one group; membership is an exact,
     * case-sensitive string match.
     */
    private static final List<String> CHANNEL_WULING = Arrays.asList("32802", "32803", "32804", "33803",
            "32807", "30311","2807", "2812");
    /**
     * Memoized build channel for getCachedChannel; a null or empty value counts as not cached.
     */
    @Nullable private static String mBuildChannel;
    /**
     * Memoized link channel for getCachedLinkChannel; clearCacheLinkChannel resets it to null.
     */
    @Nullable private static String mLinkChannel;

    /**
     * Writes with apply(), so the disk write is asynchronous but later reads of these preferences
     * in this process see the new value at once; there is no validation here, unlike
     * initLinkChannel.
     */
    public static void setLinkChannel(@NonNull Context context, String channel) {
        SharedPreferences sp = context.getSharedPreferences("net.fennora.sytaren.chanel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("LinkChannel", channel);
        editor.apply();
    }

    /**
     * Returns the saved link channel, and falls back only when none is saved: builds flagged by
     * isNeutral or isFord get fixed non-numeric names.
     */
    public static String getLinkChannel(@NonNull Context context) {
        SharedPreferences sp = context.getSharedPreferences("net.fennora.sytaren.chanel", Context
                .MODE_PRIVATE);
        String channel = sp.getString("LinkChannel", "");
        if(TextUtils.isEmpty(channel)) {
            if(BuildConfigBridge.getImpl().isNeutral()) {
                return "neutral";
            }
            if(BuildConfigBridge.getImpl().isFord()) {
                return "ford";
            }
            // HAS_CHANNEL defaults to true, so the build channel is used only when that flag was
            // stored as false, and only if it is a positive integer; otherwise the empty saved
            // value is returned. Example: flag false and build channel "29130" gives "29130",
            // while build channel "Unknown" gives "".
            boolean hasChannel = SpUtil.getBoolean(context, "HAS_CHANNEL", true);
            if(!hasChannel) {
                String linkChannel = getBuildChannelBySp(context);
                if(tryParseInt(linkChannel)) {
                    return linkChannel;
                }
            }
        }
        return channel;
    }

    /**
     * Returns the stored build channel; when that is empty or "Unknown" in any case, it reads the
     * manifest meta-data value and stores it so later calls skip the package lookup. Example:
     * stored "unknown" and meta-data "16206" returns "16206" and saves it.
     */
    public static String getBuildChannel(Context context) {
        String channel;
        channel = getBuildChannelBySp(context);
        if (channel.length() == 0 || "Unknown".equalsIgnoreCase(channel)) {
                channel = getMetaDataChannel(context);
                setBuildChannel(context, channel);
        }
        return channel;
    }

    /**
     * True when the link channel parses as any int, including zero or negatives; the fixed
     * non-numeric names and the empty string reach the catch and give false.
     */
    public static boolean isLinked(Context context) {
        String lastChannel = getLinkChannel(context);
        try {
            Integer.parseInt(lastChannel);
            return true;
        } catch (Exception e) {
            L.e("ChannelUtil", "not linked before channel = " + lastChannel);
        }
        return false;
    }

    /**
     * Reads the build channel from its own key; a null context and a missing entry both give the
     * empty string, never null.
     */
    @NonNull
    private static String getBuildChannelBySp(@Nullable Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("net.fennora.sytaren.chanel", Context
                    .MODE_PRIVATE);
            return sp.getString("chanel", "");
        }
        return "";
    }

    /**
     * Stores the build channel asynchronously and does nothing for a null context.
     */
    private static void setBuildChannel(@Nullable Context context, String channel) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("net.fennora.sytaren.chanel", Context
                    .MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("chanel", channel);
            editor.apply();
        }
    }

    /**
     * True only for text that parses as a strictly positive int: "12" is true, while "0", "-3",
     * "12a", empty and null are false.
     */
    private static boolean tryParseInt(String channel) {
        try{
            if(!TextUtils.isEmpty(channel)) {
                int parseInt = Integer.parseInt(channel);
                return parseInt > 0;
            }
        }catch (NumberFormatException e) {
            // ignored
        }
         return false;
    }
    /**
     * Reads the channel string from the app's manifest meta-data. It returns null when the context
     * or package manager is null, when the bundle lacks the key, or when the package lookup fails;
     * that last case is also reported through CrashReport.
     */
    private static synchronized String getMetaDataChannel(@Nullable Context context) {
        String channel = null;
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo applicationInfo;
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if(applicationInfo.metaData != null
                        && applicationInfo.metaData.containsKey("UMENG_CHANNEL")
                        ){
                    channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        return channel;
    }


    /**
     * Each paired overload splits lookup from comparison: the Context form reads getLinkChannel,
     * and the String form only compares, so a caller that already holds a channel avoids a
     * preferences read.
     */
    public static boolean isWLChannel(@NonNull Context context) {
        String channel = getLinkChannel(context);
        return isWLChannel(channel);
    }

    public static boolean isWLChannel(String channel){
        return CHANNEL_WULING.contains(channel);
    }

    public static boolean isAPFU02Channel(@NonNull Context context) {
        String channel = getLinkChannel(context);
        return isAPFU02Channel(channel);
    }

    public static boolean isAPFU02Channel(String channel){
        return "31702".equals(channel);
    }

    public static boolean isJieDaChannel(@NonNull Context context) {
        String channel = getLinkChannel(context);
        return isJieDaChannel(channel);
    }

    public static boolean isJieDaChannel(String channel){
        return "32809".equals(channel);
    }

    public static boolean isAPFUChannel(@NonNull Context context) {
        String channel = getLinkChannel(context);
        return "31701".equalsIgnoreCase(channel);
    }

    /**
     * The context-free checks resolve the link channel through the application instance on every
     * call, with no caching.
     */
    public static boolean isGWM05Channel() {
        String channel = getLinkChannel(MainApplication.getInstance());
        return "38601".equals(channel);
    }

    public static boolean isYQHQ02Channel() {
        String channel = getLinkChannel(MainApplication.getInstance());
        return "43201".equals(channel);
    }

    public static boolean isYF08Channel() {
        String channel = getLinkChannel(MainApplication.getInstance());
        return "5607".equals(channel);
    }

    public static boolean isAHJH01Channel() {
        String channel = getLinkChannel(MainApplication.getInstance());
        return "4826".equals(channel);
    }

    public static boolean isAHJH01Channel(@NonNull Context context) {
        String channel = getLinkChannel(context);
        return "4826".equals(channel);
    }

    public static boolean isAHJH03Channel() {
        String channel = getLinkChannel(MainApplication.getInstance());
        return "43001".equals(channel);
    }

    public static boolean isAHJH03Channel(@NonNull Context context) {
        String channel = getLinkChannel(context);
        return "43001".equals(channel);
    }

    public static boolean isJSBD28Channel() {
        String channel = getLinkChannel(MainApplication.getInstance());
        return ChannelUtil.JSBD28.equals(channel);
    }

    public static boolean isJSBD28Channel(@NonNull Context context) {
        String channel = getLinkChannel(context);
        return ChannelUtil.JSBD28.equals(channel);
    }

    public static boolean isJSBD30Channel() {
        String channel = getLinkChannel(MainApplication.getInstance());
        return ChannelUtil.JSBD30.equals(channel);
    }

    public static boolean isJSBD30Channel(@NonNull Context context) {
        String channel = getLinkChannel(context);
        return ChannelUtil.JSBD30.equals(channel);
    }

    /**
     * ec tts 不走中控
     */
    public static boolean isForceTTSToBluetooth(@NonNull Context context) {
        String channel = getLinkChannel(context);
        return "4711".equalsIgnoreCase(channel);
    }

    /**
     * Force Music To Bluetooth for channels 33802 and 1918
     */
    public static boolean isForceMusicToBluetooth(@NonNull Context context) {
        String channel = getLinkChannel(context);
        return "33802".equalsIgnoreCase(channel) || "1918".equalsIgnoreCase(channel);
    }

    /**
     * When the EC music flag is set, the QQ music flag decides, defaulting to true; otherwise QQ
     * music is on for every link channel except the APFU one.
     */
    public static boolean isQQMusicEnable(Context context) {
        boolean musicIsEnable = SpUtil.getBoolean(context, "KEY_MUSIC_IS_ENABLE_BY_EC", false);
        if(musicIsEnable) {
            return SpUtil.getBoolean(context, "KEY_QQ_MUSIC_IS_ENABLE_BY_EC", true);
        }
        return !isAPFUChannel(context);
    }


    /**
     * Accepts only non-empty text that parses as a non-negative int, saves it as the link channel
     * and drops the cached copy. Example: "0" or "4826" return true, "-1" returns false without a
     * log, and "48a" returns false after an error log.
     */
    public static boolean initLinkChannel(Context context, String linkChannel) {
        L.v("ChannelUtil", "initLinkChannel() linkChannel: " + linkChannel);
        if(linkChannel != null && linkChannel.length() > 0){
            try {
                int channel = Integer.parseInt(linkChannel);
                if(channel >= 0) {
                    setLinkChannel(context, linkChannel);
                    clearCacheLinkChannel();
                    return true;
                }
            } catch (NumberFormatException e) {
                L.e("ChannelUtil", "convert linkChannel error linkChannel: " + linkChannel);
            }
        }
        return false;
    }


    /**
     * The first non-empty result is kept; an empty result is still returned but is resolved again
     * on the next call.
     */
    @Nullable
    public static String getCachedChannel() {
        if(mBuildChannel != null && !mBuildChannel.isEmpty()) {
            return mBuildChannel;
        }
        mBuildChannel = ChannelUtil.getBuildChannel(MainApplication.getInstance());
        return mBuildChannel;
    }

    /**
     * Falls back to the cached build channel when the link channel is empty, then to "", so the
     * result is never null. Example: with no link channel and build channel "23714", it returns
     * "23714" and keeps it until clearCacheLinkChannel.
     */
    @NonNull
    public static String getCachedLinkChannel() {
        if(mLinkChannel != null && !mLinkChannel.isEmpty()) {
            return mLinkChannel;
        }
        mLinkChannel = ChannelUtil.getLinkChannel(MainApplication.getInstance());
        if(mLinkChannel == null || mLinkChannel.isEmpty()) {
            mLinkChannel = ChannelUtil.getCachedChannel();
        }
        if(mLinkChannel == null) {
            mLinkChannel="";
        }
        return mLinkChannel;
    }

    /**
     * Only the link cache is reset; once non-empty, the build cache keeps its value for the life
     * of the process.
     */
    public static void clearCacheLinkChannel() {
        mLinkChannel = null;
    }
}
