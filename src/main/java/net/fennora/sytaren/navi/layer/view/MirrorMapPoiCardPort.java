/*
 * Shows one place at a time on a portrait map card: an AMap POI with an optional grid of sub-POIs,
 * a located point, a saved destination, a favorite, or a plain search address. For each place it
 * shows the name, district and distance, with go-here, favorite and nearby-search buttons. Most
 * setters null the other source fields, so the click handlers and callbackExpandShow3 can use the
 * first non-null source in a fixed priority order. Favorite state lives in mCollectedAddress,
 * which is filled asynchronously from BaseSearchModel observables and written only through
 * updateFavoriteIcon. display() reveals the root view and, 60 ms later, reports the card bounds
 * and the target coordinate to mActionListener.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.SubPoiItem;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.layer.adapter.MirrorPoiAdapter;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.DensityUtils;
import net.fennora.sytaren.utils.DisposedObserver;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.RxJavaNonNull;

/**
 * Registers itself as the adapter's sub-POI listener, so taps in the sub-POI grid arrive in
 * onSubPoiItemSelected.
 */
public class MirrorMapPoiCardPort extends MirrorMapPoiCard implements MirrorPoiAdapter.OnSubPoiItemListener {

    private View mRootView;
    private TextView mNameView;
    private TextView mDistrictView;
    private TextView mDistanceView;
    private TextView mGoHereView;
    private ViewGroup mSubPoiLayout;
    private RecyclerView mRecyclerView;
    private ImageView mExpandView;
    /**
     * Backed by mSubPoiItems and built with 3, the same count used by the grid span, the item
     * spacing and the expand check in setPoiItem.
     */
    @NonNull
    private final MirrorPoiAdapter mAdapter;
    /**
     * Kept in a field so onDestroy can remove the same decoration instance.
     */
    private RecyclerView.ItemDecoration mItemDecoration;

    /**
     * SearchAddress form of the current place; POI and location inputs are converted into it, and
     * it drives the distance and the favorite lookups.
     */
    private SearchAddress mSearchAddress;
    @Nullable
    private PoiItem mPoiItem;
    @Nullable
    private SubPoiItem mSubPoiItem;
    @Nullable
    private LocationInfo mLocationInfo;
    @Nullable
    private Destination mDestination;
    @Nullable
    private SearchAddress mFavorite;
    /**
     * Null means the shown place is not a favorite. The favorite button uses this to choose
     * between adding and removing, and onThemeChanged uses it to choose the icon. Only
     * updateFavoriteIcon writes it.
     */
    @Nullable
    private SearchAddress mCollectedAddress;

    /**
     * Mutated in place rather than reassigned, because the adapter holds this same list instance.
     */
    @NonNull
    private final List<SubPoiItem> mSubPoiItems = new ArrayList<>();
    private ImageView mFavoriteView;
    private ImageView mNearbySearchView;


    public MirrorMapPoiCardPort(@NonNull Context context) {
        this(context, null);
    }

    public MirrorMapPoiCardPort(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorMapPoiCardPort(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before any of the findViewById lookups below
        // can succeed.
        inflate(context, R.layout.mirror_map_poi_card_port, this);
        mRootView = findViewById(R.id.v_root);
        mNameView = findViewById(R.id.tv_name);
        mDistrictView = findViewById(R.id.tv_district);
        mDistanceView = findViewById(R.id.tv_distance);
        mGoHereView = findViewById(R.id.tv_go_here);
        mSubPoiLayout = findViewById(R.id.ll_sub_poi);
        mRecyclerView = findViewById(R.id.recycler_view);
        mExpandView = findViewById(R.id.iv_expand);
        // Toggles the adapter's show-all flag and redraws. The icon becomes pack-up while all
        // items are shown, and only the expanding direction reports onUserOperating.
        mExpandView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                mAdapter.setShowAll(!mAdapter.getShowAll());
                mAdapter.notifyDataSetChanged();
                Theme theme = ThemeManager.get().getMapTheme();
                if (mAdapter.getShowAll()) {
                    mExpandView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_btn_ic_packup));
                    if (mActionListener != null) {
                        mActionListener.onUserOperating();
                    }
                } else {
                    mExpandView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_btn_ic_open));
                }
            }
        });
        // Assigned after the expand listener is created; the listener reads mAdapter only when
        // clicked, after construction has finished.
        mAdapter = new MirrorPoiAdapter(context, mSubPoiItems, 3);
        mAdapter.setListener(this);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // first column has no left spacing
                int pos = parent.getChildLayoutPosition(view);
                // With 3 columns, positions 0, 3 and 6 start a row and get no left offset;
                // positions 1, 2, 4 and 5 get 8 dp.
                if (pos % 3 == 0) {
                    outRect.left = 0;
                } else {
                    outRect.left = DensityUtils.dpToPx(context, 8);
                }
            }
        };
        mRecyclerView.addItemDecoration(mItemDecoration);
        // Go-here priority is POI (paired with the sub-POI if one is selected), then location,
        // then destination, then favorite, then search address. Only the first non-null source is
        // reported.
        mGoHereView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (mActionListener != null) {
                    if (mPoiItem != null) {
                        if (mSubPoiItem != null) {
                            mActionListener.onGoHereClick(mPoiItem, mSubPoiItem);
                        } else {
                            mActionListener.onGoHereClick(mPoiItem);
                        }
                    } else if (mLocationInfo != null) {
                        mActionListener.onGoHereClick(mLocationInfo);
                    } else if (mDestination != null) {
                        mActionListener.onGoHereClick(mDestination);
                    } else if (mFavorite != null) {
                        mActionListener.onGoHereClick(mFavorite);
                    } else if (mSearchAddress != null) {
                        mActionListener.onGoHereClick(mSearchAddress);
                    }
                }
            }
        });
        mFavoriteView = findViewById(R.id.iv_favorite);
        mFavoriteView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Not yet collected: build a SearchAddress from the current source and add it. A
                // destination has no branch here; setDestination hides this button anyway.
                if (mCollectedAddress == null) {
                    SearchAddress searchAddress = null;
                    if (mPoiItem != null) {
                        if (mSubPoiItem != null) {
                            searchAddress = SearchResultUtil.convert(mPoiItem, mSubPoiItem);
                        } else {
                            searchAddress = SearchResultUtil.convert(mPoiItem);
                        }
                    } else if (mLocationInfo != null) {
                        searchAddress = SearchResultUtil.convert(mLocationInfo);
                    } else if (mFavorite != null) {
                        searchAddress = mFavorite;
                    } else if (mSearchAddress != null) {
                        searchAddress = mSearchAddress;
                    }
                    if (searchAddress != null) {
                        final SearchAddress address = searchAddress;
                        // The value emitted by addFavorite is treated as the new record id.
                        BaseSearchModel.addFavorite(getContext(), searchAddress).subscribe(new DisposedObserver<Integer>() {
                            @Override
                            public void onNext(@io.reactivex.rxjava3.annotations.NonNull Integer integer) {
                                // A positive result is stored as the address id, and the address
                                // becomes mCollectedAddress through updateFavoriteIcon. Zero or a
                                // negative value is only logged, so the icon stays unselected.
                                if (integer > 0) {
                                    address.set_id(integer);
                                    updateFavoriteIcon(address, ThemeManager.get().getMapTheme());
                                    MToast.show(getContext(), R.string.favorite_success_4);
                                    if (mActionListener != null) {
                                        mActionListener.onFavoriteStatusChanged(address, true);
                                    }
                                } else {
                                    L.d("MirrorMapPoiCard", "addFavorite failure ret: " + integer);
                                }
                            }
                        });
                    }
                } else {
                    // Captured in a final local because updateFavoriteIcon(null) clears
                    // mCollectedAddress before the listener is told which address was removed.
                    final SearchAddress address = mCollectedAddress;
                    BaseSearchModel.removeFavorite(getContext(), mCollectedAddress)
                            .subscribe(new DisposedObserver<Integer>() {
                                @Override
                                public void onNext(@io.reactivex.rxjava3.annotations.NonNull Integer integer) {
                                    // The emitted value is not checked; any onNext is treated as a
                                    // completed removal.
                                    updateFavoriteIcon(null, ThemeManager.get().getMapTheme());
                                    MToast.show(getContext(), R.string.cancel_favorite_4);
                                    if (mActionListener != null) {
                                        mActionListener.onFavoriteStatusChanged(address, false);
                                    }
                                }
                            });
                }
            }
        });
        mNearbySearchView = findViewById(R.id.iv_nearbySearch);
        mNearbySearchView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Nearby-search order is POI, then search address, then favorite. Setters that
                // show a destination or a favorite also hide this button.
                if (mPoiItem != null) {
                    mActionListener.onNearbySearch(mPoiItem);
                } else if(mSearchAddress != null) {
                    mActionListener.onNearbySearch(mSearchAddress);
                } else if (mFavorite != null) {
                    mActionListener.onNearbySearch(mFavorite);
                }
            }
        });
    }

    @Override
    @Nullable
    public PoiItem getPoiItem() {
        return mPoiItem;
    }

    @Override
    public void display() {
        // Refreshed on every call, even when the card is already visible.
        mNearbySearchView.setVisibility(isShowNearbySearch() ? View.VISIBLE : View.GONE);
        // Only the change from hidden to visible updates the speech page domain and schedules the
        // coordinate callback.
        if (!isDisplay()) {
            mRootView.setVisibility(VISIBLE);
            MVWPresenter.getInstance().updatePageDomain();
            // Posted with a 60 ms delay instead of run now; callbackExpandShow3 reads the card's
            // hit rect when it runs.
            this.postDelayed(this::callbackExpandShow3, 60);
        }
    }

    @Override
    public void hidden() {
        super.hidden();
        if (isDisplay()) {
            mRootView.setVisibility(GONE);
        }
    }

    @Override
    public boolean isDisplay() {
        // Visibility of the inflated root, not of this view, decides whether the card counts as
        // displayed.
        return mRootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroy() {
        // Detaches every click listener, the adapter and the decoration. mRecyclerView is nulled,
        // so setters that touch it must not run after this.
        mExpandView.setOnClickListener(null);
        mNearbySearchView.setOnClickListener(null);
        mFavoriteView.setOnClickListener(null);
        mGoHereView.setOnClickListener(null);
        mAdapter.setListener(null);
        mRecyclerView.setAdapter(null);
        mRecyclerView.removeItemDecoration(mItemDecoration);
        mItemDecoration = null;
        mRecyclerView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries only when the place is currently collected, so a favorite removed elsewhere
        // shows up on return. A null from get() switches the icon to unselected.
        if (mCollectedAddress != null) {
            BaseSearchModel.getFavoriteByMirror(getContext(), mCollectedAddress)
                    .subscribe(rjnn -> {
                        updateFavoriteIcon(rjnn.get(), ThemeManager.get().getMapTheme());
                    });
        }
    }

    @Override
    public void onSubPoiItemSelected(SubPoiItem item, int pos) {
        // Missing POI or item: clear the selection, re-check the favorite state of the main search
        // address, and report a null entity at the tapped position.
        if (mPoiItem == null || item == null) {
            mSubPoiItem = null;
            BaseSearchModel.getFavoriteByMirror(getContext(), mSearchAddress)
                    .subscribe(rjnn -> {
                        updateFavoriteIcon(rjnn.get(), ThemeManager.get().getMapTheme());
                    });
            mActionListener.onSubPoiItemClick(null, pos);
            L.e("MirrorMapPoiCard", "poiItem or subItem is null");
        } else {
            mSubPoiItem = item;
            // The sub-POI is converted together with its parent POI; its point sets the distance
            // and its favorite lookup sets the icon.
            final SearchAddress entity = SearchResultUtil.convert(mPoiItem, item);
            mDistanceView.setText(formatDistanceTo(getContext(), entity.getPoint()));
            // Unlike SearchSubscribe, these lambda subscribers only update the icon and never call
            // onFavoriteStatusChanged.
            BaseSearchModel.getFavoriteByMirror(getContext(), entity)
                    .subscribe(rjnn -> {
                        updateFavoriteIcon(rjnn.get(), ThemeManager.get().getMapTheme());
                    });
            mActionListener.onSubPoiItemClick(entity, pos);
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // Re-resolves every themed drawable and color from the given theme. The favorite and
        // expand icons are chosen from the current state, not reset.
        mRootView.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card5));
        mNameView.setTextColor(theme.color(R.color.c_t1));
        mDistrictView.setTextColor(theme.color(R.color.c_t2));
        mDistanceView.setTextColor(theme.color(R.color.c_t2));
        mGoHereView.setTextColor(theme.color(R.color.c_t3));
        mNearbySearchView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_input_ic_search));
        // The go-here background follows the current orientation, so this portrait card switches
        // styles when the device is in landscape.
        if (OrientationManager.get().isLand(getContext())) {
            mGoHereView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_button));
        } else {
            mGoHereView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_route_button_start_navi_port));
        }
        if (mCollectedAddress == null) {
            mFavoriteView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_list_ic_collect_unselected));
        } else {
            mFavoriteView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_list_ic_collected));
        }
        if (mAdapter.getShowAll()) {
            mExpandView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_btn_ic_packup));
        } else {
            mExpandView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_btn_ic_open));
        }
        // Rebinds the sub-POI items so they pick up the new theme.
        mAdapter.notifyItemRangeChanged(0, mSubPoiItems.size());
        mExpandView.setBackground(theme.drawable(getContext(), R.drawable.theme_mirror_poi_item));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDestination(@NonNull Destination entity) {
        // Leaves mSearchAddress as it was; the go-here handler checks mDestination before
        // mSearchAddress, so the destination still wins there.
        mLocationInfo = null;
        mFavorite = null;
        mPoiItem = null;
        mSubPoiItems.clear();
        mSubPoiItem = null;
        mAdapter.setSubPoiItem(null);
        mAdapter.setShowAll(false);
        mRecyclerView.setVisibility(View.GONE);
        mExpandView.setVisibility(View.GONE);
        mDestination = entity;
        mNearbySearchView.setVisibility(GONE);
        L.d("MirrorMapPoiCard", "setDestination() " + entity);
        mNameView.setText(entity.getDest_name());
        mDistrictView.setText(entity.getDest_address());
        // The favorite and nearby-search buttons are hidden for destinations, so neither handler
        // is reached from this state.
        mFavoriteView.setVisibility(View.GONE);
        LatLng dstLatLng = entity.getPoint();
        // With no point, the method returns early and the distance text keeps whatever the
        // previous place set.
        if (dstLatLng == null) {
            L.e("MirrorMapPoiCard", "setDestination() point null");
            return;
        }
        mDistanceView.setText(formatDistanceTo(getContext(), new LatLonPoint(dstLatLng.latitude, dstLatLng.longitude)));
    }

    @Override
    public void setFavorite(@NonNull SearchAddress entity) {
        // Also clears mSearchAddress, leaving mFavorite as the only source for every handler.
        mLocationInfo = null;
        mDestination = null;
        mPoiItem = null;
        mSubPoiItems.clear();
        mSubPoiItem = null;
        mAdapter.setSubPoiItem(null);
        mAdapter.setShowAll(false);
        mRecyclerView.setVisibility(View.GONE);
        mExpandView.setVisibility(View.GONE);
        mFavorite = entity;
        mSearchAddress = null;
        mNearbySearchView.setVisibility(GONE);
        L.d("MirrorMapPoiCard", "setFavorite() " + entity);
        mNameView.setText(entity.getName());
        mDistrictView.setText(entity.getDistrict());
        mDistanceView.setText(formatDistanceTo(getContext(), entity.getPoint()));
        // The entity is known to be a favorite, so the icon is set directly and it becomes
        // mCollectedAddress without a lookup.
        entity.setFavorite(true);
        mFavoriteView.setVisibility(View.VISIBLE);
        updateFavoriteIcon(entity, ThemeManager.get().getMapTheme());
    }

    @Override
    public void setLocationInfo(@NonNull LocationInfo entity) {
        mFavorite = null;
        mDestination = null;
        mPoiItem = null;
        mSubPoiItems.clear();
        mSubPoiItem = null;
        mAdapter.setSubPoiItem(null);
        mAdapter.setShowAll(false);
        // Hides the whole sub-POI section, which holds both the grid and the expand button.
        mSubPoiLayout.setVisibility(View.GONE);
        mLocationInfo = entity;
        L.d("MirrorMapPoiCard", "setLocationInfo() " + entity);
        // Text, distance and the favorite lookup all come from this converted address, while
        // go-here still uses mLocationInfo.
        mSearchAddress = SearchResultUtil.convert(entity);
        mNameView.setText(mSearchAddress.getName());
        mDistrictView.setText(mSearchAddress.getDistrict());
        mDistanceView.setText(formatDistanceTo(getContext(), mSearchAddress.getPoint()));
        mFavoriteView.setVisibility(View.VISIBLE);
        // SearchSubscribe updates the icon and, when a match is found, also reports
        // onFavoriteStatusChanged(address, true).
        BaseSearchModel.getFavoriteByMirror(getContext(), mSearchAddress)
                .subscribe(new SearchSubscribe());
    }

    @Override
    public void setPoiItem(@NonNull PoiItem poiItem) {
        // Choosing the POI that is already shown clears the selected sub-POI and restores the main
        // POI's distance and favorite state; the name and the list are kept.
        if (mPoiItem != null && TextUtils.equals(mPoiItem.getPoiId(), poiItem.getPoiId())) {
            mSubPoiItem = null;
            mDistanceView.setText(formatDistanceTo(getContext(), mSearchAddress.getPoint()));
            // Looks up the main POI's address again, because a sub-POI selection may have swapped
            // the icon.
            BaseSearchModel.getFavoriteByMirror(getContext(), mSearchAddress)
                    .subscribe(rjnn -> {
                        updateFavoriteIcon(rjnn.get(), ThemeManager.get().getMapTheme());
                    });
            mAdapter.setSubPoiItem(null);
            mAdapter.notifyDataSetChanged();
            L.d("MirrorMapPoiCard", "click same poi item");
            return;
        }
        mPoiItem = poiItem;
        mLocationInfo = null;
        mDestination = null;
        mFavorite = null;
        L.d("MirrorMapPoiCard", "setPoiItem() " + poiItem);
        // mSearchAddress is replaced here, so the same-POI branch above can use it for the main
        // POI's distance and favorite state.
        mSearchAddress = SearchResultUtil.convert(poiItem);
        mNameView.setText(mSearchAddress.getName());
        mDistrictView.setText(mSearchAddress.getDistrict());
        mSubPoiItem = null;
        mAdapter.setSubPoiItem(null);
        mAdapter.setShowAll(false);
        // showAll was just reset, so the expand icon returns to open to match.
        mExpandView.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ivi_map_btn_ic_open));
        mDistanceView.setText(formatDistanceTo(getContext(), mSearchAddress.getPoint()));
        List<SubPoiItem> subItems = poiItem.getSubPois();
        if (subItems != null && !subItems.isEmpty()) {
            L.d("MirrorMapPoiCard", "subPois.size:" + subItems.size());
            mSubPoiItems.clear();
            mSubPoiItems.addAll(subItems);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.VISIBLE);
            mSubPoiLayout.setVisibility(View.VISIBLE);
            // Example: 5 sub-POIs show the expand button and 3 hide it; the threshold matches the
            // 3 passed to the adapter.
            if (mSubPoiItems.size() > 3) {
                mExpandView.setVisibility(View.VISIBLE);
            } else {
                mExpandView.setVisibility(View.GONE);
            }
        } else {
            L.d("MirrorMapPoiCard", "PoiItem subPois is empty");
            // Only the section is hidden here; mSubPoiItems is not cleared in this branch.
            mSubPoiLayout.setVisibility(View.GONE);
        }
        mFavoriteView.setVisibility(View.VISIBLE);
        BaseSearchModel.getFavoriteByMirror(getContext(), mSearchAddress)
                .subscribe(new SearchSubscribe());
    }

    @Override
    public void setSearchAddress(@NonNull SearchAddress searchAddress) {
        // Becomes the only source: POI, location, destination and favorite are all cleared.
        mPoiItem = null;
        mLocationInfo = null;
        mDestination = null;
        mFavorite = null;
        mSearchAddress = searchAddress;
        mNameView.setText(searchAddress.getName());
        mDistrictView.setText(searchAddress.getDistrict());
        mSubPoiItem = null;
        mAdapter.setSubPoiItem(null);
        mAdapter.setShowAll(false);
        mDistanceView.setText(formatDistanceTo(getContext(), searchAddress.getPoint()));
        // The sub-POI list is not cleared, only its section is hidden.
        mSubPoiLayout.setVisibility(View.GONE);
        mFavoriteView.setVisibility(View.VISIBLE);
        BaseSearchModel.getFavoriteByMirror(getContext(), mSearchAddress)
                .subscribe(new SearchSubscribe());
    }

    @Override
    public void setSearchType(int type) {
        // The base class stores the type; this override only relabels the go-here button.
        super.setSearchType(type);
        // 0 gives the home label, 1 company, 9 way point and 8 end point; any other type keeps the
        // plain go-here label.
        if (type == 0){
            mGoHereView.setText(R.string.set_home);
        }else if(1 == type){
            mGoHereView.setText(R.string.set_company);
        }else if(9 == type){
            mGoHereView.setText(R.string.set_way_point);
        }else if(8 == type){
            mGoHereView.setText(R.string.set_end_point);
        }else{
            mGoHereView.setText(R.string.go_here);
        }
    }

    /**
     * Chooses the coordinate in the same priority order as go-here: sub-POI or POI, location,
     * destination, favorite, then search address. A missing point leaves 0 and 0.
     */
    private void callbackExpandShow3() {
        if (mActionListener != null) {
            double latitude = 0, longitude = 0;
            if (mPoiItem != null) {
                LatLonPoint point;
                if (mSubPoiItem != null) {
                    point = mSubPoiItem.getLatLonPoint();
                } else {
                    point = mPoiItem.getLatLonPoint();
                }
                if (point == null) {
                    latitude = 0;
                    longitude = 0;
                } else {
                    latitude = point.getLatitude();
                    longitude = point.getLongitude();
                }
            } else {
                if (mLocationInfo != null) {
                    NaviLatLng naviPoint = mLocationInfo.naviPoint;
                    if (naviPoint == null) {
                        latitude = 0;
                        longitude = 0;
                    } else {
                        latitude = naviPoint.getLatitude();
                        longitude = naviPoint.getLongitude();
                    }
                } else if (mDestination != null){
                    final LatLng coordinate = mDestination.getPoint();
                    if (coordinate == null) {
                        latitude = 0;
                        longitude = 0;
                    } else {
                        latitude = coordinate.latitude;
                        longitude = coordinate.longitude;
                    }
                } else if(mFavorite != null) {
                    LatLonPoint point = mFavorite.getPoint();
                    if (point == null) {
                        latitude = 0;
                        longitude = 0;
                    } else {
                        latitude = point.getLatitude();
                        longitude = point.getLongitude();
                    }
                } else if (mSearchAddress != null) {
                    LatLonPoint point = mSearchAddress.getPoint();
                    if (point == null) {
                        latitude = 0;
                        longitude = 0;
                    } else {
                        latitude = point.getLatitude();
                        longitude = point.getLongitude();
                    }
                }
            }
            L.d("MirrorMapPoiCard", "callbackExpandShow() latitude:" + latitude + " longitude:" + longitude);
            // Only strictly positive latitude and longitude are reported. Missing points at 0, 0
            // are never sent, and neither is any point with a negative latitude or longitude.
            if (latitude > 0 && longitude > 0) {
                Rect rect = new Rect();
                // getHitRect fills the card's bounds in its parent's coordinates, and those bounds
                // go to the listener with the point.
                this.getHitRect(rect);
                mActionListener.onExpandShow(rect, latitude, longitude);
            }
        }
    }

    /**
     * The only writer of mCollectedAddress: a null entity shows the unselected icon and marks the
     * place as not collected.
     */
    private void updateFavoriteIcon(@Nullable SearchAddress entity, Theme theme) {
        if (entity == null) {
            mFavoriteView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_list_ic_collect_unselected));
        } else {
            mFavoriteView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_list_ic_collected));
        }
        mCollectedAddress = entity;
    }

    /**
     * The private constructor means only this card creates it; it is used by the setters that need
     * the listener told about a found favorite.
     */
    public class SearchSubscribe extends DisposedObserver<RxJavaNonNull<SearchAddress>> {

        private SearchSubscribe() {}

        @Override
        public void onNext(@io.reactivex.rxjava3.annotations.NonNull RxJavaNonNull<SearchAddress> rjnn) {
            SearchAddress address = rjnn.get();
            updateFavoriteIcon(address, ThemeManager.get().getMapTheme());
            // Reports only a found favorite, always with true; a miss just resets the icon.
            if (mActionListener != null && address != null) {
                mActionListener.onFavoriteStatusChanged(address, true);
            }
        }
    }

}
