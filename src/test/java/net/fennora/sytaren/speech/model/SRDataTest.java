package net.fennora.sytaren.speech.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Parsing a recogniser reply into SRData. */
@RunWith(RobolectricTestRunner.class)
public class SRDataTest {

    @Test
    public void jsonIntentWithoutTextStillParses() throws Exception {
        SRData data = SRData.parseFromJsonDocument(new JSONObject("{\"intent\":{\"service\":\"music\"}}"));
        assertEquals("", data.getRawText());
    }
}
