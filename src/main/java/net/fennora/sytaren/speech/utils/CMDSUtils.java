/*
 * Maps a recognized utterance to one of a fixed set of canonical command strings, using
 * whole-string regular expression matches, and returns null when nothing matches. Both public
 * lookups first require non-empty text and a connected car that reports isDAProduct. They then try
 * the patterns in a fixed order and return the command for the first one that matches.
 * getVoiceCMDSString tries the open-player pattern first and then follows the same chain as
 * getGlobalCMDSMVWString.
 */
package net.fennora.sytaren.speech.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.PXCService;

public class CMDSUtils {

    private static final Pattern openPlayerPattern = Pattern.compile("(返回|打开|进入)播放器");
    /**
     * The shared lead-in is an optional particle, one optional pronoun from the listed set, and
     * two optional verbs. These let the same command match with or without a polite or personal
     * prefix.
     */
    private static final Pattern backHomePattern = Pattern.compile("给?(?:我|朕|你|寡人|俺|老子)?想?要?(回到?[首主]页|首页|主页)");
    private static final Pattern playMusicPattern = Pattern.compile("给?(?:我|朕|你|寡人|俺|老子)?想?要?((播放(音乐|歌曲))|听音乐|听歌|来首音乐|放首歌听|随便听听|继续播放)");
    private static final Pattern pausePlaybackPattern = Pattern.compile("给?(?:我|朕|你|寡人|俺|老子)?想?要?((暂停|停止)(播放|音乐)|我不想听了|别[放唱]了|闭嘴)");
    private static final Pattern nextSongPattern = Pattern.compile("给?(?:我|朕|你|寡人|俺|老子)?想?要?(?:播放?|[放听来])?([下后]一[首曲个台])歌?");
    private static final Pattern previousSongPattern = Pattern.compile("给?(?:我|朕|你|寡人|俺|老子)?想?要?(?:播放?|[放听来])?([上前]一[首曲个台])歌?");

    /**
     * Uses matches(), so the whole input must fit the pattern and any extra word before or after
     * the phrase makes it fail. Null or empty input returns false without running the pattern.
     */
    private static boolean matchesPattern(@NonNull Pattern pattern, String input) {
        if (input == null || input.length() == 0) {
            return false;
        } else {
            return pattern.matcher(input).matches();
        }
    }

    /**
     * Returns null when the text is empty, when the car is not a DA product, or when none of the
     * five patterns matches the whole text. Otherwise it returns the command of the first pattern
     * in the chain that matches.
     */
    public static String getGlobalCMDSMVWString(String text) {
        if (!TextUtils.isEmpty(text)
                && PXCService.getInstance(MainApplication.getInstance())
                .getPXCForCar().isDAProduct()) {
            if (matchesPattern(backHomePattern, text)) {
                return "返回首页";
            } else if (matchesPattern(playMusicPattern, text)) {
                return "播放音乐";
            } else if (matchesPattern(pausePlaybackPattern, text)) {
                return "暂停播放";
            } else if (matchesPattern(nextSongPattern, text)) {
                return "下一首";
            } else if (matchesPattern(previousSongPattern, text)) {
                return "上一首";
            }
        }
        return null;
    }

    /**
     * Same gate and chain as getGlobalCMDSMVWString, with the open-player pattern tested first, so
     * this lookup can also yield the enter-player command.
     */
    public static String getVoiceCMDSString(String text) {
        if (!TextUtils.isEmpty(text)
                && PXCService.getInstance(MainApplication.getInstance())
                .getPXCForCar().isDAProduct()) {
            if (matchesPattern(openPlayerPattern, text)) {
                return "进入播放器";
            } else if (matchesPattern(backHomePattern, text)) {
                return "返回首页";
            } else if (matchesPattern(playMusicPattern, text)) {
                return "播放音乐";
            } else if (matchesPattern(pausePlaybackPattern, text)) {
                return "暂停播放";
            } else if (matchesPattern(nextSongPattern, text)) {
                return "下一首";
            } else if (matchesPattern(previousSongPattern, text)) {
                return "上一首";
            }
        }
        return null;
    }

}
