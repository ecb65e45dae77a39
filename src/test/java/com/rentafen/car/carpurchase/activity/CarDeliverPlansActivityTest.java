package com.rentafen.car.carpurchase.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanrifen.nioapp.testing.BackEnd;
import com.rentafen.car.R;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An order's delivery plans (jump 38): the owner picks home delivery, fills in the address and hands the plan in on
 * the final page; opened again, the page shows the plan handed in instead of the plans to pick from.
 */
@RunWith(RobolectricTestRunner.class)
public class CarDeliverPlansActivityTest {
    private BackEnd back;

    @Before
    public void start() throws Exception {
        back = BackEnd.start();
        BackEnd.signIn("13500003801");
    }

    @After
    public void stop() {
        back.stop();
    }

    @Test
    public void aPlanHandedInShowsAsHandedInWhenReopened() throws Exception {
        back.stub("/stub/deliverPlans", "{\"carOrderBaseId\":\"9001\",\"userType\":2,\"carUserPhone\":\"13500003801\",\"carUserName\":\"张三\","
                + "\"plans\":[{\"id\":3,\"planName\":\"送车上门服务\"}],\"car\":{\"carVersion\":\"A06\",\"carColor\":\"极地白\",\"carImage\":\"\"}}");
        CarDeliverPlansActivity plans = BackEnd.open(CarDeliverPlansActivity.class, 38, Map.of("carOrderBaseId", "9001"));
        RecyclerView list = plans.findViewById(R.id.recyclerView);
        BackEnd.await("the plans", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_bg).performClick();
        Intent fill = shadowOf(plans).getNextStartedActivity();
        CarDeliverFillActivity form = Robolectric.buildActivity(CarDeliverFillActivity.class, fill).setup().get();
        ((TextView) form.findViewById(R.id.et_address)).setText("天河路1号");
        form.findViewById(R.id.tvCommit).performClick();
        Intent[] next = new Intent[1];
        BackEnd.await("the final page", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        CarDeliverFinalPlansActivity last = Robolectric.buildActivity(CarDeliverFinalPlansActivity.class, next[0]).setup().get();
        BackEnd.await("the plan to hand in", () -> "交付地点：天河路1号".equals(text(last, R.id.tvLocation)));
        last.findViewById(R.id.tvCommit).performClick();
        BackEnd.answerAlert(last, R.id.tvRight);
        BackEnd.await("the plan handed in", () -> "已提交交付方案".equals(text(last, R.id.tvCommit)));

        CarDeliverPlansActivity again = BackEnd.open(CarDeliverPlansActivity.class, 38, Map.of("carOrderBaseId", "9001"));
        BackEnd.await("the plan handed in, reopened", () -> "已提交交付方案".equals(text(again, R.id.tvCommit)));
        assertEquals("交付地点：天河路1号", text(again, R.id.tvLocation));
    }

    /** The text of a page's view, once the page shows it. */
    private static String text(android.app.Activity page, int id) {
        TextView view = page.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
