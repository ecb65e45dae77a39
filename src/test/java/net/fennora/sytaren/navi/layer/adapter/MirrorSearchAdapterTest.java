package net.fennora.sytaren.navi.layer.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The car screen's search list trims its rows from the end. */
@RunWith(RobolectricTestRunner.class)
public class MirrorSearchAdapterTest {

    private static MirrorSearchBinder<String> binder(String value) {
        return new MirrorSearchBinder<String>(value) {
            @Override
            public void onBindView(MirrorSearchHolder holder, String binder) {
            }
        };
    }

    @Test
    public void removeAllSaveFirstOnEmptyListRemovesNothing() {
        MirrorSearchAdapter adapter = new MirrorSearchAdapter();

        adapter.removeAllSaveFirst();

        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void removeAllSaveFirstKeepsOnlyTheFirstRow() {
        MirrorSearchAdapter adapter = new MirrorSearchAdapter();
        adapter.addView(binder("a"));
        adapter.addView(binder("b"));
        adapter.addView(binder("c"));

        adapter.removeAllSaveFirst();

        assertEquals(1, adapter.getItemCount());
        assertEquals("a", adapter.getViewBinder(0).getBinder());
    }
}
