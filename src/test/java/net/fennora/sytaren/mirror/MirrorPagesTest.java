package net.fennora.sytaren.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mirror home's pages: the pager adapters and the split-screen switcher. */
@RunWith(RobolectricTestRunner.class)
public class MirrorPagesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mainPagerDestroysAPage() {
        FrameLayout container = new FrameLayout(context);
        View page = new View(context);
        container.addView(page);

        new MainPageAdapter(null, null, null).destroyItem(container, 1, page);

        assertNull(page.getParent());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void widgetPagerDestroysTheGivenPageAfterTheListChanged() {
        View first = new View(context);
        View second = new View(context);
        List<View> views = new ArrayList<>(Arrays.asList(first, second));
        MainPageWidgetAdapter adapter = new MainPageWidgetAdapter(views);
        FrameLayout container = new FrameLayout(context);
        adapter.instantiateItem(container, 0);
        adapter.instantiateItem(container, 1);

        // The caller drops the first page and asks the pager to rebuild; the pager then destroys
        // that page at its old position.
        views.remove(first);
        adapter.destroyItem(container, 0, first);

        assertNull(first.getParent());
        assertSame(container, second.getParent());
    }

    @Test
    public void switcherComesBackOnTheWrappedChild() {
        SplitScreenViewAnimator switcher = new SplitScreenViewAnimator(context);
        switcher.addView(new View(context));
        switcher.addView(new View(context));
        switcher.setDisplayedChild(1);
        // Advancing past the last child wraps to the first.
        switcher.setDisplayedChild(2);
        int shown = switcher.getDisplayedChild();
        assertEquals(0, shown);

        // The view is built again, e.g. after a configuration change.
        SplitScreenViewAnimator again = new SplitScreenViewAnimator(context);
        View a = new View(context);
        View b = new View(context);
        again.addView(a);
        again.addView(b);

        assertEquals(shown, again.getDisplayedChild());
        assertSame(again.getChildAt(shown), again.getCurrentView());
        assertEquals(View.VISIBLE, again.getCurrentView().getVisibility());
    }
}
