package com.lanrifen.commonservice.car.page;

import androidx.fragment.app.Fragment;

import kotlinx.coroutines.flow.Flow;

/**
 * The car side of the car home page (CarHomePage): the controllable cars and the page of one car.
 */
public interface ICarHomeControl {
    /** vin of the car shown last time, or "" when none. */
    String getLastCarId();

    /** Reloads every car model's list; emits once when all are done. */
    Flow<Object> updateCars();

    boolean hasControllableCar();

    boolean carExist(String vinCode);

    /** Shows the page of that car (the first car when null); false when no model can show it. */
    boolean showCar(String vinCode);

    void bindHostFragment(Fragment fragment, int rootId);

    void logOut();
}
