/*
 * Groups IM users that fall inside a screen rectangle into one map marker, showing the
 * highest-level user's avatar and a count badge. contains tests a screen point against the
 * rectangle, and add collects users and picks the representative. add2Map loads the
 * representative's avatar through Glide. On load success or failure, or for an unaccepted URL, it
 * snapshots the marker view into a bitmap and adds it to the AMap at that user's coordinates.
 * destroy clears the users, removes the marker, recycles the bitmap and clears the Glide target.
 */
package net.fennora.sytaren.navi.helper.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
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

public class ImMultiUserMarker {
    private Context context;
    @Nullable
    private Marker marker;
    private Rect bounds;
    private List<IUser> users;
    @Nullable
    private IUser user;
    private View markerView;
    private ImageView iconView;
    private TextView countView;
    @Nullable
    private Bitmap bitmap;
    private ImCircleImageViewTarget target;

    public ImMultiUserMarker(@NonNull Context context, Rect bounds) {
        this.context = context;
        this.bounds = bounds;
        users = new ArrayList<>();
        final FrameLayout parent = new FrameLayout(context);
        markerView = LayoutInflater.from(context).inflate(R.layout.driver_talk_back_user_marker_view, parent, false);
        iconView = markerView.findViewById(R.id.iv_user_icon);
        countView = markerView.findViewById(R.id.tv_number);
    }

    /**
     * The first user added, or any later user with a strictly higher level, becomes the
     * representative; ties keep the earlier user. Every user is appended to the list regardless.
     */
    public void add(@NonNull IUser user) {
        if (this.user == null) {
            this.user = user;
        } else if (user.getLevel() > this.user.getLevel()) {
            this.user = user;
        }
        users.add(user);
    }

    public void add2Map(@NonNull AMap map) {
        // Nothing is drawn until add has supplied at least one user.
        if (user == null) {
            return;
        }
        if (marker == null) {
            // The target is created only while no marker exists, so repeated calls after drawing
            // do nothing.
            target = new ImCircleImageViewTarget(iconView, true) {
                @Override
                public void onLoadFailed(Drawable e) {
                    super.onLoadFailed(e);
                    drawMarker(ImMultiUserMarker.this, map, getUser(ImMultiUserMarker.this));
                }

                @Override
                public void setResource(Bitmap resource) {
                    super.setResource(resource);
                    drawMarker(ImMultiUserMarker.this, map, getUser(ImMultiUserMarker.this));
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

    public boolean contains(@NonNull Point point) {
        // Rect.contains counts the left and top edges as inside but not the right and bottom. With
        // bounds [0,0,100,100], point (0,50) is inside and (100,50) is not.
        return bounds.contains(point.x, point.y);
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

    public static IUser getUser(ImMultiUserMarker marker) {
        return marker.user;
    }

    @Nullable
    public Marker getMarker() {
        return marker;
    }

    @Nullable
    public LatLng getPosition() {
        // Returns null until add has chosen a representative, and again after destroy.
        if (user != null) {
            return new LatLng(user.getLatitude(), user.getLongitude());
        }
        return null;
    }

    @NonNull
    public String getRect() {
        // For bounds left 10, top 20, right 110 and bottom 120, this returns "[10,20,110,120]".
        return String.format("[%s,%s,%s,%s]", bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Nullable
    public List<IUser> getUsers() {
        // Returns null rather than an empty list when no users are grouped.
        if (!users.isEmpty()) {
            return users;
        }
        return null;
    }

    public static void drawMarker(ImMultiUserMarker marker, AMap map, IUser user) {
        marker.createMarker(map, user);
    }

    private void createMarker(@NonNull AMap map, @Nullable IUser user) {
        if (user == null) {
            return;
        }

        // The view is captured once, and the bitmap is reused until destroy recycles it.
        if (bitmap == null || bitmap.isRecycled()) {
            if (markerView != null) {
                markerView.setDrawingCacheEnabled(true);
                // The view must be measured and laid out at its natural size before its drawing
                // cache holds any pixels.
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
            LatLng position = new LatLng(user.getLatitude(), user.getLongitude());
            // The marker sits at the representative user's coordinates, not at the centre of the
            // screen rectangle.
            marker = map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .anchor(0.5f, 0.95f)
                    .position(position)
                    .zIndex(1.7f)
                    .visible(true));

            // The badge text is set to the number of grouped users and hidden for a single user,
            // so three users give "3".
            final int size = users.size();
            countView.setText(String.format("%s", size));
            countView.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        }
    }
}
