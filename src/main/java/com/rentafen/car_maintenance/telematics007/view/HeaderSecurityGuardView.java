/*
 * A LinearLayout that inflates header_security_guard into itself when built, then calls initView
 * followed by initData, passing the Object-typed FeatureInfo argument only to initData.
 */
package com.rentafen.car_maintenance.telematics007.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.rentafen.car_maintenance.R;

public class HeaderSecurityGuardView extends LinearLayout {

    public Context mContext;


    public HeaderSecurityGuardView(Context context, Object FeatureInfo) {
        super(context);
        mContext = context;

        // Passing this as the root makes the inflated views direct children of this layout.
        LayoutInflater.from(context).inflate(R.layout.header_security_guard, this);

        initView();
        initData(context, FeatureInfo);
    }

    public final void initView() {


    }

    public final void initData(Context context, Object FeatureInfo) {

    }


}
