/*
 * Inflates the security-guard header layout into this LinearLayout during construction, then runs
 * initViews followed by bindData with the context and check-up object passed to the constructor.
 */
package com.rentafen.car.telematics.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.rentafen.car.LayoutRes;

public class HeaderSecurityGuardView extends LinearLayout {
    public HeaderSecurityGuardView(Context context, Object securityGuardCheckUp) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutRes.header_security_guard,this);
        initViews();
        bindData(context, securityGuardCheckUp);
    }

    public final void initViews() {
    }

    public final void bindData(Context context, Object securityGuardCheckUp) {
    }
}
