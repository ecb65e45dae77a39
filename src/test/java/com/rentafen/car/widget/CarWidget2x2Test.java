package com.rentafen.car.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import com.rentafen.car.R;
import com.rentafen.car.RentaFenAppWidget2x2;
import com.rentafen.car.RentaFenAppWidget2x2ConfigureActivity;
import com.rentafen.car.telematics.model.WidgetDataBean;
import com.rentafen.car.telematics.services.WidgetService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The 2x2 car widget on the home screen: placing it starts the widget service, a car's data binds the widget to
 * that car, its refresh button asks the service about the bound car and a tap on the widget opens the app; its
 * configure screen needs the id of the widget being placed.
 */
@RunWith(RobolectricTestRunner.class)
public class CarWidget2x2Test {
    @Test
    public void placedWidgetRefreshesItsCarAndOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(RentaFenAppWidget2x2.class, R.layout.gac_nio_app_widget2x2);
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull("placing the widget starts its service", service);
        assertEquals(WidgetService.class.getName(), service.getComponent().getClassName());

        // the service hands the car's state to the widgets
        WidgetDataBean car = new WidgetDataBean();
        car.vehicleId = "LVIN0000000000007";
        car.nickname = "小蓝";
        car.remainRange = 321;
        app.sendBroadcast(new Intent(app, RentaFenAppWidget2x2.class).setAction("event_update_all_widgets").putExtra("data", car));
        shadowOf(Looper.getMainLooper()).idle();

        // refresh button: the service is asked about the car the widget shows
        shadowOf(app).clearStartedServices();
        RentaFenAppWidget2x2.createActionIntent(app, 1, id).send();
        shadowOf(Looper.getMainLooper()).idle();
        service = shadowOf(app).getNextStartedService();
        assertNotNull("refresh starts the service", service);
        assertEquals("LVIN0000000000007", service.getStringExtra("vehicle_id"));

        // the widget itself: the app is not running, so its launcher screen opens
        RentaFenAppWidget2x2.createActionIntent(app, 0, id).send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("a tap on the widget opens the app", opened);
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), opened.getComponent());
    }

    @Test
    public void configureScreenWithoutAWidgetIdCloses() {
        // opened without the id of a widget being placed, the screen finishes and sets up nothing
        RentaFenAppWidget2x2ConfigureActivity page = Robolectric.buildActivity(RentaFenAppWidget2x2ConfigureActivity.class).setup().get();
        assertTrue(page.isFinishing());
        assertNull(page.widgetContainer);
    }
}
