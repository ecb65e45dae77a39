/*
 * Wraps a VoiceView inflated from the speech_view layout and relays speech recognition state to
 * it. Each public method returns at once unless the voice view is visible, then posts the update
 * to the UI thread through the hosting activity, so callers may be on any thread.
 */
package net.fennora.sytaren.speech;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.speech.view.VoiceView;
import net.fennora.sytaren.utils.L;

public class SpeechView extends RelativeLayout {
    private VoiceView voiceView;
    private Context context;

    public SpeechView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SpeechView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SpeechView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Every constructor ends here, so voiceView is set before any public method runs; the layout
     * is inflated without a parent and then added to this view.
     */
    private void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.speech_view, null);
        addView(root);

        voiceView = root.findViewById(R.id.speech_voice);
    }

    /**
     * 语音识别结束
     * @param isTimeOut 是否是因为超时未录入而结束的
     */
    public void actionComplete(boolean isTimeOut){
        // Visibility is read on the calling thread, before anything is posted.
        if(voiceView.getVisibility() != View.VISIBLE){
            return;
        }
        ((BaseActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                voiceView.recognizeEnd();
            }
        });
    }

    /**
     * 语音识别中
     */
    public void recognizing(){
        if(voiceView.getVisibility() != View.VISIBLE){
            return;
        }
        ((BaseActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                voiceView.recognizingVoice();
            }
        });
    }

    /**
     * 语音识别结束
     * @param text 识别的文字
     */
    public void recognized(String text,int seconds){
        L.e("SpeechView","=====recognized========");
        if(voiceView.getVisibility() != View.VISIBLE){
            return;
        }
        ((BaseActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ends the recognition animation the same way actionComplete does.
                voiceView.recognizeEnd();
            }
        });
    }

    /**
     * 正在录音
     * @param volumePercent 音量百分比
     */
    public void monitoring(int volumePercent){
        if(voiceView.getVisibility() != View.VISIBLE){
            return;
        }
        // Copied into a final local so the Runnable can capture it.
        final int wrapped = volumePercent;
        ((BaseActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                voiceView.recordingVoice(wrapped);
            }
        });
    }

}
