package com.lanrifen.nioapp.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's launcher, which hosts the app's widgets: it places a widget as a launcher does (the provider
 * that the manifest names, described by its android.appwidget.provider XML; a new widget id bound to it, for
 * which the widget service sends the provider APPWIDGET_ENABLED when it is its first and APPWIDGET_UPDATE; the
 * provider's configure screen started with that id when it names one, the widget kept when that screen answers
 * RESULT_OK and dropped else: APPWIDGET_DELETED, and APPWIDGET_DISABLED after its last), shows the widgets' views (the provider's last
 * RemoteViews, else its initial layout) and passes a tap on one of their views to it (its click PendingIntent).
 */
final class Launcher {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /** The widgets placed, by id, in the order they were placed. */
    private final Map<Integer, AppWidgetProviderInfo> placed = new LinkedHashMap<>();
    private final List<String> notes;
    private int lastId;

    Launcher(List<String> notes) {
        this.notes = notes;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static AppWidgetManager manager() {
        return AppWidgetManager.getInstance(app());
    }

    /** Places the widget whose provider the manifest names (its class name, or its end, e.g. telematics007.RentaFenAppWidget2x2). */
    void place(String name) throws Exception {
        AppWidgetProviderInfo info = null;
        List<String> widgets = new ArrayList<>();
        for (ResolveInfo r : app().getPackageManager().queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(app().getPackageName()), PackageManager.GET_META_DATA)) {
            String cls = r.activityInfo.name;
            widgets.add(cls);
            if (!cls.equals(name) && !cls.endsWith("." + name)) continue;
            if (info != null) throw new IllegalArgumentException("more than one widget provider is named " + name);
            int xml = r.activityInfo.metaData == null ? 0 : r.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            if (xml == 0) {
                throw new IllegalArgumentException(cls + " has no " + AppWidgetManager.META_DATA_APPWIDGET_PROVIDER
                        + " meta-data in the manifest: a launcher does not offer it");
            }
            info = describe(new ComponentName(app().getPackageName(), cls), xml);
        }
        if (info == null) throw new IllegalArgumentException("the manifest names no widget provider " + name + " (" + widgets + ")");
        boolean first = manager().getAppWidgetIds(info.provider).length == 0;
        boolean installed = false;
        for (AppWidgetProviderInfo p : manager().getInstalledProviders()) installed |= p.provider.equals(info.provider);
        if (!installed) shadowOf(manager()).addInstalledProvider(info);
        shadowOf(manager()).setAllowedToBindAppWidgets(true); // a launcher may bind widgets
        int id = ++lastId;
        manager().bindAppWidgetIdIfAllowed(id, info.provider);
        placed.put(id, info);
        // the widget service tells the provider at once (its first widget: enabled), and asks for the update
        if (first) send(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(info.provider));
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        if (info.configure != null) {
            notes.add("widget " + id + " placed: its configure screen opens");
            app().startActivity(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            notes.add("widget " + id + " on the home screen (" + info.provider.getClassName() + ")");
        }
    }

    /** The provider info that the system reads from the provider's XML (android.appwidget.provider). */
    private static AppWidgetProviderInfo describe(ComponentName provider, int xml) throws Exception {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = provider;
        try (XmlResourceParser parser = app().getResources().getXml(xml)) {
            while (parser.next() != XmlResourceParser.START_TAG) {
                // to the appwidget-provider element
            }
            TypedArray size = app().getResources().obtainAttributes(Xml.asAttributeSet(parser),
                    new int[]{android.R.attr.minWidth, android.R.attr.minHeight});
            info.minWidth = size.getDimensionPixelSize(0, 0);
            info.minHeight = size.getDimensionPixelSize(1, 0);
            size.recycle();
            info.initialLayout = parser.getAttributeResourceValue(ANDROID, "initialLayout", 0);
            String configure = parser.getAttributeValue(ANDROID, "configure");
            if (configure != null && !configure.isEmpty()) {
                info.configure = new ComponentName(provider.getPackageName(),
                        configure.startsWith(".") ? provider.getPackageName() + configure : configure);
            }
        }
        return info;
    }

    /** A screen closed: when it is a widget's configure screen, the launcher keeps the widget (RESULT_OK) or drops it. */
    void closed(Activity screen) {
        Intent asked = screen.getIntent();
        if (!AppWidgetManager.ACTION_APPWIDGET_CONFIGURE.equals(asked.getAction())) return;
        int id = asked.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        if (!placed.containsKey(id)) return;
        if (shadowOf(screen).getResultCode() == Activity.RESULT_OK) {
            notes.add("widget " + id + " on the home screen (" + placed.get(id).provider.getClassName() + ")");
            return;
        }
        notes.add("widget " + id + " configure screen cancelled: the launcher drops the widget");
        AppWidgetProviderInfo info = placed.remove(id);
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        if (!placed.containsValue(info)) send(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(info.provider));
    }

    /**
     * A broadcast of the widget service to one provider: as for any receiver of the manifest, the system makes the
     * provider anew and hands it the intent on the main thread (Robolectric's sendBroadcast would hand an
     * intent with a component to every receiver whose filter takes its action, that is every widget provider).
     */
    private static void send(Intent intent) {
        try {
            ((android.content.BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor()
                    .newInstance()).onReceive(app(), intent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a widget shows, laid out at its size: the provider's last RemoteViews, else its initial layout. */
    private View view(int id) {
        AppWidgetProviderInfo info = placed.get(id);
        View v = shadowOf(manager()).getViewFor(id);
        if (v == null && info.initialLayout != 0) v = LayoutInflater.from(app()).inflate(info.initialLayout, new FrameLayout(app()), false);
        if (v == null) return null;
        int w = Math.max(info.minWidth, 1);
        int h = Math.max(info.minHeight, 1);
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        return v;
    }

    /** Taps the view with that id name on the home screen's widgets (the last placed first), as its user does. */
    void tap(String idName) {
        int viewId = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        List<Integer> ids = new ArrayList<>(placed.keySet());
        for (int i = ids.size() - 1; i >= 0 && viewId != 0; i--) {
            View root = view(ids.get(i));
            View target = root == null ? null : root.findViewById(viewId);
            if (target == null) continue;
            for (View v = target; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getVisibility() != View.VISIBLE) {
                    notes.add("not shown, not tapped: " + idName + " of widget " + ids.get(i));
                    return;
                }
            }
            // a tap on a view that takes no clicks reaches the one around it that does (the widget's background)
            View tapped = target;
            while (!tapped.isClickable() && tapped != root && tapped.getParent() instanceof View) tapped = (View) tapped.getParent();
            if (!tapped.performClick()) notes.add("the tap does nothing: " + idName + " of widget " + ids.get(i));
            return;
        }
        throw new IllegalArgumentException("no widget on the home screen shows " + idName);
    }

    /** The home screen's widgets for the dump (each one's views), and their picture when no screen of the app is in front. */
    List<View> dump(StringBuilder out, java.util.function.BiConsumer<View, StringBuilder> views) {
        List<View> shown = new ArrayList<>();
        for (int id : placed.keySet()) {
            out.append("widget ").append(id).append(" on the home screen (").append(placed.get(id).provider.getShortClassName()).append("):\n");
            View v = view(id);
            if (v != null) {
                views.accept(v, out);
                shown.add(v);
            }
        }
        return shown;
    }

    /** The home screen with the widgets one under another, to draw. */
    static View homeScreen(List<View> widgets) {
        LinearLayout home = new LinearLayout(app());
        home.setOrientation(LinearLayout.VERTICAL);
        for (View w : widgets) {
            if (w.getParent() instanceof ViewGroup) ((ViewGroup) w.getParent()).removeView(w);
            home.addView(w, new LinearLayout.LayoutParams(w.getWidth(), w.getHeight()));
        }
        return home;
    }
}
