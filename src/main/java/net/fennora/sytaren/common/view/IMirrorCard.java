/*
 * An abstract card view identified by its IHomeType, created directly or by reflection from a
 * class name. Equality depends on the type: two distinct cards are equal when they share the same
 * non-null type, and APP cards must also share the same recorded string. The constructor calls
 * onCreate. The onCreate, onDestroy and onClickBlock hooks only log, and onResume and
 * onThemeChanged do nothing by default.
 */
package net.fennora.sytaren.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;

import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;

public abstract class IMirrorCard extends FrameLayout implements OnThemeChangedListener {

    public IMirrorCard(@NonNull Context context) {
        this(context, null);
    }

    public IMirrorCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMirrorCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // onCreate runs before subclass field initializers. Its log message calls toString and
        // then getCardType, so getCardType must not rely on subclass fields.
        onCreate();
    }

    /**
     * The named class needs a constructor taking only a Context. Any failure returns null after
     * printing the stack trace, including a missing class, a missing constructor, a constructor
     * that cannot be accessed, or a class that is not an IMirrorCard.
     */
    public static IMirrorCard createCardByFullName(Context context, String fullName) {
        try {
            Class<?> cardClz = Class.forName(fullName);
            Constructor<?> constructor = cardClz.getDeclaredConstructor(Context.class);
            return (IMirrorCard) constructor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public abstract IHomeType getCardType();

    public void onCreate() {
        L.d("IMirrorCard", " new instance " + this.toString());
    }

    @CallSuper
    public void onDestroy() {
        L.d("IMirrorCard", "onDestroy " + this.toString());
    }

    public void onClickBlock() {
        L.d("IMirrorCard", "onClickBlock: " + getCardType() + " ," + getRecordedString());
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IMirrorCard)) {
            return false;
        }
        // A card with a null type equals only itself, since the identity check above is the only
        // way to return true.
        if (getCardType() == null) {
            return false;
        }
        IMirrorCard card = (IMirrorCard) obj;
        if (card.getCardType() == null) {
            return false;
        }
        if (getCardType() != card.getCardType()) {
            return false;
        }
        // For APP cards the recorded string separates cards of the same type. For example, two APP
        // cards are equal only when their recorded strings match; cards of any other type are
        // equal just by sharing it.
        if (getCardType() == IHomeType.APP) {
            return getRecordedString().equals(card.getRecordedString());
        }
        return true;
    }

    @Nullable
    public String getPackageName() {
        return null;
    }

    /**
     * A null card type is logged as an error and replaced by NONE, so this always returns a type
     * value and never throws on a missing type.
     */
    public String getRecordedString() {
        IHomeType cardType = getCardType();
        if (cardType == null) {
            L.e("IMirrorCard", "error getCardType = null");
            cardType = IHomeType.NONE;
        }
        return cardType.getValue();
    }

    public void onResume() {

    }

    @Override
    public void onThemeChanged(Theme theme) {

    }

    @Override
    public String toString() {
        return "IMirrorCard{" +
                "getRecordedString = " + getRecordedString() +
                '}';
    }
}
