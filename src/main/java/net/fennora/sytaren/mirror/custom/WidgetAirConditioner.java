/*
 * Lays out a 3×1 home-screen air-conditioner widget and hands its three switch views to an
 * AirConditionerViewHelper. The helper is built in initView, and the display and resume callbacks
 * register its listeners, while hide and pause unregister them. The helper field is public so that
 * a larger layout variant can attach more views to it after this setup runs.
 */
package net.fennora.sytaren.mirror.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.ec.R;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.view.AirConditionerViewHelper;
import net.fennora.custom.home.annotation.WidgetView;
import net.fennora.custom.home.base.BaseWidgetView;
import net.fennora.custom.home.enums.WidgetSizeType;

@WidgetView(key = "air_conditioner", title = "空调", sizeTypes = {WidgetSizeType.S3_1})
public class WidgetAirConditioner extends BaseWidgetView {

    // Stays null until initView runs, so every caller must check it, as the register and
    // unregister methods and the 3×2 subclass do.
    @Nullable public AirConditionerViewHelper airConditionerHelper;

    public WidgetAirConditioner(@NonNull Context context) {
        super(context);
    }

    public WidgetAirConditioner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetAirConditioner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.widget_air_conditioner;
    }

    @Override
    public void initView() {
        super.initView();
        // Clips this widget to a rounded rectangle whose corner radius comes from the r_2
        // dimension.
        OutlineProvider.clipRoundRect(this, getResources().getDimension(R.dimen.r_2));
        this.airConditionerHelper = new AirConditionerViewHelper();
        // The three ids must exist in whatever layout getLayoutRes returns, or findViewById passes
        // null to the helper.
        this.airConditionerHelper.setSwitchButton(findViewById(R.id.widget_a_c),findViewById(R.id.widget_air_in_loop),findViewById(R.id.widget_air_power));
    }

    // If the lifecycle fires before initView has created the helper, this call is a no-op instead
    // of a NullPointerException.
    public void registerListener(){
        if (this.airConditionerHelper != null) this.airConditionerHelper.registerListener();
    }
    public void unRegisterListener(){
        if (this.airConditionerHelper != null) this.airConditionerHelper.unRegisterListener();
    }

    @Override
    public void onDisplay() {
        super.onDisplay();
        // Becoming visible and resuming both register, and hiding and pausing both unregister, so
        // listeners are only attached while the widget is shown and active.
        this.registerListener();
    }

    @Override
    public void onHidden() {
        super.onHidden();
        this.unRegisterListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.unRegisterListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.registerListener();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
