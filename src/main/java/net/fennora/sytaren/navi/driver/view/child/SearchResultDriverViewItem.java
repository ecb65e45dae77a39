/*
 * Shows one search result as a row with the address name, district, distance, a favorite icon and
 * a navigation action, and has three separate tap targets that report to one OnActionListener. set
 * binds the address and its list position, and the handlers read these fields when a tap happens,
 * so set must run before the first tap. The checked flag only changes colors: setChecked stores it
 * and repaints through onThemeChanged with ThemeManager's map theme, while isChecked returns false
 * regardless and toggle does nothing. The favorite handler reports the old favorite state and then
 * flips it on the address and the icon.
 */
package net.fennora.sytaren.navi.driver.view.child;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class SearchResultDriverViewItem extends RelativeLayout implements Checkable, OnThemeChangedListener {
    private SearchAddress address;
    /**
     * Index supplied by the caller through set, passed back unchanged in every callback.
     */
    private int position;

    private OnActionListener actionListener;

    private ImageView favoriteIcon;
    private View dividerLine;
    private TextView addressNameText;
    private TextView districtText;
    private LinearLayout navigationLayout;
    private ImageView navigationIcon;
    private TextView navigationText;
    private TextView distanceText;

    private boolean checked;

    public SearchResultDriverViewItem(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Static accessors that read the given item's fields directly.
     */
    public static OnActionListener getActionListenerOf(SearchResultDriverViewItem driverViewItem) {
        return driverViewItem.actionListener;
    }

    public static SearchAddress getAddressOf(SearchResultDriverViewItem driverViewItem) {
        return driverViewItem.address;
    }

    public static int getPositionOf(SearchResultDriverViewItem driverViewItem) {
        return driverViewItem.position;
    }

    public static ImageView getFavoriteIconOf(SearchResultDriverViewItem driverViewItem) {
        return driverViewItem.favoriteIcon;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void setChecked(boolean checked) {
        // Stored before the repaint, since onThemeChanged reads it to choose the colors and the
        // icon.
        this.checked = checked;
        onThemeChanged(ThemeManager.get().getMapTheme());
    }

    @Override
    public void toggle() {

    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Only the address name, the navigation label and the navigation icon depend on the
        // checked flag; the background, district, distance and divider colors depend only on the
        // theme.
        setBackgroundColor(theme.color(R.color.C_Sysmode_Bg));
        if (checked) {
            addressNameText.setTextColor(theme.color(R.color.C_Text_Focus));
            navigationText.setTextColor(theme.color(R.color.C_Text_Focus));
            // A fixed resource, so the checked icon does not follow the theme, unlike the
            // unchecked one.
            navigationIcon.setImageResource(R.drawable.ic_map_poi_navi_checked);
        } else {
            addressNameText.setTextColor(theme.color(R.color.C_SysmodeText_Main));
            navigationText.setTextColor(theme.color(R.color.C_SysmodeText_Main));
            navigationIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_map_poi_navi));
        }
        districtText.setTextColor(theme.color(R.color.C_SysmodeText_Scend));
        distanceText.setTextColor(theme.color(R.color.C_SysmodeText_Scend));
        dividerLine.setBackgroundColor(theme.color(R.color.C_Sysmode_Line));
    }

    private void initView(Context context) {
        inflate(context, R.layout.driver_search_result_item_view, this);
        favoriteIcon = findViewById(R.id.iv_favorite);
        dividerLine = findViewById(R.id.v_line);
        addressNameText = findViewById(R.id.tv_address_name);
        districtText = findViewById(R.id.tv_district);
        navigationLayout = findViewById(R.id.ll_navigation);
        navigationIcon = findViewById(R.id.iv_navigation);
        navigationText = findViewById(R.id.tv_navigation);
        distanceText = findViewById(R.id.tv_distance);
        // The favorite icon and the navigation layout have their own handlers, so taps on them go
        // to those handlers and not to the row's destination handler.
        setOnClickListener(destinationClickListener);
        favoriteIcon.setOnClickListener(favoriteClickListener);
        navigationLayout.setOnClickListener(navigationClickListener);
    }


    /**
     * on hides or shows only the navigation icon, and the label from textRes is always set; the
     * favorite icon is chosen from the address's current favorite flag.
     */
    public void set(int textRes, boolean on, @NonNull SearchAddress address, String distance, int position) {
        navigationIcon.setVisibility(on ? VISIBLE : GONE);
        navigationText.setText(textRes);
        addressNameText.setText(address.getName());
        districtText.setText(address.getDistrict());
        distanceText.setText(distance);
        favoriteIcon.setImageResource(address.isFavorite() ? R.drawable.general_icon_map_poi_layer_ok_favorite
                : R.drawable.general_icon_map_poi_layer_no_favorite);
        this.address = address;
        this.position = position;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }


    public interface OnActionListener {
        /**
         * isOn is the favorite state before the tap, not after it.
         */
        void onFavoriteClick(SearchAddress address, boolean isOn, int pos);
        /**
         * This view always passes setHome as false.
         */
        void onNavigationClick(SearchAddress address, int pos, boolean setHome);
        void onDestinationClick(SearchAddress address, int pos);
    }

    @NonNull
    private OnSingleClickListener favoriteClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (actionListener != null) {
                // Needs set to have run first, since address is dereferenced here; for example,
                // with isFavorite true the callback gets true, the flag becomes false and the icon
                // switches to the not-favorite drawable.
                boolean isFavorite = address.isFavorite();
                actionListener.onFavoriteClick(address, isFavorite, position);
                address.setFavorite(!isFavorite);
                // Chosen from the old value, so the icon shows the new state without a rebind.
                favoriteIcon.setImageResource(isFavorite ? R.drawable.general_icon_map_poi_layer_no_favorite
                        : R.drawable.general_icon_map_poi_layer_ok_favorite);
            }
        }
    };

    @NonNull
    private OnSingleClickListener destinationClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (actionListener != null) {
                // Fired for taps on the row outside the favorite icon and the navigation layout.
                actionListener.onDestinationClick(address, position);
            }
        }
    };

    @Nullable
    private OnSingleClickListener navigationClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (actionListener != null) {
                actionListener.onNavigationClick(address, position, false);
            }
        }
    };
}
