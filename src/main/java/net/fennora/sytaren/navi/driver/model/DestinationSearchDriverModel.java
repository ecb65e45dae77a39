package net.fennora.sytaren.navi.driver.model;

import androidx.annotation.NonNull;

import net.fennora.sytaren.navi.driver.BaseMapDriver;

/**
 * Model of the phone map's destination search screen: the same route / show / search actions on
 * an address as the common-destination screen.
 */
public class DestinationSearchDriverModel extends CommonDestinationDriverModel {

    public DestinationSearchDriverModel(@NonNull BaseMapDriver driver) {
        super(driver);
    }
}
