/*
 * Handles recognition results whose focus is weather by speaking back the recognizer's own result
 * content, and declines the fixed "open weather" phrase with result code None. getProcessCertainty
 * claims weather-focus results with certainty 1 and everything else with 0. When process handles a
 * result, it saves the result in keepSRData and stamps lastProcessTime, and supportKeepContext
 * reports true.
 */
package net.fennora.sytaren.speech.slaver;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;

public class SlaverWeather extends VoiceSlaver {

    private Context context;

    public SlaverWeather(Context context) {
        Pattern.compile("那?你?(?:知道)?((?:明|后)天)(?:多少)?(?:知道)?(?:呢|嘛|吗|么)?");
        this.context = context;
    }

    /**
     * “我想打开天气”
     */
    public static final Pattern pattern_open_weather = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?打开天气$");

    @NonNull
    @Override
    public ProcessResult process(@NonNull SRData srData, boolean loopStillNeedThis) {
        WeatherProcessResult processResult = new WeatherProcessResult();
        processResult.resultCode = ProcessResultCode.None;
        // The phrase check runs before the focus check, so a whole-text match such as "我想打开天气"
        // returns None even when the focus is weather; "打开天气吧" fails matches() and falls through.
        if (pattern_open_weather.matcher(srData.getRawText()).matches()) {
            return processResult;
        }
        // Interrupt-type results are skipped even with weather focus, leaving the code at None.
        if ("weather".equalsIgnoreCase(srData.getFocus())&& !srData.isInterruptType()) {
            this.keepSRData = srData;
            processResult.tts = srData.getResult().getContent();
            processResult.resultCode = ProcessResultCode.TTS;
            lastProcessTime = System.currentTimeMillis();
        }
        return processResult;
    }

    @Override
    public float getProcessCertainty(@NonNull SRData srData) {
        if ("weather".equalsIgnoreCase(srData.getFocus())) {
            return 1.f;
        }
        return 0.f;
    }

    @NonNull
    @Override
    public String getHelpTips(boolean hit) {

        // Tips are offered only when this handler was not hit; a hit yields an empty string.
        if (!hit) {
            return context.getString(R.string.speech_tips_slaver_weather_summary);
        }
        return "";
    }

    @Override
    public boolean supportKeepContext() {
        return true;
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "天气";
    }

    /**
     * Every instance reports isExit true and carries no object, only the optional speech text.
     */
    public class WeatherProcessResult extends ProcessResult {

        private String tts;
        private ProcessResultCode resultCode;

        @Override
        public boolean isExit() {
            return true;
        }

        @Override
        public ProcessResultCode getResult() {
            return resultCode;
        }

        @Nullable
        @Override
        public Object getObject() {
            return null;
        }

        @Nullable
        @Override
        public String getTTS() {
            return tts;
        }

    }

}
