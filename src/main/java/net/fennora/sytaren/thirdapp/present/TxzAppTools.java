package net.fennora.sytaren.thirdapp.present;

import net.fennora.sytaren.speech.inter.IBaseController;

/**
 * App tools handed to the TXZ voice engine by the third-app slaver (opening and closing apps by
 * voice go through the slaver itself). The TXZ engine is not part of this build, so this holds no
 * engine state.
 */
public class TxzAppTools implements IBaseController {

    /** A new voice session; there is no engine state to reset. */
    public void newSession() {
    }
}
