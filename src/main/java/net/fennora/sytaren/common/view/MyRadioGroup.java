package net.fennora.sytaren.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.fennora.sytaren.common.R;

/**
 * Single-choice container of MyRadioButton children, optionally bound to a ViewPager so that the
 * checked button and the selected page follow each other. A selection of -1 means nothing is
 * checked.
 */
public class MyRadioGroup extends LinearLayout {
    // holds the checked id; the selection is empty by default
    private int checkedId = -1;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    // tracks children radio buttons checked state
    private MyRadioButton.OnCheckedChangeListener checkedStateTracker;
    // when true, checkedStateTracker discards events
    private boolean suppressCheckChange = false;
    // listener notified when the checked id of this group changes
    private OnCheckedChangeListener onCheckedChangeListener;
    private PassThroughHierarchyChangeListener hierarchyChangeListener;
    /**
     * Once installed by setupWithViewPager, this turns a checked id into a page index. If no
     * MyRadioButton carries the id, position stays 0, so the pager moves to the first page.
     */
    private OnCheckedChangeListener internalChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(MyRadioGroup group, @IdRes int checkedId) {
            int childCount = getChildCount();
            if (childCount > 0) {
                int position = 0;
                for (int index = 0; index < childCount; index++) {
                    View child = getChildAt(index);
                    if (child instanceof MyRadioButton) {
                        // Buttons built in setupWithViewPager take the hash of their page title as
                        // id, so two equal titles give equal ids and the first matching child
                        // wins.
                        if(checkedId == child.getId()) {
                            position = index;
                            break;
                        }
                    }
                }
                if(viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            }
        }
    };

    /**
     * {@inheritDoc}
     */
    public MyRadioGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        initialize();
    }

    /**
     * {@inheritDoc}
     */
    public MyRadioGroup(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MyRadioGroup);

        // The group reads the standard android:checkedButton attribute; the button itself is only
        // checked in onFinishInflate, when the children exist.
        final int value = attributes.getResourceId(R.styleable.MyRadioGroup_android_checkedButton, View.NO_ID);
        if (value != View.NO_ID) {
            checkedId = value;
        }

        // This constructor defaults to VERTICAL, unlike the one-argument constructor, which always
        // uses HORIZONTAL.
        final int index = attributes.getInt(R.styleable.MyRadioGroup_android_orientation, VERTICAL);

        setOrientation(index);

        attributes.recycle();

        initialize();
    }

    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection;
     * such an operation is equivalent to invoking {@link #clearCheck()}.</p>
     *
     * @param id the unique id of the radio button to select in this group
     * @see #getCheckedRadioButtonId()
     * @see #clearCheck()
     */
    public void check(@IdRes int id) {
        // don't even bother
        if (id != -1 && (id == checkedId)) {
            return;
        }

        if (checkedId != -1) {
            // Unchecking the old button fires the tracker, which dispatches that button's id. The
            // listener may therefore see the old id before it sees the new one.
            setButtonChecked(checkedId, false);
        }
        if (id != -1) {
            View radioButton = findViewById(id);
            if (radioButton != null && radioButton instanceof MyRadioButton) {
                ((MyRadioButton) radioButton).setChecked(true);
            }
        }
        // checkedId is stored even when no matching MyRadioButton child exists.
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    /**
     * Rebuilds all children from the pager adapter: one button per page, titled by getPageTitle
     * and checked if it is the current item. Calling it again detaches the listener from the
     * previous pager first. A null pager or a null adapter leaves the existing children untouched.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (this.viewPager != null && pageChangeListener != null) {
            // If we've already been setup with a ViewPager, remove us from it
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (viewPager != null) {
            this.viewPager = viewPager;
            // Use a PageChangeListener to keep the checked button in sync
            // with the selected page
            if(pageChangeListener == null) {
                pageChangeListener = new PageChangeListener();
            }
            viewPager.addOnPageChangeListener(pageChangeListener);
            final PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                pagerAdapter = adapter;
                // Every existing child, including XML-declared ones, is dropped before the buttons
                // are regenerated.
                removeAllViews();
                int count = pagerAdapter.getCount();
                if(count > 0) {
                    int currentItem = this.viewPager.getCurrentItem();
                    for (int index = 0; index < count; index++) {
                        CharSequence pageTitle = pagerAdapter.getPageTitle(index);
                        MyRadioButton radioButton = new MyRadioButton(getContext());
                        radioButton.setButtonDrawable(R.drawable.talkie_title_radio_button);
                        radioButton.setText(pageTitle);
                        radioButton.setGravity(Gravity.CENTER);
                        // Checking before addView lets addView record this button's id as
                        // checkedId.
                        radioButton.setChecked(index == currentItem);
                        radioButton.setTextColor(Color.WHITE);
                        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x54));
                        // Buttons with an empty title keep NO_ID until onChildViewAdded gives them
                        // a generated id.
                        if(!TextUtils.isEmpty(pageTitle)) {
                            radioButton.setId(pageTitle.hashCode());
                        }
                        addView(radioButton, new LayoutParams((int) getResources().getDimension(R.dimen.x240), ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    // This replaces any external OnCheckedChangeListener, so that button clicks
                    // drive the pager.
                    setOnCheckedChangeListener(internalChangeListener);
                }
            }
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        private PageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Assumes every child is a MyRadioButton in page order, as setupWithViewPager builds them;
         * any other child type would fail the cast.
         */
        @Override
        public void onPageSelected(int position) {
            int childCount = getChildCount();
            if (childCount > 0) {
                for (int index = 0; index < childCount; index++) {
                    if (position == index) {
                        // The internal listener is detached so that checking a button in response
                        // to a page change does not call setCurrentItem back on the pager.
                        setOnCheckedChangeListener(null);
                        MyRadioButton val = (MyRadioButton) getChildAt(index);
                        val.setChecked(true);
                        setOnCheckedChangeListener(internalChangeListener);
                        break;
                    }
                }
            }
        }
    }

    /**
     * @return the id of the radio button that is currently checked within this group
     * or -1 if no radio button in this group is checked.
     * @see MyRadioGroup#getCheckedButton(int)
     */
    @IdRes
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * Returns the child radio button whose id is passed in parameter.
     *
     * @return the matching radio button, or null
     * @see #getCheckedRadioButtonId()
     */
    @Nullable
    public MyRadioButton getCheckedButton(@IdRes int radioGroupId) {
        MyRadioButton val = null;
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child instanceof MyRadioButton) {
                if(radioGroupId == child.getId()) {
                    val = (MyRadioButton) child;
                    break;
                }
            }
        }
        return val;
    }

    /**
     * <p>Clears the selection. When the selection is cleared, no radio button
     * in this group is selected and {@link #getCheckedRadioButtonId()} returns
     * -1.</p>
     *
     * @see #check(int)
     * @see #getCheckedRadioButtonId()
     */
    public void clearCheck() {
        check(-1);
    }

    /**
     * <p>Register a callback to be invoked when the checked MyRadio button
     * changes in this group.</p>
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MyRadioGroup.LayoutParams(getContext(), attrs);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams are accepted, so others are converted through
        // generateLayoutParams.
        return p instanceof MyRadioGroup.LayoutParams;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        return MyRadioGroup.class.getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != -1) {
            // The tracker is suppressed so that checking the XML-requested button does not run its
            // uncheck-and-dispatch logic. dispatchCheckedId then notifies once.
            suppressCheckChange = true;
            setButtonChecked(checkedId, true);
            suppressCheckChange = false;

            dispatchCheckedId(checkedId);
        }
    }

    private void dispatchCheckedId(@IdRes int id) {
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    private void setButtonChecked(int checkedId, boolean checked) {
        View radioButton = findViewById(checkedId);
        if (radioButton != null && radioButton instanceof MyRadioButton) {
            ((MyRadioButton) radioButton).setChecked(checked);
        }
    }

    private void initialize() {
        checkedStateTracker = new CheckedStateTracker();
        hierarchyChangeListener = new PassThroughHierarchyChangeListener();
        // The super setter is used because this class overrides setOnHierarchyChangeListener to
        // store only a delegate.
        super.setOnHierarchyChangeListener(hierarchyChangeListener);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // The internal listener stays installed; external listeners are chained behind it.
        hierarchyChangeListener.delegate = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child added already checked becomes the selection and uncheks the previous one. The
        // previous one is unchecked before super.addView, so findViewById cannot yet see the new
        // child; the new id is dispatched after super.addView, once the child is in place.
        boolean dispatch = false;
        if (child instanceof MyRadioButton) {
            final MyRadioButton button = (MyRadioButton) child;
            if (button.isChecked()) {
                suppressCheckChange = true;
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }
                suppressCheckChange = false;
                dispatch = true;
            }
        }
        super.addView(child, index, params);
        if (dispatch) {
            dispatchCheckedId(child.getId());
        }
    }

    public interface OnCheckedChangeListener {
        /**
         * <p>Called when the checked MyRadio button has changed. When the
         * selection is cleared, checkedId is {@code -1}.</p>
         *
         * @param group     the group in which the checked MyRadio button has changed
         * @param checkedId the unique identifier of the newly checked MyRadio button
         */
        void onCheckedChanged(MyRadioGroup group, @IdRes int checkedId);
    }

    /**
     * <p>This set of layout parameters defaults the width and the height of
     * the children to {@link #WRAP_CONTENT} when they are not specified in the
     * XML file. Otherwise, this class use the value read from the XML file.</p>
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(int w, int h, float initWeight) {
            super(w, h, initWeight);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        @Override
        public void setBaseAttributes(@NonNull TypedArray a,
                                         int widthAttr, int heightAttr) {

            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    public class CheckedStateTracker implements MyRadioButton.OnCheckedChangeListener {
        private CheckedStateTracker() {
        }

        /**
         * Only the check of buttonView is assumed here; an uncheck event also dispatches
         * buttonView's id.
         */
        @Override
        public void onCheckedChanged(@NonNull MyRadioButton buttonView, boolean isChecked) {
            // prevents from infinite recursion
            if (suppressCheckChange) {
                return;
            }

            suppressCheckChange = true;
            if (checkedId != -1) {
                View radioButton = findViewById(checkedId);
                if (radioButton != null && radioButton instanceof MyRadioButton) {
                    ((MyRadioButton) radioButton).setChecked(false);
                }
            }
            suppressCheckChange = false;

            int id = buttonView.getId();
            dispatchCheckedId(id);
        }
    }

    public class PassThroughHierarchyChangeListener implements
            ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener delegate;

        private PassThroughHierarchyChangeListener() {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onChildViewAdded(View parent, View child) {
            if (parent == MyRadioGroup.this && child instanceof MyRadioButton) {
                int id = child.getId();
                // generates an id if it's missing
                if (id == View.NO_ID) {
                    // A missing id is generated so that the button can be checked and tracked by
                    // id.
                    id = View.generateViewId();
                    child.setId(id);
                }
                ((MyRadioButton) child).setSecondaryListener(checkedStateTracker);
            }

            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (parent == MyRadioGroup.this && child instanceof MyRadioButton) {
                ((MyRadioButton) child).setSecondaryListener(null);
            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }
}
