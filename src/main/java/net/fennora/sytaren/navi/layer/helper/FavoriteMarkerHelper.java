/*
 * Draws and keeps the AMap markers for a user's saved home, company and favorite places. refresh
 * clears the current markers, queries both sets from the DAOs on an io thread, and adds the
 * markers on the main thread: home and company are chosen by order id, and each favorite gets one
 * marker. Each marker carries its source record via setObject, which lets duplicate checks and
 * removal match favorites by id. The click checks test whether a tapped marker belongs to this
 * helper. State is the nullable home and company markers plus the favorite list, and release and
 * removeMarkers clear all three.
 */
package net.fennora.sytaren.navi.layer.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.dao.UserFavoriteDao;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.DisposedObserver;
import net.fennora.sytaren.utils.L;

public class FavoriteMarkerHelper {

    private final Context context;

    private final AMap map;

    /**
     * A 0.5/0.5 anchor centers every marker's icon on its coordinate, and all three marker kinds
     * share this one instance.
     */
    private final PointF anchor = new PointF(0.5f, 0.5f);

    @Nullable
    private Marker homeMarker;

    @Nullable
    private Marker companyMarker;

    /**
     * Kept in the order markers were added; each entry's object is the SearchAddress it was built
     * from, which removeFavoriteMarker and the duplicate check rely on.
     */
    @NonNull
    private final List<Marker> favoriteMarkers = new ArrayList<>();

    public FavoriteMarkerHelper(@NonNull TextureMapView mapView) {
        this.context = mapView.getContext();
        this.map = mapView.getMap();
    }

    /**
     * Matching is by get_id, not by object identity, so calling this twice with the same id leaves
     * one marker and the second call only logs.
     */
    public void addFavoriteMarker(@NonNull final SearchAddress address) {
        boolean exists = false;
        if (!this.favoriteMarkers.isEmpty()) {
            for (Marker marker : favoriteMarkers) {
                Object obj = marker.getObject();
                if ((obj instanceof SearchAddress) && (address.get_id() == ((SearchAddress) obj).get_id())) {
                    exists = true;
                    break;
                }
            }
        }
        if (exists) {
            L.d("FavoriteMarkerHelper", "the marker already added");
            return;
        }
        // An address without coordinates is logged and skipped, so it never reaches the list.
        LatLng point = address.getLatLng();
        if (point == null) {
            L.e("FavoriteMarkerHelper", "addFavoriteMarker() point null " + address);
            return;
        }

        MarkerOptions options = new MarkerOptions();
        // The favorite icon comes from the current theme via ThemeManager, while home and company
        // icons are loaded straight from resources.
        Marker marker = this.map.addMarker(options
                .anchor(anchor.x, anchor.y)
                .position(point)
                .icon(BitmapDescriptorFactory.fromBitmap(createMarkerIcon(context, ThemeManager.get().getTheme().drawable(context, R.drawable.theme_ivi_map_list_ic_collected)))));
        marker.setObject(address);
        this.favoriteMarkers.add(marker);
    }

    /**
     * Compares the tapped marker against both nullable markers; it returns false when neither has
     * been shown yet.
     */
    public boolean isDestinationMarkerClick(@NonNull Marker marker) {
        return (homeMarker != null && homeMarker.equals(marker)) || (companyMarker != null && companyMarker.equals(marker));
    }

    /**
     * Linear scan over the tracked favorites, so markers not added through this helper never
     * match.
     */
    public boolean isFavoriteMarkerClick(@NonNull Marker marker) {
        for (Marker m : favoriteMarkers) {
            if (m.equals(marker)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both loads clear their markers at once but re-add them only after the background queries
     * finish, so the map briefly shows none of these markers.
     */
    public void refresh() {
        loadDestinationMarkers();
        loadFavoriteMarkers();
    }

    public void release() {
        removeHomeMarker();
        removeCompanyMarker();
        removeFavoriteMarkers();
    }

    private void removeCompanyMarker() {
        if (companyMarker != null) {
            companyMarker.remove();
            companyMarker = null;
        }
    }

    /**
     * Only the first marker with a matching id is removed, from both the map and the list; the
     * iterator's remove keeps the loop from failing on a list changed mid-iteration.
     */
    public void removeFavoriteMarker(@NonNull final SearchAddress address) {
        L.d("FavoriteMarkerHelper", "size: " + favoriteMarkers.size() + ", " + map.getMapScreenMarkers().size());
        if (favoriteMarkers.size() > 0) {
            Iterator<Marker> iterator = favoriteMarkers.iterator();
            Marker marker;
            Object obj;
            while (iterator.hasNext()) {
                marker = iterator.next();
                obj = marker.getObject();
                if (obj instanceof SearchAddress && ((SearchAddress) obj).get_id() == address.get_id()) {
                    marker.remove();
                    iterator.remove();
                    L.d("FavoriteMarkerHelper", "remove marker: " + marker.getId());
                    break;
                }
            }
        }
    }

    /**
     * Same steps as release: the home, company and favorite markers are removed and their
     * references dropped.
     */
    public void removeMarkers() {
        removeHomeMarker();
        removeCompanyMarker();
        removeFavoriteMarkers();
    }

    /**
     * Each marker is taken off the map before the list is emptied; clearing only the list would
     * leave the markers drawn but untracked.
     */
    private void removeFavoriteMarkers() {
        for (Marker marker : favoriteMarkers) {
            marker.remove();
        }
        favoriteMarkers.clear();
    }

    private void removeHomeMarker() {
        if (homeMarker != null) {
            homeMarker.remove();
            homeMarker = null;
        }
    }

    /**
     * Only visibility changes; markers and references stay, so this can be reversed without
     * reloading.
     */
    public void setVisible(boolean visible) {
        if (homeMarker != null) {
            homeMarker.setVisible(visible);
        }
        if (companyMarker != null) {
            companyMarker.setVisible(visible);
        }
        for (Marker marker : favoriteMarkers) {
            marker.setVisible(visible);
        }
    }

    private void loadDestinationMarkers() {
        removeHomeMarker();
        removeCompanyMarker();
        // defer delays queryAll until subscription, so the query runs on the io scheduler instead
        // of the calling thread.
        Observable.defer(() -> Observable.just(UserDestinationsDao.get().queryAll(context)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposedObserver<List<Destination>>() {
                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull List<Destination> destinations) {
                        if (destinations.size() > 0) {
                            for (Destination destination : destinations) {
                                LatLng point = destination.getPoint();
                                // A destination without a point would give the marker no position,
                                // so it is skipped.
                                if (point == null) {
                                    continue;
                                }
                                // order id 0 is home, 1 is company
                                int id = destination.getOrder_id();
                                // Other order ids are ignored; if several destinations share id 0,
                                // each call replaces the previous home marker and the last one in
                                // the list wins.
                                if (id == 0) {
                                    showHomeMarker(FavoriteMarkerHelper.this,destination);
                                } else if (id == 1) {
                                    showCompanyMarker(FavoriteMarkerHelper.this,destination);
                                }
                            }
                        }
                    }
                });
    }

    private void loadFavoriteMarkers() {
        removeFavoriteMarkers();
        // Uses the same io-then-main pattern; duplicates in the result collapse because
        // addFavoriteMarker checks ids.
        Observable.defer(() -> Observable.just(UserFavoriteDao.get().queryAll(context)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposedObserver<List<SearchAddress>>() {
                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull List<SearchAddress> favorites) {
                        if (favorites.size() > 0) {
                            for (SearchAddress address : favorites) {
                                addFavoriteMarker(address);
                            }
                        }
                    }
                });
    }

    /**
     * The cast needs a BitmapDrawable, and any other drawable type throws ClassCastException here.
     */
    private static Bitmap createMarkerIcon(Context context,Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Example with display density 2.0: newSize is 32px and padding is 72px, so left and top
        // are (72-32)/2 = 20 and the icon lands in Rect(20, 20, 52, 52). Passing false scales
        // without filtering.
        int newSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        bitmap = Bitmap.createScaledBitmap(bitmap, newSize, newSize, false);

        Bitmap scaled = bitmap;
        int bw = scaled.getWidth();
        int bh = scaled.getHeight();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics());
        // The fresh ARGB_8888 bitmap starts fully transparent, so only the centered icon is
        // visible and the 36dp square is a larger tap area.
        Bitmap padded = Bitmap.createBitmap(padding, padding, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(padded);
        int w = padding;
        int h = padding;
        int left = (w - bw) / 2;
        int top = (h - bh) / 2;
        Rect targetRect = new Rect(left, top, bw + left, bh + top);
        Rect sourceRect = new Rect(0, 0, bw, bh);
        canvas.drawBitmap(scaled, sourceRect, targetRect, null);

        return padded;
    }

    /**
     * Static but works on the given helper's fields; removing the old home marker first ensures at
     * most one exists.
     */
    public static void showHomeMarker(FavoriteMarkerHelper helper, Destination destination) {
        helper.removeHomeMarker();
        AMap map = helper.map;
        Context context = helper.context;
        MarkerOptions options = new MarkerOptions();
        helper.homeMarker = map.addMarker(options
                .anchor(helper.anchor.x, helper.anchor.y)
                .position(destination.getPoint())
                .icon(BitmapDescriptorFactory.fromBitmap(createMarkerIcon(context, ResourcesCompat.getDrawable(context.getResources(), R.drawable.theme_ivi_map_ic_home, null)))));
        // Stores the Destination on the marker so the record can be read back from a tapped
        // marker.
        helper.homeMarker.setObject(destination);
    }

    /**
     * Mirrors showHomeMarker for the company slot, using the company icon and companyMarker field.
     */
    public static void showCompanyMarker(FavoriteMarkerHelper helper, Destination destination) {
        helper.removeCompanyMarker();
        AMap map = helper.map;
        Context context = helper.context;
        MarkerOptions options = new MarkerOptions();
        helper.companyMarker = map.addMarker(options
                .anchor(helper.anchor.x, helper.anchor.y)
                .position(destination.getPoint())
                .icon(BitmapDescriptorFactory.fromBitmap(createMarkerIcon(context, ResourcesCompat.getDrawable(context.getResources(), R.drawable.theme_ivi_map_ic_company, null)))));
        helper.companyMarker.setObject(destination);
    }
}
