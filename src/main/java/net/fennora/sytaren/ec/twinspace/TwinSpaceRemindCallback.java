package net.fennora.sytaren.ec.twinspace;

import java.util.List;

/** The reminder sizes the user can choose from. */
public interface TwinSpaceRemindCallback {
    void onTwinSpaceRemindList(List<TwinSpaceRemind> list);
}
