package com.quariria.key.security.pair.code;

/**
 * Derives the BLE pairing code from the 4 random bytes the vehicle sends in its pair-state frame.
 *
 * The vehicle computes the same code on its side, so the derivation is part of the vehicle
 * protocol; the repository does not hold it, and no derivation is invented here. calculate refuses
 * with an exception, which PairManager catches, logging it and keeping the previous pair code.
 */
public final class PairCodeCalculator {

    private PairCodeCalculator() {
    }

    public static int calculate(byte[] random) {
        throw new UnsupportedOperationException("pair code derivation is not held in this repository");
    }
}
