/*
 * Contract for map setup that needs an Android Context, passed through initialize.
 */
package com.dalviren.map.api;

import android.content.Context;

public interface IMapConfiguration {

    void initialize(Context context);
}
