package net.fennora.sytaren.bridge;

import android.content.Context;
import net.fennora.sytaren.common.home.IHomeType;

/** Makes the home cards that only the host app provides. */
public interface HomeCardBridgeInterface {
    Object createCard(Context context, IHomeType type);
}
