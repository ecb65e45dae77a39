/*
 * A navigation voice handler that passes processing straight to SlaverNavi, supplies no tool set
 * and keeps its context. On a context switch it stores a prepared request in keepSRData, with raw
 * text 导航 and focus map, before returning the question asking where to go.
 */
package net.fennora.sytaren.navi.speech;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.inter.TxzBusiness;
import net.fennora.sytaren.speech.model.SRData;

public class SlaverSimpleNavi extends SlaverNavi {
    public SlaverSimpleNavi(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ProcessResult process(@NonNull SRData lastResult, boolean supportSR) {
        return super.process(lastResult, supportSR);
    }


    @Override
    public TxzBusiness initSlaverTools() {
        return null;
    }

    @Override
    public boolean supportKeepContext() {
        return true;
    }

    @NonNull
    @Override
    public String switchContext() {
        SRData data = new SRData();
        data.setRawText("导航");
        SRData.ASR_Result asr_result = new SRData.ASR_Result();
        asr_result.setFocus("map");
        data.setResult(asr_result);
        keepSRData = data;
        return "你要去哪里?";
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "导航Simple";
    }

    @NonNull
    @Override
    public SpeechSource getSource() {
        return SpeechSource.SIMPLE_NAVI;
    }

}
