/*
 * Groups the users that fall inside one screen rectangle of the map and shows them as a single
 * AMap marker. Callers add users with add(), which keeps the highest-level user as the lead. They
 * then call add2Map(), which loads the lead's avatar through Glide into the inflated marker view.
 * Once the load succeeds or fails, that view is rendered into a bitmap and placed at the lead's
 * coordinates. remove() clears the users, the map marker and the cached bitmap, so the same cell
 * can be filled again on the next pass.
 */
package net.fennora.sytaren.navi.layer.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.request.RequestOptions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.glide.ImCircleImageViewTarget;
import net.fennora.sytaren.utils.L;

public class MultiUserMarker {
    private final static String TAG = "MultiUserMarker";

    /**
     * Created anew on each add2Map call that draws. Both its success and failure callbacks end in
     * drawMarker, so a marker appears even when the avatar cannot be loaded.
     */
    private ImCircleImageViewTarget avatarTarget;

    @NonNull
    private final Context context;

    /**
     * Screen-pixel rectangle of this cell; contains() tests projected user points against it.
     */
    @NonNull
    private Rect bounds;

    @NonNull
    private List<IUser> users;

    /**
     * User whose position and avatar the marker shows; null until the first add() and again after
     * remove().
     */
    @Nullable
    private IUser leadUser;

    @NonNull
    private View markerView;

    /**
     * Rendered marker image, reused by drawMarker until remove() recycles it.
     */
    @Nullable
    private Bitmap markerBitmap;

    @NonNull
    private ImageView avatarView;

    @NonNull
    private TextView numberView;

    /**
     * Map marker currently shown; add2Map does nothing while this is non-null.
     */
    @Nullable
    private Marker marker;

    public MultiUserMarker(@NonNull Context context, @NonNull Rect bounds) {
        this.context = context;
        this.bounds = bounds;
        this.users = new ArrayList<>();
        //-----------------init markerView-----------------------
        final ViewGroup root = new FrameLayout(context);
        // Inflated against a throwaway FrameLayout with attach set to false, so the layout's root
        // params are resolved while the view stays detached; it is only ever drawn offscreen into
        // a bitmap.
        markerView = LayoutInflater.from(context).inflate(R.layout.driver_mirror_talk_back_user_marker_view, root, false);
        avatarView = markerView.findViewById(R.id.iv_user_icon);
        numberView = markerView.findViewById(R.id.tv_number);
    }

    public void add(@NonNull IUser user) {
        // The first user becomes lead, and later users replace it only with a strictly greater
        // level, so ties keep the earliest added; for example, levels 2, 5, 5 give the first
        // level-5 user.
        if (leadUser == null) {
            leadUser = user;
        } else {
            if (user.getLevel() > leadUser.getLevel()) {
                leadUser = user;
            }
        }
        // Every user is kept, lead or not, so the count badge and getUsers() cover the whole cell.
        users.add(user);
    }

    public void add2Map(@NonNull final AMap map) {
        // Needs at least one user and no existing marker, so calling again before remove() adds
        // nothing.
        if (leadUser != null && marker == null) {
            avatarTarget = new ImCircleImageViewTarget(avatarView, true) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    drawMarker(map, leadUser);
                }

                @Override
                public void setResource(@Nullable Bitmap resource) {
                    super.setResource(resource);
                    drawMarker(map, leadUser);
                }
            };
            // When the target accepts the avatar URL, the marker is drawn only from the Glide
            // callbacks after the load; otherwise it is drawn at once with the view's default
            // image.
            if (avatarTarget.isUrlLegal(leadUser.getAvatar())) {
                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                try {
                    Context appContext = context.getApplicationContext();
                    L.e(TAG, "mContext.getApplicationContext():" + appContext);
                    // The request manager comes from RequestManagerRetriever's declared
                    // getApplicationManager through reflection, giving the one bound to the
                    // application context.
                    RequestManagerRetriever retriever = Glide.get(appContext).getRequestManagerRetriever();
                    Method method = RequestManagerRetriever.class.getDeclaredMethod("getApplicationManager", Context.class);
                    method.setAccessible(true);
                    RequestManager manager = (RequestManager) method.invoke(retriever, appContext);
                    if (manager != null) {
                        manager.asBitmap().load(leadUser.getAvatar()).apply(options).into(avatarTarget);
                    }
                } catch (Exception e) {
                    L.e(TAG, e);
                }
            } else {
                drawMarker(map, leadUser);
            }
        }
    }

    /**
     * Rect.contains counts left/top as inside and right/bottom as outside, so a point on the
     * shared edge of two adjacent cells matches only one of them.
     */
    public boolean contains(@NonNull Point point) {
        return bounds.contains(point.x, point.y);
    }

    @Nullable
    public Marker getMarker() {
        return marker;
    }

    @Nullable
    public LatLng getPosition() {
        return leadUser != null ? new LatLng(leadUser.getLatitude(), leadUser.getLongitude()) : null;
    }

    @NonNull
    public String getRect() {
        return String.format("[%s,%s,%s,%s]", bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Nullable
    public List<IUser> getUsers() {
        // Returns null rather than an empty list when the cell holds no users, for example after
        // remove().
        return !users.isEmpty() ? users : null;
    }

    /**
     * Resets the cell for reuse; bounds and the inflated views are kept, so add() can fill the
     * same instance again.
     */
    public void remove() {
        if (users != null) {
            users.clear();
        }
        if (leadUser != null) {
            leadUser = null;
        }
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        if (markerBitmap != null && !markerBitmap.isRecycled()) {
            markerBitmap.recycle();
            markerBitmap = null;
        }
    }

    private void drawMarker(@NonNull final AMap map, @Nullable IUser user) {
        if (user != null) {
            // The badge shows the cell's user count and is hidden when only the lead is present: 1
            // user hides it, 3 users shows "3".
            int number = users.size();
            numberView.setText(String.format("%s", number));
            numberView.setVisibility(number > 1 ? View.VISIBLE : View.GONE);

            // The view is rendered only when no usable bitmap is cached; a bitmap from an earlier
            // draw is reused as is until remove() recycles it.
            if (markerBitmap == null || markerBitmap.isRecycled()) {
                if (markerView != null) {
                    markerView.setDrawingCacheEnabled(true);
                    // Measured with UNSPECIFIED specs so the view takes its own preferred size,
                    // then laid out at that size, because a detached view has no dimensions
                    // otherwise.
                    markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
                    Bitmap bitmap = markerView.getDrawingCache();
                    // Fallback when the drawing cache is unavailable: the view is drawn straight
                    // onto a new ARGB_8888 bitmap of its laid-out size.
                    if (bitmap == null) {
                        bitmap = Bitmap.createBitmap(markerView.getWidth(), markerView.getHeight(), Bitmap.Config.ARGB_8888);
                        if (bitmap != null) {
                            Canvas canvas = new Canvas(bitmap);
                            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
                            markerView.draw(canvas);
                        }
                        markerBitmap = bitmap;
                    } else {
                        // Copied because destroyDrawingCache below releases the cache bitmap; the
                        // copy is immutable and held by this object.
                        markerBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    }
                    markerView.destroyDrawingCache();
                }
            }

            Bitmap bitmap = markerBitmap;
            if (bitmap != null) {
                LatLng point = new LatLng(user.getLatitude(), user.getLongitude());
                L.d(TAG, "aMap:" + map + "  point:" + point);
                // Anchor (0.5, 0.95) places the image's horizontal centre, just above its bottom
                // edge, on the lead's coordinates; zIndex 1.7 orders it against other overlays.
                marker = map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        .anchor(0.5f, 0.95f)
                        .position(point)
                        .zIndex(1.7f)
                        .visible(true));
            }
        }
    }
}
