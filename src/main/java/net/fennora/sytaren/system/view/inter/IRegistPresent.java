package net.fennora.sytaren.system.view.inter;

import net.fennora.sytaren.system.present.BasePresent;

/**
 * A page that creates and registers its presenter when asked.
 */
public interface IRegistPresent {
    void registPresent();

    /** The page's presenter, created if needed. */
    BasePresent getPresent();
}
