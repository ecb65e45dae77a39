/*
 * Presents an in-app form for entering a vehicle plate, and for motorcycles an engine
 * displacement, and hands the result back to the caller. The plate is split into a one-character
 * region prefix (a label) and the remaining characters (an edit field). An on-screen grid shows
 * one of two adapters: a region-prefix list or a character keypad with a trailing delete key.
 * `focusedField` decides the grid's span count, cell size, highlighted backgrounds and which
 * adapter is shown; each click or touch handler sets it, calls `refreshLayout`, then swaps the
 * adapter, in that order, because adapters size new cells from the fields `refreshLayout`
 * computes. Text watchers keep the save button's enabled state in step with both fields.
 */
package net.fennora.sytaren.navi.layer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerStandardTitleView;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MapBaseLayer;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.utils.CarUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.state.CarType;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.BacKMirrorTools;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.view.NumberKeyboardView;

import org.greenrobot.eventbus.EventBus;

public class NavigationLineSettingLayer extends MapBaseLayer {
    public static final String KEY_CAR_NUMBER = "KEY_CAR_NUMBER";
    private static final List<String> KEYBOARD_CHARS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "港", "澳", "学");
    public static final String KEY_CAR_TYPE = "KEY_CAR_TYPE";
    public static final String KEY_MOTORCYCLE_CC = "KEY_MOTORCYCLE_CC";
    /**
     * Used only for non-motorcycle plates, matched against prefix plus body: 7 to 11 characters,
     * each a CJK ideograph, ASCII letter or digit.
     */
    private static final Pattern PLATE_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]{7,11}$");

    private View rootView;
    private LayerStandardTitleView titleView;
    private TextView carNumberSimpleText;
    private TextView displacementLabel;
    private TextView displacementCcLabel;
    private EditText carNumberEdit;
    private TextView saveButton;
    private ViewGroup provinceLayout;
    private ImageView arrowDownImage;
    private RecyclerView simpleGridView;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    private EditText displacementEdit;
    private ViewGroup displacementLayout;
    /**
     * Which input owns the grid: 0 is the region prefix list, `INPUT_TYPE_CAR_NUMBER` (1) is the
     * plate keypad, 2 is the displacement field with the grid hidden. Starts at 0 and is reset to
     * 0 once the grid is first laid out.
     */
    @InputType
    private int focusedField;
    /**
     * Grid size in pixels, read once in the first global layout pass; zero until then, so cell
     * sizes computed earlier are zero or negative.
     */
    private int containerWidth;
    private int containerHeight;
    /**
     * Cell and delete-key sizes computed by `refreshLayout` and read by both adapters when they
     * create view holders.
     */
    private int itemWidth;
    private int itemHeight;
    private int iconWidth;
    private float itemSpacing;// 单元格间距
    private Toast toast;

    /**
     * Defaults to a gasoline car when no arguments arrive; only `CarType.MOTO` switches on the
     * motorcycle rules.
     */
    private CarType carType = CarType.GASOLINE_CAR;

    /**
     * Source-retained marker with no members, used only to tag `focusedField`.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InputType {
    }

    /** 车牌 */
    private static final int INPUT_TYPE_CAR_NUMBER = 1;

    @Override
    public String TAG() {
        return "NavigationLineSettingLayer";
    }

    @Override
    public int getLayoutId() {
        // Portrait layouts win first; among landscape screens, a mirror ratio above 2.2 picks the
        // wide layout.
        final int layoutId;
        if (OrientationManager.get().isPort(getContext())) {
            layoutId = R.layout.layer_navigation_line_setting_port;
        } else if (OrientationManager.get().getMirrorRatio() > 2.2f) {
            layoutId = R.layout.layer_navigation_line_setting_wide_land;
        } else {
            layoutId = R.layout.layer_navigation_line_setting_land;
        }
        return layoutId;
    }

    @Override
    public void onCreate(@NonNull View contentView) {
        super.onCreate(contentView);
        this.rootView = contentView;
        titleView = contentView.findViewById(R.id.title_view);
        saveButton = contentView.findViewById(R.id.tv_save);
        arrowDownImage = contentView.findViewById(R.id.iv_down);
        provinceLayout = contentView.findViewById(R.id.csl_province);
        carNumberSimpleText = contentView.findViewById(R.id.tv_car_number_simple);
        displacementLabel = contentView.findViewById(R.id.tv_displacement);
        displacementCcLabel = contentView.findViewById(R.id.tv_displacement_cc);
        carNumberEdit = contentView.findViewById(R.id.et_car_number);
        displacementLayout = contentView.findViewById(R.id.ll_displacement);
        displacementEdit = contentView.findViewById(R.id.et_displacement);
        simpleGridView = contentView.findViewById(R.id.gv_simple);
        ThemeManager.get().addMapThemeChangeListener(this);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        itemSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics);
        // The span count is re-applied in `refreshLayout` whenever the mode changes, so the value
        // given here only holds until the first layout pass.
        gridLayoutManager = new GridLayoutManager(getContext(), calcSpanCount());
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every prefix cell and every keypad character takes one span; only the delete
                // cell at index 37 widens. Portrait keypad: 10 spans, 37 keys fill three rows plus
                // 7, and a 3-span delete completes the row. Landscape: 13 spans, 37 keys fill two
                // rows plus 11, and a 2-span delete completes it.
                if (focusedField == 0 || position != KEYBOARD_CHARS.size()) {
                    return 1;
                }
                return OrientationManager.get().isLand(getContext()) ? 2 : 3;
            }
        });
        // Spreads the gaps so each cell in a row loses the same total width while the outer edges
        // keep a full gap.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int index = parent.getChildAdapterPosition(view);
                int spanCount = calcSpanCount();
                // Worked case with 8 spans and a 6 px gap: each cell's left plus right is 6.75.
                // Column 0 gets left 6 and right 0 (0.75 truncated). Column 7 gets left 0 and
                // right 6.
                float childTotalWidth = itemSpacing * (spanCount + 1) / spanCount;
                int column = index % spanCount;
                outRect.left = (int) (itemSpacing * (column + 1) - column * childTotalWidth);
                outRect.right = (int) ((column + 1) * childTotalWidth - itemSpacing * (column + 1));
                // Only rows after the first get a top gap, so the grid starts flush with its top
                // edge.
                outRect.top = index >= spanCount ? (int) itemSpacing : 0;
            }

        };
        // Without arguments the fields stay as the layout defines them; listeners are still bound
        // below.
        Bundle bundle = getArguments();
        if (bundle == null) {
            L.e(TAG(), "arguments not null");
        } else {
            carType = CarType.convert(bundle.getString(KEY_CAR_TYPE, CarType.GASOLINE_CAR.type()));
            String carNumber = bundle.getString(KEY_CAR_NUMBER);
            String carNumberSimple = "";
            // A stored plate is split into its first character, shown in the prefix label, and the
            // rest, shown in the edit field. An empty or missing plate leaves the body empty.
            if (carNumber != null && carNumber.length() > 0) {
                carNumberSimple = carNumber.substring(0, 1);
                carNumber = carNumber.substring(1);
            } else {
                carNumber = "";
            }
            // With no stored prefix, the prefix label falls back to `CarUtil.getCityCarSimple`.
            carNumberSimple = TextUtils.isEmpty(carNumberSimple) ? CarUtil.getCityCarSimple(getContext()) : carNumberSimple;
            carNumberSimpleText.setText(carNumberSimple);
            carNumberEdit.setText(carNumber.toUpperCase());
            // Wide letter spacing only while the field has text, so the hint keeps normal spacing;
            // the text watcher repeats this on every edit.
            carNumberEdit.setLetterSpacing(carNumber.length() > 0 ? 0.5f : 0);
            // Both the prefix and the body must be non-empty. Motorcycles also need a non-empty
            // displacement; a stored displacement of 0 or less leaves the field empty.
            boolean enable = carNumberSimpleText.getText().length() > 0 && carNumberEdit.getText().length() > 0;
            if(isMotorcycleMode()){
                titleView.setTitle(getResources().getString(R.string.setting_navigation_car_number_add));
                int displacement = bundle.getInt(KEY_MOTORCYCLE_CC);
                if (displacement > 0) {
                    displacementEdit.setText(String.valueOf(displacement));
                }
                displacementLayout.setVisibility(View.VISIBLE);
                // The layout's visibility set here gates the displacement check in
                // `updateSaveEnabled`.
                enable = enable && displacementEdit.getText().length() > 0;
            } else {
                displacementLayout.setVisibility(View.GONE);
            }
            saveButton.setEnabled(enable);
            BacKMirrorTools.Companion.hidePopSelect(displacementEdit);
            BacKMirrorTools.Companion.hidePopSelect(carNumberEdit);
        }
        // Listeners go on before the final enable check so the plate length filter is in place.
        // `updateSaveEnabled` then overrides the enabled state set above.
        bindListeners();
        updateSaveEnabled(carNumberEdit.getText(), displacementEdit.getText());
    }

    /**
     * Puts the caret after the last plate character so keypad inserts append; with an empty field
     * the selection is left alone.
     */
    public static void moveCursorToEnd(NavigationLineSettingLayer layer) {
        if (layer.carNumberEdit.getText() == null) {
            return;
        }
        int length = layer.carNumberEdit.getText().toString().length();
        if (length > 0) {
            layer.carNumberEdit.setSelection(length);// 移动光标到最后
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts down the overlay and keyboard that the displacement field may have opened, and
        // cancels any pending toast.
        BacKMirrorTools.Companion.stopSafeDriveOverlay();
        if (KeyboardStatus.isKeyboardShow()) {
            KeyboardStatus.hideKeyboard(getContext());
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // Pairs with the listener registration in `onCreate`.
        ThemeManager.get().removeMapThemeChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BacKMirrorTools.Companion.stopSafeDriveOverlay();
        // Dismisses the soft keyboard whenever the layer pauses, without checking whether it is
        // showing.
        KeyboardStatus.hideKeyboard(getContext());
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        rootView.setBackgroundColor(theme.color(R.color.c_bg));
        carNumberSimpleText.setTextColor(theme.color(R.color.c_t1));
        displacementLabel.setTextColor(theme.color(R.color.c_t1));
        displacementCcLabel.setTextColor(theme.color(R.color.c_t2));
        // The highlight backgrounds follow the same `focusedField` rule as the end of
        // `refreshLayout`, so a theme switch keeps the active field highlighted.
        provinceLayout.setBackground(theme.drawable(getContext(), focusedField == 0 ? R.drawable.theme_car_number_click_bg : R.drawable.theme_car_number_bg));
        displacementLayout.setBackground(theme.drawable(getContext(), focusedField == 2 ? R.drawable.theme_car_number_click_bg : R.drawable.theme_car_number_bg));
        carNumberEdit.setBackground(theme.drawable(getContext(), focusedField == INPUT_TYPE_CAR_NUMBER ? R.drawable.theme_car_number_click_bg : R.drawable.theme_car_number_bg));
        carNumberEdit.setTextColor(theme.color(R.color.c_t1));
        carNumberEdit.setHintTextColor(theme.color(R.color.c_t2));
        displacementEdit.setTextColor(theme.color(R.color.c_t1));
        displacementEdit.setHintTextColor(theme.color(R.color.c_t2));
        arrowDownImage.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_licenseplate_img_triangle));
        saveButton.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_car_number_save_bg));
        saveButton.setTextColor(theme.colorStateList(R.color.theme_title_input_search_color));
        GeneralUtil.setEditTextCursorDrawable(carNumberEdit, theme.drawable(getContext(), R.drawable.theme_edittext_cursor));
        GeneralUtil.setEditTextCursorDrawable(displacementEdit, theme.drawable(getContext(), R.drawable.theme_edittext_cursor));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // Back leaves through the layer manager without setting a result.
        titleView.setOnTitleBackClickListener(() -> LayerManager.get().pressMirrorBack());
        saveButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Checks run in order and stop at the first failure, each showing a tip. Empty
                // body, then a body of one character, then an empty prefix, then the plate format.
                String carNumber = carNumberEdit.getText().toString();
                if (TextUtils.isEmpty(carNumber)) {
                    showTip("请选择地区...");
                    return;
                }
                // A single remaining character is rejected here, before any format check.
                if(carNumber.length() <= 1){
                    showTip("请输入车牌号...");
                    return;
                }
                String carNumberSimple = carNumberSimpleText.getText().toString();
                if (TextUtils.isEmpty(carNumberSimple)) {
                    showTip("请选择地区...");
                    return;
                }
                // Prefix plus upper-cased body feeds only the car pattern. Example: a 1-character
                // prefix plus a 6-character body is 7 characters and passes. The 7-character body
                // limit caps the total at 8.
                String simple = carNumberSimpleText.getText() + carNumber.toUpperCase();
                boolean match;
                // Motorcycles skip the pattern and need exactly six body characters, the same as
                // their length filter's limit.
                if (isMotorcycleMode()) {
                    match = carNumber.length() == 6;
                } else {
                    match = PLATE_PATTERN.matcher(simple).matches();
                }
                if (!match) {
                    showTip("请输入有效的车牌...");
                    return;
                }
                // Displacement stays 0 for cars and for an empty motorcycle field; non-numeric
                // text stops the save with a tip.
                int displacement = 0;
                if (isMotorcycleMode()) {
                    String content = displacementEdit.getText().toString();
                    if (content != null && content.length() > 0) {
                        try {
                            displacement = Integer.parseInt(content);
                        } catch (NumberFormatException e) {
                            L.e(TAG(), e);
                            showTip("请输入数字");
                            return;
                        }
                    }
                }
                // The result uses its own keys for the prefix and displacement, while the body
                // goes under `KEY_CAR_NUMBER` without its prefix.
                Bundle bundle = new Bundle();
                bundle.putString("KEY_CAR_NUMBER_PROVINCE", carNumberSimple);
                bundle.putString(KEY_CAR_NUMBER, carNumber);
                bundle.putInt("KEY_MOTO_MOTORCYCLE_CC", displacement);
                // The result is set and the event (code 1605, same bundle) posted before the layer
                // is popped, so both exist by the time the layer leaves.
                setResult(Activity.RESULT_OK, bundle);
                EventBus.getDefault().post(new EventCenter<>(1605, bundle));
                LayerManager.get().pressMirrorBack();
            }
        });
        provinceLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Mode must change before the adapter swap so the prefix cells are created with
                // the newly computed sizes.
                focusedField = 0;
                refreshLayout();
                simpleGridView.setAdapter(provinceAdapter);
            }
        });
        // Switches to the keypad on finger-down only; returning false lets the EditText still
        // handle the touch, such as placing the caret.
        carNumberEdit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                focusedField = INPUT_TYPE_CAR_NUMBER;
                refreshLayout();
                simpleGridView.setAdapter(numberAdapter);
            }
            return false;
        });
        carNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(@NonNull Editable editable) {
                // Re-evaluated on every change so spacing collapses when the field empties.
                carNumberEdit.setLetterSpacing(editable.length() > 0 ? 0.5f : 0);
                // Displacement is passed only in motorcycle mode; for cars null makes
                // `updateSaveEnabled` skip the displacement check.
                updateSaveEnabled(carNumberEdit.getText(), isMotorcycleMode() ? displacementEdit.getText() : null);
            }
        });
        displacementEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveEnabled(carNumberEdit.getText(), isMotorcycleMode() ? displacementEdit.getText() : null);
            }
        });
        // Displacement uses the system or mirror soft input instead of the grid.
        displacementEdit.setOnTouchListener(this::onDisplacementTouch);
        // Caps the plate body at 6 characters for motorcycles and 7 otherwise; keypad inserts go
        // through this filter too.
        carNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isMotorcycleMode() ? 6 : 7)});
        displacementEdit.setFilters(numberFilters);
        // The plate body is entered only through the grid. The displacement field gets the same
        // treatment only outside an Activity context.
        NumberKeyboardView.hideEditTextKeyboard(carNumberEdit);
        if (!(getContext() instanceof Activity)) {
            NumberKeyboardView.hideEditTextKeyboard(displacementEdit);
        }
        // Grid dimensions are zero until layout, so sizing and the first adapter wait for this
        // callback.
        simpleGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // 获取GridView高度需要在布局加载完成之后
            @Override
            public void onGlobalLayout() {
                // Removed at once so the container size is captured only on the first pass.
                simpleGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                containerWidth = simpleGridView.getWidth();
                containerHeight = simpleGridView.getHeight();
                // Every first layout starts in prefix mode, whatever the field states set in
                // `onCreate`.
                focusedField = 0;
                refreshLayout();
                simpleGridView.setAdapter(provinceAdapter);
            }
        });
    }

    private boolean isMotorcycleMode() {
        return carType == CarType.MOTO;
    }

    /**
     * A region-prefix cell: a plain TextView whose text comes from column 1 of the
     * `CarUtil.arrays` row at its position.
     */
    public class ProvinceViewHolder extends RecyclerView.ViewHolder {
        public ProvinceViewHolder(@NonNull View itemView) {
            super(itemView);
            Theme theme = ThemeManager.get().getMapTheme();
            itemView.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_car_number_keyboard_bg));
            TextView textView = (TextView) itemView;
            textView.setTextColor(theme.color(R.color.c_t1));
            itemView.setOnClickListener(new OnSingleClickListener(0) {
                @Override
                public void onSingleClick(View view) {
                    focusedField = INPUT_TYPE_CAR_NUMBER;
                    // Picking a prefix moves focus to the plate body, switches to the keypad and
                    // puts the caret at the end of the body.
                    carNumberSimpleText.setText(CarUtil.arrays[getBindingAdapterPosition()][1]);
                    refreshLayout();
                    simpleGridView.setAdapter(numberAdapter);
                    moveCursorToEnd(NavigationLineSettingLayer.this);
                }
            });
        }
    }

    /**
     * Applies `focusedField` to caret visibility, focus, grid visibility, grid geometry and field
     * highlights. Callers swap adapters afterwards, because cell sizes come from here.
     */
    private void refreshLayout() {
        int spanCount = calcSpanCount();
        final int rowCount;
        if (OrientationManager.get().isLand(getContext())) {
            // Rows per mode: landscape prefix 2, landscape keypad 3, portrait 4 for either.
            rowCount = focusedField == 0 ? 2 : 3;
        } else {
            rowCount = 4;
        }
        if (isMotorcycleMode()) {
            displacementEdit.setSelection(displacementEdit.getText().length());
        }
        // Only the active input shows a caret, and it also takes focus.
        carNumberEdit.setCursorVisible(focusedField == INPUT_TYPE_CAR_NUMBER);
        displacementEdit.setCursorVisible(focusedField == 2);
        if (focusedField == INPUT_TYPE_CAR_NUMBER) {
            carNumberEdit.requestFocus();
            BacKMirrorTools.Companion.hidePopSelect(carNumberEdit);
        } else if (focusedField == 2) {
            displacementEdit.requestFocus();
            BacKMirrorTools.Companion.hidePopSelect(displacementEdit);
        }
        // Displacement mode hides the grid but keeps its space (INVISIBLE), so the screen does not
        // reflow.
        if (focusedField == 2) {
            simpleGridView.setVisibility(View.INVISIBLE);
        } else {
            simpleGridView.setVisibility(View.VISIBLE);
            BacKMirrorTools.Companion.stopSafeDriveOverlay();
            if (KeyboardStatus.isKeyboardShow()) {
                KeyboardStatus.hideKeyboard(getContext());
            }
            gridLayoutManager.setSpanCount(spanCount);
            simpleGridView.setLayoutManager(gridLayoutManager);
            // Drops the old decorations before the shared decoration is added again below.
            int decorationCount = simpleGridView.getItemDecorationCount();
            if (decorationCount > 0) {
                for (int i = 0; i < decorationCount; i++) {
                    simpleGridView.removeItemDecorationAt(i);
                }
            }
            // Cell width is the container minus the gaps between columns, shared evenly. Example:
            // 800 px wide, 8 spans, 6 px gap: (800 − 42) / 8 = 94 after truncation. Height uses
            // the row count the same way.
            itemWidth = (int) ((containerWidth - itemSpacing * (spanCount - 1)) / spanCount);
            itemHeight = (int) ((containerHeight - itemSpacing * (rowCount - 1)) / rowCount);
            // Two cell widths plus the gap between them; used as the delete icon's width in either
            // orientation.
            iconWidth = (int) (itemWidth * 2 + itemSpacing);
            simpleGridView.addItemDecoration(itemDecoration);
        }
        Theme theme = ThemeManager.get().getMapTheme();
        provinceLayout.setBackground(theme.drawable(getContext(), focusedField == 0 ? R.drawable.theme_car_number_click_bg : R.drawable.theme_car_number_bg));
        displacementLayout.setBackground(theme.drawable(getContext(), focusedField == 2 ? R.drawable.theme_car_number_click_bg : R.drawable.theme_car_number_bg));
        carNumberEdit.setBackground(theme.drawable(getContext(), focusedField == INPUT_TYPE_CAR_NUMBER ? R.drawable.theme_car_number_click_bg : R.drawable.theme_car_number_bg));
    }


    /**
     * Prefix mode uses 16 spans in landscape and 8 in portrait; the keypad uses 13 and 10.
     */
    private int calcSpanCount() {
        int spanCount;
        if (OrientationManager.get().isLand(getContext())) {
            spanCount = focusedField == 0 ? 16 : 13;
        } else {
            spanCount = focusedField == 0 ? 8 : 10;
        }
        return spanCount;
    }

    /**
     * Serves both keypad view types. A TextView for characters and a RelativeLayout holding the
     * delete icon get the same keyboard background.
     */
    public class NumViewHolder extends RecyclerView.ViewHolder {
        public NumViewHolder(@NonNull View itemView) {
            super(itemView);
            Theme theme = ThemeManager.get().getMapTheme();
            if (itemView instanceof TextView) {
                ((TextView) itemView).setTextColor(theme.color(R.color.c_t1));
                itemView.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_car_number_keyboard_bg));
            } else if (itemView instanceof RelativeLayout) {
                itemView.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_car_number_keyboard_bg));
            }
            itemView.setOnClickListener(new OnSingleClickListener(0) {
                @Override
                public void onSingleClick(View view) {
                    // View type 0 inserts this cell's character at the caret; view type 1 deletes
                    // the character before the caret.
                    int position = NumViewHolder.this.getBindingAdapterPosition();
                    int viewType = getItemViewType();
                    Editable content = carNumberEdit.getText();
                    switch (viewType) {
                        case 0:
                            // The length filter drops the insert once the body is full, and the
                            // text watcher then re-checks the save button.
                            content.insert(carNumberEdit.getSelectionStart(), KEYBOARD_CHARS.get(position));
                            break;
                        case 1:
                            int selectionIndex = carNumberEdit.getSelectionStart();
                            // At the very start, or with no caret, delete does nothing.
                            if (selectionIndex <= 0) {
                                return;
                            }
                            content.delete(selectionIndex - 1, selectionIndex);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Checks displacement input by splicing the incoming text into the current text and parsing
     * the result. Returning null accepts the edit unchanged; returning a string replaces the
     * incoming text.
     */
    private final InputFilter [] numberFilters = new InputFilter[]{new InputFilter.LengthFilter(5) {
        private final StringBuilder sourceBuilder = new StringBuilder();

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The builder is reused, so it is cleared on each call before the candidate text
                // is rebuilt.
                sourceBuilder.delete(0, sourceBuilder.length());
                sourceBuilder.append(dest.toString());
                sourceBuilder.replace(dstart, dend, source.subSequence(start, end).toString());
                L.d(TAG(), "str = " + sourceBuilder);

                // Above 10000 the edit is replaced. Example: "1000" plus a typed "5" gives
                // "10005"; `getFinalStr` trims it to "1000", and `toReplacement` turns that into
                // "", so the keystroke is dropped.
                if (!TextUtils.isEmpty(sourceBuilder.toString()) && Integer.parseInt(sourceBuilder.toString()) > 10000) {
                    showTip("排量不应超过10000CC");
                    return toReplacement(getFinalStr(sourceBuilder), dest, dstart, dend);
                }
            } catch (NumberFormatException e) {
                showTip("请输入数字");
                return toReplacement(getFinalStr(sourceBuilder), dest, dstart, dend);
            } catch (Exception e) {
                L.e(TAG(), "e = " + e);
            }
            // Empty candidates and values up to 10000 are accepted as typed; other exceptions are
            // only logged and also accept the edit.
            return null;
        }

        // Returns the part of the final text that stands in for dest[dstart, dend), keeping the
        // rest of dest untouched.
        private CharSequence toReplacement(@NonNull String finalStr, Spanned dest, int dstart, int dend) {
            // The start is clamped to the final text, and the suffix of dest after `dend` is cut
            // off the end. Example: pasting "123456" into an empty field gives final "1234", begin
            // 0 and end 4, so "1234" is inserted.
            int begin = Math.min(dstart, finalStr.length());
            int end = Math.max(begin, finalStr.length() - (dest.length() - dend));
            return finalStr.substring(begin, end);
        }

        // Trims an out-of-range candidate. A value up to 10000 stays; otherwise the first
        // `getMax()` (5) characters stay if they read 10000, else the first four.
        private String getFinalStr(@NonNull StringBuilder sourceBuilder) {
            // In an Activity context the final text is empty, so `toReplacement` yields "" and the
            // edit is discarded while the existing text stays.
            if (getContext() instanceof Activity) {
                return "";
            }

            try {
                if (Integer.parseInt(sourceBuilder.toString()) <= 10000) {
                    return sourceBuilder.toString();
                } else if (Integer.parseInt(sourceBuilder.substring(0, getMax())) == 10000) {
                    return sourceBuilder.substring(0, getMax());
                } else {
                    return sourceBuilder.substring(0, getMax() - 1);
                }
            } catch (NumberFormatException exception) {
                // Non-numeric or overflowing text is cut to at most `getMax()` characters without
                // a numeric check.
                L.e(TAG(), "getFinalStr e");
                if (sourceBuilder.length() <= getMax()) {
                    return sourceBuilder.toString();
                }
                return sourceBuilder.substring(0, getMax());
            }
        }
    }};

    /**
     * Focuses the displacement field on finger-down and hides the grid through `refreshLayout`.
     * Outside an Activity context it also registers the field with `BacKMirrorTools` soft input,
     * using a callback that does nothing except return `true` from `hideSearch` and `false` from
     * `getShadeState`.
     */
    private boolean onDisplacementTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            focusedField = 2;
            refreshLayout();
            if (!(getContext() instanceof Activity)) {
                BacKMirrorTools.Companion.registSoftInput(displacementEdit, new BacKMirrorTools.EditFinishCallBack() {
                    @Override
                    public boolean getShadeState() {
                        return false;
                    }

                    @Override
                    public void setShadeState(boolean isShade) {

                    }

                    @Override
                    public void onTextChanged(@Nullable String content) {
                    }

                    @Override
                    public @NonNull Void onItemClick(int position) {
                        return null;
                    }

                    @Override
                    public @NonNull Void onLoadMore() {
                        return null;
                    }

                    @Override
                    public void onEditDown() {
                    }

                    @Override
                    public boolean hideSearch() {
                        return true;
                    }
                });
            }
        }
        // Returns false so the EditText still receives the touch itself.
        return false;
    }

    /**
     * One cell per row of `CarUtil.arrays`; item ids equal positions.
     */
    @NonNull
    private final RecyclerView.Adapter<ProvinceViewHolder> provinceAdapter = new RecyclerView.Adapter<ProvinceViewHolder>() {
        @Override
        public int getItemCount() {
            return CarUtil.arrays.length;
        }

        @Override
        public void onBindViewHolder(@NonNull ProvinceViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(CarUtil.arrays[position][1]);
        }

        @NonNull
        @Override
        public ProvinceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Cells are sized from `itemWidth` and `itemHeight` when created, so they reflect the
            // mode active at creation.
            TextView inputView = new TextView(getContext());
            inputView.setWidth(itemWidth);
            inputView.setHeight(itemHeight);
            inputView.setGravity(Gravity.CENTER);
            return new ProvinceViewHolder(inputView);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    };


    /**
     * 37 character cells plus one delete cell at the end.
     */
    @NonNull
    private final RecyclerView.Adapter<NumViewHolder> numberAdapter = new RecyclerView.Adapter<NumViewHolder>() {
        @Override
        public int getItemCount() {
            return KEYBOARD_CHARS.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Any position from 37 on is the delete key (type 1); all earlier positions are
            // characters (type 0).
            if (position >= KEYBOARD_CHARS.size()) {
                return 1;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull NumViewHolder holder, int position) {
            if (getItemViewType(position) == 0) {
                ((TextView) holder.itemView).setText(KEYBOARD_CHARS.get(position));
            } else {
                Theme theme = ThemeManager.get().getMapTheme();
                RelativeLayout container = (RelativeLayout) holder.itemView;
                // The icon is re-applied from the current theme on every bind, and only when the
                // container holds its child.
                if (container.getChildCount() > 0) {
                    ((ImageView) container.getChildAt(0)).setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_personal_kayboard_backpack));
                }
            }
        }

        @NonNull
        @Override
        public NumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                TextView inputView = new TextView(getContext());
                inputView.setWidth(itemWidth);
                inputView.setHeight(itemHeight);
                inputView.setGravity(Gravity.CENTER);
                return new NumViewHolder(inputView);
            } else {
                RelativeLayout container = new RelativeLayout(getContext());
                ImageView clearView = new ImageView(getContext());
                clearView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The delete icon is centred in a box `iconWidth` wide and one cell high, inside a
                // container with no preset size.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconWidth, itemHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                container.addView(clearView, layoutParams);
                return new NumViewHolder(container);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    };

    /**
     * In an Activity context with the keyboard up, a system Toast is used and any previous one is
     * cancelled first, so only one is shown at a time. Every other case goes through `MToast`.
     */
    private void showTip(String tipContent) {
        if (getContext() instanceof Activity && KeyboardStatus.isKeyboardShow()) {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }

            toast = Toast.makeText(getContext(), tipContent, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            MToast.show(getContext(), tipContent);
        }
    }

    /**
     * Enables save only when plate, displacement range and displacement presence all pass.
     */
    private void updateSaveEnabled(Editable carNumber, Editable displacement) {
        // A null plate passes; otherwise it needs at least 6 characters. This check does not look
        // at the prefix.
        boolean plateState = carNumber == null || carNumber.length() >= 6;
        boolean motorcycleState = true;
        boolean displacementState = false;
        // Displacement counts only when its row is visible and text was passed. Empty text fails
        // `displacementState` with no tip.
        if (displacementLayout.getVisibility() == View.VISIBLE && displacement != null) {
            String input = displacement.toString();
            if (!TextUtils.isEmpty(input)) {
                try {
                    int displacementNumber = Integer.parseInt(input);
                    motorcycleState = displacementNumber <= 10000;
                    if (!motorcycleState && focusedField == 2) {
                        showTip("排量不应超过10000CC");
                    }
                    // A parsed 0 disables save; "12000" fails the range check instead, with a tip
                    // only while the displacement field is focused.
                    displacementState = displacementNumber != 0;
                } catch (NumberFormatException e) {
                    motorcycleState = false;
                    if (focusedField == 2) {
                        showTip("请输入数字");
                        L.e(TAG(), "error input displacement content = " + input);
                    }
                }
            }
        } else {
            // For cars, or when no displacement is passed, the displacement requirement is treated
            // as met.
            displacementState = true;
        }
        saveButton.setEnabled(displacementState && plateState && motorcycleState);
    }
}
