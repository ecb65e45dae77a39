package com.dalviren.community.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.dalviren.community.R;
import com.dalviren.community.fragment.SearchGeneralFragment;
import com.dalviren.community.fragment.SearchInfoFragment;
import com.lanrifen.nioapp.testing.BackEnd;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The search page as jump type 126 opens it: the hot words set up, and a word searched (as a tap on a hot
 * word searches it) finds the posts that hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {
    private BackEnd backEnd;

    @Before
    public void start() throws Exception {
        backEnd = BackEnd.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void aWordFindsThePostsThatHoldIt() throws Exception {
        backEnd.stub("/stub/post", "{\"phone\":\"13700003331\",\"content\":\"周末去海边自驾游\"}");
        backEnd.stub("/stub/post", "{\"phone\":\"13700003331\",\"content\":\"山里露营\"}");
        backEnd.stub("/stub/hotSearch", "{\"keyword\":\"海边\"}");
        SearchMainActivity page = BackEnd.open(SearchMainActivity.class, 126, Map.of());
        BackEnd.await("the hot words", () -> backEnd.server.requests.contains("GET /content/search/front/getHotSearch"));

        page.startSearch("海边");
        SearchGeneralFragment general = (SearchGeneralFragment) page.fragmentList.get(0);
        BackEnd.await("the post found", () -> general.getActionAdapter() != null && general.getActionAdapter().getData().size() == 1);
        assertEquals("周末去海边自驾游", general.getActionAdapter().getData().get(0).getContent());
    }

    @Test
    public void aWordTypedIsSearchedByTheKeyboardsSearchKey() throws Exception {
        backEnd.stub("/stub/post", "{\"phone\":\"13700003332\",\"content\":\"周末去海边自驾游\"}");
        SearchMainActivity page = BackEnd.open(SearchMainActivity.class, 126, Map.of());
        EditText field = page.findViewById(R.id.search_bar);
        field.setText("海边");
        // the keyboard's search key: the field's own IME action through its input connection
        EditorInfo editor = new EditorInfo();
        field.onCreateInputConnection(editor).performEditorAction(editor.imeOptions & EditorInfo.IME_MASK_ACTION);
        SearchGeneralFragment general = (SearchGeneralFragment) page.fragmentList.get(0);
        BackEnd.await("the post found", () -> general.getActionAdapter() != null && general.getActionAdapter().getData().size() == 1);
        assertEquals("周末去海边自驾游", general.getActionAdapter().getData().get(0).getContent());
    }

    @Test
    public void eachResultTabKeepsItsTypeWhenThePageIsMadeAnew() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMainActivity.class);
        try (ActivityController<SearchMainActivity> controller = Robolectric.buildActivity(SearchMainActivity.class, intent).setup()) {
            controller.get().startSearch("海边");
            BackEnd.await("the result tabs are shown", () -> controller.get().getSupportFragmentManager().getFragments().size() > 4);
            // the phone is turned: the page is made anew from its saved state
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            List<Integer> types = controller.get().getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof SearchInfoFragment).map(f -> ((SearchInfoFragment) f).getType()).collect(Collectors.toList());
            assertEquals(List.of(1, 2, 3, 4), types);
        }
    }
}
