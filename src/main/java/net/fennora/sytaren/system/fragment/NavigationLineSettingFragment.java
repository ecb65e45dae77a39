/*
 * Lets the user enter a vehicle plate as a region prefix plus the remaining characters, using an
 * in-screen key grid instead of the system keyboard. One RecyclerView serves as both pickers:
 * tapping the prefix row shows provinceAdapter, focusing or tapping the text field shows
 * numAdapter, and picking a region switches straight to numAdapter. Keys edit et_carnumber at its
 * cursor, and a TextWatcher enables save once six characters are present. Save validates the
 * combined plate, stores prefix and characters in SpUtil under two keys, posts "SaveCarNumber" on
 * the default EventBus and leaves through onBackPressed.
 */
package net.fennora.sytaren.system.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.CarUtil;
import net.fennora.sytaren.common.view.CommonTitleView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.utils.RegexValidateUtils;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.NumberKeyboardView;

import org.greenrobot.eventbus.EventBus;

public class NavigationLineSettingFragment extends BaseFragment {

    /**
     * Host activity, cast in onAttach; used as the context for layout managers, inflation and
     * SpUtil.
     */
    private BaseActivity mActivity;
    private ImageView vBack;
    private TextView vTitle;
    private View vTitleLine, rootView;

    private RelativeLayout rl_car_number_simple;
    private LinearLayout llContent;
    private EditText et_carnumber;
    private TextView tv_carnumber_simple;
    private RecyclerView recyclerView;
    private GridLayoutManager mLandLayoutManager, mPortLayoutManager;
    private TextView tv_save;
    private RecyclerView.ItemDecoration mPortItemDecoration, mLandItemDecoration;
    /**
     * View types for numAdapter: key cells, one blank spacer cell and one delete cell, in that
     * order at the end of the grid.
     */
    private static final int TYPE_NUM = 0, TYPE_NULL = 1, TYPE_DEL = 2;
    /**
     * Computed once at class load from the application's resources, so
     * MainApplication.getInstance() must already return an instance when this class is first
     * loaded; the dimension is negated.
     */
    private static final float EDIT_UP_DISTANCE = MainApplication.getInstance().getResources().getDimension(R.dimen.x80) * -1;
    private boolean editIsUp = false;

    @Override
    public void onAttach(Activity activity) {
        // Stored before super so the host is available to anything super triggers; a host that is
        // not a BaseActivity throws ClassCastException here.
        mActivity = (BaseActivity) activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation_line_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, since every later step dereferences the views it looks up.
        initView(view);
        initRecycler();
        initListener();
        // Runs after initListener so the TextWatcher sees the restored text and sets letter
        // spacing; initParams then overrides the save button state itself.
        initParams();
        getOrientation(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the key grid if it was left open so edit2Recovery pairs with the edit2Up done when
        // it opened.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            edit2Recovery();
        }
    }

    private void initRecycler() {
        int space = (int) getResources().getDimension(R.dimen.x25);
        mLandLayoutManager = new GridLayoutManager(mActivity, 17);
        mLandLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 37 keys, portrait's nine columns hold keys 0 to 35 in four rows; row five
                // is key 36 (1 span), the blank at position 37 (6) and delete at 38 (2), filling
                // all 9. Here in the 17-column grid, row three is keys 34 to 36 (3 spans) plus 12
                // plus 2, giving 17.
                if (position == numLists.size()) {
                    return 12;
                } else if (position == numLists.size() + 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        mLandItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view); // item position
                int column = 17; // number of columns
                // Spreads column + 1 gaps across column cells: each cell gets left + right equal
                // to width. With space 25 and 9 columns, width is 250 / 9 = 27, so column 0 gets
                // left 25, right 2, and column 8 gets left 225 - 216 = 9, right 243 - 225 = 18.
                int width = (space * (column + 1)) / column;
                outRect.left = space * (position % column + 1) - width * (position % column);//左 空白
                outRect.right = width * ((position % column) + 1) - space * ((position % column) + 1);//右 空白

                // Only rows after the first get top spacing, so the grid starts flush with its top
                // edge.
                if (position >= column) {
                    outRect.top = space;// item top
                }
            }
        };

        mPortLayoutManager = new GridLayoutManager(mActivity, 9);
        mPortLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == numLists.size()) {
                    return 6;
                } else if (position == numLists.size() + 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        mPortItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view); // item position
                int column = 9; // number of columns
                int width = (space * (column + 1)) / column;
                outRect.left = space * (position % column + 1) - width * (position % column);//左 空白
                outRect.right = width * ((position % column) + 1) - space * ((position % column) + 1);//右 空白

                if (position >= column) {
                    outRect.top = space;// item top
                }
            }
        };
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        // setPopViewParams always installs the nine-column portrait grid through this method.
        return mPortLayoutManager;
    }

    private RecyclerView.ItemDecoration getItemDecoration() {
        return mPortItemDecoration;
    }

    private void initListener() {
        vBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // While the key grid is open, back only closes it; the screen is left only when
                // the grid is already hidden.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                    et_carnumber.setCursorVisible(false);
                    edit2Recovery();
                } else {
                    processBack();
                }
            }
        });

        tv_save.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The grid is closed before validation, so it is also hidden when a check fails
                // and the method returns.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                    edit2Recovery();
                }
                String tem = et_carnumber.getText().toString();
                if (TextUtils.isEmpty(tem)) {
                    CToast.show("请选择地区...");
                    return;
                } else if (tem.length() <= 1) {
                    CToast.show("请输入车牌号...");
                    return;
                }

                String carnumbers_simple = tv_carnumber_simple.getText().toString();
                if (TextUtils.isEmpty(carnumbers_simple)) {
                    CToast.show("请选择地区...");
                    return;
                }

                // Validation uses prefix plus the uppercased characters, but the typed part is
                // stored as entered; initParams uppercases it again on load.
                String carNumber = tv_carnumber_simple.getText() + tem.toUpperCase();
                if (!RegexValidateUtils.checkLicense(carNumber)) {
                    CToast.show("请输入有效的车牌...");
                    return;
                }
                SpUtil.put(mActivity, "KEY_CAR_NUMBER_PROVINCE", tv_carnumber_simple.getText());
                SpUtil.put(mActivity, "KEY_CAR_NUMBER", tem);
                // Listeners receive the plain string "SaveCarNumber" rather than the plate; they
                // read the values just written to SpUtil.
                EventBus.getDefault().post("SaveCarNumber");
                mActivity.onBackPressed();
            }
        });

        rl_car_number_simple.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The grid is shown before the adapter is swapped, and the cursor is hidden
                // because region keys set the prefix view, not the text field.
                showPopupView(false);
                recyclerView.setAdapter(provinceAdapter);
                et_carnumber.setCursorVisible(false);
            }
        });

        rootView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Tapping the background closes the grid whether or not it was open, so
                // edit2Recovery may run without a matching edit2Up.
                recyclerView.setVisibility(View.GONE);
                et_carnumber.setCursorVisible(false);
                edit2Recovery();
            }
        });


        // A tap that only gives the field focus does not deliver a click, so both the focus and
        // click listeners open the key grid; later taps on the focused field come through the
        // click listener.
        et_carnumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                recyclerView.setVisibility(View.VISIBLE);
                setPopViewParams(false);
                recyclerView.setAdapter(numAdapter);
                et_carnumber.setCursorVisible(true);
                edit2Up();
            }
        });
        et_carnumber.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                recyclerView.setVisibility(View.VISIBLE);
                setPopViewParams(false);
                recyclerView.setAdapter(numAdapter);
                et_carnumber.setCursorVisible(true);
                edit2Up();
            }
        });

        et_carnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
                // Letter spacing of 0.5 em is applied only while there is text, so an empty field
                // shows at normal spacing.
                if (s.length() > 0) {
                    et_carnumber.setLetterSpacing(0.5f);
                } else {
                    et_carnumber.setLetterSpacing(0);
                }

                // Save turns on at six characters; for example "A12345" enables it and deleting
                // one character disables it again.
                if (s.length() >= 6) {
                    tv_save.setEnabled(true);
                } else {
                    tv_save.setEnabled(false);
                }
            }
        });
        //系统键盘隐藏
        NumberKeyboardView.hideEditTextKeyboard(et_carnumber);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // Reapplies theme colours to views captured in initView, so this relies on initView having
        // run.
        rootView.setBackgroundColor(theme.color(R.color.C_Main_BG));
        vTitle.setTextColor(theme.color(R.color.C_Text_Main));
        vTitleLine.setBackgroundColor(theme.color(R.color.C_List_Line));
        tv_save.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_radius_button));
        tv_carnumber_simple.setTextColor(theme.color(R.color.C_Text_Main));
        et_carnumber.setTextColor(theme.color(R.color.C_Text_Main));
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    private void initParams() {

        String carNumber = SpUtil.getString(mActivity, "KEY_CAR_NUMBER", "");
        if (!TextUtils.isEmpty(carNumber)) {
            // setText fires the TextWatcher, which sets spacing and may enable save before the
            // final check below.
            et_carnumber.setText(carNumber.toUpperCase());
        }

        String carNumber_simple = SpUtil.getString(mActivity, "KEY_CAR_NUMBER_PROVINCE", "");
        if (!TextUtils.isEmpty(carNumber_simple)) {
            tv_carnumber_simple.setText(carNumber_simple);
        } else {
            // With no stored prefix, falls back to the prefix CarUtil derives for the current
            // city, if any.
            String city_simple = CarUtil.getCityCarSimple(mActivity);
            if (!TextUtils.isEmpty(city_simple)) {
                tv_carnumber_simple.setText(city_simple);
            }
        }

        // Checks the stored prefix, not the city fallback: a fallback prefix with a stored
        // six-character number leaves save disabled until the text changes.
        if (!TextUtils.isEmpty(carNumber_simple) && carNumber.length() >= 6) {
            tv_save.setEnabled(true);
        } else {
            tv_save.setEnabled(false);
        }
    }

    private void initView(@NonNull View view) {
        rootView = view;
        vBack = view.findViewById(R.id.iv_back);
        vTitle = view.findViewById(R.id.tv_title);
        vTitleLine = view.findViewById(R.id.v_title_line);
        tv_save = view.findViewById(R.id.tv_save);

        rl_car_number_simple = view.findViewById(R.id.rl_car_number_simple);
        tv_carnumber_simple = view.findViewById(R.id.tv_carnumber_simple);
        et_carnumber = view.findViewById(R.id.et_carnumber);
        recyclerView = view.findViewById(R.id.gv_simple);
        llContent = view.findViewById(R.id.ll_content);
    }

    private void showPopupView(boolean fullScreen) {
        setPopViewParams(fullScreen);
        recyclerView.setVisibility(View.VISIBLE);
        edit2Up();
    }

    private void setPopViewParams(boolean fullScreen) {
        // The fullScreen flag does not affect this method; the layout manager always comes from
        // getLayoutManager.
        recyclerView.setLayoutManager(getLayoutManager());
        int itemDecorationCount = recyclerView.getItemDecorationCount();
        // Only this method adds a decoration here, so at most one is present and the loop drops
        // it; without removal, each opening would stack another set of offsets.
        if (itemDecorationCount > 0) {
            for (int i = 0; i < itemDecorationCount; i++) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.addItemDecoration(getItemDecoration());
    }

    @NonNull
    private CommonTitleView.OnTitleClickListener mTitleClickListener = new CommonTitleView.OnTitleClickListener() {
        @Override
        public void onClickTitleCancel() {

        }

        @Override
        public void onClickTitleDone(boolean Autoback) {

        }

        @Override
        public void onClickTitleBack() {
            // The back callback leaves the screen; cancel and done do nothing.
            mActivity.onBackPressed();
        }
    };

    @NonNull
    @Override
    public String getSelfTag() {
        return "NavigationLineSettingFragment";
    }

    @NonNull
    private List<String> numLists = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "港", "澳", "学");

    @NonNull
    public RecyclerView.Adapter provinceAdapter = new RecyclerView.Adapter<ProvinceViewHolder>() {
        @Override
        public void onBindViewHolder(@NonNull ProvinceViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(CarUtil.arrays[position][1]);
        }

        @NonNull
        @Override
        public ProvinceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProvinceViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.popup_carnumber_simple_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return CarUtil.arrays.length;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

    };

    @NonNull
    public RecyclerView.Adapter numAdapter = new RecyclerView.Adapter<NumViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            // Positions below 37 are keys, position 37 is the blank spacer and 38 is delete,
            // matching getItemCount of size + 2.
            if (position < numLists.size()) {
                return TYPE_NUM;
            } else if (position < numLists.size() + 1) {
                return TYPE_NULL;
            } else {
                return TYPE_DEL;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull NumViewHolder holder, int position) {
            // Only key cells carry text; spacer and delete cells need no binding.
            if (getItemViewType(position) == TYPE_NUM) ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(numLists.get(position));
        }

        @NonNull
        @Override
        public NumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_NUM) {
                return new NumViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.popup_carnumber_simple_item, parent, false));
            } else if (viewType == TYPE_DEL) {
                return new NumViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.popup_carnumber_delete, parent, false));
            } else {
                // The spacer is a bare View, so it fills its span without text, background or
                // action.
                return new NumViewHolder(new View(mActivity));
            }
        }

        @Override
        public int getItemCount() {
            return numLists.size() + 2;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }
    };


    public class ProvinceViewHolder extends RecyclerView.ViewHolder {

        public ProvinceViewHolder(@NonNull View itemView) {
            super(itemView);
            // Styling is fixed at creation from the phone theme, so existing cells keep their
            // colours until the adapter recreates them.
            Theme theme = ThemeManager.get().getPhoneTheme();
            itemView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_keyboard_item));
            ((TextView) itemView).setTextColor(theme.color(R.color.C_Keyboard_Text));
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Reads the current adapter position at click time, then switches the same
                    // visible grid to the key adapter so typing can continue without another tap.
                    tv_carnumber_simple.setText(CarUtil.arrays[getAdapterPosition()][1]);
                    recyclerView.setAdapter(numAdapter);
                    et_carnumber.setCursorVisible(true);
                }
            });
        }
    }

    public class NumViewHolder extends RecyclerView.ViewHolder {

        public NumViewHolder(@NonNull View itemView) {
            super(itemView);
            Theme theme = ThemeManager.get().getPhoneTheme();
            // The delete layout may be an ImageView and the spacer a plain View; only TextView and
            // ImageView roots get the key background.
            if (itemView instanceof TextView) {
                ((TextView) itemView).setTextColor(theme.color(R.color.C_Keyboard_Text));
                itemView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_keyboard_item));
            } else if (itemView instanceof ImageView) {
                itemView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_keyboard_item));
            }

            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int position = getAdapterPosition();
                    int type = getItemViewType();
                    Editable editable = et_carnumber.getText();
                    switch (type) {
                        case TYPE_NUM: {
                            int cur = et_carnumber.getSelectionStart();
                            // Inserts at the selection start, so a selected range is not replaced;
                            // the new character goes before it.
                            editable.insert(cur, numLists.get(position));
                            break;
                        }
                        case TYPE_DEL: {
                            int cur = et_carnumber.getSelectionStart();
                            // Delete removes the character before the cursor and does nothing at
                            // position 0.
                            if (cur > 0) {
                                editable.delete(cur - 1, cur);
                            }
                            break;
                        }
                    }
                }
            });
        }
    }

    private void getOrientation(boolean fullScreen) {
        setStatusLayout(fullScreen);
    }

    private void setStatusLayout(boolean fullScreen) {
        // If the grid is open, hiding and reshowing it reinstalls the layout manager and
        // decoration; edit2Up from showPopupView is then followed by edit2Recovery.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            showPopupView(fullScreen);
            edit2Recovery();
        }
    }

    private void edit2Recovery() {
    }

    /**
     * Called whenever the grid opens; edit2Recovery is called on each path that closes it.
     */
    private void edit2Up() {
    }
}
