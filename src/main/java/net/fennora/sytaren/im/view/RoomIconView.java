/*
 * Draws a square group avatar from one or more user images. setIconResources picks the users to
 * show and loads their avatar URLs with Glide on an io thread. Any missing or failed image becomes
 * a default drawable, and on the main thread the loaded list is swapped into drawables and the
 * view is invalidated. onDraw lays that list out inside a rectSize square. One image fills it,
 * three form a centered top cell over two bottom cells, and other counts fill rows of two cells on
 * the background color.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.RxJavaNonNull;

public class RoomIconView extends View {
    public static String TAG = RoomIconView.class.getSimpleName();
    /**
     * Side of the drawn square in pixels, from the rectSize attribute (50 when unset); drawing
     * uses it instead of the measured view size.
     */
    private int rectSize;
    private int cellSize;
    private int backgroundColor;
    private int margin;
    @NonNull
    private List<Drawable> drawables = new ArrayList<>();
    private Drawable defaultDrawable;
    @Nullable
    private Disposable loadDisposable;

    public RoomIconView(@NonNull Context context) {
        this(context, null);
    }

    public RoomIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources r = getResources();
        margin = (int) r.getDimension(R.dimen.x6);
        defaultDrawable = r.getDrawable(R.drawable.general_icon_im_user_rect);
        backgroundColor = Color.parseColor("#FF242432");
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoomIconView);
        rectSize = (int) a.getDimension(R.styleable.RoomIconView_rectSize, 50);
        a.recycle();
        // Two cells plus one margin span the square, e.g. rectSize 100 and margin 6 give 47-px
        // cells at offsets 0 and 53.
        cellSize = (rectSize - margin) / 2;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // A single image, including the default one, fills the whole square with no background.
        if (drawables.size() == 1) {
            Drawable drawable = drawables.get(0);
            drawable.setBounds(0, 0, rectSize, rectSize);
            drawable.draw(canvas);
        } else {
            canvas.drawColor(backgroundColor);
            Drawable drawable;
            int rowCount;
            int length = drawables.size();
            if (length == 3) {
                for (int i = 0; i < length; i++) {
                    drawable = drawables.get(i);
                    if (i == 0) {
                        // Centers the top cell: with rectSize 100 and margin 6, left = 25 + 1 = 26
                        // and right = 75 - 1 = 74, a 48-px cell that integer division makes one
                        // pixel wider than cellSize.
                        int left = rectSize / 4 + margin / 4;
                        int right = rectSize / 4 * 3 - margin / 4;
                        int bottom = cellSize;
                        drawable.setBounds(left, 0, right, bottom);
                    } else if (i == 1) {
                        int left = 0;
                        int right = cellSize;
                        int top = cellSize + margin;
                        int bottom = top + cellSize;
                        drawable.setBounds(left, top, right, bottom);
                    } else if (i == 2) {
                        int left = cellSize + margin;
                        int right = left + cellSize;
                        int top = cellSize + margin;
                        int bottom = top + cellSize;
                        drawable.setBounds(left, top, right, bottom);
                    }
                    drawable.draw(canvas);
                }
            } else {
                // column counts the rows started so far; it rises on each even index, and each row
                // sits cellSize + margin below the last, so four images land at (0,0), (53,0),
                // (0,53) and (53,53) for 47-px cells with a 6-px margin.
                int column = 0;
                int top = 0;
                int left = 0;
                int bottom = 0;
                int right = 0;
                for (int i = 0; i < length; i++) {
                    drawable = drawables.get(i);
                    if (i % 2 == 0) {
                        column++;
                        if (column == 1) {
                            top = 0;
                        } else {
                            rowCount = column - 1;
                            top = cellSize * rowCount + margin * rowCount;
                        }
                        left = 0;
                        right = cellSize;
                        bottom = top + cellSize;
                    }
                    drawable.setBounds(left, top, right, bottom);
                    drawable.draw(canvas);
                    // Moves to the second cell of the row; the next even index resets left to 0.
                    left += cellSize + 1 * margin;
                    right = left + cellSize;
                }
            }
        }
    }

    public void setIconResources(@Nullable List<IUser> users) {
        L.d(TAG, "RoonIconView Users:" + users);
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        // With no users, only the default avatar is shown, drawn full size by the single-image
        // branch.
        if (users == null || users.isEmpty()) {
            drawables.clear();
            drawables.add(defaultDrawable);
            postInvalidate();
            return;
        }
        // Copied so that the removal below leaves the caller's list unchanged.
        List<IUser> validAvatars = new ArrayList<>(users);
        // In a two-person room the first user marked isSelf is removed, so the other person's
        // avatar fills the square alone; larger groups keep everyone.
        if(validAvatars.size()==2){
            for(int index =0;index<validAvatars.size();index++){
                IUser user = validAvatars.get(index);
                if (user.isSelf()) {
                    validAvatars.remove(index);
                    break;
                }
            }
        }
        // A fresh list per call, so a disposed earlier load never adds into the list this call
        // swaps in.
        List<Drawable> drawableList = new ArrayList<>(validAvatars.size());
        List<IUser> finalValidAvatars = validAvatars;
        Observable.fromIterable(finalValidAvatars)
                .map(user -> {
                    String url = user.getAvatar();
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            // SIZE_ORIGINAL loads the full-resolution image; onDraw scales it
                            // through setBounds.
                            RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                            return new RxJavaNonNull<>(
                                    Glide.with(getContext())
                                            .load(url)
                                            .apply(options)
                                            .submit()
                                            .get());
                        } catch (Exception e) {
                            L.e(TAG, e.toString());
                        }
                    }
                    // An empty wrapper marks a missing URL or a failed load; onNext turns it into
                    // the default drawable, so the list length matches the user count.
                    return new RxJavaNonNull<Drawable>();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RxJavaNonNull<Drawable>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        loadDisposable = d;
                    }

                    @Override
                    public void onNext(@Nullable RxJavaNonNull<Drawable> drawableRxJavaNonNull) {
                        Drawable drawable = drawableRxJavaNonNull.get();
                        drawableList.add(drawable == null ? defaultDrawable : drawable);
                    }

                    // On error onComplete is not reached, so the images already shown stay in
                    // place.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Swaps the images only on completion, so a partial set is never drawn. A
                        // new call disposes the previous load, so only the latest request applies.
                        drawables.clear();
                        drawables.addAll(drawableList);
                        postInvalidate();
                    }
                });
    }

    /**
     * Only the multi-image layouts paint this color, and no redraw is requested, so it shows on
     * the next onDraw.
     */
    public void setmBackgroundColor(int color) {
        this.backgroundColor = color;
    }

}
