/*
 * Represents one map point that groups several users and shows one marker for them: the avatar of
 * the highest-level user, plus a count badge. The constructor inflates the marker layout and fixes
 * the badge. setUser must run before add2Map, because add2Map does nothing until a top user is
 * chosen. add2Map loads that user's avatar with Glide into a circular image target, and both the
 * success and failure callbacks call drawMarker. drawMarker renders the inflated view to a bitmap
 * and adds it to the map. remove clears the users, the marker and the bitmap.
 */
package net.fennora.sytaren.navi.layer.helper;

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

public class AroundMarker {

    @NonNull
    private LatLng position;

    @Nullable
    private IUser topUser;

    @NonNull
    private List<IUser> users;

    @Nullable
    private Marker marker;

    @Nullable
    private Bitmap bitmap;

    @NonNull
    private Context context;

    @NonNull
    private View markerView;


    @NonNull
    private ImageView iconView;

    private ImCircleImageViewTarget target;

    /**
     * The count comes from the caller and is not tied to the size of the users list. For example,
     * count 1 hides the number view, and count 3 shows the text "3".
     */
    public AroundMarker(@NonNull final Context context, final double lat, final double lng, final int count) {
        this.context = context;
        position = new LatLng(lat, lng);
        users = new ArrayList<>();
        // Inflating against a throwaway FrameLayout with attachToRoot false resolves the layout
        // params from the XML without attaching the view anywhere.
        markerView = LayoutInflater.from(this.context).inflate(
                R.layout.driver_mirror_talk_back_user_marker_view, new FrameLayout(this.context), false);
        iconView = markerView.findViewById(R.id.iv_user_icon);
        final TextView numberView = markerView.findViewById(R.id.tv_number);
        numberView.setText(String.format("%s", count));
        numberView.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    }

    public void add2Map(@NonNull AMap aMap) {
        // Only the marker field is checked here, and it is set only when drawMarker adds a marker,
        // so once a marker exists further calls do nothing.
        if (topUser != null && marker == null) {
            target = new ImCircleImageViewTarget(iconView, true) {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    updateMarkerIcon(AroundMarker.this,aMap, getTopUser(AroundMarker.this));
                }

                @Override
                public void setResource(Bitmap resource) {
                    super.setResource(resource);
                    updateMarkerIcon(AroundMarker.this,aMap, getTopUser(AroundMarker.this));
                }
            };
            ImCircleImageViewTarget tmp = target;
            // When the avatar URL is rejected, the marker is drawn at once with whatever icon the
            // layout already holds.
            if(tmp.isUrlLegal(topUser.getAvatar())){
                RequestOptions options = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context)
                        .asBitmap()
                        .load(topUser.getAvatar())
                        .apply(options)
                        .into(tmp);
            }else{
                drawMarker(aMap, topUser);
            }
        }
    }

    /**
     * The Glide callbacks use this to draw through the given instance.
     */
    public static void updateMarkerIcon(AroundMarker marker, AMap aMap, IUser user){
        marker.drawMarker(aMap, user);
    }
    private void drawMarker(@NonNull AMap aMap, @Nullable IUser user) {
        if (user != null) {
            // The rendered bitmap is reused unless it is null or recycled, so after remove
            // recycles it, the next draw renders the view again.
            if (bitmap == null || bitmap.isRecycled()) {
                if (markerView != null) {
                    markerView.setDrawingCacheEnabled(true);
                    // Measuring with UNSPECIFIED lets the view take its natural size, and layout
                    // at the origin gives the drawing cache content to capture.
                    markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
                    // Copying the cache into an ARGB_8888 bitmap keeps the image after
                    // destroyDrawingCache frees the cache.
                    bitmap = markerView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                    markerView.destroyDrawingCache();
                }
            }
            if (bitmap != null) {
                // An anchor of (0.5, 0.95) places the coordinate at the horizontal centre, near
                // the bottom edge of the icon.
                marker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        .anchor(0.5F, 0.95F)
                        .position(position)
                        .zIndex(1.7F)
                        .visible(true));
            }
        }
    }

    public static IUser getTopUser(AroundMarker marker) {
        return marker.topUser;
    }
    @Nullable
    public Marker getMarker() {
        return marker;
    }

    @NonNull
    public LatLng getPosition() {
        return position;
    }

    /**
     * Returns null instead of an empty list, so callers must check for null. A non-null result is
     * the internal list itself, not a copy.
     */
    @Nullable
    public List<IUser> getUsers() {
        if (!users.isEmpty()) {
            return users;
        } else {
            return null;
        }
    }

    /**
     * After this, topUser is null, so add2Map draws nothing until setUser is called again.
     */
    public void remove() {
        if (users != null) {
            users.clear();
        }
        if (topUser != null) {
            topUser = null;
        }
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Appends to the existing list instead of replacing it, and compares against any top user from
     * earlier calls. Only a strictly higher level replaces the top user, so with levels 2, 5, 5
     * the first level-5 user wins.
     */
    public void setUser(@NonNull final List<IUser> users) {
        for (IUser user : users) {
            if (topUser == null) {
                topUser = user;
            } else {
                if (user.getLevel() > topUser.getLevel()) {
                    topUser = user;
                 }
            }
            this.users.add(user);
        }
    }
}
