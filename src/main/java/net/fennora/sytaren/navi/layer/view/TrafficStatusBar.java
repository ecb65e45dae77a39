/*
 * Wraps an AMap TmcBarView traffic bar and a car marker, both inflated from
 * view_mirror_trafficbar. Each update call gives the bar the route's traffic status list and total
 * length, attaches the car view, moves the cursor to tmcCursorPos and forces a redraw. Any
 * Throwable raised along the way is printed and not rethrown.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.view.TmcBarView;

import java.util.List;

import net.fennora.sytaren.navi.R;

public class TrafficStatusBar extends FrameLayout {


    private TmcBarView tmcBarView;
    private ImageView carView;

    public TrafficStatusBar(@NonNull Context context) {
        this(context, null);
    }

    public TrafficStatusBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrafficStatusBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_mirror_trafficbar, this);
        tmcBarView = findViewById(R.id.navi_sdk_apiTmcBarView);
        carView = findViewById(R.id.navi_sdk_apiTmcBarCar);
    }

    public void update(int allLength, int tmcCursorPos, List<AMapTrafficStatus> statusList){
        try {
            tmcBarView.setData(statusList, allLength);
            tmcBarView.setCarView(carView);
            tmcBarView.setCursorPos(tmcCursorPos);
            tmcBarView.invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
