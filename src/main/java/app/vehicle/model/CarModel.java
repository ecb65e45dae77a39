/*
 * Enumerates car models, each holding a name string; OTHER's name is the lowercase "other".
 */
package app.vehicle.model;

/**
 * Model Type.
 */
public enum CarModel {
    ES8("ES8"),
    GN01("GN01"),
    OTHER("other");

    private String name;

    CarModel(String name) {
        this.name = name;
    }
}
