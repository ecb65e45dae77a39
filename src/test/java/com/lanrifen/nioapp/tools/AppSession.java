package com.lanrifen.nioapp.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a unit test: "starts the program" on the Robolectric host for a person to look at.
 * Launches the manifest's launcher activity (or -Dapp.activity), follows the activities the app starts
 * and finishes, runs a small script (-Dapp.script) against the top activity and its dialogs, e.g.
 * "click:action_button;tab:tabs=1;text:et=abc;click:=Login;back", and after every step writes
 * target/app-session/screen-N.png plus a text dump of the view tree (screen-N.txt).
 * Run with `mvn test-compile exec:exec` (README); surefire leaves the tools package out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {
    private final File outDir = new File(System.getProperty("app.out", "target/app-session"));
    private int screen;

    @Test
    public void run() throws Exception {
        String activityName = System.getProperty("app.activity", "");
        if (activityName.isEmpty()) {
            activityName = launcher();
        }
        String script = System.getProperty("app.script", "");
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(activityName).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(activityName + " is not in the build yet (see build/excluded-sources.txt)");
        }
        System.out.println("launching " + activityName);
        stack.push(Robolectric.buildActivity(cls).setup());
        try {
            idle();
            follow();
            snapshot(top(), "launched " + activityName);
            for (String step : script.split(";")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                Activity activity = top();
                String[] kv = step.split(":", 2);
                switch (kv[0]) {
                    case "click":
                        // click:<id> or click:=<text shown>
                        View target = kv[1].startsWith("=") ? findText(activity, kv[1].substring(1)) : find(activity, kv[1]);
                        if (target == null) throw new IllegalArgumentException("nothing shows " + kv[1]);
                        target.performClick();
                        break;
                    case "tab": {
                        String[] t = kv[1].split("=");
                        TabLayout tabs = (TabLayout) find(activity, t[0]);
                        tabs.selectTab(tabs.getTabAt(Integer.parseInt(t[1])));
                        break;
                    }
                    case "text":
                        { String[] t = kv[1].split("=", 2); ((TextView) find(activity, t[0])).setText(t[1]); }
                        break;
                    case "back":
                        activity.onBackPressed();
                        break;
                    case "shot":
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step " + step);
                }
                idle();
                follow();
                snapshot(top(), step);
            }
        } finally {
            while (!stack.isEmpty()) stack.pop().close();
        }
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    private Activity top() {
        return stack.peek().get();
    }

    /**
     * Goes where the app went: an activity it started (from an activity or the application) is
     * built and shown on top; a finished one is closed and the one below comes back.
     */
    private void follow() {
        for (int guard = 0; guard < 20; guard++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(top()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls;
                try {
                    cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("not in the build, not shown: " + next.getComponent().getClassName());
                    continue;
                }
                System.out.println("started " + cls.getName());
                ActivityController<? extends Activity> below = stack.peek();
                below.pause().stop();
                stack.push(Robolectric.buildActivity(cls, next).setup());
                if (below.get().isFinishing()) {
                    stack.remove(below);
                    below.destroy();
                }
                idle();
                continue;
            }
            if (top().isFinishing() && stack.size() > 1) {
                System.out.println("finished " + top().getClass().getName());
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                stack.peek().restart().resume();
                idle();
                continue;
            }
            return;
        }
    }

    /** The windows shown now: the activity's, then any dialog over it. */
    private static List<View> windows(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) roots.add(d.getWindow().getDecorView());
        }
        return roots;
    }

    /** The activity that the manifest names for MAIN / LAUNCHER. */
    private static String launcher() {
        android.content.Intent main = new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        java.util.List<android.content.pm.ResolveInfo> found =
                RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("the manifest names no launcher activity");
        return found.get(0).activityInfo.name;
    }

    private static View findText(Activity activity, String text) {
        List<View> roots = windows(activity);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = findText(roots.get(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets posted work and animations (e.g. the tab indicator) run: advances the main looper's clock by 1 s. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View v = null;
        List<View> roots = windows(activity);
        for (int i = roots.size() - 1; i >= 0 && v == null && id != 0; i--) v = roots.get(i).findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName);
        return v;
    }

    private void snapshot(Activity activity, String label) throws IOException {
        screen++;
        List<View> roots = windows(activity);
        File png = new File(outDir, "screen-" + screen + ".png");
        StringBuilder tree = new StringBuilder("# " + label + " (" + activity.getClass().getSimpleName() + ")\n");
        for (View root : roots) dump(root, 0, tree);
        try {
            Screens.capture(roots, png);
            tree.append("picture: ").append(png.getPath()).append('\n');
        } catch (RuntimeException | LinkageError e) {
            tree.append("no picture: ").append(e).append('\n');
        }
        outDir.mkdirs();
        Files.write(new File(outDir, "screen-" + screen + ".txt").toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println(tree);
    }

    private static void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() == View.GONE) return;
        out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // generated id
            }
        }
        out.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
