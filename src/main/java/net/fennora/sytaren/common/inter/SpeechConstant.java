/*
 * Gathers speech-related constants and two base classes for list items. FROM_* values are single
 * bits for where a speech request came from, SHOW_SPEECH_* values pick a display mode, and
 * CustomItemType bits classify items. ItemEntry supplies an entry's text, drawable and extra data.
 * CustomItem binds an entry to a View and reports its type, which isMapType tests bit by bit.
 */
package net.fennora.sytaren.common.inter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.MainApplication;

public interface SpeechConstant {

    /**
     * FROM_* values are distinct powers of two (1, 2, 4, 8, 16), and FROM_DEFAULT is 0, so they
     * can be combined with | and tested with &.
     */
    @IntDef({FROM_DEFAULT, FROM_PHONE, FROM_VIRTUAL_SCREEN, FROM_MVW, FROM_KEY_CONTROL, FROM_WRC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SpeechFrom {}

    /**
     * An annotation whose nested constants are the type bits 1, 2, 4 and 8; FROM_DEFAULT, which is
     * 0, is also accepted.
     */
    @IntDef({FROM_DEFAULT, CustomItemType.ITEM_TYPE_DEFAULT, CustomItemType.ITEM_TYPE_NAV, CustomItemType.ITEM_TYPE_UPDATE_HOME, CustomItemType.ITEM_TYPE_UPDATE_COMPANY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomItemType {
        int ITEM_TYPE_DEFAULT = 1;

        int ITEM_TYPE_NAV = 1 << 1;

        int ITEM_TYPE_UPDATE_HOME = 1 << 2;

        int ITEM_TYPE_UPDATE_COMPANY = 1 << 3;
    }

    @IntDef({SHOW_SPEECH_FROM_ONE_SHOT, SHOW_SPEECH_FROM_NAVI_SEARCH,SHOW_SPEECH_FROM_QQ_MUSIC_SEARCH, SHOW_SPEECH_BY_DEFAULT, SHOW_SPEECH_HOME_ADDRESS, SHOW_SPEECH_COMPANY_ADDRESS, SHOW_SPEECH_FROM_XMLY, SHOW_SPEECH_FROM_MAIN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowSpeechType {}

    public static final int FROM_DEFAULT = 0;

    public static final int FROM_PHONE = 1;

    public static final int FROM_VIRTUAL_SCREEN = 1 << 1;

    public static final int FROM_MVW = 1 << 2;

    public static final int FROM_KEY_CONTROL = 1<< 3;

    public static final int FROM_WRC = 1 << 4;

    int SHOW_SPEECH_BY_DEFAULT = -1;

    int SHOW_SPEECH_FROM_WX = -2;

    int SHOW_SPEECH_FROM_NAVI_SEARCH = -4;

    int SHOW_SPEECH_FROM_QQ_MUSIC_SEARCH = -3;

    /**
     * 1 << 31 overflows to Integer.MIN_VALUE, so it cannot collide with the small negative codes
     * or with SHOW_SPEECH_FROM_ONE_SHOT, which is 32.
     */
    int SHOW_SPEECH_RESET = 1 << 31;

    int SHOW_SPEECH_FROM_MAIN = -100;

    int SHOW_SPEECH_FROM_ONE_SHOT = 1<< 5;

    int SHOW_SPEECH_FROM_XMLY = -7;

    int SHOW_SPEECH_HOME_ADDRESS = -5;

    int SHOW_SPEECH_COMPANY_ADDRESS = -6;

    /**
     * Not a compile-time constant: it is read from a string resource when the interface is first
     * initialized. MainApplication.getInstance() must already return the application by that time.
     */
    String DEFAULT_WVW_WORDS = MainApplication.getInstance().getString(R.string.default_wvw_word);

    abstract class ItemEntry implements Serializable {

        public abstract String getTitle();

        public abstract @Nullable  String getDescription();

        public abstract @Nullable String getSubTitle();

        public abstract @Nullable Drawable getDrawable(ImageView iv);

        public boolean hasDrawable(final int layoutRes) {
            return false;
        }

        /**
         * The spoken text defaults to the title; override this to speak something else.
         */
        public String ttsContent() {
            return getTitle();
        }


        public Bundle extra;

    }

    abstract class CustomItem implements Serializable {
        public abstract @Nullable View bindView(Context context, ItemEntry data, int position, View convertView);

        public String keyWords;

        public int getCustomItemType() {
            return CustomItemType.ITEM_TYPE_DEFAULT;
        }

        /**
         * True when any of the NAV, UPDATE_HOME or UPDATE_COMPANY bits is set. The default type 1
         * gives false, while 2 | 4 = 6 gives true, since 6 & 2 == 2.
         */
        public boolean isMapType() {
            return
                    (getCustomItemType() & CustomItemType.ITEM_TYPE_NAV) == CustomItemType.ITEM_TYPE_NAV ||
                    (getCustomItemType() & CustomItemType.ITEM_TYPE_UPDATE_HOME) == CustomItemType.ITEM_TYPE_UPDATE_HOME ||
                    (getCustomItemType() & CustomItemType.ITEM_TYPE_UPDATE_COMPANY) == CustomItemType.ITEM_TYPE_UPDATE_COMPANY;
        }

        public void setSelectIndex(int selectIndex) {
        }

        public Drawable getMirrorItemBackGroundColor(@NonNull Context context) {
            return context.getResources().getDrawable(R.drawable.selector_mirror_center);
        }

        public @ColorInt int getMirrorItemSelectedColor(@NonNull Context context) {
            return context.getResources().getColor(R.color.color_2196f3);
        }

    }
}
