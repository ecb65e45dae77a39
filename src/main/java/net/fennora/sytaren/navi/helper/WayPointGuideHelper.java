/*
 * Shows the waypoint guide on the map page when a stored preference flag allows it.
 * checkWayPointGuide reads the flag and, if it is set, inflates the guide layout and wires its
 * action and close views. It then hands the view to the driver held by the base helper for
 * display. Tapping either view stores the flag as false and asks that driver to dismiss the guide,
 * so later checks return false without inflating anything.
 */
package net.fennora.sytaren.navi.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.BaseMapDriver;
import net.fennora.sytaren.utils.SpUtil;

public class WayPointGuideHelper extends BaseMapHelper {
    private View guideView;
    private View actionView;
    private ImageView closeView;

    public WayPointGuideHelper(@NonNull NewMapView newMapView) {
        super(newMapView);
    }

    @Override
    public void init() {

    }

    /**
     * Returns true whenever the flag reads true, and false otherwise. True is passed as the
     * default, so the guide keeps being built until a tap stores false.
     */
    public boolean checkWayPointGuide() {
        boolean isShow = SpUtil.getBoolean(mActivity, "SHOW_WAYPOINT_GUIDE", true);
        if (isShow) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            guideView = inflater.inflate(R.layout.general_way_point_guide_view, new FrameLayout(mActivity));
            actionView = guideView.findViewById(R.id.ll_offline_map_action);
            closeView = guideView.findViewById(R.id.iv_offline_map_close);
            actionView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Storing false before dismissing means the next check skips the guide even if
                    // the driver is absent.
                    SpUtil.put(mActivity, "SHOW_WAYPOINT_GUIDE", Boolean.FALSE);
                    // The driver is read into a local once, so the null check and the call use the
                    // same reference.
                    final BaseMapDriver driver = mDriver;
                    if (driver != null) {
                        driver.onDismissWayPointGuide();
                    }
                }
            });
            closeView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    SpUtil.put(mActivity, "SHOW_WAYPOINT_GUIDE", Boolean.FALSE);
                    final BaseMapDriver driver = mDriver;
                    if (driver != null) {
                        driver.onDismissWayPointGuide();
                    }
                }
            });
            // True is still returned when no driver is present, although nothing is then
            // displayed.
            final BaseMapDriver driver = mDriver;
            if (driver != null) {
                driver.onDisplayWayPointPage(guideView);
            }
            return true;
        }
        return false;
    }
}
