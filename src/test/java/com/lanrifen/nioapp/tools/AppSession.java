package com.lanrifen.nioapp.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import com.dalviren.rn.process_rn.module.ReactExtension;
import com.facebook.react.bridge.Callback;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Not a unit test: "starts the program" on the Robolectric host for a person to look at.
 * Launches the manifest's launcher activity (or -Dapp.activity; with -Dapp.data / -Dapp.action as its
 * intent's data and action, -Dapp.clip put on the clipboard first), follows the activities the app starts
 * and finishes, runs a small script (-Dapp.script) against the top activity and its dialogs, e.g.
 * "click:action_button;tab:tabs=1;text:et=abc;click:=Login;back", and after every step writes
 * target/app-session/screen-N.png plus a text dump of the view tree (screen-N.txt) with the toasts and
 * React Native answers since the step before.
 * It does the host's part that a device and the React Native side would: bindService to a service of the
 * app's manifest gets that service (Robolectric's robolectric.bindRealServices, set by RunApp), rn: steps
 * send a command as the RN modules do, text:id=@sms:phone types the code the stand-in server "sent",
 * permission:allow|deny answers the system's permission dialog, pick:<picture> the system's picker (from the gallery),
 * location:lat,lng is where the device's GPS puts it, finger:enrolled|other a finger on its fingerprint sensor.
 * Run with `mvn test-compile exec:exec` (README); surefire leaves the tools package out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppSession.SystemBack.class, AppSession.ProcessEnd.class},
        application = AppSession.KeptFiles.class)
public class AppSession {
    /**
     * What the system does with a back that a screen lets through (Activity.onBackPressed asks the activity task
     * manager): it finishes the screen through its own finish(), as the app overrides it. Robolectric's
     * ShadowActivity marks the activity finished and passes over the app's finish().
     */
    @org.robolectric.annotation.Implements(Activity.class)
    public static class SystemBack extends org.robolectric.shadows.ShadowActivity {
        @org.robolectric.annotation.RealObject private Activity real;

        @Override
        @org.robolectric.annotation.Implementation
        protected void onBackPressed() {
            real.finish();
        }
    }

    /**
     * Process.killProcess of the app's own process: the process ends at once, nothing after the call runs (on this
     * thread: the error unwinds it; the main thread's steps stop where they are).
     */
    @org.robolectric.annotation.Implements(android.os.Process.class)
    public static class ProcessEnd extends org.robolectric.shadows.ShadowProcess {
        @org.robolectric.annotation.Implementation
        protected static void killProcess(int pid) {
            if (pid != android.os.Process.myPid()) return;
            ended = true;
            throw new ProcessEnded();
        }
    }

    private static volatile boolean ended;

    /** Thrown where the app ended its own process. */
    static final class ProcessEnded extends Error {
        ProcessEnded() {
            super("the app's process ended (Process.killProcess)");
        }
    }

    /**
     * The app's Application (the manifest's), with the files that the app's process before left behind when it
     * ended (-Dapp.restart.files, set by {@link #endProcess}), as a device keeps them: put back before it starts.
     */
    public static class KeptFiles extends com.lanrifen.nioapp.application.NIOApplication {
        @Override
        protected void attachBaseContext(Context base) {
            String kept = System.getProperty("app.restart.files", "");
            if (!kept.isEmpty()) {
                try {
                    copy(new File(kept), base.getDataDir());
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
            super.attachBaseContext(base);
        }
    }

    private static void deleteTree(File dir) throws IOException {
        if (!dir.exists()) return;
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files.sorted(Collections.reverseOrder())::iterator) Files.delete(f);
        }
    }

    private static void copy(File from, File to) throws IOException {
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(from.toPath())) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
                java.nio.file.Path target = to.toPath().resolve(from.toPath().relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(target);
                else Files.copy(f, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private final File outDir = new File(System.getProperty("app.out", "target/app-session"));
    private int screen;

    @Test
    public void run() throws Exception {
        // an exception that no code catches would stop the app on a device: each dump lists those since the last
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            java.io.StringWriter stackText = new java.io.StringWriter();
            e.printStackTrace(new java.io.PrintWriter(stackText));
            notes.add("uncaught in " + thread.getName() + " (a device would stop the app): " + e + where(e) + "\n" + stackText);
            uncaught++;
            if (before != null) before.uncaughtException(thread, e);
        });
        String activityName = System.getProperty("app.activity", "");
        if (activityName.isEmpty()) {
            activityName = launcher();
        }
        String[] steps = System.getProperty("app.script", "").split(";");
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(activityName).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(activityName + " is not in the build yet (see build/excluded-sources.txt)");
        }
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), cls);
        // the app's process started afresh after it ended (endProcess): the rest of the script, with the activity
        // that the app started last (none: the home screen shows)
        String afresh = System.clearProperty("app.restart.step");
        if (afresh != null) {
            steps = System.clearProperty("app.restart.script").split(";", -1);
            screen = Integer.parseInt(System.clearProperty("app.restart.screen"));
            uncaught = Integer.parseInt(System.clearProperty("app.restart.uncaught"));
            String earlier = System.clearProperty("app.restart.notes");
            if (!earlier.isEmpty()) notes.addAll(Arrays.asList(earlier.split("\n")));
            notes.add("the app's process started afresh");
            System.clearProperty("app.restart.files");
            String uri = System.clearProperty("app.restart.intent");
            launch = uri.isEmpty() ? null : Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            cls = launch == null ? null : Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        }
        String data = System.getProperty("app.data", "");
        String action = System.getProperty("app.action", "");
        if (!data.isEmpty()) launch.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
        if (!action.isEmpty()) launch.setAction(action);
        String clip = System.getProperty("app.clip", "");
        if (!clip.isEmpty() && afresh == null) clip(clip);
        // the phone's gallery (the system's media store), empty at the first start; it outlives the app's process
        if (afresh == null) {
            System.setProperty("app.gallery", new File(outDir, "gallery").getAbsolutePath());
            deleteTree(Gallery.storage());
        }
        Robolectric.buildContentProvider(Gallery.class).create(android.provider.MediaStore.AUTHORITY);
        // the phone's state as a device has it: its battery level is broadcast (sticky), and exact alarms are
        // allowed for the app (its manifest asks for them; remote parking's MQTT client needs them)
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100));
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // as on a device, a screen that no manifest entry declares is refused (ActivityNotFoundException)
        com.lanrifen.nioapp.testing.Device.checkActivities();
        // its key store and its fingerprint sensor, one finger enrolled (the finger: step)
        com.lanrifen.nioapp.testing.Device.keyStoreAndFingerprint();
        // the display's frames come every 16 ms of the clock, as on a device: a frame (and an endless animation's
        // next one) runs when the clock reaches it, not at once within the same instant
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(FRAME);
        System.out.println("launching " + launch);
        keepPermissionTargets();
        played = -1;
        try {
            if (launch != null) start(cls, launch);
            idle();
            for (int i = 0; i < 5 && startServices(); i++) idle();
            follow();
            runningTask();
            snapshot(front(), afresh != null ? afresh : "launched " + activityName);
            for (played = 0; played < steps.length; played++) {
                String step = steps[played].trim();
                if (step.isEmpty()) continue;
                Activity activity = front();
                String[] kv = step.split(":", 2);
                if (activity == null && java.util.Set.of("click", "tab", "text", "ime", "js", "permission").contains(kv[0])) {
                    throw new IllegalStateException("the app shows no screen for " + step);
                }
                switch (kv[0]) {
                    case "click":
                        // the system's fingerprint prompt in front: its cancel button is tapped by its text
                        if (com.lanrifen.nioapp.testing.FingerprintSensor.getCurrentPrompt() != null
                                && kv[1].equals("=" + com.lanrifen.nioapp.testing.FingerprintSensor.getCurrentPrompt().getNegativeButtonText())) {
                            notes.add(com.lanrifen.nioapp.testing.FingerprintSensor.cancel(true));
                            break;
                        }
                        // click:<id> or click:=<text shown> (a view, else a Compose node)
                        View target = kv[1].startsWith("=") ? findText(activity, kv[1].substring(1)) : find(activity, kv[1]);
                        // a tap on text that takes no clicks goes to the clickable view around it (a list row)
                        for (View up = target; up != null && !up.isClickable(); ) {
                            up = up.getParent() instanceof View ? (View) up.getParent() : null;
                            if (up != null && up.isClickable()) target = up;
                        }
                        // a user scrolls a page or list to a view below the fold first
                        if (target != null && target.isShown()) target.requestRectangleOnScreen(new android.graphics.Rect(0, 0, target.getWidth(), target.getHeight()), true);
                        if (target != null && !target.isShown()) {
                            // a hidden view (or one inside a hidden view) can't be tapped
                            notes.add("not shown, not clicked: " + kv[1]);
                        } else if (target != null && !target.getGlobalVisibleRect(new android.graphics.Rect())) {
                            // a finger can't tap a view off the screen, or of 0 px
                            int[] at = new int[2];
                            target.getLocationOnScreen(at);
                            notes.add("off the screen or 0 px (" + target.getWidth() + "x" + target.getHeight() + " at " + at[0] + "," + at[1] + "), not clicked: " + kv[1]);
                        } else if (target != null && !target.isEnabled()) {
                            // a tap on a view that is not enabled does nothing
                            notes.add("not enabled, the tap does nothing: " + kv[1]);
                        } else if (target != null) {
                            tapped(target).performClick();
                        } else if (!clickComposeText(activity, kv[1].substring(1))) {
                            throw new IllegalArgumentException("nothing shows " + kv[1]);
                        }
                        break;
                    case "ime": {
                        // ime:<id> (or ime: for the focused field): the keyboard's action key (search, send ...), which
                        // sends the field's IME action through its input connection, as a keyboard does
                        TextView field = (TextView) (kv[1].isEmpty() ? activity.getCurrentFocus() : find(activity, kv[1]));
                        if (field == null) throw new IllegalStateException("no field has the keyboard for " + step);
                        android.view.inputmethod.EditorInfo editor = new android.view.inputmethod.EditorInfo();
                        field.onCreateInputConnection(editor).performEditorAction(editor.imeOptions & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                        break;
                    }
                    case "drag":
                        // drag:<x>,<y>/<x>,<y>/...: a finger put on the screen at the first point (px, as the dump's
                        // bounds give them), moved through the others and lifted (a gesture pattern drawn)
                        drag(activity, kv[1].split("/"));
                        break;
                    case "tab": {
                        String[] t = kv[1].split("=");
                        TabLayout tabs = (TabLayout) find(activity, t[0]);
                        tabs.selectTab(tabs.getTabAt(Integer.parseInt(t[1])));
                        break;
                    }
                    case "text": {
                        // text:<id>=<text>, or =@sms:<phone>: the code the stand-in server sent to that phone
                        String[] t = kv[1].split("=", 2);
                        String typed = t[1].startsWith("@sms:") ? smsCode(t[1].substring(5)) : t[1];
                        ((TextView) find(activity, t[0])).setText(typed);
                        break;
                    }
                    case "rn": {
                        // rn:<command>=<json>: what the React Native modules send (RouterModule, AuthModule ...)
                        String[] t = kv[1].split("=", 2);
                        rn(t[0], t.length > 1 ? t[1] : "");
                        break;
                    }
                    case "stub": {
                        // stub:<path>=<json>: a setup call to the stand-in server, POST /stub/<path> ("splash" or "/stub/splash")
                        String[] t = kv[1].split("=", 2);
                        String path = t[0].replaceFirst("^/", "").replaceFirst("^stub/", "");
                        notes.add("stub/" + path + " answered: " + post("stub/" + path, t.length > 1 ? t[1] : ""));
                        break;
                    }
                    case "js": {
                        // js:<object>.<method>=<text>, or js:<object>.<method>(<arguments>): what the page's script calls on
                        // an object the app put into its web view, with one text or with its own arguments (JSON values)
                        int open = kv[1].indexOf('(');
                        int eq = kv[1].indexOf('=');
                        if (open > 0 && (eq < 0 || open < eq) && kv[1].endsWith(")")) {
                            js(activity, kv[1].substring(0, open), JsonParser.parseString("[" + kv[1].substring(open + 1, kv[1].length() - 1) + "]").getAsJsonArray());
                        } else {
                            com.google.gson.JsonArray text = new com.google.gson.JsonArray();
                            text.add(eq < 0 ? "" : kv[1].substring(eq + 1));
                            js(activity, eq < 0 ? kv[1] : kv[1].substring(0, eq), text);
                        }
                        break;
                    }
                    case "clip":
                        clip(kv[1]);
                        break;
                    case "widget":
                        // widget:<provider>: the user places the app's widget on the home screen, as a launcher does it
                        toHome();
                        launcher.place(kv[1]);
                        break;
                    case "widgetclick":
                        // widgetclick:<id>: the user taps that view of a widget on the home screen
                        toHome();
                        launcher.tap(kv[1]);
                        break;
                    case "gallery":
                        // gallery:<picture file>: a photo in the phone's gallery, as a user's photos are there
                        notes.add("in the gallery: " + Gallery.add(RuntimeEnvironment.getApplication(), new File(kv[1])));
                        break;
                    case "intent":
                        // intent:<action> or intent:<uri> (action VIEW): an intent the system hands the running app
                        deliver(kv[1].contains(":") ? new Intent(Intent.ACTION_VIEW, Uri.parse(kv[1])) : new Intent(kv[1]));
                        break;
                    case "back":
                        // in the system's picker, back closes it: the asking screen gets RESULT_CANCELED; on the system's
                        // fingerprint prompt, back cancels it
                        if (picker != null) answerPicker(null);
                        else if (com.lanrifen.nioapp.testing.FingerprintSensor.shown() != null) notes.add(com.lanrifen.nioapp.testing.FingerprintSensor.cancel(false));
                        else backKey(activity);
                        break;
                    case "pick":
                        // pick:<picture file>: the user picks that picture of the gallery in the system's picker
                        if (picker == null) notes.add("no picker is open");
                        else answerPicker(new File(kv[1]).getName());
                        break;
                    case "permission": {
                        // permission:allow or permission:deny: the user's answer in the system's permission dialog,
                        // for the permissions the top screen asked last
                        boolean allow = "allow".equals(kv[1]);
                        if (!permissionsAsked.isEmpty()) {
                            // asked through a fragment: the system's answer comes back as the request's result;
                            // a dialog asked before this one comes back on top for the next permission: step
                            Object[] asked = permissionsAsked.remove(0);
                            if (android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(((Intent) asked[0]).getAction())) {
                                // the system's "turn Bluetooth on?" dialog: allowed, Bluetooth is on and the asking screen gets RESULT_OK
                                if (allow) shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
                                shadowOf((Activity) asked[1]).receiveResult((Intent) asked[0], allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                                break;
                            }
                            String[] names = ((Intent) asked[0]).getStringArrayExtra(PERMISSION_NAMES);
                            if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                            int[] granted = new int[names.length];
                            Arrays.fill(granted, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
                            ReflectionHelpers.callInstanceMethod(shadowOf((Activity) asked[1]), "internalCallDispatchActivityResult",
                                    ReflectionHelpers.ClassParameter.from(String.class, asked[2]), ReflectionHelpers.ClassParameter.from(int.class, asked[3]),
                                    ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK), ReflectionHelpers.ClassParameter.from(Intent.class,
                                            new Intent().putExtra(PERMISSION_NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted)));
                            break;
                        }
                        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                        if (asked == null) {
                            notes.add("no permission was asked");
                            break;
                        }
                        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                        int[] results = new int[asked.requestedPermissions.length];
                        Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
                        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                        break;
                    }
                    case "location": {
                        // location:<lat>,<lng>: where the device is; its GPS reports it while the app runs
                        String[] t = kv[1].split(",");
                        here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                        here.setLatitude(Double.parseDouble(t[0]));
                        here.setLongitude(Double.parseDouble(t[1]));
                        here.setAccuracy(5);
                        break;
                    }
                    case "finger":
                        // finger:enrolled or finger:other: a finger put on the sensor while the system's fingerprint prompt is shown
                        if (!"enrolled".equals(kv[1]) && !"other".equals(kv[1])) throw new IllegalArgumentException("unknown step " + step);
                        notes.add(com.lanrifen.nioapp.testing.FingerprintSensor.touch("enrolled".equals(kv[1])));
                        break;
                    case "shot":
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step " + step);
                }
                idle();
                for (int i = 0; i < 5 && startServices(); i++) idle();
                follow();
                runningTask();
                snapshot(front(), step);
            }
        } catch (ProcessEnded e) {
            endProcess(played < 0 ? "launched " + activityName : steps[played].trim(),
                    String.join(";", Arrays.copyOfRange(steps, played + 1, steps.length)));
        } catch (RuntimeException | Error e) {
            // thrown by the app's code on the main thread (not the runner's refusal of a step): no code caught it, the app
            // stops here as on a device; this step's dump lists it with the others
            if (where(e).startsWith(" at " + AppSession.class.getPackage().getName() + ".")) throw e;
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            snapshot(front(), played < 0 ? "launched " + activityName : steps[played].trim());
            throw e;
        } finally {
            if (!ended) {
                while (!stack.isEmpty()) stack.pop().close();
                System.out.println("uncaught exceptions in the session (a device would have stopped the app): " + uncaught);
            }
        }
    }

    /** The step being played (-1: the launch). */
    private int played;

    /**
     * The app ended its own process (Process.killProcess): no more of its code runs, its screens are gone, its
     * files stay. As a device does for an activity the app started just before, a fresh process of the app starts
     * (RunApp runs the session on in a new sandbox: a new Application, its classes loaded anew) for that activity,
     * and plays the rest of the script. The dump of this step is the fresh process's.
     */
    private void endProcess(String step, String rest) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && top() != null) next = shadowOf(top()).getNextStartedActivity();
        ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
        File kept = Files.createTempDirectory("app-files").toFile();
        copy(RuntimeEnvironment.getApplication().getDataDir(), kept);
        System.setProperty("app.restart.files", kept.getPath());
        System.setProperty("app.restart.intent", next == null ? "" : next.toUri(Intent.URI_INTENT_SCHEME));
        System.setProperty("app.restart.step", step);
        System.setProperty("app.restart.script", rest);
        System.setProperty("app.restart.screen", String.valueOf(screen));
        System.setProperty("app.restart.uncaught", String.valueOf(uncaught));
        synchronized (notes) {
            System.setProperty("app.restart.notes", String.join("\n", notes));
        }
        stack.clear();
        System.out.println("the app's process ended (Process.killProcess) at " + step + "; it starts afresh" + (next == null ? "" : " for " + next));
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** What ActivityManager.getRunningTasks answers the app on a device: its own task while it has screens. */
    private void runningTask() {
        List<android.app.ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!stack.isEmpty()) {
            android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
            task.baseActivity = stack.peekLast().get().getComponentName();
            task.topActivity = top().getComponentName();
            task.numActivities = stack.size();
            tasks.add(task);
        }
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** The app's services that it started and has not stopped, by class: each one made once, as a device does. */
    private final Map<String, org.robolectric.android.controller.ServiceController<?>> services = new java.util.HashMap<>();
    private int startId;

    /**
     * What the system does with the app's startService / startForegroundService and stopService: a service of its
     * manifest is created at its first start, each start's intent goes to its onStartCommand, and a stop destroys
     * it. One that throws is an exception that no code catches. Whether a service was started.
     */
    @SuppressWarnings("unchecked")
    private boolean startServices() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null; ) {
            org.robolectric.android.controller.ServiceController<?> running =
                    stop.getComponent() == null ? null : services.remove(stop.getComponent().getClassName());
            if (running != null) running.destroy();
        }
        boolean started = false;
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            android.content.pm.ResolveInfo declared = app.getPackageManager().resolveService(start, 0);
            if (declared == null || !app.getPackageName().equals(declared.serviceInfo.packageName)) continue;
            String name = declared.serviceInfo.name;
            try {
                org.robolectric.android.controller.ServiceController<?> running = services.get(name);
                if (running == null) {
                    running = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), start).create();
                    services.put(name, running);
                }
                running.withIntent(start).startCommand(0, ++startId);
                started = true;
            } catch (ProcessEnded e) {
                throw e;
            } catch (Exception e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }
        return started;
    }

    /** The app's top screen, or null when it has none (its last one closed). */
    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The home screen is in front of the app's screens (the user went there to place or tap a widget). */
    private boolean home;

    /** The screen in front, or null when the home screen is (the app's last screen closed, or the user went home). */
    private Activity front() {
        return home ? null : top();
    }

    /** The user goes to the home screen: the app's screen in front is paused and stopped behind it, as on a device. */
    private void toHome() {
        if (home || stack.isEmpty()) return;
        stack.peek().pause().stop();
        home = true;
    }

    /**
     * Creates and shows an activity on top. One that throws while it is created (onCreate ...) is an exception
     * that no code catches: it is listed as such and the screen below stays in front.
     */
    private boolean start(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        try {
            controller.setup();
        } catch (RuntimeException e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return false;
        }
        stack.push(controller);
        return true;
    }

    /** The screens started for a result (startActivityForResult): their result goes back when they finish. */
    private final java.util.Set<Activity> forResult = new java.util.HashSet<>();
    /** Results that wait for the screen that gets them to come back: the screen that finished, the one it goes to. */
    private final List<Activity[]> waiting = new ArrayList<>();

    /**
     * The system's permission dialogs that are open (requests made through a fragment), the last asked first: the
     * request, the screen that asked, and where the answer goes (the asking fragment and its request code).
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private final List<Object[]> permissionsAsked = new ArrayList<>();
    /** Each permission request as it is asked, and where its answer goes (Robolectric keeps only the last of equal requests). */
    private final List<Intent> asks = new ArrayList<>();
    private final Map<Intent, Object> askTargets = new java.util.IdentityHashMap<>();

    /** Keeps each permission request's target as it is asked (two fragments asking for the same permissions make equal intents). */
    private void keepPermissionTargets() {
        Object instrumentation = org.robolectric.shadow.api.Shadow.extract(
                ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getActivityThread(), "getInstrumentation"));
        Map<Intent.FilterComparison, Object> targets = new java.util.HashMap<Intent.FilterComparison, Object>(
                ReflectionHelpers.getField(instrumentation, "intentRequestCodeMap")) {
            @Override
            public Object put(Intent.FilterComparison request, Object target) {
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getIntent().getAction())) {
                    asks.add(request.getIntent());
                    askTargets.put(request.getIntent(), target);
                }
                return super.put(request, target);
            }
        };
        ReflectionHelpers.setField(instrumentation, "intentRequestCodeMap", targets);
    }

    /**
     * Goes where the app went: an activity it started (from an activity or the application) is
     * built and shown on top, or gets the intent when it runs already and takes it so
     * ({@link #toRunning}); a finished one is closed and the one below comes back.
     */
    private void follow() {
        for (int guard = 0; guard < 20; guard++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && top() != null) next = shadowOf(top()).getNextStartedActivity();
            if (next != null && next.getComponent() == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // the system's permission dialog: the permission: step answers it
                Object target = askTargets.remove(next);
                int at = 0;
                while (at < permissionsAsked.size() && asks.indexOf(permissionsAsked.get(at)[0]) > asks.indexOf(next)) at++;
                permissionsAsked.add(at, new Object[]{next, top(), ReflectionHelpers.getField(target, "target"), ReflectionHelpers.getField(target, "requestCode")});
                System.out.println("asks the user for " + Arrays.toString(next.getStringArrayExtra(PERMISSION_NAMES)));
                continue;
            }
            if (next != null && next.getComponent() == null && android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(next.getAction())) {
                // the system's dialog asking the user to turn Bluetooth on, over the others: the permission: step answers it
                permissionsAsked.add(0, new Object[]{next, top()});
                System.out.println("asks the user to turn Bluetooth on");
                continue;
            }
            Intent chosen = next != null && Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
            if (next != null && next.getComponent() == null && picksPicture(chosen)) {
                // the system's picker (a chooser that offers it alone opens it at once), a screen over the asking
                // one, which is paused and stopped behind it: the pick: step answers it
                picker = new Object[]{next, chosen, stack.peek()};
                if (!home) stack.peek().pause().stop();
                System.out.println("opens the system's picker for " + chosen);
                continue;
            }
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls;
                try {
                    cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("not in the build, not shown: " + next.getComponent().getClassName());
                    continue;
                }
                int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                if ((next.getFlags() & newTask) == newTask && !stack.isEmpty()) {
                    // the task is cleared for the new one: its screens close first
                    System.out.println("the task's screens close for " + next);
                    if (!home) stack.peek().pause().stop();
                    while (!stack.isEmpty()) stack.pop().destroy();
                }
                try {
                    android.content.pm.ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                            .getActivityInfo(next.getComponent(), 0);
                    if (toRunning(next, info)) {
                        idle();
                        continue;
                    }
                } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                    // not in the manifest: started as it is
                } catch (RuntimeException e) {
                    // the running screen threw as it took the intent (onNewIntent ...): an exception that no code catches
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    continue;
                }
                System.out.println("started " + cls.getName());
                ActivityController<? extends Activity> below = stack.peek();
                // this start's entry in Robolectric's list, which holds every start (also those taken above): only a
                // start with a request code (startActivityForResult) asks for a result, one with -1 does not
                org.robolectric.shadows.ShadowActivity.IntentForResult asked = below == null ? null : shadowOf(below.get()).getNextStartedActivityForResult();
                while (asked != null && asked.intent != next) asked = shadowOf(below.get()).getNextStartedActivityForResult();
                boolean behind = home;
                if (below != null && !home) below.pause().stop();
                boolean shown = start(cls, next);
                if (shown) home = false;
                if (shown && asked != null && asked.requestCode >= 0) forResult.add(stack.peek().get());
                if (below != null && below.get().isFinishing()) {
                    // started for a result, it hands it to the screen under it, which gets it when it comes back
                    List<ActivityController<? extends Activity>> screens = new ArrayList<>(stack);
                    int under = screens.indexOf(below) + 1;
                    if (forResult.remove(below.get()) && under < screens.size()) waiting.add(new Activity[]{below.get(), screens.get(under).get()});
                    stack.remove(below);
                    below.destroy();
                } else if (below != null && !shown && !behind) {
                    below.restart().resume();
                }
                idle();
                continue;
            }
            if (top() != null && top().isFinishing()) {
                System.out.println("finished " + top().getClass().getName());
                ActivityController<? extends Activity> done = stack.pop();
                if (!home) done.pause().stop();
                done.destroy();
                launcher.closed(done.get());
                if (stack.isEmpty()) {
                    // the app's last screen closed: the home screen shows
                    notes.add("the app shows no screen (its last one closed)");
                    return;
                }
                // the screen that started it for a result gets that result before it comes back, as on a device,
                // after those of the screens it started that finished while it was behind another
                if (forResult.remove(done.get())) waiting.add(new Activity[]{done.get(), stack.peek().get()});
                for (Activity[] result : new ArrayList<>(waiting)) {
                    if (result[1] != stack.peek().get()) continue;
                    waiting.remove(result);
                    shadowOf(result[1]).receiveResult(result[0].getIntent(),
                            shadowOf(result[0]).getResultCode(), shadowOf(result[0]).getResultIntent());
                }
                // behind the home screen, the one below stays stopped
                if (!home) stack.peek().restart().resume();
                idle();
                continue;
            }
            return;
        }
    }

    /** The system's picker that is open: the request, what it asks for (a chooser's target), the asking screen. */
    private Object[] picker;

    /** A request the system's picker takes: GET_CONTENT or PICK of pictures (or of anything). */
    private static boolean picksPicture(Intent intent) {
        if (intent == null || !Intent.ACTION_GET_CONTENT.equals(intent.getAction()) && !Intent.ACTION_PICK.equals(intent.getAction())) return false;
        String type = intent.getType() != null ? intent.getType()
                : intent.getData() != null && intent.getData().getPathSegments().contains("images") ? "image/*" : "";
        return type.equals("*/*") || type.startsWith("image/");
    }

    /** The gallery's pictures, newest first: their media store uris by file name. */
    private static Map<String, Uri> galleryPictures() {
        Map<String, Uri> pictures = new java.util.LinkedHashMap<>();
        try (android.database.Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_display_name"}, null, null, "_id DESC")) {
            while (rows != null && rows.moveToNext()) {
                pictures.putIfAbsent(rows.getString(1), android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.getLong(0)));
            }
        }
        return pictures;
    }

    /**
     * The user's answer in the system's picker: the gallery's picture of that name (RESULT_OK, its media store uri,
     * also as clip data where the app allowed several), or none (RESULT_CANCELED). The asking screen comes back and
     * gets the result before it is resumed, as on a device.
     */
    private void answerPicker(String name) {
        Intent result = null;
        if (name != null) {
            Uri picked = galleryPictures().get(name);
            if (picked == null) {
                notes.add("not in the gallery, not picked: " + name);
                return;
            }
            result = new Intent().setData(picked).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (((Intent) picker[1]).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) result.setClipData(ClipData.newRawUri(null, picked));
        }
        Intent asked = (Intent) picker[0];
        ActivityController<?> asker = (ActivityController<?>) picker[2];
        picker = null;
        if (!home) asker.restart();
        shadowOf(asker.get()).receiveResult(asked, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        if (!home) asker.resume();
    }

    /**
     * The view a tap on this one reaches: itself when it takes clicks, else the nearest ancestor that
     * does (a list row around its text), else itself.
     */
    private static View tapped(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) return v;
        }
        return view;
    }

    /** The back key as a device sends it: pressed and let go, to the window in front (the top dialog, else the screen). */
    private void backKey(Activity activity) {
        List<View> roots = windows(activity);
        if (roots.isEmpty()) {
            notes.add("the app shows no screen: back does nothing");
            return;
        }
        View front = roots.get(roots.size() - 1);
        for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            long now = android.os.SystemClock.uptimeMillis();
            front.dispatchKeyEvent(new android.view.KeyEvent(now, now, action, android.view.KeyEvent.KEYCODE_BACK, 0));
        }
    }

    /** A finger's drag on the window in front, as a device reports it: down, a move every 10 px along the way, up. */
    private static void drag(Activity activity, String[] points) {
        List<View> roots = windows(activity);
        View front = roots.get(roots.size() - 1);
        int[] origin = new int[2];
        front.getLocationOnScreen(origin);
        long down = android.os.SystemClock.uptimeMillis();
        float[] at = null;
        for (String point : points) {
            String[] xy = point.split(",");
            float[] to = {Float.parseFloat(xy[0]) - origin[0], Float.parseFloat(xy[1]) - origin[1]};
            int moves = at == null ? 0 : Math.max(1, (int) (Math.hypot(to[0] - at[0], to[1] - at[1]) / 10));
            if (at == null) front.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, to[0], to[1], 0));
            for (int i = 1; i <= moves; i++) {
                front.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE,
                        at[0] + (to[0] - at[0]) * i / moves, at[1] + (to[1] - at[1]) * i / moves, 0));
            }
            at = to;
        }
        front.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    /** The windows shown now: the activity's, then any dialog over it. */
    private static List<View> windows(Activity activity) {
        List<View> roots = new ArrayList<>();
        if (activity == null) return roots;
        roots.add(activity.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // a dialog shown again (its screen came back) is listed once more by Robolectric: one window
            if (d.isShowing() && d.getWindow() != null && !roots.contains(d.getWindow().getDecorView())) roots.add(d.getWindow().getDecorView());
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

    private static View findText(View root, String text) {
        List<View> shown = new ArrayList<>();
        collectText(root, text, shown);
        if (shown.isEmpty()) return null;
        // a tap on text that takes no clicks goes to the clickable view around it (a tag, a row)
        View first = tapped(shown.get(0));
        for (View other : shown) {
            // a row of the same name inside the tappable view around the first (a group's name above its row): the row
            View row = tapped(other);
            for (View up = row.getParent() instanceof View ? (View) row.getParent() : null; up != null && row != first;
                 up = up.getParent() instanceof View ? (View) up.getParent() : null) {
                if (up == first) return row;
            }
        }
        return first;
    }

    /** The shown views whose text is exactly this (or, showing none, whose content description is), in the tree's order. */
    private static void collectText(View v, String text, List<View> shown) {
        if (v.getVisibility() != View.VISIBLE) return;
        boolean showsText = v instanceof TextView && ((TextView) v).getText().length() > 0;
        if (showsText ? text.contentEquals(((TextView) v).getText()) : v.getContentDescription() != null && text.contentEquals(v.getContentDescription())) {
            shown.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectText(g.getChildAt(i), text, shown);
        }
    }

    /** Where the device is (the location: step), or null: no GPS fix. */
    private static android.location.Location here;

    /**
     * Lets posted work and animations (e.g. the tab indicator) run: advances the main looper's clock by 1 s; then,
     * while the app's other threads work (the HTTP calls to the stand-in server) and until they have done nothing
     * for 1 s (at most 10 s), the main looper runs what they send it, and the display's next frame comes (16 ms of
     * the clock) when the app asked for one or work waits for it (behind a layout pass); after work ran, the clock
     * runs 1 s more. An endless animation does not keep it waiting. Meanwhile the device's GPS reports where it is.
     */
    private static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(java.time.Duration.ofSeconds(1));
        long fix = 0;
        boolean ran = false;
        long start = System.currentTimeMillis();
        long quietSince = start;
        long cpu = backgroundCpu();
        while (System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() - start < 10_000) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (here != null && System.currentTimeMillis() - fix >= 1000) {
                // the device's GPS reports its position once a second, as the providers' listeners ask for it
                fix = System.currentTimeMillis();
                here.setTime(fix);
                here.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
                shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                        .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
            }
            if (ended) throw new ProcessEnded();
            long used = backgroundCpu() - cpu;
            cpu += used;
            boolean sent = !main.isIdle();
            if (sent) main.idle();
            boolean waits = frameDue(main);
            if (waits) main.idleFor(FRAME);
            if (sent || waits) ran = true;
            if (sent || waits || used > 2_000_000L) quietSince = System.currentTimeMillis();
        }
        if (ran) main.idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Whether the main looper has work due within a frame: a frame that the app asked for, or work that waits for one. */
    private static boolean frameDue(ShadowLooper main) {
        long next = main.getNextScheduledTaskTime().toMillis();
        return (boolean) ReflectionHelpers.getField(android.view.Choreographer.getInstance(), "mFrameScheduled")
                || next != 0 && next <= android.os.SystemClock.uptimeMillis() + FRAME.toMillis();
    }

    /** The time between two frames of the display. */
    private static final java.time.Duration FRAME = java.time.Duration.ofMillis(16);

    /** The processor time that the threads other than this one (the main thread) have used, in ns. */
    private static long backgroundCpu() {
        java.lang.management.ThreadMXBean threads = java.lang.management.ManagementFactory.getThreadMXBean();
        long sum = 0;
        for (long id : threads.getAllThreadIds()) {
            if (id != Thread.currentThread().getId()) sum += Math.max(0, threads.getThreadCpuTime(id));
        }
        return sum;
    }

    /**
     * Hands an intent to the app as the system does: to the activity of the app's manifest whose filter takes it;
     * when that activity runs already and is singleTask (or singleTop and on top), the activities above it go
     * and it gets onNewIntent; else the activity starts.
     */
    private void deliver(Intent intent) {
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        android.content.pm.ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (found == null) throw new IllegalArgumentException("no activity of the app takes " + intent);
        android.content.pm.ActivityInfo info = found.activityInfo;
        intent.setClassName(info.packageName, info.name);
        if (toRunning(intent, info)) return;
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * An intent for an activity that runs already goes to it as on a device, when it is singleTask, or the intent
     * says CLEAR_TOP and SINGLE_TOP (e.g. the app's jumps back to the main page), or it is on top and singleTop
     * (by its manifest or the intent): the activities above it go and it gets onNewIntent. False when the
     * activity is to start anew.
     */
    private boolean toRunning(Intent intent, android.content.pm.ActivityInfo info) {
        int flags = intent.getFlags();
        boolean singleTop = info.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP
                || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        for (ActivityController<? extends Activity> c : stack) {
            if (!c.get().getClass().getName().equals(info.name)) continue;
            boolean top = c == stack.peek();
            if (info.launchMode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
                    && !(singleTop && (top || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0))) return false;
            System.out.println("new intent for " + info.name + ": " + intent);
            // a screen behind the home screen is stopped already: it comes back in front
            if (top && home) {
                c.newIntent(intent).restart().resume();
            } else if (top) {
                c.pause().newIntent(intent).resume();
            } else {
                ActivityController<? extends Activity> above = stack.pop();
                if (!home) above.pause().stop();
                above.destroy();
                while (stack.peek() != c) stack.pop().destroy();
                c.newIntent(intent).restart().resume();
            }
            home = false;
            return true;
        }
        return false;
    }

    /** Puts plain text on the clipboard, as a user copying it would. */
    private static void clip(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    /** The stand-in server's base url (set by RunApp, which starts it). */
    private static String server() {
        String url = System.getProperty("app.server.url", "");
        if (url.isEmpty()) throw new IllegalStateException("no stand-in server (app.server.url is not set)");
        return url.endsWith("/") ? url : url + "/";
    }

    /** The code the stand-in server last sent to this phone by SMS (what the phone would receive). */
    private static String smsCode(String phone) throws IOException {
        String answer = call("GET", "stub/sms?phone=" + URLEncoder.encode(phone, "UTF-8"), null);
        com.google.gson.JsonElement code = JsonParser.parseString(answer).getAsJsonObject().get("data");
        if (code == null || code.isJsonNull()) throw new IllegalStateException("no SMS code was sent to " + phone);
        System.out.println("SMS to " + phone + ": " + code.getAsString());
        return code.getAsString();
    }

    private static String post(String path, String json) throws IOException {
        return call("POST", path, json);
    }

    private static String call(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (status >= 400) throw new IOException(method + " /" + path + ": HTTP " + status + " " + answer);
            return answer;
        } finally {
            c.disconnect();
        }
    }

    /** Answers that came back through the callbacks of rn: steps, and toasts, since the last dump. */
    private final List<String> notes = Collections.synchronizedList(new ArrayList<>());
    /** The home screen's launcher, with the app's widgets placed there. */
    private final Launcher launcher = new Launcher(notes);
    private volatile int uncaught;

    /** The first frame of the app's own code (not a library's) where an exception was thrown. */
    private static String where(Throwable e) {
        for (StackTraceElement f : e.getStackTrace()) {
            String c = f.getClassName();
            if (!c.startsWith("java.") && !c.startsWith("kotlin") && !c.startsWith("io.reactivex") && !c.startsWith("android.")
                    && !c.startsWith("androidx.") && !c.startsWith("okhttp3.") && !c.startsWith("retrofit2.") && !c.startsWith("org.robolectric")) {
                return " at " + f;
            }
        }
        return "";
    }
    private int toastsSeen;

    /**
     * The commands that the React Native modules send through ReactExtension.executeCommandSync (the blocking
     * methods of UserDefaultsModule, DeviceInfoModule and VehicleInformationModule); all others go through
     * executeCommand and answer through the callback.
     */
    private static final java.util.Set<String> SYNC_COMMANDS = java.util.Set.of("getAuthorization", "getCarOrderBaseId",
            "getBaseURL", "getUserId", "getVin", "getVehicleSeries", "getStyleType", "getDeviceId", "getDeviceBrand",
            "getHycan007UserIdentity", "getSelectedOrder");

    /**
     * Sends a command as the React Native modules do (ReactExtension.executeCommand, or executeCommandSync for the
     * blocking ones), from another thread with its own Looper, as React Native runs the module methods on its
     * message-queue thread; the callback's answer is printed.
     */
    private void rn(String command, String json) throws Exception {
        if (com.dalviren.rn.process_rn.RnProcessCommandDispatcher.Companion.getSInstance().getMRnprocessToMainProcess() == null) {
            System.out.println("rn " + command + ": the main-process command service is not bound (the main page binds it): dropped");
        }
        Callback answer = args -> {
            String text = "rn " + command + " answered: " + (args.length == 1 ? String.valueOf(args[0]) : Arrays.deepToString(args));
            System.out.println(text);
            notes.add(text);
        };
        Throwable[] failed = new Throwable[1];
        Runnable send = () -> ReactExtension.INSTANCE.executeCommand(command, json, answer);
        if (SYNC_COMMANDS.contains(command)) {
            // a blocking module method: the answer is what executeCommandSync returns
            send = () -> {
                String text = "rn " + command + " returned: " + ReactExtension.INSTANCE.executeCommandSync(command,
                        json.isEmpty() ? null : new com.google.gson.Gson().fromJson(json, java.util.Map.class));
                System.out.println(text);
                notes.add(text);
            };
        }
        Runnable body = send;
        Thread binder = new Thread(() -> {
            Looper.prepare();
            body.run();
        }, "rn-binder");
        binder.setUncaughtExceptionHandler((t, e) -> failed[0] = e);
        binder.start();
        while (binder.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            binder.join(50);
        }
        if (failed[0] != null) throw new AssertionError("rn " + command + " failed", failed[0]);
    }

    /**
     * Calls the method of the object that the app put into the top activity's web view under that name
     * (addJavascriptInterface) with the page's arguments (the method of that name that takes as many, each JSON
     * value turned into its parameter's type as the web view's bridge does), from another thread, as the page's
     * script reaches it on a device (Robolectric's web view runs no script).
     */
    private void js(Activity activity, String target, com.google.gson.JsonArray args) throws Exception {
        int dot = target.lastIndexOf('.');
        WebView web = null;
        for (View root : windows(activity)) if (web == null) web = webView(root);
        if (web == null) throw new IllegalArgumentException("no web view on " + activity.getClass().getName());
        Object bridge = shadowOf(web).getJavascriptInterface(target.substring(0, dot));
        if (bridge == null) throw new IllegalArgumentException("the page has no object " + target.substring(0, dot));
        java.lang.reflect.Method method = null;
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(target.substring(dot + 1)) && m.getParameterCount() == args.size()) method = m;
        }
        if (method == null) throw new IllegalArgumentException("the page's object has no method " + target + " of " + args.size() + " arguments");
        Object[] values = new Object[args.size()];
        for (int i = 0; i < values.length; i++) {
            com.google.gson.JsonElement a = args.get(i);
            Class<?> type = method.getParameterTypes()[i];
            values[i] = a.isJsonNull() ? null : type == String.class ? (a.isJsonPrimitive() ? a.getAsString() : a.toString())
                    : new com.google.gson.Gson().fromJson(a, type);
        }
        java.lang.reflect.Method called = method;
        called.setAccessible(true); // the web view reaches the methods of a private class too
        Throwable[] failed = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                Object r = called.invoke(bridge, values);
                if (r != null) notes.add("js " + target + " returned: " + r);
            } catch (ReflectiveOperationException e) {
                failed[0] = e.getCause() != null ? e.getCause() : e;
            }
        }, "JavaBridge");
        bridgeThread.start();
        while (bridgeThread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            bridgeThread.join(50);
        }
        if (failed[0] != null) throw new AssertionError("js " + target + " failed", failed[0]);
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The last script each web view was given, as already listed. */
    private final java.util.Map<WebView, String> scriptsSeen = new java.util.WeakHashMap<>();

    /** Notes the script the app last ran in each page (its answer to the page) when it is new since the last dump. */
    private void pageScripts(View root) {
        WebView web = webView(root);
        if (web == null) return;
        String script = shadowOf(web).getLastEvaluatedJavascript();
        if (script != null && !script.equals(scriptsSeen.put(web, script))) {
            notes.add("page " + shadowOf(web).getLastLoadedUrl() + " got: " + script);
        }
    }


    /** The toasts shown since the last call: the texts of their own view (what shows), else their text. */
    private List<String> newToasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            Toast toast = shown.get(toastsSeen);
            String text = ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toast), "text");
            if (toast.getView() != null) {
                StringBuilder inView = new StringBuilder();
                texts(toast.getView(), inView);
                if (inView.length() > 0) text = inView.toString().trim();
            }
            texts.add(text);
        }
        return texts;
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The Compose roots in a view tree (each Compose view of a screen is one). */
    private static void composeRoots(View v, List<ViewRootForTest> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof ViewRootForTest) out.add((ViewRootForTest) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) composeRoots(g.getChildAt(i), out);
        }
    }

    /** A Compose node's text as a user reads it (its own and what it merges from its children), else its content description (an image). */
    private static List<String> nodeTexts(SemanticsNode node) {
        if (!node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            return node.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())
                    ? node.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()) : Collections.emptyList();
        }
        List<String> texts = new ArrayList<>();
        for (AnnotatedString part : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) texts.add(part.getText());
        return texts;
    }

    /** Clicks the Compose node showing exactly this text (or the nearest clickable node around it), through its click action. */
    private static boolean clickComposeText(Activity activity, String text) {
        List<View> roots = windows(activity);
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<ViewRootForTest> compose = new ArrayList<>();
            composeRoots(roots.get(i), compose);
            for (ViewRootForTest root : compose) {
                for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true)) {
                    if (!nodeTexts(node).contains(text)) continue;
                    for (SemanticsNode n = node; n != null; n = n.getParent()) {
                        if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                            Function0<Boolean> click = n.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction();
                            if (click != null) {
                                click.invoke();
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /** The view with that id; of several (a pager's pages), the one on the screen, as a tap reaches only that one. */
    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        List<View> found = new ArrayList<>();
        List<View> roots = windows(activity);
        for (int i = roots.size() - 1; i >= 0 && found.isEmpty() && id != 0; i--) withId(roots.get(i), id, found);
        if (found.isEmpty()) throw new IllegalArgumentException("no view with id " + idName);
        for (View v : found) {
            if (v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) return v;
        }
        return found.get(0);
    }

    private static void withId(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withId(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private void snapshot(Activity activity, String label) throws IOException {
        screen++;
        List<View> roots = windows(activity);
        File png = new File(outDir, "screen-" + screen + ".png");
        StringBuilder tree = new StringBuilder("# " + label + " (" + (activity == null ? "home screen" : activity.getClass().getSimpleName()) + ")\n");
        for (View root : roots) dump(root, 0, tree);
        for (String toast : newToasts()) tree.append("toast: \"").append(toast).append("\"\n");
        if (!permissionsAsked.isEmpty()) {
            Intent dialog = (Intent) permissionsAsked.get(0)[0];
            tree.append(dialog.hasExtra(PERMISSION_NAMES) ? "permission dialog open for " + Arrays.toString(dialog.getStringArrayExtra(PERMISSION_NAMES))
                    : "system dialog open: turn Bluetooth on?")
                    .append(permissionsAsked.size() > 1 ? " (" + (permissionsAsked.size() - 1) + " more under it)" : "").append('\n');
        }
        String prompt = com.lanrifen.nioapp.testing.FingerprintSensor.shown();
        if (prompt != null) tree.append(prompt).append('\n');
        if (picker != null) {
            tree.append("system picker open for ").append(((Intent) picker[1]).getType() != null ? ((Intent) picker[1]).getType() : "image/*")
                    .append(", the gallery's pictures: ").append(galleryPictures().keySet()).append('\n');
        }
        for (ActivityController<? extends Activity> c : stack) pageScripts(c.get().getWindow().getDecorView());
        List<View> widgets = launcher.dump(tree, (v, out) -> dump(v, 1, out));
        synchronized (notes) {
            for (String note : notes) tree.append(note).append('\n');
            notes.clear();
        }
        try {
            if (roots.isEmpty() && widgets.isEmpty()) throw new IllegalStateException("the app shows no screen");
            if (roots.isEmpty()) roots.add(Launcher.homeScreen(widgets));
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
        } else if (v.getContentDescription() != null && v.getContentDescription().length() > 0) {
            out.append(" described \"").append(v.getContentDescription()).append('"');
        }
        if (v instanceof WebView) out.append(" page ").append(shadowOf((WebView) v).getLastLoadedUrl());
        out.append('\n');
        if (v instanceof ViewRootForTest) {
            // a Compose view: its nodes that show text, as click:=<text> finds them
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) v).getSemanticsOwner(), true, true)) {
                List<String> texts = nodeTexts(node);
                if (texts.isEmpty()) continue;
                androidx.compose.ui.geometry.Rect b = node.getBoundsInRoot();
                out.append("  ".repeat(depth + 1)).append("compose [").append((int) b.getLeft()).append(',').append((int) b.getTop())
                        .append(' ').append((int) b.getWidth()).append('x').append((int) b.getHeight()).append("] \"")
                        .append(String.join("\" \"", texts)).append('"')
                        .append(node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) ? " (clickable)" : "").append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
