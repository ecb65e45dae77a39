/*
 * Shows a user as an avatar marker on an AMap map and keeps that marker at the user's latest
 * coordinates. The first add2Map call inflates the marker layout. It then either loads the avatar
 * through Glide into a circular target, whose success and failure callbacks both create the
 * marker, or creates the marker at once when the URL is rejected. Later calls move the existing
 * marker. onUpdateMapMode rebuilds the icon from the inflated view, and destroy removes the
 * marker, recycles that bitmap and clears the Glide target.
 */
package net.fennora.sytaren.navi.helper.bean;

import android.content.Context;
import android.graphics.Bitmap;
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

import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.glide.ImCircleImageViewTarget;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;

public final class ImUserMarker {
    public static final boolean IS_SMOOTH_MOVE = false;
    private ImageView userIconView;
    private View markerView;
    /**
     * Stays null until createMarker runs, which can happen later, from the avatar load callback.
     */
    @Nullable private Marker marker;
    /**
     * Created together with the marker; holds the last position applied, so repeated updates to
     * the same spot are skipped.
     */
    private MoveRecorder moveRecorder;
    /**
     * Only set by onUpdateMapMode; owned here and recycled in destroy or on the next rebuild.
     */
    @Nullable private Bitmap markerBitmap;
    private IUser user;
    private Context context;
    private ImCircleImageViewTarget avatarTarget;

    public ImUserMarker(Context context, IUser user) {
        this.context = context;
        this.user = user;
    }

    public void add2Map(@NonNull AMap aMap) {
        // Both null means nothing has started yet. While an avatar load is pending, avatarTarget
        // is set but moveRecorder is still null, so a repeat call does nothing and no second load
        // starts.
        if (marker == null && avatarTarget == null) {
            // A throwaway FrameLayout parent lets the layout's root params resolve without
            // attaching the view anywhere.
            markerView = LayoutInflater.from(context).inflate(R.layout.driver_talk_back_user_marker_view, new FrameLayout(context), false);
            userIconView = markerView.findViewById(R.id.iv_user_icon);
            avatarTarget = new ImCircleImageViewTarget(userIconView,true) {

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed load still creates the marker, just without the loaded avatar.
                    addMarkerToMap(ImUserMarker.this, aMap);
                }

                @Override
                public void setResource(Bitmap resource) {
                    super.setResource(resource);
                    addMarkerToMap(ImUserMarker.this, aMap);
                }
            };
            if (avatarTarget.isUrlLegal(user.getAvatar())) {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                // The application context keeps the request from being bound to an activity's
                // lifecycle.
                Glide.with(context.getApplicationContext()).asBitmap().load(user.getAvatar()).apply(requestOptions).into(avatarTarget);
            } else {
                createMarker(aMap);
            }
        } else if (moveRecorder != null) {
            LatLng currentLatLng = new LatLng(user.getLatitude(), user.getLongitude());
            float targetRotate = (float) user.getDirection();
            // Until the asynchronous avatar load finishes, marker and moveRecorder are still
            // null, so this branch is skipped.
            LatLng historyLatLng = moveRecorder.lastPosition;
            // LatLng equality compares coordinates, so an unchanged position skips setPosition.
            if (!historyLatLng.equals(currentLatLng)) {
                // 设置新位置
                if (marker != null) {
                    marker.setPosition(currentLatLng);
                }
                // 保持最新的位置
                moveRecorder.lastPosition = currentLatLng;
            }
        }
    }



    /**
     * Lets the anonymous target callbacks call the private createMarker through the outer
     * instance.
     */
    public static void addMarkerToMap(ImUserMarker userMarker,AMap aMap){
        userMarker.createMarker(aMap);

    }

    public void destroy(){
        if (marker != null){
            MapUtil.onDestroyMarker(marker);
            marker = null;
        }
        if (markerBitmap != null && !markerBitmap.isRecycled()){
            markerBitmap.recycle();
            L.e("Bitmap","ImUserMarker destroy recycle " + markerBitmap);
            markerBitmap = null;
        }
        GeneralUtil.onClearTarget(context,avatarTarget);
        // With marker and avatarTarget both null again, a later add2Map starts over from
        // inflation.
        avatarTarget = null;
    }
    @Nullable
    public Marker getMarker() {
        return marker;
    }
    @Nullable
    public LatLng getPosition(){
        return marker != null ? marker.getPosition() : null;
    }
    public IUser getUser() {
        return user;
    }

    public void onUpdateMapMode(boolean isDayMode){
        if (markerBitmap != null){
            markerBitmap.recycle();
            L.e("Bitmap","ImUserMarker onUpdateMapMode recycle " + markerBitmap);
            markerBitmap = null;
        }
        // The block above always leaves markerBitmap null, so the view is re-rendered on every
        // call.
        if (markerBitmap == null || markerBitmap.isRecycled()){
            if (markerView != null){
                markerView.setDrawingCacheEnabled(true);
                // The view is not in any window, so it is measured with no constraints to get its
                // natural size before layout and rendering.
                markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
                // A copy is kept because the drawing cache is destroyed on the next line.
                markerBitmap = markerView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                markerView.destroyDrawingCache();
            }
        }
        if (markerBitmap != null && marker != null){
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
        }
    }


    public void setUser(IUser user) {
        this.user = user;
    }

    private void createMarker(@NonNull AMap aMap) {
        LatLng position = new LatLng(user.getLatitude(), user.getLongitude());
        // The anchor puts the icon's horizontal centre and a point 95% of the way down it on the
        // coordinate, so a 40 px tall icon sits 38 px above the point.
        marker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(markerView))
                .anchor(0.5f,0.95f)
                .position(position)
                .zIndex(1.7f)
                .visible(true));
        // Lets code that only has the Marker get the user back.
        marker.setObject(user);
        moveRecorder = new MoveRecorder();
        // Seeds the comparison used by later add2Map calls with the creation position.
        moveRecorder.lastPosition = position;
        user.getDirection();
        System.currentTimeMillis();
    }

    public class MoveRecorder {
        private LatLng lastPosition;

        /**
         * The private constructor means only ImUserMarker creates recorders.
         */
        private MoveRecorder() {}
    }
}
