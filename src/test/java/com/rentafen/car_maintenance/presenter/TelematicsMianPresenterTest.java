package com.rentafen.car_maintenance.presenter;

import static org.junit.Assert.assertEquals;

import com.lanrifen.nioapp.testing.BackEnd;
import com.rentafen.car_maintenance.telematics007.iview.ITelematicsMaintView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main page's car part asks whether the power service (charging pile service) is open. */
@RunWith(RobolectricTestRunner.class)
public class TelematicsMianPresenterTest {
    private BackEnd backEnd;

    @Before
    public void start() throws Exception {
        backEnd = BackEnd.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void thePowerServiceIsShownOpenOnlyOnceTheServerOpensIt() throws Exception {
        backEnd.signIn("13700008881");
        List<Object[]> told = new ArrayList<>();
        TelematicsMianPresenter presenter = new TelematicsMianPresenter();
        presenter.setVM(BackEnd.page(ITelematicsMaintView.class, told), RuntimeEnvironment.getApplication());
        presenter.onCheckChargingPileIsOpen();
        assertEquals(false, BackEnd.told(told, "onCheckChargingPileIsOpen"));

        backEnd.stub("/stub/powerService", "{\"open\":true}");
        presenter.onCheckChargingPileIsOpen();
        assertEquals(true, BackEnd.told(told, "onCheckChargingPileIsOpen"));
    }
}
