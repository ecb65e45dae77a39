/*
 * Keeps one orientation flag that is shared by every mirror card. setLand writes the flag and logs
 * it, and isLand reads it back. The constructors only pass their arguments on to IMirrorCard.
 */
package net.fennora.sytaren.mirror.vm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.utils.L;

public abstract class IVmMirrorCard extends IMirrorCard {

    /**
     * The flag is static, so a change made through any card or caller is seen by all of them. It
     * stays false until setLand is called.
     */
    private static boolean land = false;

    public static boolean isLand() {
        return land;
    }

    public static void setLand(boolean land) {
        IVmMirrorCard.land = land;
        L.d("IVmMirrorCard", "setLand: " + land);
    }

    public IVmMirrorCard(@NonNull Context context) {
        super(context);
    }

    public IVmMirrorCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IVmMirrorCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
