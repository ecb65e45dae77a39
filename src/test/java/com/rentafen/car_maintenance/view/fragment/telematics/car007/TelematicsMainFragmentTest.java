package com.rentafen.car_maintenance.view.fragment.telematics.car007;

import static com.lanrifen.stubserver.CarOwner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.common.utils.AppConfigUtils;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.stubserver.CarOwner;
import com.rentafen.car.modularity.CarHomeFragment;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.activity.CloudAlbumActivity;
import com.rentafen.car_maintenance.telematics007.activity.SelectCarActivity;
import com.rentafen.car_maintenance.telematics007.activity.VirtualKeyManagementActivity;
import com.rentafen.car_maintenance.telematics007.adapter.CloudDataAdapter;
import com.rentafen.car_maintenance.telematics007.fragment.SelectControllableCarNewListFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The car tab of a signed-in owner whose car is bound on the vehicle cloud: the car's control page
 * with the state the car reports, its rename, its controls, its phone keys, its cloud album and the car list.
 */
@RunWith(RobolectricTestRunner.class)
public class TelematicsMainFragmentTest {
    private static final String VIN = "LDP95H961PE300123";
    private static final String OTHER_VIN = "LDP95H961PE300124";
    private CarOwner owner;
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        owner = CarOwner.signIn("13500002020");
    }

    @After
    public void signOut() {
        if (main != null) main.pause().stop().destroy();
        owner.close();
        AppConfigUtils.mMap.clear();
    }

    private TelematicsMainFragment openCarPage() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_index", 102)).setup();
        return carPage(VIN);
    }

    /** The car tab's page (CarHomeFragment's), once it is the vehicle cloud's page showing that car's state. */
    private TelematicsMainFragment carPage(String vin) {
        CarHomeFragment tab = (CarHomeFragment) main.get().pagerAdapter.getItem(2);
        Fragment[] page = new Fragment[1];
        await("the car page of " + vin + " shows its state", () -> (page[0] = tab.getChildFragmentManager()
                .findFragmentById(com.lanrifen.nioapp.R.id.car_root)) instanceof TelematicsMainFragment
                && ((TelematicsMainFragment) page[0]).mMegaVehicleStatus != null
                && ((TelematicsMainFragment) page[0]).mCurrentMegaVehicleInfo != null
                && vin.equals(((TelematicsMainFragment) page[0]).mCurrentMegaVehicleInfo.vin));
        assertEquals("CAR_PAGE_007", page[0].getTag());
        return (TelematicsMainFragment) page[0];
    }

    @Test
    public void theControlPageShowsTheBoundCarsState() throws Exception {
        owner.stub("stub/vehicle/bind", "{\"phone\":\"13500002020\",\"vin\":\"" + VIN + "\",\"nickname\":\"小蓝\",\"locked\":false}");
        TelematicsMainFragment page = openCarPage();
        assertEquals("小蓝", page.tvTopBarTitle.getText().toString());
        assertEquals(VIN, page.mCurrentMegaVehicleInfo.vin);
        assertFalse(page.carLockStatus);
        assertEquals("OFF", page.airConditionAndSeat.mStatus);

        // renamed on the car's settings: the cloud keeps the new name, which the car list then gives
        com.rentafen.car_maintenance.telematics007.activity.EditCarNicknameActivity rename = Robolectric.buildActivity(
                com.rentafen.car_maintenance.telematics007.activity.EditCarNicknameActivity.class).setup().get();
        rename.etValue.setText("大蓝");
        rename.findViewById(R.id.tvCommit).performClick();
        await("the new name is saved", rename::isFinishing);
        assertEquals("大蓝", owner.server.vehicleCloud.cars.get(VIN).nickname);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")  // the runner's screen
    public void thePinDialogTakesSixDigitsOnTheScreen() throws Exception {
        owner.bindCar(VIN, "小蓝");
        openCarPage();
        String[] pin = new String[1];
        com.rentafen.car_maintenance.telematics007.VehicleDialogUtil.showPinCodeDialog(main.get(), (code, e) -> pin[0] = code);
        shadowOf(android.os.Looper.getMainLooper()).idle();  // the dialog is added by a posted fragment transaction
        com.lanrifen.commonui.dialog.InputPinCodeDialog dialog = (com.lanrifen.commonui.dialog.InputPinCodeDialog)
                main.get().getSupportFragmentManager().findFragmentByTag("vehicle_pin_code");
        await("the PIN field is laid out", () -> dialog.gridPasswordView.getWidth() > 0);
        int[] at = new int[2];
        dialog.gridPasswordView.getLocationOnScreen(at);
        float cell = dialog.gridPasswordView.getWidth() / 6f / dialog.gridPasswordView.getResources().getDisplayMetrics().density;
        assertTrue("a digit's cell " + cell + "dp wide at " + at[1], cell >= 40 && at[1] >= 0
                && at[1] + dialog.gridPasswordView.getHeight() <= dialog.gridPasswordView.getResources().getDisplayMetrics().heightPixels);
        dialog.gridPasswordView.setText("123456");
        assertEquals("123456", pin[0]);
    }

    @Test
    public void theAirConditionTileShowsTheCabinsTemperatures() throws Exception {
        owner.bindCar(VIN, "小蓝");
        TelematicsMainFragment page = openCarPage();
        page.airConditionAndSeat.shasowLayout.performClick();
        await("the cockpit dialog", () -> page.mCockpitOperationDialog != null && page.mCockpitOperationDialog.tvTemperature != null);
        String inCar = String.valueOf(page.mMegaVehicleStatus.hvacStatus.temperature);
        assertTrue(page.mCockpitOperationDialog.tvTemperature.getText().toString().contains(inCar));
        assertTrue(page.mCockpitOperationDialog.tvAcTemperature.getText().toString().matches(".*\\d.*"));
    }

    @Test
    public void thePhoneKeyButtonListsTheKeysOfTheCar() throws Exception {
        owner.bindCar(VIN, "小蓝");
        owner.stub("stub/vehicle/key", "{\"vin\":\"" + VIN + "\",\"mobile\":\"13500002021\",\"nickname\":\"家人甲\",\"grantType\":\"family_auth\"}");
        TelematicsMainFragment page = openCarPage();
        await("the phone key manager", () -> page.mVirtualKeyManager != null);
        View keyButton = find(page.getView().findViewById(R.id.safeTravel), "手机钥匙");
        keyButton.performClick();
        await("the key list opens", () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(VirtualKeyManagementActivity.class.getName(), started.getComponent().getClassName());

        VirtualKeyManagementActivity keys = Robolectric.buildActivity(VirtualKeyManagementActivity.class, started).setup().get();
        await("the family key is listed", () -> keys.homieList.size() == 1);
        assertEquals("家人甲", keys.homieList.get(0).nickname);
        assertEquals("normal", keys.homieList.get(0).status);
        assertTrue(keys.guestList.isEmpty());

        // a family key handed out as the share page does it: it waits for its receiver
        boolean[] handed = {false};
        keys.authManager.addAuthorizationUserByMobile(keys.vehicleId, "86", "13500002022", java.util.List.of("no_permissions"), "",
                System.currentTimeMillis() / 1000, -1, -1, "family_auth", (info, e) -> handed[0] = e == null && info.authId != null);
        await("the key is handed out", () -> handed[0]);
        VirtualKeyManagementActivity again = Robolectric.buildActivity(VirtualKeyManagementActivity.class, started).setup().get();
        await("both family keys are listed", () -> again.homieList.size() == 2);
        assertEquals("13500002022", again.homieList.get(1).mobile);
        assertEquals("waiting", again.homieList.get(1).status);
    }

    @Test
    public void theCloudAlbumTileOpensTheCarsPictures() throws Exception {
        owner.bindCar(VIN, "小蓝");
        owner.stub("stub/openStatusConfig", "{\"" + AppConfigUtils.CONFIG_KEY_CLOUD_ALBUM + "\":\"1\"}");
        owner.stub("stub/vehicle/media", "{\"vin\":\"" + VIN + "\",\"fileName\":\"front.jpg\",\"fileType\":\"image\"}");
        owner.stub("stub/vehicle/media", "{\"vin\":\"" + VIN + "\",\"fileName\":\"parking.mp4\",\"fileType\":\"video\"}");
        TelematicsMainFragment page = openCarPage();
        // the tile shows with the feature switch on and the car's album switched on
        await("the album tile is shown", () -> page.cloudAlbum.getParent() != null);
        find(page.cloudAlbum, "云相册").performClick();
        await("the album opens", () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CloudAlbumActivity.class.getName(), started.getComponent().getClassName());

        CloudAlbumActivity album = Robolectric.buildActivity(CloudAlbumActivity.class, started).setup().get();
        RecyclerView list = findList(album.getWindow().getDecorView());
        await("the pictures are listed", () -> list.getAdapter() != null && pictures((CloudDataAdapter) list.getAdapter()) == 2);
        assertTrue(owner.server.requests.contains("GET /api/1/app/album/media/list"));
    }

    @Test
    public void theCarListListsTheOwnersCarsAndShowsThePickedOne() throws Exception {
        owner.bindCar(VIN, "小蓝");
        owner.bindCar(OTHER_VIN, "小绿");
        openCarPage();
        // jump 133: the car list, as the React Native side opens it
        LocalPageNavigationHandler.handleMessage(main.get(), new LocalNavigationMessage.Builder().buildType(133).buildContent(new JsonObject()).build());
        await("the car list opens", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectCarActivity.class.getName(), started.getComponent().getClassName());
        SelectCarActivity list = Robolectric.buildActivity(SelectCarActivity.class, started).setup().get();
        SelectControllableCarNewListFragment cars = (SelectControllableCarNewListFragment) list.pagerAdapter.getItem(0);
        await("the cars are listed", () -> cars.getMAdapter() != null && cars.getMAdapter().getData().size() >= 2);
        // each car once, under the car model it was bound on
        assertEquals(2, cars.getMAdapter().getData().size());
        int green = -1;
        for (int i = 0; i < cars.getMAdapter().getData().size() && green < 0; i++) {
            if ("小绿".equals(cars.getMAdapter().getData().get(i).getName())) green = i;
        }
        assertTrue(green >= 0);

        cars.onItemClick(cars.getMAdapter(), cars.getRecyclerView(), green);
        assertTrue(list.isFinishing());
        // back on the car tab, which shows the car picked
        main.pause().resume();
        assertEquals("小绿", carPage(OTHER_VIN).tvTopBarTitle.getText().toString());
    }

    private static long pictures(CloudDataAdapter adapter) {
        // a header per month, then one entry holding that month's pictures
        return adapter.getData().stream().filter(d -> !d.isHeader).mapToLong(d -> d.getDataList().size()).sum();
    }

    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView found = findList(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
