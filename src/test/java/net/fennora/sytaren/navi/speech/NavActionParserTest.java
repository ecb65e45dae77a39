package net.fennora.sytaren.navi.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a spoken sentence (with the recogniser's intent, query and route condition) asks of navigation. */
@RunWith(RobolectricTestRunner.class)
public class NavActionParserTest {

    private static CMDNAVI say(String text) {
        return NavActionParser.parseNavAction(text, "", "", "", false);
    }

    @Test
    public void sentencesIntentsAndPriorities() {
        assertEquals(CMDNAVI.EXIT_NAVI, say("我想退出导航"));
        assertEquals(CMDNAVI.EXIT_NAVI, say("导航结束"));
        assertEquals(CMDNAVI.OPEN_TRAFFIC, say("打开实时路况"));
        assertEquals(CMDNAVI.MAP_ENLARGE, say("地图大一点"));
        assertEquals(CMDNAVI.SWITCH_NIGHT, say("切换到夜间模式"));
        assertEquals(CMDNAVI.PREVIEW_TIME_DISTANCE, say("到目的地还有多远"));
        assertEquals(CMDNAVI.AGAIN_PLAN_AVOID_JAM, say("躲避拥堵吧"));
        assertEquals(CMDNAVI.QUERY_CURRENT_LOCATION, say("我在哪里"));
        assertNull("the whole sentence must match", say("请帮我退出导航吧谢谢"));
        assertNull(say("播放音乐"));

        // the recogniser's intent decides alone, and exit comes first
        assertEquals(CMDNAVI.MAP_REDUCE, NavActionParser.parseNavAction("", "zoom_out", null, "", false));
        assertEquals(CMDNAVI.EXIT_NAVI, NavActionParser.parseNavAction("打开实时路况", "CANCEL_MAP", null, "", false));
        assertEquals(CMDNAVI.PREVIEW_TIME_DISTANCE, NavActionParser.parseNavAction("", "NAVI_INFO", "TIME_REMAIN", "", false));
        assertEquals(CMDNAVI.PREVIEW_ROUTE, NavActionParser.parseNavAction("", "NAVI_INFO", "VIA_INFO", "", false));
        // a route condition picks the plan, unless a re-plan is asked for
        assertEquals(CMDNAVI.AGAIN_PLAN_HIGH_SPEED, NavActionParser.parseNavAction("", null, null, "FASTEST", false));
        assertEquals(CMDNAVI.AGAIN_PLAN, NavActionParser.parseNavAction("", "REROUTE", null, "FASTEST", false));
        // "locate" is a location query only while navigating
        assertEquals(CMDNAVI.QUERY_CURRENT_LOCATION, NavActionParser.parseNavAction("", "LOCATE", null, "", true));
        assertNull(NavActionParser.parseNavAction("", "LOCATE", null, "", false));
    }
}
