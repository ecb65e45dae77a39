package net.fennora.sytaren.config;

/**
 * Keys and pages of the EasyRide build. It is a two-wheeler build grouped with moto everywhere
 * (Config.isMotoOrEasyRide), so it takes the moto values.
 */
public class EasyRideParams extends MotoParams {
}
