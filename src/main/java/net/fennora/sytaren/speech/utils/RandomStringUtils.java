/*
 * Picks prompt strings for speech replies from app resources, mostly as a uniformly random entry
 * of a string-array resource. Each random pick builds a new Random and calls nextInt(length), so
 * an empty array throws IllegalArgumentException. getSpeechNotRecognized selects by index instead,
 * and getRandomUnExecutable returns one fixed string with no randomness.
 */
package net.fennora.sytaren.speech.utils;

import android.content.Context;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.utils.Config;

public class RandomStringUtils {
    private RandomStringUtils() {

    }

    /**
     * An index at or past the array's end returns "". A negative index is not checked and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getSpeechNotRecognized(@NonNull Context mContext, int index) {
        String[] notExecutableArray = mContext.getResources().getStringArray(R.array.speech_not_recognized);
        return index < notExecutableArray.length ? notExecutableArray[index] : "";
    }

    public static String getRandomUnExecutable(@NonNull Context mContext) {
        return mContext.getResources().getString(R.string.speech_not_executables);
    }

    public static String getRandomExecutable(@NonNull Context mContext) {
        String[] strings = mContext.getResources().getStringArray(R.array.speech_executable);
        // nextInt(n) returns 0 to n−1, so every entry is equally likely. For example, a 3-entry
        // array yields index 0, 1 or 2.
        return strings[new Random().nextInt(strings.length)];
    }

    public static String getRandomWelcome(@NonNull Context mContext) {
        String[] strings = mContext.getResources().getStringArray(R.array.speech_welcome);
        return strings[new Random().nextInt(strings.length)];
    }

    /**
     * The LHU configuration draws from four idle topics; every other configuration adds a fifth.
     * The chosen topic is appended to the idle lead-in with no separator. With five topics,
     * nextInt(5) yields 0 to 4.
     */
    public static String getRandomIdle(@NonNull Context mContext) {
        List<String> list;
        if(Config.isLHU()){
             list = Arrays.asList(mContext.getString(R.string.speech_idle_map_globe),
                    mContext.getString(R.string.speech_idle_call_globe),
                    mContext.getString(R.string.speech_idle_weather_globe),
                    mContext.getString(R.string.speech_idle_music_globe));
        }else{
             list = Arrays.asList(mContext.getString(R.string.speech_idle_map_globe),
                    mContext.getString(R.string.speech_idle_call_globe),
                    mContext.getString(R.string.speech_idle_weather_globe),
                    mContext.getString(R.string.speech_idle_music_globe),
                    mContext.getString(R.string.speech_idle_music_xmly_globe));
        }
        int index = new Random().nextInt(list.size());
        return mContext.getString(R.string.speech_idle_speak) + list.get(index);
    }


    public static String getRandomNetUnavailableString(@NonNull Context mContext) {
        String[] strings = mContext.getResources().getStringArray(R.array.speech_net_unavailable);
        return strings[new Random().nextInt(strings.length)];
    }

    public static String getRandomNotResponseString(@NonNull Context mContext) {
        String[] strings = mContext.getResources().getStringArray(R.array.speech_net_not_response);
        return strings[new Random().nextInt(strings.length)];
    }

    public static String getRandomString(@NonNull Context mContext, @ArrayRes int resId) {
        String[] strings = mContext.getResources().getStringArray(resId);
        return strings[new Random().nextInt(strings.length)];
    }

    /**
     * Only a chosen entry containing "%s" is formatted; any other entry is returned as is, with
     * replace ignored. For example, an entry "%s ok" with replace "x" gives "x ok". A null replace
     * is inserted as the text "null".
     */
    public static String getRandomReplace(@NonNull Context mContext, @ArrayRes int resId, String replace) {
        String[] strings = mContext.getResources().getStringArray(resId);
        int index = new Random().nextInt(strings.length);
        if (strings[index].contains("%s")) {
            return String.format(strings[index], replace);
        } else {
            return strings[index];
        }
    }
}
