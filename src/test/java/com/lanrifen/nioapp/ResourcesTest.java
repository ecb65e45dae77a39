package com.lanrifen.nioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.lanrifen.commonui.databinding.ActivityDefaultProfileBinding;
import com.lanrifen.nioapp.activity.LoginActivity;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.nioapp.util.ApplicationInitUtils;
import com.rentafen.car_maintenance.utils.WidgetUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest, the R classes and src/main/res work together. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void manifestRAndResourcesAgree() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.lanrifen.nioapp", app.getPackageName());
        assertTrue(app.getString(R.string.app_name).length() > 0);
        // another package's R carries the app's ids; an AAR's R resolves to its merged resource
        assertEquals(R.layout.activity_default_profile, com.lanrifen.commonui.R.layout.activity_default_profile);
        assertEquals("Navigate home", app.getString(androidx.appcompat.R.string.abc_action_bar_home_description));
        // a first-commit view binding inflates its layout and finds every view it binds
        ActivityDefaultProfileBinding binding = ActivityDefaultProfileBinding.inflate(LayoutInflater.from(app));
        assertNotNull(binding.sampleText);
        assertNotNull(binding.sampleImage);
    }

    /** A device starts only the screens the manifest declares: each screen of the route tables, and those the widgets open by action. */
    @Test
    public void everyRoutedScreenAndTheWidgetsActionsAreDeclared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packages = app.getPackageManager();
        List<String> undeclared = new ArrayList<>();
        for (String table : ApplicationInitUtils.ROUTE_TABLES) {
            if (!table.startsWith("ARouter$$Root$$")) continue;
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes." + table).getDeclaredConstructor().newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                Map<String, RouteMeta> routes = new HashMap<>();
                group.getDeclaredConstructor().newInstance().loadInto(routes);
                for (RouteMeta route : routes.values()) {
                    if (route.getType() == RouteType.ACTIVITY && packages.resolveActivity(new Intent(app, route.getDestination()), 0) == null) {
                        undeclared.add(route.getPath());
                    }
                }
            }
        }
        assertEquals(new ArrayList<String>(), undeclared);
        Intent main = shadowOf(WidgetUtils.INSTANCE.getPendingJumpMainActCarIntent(app, null, null)).getSavedIntent();
        assertEquals(MainActivity.class.getName(), packages.resolveActivity(main, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        Intent login = shadowOf(WidgetUtils.INSTANCE.getPendingJumpLoginActCarIntent(app)).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), packages.resolveActivity(login, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }
}
