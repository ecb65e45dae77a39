/*
 * Supplies the 3×2 size of the air-conditioner widget by swapping in a larger layout and reusing
 * all of the parent's helper setup and listener lifecycle. After the parent's initView creates the
 * helper, this class also gives the helper the wind-speed and temperature text views from the
 * larger layout.
 */
package net.fennora.sytaren.mirror.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.ec.R;
import net.fennora.custom.home.annotation.WidgetView;
import net.fennora.custom.home.enums.WidgetSizeType;

@WidgetView(key = "air_conditioner_32", title = "空调32", sizeTypes = {WidgetSizeType.S3_2})
public class WidgetAirConditioner3_2 extends WidgetAirConditioner {

    public WidgetAirConditioner3_2(@NonNull Context context) {
        super(context);
    }

    public WidgetAirConditioner3_2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetAirConditioner3_2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.widget_air_conditioner_3_2;
    }

    @Override
    public void initView() {
        super.initView();
        // The parent has just set the helper, so this guard only matters if that creation changes;
        // it keeps the extra views from being set on a null helper.
        if(this.airConditionerHelper == null) return;
        // Assigns the helper's public fields directly, which works because they are set before any
        // listener registration that happens in onDisplay or onResume.
        this.airConditionerHelper.wind_speed_text = findViewById(R.id.wind_speed_text);
        this.airConditionerHelper.temperature_text = findViewById(R.id.temperature_text);
    }
}
