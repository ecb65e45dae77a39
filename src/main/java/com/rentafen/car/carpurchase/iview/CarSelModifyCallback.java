/*
 * Callback pair for a selection modification, reporting success and completion as separate events.
 */
package com.rentafen.car.carpurchase.iview;

public interface CarSelModifyCallback {

    void onModifySuccess();

    void onModifyComplete();
}
