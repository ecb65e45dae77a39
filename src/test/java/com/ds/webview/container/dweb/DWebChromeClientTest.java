package com.ds.webview.container.dweb;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** What the web container answers when a page asks for the device location. */
public class DWebChromeClientTest {

    @Test
    public void locationIsAllowedForThePageWithoutBeingRemembered() {
        List<String> answers = new ArrayList<>();
        new DWebChromeClient(null).onGeolocationPermissionsShowPrompt("https://m.example.com",
                (origin, allow, retain) -> answers.add(origin + " allow=" + allow + " retain=" + retain));

        assertEquals(Collections.singletonList("https://m.example.com allow=true retain=false"), answers);
    }
}
