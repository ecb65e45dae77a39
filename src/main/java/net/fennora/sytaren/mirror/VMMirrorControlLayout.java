package net.fennora.sytaren.mirror;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.vm.VmDpiResolutionManager;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

/**
 * Side bar of the twin-space (VM) screen: back, home and recent-apps buttons, and the display
 * settings of the app shown (screen ratio full / 4:3 and a smaller / larger text scale). The
 * buttons are built here; the layer reacts through OnActionListener.
 */
public class VMMirrorControlLayout extends LinearLayout {

    public interface OnActionListener {
        void onBackClick();

        void onHomeClick();

        void onRecentClick();

        /**
         * The display settings were opened; the current values should be queried.
         */
        void onQueryResolutionAndDpi();

        void onResolutionConfirm(VmDpiResolutionManager.ResolutionType type);

        void onDpiConfirm(BigDecimal dpiRatio);
    }

    /**
     * Step of one text-scale change.
     */
    private static final BigDecimal DPI_STEP = new BigDecimal("0.1");
    private static final BigDecimal DPI_MIN = new BigDecimal("0.5");
    private static final BigDecimal DPI_MAX = new BigDecimal("2.0");

    private final ImageView btBack;
    private final ImageView btHome;
    private final ImageView btRecent;
    private final TextView btResolution;
    private final TextView btDpiDown;
    private final TextView btDpiUp;
    @Nullable
    private OnActionListener listener;
    @NonNull
    private VmDpiResolutionManager.ResolutionType resolutionType = VmDpiResolutionManager.ResolutionType.RESOLUTION_TYPE_FULL_SCREEN;
    @NonNull
    private BigDecimal dpiRatio = BigDecimal.ONE;

    public VMMirrorControlLayout(Context context) {
        this(context, null);
    }

    public VMMirrorControlLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VMMirrorControlLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        btBack = addButton(context);
        btHome = addButton(context);
        btRecent = addButton(context);
        btResolution = addText(context);
        btDpiDown = addText(context);
        btDpiUp = addText(context);
        btDpiDown.setText("A-");
        btDpiUp.setText("A+");
        btResolution.setVisibility(GONE);
        btDpiDown.setVisibility(GONE);
        btDpiUp.setVisibility(GONE);
        btBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        btHome.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onHomeClick();
                }
            }
        });
        btRecent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onRecentClick();
                }
            }
        });
        btResolution.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VmDpiResolutionManager.ResolutionType next =
                        resolutionType == VmDpiResolutionManager.ResolutionType.RESOLUTION_TYPE_FULL_SCREEN
                                ? VmDpiResolutionManager.ResolutionType.RESOLUTION_TYPE_4X3
                                : VmDpiResolutionManager.ResolutionType.RESOLUTION_TYPE_FULL_SCREEN;
                setResolutionType(next);
                if (listener != null) {
                    listener.onResolutionConfirm(next);
                }
            }
        });
        btDpiDown.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                changeDpi(DPI_STEP.negate());
            }
        });
        btDpiUp.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                changeDpi(DPI_STEP);
            }
        });
        onThemeChanged(ThemeManager.get().getTheme());
    }

    @NonNull
    private ImageView addButton(Context context) {
        ImageView view = new ImageView(context);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(view, new LayoutParams(size, size));
        return view;
    }

    @NonNull
    private TextView addText(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(view, new LayoutParams(size, size));
        return view;
    }

    private void changeDpi(@NonNull BigDecimal delta) {
        BigDecimal next = dpiRatio.add(delta);
        if (next.compareTo(DPI_MIN) < 0 || next.compareTo(DPI_MAX) > 0) {
            return;
        }
        setDpiRatio(next);
        if (listener != null) {
            listener.onDpiConfirm(next);
        }
    }

    public void setOnActionListener(@Nullable OnActionListener listener) {
        this.listener = listener;
    }

    public void setDpiRatio(@Nullable BigDecimal dpiRatio) {
        this.dpiRatio = dpiRatio != null ? dpiRatio : BigDecimal.ONE;
    }

    public void setResolutionType(@Nullable VmDpiResolutionManager.ResolutionType type) {
        resolutionType = type != null ? type : VmDpiResolutionManager.ResolutionType.RESOLUTION_TYPE_FULL_SCREEN;
        btResolution.setText(VmDpiResolutionManager.ResolutionType.ratioOf(resolutionType));
    }

    public void setBtHomeVisible(boolean visible) {
        btHome.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shows the display settings (ratio and text scale) and asks for their current values.
     */
    public void setVmResolutionVisible(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        btResolution.setVisibility(visibility);
        btDpiDown.setVisibility(visibility);
        btDpiUp.setVisibility(visibility);
        if (visible && listener != null) {
            listener.onQueryResolutionAndDpi();
        }
    }

    /**
     * Places the bar at the left edge of bounds, vertically centred.
     */
    public void layoutDefault(@NonNull Rect bounds) {
        post(() -> {
            setX(bounds.left);
            setY(bounds.top + Math.max(0, (bounds.height() - getHeight()) / 2f));
        });
    }

    public void onThemeChanged(@NonNull Theme theme) {
        btBack.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_vm_ic_back));
        btHome.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_vm_ic_home));
        btRecent.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_vm_ic_recent));
        int textColor = theme.color(R.color.c_t1);
        btResolution.setTextColor(textColor);
        btDpiDown.setTextColor(textColor);
        btDpiUp.setTextColor(textColor);
    }
}
