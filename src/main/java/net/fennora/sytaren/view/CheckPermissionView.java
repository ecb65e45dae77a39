/*
 * Shows a list of permissions in a RecyclerView beside a panel with a description, an optional
 * sub-description, an image and page dots for the selected permission. setResources fills the list
 * and must come first. setCurrentDisplayImg then picks a permission and resets indicatorIndex, and
 * when that permission has more than one image/text pair it schedules GlideHandler. The handler
 * advances indicatorIndex with wraparound every 4500 ms and reschedules itself. The view and the
 * handler share indicatorIndex, imageTextPairs and checkingPermission through the static
 * accessors, and the choice of text and image depends on whether the app is started and on a
 * stored rationale flag for each permission.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.permission.CheckingPermission;
import net.fennora.sytaren.permission.ImageTextPair;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.AppInfoUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class CheckPermissionView extends ConstraintLayout implements ViewSwitcher.ViewFactory {
    private Context hostContext;
    private TextView mainText;
    private ImageView explainImage;
    private TextView descriptionText;
    private TextView subDescriptionText;
    private DisplayMetrics displayMetrics;
    private RecyclerView recyclerView;
    private MirrorCheckPermissionAdapter adapter;
    private ConstraintLayout rootLayout;
    /**
     * The permission chosen by setCurrentDisplayImg; updateFrontDisplayTips dereferences it, so it
     * should be set before the tips or dots are refreshed.
     */
    private CheckingPermission checkingPermission;
    private DangerPermissionViewCallback callback;
    private View leftBgView;
    private TextView explainText;
    private LinearLayout indicatorGroup;
    private ImageView switcherImage;
    /**
     * A copy of the list passed to setResources, handed to the adapter; it is cleared again
     * whenever a child view is removed.
     */
    private final ArrayList<CheckingPermission> permissions = new ArrayList<>();

    /**
     * Posts message 1 to step the image cycle; on each message it looks the view up again and
     * stops if the view is gone.
     */
    @Nullable
    private GlideHandler glideHandler = new GlideHandler(this);

    /**
     * Position of the highlighted pair and dot; setCurrentDisplayImg resets it to 0 and
     * GlideHandler advances it.
     */
    private int indicatorIndex;
    /**
     * Pairs of the current permission; when this is null or holds a single pair, no cycle is
     * scheduled.
     */
    private List<ImageTextPair> imageTextPairs;

    /**
     * Replaces the list contents and builds a new adapter and layout manager. In portrait it caps
     * the list height at three 50 dp rows: with 5 permissions at density 2.0 the height is 100 px
     * × 3 = 300 px, and with 2 permissions it is 200 px.
     */
    public void setResources(ArrayList<CheckingPermission> checkingPermissions) {
        if (this.permissions.size() != 0) {
            this.permissions.clear();
        }
        this.permissions.addAll(checkingPermissions);
        L.d("CheckPermissionView"," permissions size: " + permissions.size());
        adapter = new MirrorCheckPermissionAdapter(permissions);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        L.d("CheckPermissionView", "adjustRecyclerViewHeight ");
        if (OrientationManager.get().isPort(getContext())) {
            int size = adapter.getItemCount() > 3 ? 3 : adapter.getItemCount();
            recyclerView.getLayoutParams().height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()) * size);
        }
    }

    public CheckPermissionView(Context context) {
        this(context,null);
    }

    public CheckPermissionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckPermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Static accessors that let GlideHandler read and change the view's private cycle state.
     */
    public static int setIndicatorIndex(CheckPermissionView view, int index) {
        view.indicatorIndex = index;
        return index;
    }

    public static List getImageTextPairs2(CheckPermissionView view) {
        return view.imageTextPairs;
    }

    /**
     * First calls updateFrontDisplayTips, so every dot refresh also rewrites the description and
     * the image. Dots are restyled only when the group holds more than one: the dot at
     * indicatorIndex becomes 10×6 dp with the checked drawable, and the others become 6×6 dp with
     * the normal one.
     */
    private void updateIndicatorDots() {
        updateFrontDisplayTips();
        Theme theme = ThemeManager.get().getTheme();
        int itemCount = indicatorGroup.getChildCount();
        if (itemCount > 1) {
            ImageView imgDot;
            LinearLayout.LayoutParams layoutParams;
            for (int i = 0; i < itemCount; i++) {
                if (i == indicatorIndex) {
                    imgDot = indicatorGroup.getChildAt(i).findViewById(R.id.img_dot);
                    layoutParams = (LinearLayout.LayoutParams) imgDot.getLayoutParams();
                    layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, displayMetrics);
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, displayMetrics);
                    imgDot.setBackground(theme.drawable(getContext(), R.drawable.theme_dot_check));
                } else {
                    imgDot = indicatorGroup.getChildAt(i).findViewById(R.id.img_dot);
                    layoutParams = (LinearLayout.LayoutParams) imgDot.getLayoutParams();
                    layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, displayMetrics);
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, displayMetrics);
                    imgDot.setBackground(theme.drawable(getContext(), R.drawable.theme_dot_normal));
                }
                imgDot.setLayoutParams(layoutParams);
            }
        }
    }

    public static int getIndicatorIndex(CheckPermissionView view) {
        return view.indicatorIndex;
    }

    /** Increments the indicator index and returns its previous value. */
    public static int nextIndicatorIndex(CheckPermissionView view) {
        return view.indicatorIndex++;
    }

    public static ImageView getSwitcherImage(CheckPermissionView view) {
        return view.switcherImage;
    }

    public static void refreshIndicators(CheckPermissionView view) {
        view.updateIndicatorDots();
    }

    /**
     * Called from the constructor; picks the landscape or portrait layout from the current
     * orientation and inflates it with this view as its parent.
     */
    public void initView() {
        this.hostContext = getContext();
        displayMetrics = hostContext.getResources().getDisplayMetrics();
        int layoutResource = OrientationManager.get().isLand(getContext()) ?
                R.layout.mirror_checking_permission_land :
                R.layout.mirror_checking_permission_port;
        View rootView = LayoutInflater.from(hostContext).inflate(layoutResource, this);
        explainImage = rootView.findViewById(R.id.iv_explain);
        mainText = rootView.findViewById(R.id.tv_main);
        rootLayout = rootView.findViewById(R.id.cl_root);
        descriptionText = rootView.findViewById(R.id.tv_description);
        subDescriptionText = rootView.findViewById(R.id.tv_sub_description);
        leftBgView = rootView.findViewById(R.id.v_left_bg);
        explainText = rootView.findViewById(R.id.tv_explain);
        recyclerView = rootView.findViewById(R.id.rcv_permission);
        // Clips this view to a rounded outline using the r_2 radius.
        OutlineProvider.clipRoundRect(this, R.dimen.r_2);

        indicatorGroup = rootView.findViewById(R.id.indicator_viewGroup);

        switcherImage = rootView.findViewById(R.id.image_switcher);
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(hostContext);
        imageView.setBackgroundColor(0x0000000);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    public void onReadyRequest() {
    }

    /**
     * Reapplies theme colors and the explain icon, then notifies the adapter so that visible rows
     * are rebound.
     */
    public void onThemeChanged(Theme theme) {
        mainText.setTextColor(theme.color(R.color.c_t1));
        explainImage.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_purview_ic_explain));
        descriptionText.setTextColor(theme.color(R.color.c_t1));
        subDescriptionText.setTextColor(theme.color(R.color.c_t1));
        rootLayout.setBackgroundColor(theme.color(R.color.c_popup_bg));
        leftBgView.setBackgroundColor(theme.color(R.color.c_permission_left));
        explainText.setTextColor(theme.color(R.color.c_t8));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        this.adapter = null;
        this.permissions.clear();
    }

    public void setCallback(DangerPermissionViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Expects a position within the list; negative values are clamped to 0.
     */
    public void setCurrentDisplayImg(int position) {
        if (adapter != null) {
            adapter.setHighLightPosition(position);
            adapter.notifyDataSetChanged();
        }

        L.d("CheckPermissionView", "setCurrentDisplayImg " + position);
        // Cancels any pending cycle step so the previous permission's pairs stop advancing before
        // the new state is set.
        glideHandler.removeMessages(1);
        if (permissions.size() == 0) {
            return;
        }
        if (position < 0) {
            position = 0;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            // Puts the chosen row at the top of the list; smooth scrolling is used only when no
            // layout manager is set.
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.smoothScrollToPosition(position);
        }

        checkingPermission = permissions.get(position);
        imageTextPairs = checkingPermission.getImageTextPairs();
        indicatorIndex = 0;

        // Image rule: if the app is not started, the generic setting image is shown. A
        // setting-type permission, or a permission that is not isEasyConnectingPermission and
        // whose stored rationale flag is true, shows its setting icon; any other permission shows
        // its request icon.
        boolean isAppStart = ActivityStackManager.getInstance().isAppStarted();
        Theme theme = ThemeManager.get().getTheme();
        if (!isAppStart) {
            switcherImage.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_img_setting));
        } else if (checkingPermission.isEasyConnectingSettingPermission() || (!checkingPermission.isEasyConnectingPermission() && SpUtil.getBoolean(hostContext, checkingPermission.getRequestRationaleKey(), false))) {
            switcherImage.setImageDrawable(theme.drawable(getContext(), checkingPermission.getIconOnCarForSetting()));
        } else {
            switcherImage.setImageDrawable(theme.drawable(getContext(), checkingPermission.getIconOnCarForRequestPermission()));
        }
        // When pairs are present, the first pair's image is set and the dots are refreshed, and a
        // 4500 ms step is scheduled only for two or more pairs. With three pairs the index goes 0,
        // then 1, then 2, then back to 0 at 4.5 s intervals.
        if (imageTextPairs != null) {
            if (imageTextPairs.size() > 0) {
                ImageTextPair imageTextPair = imageTextPairs.get(0);
                switcherImage.setImageDrawable(theme.drawable(getContext(), imageTextPair.getImageRes()));
            }
            updateIndicatorDots();
            if (imageTextPairs.size() > 1) {
                glideHandler.sendEmptyMessageDelayed(1, 4500);
            }
        }
        // Empties the dot group; updateIndicatorDots restyles nothing while the group holds fewer
        // than two children.
        indicatorGroup.removeAllViews();
    }

    /**
     * Reads checkingPermission and its stored rationale flag, so setCurrentDisplayImg must have
     * chosen a permission first.
     */
    public void updateFrontDisplayTips() {
        boolean isAppStart = ActivityStackManager.getInstance().isAppStarted();
        boolean rationalePermission = SpUtil.getBoolean(hostContext, checkingPermission.getRequestRationaleKey(), false);

        // Before the app is started, the description asks the user to open the app, naming it.
        // Once it is started, setting-type permissions or a set rationale flag use the setting
        // text, and other permissions use the request text.
        if (!isAppStart) {
            String appName = (String) AppInfoUtil.getSelfAppName(hostContext);
            descriptionText.setText(String.format(Locale.getDefault(), hostContext.getString(R.string.please_open_app_and_go_setting), appName));
        } else if (checkingPermission != null) {
            if (checkingPermission.isEasyConnectingSettingPermission() || rationalePermission) {
                descriptionText.setText(checkingPermission.getContentSettingOnCar());
            } else {
                descriptionText.setText(checkingPermission.getContentOnCar());
            }
        } else {
            L.e("CheckPermissionView", "updateFrontDisplayTips3 checkingPermission null");
        }

        String content = checkingPermission.getSubContentOnCar();
        // The sub-description shows only for a permission with non-empty text that is neither
        // setting-type nor has its rationale flag set; otherwise it is hidden.
        if (TextUtils.isEmpty(content) || checkingPermission.isEasyConnectingSettingPermission() || rationalePermission) {
            subDescriptionText.setVisibility(GONE);
        } else {
            subDescriptionText.setText(content);
            subDescriptionText.setVisibility(VISIBLE);
        }

        // Uses the same image rule as setCurrentDisplayImg, so this call replaces whatever image
        // was set just before it.
        Theme theme = ThemeManager.get().getTheme();
        if (!isAppStart) {
            switcherImage.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_img_setting));
        } else if (checkingPermission.isEasyConnectingSettingPermission() || (!checkingPermission.isEasyConnectingPermission() && rationalePermission)) {
            switcherImage.setImageDrawable(theme.drawable(getContext(), checkingPermission.getIconOnCarForSetting()));
        } else {
            switcherImage.setImageDrawable(theme.drawable(getContext(), checkingPermission.getIconOnCarForRequestPermission()));
        }
    }

    /** Cycles through the image/text pairs of the current permission. */
    public static class GlideHandler extends WeakReferenceHandler<CheckPermissionView> {

        public GlideHandler(CheckPermissionView checkPermissionView) {
            super(checkPermissionView);
        }

        @Override
        public void handleMessage(Message msg) {
            CheckPermissionView checkPermissionView = mWeakReferenceInstance.get();
            if (checkPermissionView == null) {
                return;
            }
            if (msg.what == 1) {
                // Drops other queued steps so that only one timer chain runs, even if messages
                // have piled up.
                removeCallbacksAndMessages(null);
                List<ImageTextPair> imageTextPairs = getImageTextPairs2(checkPermissionView);
                if (imageTextPairs == null) {
                    return;
                }
                // Advances with wraparound: with 3 pairs, index 2 goes back to 0, and any lower
                // index moves up by one.
                if (getIndicatorIndex(checkPermissionView) < getImageTextPairs2(checkPermissionView).size() - 1) {
                    nextIndicatorIndex(checkPermissionView);
                } else {
                    setIndicatorIndex(checkPermissionView, 0);
                }
                int currentIndicatorIndex = getIndicatorIndex(checkPermissionView);
                ImageTextPair imageTextPair = imageTextPairs.get(getIndicatorIndex(checkPermissionView));
                L.d("CheckPermissionView", "currentIndicatorIndex: " + currentIndicatorIndex);
                getSwitcherImage(checkPermissionView).setImageDrawable(ThemeManager.get().getTheme().drawable(checkPermissionView.getContext(), imageTextPair.getImageRes()));
                // Refreshing the dots also calls updateFrontDisplayTips, which rewrites the texts
                // and the image for the current permission.
                refreshIndicators(checkPermissionView);
                // Reschedules itself, so the cycle continues until setCurrentDisplayImg removes
                // message 1 or the view is gone.
                if (getImageTextPairs2(checkPermissionView).size() > 1) {
                    sendEmptyMessageDelayed(1, 4500);
                }
            }
        }
    }

    /**
     * Listener type stored by setCallback, with a single back action.
     */
    public interface DangerPermissionViewCallback {
        void onBackClick();
    }

}
