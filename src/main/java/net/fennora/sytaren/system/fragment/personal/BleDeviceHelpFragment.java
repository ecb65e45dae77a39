package net.fennora.sytaren.system.fragment.personal;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.system.R;

/**
 * Help page of the Bluetooth accessories: how to pair the steering-wheel remote (type 0, the
 * default) or the tyre-pressure sensors (argument "type" = 1). Tapping the title goes back.
 */
public class BleDeviceHelpFragment extends BaseFragment {
    public static final int TYPE_WRC = 0;
    public static final int TYPE_TPMS = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int type = getArguments() != null ? getArguments().getInt("type", TYPE_WRC) : TYPE_WRC;
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(inflater.getContext());
        title.setText(type == TYPE_TPMS ? R.string.ble_device_help_tpms_title : R.string.ble_device_help_wrc_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        title.setPadding(pad, pad, pad, pad);
        title.setOnClickListener(v -> processBack());
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(inflater.getContext());
        TextView content = new TextView(inflater.getContext());
        content.setText(type == TYPE_TPMS ? R.string.ble_device_help_tpms_content : R.string.ble_device_help_wrc_content);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.setPadding(pad, 0, pad, pad);
        scroll.addView(content);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "BleDeviceHelpFragment";
    }
}
