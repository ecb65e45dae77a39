/*
 * Shows a list of dangerous permissions in a RecyclerView and, for the highlighted entry, its
 * illustration images in an ImageSwitcher with a row of indicator dots and a description line.
 * setResources must run first to fill the list and adapter. setCurrentDisplayImg(position) then
 * highlights an entry, loads that permission's image and description resource arrays and rebuilds
 * the dots. When there are several images it starts a GlideHandler loop that advances the image
 * every 4.5 seconds and calls updateIndicators to restyle the dots and text. A lone bluetooth
 * image instead shows bluetooth state text and, when the car side supports it, a tappable entry
 * that sends a bluetooth-setting command.
 */
package net.fennora.sytaren.view;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.permission.DangerPermission;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_CAR_BLUETOOTH_SETTING;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.WeakReferenceHandler;

/**
 * Implements ViewSwitcher.ViewFactory so the ImageSwitcher builds its two child views through
 * makeView.
 */
public class DangerousPermissionView extends ConstraintLayout implements ViewSwitcher.ViewFactory {

    private static final String TAG = "DangerousPermissionView";

    private RecyclerView permissionRecyclerView;

    /**
     * Holds a copy of the list given to setResources; it is emptied again by onViewRemoved, after
     * which setCurrentDisplayImg returns early.
     */
    private ArrayList<DangerPermission> permissions = new ArrayList<>();
    private Context context;
    private TextView mainTitle;
    private TextView descriptionView;
    /**
     * Read once in initView; it decides both whether the back image is shown and what a back click
     * does.
     */
    private boolean firstRequest;
    private MirrorDangerPermissionAdapter adapter;
    private DangerPermissionViewCallback callback;
    private ConstraintLayout bgImageLayout;
    private ConstraintLayout rootLayout;
    private DisplayMetrics displayMetrics;
    /**
     * Image resource ids of the highlighted permission; updateIndicators pairs index j here with
     * descriptionResIds[j], so the description array needs at least as many entries as there are
     * images.
     */
    private int[]currentImgResIds;
    private LinearLayout indicatorGroup;
    private ImageSwitcher imageSwitcher;
    /**
     * Index of the image being shown, which is also the index of the highlighted dot; reset to 0
     * on every new selection.
     */
    private int currentIndicatorIndex;
    private ImageView backImage;
    private int[] descriptionResIds;



    /**
     * Created with the view and not reassigned here, so setCurrentDisplayImg can call it without a
     * null check.
     */
    @Nullable
    private GlideHandler handler = new GlideHandler(this);

    /**
     * 4500 ms between automatic image changes.
     */
    private static final int UPDATE_IMG_INTERVAL = 4 * 1000 + 500;

    /**
     * Holds the view only through a weak reference, so queued delayed messages do not keep the
     * view alive; a collected view makes the message a no-op.
     */
    public static class GlideHandler extends WeakReferenceHandler<DangerousPermissionView> {

        public GlideHandler(@Nullable DangerousPermissionView reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            DangerousPermissionView dangerousPermissionView = mWeakReferenceInstance.get();
            if (dangerousPermissionView == null) return;
            // Message 1 is the only one handled: it advances to the next image and reschedules
            // itself.
            switch (msg.what) {
                case 1:
                    // Dropping every queued message first keeps a single rotation loop running
                    // even if message 1 was posted more than once.
                    removeCallbacksAndMessages(null);
                    // Wraps around: with three images the index goes 0, 1, 2, then back to 0.
                    if (dangerousPermissionView.currentIndicatorIndex < dangerousPermissionView.currentImgResIds.length - 1) {
                        dangerousPermissionView.currentIndicatorIndex++;
                    } else {
                        dangerousPermissionView.currentIndicatorIndex = 0;
                    }
                    L.d(TAG, "currentIndicatorIndex: " + dangerousPermissionView.currentIndicatorIndex);
                    // Animations are set before the image changes so the new image slides in from
                    // the right and the old one out to the left.
                    dangerousPermissionView.imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(dangerousPermissionView.getContext(), R.anim.right_in));
                    dangerousPermissionView.imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(dangerousPermissionView.getContext(), R.anim.left_out));
                    dangerousPermissionView.imageSwitcher.setImageResource(dangerousPermissionView.currentImgResIds[dangerousPermissionView.currentIndicatorIndex]);

                    // 更新图片之后 把指示器对应的选中图片更改为当前图片
                    dangerousPermissionView.updateIndicators();

                    // Reschedules only for multi-image permissions; with one image the loop ends
                    // here.
                    if (dangerousPermissionView.currentImgResIds.length > 1) {
                        sendEmptyMessageDelayed(1, UPDATE_IMG_INTERVAL);
                    }
                    break;
            }
        }
    }

    /**
     * Highlights the list entry at position, scrolls to it, shows its first image and description,
     * rebuilds the indicator row and, for more than one image, starts the rotation loop.
     */
    public void setCurrentDisplayImg(int position) {
        if (adapter != null) {
            adapter.setHighLightPosition(position);
            adapter.notifyDataSetChanged();
        }
        L.d(TAG, "setCurrentDisplayImg " + position);
        // Cancels the previous selection's rotation before anything else, including when the list
        // is empty.
        handler.removeMessages(1);
        if (permissions.size() == 0) {
            return;
        }
        // Negative positions are clamped to 0; only the lower bound is adjusted here.
        if (position < 0) {
            position = 0;
        }


        // scrollToPositionWithOffset puts the item at the top at once; smooth scrolling is the
        // fallback when no layout manager is attached yet.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) permissionRecyclerView.getLayoutManager();
        if (null != layoutManager) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            permissionRecyclerView.smoothScrollToPosition(position);
        }

        // The pair's first array holds image ids and its second the matching description string
        // ids.
        Pair<int[], int[]> imgPair = permissions.get(position).getImgPair();
        currentImgResIds = imgPair.first;
        descriptionResIds = imgPair.second;
        currentIndicatorIndex = 0;

        imageSwitcher.setImageResource(currentImgResIds[0]);
        // The single bluetooth image replaces the description with bluetooth state text, and
        // updateIndicators is not called on this path.
        if(currentImgResIds.length == 1 && currentImgResIds[0] == R.drawable.theme_ivi_common_img_buletooth){
            TextView textView = descriptionView;
            int blueToothSate = BluetoothAutoLinkHelper.getInstance().getBlueToothSate();
            String blueToothName = BluetoothAutoLinkHelper.getInstance().getBlueToothName();
            L.d(TAG, "setBlueToothState blueToothState = " + blueToothSate + " ,name = " + blueToothName);
            String text = "";
            // For state -1 the connected device name is shown if known, otherwise the description
            // line is hidden.
            if (blueToothSate == -1){
                if(TextUtils.isEmpty(blueToothName)){
                    textView.setVisibility(GONE);
                }else{
                    textView.setVisibility(VISIBLE);
                    text = String.format(getContext().getString(R.string.car_bluetooth_name), blueToothName);
                    textView.setText(text);
                }
            }else{
                // For other states a known name is shown after the auto-pair "open" label unless
                // the state is 4128; otherwise only the open label, or the close label when the
                // state is 4128.
                if(!TextUtils.isEmpty(blueToothName) && blueToothSate != 4128){
                    textView.setVisibility(VISIBLE);
                    text = String.format("%s: %s",  getContext().getString(R.string.bluetooth_auto_pair_open), blueToothName);
                }else {
                    textView.setVisibility(VISIBLE);
                    text = getContext().getString(blueToothSate != 4128 ? R.string.bluetooth_auto_pair_open : R.string.bluetooth_auto_pair_close);
                }
                textView.setText(text);
            }
        }else {
            // For other permissions the description comes from updateIndicators, which at least
            // sets it from the first description resource.
            descriptionView.setVisibility(VISIBLE);
            updateIndicators();
        }

        // Starts the rotation only when there is something to rotate to.
        if (currentImgResIds.length > 1) {
            handler.sendEmptyMessageDelayed(1, UPDATE_IMG_INTERVAL);
        }

        // 配置指示器的图片资源
        indicatorGroup.removeAllViews();
        // The dots are rebuilt from scratch for the new image count, one dot per image.
        final int size = currentImgResIds.length;
        boolean isMultiImg = size > 1;
        final Theme theme = ThemeManager.get().getTheme();

        if (isMultiImg) {
            for (int i = 0; i < size; i++) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.indicator_dot, null);
                ImageView imgDot = inflate.findViewById(R.id.img_dot);
                imgDot.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_dot_normal));
                indicatorGroup.addView(inflate);
            }
            // The first dot starts selected, drawn 10×6 dp with the check drawable against the 6×6
            // dp normal dots, matching currentIndicatorIndex 0.
            final ImageView checkImgView = indicatorGroup.getChildAt(0).findViewById(R.id.img_dot);

            // 把选中指示器的图片大小变大一点
            LinearLayout.LayoutParams checkLayoutParams = (LinearLayout.LayoutParams) checkImgView.getLayoutParams();
            checkLayoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
            checkLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics);

            checkImgView.setBackground(theme.drawable(getContext(), R.drawable.theme_dot_check));
            checkImgView.setLayoutParams(checkLayoutParams);
        } else {
            // 非蓝牙权限显示时 整个指示器不展示
            if(currentImgResIds.length == 1 && currentImgResIds[0] == R.drawable.theme_ivi_common_img_buletooth){
                // Bluetooth case only: the settings entry is added only if the car supports
                // bluetooth settings, so otherwise the indicator row stays empty.
                View inflate = LayoutInflater.from(context).inflate(R.layout.indicator_dot_tosetting, null);
                final PXCForCar pxcForCar = PXCService.getInstance(getContext()).getPXCForCar();
                if(pxcForCar.supportBTSetting()){
                    indicatorGroup.addView(inflate);
                    inflate.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // Support is checked again at click time before the bluetooth-setting
                            // command is queued via addSendCmdIfConnected.
                            if(pxcForCar.supportBTSetting()){
                                pxcForCar.addSendCmdIfConnected(new ECP_P2C_CAR_BLUETOOTH_SETTING(getContext()));
                            }else{
                                L.d(TAG, "tvSure not support bt setting");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Replaces the shown permissions; the local copy drives image lookups while the adapter is
     * built on the caller's list.
     */
    public void setResources(ArrayList<DangerPermission> dangerPermissions) {
        // Clearing first makes repeated calls replace the entries instead of appending to them.
        if (permissions.size() != 0) {
            permissions.clear();
        }
        permissions.addAll(dangerPermissions);
        L.d(TAG, " permissions size: " + permissions.size());

        adapter = new MirrorDangerPermissionAdapter(getContext(), dangerPermissions);
        permissionRecyclerView.setAdapter(adapter);
        permissionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        L.d(TAG, "adjustRecyclerViewHeight ");
        // In portrait the list height is 50 dp per item, capped at three items: five items give
        // 150 dp, two give 100 dp; landscape keeps the layout's height.
        if (OrientationManager.get().isPort(getContext())) {
            final int itemCount = adapter.getItemCount();
            final int count = itemCount > 3 ? 3 : itemCount;
            final int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics())
                    * count);
            permissionRecyclerView.getLayoutParams().height = height;
        }
    }

    /**
     * Each constructor finishes by calling initView, so the child views exist as soon as the
     * object is built.
     */
    public DangerousPermissionView(Context context) {
        super(context);
        initView();
    }

    public DangerousPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DangerousPermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the portrait or landscape layout into this view, looks up the child views and sets
     * up the back button and the image switcher.
     */
    public void initView() {
        context = getContext();
        displayMetrics = context.getResources().getDisplayMetrics();
        int layoutId = R.layout.mirror_dangerous_permission;
        if (OrientationManager.get().isLand(getContext())) {
            layoutId = R.layout.mirror_dangerous_permission_land;
        }
        View inflate = LayoutInflater.from(context).inflate(layoutId, this);
        backImage = inflate.findViewById(R.id.img_back);
        mainTitle = inflate.findViewById(R.id.tv_main);
        rootLayout = inflate.findViewById(R.id.cl_root);
        bgImageLayout = inflate.findViewById(R.id.img_bg);
        descriptionView = inflate.findViewById(R.id.tv_description);
        firstRequest = DangerPermissionCheckHelper.isFirstRequest();

        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) mainTitle.getLayoutParams();
        // On a first request where the car cannot go back to the desktop, the back image is hidden
        // and the title takes its place with a 36 dp left margin; otherwise the margin is 0.
        if (firstRequest && !PXCService.getInstance(getContext()).getPXCForCar().supportBackDesktop()) {
            backImage.setVisibility(GONE);
            layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                    getResources().getDisplayMetrics());
        } else {
            backImage.setVisibility(VISIBLE);
            layoutParams.leftMargin = 0;
        }

        backImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Without a callback a click does nothing; on a first request it switches to the
                // main page when supported, otherwise it reports the back click through the
                // callback.
                if (callback != null) {
                    if(firstRequest){
                        if (PXCService.getInstance(getContext()).getPXCForCar().supportBackDesktop()) {
                            PXCService.getInstance(getContext()).getPXCForCar().switchEc2MainPage("mBack click");
                        }
                    }else {
                        callback.onBackClick();
                    }
                }
            }
        });


        permissionRecyclerView = inflate.findViewById(R.id.rcv_permission);
        OutlineProvider.clipRoundRect(permissionRecyclerView, R.dimen.r_2);

        indicatorGroup = inflate.findViewById(R.id.indicator_viewGroup);
        imageSwitcher = inflate.findViewById(R.id.image_switcher);
        // The factory must be set before any setImageResource call, since the switcher asks
        // makeView for its child views.
        imageSwitcher.setFactory(this);
    }


    /**
     * Each switcher child is a transparent, center-cropped ImageView that fills the switcher
     * frame.
     */
    @Override
    public View makeView() {
        ImageView i = new ImageView(context);
        i.setBackgroundColor(0x00000000);
        i.setScaleType(ImageView.ScaleType.CENTER_CROP);
        i.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return i;
    }

    /**
     * Applies the theme's colours and drawables to the title, back icon, description and
     * backgrounds.
     */
    public void onThemeChanged(Theme theme) {
        mainTitle.setTextColor(theme.color(R.color.c_t1));
        backImage.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        descriptionView.setTextColor(theme.color(R.color.c_t1));
        // An Activity context gets the phone background drawable; any other context gets the
        // default layer.
        if (getContext() instanceof Activity) {
            rootLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default_phone));
        } else {
            rootLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default));
        }
        bgImageLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_danger_img_bg));
        permissionRecyclerView.setBackground(theme.drawable(getContext(), R.drawable.theme_danger_img_bg));
        // Rebinding the list lets its rows pick up the new theme.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the description text, with every "%s" replaced by the app name, and styles the dots so
     * only the current one looks selected.
     */
    private void updateIndicators() {
        descriptionView.setText(context.getString(descriptionResIds[0]).replace("%s", context.getString(R.string.app_name)));
        // 获取主题对象
        final Theme theme = ThemeManager.get().getTheme();
        int childCount = indicatorGroup.getChildCount();
        // With zero or one dot there is nothing to restyle, so the description stays on the first
        // resource.
        if (childCount <= 1) {
            return;
        }
        for (int j = 0; j < childCount; j++) {
            // The current dot gets the 10×6 dp check style and its paired description; all others
            // return to 6×6 dp normal, e.g. index 1 of 3 highlights only the middle dot.
            if (j == currentIndicatorIndex) {
                descriptionView.setText(context.getString(descriptionResIds[j]).replace("%s", context.getString(R.string.app_name)));
                final ImageView imageView = indicatorGroup.getChildAt(j).findViewById(R.id.img_dot);

                // 选中时的大小，再加其它图片设置为正常大小
                LinearLayout.LayoutParams checkLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                checkLayoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
                checkLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics);

                imageView.setBackground(theme.drawable(getContext(), R.drawable.theme_dot_check));
                imageView.setLayoutParams(checkLayoutParams);
            } else {
                final ImageView imageView = indicatorGroup.getChildAt(j).findViewById(R.id.img_dot);
                LinearLayout.LayoutParams normalLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                normalLayoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics);
                normalLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics);

                imageView.setBackground(theme.drawable(getContext(), R.drawable.theme_dot_normal));
                imageView.setLayoutParams(normalLayoutParams);
            }
        }
    }

    /**
     * Runs whenever a direct child is removed from this layout; it drops the adapter and the
     * permission copy, so setResources has to be called again before new selections.
     */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        adapter = null;
        permissions.clear();
    }

    public void setCallback(DangerPermissionViewCallback callback) {
        this.callback = callback;
    }

    public void setVisibilityAndFrom(int visibility, int from){
        setVisibility(visibility);
    }

    /**
     * Receives back clicks made outside a first permission request.
     */
    public interface DangerPermissionViewCallback {
        void onBackClick();
    }
}
