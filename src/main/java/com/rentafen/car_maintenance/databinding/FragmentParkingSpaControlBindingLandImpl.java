package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the layout-land variant of fragment_parking_spa_control. The land layout is not in
 * the repo; it is taken to carry the same bound views, slots and expressions as the port one, so
 * the port binding's work is reused as it stands.
 */
public class FragmentParkingSpaControlBindingLandImpl extends FragmentParkingSpaControlBindingPortImpl {

    public FragmentParkingSpaControlBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
