package com.rentafen.car.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.nioapp.testing.BackEnd;
import com.lanrifen.stubserver.CarOwner;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.ConnectionStatus;
import com.pribenia.megasdk.entity.http.response.UserInfo;
import com.rentafen.car.R;
import com.rentafen.car.RentaFenAppWidget2x2;
import com.rentafen.car.RentaFenAppWidget2x2ConfigureActivity;
import com.rentafen.car.RentaFenAppWidget4x2;
import com.rentafen.car.modularity.CarHomeFragment;
import com.rentafen.car.telematics.model.WidgetDataBean;
import com.rentafen.car.telematics.services.WidgetService;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The 2x2 car widget on the home screen: placing it starts the widget service, a car's data binds the widget to
 * that car, its refresh button asks the service about the bound car and a tap on the widget opens the app; its
 * configure screen needs the id of the widget being placed, and shows its no-car state to a user without a car
 * who signs in after a car owner signed out. The 4x2 widget shows the car's name and state.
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
    public void aWidgetPlacedBeforeTheAppRestartedStillGetsTheCarsData() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int older = widgets.createWidget(RentaFenAppWidget2x2.class, R.layout.gac_nio_app_widget2x2);
        // the app's process starts anew (the ids it kept are gone) and a second widget is placed
        RentaFenAppWidget2x2.appWidgetIds.clear();
        int newer = widgets.createWidget(RentaFenAppWidget2x2.class, R.layout.gac_nio_app_widget2x2);

        WidgetDataBean car = new WidgetDataBean();
        car.vehicleId = "LVIN0000000000009";
        car.nickname = "小蓝";
        car.remainRange = 321;
        app.sendBroadcast(new Intent(app, RentaFenAppWidget2x2.class).setAction("event_update_all_widgets").putExtra("data", car));
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {older, newer}) {
            assertEquals("小蓝", ((TextView) widgets.getViewFor(id).findViewById(R.id.appwidget_name)).getText().toString());
        }
    }

    @Test
    public void placed4x2WidgetShowsTheCarsState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a launcher lists the widget by the receiver's provider info, whose configure screen takes the placing id
        ActivityInfo receiver = app.getPackageManager().getReceiverInfo(new ComponentName(app, RentaFenAppWidget4x2.class), PackageManager.GET_META_DATA);
        XmlResourceParser info = app.getResources().getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        while (info.next() != XmlResourceParser.START_TAG) { }
        assertEquals(R.layout.gac_nio_app_widget4x2, info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0));
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(app.getPackageName());
        configure.setClassName(app, info.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"));
        assertTrue(app.getPackageManager().resolveActivity(configure, 0).activityInfo.exported);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(RentaFenAppWidget4x2.class, R.layout.gac_nio_app_widget4x2);
        WidgetDataBean car = new WidgetDataBean();
        car.vehicleId = "LVIN0000000000042";
        car.nickname = "小蓝";
        car.remainRange = 321;
        car.vehicleState = 2;
        app.sendBroadcast(new Intent(app, RentaFenAppWidget4x2.class).setAction("event_update_all_widgets").putExtra("data", car));
        shadowOf(Looper.getMainLooper()).idle();
        View widget = widgets.getViewFor(id);
        assertEquals("小蓝", ((TextView) widget.findViewById(R.id.appwidget_name)).getText().toString());
        assertEquals(app.getResources().getStringArray(R.array.vehicle_state)[2], ((TextView) widget.findViewById(R.id.appwidget_carstate)).getText().toString());
        assertEquals(View.GONE, widget.findViewById(R.id.appwidget_mask).getVisibility());
    }

    @Test
    public void aConnectedCarThatReportsNoExteriorStateShowsStateZero() {
        MegaVehicleStatus status = new MegaVehicleStatus();
        status.vehicleId = "LVIN0000000000042";
        status.connectionStatus = new ConnectionStatus();
        status.connectionStatus.connected = true;
        WidgetDataBean car = WidgetDataBean.convert(status, "小蓝", "", "");
        assertEquals(0, car.vehicleState);
        assertEquals("小蓝", car.nickname);
    }

    @Test
    public void configureScreenWithoutAWidgetIdCloses() {
        // opened without the id of a widget being placed, the screen finishes and sets up nothing
        RentaFenAppWidget2x2ConfigureActivity page = Robolectric.buildActivity(RentaFenAppWidget2x2ConfigureActivity.class).setup().get();
        assertTrue(page.isFinishing());
        assertNull(page.widgetContainer);
    }

    @Test
    public void configureScreenAfterAnOwnerSignsOutShowsTheNextUserWithoutACarNoCar() throws Exception {
        // a sign-in state posted as an earlier test ended went with that test's looper: LiveData waits for it and posts no other
        java.lang.reflect.Field pending = androidx.lifecycle.LiveData.class.getDeclaredField("mPendingData");
        java.lang.reflect.Field notSet = androidx.lifecycle.LiveData.class.getDeclaredField("NOT_SET");
        pending.setAccessible(true);
        notSet.setAccessible(true);
        pending.set(UserInfoManager.getInstance().getLoginLiveStatus(), notSet.get(null));
        CarOwner owner = CarOwner.signIn("13500001030");
        owner.bindCar("LDP95H961PE300790", "小蓝");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_index", 102)).setup();
        try {
            CarHomeFragment tab = (CarHomeFragment) main.get().pagerAdapter.getItem(2);
            CarOwner.await("the owner's car page", () -> tab.getChildFragmentManager().findFragmentByTag("CAR_PAGE_007") != null);
            // signed out, another phone signs in on the sign-in pages over the main page, which shows again after
            UserInfoManager.getInstance().logout();
            CarOwner.await("the car tab shows no car", () -> tab.getChildFragmentManager().findFragmentByTag("CAR_PAGE_007") == null);
            main.pause();
            BackEnd.signIn("13500001031");
            CarOwner.await("the car tab signs the new user in to the vehicle cloud", () -> UserInfo.getInstance().isLogin());
            List<?>[] cars = new List<?>[1];
            MegaApiManagerKit.getInstance().getVehicleManager().getVehicleList((list, e) -> cars[0] = list);
            CarOwner.await("the new user's cars", () -> cars[0] != null);
            assertTrue(cars[0].isEmpty());
            main.resume();

            Application app = RuntimeEnvironment.getApplication();
            int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(
                    com.rentafen.car_maintenance.telematics007.RentaFenAppWidget2x2.class, R.layout.gac_nio_app_widget2x2);
            com.rentafen.car_maintenance.telematics007.RentaFenAppWidget2x2ConfigureActivity page = Robolectric.buildActivity(
                    com.rentafen.car_maintenance.telematics007.RentaFenAppWidget2x2ConfigureActivity.class,
                    new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
            // (the error line shows before any answer; the answer of no car also turns the save off)
            CarOwner.await("the screen's no-car state", () -> page.tv_error.getVisibility() == View.VISIBLE
                    && !page.topBarView.getRightTextView().isEnabled());
        } finally {
            main.pause().stop().destroy();
            owner.close();
        }
    }
}
