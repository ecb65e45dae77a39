package net.fennora.sytaren.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Container of the member row on the walkie-talkie settings screen (rl_member_parent); a click on
 * it opens the member list.
 */
public class MemberParentLayout extends RelativeLayout {
    public MemberParentLayout(@NonNull Context context) {
        super(context);
    }

    public MemberParentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberParentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
