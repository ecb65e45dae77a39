package com.rentafen.car.carpurchase.activity;

import static com.lanrifen.nioapp.testing.BackEnd.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lanrifen.nioapp.testing.BackEnd;
import com.rentafen.car.R;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A car order's detail (jump 27): an order with its deposit to pay is cancelled there for a reason the user picks. */
@RunWith(RobolectricTestRunner.class)
public class CarBigOrderDetailActivityTest {
    private BackEnd back;

    @Before
    public void signIn() throws Exception {
        back = BackEnd.start();
        back.signIn("13600000027");
    }

    @After
    public void stop() {
        back.stop();
    }

    @Test
    public void anOrderCancelledForAReasonShowsCancelled() throws Exception {
        back.stub("/stub/carCancelReasons", "[{\"cancleId\":1,\"cancleRemark\":\"价格原因\"},{\"cancleId\":2,\"cancleRemark\":\"暂不需要\"}]");
        back.stub("/stub/carOrderDetails", "{\"orderId\":\"9027\",\"status\":20,\"provinceName\":\"广东省\",\"cityName\":\"广州市\",\"deliverCityName\":\"广州市\",\"deliverMsg\":\"\",\"orderStatusTitle\":\"待支付定金\",\"carData\":{\"seriesName\":\"A06\"},"
                + "\"carPriceData\":{},\"financialSolutionData\":{},\"payData\":{},\"interactionData\":{},\"balanceData\":{},\"plannerData\":{},"
                + "\"contractData\":{},\"evaluationData\":{},\"statusList\":[]}");
        CarBigOrderDetailActivity page = BackEnd.open(CarBigOrderDetailActivity.class, 27, Map.of("id", "9027", "carOrderType", "1"));
        // the user refuses the location the page asks for (it then loads without a position)
        page.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        TextView status = page.findViewById(R.id.tv_pay_status);
        await("the order waits for its deposit", () -> "待支付定金".contentEquals(status.getText()));

        page.findViewById(R.id.tv_change_pay_plan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        RecyclerView reasons = dialog.getDialog().findViewById(R.id.recycler_view);
        assertEquals(2, reasons.getAdapter().getItemCount());
        reasons.getChildAt(1).performClick();
        View confirm = dialog.getDialog().findViewById(R.id.tv_confirm);
        confirm.performClick();
        await("the order is cancelled", () -> "订单已取消".contentEquals(status.getText()));
    }
}
