package com.lanrifen.common.burypoint;

/** Statistics reports under the name some pages use; see {@link BuryPointTracker}. */
public class BuryManager extends BuryPointTracker {
}
