/*
 * Wraps one IM user as a map marker whose list can collect further users. add2Map inflates the
 * marker view lazily and requests the user's avatar through Glide. In the target callbacks, or
 * directly when the URL is not accepted, it adds a marker built from that view to the AMap.
 * Position and screen point always come from the constructing user. destroy removes the marker and
 * drops the list, after which contains and add return false.
 */
package net.fennora.sytaren.navi.helper.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import net.fennora.sytaren.utils.GeneralUtil;

public class ImClusterUserMarker {
    private Context context;
    @Nullable
    private Marker marker;
    @Nullable
    private List<IUser> users;
    private IUser user;
    private View markerView;
    private ImageView iconView;
    private ImCircleImageViewTarget target;

    /**
     * The constructing user is both the one drawn and the first entry in the list.
     */
    public ImClusterUserMarker(Context context, IUser user) {
        this.context = context;
        this.user = user;
        users = new ArrayList<>();
        users.add(user);
    }

    public void add2Map(@NonNull AMap map) {
        // The view and target are created only while no marker exists, so a marker already drawn
        // is not rebuilt.
        if (marker == null) {
            final FrameLayout parent = new FrameLayout(context);
            markerView = LayoutInflater.from(context).inflate(R.layout.driver_talk_back_user_marker_view, parent, false);
            iconView = markerView.findViewById(R.id.iv_user_icon);

            target = new ImCircleImageViewTarget(iconView, true) {
                @Override
                public void onLoadFailed(Drawable e) {
                    super.onLoadFailed(e);
                    // Both callbacks draw the marker, so a failed avatar load still places it on
                    // the map.
                    drawMarker(ImClusterUserMarker.this, map, getUser(ImClusterUserMarker.this));
                }

                @Override
                public void setResource(Bitmap resource) {
                    super.setResource(resource);
                    drawMarker(ImClusterUserMarker.this, map, getUser(ImClusterUserMarker.this));
                }
            };

            if (target.isUrlLegal(user.getAvatar())) {
                // Unlike the other user markers, this request applies no fitCenter transform.
                RequestOptions options = new RequestOptions()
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

    public boolean contains(IUser user) {
        if (users != null) {
            return users.contains(user);
        }
        return false;
    }

    /**
     * Appends without a duplicate check; contains must be called first to keep a user from being
     * listed twice.
     */
    public boolean add(IUser user) {
        if (users != null) {
            return users.add(user);
        }
        return false;
    }

    public void destroy() {
        if (marker != null) {
            // The marker is removed directly through Marker.remove rather than through MapUtil.
            marker.remove();
            marker = null;
        }
        if (users != null) {
            users.clear();
            users = null;
        }
        GeneralUtil.onClearTarget(context, target);
    }

    public static IUser getUser(ImClusterUserMarker marker) {
        return marker.user;
    }

    @Nullable
    public Marker getMarker() {
        return marker;
    }

    @NonNull
    public LatLng getPosition() {
        // A new LatLng is built on every call from the user's current coordinates.
        return new LatLng(user.getLatitude(), user.getLongitude());
    }

    public Point getScreenPoint() {
        return user.getPoint();
    }

    @Nullable
    public List<IUser> getUsers() {
        return users;
    }

    public static void drawMarker(ImClusterUserMarker marker, AMap map, IUser user) {
        marker.createMarker(map, user);
    }

    private void createMarker(@NonNull AMap map, @NonNull IUser user) {
        LatLng position = new LatLng(user.getLatitude(), user.getLongitude());
        // The icon is built from the live view each time rather than from a cached bitmap, with
        // the same anchor and z index as the other user markers.
        marker = map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .anchor(0.5f, 0.95f)
                .position(position)
                .zIndex(1.7f)
                .visible(true));
    }
}
