/*
 * Gives the surface helper access to the View that hosts it.
 */
package com.galtator.sdk.view;

import android.view.View;

public interface VMOSSurfaceBridge {
    View getView();
}
