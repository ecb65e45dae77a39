package com.lanrifen.nioapp.presenter;

import static org.junit.Assert.assertEquals;

import com.lanrifen.common.utils.ColorPicUtils;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main page asks at its start for the car pictures of each colour code, which the car views look up. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {
    private BackEnd backEnd;

    @Before
    public void start() throws Exception {
        backEnd = BackEnd.start();
        ColorPicUtils.setMtcoMap(Map.of());
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void theCarPicturesOfEachColourAreTheServers() throws Exception {
        backEnd.stub("/stub/colorPic", "{\"B30\":{\"pic_0\":\"http://127.0.0.1/b30-0.png\",\"backColorCode\":1},"
                + "\"W02\":{\"pic_0\":\"http://127.0.0.1/w02-0.png\",\"backColorCode\":2}}");
        new MainPresenter().getColorPic();
        BackEnd.await("the pictures are kept", () -> !ColorPicUtils.isMapEmpty());
        assertEquals("http://127.0.0.1/w02-0.png", ColorPicUtils.getColoPicByMtco("W02").getPic_0());
        assertEquals(1, ColorPicUtils.getColoPicByMtco("B30").getBackColorCode());
        // a colour the server has no pictures for gets none
        assertEquals(null, ColorPicUtils.getColoPicByMtco("B31").getPic_0());
    }
}
