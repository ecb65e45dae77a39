/*
 * Declares four accessors, each returning a non-null handle to one native library binding;
 * TxzEngineAdapter answers all four with inert stubs.
 */
package net.fennora.sytaren.speech.engine;

import androidx.annotation.NonNull;

import net.fennora.sytaren.speech.iflytek.tmp.ITmplibissmvw;
import net.fennora.sytaren.speech.iflytek.tmp.ITmplibissse;
import net.fennora.sytaren.speech.iflytek.tmp.ITmplibisssr;
import net.fennora.sytaren.speech.iflytek.tmp.ITmplibisstts;

public interface IFlytekEngineInterface {

    @NonNull
    ITmplibissmvw libissmvw();

    @NonNull
    ITmplibissse libissse();

    @NonNull
    ITmplibisssr libisssr();

    @NonNull
    ITmplibisstts libisstts();
}
