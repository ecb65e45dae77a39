package net.fennora.sytaren.ec.twinspace;

import java.util.List;

/** Power state of the twin space. */
public interface TwinSpaceRunStatusCallback {
    void onPowerOnStart();

    void onPowerOnComplete(List<TwinSpaceApp> appList);

    void onPowerOnError();

    void onPowerOff();
}
