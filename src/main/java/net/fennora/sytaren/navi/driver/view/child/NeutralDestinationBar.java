/*
 * Shows a bar of four destination shortcuts (home, company, favorite, nearby) and passes taps on
 * them to one OnActionListener. All constructors lead to the three-argument one, which inflates
 * the layout, caches the dividers, icons and labels, and attaches handlers to each shortcut
 * container. Home and company report both taps and long presses, while favorite and nearby report
 * only taps. Each handler checks the listener for null when the event happens, so the listener can
 * be set or replaced at any time after construction. onThemeChanged uses the cached views, so it
 * must only run once construction has finished.
 */
package net.fennora.sytaren.navi.driver.view.child;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;

public class NeutralDestinationBar extends LinearLayout implements OnThemeChangedListener {
    /**
     * May be null, in which case every tap and long press is ignored; it is also assigned through
     * setActionListener.
     */
    public OnActionListener mActionListener;
    private View dividerLine1, dividerLine2, dividerLine3;
    private ImageView ivGoHome, ivGoCompany, ivFavorite, ivNearBy;
    private TextView tvGoHome, tvGoCompany, tvFavorite, tvNearBy;

    public NeutralDestinationBar(Context context) {
        this(context, null);
    }

    /**
     * Repaints the background, the three dividers and the four labels, and replaces each icon with
     * the theme's version of its drawable; the value named iconColor is applied to the label text,
     * not to the icons.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        setBackgroundColor(theme.color(R.color.C_CardList_BG));
        int splitLineColor = theme.color(R.color.C_List_Line);
        int iconColor = theme.color(R.color.C_Text_Main);
        dividerLine1.setBackgroundColor(splitLineColor);
        dividerLine2.setBackgroundColor(splitLineColor);
        dividerLine3.setBackgroundColor(splitLineColor);
        tvGoHome.setTextColor(iconColor);
        tvGoCompany.setTextColor(iconColor);
        tvFavorite.setTextColor(iconColor);
        tvNearBy.setTextColor(iconColor);
        ivGoHome.setImageDrawable(theme.drawable(getContext(), R.drawable.driver_icon_common_destination_home));
        ivGoCompany.setImageDrawable(theme.drawable(getContext(), R.drawable.driver_icon_common_destination_company));
        ivFavorite.setImageDrawable(theme.drawable(getContext(), R.drawable.driver_icon_common_destination_favorite));
        ivNearBy.setImageDrawable(theme.drawable(getContext(), R.drawable.driver_icon_common_destination_nearby));
    }

    /**
     * Replaces any earlier listener; passing null turns off all callbacks.
     */
    public void setActionListener(OnActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Tap callbacks for all four shortcuts; only home and company have long-press callbacks.
     */
    public interface OnActionListener {
        void onNearbyClick();

        void onHomeClick();

        void onCompanyClick();

        void onFavoriteClick();

        void onHomeLongClick();

        void onCompanyLongClick();
    }

    public NeutralDestinationBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NeutralDestinationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view as the root, so the findViewById calls below search the inflated
        // children; every id must exist in that layout, or the field stays null and onThemeChanged
        // fails on it.
        inflate(context, R.layout.view_neutral_destination_bar1, this);
        dividerLine1 = findViewById(R.id.line1);
        dividerLine2 = findViewById(R.id.line2);
        dividerLine3 = findViewById(R.id.line3);
        ivGoHome = findViewById(R.id.iv_go_home);
        ivGoCompany = findViewById(R.id.iv_go_company);
        ivFavorite = findViewById(R.id.iv_favorite);
        ivNearBy = findViewById(R.id.iv_nearby);
        tvGoHome = findViewById(R.id.tv_go_home);
        tvGoCompany = findViewById(R.id.tv_go_company);
        tvFavorite = findViewById(R.id.tv_favorite);
        tvNearBy = findViewById(R.id.tv_nearby);
        View houseLayout = findViewById(R.id.include_go_home);
        houseLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (mActionListener != null) {
                    mActionListener.onHomeClick();
                }
            }
        });
        // Returning true consumes the long press, even when no listener is set, so Android does
        // not also deliver a tap after it.
        houseLayout.setOnLongClickListener(view -> {
            if (mActionListener != null) {
                mActionListener.onHomeLongClick();
            }
            return true;
        });
        View companyLayout = findViewById(R.id.include_go_company);
        companyLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (mActionListener != null) {
                    mActionListener.onCompanyClick();
                }
            }
        });
        companyLayout.setOnLongClickListener(view -> {
            if (mActionListener != null) {
                mActionListener.onCompanyLongClick();
            }
            return true;
        });
        // Favorite and nearby get no long-click handler, so a long press on them keeps the default
        // view behaviour.
        View favoriteLayout = findViewById(R.id.include_favorite);
        favoriteLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (mActionListener != null) {
                    mActionListener.onFavoriteClick();
                }
            }
        });
        View nearbyLayout = findViewById(R.id.include_nearby);
        nearbyLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (mActionListener != null) {
                    mActionListener.onNearbyClick();
                }
            }
        });
    }
}
