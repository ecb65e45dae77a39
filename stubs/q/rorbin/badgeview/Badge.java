// Stand-in for BadgeView (q.rorbin.badgeview): a small count or dot drawn on a corner of another view.
package q.rorbin.badgeview;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface Badge {

    /** n > 0 shows n, -1 shows a plain dot, 0 hides the badge. */
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    /** Shows this text instead of a number; "" shows a dot, null (with number 0) hides the badge. */
    Badge setBadgeText(String badgeText);

    String getBadgeText();

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeBackgroundColor(int color);

    Badge stroke(int color, float width, boolean isDpValue);

    Badge setBadgeBackground(Drawable drawable);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    /** A combination of Gravity.START/END/CENTER_HORIZONTAL and TOP/BOTTOM/CENTER_VERTICAL. */
    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** The same offset on both axes. */
    default Badge setGravityOffset(float offset, boolean isDpValue) {
        return setGravityOffset(offset, offset, isDpValue);
    }

    /** Puts the badge over target; the target is wrapped in a frame that also holds the badge. */
    Badge bindTarget(View target);
}
