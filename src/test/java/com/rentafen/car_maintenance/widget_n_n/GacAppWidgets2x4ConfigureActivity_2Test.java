package com.rentafen.car_maintenance.widget_n_n;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.lanrifen.common.bean.DalvirenCarItemBean;
import com.rentafen.car_maintenance.data.ui.WidgetBean;
import com.rentafen.car_maintenance.utils.WidgetUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The configure screen opened again from another widget's settings button edits that widget. */
@RunWith(RobolectricTestRunner.class)
public class GacAppWidgets2x4ConfigureActivity_2Test {
    @Test
    public void aNewIntentEditsTheOtherWidget() {
        for (int id : new int[] {5, 7}) {
            WidgetUtils.INSTANCE.updateWidget(new WidgetBean(id, GacAppWidgets2x4_2.class, new DalvirenCarItemBean(), null, false, true, "GacAppWidgets2x4_2"));
        }
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), GacAppWidgets2x4ConfigureActivity_2.class);
        ActivityController<GacAppWidgets2x4ConfigureActivity_2> page = Robolectric.buildActivity(GacAppWidgets2x4ConfigureActivity_2.class,
                new Intent(settings).putExtra(WidgetUtils.INSTANCE.getACTIVITY_GO_SETTING(), 5)).setup();
        try {
            page.newIntent(new Intent(settings).putExtra(WidgetUtils.INSTANCE.getACTIVITY_GO_SETTING(), 7));
            assertEquals(7, page.get().mAppWidgetId);
            assertEquals(7, page.get().mWidgetBean.getWidgetId());
        } finally {
            page.pause().stop().destroy();
            WidgetUtils.INSTANCE.delWidget(5, GacAppWidgets2x4_2.class);
            WidgetUtils.INSTANCE.delWidget(7, GacAppWidgets2x4_2.class);
        }
    }
}
