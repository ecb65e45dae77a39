/*
 * Builds in code a full-width header row for a RecyclerView that shows a white searching label,
 * vertically centered and padded on the left. Because it is an OmitTextView, the label gets
 * animated trailing dots once it is attached.
 */
package net.fennora.sytaren.system.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.fennora.sytaren.system.R;

public class DeviceScanHeaderView extends OmitTextView {
    public DeviceScanHeaderView(@NonNull Context context) {
        super(context);
        Resources resources = context.getResources();
        int leftPadding = (int) resources.getDimension(R.dimen.x54);
        int height = (int) resources.getDimension(R.dimen.x120);
        int textSize = (int) resources.getDimension(R.dimen.x42);
        // -1 is MATCH_PARENT for the width, and the height comes from a dimension in pixels.
        setLayoutParams(new RecyclerView.LayoutParams(-1, height));
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(leftPadding, 0, 0, 0);
        setTextColor(Color.WHITE);
        // getDimension returns pixels, so the size is applied in px units.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setText(R.string.ble_searing);
    }
}
