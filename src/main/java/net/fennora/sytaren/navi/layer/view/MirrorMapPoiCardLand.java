/*
 * Shows a landscape map card for one place at a time: a POI search result with optional sub-POIs,
 * a point picked on the map, the set destination, a favorite, or a plain search address. Each
 * setter clears the other sources, fills the text views and starts an asynchronous favorite lookup
 * whose result lands in currentFavorite through updateFavoriteIcon. The button handlers then
 * choose a source by a fixed priority, with poiItem and its selected sub-POI first, and pass it to
 * mActionListener. Voice phrases matched in mvwSuccess replay the same button clicks. display and
 * hidden toggle the root view and refresh the voice page domain, and an expanded card reports its
 * bounds and coordinates after a short delay.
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
import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.layer.adapter.MirrorPoiAdapter;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.SearchResultUtil;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.DensityUtils;
import net.fennora.sytaren.utils.DisposedObserver;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.RxJavaNonNull;

/**
 * Acts as a voice controller through the IVoiceController methods below, and receives sub-POI taps
 * from its own adapter through onSubPoiItemSelected.
 */
public class MirrorMapPoiCardLand extends MirrorMapPoiCard implements IVoiceController, MirrorPoiAdapter.OnSubPoiItemListener {

    /**
     * Used with matches(), so only the whole recognised text counts; a sentence that merely
     * contains the phrase is ignored.
     */
    private static final Pattern favoriteCommandPattern = Pattern.compile("收藏这里");
    /**
     * Also matched against the whole text: either of the two leading alternatives followed by the
     * shared suffix, with nothing before or after.
     */
    private static final Pattern goHereCommandPattern = Pattern.compile("((到)|(去))(这里)");
    @Nullable
    private PoiItem poiItem;//地图POI搜索结果
    @Nullable
    private SubPoiItem subPoiItem;
    @Nullable
    private LocationInfo locationInfo;//手指滑动到任意地点
    @Nullable
    private Destination destination;//已设置的目的地
    @Nullable
    private SearchAddress favoriteAddress;//收藏项目
    /**
     * Fallback source for go-here, favorite and nearby search. setLocationInfo and setPoiItem
     * overwrite it with a converted address, setFavorite nulls it, and setDestination leaves it
     * unchanged.
     */
    private SearchAddress searchAddress;

    @Nullable
    private SearchAddress currentFavorite;
    @NonNull
    private final List<SubPoiItem> subPoiItems = new ArrayList<>();

    private View rootView;
    private View backgroundView;
    private ImageView closeButton;
    private ImageView iconView;
    private TextView nameText;
    private TextView districtText;
    private TextView distanceText;
    private TextView goHereText;
    private RecyclerView recyclerView;
    private ImageView expandButton;
    @NonNull
    private final MirrorPoiAdapter poiAdapter;
    private RecyclerView.ItemDecoration itemDecoration;
    private ImageView favoriteButton;
    private ViewGroup expandLayout;
    private ViewGroup packedLayout;
    private ImageView showContentIcon;
    private TextView packedNameText;
    private View lineView;
    private ImageView goHereIcon;
    private ImageView nearbySearchButton;

    public MirrorMapPoiCardLand(@NonNull Context context) {
        this(context, null);
    }

    public MirrorMapPoiCardLand(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the landscape layout into this view, binds every child view and installs all click
     * handlers. The handlers read the place fields only when they fire, so they always act on
     * whatever the last setter stored.
     */
    public MirrorMapPoiCardLand(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.mirror_map_poi_card_land, this);
        rootView = findViewById(R.id.v_root);
        backgroundView = findViewById(R.id.v_background);
        closeButton = findViewById(R.id.iv_close);
        iconView = findViewById(R.id.iv_icon);
        nameText = findViewById(R.id.tv_name);
        districtText = findViewById(R.id.tv_district);
        distanceText = findViewById(R.id.tv_distance);
        goHereText = findViewById(R.id.tv_go_here);
        recyclerView = findViewById(R.id.recycler_view);
        expandButton = findViewById(R.id.iv_expand);
        expandButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Flips the adapter's show-all flag and rebinds. While the grid is expanded,
                // district and distance are hidden and the listener is told the user is operating;
                // collapsing shows them again.
                poiAdapter.setShowAll(!poiAdapter.getShowAll());
                poiAdapter.notifyDataSetChanged();
                Theme theme = ThemeManager.get().getMapTheme();
                if (poiAdapter.getShowAll()) {
                    expandButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_btn_ic_packup));
                    districtText.setVisibility(GONE);
                    distanceText.setVisibility(GONE);
                    if (mActionListener != null) {
                        mActionListener.onUserOperating();
                    }
                } else {
                    expandButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_btn_ic_open));
                    districtText.setVisibility(VISIBLE);
                    distanceText.setVisibility(VISIBLE);
                }
            }
        });
        // Given the same list instance as subPoiItems, so setPoiItem's clear and addAll reach the
        // adapter before notifyDataSetChanged.
        poiAdapter = new MirrorPoiAdapter(context, subPoiItems, 2);
        poiAdapter.setListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(poiAdapter);
        // In the two-column grid, even layout positions start at the left edge and odd ones are
        // pushed 8 dp right. For example, items 0 and 1 share a row and item 1 gets the gap; item
        // 3 does too.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                if (position % 2 == 0) {
                    outRect.left = 0;
                } else {
                    outRect.left = DensityUtils.dpToPx(context, 8);
                }
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The card hides itself before the listener hears about the close.
                hidden();
                if (mActionListener != null) {
                    mActionListener.onCloseClick();
                }
            }
        });
        goHereText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Source priority: the POI (with its selected sub-POI if any), then the map point,
                // destination, favorite and finally the search address. Nothing is sent when every
                // field is null.
                if (mActionListener != null) {
                    if (poiItem != null) {
                        if (subPoiItem != null) {
                            mActionListener.onGoHereClick(poiItem, subPoiItem);
                        } else {
                            mActionListener.onGoHereClick(poiItem);
                        }
                    } else if (locationInfo != null) {
                        mActionListener.onGoHereClick(locationInfo);
                    } else if (destination != null) {
                        mActionListener.onGoHereClick(destination);
                    } else if (favoriteAddress != null) {
                        mActionListener.onGoHereClick(favoriteAddress);
                    } else if (searchAddress != null) {
                        mActionListener.onGoHereClick(searchAddress);
                    }
                }
            }
        });
        favoriteButton = findViewById(R.id.iv_favorite);
        favoriteButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // currentFavorite decides the action: null adds the shown place, non-null removes
                // that stored favorite. There is no destination branch, since setDestination hides
                // this button.
                if (currentFavorite == null) {
                    SearchAddress searchAddr = null;
                    if (poiItem != null) {
                        if (subPoiItem != null) {
                            searchAddr = SearchResultUtil.convert(poiItem, subPoiItem);
                        } else {
                            searchAddr = SearchResultUtil.convert(poiItem);
                        }
                    } else if (locationInfo != null) {
                        searchAddr = SearchResultUtil.convert(locationInfo);
                    } else if (favoriteAddress != null) {
                        searchAddr = favoriteAddress;
                    } else if (searchAddress != null) {
                        searchAddr = searchAddress;
                    }
                    if (searchAddr != null) {
                        // searchAddr is assigned on several branches and so is not effectively
                        // final; this copy is what the anonymous observer may capture.
                        SearchAddress addedAddress = searchAddr;
                        BaseSearchModel.addFavorite(getContext(), searchAddr).subscribe(new DisposedObserver<Integer>() {
                            @Override
                            public void onNext(@io.reactivex.rxjava3.annotations.NonNull Integer integer) {
                                // A positive result is taken as the new row id and written into
                                // the address, which then becomes currentFavorite. Zero or
                                // negative is only logged, and the icon and listener stay
                                // untouched.
                                if (integer > 0) {
                                    addedAddress.set_id(integer);
                                    updateFavoriteIcon(addedAddress, ThemeManager.get().getMapTheme());
                                    MToast.show(getContext(), R.string.favorite_success_4);
                                    if (mActionListener != null) {
                                        mActionListener.onFavoriteStatusChanged(addedAddress, true);
                                    }
                                } else {
                                    L.d("MirrorMapPoiCard", "addFavorite failure ret: " + integer);
                                }
                            }
                        });
                    }
                } else {
                    // Captured before the removal runs, because updateFavoriteIcon(null) clears
                    // currentFavorite. The listener still gets the address that was removed. The
                    // result value is not checked here.
                    SearchAddress searchAddr = currentFavorite;
                    BaseSearchModel.removeFavorite(getContext(), currentFavorite).subscribe(new DisposedObserver<Integer>() {
                        @Override
                        public void onNext(@io.reactivex.rxjava3.annotations.NonNull Integer integer) {
                            updateFavoriteIcon(null, ThemeManager.get().getMapTheme());
                            MToast.show(getContext(), R.string.cancel_favorite_4);
                            if (mActionListener != null) {
                                mActionListener.onFavoriteStatusChanged(searchAddr, false);
                            }
                        }
                    });
                }
            }
        });

        expandLayout = findViewById(R.id.cl_expand);
        packedLayout = findViewById(R.id.ll_packed);
        showContentIcon = findViewById(R.id.iv_show_content);
        packedNameText = findViewById(R.id.tv_packed_name);
        lineView = findViewById(R.id.view_line);
        goHereIcon = findViewById(R.id.iv_go_here);

        // The packed row, shown after setLocationInfo, expands the card. The expand report waits
        // 60 ms so that the newly visible layout has had a pass before its hit rect is read.
        findViewById(R.id.ll_show_content).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                expandLayout.setVisibility(VISIBLE);
                packedLayout.setVisibility(GONE);
                postDelayed(() -> {
                    callbackExpandShow2();
                }, 60);
            }
        });

        goHereIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Delegates to the text button so both controls share one priority chain and
                // listener call.
                goHereText.performClick();
            }
        });

        nearbySearchButton = findViewById(R.id.iv_nearbySearch);
        nearbySearchButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Unlike go-here, searchAddress is checked before favoriteAddress here, and there
                // are no map-point or destination branches; the setters for those sources hide
                // this button.
                if (poiItem != null) {
                    mActionListener.onNearbySearch(poiItem);
                } else if (searchAddress != null) {
                    mActionListener.onNearbySearch(searchAddress);
                } else if (favoriteAddress != null) {
                    mActionListener.onNearbySearch(favoriteAddress);
                }
            }
        });
    }

    @Override
    public void display() {
        L.d("MirrorMapPoiCard", "display()");
        nearbySearchButton.setVisibility(isShowNearbySearch() ? VISIBLE : GONE);
        if (isDisplay()) {
            return;
        }
        rootView.setVisibility(VISIBLE);
        MVWPresenter.getInstance().updatePageDomain();
        postDelayed(() -> {
            if (expandLayout.getVisibility() == VISIBLE) {
                callbackExpandShow2();
            }
        }, 60);
    }

    @Override
    public String[] getBizTypes() {
        // Business type reported to the voice layer for this controller.
        return new String[]{"navigation_home"};
    }

    @Override
    public String getStatFriendlyName() {
        return "MirrorMapPoiCard";
    }

    @Override
    public List<String> getMvwWords() {
        return null;//我们采用收藏这里作为唤醒词
    }

    @Nullable
    @Override
    public PoiItem getPoiItem() {
        // Exposes the POI source; null whenever another setter replaced it.
        return poiItem;
    }

    @Override
    public void hidden() {
        // The parent's hidden runs first, even when the card is already hidden. The early return
        // only skips the visibility change and the domain refresh.
        super.hidden();
        L.d("MirrorMapPoiCard", "hidden()");
        if (!isDisplay()) {
            return;
        }
        rootView.setVisibility(GONE);
        MVWPresenter.getInstance().updatePageDomain();
    }

    @Override
    public boolean isDisplay() {
        // Root view visibility is the only shown/hidden state; display and hidden both branch on
        // it.
        return rootView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor iProcessInterceptor) {
        // Returns true as soon as a phrase matches, even if the posted click later does nothing.
        // false lets the text go on to other handlers.
        L.e("MirrorMapPoiCard", "text === " + text);
        if (favoriteCommandPattern.matcher(text).matches()) {//收藏这里
            // The click is posted to the button's queue and checked there. An existing favorite or
            // a hidden button (destination card) makes the command a no-op, so voice can add a
            // favorite but never remove one.
            favoriteButton.post(() -> {
                if (currentFavorite != null) {
                    return;
                }
                if (favoriteButton.getVisibility() == VISIBLE) {
                    favoriteButton.performClick();
                }
            });
            return true;
        }
        if (goHereCommandPattern.matcher(text).matches()) {//到这里
            // Replays the go-here button, so the same source priority and search-type label apply.
            goHereText.post(() -> goHereText.performClick());
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Detaches listeners and the adapter. recyclerView becomes null here, so after onDestroy
        // no setter that touches it may be called.
        expandButton.setOnClickListener(null);
        nearbySearchButton.setOnClickListener(null);
        favoriteButton.setOnClickListener(null);
        goHereText.setOnClickListener(null);
        poiAdapter.setListener(null);
        recyclerView.setAdapter(null);
        recyclerView.removeItemDecoration(itemDecoration);
        itemDecoration = null;
        recyclerView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, the favorite icon is refreshed for the place shown on the card.
        SearchAddress shownAddress = favoriteAddress;
        // A selected sub-POI wins over everything. Otherwise favoriteAddress is used, and
        // searchAddress only when there is neither a favorite nor a destination, because
        // setDestination leaves an older searchAddress behind. For example, after setPoiItem
        // without a sub-POI, the lookup uses searchAddress converted from that POI.
        if (poiItem != null && subPoiItem != null) {
            shownAddress = SearchResultUtil.convert(poiItem, subPoiItem);
        } else if (shownAddress == null && destination == null) {
            shownAddress = searchAddress;
        }
        if (shownAddress != null) {
            BaseSearchModel.getFavoriteByMirror(getContext(), shownAddress).subscribe(rjnn -> {
                updateFavoriteIcon(rjnn.get(), ThemeManager.get().getMapTheme());
            });
        }
    }

    @Override
    public void onSubPoiItemSelected(SubPoiItem subPoiItem, int position) {
        PoiItem item = poiItem;
        if (item != null && subPoiItem != null) {
            this.subPoiItem = subPoiItem;
            // This local shadows the field, so the main POI's searchAddress stays intact for a
            // later deselection or same-POI tap.
            SearchAddress searchAddress = SearchResultUtil.convert(item, subPoiItem);
            // The distance switches to the sub-POI. The else branch below does not restore it;
            // setPoiItem's same-POI path does.
            distanceText.setText(formatDistanceTo(getContext(), searchAddress.getPoint()));
            BaseSearchModel.getFavoriteByMirror(getContext(), searchAddress).subscribe(rjnn -> {
                updateFavoriteIcon(rjnn.get(), ThemeManager.get().getMapTheme());
            });
            mActionListener.onSubPoiItemClick(searchAddress, position);
        } else {
            // Deselection: the favorite state is looked up again for the main POI's address, and
            // the listener gets null with the tapped position.
            this.subPoiItem = null;
            BaseSearchModel.getFavoriteByMirror(getContext(), this.searchAddress).subscribe(rjnn -> {
                updateFavoriteIcon(rjnn.get(), ThemeManager.get().getMapTheme());
            });
            mActionListener.onSubPoiItemClick(null, position);
            L.e("MirrorMapPoiCard", "poiItem or subItem is null");
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        backgroundView.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card6));
        packedLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card6));
        closeButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_close));
        iconView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_img_nav));
        nameText.setTextColor(theme.color(R.color.c_t1));
        districtText.setTextColor(theme.color(R.color.c_t2));
        distanceText.setTextColor(theme.color(R.color.c_t1));
        goHereText.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_button));
        goHereText.setTextColor(theme.color(R.color.c_t3));
        if (currentFavorite == null) {
            favoriteButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_list_ic_collect_unselected));
        } else {
            favoriteButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_list_ic_collected));
        }
        nearbySearchButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_input_ic_search));
        if (poiAdapter.getShowAll()) {
            expandButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_btn_ic_packup));
        } else {
            expandButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_btn_ic_open));
        }
        expandButton.setBackground(theme.drawable(getContext(), R.drawable.theme_mirror_poi_item));
        showContentIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_open));
        packedNameText.setTextColor(theme.color(R.color.c_t1));
        lineView.setBackgroundColor(theme.color(R.color.c_l));
        goHereIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_btn_ic_gohere));

        poiAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDestination(@NonNull Destination destination) {
        this.locationInfo = null;
        this.favoriteAddress = null;
        this.poiItem = null;
        this.subPoiItems.clear();
        subPoiItem = null;
        poiAdapter.setSubPoiItem(subPoiItem);
        poiAdapter.setShowAll(false);
        recyclerView.setVisibility(GONE);
        expandButton.setVisibility(GONE);
        this.destination = destination;
        nearbySearchButton.setVisibility(GONE);
        L.d("MirrorMapPoiCard", "setDestination() " + destination);
        expandLayout.setVisibility(VISIBLE);
        packedLayout.setVisibility(GONE);
        nameText.setText(destination.getDest_name());
        districtText.setText(destination.getDest_address());
        districtText.setVisibility(View.VISIBLE);
        distanceText.setVisibility(View.VISIBLE);
        // A destination card cannot be favorited. currentFavorite is not cleared here, so the icon
        // state from the previous place persists while hidden.
        favoriteButton.setVisibility(GONE);
        LatLng point = destination.getPoint();
        // Without a point the method logs and returns early, so the distance text keeps whatever
        // the previous place set.
        if (point == null) {
            L.e("MirrorMapPoiCard", "setDestination() point null");
            return;
        }
        // formatDistanceTo takes a LatLonPoint, so the map LatLng is converted field by field.
        LatLonPoint latLonPoint = new LatLonPoint(point.latitude, point.longitude);
        distanceText.setText(formatDistanceTo(getContext(), latLonPoint));
    }

    @Override
    public void setFavorite(@NonNull SearchAddress favoriteAddress) {
        this.locationInfo = null;
        this.destination = null;
        this.poiItem = null;
        this.subPoiItems.clear();
        subPoiItem = null;
        poiAdapter.setSubPoiItem(subPoiItem);
        poiAdapter.setShowAll(false);
        recyclerView.setVisibility(GONE);
        expandButton.setVisibility(GONE);
        this.favoriteAddress = favoriteAddress;
        this.searchAddress = null;
        nearbySearchButton.setVisibility(GONE);
        L.d("MirrorMapPoiCard", "setFavorite() " + favoriteAddress);
        expandLayout.setVisibility(VISIBLE);
        packedLayout.setVisibility(GONE);
        nameText.setText(favoriteAddress.getName());
        districtText.setText(favoriteAddress.getDistrict());
        districtText.setVisibility(View.VISIBLE);
        distanceText.setVisibility(View.VISIBLE);
        distanceText.setText(formatDistanceTo(getContext(), favoriteAddress.getPoint()));
        // No lookup is made: the given address is marked and used directly as currentFavorite, so
        // the next heart click removes it.
        favoriteAddress.setFavorite(true);
        favoriteButton.setVisibility(View.VISIBLE);
        updateFavoriteIcon(favoriteAddress, ThemeManager.get().getMapTheme());
    }

    @Override
    public void setLocationInfo(@NonNull LocationInfo locationInfo) {
        this.favoriteAddress = null;
        this.destination = null;
        this.poiItem = null;
        this.subPoiItems.clear();
        subPoiItem = null;
        poiAdapter.setSubPoiItem(subPoiItem);
        poiAdapter.setShowAll(false);
        recyclerView.setVisibility(GONE);
        expandButton.setVisibility(GONE);
        nearbySearchButton.setVisibility(GONE);
        this.locationInfo = locationInfo;
        L.d("MirrorMapPoiCard", "setLocationInfo() " + locationInfo);
        searchAddress = SearchResultUtil.convert(locationInfo);
        expandLayout.setVisibility(GONE);
        packedLayout.setVisibility(VISIBLE);
        packedNameText.setText(searchAddress.getName());
        // The expanded views are filled now as well, so opening the packed row needs no further
        // data.
        nameText.setText(searchAddress.getName());
        districtText.setText(searchAddress.getDistrict());
        districtText.setVisibility(View.VISIBLE);
        distanceText.setVisibility(View.VISIBLE);
        distanceText.setText(formatDistanceTo(getContext(), searchAddress.getPoint()));
        favoriteButton.setVisibility(View.VISIBLE);
        // SearchSubscribe sets the icon and, when a favorite is found, also tells the listener.
        BaseSearchModel.getFavoriteByMirror(getContext(), searchAddress).subscribe(new SearchSubscribe());
    }

    @Override
    public void setPoiItem(@NonNull PoiItem poiItem) {
        // The adapter selection is cleared first on both the same-POI and new-POI paths.
        poiAdapter.setSubPoiItem(null);
        // Selecting the same POI again (same id) keeps the list, only clearing the selected sub-POI
        // and restoring the main POI's distance and favorite state, so the card is not rebuilt.
        if (this.poiItem != null && TextUtils.equals(this.poiItem.getPoiId(), poiItem.getPoiId())) {
            // searchAddress is still this POI's conversion here, since only setPoiItem sets
            // poiItem non-null.
            subPoiItem = null;
            distanceText.setText(formatDistanceTo(getContext(), searchAddress.getPoint()));
            BaseSearchModel.getFavoriteByMirror(getContext(), searchAddress).subscribe(rjnn -> {
                updateFavoriteIcon(rjnn.get(), ThemeManager.get().getMapTheme());
            });
            poiAdapter.setSubPoiItem(null);
            poiAdapter.notifyDataSetChanged();
            L.w("MirrorMapPoiCard", "click same poi item");
            return;
        }
        // Only a new POI re-evaluates nearby search; the same-POI path above keeps the current
        // button state.
        nearbySearchButton.setVisibility(isShowNearbySearch() ? VISIBLE : GONE);
        this.locationInfo = null;
        this.destination = null;
        this.favoriteAddress = null;
        this.poiItem = poiItem;
        L.d("MirrorMapPoiCard", "setPoiItem() " + poiItem);
        // Name, district, distance and the favorite lookup all go through this converted address
        // rather than the raw PoiItem.
        searchAddress = SearchResultUtil.convert(poiItem);
        expandLayout.setVisibility(VISIBLE);
        packedLayout.setVisibility(GONE);
        nameText.setText(searchAddress.getName());
        districtText.setText(searchAddress.getDistrict());
        districtText.setVisibility(View.VISIBLE);
        distanceText.setVisibility(View.VISIBLE);
        subPoiItem = null;
        poiAdapter.setShowAll(false);
        expandButton.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ivi_map_btn_ic_open));
        distanceText.setText(formatDistanceTo(getContext(), searchAddress.getPoint()));
        List<SubPoiItem> subPoiList = poiItem.getSubPois();
        // A null or empty sub-POI list hides the grid. Otherwise the items are copied into the
        // shared list, and the expand button appears only for more than two: 3 items show it, 2 do
        // not.
        if (subPoiList != null && !subPoiList.isEmpty()) {
            L.d("MirrorMapPoiCard", "subPois.size:" + subPoiList.size());
            this.subPoiItems.clear();
            this.subPoiItems.addAll(subPoiList);
            poiAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(VISIBLE);
            if (this.subPoiItems.size() > 2) {
                expandButton.setVisibility(VISIBLE);
            } else {
                expandButton.setVisibility(GONE);
            }
        } else {
            L.d("MirrorMapPoiCard", "PoiItem subPois is empty");
            recyclerView.setVisibility(GONE);
            expandButton.setVisibility(GONE);
        }
        // Favorite button is shown for every POI, and SearchSubscribe fills in its state when the
        // lookup returns.
        favoriteButton.setVisibility(View.VISIBLE);
        BaseSearchModel.getFavoriteByMirror(getContext(), searchAddress).subscribe(new SearchSubscribe());
    }

    @Override
    public void setSearchAddress(@NonNull SearchAddress searchAddress) {
        // Unlike the other setters, nearby search is left as it was.
        this.poiItem = null;
        // Clears the POI source and its grid. locationInfo, destination and favoriteAddress
        // follow, leaving searchAddress as the only source.
        this.subPoiItems.clear();
        recyclerView.setVisibility(GONE);
        expandButton.setVisibility(GONE);
        districtText.setVisibility(View.VISIBLE);
        distanceText.setVisibility(View.VISIBLE);
        this.locationInfo = null;
        this.destination = null;
        this.favoriteAddress = null;
        this.searchAddress = searchAddress;

        nameText.setText(searchAddress.getName());
        districtText.setText(searchAddress.getDistrict());
        subPoiItem = null;
        poiAdapter.setSubPoiItem(subPoiItem);
        poiAdapter.setShowAll(false);
        distanceText.setText(formatDistanceTo(getContext(), searchAddress.getPoint()));
        // Always opens expanded, unlike setLocationInfo, which starts packed.
        packedLayout.setVisibility(GONE);
        expandLayout.setVisibility(VISIBLE);
        favoriteButton.setVisibility(View.VISIBLE);
        BaseSearchModel.getFavoriteByMirror(getContext(), searchAddress).subscribe(new SearchSubscribe());
    }

    @Override
    public void setSearchType(int searchType) {
        super.setSearchType(searchType);
        if (searchType == 0) {
            goHereText.setText(R.string.set_home);
        } else if (1 == searchType) {
            goHereText.setText(R.string.set_company);
        } else if (9 == searchType) {
            goHereText.setText(R.string.set_way_point);
        } else if (8 == searchType) {
            goHereText.setText(R.string.set_end_point);
        } else {
            goHereText.setText(R.string.go_here);
        }
    }

    /**
     * Single writer of currentFavorite. A null address shows the unselected icon and marks the
     * place as not favorited; any other address shows the collected icon and becomes the address a
     * later click removes.
     */
    private void updateFavoriteIcon(@Nullable SearchAddress favoriteAddress, Theme theme) {
        if (favoriteAddress == null) {
            favoriteButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_list_ic_collect_unselected));
        } else {
            favoriteButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_list_ic_collected));
        }
        this.currentFavorite = favoriteAddress;
    }

    // Reports the expanded card's bounds and the shown place's coordinates to the listener
    private void callbackExpandShow2() {
        // Coordinates follow the same priority as go-here. A missing point leaves 0.0 for both
        // values.
        if (mActionListener != null) {
            double latitude = 0.0;
            double longitude = 0.0;
            if (poiItem != null) {
                LatLonPoint latLng;
                if (subPoiItem != null) {
                    latLng = subPoiItem.getLatLonPoint();
                } else {
                    latLng = poiItem.getLatLonPoint();
                }
                if (latLng == null) {
                    latitude = 0.0;
                    longitude = 0.0;
                } else {
                    latitude = latLng.getLatitude();
                    longitude = latLng.getLongitude();
                }
            } else if (locationInfo != null) {
                NaviLatLng naviLatLng = locationInfo.naviPoint;
                if (naviLatLng == null) {
                    latitude = 0.0;
                    longitude = 0.0;
                } else {
                    latitude = naviLatLng.getLatitude();
                    longitude = naviLatLng.getLongitude();
                }
            } else if (destination != null) {
                LatLng latLng = destination.getPoint();
                if (latLng == null) {
                    latitude = 0.0;
                    longitude = 0.0;
                } else {
                    latitude = latLng.latitude;
                    longitude = latLng.longitude;
                }
            } else if (favoriteAddress != null) {
                LatLonPoint latLonPoint = favoriteAddress.getPoint();
                if (latLonPoint == null) {
                    latitude = 0.0;
                    longitude = 0.0;
                } else {
                    latitude = latLonPoint.getLatitude();
                    longitude = latLonPoint.getLongitude();
                }
            } else if (searchAddress != null) {
                LatLonPoint latLonPoint = searchAddress.getPoint();
                if (latLonPoint == null) {
                    latitude = 0.0;
                    longitude = 0.0;
                } else {
                    latitude = latLonPoint.getLatitude();
                    longitude = latLonPoint.getLongitude();
                }
            }
            L.d("MirrorMapPoiCard", "callbackExpandShow() latitude:" + latitude + " longitude:" + longitude);
            // The callback fires only when both values are strictly positive, so the 0.0 fallback,
            // or any zero or negative coordinate, sends nothing. For example, 31.2 and 121.5 are
            // reported.
            if (latitude > 0 && longitude > 0) {
                Rect outRect = new Rect();
                // getHitRect gives the expanded layout's bounds in its parent's coordinates.
                expandLayout.getHitRect(outRect);
                mActionListener.onExpandShow(outRect, latitude, longitude);
            }
        }
    }
    /**
     * Observer for favorite lookups made by the setters. It sets the icon from the optional result
     * and reports to the listener only when a favorite exists; a null result just shows the
     * unselected icon.
     */
    public class SearchSubscribe extends DisposedObserver<RxJavaNonNull<SearchAddress>> {

        /**
         * Private, so only this card creates these observers.
         */
        private SearchSubscribe() {}

        @Override
        public void onNext(@io.reactivex.rxjava3.annotations.NonNull RxJavaNonNull<SearchAddress> rjnn) {
            SearchAddress searchAddress = rjnn.get();
            updateFavoriteIcon(searchAddress, ThemeManager.get().getMapTheme());
            if (mActionListener != null) {
                if (searchAddress != null) {
                    mActionListener.onFavoriteStatusChanged(searchAddress, true);
                }
            }
        }
    }
}
