/*
 * Builds one map marker at a fixed position for a group of IM users, showing the highest-level
 * user's avatar and a count badge. setUser must supply users before add2Map does anything. add2Map
 * then loads that user's avatar through Glide into an ImCircleImageViewTarget. On load success or
 * failure, or directly when the URL is not accepted, createMarker snapshots the inflated view into
 * a bitmap and adds it to the AMap. destroy releases the list, the marker, the bitmap and the
 * Glide target.
 */
package net.fennora.sytaren.navi.helper.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.glide.ImCircleImageViewTarget;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.utils.GeneralUtil;

public class ImAroundMarker {

    private Context context;
    @Nullable
    private Marker marker;
    private LatLng position;
    private List<IUser> users;
    @Nullable
    private IUser user;
    private View markerView;
    private ImageView iconView;
    private ImCircleImageViewTarget target;
    @Nullable
    private Bitmap bitmap;

    /**
     * size only sets the badge text, which shows when size is above 1. It is independent of how
     * many users setUser adds later: size 3 shows "3", and size 1 hides the badge.
     */
    public ImAroundMarker(@NonNull Context context, double latitude, double longitude, int size) {
        this.context = context;
        position = new LatLng(latitude, longitude);
        users = new ArrayList<>();
        final FrameLayout parent = new FrameLayout(context);
        markerView = LayoutInflater.from(context).inflate(R.layout.driver_talk_back_user_marker_view, parent, false);
        iconView = markerView.findViewById(R.id.iv_user_icon);
        TextView countView = markerView.findViewById(R.id.tv_number);
        countView.setText(String.format("%s", size));
        countView.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
    }

    public static IUser getUser(ImAroundMarker marker) {
        return marker.user;
    }

    public void add2Map(@NonNull AMap map) {
        // Nothing is drawn until setUser has chosen a representative user.
        if (user == null) {
            return;
        }
        if (marker == null) {
            target = new ImCircleImageViewTarget(iconView, true) {
                @Override
                public void onLoadFailed(Drawable e) {
                    super.onLoadFailed(e);
                    // A failed load still draws the marker, using whatever the icon view holds
                    // after the superclass call.
                    drawMarker(ImAroundMarker.this, map, getUser(ImAroundMarker.this));
                }

                @Override
                public void setResource(Bitmap resource) {
                    super.setResource(resource);
                    drawMarker(ImAroundMarker.this, map, getUser(ImAroundMarker.this));
                }
            };

            // Only URLs the target accepts are requested; otherwise the marker is drawn at once
            // without an avatar load.
            if (target.isUrlLegal(user.getAvatar())) {
                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context.getApplicationContext())
                        .asBitmap()
                        .load(user.getAvatar())
                        .apply(options)
                        .into(target);
            } else {
                createMarker(map, user);
            }
        }
    }

    public void destroy() {
        if (users != null) {
            users.clear();
        }
        if (user != null) {
            user = null;
        }
        if (marker != null) {
            MapUtil.onDestroyMarker(marker);
            marker = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        GeneralUtil.onClearTarget(context, target);
    }

    @Nullable
    public Marker getMarker() {
        return marker;
    }

    public LatLng getPosition() {
        return position;
    }

    @Nullable
    public List<IUser> getUsers() {
        // Returns null rather than an empty list when no users have been added.
        if (!users.isEmpty()) {
            return users;
        }
        return null;
    }

    /**
     * Keeps the user with the strictly highest level as the representative, so on a tie the
     * earlier one stays. Every user is also appended, including repeats across calls.
     */
    public void setUser(@NonNull List<IUser> users) {
        for (IUser user : users) {
            if (this.user == null) {
                this.user = user;
            } else if (user.getLevel() > this.user.getLevel()) {
                this.user = user;
            }
            this.users.add(user);
        }
    }

    public static void drawMarker(ImAroundMarker marker, AMap map, IUser user) {
        marker.createMarker(map, user);
    }

    private void createMarker(@NonNull AMap map, @Nullable IUser user) {
        if (user == null) {
            return;
        }

        // The view is captured once, and the bitmap is reused on later calls until destroy
        // recycles it.
        if (bitmap == null || bitmap.isRecycled()) {
            if (markerView != null) {
                markerView.setDrawingCacheEnabled(true);
                // Measuring with UNSPECIFIED lets the view take its natural size, and laying it
                // out at that size is needed before the drawing cache holds any pixels.
                markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                markerView.layout(0, 0,
                        markerView.getMeasuredWidth(),
                        markerView.getMeasuredHeight());
                // The cache is copied because destroyDrawingCache releases it on the next step.
                bitmap = markerView.getDrawingCache()
                        .copy(Bitmap.Config.ARGB_8888, false);
                markerView.destroyDrawingCache();
            }
        }

        if (bitmap != null) {
            // Anchor 0.5, 0.95 puts the position near the bottom centre of the icon; the other
            // user markers use the same anchor and z index 1.7.
            marker = map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .anchor(0.5f, 0.95f)
                    .position(position)
                    .zIndex(1.7f)
                    .visible(true));
        }
    }
}
