package net.fennora.sytaren.speech.slaver;

import static org.junit.Assert.assertEquals;

import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Spoken arithmetic with Chinese numerals. */
@RunWith(RobolectricTestRunner.class)
public class SlaverArithmeticTest {

    private static VoiceSlaver.ProcessResult say(String text) throws Exception {
        JSONObject reply = new JSONObject().put("intent", new JSONObject().put("text", text));
        return new SlaverArithmetic().process(SRData.parseFromJsonDocument(reply), true);
    }

    @Test
    public void compoundNumeralsAreWholeNumbers() throws Exception {
        VoiceSlaver.ProcessResult r = say("二十×三");
        assertEquals(VoiceSlaver.ProcessResultCode.TTS, r.getResult());
        assertEquals("60", r.getTTS());
        assertEquals("24", say("十二×二").getTTS());
    }
}
