/*
 * Shows a tire pressure value with a tag, colored by whether it is highlighted. setTirePressure
 * stores the values and applies them only once the child text views exist. The one-argument
 * constructor inflates the children at once, while the XML constructors leave that to
 * onFinishInflate, which replays any stored values.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.ec.R;

public class TirePressureTextView extends ConstraintLayout {
    private String pressure = null;
    /**
     * Boxed so it can be passed back into setTirePressure from onFinishInflate; it is set together
     * with pressure, so it is non-null whenever pressure is.
     */
    private Boolean highlighted = null;
    private TextView valueText;
    private TextView tagText;

    public void setTirePressure(String pressure, boolean highlighted) {
        this.pressure = pressure;
        this.highlighted = highlighted;
        // Not inflated yet: the values are applied in onFinishInflate
        if (valueText == null) {
            return;
        }
        valueText.setText(String.valueOf(pressure));
        // When highlighted, both value and tag use R.color.color_F97C34; otherwise the value takes
        // c_t1 and the tag c_t2.
        if (this.highlighted) {
            valueText.setTextColor(getResources().getColor(R.color.color_F97C34));
            tagText.setTextColor(getResources().getColor(R.color.color_F97C34));
        } else {
            valueText.setTextColor(getResources().getColor(R.color.c_t1));
            tagText.setTextColor(getResources().getColor(R.color.c_t2));
        }
    }

    public TirePressureTextView(@NonNull Context context) {
        super(context);
        // Made in code, so onFinishInflate never runs: the children are inflated here.
        inflate(context, R.layout.view_tire_pressure_bar, this);
        valueText = findViewById(R.id.text);
        tagText = findViewById(R.id.tag_bar);
    }

    /**
     * These constructors don't inflate: the children come from onFinishInflate, which runs when
     * this view is inflated from XML.
     */
    public TirePressureTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TirePressureTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TirePressureTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflated from XML: the child views are inflated here.
        inflate(getContext(), R.layout.view_tire_pressure_bar, this);
        valueText = findViewById(R.id.text);
        tagText = findViewById(R.id.tag_bar);

        // Replays a value set before the children existed; without this, a call made before
        // inflation would never show.
        if (pressure != null) {
            setTirePressure(pressure, highlighted);
        }
    }
}
