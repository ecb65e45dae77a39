/*
 * Builds a title bar with a back icon, either a single title or a row of tabs, and two text
 * buttons, inflated from layer_tab_title_view and set up from XML attributes in the constructor.
 * Taps on the back icon, taps on the buttons and tab selections go to optional listeners held in
 * fields. When no back listener is set, back falls through to
 * LayerManager.get().pressMirrorBack(). setTitle(List) decides whether the single title or the tab
 * row is visible. onThemeChanged reapplies colors and backgrounds, and the tab row's vertical
 * margins follow status bar visibility.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;

public class LayerTabTitleView extends LayerTitleView {

    private final ImageView backView;
    private final TextView buttonView;
    private final TextView button2View;
    private final TabLayout tabLayout;
    private final View dividerView;
    private final TextView titleView;
    /**
     * Null until setOnTitleBackClickListener is called; the back click handler reads it on every
     * tap, so a listener set later takes effect without rebinding anything.
     */
    @Nullable
    private OnTitleBackClickListener backClickListener;
    @Nullable
    private OnTitleActionClickListener buttonClickListener;
    @Nullable
    private OnTitleActionClickListener button2ClickListener;
    @Nullable
    private OnTabSelectedListener tabSelectedListener;

    public LayerTabTitleView(@NonNull Context context) {
        this(context, null);
    }

    public LayerTabTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerTabTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layer_tab_title_view, this);
        // Attributes come from the LayerButtonTitleView styleable, so XML for this view uses that
        // styleable's attribute names. Both visibilities default to View.GONE when absent, which
        // hides the buttons unless the layout turns them on.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LayerButtonTitleView);
        CharSequence title = ta.getText(R.styleable.LayerButtonTitleView_titleName);
        String buttonText = ta.getString(R.styleable.LayerButtonTitleView_buttonText);
        ta.getResourceId(R.styleable.LayerButtonTitleView_buttonBackground, 0);
        int buttonVisibility = ta.getInt(R.styleable.LayerButtonTitleView_buttonVisibility, View.GONE);
        String button2Text = ta.getString(R.styleable.LayerButtonTitleView_button2Text);
        ta.getResourceId(R.styleable.LayerButtonTitleView_button2Background, 0);
        int button2Visibility = ta.getInt(R.styleable.LayerButtonTitleView_button2Visibility, View.GONE);
        ta.recycle();

        // These lookups rely on the layout inflated above having these ids, so they must run after
        // the inflate call.
        backView = findViewById(R.id.iv_back);
        tabLayout = findViewById(R.id.tab_layout);
        titleView = findViewById(R.id.tv_title);
        buttonView = findViewById(R.id.tv_action);
        button2View = findViewById(R.id.tv_action2);
        dividerView = findViewById(R.id.v_divider);

        backView.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                // A set listener replaces the default mirror back action entirely rather than
                // running in addition to it.
                if (backClickListener == null) {
                    LayerManager.get().pressMirrorBack();
                } else {
                    backClickListener.onBackClick();
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                L.d("LayerTabTitleView", "onTabSelected() tab:" + tab);
                // Tabs without text are ignored, so a tab added with a null title never reaches
                // the listener.
                if (tab.getText() != null && tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(tabLayout, tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        buttonView.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.onActionClick(buttonView);
                }
            }
        });

        button2View.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (button2ClickListener != null) {
                    button2ClickListener.onActionClick(button2View);
                }
            }
        });

        // Runs the same setters used at runtime: null or empty title and button text leave the
        // inflated layout's text in place, while button 2's setter applies its text
        // unconditionally.
        if (title != null) {
            setTitle(title.toString());
        }
        setButtonText(buttonText);
        setButton2Text(button2Text);
        setButtonVisibility(buttonVisibility);
        setButton2Visibility(button2Visibility);
    }

    private void setTitle(@Nullable String title) {
        if (title != null && title.length() > 0) {
            titleView.setText(title);
        }
    }

    /**
     * With exactly one title, the tab row is hidden and the plain title is shown. Any other size,
     * including an empty list, shows the tab row and hides the title. Tabs are inserted at
     * positions 0 to size-1 without removing existing ones, so a second call with three titles
     * leaves six tabs, with the new ones first. A null list changes nothing.
     */
    public void setTitle(List<String> titles) {
        if (titles != null) {
            int size = titles.size();
            if (size == 1) {
                titleView.setText(titles.get(0));
                tabLayout.setVisibility(View.GONE);
                titleView.setVisibility(VISIBLE);
            } else {
                for (int i = 0; i < titles.size(); i++) {
                    String title = titles.get(i);
                    tabLayout.addTab(tabLayout.newTab().setText(title), i);
                }
                tabLayout.setVisibility(View.VISIBLE);
                titleView.setVisibility(GONE);
            }
        }
    }

    /**
     * A resource that resolves to a null drawable is skipped, and the current background stays.
     */
    public void setButtonBackground(@DrawableRes int resId) {
        Drawable bg = ResourcesCompat.getDrawable(getResources(), resId, null);
        if (bg != null) {
            setButtonBackground(bg);
        }
    }

    public void setButtonBackground(@Nullable Drawable buttonBackground) {
        if (buttonBackground != null) {
            buttonView.setBackground(buttonBackground);
        }
    }

    public void setButton2Background(@DrawableRes int resId) {
        Drawable bg = ResourcesCompat.getDrawable(getResources(), resId, null);
        if (bg != null) {
            setButton2Background(bg);
        }
    }

    public void setButton2Background(@Nullable Drawable buttonBackground) {
        if (buttonBackground != null) {
            button2View.setBackground(buttonBackground);
        }
    }

    public void setButtonVisibility(int visibility) {
        setButtonVisibility(buttonView, visibility);
    }

    /**
     * Sets visibility on whichever TextView is passed in; the two button setters route through
     * here with their own view.
     */
    public void setButtonVisibility(TextView buttonView, int visibility) {
        buttonView.setVisibility(visibility);
    }

    public void setButton2Visibility(int visibility) {
        setButtonVisibility(button2View, visibility);
    }

    /**
     * Null or empty text is ignored so the current label stays. setButton2Text below has no such
     * check, so null or empty text there clears button 2's label.
     */
    public void setButtonText(String text) {
        if (text != null && text.length() > 0) {
            buttonView.setText(text);
        }
    }

    public void setButton2Text(String text) {
        button2View.setText(text);
    }

    public void setButton2TextColor(@ColorInt int color) {
        button2View.setTextColor(color);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public void setOnButtonClickListener(OnTitleActionClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setOnButton2ClickListener(OnTitleActionClickListener button2ClickListener) {
        this.button2ClickListener = button2ClickListener;
    }

    public void setOnTitleBackClickListener(OnTitleBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    @Override
    public void onStatusBarDisplay(boolean visible) {
        super.onStatusBarDisplay(visible);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabLayout.getLayoutParams();
        // The margin is 0 when the status bar is shown and 8 dp otherwise, applied to both top and
        // bottom. The bar height itself is handled by the superclass call above.
        int margin = visible ? 0 : DimenUtil.dp2PixelSize(getContext(), 8.0f);
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        // Assigning the params back asks the tab row to lay out again with the new margins.
        tabLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        backView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        titleView.setTextColor(theme.color(R.color.c_t12));
        // The divider is made transparent for every theme, so it keeps its space but draws
        // nothing.
        dividerView.setBackgroundColor(Color.TRANSPARENT);
        buttonView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_button));
        buttonView.setTextColor(theme.color(R.color.c_t3));
        button2View.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_set_app_orientation));
        button2View.setTextColor(theme.color(R.color.c_t4));
        tabLayout.setSelectedTabIndicatorColor(theme.color(R.color.c_navy));
        // Android picks the first state set that matches, and EMPTY_STATE_SET matches every state,
        // so SELECTED_STATE_SET must come first. If the two were swapped, every tab would use
        // c_t2.
        tabLayout.setTabTextColors(new ColorStateList(
                new int[][]{SELECTED_STATE_SET, EMPTY_STATE_SET},
                new int[]{theme.color(R.color.c_t1), theme.color(R.color.c_t2)}
        ));
    }
    /**
     * Simulates a tap on the back icon. It goes through the same click handler and listener
     * fallback as a real tap.
     */
    public void performBack() {
        backView.performClick();
    }
    /**
     * Fires button 1's click handler, which calls its listener only if one is set.
     */
    public void performButton() {
        buttonView.performClick();
    }

    public void performButton2() {
        button2View.performClick();
    }
}
