/*
 * Shows a pager of images loaded from URL strings with Glide. Each page first loads a small
 * centre-cropped copy at size by size pixels, and once it arrives a second request loads the image
 * fit-centred into a zoomable PhotoView. The small copy and a progress bar stay visible until the
 * full image is set, and a failed first load shows a fallback icon instead. Tapping a photo passes
 * its page position to the listener set through setActionListener.
 */
package net.fennora.sytaren.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

import net.fennora.sytaren.ec.R;

public class LargePictureAdapter extends PagerAdapter {

    private List<String> pictures;
    /**
     * Edge length in pixels for the first, small load.
     */
    private int size;
    private OnActionListener actionListener;

    /**
     * 大图适配器
     *
     * @param pictures 大图资源
     * @param size     图片大小px
     */
    public LargePictureAdapter(List<String> pictures, int size) {
        this.pictures = pictures;
        this.size = size;
        FrameLayout.LayoutParams normalViewParams = new FrameLayout.LayoutParams(size,
                size);
        FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of an error.
        return pictures != null ? pictures.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Context context = container.getContext();
        final String url = pictures.get(position);
        // Inflating against a throwaway FrameLayout with attachToRoot false lets the root's layout
        // parameters be read without attaching the view; it is added to the container at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.view_large_picture_item,
                new FrameLayout(context), false);
        final ImageView smallImage = view.findViewById(R.id.iv_small);
        final ProgressBar progressBar = view.findViewById(R.id.pb);
        final PhotoView photoView = view.findViewById(R.id.iv_picture);
        RequestOptions options = new RequestOptions()
                .override(size, size)
                .centerCrop();
        // The application context ties these loads to the application's lifecycle rather than an
        // activity's.
        Glide.with(context.getApplicationContext())
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        progressBar.setVisibility(View.GONE);
                        smallImage.setVisibility(View.VISIBLE);
                        smallImage.setImageResource(R.drawable.general_icon_im_user_rect);
                    }

                    @Override
                    public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        RequestOptions options =  new RequestOptions()
                                .fitCenter();
                        Glide.with(context.getApplicationContext())
                                .load(url)
                                .apply(options)
                                .into(new ImageViewTarget<Drawable>(photoView) {
                                    @Override
                                    public void onLoadStarted(@Nullable Drawable placeholder) {
                                        super.onLoadStarted(placeholder);
                                        progressBar.setVisibility(View.VISIBLE);
                                        smallImage.setVisibility(View.VISIBLE);
                                        smallImage.setImageDrawable(resource);
                                    }

                                    @Override
                                    protected void setResource(@Nullable Drawable resource) {
                                        progressBar.setVisibility(View.GONE);
                                        smallImage.setVisibility(View.GONE);
                                        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        photoView.setImageDrawable(resource);
                                    }
                                });
                    }
                });
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // The listener is read at tap time, so one set after pages exist still applies,
                // and taps are ignored when none is set; position is the page index fixed when the
                // page was created.
                if (actionListener != null){
                    actionListener.onItemClick(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, the object instantiateItem returns.
        return view == object;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnActionListener{
        void onItemClick(int position);
    }
}
