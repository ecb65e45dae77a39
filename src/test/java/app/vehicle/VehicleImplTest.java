package app.vehicle;

import static com.lanrifen.stubserver.CarOwner.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import app.config.cert.CertificateFiles;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.stubserver.CarOwner;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleControlCallback;
import com.pribenia.megasdk.entity.http.response.UserInfo;
import com.rentafen.car.modularity.CarHomeFragment;
import com.rentafen.car_maintenance.view.fragment.telematics.car007.TelematicsMainFragment;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Remote commands of a signed-in owner's car, sent through the vehicle SDK to the vehicle cloud. */
@RunWith(RobolectricTestRunner.class)
public class VehicleImplTest {
    private static final String VIN = "LDP95H961PE300161";
    private CarOwner owner;
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        owner = CarOwner.signIn("13500001616");
    }

    @After
    public void signOut() {
        if (main != null) main.pause().stop().destroy();
        owner.close();
    }

    /** A command's callback as the car pages hand it: what it was told last. */
    private static final class Result implements MegaVehicleControlCallback {
        volatile boolean done;
        volatile boolean sent;
        volatile MegaException error;

        @Override public void done(MegaException e) { error = e; done = true; }
        @Override public void onSendToCloud() { sent = true; }
        @Override public void onPublished() { }
        @Override public void onRunning() { }
    }

    /** The car of the car tab's page (the vehicle cloud's page), once it shows the car's state. */
    private MegaVehicle openCar() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_index", 102)).setup();
        CarHomeFragment tab = (CarHomeFragment) main.get().pagerAdapter.getItem(2);
        Fragment[] page = new Fragment[1];
        await("the car page shows the car's state", () -> (page[0] = tab.getChildFragmentManager()
                .findFragmentById(com.lanrifen.nioapp.R.id.car_root)) instanceof TelematicsMainFragment
                && ((TelematicsMainFragment) page[0]).mMegaVehicle != null
                && ((TelematicsMainFragment) page[0]).mMegaVehicleStatus != null);
        return ((TelematicsMainFragment) page[0]).mMegaVehicle;
    }

    /** An anti-theft request the cloud refuses ends that command: the next command is sent to the cloud. */
    @Test
    public void aRefusedAntiTheftRequestLetsTheNextCommandGo() throws Exception {
        owner.bindCar(VIN, "小蓝");
        MegaVehicle car = openCar();
        // the owner has verified the PIN: the certificate the cloud hands for it is stored
        File certificate = new File(CertificateFiles.getCertificatePath(UserInfo.getInstance().userId));
        Files.write(certificate.toPath(), new byte[]{1});

        Result antiTheft = new Result();
        car.antiTheft(antiTheft);
        await("the anti-theft request is answered", () -> antiTheft.done);
        assertNotNull(antiTheft.error);

        Result findMe = new Result();
        car.findMe(findMe);
        await("the find-me command is sent or refused", () -> findMe.sent || findMe.done);
        assertNull("find-me refused: " + (findMe.error == null ? "" : findMe.error.toString()), findMe.error);
    }
}
