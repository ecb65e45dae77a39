package net.fennora.sytaren.common.base.touchEvent;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The actions a {@link TouchEvent} may carry: up, down or move. */
@IntDef({TouchEvent.A_UP, TouchEvent.A_DOWN, TouchEvent.A_MOVE})
@Retention(RetentionPolicy.SOURCE)
public @interface ValidTouchAction {
}
