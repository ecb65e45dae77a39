/*
 * Holds shared constants: a string key for a successful car model vote, plus the colour, alpha,
 * radius and elevation values used for shadows.
 */
package com.rentafen.car.carpurchase.constants;

public class CarConstantUtil {

    public final static String CAR_MODEL_VOTE_SUCCESS = "car_model_vote_success";

    public final static float SHADOW_COLOR_ALPHA = 0.3f;
    public final static int SHADOW_COLOR = 0xff195b4c;
    public final static float SHADOW_RADIUS = 4f;
    public final static float SHADOW_ELEVATION = 7f;

    public final static float SHADOW_RADIUS_10 = 10f;
    public final static float SHADOW_ELEVATION_AMALL = 5f;
}
